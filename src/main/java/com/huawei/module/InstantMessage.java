package com.huawei.module;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * handle the incoming IM message
 * 
 */
public final class InstantMessage {
    /**
     * Private so that the single shared instance below is the only one.
     */
    private InstantMessage() {
    }

    /**
     * Get the instance
     * 
     * @return the instance
     */
    public static InstantMessage getInstance() {
        return inst;
    }

    /**
     * deal with incoming message
     * 
     * @param message
     *            the message to deal with
     */
    public void onIncomingMessage(Message message) {
        // Wraps the single message in a fixed-size list and reuses the batching path.
        List<Message> messages = Arrays.asList(message);
        onIncomingMessage(messages);
    }

    /**
     * handle list of incoming message
     * 
     * @param messages
     *            list of incoming message
     */
    public void onIncomingMessage(List<Message> messages) {
        // Splits into broadcasts of at most MAX_INTENT_MESSAGE messages each. For example, 1200
        // messages go out as 500, 500 and then 200. An empty list still sends one broadcast with
        // no messages.
        int size = messages.size();
        while (size > MAX_INTENT_MESSAGE) {
            sendBroadcast(messages.subList(0, MAX_INTENT_MESSAGE));
            // subList returns a view of the caller's list, so that list must not be structurally
            // changed while this runs.
            messages = messages.subList(MAX_INTENT_MESSAGE, size);
            size = messages.size();
        }

        sendBroadcast(messages);
    }

    /**
     * Builds an intent with result 1 and the batch, but drops it with only a warning while the
     * first login has not completed.
     */
    private static void sendBroadcast(List<Message> messages) {
        Intent intent = new Intent("com.huawei.espace.service.recvmessage");
        intent.putExtra("result", 1);

        // The copy into a new ArrayList detaches the payload from the subList view before it is
        // attached to the intent.
        intent.putExtra("data", new Messages(new ArrayList<Message>(messages)));
        if (CommonVariables.getIns().isFirstLogin()) {
            Logger.warn("eSpaceApp",
                    "get a message , but loginAck is null  , return."
                            + messages.size());
            return;
        }
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * a single instance
     */
    private static InstantMessage inst = new InstantMessage();

    /**
     * The max messages for one broadcast
     */
    private static final int MAX_INTENT_MESSAGE = 500;
}
