/*
 * Runs the long-lived Android service that owns the client's login session. onStartCommand calls
 * reLogin, which builds or resets a LoginC and starts it, and LoginC reports back through the
 * LoginC.Callback methods here. When login succeeds, the service starts the heartbeat, registers
 * the audio and Bluetooth receivers, starts push, and sends follow-up sync and query requests that
 * depend on server abilities and package configuration. A static instance field is set in onCreate
 * and cleared during stopService teardown, so other code can reach the running service, and the
 * synchronize and observer callbacks check it. Outgoing requests go to the shared ServiceProxy,
 * and isRequestAble is true only while loginC reports login success.
 */
package com.huawei.service;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.huawei.AudioDeviceAndroid;
import com.huawei.R;
import com.huawei.browser.VPNWork;
import com.huawei.callback.Callbacks;
import com.huawei.callback.ICallback;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.common.observer.TokenBook;
import com.huawei.common.observer.TokenError;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.ECSSenders;
import com.huawei.common.res.LocContext;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.config.PackageConfiguration;
import com.huawei.config.param.SDKConfigParam;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StatusManager;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ExecuteResult;
import com.huawei.data.LoginResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.device.BluetoothReceiver;
import com.huawei.device.BluetoothStatusManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.AnyContactsHandler;
import com.huawei.lang.ECSSender;
import com.huawei.lang.NetAble;
import com.huawei.lang.OnServiceLifecycle;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.open.OpenUtil;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.im.GetMuteForMobileHandler;
import com.huawei.msghandler.json.QueryEmailAppListReq;
import com.huawei.msghandler.json.QueryLightAppListReq;
import com.huawei.msghandler.json.SyncPubNoListReq;
import com.huawei.msghandler.maabusiness.GetSensitiveHandler;
import com.huawei.msghandler.sync.CbSynchronizeFull;
import com.huawei.msghandler.sync.CbSynchronizePartial;
import com.huawei.msghandler.sync.CbSynchronizeProxy;
import com.huawei.network.NetAddressData;
import com.huawei.observer.Observers;
import com.huawei.observer.OnObserver;
import com.huawei.os.ActivityState;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.util.Tool;
import com.huawei.service.callback.IServiceCallback;
import com.huawei.service.login.LoginC;
import com.huawei.service.login.LoginError;
import com.huawei.service.login.LoginM;
import com.huawei.service.login.LoginMHelper;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.AndroidLogger;
import com.huawei.utils.FileUtil;
import com.huawei.utils.permission.PermissionLog;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One object receives heartbeat timing, token observer events, push config requests, network
 * changes, login progress and contact synchronize results. The wiring is done by onInstanceCreate,
 * registerReceiver, startHeartBeat, pushState construction and beginLogin.
 */
