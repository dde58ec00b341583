package com.huawei.service;

import com.huawei.data.ExecuteResult;

/**
 * Keeps the session alive; a heartbeat can also carry the power mode or the presence
 * subscription of the user.
 */
public interface IHeartbeatBehavior {
    /**
     * Type 0 is the plain heartbeat. With checkRepeatSubscribe, a repeated subscription type is
     * not sent again.
     */
    ExecuteResult sendHeartbeat(short type, boolean checkRepeatSubscribe);
}
