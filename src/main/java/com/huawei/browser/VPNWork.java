/*
 * Singleton that manages the SVN/VPN gateway session. The constructor picks a Connect strategy
 * once: ConnectOn passes calls to the inner methods, and ConnectOff only logs. Connecting stores
 * the VPNNotify, then initializes the SDK on a background AsynProcess and, when asked, logs in
 * with the gateway address, port and credentials taken from ContactLogic and CommonVariables.
 * Results reach notify either from login or later from onNetChanged. Logout can be delayed on a
 * main-thread Handler, and exit tears the session down only when more than DELAY has passed since
 * the last initialize.
 */
package com.huawei.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.ui.ISDKWebViewSSO;
import com.huawei.anyoffice.sdk.ui.SDKWebview;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.huawei.common.CommonVariables;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.IDeskSSOUtils;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;
import com.huawei.utils.StringUtil;

import java.io.File;

public class VPNWork extends AuthenticateCallBackHelper implements NetChangeCallback, IVPNWork {
    /**
     * 60,000 ms, used both as the delay for a deferred logout and as the minimum time since the
     * last initializeVPN before exit tears down.
     */
    private static final int DELAY = 60 * 1000;

    /**
     * Created when the class loads; the Handler is bound to the main looper, so delayed exits run
     * on the main thread whichever thread first touches the class.
     */
    private static VPNWork INSTANCE = new VPNWork();

    /**
     * svn连接端口
     */
    private int svnPort = 443;

    private Connect connect = new ConnectOn();
    private Handler handler;
    /**
     * Posted by delayToLogout and removed by initializeVPN and disconnectInner, so a new connect
     * cancels a pending delayed logout.
     */
    private Runnable delayExit = new Runnable() {
        @Override
        public void run() {
            exit();
        }
    };
    /**
     * Set at each initializeVPN; exit measures elapsed time from it, and disconnectInner sets it
     * to 0.
     */
    private long lastBeginTime;
    private AsynProcess process;
    /**
     * Overwritten by each connect, cleared in the background by unInitializeVPN, and read by login
     * and onNetChangeInner to report results.
     */
    private VPNNotify notify;

    private VPNWork() {
        process = AsynProcess.getNewProcess();
        handler = new Handler(Looper.getMainLooper());

        // Decided once, in the constructor; with needConnectVpn false every Connect call only
        // logs.
        connect = PackageConfiguration.needConnectVpn() ? connect : new ConnectOff();
    }

    public static VPNWork getInstance() {
        return INSTANCE;
    }

    @Override
    public void doWhenVpnConnect(VPNNotify notify) {
        connect.connect(notify);
    }

    private void connectInner(final VPNNotify notify) {
        this.notify = notify;
        ContactLogic contactLogic = ContactLogic.getIns();
        // needLogin is true only when the AnyOffice browser flag is on; otherwise the SDK is
        // initialized but no login is tried.
        if (contactLogic.getMyOtherInfo().isEnableAnyOfficeBrowser()) {
            //支持usm
            connectVpn(true);
        } else {
            connectVpn(false);
        }
    }

    private void connectVpn(boolean needLogin) {
        Logger.info("HW_ZONE", "needLogin#" + needLogin);
        ContactLogic contactLogic = ContactLogic.getIns();
        String address = contactLogic.getMyOtherInfo().getGatewaySVNAddr();
        String portStr = contactLogic.getMyOtherInfo().getGatewaySVNPort();
        String userName = contactLogic.getMyContact().getEspaceNumber();
        String password = CommonVariables.getIns().getPassword();

        // svnPort (443) is the default passed to stringToInt. Ports above 32767 wrap to negative
        // shorts, for example 40000 becomes -25536.
        short port = (short) StringUtil.stringToInt(portStr, svnPort);

        initializeVPN(port, address, userName, password, LocContext.getContext(), needLogin);
    }

