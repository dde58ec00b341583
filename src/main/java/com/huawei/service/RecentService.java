package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.DelRecentSessions;
import com.huawei.msghandler.maabusiness.QueryRecentSessionsRequest;

/**
 * The recent conversations that the server keeps for the account.
 */
public class RecentService implements IRecentService {
    /**
     * 0 asks for every conversation since the time.
     */
    private static final int ALL_SESSIONS = 0;

    @Override
    public ExecuteResult deleteRecentSessions(String from, int type, int flag) {
        DelRecentSessions request = new DelRecentSessions();
        // The request is always made for the signed-in account.
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setAttributes(from);
        request.setType(type);
        // The flag is sent as the request's opt field.
        request.setOpt(flag);
        return ServiceProxy.instance().sendRequest(request);
    }

    @Override
    public ExecuteResult queryRecentSessions(long serviceTime) {
        // Same as passing flag 0: every conversation since serviceTime.
        return queryRecentSessions(serviceTime, ALL_SESSIONS);
    }

    /**
     * The flag is the number of conversations to give.
     */
    @Override
    public ExecuteResult queryRecentSessions(long updateTime, int flag) {
        return new QueryRecentSessionsRequest().sendRequest(QueryRecentSessionsRequest.buildRequest(updateTime, flag));
    }
}
