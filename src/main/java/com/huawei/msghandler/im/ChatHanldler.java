/*
 * Handles chat messages in both directions. getRequestData builds an outgoing chat request.
 * onRequest turns an incoming ChatMessage into a Message with a resolved display name and send
 * time, then hands it to InstantMessage. onResponse turns the server's ChatMessageAck into a
 * ChatResp and broadcasts it under the send-message action, with result 1 and the response as
 * data. When no reply arrives, it broadcasts result 0 with no data.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.BaseResponseData;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;
import com.huawei.service.EspaceService;

import java.util.Date;

public class ChatHanldler extends IpMessageHandler
{
    /**
     * Command code for chat, shared by all instances and returned by CmdID.
     */
    private static int cmdID = CmdCode.CC_Chat.value();
    
    /**
     * 获取请求UI的aciont名称,用于区分不同的请求
     * @return
     */
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.sendmessage";
    }
    
    /**
     * 命令码id
     * @return
     */
    public int CmdID()
    {
        return cmdID;
    }
    
    /**
     * 获取请求ecs数据，不同的命令码封装不同的数据
     * @param from 源i号
     * @param name 源名称
     * @param msgContent 消息内容
     * @param to 目的号码
     * @param type 消息类型
     * @return
     */
    public static ArgMsg getRequestData(String from, String name, String msgContent, String to, String type)
    {
        // Each argument is copied into the request unchanged; nothing is checked or defaulted
        // here.
        ChatMessage requestXML = new ChatMessage();
        requestXML.setType(type);
        requestXML.setFrom(from);
        requestXML.setName(name);
        requestXML.setBody(msgContent);
        requestXML.setTo(to);
        return requestXML;
    }
    
    /**
     * 收到消息，ecs的处理方法
     */
    @Override
    public void onRequest(BaseMsg baseMsg)
    {
        
        // The cast throws ClassCastException if anything other than a ChatMessage is routed here.
        ChatMessage msg = (ChatMessage)baseMsg;
        String nickName = msg.getName();
        // Display name priority: the friend name of a matching contact, otherwise the message's
        // name field, otherwise the sender account. For example, name "" from "u1" with no
        // matching contact gives nickName "u1".
        if (nickName == null || nickName.length() <= 0)
        {
            nickName = msg.getFrom();
        }
        Message chatMsg = new Message(baseMsg, msg.getBody());
        chatMsg.setFrom(msg.getFrom());
        chatMsg.setTo(msg.getTo());
        // The sender's account is looked up, and a matching contact overrides whatever name the
        // message carried.
        PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(msg.getFrom());
        if (pc != null)
        {
            nickName = ContactLogic.getIns().getFriendName(pc);
        }
        
        chatMsg.setNickName(nickName);
        chatMsg.setType(Message.convertType(msg.getType()));
        chatMsg.setTitle(msg.getTitle());
        chatMsg.setAutoReply(msg.isAutoReply());
        chatMsg.setMessageID(msg.getBody_id());
        
        Date date = null;
        // The send time is read only for protocol version 3 or above. body_time is taken as
        // seconds and multiplied by 1000 for Date's millisecond constructor, so "60" becomes 60000
        // ms.
        if (CommonVariables.getIns().getProtocolVersion() >= 3)
        {
            try
            {
                date = new Date(Long.parseLong(msg.getBody_time()) * 1000);
            }
            catch (NumberFormatException e)
            {
                // An unparsable time is only logged, and the message is still delivered with a
                // null date.
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        
        // The date is null for protocol versions below 3 or when the time could not be parsed.
        chatMsg.setDateTime(date);
        InstantMessage.getInstance().onIncomingMessage(chatMsg);
    }
    
    /**
     * 收到aitk回复后的处理方法
     */
    @Override
    public void onResponse(BaseMsg baseMsg)
    {
        Intent intent = new Intent();
        intent.setAction(getAction());
        
        BaseResponseData response;
        // A null message means no reply arrived, so only result 0 is broadcast, without a data
        // extra.
        if (baseMsg == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            ChatMessageAck ack = (ChatMessageAck)baseMsg;
            response = parseMessage(ack);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
    }
    
    private BaseResponseData parseMessage(ChatMessageAck baseMsg)
    {
        ChatResp response = new ChatResp(baseMsg);
        String type = baseMsg.getType();
        // Only the exact type "success" counts as delivered, and the message id is copied only
        // then. Any other type maps errid through the MAA code table and keeps errinfo as the
        // description.
        if (type != null && "success".equals(type))
        {
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
            response.setMsgId(baseMsg.getId());
        }
        else
        {
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, baseMsg.errid()));
            response.setDesc(baseMsg.errinfo());
        }
        return response;
    }
}
