package com.huawei.msghandler.im;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.msg.Heartbeat;

import java.util.List;

/**
 * Builds the heartbeat that subscribes to the presence of the given accounts; its ack is the
 * heartbeat's ({@link HeartBeatHandler}).
 */
public final class SubscribeStatusHandler
{
    /**
     * The heartbeat type that subscribes to presence.
     */
    private static final short SUBSCRIBE = 3;

    /**
     * Only static use; no instances.
     */
    private SubscribeStatusHandler()
    {
    }

    /**
     * accounts is not checked here. A null or empty list goes to setAccounts as it is.
     */
    public static ArgMsg getRequestData(String user, List<String> accounts)
    {
        Heartbeat heartbeat = new Heartbeat();
        heartbeat.setFrom(user);
        Heartbeat.Query query = new Heartbeat.Query();
        query.setType(SUBSCRIBE);
        query.setAccounts(accounts);
        heartbeat.setQuery(query);
        return heartbeat;
    }
}
