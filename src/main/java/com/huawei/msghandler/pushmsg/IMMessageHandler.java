/*
 * Converts a one-to-one chat push notification into a Message and passes it to InstantMessage as
 * an incoming notify. The nickname falls back from the local friend name to the notify's name and
 * then to the sender account.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.Date;

public class IMMessageHandler extends IpMessageHandler {
    
    @Override
    public String getAction() {
        return null;
    }
    
    @Override
    public int cmdID() {
        return CmdCode.CC_GetIM.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        // The cast relies on cmdID routing only chat notifications here.
        ChatMessageNotify resp = (ChatMessageNotify)msg;
        
        String name = resp.getName();
        // A null or empty name is replaced by the sender account; a known contact below overrides
        // either.
        if (name == null || name.length() <= 0) {
            name = resp.getFrom();
        }
        
        Message message = new Message(msg, resp.getBody());
        message.setFrom(resp.getFrom());
        message.setTo(resp.getTo());
        
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(resp.getFrom());
        if (contact != null) {
            name = contact.getFriendName();
        }
        
        message.setNickname(name);
        message.setType(Message.convertType(resp.getType()));
        // protocol version>=3, use body time field
        Date dateTime = null;
        // Below protocol version 3 the date stays null; a body time of 60 gives 60000 ms after the
        // epoch, and an unparsable one also leaves null.
        if (CommonVariables.getIns().getProtocolVersion() >= 3) {
            try {
                dateTime = new Date(Long.parseLong(resp.getBody_time()) * 1000L);
            }
            catch (NumberFormatException e) {
                Logger.error("eSpaceService", e);
            }
        }
        
        message.setDateTime(dateTime);
        
        message.setNotify(true);
        
        InstantMessage.getInstance().onIncomingMessage(message);
    }
}
