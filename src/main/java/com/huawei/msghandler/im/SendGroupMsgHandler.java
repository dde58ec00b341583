/*
 * Handles group chat messages in both directions. getRequestData builds an outgoing SendGroupMsg.
 * onRequest walks a chain of incoming messages linked by getNext and converts each one through
 * getOneMsg. It then either marks a message read on the server or passes it on to InstantMessage
 * as one batch. onResponse turns the send acknowledgement into a ChatResp carrying the server's
 * message id and time, and posts it as a local broadcast.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendGroupMsgHandler extends IpMessageHandler {

	public int cmdID() {
		return CmdCode.CC_SendGroupMsg.value();
	}

	/**
	 * 群聊模块构造MIP的请求消息 <br>
	 */
	public static ArgMsg getRequestData(String to, String from, String type, String mtFrom, String textContent,
			int groupType, int contentType, String transID, String atAccounts, int senderType,
			String appId, String appName, String msgEx) {
		SendGroupMsg chatMessage = new SendGroupMsg();
		chatMessage.setTo(to);
		chatMessage.setFrom(from);
		chatMessage.setType(type);
		chatMessage.setOwner(mtFrom);
		chatMessage.setBody(textContent);
		chatMessage.setGroupType(groupType);
		chatMessage.setContentType(contentType);
		chatMessage.setId(transID);
		chatMessage.setAtUserList(atAccounts);
        chatMessage.setSenderType(senderType);
        chatMessage.setAppID(appId);
        chatMessage.setAppName(appName);
        chatMessage.setMsgEx(msgEx);
		return chatMessage;
	}

	@Override
	public void onRequest(BaseMsg msg) {
		if (msg == null) {
			return;
		}
		List<Message> chatMessages = new ArrayList<Message>();
		BaseObj baseMsg = msg;
		// The next link is read before it is cleared with setNext(null), so each Message wraps a
		// single message and the walk still reaches every link.
		do {
			BaseMsg bMsg = (BaseMsg) baseMsg;
			baseMsg = bMsg.getNext();
			bMsg.setNext(null);
			Message message = getOneMsg(bMsg);
			if (message != null) {
				// Group type 1 messages are acknowledged with a mark-read request (tag 1, mark
				// type 2) instead of being shown when the account lacks discussion-group ability.
				if (!ContactLogic.getIns().getAbility()
						.isDiscussGroupAbility() && message.getGroupType() == 1) {
					MarkReadHandler.Builder mrb = new MarkReadHandler.Builder();
					mrb.setFrom(CommonVariables.getIns().getUserAccount());
					mrb.setId(message.getMessageId()).setMsgTag(1).setTo(
							message.getFrom());
					mrb.setMarkType(2);
					ServiceProxy.instance().markRead(mrb);
				} else {
					chatMessages.add(message);
				}
			}

		} while (baseMsg != null);
		// Called once per chain, even when every message was dropped or marked read, in which case
		// the list is empty.
		InstantMessage.getInstance().onIncomingMessage(chatMessages);
	}

	private Message getOneMsg(BaseMsg bMsg) {
		SendGroupMsg cinfo = (SendGroupMsg) bMsg;
		// Under HWUC a message without an id is dropped by returning null, which onRequest then
		// skips.
		if (TextUtils.isEmpty(cinfo.getId())
				&& CommonVariables.getIns().isHWUC()) {
			return null;
		}
		Message chatMessage = new Message(bMsg, cinfo.getBody());
		chatMessage.setFrom(cinfo.getFrom());
		chatMessage.setTo(cinfo.getTo());
		String nickName = cinfo.getName();
		PersonalContact pc = ContactLogic.getIns().getContactByEspaceAccount(
				cinfo.getJid());
		// A stored contact's friend name replaces the name sent with the message.
		if (null != pc) {
			nickName = pc.getFriendName();
		}
		chatMessage.setNickname(nickName);
		chatMessage.setType(Message.convertType(cinfo.getType()));
		chatMessage.setJid(cinfo.getJid());
		chatMessage.setContentType(cinfo.getContentType());
		chatMessage.setMsgEx(cinfo.getMsgEx());
        chatMessage.setAppID(cinfo.getAppID());
        chatMessage.setAppName(cinfo.getAppName());
        chatMessage.setSenderType(cinfo.getSenderType());
		Date utc_time = null;
        try {
            // A positive millisecond time wins. Otherwise the seconds field is scaled, for example
            // time 5 gives new Date(5000).
            if (cinfo.getMilltime() > 0) {
                utc_time = new Date(cinfo.getMilltime());
            } else {
                utc_time = new Date(cinfo.getTime() * 1000L);
            }
        } catch (NumberFormatException e1) {
              Logger.error("eSpaceService", e1);
        }
		chatMessage.setDateTime(utc_time);
		chatMessage.setMessageId(cinfo.getId());
		chatMessage.setOwner(cinfo.getOwner());
		chatMessage.setGroupType(cinfo.getGroupType());
		String atParam = cinfo.getAtUserList();
    	// isAt becomes true as soon as one mentioned account matches the current user; the loop
    	// stops at the first match.
    	if (!TextUtils.isEmpty(atParam)) {
    		List<Message.AtUser> users = Message.json2Users(atParam);
    		for (Message.AtUser user : users) {
    			if (CommonVariables.getIns().sameUserAccount(user.account)) {
    				chatMessage.setIsAt(true);
    				break;
    			}
    		}
    	}
		return chatMessage;
	}

	/**
	 * 解析MIP的ACK消息 <br>
	 */
	public void onResponse(BaseMsg msg) {
		BaseResponseData resultData = parserMessage(msg);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.action.groupchat");

		if (resultData == null) {
			intent.putExtra("result", 0);
			Dispatcher.postLocBroadcast(intent);
		} else {
			intent.putExtra("result", 1);
			intent.putExtra("data", resultData);
			Dispatcher.postLocBroadcast(intent);
		}
	}

	private static BaseResponseData parserMessage(BaseMsg msg) {
		if (msg != null) {
			ChatResp chatResp = new ChatResp(msg);
			SendGroupMsgAck res = (SendGroupMsgAck) msg;
			String type = res.getType();
			int status = -1;
			// Only "success" gives status 0 and fills in the message id and server time; any other
			// type keeps status -1.
			if ("success".equalsIgnoreCase(type)) {
				status = 0;
				chatResp.setMsgId(res.getId());
				chatResp.setUtcTime(res.getTime());
			} else if ("error".equalsIgnoreCase(type)) {

			}

			chatResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
			return chatResp;
		}
		return null;
	}

	@Override
	public String getAction() {
		return "com.huawei.espace.action.groupchat";
	}
}
