/*
 * Runs the client side of login for one login screen. It builds and sends the login request, and
 * listens for two local broadcasts: the connection result and the login error. Each outcome
 * becomes a message on the screen's handler, a callback, a dialog or a return to the login screen.
 * The ILocation supplied by the screen says which screen is in front and whether login already
 * succeeded, and most branches choose their path from it. Call register before the broadcasts can
 * arrive and clear afterwards; both use the same receiver and action array.
 */
package com.huawei.espace.module.login.logic;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.SvnAuthenticationResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.IntentData;
import com.huawei.espace.data.proc.LoginProc;
import com.huawei.espace.data.proc.responsedata.ConnectServerResp;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.AddressBookCfgFunc;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.headphoto.HeadPhotoUtil;
import com.huawei.espace.util.FeedbackUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espace.widget.dialog.UpgradeAsyncTask;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.push.UportalPushConfigService;
import com.huawei.service.EspaceService;
import com.huawei.service.login.LoginErrorResp;
import com.huawei.service.login.LoginM;
import com.huawei.service.login.LoginMHelper;
import com.huawei.service.login.LoginState;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.permission.PermissionLog;

/**
 * One instance serves one activity: the constructor captures the activity, its message handler,
 * the callback and the location, and builds the receiver, which is not yet registered.
 */
public class LoginLogic {
    /**
     * The first block of message codes counts up from 0: PREPARE_TO_MAINACTIVITY is 0,
     * INIT_LOGINACTIVITY 1, CONNECT_SERVER_ERRROR 2 and DEVICE_ROOTED 3.
     */
    public static final int PREPARE_TO_MAINACTIVITY = 0;
    
    public static final int INIT_LOGINACTIVITY = PREPARE_TO_MAINACTIVITY + 1;
    
    public static final int CONNECT_SERVER_ERRROR = INIT_LOGINACTIVITY + 1;

    public static final int DEVICE_ROOTED = CONNECT_SERVER_ERRROR + 1;

    /**
     * The second block starts at 1000, so 1000 to 1004 never collide with the first block; for
     * example, LOGIN_OTHER_TERMINAL is 1002 and LOGIN_ANYOFFICE_SSO_FAILED is 1003.
     */
    public static final int LOGIN_3G_DISABLED = 1000;
    
    public static final int LOGIN_LIMITED = LOGIN_3G_DISABLED + 1;
    
    public static final int LOGIN_OTHER_TERMINAL = LOGIN_LIMITED + 1;
    
    // Anyoffice Sso Failed
    public static final int LOGIN_ANYOFFICE_SSO_FAILED = LOGIN_OTHER_TERMINAL + 1;
    
    // Anyoffice Sso Suc
    public static final int LOGIN_ANYOFFICE_SSO_SUC = LOGIN_ANYOFFICE_SSO_FAILED + 1;
	
	 //登录成功
    public static final int LOGIN_SUCCESS = 34;
                                                                                   
    /**
     * Negative, so it cannot match any counted code; handleSVNResp sends it with the prompt text
     * as the message object.
     */
    public static final int SVN_ACOUNT_ERROR=-5;
    
    /**
     * Receives force-update responses from onForceUpdate.
     */
    private OnLoginCallback callback;
    
    /**
     * Used for strings, dialogs and system services, and passed to feedback and upgrade tasks.
     */
    private BaseActivity context;
    
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper; only
     * showSingleBtnDlg posts to it.
     */
    private Handler handler;
    
    /**
     * Supplies the screen state that decides between returning to login, posting messages, or
     * doing nothing.
     */
    private ILocation location;
    
    /**
     * Receives most outcome messages; continueLogin sends PREPARE_TO_MAINACTIVITY to the handler
     * passed in instead.
     */
    private Handler msgHandler;
    
    /**
     * Stays null until the user taps send in the crash dialog; cancel only acts once it is set.
     */
    private AsyncTask<Void, Integer, String> feedBackUtil;
    
    /**
     * Set true at the end of continueLogin and false by onLoginDefault and onLoginFail; it is
     * separate from location.isLoginSuccess.
     */
    private boolean loginSuccess = false;
    
    /**
     * Kept so that clear unregisters exactly the actions that register added.
     */
    private String[] broadcasts;
    private LoginReceiver receiver;
    
    /**
     * Filters and routes the two registered broadcast actions; an empty action, or a payload that
     * is not ReceiveData, is dropped before any routing.
     */
    private class LoginReceiver implements BaseReceiver {
        @Override
        public void onReceive(String action, BaseData data) {
            Logger.debug("eSpaceApp", "action#" + action);
            onBroadcastReceive(action, data);
        }
        