@SuppressWarnings("Convert2Lambda")
public class EspaceService extends Service implements HeartBeatConfig, OnObserver, OnPushConfig,
        HeartbeatService.Callback,NetAble, ECSSender, LoginC.Callback, NetworkConnectivityListener.OnNetWorkListener, CbSynchronizePartial
        , CbSynchronizeFull {
    /**
     * Set by onInstanceCreate during onCreate and cleared by onInstanceDestroy, so getService and
     * the static stopService see null before creation and after a stop.
     */
    private static EspaceService instance = null;
    /**
     * Delay in milliseconds before the first heartbeat after login, passed to HeartbeatService by
     * startHeartBeat.
     */
    public static final int LOGIN_FIRST_HEARTBEAT_TIME = 5000;
    /**
     * Value sendHeartbeat returns after sending a heartbeat; it returns 0 instead when no request
     * can be sent.
     */
    protected static final int HEART_TIME = 60000;
    /**
     * Set from onChangeSiteNotify's argument just before that method raises the session timeout
     * error.
     */
    protected boolean isRegisterVoipWithoutUnregister;
    /**
     * Gates heartbeats and logout completion. beginLogin sets it true, and sendLogoutNotify(true)
     * clears it, so later heartbeats are skipped and a later sendLogoutNotify(false) no longer
     * waits.
     */
    private boolean waitLogoutAck = true;
    /**
     * Returned from every onBind; it exposes the shared ServiceProxy, not the service itself.
     */
    private ServiceBinder mBinder = new ServiceBinder();
    private BluetoothReceiver bluetoothReceiver;
    /**
     * True from startHeartBeat until the first heartbeat is sent, so only that first beat carries
     * point = true and a real power mode; stopHeartBeatThread also clears it.
     */
    private boolean first = false;

    /**
     * Static, so the flag is shared by every instance and outlives the service object.
     */
    private static boolean isLogOut = false;

    /**
     * Bound to the looper of the thread that constructs the service; onLoginSuccess posts receiver
     * registration through it.
     */
    public Handler mServiceHandler = new Handler();

    private final ServiceProxy serviceProxy = ServiceProxy.instance();
    private AudioDeviceAndroid blueToothBroadcast;
    private LoginC loginC;
    /**
     * Chosen once in onCreate; the push helpers null-check it because they may run before onCreate
     * has assigned it.
     */
    private PushState pushState;

    /**
     * Created in registerReceiver and set back to null by stopNetworkConnectListener only when
     * both deregistration calls succeed.
     */
    private NetworkConnectivityListener mNetworkConnectivityListener;

    /**
     * Created and initialized in onCreate, uninitialized in stopServiceLoc and released in
     * onDestroy.
     */
    private ServiceController controller;

    /**
     * Static and process-wide: the two built-in listeners are added first, then any added through
     * addOnServiceLifecycle, and each one is told about service create and destroy in that order.
     */
    private static final List<OnServiceLifecycle> LISTENERS;

    static {
        // A logger is built only when none exists yet, writing to the storage path plus log path
        // plus file name, with 10*1024*1024 = 10,485,760 as its second argument.
        if(Logger.getLogger() == null){
            String path = FileUtil.getFileStorage() + Constant.getLogPath() + Constant.getLogFileName();
            AndroidLogger logger = new AndroidLogger(path, 10*1024*1024);
            PermissionLog.getsInstance().setLogger(logger);
        }
        LISTENERS = new ArrayList<>();
        LISTENERS.add(ECSSenders.instance());
        LISTENERS.add(LocService.instance());
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice. A listener added
     * after onCreate misses onServiceCreate for the running service.
     */
    public static void addOnServiceLifecycle(OnServiceLifecycle listener) {
        LISTENERS.add(listener);
    }

    public EspaceService() {
    }

    public boolean isLogOut() {
        return isLogOut;
    }

    public void setLogOut(boolean flag) {
        isLogOut = flag;
    }

    /**
     * Null whenever the service is not created or has been stopped through stopService, so callers
     * must check.
     */
    @Nullable
    public static EspaceService getService() {
        return instance;
    }

    /**
     * Sends a broadcast of the service to the app's local receivers.
     */
    public static void postBroadcast(Intent intent) {
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Null until beginLogin creates loginC, and again after setConnectDisable drops it.
     */
    public NetAddressData getNetAddressData(){
        return null == loginC ? null : loginC.getNetAddressData();
    }

    /**
     * Read by startForegroundCompat, so it must be set before the service is created to take
     * effect; closeForegoundService clears it.
     */
    static boolean needForegroundService = false;
    public static void  setNeedForegoundService(boolean bNeedService)
    {
        Logger.info("fcm","setNeedForegoundService:"+ (bNeedService?"1":"0"));
        needForegroundService=bNeedService;
    }

    public static boolean  getNeedForegroundService()
    {
        return needForegroundService;
    }
    public long getLoginTime() {
        return loginTime;
    }
    /**
     * Same test as isRequestAble, taken under the service's monitor.
     */
    public synchronized boolean isLoginSuccess(){
        return isRequestAble();
    }
    /**
     * No key part is supplied here; the result is always null.
     */
    @Override
    public synchronized String getAesKeyRandomPart(){
        return null;
    }
    public void onHeartbeatTimeRefresh(){
        HeartbeatService.getIns().refreshHeartbeatTime();
    }
    @Override
    public void onCreate() {
        // Message handler registration runs first in onCreate; cleanWhenServerStop undoes it with
        // MessageDispatcher.unRegisterHandler.
        MessageDispatcher.registerImHandlers();
        MessageDispatcher.registerCtdHandlers();
        MessageDispatcher.registerNewsHandlers();
        MessageDispatcher.registerLocationHandlers();
        MessageDispatcher.registerVoiceMailHandlers();
        MessageDispatcher.registerOtherHandlers();
        super.onCreate();
        // Only has an effect on API 26 or later and when needForegroundService was set beforehand.
        startForegroundCompat();
        Logger.info("eSpaceService", "SDK Version:2.1.0.001");
        controller = new ServiceController();
        controller.initialize();
        registerReceiver();
        // Listeners run before onInstanceCreate publishes instance, so getService still returns
        // null inside onServiceCreate.
        for (OnServiceLifecycle listener : LISTENERS) {
            listener.onServiceCreate(this);
        }
        onInstanceCreate(this);

        // With push turned off in the package configuration, PushStateOff stands in, so later push
        // calls need no extra branch.
        pushState = PackageConfiguration.isOpenPush()
                ? new PushStateOn(this, this) : new PushStateOff();

        // The argument passed to doWhenVpnConnect is null.
        VPNWork.getInstance().doWhenVpnConnect(null);
    }
    private void startForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && needForegroundService){
            // Uses notification id 10; closeForegoundService later removes it with stopForeground.
            this.startForeground(10, Tool.getBigTextNotify(0, LocContext.getContext()
                    .getString(R.string.start_foreground_service),10));
            Logger.info("fcm","Espace Service : create Foreground service");
        }
    }
    /**
     * Publishes the instance and routes TokenBook and TokenError events to onObserver and both
     * synchronize results to the callbacks below. onInstanceDestroy reverses each step.
     */
    private static void onInstanceCreate(EspaceService self) {
        instance = self;
        Observers.instance().register(TokenBook.class, self);
        Observers.instance().register(TokenError.class, self);
        CbSynchronizeProxy.instance().setFullSynchronizeCb(self);
        CbSynchronizeProxy.instance().setPartialSynchronizeCb(self);
    }

    private static void onInstanceDestroy() {
        instance = null;
        Observers.instance().unregister(TokenBook.class);
        Observers.instance().unregister(TokenError.class);
        CbSynchronizeProxy.instance().setFullSynchronizeCb(null);
        CbSynchronizeProxy.instance().setPartialSynchronizeCb(null);
    }

    private void registerReceiver() {
        // Network changes then reach onNetWorkChange, which forwards them only while a LoginC
        // exists.
        mNetworkConnectivityListener = new NetworkConnectivityListener();
        mNetworkConnectivityListener.registerListener(EspaceService.this);
        mNetworkConnectivityListener.startListening(EspaceService.this);
    }
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("eSpaceService", "onBind");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("eSpaceService", ("unBind Service" + intent.getAction()));
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("eSpaceService", ("reBind Service" + intent.getAction()));
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // onDestroy only drops the controller and unbinds push. The fuller teardown of listeners,
        // receivers, database and instance happens in stopServiceLoc, reached through the static
        // stopService.
        controller = null;
        unbindPushService();
        super.onDestroy();
        Logger.debug("eSpaceService", "eSpace Service destroy...");
    }

    private boolean sdkStart = false;
    long loginTime = 0;
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A restart by the system logs in automatically unless the login view is still pending
        boolean autoLogin = true;
        if(CommonVariables.getIns().isFirstLogin()
                && PackageConfiguration.isSupportLoginView()){
            autoLogin = false;
        }
        Logger.info("eSpaceService", "onStartCommand ...");
        if (intent == null) {
            Logger.info("eSpaceService", "onStartCommand service restart by System");
        } else {
            // A non-empty EXTRA_CHECK_VERSION updates the stored version even on a repeated start.
            final String versionName = intent.getStringExtra("EXTRA_CHECK_VERSION");
            if (!TextUtils.isEmpty(versionName)) {
                CommonVariables.getIns().setVersion(versionName);
            }
            // A repeated start with an intent only resets the existing LoginC with null material
            // and returns. Extras such as autologin and sdkConfig are therefore ignored after the
            // first start.
            if(sdkStart){
                Logger.info("eSpaceService", "Service had started already");
                if(loginC != null) {
                    loginC.reset(null);
                }
                return START_STICKY;
            }
            // For a user start the intent's autologin extra decides, defaulting to true, and
            // replaces the value computed above.
            autoLogin = intent.getBooleanExtra("autologin", true);
            Logger.info("eSpaceService", "onStartCommand service start by User, AutoLoginMode  = " + autoLogin);
            Serializable confObj = intent.getSerializableExtra("sdkConfig");
            if (confObj != null) {
                saveSDKConfig(confObj);
            }
        }

        // Set on both the system-restart path and the first user start, so only later user starts
        // take the early return.
        sdkStart = true;

       // START_STICKY on every path asks the system to recreate the service after it is killed;
       // that later start arrives with a null intent.
       if(autoLogin) reLogin();
        return START_STICKY;
    }
    private void subOnReloginSuc() {
        // subscribe(false) is only issued when the app is in the background at login time.
        if (!ActivityState.isAppForeground(this)) {
            ServiceController.subscribe(false);
        }
    }

    private void startHeartBeat() {
        Logger.debug("eSpaceService", "reStartHeartBeat");
        first = true;
        // Passes this object as the heartbeat callback, so HeartbeatService then drives
        // sendHeartbeat and onHeartbeatTimeOverdue.
        HeartbeatService.getIns().startHeartbeat(this, LOGIN_FIRST_HEARTBEAT_TIME);
    }

    /**
     * Synchronized with isLoginSuccess on the service monitor. first is cleared whether or not
     * stopping throws.
     */
    private synchronized void stopHeartBeatThread() {
        Logger.debug("eSpaceService", " Stop HeartBeatThread...");
        try {
            HeartbeatService.getIns().stopHeartbeat();
            first = false;
        } catch (Exception e) {
            first = false;
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * Sends nothing once sendLogoutNotify(true) has cleared waitLogoutAck. Power mode is 0 when
     * point is false. With point true, a self power mode of 1 or 2 maps to 2 and any other value
     * maps to 1; for example, status 0 gives 1 and status 2 gives 2.
     */
    public void sendHeartBeatRequest(final boolean point) {
        if (waitLogoutAck) {
            int powerMode = 0;
            if (point) {
                int status = SelfDataHandler.getIns().getSelfData().getPowerMode();
                powerMode = (status == 2 || status == 1) ? 2 : 1;
            }
            serviceProxy.sendHeartbeat((short)powerMode, point);
        }
    }

    private void stopServiceLoc() {
        Logger.info("eSpaceService", "stopService begin");

        // Teardown order: controller, then cancel login, then notify push, then release resources,
        // and only then stopSelf.
        if(controller != null) controller.unInitialize();
        setConnectDisable();
        notifyPushProcess();
        cleanWhenServerStop();

        stopSelf();
        Logger.info("eSpaceService", "stopService end");
    }

    private void cleanWhenServerStop() {
        // onInstanceDestroy runs last, so listeners still see getService non-null during their
        // onServiceDestroy calls.
        StatusManager.getInstance().clearAll();
        stopNetworkConnectListener();
        onCbServiceStop();
        MessageDispatcher.unRegisterHandler();
        unRegisterBlueTooth();
        DbVindicate.getIns().closeDb();
        for (OnServiceLifecycle listener : LISTENERS) {
            listener.onServiceDestroy();
        }
        onInstanceDestroy();
    }

    private void stopNetworkConnectListener(){
        if (mNetworkConnectivityListener != null) {
            Logger.debug("eSpaceService", "unregisterHandler");
            try {
                mNetworkConnectivityListener.deregisterListener(EspaceService.this);
                mNetworkConnectivityListener.stopListening();
                // Skipped if either call throws, leaving the old listener in the field.
                mNetworkConnectivityListener = null;
            } catch (Exception e) {
                Logger.error("eSpaceService", e);
            }
        }
    }

    @Override
    public long sendHeartbeat(){
        if (!isRequestAble()) {
            return 0;
        }
        sendHeartBeatRequest(first);
        Logger.debug("eSpaceService", "sendHeartBeat isFirst = " + first);
        if (first) {
            first = false;
        }
        return HEART_TIME;
    }

    @Override
    public void onHeartbeatTimeOverdue() {
        // An overdue heartbeat takes the same path as error code -2, giving a session timeout with
        // an empty message.
        onMessageCommonError(-2);
    }

    private void registerBlueTooth(){
        // Both receivers listen to the same five actions, and only senders holding the BLUETOOTH
        // permission can reach them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // Unregisters any earlier pair first, so repeated login successes do not stack duplicate
        // receivers.
        unRegisterBlueTooth();
        blueToothBroadcast = new AudioDeviceAndroid();
        registerReceiver(blueToothBroadcast.broadcastReceiver, filter, Manifest.permission.BLUETOOTH, null);

        bluetoothReceiver = new BluetoothReceiver();
        registerReceiver(bluetoothReceiver, filter, Manifest.permission.BLUETOOTH, null);
    }

    /**
     * The finally block nulls both fields even when unregistering throws, so a second call does
     * nothing; Bluetooth state is reset only when bluetoothReceiver was registered.
     */
    public void unRegisterBlueTooth(){
        try {
            if (blueToothBroadcast != null) {
                unregisterReceiver(blueToothBroadcast.broadcastReceiver);
            }
            if(bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
                BluetoothStatusManager.getIns().resetBtState();
            }
        } catch (Exception ex) {
            Logger.error("eSpaceService", ex);
        }finally {
            blueToothBroadcast = null;
            bluetoothReceiver = null;
        }
    }

    /**
     * Completes logout only after both kinds of acknowledgement. Example: false arrives first
     * while waitLogoutAck is true and returns. Then true arrives, clears the flag, and
     * onCbLogoutOk returns false, so the broadcast goes out. In the other order, true with
     * onCbLogoutOk returning true returns early, and the later false finds the flag cleared and
     * broadcasts.
     */
    public void sendLogoutNotify(boolean flag) {
        if (flag) {
            waitLogoutAck = false;
            if(onCbLogoutOk()){
                Logger.info("eSpaceService", "Login_By_Step  >>Logout wait SIP ack ");
                return;
            }
        } else {
            if (waitLogoutAck) {
                Logger.info("eSpaceService", "Login_By_Step  >>Logout wait MAA ack ");
                return;
            }
        }
        // Receivers get result 1 and a BaseResponseData with status REQUEST_SUCCESS under the
        // extras result and data.
        BaseResponseData obj = new BaseResponseData(null);
        obj.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
        Intent intent = new Intent("com.huawei.espace.module.login_out_success");
        intent.putExtra("result", 1);
        intent.putExtra("data", obj);
        Dispatcher.sendLocBroadcast(intent);
        Logger.info("eSpaceService", "Login_By_Step Logout OK");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The boolean travels as the text true or false in the session timeout message.
     */
    public void onChangeSiteNotify(boolean addr) {
        isRegisterVoipWithoutUnregister = addr;
        onMessageCommonError(-2, String.valueOf(addr));
    }

    @Override
    public void onMessageCommonError(int code, String message) {
        Logger.info("eSpaceService", "eSpace has got  a commonError  code = " + code);

        // Each listed code maps to a LoginError; only -2 and the default pass the message on. -412
        // raises no error and sends an immediate heartbeat with point true. Any other code,
        // positive or negative, is treated as BE_KICKOFF.
        switch (code) {
            case -2:
                notifyError(LoginError.SESSION_TIMEOUT, message);
                break;
            case -1:
                notifyError(LoginError.HEARTBEATERROR);
                break;
            case 705:
                notifyError(LoginError.SVN_SUPPORT_ERROR);
                break;
            case -12:
                notifyError(LoginError.SVN_CONNECT_ERROR);
                break;
            case -11:
                notifyError(LoginError.SVN_KICKOFF);
                break;
            case -9:
                notifyError(LoginError.SESSION_OVERDUE);
                break;
            case -412:
                sendHeartBeatRequest(true);
                break;
            default:
                notifyError(LoginError.BE_KICKOFF, message);
                break;
        }
    }

    @Override
    public void onMessageCommonError(int code) {
        onMessageCommonError(code, "");
    }

    private void notifyError(LoginError error, String info) {
        // Errors are dropped silently when no login is in progress.
        if(loginC != null) {
            loginC.setError(error, info);
        }
    }
    private void notifyError(LoginError error) {
        notifyError(error, "");
    }

    public void onSVNConnect() {
        if(loginC != null) {
            loginC.onSvnConnectSuccess();
        }
    }

    public void handleSensitive(int flag) {
        // Only flag 1 requests the sensitive content for the current account; any other value
        // clears it to the empty string.
        if (1 == flag) {
            final GetSensitiveHandler sensitive = new GetSensitiveHandler();
            String tag = CommonVariables.getIns().getUserAccount();
            sensitive.sendRequest(GetSensitiveHandler.getRequestData(tag));
        } else {
            CommonVariables.getIns().setSensitiveContent("");
        }
    }

    /**
     * Clients that bind get the ServiceProxy, not the service object.
     */
    public class ServiceBinder extends Binder {
        public ServiceProxy getService() {
            return serviceProxy;
        }
    }
    public ServiceProxy getServiceProxy() {
        return serviceProxy;
    }

    public void saveSDKConfig(Serializable confObj) {
        // Any object that is not an SDKConfigParam, including null, is ignored.
        if (confObj instanceof SDKConfigParam) {
            SDKConfigParam config = (SDKConfigParam) confObj;
            CommonVariables.getIns().saveConfig(config.getMegTypeVersion(), config.isVoipSupport());
        }
    }

    public void notifyTimeStampChanged(String token) {
        if(loginC != null) {
            loginC.notifyTimeStampChanged(token);
        }
    }

    /**
     * Does nothing unless logged in. forceClose stops the foreground state even when
     * needForegroundService is false. On API 26 and later, a successful close also clears that
     * flag.
     */
    public void closeForegoundService(boolean forceClose, boolean removeNotification)
    {
        if(!isLoginSuccess())
        {
            Logger.info("fcm","not login success,return");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (forceClose || needForegroundService)){
            Logger.info("fcm","remove foregoundService");
            stopForeground(removeNotification);
            needForegroundService=false;
        }
    }
    /*****************************************************************************************************
     *  Login
     *
     */
    @Override
    public void onBeKickOut() {

    }

    @Override
    public void onLoginSuccess(LoginResp resp) {
        onCbLoginOk(resp);
        // After ten seconds the foreground notification is removed, but only if login still holds
        // then and needForegroundService is still true, since forceClose is false.
        EventHandler.getIns().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeForegoundService(false,true);
            }
        },10000);
        loginTime = System.currentTimeMillis();
        Logger.info("eSpaceService", "Esp Login success");
        // Receiver registration is posted to mServiceHandler instead of running inline in this
        // callback.
        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {
                registerBlueTooth();
            }
        });

        serviceProxy.loadContacts(CommonVariables.getIns().getUpdateFlag(), false);

        subOnReloginSuc();
        handleSensitive(CommonVariables.getIns().getSensitive());

        // The heartbeat starts after contacts loading and the sensitive request are issued, and it
        // begins with a 5000 ms first beat.
        startHeartBeat();
        StatusManager.getInstance().initSubcribe();
        if (ContactLogic.getIns().getAbility().isCircleEnable() && (PackageConfiguration.isOpenWorkCircle())) {
            WorkCircleFunc.getIns().syncCircleInviteList(false);
            WorkCircleFunc.getIns().resendTopicComment();
        }
        // Push is started only when both checks fail: that PackageConfiguration option is off and
        // getAPNsVersion() is not "1".
        if ((!PackageConfiguration.isOpenHuaweiPush()) && (!CommonVariables.getIns().getAPNsVersion().equals("1"))) {
            beginPushProcess();
        }

        // Each follow-up request below needs both the server ability and the matching package
        // switch, except the light app query, which needs only its switch.
        if (ContactLogic.getIns().getAbility().isPublicAccountEnable()
                && PackageConfiguration.isOpenPublicNo()) {
            PublicAccountCache.getIns().reloadFromDataBase();
            SelfData selfData = SelfDataHandler.getIns().getSelfData();
            SyncPubNoListReq request = new SyncPubNoListReq(selfData.getSyncTimeLast());
            request.sendJsonMsg();
        }

        if (PackageConfiguration.isOpenLightappInterface()) {
            LightAppCache.getIns().reloadLappFromDB();
            QueryLightAppListReq llr = new QueryLightAppListReq("ALL");
            llr.sendJsonMsg();
        }

        if (ContactLogic.getIns().getAbility().isSupportGolfMail()
                && PackageConfiguration.isOpenEmailExchange()) {
            QueryEmailAppListReq elr = new QueryEmailAppListReq("ALL");
            elr.sendJsonMsg();
        }
        if(ContactLogic.getIns().getMyOtherInfo().isSupportUploadCloudRecord()){
            AnyContactsHandler.ins().getCFGAndUploadInfo();
        }
        OpenUtil.getIns().parseThirdPartAppINfo();

        if(ContactLogic.getIns().getMyOtherInfo().enableClientsBothOnline()) {
            new GetMuteForMobileHandler().sendOprCommand(CommonVariables.getIns().getUserAccount());
        }
    }

    @Override
    public void onServerDisconnect(boolean flag) {
        StatusManager.getInstance().clearAll();
        ConstGroupManager.ins().clearQueryHandle();
        stopHeartBeatThread();
    }

    /**
     * The three hooks are empty here, and the service calls them at login start, stop and login
     * success.
     */
    public void onCbLogin() { }
    public void onCbServiceStop() {}
    public void onCbLoginOk(final LoginResp loginResp) {}
    /**
     * Returns the registered IServiceCallback's answer to onLogoutOk; false when none is
     * registered, which lets sendLogoutNotify(true) broadcast at once.
     */
    public boolean onCbLogoutOk() {
        ICallback callback = Callbacks.instance().getCallback(IServiceCallback.class);
        if (callback instanceof IServiceCallback) {
            return ((IServiceCallback) callback).onLogoutOk();
        }
        return false;
    }

    /**
     * Reuses the existing LoginC with new material instead of replacing it, so a single login
     * controller lives at a time.
     */
    public void beginLogin(LoginM loginMaterial) {
        onCbLogin();
        if (null != loginC) {
            Logger.info("eSpaceService", "[Login] -> loginC is not null...");
            loginC.reset(loginMaterial);
        } else {
            Logger.info("eSpaceService", "[Login] -> loginC is null...");
            loginC = new LoginC(loginMaterial, EspaceService.this);
        }
        loginC.begin();
        // Re-arms heartbeats and the logout handshake for the new session.
        waitLogoutAck = true;
        Logger.info("Login_By_Step->", " new LoginC  =" + loginC.hashCode());
    }

    public void continueLogin() {
        if(loginC != null) {
            loginC.continueWhenOtherLogin();
        }
    }

    /**
     * Checks run in order: getLaunchMode() == 1, then SSO login, then isLoginEnable. The first two
     * branches log in even when isLoginEnable is false. It returns false only when all three fail.
     */
    public boolean reLogin() {
        boolean isAnyofficeSsoLogin = SelfDataHandler.getIns().getSelfData().isUseSsoLogin();
        LoginM loginMaterial = LoginMHelper.decode();
        if(ThirdUrlLoginData.getLaunchMode() == 1){
            SvnWapper.getIns().initESdk();
            Logger.info("eSpaceService", "third party url Relogin, beginLogin...");
            beginLogin(loginMaterial);
        }
        else if(isAnyofficeSsoLogin){
            SvnWapper.getIns().initESdk();
            Logger.info("eSpaceService", "useAnyOfficeSso Relogin, beginLogin...");
            beginLogin(loginMaterial);
        }
        else if (loginMaterial.isLoginEnable()) {
            Logger.info("eSpaceService", "Relogin, beginLogin...");
            beginLogin(loginMaterial);
        } else {
            Logger.info("eSpaceService", "Relogin failed");
            return false;
        }
        return true;
    }

    private void beginPushProcess() {
        Logger.info("eSpaceService", "Push Service : Start MAA Push");
        if(pushState != null) {
            // Passes true to startAndBindService.
            pushState.startAndBindService(true);
        }
    }

    /*****************************************************************************************************
     *  Push Service State
     */
    private void notifyPushProcess() {
        if(pushState != null) {
            pushState.notifyProcess();
        }
    }

    private void stopPushService() {
        // Stopping runs on ThreadManager's single thread, so it does not block the caller.
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                if(pushState != null) {
                    pushState.stopService();
                }
            }
        });
    }

    private void unbindPushService() {
        if(pushState != null) {
            pushState.unbindService();
        }
    }

    @Override
    public IPushConfig onConfigBuild() {
        // Null when no login is in progress.
        return null == loginC ? null : loginC.buildPushConfig();
    }

    @Override
    public void stopPush() {
        // The push ability is turned off before the stop is queued.
        ContactLogic.getIns().getAbility().setPushEnable(false);
        stopPushService();
    }

    public void setConnectDisable(){
        if(null != loginC){
            // Cancelled before being dropped; afterwards isRequestAble is false and error and
            // network events are ignored until beginLogin.
            loginC.cancel();
            loginC = null;
        }
    }

    @Override
    public boolean isRequestAble(){
        return null != loginC && loginC.isLoginSuccess();
    }

    public static void stopService() {
        // A no-op when the service was never created or has already been stopped.
        if(instance == null) return;

        instance.stopServiceLoc();
    }
    public static void stopSVN()
    {
        VPNWork.getInstance().logOutNow();
        // The SVN side is uninitialized only when the svn_info network is open; VPNWork logs out
        // either way.
        if(NetworkInfoManager.getIns().isNetworkOpen("svn_info")) {
            SVNUtil.getInstance().unInitializeSVN();
        }
    }
    public static void clearW3SsoInfo()
    {
        SvnWapper.getIns().clearW3InfoWhenLogout();
    }
    @Override
    public void onNetWorkChange(NetWorkData networkData) {
        if (null != loginC){
            Logger.debug("eSpaceService", "EVENT_NETWORK_STATE_CHANGED");
            loginC.networkStateChanged(networkData);
        }
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg msg) {
        return serviceProxy.sendRequest(msg);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg msg, int timeoutMs) {
        return serviceProxy.sendRequest(msg, timeoutMs);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg msg, MsgCallback callback) {
        return serviceProxy.sendRequest(msg, callback);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg msg, MsgCallback callback, int timeoutMs, boolean isMaaToken) {
        return serviceProxy.sendRequest(msg, callback, timeoutMs, isMaaToken);
    }

    @Override
    public void onFullSynchronizeFail() {
        // A failed full sync falls back to loadContacts(0).
        if(instance != null) {
            instance.serviceProxy.loadContacts(0);
        }
    }

    @Override
    public void onFullSynchronizeTimeOut() {
        // A timed-out full sync is retried only while logged in.
        if (instance != null && isRequestAble()) {
            instance.serviceProxy.fullSyncRequest();
        }
    }

    @Override
    public void onFullSynchronizeSuccess(String timeStamp) {
        if(instance != null) {
            instance.notifyTimeStampChanged(timeStamp);
            SelfDataHandler.getIns().getSelfData().setTimestamp(timeStamp);
        }
    }

    @Override
    public void onPartialSynchronizeFail() {
        if(instance != null) {
            instance.serviceProxy.loadContacts(0);
        }
    }

    @Override
    public void onPartialSynchronizeTimeOut() {
        if (instance != null && isRequestAble()) {
            instance.serviceProxy.partialSyncRequest();
        }
    }

    @Override
    public void onPartialSynchronizeSuccess(String timeStamp) {
        if(instance != null) {
            instance.notifyTimeStampChanged(timeStamp);
        }
    }

    @Override
    public void onObserver(Object observable) {
        if (instance == null) {
            return;
        }
        if (observable instanceof TokenBook) {
            serviceProxy.loadContactsForParticalSync();
        } else if(observable instanceof TokenError){
            onMessageCommonError(((TokenError) observable).getError());
        } else {
            Logger.warn("eSpaceService", "Not support, now!");
        }
    }
}
