/*
 * Application subclass that sets up the app in every process and, in the front process only, wires
 * global handlers, strategies, modules, broadcast receivers and startup resources. onCreate stores
 * the singleton and runs doOnCreate, whose steps before the front-process check run in every
 * process while the later steps run only in the front process. The class is also the shared
 * callback for request, response, login and call-choice events, turning them into toasts, dialogs,
 * activity launches or calls into ApplicationHandler, mostly posted to the event handler. The
 * startup language and font scale are kept so that a later configuration change to either forces
 * the app to exit.
 */
package com.huawei.espace.framework.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.anyoffice.sdk.network.NetworkReceiver;
import com.huawei.anyoffice.sdk.network.ScreenOnReceiver;
import com.huawei.application.BaseApp;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.os.BadgeCountNew;
import com.huawei.common.os.BadgeCountSamsung;
import com.huawei.common.os.EventHandler;
import com.huawei.common.os.LogoUnreadUtil;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.MyAbility;
import com.huawei.dao.ConferenceShift;
import com.huawei.dao.DbEncryptChecker;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.impl.ConferenceDao;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.CrashExceptionHandler;
import com.huawei.espace.common.DeleteThumbnailTask;
import com.huawei.espace.common.OnRequestError;
import com.huawei.espace.common.OnResponseError;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.proc.CommonCallback;
import com.huawei.espace.data.proc.CommonProc;
import com.huawei.espace.data.proc.DataProc;
import com.huawei.espace.data.proc.LoginProc;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.NotificationFunc;
import com.huawei.espace.function.OprMsgFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.receiver.AnyOfficeQuitReceiver;
import com.huawei.espace.receiver.LaunchEspaceReceiver;
import com.huawei.espace.receiver.PhoneListenerReceiver;
import com.huawei.espace.receiver.ThirdPartyInvokeReceiver;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.OnCallChooseListener;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.http.HttpCloudHandler;
import com.huawei.lang.EncryptObj;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.network.TcpCirChannel;
import com.huawei.os.ActivityStack;
import com.huawei.push.ExceptionHandler;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.service.CallInvoker;
import com.huawei.service.CheckRootService;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.EC6LoginInvoker;
import com.huawei.service.login.EC6LoginStrategyOn;
import com.huawei.service.login.LoginRequester;
import com.huawei.uportal.ConferenceAbilityEC6;
import com.huawei.uportal.TcpSocketFactoryEC6;
import com.huawei.uportal.TokenAndAutoStrategyEC6;
import com.huawei.utils.FileUtil;
import com.huawei.utils.ZipUtil;
import com.huawei.utils.third.ThirdUrlLoginData;
import com.huawei.voip.TLS;

import java.io.File;
import java.io.IOException;

