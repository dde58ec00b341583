/*
 * Builds the login request from a LoginM and routes its answer to an ILoginResult in the same way
 * as the other sign-in requesters. The uPortal token and auth type come from a strategy kept in a
 * static field shared by every instance. It starts as TokenAndAutoStrategyEC3,
 * configTokenAndAuthStrategyUportal replaces it and refuses null, and getRequestData consults it
 * only when NetworkInfoManager reports a uPortal sign-in.
 */
package com.huawei.service.login;

import android.os.Build;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.network.SessionlessRequester;

import java.util.TimeZone;

/**
 * Last step of a sign-in: the account signs in on the server. On a uPortal deployment it signs in
 * with the token of the uPortal sign-in.
 */
public class LoginRequester extends SessionlessRequester {
    /**
     * Client type of a mobile terminal.
     */
    private static final int CLIENT_TYPE_MOBILE = 1;

    /**
     * One strategy serves every request built after it is set.
     */
    private static TokenAndAuthStrategy tokenAndAuthStrategyUportal = new TokenAndAutoStrategyEC3();

    private final ILoginResult result;

    public LoginRequester(ILoginResult result) {
        super("Login");
        this.result = result;
    }

    public static void configTokenAndAuthStrategyUportal(TokenAndAuthStrategy strategy) {
        if (strategy == null) {
            // Refusing null keeps getRequestData from calling a missing strategy on a uPortal
            // sign-in.
            throw new IllegalArgumentException("invalid param");
        }
        tokenAndAuthStrategyUportal = strategy;
    }

    public static ArgMsg getRequestData(LoginM loginM) {
        Login request = new Login();
        request.setUser(loginM.getAccount());
        request.setPwd(loginM.getValue());
        request.setTimestamp(loginM.getTimestamp());
        request.setConfigTimestamp(loginM.getConfigTimestamp());
        request.setDeviceid(loginM.getDevicId());
        request.setCt(CLIENT_TYPE_MOBILE);
        // The device's default time zone ID, for example "Europe/Berlin", read when the request is
        // built.
        request.setTimezone(TimeZone.getDefault().getID());
        request.setDeviceName(Build.MODEL);
        request.setRandom(loginM.getRandom());
        // Without connection addresses the MAA IP field is left unset.
        if (loginM.getNetData() != null) {
            request.setMaaIpAddress(loginM.getNetData().getMaaIP());
        }
        // On other sign-ins the token and auth type fields are left unset and the password alone
        // is sent.
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            request.setLoginToken(tokenAndAuthStrategyUportal.getLoginToken());
            request.setAuthType(tokenAndAuthStrategyUportal.getAuthType());
        }
        return request;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.login";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (msg instanceof LoginAck) {
            result.onLoginOk((LoginAck) msg);
        } else {
            // -1 marks an answer that arrived but was not a LoginAck.
            result.onLoginError(msg, -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        result.onLoginError(msg, errorCode);
    }
}
