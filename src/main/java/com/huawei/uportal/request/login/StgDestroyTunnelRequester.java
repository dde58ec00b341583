/*
 * Sends a request to tear down the STG tunnel and reports the result code to an optional callback.
 * The request body is a LoginDestoryStgTunnel built with no arguments, no token is attached and
 * repeated requests are filtered. parseResponseCode reads the code from a
 * LoginOnStgDestoryTunnelResult.
 */
package com.huawei.uportal.request.login;

import com.huawei.tup.login.LoginDestoryStgTunnel;
import com.huawei.tup.login.LoginOnStgDestoryTunnelResult;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

public class StgDestroyTunnelRequester extends UportalLoginBaseRequester {

    private DestroyTunnelCallback callback;

    /**
     * The callback may be null, and then onResponse does nothing.
     */
    public StgDestroyTunnelRequester(DestroyTunnelCallback callback) {
        this.callback = callback;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_StgDestroyTunnel.value();
    }

    @Override
    protected int parseRequestResultCode(Object uportalRspData) {
        // A non-null reply counts as request success (0), and null gives -1.
        return uportalRspData != null ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object uportalRspData) {
        // Stays URE_Unknown for any other reply type or a missing param.
        UportalResponseResult result = UportalResponseResult.URE_Unknown;
        if (uportalRspData instanceof LoginOnStgDestoryTunnelResult) {
            LoginOnStgDestoryTunnelResult response = (LoginOnStgDestoryTunnelResult) uportalRspData;
            if (response.param != null) {
                result = UportalResponseResult.get(response.param.result);
            }
        }
        return result;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    protected Object getJsonData() {
        return new LoginDestoryStgTunnel();
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        if (callback != null) {
            callback.onDestroyTunnelResult(result);
        }
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    public interface DestroyTunnelCallback {
        void onDestroyTunnelResult(UportalResponseResult result);
    }
}
