/*
 * Collects pending notifications in memory and shows them as system notifications through
 * NotificationUtil. There are three kinds: private messages keyed by sender, group messages keyed
 * by group, and department notices. Each public add method hands off to HandleUadp1. It stores the
 * item under a lock, then chooses between a single-item notification and a summary. HandleUadp2
 * builds the summary texts fromsHint, messageHint and depNoticeHint from the shared collections.
 * Remove methods delete entries under the same locks. They cancel the matching notification only
 * when something was actually removed. Private and group messages share notifyListLock, and
 * department notices use departNoticeLock.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.util.NotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImNotification {
    /**
     * Prefix that turns a group id into a groupMessage key and a send-failure cancel tag, keeping
     * group ids apart from plain accounts; for example, group "123" becomes "group-123".
     */
    private static final String GROUP = "group-";

    private final Object notifyListLock = new Object(); //用于线程锁

    private final Object departNoticeLock = new Object(); //用于线程锁

    // 信息提示， Key : 发消息人账号
    private final Map<String, List<InstantMessage>> msgs = new HashMap<>();

    // muc信息通知
    private final Map<String, InstantMessage> groupMessage = new HashMap<>();

    /**
     * Notices in arrival order: the size feeds depNoticeHint and the last element supplies the
     * summary title.
     */
    private final List<DepartmentNotice> departNotices = new ArrayList<>();

    /**
     * Rebuilt by makeNoticeMessage from every sender in msgs; read only by the multi-sender urgent
     * notification.
     */
    private String fromsHint = ""; // 发消息者姓名

    /**
     * Holds either the text of the single pending message or a count text built from the total
     * number of pending messages.
     */
    private String messageHint = ""; // 消息内容

    /**
     * Set by makeDepartNoticeMessage; it keeps its old value when no notices are stored.
     */
    private String depNoticeHint = ""; // 组织消息相关提示

    /**
     * Builds summary and content texts from this instance's maps and hint fields.
     */
    HandleUadp2 handleUadp2 = new HandleUadp2();

    HandleUadp1 handleUadp = new HandleUadp1();

    /**
     * Passed to every single-message, group-message and send-failure notification; given once in
     * the constructor.
     */
    private Class<?> chatClass;

    public ImNotification(Class<?> c) {
        this.chatClass = c;
    }

    /**
     * 平台通知
     */
    public void addDepartNotice(DepartmentNotice departNotice, boolean isUrgent) {
        handleUadp.addDepartNotice(departNotice, isUrgent);
    }

    /**
     * 删除指定平台消息
     * 
     * @param dnt
     */
    public void removeDepartNotice(DepartmentNotice dnt) {
        Logger.debug("eSpaceApp", "removeDepartNotice");
        // A null notice clears all notices and always cancels; a non-null notice cancels only if
        // List.remove found it.
        synchronized (departNoticeLock) {
            boolean result = true;
            if (null == dnt) {
                departNotices.clear();
            }
            else {
                result = departNotices.remove(dnt);
            }

            // Nothing was removed, so the visible notification is left as it is.
            if (!result) {
                return;
            }

            NotificationUtil.cancelDeptNotification();
        }
    }

    /**
     * Only called from showMultiDepartNotice; for example, three stored notices format
     * department_hint with 3.
     */
    private void makeDepartNoticeMessage() {
        if (departNotices.isEmpty()) {
            return;
        }

        depNoticeHint = LocContext.getString(R.string.department_hint, departNotices.size());
    }

    /**
     * muc议通知
     */
    public void addGroupNotice(InstantMessage messageData, boolean isUrgent, boolean isBoardcast, boolean isAtMe) {
        handleUadp.addGroupNotice(messageData, isUrgent, isBoardcast, isAtMe);
    }

    /**
     * 删除指定群组消息
     * 
     * @param groupNumber
     */
    public void removeGroupMessageNotice(String groupNumber) {
        // Returns early without locking when no group is pending. A null groupNumber clears every
        // group and always leads to cancelling.
        if (groupMessage.isEmpty()) {
            return;
        }

        boolean result = true;
        synchronized (notifyListLock) {
            if (null == groupNumber) {
                groupMessage.clear();
            }
            else {
                // Builds the key with the same prefix that addGroupNotice used to store it.
                InstantMessage data = groupMessage.remove(GROUP + groupNumber);
                result = data != null;
            }
        }

        if (!result) {
            return;
        }
        // Cancelling runs outside the lock, after the map has been updated.
        NotificationUtil.cancelGroupMessageNotification();
    }

    /**
     * 信息通知
     */
    public void addMessageNotice(InstantMessage messageData, boolean isUrgent) {
        handleUadp.addMessageNotice(messageData, isUrgent);
    }

    /**
     * 单聊发送失败通知
     * @param messageData
     * @param mute
     */
    public void addSendFailMessageNotice(InstantMessage messageData, boolean mute) {
        handleUadp.addSendFailMessageNotice(messageData, mute);
    }

    /**
     * 群聊发送失败通知
     * @param groupId
     */
    public void removeSendFailGroupMessageNotice(String groupId) {
        // Skips null so that no "group-null" tag is cancelled.
        if(groupId != null) {
            NotificationUtil.cancelSendFailNotification(GROUP + groupId);
        }
    }

    /**
     * 单聊发送失败通知
     * @param account
     */
    public void removeSendFailMessageNotice(String account) {
        NotificationUtil.cancelSendFailNotification(account);
    }

    /**
     * 删除指定消息
     * 
     * @param account */
    public void removeMessageNotice(String account) {
        // Works like removeGroupMessageNotice, but after a removal it also rebuilds the hints
        // under the lock, so they describe only the remaining senders. If msgs is now empty,
        // makeNoticeMessage returns at once and the old hint texts stay.
        if (msgs.isEmpty()) {
            return;
        }

        boolean result = true;
        synchronized (notifyListLock) {
            if (null == account) {
                msgs.clear();
            }
            else {
                List<InstantMessage> list = msgs.remove(account);
                result = list != null;
            }

            if (result) {
                handleUadp2.makeNoticeMessage();
            }
        }

        if (!result) {
            return;
        }
        NotificationUtil.cancelMessageNotification();
    }

    /**
     * Empties the three collections only; hint strings and notifications already shown are left
     * unchanged.
     */
    public void clear() {
        groupMessage.clear();
        msgs.clear();
        departNotices.clear();
    }

    /**
     * Records incoming items and decides which notification, if any, to show for them.
     */
    private class HandleUadp1 {
        private void addSendFailMessageNotice(InstantMessage messageData, boolean mute) {
            // A muted failure produces no notification at all.
            if(mute) {
                return;
            }

            String toId = messageData.getToId();
            // Message types 2 and 3 use the group path and need a known ConstGroup. Type 1 uses
            // the contact's display name, falling back to the raw toId. Any other type shows
            // nothing.
            if(messageData.getMsgType() == 2 || messageData.getMsgType() == 3) {
                ConstGroup constGroup = ConstGroupManager.ins().findConstGroupById(toId);
                if(constGroup != null) {
                    NotificationUtil.showSendFailGroupMessageNotification(toId,
                            ConstGroupManager.ins().getUIName(constGroup), chatClass);
                }
            }else if(messageData.getMsgType() == 1) {
                PersonalContact pc = ContactCache.getIns().getContactByAccount(toId);
                NotificationUtil.showSendFailMessageNotification(toId,
                        (pc == null ? toId : ContactTools.getDisplayName(pc, null, null)), chatClass);
            }
        }

        /**
         * The first message from a sender creates that sender's list. The hints are rebuilt under
         * the lock on every add, even for non-urgent messages, so later removals and urgent
         * notices see current counts.
         */
        private void addMessageNotice(InstantMessage messageData, boolean isUrgent) {
            String fromId = messageData.getFromId();
            List<InstantMessage> list;
            synchronized (notifyListLock) {
                list = msgs.get(fromId);
                if (list == null) {
                    list = new ArrayList<>();
                    msgs.put(fromId, list);
                }
                list.add(messageData);
                handleUadp2.makeNoticeMessage();
            }

            // A non-urgent message is only recorded.
            if (!isUrgent) {
                return;
            }

            String displayName;
            // One key in msgs means a single sender, possibly with several messages. That case
            // shows this message with the nickname, or fromId if the nickname is null. Two or more
            // senders get the summary hints plus this sender's newest message.
            if (msgs.size() == 1) {
                displayName = messageData.getNickname();
                String messageContent = handleUadp2.getMessageContent(messageData);
                NotificationUtil.showMessageNotification(fromId, messageContent, null != displayName ? displayName : fromId, chatClass);
            }
            else {
                list = msgs.get(messageData.getFromId());
                // Guards against the sender's list being removed after the lock was released.
                if (list == null || list.isEmpty()) {
                    return;
                }
                InstantMessage msg = list.get(list.size() - 1);
                displayName = msg.getNickname();

                String content = handleUadp2.getMessageContent(msg);

                NotificationUtil.showMessageNotification(
                        messageHint,        // 消息内容
                        fromsHint,          // 发消息者姓名
                        content,     // 相应消息内容
                        null != displayName ? displayName : fromId);
            }
        }

        /**
         * Urgent group messages return immediately. Each group keeps only its latest message, so
         * number counts distinct groups; for example, pending messages from groups A and B give 2.
         * Nothing is shown unless the group is known and isBoardcast is true. With one group, an
         * @-mention shows at_msg_push_notify text and anything else shows the content and
         * nickname. With more groups, the count is shown with this group's name.
         */
        private void addGroupNotice(InstantMessage messageData, boolean isUrgent, boolean isBoardcast, boolean isAtMe) {
            if (isUrgent) {
                return;
            }
            int number = 0;
            String toId = messageData.getToId();
            synchronized (notifyListLock) {
                groupMessage.put(GROUP + toId, messageData);
                number = groupMessage.size();
            }
            ConstGroup constGroup = ConstGroupManager.ins().findConstGroupById(toId);
            if (constGroup != null && isBoardcast) {
                Logger.debug("eSpaceApp", ConstGroupManager.ins().getUIName(constGroup) + "");
                if (number == 1 && isAtMe) {
                    NotificationUtil.showGroupMessageNotification(toId, ConstGroupManager.ins().getUIName(constGroup),
                            LocContext.getString(R.string.at_msg_push_notify, messageData.getNickname()), null, chatClass);
                }
                else if (number == 1) {
                    String text = handleUadp2.getMessageContent(messageData);
                    NotificationUtil.showGroupMessageNotification(toId, ConstGroupManager.ins().getUIName(constGroup), text, messageData.getNickname(), chatClass);
                }
                else if (number > 1) {
                    NotificationUtil.showGroupMessageNotification(number, ConstGroupManager.ins().getUIName(constGroup));
                }
            }
        }

        /**
         * The first stored notice is shown with its own title and content. From the second on, a
         * summary shows the count and the newest title.
         */
        private void addDepartNotice(DepartmentNotice departNotice, boolean isUrgent) {
            synchronized (departNoticeLock) {
                departNotices.add(departNotice);
            }

            if (!isUrgent) {
                return;
            }

            if (1 == departNotices.size()) {
                NotificationUtil.showDeptNotification(departNotice,
                        departNotice.getTitle(),
                        departNotice.getContent());
            }
            else {
                handleUadp2.showMultiDepartNotice();
            }
        }
    }

    private class HandleUadp2 {
        /**
         * Callers reach this only after an add, so the list is non-empty when the last element is
         * read.
         */
        private void showMultiDepartNotice() {
            makeDepartNoticeMessage(); // 多条通知消息的提示

            String title = departNotices.get(departNotices.size() - 1).getTitle();
            NotificationUtil.showDeptNotification(
                    depNoticeHint, title);
        }

        /**
         * Callers hold notifyListLock. Senders are walked in HashMap order and empty lists are
         * skipped. Each name comes from the contact, then the first message's nickname, then the
         * account. Names are joined with froms_hint_inter, and each sender's message count is
         * added to the total. Example: A has 2 messages and B has 1, giving number 2 and index 3,
         * so messageHint is message_hint formatted with 3.
         */
        private void makeNoticeMessage() {
            if (msgs.isEmpty()) {
                return;
            }

            List<String> senders = new ArrayList<>(msgs.keySet());
            if (senders.isEmpty()) {
                return;
            }

            StringBuffer sb = new StringBuffer();
            int number = 0; // 联系人个数
            int index = 0; // 信息个数
            String sender = "";

            for (int i = 0; i < senders.size(); i++) {
                sender = senders.get(i);
                if (msgs.get(sender) == null || msgs.get(sender).isEmpty()) {
                    continue;
                }

                PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(sender);
                String display = ContactTools.getDisplayName(contact);

                if (TextUtils.isEmpty(display)) {
                    display = msgs.get(sender).get(0).getNickname();
                }
                if (TextUtils.isEmpty(display)) {
                    display = sender;
                }
                index += msgs.get(sender).size();
                number++;
                if (i != 0) {
                    sb.append(LocContext.getString(R.string.froms_hint_inter));
                }
                sb.append(display);
            }

            fromsHint = LocContext.getString(R.string.froms_hint, sb); // 构造消息联系人 昵称模板
            // 优先区分 1 位联系人 1 条消息这种情况
            if ((number == 1) && (index == 1)) {
                List<InstantMessage> list = msgs.get(sender);
                if (list == null || list.isEmpty()) {
                    return;
                }
                messageHint = list.get(0).getContent();
            }
            else {
                messageHint = LocContext.getString(com.huawei.media.R.string.message_hint, index);
            }
        }

        /**
         * Type 9 returns a file tip that depends on whether this side sent it. Media types 5 and 7
         * with a JsonMultiUniMessage return the link text plus the title. Media type 9 returns
         * link_email plus the title. Media type 10 with a MergeCardResource returns
         * chat_history_format plus the merge title. Everything else returns the raw content.
         */
        private String getMessageContent(InstantMessage msg) {
            if (msg.getType() == 9) {
                return msg.isSender() ? LocContext.getString(R.string.um_file_sender_tip)
                        : LocContext.getString(R.string.um_file_receiver_tip);
            }
            String messageContent = msg.getContent();
            if (5 == msg.getMediaType() || 7 == msg.getMediaType()) {
                MediaResource resource = msg.getMediaRes();
                if (resource instanceof JsonMultiUniMessage) {
                    JsonMultiUniMessage multiUniMessage = (JsonMultiUniMessage)resource;
                    messageContent = LocContext.getString(R.string.link) + (!TextUtils.isEmpty(multiUniMessage.getTitle()) ? multiUniMessage.getTitle() : "");
                }
            }else if(9 == msg.getMediaType()) {
                MediaResource resource = msg.getMediaRes();
                if (resource instanceof JsonMultiUniMessage) {
                    JsonMultiUniMessage multiUniMessage = (JsonMultiUniMessage)resource;
                    messageContent = LocContext.getString(R.string.link_email) + (!TextUtils.isEmpty(multiUniMessage.getTitle()) ? multiUniMessage.getTitle() : "");
                }
            }else if(10 == msg.getMediaType()) {
                MediaResource resource = msg.getMediaRes();
                if (resource instanceof MergeCardResource) {
                    MergeCardResource mergeCard = (MergeCardResource) resource;
                    messageContent = LocContext.getString(R.string.chat_history_format) + (!TextUtils.isEmpty(mergeCard.getMergeTitle()) ? mergeCard.getMergeTitle() : "");
                }
            }

            return messageContent;
        }
    }
}