    private void initializeVPN(short port, String address, String userName, String password,
            Context context, boolean needLogin) {
        // Recording the start time and cancelling any pending delayed exit keeps a reconnect from
        // being torn down by an earlier delayToLogout.
        lastBeginTime = System.currentTimeMillis();
        handler.removeCallbacks(delayExit);

        // The parent of the files directory is created if missing; if that fails it is only
        // logged, and SDK init still runs.
        final String strPath = LocContext.getFilesDir().getParent();

        process.execute(new SimpleESpaceProcess() {
            @Override
            public boolean doInBackground() {
                File svnFile = new File(strPath);
                if (!svnFile.exists() && !svnFile.mkdir()) {
                    Logger.info("eSpaceService", "VPN file path create fail");
                }
                // A result of -1 marks SVN as unsupported and turns off the AnyOffice browser
                // flag, so later loginVPNInner calls return early. svnLoad is set to true whatever
                // the result.
                int ret = SvnWapper.getIns().initESdk(userName);
                Logger.info("eSpaceService", "Svn Sdk init ret#" + ret);

                // 判断SVN是否支持。
                SelfDataHandler.getIns().getSelfData().setSvnSupport(ret != -1);
                SelfDataHandler.getIns().getSelfData().setSvnLoad(true);
                if (ret == -1) {
                    ContactLogic.getIns()
                            .getMyOtherInfo()
                            .setEnableAnyOfficeBrowser(false);

                    return false;
                }
                // Only in HWUC mode is this object registered for net-change callbacks, so in
                // other modes onNetChanged is not hooked up here and connect results come only
                // from login.
                if (CommonVariables.getIns().isHWUC()) {
                    Logger.info("eSpaceService", "Register net changed callback");
                    NetStatusManager.getInstance().setNetChangeCallback(VPNWork.this);
                    //更新SVN黑白名单
                    SvnWebViewProxy webViewProxy = SvnWebViewProxy.getInstance();
                    // true selects the black list and false the white list of addresses that
                    // SvnWebViewProxy treats as exceptions.
                    webViewProxy.setExceptionAddressList(true,
                            PackageConfiguration.getSvnBlackAddress());
                    webViewProxy.setExceptionAddressList(false,
                            PackageConfiguration.getSvnWhiteAddress());
                    //关闭安全警告弹窗
                    WebApp.showSecurityWarnings(false);
                    // Installs the web view SSO callback with command value 26, bound to the
                    // context given to initializeVPN.
                    SDKWebview.setSSOCallback(new TempISDKWebViewSSO(context), 26L);
                }
                // A login is tried only when requested and a gateway address is set; otherwise the
                // reason is only logged at debug level.
                if (needLogin && address != null) {
                    login(port, address, userName, password, context);
                } else {
                    Logger.debug("eSpaceService",
                            needLogin + "/address = " + address);
                }
                return false;
            }
        });
    }

    /**
     * Goes through the Connect strategy, so with ConnectOff this only logs.
     */
    public void loginVPN() {
        connect.loginVPN();
    }

    private class ConnectOn implements Connect {

        @Override
        public void connect(VPNNotify notify) {
            connectInner(notify);
        }

        @Override
        public void loginVPN() {
            loginVPNInner();
        }

        @Override
        public void disconnect() {
            disconnectInner();
        }

        @Override
        public void onNetChanged(int netType, int netStatus, int errorCode) {
            onNetChangeInner(netType, netStatus, errorCode);
        }
    }

    /**
     * Static and stateless: it never touches VPNWork fields, so with the VPN off no notify is ever
     * called.
     */
    private static class ConnectOff implements Connect {
        @Override
        public void connect(VPNNotify notify) {
            Logger.info("HW_ZONE", "VPN is off!");
        }

        @Override
        public void loginVPN() {
            Logger.info("HW_ZONE", "VPN is off!");
        }

        @Override
        public void disconnect() {
            Logger.info("HW_ZONE", "VPN is off!");
        }

        @Override
        public void onNetChanged(int netType, int netStatus, int errorCode) {
            Logger.info("HW_ZONE", "VPN is off!");
        }
    }

    private void loginVPNInner() {
        Logger.info("HW_ZONE", "loginVPN");
        // step 1. 检测eSpace是否支持usm
        ContactLogic contactLogic = ContactLogic.getIns();
        // isSvnSupport holds the result written by the last SDK init in initializeVPN, so this
        // returns early until a connect has found SVN supported.
        if (!contactLogic.getMyOtherInfo().isEnableAnyOfficeBrowser()) {
            return;
        }
        // step 2. 检查eSpace是否能支持svn
        if (!SelfDataHandler.getIns().getSelfData().isSvnSupport()) {
            return;
        }
        String address = contactLogic.getMyOtherInfo().getGatewaySVNAddr();
        String userName = contactLogic.getMyContact().getEspaceNumber();
        String password = CommonVariables.getIns().getPassword();
        String portStr = contactLogic.getMyOtherInfo().getGatewaySVNPort();
        final short port = (short) StringUtil.stringToInt(portStr, svnPort);
        if (address == null) {
            // svn未配置,就不走了
            return;
        }
        final String address1 = address;
        final String userName1 = userName;
        final String password1 = password;
        process.execute(new SimpleESpaceProcess() {
            @Override
            public boolean doInBackground() {
                login(port, address1, userName1, password1, LocContext.getContext());
                return false;
            }
        });
    }

