package com.huawei.espace.function;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.DepartNoticeDao;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.UnReadMessageNotifyDataList;
import com.huawei.data.UnreadMessageNotifyData;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.InstantMessageFactory;
import com.huawei.data.entity.RecentChatter;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.data.unifiedmessage.ResourceFactoryImpl;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.instantmessage.GetHistoryMessageInfo;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.groupzone.controller.UIShowCallback;
import com.huawei.module.PreventMsgConflictManagers;
import com.huawei.module.um.MessageSender;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.json.welink.CardJsonBody;
import com.huawei.msghandler.json.welink.MergeCardJsonBody;
import com.huawei.msghandler.json.welink.MergeMessageBody;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.service.ServiceProxy;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instant messages: stores the ones that come from the server and tells the chat screens, the
 * recent list and the notification bar; sends, resends and deletes messages; keeps drafts and
 * which chat is open.
 */
public final class ImFunc implements NoticeBarNotify, UIShowCallback {
    /**
     * What a screen that shows messages is told.
     */
    public interface LocalImReceiver {
        /**
         * @param isDelay whether the message waited on the server while the user was offline
         */
        void onReceive(InstantMessage insMsg, boolean isDelay);

        void refreshMsgAfterUploadUM(InstantMessage msg);

        void refreshDisplayAfterSendMessage(InstantMessage message);

        void onRequestHistoryBack(List<InstantMessage> msgs, GetHistoryMessageInfo info);

        void onMessageClear(String acc);

        void onDeleteMsgAfterSendMessage(InstantMessage insMsg);
    }

    private static final String[] ACTIONS = {"com.huawei.espace.service.recvmessage",
        "com.huawei.espace.service.unreadmessagenotify"};

    private static final String[] UM_ACTIONS = {"local_um_upload_file_finish"};

    /**
     * Built eagerly; the constructor registers the receivers for as long as the process lives.
     */
    private static final ImFunc INS = new ImFunc();

    /**
     * Copy-on-write, so a screen may register or unregister while a callback loop runs.
     */
    private final List<LocalImReceiver> receivers = new CopyOnWriteArrayList<>();

    private final ChatterManager chatterManager = new ChatterManager();

    private final SpannableStringParser parser = new SpannableStringParser();

    private ImNotification imNotification;

