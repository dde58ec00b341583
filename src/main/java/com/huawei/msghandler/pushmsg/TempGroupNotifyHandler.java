/*
 * Converts a pushed temporary-group chat notification into a Message and hands it to
 * InstantMessage as an incoming message. When the sender's jid matches a locally stored contact,
 * that contact's friend name becomes the nickname.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.TempGroupMsgNotify;
import com.huawei.module.InstantMessage;

/**
 * Handler TempGroupMsgNotify.
 */
public class TempGroupNotifyHandler extends IpMessageHandler {
	/**
	 * The cmd id.
	 */
	private static int cmdID = CmdCode.CC_TempGroupNotify.value();

	@Override
	public int CmdID() {
		return cmdID;
	}

	@Override
	public String getAction() {
		// There is no broadcast action; delivery goes through InstantMessage instead.
		return null;
	}

	@Override
	public void onResponse(BaseMsg msg) {
		if (msg == null) {
			return;
		}

		TempGroupMsgNotify notify = (TempGroupMsgNotify) msg;
		com.huawei.data.Message message = new com.huawei.data.Message(msg,
				notify.getBody());
		message.setFrom(notify.getFrom());
		message.setTo(notify.getTo());
		String nickName = notify.getBody_name();
		// The name from the notification body is kept only when no local contact matches the jid.
		PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(
				notify.getBody_jid());// 从本地找
		if (pc != null) {
			nickName = ContactLogic.getIns().getFriendName(pc);
		}
		message.setNickName(nickName);
		message.setType(com.huawei.data.Message.convertType(notify.getType()));
		message.setJid(notify.getBody_jid());
		InstantMessage.getInstance().onIncomingMessage(message);
	}

}
