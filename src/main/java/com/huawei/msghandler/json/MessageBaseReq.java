package com.huawei.msghandler.json;

import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.ems.publicservice.SendPubMsgAck;
import com.huawei.module.publicaccount.PublicAccountFunc;

/**
 * A request that sends something into a public account's chat; the account may answer with a
 * message of its own, which is stored and shown like a received one.
 */
public abstract class MessageBaseReq<A extends ArgMsg, K extends AckMsg> extends JsonRequester<A, K>
{
    /**
     * The outcome shows in the account's chat (through PublicAccountFunc), not in a broadcast of
     * its own.
     */
    @Override
    public String getAction()
    {
        return null;
    }

    protected void saveReplyMsg(SendPubMsgAck ack)
    {
        // A reply without content is not shown. A reply with content is stored under the ack's
        // publicAccount_.
        if (ack == null || ack.content_ == null)
        {
            return;
        }
        PublicAccountFunc.onReceiveMessage(new PublicAccountMsg(ack.content_, ack.publicAccount_));
    }
}
