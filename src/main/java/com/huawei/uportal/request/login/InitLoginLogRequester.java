/*
 * Starts the login component's logging by sending a log-start command with a log path built from
 * the app's file storage and the configured log path. No token is attached and repeated requests
 * are filtered. Any non-null reply counts as success, and the response is only logged.
 */
package com.huawei.uportal.request.login;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.login.LoginLogLevel;
import com.huawei.tup.login.LoginLogStart;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;
import com.huawei.utils.FileUtil;

public class InitLoginLogRequester extends UportalLoginBaseRequester {

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_InitLoginLog.value();
    }

    @Override
    protected int parseRequestResultCode(Object message) {
        return message != null ? 0 : -1;
    }

    @Override
    public UportalResponseResult parseResponseCode(Object uportalRsp) {
        // Always maps to success, whatever the reply holds.
        return UportalResponseResult.URE_ResponseSuccess;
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
        Logger.debug("eSpaceService", "InitLoginLogRequester onResponse");
    }

    @Override
    public Object getJsonData() {
        String path = FileUtil.getFileStorage() + Constant.getLogPath();
        // With the fast-log switch on, logging is at debug level; otherwise only errors are
        // logged.
        LoginLogLevel logLevel = CommonVariables.getIns().getFastLogSwitch() ? LoginLogLevel.LOGIN_E_LOG_DEBUG : LoginLogLevel.LOGIN_E_LOG_ERROR;
        return new LoginLogStart(path, 1, logLevel, 5000);
    }
}
