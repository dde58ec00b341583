/*
 * Starts and stops the SDK asynchronous process and runs a daemon thread that checks every five
 * seconds whether the app is in the foreground. When that state flips, the thread logs the change
 * and calls subscribe with the new state. On becoming foreground with SVN both loaded and
 * supported, it also fires the SDK became-active event. unInitialize sets the stop flag, which the
 * thread checks after each sleep, so it exits within about one interval.
 */
package com.huawei.service;

import android.os.Handler;

import com.huawei.anyoffice.sdk.SDKEventHandler;
import com.huawei.common.CommonVariables;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.ActivityState;

public class ServiceController
{
    /**
     * Stop flag for the polling thread, set by unInitialize or by an interrupt.
     */
    private boolean isStopped;
    
    /**
     * Last observed state; starting at true means nothing is reported until the app is first seen
     * in the background.
     */
    private boolean isForeground = true;
    
    void initialize()
    {
        // The Handler is created on the calling thread, so initialize needs a thread with a
        // Looper.
        AsynProcess.getSdkprocess().initialize(new Handler());
        startProcessListening();
    }
    
    void unInitialize()
    {
        AsynProcess.getSdkprocess().unInitialize();
        isStopped = true;
    }
    
    protected void startProcessListening()
    {
        // 定时查询进程前后台状态
        Runnable listenerRunnable = new Runnable()
        {
            public void run()
            {
                while (!isStopped)
                {
                    try
                    {
                        Thread.sleep(5000L);
                        // Rechecked after the sleep so that a stop during the sleep exits without
                        // one more state check.
                        if (isStopped)
                        {
                            Logger.info("eSpaceService", "Listening thread exit");
                            return;
                        }
                        
                        // 返回进程在前台还是后台状态
                        boolean isForegroundTmp = ActivityState.isAppForeground(LocContext.getContext());
                        
                        if (isForegroundTmp != isForeground)
                        {
                            isForeground = isForegroundTmp;
                            Logger.info("eSpaceService",
                                "App changed to " + (isForeground ? "foreground" : "background"));
                            subscribe(isForeground);
                            
                            // 如果前台运行，则触发sdk相关事件
                            if (isForeground
                                && true == SelfDataHandler.getIns().getSelfData().isSvnLoad()
                                && true == SelfDataHandler.getIns().getSelfData().isSvnSupport())
                            {
                                SDKEventHandler sdkEventHandler = new SDKEventHandler();
                                sdkEventHandler.applicationDidBecomeActive();
                            }
                        }
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the loop instead of retrying.
                        isStopped = true;
                        Logger.error("eSpaceService", "Thread interrupted.");
                        Logger.error("eSpaceService", e);
                    }
                }
                Logger.info("eSpaceService", "Listening thread exit");
            }
        };
        
        Thread listeningThread = new Thread(listenerRunnable);
        // As a daemon, the thread does not keep the process alive.
        listeningThread.setDaemon(true);
        listeningThread.setPriority(Thread.MAX_PRIORITY);
        listeningThread.start();
    }
    
    // 进程前后台切换时处理省电订阅
    public static void subscribe(boolean isForeground)
    {
        if (isForeground)
        {
            // Returning to the foreground cancels any pending unsubscribe timer, even when the
            // checks below return early.
            PowerService.getIns().removeUnsubTimer();
        }
        
        EspaceService service = EspaceService.getService();
        
        // A null service does not stop the call; only an existing service that is not logged in
        // does.
        if (service != null && !service.isLoginSuccess())
        {
            Logger.warn("eSpaceService", "Didn't logged in.");
            return;
        }
        
        // 服务器没有支持省电模式
        if (!CommonVariables.getIns().isBatterySave())
        {
            Logger.info("eSpaceService", "Server not support battery save,return.");
            return;
        }
        
        // 如果处于前台并且省电模式处于标准模式，则直接订阅
        if (isForeground && SelfDataHandler.getIns().getSelfData().getRealPowerModer() == 0)
        {
            PowerService.getIns().subscribe();
            Logger.info("eSpaceService", "Power mode is standard,return.");
            return;
        }
        
        PowerService.getIns().unsubscribe();
    }
}
