/*
 * Wraps the AnyOffice SDK for the app: a two-object state machine records whether the SDK context
 * has been initialised, a numeric login stage tracks eSDK login and later network notifications,
 * and single-sign-on helpers move accounts and passcodes between the SDK, the W3SsoMDM store,
 * CommonVariables and AccountShare. One shared instance comes from getIns. SVN/VPN login calls
 * initESdk itself, while SSO login is preceded by initESdk inside getSSOInfoOk; both run loginSync
 * under loginLock and set the stage to 1 on a zero return. onNetChanged then moves the stage to 2
 * or back to 0, and unInitializeSVN resets it to 0 and logs out.
 */
package com.huawei.module.anyoffice;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.svn.sdk.server.SvnApiService;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.net.InetSocketAddress;

/**
 * Also acts as the SDK's network callback, registered in loginESdkSSO, so SVN status events arrive
 * in onNetChanged.
 */
public class SvnWapper implements ISvnWrapper, NetChangeCallback {
    /**
     * The two state objects are created once per wrapper and swapped into state; as inner classes
     * they act on this wrapper's fields.
     */
    private DefaultState defaultState = new DefaultState();
    private ValidState validState = new ValidState();
    /**
     * Starts in the default state and is read or replaced only from synchronized methods of this
     * wrapper, so it is always guarded by the wrapper's monitor.
     */
    private WrapperState state = defaultState;
    /**
     * MDM passwords longer than this many characters are rejected by getW3AccountAndPwd.
     */
    private final static int PSW_MAX_LENGTH = 64;
    /**
     * Accessed only through the synchronized getter and setter, so threads inside loginLock and
     * the network callback see the latest value.
     */
    private int iLoginESdkStage = 0;
    /**
     * Created lazily by getIns.
     */
    private static SvnWapper instance = null;

    private String TAG = "eSDK";
    // SDK login stage:
    // 0 -- not logged in (initial state, or reset after a network error / destroy)
    // 1 -- eSDK login succeeded
    // 2 -- SVN login success notified through onNetChanged
    public synchronized int getLoginedESdkStage() {
        return iLoginESdkStage;
    }
    public synchronized void setiLoginESdkStage(int iLoginESdkStage) {
        this.iLoginESdkStage = iLoginESdkStage;
    }
    /**
     * Captured once when the instance is built, so LocContext must already hold a context before
     * the first getIns call; used as the service type in both login paths.
     */
    private String pkg = LocContext.getContext().getPackageName();
    /**
     * Shared by both login paths and guarded by loginLock: the SSO path builds a new one and drops
     * it after a successful login, while the SVN path reuses any leftover one and overwrites the
     * fields it sets.
     */
    private LoginParam loginParam = null;

    /**
     * Synchronized on the class so concurrent first calls still create only one instance.
     */
    public synchronized static SvnWapper getIns() {
        if (null == instance) {
            instance = new SvnWapper();
        }
        return instance;
    }

    /**
     * True once DefaultState.createSVN has switched the state and SDKContext.init succeeded.
     */
    public synchronized boolean isInitedSvn() {
        return state instanceof ValidState;
    }

    @Override
    public synchronized int initESdk() {
        // In the default state this initialises the SDK context; in the valid state it just
        // returns 0.
        return state.createSVN();
    }

    @Override
    public synchronized int initESdk(String userName) {
        return state.createSVN(userName);
    }

    /**
     * Returns 0 at once when any login stage is already recorded, checked before taking loginLock.
     * Otherwise it builds a background auto-login parameter without an address or user info, calls
     * loginSync and sets the stage from its result.
     */
    private int loginESdkSSO() {
        if (0 != getLoginedESdkStage()) {
            Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice han logined,return ...");
            return 0;
        }
        Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice begin login...");
        // begin login anyoffice SSO
        synchronized (loginLock) {
            loginParam = new LoginParam();
            loginParam.setServiceType(pkg);
            loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
            loginParam.setLoginBackground(true);
            loginParam.setuserType("staticUid");
            Context mContext = LocContext.getContext();
            // Registering before loginSync means onNetChanged can update the stage for events
            // raised during or after this login.
            NetStatusManager.getInstance().setNetChangeCallback(this);
            int anyofficeLoginret = LoginAgent.getInstance().loginSync(mContext, loginParam);
            Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice Login return = " + anyofficeLoginret);
            // Example: a return of 0 gives stage 1 and clears loginParam; any other value, say -1,
            // gives stage 0 and leaves the parameter for loginESdkSVNorVPN to reuse.
            setiLoginESdkStage(anyofficeLoginret == 0 ? 1 : 0);
            if (0 == anyofficeLoginret) {
                loginParam = null;
            }
            return anyofficeLoginret;
        }
    }