        public void onBroadcastReceive(String action, BaseData data) {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            // Only the connect-to-server and login-error actions are handled; any other action is
            // just logged.
            if ("com.huawei.espace.service.connecttoserver".equals(action)) {
                onConnectToServer((LocalBroadcast.ReceiveData)data);
            } else if ("com.huawei.espace.service.loginACKError".equals(action)) {
                onLoginError((LocalBroadcast.ReceiveData)data);
            } else {
                Logger.info("eSpaceService", "not handle : " + action);
            }
        }
        
        private void onConnectToServer(LocalBroadcast.ReceiveData data) {
            Logger.debug("eSpaceApp", "result#" + data.result);
            // A result of 1 means connected. Any other result goes to onConnectFail with the
            // ConnectServerResp error code when that payload is present, otherwise 0; for example,
            // result 3 with no payload sends arg1=3 and arg2=0.
            if (data.result == 1) {
                onConnectSuccess();
            } else if (data.data instanceof ConnectServerResp) {
                ConnectServerResp serverResp = (ConnectServerResp)data.data;
                onConnectFail(data.result, serverResp.getiSvnErrorCode());
            } else {
                onConnectFail(data.result, 0);
            }
        }
        
        private void onLoginError(LocalBroadcast.ReceiveData data) {
            // The network hint flag is set before the type check, so it is set even when the
            // payload is dropped.
            BaseActivity.setNeedShowNetworkHint(true);
            if (!(data.data instanceof LoginErrorResp)) {
                return;
            }
            
            LoginErrorResp loginErrorResp = (LoginErrorResp)data.data;
            Logger.debug("eSpaceApp", "state#" + loginErrorResp.getStatus());
            // Checked in order: force update, login elsewhere, rooted device, incorrect device id
            // (back to login). Every other status goes to onOtherError, which splits it further.
            if (ResponseCodeHandler.ResponseCode.FORCEUPDATE == loginErrorResp.getStatus()) {
                onForceUpdate(loginErrorResp);
            } else if (ResponseCodeHandler.ResponseCode.OTHERLOGIN == loginErrorResp.getStatus()) {
                onLoginByOther(loginErrorResp);
            } else if (ResponseCodeHandler.ResponseCode.DEVICEROOTED == loginErrorResp.getStatus()) {
                onDeviceRoot();
            } else if (ResponseCodeHandler.ResponseCode.INCORRECT_DEVICEID == loginErrorResp.getStatus()) {
                handleBackToLogin(loginErrorResp);
            } else {
                onOtherError(loginErrorResp, loginErrorResp.getStatus());
            }
        }
        
        private void handleBackToLogin(BaseResponseData data) {
            // Passes the numeric status and the server description to ExitServices.
            ExitServices.handleBackToLogin(data.getStatus().value(), data.getDesc(), false);
        }
        
        /**
         * Builds the upgrade prompt. An empty description becomes the generic upgrade text. A
         * server description gets the download-under-Wi-Fi note appended only while Wi-Fi is not
         * connected. An empty url falls back to IntentData.DOWNLOAD_URL. Because a url is always
         * present, the dialog button starts the upgrade task.
         */
        public void handleForceUpdate(LoginErrorResp resp) {
            String desc = resp.getDesc();
            String updateURL = resp.getUpdateURL();
            if (TextUtils.isEmpty(desc)) {
                desc = context.getString(R.string.core_upgrade);
            } else {
                if (!checkWifiStatus()) {
                    desc = desc + "\n" + context.getString(R.string.download_under_wifi);
                }
            }
            if (TextUtils.isEmpty(updateURL)) {
                updateURL = IntentData.DOWNLOAD_URL;
            }
            showSingleBtnDlg(desc, null, false, updateURL);
        }
        
        /**
         * Maps the other-terminal type to a localized description; an unlisted type returns null,
         * so callers must handle null.
         */
        public String getOtherLoginDesc(LoginErrorResp resp) {
            String desc = null;
            switch (resp.getOtherLoginType()) {
                case PC:
                    desc = context.getString(R.string.login_on_pc_desc);
                    break;
                case MOBILE:
                    desc = context.getString(R.string.login_on_mobile_desc);
                    break;
                case WEB:
                    desc = context.getString(R.string.login_on_web_desc);
                    break;
                case PAD:
                    desc = context.getString(R.string.login_on_pad_desc);
                    break;
                case IPPHONE:
                    desc = context.getString(R.string.login_on_ipphone_desc);
                    break;
                default:
                    break;
            }
            return desc;
        }
    }
    
