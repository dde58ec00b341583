/*
 * Builds and sends a firewall-detection login command for a list of server addresses, then reports
 * the detected firewall mode to a callback. The constructor turns the addresses into a
 * LoginDetectServer payload, and getJsonData wraps that payload on each send. parseResponseCode
 * maps the result code carried in the response, and onResponse passes that result and the reported
 * mode on to the callback. No token is attached, and repeated requests are filtered.
 */
package com.huawei.uportal.request.login;

import android.text.TextUtils;

import com.huawei.tup.login.LoginDetectServer;
import com.huawei.tup.login.LoginFirewallDetect;
import com.huawei.tup.login.LoginOnFirewallDetectResult;
import com.huawei.tup.login.LoginSingleServerInfo;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;

import java.util.ArrayList;
import java.util.List;

public class FirewallDetectRequester extends UportalLoginBaseRequester {
    private LoginDetectServer serverInfo;
    private FirewallDetectCallback callback;

    /**
     * Null or empty addresses are skipped, so the count given to LoginDetectServer is the number
     * of kept addresses: ["h1", "", "h2"] gives a count of 2. Each kept address gets 0 as its
     * second field.
     */
    public FirewallDetectRequester(List<String> addresses, FirewallDetectCallback callback) {
        List<LoginSingleServerInfo> serverList = new ArrayList<>();
        for (String address : addresses) {
            if (!TextUtils.isEmpty(address)) {
                serverList.add(new LoginSingleServerInfo(address, 0));
            }
        }

        serverInfo = new LoginDetectServer(serverList.size(), serverList);
        this.callback = callback;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_FirewallDetect.value();
    }

    @Override
    protected int parseRequestResultCode(Object uportalRspData) {
        // Any non-null response counts as request success (0), and a null response gives -1.
        return uportalRspData != null ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object uportalRspData) {
        // Stays URE_Unknown when the data is of another type or carries no param.
        UportalResponseResult result = UportalResponseResult.URE_Unknown;
        if (uportalRspData instanceof LoginOnFirewallDetectResult) {
            LoginOnFirewallDetectResult response = (LoginOnFirewallDetectResult) uportalRspData;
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
        return new LoginFirewallDetect(serverInfo);
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        // mode reported when the response carries no detect result
        int type = 2;
        if (data instanceof LoginOnFirewallDetectResult) {
            LoginOnFirewallDetectResult detectResult = (LoginOnFirewallDetectResult) data;
            if (detectResult.param != null) {
                type = detectResult.param.fire_wall_mode;
            }
        }
        // The callback may be null, and then the result is dropped.
        if (callback != null) {
            callback.onDetectResult(result, type);
        }
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    public interface FirewallDetectCallback {
        void onDetectResult(UportalResponseResult result, int mode);
    }
}