    private final BaseReceiver messageReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) data;
            if (receiveData.data instanceof Messages) {
                onReceiveMessages(((Messages) receiveData.data).getMsgList(), false, false);
            } else if (receiveData.data instanceof UnReadMessageNotifyDataList) {
                List<UnreadMessageNotifyData> list = ((UnReadMessageNotifyDataList) receiveData.data).getDataList();
                if (list == null) {
                    return;
                }
                for (UnreadMessageNotifyData unread : list) {
                    // Messages that waited on the server count as delayed. The at-mention flag
                    // comes from each entry.
                    onReceiveMessages(unread.getMessageList(), true, unread.isAt());
                }
            }
        }
    };

    private final BaseReceiver uploadReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof UmReceiveData)) {
                return;
            }
            for (LocalImReceiver receiver : receivers) {
                receiver.refreshMsgAfterUploadUM(((UmReceiveData) data).msg);
            }
        }
    };

    private ImFunc() {
        LocalBroadcast.getIns().registerBroadcast(messageReceiver, ACTIONS);
        UmFunc.getIns().registerBroadcast(uploadReceiver, UM_ACTIONS);
    }

    public static ImFunc getIns() {
        return INS;
    }

    /**
     * @param chatClass the screen that a message's notification opens
     */
    public void initImNotify(Class<?> chatClass) {
        // Must run before clear or any notice method, because those use imNotification without a
        // null check.
        imNotification = new ImNotification(chatClass);
    }

    public void registerBroadcast(LocalImReceiver receiver) {
        // Null and repeated receivers are ignored, so each screen hears a message once.
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unRegisterBroadcast(LocalImReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Forgets the open chats and the notifications (the user signs out).
     */
    public void clear() {
        chatterManager.endAllChat();
        imNotification.clear();
    }

    /**
     * Forgets the ids of the sent messages kept to tell their echo from the server apart (a new
     * connection starts).
     */
    public void clearHistoryMsgRecord() {
        PreventMsgConflictManagers.clear();
    }

    /**
     * @return 2 for a fixed group (type 0), 3 for a discussion group
     */
    public int getGroupMsgType(int groupType) {
        // Any type other than 0 counts as a discussion group.
        return groupType == 0 ? 2 : 3;
    }

    private int getGroupMsgType(String groupId) {
        ConstGroup group = ConstGroupManager.ins().findConstGroupById(groupId);
        // A group that is not found is taken as a fixed group.
        return group == null ? 2 : getGroupMsgType(group.getGroupType());
    }

    /**
     * Opens a chat: it becomes the open one and its messages are read.
     */
    public void beginChat(final RecentChatter chatter) {
        // The chat is marked open first. Messages that arrive while the marking runs on the pool
        // are then already stored as read.
        chatterManager.beginChat(chatter);
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                markChatRead(chatter.getChatAccount(), chatter.getChatterType());
            }
        });
    }

    public void closeChat() {
        chatterManager.closeChat();
    }

    /**
     * Marks the unread messages of a chat read, here and on the server.
     */
    void markChatRead(String account, int chatType) {
        String self = CommonVariables.getIns().getUserAccount();
        // The newest id is read before the messages turn read. With no message it is null and the
        // server is not told.
        String maxId = InstantMessageDao.getMaxMsgId(account, chatType, self);
        InstantMessageDao.transUnReadMsgs2Read(account, null, chatType);
        RecentConversationFunc.getIns().clearUnread(account, chatType);
        if (maxId != null) {
            // Chat type 1 marks a one-person chat; any other type marks a group.
            markRead(chatType == 1 ? MarkReadHandler.MARK_TYPE_IM : MarkReadHandler.MARK_TYPE_GROUP, account,
                    maxId, 0);
        }
    }

    /**
     * Tells the server that a message was read.
     *
     * @param markType 1 a chat's messages, 2 a group's, 6 a notice
     * @param msgTag the kind of notice, handed back with the answer
     */
    public ExecuteResult markRead(int markType, String to, String id, int msgTag) {
        ServiceProxy service = Services.getService();
        // Callers get null when the service is not there.
        if (service == null) {
            Logger.error("eSpaceApp", "ServiceProxy is null!");
            return null;
        }
        MarkReadHandler.Builder builder = new MarkReadHandler.Builder();
        builder.setFrom(CommonVariables.getIns().getUserAccount());
        builder.setMarkType(markType).setMsgTag(msgTag).setId(id).setTo(to);
        return service.markRead(builder);
    }

    private void onReceiveMessages(List<Message> messages, boolean isDelay, boolean isAt) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message.getType() == Message.TYPE_HEADLINE) {
                continue;
            }
            String id = message.getMessageId();
            // Skips the echo of a message sent from here, and one already stored, so a message
            // that comes twice is stored once.
            if (PreventMsgConflictManagers.contains(id) || InstantMessageDao.isExistMessage(id, false)) {
                continue;
            }
            InstantMessage im = toInstantMessage(message, getChatType(message));
            boolean chatting = chatterManager.isChatting(im);
            // A message for the open chat is stored read and reported read at once. Since it is no
            // longer unread, it brings no notice and no ring.
            if (chatting && im.isUnread()) {
                im.setStatus(InstantMessage.STATUS_READ);
                markRead(im.getMsgType() == 1 ? MarkReadHandler.MARK_TYPE_IM : MarkReadHandler.MARK_TYPE_GROUP,
                        im.getOppositeAccount(), id, 0);
            }
            InstantMessageDao.insert(im, true);
            // The nickname is passed only for a one-person chat.
            RecentConversationFunc.getIns().onMessage(im.getOppositeAccount(), im.getMsgType(), im,
                    im.getMsgType() == 1 ? im.getNickname() : null, im.isUnread());
            for (LocalImReceiver receiver : receivers) {
                receiver.onReceive(im, isDelay);
            }
            if (im.isUnread()) {
                // A notice is still added when muted, carrying the mute flag. The ring needs both
                // no mute and a live message, so an offline backlog does not ring for each
                // message.
                boolean mute = MultiTerminalManager.isMultiTerminalMobileMute();
                notifyNoticeBar(im, mute, isAt || message.isAt());
                if (!mute && !isDelay) {
                    MediaUtil.getInstance().playMessageRing(false, im.getMsgType() != 1);
                }
            }
        }
    }

    /**
     * @return 1 for a chat with one person; for a group message 2 (fixed group) or 3 (discussion)
     */
    private int getChatType(Message message) {
        // Every type other than group chat counts as a one-person chat.
        if (message.getType() != Message.TYPE_GROUPCHAT) {
            return 1;
        }
        return getGroupMsgType(message.getGroupType());
    }

    private InstantMessage toInstantMessage(Message message, int chatType) {
        InstantMessage im = InstantMessageFactory.createInstantMessage(message, chatType);
        // These content types carry a single resource built from the body. Any other type may hold
        // several resources, parsed from the content.
        switch (message.getContentType()) {
            case 5:
                im.setMediaRes(JsonMultiUniMessage.createTransfer(message.getBody(), 5));
                break;
            case 7:
                im.setMediaRes(JsonMultiUniMessage.createShare(message.getBody(), 7));
                break;
            case 10:
                im.setMediaRes(ResourceFactoryImpl.getInstance().createW3Card(message.getBody()));
                break;
            default:
                im.setMediaResList(new ResourcesParser(im.getContent()).getResources());
                break;
        }
        return im;
    }

    @Override
    public void notifyNoticeBar(InstantMessage message, boolean mute, boolean isGroupAtMessage) {
        // Types 2 and 3 are groups; any other type is a one-person chat.
        if (message.getMsgType() == 2 || message.getMsgType() == 3) {
            imNotification.addGroupNotice(message, mute, true, isGroupAtMessage);
        } else {
            // The sound flag is the opposite of the mute flag.
            imNotification.addMessageNotice(message, !mute);
        }
    }

    public void removeNotifyMsg(String account) {
        imNotification.removeMessageNotice(account);
    }

    public void removeGroupMessageNotice(String groupId) {
        imNotification.removeGroupMessageNotice(groupId);
    }

    public void removeDepartNotice(DepartmentNotice notice) {
        imNotification.removeDepartNotice(notice);
    }

    /**
     * Marks a department notice read.
     */
    public void updateDepartMentNotice(DepartmentNotice notice) {
        if (notice == null) {
            return;
        }
        notice.setIsRead(DepartmentNotice.READ);
        DepartNoticeDao.update(notice);
        RecentConversationFunc.getIns().notifyDepartmentRead(notice);
    }

    public void delRecentDepartNotification(long recordId) {
        DepartNoticeDao.delete(recordId);
    }

    /**
     * Plays the sound of a notice.
     */
    public void playSystemMedia() {
        MediaUtil.getInstance().playNotifyRing(false);
    }

    public void sendMessage(String account, String text, boolean isShowToast) {
        ChatSender sender = new ChatSender(account, 1);
        afterSend(sender.sendIm(text, isShowToast));
    }

    public InstantMessage sendMessage(String account, MediaResource resource, boolean isShowToast) {
        ChatSender sender = new ChatSender(account, 1);
        InstantMessage im = sender.sendMedia(resource, isShowToast);
        afterSend(im);
        return im;
    }

    /**
     * Sends forwarded messages as one card.
     */
    public void sendMessage(String account, MergeMessageBody body) {
        sendMessage(account, toMergeCard(body), false);
    }

    /**
     * @param atList the accounts that the text mentions
     */
    public void sendGroupMsg(String groupId, String text, boolean isShowToast, List<String> atList) {
        // A group that is not found is sent as a fixed group.
        ChatSender sender = new ChatSender(groupId, getGroupMsgType(groupId));
        sender.setAccounts(atList);
        afterSend(sender.sendIm(text, isShowToast));
    }

    public InstantMessage sendGroupMsg(String groupId, MediaResource resource, boolean isShowToast) {
        ChatSender sender = new ChatSender(groupId, getGroupMsgType(groupId));
        InstantMessage im = sender.sendMedia(resource, isShowToast);
        afterSend(im);
        return im;
    }

    public void sendGroupMsg(String groupId, MergeMessageBody body) {
        sendGroupMsg(groupId, toMergeCard(body), false);
    }

    private static MediaResource toMergeCard(MergeMessageBody body) {
        CardJsonBody<MergeCardJsonBody> card = new CardJsonBody<MergeCardJsonBody>();
        card.cardContext = new MergeCardJsonBody();
        card.cardContext.mergeMessage = body;
        return new MergeCardResource(card);
    }

    /**
     * Sends a message that failed again.
     */
    public boolean resendMsg(InstantMessage im) {
        // The message keeps its own target and type. The draft and the displays are updated
        // whether or not the send went out.
        boolean sent = new ChatSender().sendIm(im, true);
        afterSend(im);
        return sent;
    }

    /**
     * A message that went out: the chat's draft is dropped and the message heads its
     * conversation.
     */
    private void afterSend(InstantMessage im) {
        String account = im.getToId();
        // The sent message replaces the chat's draft.
        InstantMessageDao.deleteDraft(account, InstantMessage.TYPE_DRAFT, im.getMsgType());
        // The user's own message never makes the conversation unread.
        RecentConversationFunc.getIns().onMessage(account, im.getMsgType(), im, null, false);
        for (LocalImReceiver receiver : receivers) {
            receiver.refreshDisplayAfterSendMessage(im);
        }
    }

    @Override
    public void showSendingInLocal(String groupId, InstantMessage instantMessage) {
        RecentConversationFunc.getIns().onMessage(groupId, instantMessage.getMsgType(), instantMessage, null,
                false);
        for (LocalImReceiver receiver : receivers) {
            receiver.refreshDisplayAfterSendMessage(instantMessage);
        }
    }

    /**
     * Stores a message made here (e.g. a note of a group) and shows it.
     *
     * @param isRecvMsg 1 when it counts as a message of the server
     */
    public void add(InstantMessage im, int isRecvMsg) {
        InstantMessageDao.insert(im, isRecvMsg == 1);
        RecentConversationFunc.getIns().onMessage(im.getOppositeAccount(), im.getMsgType(), im, null, false);
        for (LocalImReceiver receiver : receivers) {
            receiver.onReceive(im, false);
        }
    }

    /**
     * Notes in a discussion group that the user removed a member.
     */
    public void saveMemberDelBySelf(String groupId, PersonalContact member) {
        addGroupNote(groupId, LocContext.getString(R.string.dizgroup_delete, ContactTools.getDisplayName(member)));
    }

    /**
     * Notes in a discussion group that the user invited members.
     */
    public void saveMemberAddBySelf(String groupId, List<PersonalContact> members) {
        StringBuilder names = new StringBuilder();
        for (PersonalContact member : members) {
            // Names are separated by commas, with none leading.
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(ContactTools.getDisplayName(member));
        }
        addGroupNote(groupId, LocContext.getString(R.string.dizgroup_invite, names));
    }

    private void addGroupNote(String groupId, String content) {
        InstantMessage im = new InstantMessage();
        im.setContent(content);
        im.setTimestamp(new Timestamp(System.currentTimeMillis()));
        im.setType(InstantMessage.TYPE_GROUP_PROMPT);
        im.setToId(groupId);
        // Stored read, so a note adds no unread count.
        im.setStatus(InstantMessage.STATUS_READ);
        im.setMsgType(getGroupMsgType(groupId));
        add(im, 1);
    }

    /**
     * The user left a group: its chat closes and its notification goes.
     */
    public void handleGroupExit(String groupId) {
        // The chat is removed under the type that the group has now; an unknown group counts as
        // fixed.
        chatterManager.remove(groupId, getGroupMsgType(groupId));
        removeGroupMessageNotice(groupId);
    }

    /**
     * Deletes a group's messages, draft and conversation.
     */
    public void deleteGroupChat(String groupId, int chatType) {
        InstantMessageDao.delete(groupId, chatType);
        InstantMessageDao.deleteDraft(groupId, InstantMessage.TYPE_DRAFT, chatType);
        RecentConversationFunc.getIns().delRecent(groupId, chatType);
        for (LocalImReceiver receiver : receivers) {
            receiver.onMessageClear(groupId);
        }
    }

    /**
     * Deletes messages of a chat; the conversation shows its last message left.
     */
    public void deleteInstantMessage(List<InstantMessage> messages, String account, int chatType) {
        for (InstantMessage im : messages) {
            InstantMessageDao.deleteInstantMessage(im.getId());
        }
        RecentConversationFunc.getIns().refreshLastMessage(account, chatType);
    }

    /**
     * Keeps the text that was typed and not sent; the conversation shows it.
     */
    public void addDraft(String draft, String account, int chatType, String nickname) {
        // Delete, then add: one draft per chat. The row is then read back so the conversation
        // shows what was stored.
        InstantMessageDao.deleteDraft(account, InstantMessage.TYPE_DRAFT, chatType);
        InstantMessageDao.addDraft(draft, account, new Timestamp(System.currentTimeMillis()),
                InstantMessage.TYPE_DRAFT, chatType);
        InstantMessage im = InstantMessageDao.queryDraft(account, InstantMessage.TYPE_DRAFT, chatType);
        // When the draft cannot be read back, the conversation is left unchanged.
        if (im != null) {
            RecentConversationFunc.getIns().onMessage(account, chatType, im, nickname, false);
        }
    }

    /**
     * @param unreadOnly false for the first page of a chat, which holds the latest messages and
     *        so only unread ones when there are more unread than a page; true for an earlier
     *        page, where only those still marked unread count
     * @return how many messages of the server the page holds (a message with several resources
     *         is stored as several rows and counts once)
     */
    public int calculateRealCountByType(List<InstantMessage> messages, boolean unreadOnly) {
        int count = 0;
        for (InstantMessage im : messages) {
            // Prompts, drafts, the user's own messages and the extra rows of a multi-resource
            // message do not count. For example, an unread message stored as rows 0, 1 and 2, plus
            // one own message, count 1.
            if (im.isPromptMsg() || im.isDraft() || im.isSender() || im.getSubMsgIndex() > 0) {
                continue;
            }
            if (!unreadOnly || im.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /**
     * @param isSpecialType whether the text is of a mail, shown as it is
     * @return the text with its emotions, links and numbers
     */
    public CharSequence parseContent(String content, boolean isSpecialType, boolean isSendMe) {
        if (isSpecialType) {
            return content;
        }
        return parser.parseSpan(content, isSendMe);
    }

    /**
     * A conversation's last message that the server keeps is a notice rather than a chat message:
     * no copy of it stays here.
     */
    public void addToDelLocalList(ArrayList<String> delLocalList, Message message, int chatType) {
        if (message.getType() == Message.TYPE_HEADLINE) {
            delLocalList.add(message.getMessageId());
        }
    }

    /**
     * Stores the last messages of the conversations that the server keeps, as read, unless
     * they are stored already.
     */
    public void insertMessageListToDB(List<String> messageIds, List<Message> messages, int chatType) {
        // One lookup for the whole batch; null is taken as none stored.
        List<String> stored = InstantMessageDao.getExistMessages(messageIds, false);
        List<InstantMessage> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.getType() == Message.TYPE_HEADLINE
                    || (stored != null && stored.contains(message.getMessageId()))) {
                continue;
            }
            InstantMessage im = toInstantMessage(message, chatType);
            // History is stored read, so it adds no unread count.
            if (im.isUnread()) {
                im.setStatus(InstantMessage.STATUS_READ);
            }
            list.add(im);
        }
        InstantMessageDao.insertMessageList(list, false);
    }

    /**
     * Stops what still runs by itself (a resend, a transfer) for the messages.
     */
    public void cancelAuto(ArrayList<String> messageIds) {
        for (String id : messageIds) {
            AutoCancelStack.getIns().cancelAuto(id);
        }
    }

    /**
     * Sends a message and tells the chat screens how the sending ended.
     */
    private final class ChatSender extends MessageSender {
        ChatSender() {
            super();
        }

        /**
         * @param chatType 1 a person, 2 a group, 3 a discussion group
         */
        ChatSender(String to, int chatType) {
            // The second argument is true for both kinds of group.
            super(to, chatType != 1);
            message.setMsgType(chatType);
            message.setType(chatType == 1 ? Message.TYPE_CHAT : Message.TYPE_GROUPCHAT);
        }

        @Override
        protected void onSuccess() {
            refresh();
        }

        @Override
        protected void onFail() {
            refresh();
            // Failure notices are only for one-person chats. Whether that chat is open goes along
            // with the notice.
            if (message.getMsgType() == 1) {
                imNotification.addSendFailMessageNotice(message, chatterManager.isChatting(message.getToId()));
            }
        }

        @Override
        protected void deleteRedundancyMsg() {
            for (LocalImReceiver receiver : receivers) {
                receiver.onDeleteMsgAfterSendMessage(message);
            }
            // After the duplicate row goes, the conversation shows the last message left.
            RecentConversationFunc.getIns().refreshLastMessage(message.getToId(), message.getMsgType());
        }

        private void refresh() {
            RecentConversationFunc.getIns().onMessage(message.getToId(), message.getMsgType(), message, null,
                    false);
            for (LocalImReceiver receiver : receivers) {
                receiver.refreshDisplayAfterSendMessage(message);
            }
        }
    }
}
