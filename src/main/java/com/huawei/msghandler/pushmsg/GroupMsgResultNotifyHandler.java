/*
 * Turns a group chat result notification into a Message, including the server's reason, and passes
 * it to InstantMessage as an incoming notify. getNickName resolves the nickname: a body jid
 * selects the member's friend name, otherwise the group's display name is used, and each falls
 * back to the raw id when nothing is found locally.
 */
package com.huawei.msghandler.pushmsg;

import android.text.TextUtils;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupChatResultNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

public class GroupMsgResultNotifyHandler extends IpMessageHandler {
    
    @Override
    public String getAction() {
        return null;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_GroupMsgResultNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if(!(msg instanceof GroupChatResultNotify)){
            // Other message classes are logged and ignored.
            Logger.info("Hw_Fluent", "not group msg notify");
            return;
        }
        
        GroupChatResultNotify resp = (GroupChatResultNotify) msg;
        Message message = new Message(msg, resp.getBody());
        message.setFrom(resp.getFrom());
        message.setTo(resp.getTo());
        message.setType(Message.convertType(resp.getType()));
        message.setReason(resp.getReason());
        
        String nickName = getNickName(resp);
        message.setNickname(nickName);
        
        message.setNotify(true);
        // No date is set here, unlike in the group message notify handler.
        message.setGroupType(resp.getGroupType());
        //save messages from server
        InstantMessage.getInstance().onIncomingMessage(message);
    }
    
    /**
     * get nickName
     *
     * @param resp GroupChatResultNotify
     * @return String
     */
    private String getNickName(GroupChatResultNotify resp) {
        String espaceNumber = resp.getBody_jid();
        
        // With a null or empty jid, the name comes from the group given in the from field.
        if (!TextUtils.isEmpty(espaceNumber)) {
            return getFriendName(espaceNumber);
        }
        else {
            return getGroupName(resp);
        }
    }
    
    /**
     * get friend name
     *
     * @param espaceNumber String
     * @return String
     */
    private String getFriendName(String espaceNumber) {
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(espaceNumber);
        if (null != contact) {
            return contact.getFriendName();
        }
        // Accounts without a local contact show the raw jid.
        return espaceNumber;
    }
    
    /**
     * get group name
     *
     * @param resp GroupChatResultNotify
     * @return String
     */
    private String getGroupName(GroupChatResultNotify resp) {
        String groupId = resp.getFrom();
        ConstGroup gp = ConstGroupManager.ins().findConstGroupById(groupId);
        if (null != gp) {
            return ConstGroupManager.ins().getUIName(gp);
        }
        // Groups not found by ConstGroupManager show the raw group id.
        return groupId;
    }
}
