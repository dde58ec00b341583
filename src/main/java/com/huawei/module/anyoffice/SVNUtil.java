/*
 * Singleton that finds a reachable SVN gateway, initializes the SDK once and logs in through
 * SvnWapper, then reports results to EspaceService. initSvnIpList must run before initializeSVN,
 * because findAvailableHost probes only the IPs that it collected and removes each one that fails.
 * The login stage lives in SvnWapper: onNetChanged, registered as the network callback during
 * login, sets it to 2 on success or 0 on some errors, and isSVNConnected and isSVNTunalOk read it.
 * Static helpers cover clipboard guarding, a root check through su, and address lookup.
 */
package com.huawei.module.anyoffice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.browser.AuthenticateCallBackHelper;
import com.huawei.browser.AuthenticateInfo;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.SvnAuthenticationResp;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.svn.sdk.server.SvnApiService;
import com.huawei.utils.ArraysUtil;
import com.huawei.utils.io.Closeables;
import com.huawei.utils.net.InetUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: Do connection with SVN gate way.
 */
public final class SVNUtil extends AuthenticateCallBackHelper implements
        NetChangeCallback {
    /** TAG */
    public static final String TAG = "SVNUtil";

    /** Singleton instance */
    private static SVNUtil INSTANCE;

    /** the ips of svn */
    private List<String> availableSvnIps;

    /**
     * Get the instance
     * 
     * @return the instance
     */
    public static synchronized SVNUtil getInstance() {
        // The method is static synchronized, so concurrent first calls create only one instance.
        if (null == INSTANCE) {
            INSTANCE = new SVNUtil();
        }

        return INSTANCE;
    }

    private SVNUtil() {
        Logger.debug("eSpaceService",
                "Create SVNUtil Object " + this + "  isSVNEnable = "
                        + NetworkInfoManager.getIns().isNetworkOpen(
                                "svn_info"));

        // Starts empty, so findAvailableHost finds nothing until initSvnIpList fills the list.
        availableSvnIps = new ArrayList<String>();
    }

    /**
     * init svn ips
     */
    public void initSvnIpList() {
        // Cleared first so that repeated calls replace the candidates rather than adding stale
        // ones.
        availableSvnIps.clear();
        String svnAddress = NetworkInfoManager.getIns().getNetworkAddress(
                "svn_info");
        // An IPv4 literal needs no DNS lookup and becomes the only candidate.
        if (TextUtils.isEmpty(svnAddress) || InetUtil.isIPV4Address(svnAddress)) {
            availableSvnIps.add(svnAddress);
            return;
        }

        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(svnAddress);
        } catch (UnknownHostException e) {
            Logger.warn("eSpaceService", e);
            // The list was cleared above and stays empty, so a later initializeSVN finds no
            // gateway and returns SVN_RESULT_CONNECT_ERROR.
            return;
        }

        // Probes in findAvailableHost follow the order the array has after this call.
        ArraysUtil.randomSort(addresses);
        for (InetAddress address : addresses) {
            String ip = address.getHostAddress();
            availableSvnIps.add(ip);
        }

        Logger.debug("eSpaceService", "availableSvnIps : " + availableSvnIps);
    }

    /** the SVN init result, success */
    public static final int SVN_RESULT_SUCCEED = 0;
    /** password error */
    public static final int SVN_RESULT_ACCOUNT_OR_PWD_ERROR = -5;
    /** connect error */
    public static final int SVN_RESULT_CONNECT_ERROR = 1;
    /** lock user failed */
    public static final int SVN_RESULT_LOCKED_ERROR = -16;

    /**
     * for normal login process
     * 
     * @return login result
     */
    public int initializeSVN() {
        // Normal login always probes the candidate hosts.
        return initializeSVN(false);
    }

    /**
     * SVN与 VPN connect or reConnect
     * 
     * @param isReconnect
     *            is reconnect
     * @return login result
     */
    private int initializeSVN(boolean isReconnect) {
        // Don't need find available ip when reconnect.
        Logger.info("eSpaceService", "initialize And login SVN  isReconnect == "
                + isReconnect);
        String gateway = null;
        if (false == isReconnect) {
            gateway = findAvailableHost();
        }
        Logger.info("eSpaceService", "SVN gateway = " + gateway);

        // A null gateway means no candidate accepted a TCP connection, so login is never
        // attempted.
        if (null == gateway) {
            return SVN_RESULT_CONNECT_ERROR;
        }

        NetworkInfoData networkData = NetworkInfoManager.getIns()
                .getNetworkInfoData("svn_info");
        String userName = networkData.getAccount();
        String strPassword = networkData.getValue();
        // The cast keeps only the low 16 bits, so 443 stays 443 but 40000 is passed as -25536 with
        // the same bit pattern.
        short port = (short) networkData.getPort();

        // The parent of the app files directory must exist before the SDK is initialized.
        makeSvnFile();

        // only valid for the first time login
        boolean support = true;
        // The SDK is initialized once per process; an initESdk result of -1 marks it unsupported,
        // and any other result counts as supported.
        if (!SvnWapper.getIns().isInitedSvn()) {
            support = SvnWapper.getIns().initESdk() != -1 ? true
                    : false;

            Logger.info("eSpaceService", " SDKContext.getInstance().init");

            // save the self data
            SelfDataHandler.getIns().getSelfData().setSvnSupport(support);
            // clearClipboard and restoreClipboard act only when both of these saved flags are
            // true.
            SelfDataHandler.getIns().getSelfData().setSvnLoad(true);
            if (support == false) {
                Logger.info("eSpaceService", "You android System version too low");
                EspaceService service = EspaceService.getService();
                if (null != service) {
                    // Reports code 705 only if a service instance is running; the method fails
                    // either way.
                    service.onMessageCommonError(705);
                }
                return SVN_RESULT_CONNECT_ERROR;
            }
        }

        // Registered before login so that the asynchronous connection result reaches onNetChanged.
        NetStatusManager.getInstance().setNetChangeCallback(this);
        int eResult = SvnWapper.getIns()
                .loginESdkSVNorVPN(gateway, port, userName, strPassword);

        if (0 == eResult) {
            Logger.info("SVN", "login svn  retrun 0 !");
            return SVN_RESULT_SUCCEED;
        }

        // 1 means had login successfully in the past or now..
        if (1 == eResult) {
            Logger.info("SVN", "login svn  retrun 1 !");
            // If the stage is not yet 2, the caller still gets success, and the connected
            // notification comes later from onNetChanged when it gets action 1 with errCode 0.
            if (isSVNConnected()) {
                notifySvnConnectedSuccessfully();
            }
            else {
                Logger.info("SVN", "someone is logining svn !");
            }
            return SVN_RESULT_SUCCEED;
        }

        Logger.warn("eSpaceService", "SVN  login failed ,  ERROR =   " + eResult);

        // Other SDK codes are returned unchanged, so callers can compare them with
        // SVN_RESULT_ACCOUNT_OR_PWD_ERROR (-5) or SVN_RESULT_LOCKED_ERROR (-16).
        return eResult;
    }

    /**
     * mkdir creates one directory level only; a failure is just logged and login goes on.
     */
    private void makeSvnFile() {
        File file = new File(LocContext.getFilesDir().getParent());
        if (!file.exists()) {
            if (!file.mkdir()) {
                Logger.info("eSpaceService", "SVN file path create fail");
            }
        }
    }

    /**
     * un init svn
     */
    public void unInitializeSVN() {
        SvnWapper.getIns().unInitializeSVN();
    }

    /**
     * check if the tunnel is ok.
     * 
     * @return if the verify and the binding is ok
     */
    public boolean isSVNTunalOk() {
        // Stage 1 or 2 counts as a working tunnel, while isSVNConnected accepts only 2.
        return SvnWapper.getIns().getLoginedESdkStage() == 1
                || SvnWapper.getIns().getLoginedESdkStage() == 2;
    }

    private void setSVNTunalState(int state) {
        SvnWapper.getIns().setiLoginESdkStage(state);
    }

    /**
     * if the svn is connected.
     * 
     * @return if connected
     */
    public boolean isSVNConnected() {
        return SvnWapper.getIns().getLoginedESdkStage() == 2;
    }

    /**
     * net change
     */
    @Override
    public void onNetChanged(final int status, final int action,
            final int errCode) {

        // Every callback first passes errCode to AuthenticateInfo with the inherited
        // authenticateStrategy, whatever branch follows.
        AuthenticateInfo.getIns().authenticateFailed(authenticateStrategy,
                errCode);

        Logger.debug("eSpaceService", "[anyoffice] onNetChanged come in... "
                + errCode);
        // Success needs both action 1 and errCode 0. An errCode of 0 with any other action changes
        // nothing.
        if (1 == action && errCode == 0) {
            Logger.info("eSpaceService", "SVN login success notify ");
            setSVNTunalState(2);
            notifySvnConnectedSuccessfully();
        }
        else if (errCode == -11) // wrong g/w
        {
            Logger.warn("eSpaceService", "SVN get Other error " + errCode);
            setSVNTunalState(0);
            EspaceService service = EspaceService.getService();
            if (null != service) {
                service.onMessageCommonError(-11);
            }
        }
        else if (errCode != 0) {
            // Only -5 and -99 reset the stage; for example -5 sets stage 0 and reports -12, while
            // -3 leaves the stage as it is and still reports -12.
            if (SVN_RESULT_ACCOUNT_OR_PWD_ERROR == errCode
                    || -99 == errCode) {
                setSVNTunalState(0);
            }

            Logger.warn("eSpaceService", "SVN get Other error " + errCode);
            EspaceService service = EspaceService.getService();
            if (null != service) {
                service.onMessageCommonError(-12);
            }
        }
    }

    /**
     * notify SVN connect successfully
     */
    private void notifySvnConnectedSuccessfully() {
        // Does nothing beyond logging when no service instance exists.
        Logger.info("eSpaceService", "notify svn connected success");
        EspaceService service = EspaceService.getService();
        if (null != service) {
            service.onSVNConnect();
        }
    }

    /**
     * notify authenticate error
     * 
     * @param error
     *            the error code
     */
    public static void onAuthenticateError(int error) {
        // The error value is carried as the left lock times and broadcast locally with result 1.
        SvnAuthenticationResp resp = new SvnAuthenticationResp();
        resp.setLeftLockTimes(error);

        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.SvnAuthenticationError");
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * parse address by SVN to get the proper IP address
     * 
     * @param address
     *            the string need to parse
     * @return the array after parse, if the input is an IPv4 address, return
     *         the input string in the array
     */
    public String[] parseAddressBySVN(String address) {
        Logger.debug("eSpaceService", "address:" + address);
        // An IPv4 literal is returned as is, without asking the SDK.
        if (InetUtil.isIPV4Address(address)) {
            return new String[] { address };
        }

        String[] resultParsedByESDK = SvnApiService.parseURL(address);
        List<String> result = new ArrayList<String>();
        for (String ip : resultParsedByESDK) {
            if (InetUtil.isIPV4Address(ip)) {
                if (!result.contains(ip) && !IP_ZERO.equals(ip)) {
                    result.add(ip);
                }
            }
        }

        String[] array = result.toArray(new String[result.size()]);
        ArraysUtil.randomSort(array);
        return array;
    }

    /**
     * the fail ip
     */
    private static final String IP_ZERO = "0.0.0.0";

    private String findAvailableHost() {
        Logger.info("eSpaceService", "find available host");

        // Copied into an array because the loop removes failing hosts from availableSvnIps, and
        // removing them while iterating the list itself would break the iteration.
        String[] hosts = availableSvnIps.toArray(new String[availableSvnIps
                .size()]);
        int port = NetworkInfoManager.getIns().getNetworkPort(
                "svn_info");
        String result = null;
        for (String host : hosts) {
            Logger.info("eSpaceService", "try to connect " + host);
            // a socket can't be reused after a failed connect, so each host gets its own
            Socket socket = new Socket();
            try {
                // Each host gets up to 15000 ms, so three unreachable hosts can block for about 45
                // seconds.
                socket.connect(new InetSocketAddress(host, port),
                        15000);
            }
            catch (IllegalArgumentException e) {
                Logger.info("eSpaceService", "try to connect " + host + " failed");
                availableSvnIps.remove(host);
                continue;
            }
            catch (IOException e) {
                Logger.info("eSpaceService", "try to connect " + host + " failed");
                availableSvnIps.remove(host);
                continue;
            }
            finally {
                try {
                    // Every probe socket is closed, the successful one too, because the probe only
                    // tests reachability and the SDK makes its own connection.
                    socket.close();
                }
                catch (IOException e2) {
                    Logger.error("eSpaceService", e2);
                }
            }

            // Closing a socket does not reset isConnected, so a host that connected above is still
            // recognized here.
            if (socket.isConnected()) {
                Logger.info("eSpaceService", "try to connect " + host + " success");
                result = host;
                break;
            }
        }

        // Null when the list was empty or every host failed.
        return result;
    }

    /**
     * clear the clip data
     */
    public static void clearClipboard(Context context) {
        // Clearing applies only after the first login and when copying is not allowed. It also
        // needs the SDK to be loaded and supported; otherwise the flags are logged.
        if (!CommonVariables.getIns().isFirstLogin()
                && !ContactLogic.getIns().getAbility().isAllowCopy()) {

            if (SelfDataHandler.getIns().getSelfData().isSvnLoad()
                    && SelfDataHandler.getIns().getSelfData().isSvnSupport()) {
                SDKClipboard.getInstance().onPause(context);
            }
            else {
                Logger.error("eSpaceService",
                        "Clipboard not cleared, " + "svnLoad#"
                                + SelfDataHandler.getIns().getSelfData()
                                        .isSvnLoad() + ",svnSupport#"
                                + SelfDataHandler.getIns().getSelfData()
                                        .isSvnSupport());
            }
        }
        else {
            Logger.debug("eSpaceService", "First or allow to copy!");
        }
    }

    /**
     * recover the clip data
     */
    public static void restoreClipboard(Context context) {
        // Mirrors clearClipboard, but skips without logging when the SDK is not loaded or not
        // supported.
        if (!CommonVariables.getIns().isFirstLogin()
                && !ContactLogic.getIns().getAbility().isAllowCopy()) {

            if (SelfDataHandler.getIns().getSelfData().isSvnLoad()
                    && SelfDataHandler.getIns().getSelfData().isSvnSupport()) {
                SDKClipboard.getInstance().onResume(context);
            }
        }
        else {
            Logger.debug("eSpaceService", "First or allow to copy!");
        }
    }

    /**
     * MDM check root
     * 
     * @return true if su can run
     */
    public static boolean mdmRootCheck() {
        return canSuRun();
    }

    /**
     * if can run su
     * 
     * @return true if su can run
     */
    private static boolean canSuRun() {
        DataOutputStream os = null;
        Process process;
        boolean ret = false;
        try {
            Logger.info(TAG, "Root: exec su");
            // Starts su and writes a command plus exit to its stdin. An IOException, for example
            // when su cannot be started, yields false.
            process = Runtime.getRuntime().exec("su");
            Logger.info(TAG, "root: exec writeBytes");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("echo \"Do I have root?\" &gt;/system/sd/temporary.txt\n");
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            int returnCode = process.waitFor();
            Logger.info(TAG, "root: waitFor()#" + returnCode);
            // Any exit code except 255 counts as root; for example 0 or 1 gives true and 255 gives
            // false.
            ret = returnCode != 255;
            Logger.info(TAG, "root: exitValue()" + process.exitValue());
        }
        catch (IOException ioe) {
            ret = false;
        }
        catch (InterruptedException ie) {
            Logger.error("eSpaceService", ie);
            Logger.info(TAG, "root: InterruptedException");
            ret = false;
        }
        finally {
            Closeables.closeCloseable(os);
        }

        Logger.info("eSpaceService", "root = " + ret);
        return ret;
    }

    /**
     * get the ip address
     * 
     * @return ip address string
     */
    public static String getIpAddress() {
        // While the svn_info network is open, the address comes from the SDK; otherwise it is the
        // device address, chosen using the VPN flag from the user's contact info.
        if (NetworkInfoManager.getIns().isNetworkOpen(
                "svn_info")) {
            return SvnApiService.getIpAddress();
        }
        return InetUtil.getIpAddress(ContactLogic.getIns().getMyOtherInfo()
                .enableVpn());
    }
}
