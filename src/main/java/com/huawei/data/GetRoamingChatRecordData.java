/*
 * Builds the recent-conversation list from a QueryRecentSessionsAck when built. The outer
 * constructor checks the message type, keeps the ack's time and makes one RecentChatRecord per ack
 * record, in the ack's order. Each RecentChatRecord copies its record's fields and, when the
 * record has a message, turns it into a Message. The fields are set once in constructors and have
 * no setters; the list is final and is returned directly.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryRecentSessionsAck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's recent conversations as the server keeps them, each with its last message.
 */
public class GetRoamingChatRecordData extends BaseResponseData
{
    private static final long serialVersionUID = -2190497335120113113L;

    /**
     * Stays 0 when msg is not a QueryRecentSessionsAck.
     */
    private long millTime;

    private final List<RecentChatRecord> recordList = new ArrayList<RecentChatRecord>();

    /**
     * A conversation: whom with, of which kind, and its last message.
     */
    public static class RecentChatRecord implements Serializable
    {
        private static final long serialVersionUID = 8418622264467646014L;

        private final String oppoAccount;

        private final int type;

        private final long millTime;

        private final String name;

        private final String nativeName;

        private final Message lastMessage;

        /**
         * Package-private, so records are made only from ack records within this package, such as
         * by the outer constructor.
         */
        RecentChatRecord(QueryRecentSessionsAck.Record r)
        {
            oppoAccount = r.getTargetID();
            type = r.getType();
            millTime = r.getMilltime();
            name = r.getName();
            nativeName = r.getNativeName();
            QueryRecentSessionsAck.Record.Message m = r.getMessage();
            // A record without a message keeps lastMessage null. The early return is allowed
            // because the final field is assigned on both paths.
            if (m == null)
            {
                lastMessage = null;
                return;
            }
            // Unlike GetMsgLogResp, the Message is built from the body alone, and the time below
            // is used as milliseconds directly with no scaling.
            lastMessage = new Message(m.getBody());
            lastMessage.setMessageId(m.getId());
            lastMessage.setFrom(m.getFrom());
            lastMessage.setTo(m.getTo());
            lastMessage.setType(Message.convertType(m.getType()));
            lastMessage.setNickname(m.getName());
            lastMessage.setTitle(m.getTitle());
            // Only 1 means auto reply; every other value gives false.
            lastMessage.setAutoReply(m.getAutoReply() == 1);
            lastMessage.setOwner(m.getOwner());
            lastMessage.setContentType(m.getContentType());
            lastMessage.setSenderType(m.getSenderType());
            lastMessage.setAppName(m.getAppName());
            lastMessage.setAppID(m.getAppID());
            lastMessage.setMsgEx(m.getMsgEx());
            lastMessage.setDateTime(new Date(m.getMilltime()));
        }

        public String getOppoAccount()
        {
            return oppoAccount;
        }

        public int getType()
        {
            return type;
        }

        public long getMillTime()
        {
            return millTime;
        }

        public String getName()
        {
            return name;
        }

        public String getNativeName()
        {
            return nativeName;
        }

        public Message getLastMessage()
        {
            return lastMessage;
        }
    }

    public GetRoamingChatRecordData(BaseMsg msg)
    {
        super(msg);
        // Any other message type leaves millTime 0 and the list empty, not null.
        if (msg instanceof QueryRecentSessionsAck)
        {
            QueryRecentSessionsAck ack = (QueryRecentSessionsAck) msg;
            millTime = ack.getMilltime();
            // A null list from the ack adds no records, so getRecordList still returns an empty
            // list.
            if (ack.getList() != null)
            {
                for (QueryRecentSessionsAck.Record r : ack.getList())
                {
                    recordList.add(new RecentChatRecord(r));
                }
            }
        }
    }

    public long getMillTime()
    {
        return millTime;
    }

    public List<RecentChatRecord> getRecordList()
    {
        return recordList;
    }
}
