/*
 * Turns a GetMsgLogAck into Message objects when built, mapping each MessageLog field by field in
 * toMessage. The server's time is given in seconds and is scaled to milliseconds for the Date. The
 * list is final, is filled once in the constructor and is returned directly, so callers share it.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetMsgLogAck;
import com.huawei.ecs.mip.msg.GetMsgLogAck.MessageLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A page of the message history that the server keeps.
 */
public class GetMsgLogResp extends BaseResponseData
{
    private static final long serialVersionUID = 951884092595562479L;

    private static final long MILLIS_PER_SECOND = 1000L;

    private final List<Message> logList = new ArrayList<Message>();

    private int recordAccount;

    public GetMsgLogResp(BaseMsg msg, GetMsgLogAck ack)
    {
        super(msg);
        // A null log list leaves logList empty rather than null, so getLogList never returns null.
        if (ack.getLogList() != null)
        {
            for (MessageLog log : ack.getLogList())
            {
                logList.add(toMessage(msg, log));
            }
        }
        recordAccount = ack.getRecordAmount();
    }

    private static Message toMessage(BaseMsg msg, MessageLog log)
    {
        Message message = new Message(msg, log.getBody());
        message.setMessageId(log.getId());
        message.setFrom(log.getFrom());
        message.setTo(log.getTo());
        message.setType(Message.convertType(log.getType()));
        message.setNickname(log.getName());
        message.setTitle(log.getTitle());
        message.setOwner(log.getOwner());
        // Only an auto-reply value of exactly 1 counts as true; 0 or any other value gives false.
        message.setAutoReply(1 == log.getAutoReply());
        // Seconds become milliseconds, e.g. 1,600,000,000 × 1000 = 1,600,000,000,000 ms; because
        // MILLIS_PER_SECOND is long, the product is computed in long and cannot overflow int.
        message.setDateTime(new Date(log.getTime() * MILLIS_PER_SECOND));
        return message;
    }

    /**
     * @return the messages of the page
     */
    public Collection<Message> getLogList()
    {
        return logList;
    }

    public int getRecordAccount()
    {
        return recordAccount;
    }
}
