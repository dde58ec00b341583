/*
 * Runs a client sign-in as a queue of LoginStep values that a LoginThread worker handles one at a
 * time, and recovers from failures by reporting them and starting again. A run goes from the SVN
 * check through the Uportal and Stg steps on the invoker, then a TCP connect to the MAA address on
 * its own thread, then check-version, key exchange and the login request. Each ack callback queues
 * the next step through setStep. Every failure goes through resultNotify, which queues DEFAULT to
 * tear down the channel and end the worker, then broadcasts local intents or schedules a retry.
 * Retries come from doWatch (the WatchThread.IWatched hook), network changes and a delayed
 * runnable, gated by isCancel, reLoginTime and the kicked-out, wait-to-continue and wait-ack-error
 * flags on loginM.
 */
package com.huawei.service.login;

import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.browser.VPNWork;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.os.EventHandler;
import com.huawei.common.os.LoginType;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.DbVindicate;
import com.huawei.data.CheckVersionResp;
import com.huawei.data.LoginResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.login.ServerInfo;
import com.huawei.data.login.dr.MAADisasterRecoveryUtils;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.msg.GroupFileChanged;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.encrypt.RSAEncrypt;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.maahandler.GroupFileChangeNotifyHandler;
import com.huawei.http.HttpCloudHandler;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.msghandler.auto.AutoManager;
import com.huawei.network.LoginAddress;
import com.huawei.network.NetAddressData;
import com.huawei.network.TcpCirChannel;
import com.huawei.push.HWPushReceiver;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.ipc.PushServerInfo;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.service.NetWorkData;
import com.huawei.service.UIStatusHandler;
import com.huawei.service.imps.ImpsConnection;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.LoginShare;
import com.huawei.utils.security.DataEncryption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginC
        implements ILoginResult, ImpsConnection, WatchThread.IWatched, EC6LoginCallback {
    /**
     * Static lock that LoginThread.run holds for its whole loop. Across every LoginC instance only
     * one worker processes steps at a time, so a thread started after a DEFAULT waits until the
     * old one has finished its teardown.
     */
    private static final Object ORDERLY = new Object();

    /**
     * Milliseconds processAckError waits before posting beginLoginRunnable to restart the whole
     * chain after an ack error on a reconnect.
     */
    private static final int DELAY_LOGIN_TIME = 5000;

    /**
     * Guards the loginThread field in setStep, isLoginThreadWorking and cancelLoginThread, so that
     * creating, testing and clearing the worker never interleave.
     */
    private static final Object LOGIN_THREAD_LOCK = new Object();

    /**
     * Serializes the disconnect branch of connectedNotify, because it can be reached both from the
     * channel and from doDisconnect.
     */
    private static final Object DISCONNECT_LOCK = new Object();

    /**
     * Remaining automatic reconnect attempts after a connect error. getReLoginInfo loads it after
     * each success and processConnectError counts it down. Being static, it is shared by all
     * instances.
     */
    private static int reLoginTime;

    /**
     * Receiver of success, disconnect, kick-out and push events. cancel sets it to null, so every
     * helper that uses it checks for null first.
     */
    private Callback callback;

    /**
     * Current step worker. When it is null or isStop() is true, only BeginSVNConnect or DEFAULT
     * can create a new one.
     */
    private LoginThread loginThread;

    /**
     * Login material shared with the requesters. It holds the account, keys, server ack values and
     * the flags that stop reconnects (kicked out, wait to continue, wait ack error).
     */
    private LoginM loginM;

    /**
     * Connection to MAA, created lazily in connectToServerThread and set back to null by
     * destroyEcs.
     */
    private TcpCirChannel tcpChannel;

    /**
     * Set by doLoginSucceed and cleared by resultNotify and cancel; doWatch reads it to decide
     * whether to count a failed tick.
     */
    private boolean loginSuccess = false;

    /**
     * Shared error record. Ack handlers and the Uportal callbacks fill its status and description
     * before resultNotify(ACK_ERROR) passes it on, so fields that are not overwritten carry over
     * from an earlier error.
     */
    private LoginErrorResp errorData = new LoginErrorResp(null);

    /**
     * Set by cancel and cleared by reset. While it is true, the connect, ack and reconnect paths
     * return without retrying.
     */
    private boolean isCancel = false;

    /**
     * Runs the Uportal and Stg steps; init(this) registers this object for its EC6LoginCallback
     * callbacks.
     */
    private final EC6LoginInvoker invoker = EC6LoginInvoker.instance();

    /**
     * True once Uportal has connected and the Stg step is queued; beginLogin clears it. It is
     * passed to setCanUseDRNetworkInfoData to choose disaster-recovery data.
     */
    private boolean isbeginStg = false;

    /**
     * True when the server sent a negative relogin count. In that case processConnectError never
     * cancels, even after the three default retries are used up.
     */
    private boolean defLogin = false;

    /**
     * Posted by processAckError. It clears waitAckError first so that doReconnect no longer
     * refuses, then queues a fresh BeginSVNConnect.
     */
    private final Runnable beginLoginRunnable = new Runnable() {
        @Override
        public void run() {
            loginM.setWaitAckError(false);
            begin();
        }
    };

    /**
     * Counts consecutive watch ticks on which doReconnect passed but no login had succeeded; at
     * five it forces a disconnect.
     */
    private int connectCount = 0;

    /**
     * Step value handed to every WatchThread this class creates.
     */
    public static final int WATCH_THREAD_STEP = 60000;

    private WatchThread watch;

    /**
     * The watch thread starts here, before any login is begun; callers start the chain with
     * begin().
     */
    public LoginC(LoginM loginM, Callback callback) {
        this.loginM = loginM;
        this.callback = callback;
        invoker.init(this);

        watch = new WatchThread(WATCH_THREAD_STEP, this);
        watch.start();
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    /**
     * Queues a step on the live worker or, for the two allowed starting steps, on a new one. Other
     * steps are dropped when no live worker exists. Example: after LoginSuccess marks the worker
     * stopped, a late Connected is only logged, while DEFAULT starts a fresh thread that runs
     * destroyEcs and ends itself.
     */
    private void setStep(LoginStep step) {
        synchronized (LOGIN_THREAD_LOCK) {
            if (null == loginThread || loginThread.isStop()) {
                if (LoginStep.BeginSVNConnect == step || LoginStep.DEFAULT == step) {
                    loginThread = new LoginThread();
                    loginThread.start();
                } else {
                    Logger.warn("Login_By_Step->", "setStep error : " + step);
                    return;
                }
            }
            loginThread.addStep(step);
        }
    }

    /**
     * True only while a worker exists that has not been cancelled and has not had DEFAULT or
     * LoginSuccess queued.
     */
    private boolean isLoginThreadWorking() {
        synchronized (LOGIN_THREAD_LOCK) {
            if (null == loginThread || loginThread.isStop()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Each case starts one action whose result arrives later through a callback, which queues the
     * following step. A kicked-out state turns any step into DEFAULT, so nothing reconnects after
     * a kick-off.
     */
    private void doLoginByStep(LoginStep step, LoginThread thread) {
        Logger.info("eSpaceService", "Login_By_Step->doLoginByStep at#" + step);
        if (loginM.isBeKickedOut()) {
            Logger.info("Login_By_Step->", " kickoff ,return");
            step = LoginStep.DEFAULT;
        }

        switch (step) {
            case BeginSVNConnect:
                beginLogin();
                break;
            case BeginUportal:
                invoker.connectToUportal();
                break;
            case BeginStgConnect:
                invoker.connectToStg();
                break;
            case BeginMaa:
                connectToServer();
                break;
            case Connected:
                checkVersion();
                break;
            case CheckVersionOK:
                keyExchange();
                break;
            case KeyExchangeOK:
                login();
                break;
            case DEFAULT:
                destroyEcs();
                cancelLoginThread(thread);
                break;
            case LoginSuccess:
                cancelLoginThread(thread);
                getReLoginInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The field is cleared only if it still points to this worker, so a newer worker created in
     * the meantime is kept.
     */
    private void cancelLoginThread(LoginThread thread) {
        synchronized (LOGIN_THREAD_LOCK) {
            thread.cancel();
            if (loginThread == thread) {
                loginThread = null;
            }
        }
    }

    /**
     * Stores the forward address as the maa_info address, so the next BeginMaa connects there.
     */
    private void resetMaaAddress(String ip) {
        NetworkInfoManager.getIns().saveNetworkAddress("maa_info",ip);
    }

    /**
     * Clears isbeginStg and connectCount for a fresh run and fails at once when the network is not
     * active. A token already on loginM is kept; otherwise a stored SSO token is used and then
     * erased, or the token is set to empty. Next come the SSO account and password, and finally
     * the choice between connecting SVN and going straight to Uportal.
     */
    private void beginLogin() {
        Logger.info("Login_By_Step->","--> beginLogin");
        isbeginStg = false;
        connectCount = 0;
        if (!DeviceManager.isNetActive()) {
            Logger.info("Login_By_Step->", " NET disable ");
            resultNotify(LoginError.CONNECT_ERROR);
            return;
        }
        if (!TextUtils.isEmpty(loginM.getUrlSsoToken())) {
            Logger.info("Login_By_Step->", "[SSO] token = ***");
        }
        else {
            String strSsoUrlToken = AccountShare.getIns().getUrlSsoToken();
            if (!TextUtils.isEmpty(strSsoUrlToken)) {
                Logger.debug("eSpaceApp", "[SSO] strSsoUrlToken = ***");
                loginM.setUrlSsoToken(strSsoUrlToken);
                CommonVariables.getIns().setTicket(strSsoUrlToken);
                // Erasing the stored token means it is used by one login run only.
                AccountShare.getIns().setUrlSsoToken("");
            }
            else {
                Logger.debug("eSpaceApp", "[SSO] strSsoUrlToken = \"\"");
                loginM.setUrlSsoToken("");
            }

            // In SSO mode, credentials come either from the login screen input or from the SSO
            // data, which must already be ready.
            if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
                // hwuc 终端配置且从登录界面进入时，使用用户输入的账号和密码
                if (CommonVariables.getIns().isHwucInTermialConfig()
                        && AccountShare.getIns().getIsFromLoginActivity()) {
                    Logger.info("eSpaceApp", "[SSO] use login account and pwd");
                    loginM.setValue(CommonVariables.getIns().getPassword());
                    loginM.setAccount(AccountShare.getIns().getLoginUser());
                }
                else {
                    // Without ready SSO data the run ends with ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR,
                    // which sends the user back to the login screen.
                    if (!SvnWapper.getIns().getSSOInfoOk()) {
                        Logger.info("Login_By_Step->", "[SS0]--> ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR");
                        resultNotify(LoginError.ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR);
                        return;
                    }
                    else {
                        Logger.debug("eSpaceApp", "[SSO] get SSO again");
                        loginM.setStrAnyofficeSsoTicket(AccountShare.getIns().getSsoToken());
                        loginM.setValue(CommonVariables.getIns().getPassword());
                        loginM.setAccount(AccountShare.getIns().getLoginUser());
                    }
                }
            }
        }

        // 需要连接SVN服务器
        if (NetworkInfoManager.getIns().isNetworkOpen("svn_info")) {
            connectSVN();
        } else {// 不需要连接SVN服务器
            setStep(LoginStep.BeginUportal);
        }
    }

    /**
     * When SVN is not connected yet, this step only initializes it; no step is queued here on
     * success, and onSvnConnectSuccess continues to Uportal. A nonzero result is reported only
     * when the self data supports SVN: -5 maps to the account/password error, -16 to the locked
     * error, and anything else to the general SVN error.
     */
    private void connectSVN() {
        Logger.info("eSpaceService", "Connect SVN first");
        if (!SVNUtil.getInstance().isSVNConnected()) {
            SVNUtil.getInstance().initSvnIpList();
            int result = SVNUtil.getInstance().initializeSVN();
            if (0 != result) {
                Logger.error("eSpaceService", "SVN init error" + result);
                if (SelfDataHandler.getIns().getSelfData().isSvnSupport()) {
                    if (-5 == result) {
                        resultNotify(LoginError.SVN_CONNECT_ACCOUNT_PWD_ERROR);
                    } else if (-16 == result) {
                        resultNotify(LoginError.SVN_CONNECT_LOKCED_ERROR);
                    } else {
                        resultNotify(LoginError.SVN_CONNECT_ERROR);
                    }
                }
            }
        } else { // SVN已经连接上了
            setStep(LoginStep.BeginUportal);
        }
    }

    /**
     * The TCP connect runs on its own thread so that the LoginThread can keep handling steps; the
     * outcome comes back through connectedNotify or connectUnreachable.
     */
    private void connectToServer() {
        ConnectServerThread connectServerThread = new ConnectServerThread();
        connectServerThread.start();
    }

    private class ConnectServerThread extends Thread { // SUPPRESS CHECKSTYLE

        @Override
        public void run() {
            connectToServerThread();
        }

    }

    /**
     * The file-change handler is registered only when the channel is first created. A previous
     * connection is shut down before connecting, and the SVN flag decides whether the proxy is
     * used. Any exception becomes CONNECT_ERROR.
     */
    private void connectToServerThread() {
        try {
            // 正常连接设置MAA容灾为false
            Logger.info("eSpaceService", "EcsDisasterRecovery : setEcsDisasterRecovery(false)");
            EcsDisasterRecovery.setEcsDisasterRecovery(false);

            Logger.info("eSpaceService", "Connect to MAA , ip = " + NetworkInfoManager.getIns()
                    .getNetworkInfoData("maa_info").getAddress());
            if (null == tcpChannel) {
                tcpChannel = new TcpCirChannel(this);
                // 注册通知消息（生效消息）
                GroupFileChangeNotifyHandler groupFileChangeNotifyHandler =
                        new GroupFileChangeNotifyHandler(GroupZoneFunc.ins(), "file_changed_notify");
                tcpChannel.register(GroupFileChanged.class, groupFileChangeNotifyHandler);
            }

            if (!tcpChannel.isShutdown()) {
                tcpChannel.shutdown();
            }

            String[] ips = NetworkInfoManager.getIns().getIpList("maa_info");
            int[] ports = NetworkInfoManager.getIns().getPortList("maa_info");
            boolean isNeedProxy = NetworkInfoManager.getIns().isNetworkOpen("svn_info");

            // A true result is handled as a failure. In that case processConnectError reports or
            // schedules a retry, and errorData is marked COMMON_ERROR.
            boolean isError = tcpChannel.connect(ports, ips, isNeedProxy);
            if (isError) {
                processConnectError(LoginError.CONNECT_ERROR);
                onUportalLoginCommonError();
            }
        } catch (Exception e) {
            resultNotify(LoginError.CONNECT_ERROR);
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * Closes the proxy and looper thread and drops the channel, so the next connect builds a new
     * channel with fresh registration. Runs only as the DEFAULT step on the worker.
     */
    private void destroyEcs() {
        if (null != tcpChannel) {
            if (!tcpChannel.isShutdown()) {
                tcpChannel.shutdown();
            }
            Proxy.close();
            tcpChannel.shutDownLooperThread();
            tcpChannel = null;
            Logger.info("Login_By_Step->", "destroyEcs");
        }
    }

    /**
     * Every error first clears loginSuccess and queues DEFAULT, ending the worker and destroying
     * the channel, then branches by kind. The result string is the other client's IP for
     * BE_KICKOFF and a back-to-login flag for the session and heartbeat cases; Boolean.valueOf
     * returns true only for "true", ignoring case.
     */
    private void resultNotify(LoginError error, String result) {
        Logger.info("Login_By_Step->", error);
        loginSuccess = false;
        setStep(LoginStep.DEFAULT);
        Logger.debug("eSpaceService", "LoginError = " + error + ", errorInfo = " + result);
        switch (error) {
            case SVN_CONNECT_ACCOUNT_PWD_ERROR:
                SVNUtil.onAuthenticateError(-1);
                break;
            case SVN_CONNECT_LOKCED_ERROR:
                SVNUtil.onAuthenticateError(0);
                break;
            case SVN_CONNECT_ERROR:
                processConnectError(error);
                break;
            case ACK_ERROR:
                // errorData must already hold the status and description the caller filled in;
                // this case adds nothing of its own.
                processAckError(errorData);
                break;
            case TOKEN_AUTH_ERROR:
                errorData.setStatus(ResponseCode.TOKEN_AUTH_ERROR);
                processAckError(errorData);
                break;
            case CONNECT_ERROR:
                // preConnectError may turn the error into a restart with an unknown server type,
                // in which case nothing is reported.
                if (preConnectError()) {
                    processConnectError(error);
                }
                break;
            case TCP_CONNECT_ERROR:
                if (preConnectError()) {
                    processTCPConnectError(error);
                }
                break;
            case BE_KICKOFF:
                // onBeKickOut runs first so that the kicked-out flag already blocks reconnects
                // when the UI gets the back-to-login broadcast.
                onBeKickOut();
                sendKickoff(result);
                break;
            case SVN_KICKOFF:
                if (null != tcpChannel && !tcpChannel.isShutdown()) {
                    tcpChannel.shutdown();
                }
                onNetDisconnect(false);
                break;
            case SESSION_TIMEOUT:
            case SESSION_OVERDUE:
                if (null != tcpChannel && !tcpChannel.isShutdown()) {
                    tcpChannel.shutdown();
                }
                // Closes the link, tells the callback, broadcasts a connect failure, and wakes the
                // watch so a reconnect check runs without waiting a full step.
                onNetDisconnect(Boolean.valueOf(result));
                sendConnectFailed(LoginError.CONNECT_ERROR);
                if (null != watch) {
                    watch.wakeUp();
                }
                break;
            case SVN_SUPPORT_ERROR:
                if (null != tcpChannel && !tcpChannel.isShutdown()) {
                    tcpChannel.shutdown();
                }
                onNetDisconnect(false);
                sendSvnSupportError();
                break;
            case HEARTBEATERROR:
                if (null != tcpChannel && !tcpChannel.isShutdown()) {
                    tcpChannel.shutdown();
                }
                // Disaster recovery is decided before the broadcast, so the DR-flagged intent goes
                // out after the flag is set.
                setEcsDisasterRecovery();
                onNetDisconnect(Boolean.valueOf(result));
                sendConnectFailedByEcsDR(LoginError.CONNECT_ERROR);
                if (null != watch) {
                    watch.wakeUp();
                }
                break;
            case ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR:
                errorData.setStatus(ResponseCode.ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR);
                backToLoginActivity(errorData);
                break;
            default:
                break;
        }
    }

    /**
     * Turns on ECS disaster recovery only when the device is connected, recovery is not already
     * on, the login went through Uportal, and a call or conference is active. In that case the
     * recovery data is reset and marked usable according to isbeginStg.
     */
    private void setEcsDisasterRecovery() {
        if (!DeviceManager.isNetConnected()) {
            Logger.info("eSpaceService",
                    "EcsDisasterRecovery : net disconnect no need to EcsDisasterRecovery");
        } else if (EcsDisasterRecovery.isEcsDisasterRecovery()) {
            Logger.info("eSpaceService",
                    "EcsDisasterRecovery : already is EcsDisasterRecovery, no need to set again");
        } else {
            Logger.info("eSpaceService",
                    "EcsDisasterRecovery : UIStatusHandler.getIns().isCallExist() : " +
                            UIStatusHandler.getIns().isCallExist() + " Conf : " +
                            UIStatusHandler.getIns().isInConference());
            if (NetworkInfoManager.getIns().isUportalLogin()
                    && (UIStatusHandler.getIns().isCallExist() || UIStatusHandler.getIns()
                    .isInConference())) {
                Logger.info("eSpaceService", "EcsDisasterRecovery : setEcsDisasterRecovery(true)");
                MAADisasterRecoveryUtils.getIns().resetDisasterRecoveryData();
                MAADisasterRecoveryUtils.getIns().setCanUseDRNetworkInfoData(isbeginStg);
                EcsDisasterRecovery.setEcsDisasterRecovery(true);
            }
        }
    }

    /**
     * The empty string makes Boolean.valueOf give false, so the session and heartbeat cases do not
     * send the user back to login.
     */
    private void resultNotify(LoginError error) {
        resultNotify(error, "");
    }

    /**
     * The callback helpers below do nothing once cancel has set the callback to null.
     */
    private void onNetDisconnect(boolean bBackToLogin) {
        if (null != callback) {
            callback.onServerDisconnect(bBackToLogin);
        }
    }

    private void onLoginSuccess(LoginResp loginResp) {
        if (null != callback) {
            callback.onLoginSuccess(loginResp);
        }
    }

    /**
     * Returns null when there is no callback; keyExchange passes that value on to DataEncryption.
     */
    private String getAesKeyRandomPart() {
        return null == callback ? null : callback.getAesKeyRandomPart();
    }

    private void stopPush() {
        if (null != callback) {
            callback.stopPush();
        }
    }

    /**
     * Sets the flag that turns later steps into DEFAULT and makes doReconnect refuse, shuts the
     * link, tells the callback with finish set to true, and releases the HTTP cloud handler.
     */
    private void onBeKickOut() {
        loginM.setBeKickedOut(true);
        if (null != tcpChannel && !tcpChannel.isShutdown()) {
            tcpChannel.shutdown();
        }
        if (null != callback) {
            callback.onBeKickOut();
            callback.onServerDisconnect(true);
        }
        HttpCloudHandler.ins().releaseAll();
    }

    /**
     * The broadcast goes out before LoginSuccess is queued; LoginSuccess ends the worker and loads
     * the relogin count.
     */
    private void notifyLoginSuccess() {
        sendConnectSuccess();
        setStep(LoginStep.LoginSuccess);
    }

    /**
     * Returns false after restarting from BeginSVNConnect with the server type set to UNKNOWN, so
     * that onCheckVersionOK decides the type again. This happens only when the package check is
     * off, the type was MAA, the device is connected and the user has not cancelled. True tells
     * the caller to report the error.
     */
    private boolean preConnectError() {
        if (!PackageConfiguration.isHuaweiUC()
                && NetworkInfoManager.AutServerType.MAA ==
                NetworkInfoManager.getIns().getAutServerType() &&
                DeviceManager.isNetConnected() && !isCancel) {
            NetworkInfoManager.getIns().saveAutServerType(NetworkInfoManager.AutServerType.UNKNOWN);
            Logger.info("Login_By_Step->", " saveUportalType : " +
                    NetworkInfoManager.AutServerType.UNKNOWN);
            setStep(LoginStep.BeginSVNConnect);
            return false;
        }
        return true;
    }

    /**
     * On a first login from the login view, a DR-flagged failure is broadcast and everything is
     * cancelled. Otherwise, unless cancelled, it broadcasts and delays the watch wake-up; unlike
     * processConnectError, it does not use up reLoginTime.
     */
    private void processTCPConnectError(LoginError error) {
        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            Logger.debug("eSpaceService", "sendConnectFailed 2");
            sendConnectFailedByEcsDR(error);
            Logger.info("eSpaceService",
                    "EcsDisasterRecovery : tcp connect error sendConnectFailedByEcsDR");
            cancel();
        } else {
            if (isCancel) {
                Logger.info("Login_By_Step->", "user cancel login, return ");
                return;
            }
            Logger.debug("eSpaceService", "sendConnectFailed 1");
            Logger.info("eSpaceService",
                    "EcsDisasterRecovery : tcp connect error sendConnectFailedByEcsDR");
            sendConnectFailedByEcsDR(error);
            if (null != watch) {
                watch.delayWakeUp();
            }
        }
    }

    /**
     * A negative server count means the default is used. Example: -1 gives reLoginTime 3 with
     * defLogin true; 2 gives reLoginTime 2 with defLogin false.
     */
    private void getReLoginInfo() {
        reLoginTime = ContactLogic.getIns().getMyOtherInfo().getReLoginTimes();
        defLogin = false;
        if (reLoginTime < 0) {
            defLogin = true;
            reLoginTime = 3;
        }
        Logger.debug("eSpaceService", "reLogin Time: " + reLoginTime);
    }

    /**
     * Example with reLoginTime 2 and defLogin false: the first two errors each broadcast, delay
     * the wake-up and count down to 0, and the third error cancels the login and stops the watch.
     * With defLogin true, errors at 0 only broadcast, and the watch keeps running.
     */
    private void processConnectError(LoginError error) {
        // ACCOUNT，第一次登录服务器(登录的时候触发)
        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            // sendConnectFailed_LoginView后禁止重连
            Logger.debug("eSpaceService", "sendConnectFailed 2");
            sendConnectFailed(error);
            cancel();
        } else {// ACCOUNT,ECS断开在线定时重连不需要重建SVN
            if (isCancel) {
                Logger.info("Login_By_Step->", "user cancel login, return ");
                return;
            }
            Logger.debug("eSpaceService", "sendConnectFailed 1");
            sendConnectFailed(error);
            if (null != watch) {
                if (reLoginTime <= 0 && !defLogin) {
                    cancel();
                }
                if (reLoginTime > 0) {
                    watch.delayWakeUp();
                    reLoginTime--;
                }
            }
        }
    }

    /**
     * Copies status and description into errorData, which does nothing when errorData itself is
     * passed, as resultNotify does, then broadcasts the ack error.
     */
    private void backToLoginActivity(BaseResponseData error) {
        errorData.setStatus(error.getStatus());
        errorData.setDesc(error.getDesc());
        sendLoginAckError(errorData);
    }

    /**
     * Every branch that reaches the flag sets waitAckError, which makes doReconnect refuse until
     * reset or beginLoginRunnable clears it. On a first login the error is shown. After a cancel
     * nothing happens. A token error is shown, and any other ack error restarts the chain after
     * DELAY_LOGIN_TIME.
     */
    private void processAckError(BaseResponseData error) {
        // （CC、ACCOUNT）第一次登陆
        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            loginM.setWaitAckError(true);
            errorData.setStatus(error.getStatus());
            errorData.setDesc(error.getDesc());
            // ACK失败，通知前台停止loading，弹出错误提示
            sendLoginAckError(errorData);
        } else {// （CC、ACCOUNT）已经登陆成功后，ECS断开连接
            if (isCancel) {
                Logger.info("Login_By_Step->", "user cancel login, return ");
                return;
            }
            if (error.getStatus() == ResponseCode.TOKEN_AUTH_ERROR) {
                loginM.setWaitAckError(true);
                errorData.setStatus(error.getStatus());
                errorData.setDesc(error.getDesc());
                sendLoginAckError(errorData);
            } else {
                loginM.setWaitAckError(true);
                EventHandler.getIns().postDelayed(beginLoginRunnable, DELAY_LOGIN_TIME);
            }
        }
    }

    /**
     * The error's ordinal travels in the intent. This also clears the invoker's Uportal data,
     * which sendConnectFailedByEcsDR does not.
     */
    private void sendConnectFailed(LoginError error) {
        Intent intent = new Intent("com.huawei.espace.service.connecttoserver");
        intent.putExtra("svn_error_code", error.ordinal());
        intent.putExtra("data", false);
        Dispatcher.postLocBroadcast(intent);
        invoker.clearUportalData();
    }

    /**
     * Same broadcast with the disaster-recovery extra added and the Uportal data kept.
     */
    private void sendConnectFailedByEcsDR(LoginError error) {
        Intent intent = new Intent("com.huawei.espace.service.connecttoserver");
        intent.putExtra("svn_error_code", error.ordinal());
        intent.putExtra("data", false);
        intent.putExtra("ecs_disaster_recovery", true);
        Dispatcher.postLocBroadcast(intent);
    }

    private void sendConnectSuccess() {
        Intent intent = new Intent("com.huawei.espace.service.connecttoserver");
        intent.putExtra("data", true);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Result code 1 marks an ack error for receivers of the loginACKError intent.
     */
    private void sendLoginAckError(LoginErrorResp errorData) {
        sendLoginError(errorData, 1);
    }

    /**
     * LoginState is updated before the broadcast so that receivers reading it see this error.
     */
    private void sendLoginError(LoginErrorResp errorData, int result) {
        LoginState.instance().setLoginCode(errorData.getStatus());
        LoginState.instance().setDescription(errorData.getDesc());
        Intent intent = new Intent("com.huawei.espace.service.loginACKError");
        intent.putExtra("result", result);
        intent.putExtra("data", errorData);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Records the kick-off in LoginState and sends the other client's IP as the result extra.
     */
    private void sendKickoff(String clientIP) {
        LoginState.instance().setLoginByOtherMobile(true);
        LoginState.instance().setLoginCode(ResponseCode.BE_KICKED_OUT);
        LoginState.instance().setDescription(null);

        Intent intent = new Intent("com.huawei.espace.module.back_to_login_view");
        intent.putExtra("data", ResponseCode.BE_KICKED_OUT);
        intent.putExtra("result", clientIP);
        Dispatcher.postLocBroadcast(intent);
    }

    private void sendSvnSupportError() {
        Intent intent = new Intent("com.huawei.espace.module.back_to_login_view");
        intent.putExtra("data", ResponseCode.SVNSUPPORTERROR);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Builds its own LoginErrorResp so that the shared errorData stays unchanged while the user
     * decides whether to continue.
     */
    private void sendOtherLogin(LoginType otherLoginType) {
        ResponseCode code = ResponseCode.OTHERLOGIN;
        LoginState.instance().setLoginByOtherMobile(true);
        LoginState.instance().setLoginCode(code);
        LoginState.instance().setDescription(null);

        LoginErrorResp errorResponse = new LoginErrorResp(null);
        errorResponse.setOtherLoginType(otherLoginType);
        errorResponse.setStatus(code);

        Intent intent = new Intent("com.huawei.espace.service.loginACKError");
        intent.putExtra("result", 1);
        intent.putExtra("data", errorResponse);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Returns true only when no blocking flag is set and the channel exists outside its default
     * connect state; doWatch then counts the tick. With no channel, or one in the default state,
     * the whole login is restarted and false is returned.
     */
    private boolean doReconnect() {
        if (isCancel) {
            Logger.info("Login_By_Step->", " is cancel ,return");
            return false;
        }
        if (loginM.isBeKickedOut()) {
            Logger.info("Login_By_Step->", " Be kickOut ,return");
            return false;
        }
        if (loginM.isWaitToContinue()) {
            Logger.info("Login_By_Step->", " Wait to Continue ,return");
            return false;
        }
        if (loginM.isWaitAckError()) {
            Logger.info("Login_By_Step->", " Ack Error ,return");
            return false;
        }
        if (null == tcpChannel || tcpChannel.isConnectDefault()) {
            Logger.info("Login_By_Step->", "--> setStep(LoginStep.BeginSVNConnect);");
            reStartLoginThread();
            return false;
        }
        return true;
    }

    /**
     * Queuing DEFAULT marks the running worker as stopped, so the following BeginSVNConnect
     * creates a new worker. That worker waits on ORDERLY until the old one has finished its
     * teardown.
     */
    private void reStartLoginThread() {
        if (isLoginThreadWorking()) {
            setStep(LoginStep.DEFAULT);
        }
        setStep(LoginStep.BeginSVNConnect);
    }

    /**
     * Shuts a live link and then reports it like a dropped TCP connection, so the usual error
     * handling and disaster-recovery check run.
     */
    private void doDisconnect() {
        try {
            if (null != tcpChannel && !tcpChannel.isShutdown()) {
                Logger.info("Login_By_Step->", "DISCONNECTED");
                tcpChannel.shutdown();
                connectedNotify(false);
            } else {
                Logger.debug("Login_By_Step->", "DISCONNECTED return");
            }
        } catch (NullPointerException e) {
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * Empty or null timestamps are ignored, so the stored timestamp is never cleared here.
     */
    public void notifyTimeStampChanged(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return;
        }
        CommonVariables.getIns().setTimestamp(timeStamp);
    }

    /**
     * Marks success, stores the account data, reports step timings, and on a first login starts
     * the VPN login and clears the first-login flag. It then applies the account's power mode, the
     * DSCP and the language, and picks the sync mode. updateFlag 2 is forced when the timestamp
     * equals the default string, when the database was upgraded, or when the language changed;
     * otherwise the server's value is used.
     */
    private void doLoginSucceed(LoginResp response) {
        loginSuccess = true;

        AutoManager.instance().onLoginSuccess();

        ContactLogic.getIns().setLoginAccountData(response);// 设置登录账号信息
        // The timings are times recorded by checkVersion, keyExchange and login in EventReporter,
        // and each report uses a difference between two of them or between one of them and now.
        Map<String,Long> mapTime = EventReporter.getIns().getReportInfos();
        long dnsDuration = mapTime.get("dnsDuration");
        long tcpDuration = mapTime.get("tcpDuration");
        long sendkeyExchangeTime = mapTime.get("sendKeyExchange");
        long sendCheckVersionTime = mapTime.get("sendCheckVersion");
        long sendLoginRequestTime = mapTime.get("sendLoginRequest");

        EventReporter.getIns().report(CapabilityEvent.LOGIN_DNS_T, dnsDuration, "");
        EventReporter.getIns().report(CapabilityEvent.LOGIN_TCP_T, tcpDuration, "");
        long checkVersionTime = sendkeyExchangeTime - sendCheckVersionTime;
        EventReporter.getIns().report(CapabilityEvent.LOGIN_CHECK_VERSION_T, checkVersionTime, "");
        long keyExchangeTime = sendLoginRequestTime - sendCheckVersionTime;
        EventReporter.getIns().report(CapabilityEvent.LOGIN_KEY_EXCHANGE_T, keyExchangeTime, "");
        EventReporter.getIns().report(CapabilityEvent.LOGIN_lOGIN_ACK_VERSION_T, System.currentTimeMillis() - sendLoginRequestTime, "");
        EventReporter.getIns().report(CapabilityEvent.LOGIN_CHECKVERSION_LOGINACK_T, System.currentTimeMillis() - sendCheckVersionTime, "");

        CommonVariables.getIns().setSupportAccountProtection(true);// 登录账号保护

        if (CommonVariables.getIns().isFirstLogin()) {
            VPNWork.getInstance().loginVPN();
            CommonVariables.getIns().setFirstLogin(false);
        }

        String espaceNumber = response.getMyAccount().getEspaceNumber();
        if (!TextUtils.isEmpty(espaceNumber)) {
            Logger.info("eSpaceService", "Login Ack , set account to " + espaceNumber);
            CommonVariables.getIns().setUserAccount(espaceNumber);
            boolean isSave = CommonVariables.getIns().isBatterySave();
            // The saved power mode is looked up per account, with the current battery-save setting
            // as the default (1 on, 0 off).
            int savedPowerMode = AccountShare.getIns().getPowerMode(espaceNumber,isSave ? 1 : 0);
            SelfDataHandler.getIns().getSelfData().setPowerMode(savedPowerMode);

            CommonVariables.getIns().setPowerMode(savedPowerMode);
            SelfDataHandler.getIns().getSelfData().setRealPowerModer(savedPowerMode);

            AccountShare.getIns().setAccountAndRealAccount(AccountShare.getIns().getLoginUser(),espaceNumber);
        }
        // 上次登录的用户名保存
        SvnWapper.getIns().setW3AccountAndPwd("", espaceNumber);
        if (CommonVariables.getIns().isHwucInTermialConfig() &&
                AccountShare.getIns().getIsFromLoginActivity()) {
            Logger.info("eSpaceApp", "[SSO] getIsFromLoginActivity, now set it false");
            AccountShare.getIns().setIsFromLoginActivity(false);
        }

        Proxy.setDSCP(response.getOtherInfo().getMaaDSCP());

        String lastLanguage = DeviceManager.getCurLanaguageForServer();
        SelfDataHandler.getIns().getSelfData().setLastLanguage(lastLanguage);
        if ("00000000000000".equals(CommonVariables.getIns().getTimestamp())) {
            Logger.info("eSpaceService", "fullSyn , timeStamp is default ");
            // 从未同步过，全量同步
            CommonVariables.getIns().setUpdateFlag(2);
        } else if (DbVindicate.getIns().isUpdate()) {
            CommonVariables.getIns().setUpdateFlag(2);
            Logger.info("eSpaceService", "fullSyn , database had upgrade ");
            DbVindicate.getIns().setUpdate(false);
        } else if (!lastLanguage.equals(CommonVariables.getIns().getLanguage())) {
            Logger.info("eSpaceService", "fullSyn , Language had changed ");
            CommonVariables.getIns().setTimestamp("00000000000000");
            CommonVariables.getIns().setUpdateFlag(2);
            CommonVariables.getIns().setLanguage(lastLanguage);
        } else {
            CommonVariables.getIns().setUpdateFlag(response.getOtherInfo().getIsupdate());
        }

        String pLoginTokenValue = response.getMyAccount().getpLoginToken();
        CommonVariables.getIns().setPLoginTokenValue(pLoginTokenValue);
    }

    /**
     * The send time is recorded for the timing report; the ack arrives in onCheckVersionOK or
     * onCheckVersionError.
     */
    private void checkVersion() {
        EventReporter.getIns().setSendCheckVersion(System.currentTimeMillis());
        CheckVersionRequester checkVersionRequester = new CheckVersionRequester(this);
        checkVersionRequester.sendRequestAlways(CheckVersionRequester.getRequestData(loginM));
    }

    /**
     * When encrypt2 is not 2, no request is sent: encryption is set locally and KeyExchangeOK is
     * queued at once. Otherwise the AES key is the session id followed by the local random part,
     * encrypted with the RSA key from the check-version ack. A null or empty encrypted key gives
     * RSAKEYERROR.
     */
    private void keyExchange() {
        EventReporter.getIns().setSendKeyExchange(System.currentTimeMillis());
        byte[] clientEncodedKey = null;
        if (2 != loginM.getEncrypt2()) {
            DataEncryption.setEncryptType(CommonVariables.getIns().getEncryptType(),
                    Proxy.sessionidString(), getAesKeyRandomPart());
            setStep(LoginStep.KeyExchangeOK);
        } else {
            try {
                String localGenerateRandom = loginM.getRandomKeyPart();
                String userAesKey = Proxy.sessionidString() + localGenerateRandom;
                clientEncodedKey = RSAEncrypt.genEncryptedAESKey(LocContext.getContext(),
                        loginM.getRsaKey(), userAesKey);
                KeyExchangeRequester keyExchangeRequester = new KeyExchangeRequester(this);
                keyExchangeRequester.sendRequestAlways(KeyExchangeRequester.getRequestData(
                        getAccount(loginM.getAccount()), clientEncodedKey));
            }
            catch (RuntimeException e) {
                Logger.error("eSpaceApp", e);
            }
            catch (Exception e) {
                resultNotify(LoginError.RSAKEYERROR);
                return;
            }

            if (null == clientEncodedKey || 0 == clientEncodedKey.length) {
                resultNotify(LoginError.RSAKEYERROR);
            }
        }
    }

    /**
     * The channel's address data is copied into loginM before the request data is built, so the
     * request carries the address actually connected to.
     */
    private void login() {
        EventReporter.getIns().setSendLoginRequest(System.currentTimeMillis());
        if (tcpChannel != null) {
            loginM.setNetData(tcpChannel.getNetAddressData());
        }
        LoginRequester loginRequester = new LoginRequester(this);
        loginRequester.sendRequestAlways(LoginRequester.getRequestData(loginM));
    }

    @Override
    public void onCheckVersionOK(CheckVersionAck response) {
        Logger.debug("Login_By_Step->", "onCheckVersionOk start");
        // 认证服务器类型未知时，在此确认为MAA登录方式
        if (NetworkInfoManager.getIns().getAutServerType() ==
                NetworkInfoManager.AutServerType.UNKNOWN) {
            NetworkInfoManager.getIns().saveAutServerType(NetworkInfoManager.AutServerType.MAA);
            Logger.info("Login_By_Step->", " saveUportalType : " +
                    NetworkInfoManager.AutServerType.MAA);
        }

        CheckVersionResp checkVersionResponse = LoginUtil.parserMessage(response);
        if (null == checkVersionResponse) {
            Logger.debug("Login_By_Step->", "onCheckVersionOk end : null == response");
            return;
        } else if (ResponseCode.SERVER_FORWARD == checkVersionResponse.getStatus()) {
            resetMaaAddress(response.getForwardAddress());
            setStep(LoginStep.BeginMaa);
            Logger.debug("Login_By_Step->", "onCheckVersionOk end : SERVER_FORWARD");
            return;
        }
        if (checkVersionResponse.getStatus() == ResponseCode.REQUEST_SUCCESS) {
            CheckVersionByNumber clientCheckVersion = new CheckVersionByNumber();
            clientCheckVersion.onCheckVersion(response);
            // Setting first-login to true makes processAckError show the FORCEUPDATE error instead
            // of retrying in the background.
            if (1 == checkVersionResponse.getUflag() && PackageConfiguration.isSupportForceUpgrade()) {
                errorData.setDesc(checkVersionResponse.getDesc());
                errorData.setUpdateURL(checkVersionResponse.getUrl());
                errorData.setStatus(ResponseCode.FORCEUPDATE);

                CommonVariables.getIns().setFirstLogin(true);
                resultNotify(LoginError.ACK_ERROR);
                Logger.debug("Login_By_Step->", "onCheckVersionOk end : Uflag() == 1");
                return;
            }

            // These values feed keyExchange: encrypt2 selects the RSA path and the key encrypts
            // the AES key.
            loginM.setUpdateFlag(checkVersionResponse.getUflag());
            loginM.setOtherLoginType(checkVersionResponse.getOtherLoginType());
            loginM.setEncrypt2(response.getAbility().getEncrypt2());
            loginM.setRsaKey(response.getAbility().getKey());
            convertPushAddressPort(response.getPushMaaAddr(), response.getPushMaaPort());
            CommonVariables.getIns().saveOnCheckVersion(response);
            // the UM ability that this sign-in told the server (MyAbility.isUmAbility reads it)
            CommonVariables.getIns().setUmAbility(loginM.isUmAbility() ? 1 : 0);

            int powerMode = SelfDataHandler.getIns().getSelfData().getPowerMode();
            CommonVariables.getIns().setPowerMode(powerMode);
            SelfDataHandler.getIns().getSelfData().setRealPowerModer(powerMode);

            // Another session type that is set, different from this one and not NEWPC pauses the
            // login. waitToContinue blocks reconnects until continueWhenOtherLogin resumes at
            // CheckVersionOK.
            if (checkVersionResponse.getOtherLoginType() != LoginType.NULL//先判断是否支持对登
                    && loginM.getMyLoginType() != checkVersionResponse.getOtherLoginType()
                    && LoginType.NEWPC != checkVersionResponse.getOtherLoginType()) {
                Logger.info("Login_By_Step->", " other login");
                loginM.setWaitToContinue(true);
                sendOtherLogin(checkVersionResponse.getOtherLoginType());
                Logger.debug("Login_By_Step->", "onCheckVersionOk end : OtherLogin");
                return;
            } else {
                setStep(LoginStep.CheckVersionOK);
                if (PackageConfiguration.isOpenHuaweiPush()) {
                    Logger.debug("eSpaceService", "Push Service : start Huawei Push");
                    // 请求HUAWEI PUSH token
                    HWPushReceiver.requestToken(LocContext.getContext());
                    // 允许HUAWEI PUSH 收消息
                    HWPushReceiver.isRecHwPushMsg(LocContext.getContext(), true);
                }
            }
        } else {
            // MAA没有调用UPortal的接口，当MAA容灾时，checkversion请求返回错误需进入容灾逻辑
            if (ResponseCode.MAA_RESET_ERROR == checkVersionResponse.getStatus()) {
                // 判断是否在进行MAA容灾逻辑
                if (MAADisasterRecoveryUtils.getIns().setCanUseDRNetworkInfoData(isbeginStg)) {
                    Logger.debug("Login_By_Step->", "onCheckVersionError, MAA disaster recovery logic is running");
                    setStep(LoginStep.BeginMaa);
                    return;
                } else {
                    Logger.debug("Login_By_Step->", "onCheckVersionError, MAA disaster recovery  is unAvailable");
                }
            }
            // Any other status, including a reset error without usable recovery data, is reported
            // as an ack error with the server's description.
            errorData.setStatus(checkVersionResponse.getStatus());
            errorData.setDesc(checkVersionResponse.getDesc());
            resultNotify(LoginError.ACK_ERROR);
        }

        Logger.debug("Login_By_Step->", "onCheckVersionOk end : normal");
    }

    @Override
    public void onCheckVersionError(BaseMsg baseMsg, int retval) {
        Logger.debug("Login_By_Step->", "onCheckVersionError start");
        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            sendConnectFailed(LoginError.CONNECT_ERROR);
        } else {
            Logger.info("Login_By_Step->", "error to restart " + retval);
            resultNotify(LoginError.ACK_ERROR);
        }
        Logger.debug("Login_By_Step->", "onCheckVersionError end");
    }

    @Override
    public void onKeyExchangeOk(KeyExchangeAck response) {
        Logger.debug("Login_By_Step->", "onKeyExchangeOk start");
        if (response.getRetval() == 0) {
            DataEncryption.setEncryptType(2, Proxy.sessionidString(),
                    loginM.getRandomKeyPart());
            if (null != response.getRandom() && !response.getRandom().isEmpty()) {
                loginM.setRandom(response.getRandom());
            }
            setStep(LoginStep.KeyExchangeOK);
        } else {
            errorData.setStatus(ResponseCodeHandler.getResponseCode(response.getRetval()));
            errorData.setDesc(response.getDesc());
            resultNotify(LoginError.ACK_ERROR);
        }
        Logger.debug("Login_By_Step->", "onKeyExchangeOk end");
    }

    @Override
    public void onKeyExchangeError(BaseMsg baseMsg, int retval) {
        Logger.debug("Login_By_Step->", "onKeyExchangeError start");
        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            LoginErrorResp errorResponse = new LoginErrorResp(baseMsg);
            errorResponse.setStatus(ResponseCode.valueOf(retval));
            sendLoginError(errorResponse, retval);
        } else {
            Logger.info("Login_By_Step->", " step error , restart");
            resultNotify(LoginError.ACK_ERROR);
        }
        Logger.debug("Login_By_Step->", "onKeyExchangeError end");
    }

    @Override
    public void onLoginOk(LoginAck response) {
        Logger.debug("Login_By_Step->", "onLoginOk start");
        ResponseCode responseCode = ResponseCodeHandler.getResponseCode(response.getRetval());
        LoginState.instance().setLoginCode(responseCode);
        LoginState.instance().setDescription(response.getDesc());
        LoginResp data;
        if (responseCode == ResponseCode.WINK_DISCONNECT) {
            Logger.info("Login_By_Step->", "LoginOK 4");
            LoginAck loginAck = LoginShare.getIns().getLoginAck();
            data = new LoginResp(loginAck);
        } else if (responseCode != ResponseCode.REQUEST_SUCCESS) {
            if (ResponseCode.DISABLED_ACCOUNT == responseCode
                    || ResponseCode.INCORRECT_DEVICEID == responseCode
                    || ResponseCode.NO_MOBILE_PERMISSIONS == responseCode) {
                handleAccountDisable();
            }
            errorData.setStatus(responseCode);
            errorData.setDesc(response.getDesc());
            resultNotify(LoginError.ACK_ERROR);
            Logger.debug("Login_By_Step->", "onLoginOk end : DISABLED_ACCOUNT or NO_MOBILE_PERMISSIONS");
            return;
        } else {
            Logger.info("Login_By_Step->", "LoginOK 0");
            data = new LoginResp(response);
            if ("2".equals(data.getOtherInfo().getJailbreakingDetect())
                    && PackageConfiguration.isNeedForbidJailbreak()
                    && DeviceManager.isRoot()) {
                errorData.setStatus(ResponseCode.DEVICEROOTED);
                CommonVariables.getIns().setFirstLogin(true);
                resultNotify(LoginError.ACK_ERROR);
                Logger.debug("Login_By_Step->", "onLoginOk end : root");
                return;
            } else {
                LoginShare.getIns().saveLoginAck(response);
            }
        }
        doLoginSucceed(data);
        notifyLoginSuccess();
        onLoginSuccess(data);
        Logger.debug("Login_By_Step->", "onLoginOk end");
    }

    /**
     * Marking first login makes later error handlers take their login-view branches rather than
     * retrying in the background.
     */
    private void handleAccountDisable() {
        CommonVariables.getIns().setFirstLogin(true);
        stopPush();
    }

    /**
     * 登陆失败：首次登录时显示错误码和错误描述，否则重新登录
     */
    @Override
    public void onLoginError(BaseMsg baseMsg, int retval) {
        Logger.info("Login_By_Step->", " step error , restart");
        // After a first login has completed, a login failure restarts the whole chain directly
        // instead of going through resultNotify.
        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            LoginErrorResp errorResponse = new LoginErrorResp(baseMsg);
            errorResponse.setStatus(ResponseCode.valueOf(retval));
            sendLoginError(errorResponse, retval);
        } else {
            reStartLoginThread();
        }
        Logger.debug("Login_By_Step->", "onLoginError end");
    }

    @Override
    public int getTCPVersion() {
        // Protocol version handed to the TCP channel.
        return CommonVariables.getIns().getProtocolVersion();
    }

    @Override
    public void connectedNotify(boolean connected) {
        if (connected) {
            //上报tcptime
            if (tcpChannel != null) {
                EventReporter.getIns().setTcpDuration(tcpChannel.tcpDuration);
            }
            setStep(LoginStep.Connected);
        } else {
            synchronized (DISCONNECT_LOCK) {
                Logger.debug("eSpaceService", "connectedNotify,  resultNotify CONNECT_ERROR");
                resultNotify(LoginError.TCP_CONNECT_ERROR);
                Logger.info("eSpaceService",
                        "EcsDisasterRecovery : tcp connect error, setEcsDisasterRecovery");
                setEcsDisasterRecovery();
                onNetDisconnect(false);
            }
        }
    }

    @Override
    public void connectUnreachable() {
        // 判断是否在进行MAA容灾逻辑
        if (MAADisasterRecoveryUtils.getIns().setCanUseDRNetworkInfoData(isbeginStg)) {
            Logger.debug("eSpaceService", "connectUnreachable,  MAA disaster recovery logic is running");
            setStep(LoginStep.BeginMaa);
            return;
        }
        Logger.debug("eSpaceService", "connectUnreachable,  resultNotify CONNECT_ERROR");
        resultNotify(LoginError.CONNECT_ERROR);
    }

    @Override
    public void tcpConnectedAddress(String tcpConnectedIp) { // SUPPRESS CHECKSTYLE
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            LoginAddress.getIns().setDomain(LoginAddress.getIns().getDomainByIp(tcpConnectedIp));
        }
    }

    @Override
    public void doWatch() {
        if (DeviceManager.isNetConnected() || DeviceManager.isNetActive()) {

            if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
                Logger.debug("Login_By_Step->", " not login success ");
                return;
            }
            Logger.debug("Login_By_Step->", " watch to start ");
            if (doReconnect()) {
                if (!isLoginSuccess()) {
                    connectCount++;
                } else {
                    connectCount = 0;
                }

                Logger.info("Login_By_Step->", " watch count =  " + connectCount);
                if (connectCount >= 5) {
                    connectCount = 0;
                    Logger.info("Login_By_Step->", " watch network error to Start");
                    doDisconnect();
                }
            }
        }
    }

    /**
     * Ignored during a first login from the login view. A connected state wakes the watch;
     * suspended or disconnected drops the link.
     */
    public void networkStateChanged(NetWorkData activeNetWorkData) {

        if (CommonVariables.getIns().isFirstLogin() && PackageConfiguration.isSupportLoginView()) {
            Logger.debug("eSpaceService", "networkStateChanged: return");
            return;
        }

        if (null == activeNetWorkData) {
            return;
        }

        NetworkInfo.State state = activeNetWorkData.getState();
        Logger.debug("eSpaceService", "networkStateChanged: state = " + state);
        switch (state) {
            case CONNECTED:
                if (null != watch) {
                    watch.wakeUp();
                }
                break;
            case SUSPENDED:
            case DISCONNECTED:
                doDisconnect();
                break;
            default:
                break;
        }
    }

    /**
     * Entry point of a login run; the step creates a worker if none is live.
     */
    public void begin() {
        setStep(LoginStep.BeginSVNConnect);
    }

    /**
     * The order matters: isCancel is set before DEFAULT is queued so error paths stop retrying,
     * and the callback is dropped last. reset must be called before the next begin, because it
     * clears isCancel and starts a new watch.
     */
    public void cancel() {
        Logger.info("Login_By_Step->", "cancel by user");
        isCancel = true;
        watch.shutdown();
        loginSuccess = false;
        setStep(LoginStep.DEFAULT);
        callback = null;
    }

    /**
     * A null argument keeps the current loginM but still clears its flags. The watch is replaced
     * only when it exists and is no longer running.
     */
    public void reset(LoginM loginMaterial) {
        if (null != loginMaterial) {
            loginM = loginMaterial;
        }
        loginM.setWaitAckError(false);
        loginM.setWaitToContinue(false);
        loginM.setBeKickedOut(false);
        isCancel = false;
        if (null != watch && !watch.running()) {
            watch = new WatchThread(WATCH_THREAD_STEP, this);
            watch.start();
        }
    }

    /**
     * External errors enter the same path as internal ones; clientIP is the result string that
     * resultNotify reads.
     */
    public void setError(LoginError error, String clientIP) {
        resultNotify(error, clientIP);
    }

    /**
     * Continues the run once SVN has connected, the step connectSVN does not queue itself.
     */
    public void onSvnConnectSuccess() {
        setStep(LoginStep.BeginUportal);
        Logger.debug("Login_By_Step->", "onSvnConnectSuccess end");
    }

    /**
     * Resumes after the other-login pause at key exchange. The worker is still live, because that
     * pause queued no DEFAULT.
     */
    public void continueWhenOtherLogin() {
        loginM.setWaitToContinue(false);
        Logger.info("Login_By_Step->", " continue login");
        setStep(LoginStep.CheckVersionOK);
    }

    /**
     * Builds the push settings from the stored push_info servers, the login language and the
     * sign-in results. The account falls back to the login account, or the MAA account for Uportal
     * logins, when none has been set yet.
     */
    public IPushConfig buildPushConfig() {
        IPushConfig pushConfig = new IPushConfig();
        List<ServerInfo> list = NetworkInfoManager.getIns()
                .getServerInfos("push_info");
        List<PushServerInfo> serverList = new ArrayList<>();
        for (ServerInfo serverInfo : list) {
            serverList.add(new PushServerInfo(serverInfo.getAddress(),
                    serverInfo.getPort(), serverInfo.getPriority()));
        }
        pushConfig.setPushServerInfos(serverList);
        pushConfig.setLanguage(loginM.getLanguage());
        String userAccount = CommonVariables.getIns().getUserAccount();
        if (TextUtils.isEmpty(userAccount)) {
            Logger.warn("eSpaceService", "push user account is null");
            userAccount = getAccount(loginM.getAccount());
        }
        pushConfig.setAccount(userAccount);
        pushConfig.setpLoginToken(CommonVariables.getIns().getPLoginTokenValue());

        boolean pushAbility = ContactLogic.getIns().getAbility().isPushEnable();
        pushConfig.setPushAbility(pushAbility ? 1 : 0);
        pushConfig.setCheckServiceName("com.huawei.service.EspaceService");
        pushConfig.setOpenForegroundService(ContactLogic.getIns().getMyOtherInfo().isOpenForegroundService());
        pushConfig.setAPNsVersion(CommonVariables.getIns().getAPNsVersion());
        //设置拉活时间间隔
        pushConfig.setPushWakeInterval(ContactLogic.getIns().getMyOtherInfo().getPushWakeInterval());
        return pushConfig;
    }

    /**
     * For Uportal logins the MAA network account is preferred when it is not empty; in every other
     * case the given account is returned unchanged.
     */
    private static String getAccount(String account) {
        if (NetworkInfoManager.getIns().getAutServerType().equals(NetworkInfoManager.AutServerType.UPORTAL)) {
            String userAccount = NetworkInfoManager.getIns().getNetworkAccount("maa_info");
            if (!TextUtils.isEmpty(userAccount)) {
                account = userAccount;
            }
        }
        return account;
    }

    /**
     * Only for MAA logins, saves the push address from the check-version ack as a single push_info
     * entry. A null or empty IP is stored as "", and a missing or non-numeric port as 0; for
     * example IP null and port "abc" give ("", 0).
     */
    private void convertPushAddressPort(String ip, String port) {
        if (NetworkInfoManager.AutServerType.MAA !=
                NetworkInfoManager.getIns().getAutServerType()) {
            Logger.info("PushService", "Server type is not 3.0.");
            return;
        }

        if (!TextUtils.isEmpty(ip)) {
            Logger.debug("PushService", "Address from checkversionack is not empty.");
        } else {
            ip = "";
        }

        int intPort = 0;
        if (!TextUtils.isEmpty(port)) {
            try {
                Logger.debug("PushService", "Port from checkversionack is not empty.");
                intPort = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                Logger.error("PushService", "Port from checkversionack illegal ");
            }
        }

        List<ServerInfo> pushInfos = new ArrayList<>();
        pushInfos.add(new ServerInfo(ip, intPort));
        NetworkInfoManager.getIns().saveServerAddressInfo("push_info", pushInfos);
    }

    /**
     * Returns the address data that login() copied from the channel, or whatever loginM held
     * before that.
     */
    public NetAddressData getNetAddressData() {
        return loginM.getNetData();
    }

    @Override
    public void onAccountForbid() {
        handleAccountDisable();
    }

    @Override
    public void onFillMaaAndPushData() {
        setStep(LoginStep.BeginMaa);
    }

    @Override
    public void onResultNotify(LoginError error) {
        resultNotify(error);
    }

    @Override
    public void onUreAutoError(String forgetPasswordUrl) {
        errorData.setDesc(LocContext.getContext().getString(R.string.module_error_3));
        errorData.setStatus(ResponseCode.DISABLED_ACCOUNT);
        errorData.setForgetPasswordURL(forgetPasswordUrl);
    }

    @Override
    public void onUreAccountLocked() {
        errorData.setDesc(LocContext.getContext().getString(R.string.module_error_3_lock));
        errorData.setStatus(ResponseCode.DISABLED_ACCOUNT);
    }

    @Override
    public void onUportalConnectSuccess() {
        isbeginStg = true;
        setStep(LoginStep.BeginStgConnect);
    }

    @Override
    public void onUportalLoginCommonError() {
        errorData.setStatus(ResponseCode.COMMON_ERROR);
    }

    /**
     * Worker with a FIFO of steps. stop is set as soon as a terminating step is queued, so setStep
     * will not add more steps to it, and discard, set by cancel, ends its loop after the current
     * step.
     */
    private class LoginThread extends Thread {// SUPPRESS CHECKSTYLE
        private boolean discard = false;
        private boolean stop = false;
        private final Object lock = new Object();
        private final List<LoginStep> steps = new ArrayList<LoginStep>();

        private LoginThread() {
            setPriority(Thread.MAX_PRIORITY);
            setName("LoginThread");
        }

        /**
         * Example: adding LoginSuccess sets stop at once, while the step itself still runs when
         * reached; a BeginSVNConnect that follows goes to a new worker.
         */
        public void addStep(LoginStep step) {
            if (step == LoginStep.DEFAULT || step == LoginStep.LoginSuccess) {
                stop = true;
            }
            synchronized (lock) {
                steps.add(step);
                lock.notifyAll();
            }
        }

        /**
         * Returns null when the queue is empty, so the loop skips straight to waiting.
         */
        public LoginStep nextStep() {
            synchronized (lock) {
                if (steps.isEmpty()) {
                    return null;
                }
                return steps.remove(0);
            }
        }

        public boolean isStepOver() {
            synchronized (lock) {
                return steps.isEmpty();
            }
        }

        /**
         * Only raises the flag; the loop sees it after the current step returns, and any steps
         * still queued are dropped.
         */
        public void cancel() {
            discard = true;
            Logger.info("eSpaceService", "Login_By_Step->loginThread cancel#" + getId());
        }

        public boolean isStop() {
            return discard || stop;
        }

        @Override
        public void run() {
            Logger.info("eSpaceService", "Login_By_Step->Thread is run#" + getId());
            synchronized (ORDERLY) {
                doInLoop();
            }
        }

        /**
         * The empty check and wait happen under the same lock that addStep notifies on, so a step
         * added after nextStep is not missed. An interrupt is logged and the loop carries on.
         */
        private void doInLoop() {
            Logger.info("eSpaceService", "Login_By_Step->Thread is begin#" + getId());
            while (!discard) {
                LoginStep step = nextStep();
                if (step != null) {
                    doLoginByStep(step, this);
                }

                try {
                    if (!discard) {
                        Logger.info("eSpaceService", "Login_By_Step->wait step#" + step);
                        synchronized (lock) {
                            if (isStepOver()) {
                                lock.wait();
                            }
                        }
                    } else {
                        Logger.info("eSpaceService", "Login_By_Step->step break#" + step);
                        break;
                    }
                } catch (InterruptedException e) {
                    Logger.error("eSpaceService", e);
                }
            }
            Logger.info("eSpaceService", "Login_By_Step->Thread is over#" + discard + "&" + getId());
        }
    }

    /**
     * onServerDisconnect receives true when the user must return to login, as on a kick-off, and
     * false for a drop that reconnects.
     */
    public interface Callback { // SUPPRESS CHECKSTYLE
        void onServerDisconnect(boolean finish);

        void onLoginSuccess(LoginResp loginResp);

        void onBeKickOut();

        String getAesKeyRandomPart();

        void stopPush();
    }

    @Override
    public LoginM getLoginModel() {
        return loginM;
    }
}
