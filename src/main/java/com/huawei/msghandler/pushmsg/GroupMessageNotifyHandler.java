/*
 * Converts a group chat push notification into a Message and hands it to InstantMessage as an
 * incoming notify. The author's nickname prefers the local contact's friend name over the name in
 * the message body, and the body time is scaled from seconds to milliseconds.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupMsgNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.Date;

public class GroupMessageNotifyHandler extends IpMessageHandler {
    
    @Override
    public String getAction() {
        return null;
    }
    
    @Override
    public int cmdID() {
        return CmdCode.CC_GroupMessageNotify.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        if (!(msg instanceof GroupMsgNotify)) {
            return;
        }
        
        GroupMsgNotify resp = (GroupMsgNotify)msg;
        
        Message message = new Message(msg, resp.getBody());
        message.setFrom(resp.getFrom());
        message.setTo(resp.getTo());
        String nickName = resp.getBody_name();
        // Looked up by the body jid, the author within the group, not by the from field.
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(resp.getBody_jid());
        if (null != contact) {
            nickName = contact.getFriendName();
        }
        message.setNickname(nickName);
        message.setType(Message.convertType(resp.getType()));
        message.setJid(resp.getBody_jid());
        message.setGroupType(resp.getGroupType());
        // server time is in seconds, convert to milliseconds
        long dateTime = 0L;
        try {
            // A body time of 1700 becomes 1700000 ms; if parsing fails, dateTime stays 0 and the
            // message is dated at the epoch.
            dateTime = Long.parseLong(String.valueOf(resp.getBody_time())) * 1000L;
        }catch (NumberFormatException e) {
            Logger.error("eSpaceService", e);
        }
        message.setDateTime(new Date(dateTime));
        message.setNotify(true);
        //save messages from server
        InstantMessage.getInstance().onIncomingMessage(message);
    }
    
}