public class EspaceApp extends Application implements OnRequestError,
        OnResponseError, CommonCallback, OnCallChooseListener
{
    /**
     * Number of entries the data-conference resource directory must hold to be kept as is; any
     * other count makes initDataConfRes delete and re-extract it.
     */
    private static final int EXPECTED_FILE_LENGTH = 7;
    
    private static final String FRONT_PKG = "com.huawei.espacev2";
    
    /**
     * Language captured at the end of front-process startup; stays null in other processes, where
     * onConfigurationChanged returns before reading it.
     */
    private String lastLan = null;
    
    /**
     * Font scale captured at front-process startup and compared with each new configuration's
     * fontScale.
     */
    private float lastFontScale;
    
    /**
     * A single shared instance, so onRequestError can remove a still-pending post of it before
     * posting it again.
     */
    private static Runnable showErrorTaskTip = new ShowErrorTaskTip();
    
    /**
     * Set in onCreate before any other startup step; null until then.
     */
    private static EspaceApp ins;
    
    /**
     * Runs when the class is loaded, so the checker is registered before onCreate and before any
     * database work that startup begins.
     */
    static
    {
        EncryptObj.registerChecker(new DbEncryptChecker());
    }
    
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load during startup.
        MultiDex.install(this);
    }
    
    @Override
    public void onTrimMemory(final int level)
    {
        super.onTrimMemory(level);
        
        // Only the front process trims caches; other processes just pass the call to the
        // framework.
        if (!BaseApp.instance().isFrontProcess())
        {
            return;
        }
        
        Logger.debug("eSpaceApp", "level = " + level);
        
        // TRIM_MEMORY_RUNNING_LOW = 10;
        // TRIM_MEMORY_RUNNING_CRITICAL = 15;
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            @Override
            public void run()
            {
                clearCache(level);
            }
        });
    }
    
    /**
     * Runs on the fixed thread pool, so onTrimMemory returns without waiting. The movie cache is
     * always cleared, while the media cache is checked only at level 15 (critical) or higher:
     * level 10 clears only the movie cache, level 15 or 80 clears both.
     */
    private void clearCache(int level)
    {
        if (level >= 15)
        {
            SystemMediaManager.getIns().clearCacheIfTooLarge();
        }
        
        ImageLoaderFactory.ins().clearMovieCache();
        Logger.debug("eSpaceApp", "end");
    }
    
    public static EspaceApp getIns()
    {
        return ins;
    }
    
    /**
     * @return the proxy of the service, null while it is not connected
     */
    public ServiceProxy getService()
    {
        // Reads the proxy from Services on each call rather than holding its own reference, so it
        // reflects the current connection state.
        return Services.getService();
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned before doOnCreate so getIns already returns this instance to code run during
        // startup.
        ins = this;
        doOnCreate(this);
    }
    
    @Override
    public void onTerminate()
    {
        super.onTerminate();
        // HMSAgent.init in doOnCreate runs only when HMS is present on the device.
        HMSAgent.destroy();
    }
    
    /**
     * Registers the same two conference DAO instances both for database maintenance and for
     * encryption upgrade, adds the conference shift strategy and selects the EC6 login strategy;
     * called from doOnCreate in every process.
     */
    private void configStrategyAfterCreate()
    {
        ConferenceDao conferenceDao = new ConferenceDao();
        ConferenceMemberDao conferenceMemberDao = new ConferenceMemberDao();
        DbVindicate.getIns().addTableStrategy(conferenceDao);
        DbVindicate.getIns().addTableStrategy(conferenceMemberDao);
        DbVindicate.getIns().configShiftStrategy(new ConferenceShift());
        
        DbEncryptionHelper.addUpgradeObject(conferenceDao);
        DbEncryptionHelper.addUpgradeObject(conferenceMemberDao);
        
        EC6LoginInvoker.instance().setEC6LoginStrategy(
                new EC6LoginStrategyOn());
    }
    
    /**
     * Most calls receive app, while the TLS key move, the ringtone copy and the steps after the
     * front-process check use this instance.
     */
    public void doOnCreate(Application app)
    {
        // initState receives FRONT_PKG before any isFrontProcess call below.
        BaseApp.instance().initState(app, FRONT_PKG);
        BaseApp.instance().initContext(app);
        // 初始化 HMS SDK
        if (AndroidSystemUtil.hasHMS(app))
        {
            HMSAgent.init(app);
        }
        
        // 仅在前台进程初始化日志
        if (BaseApp.instance().isFrontProcess())
        {
            LocalLog.initializeLog();
            Logger.info("eSpaceService", "Main Process");
        }
        
        // 增加Activity 跳转监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallback());
        
        BaseApp.instance().initOtherData(app);
        
        // 升级时迁移TLS密钥
        if (BaseApp.instance().isFrontProcess())
        {
            TLS.moveTLSKeyForUpgrade(this);
        }
        
        // Copies the ringing raw resource out to a file named ringing.wav, in every process.
        FileUtil.moveRawOutFromApp(this, R.raw.ringing, "ringing.wav");
        configStrategyAfterCreate();
        
        // This instance receives request and response error callbacks, handled in onRequestError
        // and onResponseError.
        RequestErrorCodeHandler.setListener(this);
        ResponseErrorCodeHandler.setListener(this);
        // 注册各种监听
        ApplicationHandler applicationHandler = ApplicationHandler.getIns();
        CrashExceptionHandler.setListener(applicationHandler);
        ExitServices.setService(applicationHandler);
        // OnConnection is the ServiceConnection whose connect callback sets the VoIP log flag and
        // registers VoIP.
        SelfServiceInvoker.init(this, new OnConnection());
        
        LogoUnreadUtil.enableLogoUnreadMsgCountShow();
        // Picks at most one badge strategy: the call-badge one when supported, otherwise the
        // Samsung one on Samsung phones, otherwise none.
        if (LogoUnreadUtil.checkIfCanUseCallBadge())
        {
            LogoUnreadUtil.registerStrategy(new BadgeCountNew());
        }
        else if (DeviceManager.isSamsungPhone())
        {
            LogoUnreadUtil.registerStrategy(new BadgeCountSamsung());
        }
        
        // 关键数据的初始化只在前台进程
        if (!BaseApp.instance().isFrontProcess())
        {
            // Non-front processes only get the default uncaught exception handler and stop here;
            // everything below runs only in the front process.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
            return;
        }
        
        Services.set(null);
        MyAbility.configConferenceAbility(new ConferenceAbilityEC6());
        TcpCirChannel.configTcpSocketFactory(new TcpSocketFactoryEC6());
        // 配置两个tokenAndAuthStrategy
        TokenAndAutoStrategyEC6 tokenAndAuthStrategyUportal = new TokenAndAutoStrategyEC6();
        // The same strategy instance is given to both HTTP cloud handling and login requests, so
        // both share whatever state it holds.
        HttpCloudHandler
                .configTokenAndAuthStrategyUportal(tokenAndAuthStrategyUportal);
        LoginRequester
                .configTokenAndAuthStrategyUportal(tokenAndAuthStrategyUportal);
        EspaceService.addOnServiceLifecycle(CallInvoker.instance());
        CheckRootService.check();
        
        // Logged after LocalLog.initializeLog, which ran earlier on this same front-process path.
        logVersionInfo();
        initModule();
        
        LoginProc.setCallback(this);
        CommonProc.setCallback(this);
        
        registerBroadcastProc(DataProc.getIns().getProc());
        BaseApp.registerDefaultLocalReceiver();
        
        initResourceFile();
        // Captured after the rest of startup as the baseline that onConfigurationChanged compares
        // against.
        lastLan = DeviceManager.getLocalLanguage();
        lastFontScale = DeviceUtil.getFontScale();
        // Thumbnail deletion runs on the shared AsyncTask pool so startup does not wait for it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DeleteThumbnailTask());
        registerReceiver();
    }
    
    private void registerReceiver()
    {
        // Every receiver is registered on the application context, so it is tied to the process
        // rather than to any activity.
        Context context = getApplicationContext();
        // 网络状态改变
        context.registerReceiver(new NetworkReceiver(), new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        // 接收quit广播
        context.registerReceiver(new AnyOfficeQuitReceiver(),
                new IntentFilter(AnyOfficeQuitReceiver.QUIT_ACTION));
        // 电话状态改变
        PhoneListenerReceiver phoneListenerReceiver = new PhoneListenerReceiver();
        IntentFilter phoneListenerFilter = new IntentFilter(
                "android.intent.action.PHONE_STATE");
        // Priority 1000 places this receiver early among the receivers of an ordered broadcast.
        phoneListenerFilter.setPriority(1000);
        context.registerReceiver(phoneListenerReceiver, phoneListenerFilter);
        // 锁屏状态改变
        context.registerReceiver(new ScreenOnReceiver(), new IntentFilter(
                "android.intent.action.USER_PRESENT"));
        // 接收外部应用启动eSpace
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.eSpaceMobile.startup");
        filter.addAction("com.huawei.espace.action.CHAT");
        filter.setPriority(1000);
        // The permission argument means only broadcasters holding that permission reach this
        // receiver; the third-party receiver below uses the same permission.
        context.registerReceiver(new LaunchEspaceReceiver(), filter,
                "com.huawei.eSpaceMobileApp", null);
        // 接收第三方应用调用eSpace
        ThirdPartyInvokeReceiver thirdReceiver = new ThirdPartyInvokeReceiver();
        IntentFilter thirdFilter = new IntentFilter();
        thirdFilter.addAction("com.huawei.eSpaceMobile.im");
        thirdFilter.addAction("com.huawei.eSpaceMobile.presence");
        thirdFilter.setPriority(1000);
        context.registerReceiver(thirdReceiver, thirdFilter,
                "com.huawei.eSpaceMobileApp", null);
        
    }
    
    private void logVersionInfo()
    {
        Logger.info("eSpaceApp",
                "eSpace Mobile Version: " + this.getString(com.huawei.espacev2.R.string.version_name) + ", build time "
                + this.getString(com.huawei.espacev2.R.string.buildTimestamp) + " "
                + this.getString(com.huawei.espacev2.R.string.build));
        Logger.info("eSpaceApp",
                "Android OS Version: " + android.os.Build.VERSION.RELEASE);
        Logger.info("eSpaceApp",
            "Android Device Model: " + android.os.Build.MODEL);
        Logger.info("eSpaceApp",
                "Android Device Serial: " + DeviceManager.getSerialNum());
        Logger.info("eSpaceApp",
                "Android Device Version SdkInt: " + android.os.Build.VERSION.SDK_INT);
        Logger.info("eSpaceApp",
                "Android Device Version CpuAbi: " + android.os.Build.CPU_ABI);
        Logger.info("eSpaceApp",
                "Android Device Version Display: " + android.os.Build.DISPLAY);
        Logger.info("eSpaceApp",
                "Android Device Version Board: " + android.os.Build.BOARD);
        Logger.info("eSpaceApp",
                "Android Device Version MANUFACTURER: " + android.os.Build.MANUFACTURER);
    }
    
    /**
     * 初始化各个模块的基础配置
     */
    private void initModule()
    {
        // The calls here whose results are discarded (MediaUtil, NotificationFunc,
        // SystemMediaManager) are made just to create those singletons during startup.
        MediaUtil.getInstance();
        // 各个功能中控的注册
        ImFunc imFunc = ImFunc.getIns();
        imFunc.initImNotify(ChatActivity.class);
        
        RecentConversationFunc conversationFunc = RecentConversationFunc.getIns();
        NotificationFunc.getIns();
        OprMsgFunc oprMsgFunc = OprMsgFunc.getInstance();
        // The notice-bar and recent-conversation targets are set before register is called.
        oprMsgFunc.setNoticeBarNotify(imFunc);
        oprMsgFunc.setRecentNotify(conversationFunc);
        oprMsgFunc.register();
        
        SystemMediaManager.getIns();
        SpannableStringParser.register(this);
        // 启用数据采集
        EventReporter.getIns().setNeedSendToConfigFile(true);
    }
    
    private void initResourceFile()
    {
        // Runs on the fixed thread pool because it may delete a directory and unzip assets.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            @Override
            public void run()
            {
                initDataConfRes();
            }
        });
    }
    
    /**
     * DataConf资源目录文件数不符时，删除后从assets中的AnnoRes.zip重新解压
     */
    private void initDataConfRes()
    {
        // Keeps the directory only when it exists and lists exactly EXPECTED_FILE_LENGTH entries;
        // with 6 entries, or when listFiles returns null, it is deleted and re-extracted, and when
        // it does not exist it is simply extracted.
        File sourceFile = new File(ConferenceFunc.DATACONF_RES_PATH);
        if (sourceFile.exists())
        {
            Logger.debug("eSpaceApp", sourceFile.getAbsolutePath());
            File[] files = sourceFile.listFiles();
            if (files == null || EXPECTED_FILE_LENGTH != files.length)
            {
                FileUtil.deleteFile(sourceFile);
            }
            else
            {
                return;
            }
        }
        
        try
        {
            ZipUtil.unZipFile(getAssets().open("AnnoRes.zip"),
                    ConferenceFunc.DATACONF_RES_PATH);
        }
        catch (IOException e)
        {
            // A failed extraction is only logged; the next front-process startup runs the same
            // check again.
            Logger.error("eSpaceApp", "close...Exception->e" + e.toString());
        }
    }
    
    private void registerBroadcastProc(
            LocalBroadcast.LocalBroadcastProc broadcastProc)
    {
        LocalBroadcast.getIns().registerBroadcastProc(broadcastProc);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Non-front processes return before super.onConfigurationChanged, so only the front
        // process passes the change on.
        if (!BaseApp.instance().isFrontProcess())
        {
            Logger.debug("eSpaceApp", "push process.");
            return;
        }
        String currentLan = DeviceManager.getLocalLanguage();
        // A null or empty startup language never counts as a change. The font scale counts as
        // changed when it moves by more than 0.01, e.g. from 1.0 to 1.15; either change forces the
        // app to exit through ApplicationHandler.
        boolean isLanguageChanged = !TextUtils.isEmpty(lastLan)
                && !lastLan.equals(currentLan);
        
        float currentFontScale = newConfig.fontScale;
        boolean fontSizeChanged = Math.abs(currentFontScale - lastFontScale) > 0.01;
        
        Logger.debug("eSpaceApp", "currentLan : " + currentLan
                + ",lastLan : " + lastLan + ",lastFontScale : "
                + lastFontScale + ",currentFontScale : " + newConfig.fontScale);
        if (isLanguageChanged || fontSizeChanged)
        {
            ApplicationHandler.getIns().forceExit();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    private static class ShowErrorTaskTip implements Runnable
    {
        @Override
        public void run()
        {
            // LocContext supplies the context, so the toast does not need a current activity.
            DialogUtil.showToast(LocContext.getContext(), R.string.request_failed);
        }
    }
    
    /**
     * 请求错误统一处理
     * {@inheritDoc}
     */
    @Override
    public void onRequestError()
    {
        // Removing before posting coalesces errors: if several arrive before the handler runs,
        // only one toast is shown.
        EventHandler.getIns().removeCallbacks(showErrorTaskTip);
        EventHandler.getIns().post(showErrorTaskTip);
    }
    
    /**
     * 响应错误处理
     * {@inheritDoc}
     */
    @Override
    public void onResponseError(String des)
    {
        // des must not be null, because equals is called on it. Text matching either the
        // third-party token error or the module error gets the dialog that can log out; any other
        // text gets a plain single-button dialog, and both are posted rather than shown here.
        if (des.equals(getString(R.string.third_token_auth_error))
                || des.equals(getString(R.string.module_error_1)))
        {
            EventHandler.getIns().post(new ShowThirdTokenAuthErrorSingleBtnTip(
                    des));
        }
        else
        {
            EventHandler.getIns().post(new ShowSingleBtnTip(des));
        }
    }
    
    /**
     * 显示一个按钮提示
     * 
     */
    private static class ShowSingleBtnTip implements Runnable
    {
        private final String desc;
        
        public ShowSingleBtnTip(String des)
        {
            this.desc = des;
        }
        
        @Override
        public void run()
        {
            // Shown on whatever activity is on top of ActivityStack when the task runs, not when
            // it was posted.
            DialogUtil.showSingleButtonDialog(ActivityStack.getIns()
                    .getCurActivity(),
                    desc);
        }
    }
    
    /**
     * 三方静默登录token失效重新登录
     * 
     */
    private static class ShowThirdTokenAuthErrorSingleBtnTip implements
            Runnable
    {
        private final String desc;
        
        public ShowThirdTokenAuthErrorSingleBtnTip(String des)
        {
            this.desc = des;
        }
        
        @Override
        public void run()
        {
            Activity curActivity = ActivityStack.getIns()
                    .getCurActivity();
            // Only with launch mode 1 and the login or main screen on top does the dialog get a
            // click handler, which clears the third-party login data before calling
            // exitOrLogout(1); otherwise it is a plain dialog.
            if (ThirdUrlLoginData.getLaunchMode() == 1
                    && (curActivity instanceof LoginActivity
                            || curActivity instanceof MainActivity))
            {
                DialogUtil.showSingleButtonDialog(
                        curActivity,
                        desc,
                        new View.OnClickListener()
                        {
                            
                            @Override
                            public void onClick(View v)
                            {
                                ThirdUrlLoginData.clear();
                                ExitServices.exitOrLogout(1);
                            }
                            
                        },
                        true);
            }
            else
            {
                DialogUtil.showSingleButtonDialog(curActivity,
                        desc);
            }
        }
    }
    
    private static class OnForgetPwdListener implements View.OnClickListener
    {
        private final String url;
        
        public OnForgetPwdListener(String url)
        {
            this.url = url;
        }
        
        @Override
        public void onClick(View v)
        {
            retakePassword(v.getContext(), url);
        }
        
        private void retakePassword(Context context, final String url)
        {
            Intent passwordIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
            passwordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(passwordIntent);
        }
    }
    
    /**
     * 密码错误重新设置密码监听
     * {@inheritDoc}
     */
    @Override
    public void onForgetPwd(String des, final String passwordRetakingAddr)
    {
        // The dialog's forget-password action opens passwordRetakingAddr through
        // OnForgetPwdListener.
        DialogUtil.showWrongPasswordDialog(ActivityStack.getIns()
                .getCurActivity(), des, new OnForgetPwdListener(passwordRetakingAddr));
    }
    
    @Override
    public void onKickedBySVNGateway()
    {
        // Same path as onBackToLoginView, with the fixed status -11, no error code and kickOff
        // true.
        ApplicationHandler.getIns().handleBackToLogin(
                -11,
                null,
                true);
        
    }
    
    @Override
    public void onBackToLoginView(int status, String errcode, boolean kickOff)
    {
        ApplicationHandler.getIns().handleBackToLogin(status, errcode, kickOff);
    }
    
    @Override
    public void onLogin()
    {
        ApplicationHandler.getIns().handleLogin();
    }
    
    @Override
    public void onCallChoose(String number)
    {
        // Dials at once through CallFunc, unlike onPhoneChoose, which hands the number to
        // MainActivity.
        CallFunc.getIns().dial(number);
    }
    
    @Override
    public void onPhoneChoose(String phoneNumber)
    {
        // 关闭MainActivity之上的界面
        ActivityStack.getIns().popupAbove(MainActivity.class);
        // Read after popupAbove so the intent starts from the activity left on top; with no
        // current activity the number is dropped.
        Activity activity = ActivityStack.getIns().getCurActivity();
        if (activity != null)
        {
            // 携带号码跳转到主界面
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("phone_number_called", phoneNumber);
            activity.startActivity(intent);
        }
    }
    
}
