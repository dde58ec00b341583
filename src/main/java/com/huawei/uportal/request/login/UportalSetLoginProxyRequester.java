/*
 * Sends a login proxy setting (address, port, user name, password) to the login module. The
 * response is only logged, and its code is always reported as success. The user name and password
 * are passed through UportalCommonUtil.checkContextValid before being stored in the request
 * parameter.
 */
package com.huawei.uportal.request.login;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.login.LoginProxyParam;
import com.huawei.tup.login.LoginSetProxy;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;
import com.huawei.uportal.handler.UportalCommonUtil;

/**
 * 设置服务器代理请求类
 *
 */
public class UportalSetLoginProxyRequester extends UportalLoginBaseRequester {

    private LoginProxyParam param;

    public UportalSetLoginProxyRequester(String address, int port, String userName, String password){
        String safeUserName = UportalCommonUtil.checkContextValid(userName);
        String safePassword = UportalCommonUtil.checkContextValid(password);
        // LoginProxyParam takes address, password, user name and port, in an order that differs
        // from this constructor's parameters.
        param = new LoginProxyParam(address,safePassword,safeUserName,port);
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_SetLoginProxy.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object jsonData) {
        // Reports success whatever the payload contains, so the base class never receives a
        // failure code from this request.
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    protected Object getJsonData() {
        return new LoginSetProxy(param);
    }

    @Override
    public void onResponse(UportalResponseResult resultCode, Object desJsonData) {
        Logger.debug("eSpaceService","UportalSetLoginProxyRequester onResponse");
    }



    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    protected int parseRequestResultCode(Object jsonData) {
        // Any non-null payload yields 0, and null yields -1.
        return jsonData != null ? 0 : -1;
    }
}