    /**
     * Handler() binds to the current thread's looper, so construct this on the thread where
     * dialogs may be shown.
     */
    public LoginLogic(BaseActivity context, Handler msgHandler, OnLoginCallback callback, ILocation location) {
        this.context = context;
        this.msgHandler = msgHandler;
        handler = new Handler();
        this.callback = callback;
        this.location = location;
        receiver = new LoginReceiver();
    }
    
    public void register() {
        // Stored in the field so that clear can pass the same array to unregister.
        broadcasts = new String[] {"com.huawei.espace.service.connecttoserver",
                "com.huawei.espace.service.loginACKError"};
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }
    
    /**
     * 连接成功后，若已处于登录成功状态，则在线程池中继续登录流程。
     */
    private void onConnectSuccess() {
        // Work runs on the fixed thread pool, off the broadcast thread, and passes msgHandler and
        // the password currently held in CommonVariables.
        if (!location.isLoginSuccess()) {
            return;
        }
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                onLoginSuccess(msgHandler, getPwd());
            }
        });
    }
    
    private void onConnectFail(int result, int errorCode) {
        // Marks the user as logged out before reporting. The screen then gets
        // CONNECT_SERVER_ERRROR (2) with arg1 = result and arg2 = error code.
        BaseActivity.setNeedShowNetworkHint(true);
        SelfInfoFunc.getIns().setToLogoutStatus();
        Message message = new Message();
        message.arg1 = result;
        message.arg2 = errorCode;
        message.what = CONNECT_SERVER_ERRROR;
        msgHandler.sendMessage(message);
    }
    
 // 接收BaseLoginActivity传递过来的Intent消息
    public void onBroadcastReceive(String action, BaseData data) {
        // Entry point for the activity to forward broadcasts itself; it applies the same filtering
        // as the registered receiver.
        receiver.onBroadcastReceive(action, data);
    }
    
    private void onDeviceRoot() {
        // 返回登录界面
        if (location.isStayRecent()) {
            // With the recent screen in front, a background task returns to login with the
            // rooted-device code and an empty description; otherwise the screen gets DEVICE_ROOTED
            // (3).
            ThreadTools.start(new LoginProc.BackToLoginTask(
                    ResponseCodeHandler.ResponseCode.DEVICEROOTED.value(), "", false));
        } else {
            // 显示ROOTED消息
            msgHandler.sendEmptyMessage(DEVICE_ROOTED);
        }
    }
    
    private void onOtherError(LoginErrorResp resp, ResponseCodeHandler.ResponseCode code) {
        // Disabled or no-permission accounts go back to login when the recent screen is in front.
        // Otherwise both fall through to the INIT_LOGINACTIVITY message at the end; a disabled
        // account first also loses its saved password.
        if (ResponseCodeHandler.ResponseCode.DISABLED_ACCOUNT == code
                || ResponseCodeHandler.ResponseCode.NO_MOBILE_PERMISSIONS == code) {
            // 账号被禁用或无移动端权限，返回登录界面，显示错误信息
            if (location.isStayRecent()) {
                handleBackToLogin(resp);
                return;
            }
            if (ResponseCodeHandler.ResponseCode.DISABLED_ACCOUNT == code) {
                Logger.info("eSpaceApp", "DISABLED_ACCOUNT");
                AccountShare.getIns().removePwd();
                if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin()
                        && CommonVariables.getIns().isHwucInTermialConfig()) {
                    // Stored single sign-on data is cleared only when this user logged in by
                    // single sign-on and the terminal config flag is on.
                    SvnWapper.getIns().clearW3InfoWhenLogout();
                }
            }
        }
        // anyoffice第三方单点登录
        if (ResponseCodeHandler.ResponseCode.ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR == code) {
            Logger.info("[SSO]", "ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR 0");
            if (location.isStayRecent()) {
                Logger.info("[SSO]", "ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR 1");
                handleBackToLogin(resp);
                return;
            }
            // Away from the recent screen, a token error is reported only as
            // LOGIN_ANYOFFICE_SSO_FAILED (1003) and skips the INIT_LOGINACTIVITY message.
            onAnyOfficeLoginError();
            return;
        }
        // 第三方单点接入，根据服务器返回信息显示相应信息。
        if (ResponseCodeHandler.ResponseCode.TOKEN_AUTH_ERROR == code) {
            // The server description is replaced by the localized token-auth text before the
            // response is passed on.
            resp.setDesc(LocContext.getString(R.string.third_token_auth_error));
        }
        Message message = new Message();
        // Every remaining status reaches the screen as INIT_LOGINACTIVITY (1) with the whole
        // response as the message object.
        message.what = INIT_LOGINACTIVITY;
        message.obj = resp;
        msgHandler.sendMessage(message);
    }
    
    private void onLoginByOther(LoginErrorResp resp) {
        // Sends LOGIN_OTHER_TERMINAL (1002) with the response attached; getOtherLoginDesc can turn
        // it into text.
        Message message = msgHandler.obtainMessage(LoginLogic.LOGIN_OTHER_TERMINAL, resp);
        msgHandler.sendMessage(message);
    }
    
    private void onForceUpdate(LoginErrorResp resp) {
        // A null response is ignored; otherwise the callback alone decides how to show the update.
        if (resp == null) {
            return;
        }
        callback.onForceUpdate(resp);
    }
    
    // anyoffice第三方单点登录失败
    private void onAnyOfficeLoginError() {
        Message message = new Message();
        message.what = LOGIN_ANYOFFICE_SSO_FAILED;
        msgHandler.sendMessage(message);
    }
    
    private void handleBackToLogin(BaseResponseData data) {
        receiver.handleBackToLogin(data);
    }
    
    public String getPwd() {
        // Reads the password that onLoginSuccess stored.
        return CommonVariables.getIns().getPassword();
    }
    
    /**
     * 处理SVN错误信息
     */
    public void handleSVNResp(BaseResponseData data) {
        // Any other response type is ignored. For SvnAuthenticationResp the screen gets
        // SVN_ACOUNT_ERROR (-5) with the prompt string as the message object.
        if (data instanceof SvnAuthenticationResp) {
            Logger.debug("eSpaceApp", "SVN Account error,please check it!");
            SvnAuthenticationResp resp = (SvnAuthenticationResp)data;
            Message message = new Message();
            message.what = SVN_ACOUNT_ERROR;
            message.obj = resp.getPrompt();
            msgHandler.sendMessage(message);
        }
    }
    
    public void connectToServer() {
        try {
            // Any exception while building or sending the request is only logged, so the caller
            // gets no failure signal.
            LoginM m = LoginMHelper.createLoginM();
            String curLanguage = DeviceManager.getCurLanaguageForServer();
            String timestamp = "00000000000000";
            
            SelfData selfData = SelfDataHandler.getIns().getSelfData();
            // The stored timestamp is sent only when the server language equals the last one used.
            // When they differ, both the self-data and the address-book timestamps are reset, and
            // the reset value goes out instead.
            if (curLanguage.equals(selfData.getLastLanguage())) {
                timestamp = selfData.getTimestamp();
            } else {
                // 语言变化时重置时间戳
                selfData.setTimestamp("00000000000000");
                AddressBookCfgFunc.getIns().setTimestamp("00000000000000");
            }
            
            // Read after the possible reset, so a language change also sends the reset config
            // timestamp.
            String configTimestamp = AddressBookCfgFunc.getIns().getTimestamp();
            boolean voipSwitch = selfData.isVoIPSwitchFlag();
            // The stored VoIP switch is copied into the shared variables before each login
            // request.
            CommonVariables.getIns().setVoipSupport(voipSwitch);
            m.setTimestamp(timestamp);
            m.setConfigTimestamp(configTimestamp);
            login(m);
        } catch (Exception e) {
            PermissionLog.getsInstance().warn("eSpaceApp", e.toString());
        }
    }
    
    void login(LoginM m) {
        // With no running service, the request is silently dropped.
        EspaceService service = EspaceService.getService();
        if (service == null) {
            return;
        }
        service.getServiceProxy().login(m);
    }
    
    /**
     * 业务初始化
     */
    public void onLoginSuccess(Handler handler, String pwd) {
        Logger.debug("eSpaceApp", "login process::onLoginSuccess()");
        // Requests the conference list with members on every successful login, before the other
        // steps.
        ConferenceFunc.getIns().requestConfListWithMem();
        // The welcome entry is created only for users with the all-UM ability. The per-account
        // flag, keyed by the lowercase account, moves from 0 to 1, so the welcome runs once per
        // account.
        if (ContactLogic.getIns().getAbility().isAllUmAbility()) {
            String keyStopFirstMsg = CommonVariables.getIns().getLowerUserAccount();
            int firstlogMsg = AccountShare.getIns().getFirstloginMsg(keyStopFirstMsg);
            if (firstlogMsg == 0) {
                LoginWelcome login = new LoginWelcome();
                login.onLoginFirst();
                AccountShare.getIns().setFirstloginMsg(keyStopFirstMsg, 1);
            }
        }
        
        boolean isEmpty = TextUtils.isEmpty(pwd);
        // Null and empty passwords are both stored as an empty string.
        CommonVariables.getIns().setPassword(isEmpty ? "" : pwd);
        // Runs synchronously on the caller's thread; the push config request is queued only after
        // it returns.
        continueLogin(handler);
        
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            
            @Override
            public void run() {
                // Runs on the pool, so a failed push config request is only logged and never
                // affects the login outcome.
                if (!UportalPushConfigService.getInstance().sendUportalPushConfigSynRequest(true)) {
                    Logger.error("fcm", "send uportal push config request failed");
                }
            }
        });
    }
    
    public void continueLogin(Handler handler) {
        Logger.debug("eSpaceApp", "login process::continueLogin(): set own status to online;"
                + "head photo init etc.");
        HeadPhotoUtil.getIns(); // 用于初始化
        SelfDataHandler.getIns().initSelfData();
        BaseActivity.setNeedShowNetworkHint(true);
        LoginState.instance().setLoginByOtherMobile(false);
        
        // On the login screen, PREPARE_TO_MAINACTIVITY (0) goes to the handler passed in, and the
        // saved login status is restored. Otherwise the default login status is set, and
        // LOGIN_SUCCESS (34) goes to msgHandler only from the recent screen.
        if (location.isStayLogin()) {
            Logger.info("eSpaceApp", "[Login]-----> set state to PREPARE_TO_MAINACTIVITY ...");
            handler.sendEmptyMessage(PREPARE_TO_MAINACTIVITY);
            SelfInfoFunc.getIns().setToLoginStatus(AccountShare.getIns().getLoginStatus());
        } else {
            SelfInfoFunc.getIns().setToLoginStatus();
            if (location.isStayRecent()) {
                msgHandler.sendEmptyMessage(LOGIN_SUCCESS);
            }
        }
        // Set on every path, including when no message is sent.
        loginSuccess = true;
        Logger.debug("eSpaceApp", "Handler message \"PREPARE_TO_MAINACTIVITY\" sent !");
    }
    
    public boolean loginCheck() {
        // A supported device first gets the crash prompt, if any, and returns true. An unsupported
        // one gets a dialog whose only button exits the app, and returns false.
        if (DeviceUtil.isDeviceSupported()) {
            crashPrompt();
            return true;
        } else {
            lowDevicePrompt();
            return false;
        }
    }
    
    private void lowDevicePrompt() {
        // Not cancelable, so the user can only exit.
        showSingleBtnDlg(LocContext.getString(R.string.low_device_prompt), new OnClickListenerToExit(), false);
    }
    
    public String getOtherLoginDesc(LoginErrorResp resp) {
        return receiver.getOtherLoginDesc(resp);
    }
    
    public void cancel() {
        if (feedBackUtil == null) {
            return;
        }
        // Passing true allows the running feedback task to be interrupted.
        feedBackUtil.cancel(true);
    }
    
    private void crashPrompt() {
        boolean flag = false;
        try {
            // Any failure reading the flag is treated as no crash.
            flag = SelfDataHandler.getIns().getSelfData().isCrashExit();
        } catch (Exception e) {
            Logger.debug("eSpaceApp", e.getMessage());
        }
        if (flag) {
            // The flag is cleared before the dialog is shown, so the prompt appears once per
            // crash. Only the send button has a listener, which starts the feedback task.
            SelfDataHandler.getIns().getSelfData().setCrashExit(false);
            showDoubleBtnDlg(context.getString(R.string.crash_prompt), context.getString(R.string.btn_send), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedBackUtil = new FeedbackUtil(context);
                    feedBackUtil.execute();
                }
            }, null);
        }
    }
    
    /**
     * singleBtn dialog: only one button;
     * 
     * @param msg
     * @param listener
     */
    private void showSingleBtnDlg(String msg, View.OnClickListener listener, boolean cancelable) {
        // No url, so the caller's listener is kept.
        showSingleBtnDlg(msg, listener, cancelable, null);
    }
    
    public void showSingleBtnDlg(final String msg, final View.OnClickListener listener, final boolean cancelable,
            final String url) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posted to the constructor-thread handler, so this may be called from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SimpleDialog dialog = new SimpleDialog(context, msg);
                dialog.setSingleButtonListener(listener);
                // A non-empty url replaces both the button text and the caller's listener with one
                // that starts the upgrade task.
                if (!TextUtils.isEmpty(url)) {
                    dialog.setSingleButtonText(context.getString(R.string.software_update));
                    dialog.setSingleButtonListener(new OnClickListenerToBrowser(context, url));
                }
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        });
    }
    
    
    
    /**
     * singleBtn dialog: only one button;
     * 
     * @param msg
     * @param listener
     */ 
    public void showSingleBtnDailog(final String msg, final String url, final View.OnClickListener listener,
            final boolean cancelable) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Shown immediately on the calling thread, unlike showSingleBtnDlg. A non-empty url only
        // switches the button label; the caller's listener stays in place.
        SimpleDialog dialog = new SimpleDialog(context, msg);
        dialog.setSingleButtonListener(listener);
        if (!TextUtils.isEmpty(url)) {
            dialog.setSingleButtonText(R.string.to_close);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }
    
    public void showSigleBtnDlg(String msg, View.OnClickListener listener) {
        // Posts a cancelable dialog with no url.
        showSingleBtnDlg(msg, listener, true);
    }
    
    public Dialog showDoubleBtnDlg(String msg, String buttonRight, View.OnClickListener rightListener,
            View.OnClickListener leftListener, boolean cancelable) {
        // Returns null for an empty message, so callers must check the result.
        if (TextUtils.isEmpty(msg)) {
            Logger.debug("eSpaceApp", "msg is empty!");
            return null;
        }
        ConfirmDialog dialog = new ConfirmDialog(context, msg);
        // A null right text keeps the dialog's default label.
        if (buttonRight != null) {
            dialog.setRightText(buttonRight);
        }
        // The right listener is always set, even when null; the left one is set only when
        // non-null.
        dialog.setRightButtonListener(rightListener);
        if (leftListener != null) {
            dialog.setLeftButtonListener(leftListener);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
    
    public Dialog showDoubleBtnDlg(String msg, String buttonRight, View.OnClickListener rightListener,
            View.OnClickListener leftListener) {
        // Defaults to cancelable.
        return showDoubleBtnDlg(msg, buttonRight, rightListener, leftListener, true);
    }
    
    public void onLoginDefault() {
        loginSuccess = false;
    }
    
    public void onLoginFail() {
        loginSuccess = false;
    }
    
    public boolean isLoginSuccess() {
        return loginSuccess;
    }
    
    public void clearResource() {
        // Marks the user logged out before clearing shared variables, including the stored
        // password, then clears exit resources and stops the IM service.
        SelfInfoFunc.getIns().setToLogoutStatus();
        CommonVariables.getIns().clear();
        ExitServices.clearResource();
        SelfServiceInvoker.stopImService();
    }
    
    public void clear() {
        if (null != context) {
            Logger.debug("eSpaceApp", "loginLogic clear : " + context.getClass().getName());
        }
        // Unregisters the receiver with the action array saved by register.
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcasts);
    }
    
    /**
     * 强制退出应用的按钮点击监听器
     */
    private static class OnClickListenerToExit implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ExitServices.forceExit();
        }
    }
    
    /**
     * Despite its name, a click starts a new UpgradeAsyncTask for the stored url.
     */
    private static class OnClickListenerToBrowser implements View.OnClickListener {
        private Activity context;
        
        private String url;
        
        public OnClickListenerToBrowser(Activity context, String url) {
            this.context = context;
            this.url = url;
        }
        
        @Override
        public void onClick(View v) {
            new UpgradeAsyncTask(context, url).execute();
        }
    }
    
    private boolean checkWifiStatus() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The result is true only
        // when Wi-Fi info exists and is connected.
        ConnectivityManager con = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }
    
    /**
     * 获取登录界面信息接口，简化耦合因素： 1. 是否已经登录 2. 是否处于某个登录界面
     */
    public static interface ILocation {
        /**
         * isLoginSuccess gates onConnectSuccess, isStayRecent chooses returning to login over
         * posting messages, and isStayLogin chooses the PREPARE_TO_MAINACTIVITY path.
         */
        boolean isLoginSuccess();
        
        boolean isStayRecent();
        
        boolean isStayLogin();
    }
    public void handleForceUpdate(LoginErrorResp resp) {
        // Public entry that shows the upgrade dialog through the receiver's description and url
        // fallbacks.
        receiver.handleForceUpdate(resp);
    }
}
