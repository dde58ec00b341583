/*
 * Builds the payload for the login-module initialisation command. The command needs no token, and
 * repeated requests are filtered. Any non-null message counts as success, and every response code
 * maps to success, so onResponse only logs. The HTTPS certificate-check flag in the self data
 * decides both the verify mode and the client path of the payload.
 */
package com.huawei.uportal.request.login;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.login.LoginInit;
import com.huawei.tup.login.LoginVerifyMode;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

public class InitLoginModuleRequester extends UportalLoginBaseRequester {

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_InitLoginModule.value();
    }

    @Override
    protected int parseRequestResultCode(Object message) {
        // Returns 0 for any non-null message and -1 for null, without inspecting what the message
        // contains.
        return message != null ? 0 : -1;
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
        Logger.debug("eSpaceService", "InitLoginModuleRequester onResponse");
    }

    @Override
    public UportalResponseResult parseResponseCode(Object uportalRsp) {
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    public Object getJsonData() {
        // With the certificate check on, the login module gets server verification and the app's
        // private files directory as its client path. With it off, it gets no verification and an
        // empty path.
        LoginVerifyMode loginVerifyMode =
                SelfDataHandler.getIns().getSelfData().isOpenHttpsCertiCheck() ? LoginVerifyMode.LOGIN_E_VERIFY_MODE_SERVER
                        : LoginVerifyMode.LOGIN_E_VERIFY_MODE_NONE;
        String clientPath = SelfDataHandler.getIns().getSelfData().isOpenHttpsCertiCheck() ?
                LocContext.getContext().getFilesDir().getPath() : "";
        LoginInit loginAppInit = new LoginInit(clientPath, loginVerifyMode);

        return loginAppInit;
    }
}