    /**
     * Serialises both login paths and all use of loginParam; it is separate from the wrapper
     * monitor, so a long loginSync does not block the state or stage accessors.
     */
    private final Object loginLock = new Object();
    @Override
    public int loginESdkSVNorVPN(String address, short port, String accout, String password) {
        int iRet = -1;
        // 1.create esdk
        initESdk();
        // 2.login esdk
        if (0 != getLoginedESdkStage()) {
            Logger.warn(TAG, "[Aynoffice login] ---> anyoffice has logined ...");
            return 1;
        }
        synchronized (loginLock) {
            // another thread may have logged in while waiting for the lock, so check again
            if (0 != getLoginedESdkStage()) {
                Logger.warn(TAG, "[Aynoffice login] ---> anyoffice has logined ...");
                return 1;
            }
            if (null == loginParam) {
                loginParam = new LoginParam();
            }
            loginParam.setServiceType(pkg);
            loginParam.setLoginTitle("SvnSdkDemo");
            loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
            loginParam.setLoginBackground(true);
            // 构造内网服务器地址
            try {
                // InetSocketAddress throws IllegalArgumentException for a port outside 0 to 65535
                // or a null host; for example a short port of -1 lands in the catch and returns -1
                // before loginSync is called.
                InetSocketAddress inetAddress = new InetSocketAddress(address, port);
                loginParam.setInternetAddress(inetAddress);
            } catch (IllegalArgumentException ex) {
                Logger.error(TAG, ex.toString());
                return -1;
            }

            // 账户信息必填
            LoginParam.UserInfo anyofficeAccount = loginParam.new UserInfo();
            anyofficeAccount.userName = accout;
            anyofficeAccount.password = password;
            loginParam.setUserInfo(anyofficeAccount);
            loginParam.setUseSecureTransfer(true);
            loginParam.setuserType("staticUid");

            Context mContext = LocContext.getContext();
            // Blocks the calling thread while loginLock is held, so a concurrent SSO login waits
            // for it.
            iRet = LoginAgent.getInstance().loginSync(mContext, loginParam);
            Logger.debug("eSpaceService", "Login AnyOffice end#" + iRet);
            if (0 == iRet) {
                setiLoginESdkStage(1);
            }
        }
        return iRet;
    }

