/*
 * Brings up the native SIP stack and drives VoIP registration and deregistration off the calling
 * thread. registerVOIP and unRegisterVOIP each start a VOIPTask only when no task is pending, plus
 * a ten-second timer that cancels that same task if it is still running. The task runs register or
 * unRegister under voipLock. register calls init and config when needed and sends the request only
 * when both flags are set. Deregistration waits three seconds and then tears the stack down,
 * clearing both flags so the next registration starts from init again. The status field changes
 * here only through setStatus.
 */
package com.huawei.voip;

import android.os.AsyncTask;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.PlatformInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SIPRegister
{
    /**
     * 加载SDK动态库
     */
    static
    {
        // Native libraries load once, when the class is first initialised and before any method
        // can call into them: LogOne and FastKDCore first, then the media pair chosen by CPU, then
        // the SIP and SDP libraries.
        Logger.beginDebug("eSpaceService").p("static loadSystemLibray...").end();
        System.loadLibrary("LogOne");
        System.loadLibrary("FastKDCore");
        
        // 按CPU指令集加载对应的媒体库
        if (PlatformInfo.getCPUInfo() == PlatformInfo.CPUInstruction.CPU_V7)
        {
            Logger.beginInfo("eSpaceService").p("【 load  V7  so】").end();
            System.loadLibrary("HME-Video");
            System.loadLibrary("fastmediahme");
        }
        else
        {
            // Any CPU other than CPU_V7 gets the v6 builds of the video and media libraries.
            Logger.beginInfo("eSpaceService").p("【 load  V6  so】").end();
            System.loadLibrary("HME-Video-v6");
            System.loadLibrary("fastmediahmev6");
        }
        
        System.loadLibrary("us");
        System.loadLibrary("sipstack");
        System.loadLibrary("FastFx");
        System.loadLibrary("sdp");
        System.loadLibrary("SdpNegotiation");
        System.loadLibrary("comFunc");
    }
    
    /**
     * uniswitch配置文件路径
     */
    public static final String SIPCONFIG_FILE_DIR = "config";
    
    /**
     * 注册
     */
    private static final int TYPE_REGISTER = 1;
    
    /**
     * 去注册
     */
    private static final int TYPE_UNREGISTER = 2;
    
    /**
     * 补充定时器时延
     */
    private static final int TIMER_DELAY = 10 * 1000;
    
    /**
     * 去注册等待时延
     */
    private static final int TIME_UNREGISTER_WAITE = 3 * 1000;
    
    /**
     * 注册锁
     */
    private Object voipLock = new Object();
    
    /**
     * 是否已经初始化
     */
    private boolean isSIPInit = false;
    
    /**
     * 配置信息是否准备就绪
     */
    private boolean isConfigReady = false;
    
    /**
     * Performs every native SIP step used here: init, config, register, unregister and teardown.
     */
    private CallManager callManager;
    
    /**
     * Number of register requests sent since the last unRegisterVOIP; with backup registration its
     * parity picks the server, so attempts go main, backup, main.
     */
    private int registerCount = 0;
    
    /**
     * 注册状态
     */
    private CallManager.State status = CallManager.State.UNREGISTE;
    
    /**
     * 任务
     */
    private VOIPTask task = null;
    
    /**
     * 计时器
     */
    private Timer timer;
    
    public SIPRegister(CallManager callManager)
    {
        this.callManager = callManager;
    }
    
    public CallManager.State getStatus()
    {
        return status;
    }
    
    /**
     * The only place status changes, so registerVOIP and unRegisterVOIP depend on callers
     * reporting the outcome of each request.
     */
    public void setStatus(CallManager.State status)
    {
        this.status = status;
    }
    
    /**
     * 注册
     */
    void registerVOIP()
    {
        // 未注册且没有任务执行时才触发注册
        if (status == CallManager.State.UNREGISTE)
        {
            // task stays non-null until onPostExecute or onCancelled clears it, so repeat calls
            // while a register or unregister is in flight are ignored.
            if (task == null)
            {
                task = new VOIPTask();
                // 启动任务
                task.execute(TYPE_REGISTER);
                // Armed after task is assigned so the timer captures this task; see startTimer.
                startTimer();
            }
        }
    }
    
    /**
     * 去注册
     */
    void unRegisterVOIP()
    {
        // Reset even when no deregistration follows, so the next backed-up registration starts on
        // the main server.
        registerCount = 0;
        // 如果曾经进行过注册
        if (status != CallManager.State.UNREGISTE)
        {
            Logger.beginDebug("eSpaceService").p("unRegisterVOIP Start").end();
            if (task == null)
            {
                task = new VOIPTask();
                // 启动任务
                task.execute(TYPE_UNREGISTER);
                startTimer();
            }
        }
    }
    
    public void onRegisterAck()
    {
    }
    
    public void onUnRegisterAck()
    {
        Logger.beginDebug("eSpaceService").p("VOIP unregister ACK , do nothing ").end();
    }
    
    /**
     * 初始化、配置并发送注册请求；支持备份注册时主备服务器交替配置
     */
    private void register()
    {
        // 初始化
        if (!isSIPInit)
        {
            init();
        }
        
        // With backup support the stack is reconfigured before every attempt, even if already
        // configured; e.g. registerCount 0 configures the main server, 1 the backup, 2 the main
        // again.
        if (callManager.getVoipConfig().isSupportBackRegister())
        {
            if(registerCount % 2 == 0)
            {
                Logger.beginDebug("eSpaceService").p(" Fast  config  main server ").end();
                config();
            }
            else
            {
                Logger.beginDebug("eSpaceService").p(" Fast  config  backUp  server ").end();
                config(true);
            }
            
        }
        // 配置
        else if (!isConfigReady && isSIPInit)
        {
            // Without backup support the stack is configured once and kept until unInit clears
            // isConfigReady.
            config();
        }
        // 注册
        if (isSIPInit && isConfigReady)
        {
            callManager.sendRregisterRequest();
            // Counted only when a request is actually sent, so a discarded attempt does not flip
            // the server choice.
            registerCount++;
        }
        else
        {
            Logger.beginDebug("eSpaceService").p(" VOIP  init status is error ,  register discard ").end();
        }
    }
    
    /**
     * 反初始化Frame
     */
    private void unInit()
    {
        Logger.beginDebug("eSpaceService").p("VOIP unInit Frame").end();
        // Clearing both flags below forces the next register to run init and config again.
        callManager.unInitialize();
        callManager.getUs().unLoadUniSwitchFrame();
        isConfigReady = false;
        isSIPInit = false;
    }
    
    /**
     * 去注册
     */
    private void unRegister()
    {
        callManager.sendUnRegisterRequest(false);
    }
    
    /**
     * 初始化
     */
    private void init()
    {
        Logger.beginDebug("eSpaceService").p("VOIP  initialize ").end();
        EspaceService service = EspaceService.getService();
        // With no running service isSIPInit stays false and register discards the attempt.
        if (null != service)
        {
            service.loadUniSwitchFrame();
            callManager.sipStackInit();
            isSIPInit = true;
        }
    }
    
    private void config()
    {
        config(false);
    }
    
    /**
     * 配置
     */
    private void config(boolean isBackUpServer)
    {
        Logger.beginDebug("eSpaceService").p("VOIP  config ").end();
        EspaceService service = EspaceService.getService();
        if (null != service)
        {
            callManager.initialize();
            // isConfigReady is set only when setLogSwitch succeeds; otherwise initialize has run
            // but the stack is left unconfigured.
            if (callManager.setLogSwitch())
            {
                // Config files live in a config directory beside the app's files directory; an
                // empty path is passed if that directory cannot be created.
                callManager.systemInit(getSipConfigFilePath(service.getFilesDir().getAbsolutePath()));
                callManager.loadSettings(isBackUpServer);
                callManager.configCall();
                callManager.configMedia();
                isConfigReady = true;
            }
        }
    }
    
    /**
     * 清理任务
     */
    private void clearTask()
    {
        if (null != task)
        {
            Logger.beginDebug("eSpaceService").p("clear VOIPTask  hashCode = ").p(task.hashCode()).end();
            // Nulling task is what lets the next registerVOIP or unRegisterVOIP start a new task.
            task = null;
        }
    }
    
    /**
     * 注册和去注册处理
     * 
     */
    class VOIPTask extends AsyncTask<Integer, Object, Object>
    {
        
        public VOIPTask()
        {
            Logger.beginDebug("eSpaceService").p("Create VOIPTask  hashCode = ").p(hashCode()).end();
        }
        
        /**
         * 任务处理函数，根据任务类型实现VoIP的注册和去注册
         */
        @Override
        protected Object doInBackground(Integer... params)
        {
            // Both branches hold voipLock, so a deregistration waits for a running register step
            // to finish and the two never work on the stack at once.
            if (params[0] == TYPE_REGISTER)//注册任务
            {
                synchronized (voipLock)
                {
                    register();
                }
            }
            
            else if (params[0] == TYPE_UNREGISTER)//去注册任务
            {
                synchronized (voipLock)
                {
                    unRegister();
                    
                    try
                    {
                        // The pause gives the unregister request time before teardown;
                        // cancel(true) from the timer interrupts it, in which case unInit is
                        // skipped and the stack stays initialised.
                        Thread.sleep(TIME_UNREGISTER_WAITE);//置等待延时
                        unInit();//反初始化
                    }
                    catch (InterruptedException e)
                    {
                        Logger.beginDebug("eSpaceService").p("VOIP unregister waite to unInit has been   Interrupted").end();
                    }
                }
            }
            return null;
        }
        
        /**
         * 任务处理完成
         */
        @Override
        protected synchronized void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground returns; a cancelled task goes to
            // onCancelled instead, which clears task too.
            clearTask();
        }
        
        /**
         * 任务被取消
         */
        @Override
        protected synchronized void onCancelled()
        {
            super.onCancelled();
            clearTask();
        }
    }
    
    /**
     * 启动计时器，在计时器超时的时候，如果任务仍在执行，则取消任务
     */
    private void startTimer()
    {
        // Captured so that a timer from an earlier task does not cancel a newer task stored in the
        // same field.
        final VOIPTask timedTask = task;
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                Logger.beginDebug("eSpaceService").p("SIPRegister Timer start . cancel Task").end();
                // If the task already finished, clearTask has set task to null or a new task has
                // replaced it, and nothing is cancelled.
                if (null != task && task == timedTask)//任务仍在执行
                {
                    synchronized (task)
                    {
                        if (null != task)
                        {
                            Logger.beginDebug("eSpaceService").p("cancel VOIPTask  hashCode = ").p(task.hashCode()).end();
                            timedTask.cancel(true);//取消任务
                        }
                        
                    }
                }
            }
        };
        // A new Timer thread is created on each start; after ten seconds a task that is still
        // running is cancelled with interruption, which cuts an unregister's sleep short.
        timer = new Timer("SIPRegister Timer ");//启动计时器
        timer.schedule(timerTask, TIMER_DELAY);
    }
    
    /*
     * 当前用户SIP配置信息文件
     */
    public static String getSipConfigFilePath(String rootPath)
    {
        // E.g. rootPath /a/files yields /a/files/../config/ with a trailing separator; a null
        // rootPath becomes the text null.
        StringBuilder path = new StringBuilder(String.valueOf(rootPath)).append(File.separator);
        path.append("..").append(File.separator);
        path.append(SIPCONFIG_FILE_DIR);
        File filePath = new File(path.toString());
        // mkdir creates only the last level, so this fails when the parent is missing; an existing
        // directory is used as is.
        if (!filePath.isDirectory() && !filePath.mkdir())
        {
            Logger.begin().p(filePath).p(" is created failed").end();
            return "";
        }
        return filePath.toString() + File.separator;
    }
}
