/*
 * Asks the login component to build an STG tunnel over a list of servers with the given account,
 * password and certificate path, and hands the outcome to a callback. The constructor flattens the
 * servers into two parallel lists, server info and priority, that share indexes. It stores them in
 * the param that getJsonData wraps on each send. parseResponseCode maps the response's result
 * code, onResponse forwards it, no token is attached and repeated requests are filtered.
 */
package com.huawei.uportal.request.login;

import com.huawei.tup.login.LoginBuildStgTunnel;
import com.huawei.tup.login.LoginOnStgTunnelBuildResult;
import com.huawei.tup.login.LoginSingleServerInfo;
import com.huawei.tup.login.LoginStgParam;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalLoginBaseRequester;
import com.huawei.uportal.data.StgAuthInfo;

import java.util.ArrayList;
import java.util.List;

public class StgCreateTunnelRequester extends UportalLoginBaseRequester {
    private LoginStgParam param;
    private CreateTunnelCallback callback;

    /**
     * servers and authInfo must not be null. The count passed is servers.size(), which equals both
     * list lengths because each server adds one entry to each list. Two servers with priorities 1
     * and 2 give serverList [s1, s2] and priorityList [1, 2].
     */
    public StgCreateTunnelRequester(List<LoginStgServerInfo> servers, StgAuthInfo authInfo, CreateTunnelCallback callback) {
        List<LoginSingleServerInfo> serverList = new ArrayList<>();
        List<Integer> priorityList = new ArrayList<>();

        for (LoginStgServerInfo server : servers) {
            serverList.add(server.getSingleServerInfo());
            priorityList.add(server.getPriority());
        }

        param = new LoginStgParam(serverList, priorityList, authInfo.getPassword(), authInfo.getAccount(), authInfo.getCertificatePath(), servers.size());
        this.callback = callback;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_StgCreateTunnel.value();
    }

    @Override
    protected int parseRequestResultCode(Object uportalRspData) {
        return uportalRspData != null ? 0 : -1;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object uportalRspData) {
        // Stays URE_Unknown for a reply of another type or one without a param.
        UportalResponseResult result = UportalResponseResult.URE_Unknown;
        if (uportalRspData instanceof LoginOnStgTunnelBuildResult) {
            LoginOnStgTunnelBuildResult response = (LoginOnStgTunnelBuildResult) uportalRspData;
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
        return new LoginBuildStgTunnel(param);
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    public void onResponse(UportalResponseResult result, Object data) {
        if (callback != null) {
            // The server-info argument is always null here, so the callback gets only the result.
            callback.onCreateTunnelResult(result, null);
        }
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    public interface CreateTunnelCallback {
        void onCreateTunnelResult(UportalResponseResult result, LoginSingleServerInfo info);
    }
}
