/*
 * Pushes a new STG account and password to the login component; TokenRefreshRequester sends one
 * after a refresh returns both. Repeated requests are not filtered here, unlike the other
 * requesters beside it, so each update is sent. The reply is always mapped to success, and
 * onResponse only logs the result value.
 */
package com.huawei.uportal.request.login;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.login.LoginUpdateStgAuthInfo;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

public class StgUpdateRequester extends UportalLoginBaseRequester {
    private String stgAccount;
    private String stgPassword;

    public StgUpdateRequester(String account, String password) {
        this.stgAccount = account;
        this.stgPassword = password;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_StgUpdate.value();
    }

    @Override
    protected int parseRequestResultCode(Object message) {
        return message != null ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object uportalRspData) {
        // This mapping never reports failure, whatever the reply contains.
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    protected Object getJsonData() {
        return new LoginUpdateStgAuthInfo(stgAccount, stgPassword);
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        Logger.debug("eSpaceApp", "[uportal]response success:" + result.value());
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }
}
