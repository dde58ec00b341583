/*
 * Runs the uPortal stage of a sign-in and reports each outcome to the EC6LoginCallback it is
 * given. connectToUportal first makes sure the login module is set up, then branches on the server
 * kind that NetworkInfoManager has stored. A known MAA server has its addresses copied into the
 * MAA slot and the sign-in moves on, a known uPortal is signed in to at once, and any other kind
 * is first probed with a search request whose answer picks one of those two paths. A successful
 * uPortal sign-in stores UPORTAL as the server kind, so later sign-ins skip the probe.
 */
package com.huawei.service.login;

import com.huawei.data.login.NetworkInfoData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.uportal.StgConnectManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;
import com.huawei.uportal.request.login.InitLoginLogRequester;
import com.huawei.uportal.request.login.InitLoginModuleRequester;
import com.huawei.uportal.request.login.UportalConnectRequester;
import com.huawei.uportal.request.login.UportalLoginRequester;
import com.huawei.uportal.request.login.UportalSearchRequester;
import com.huawei.uportal.request.login.UportalSetLoginProxyRequester;

/**
 * Signs in to the uPortal of the sign-in settings, which gives the servers and the token to sign
 * in to them. A server of unknown kind is asked first whether it is a uPortal; one that is not
 * is the server itself.
 */
public class EC6LoginStrategyOn {
    /**
     * In the unknown branch the choice between uPortal and MAA is made inside the callback of the
     * search request, which is why the callback parameter is final and is captured there.
     */
    public void connectToUportal(final EC6LoginCallback callback) {
        // Runs before the branch, so even a plain MAA server triggers the one-time module setup.
        initModule();
        NetworkInfoManager.AutServerType type = NetworkInfoManager.getIns().getAutServerType();
        // Both MAA paths, here and in the search callback, copy the sign-in server's addresses
        // into the MAA slot before telling the callback to go on, so the next step finds them
        // filled.
        if (type == NetworkInfoManager.AutServerType.MAA) {
            EC6LoginInvoker.fillMaaFromAutServer();
            callback.onFillMaaAndPushData();
        } else if (type == NetworkInfoManager.AutServerType.UPORTAL) {
            login(callback);
        } else {
            // Reached for any kind other than MAA or UPORTAL, and also when the stored kind is
            // null, since the == comparisons above are then false.
            new UportalSearchRequester(new UportalConnectRequester.UportalConnectCallback() {
                @Override
                public void onConnectResult(UportalResponseResult result, String token) {
                    // Only a success answer counts as a uPortal; every other result falls back to
                    // treating the address as the server itself. The token argument is not used
                    // here.
                    if (result == UportalResponseResult.URE_ResponseSuccess) {
                        login(callback);
                    } else {
                        Logger.info("Login_By_Step->", "not a uportal, connect to the server");
                        EC6LoginInvoker.fillMaaFromAutServer();
                        callback.onFillMaaAndPushData();
                    }
                }
            }, getAutServerInfo(callback.getLoginModel())).sendRequest();
        }
    }

    /**
     * The STG manager gets the callback itself and reports to it directly.
     */
    public void connectToStg(EC6LoginCallback callback) {
        StgConnectManager.getIns().connectToStg(callback);
    }

    /**
     * Drops the uPortal data first and then disconnects the STG tunnel.
     */
    public void clearUportalData() {
        UportalConnectManager.getIns().clearData(false);
        StgConnectManager.getIns().disconnectToStg();
    }

    /**
     * The login module is set up once for the sign-in settings.
     */
    private void initModule() {
        // The flag lives statically on UportalLoginBaseRequester, so it is shared by every
        // strategy instance and every sign-in in the process.
        if (UportalLoginBaseRequester.isHaveInitModule()) {
            return;
        }
        new InitLoginModuleRequester().sendRequest();
        new InitLoginLogRequester().sendRequest();
        // The flag is set as soon as both requests are sent, without waiting for their answers.
        UportalLoginBaseRequester.setHaveInitModule(true);
    }

    /**
     * When a proxy is on, the proxy request is sent before the login request, so the login goes
     * out after the proxy settings.
     */
    private void login(final EC6LoginCallback callback) {
        NetworkInfoManager manager = NetworkInfoManager.getIns();
        if (manager.isProxyEnable()) {
            NetworkInfoData proxy = manager.getNetworkInfoData(NetworkInfoManager.PROXY_INFO);
            // Without proxy authentication the account and value are sent as empty strings instead
            // of the proxy's stored ones.
            String account = manager.isProxyAuthEnable() ? proxy.getAccount() : "";
            String value = manager.isProxyAuthEnable() ? proxy.getValue() : "";
            new UportalSetLoginProxyRequester(proxy.getAddress(), proxy.getPort(), account, value).sendRequest();
        }
        // The second argument of the connect callback is taken as the password reset address and
        // passed on to onLoginResult.
        new UportalLoginRequester(new UportalConnectRequester.UportalConnectCallback() {
            @Override
            public void onConnectResult(UportalResponseResult result, String resetPasswordUrl) {
                onLoginResult(callback, result, resetPasswordUrl);
            }
        }, getAutServerInfo(callback.getLoginModel())).sendRequest();
    }

    /**
     * Maps the uPortal answer onto the callback: success reports success without onResultNotify,
     * auth error and locked account report ACK_ERROR after their own call, a forbidden account
     * adds onUportalLoginCommonError, and any other result is a CONNECT_ERROR.
     */
    private void onLoginResult(EC6LoginCallback callback, UportalResponseResult result, String resetPasswordUrl) {
        switch (result) {
            case URE_ResponseSuccess:
                // Stored before the success is reported, so the next connectToUportal goes
                // straight to login without the search request.
                NetworkInfoManager.getIns().saveAutServerType(NetworkInfoManager.AutServerType.UPORTAL);
                callback.onUportalConnectSuccess();
                break;
            case URE_ResponseAuthError:
                callback.onUreAutoError(resetPasswordUrl);
                callback.onResultNotify(LoginError.ACK_ERROR);
                break;
            case URE_ResponseAccountLocked:
                callback.onUreAccountLocked();
                callback.onResultNotify(LoginError.ACK_ERROR);
                break;
            // Three calls in this order: the forbid notice, the common error, then the ACK_ERROR
            // result.
            case URE_ResponseAccountForbidden:
                callback.onAccountForbid();
                callback.onUportalLoginCommonError();
                callback.onResultNotify(LoginError.ACK_ERROR);
                break;
            // Covers every result not listed above, timeouts and unknown codes alike.
            default:
                callback.onUportalLoginCommonError();
                callback.onResultNotify(LoginError.CONNECT_ERROR);
                break;
        }
    }

    /**
     * The uPortal of the sign-in settings, with the account of the sign-in; a single sign-on
     * token signs in by ticket.
     */
    private static NetworkInfoData getAutServerInfo(LoginM loginM) {
        // Address and port come from the AUT_SERVER_INFO slot of the settings, the account and
        // value from the sign-in material.
        NetworkInfoManager manager = NetworkInfoManager.getIns();
        NetworkInfoData data = new NetworkInfoData(manager.getNetworkAddress(NetworkInfoManager.AUT_SERVER_INFO),
                manager.getNetworkPort(NetworkInfoManager.AUT_SERVER_INFO), loginM.getAccount(), loginM.getValue());
        // The token is set whatever its value; the uPortal request decides whether to use it.
        data.setToken(loginM.getUrlSsoToken());
        return data;
    }
}