    private void login(short port, String address, String userName, String password,
            Context context) {
        // 先设置sso的value值
        IDeskSSOUtils.w3LoginSSO(context, "");

        // Runs on the AsynProcess thread. Status 1 means the session is already online, so success
        // is reported at once without a new login.
        int ret = NetStatusManager.getInstance().getNetStatus();
        Logger.info("eSpaceService", "Vpn current state#" + ret);
        // 非在线状态(1)时登录
        if (1 != ret) {
            // A login result of 0 is only logged; the success notice comes later through
            // onNetChanged when the status becomes 1. Any nonzero result reports an error at once.
            Logger.info("eSpaceService", "VPN work do login,"
                    + " state#" + ret);
            ret = SvnWapper.getIns().loginESdkSVNorVPN(address, port, userName,
                    password);
            if (ret == 0) {
                Logger.info("SVN", "Vpn login success!");
            } else {
                if (notify != null) {
                    notify.onConnectError();
                }

                Logger.warn("eSpaceService", "SVN login failed, ret#" + ret);
            }
        } else {
            if (notify != null) {
                notify.onConnectSuccess();
            }
        }
    }

    /**
     * Removing first means repeated calls restart the one-minute timer instead of stacking. For
     * example, a call at 10 s after the last init fires exit at 70 s, and 70 s is over DELAY, so
     * the session is torn down.
     */
    public void delayToLogout() {
        handler.removeCallbacks(delayExit);
        handler.postDelayed(delayExit, DELAY);
    }

    /**
     * With ConnectOff the disconnect only logs, but the authentication flag is still reset.
     */
    public void logOutNow() {
        connect.disconnect();
        AuthenticateInfo.getIns().resetAuthenticateInfo();
    }

    private void disconnectInner() {
        handler.removeCallbacks(delayExit);
        // With lastBeginTime at 0 the elapsed time is the whole current epoch time, far over
        // DELAY, so exit always tears down.
        lastBeginTime = 0;
        exit();
    }

    private void exit() {
        // Tears down only when more than DELAY ms have passed since the last initializeVPN;
        // exactly DELAY does not count.
        if (System.currentTimeMillis() - lastBeginTime > DELAY) {
            // 退出svn
            unInitializeVPN();
        }
    }

    /**
     * 退出SVN登录
     */
    private void unInitializeVPN() {
        // SSO is cleared at once on the calling thread, while clearing notify and uninitializing
        // the SDK happen later on the background process.
        IDeskSSOUtils.w3ClearSSO();
        process.execute(new SimpleESpaceProcess() {
            @Override
            public boolean doInBackground() {
                notify = null;
                SvnWapper.getIns().unInitializeSVN();
                return false;
            }
        });
    }

    @Override
    public void onNetChanged(int netType, int netStatus, int errorCode) {
        // The authentication flag is updated for every network change, even with ConnectOff,
        // before the strategy handles the event.
        AuthenticateInfo.getIns().authenticateFailed(authenticateStrategy, errorCode);
        connect.onNetChanged(netType, netStatus, errorCode);
    }

    /**
     * Online reapplies the w3 SSO login with an empty URL and reports success. Not online with a
     * nonzero errorCode reports an error. Not online with errorCode 0 is ignored.
     */
    private void onNetChangeInner(int netType, int netStatus, int errorCode) {
        // netStatus 1 表示在线
        if (1 == netStatus) {
            Logger.info("eSpaceService", "SVN login success notify ");
            IDeskSSOUtils.w3LoginSSO(LocContext.getContext(), "");
            if (notify != null) {
                notify.onConnectSuccess();
            }
        } else if (errorCode != 0) {
            Logger.warn("eSpaceService", "SVN get Other error " + errorCode);
            if (notify != null) {
                notify.onConnectError();
            }
        }
    }

    /**
     * The four operations that switch between the ConnectOn and ConnectOff behaviour.
     */
    private interface Connect {
        void connect(VPNNotify notify);

        void loginVPN();

        void disconnect();

        void onNetChanged(int netType, int netStatus, int errorCode);
    }

    /**
     * SSO callback installed in HWUC mode; it runs the w3 SSO login with the page URL, and its
     * context is the one connectVpn took from LocContext.
     */
    private static class TempISDKWebViewSSO implements ISDKWebViewSSO {

        private Context context;

        public TempISDKWebViewSSO(Context context) {
            this.context = context;
        }

        @Override
        public void ssoCallback(String url) {
            IDeskSSOUtils.w3LoginSSO(context, url);
        }

        @Override
        public boolean shouldExcuteCallback(String url) {
            return IDeskSSOUtils.w3SSONotReady();
        }
    }

}
