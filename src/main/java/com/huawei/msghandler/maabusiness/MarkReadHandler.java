/*
 * Handles the reply to a mark-as-read command and supplies a builder for that command. The nested
 * Builder copies its from, to, id, mark type and message tag into a MarkRead message. The reply is
 * turned into BaseResponseData with a status mapped from the MAA retval and handed to
 * sendBroadcast under this handler's action.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.MarkRead;
import com.huawei.ecs.mip.msg.MarkReadAck;
import com.huawei.msghandler.ecs.IBuilder;

/**
 * MAA(IM)服务标记MAA:im单聊消息，im群消息已阅
 */
public class MarkReadHandler extends IpMessageHandler
{
    
    /** 第三方消息:标记为已读 */
    public static final int MARK_TYPE_OTHER = 6;
    
    /** IM/CHAT好友消息 */
    public static final int MARK_TYPE_IM = 1;
    
    /** 群消息 */
    public static final int MARK_TYPE_GROUP = 2;
    
    @Override
    public int cmdID()
    {
        // Binds this handler to the MarkRead command code, so replies for that command reach
        // onResponse.
        return CmdCode.CC_MarkRead.value();
    }
    
    @Override
    public String getAction()
    {
        // Receivers must register with exactly this string for the broadcast to reach them.
        return "com.huawie.espace.service.markmsgread";
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        // A null response yields null data, which is still passed to sendBroadcast.
        BaseResponseData data = parseMsg(response);
        sendBroadcast(data);
    }
    
    private BaseResponseData parseMsg(BaseMsg response)
    {
        if (response == null)
        {
            return null;
        }
        BaseResponseData data = new BaseResponseData(response);
        // Assumes any non-null reply is a MarkReadAck; another type throws ClassCastException.
        MarkReadAck ack = (MarkReadAck)response;
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        data.setDesc(ack.getDesc());
        return data;
    }
    
    /**
     * Unset fields stay null, or 0 for the ints, and are copied into the message as they are.
     */
    public static class Builder implements IBuilder
    {
        private String from;
        
        private String to;
        
        private String id;
        
        private int markType;
        
        private int msgTag;
        
        public Builder setFrom(String from)
        {
            this.from = from;
            return this;
        }
        
        public Builder setId(String id)
        {
            this.id = id;
            return this;
        }
        
        public Builder setMarkType(int markType)
        {
            this.markType = markType;
            return this;
        }
        
        public Builder setMsgTag(int msgTag)
        {
            this.msgTag = msgTag;
            return this;
        }
        
        public Builder setTo(String to)
        {
            this.to = to;
            return this;
        }
        
        @Override
        public ArgMsg build()
        {
            MarkRead req = new MarkRead();
            req.setFrom(this.from);
            req.setTo(this.to);
            req.setId(this.id);
            req.setMarkType(this.markType);
            req.setMsgTag(this.msgTag);
            return req;
        }
    }
}
