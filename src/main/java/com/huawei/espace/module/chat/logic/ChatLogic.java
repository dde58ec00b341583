/*
 * Holds the logic of one open chat. Subclasses name the chat through getCurAccount and getType,
 * and this class reads and writes its messages through the DAO classes, mostly on the fixed thread
 * pool. It reports back to the screen only by posting numbered messages to the handler given at
 * construction. Events from the IM service, the media-transfer service and the local broadcasts
 * arrive on registered receivers, are filtered to this chat by account and by one-person-or-group
 * type, and are turned into handler messages. Media to send is first copied, or shrunk, into a
 * temporary file and then handed to the subclass's sendMediaMsg. The constructor registers with
 * the IM and media services, so destroy must be called to release them; local broadcasts are
 * registered separately through registerBroadcast.
 */
package com.huawei.espace.module.chat.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.instantmessage.GetHistoryMessageInfo;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.ui.ChatHistoryActivity;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.factory.ResourceGenerator;
import com.huawei.module.um.MediaRetriever;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.img.PhotoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of one open chat and what the chat screen does with them: loading, receiving,
 * sending, drafts, unread hints and withdrawing. What happens is told to the screen through its
 * handler:
 * 1 first page loaded (List of InstantMessage, newest last), 2 message received (arg1 999: a
 * shown message changed its status), 3 the chat's conversation (RecentChatContact), 4 unread
 * count of the other chats, 35 message sent, 36 message to drop, 37 message to redraw, 300 older
 * messages (newest first), 301 history cleared, 302 unread messages (newest first), 1000 upload
 * progress, 1001 transfer finished, 1002 download progress, 1007 draft loaded.
 */
public abstract class ChatLogic extends ChatDataLogic implements ImFunc.LocalImReceiver {
    /**
     * Messages read from the database at a time.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Pictures that are not sent as they are get no side longer than this.
     */
    private static final int PICTURE_LIMIT = 540;

    /**
     * Registered in the constructor and released in destroy with this same array, so both always
     * name the same actions.
     */
    private static final String[] UM_ACTIONS = {UmConstant.UPLOADPROCESSUPDATE, UmConstant.UPLOADFILEFINISH,
        UmConstant.DOWNLOADPROCESSUPDATE, UmConstant.DOWNLOADFILEFINISH};

    /**
     * Always listened to by registerBroadcast, ahead of the caller's own actions. The second and
     * third go to oprMsgInvoker in onBroadcastReceive; the first is not handled in this class.
     */
    private static final String[] BASE_ACTIONS = {"com.huawei.espace.module.update_contact_view",
        "com.huawei.action.opr.msg", "com.huawei.action.opr.msg.notify"};

    /**
     * The chat screen's handler; the background tasks here report only through it and never touch
     * the screen themselves.
     */
    private final Handler handler;

    /**
     * Carries withdraw requests out and their answers and notices back; its callback is set
     * through setOprMsgCallback.
     */
    private final OprMsgInvoker oprMsgInvoker = new OprMsgInvoker();

    /**
     * The actions last given to the local broadcast, kept so unRegisterBroadcast releases exactly
     * those; null until registerBroadcast runs.
     */
    private String[] broadcasts;

