/*
 * Base for portal connect requests. It holds the caller's callback and the network data, and from
 * that data builds the portal server description and the user credentials for subclasses.
 */
package com.huawei.uportal.request.login;

import android.text.TextUtils;

import com.huawei.data.login.NetworkInfoData;
import com.huawei.tup.login.LoginAuthInfo;
import com.huawei.tup.login.LoginAuthServerInfo;
import com.huawei.tup.login.LoginServerType;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

public abstract class UportalConnectRequester extends UportalLoginBaseRequester {

    protected UportalConnectCallback callback;

    protected NetworkInfoData networkInfoData;

    public UportalConnectRequester(UportalConnectCallback callback, NetworkInfoData networkInfoData) {
        this.callback = callback;
        this.networkInfoData = networkInfoData;
    }

    protected LoginAuthServerInfo getLoginServerInfo() {
        LoginAuthServerInfo serverInfo = new LoginAuthServerInfo();
        serverInfo.setServerType(LoginServerType.LOGIN_E_SERVER_TYPE_PORTAL);
        serverInfo.setServerPort(networkInfoData.getPort());
        serverInfo.setServerUrl(networkInfoData.getAddress());
        // Version and proxy are always empty strings. Only the address and port come from the
        // network data.
        serverInfo.setServerVersion("");
        serverInfo.setProxyUrl("");
        return serverInfo;
    }

    protected LoginAuthInfo getLoginAuthInfo() {
        LoginAuthInfo authInfo = new LoginAuthInfo();
        authInfo.setUserName(networkInfoData.getAccount());
        // A non-empty token takes precedence over the stored value as the password. A null or
        // empty token falls back to the value.
        if (!TextUtils.isEmpty(networkInfoData.getToken())) {
            authInfo.setPassword(networkInfoData.getToken());
        } else {
            authInfo.setPassword(networkInfoData.getValue());
        }
        return authInfo;
    }

    public interface UportalConnectCallback {
        void onConnectResult(UportalResponseResult result, String token);
    }
}
