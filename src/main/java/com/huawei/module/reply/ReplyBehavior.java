/*
 * Sends a delivery acknowledgement back to the server for a received message. Single chats get a
 * ChatMessageAck and group chats a SendGroupMsgAck. Messages that need no ack are reported as
 * successful without sending anything.
 */
package com.huawei.module.reply;

import android.text.TextUtils;

import com.huawei.data.ExecuteResult;
import com.huawei.data.Message;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;
import com.huawei.service.EspaceService;

public class ReplyBehavior implements IReplyBehavior {


    @Override
    public ExecuteResult sendReply(Message message) {
        // Returns null, not a failed result, when there is no underlying msg.
        if (message.getMsg() == null) {
            return null;
        }

        // Messages whose version is below 3, and notifications, count as acknowledged without a
        // request.
        if (message.getMsg().getVersion() < 3 || message.isNotify()) {
            return new ExecuteResult(true);
        }

        // Types 0, 3 and 4 get a single-chat ack, type 5 a group ack, and every other type is
        // reported successful without an ack.
        switch (message.getType()) {
            case 0:
            case 3:
            case 4:
                return sendChatMessageAck(message);
            case 5:
                return sendGroupChatMessageAck(message);
            default:
                break;
        }
        return new ExecuteResult(true);
    }


    // 普通消息回复
    private ExecuteResult sendChatMessageAck(Message message) {
        ChatMessageAck ack = new ChatMessageAck();
        // The ack echoes the sequence number, and it carries the message id with unread 1 only
        // when an id is present.
        ack.setSno(message.getMsg().getSno());
        ack.setType("success");
        if (!TextUtils.isEmpty(message.getMessageId())) {
            ack.setUnread(1);
            ack.setId(message.getMessageId());
        }
        EspaceService espaceService = EspaceService.getService();
        // Returns null when the service is not running, so nothing is sent.
        if (espaceService != null) {
            return espaceService.getServiceProxy()
                .sendRequest(ack, null,
                    0, true);
        }
        return null;
    }

    /**
     * 发送群聊消息的确认消息
     *
     * @param message 被确认的消息
     */
    private ExecuteResult sendGroupChatMessageAck(Message message) {
        SendGroupMsgAck ack = new SendGroupMsgAck();
        ack.setSno(message.getMsg().getSno());
        ack.setType("success");
        if (!TextUtils.isEmpty(message.getMessageId())) {
            ack.setId(message.getMessageId());
            ack.setUnread(1);
        }
        EspaceService espaceService = EspaceService.getService();
        if (espaceService != null) {
            return espaceService.getServiceProxy()
                .sendRequest(ack, null,
                    0, true);
        }
        return null;
    }
}
