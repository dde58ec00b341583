/*
 * Sends text and media messages, starts and cancels file transfers, and reads or deletes locally
 * stored messages. The work is handed to MessageSender, UmFunc, InstantMessageDao and
 * ServiceProxy. The only state is the callback set through registerImCallback. sendImMessage's
 * sender reports success or failure to it, and while it is null those reports are dropped.
 * Deleting combines a local database delete with a roaming-message delete request, choosing
 * between per-message and whole-chat deletion by a flag.
 */
package com.huawei.opentup;

import com.huawei.common.CommonVariables;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.MessageSender;
import com.huawei.module.um.UmFunc;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.List;

public class TupImMessage implements ITupImMessage {

    /**
     * Stays null until registerImCallback runs, which is why each use checks it first.
     */
    private TupImCallback callback = null;

    @Override
    public void registerImCallback(TupImCallback callback) {
        this.callback = callback;
    }

    @Override
    public InstantMessage sendImMessage(String to, boolean isGroupChat, String content) {
        // The anonymous subclass reads the field only when the result arrives. A callback
        // registered or replaced after sending starts is therefore the one notified.
        MessageSender messageSender = new MessageSender(to, isGroupChat) {
            @Override
            protected void onSuccess() {
                if (null != TupImMessage.this.callback) {
                    TupImMessage.this.callback.sendMessageResponse(message, true);
                }
            }

            @Override
            protected void onFail() {
                if (null != TupImMessage.this.callback) {
                    TupImMessage.this.callback.sendMessageResponse(message, false);
                }
            }
        };
        // Returns the sender's InstantMessage at once. The outcome is reported separately through
        // sendMessageResponse.
        return messageSender.sendIm(content, false);
    }

    @Override
    public InstantMessage sendUmMessage(String jid, boolean isGroupChat, MediaResource mediaResource) {
        MessageSender messageSender = new MessageSender(jid, isGroupChat);
        return messageSender.sendMedia(mediaResource, false);
    }

    @Override
    public boolean downloadFile(InstantMessage message, MediaResource mediaResource, boolean readData) {
        boolean isVideo = false;

        // media type 3 is video
        if (3 == mediaResource.getMediaType()) {
            isVideo = true;
        }
        // readData is honoured only for video. With media type 3 and readData true, the flag
        // passed is true. With type 3 and readData false, or with any other type, it is false.
        return UmFunc.getIns().downloadFile(message, mediaResource, isVideo && readData);
    }

    @Override
    public ExecuteResult queryHistoryMessage(int count, String flag, String jid, int operationID) {
        // The argument order changes here: jid goes before flag in the proxy call.
        return ServiceProxy.instance().getRoamingMessage(count, jid, flag, operationID);
    }

    /**
     * mark an message as readed.
     */
    @Override
    public ExecuteResult markRead(String id, String to, int type, int operationId) {
        MarkReadHandler.Builder builder = new MarkReadHandler.Builder();
        builder.setFrom(CommonVariables.getIns().getUserAccount());
        // The operationId is stored as the request's message tag, next to the mark type.
        builder.setMarkType(type).setMsgTag(operationId);

        // attach info
        builder.setId(id).setTo(to);
        return ServiceProxy.instance().markRead(builder);
    }

    @Override
    public InstantMessage getImById(long databaseID) {
        return InstantMessageDao.getImById(databaseID);
    }

    @Override
    public boolean isExistIm(String imID) {
        return InstantMessageDao.isExistMessage(imID, false);
    }

    @Override
    public void insertIm(final InstantMessage instantMessage, boolean chatMode) {
        InstantMessageDao.insert(instantMessage, chatMode);
    }

    @Override
    public void deleteIm(long id) {
        InstantMessageDao.deleteInstantMessage(id);
    }

    @Override
    public InstantMessage getLastIm(String to, int chatType) {
        int count = 1; // Record Count
        // Asks for a single record, with -1L and 0L as the time arguments. The method returns null
        // when the query yields null or an empty list; otherwise it returns the first entry.
        List<InstantMessage> instantMessages = InstantMessageDao.queryRecordByTime(to, count, chatType, -1L, 0L);
        InstantMessage instantMessage = null;
        if (instantMessages != null && !instantMessages.isEmpty()) {
            instantMessage = instantMessages.get(0);
        }
        return instantMessage;
    }

    @Override
    public void cancelTransFile(long dbId, int stopCause) {
        UmFunc.getIns().cancelTransFile(dbId, stopCause, false);

    }

    @Override
    public void deleteMessage(int chatType, String fromJidOnChat, short flag, List<String> dateTimes,
            List<String> messageIDs) {
        // Flag 0 deletes the listed messages and flag 1 deletes the whole chat. Any other flag
        // value returns without doing anything.
        if (flag == 0) {
            // Selective deletion needs a non-empty dateTimes and a non-null messageIDs. An empty
            // messageIDs list still passes this check, so the roaming request is sent with no
            // local deletions.
            if (dateTimes == null || dateTimes.isEmpty() || messageIDs == null) {
                return;
            }
            for (String messageID : messageIDs) {
                // Each ID string is converted with StringUtil.stringToLong, and that number is
                // used as the key for the local delete.
                long dateTime = StringUtil.stringToLong(messageID);
                deleteInstantMessage(dateTime);
            }
            // Reduces the chat type to two values for the roaming request: 1 stays 1, and any
            // other value, such as 0 or 3, becomes 2.
            chatType = (chatType == 1 ? 1 : 2);
            deleteRoamingMessage(chatType, fromJidOnChat, flag, dateTimes);
        } else if (flag == 1) {
            // The whole-chat local delete uses the caller's chatType before it is reduced on the
            // next line.
            delete(fromJidOnChat, chatType);
            chatType = (chatType == 1 ? 1 : 2);
            deleteRoamingMessage(chatType, fromJidOnChat, flag, dateTimes);
        }
    }

    /**
     * delete an instant message by id.
     *
     * @param dateTime
     */
    private void deleteInstantMessage(long dateTime) {
        InstantMessageDao.deleteInstantMessage(dateTime);
    }

    /**
     * delete the instant messages of a chat.
     */
    private void delete(final String fromJidOnChat, int chatType) {
        InstantMessageDao.delete(fromJidOnChat, chatType);
    }

    /**
     * Returns the proxy's ExecuteResult, which both calls in deleteMessage ignore.
     */
    private ExecuteResult deleteRoamingMessage(int chatType, String to, short flag, List<String> dateTimes) {
        return ServiceProxy.instance().deleteRoamingMessage(chatType, to, flag, dateTimes);
    }
}