    /**
     * Passes only local broadcast payloads on to onBroadcastReceive; data of any other kind is
     * dropped.
     */
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (data instanceof LocalBroadcast.ReceiveData) {
                onBroadcastReceive((LocalBroadcast.ReceiveData) data);
            }
        }
    };

    /**
     * Drops transfer events that carry no message or belong to another chat, so progress of other
     * chats never reaches this screen.
     */
    private final BaseReceiver umReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof UmReceiveData)) {
                return;
            }
            UmReceiveData umData = (UmReceiveData) data;
            if (umData.msg == null || !isSameChat(umData.msg.getOppositeAccount(), umData.msg.getMsgType())) {
                return;
            }
            onTransfer(action, umData);
        }
    };

    /**
     * Last known draft text. It is written on pool threads by getDraft and on the screen's thread
     * by notifyDraft, hence volatile.
     */
    private volatile String draft;

    /**
     * Set when a read returns fewer messages than asked, meaning the oldest message is reached. It
     * is written on pool threads and read by the screen, hence volatile.
     */
    private volatile boolean noHistory;

    /**
     * Registration happens at once, so an instance keeps receiving IM and transfer events until
     * destroy is called.
     */
    protected ChatLogic(Handler handler) {
        this.handler = handler;
        ImFunc.getIns().registerBroadcast(this);
        UmFunc.getIns().registerBroadcast(umReceiver, UM_ACTIONS);
    }

    /**
     * @return the account of the person, or the id of the group, of the chat
     */
    public abstract String getCurAccount();

    /**
     * @return 1 a chat with one person, 2 a fixed group, 3 a discussion group
     */
    public abstract int getType();

    public abstract void setAccount(String id);

    public abstract void sendIMMsg(String message);

    public abstract void sendIMMsg(String text, boolean isEncrypted);

    public abstract void sendIMMsg(MediaResource resource);

    public abstract void sendIMMsg(MediaResource resource, boolean isEncrypted);

    public abstract InstantMessage sendMediaMsg(MediaResource resource, boolean isEncrypted);

    public abstract void clearNotifications();

    public abstract void saveDraft(String draft);

    /**
     * Shows the chat's name and loads its messages; the chat becomes the open one.
     */
    public abstract void prepareChat();

    /**
     * Puts the chat into the intent of a screen that shows its history.
     */
    public abstract void insertData(Intent intent);

    public abstract void delAtList();

    public abstract void saveAtListToPre();

    public abstract void sendUpdateStatusMsg();

    protected abstract boolean isSameWith(String account);

    public abstract void loadTitleTv(TextView titleTv, String title);

    public abstract boolean isUmBtnVisible();

    public boolean isCallBtnVisible() {
        return false;
    }

    public boolean isVideoBtnVisible() {
        return false;
    }

    public boolean isCTCBtnVisible() {
        return false;
    }

    public boolean isLocationBtnVisible() {
        return ContactLogic.getIns().getAbility().isLBSAbility();
    }

    /**
     * Looks the person of the chat up on the server when little is known of him.
     */
    public void searchContact() {
        // only a chat with one person looks its contact up
    }

    /**
     * @return whether the user may send instant messages
     */
    public boolean checkIMAbility() {
        return ContactLogic.getIns().getAbility().isIMAbility();
    }

    /**
     * @return the accounts that the text being typed mentions
     */
    public List<String> getAtList() {
        return new ArrayList<String>();
    }

    /**
     * Listens, besides the withdraw answers and the contact changes, to the given actions of the
     * local broadcast.
     */
    protected void registerBroadcast(String... actions) {
        // The base actions come first, then the given ones. Each call replaces the stored array,
        // so unRegisterBroadcast releases only the set from the last call.
        List<String> all = new ArrayList<String>();
        Collections.addAll(all, BASE_ACTIONS);
        Collections.addAll(all, actions);
        broadcasts = all.toArray(new String[all.size()]);
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }

    protected void unRegisterBroadcast() {
        // Nothing was registered when registerBroadcast never ran, so there is nothing to release.
        if (broadcasts != null) {
            LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcasts);
        }
    }

    /**
     * @return whether the broadcast was handled
     */
    public boolean onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        if (receiveData == null) {
            return false;
        }
        if (receiveData.isSameAction("com.huawei.action.opr.msg")) {
            oprMsgInvoker.onOprMsgAck(receiveData.data);
            return true;
        }
        if (receiveData.isSameAction("com.huawei.action.opr.msg.notify")) {
            oprMsgInvoker.onOprMsgNotify(receiveData.data);
            return true;
        }
        // Any other action, the contact change among them, returns false so an override can tell
        // it still has to handle it.
        return false;
    }

    protected void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    private boolean isSameChat(String account, int msgType) {
        // The accounts must match, and a one-person message (type 1) matches only a one-person
        // chat, while any other message type matches either kind of group. For example, msgType 2
        // in a chat of type 3 gives false == false, so it matches when the account does; msgType 1
        // in a chat of type 2 gives true == false and does not match.
        return isSameWith(account) && (msgType == 1) == (getType() == 1);
    }

    public void destroy() {
        // Releases the two registrations made by the constructor; local broadcasts are released by
        // unRegisterBroadcast instead.
        ImFunc.getIns().unRegisterBroadcast(this);
        UmFunc.getIns().unRegisterBroadcast(umReceiver, UM_ACTIONS);
        saveAtListToPre();
    }

    /**
     * @return the messages the screen shows; filled when prepareChat has loaded them
     */
    public List<ListItem> getChatLocalHistory(String account) {
        return getData();
    }

    /**
     * Reads the latest page of the chat's messages; the screen gets them with message 1.
     */
    protected void loadChatData(final String account, final int type) {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // -1 asks for the latest page, with no limit on how new; it is the same value
                // getFirstShownId gives when nothing is shown.
                List<InstantMessage> messages = query(account, type, PAGE_SIZE, -1);
                // For example, 12 messages back for a page of 20 means the chat holds no older
                // ones.
                noHistory = messages.size() < PAGE_SIZE;
                // the page comes newest first and is shown newest last
                Collections.reverse(messages);
                sendMessage(1, messages);
            }
        });
    }

    /**
     * Reads the page of messages before the first one shown (message 300).
     */
    public void loadMoreChatData() {
        loadOlder(PAGE_SIZE, 300);
    }

    /**
     * Reads count messages before the first one shown, the unread ones that the hint offers
     * (message 302).
     */
    public void loadMoreChatDataByCount(int count) {
        loadOlder(count, 302);
    }

    private void loadOlder(final int count, final int what) {
        // The id, account and type are taken here on the caller's thread before the task runs,
        // since the shown list changes on the main thread while the pool works.
        final long beforeId = getFirstShownId();
        final String account = getCurAccount();
        final int type = getType();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                List<InstantMessage> messages = query(account, type, count, beforeId);
                // For example, asking for 20 and getting 7 means the oldest message is reached. A
                // full page leaves the flag as it was.
                if (messages.size() < count) {
                    noHistory = true;
                }
                sendMessage(what, messages);
            }
        });
    }

    private long getFirstShownId() {
        // Finds the smallest positive database id among the rows, skipping rows without a message
        // or with an id of 0 or less. Rows holding ids 57, 42 and 60 give 42; with no such row the
        // result is -1, which reads the latest page.
        long first = -1;
        for (ListItem item : getData()) {
            if (item.insMsg != null && item.insMsg.getId() > 0 && (first < 0 || item.insMsg.getId() < first)) {
                first = item.insMsg.getId();
            }
        }
        return first;
    }

    private static List<InstantMessage> query(String account, int type, int count, long beforeId) {
        List<InstantMessage> messages = InstantMessageDao.queryRecord(account, count, type, beforeId);
        // A null from the database becomes an empty list, so every caller can take its size and
        // iterate without a check.
        return messages == null ? new ArrayList<InstantMessage>() : messages;
    }

    public boolean isNoHistory() {
        return noHistory;
    }

    public void saveNoHistory(boolean noHistory) {
        this.noHistory = noHistory;
    }

    /**
     * @return whether the "new messages" line already shows, so the unread messages are all in
     *         the list
     */
    public boolean isRestMultiMsg() {
        for (ListItem item : getData()) {
            if (item.itemType == ListItem.ItemType.PromptNewMsg) {
                return true;
            }
        }
        return false;
    }

    public int getUnreadCount() {
        return InstantMessageDao.getUnReadMsgCount(getCurAccount(), getType());
    }

    /**
     * @return the server id of the latest message received, "" when there is none
     */
    public String getUnreadMaxID() {
        String id = InstantMessageDao.getMaxMsgId(getCurAccount(), getType(),
                CommonVariables.getIns().getUserAccount());
        return id == null ? "" : id;
    }

    /**
     * @return the server id of the oldest unread message, "" when there is none
     */
    public String getUnreadMinID() {
        // No unread messages means no id, so the database is not read.
        int count = getUnreadCount();
        String minId = "";
        if (count <= 0) {
            return minId;
        }
        // Reads as many of the latest messages as there are unread ones. Since the page comes
        // newest first, the last unread message with a server id seen in the loop is the oldest
        // one.
        for (InstantMessage message : query(getCurAccount(), getType(), count, -1)) {
            if (message.isUnread() && !TextUtils.isEmpty(message.getMessageId())) {
                minId = message.getMessageId();
            }
        }
        return minId;
    }

    /**
     * Marks the chat's messages read, here and on the server.
     */
    public void markRead() {
        final String account = getCurAccount();
        final int type = getType();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool so the caller's thread is not held while the conversation is
                // written.
                RecentConversationFunc.getIns().setChatRead(account, type, true);
            }
        });
    }

    /**
     * Reads the chat's conversation (whether it is pinned); message 3.
     */
    public void preInitSetting() {
        final String account = getCurAccount();
        final int type = getType();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // The DAO result is passed on unchecked; the screen gets whatever the query
                // returns.
                sendMessage(3, RecentChatContactDao.getContact(account, type));
            }
        });
    }

    public void setToTop(boolean top) {
        RecentConversationFunc.getIns().setChatToTop(getCurAccount(), getType(), top);
        // The conversation is read again so the screen gets the new pinned state through message
        // 3.
        preInitSetting();
    }

    /**
     * Opens the history that the server keeps of the chat.
     *
     * @param checkAbility whether the user's right to the server history is checked first
     */
    public void goToHistory(Context context, boolean checkAbility) {
        // Without the right, nothing happens and the caller is not told.
        if (checkAbility && !ContactLogic.getIns().getAbility().isMsgLogAbility()) {
            return;
        }
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        // The subclass fills in which chat the history screen opens.
        insertData(intent);
        context.startActivity(intent);
    }

    /**
     * Deletes the chat's messages here; an open chat screen empties (message 301).
     */
    public void deleteChatHistory() {
        final String account = getCurAccount();
        final int type = getType();
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // The screen learns of the deletion only through onMessageClear, which sends 301
                // when the account matches.
                ImFunc.getIns().deleteGroupChat(account, type);
            }
        });
    }

    /**
     * A group that the user left: its chat closes.
     */
    protected void removeChatter(String account, int type) {
        ImFunc.getIns().handleGroupExit(account);
    }

    /**
     * Reads the draft of the chat; called off the main thread.
     */
    protected void getDraft(String account) {
        // Drafts are stored as messages of type TYPE_DRAFT for the account and chat type; when
        // there is none, the field becomes null.
        InstantMessage message = InstantMessageDao.queryDraft(account, InstantMessage.TYPE_DRAFT, getType());
        draft = message == null ? null : message.getContent();
    }

    public String draftContent() {
        return draft;
    }

    /**
     * Keeps the text that was typed and not sent; an emptied input drops the draft.
     */
    public void notifyDraft(String text) {
        // null and an empty string both count as empty; the stored draft is deleted only when one
        // exists.
        if (TextUtils.isEmpty(text)) {
            InstantMessage old = InstantMessageDao.queryDraft(getCurAccount(), InstantMessage.TYPE_DRAFT, getType());
            if (old != null) {
                ImFunc.getIns().deleteInstantMessage(Collections.singletonList(old), getCurAccount(), getType());
            }
        } else if (!text.equals(draft)) {
            saveDraft(text);
        }
        // The field is updated for every text, the empty one included, so the next call compares
        // against it.
        draft = text;
    }

    /**
     * Sends a text the user wrote or picked; an empty text, a text over the server's limit, or a
     * user without the right to chat sends nothing.
     *
     * @param checkLength whether the text is checked against the longest message allowed
     * @return whether the text was sent
     */
    public boolean processMessageToSend(Context context, String content, boolean checkLength) {
        // Blank text, such as only spaces, is refused before any other check and without a prompt.
        if (content == null || content.trim().isEmpty()) {
            return false;
        }
        int maxLength = ContactLogic.getIns().getMyOtherInfo().getMaxMessageLength();
        // Only this check tells the user why nothing was sent. With a limit of 2000, for example,
        // a longer text shows a dialog carrying "2000".
        if (checkLength && StringUtil.sizeOf(content) > maxLength) {
            String prompt = context.getString(com.huawei.R.string.im_out_of_max_prompt, String.valueOf(maxLength));
            new SimpleDialog(context, prompt).show();
            return false;
        }
        // The right to chat is checked last, so a text over the limit gets its prompt even for a
        // user who may not chat.
        if (!checkIMAbility()) {
            return false;
        }
        sendIMMsg(content);
        return true;
    }

    /**
     * Sends what another screen handed to the chat (a shared text or file).
     */
    public void autoSendMessage(Activity activity, final MediaResource resource) {
        if (resource == null) {
            return;
        }
        // A shared text goes the same way as a typed one, length check included.
        if (resource instanceof TxtUniMessage) {
            processMessageToSend(activity, resource.getOriginalContent(), true);
        } else if (TextUtils.isEmpty(resource.getLocalPath())) {
            sendIMMsg(resource);
        } else {
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                @Override
                public void run() {
                    // The copy is made on the pool; when it fails, nothing is sent.
                    if (useCopy(resource)) {
                        sendMediaMsg(resource, false);
                    }
                }
            });
        }
    }

    /**
     * Sends the pictures, or the video, chosen in the picture screen.
     */
    public void handleChooseMedia(Intent data) {
        if (data == null) {
            return;
        }
        // A video is sent as it is, with media type 2 and its length from the extras (0 when the
        // extra is missing).
        if (data.getBooleanExtra("is_video", false)) {
            sendCopy(data.getStringExtra("videoPath"), 2, data.getIntExtra("videoTime", 0), true);
            return;
        }
        @SuppressWarnings("unchecked")
        List<MediaRetriever.Item> items = (List<MediaRetriever.Item>) data.getSerializableExtra("selectpaths");
        if (items == null) {
            return;
        }
        // Each chosen picture becomes its own message and is sent as it is.
        for (MediaRetriever.Item item : items) {
            preparePicMsgToSend(item.getFilePath(), true);
        }
    }

    /**
     * @param isOriginal whether the picture goes as it is; otherwise a smaller copy is sent
     */
    public void preparePicMsgToSend(String path, boolean isOriginal) {
        // Media type 3 marks a picture; pictures carry no duration.
        sendCopy(path, 3, 0, isOriginal);
    }

    /**
     * @param seconds the length of the recording
     */
    public void prepareAudioToSend(final String path, final int seconds) {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // Media type 1 with the recording's seconds as its duration; the recording file
                // itself is sent, with no copy made.
                send(path, 1, seconds);
            }
        });
    }

    /**
     * Sends a copy of the file, since the upload renames the file that it sends (a picture of the
     * device stays where it is); a picture that does not go as it is gets smaller.
     */
    private void sendCopy(final String path, final int mediaType, final int duration, final boolean asItIs) {
        if (path == null) {
            return;
        }
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // A copy sent as it is keeps the source's suffix. Otherwise the copy gets .png or
                // .jpg as UmUtil.isSavePng decides, and the same choice is passed to zoomPicture.
                boolean png = UmUtil.isSavePng(path);
                String copy = tempPath(asItIs ? UmUtil.getSuffix(path) : "." + (png ? UmConstant.PNG : UmConstant.JPG));
                if (copy == null) {
                    return;
                }
                if (asItIs) {
                    FileUtil.copyFile(path, copy);
                } else {
                    PhotoUtil.zoomPicture(path, copy, png, PICTURE_LIMIT);
                }
                // send passes false for encryption, so every file sent from here goes unencrypted.
                send(copy, mediaType, duration);
            }
        });
    }

    /**
     * Points the resource at a copy of its file, since the upload renames the file that it sends;
     * the resource keeps its name and card. A file already on the server is not uploaded and needs
     * none. Runs off the UI thread.
     *
     * @return whether the resource can be sent
     */
    public static boolean useCopy(MediaResource resource) {
        if (!TextUtils.isEmpty(resource.getRemoteUrl())) {
            return true;
        }
        String copy = tempPath(UmUtil.getSuffix(resource.getLocalPath()));
        // When the temp file or the copy fails, the resource is left untouched and the result is
        // false.
        if (copy == null || !FileUtil.copyFile(resource.getLocalPath(), copy)) {
            return false;
        }
        // From here on, the resource points at the copy.
        resource.setLocalPath(copy);
        return true;
    }

    private static String tempPath(String suffix) {
        // The folder is made first, since File.createTempFile throws an IOException when its
        // directory does not exist.
        FileUtil.createPath(UmUtil.TEMP_PATH, false);
        try {
            // createTempFile picks a new name, starting "chat" and ending with the suffix, on
            // every call, so copies never overwrite one another. A null suffix gives ".tmp".
            return File.createTempFile("chat", suffix, new File(UmUtil.TEMP_PATH)).getPath();
        } catch (IOException e) {
            // The error is logged and null is returned; every caller takes null to mean nothing is
            // sent.
            Logger.error("eSpaceApp", e.toString());
            return null;
        }
    }

    private void send(String path, int mediaType, int duration) {
        // A file the generator cannot parse yields null and is dropped without telling the user.
        MediaResource resource = new ResourceGenerator(path, mediaType).parseMediaResource();
        if (resource == null) {
            return;
        }
        // The duration is 0 for pictures and the seconds given for audio and video.
        resource.setDuration(duration);
        sendMediaMsg(resource, false);
    }

    /**
     * A picture screen that was left without a choice.
     */
    public void clearTempUmData(int requestCode) {
        // the chat keeps no file of its own for a screen that returned nothing
    }

    public void setOprMsgCallback(OprMsgCallback callback) {
        oprMsgInvoker.setCallback(callback);
    }

    public void withdraw(InstantMessage message) {
        oprMsgInvoker.withdraw(message);
    }

    /**
     * @return the rows of the message with the server id msgId (a message of several parts has
     *         several)
     */
    public List<ListItem> getItemByMsgId(String msgId) {
        // Rows are matched by server id, not by database id.
        List<ListItem> result = new ArrayList<ListItem>();
        for (ListItem item : getData()) {
            if (item.insMsg != null && item.insMsg.isSameMessageId(msgId)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A withdrawn message of several parts keeps one row, the note of the withdrawal.
     */
    public void onMixOprMsgWithdraw(List<ListItem> items) {
        // The first row stays. For example, three rows lose the second and the third; a single row
        // is left as it is.
        if (items.size() > 1) {
            getData().removeAll(items.subList(1, items.size()));
        }
    }

    @Override
    public void onReceive(InstantMessage insMsg, boolean isDelay) {
        // A message of another chat only updates the unread count the screen shows for the other
        // chats.
        if (isSameChat(insMsg.getOppositeAccount(), insMsg.getMsgType())) {
            sendMessage(2, insMsg);
        } else {
            sendMessage(4, RecentConversationFunc.getIns().getAllUnreadCount());
        }
    }

    @Override
    public void refreshMsgAfterUploadUM(InstantMessage msg) {
        // Sent messages are matched on toId, their receiver, as in every sending callback here.
        if (msg != null && isSameChat(msg.getToId(), msg.getMsgType())) {
            sendMessage(37, msg);
        }
    }

    @Override
    public void refreshDisplayAfterSendMessage(final InstantMessage message) {
        if (!isSameChat(message.getToId(), message.getMsgType())) {
            return;
        }
        // the list is read on the main thread, where it changes
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A row already shown is updated in place (arg1 999); a message not yet in the
                // list goes to the screen as sent, with message 35.
                if (isShown(message)) {
                    handler.sendMessage(handler.obtainMessage(2, 999, 0, message));
                } else {
                    sendMessage(35, message);
                }
            }
        });
    }

    private boolean isShown(InstantMessage message) {
        for (ListItem item : getData()) {
            // Rows are matched by database id, not by server id.
            if (item.insMsg != null && item.insMsg.getId() == message.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestHistoryBack(List<InstantMessage> msgs, GetHistoryMessageInfo info) {
        // the chat reads its history from the database, not from the server
    }

    @Override
    public void onMessageClear(String acc) {
        // Only the account is compared here; the chat type is not.
        if (isSameWith(acc)) {
            sendEmptyMessage(301);
        }
    }

    @Override
    public void onDeleteMsgAfterSendMessage(InstantMessage insMsg) {
        if (isSameChat(insMsg.getToId(), insMsg.getMsgType())) {
            sendMessage(36, insMsg);
        }
    }

    private void onTransfer(String action, UmReceiveData data) {
        // The database id goes in arg1 and the media id in arg2, 0 when the event has no media.
        // Finish events instead carry the whole UmReceiveData, with the direction of the transfer
        // in arg1.
        long msgId = data.msg.getId();
        int mediaId = data.media == null ? 0 : data.media.getMediaId();
        if (UmConstant.UPLOADFILEFINISH.equals(action)) {
            handler.sendMessage(handler.obtainMessage(1001, UmConstant.UPLOAD, 0, data));
        } else if (UmConstant.DOWNLOADFILEFINISH.equals(action)) {
            handler.sendMessage(handler.obtainMessage(1001, UmConstant.DOWNLOAD, 0, data));
        } else if (UmConstant.UPLOADPROCESSUPDATE.equals(action)) {
            handler.sendMessage(handler.obtainMessage(1000, (int) msgId, mediaId));
        } else {
            // The last remaining action in UM_ACTIONS is download progress, sent boxed as obj,
            // with 0 when the event has no progress.
            int progress = data.process == null ? 0 : data.process.getProgress();
            handler.sendMessage(handler.obtainMessage(1002, (int) msgId, mediaId, progress));
        }
    }
}
