package com.huawei.service;

import com.huawei.data.ExecuteResult;

/**
 * The recent conversations that the server keeps for the account.
 */
public interface IRecentService {
    ExecuteResult deleteRecentSessions(String from, int type, int flag);

    /**
     * One overload queries by server time, the other by update time with a flag.
     */
    ExecuteResult queryRecentSessions(long serviceTime);

    ExecuteResult queryRecentSessions(long updateTime, int flag);
}