    /**
     *get anyoffice account and password if use SSO
     * @return ok true , fail false
     */
    public boolean getSSOInfoOk() {
        if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin() && CommonVariables.getIns().isHwucInTermialConfig()) {
            //HWUC SSO
            initESdk();
            // On success getW3AccountAndPwd has already stored the password and login user; the
            // SSO token is then set to an empty string.
            if (getW3AccountAndPwd()) {
                AccountShare.getIns().setSsoToken("");
            } else {
                Logger.warn("eSpaceApp", "Get SSO Failed!");
                return false;
            }
        } else if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {

            initESdk();
            // add login to esdk
            int anyofficeLoginret = loginESdkSSO();
            if (0 != anyofficeLoginret) {
                Logger.warn("eSpaceApp", "Login SSO Fail!");
                return false;
            }
            String accout = null;
            String pcode = null;
            String token = null;
            // If no user info is returned, account, passcode and token all stay null and the
            // emptiness check below returns false.
            LoginParam.UserInfo anyOfficeAccount = LoginAgent.getInstance().getUserInfo();
            if (null != anyOfficeAccount) {
                pcode = LoginAgent.getInstance().getUserInfo().password;
                accout = LoginAgent.getInstance().getUserInfo().userName;
                try {
                    // A null SSO info leaves the token null, which also ends in false below.
                    if (null != LoginAgent.getInstance().getSSOInfo()) {
                        token = LoginAgent.getInstance().getSSOInfo().ssoToken;
                    } else {
                        Logger.warn("eSpaceApp", "getSSOInfoOk is null ");
                    }
                    Logger.info("eSpaceService", "[Aynoffice SSO] ---> Get anyoffice Login ticket = ***");
                } catch (AppNotAuthenticatedException ex) {
                    Logger.error("eSpaceService", "Get AnyOffice getSSOInfoOk failed ...");
                    return false;
                }
            }

            // All three values must be non-empty before anything is written.
            if (!TextUtils.isEmpty(pcode) && !TextUtils.isEmpty(accout) && !TextUtils.isEmpty(token)) {
                String strUser = AccountShare.getIns().getLoginUser();
                // a stored login user must match the account returned by anyoffice
                if (!TextUtils.isEmpty(strUser)) {
                    // Example: a stored user "a" and a returned account "b" give false, and no
                    // password, user or token is stored.
                    if (!strUser.equals(accout)) {
                        Logger.error("eSpaceService", "anyoffce get account is not same to old, old accoutn = "
                                + strUser + ", new accout = " + accout);
                        return false;
                    }
                }
                Logger.info("eSpaceService", "Get AnyOffice SSO param succeed ...");
                Logger.info("eSpaceService", "token = ***, strUser = " + accout);
                // Password, login user and token are written together, only after every check has
                // passed.
                CommonVariables.getIns().setPassword(pcode);
                AccountShare.getIns().setLoginUser(accout);
                AccountShare.getIns().setSsoToken(token);
            } else {
                Logger.error("eSpaceService", "[Aynoffice SSO] --> Get AnyOffice SSO param failed, return -1");
                return false;
            }
        }
        return true;
    }

    /**
     * get account and password use sso
     * @return true get sso account and password ok , false not
     */
    private boolean getW3AccountAndPwd() {
        // sso W3 Acount,and put acount and pcode into configuration
        W3SsoMDM w3 = new W3SsoMDM();
        // A new W3SsoMDM instance loads its library before the static accessors are used.
        w3.loadLibrary();
        String mdmP = null;
        String account = null;
        Logger.debug("eSpaceService", "[HWUC SSO] ---> Get W3AccountAndPwd begin ...");
        mdmP = W3SsoMDM.getMDMPValue();
        account = W3SsoMDM.getMDMAccount();
        if (TextUtils.isEmpty(account)) {
            Logger.warn("eSpaceService", "[HWUC SSO] ---> Get account empty ...");
            return false;
        } else if (TextUtils.isEmpty(mdmP)) {
            Logger.debug("eSpaceService", "[HWUC SSO] ---> Get getMDM Ad Domain Password ...");
            mdmP = W3SsoMDM.getMDMAdDomainPValue();
        }

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(mdmP)) {
            //check acount modify or not
            String strUser = AccountShare.getIns().getLoginUser();
            if (!TextUtils.isEmpty(strUser) && !TextUtils.isEmpty(account)) {
                if (!account.equals(strUser)) {
                    CommonVariables.getIns().setPassword("");
                    return false;
                }
            }
            // Example: a 65-character passcode clears the stored password and returns false; 64
            // characters is accepted.
            if (mdmP.length() > PSW_MAX_LENGTH) {
                Logger.info("eSpaceService", "[HWUC SSO] ---> Password too long...length = " + mdmP.length());
                CommonVariables.getIns().setPassword("");
                return false;
            }
            CommonVariables.getIns().setPassword(mdmP);
            AccountShare.getIns().setLoginUser(account);
            return true;
        }
        return false;
    }

    /**
     * Returns the MDM account as read, with no fallback or check.
     */
    public String getW3MDMAccount() {
        W3SsoMDM w3 = new W3SsoMDM();
        w3.loadLibrary();
        Logger.debug("eSpaceService", "[HWUC SSO] ---> Get W3AccountAndPwd begin ...");
        return W3SsoMDM.getMDMAccount();
    }

    /**
     * Uses the same AD domain fallback as getW3AccountAndPwd but applies no length or account
     * check.
     */
    public String getW3MDMValue() {
        W3SsoMDM w3 = new W3SsoMDM();
        w3.loadLibrary();
        Logger.debug("eSpaceService", "[HWUC SSO] ---> Get W3AccountAndPwd begin ...");
        String mdmP = W3SsoMDM.getMDMPValue();
        if (TextUtils.isEmpty(mdmP)) {
            Logger.debug("eSpaceService", "[HWUC SSO] ---> Get getMDM Ad Domain Password ...");
            mdmP = W3SsoMDM.getMDMAdDomainPValue();
        }
        return mdmP;
    }

    /**
     * set mdm password through account and passcode
     * @param _strAccount  account
     * @param _strValue    passcode
     */
    @Override
    public void setW3AccountAndPwd(final String _strValue, final String _strAccount) {
        if (!CommonVariables.getIns().isHwucInTermialConfig()) {
            Logger.warn(TAG, "[SSO] ---> is not HwucInTermialConfig ...");
            return;
        }
        if (!SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
            Logger.warn(TAG, "[SSO] ---> is not Sso ...");
            return;
        }
        ThreadTools.start(new Runnable() {
            @Override
            public void run() {
                W3SsoMDM w3 = new W3SsoMDM();
                w3.loadLibrary();
                String password = _strValue;
                String loginUser = _strAccount;

                Logger.info(TAG, "[SSO] ---> Set W3AccountAndPcode ...");
                // Empty arguments fall back to the stored login user and password; if either is
                // still empty, nothing is written.
                if (TextUtils.isEmpty(loginUser)) {
                    loginUser = AccountShare.getIns().getLoginUser();
                }
                if (TextUtils.isEmpty(password)) {
                    password = CommonVariables.getIns().getPassword();
                }

                if (TextUtils.isEmpty(loginUser) || TextUtils.isEmpty(password)) {
                    Logger.warn(TAG, "[SSO] ---> params empty");
                    return;
                }
                try {
                    String oldAccount = W3SsoMDM.getMDMAccount();
                    String oldPasscode = W3SsoMDM.getMDMPValue();
                    // When the main passcode slot is empty, a non-empty AD domain value is copied
                    // into it and also used as the old passcode for the comparison below.
                    if (TextUtils.isEmpty(oldPasscode)) {
                        Logger.debug("eSpaceService", "[HWUC SSO] ---> Get getMDM Ad Domain Pcode ...");
                        oldPasscode = W3SsoMDM.getMDMAdDomainPValue();
                        if (!TextUtils.isEmpty(oldPasscode)) {
                            W3SsoMDM.setMDMPValue(oldPasscode);
                            W3SsoMDM.setMDMLastWriteApp("eSpace Android");
                        }
                    }
                    // Writes only when the user-input flag is set, and clears the flag first, so
                    // later calls skip until it is set again.
                    if (!AccountShare.getIns().getSsoUserInput()) {
                        Logger.debug(TAG, "[SSO] ---> is not user input account and p_w d ...");
                        return;
                    }
                    AccountShare.getIns().setSsoUserInput(false);
                    // Example: old account "u1" with the same account but a changed passcode
                    // clears the AD domain value and calls both SYN setters before the new values
                    // are written; when both match, it goes straight to the writes.
                    if ((!TextUtils.isEmpty(loginUser) && !loginUser.equals(oldAccount))
                            || (!TextUtils.isEmpty(password) && !password.equals(oldPasscode))) {
                        W3SsoMDM.setMDMAdDomainPValue("");
                        W3SsoMDM.setMDMPValueSYN();
                        W3SsoMDM.setMDMMCloudPValueSYN();
                    }
                    // After the flag check the passcode, account, timestamp and last-writer name
                    // are always written.
                    W3SsoMDM.setMDMPValue(password);
                    W3SsoMDM.setMDMAccount(loginUser);
                    W3SsoMDM.setHwSsoMdmModifyTimestap();
                    W3SsoMDM.setMDMLastWriteApp("eSpace Android");
                    Logger.debug(TAG, "[SSO] ---> Set W3AccountAndPwd end");
                } catch (Exception ex) {
                    Logger.error("eSpaceService", ex);
                }
            }
        });
    }
    @Override
    public void clearW3InfoWhenLogout() {
        if (!CommonVariables.getIns().isHwucInTermialConfig()) {
            Logger.debug("eSpaceService", "[SSO] ---> is not HwucInTermialConfig ...");
            return;
        }
        if (!SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
            Logger.debug("eSpaceService", "[SSO] ---> is not sso,return ...");
            return;
        }
        if (AccountShare.getIns().getSsoUserInput()) {
            Logger.debug(TAG, "[SSO] ---> is not user input account and p_w d ...");
            return;
        }

        Logger.info("eSpaceService", "[SSO] ---> clear sso info");
        CommonVariables.getIns().setPassword("");
        //W3
        W3SsoMDM.setMDMPValue("");
        W3SsoMDM.setMDMRsaMjetPValue("");
        W3SsoMDM.setMDMRsaMcloudPValue("");
        W3SsoMDM.setMDMAdDomainPValue("");
        W3SsoMDM.setMDMPValueSYN();
        W3SsoMDM.setMDMMCloudPValue();
        W3SsoMDM.setMDMMCloudPValueSYN();
        W3SsoMDM.setHwSsoMdmModifyTimestap();
        W3SsoMDM.setMDMLastWriteApp("eSpace Android");
    }

    /**
     * In the default state this only logs; in the valid state it resets the login stage and logs
     * out.
     */
    public synchronized void unInitializeSVN() {
        state.destroySVN();
    }

    /**
     * Lets initESdk run from another thread; initESdk's own synchronization still applies.
     */
    private class InitESdkTask implements Runnable {
        @Override
        public void run() {
            initESdk();
        }
    }

    @Override
    public void onNetChanged(int netType, int status, int errorCode) {

        Logger.error("eSpaceService", "[anyoffice] onNetChanged come in... " + errorCode + status);

        if (1 == status && 0 == errorCode) {
            Logger.info("eSpaceService", "SVN login success notify ");
            setiLoginESdkStage(2);
        } else if (-11 == errorCode) {
            setiLoginESdkStage(0);
            Logger.warn("eSpaceService", "SVN get Other error " + errorCode);
        } else if (-5 == errorCode) {
            // -5 leaves the login stage unchanged
        } else if (0 != errorCode) {
            setiLoginESdkStage(0);
            Logger.warn("eSpaceService", "SVN get Other error1 " + errorCode);
        } else {
            setiLoginESdkStage(0);
            Logger.warn("eSpaceService", "SVN get Other error2 " + errorCode);
        }

    }

    /**
     * Called from createSVN while initESdk already holds the wrapper monitor; Java monitors are
     * reentrant, so this does not block.
     */
    private synchronized void setInitState(WrapperState state) {
        this.state = state;
    }

    /**
     * Each method behaves according to whether the SDK context has been initialised, so callers
     * never test the state themselves.
     */
    private interface WrapperState {
        public int createSVN();

        public int createSVN(String userName);

        public void destroySVN();
    }

    private class DefaultState implements WrapperState {
        @Override
        public int createSVN() {
            setInitState(validState);
            String localpath = null;
            localpath = FileUtil.getFileStorage() + Constant.getLogPath();
            // The log directory is the app file storage joined with the log path; the level value
            // is passed through to the SDK as given.
            SDKContext.getInstance().setLogParam(localpath, 4);
            Context context = LocContext.getContext();
            String workPath = LocContext.getFilesDir().getParent();
            SDKContextOption option = new SDKContextOption();
            option.setWorkPath(workPath);
            option.setContext(context);
            option.setTunnelSwitch(false);
            if (SDKContext.getInstance().init(option)) {
                // Only a successful init turns on user-info tracking.
                Tracker.shouldGetUserInfo(true);
                Logger.info("eSpaceService", "to validState success 1 - ");
                return 0;
            }
            setInitState(defaultState);
            return -1;
        }

        @Override
        public int createSVN(String userName) {
            // Same flow as the no-argument overload, but the work path is an AnyOfficeSDKWorkPath
            // subdirectory and the user name is passed to the SDK.
            setInitState(validState);
            String localpath = null;
            localpath = FileUtil.getFileStorage() + Constant.getLogPath();
            SDKContext.getInstance().setLogParam(localpath, 4);
            String workPath = LocContext.getFilesDir().getParent();
            Context context = LocContext.getContext();
            SDKContextOption option = new SDKContextOption();
            option.setWorkPath(workPath + File.separator + "AnyOfficeSDKWorkPath");
            option.setContext(context);
            option.setUserName(userName);
            option.setTunnelSwitch(false);
            if (SDKContext.getInstance().init(option)) {
                Tracker.shouldGetUserInfo(true);
                Logger.info("eSpaceService", "to validState success 2 - ");
                return 0;
            }
            setInitState(defaultState);
            return -1;
        }

        @Override
        public void destroySVN() {
            Logger.info("eSpaceService", "Not created!");
        }
    }

    private class ValidState implements WrapperState {

        @Override
        public int createSVN() {
            Logger.info("eSpaceService", "Been created!");
            return 0;
        }

        @Override
        public int createSVN(String userName) {
            Logger.info("eSpaceService", "Been created!");
            return 0;
        }

        @Override
        public void destroySVN() {
            Logger.info("eSpaceService", "destroySVN begin");
            setiLoginESdkStage(0);
            try {
                // UnsatisfiedLinkError and NoClassDefFoundError are caught and logged, so a
                // missing native library or class does not propagate out of unInitializeSVN.
                SvnApiService.logout();
            } catch (UnsatisfiedLinkError ex) {
                Logger.error("eSpaceService", ex);
            } catch (NoClassDefFoundError ex) {
                Logger.error("eSpaceService", ex.toString());
            }
        }
    }
}
