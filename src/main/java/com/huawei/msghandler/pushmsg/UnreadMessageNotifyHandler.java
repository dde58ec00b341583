/*
 * Takes an UnreadMessagesNotify from the proxy and moves the work onto the given looper. There,
 * each ChatMessageNotify becomes a Message, the whole batch goes to InstantMessage as incoming
 * messages, and the same Message objects are broadcast in one UnreadMessageNotifyData per sender.
 * Conversion and grouping happen in a single pass, so the stored batch and the broadcast lists
 * hold the same message instances.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.data.Message;
import com.huawei.data.UnReadMessageNotifyDataList;
import com.huawei.data.UnreadMessageNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mip.msg.UnreadMessagesNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.InstantMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat messages that arrived while the user was offline: they are stored like received ones
 * and announced, by sender, on the unreadmessagenotify action. The work runs on the looper given,
 * so the proxy's thread is not held up.
 */
public class UnreadMessageNotifyHandler extends MsgCallback
{
    private final Handler handler;

    public UnreadMessageNotifyHandler(Looper looper)
    {
        super("UnreadMessageNotify");
        handler = new Handler(looper);
    }

    @Override
    public void onMsg(final BaseMsg msg)
    {
        if (!(msg instanceof UnreadMessagesNotify))
        {
            return;
        }
        // The instanceof check above makes sure the cast inside run succeeds; msg is final so the
        // Runnable can capture it.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                handle((UnreadMessagesNotify) msg);
            }
        });
    }

    private void handle(UnreadMessagesNotify notify)
    {
        // A missing or empty list stops here, so neither InstantMessage nor any receiver hears of
        // an empty batch.
        if (notify.getMessages() == null || notify.getMessages().isEmpty())
        {
            return;
        }
        List<Message> messages = new ArrayList<Message>();
        // LinkedHashMap keeps senders in the order their first message appears: messages from A,
        // B, A give two entries, A with two messages and then B with one.
        Map<String, UnreadMessageNotifyData> bySender = new LinkedHashMap<String, UnreadMessageNotifyData>();
        for (ChatMessageNotify chat : notify.getMessages())
        {
            Message message = toMessage(chat);
            messages.add(message);
            UnreadMessageNotifyData data = bySender.get(chat.getFrom());
            if (data == null)
            {
                data = new UnreadMessageNotifyData(notify);
                data.setAccount(chat.getFrom());
                bySender.put(chat.getFrom(), data);
            }
            data.getMessageList().add(message);
        }
        // InstantMessage gets the whole batch before the broadcast is posted.
        InstantMessage.getInstance().onIncomingMessage(messages);

        UnReadMessageNotifyDataList list = new UnReadMessageNotifyDataList(notify);
        list.setDataList(new ArrayList<UnreadMessageNotifyData>(bySender.values()));
        Intent intent = new Intent("com.huawei.espace.service.unreadmessagenotify");
        intent.putExtra("result", 1);
        intent.putExtra("data", list);
        Dispatcher.postLocBroadcast(intent);
    }

    private Message toMessage(ChatMessageNotify chat)
    {
        Message message = new Message(chat, chat.getBody());
        message.setFrom(chat.getFrom());
        message.setTo(chat.getTo());
        // A null or empty display name falls back to the sender's account as the nickname.
        message.setNickname(chat.getName() == null || chat.getName().isEmpty() ? chat.getFrom() : chat.getName());
        message.setType(Message.convertType(chat.getType()));
        try
        {
            // Body time is read as seconds and scaled to milliseconds, so "1500000000" becomes
            // 1500000000000 ms. A null or non-numeric value is logged and leaves the date unset,
            // and the message is still returned.
            message.setDateTime(new Date(Long.parseLong(chat.getBody_time()) * 1000L));
        }
        catch (NumberFormatException e)
        {
            Logger.error("eSpaceService", e);
        }
        message.setNotify(true);
        return message;
    }
}
