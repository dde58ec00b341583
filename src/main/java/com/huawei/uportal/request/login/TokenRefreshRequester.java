/*
 * Refreshes the login token and, on success, saves the new token, sets it on the connection
 * manager and, when STG credentials come back, sends a StgUpdateRequester. It then either calls
 * sendWaitToRequest, or calls cancelWaitToRequest and sends a UportalMainSiteValidNotify built
 * with false. The request body is a LoginRefreshToken built with no arguments, no token is
 * attached and repeated requests are filtered. parseResponseCode maps the response's result code
 * and falls back to URE_Unknown.
 */
package com.huawei.uportal.request.login;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.login.LoginOnRefreshTokenResult;
import com.huawei.tup.login.LoginRefreshToken;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;
import com.huawei.uportal.notify.login.UportalMainSiteValidNotify;

public class TokenRefreshRequester extends UportalLoginBaseRequester {

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_RefreshToken.value();
    }

    @Override
    protected int parseRequestResultCode(Object message) {
        return message != null ? 0 : -1;
    }

    @Override
    public UportalResponseResult parseResponseCode(Object uportalRsp) {
        UportalResponseResult result = UportalResponseResult.URE_Unknown;
        if (uportalRsp instanceof LoginOnRefreshTokenResult) {
            LoginOnRefreshTokenResult response = (LoginOnRefreshTokenResult) uportalRsp;
            if (response.param != null)
                result = UportalResponseResult.get(response.param.result);
        }
        return result;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        if (data instanceof LoginOnRefreshTokenResult) {
            // Success depends only on the mapped result. The new values are read only on success
            // and only when the nested refresh result is present.
            boolean isTokenRefreshSuc = result == UportalResponseResult.URE_ResponseSuccess;

            // These stay empty when the refresh result is missing, so a success without
            // refresh_token_result saves and sets an empty token.
            String newToken = "";
            String newAccount = "";
            String newPasswordValue = "";
            LoginOnRefreshTokenResult responseData = (LoginOnRefreshTokenResult) data;
            LoginOnRefreshTokenResult.Param param = responseData.param;

            if (isTokenRefreshSuc && param != null && param.refresh_token_result != null) {
                newToken = param.refresh_token_result.getAuthToken();
                newAccount = param.refresh_token_result.getStgAccount();
                newPasswordValue = param.refresh_token_result.getStgPwd();
            }

            if (isTokenRefreshSuc) {
                uportalInfoRetainer.saveToken(newToken);
                UportalConnectManager.getIns().setToken(newToken);

                // STG credentials are pushed only when both the account and the password are
                // non-empty.
                if (!TextUtils.isEmpty(newAccount) && !TextUtils.isEmpty(newPasswordValue)) {
                    Logger.debug("eSpaceApp", "stgAccount:" + newAccount + "/stgPValue length" + newPasswordValue.length());
                    StgUpdateRequester stgUpdateRequester = new StgUpdateRequester(newAccount, newPasswordValue);
                    stgUpdateRequester.sendRequest();
                }
            }

            // On success the new token has already been saved and set before sendWaitToRequest
            // runs; on failure the waiting requests are cancelled.
            if (isTokenRefreshSuc) {
                sendWaitToRequest();
            } else {
                cancelWaitToRequest();

                UportalMainSiteValidNotify notification = new UportalMainSiteValidNotify(false);
                // onNotify is called with null.
                notification.onNotify(null);
            }
        } else {
            // A reply of any other type only logs an error, so waiting requests are neither sent
            // nor cancelled.
            Logger.error("eSpaceService", "[uportal] TokenRefreshRequester Object Error");
        }
    }

    @Override
    public Object getJsonData() {
        return new LoginRefreshToken();
    }
}
