package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.Hb;
import com.huawei.ecs.mip.msg.Heartbeat;
import com.huawei.lang.ECSSender;

/**
 * Sends the heartbeats of the session. A plain heartbeat is the short one; a heartbeat that
 * carries a power mode or a presence subscription (type 1 to 3) is the full one. A subscription
 * that was already sent is not sent again when asked to check.
 */
public class HeartbeatBehavior implements IHeartbeatBehavior {
    private final ECSSender sender;

    /**
     * 0 means no subscription has been sent yet. Type 0 always sends the short heartbeat anyway.
     */
    private short lastSubscribeType = 0;

    public HeartbeatBehavior(ECSSender sender) {
        this.sender = sender;
    }

    @Override
    public synchronized ExecuteResult sendHeartbeat(short type, boolean checkRepeatSubscribe) {
        String account = CommonVariables.getIns().getUserAccount();
        // Type 0, or a repeat of the last subscription when checking, sends the short Hb.
        if (type == 0 || (checkRepeatSubscribe && type == lastSubscribeType)) {
            Hb hb = new Hb();
            hb.setF(account);
            return sender.sendRequest(hb);
        }
        Heartbeat heartbeat = new Heartbeat();
        heartbeat.setFrom(account);
        Heartbeat.Query query = new Heartbeat.Query();
        query.setType(type);
        heartbeat.setQuery(query);
        // Recorded before the send result is known, so a failed send still counts as sent for the
        // repeat check.
        lastSubscribeType = type;
        return sender.sendRequest(heartbeat);
    }
}
