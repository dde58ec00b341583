/*
 * Sends a uportal server search built from the inherited login server info and relays only the
 * result code to the connect callback. The code comes from the result field of a
 * LoginOnSearchServerResult, and no other response data is kept.
 */
package com.huawei.uportal.request.login;

import com.huawei.data.login.NetworkInfoData;
import com.huawei.tup.login.LoginOnSearchServerResult;
import com.huawei.tup.login.LoginSearchServer;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;

/**
 * 搜索uportal服务器请求类
 * 
 */
public class UportalSearchRequester extends UportalConnectRequester {

    /**
     * Constructor
     * @param svCallback CallBack:UportalConnectRequester.UportalConnectCallback
     * @param svNetworkInfoData NetworkInfoData
     */
    public UportalSearchRequester(UportalConnectCallback svCallback, NetworkInfoData svNetworkInfoData) {
        super(svCallback, svNetworkInfoData);
    }

    /**
     * cmdID
     * @return int
     */
    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_SearchUportal.value();
    }

    /**
     * Request to json interface
     * @return Object
     */
    @Override
    public Object getJsonData() {
        return new LoginSearchServer(getLoginServerInfo());
    }

    @Override
    public void onResponse(UportalResponseResult resultCode, Object desJsonData) {
        if (null != callback) {
            // The second argument is always null here, whereas the login requester passes a
            // reset-password URL or "".
            callback.onConnectResult(resultCode, null);
        }
    }

    @Override
    public UportalResponseResult parseResponseCode(Object jsonData) {
        // Stays URE_Unknown when the payload has another type or carries no param.
        UportalResponseResult result = UportalResponseResult.URE_Unknown;
        if (jsonData instanceof LoginOnSearchServerResult) {
            final LoginOnSearchServerResult.Param param = ((LoginOnSearchServerResult) jsonData).param;
            if (param != null) {
                result = UportalResponseResult.get(param.result);
            }
        }

        return result;
    }



    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        // Returns true to the base class's repeated-request filter check, like the login
        // requester.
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
