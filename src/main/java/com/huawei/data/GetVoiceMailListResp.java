/*
 * Reads a GetVoiceMailListAck into VoiceMessage objects when built. It also turns the ack's return
 * value into a status through ResponseCodeHandler for the MAA server type and copies the ack's
 * description. A message of any other type leaves the status and description as the base
 * constructor set them, and leaves the list empty. Each VoiceMessage copies every field of one ack
 * message into final fields that have only getters.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice mails that the server keeps for the user.
 */
public class GetVoiceMailListResp extends BaseResponseData
{
    private static final long serialVersionUID = 1867385917316394116L;

    private final List<VoiceMessage> voiceMessageList = new ArrayList<VoiceMessage>();

    /**
     * A voice mail.
     */
    public static class VoiceMessage implements Serializable
    {
        private static final long serialVersionUID = 4419209924787993838L;

        private final String id;

        private final short type;

        private final String from;

        private final String fromDomain;

        private final String name;

        /**
         * In seconds since 1970.
         */
        private final int time;

        private final int duration;

        private final short status;

        private final String importLevel;

        private final String sensitivity;

        private final String shortCode;

        /**
         * Package-private, so voice mails are made from ack messages only within this package.
         */
        VoiceMessage(GetVoiceMailListAck.Message m)
        {
            id = m.getId();
            type = m.getType();
            from = m.getFrom();
            fromDomain = m.getFrom_domain();
            name = m.getName();
            time = m.getTime();
            duration = m.getDuration();
            status = m.getStatus();
            // Copied from the ack's importance field, under a different name.
            importLevel = m.getImportance();
            sensitivity = m.getSensitivity();
            shortCode = m.getShortCode();
        }

        public String getId()
        {
            return id;
        }

        public short getType()
        {
            return type;
        }

        public String getFrom()
        {
            return from;
        }

        public String getFromDomain()
        {
            return fromDomain;
        }

        public String getName()
        {
            return name;
        }

        /**
         * The value is in seconds, so multiply it by 1000L before building a Date; for example,
         * 1,600,000,000 becomes 1,600,000,000,000 ms.
         */
        public int getTime()
        {
            return time;
        }

        public int getDuration()
        {
            return duration;
        }

        public short getStatus()
        {
            return status;
        }

        public String getImportLevel()
        {
            return importLevel;
        }

        public String getSensitivity()
        {
            return sensitivity;
        }

        public String getShortCode()
        {
            return shortCode;
        }
    }

    /**
     * The answer's result and its voice mails (the handler that broadcasts it sets no status).
     */
    public GetVoiceMailListResp(BaseMsg msg)
    {
        super(msg);
        // For other message types this returns early. The final list is already empty, so
        // getVoiceMessageList never returns null.
        if (!(msg instanceof GetVoiceMailListAck))
        {
            return;
        }
        GetVoiceMailListAck ack = (GetVoiceMailListAck) msg;
        // The raw retval is mapped to the app's response code for the MAA server type; the mapping
        // itself lives in ResponseCodeHandler.
        setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        setDesc(ack.getDesc());
        // A null list from the ack adds nothing, and the voice mails keep the ack's order.
        if (ack.getList() != null)
        {
            for (GetVoiceMailListAck.Message m : ack.getList())
            {
                voiceMessageList.add(new VoiceMessage(m));
            }
        }
    }

    public List<VoiceMessage> getVoiceMessageList()
    {
        return voiceMessageList;
    }
}
