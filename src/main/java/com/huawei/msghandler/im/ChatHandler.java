/*
 * Turns incoming chat commands into app messages and reports the result of sent chats. onRequest
 * walks a linked chain of protocol messages and converts each node with getOneMsg, which uses
 * getNickName and getDate. It then hands the resulting list to the instant-message module on the
 * EventHandler thread, three seconds late when the account messaged itself. onResponse broadcasts
 * the acknowledgement of an outgoing chat, parsed by the static parseMessage that ChatRequester
 * also uses, and the nested Builder assembles outgoing ChatMessage objects.
 */
package com.huawei.msghandler.im;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;
import com.huawei.msghandler.ecs.IBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatHandler extends IpMessageHandler {
    /**
     * Delay in milliseconds that onRequest applies when the first message is both from and to the
     * logged-in account.
     */
    public static final int SELF_TO_SELF_MSG_DELAY_MILLIS = 3000;

    /**
     * Carries a message list onto the event thread; setMsgList must be called before posting,
     * because run passes the field as it stands.
     */
    private static class MyRunnable implements Runnable {
        private List<Message> msgList;

        public MyRunnable setMsgList(List<Message> msgList) {
            this.msgList = msgList;
            return this;
        }

        @Override
        public void run() {
            InstantMessage.getInstance().onIncomingMessage(msgList);
        }
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_Chat.value();
    }

    @Override
    public void onRequest(BaseMsg msg) {
        if (msg == null) {
            return;
        }
        BaseObj next = msg;
        List<Message> list = new ArrayList<>();
        do {
            BaseMsg node = (BaseMsg) next;
            // The successor is read before setNext(null) detaches the node, so each Message wraps
            // a single node rather than the rest of the chain; swapping these two steps would end
            // the loop after the first node.
            next = node.getNext();
            node.setNext(null);

            // Nodes rejected by getOneMsg are skipped, so the list may end up empty; it is still
            // posted.
            Message chat = getOneMsg(node);
            if (chat != null) {
                list.add(chat);
            }
        } while (next != null);

        if (isSelfToSelfMsg(list)) {//两个终端处于同一个账号下能进入这个判断
            EventHandler.getIns().postDelayed(new MyRunnable().setMsgList(list),
                    SELF_TO_SELF_MSG_DELAY_MILLIS);
        } else {
            EventHandler.getIns().post(new MyRunnable().setMsgList(list));
        }
    }

    private boolean isSelfToSelfMsg(List<Message> list) {
        // Only the first message is checked, and an empty list counts as not self-to-self. E.g.
        // from "u1", to "u1", account "u1" gives true; to "u2" gives false.
        return !list.isEmpty() && list.get(0).getFrom().equals(list.get(0).getTo())
                && list.get(0).getFrom().equals(
                CommonVariables.getIns().getUserAccount());
    }

    /**
     * The cast requires every node to be a ChatMessage. Returns null, dropping the message, when
     * the body id is empty while isHWUC() is true, or when Message.convertType maps the type to
     * -1.
     */
    private Message getOneMsg(BaseMsg baseMsg) {
        ChatMessage chatMsg = (ChatMessage) baseMsg;
        if (TextUtils.isEmpty(chatMsg.getBody_id()) && CommonVariables.getIns().isHWUC()) {
            Logger.warn("eSpaceService", "No id!");
            return null;
        }
        int type = Message.convertType(chatMsg.getType());
        if (-1 == type) {
            Logger.warn("eSpaceService", "Unknown type!");
            return null;
        }
        Message chat = new Message(baseMsg, chatMsg.getBody());
        chat.setFrom(chatMsg.getFrom());
        chat.setTo(chatMsg.getTo());
        chat.setNickname(getNickName(chatMsg));
        chat.setType(type);
        chat.setTitle(chatMsg.getTitle());
        chat.setAutoReply(chatMsg.isAutoReply());
        chat.setMessageId(chatMsg.getBody_id());
        chat.setContentType(chatMsg.getContentType());
        // The timestamp is taken from the server only for protocol version 3 or later; on older
        // versions it is left null.
        chat.setDateTime(isMsgServerToClient() ? getDate(chatMsg) : null);
        chat.setMsgEx(chatMsg.getMsgEx());
        chat.setSenderType(chatMsg.getSenderType());
        chat.setAppID(chatMsg.getAppID());
        chat.setAppName(chatMsg.getAppName());

        return chat;
    }

    /**
     * Precedence is a friend nickname from ContactLogic, then the name in the message, then the
     * sender id. E.g. an empty name from "u1" with no friend entry gives "u1"; a contact nickname
     * for "u1" wins over both.
     */
    private String getNickName(ChatMessage chatMsg) {
        String nickName = chatMsg.getName();
        if (nickName == null || nickName.length() <= 0) {
            nickName = chatMsg.getFrom();
        }
        String name = ContactLogic.getIns().getNickNameIfFriendExits(chatMsg.getFrom());
        nickName = TextUtils.isEmpty(name) ? nickName : name;

        return nickName;
    }

    /**
     * 判断是否协议支持消息服务器下发终端上（IM聊天时间以服务的下发时间为准）
     *
     * @return 如果是返回<code>true</code>，否则返回<code>false</code>
     */
    private boolean isMsgServerToClient() {
        return CommonVariables.getIns().getProtocolVersion() >= 3;
    }

    /**
     * 获取时间
     *
     * @param chatMessageAck 协议消息
     * @return 时间
     */
    private Date getDate(ChatMessage chatMessageAck) {
        // The millisecond field is used when positive; otherwise body_time is read as whole
        // seconds, so "120" becomes 120000 ms. A null or non-numeric body_time throws
        // NumberFormatException, which is logged, and null is returned.
        Date date = null;
        try {
            if (chatMessageAck.getMilltime() > 0) {
                date = new Date(chatMessageAck.getMilltime());
            } else {
                long datesecond = Long.parseLong(chatMessageAck.getBody_time());
                date = new Date(datesecond * 1000);
            }
        } catch (NumberFormatException e) {
            Logger.error("eSpaceService", e);
        }

        return date;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Result 0 marks a missing reply. Result 1 only means a reply arrived; whether the send
        // succeeded is in the data's status.
        Intent intent = new Intent();
        intent.setAction(getAction());
        if (requestFailed(msg)) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", parseMessage((ChatMessageAck) msg));
        }
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * On type "success" the status gets code 0 plus the server's message id and time. Any other
     * type maps the ack's error id and copies its error text.
     */
    public static BaseResponseData parseMessage(ChatMessageAck chatMessageAck) {
        ChatResp response = new ChatResp(chatMessageAck);
        if ("success".equals(chatMessageAck.getType())) {
            response.setStatus(ResponseCodeHandler.getResponseCode(0));
            response.setMsgId(chatMessageAck.getId());
            response.setUtcTime(chatMessageAck.getTime());
        } else {
            response.setStatus(ResponseCodeHandler.getResponseCode(chatMessageAck.errid()));
            response.setDesc(chatMessageAck.errinfo());
        }

        return response;

    }

    /**
     * Only a null reply counts as a failed request.
     */
    private boolean requestFailed(BaseMsg msg) {
        return msg == null;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.sendmessage";
    }

    /**
     * Holds the fields of an outgoing chat and copies them into a new ChatMessage on every build
     * call.
     */
    public static final class Builder implements IBuilder {
        private String from;
        private String name;
        private String msgContent;
        private String to;
        private int mediaType;
        private String type;
        private String messageId;
        private String msgEx;
        private int senderType;
        private String appID;
        private String appName;

        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Rejects null or empty values with IllegalArgumentException. If this setter is never
         * called, from stays null, because build does not check it.
         */
        public Builder setFrom(String from) {
            if (TextUtils.isEmpty(from)) {
                throw new IllegalArgumentException("Empty from");
            }
            this.from = from;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMsgContent(String msgContent) {
            this.msgContent = msgContent;
            return this;
        }

        public Builder setMsgEx(String msgEx) {
            this.msgEx = msgEx;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * 设置发送类型
         *
         * @param senderType 发送类型
         * @return Builder
         */
        public Builder setSenderType(int senderType) {
            this.senderType = senderType;
            return this;
        }

        /**
         * Same rule as setFrom.
         */
        public Builder setTo(String to) {
            if (TextUtils.isEmpty(to)) {
                throw new IllegalArgumentException("Empty to");
            }
            this.to = to;
            return this;
        }

        public Builder setType(String type) {
            // Null or empty falls back to "chat"; if setType is never called, the type stays null.
            this.type = TextUtils.isEmpty(type) ? "chat" : type;
            return this;
        }

        @Override
        public ArgMsg build() {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(type);
            chatMessage.setFrom(from);
            chatMessage.setName(name);
            chatMessage.setBody(msgContent);
            chatMessage.setTo(to);
            chatMessage.setContentType(mediaType);
            chatMessage.setBody_id(messageId);
            chatMessage.setSenderType(senderType);
            chatMessage.setAppID(appID);
            chatMessage.setAppName(appName);
            chatMessage.setMsgEx(msgEx);

            // A message addressed to its own sender is only logged, with its full content, and is
            // still returned.
            if (null != from && from.equals(to)) {
                Logger.error("eSpaceService", "From is equals to To!");
                Logger.error("eSpaceService", "requestXML#" + chatMessage);
            }

            return chatMessage;
        }
    }
}
