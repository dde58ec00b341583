/*
 * Registered for the command that cmdID returns, it ignores any message that is not a
 * ChatResultNotify and logs that case. It copies the sender, receiver, converted type and reason
 * into a Message, adds a display name, marks the message as a notify and hands it to
 * InstantMessage as incoming.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatResultNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

/**
 * Takes the server's result notify for a one-to-one chat message and stores it as an incoming
 * message of that chat.
 */
public class IMMessageResultHandler extends IpMessageHandler {

    @Override
    public String getAction() {
        // No action, so this handler posts no broadcast of its own.
        return null;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_ChatResult.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (!(msg instanceof ChatResultNotify)) {
            Logger.info("eSpaceService", "not chat result notify");
            return;
        }
        ChatResultNotify resp = (ChatResultNotify) msg;
        Message message = new Message(msg, resp.getBody());
        message.setFrom(resp.getFrom());
        message.setTo(resp.getTo());
        message.setType(Message.convertType(resp.getType()));
        message.setReason(resp.getReason());
        message.setNickname(getFriendName(resp.getFrom()));
        message.setNotify(true);
        InstantMessage.getInstance().onIncomingMessage(message);
    }

    private String getFriendName(String account) {
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(account);
        // With no matching contact the account itself is the name; a sender "abc" with no contact
        // entry shows as "abc".
        return contact == null ? account : contact.getFriendName();
    }
}
