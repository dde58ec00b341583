/*
 * Runs a sticky Android service that keeps a push connection logged in and kept alive. Each start
 * command carries a pushFlag extra. It loads or keeps the config, re-arms the wake alarm, and
 * either asks ServiceC for one heartbeat or wakes a watch thread. That thread loops on
 * checkToStart, which starts ServiceC only when the network is active, setup is complete and no
 * login or connect is in progress. Bound clients set, resume or end push through the Ipush stub.
 * The fields myConfig, serviceC and infoHolder are shared by start commands, binder calls, the
 * broadcast receiver and the watch thread.
 */
package com.huawei.push;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.SimpleThread;
import com.huawei.ecs.mtk.util.ThreadOwner;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.ipc.Ipush;
import com.huawei.push.util.Tool;

public class PushService extends Service implements ThreadOwner
{
    
    /**
     * Intent extra key; its value (boot, onDestory, alarmCheck, userEvent, or absent) picks the
     * branch taken in onStartCommand.
     */
    public static final String PUSHFLAG = "pushFlag";//区分从哪启动PUSH服务
    
    /**
     * Set by startPush from a bound client, or built from saved info by buildConfig; null until
     * one of them runs, and checkToStart refuses to connect while it is null.
     */
    private IPushConfig myConfig ;
    
    private PushInfoHolder infoHolder;
    
    private SimpleThread watch;
    
    /**
     * Created on the first start command and kept afterwards; it owns the connection and the login
     * flag read throughout this class.
     */
    private ServiceC serviceC;
    
    /**
     * Milliseconds, 180000 by default and recomputed on each start command; static and read by
     * both the watch thread and the alarm setup.
     */
    public static long KEEP_ALIVE_INTERVAL = 3 * 60 * 1000;
    
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        Tool.initLog();
        
        // The holder must be initialised with this context before getIns() is used to read saved
        // values such as the wake interval or the config.
        PushInfoHolder.getIns().initPushInfoHolder(this);
        infoHolder = PushInfoHolder.getIns();
        
        // On O and above this enters the foreground as soon as the service is created.
        createNotificationChannel();
        registerReceiver();
        Logger.info("PushService", "Push Service : Push Service onCreate");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Must run before the branches below, which call serviceC.isLoginSuccess() and would
        // otherwise see a null serviceC.
        initServiceIfNeed();
        // Every startForegroundService start needs a startForeground call, even when running.
        createNotificationChannel();
        // When the config turns the foreground option off, the notification posted just above is
        // removed again right away.
        if (null != myConfig && !myConfig.isOpenForegroundService()
            && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            stopForeground(true);
        }
        
        // The stored value is in minutes, e.g. 5 gives 5 * 60 * 1000 = 300000 ms; startKeepAlives
        // still raises anything under 180000 ms to 180000.
        KEEP_ALIVE_INTERVAL = PushInfoHolder.getIns().getPushWakeInterval() * 60 * 1000;
        // On KitKat and above the alarm fires once, and its broadcast comes back as an alarmCheck
        // start, so each start command schedules the next wake.
        startKeepAlives();
        
        // 从系统启动需要查询是否激活
        if (intent == null)
        {
            // A null intent is the system recreating the sticky service; buildConfig only builds
            // when myConfig is null, so a config set over the binder is kept.
            buildConfig();
            Logger.info("PushService", "Push Service : Start by System ");
        }
        else if ("boot".equals(intent.getStringExtra(PUSHFLAG))
            || "onDestory".equals(intent.getStringExtra(PUSHFLAG)))
        {
            buildConfig();
            Logger.info("PushService", "Push Service : Start when System reboot ");
            //@formatter:off
            if(!myConfig.isEnable())
            {
                // stopPush cancels the alarm and kills the process, and START_NOT_STICKY keeps the
                // system from recreating the service.
                return stopPush();
            }
            //@formatter:on
        }
        // 看门狗
        else if ("alarmCheck".equals(intent.getStringExtra(PUSHFLAG))
            || "userEvent".equals(intent.getStringExtra(PUSHFLAG)))
        {
            Logger.info("PushService",
                "Push Service : Start by  " + intent.getStringExtra(PUSHFLAG));
            
            // 已登录时只发送一次心跳
            if(serviceC.isLoginSuccess())
            {
                // The watch thread is left alone here; userEvent always sends, while alarmCheck
                // sends only if the stored heartbeat period has passed since the last beat.
                serviceC.callSendHeartBeat(intent.getStringExtra(PUSHFLAG));
                return START_STICKY;
            }
            buildConfig();
            
            //@formatter:off
            if(!myConfig.isEnable())
            {
                return stopPush();
            }
            //@formatter:on
        }
        else
        {
            Logger.info("PushService", "Push Service : Start by UI Session");
        }
        
        // A running watch thread is signalled rather than duplicated; a new one is made when none
        // exists, e.g. after clear() closed and nulled it.
        if (watch != null && watch.running())
        {
            watch.notifyWithLock();
        }
        else
        {
            watch = createWatchThread();
            watch.start();
        }
        // myConfig can still be null here after a UI-session start when no config was set or built
        // yet.
        if (null != myConfig)
        {
            // 判断是否开启前台服务
            if (!myConfig.isOpenForegroundService()
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                // Drops the foreground notification posted on O and above when the
                // config does not want a foreground service.
                stopForeground(true);
            }
        }
        // START_STICKY makes the system recreate the service after it is killed, with a null
        // intent that takes the first branch above.
        return START_STICKY;
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Every binding gets this one stub, so binder calls act directly on this service's fields.
        return stub;
    }
    
    /**
     * Used when the config is disabled; unlike clearAndExit it keeps saved info and does not
     * disconnect.
     */
    private int stopPush()
    {
        Logger.info("PushService", " push is not enable ");
        stopKeepAlives();
        stopSelf();
        Process.killProcess(Process.myPid());
        return START_NOT_STICKY;
    }
    
    private void initServiceIfNeed()
    {
        // Fills only fields that are still null, so repeated start commands keep the same ServiceC
        // and its login state.
        if (null == serviceC)
        {
            serviceC = new ServiceC(this, createNotify());
        }
        if (null == infoHolder)
        {
            PushInfoHolder.getIns().initPushInfoHolder(this);
            infoHolder = PushInfoHolder.getIns();
        }
    }
    
    /**
     * Called from the binder end(); it wipes saved state, stops the service, then kills its own
     * process.
     */
    private void clearAndExit()
    {
        Logger.info("PushService", "clear push Service and exit ");
        clear();
        stopSelf();
        Process.killProcess(Process.myPid());
    }
    
    /**
     * Tears down all push state: saved info, the watch thread, the connection, the config's push
     * ability and the wake alarm. Each step checks for null, so it can run before push ever
     * started.
     */
    private void clear()
    {
        Logger.info("PushService", "clear push Config ");
        
        if (null != infoHolder)
        {
            infoHolder.clearSavedInfo();
        }
        
        if (watch != null)
        {
            watch.close();
            // Nulling the field makes the next start command create a new thread instead of
            // signalling a closed one.
            watch = null;
        }
        
        if (serviceC != null)
        {
            serviceC.disconnect();
        }
        
        if (myConfig != null)
        {
            myConfig.setPushAbility(0);
        }
        stopKeepAlives();
    }
    
    /**
     * These methods run on binder threads and touch the same fields as the watch thread and the
     * broadcast receiver.
     */
    private Ipush.Stub stub = new Ipush.Stub()
    {
        @TargetApi(value = android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        @Override
        public void startPush(IPushConfig config)
            throws RemoteException
        {
            if (null == config)
            {
                // A null config is reported back to the calling process as a RemoteException.
                throw new RemoteException("config instance is unkown!");
            }
            
            Logger.info("PushService", "start Push");
            
            myConfig = config;
            
            Logger.info("PushService", "Push DR : reset address");
            // Saved so a later system restart can rebuild the config through buildConfig.
            infoHolder.saveConfig(config);
            
            // 判断是否开启前台服务
            if (!myConfig.isOpenForegroundService()
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                stopForeground(true);
            }
            
            if (serviceC != null)
            {
                //移除消息通知
                Tool.removeNotify(myConfig);
            }
            
            if (!myConfig.isEnable())
            {
                // A disabled config tears down push but, unlike end(), leaves the process running.
                clear();
                return;
            }
            
            // 已登录时断开连接，由看门狗用新配置重连
            if (null != serviceC && serviceC.isLoginSuccess())
            {
                serviceC.disconnect();
            }
        }
        
        // Drops any current login and tries to connect at once with the held config instead of
        // waiting for the watch thread.
        public void resume()
            throws RemoteException
        {
            Logger.info("PushService", " push resume ");
            if (null != serviceC && serviceC.isLoginSuccess())
            {
                serviceC.disconnect();
            }
            checkToStart(true);
        }
        
        public void end()
            throws RemoteException
        {
            Logger.info("PushService", "end PushService ");
            clearAndExit();
        }
    };
    
    @Override
    public void onDestroy()
    {
        // When push is enabled, the service restarts itself with the onDestory flag. The exception
        // is O and above with the foreground option off, where it only removes the notification. A
        // null or disabled config does nothing beyond unregistering.
        Logger.info("PushService", "PushService go dead");
        
        unRegistReceiver();
        
        if (myConfig == null || !myConfig.isEnable())
        {
            return;
        }
        // 判断手机版本
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            // 是否开启前台服务
            if (myConfig.isOpenForegroundService())
            {
                startPushService(this, "onDestory");
            }
            else
            {
                stopForeground(true);
                Logger.info("PushService", " stopForeground ");
            }
        }
        else
        {
            startPushService(this, "onDestory");
        }
    }
    
    /**
     * Listens for locale changes, screen on and the wake alarm's own action; the permission
     * argument limits delivery to senders that hold that permission.
     */
    private void registerReceiver()
    {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The alarm's PendingIntent fires this action, so the wake alarm is caught here and turned
        // into an alarmCheck start.
        filter.addAction(Const.getAlarmCheckName());
        
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context con, Intent intent)
            {
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()))
                {
                    Logger.debug("PushService", "Push Service : language change , restart Push");
                    
                    // Forcing a reconnect makes connectedNotify send a new check-version request
                    // with the current server language.
                    if (null != serviceC && serviceC.isLoginSuccess())
                    {
                        serviceC.disconnect();
                    }
                    checkToStart(true);
                }
                // 手机屏幕亮屏，启动一次巡检
                else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
                {
                    Logger.debug("PushService", "Push Service : screen on , start Push");
                    // A userEvent start sends a heartbeat while logged in, whatever the time since
                    // the last one.
                    startPushService(con, "userEvent");
                }
                else if (Const.getAlarmCheckName().equals(intent.getAction()))
                {
                    startPushService(con, "alarmCheck");
                }
                
            }
        };
        this.registerReceiver(receiver, filter, "com.huawei.permission", null);
    }
    
    private void unRegistReceiver()
    {
        try
        {
            // Errors such as unregistering a receiver that is not registered are logged and
            // ignored.
            unregisterReceiver(receiver);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
    }
    
    /**
     * Synchronized so the watch thread, binder calls, receiver and error callback cannot launch
     * two connects at once. It returns true when already logged in or a connect was launched. It
     * returns false when the network is down, setup is incomplete, the config is disabled, a
     * connect is already in progress, or start threw. The watch thread picks its wait from this
     * result.
     */
    private synchronized boolean checkToStart(boolean isFirstStart)
    {
        // 网络都没有准备好,就去连PUSH肯定是错误的
        if (!DeviceManager.isNetActive())
        {
            Logger.debug("PushService", "Network is disable ");
            return false;
        }
        
        //没有初始化好,不能去start
        if (null == serviceC || null == myConfig)
        {
            Logger.info("PushService", "service or myConfig is Null");
            return false;
        }
        
        // 登录状态,不执行操作
        if (serviceC.isLoginSuccess())
        {
            return true;
        }
        
        // 未登录且没有正在连接
        if (null != myConfig && myConfig.isEnable()
            && !serviceC.isConnectConnecting())
        {
            try
            {
                //清除PUSH地址解析的缓存
                myConfig.resetPushAddressToCache();
                
                // This only launches the connect; login completes later through ServiceC's
                // callbacks.
                serviceC.start(myConfig);
                return true;
            }
            catch (IllegalThreadStateException e)
            {
                // The error is logged and the method falls through to return false.
                Logger.error("PushService", e);
            }
        }
        
        Logger.info("PushService", "Push check return false  ERROR ");
        return false;
    }
    
    private SimpleThread createWatchThread()
    {
        // Each pass calls checkToStart and waits 60000 ms after a false result, or the keep-alive
        // interval with a floor of 60000 ms after true. E.g. with 180000 ms, a logged-in check
        // waits 3 minutes while a down network retries every minute. onLoop returning true keeps
        // the loop running.
        return new SimpleThread("WatchThread", this)
        {
            
            @Override
            protected boolean onBirth()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                return super.onBirth();
            }
            
            @Override
            protected boolean onLoop()
            {
                if (!checkToStart(false))
                {
                    waitWithLock(60000L);
                }
                else
                {
                    //@formatter:off
                    waitWithLock(KEEP_ALIVE_INTERVAL > 60000L
                        ? KEEP_ALIVE_INTERVAL
                        : 60000L);
                    //@formatter:on
                }
                return true;
            }
            
            @Override
            protected void onStop()
            {
                Logger.info("PushService", "Watch thread stop");
            }
        };
    }
    
    @Override
    public void onThreadExit(SimpleThread th)
    {
        // Only logs; the watch field is not reset here.
        Logger.info("PushService", "watch thread exit ");
    }
    
    private void startKeepAlives()
    {
        // The same action and request code 0 give a PendingIntent matching the one stopKeepAlives
        // cancels, and cancelling first leaves only one pending alarm.
        Intent i = new Intent(Const.getAlarmCheckName());
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
        
        // Floored at 180000 ms: 120000 becomes 180000, while 300000 stays 300000.
        long interval = (KEEP_ALIVE_INTERVAL < 180000L ? 180000L : KEEP_ALIVE_INTERVAL);
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            // On M and above the exact alarm may also fire in Doze idle.
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval,
                pi);
            
            Logger.debug("PushService", "Push Service : AlarmManager setExactAndAllowWhileIdle");
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval,
                pi);
            Logger.debug("PushService", "Push Service : AlarmManager setExact");
        }
        else
        {
            // Below KitKat a repeating wall-clock alarm is set, so it keeps firing without
            // re-arming.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval,
                interval,
                pi);
            Logger.debug("PushService", "Push Service : AlarmManager setRepeating");
        }
    }
    
    private void stopKeepAlives()
    {
        Logger.debug("PushService", "Push Service : AlarmManager stop KeepAlive");
        Intent i = new Intent(Const.getAlarmCheckName());
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }
    
    public static void startPushService(Context context, String usertype)
    {
        // Static so the receiver and onDestroy can start the service from any context; the
        // usertype becomes the PUSHFLAG extra read in onStartCommand.
        String APNsVersion = PushInfoHolder.getIns().getAPNsVersion();
        if (APNsVersion.equals("1")) //EC 19.1 不需要启动maa push
        {
            Logger.info("PushService", "EC19.1, do not start maa push");
            return;
        }
        Intent i = new Intent(Const.getPushServerActionName());
        // The component is set explicitly, so the intent resolves to this service class.
        i.setComponent(new ComponentName(LocContext.getContext(), PushService.class));
        i.putExtra(PushService.PUSHFLAG, usertype);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            // On O and above a background start must be a foreground-service start. The
            // startForeground call made on each start command satisfies that requirement.
            context.startForegroundService(i);
            Logger.info("PushService", "Push Service : start Foreground Service");
        }
        else
        {
            context.startService(i);
        }
    }
    
    /**
     * Builds from saved info only when no config is held, so a config given over the binder is
     * never replaced.
     */
    private void buildConfig()
    {
        if (myConfig == null)
        {
            myConfig = infoHolder.buildConfig();
        }
        
        Logger.info("PushService", "Push DR : reset address");
    }
    
    private ServiceC.ErrorNotify createNotify()
    {
        // Reacts to login errors reported by ServiceC.onLoginError. Codes -201 and -3 disconnect
        // and clear all push state without killing the process. Code -5 disconnects and retries at
        // once through checkToStart. Any other code is only logged.
        return new ServiceC.ErrorNotify()
        {
            @Override
            public void onError(int errorcode)
            {
                Logger.info("PushService", "get a login Error " + errorcode);
                if (-201 == errorcode || -3 == errorcode)
                {
                    serviceC.disconnect();
                    clear();
                }
                else if (-5 == errorcode)
                {
                    serviceC.disconnect();
                    checkToStart(false);
                }
            }
            
        };
    }
    
    private void createNotificationChannel()
    {
        // On O and above this puts the service in the foreground with notification id 10 built by
        // Tool; below O it does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            startForeground(10,
                Tool.getBigTextNotify(0,
                    LocContext.getContext().getString(R.string.start_foreground_service),
                    10));
            
            Logger.info("PushService", "Push Service : create Notification Channel");
        }
    }
}
