/*
 * Turns a conversation's InstantMessages into the flat list of ListItem rows a chat view shows,
 * interleaving date rows, notice rows and message rows. parseData and appendIMMessage append at
 * the end through transforMessage. parseOldData instead inserts older history near the top,
 * putting date rows at index 0 and other rows at index 1. Each path first decides on a date row,
 * then adds a prompt row or one or more message rows. Deletion goes through delItem or
 * deleteRedundancyMsg, which also drop attached hint and date rows, and the list-with-conversation
 * delItem hands the removed messages to a background task that deletes them from storage. The
 * items list and lastPromptDateTime are the state all these paths share.
 */
package com.huawei.espace.module.chat.logic;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MapMediaResource;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.util.IOprMsgWithdrawParser;
import com.huawei.espace.util.OprMsgWithdrawParser;
import com.huawei.utils.DateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息处理逻辑，将数据规同为统一格式
 * 
 */
public class ChatDataLogic {
    
    /**
     * Milliseconds in a minute. Timestamps are divided by this before comparison, so gaps are
     * measured in whole-minute buckets.
     */
    private static final int ONE_MINUTE = 1000 * 60;
    
    /**
     * Copied into every ListItem built here; getItemTypeByAbility returns the raw type for such
     * rows.
     */
    private boolean publicChat = false;

    /**
     * Formatted text of the last date row added, which appendDateItem uses to skip a repeat. It is
     * only ever assigned when a date row is added, and clearData leaves it as it is.
     */
    private String lastPromptDateTime = null;

    /**
     * Rows in display order. The list is package-visible and getData returns it as is, so outside
     * code sees, and can change, the same list.
     */
    final List<ListItem> items = new ArrayList<ChatDataLogic.ListItem>();

    /**
     * Builds the label for type 16 messages in getPromptText.
     */
    private IOprMsgWithdrawParser withdrawParser = new OprMsgWithdrawParser();

    public ChatDataLogic() {
    }

    public ChatDataLogic(boolean publicChat) {
        this.publicChat = publicChat;
    }

    public void clearData() {
        items.clear();
    }

    /**
     * 获取第一条普通消息
     * 
     * @return InstantMessage
     */
    protected InstantMessage getFirstMessage() {
        // Scans from the top and returns the message of the first row that is not unread. Rows
        // without a message, such as date rows, are passed over.
        if (items.isEmpty()) {
            return null;
        }
        for (ListItem item : items) {
            if (item != null && item.insMsg != null && !item.insMsg.isUnread()) {
                return item.insMsg;
            }
        }
        return null;
    }

    /** 加载信息 */
    public int parseOldData(List<InstantMessage> messages) {
        // Because each message is inserted at index 1 and its date row at index 0, later entries
        // in the list end up above earlier ones: for [A, B], B's row sits above A's.
        if (messages == null || messages.isEmpty()) {
            Logger.debug("eSpaceApp", "msg null or empty!");
            return 0;
        }
        Logger.debug("eSpaceApp", "msgSize=" + messages.size());

        // 至少包含：收到新消息的数据，一条普通消息
        if (items.size() < 2) {
            Logger.warn("eSpaceApp", "size error, check! ");
            return 0;
        }
        int oldSize = items.size();
        for (InstantMessage insMsg : messages) {
            long id = insMsg.getId();
            // Id 0 bypasses the duplicate check, so such messages are always inserted.
            if (0 != id && isMessageExist(insMsg)) {
                continue;
            }
            // An unread message gets no date row of its own.
            if (!insMsg.isUnread()) {
                appendDateItem(insMsg.getTimestamp(), 0);
            }
            if (insMsg.isPromptMsg()) {
                appendPromptMessage(insMsg, 1);
            }
            else {
                appendNormalMessage(insMsg, 1);
            }
        }
        // 返回新增的列表项数量
        return items.size() - oldSize;
    }

    /**
     * 判断消息是否已经存在.
     * 
     * @param insMsg the message
     * @return the result
     */
    private boolean isMessageExist(InstantMessage insMsg) {
        // Matches on database id only, so any two messages with equal ids count as the same,
        // whatever their content.
        if (insMsg == null) {
            return false;
        }
        // 只需要自己对比自己，误杀率太高，比如自己发的消息和对方发的的并且有的属性一样，就误删了
        for (ListItem item : items) {
            if (item != null && item.insMsg != null
                    && insMsg.getId() == item.insMsg.getId()) {
                return true;
            }
        }
        return false;
    }

    public void parseData(List<InstantMessage> messages) {
        // A null or empty batch clears all rows. A non-empty batch is appended after the existing
        // rows, which are not cleared.
        if (messages == null || messages.isEmpty()) {
            Logger.debug("eSpaceApp", "messages null or empty!");
            clearData();
            return;
        }
        for (InstantMessage insMsg : messages) {
            transforMessage(insMsg);
        }
    }

    /** 删除列表项 */
    public void delItem(ListItem itemObject) {
        // Removes a row from the view only, together with its attached hint or date row. Nothing
        // is deleted from storage.
        if (!items.contains(itemObject)) {
            return;
        }
        delAttachedHintMessage(items.indexOf(itemObject), itemObject);
        items.remove(itemObject);
    }

    /**
     * 在发送完消息后，发现数据库中已经存了，需要删列表中的这一条
     * 
     * @param t
     */
    public void deleteRedundancyMsg(Object t) {
        // Finds the first row whose message has the same database id as the argument. Any argument
        // that is not an InstantMessage is ignored.
        if (!(t instanceof InstantMessage)) {
            return;
        }

        int loc = -1;
        ListItem item = null;
        InstantMessage redundantInsMsg = (InstantMessage) t;
        for (ListItem lstItem : items) {
            if (lstItem.insMsg != null
                    && lstItem.insMsg.getId() == redundantInsMsg.getId()) {
                loc = items.indexOf(lstItem);
                item = lstItem;
                break;
            }
        }

        // The attached hint is removed while loc still points at the item, the same order as in
        // delItem.
        if (loc != -1) {
            delAttachedHintMessage(loc, item);
            items.remove(item);
        }
    }

    public void delItem(List<ListItem> needdelList, String convId,
            int chatType) {
        // A null convId or a chatType of zero or below makes the whole call a no-op, so no rows
        // leave the view either.
        if (needdelList == null || needdelList.isEmpty() || convId == null
                || chatType <= 0) {
            return;
        }

        // The loop runs over a copy because addItemsByMessageId appends to needdelList meanwhile;
        // iterating needdelList itself would throw ConcurrentModificationException. As a result
        // the caller's list is changed.
        List<ListItem> _needdelList = new ArrayList<ListItem>();
        _needdelList.addAll(needdelList);
        for (ListItem item : _needdelList) {
            if (item == null || item.insMsg == null) {
                continue;
            }
            String messageId = item.insMsg.getMessageId();
            // Example: a message split into three media rows sharing one messageId, with one row
            // chosen, ends up with all three rows in needdelList.
            if (item.insMsg.getSubMsgTotal() > 1
                    && !TextUtils.isEmpty(messageId)) {
                addItemsByMessageId(messageId, needdelList);
            }
        }

        // A LinkedList copy, so hint rows can be added for storage deletion without growing
        // needdelList, which the next loop iterates.
        List<ListItem> needRemovedFromDB = new LinkedList<ListItem>(
                needdelList);
        for (ListItem item : needdelList) {
            // A row no longer in items is skipped here. It still stays in needRemovedFromDB, so it
            // is still deleted from storage.
            int loc = items.indexOf(item);
            if (loc < 0) {
                Logger.error("eSpaceApp", "item not exist!");
                continue;
            }
            // The hint is looked up at loc + 1 before the row itself is removed, since removing
            // first would shift the indexes.
            ListItem hintItem = delAttachedHintMessage(loc, item);
            items.remove(item);

            // 添加附属消息到删除列表中
            if (hintItem != null && !needdelList.contains(hintItem)) {
                needRemovedFromDB.add(hintItem);
            }
        }
        removeFromDatabase(needRemovedFromDB, convId, chatType);
    }

    private void addItemsByMessageId(String messageId,
            List<ListItem> needdelList) {
        // The contains check keeps needdelList free of duplicates when several chosen rows share a
        // messageId.
        for (ListItem item : items) {
            if (item != null
                    && item.insMsg != null
                    && messageId.equals(item.insMsg.getMessageId())
                    && !needdelList.contains(item)) {
                needdelList.add(item);
            }
        }
    }

    public void delItem(ListItem item, String convId, int chatType) {
        // Wraps one row so it gets the same expansion, hint removal and storage deletion as the
        // list form.
        if (item == null) {
            return;
        }
        List<ListItem> needdelList = new ArrayList<ListItem>();
        needdelList.add(item);
        delItem(needdelList, convId, chatType);
    }

    private void delLastPromptDate(int loc) {
        // Drops the row just above loc if it is a date row. It is called when the row being
        // removed would leave that date row with no message of its own below it.
        ListItem lastItem = getLastItem(loc);
        if (lastItem != null
                && lastItem.itemType == ListItem.ItemType.PromptDate) {
            items.remove(lastItem);
        }
    }

    private ListItem getLastItem(int loc) {
        // Row at loc - 1, or null when loc is 0 or beyond the end.
        int size = items.size();
        loc -= 1;
        return (loc >= 0 && loc < size) ? items.get(loc) : null;
    }
    
    private ListItem getNextItem(int loc) {
        // Row at loc + 1, or null past the end.
        loc += 1;
        return (loc >= items.size()) ? null : items.get(loc);
    }

    /**
     * loc must be the index of item, which is about to be removed.
     */
    private ListItem delAttachedHintMessage(int loc, ListItem item) {
        ListItem nextItem = getNextItem(loc);
        if (nextItem != null) {
            // The row below inherits the removed row's isFirst flag unless it already heads a
            // group. Example: in [date, A first, B not first], deleting A makes B first.
            if (!nextItem.isFirst) {
                nextItem.isFirst = item.isFirst;
            }
            // A normal prompt below, such as the sensitive-word notice, goes with the row and is
            // returned, so the list form of delItem can delete it from storage too. A date row
            // below, or no row at all, means the date row above would have no message left under
            // it.
            if (nextItem.itemType == ListItem.ItemType.PromptNormal) {
              //deleteTopHint 
                items.remove(nextItem);
                return nextItem;
            }
            else if (nextItem.itemType == ListItem.ItemType.PromptDate) {
              //deleteTopData , decide judge it nessicery to delete the date if it's last date time.
                delLastPromptDate(loc);
            }
            return null;
        }
        delLastPromptDate(loc);
        return null;
    }


    private void removeFromDatabase(List<ListItem> needRemovedFromDB,
            String convId, int chatType) {        
        // Runs on the fixed thread pool, so storage may still hold the messages after this
        // returns.
        ThreadManager.getInstance().addToFixedThreadPool(
                new DeleteMsgTask(needRemovedFromDB, convId, chatType));
    }

    /**
     * Collects the messages of the given rows in one list and deletes them in a single call for
     * the conversation. Rows without a message, such as date rows and the sensitive-word notice,
     * are skipped.
     */
    private static class DeleteMsgTask implements Runnable {
        private List<ListItem> itemList;
        private String chatAccount;
        private int chatType;

        public DeleteMsgTask(List<ListItem> itemList, String chatAccount,
                int chatType) {
            this.itemList = itemList;
            this.chatAccount = chatAccount;
            this.chatType = chatType;
        }

        @Override
        public void run() {
            List<InstantMessage> lst = new ArrayList<InstantMessage>();
            for (ListItem item : itemList) {
                if (item == null || item.insMsg == null) {
                    continue;
                }
                lst.add(item.insMsg);
            }
            ImFunc.getIns().deleteInstantMessage(lst, chatAccount, chatType);
        }
    }
    
    // 如果上一条时间提示为空，则添加一条时间提示
    public ListItem appendIMMessage(InstantMessage insMsg) {
        // Only a message with at most one media resource gets its new row returned. Prompt
        // messages and messages with several media get null, even though rows were added.
        if (isMessageExist(insMsg)) {
            Logger.warn("eSpaceApp", "im is exist : " + insMsg.getMessageId());
            return null;
        }
        return transforMessage(insMsg);

    }

    private String getPromptText(InstantMessage item) {
        // The type alone picks the text. The oversize case puts the limit and the message content,
        // with line feeds removed, into the string. Any type not listed gets the unsupported-type
        // text.
        int type = item.getType();
        String content = null;
        switch (type) {
        case 1:
        case 6:
            content = LocContext.getString(R.string.msg_undeliver);
            break;
        case 2:
        case 7:
            content = item.getNoLineFeedContent(item.getContent());
            int maxLength = ContactLogic.getIns().getMyOtherInfo()
                    .getMaxMessageSize();
            content = String.format(
                    LocContext.getString(R.string.msg_oversize), maxLength,
                    content);
            break;
        case 11:
            // 此prompt提示属于IM的未读消息，用于区分未读或者已读消息，换新消息的标记
            content = LocContext.getString(R.string.msg_unread_prompt);
            break;
        case 16:
            content = withdrawParser.showLabel(LocContext.getContext(), item);
            break;
        default:
            content = LocContext
                    .getString(com.huawei.media.R.string.unsupported_message_type);
            break;
        }
        return content;
    }

    /**
     * 在"新消息"的提示中添加一条promptStr，会为添加的这一条提示生成一个ItemObject 将ItemObject加入到mItems中
     * 
     * @param insMsg
     * @param pos
     */
    public void appendNewMsgPrompt(InstantMessage insMsg, int pos) {
        // Always builds a PromptNewMsg row, whatever kind the message is. A negative pos appends;
        // otherwise pos must lie within 0 to size, or List.add throws.
        ListItem item = new ListItem(publicChat);
        item.itemType = ListItem.ItemType.PromptNewMsg;
        item.prompt = getPromptText(insMsg);
        item.insMsg = insMsg;
        if (pos < 0) {
            items.add(item);
        }
        else {
            items.add(pos, item);
        }
    }

    /**
     * 将提示信息加入到mItems中
     * 
     * @param insMsg
     * @param pos
     */
    private void appendPromptMessage(InstantMessage insMsg, int pos) {
        ListItem item = new ListItem(publicChat);
        // The checks run in this order, so a file prompt wins over a group, unread or withdrawn
        // one. File prompts show a sender or receiver string instead of the message text, and
        // group prompts show the content unchanged.
        if (insMsg.isFilePromptMsg()) {
            item.itemType = ListItem.ItemType.PromptNormal;
            if (insMsg.isSender()) {
                item.prompt = LocContext
                        .getString(R.string.um_file_sender_tip);
            }
            else {
                item.prompt = LocContext
                        .getString(R.string.um_file_receiver_tip);
            }
        }
        else if (insMsg.isGroupPromptMsg()) {
            item.itemType = ListItem.ItemType.PromptGroup;
            item.prompt = insMsg.getContent();
            item.insMsg = insMsg;
        }
        else if (insMsg.isUnread()) {
            item.itemType = ListItem.ItemType.PromptNewMsg;
            item.prompt = getPromptText(insMsg);
        }
        else if (insMsg.isWithdrawn()) {
            item.itemType = ListItem.ItemType.PromptWithdraw;
            item.prompt = getPromptText(insMsg);
        }
        else {
            item.itemType = ListItem.ItemType.PromptNormal;
            item.prompt = getPromptText(insMsg);
        }
        // Every kind keeps a reference to its message, which isMessageExist and the storage delete
        // rely on.
        item.insMsg = insMsg;
        if (pos < 0) {
            items.add(item);
        }
        else {
            items.add(pos, item);
        }
    }

    private ListItem.ItemType getItemType(boolean isSend, InstantMessage insMsg) {
        // 如果是邮件类型
        if ("EMAIL"
                .equalsIgnoreCase(insMsg.getNickname())) {
            return isSend ? ListItem.ItemType.MsgSendMail
                    : ListItem.ItemType.MsgRecvMail;
        }

        if (insMsg.isImageWithTxt()) {// TODO 图文应新增item类型，不该复用图片类型
            return ListItem.ItemType.MsgRecvMulti;
        }
        // No media, or a media type not listed below, falls back to a text row.
        MediaResource mediaRes = insMsg.getMediaRes();
        if (null != mediaRes) {

            switch (mediaRes.getMediaType()) {
            case 1:
                return isSend ? ListItem.ItemType.MsgSendAudio
                        : ListItem.ItemType.MsgRecvAudio;
            case 2:
                return isSend ? ListItem.ItemType.MsgSendVideo
                        : ListItem.ItemType.MsgRecvVideo;
            case 3:
                return isSend ? ListItem.ItemType.MsgSendImage
                        : ListItem.ItemType.MsgRecvImage;
            case 4:
                return isSend ? ListItem.ItemType.MsgSendFile
                        : ListItem.ItemType.MsgRecvFile;
            case 5:
            case 7:
                return isSend ? ListItem.ItemType.MsgSendCard
                        : ListItem.ItemType.MsgRecvCard;
            case 9:
                return isSend ? ListItem.ItemType.MsgSendMail
                        : ListItem.ItemType.MsgRecvMail;
            // A type 10 resource that is neither a merged card nor a map falls through to default
            // and becomes a text row.
            case 10:
                // 目前只处理合并名片
                if (mediaRes instanceof MergeCardResource) {
                    return isSend ? ListItem.ItemType.MsgMergeSendCard
                            : ListItem.ItemType.MsgMergeRecvCard;
                }
                // 自定义地图
                if (mediaRes instanceof MapMediaResource) {
                    return isSend ? ListItem.ItemType.MsgSendMap
                            : ListItem.ItemType.MsgRecvMap;
                }
            default:
                break;
            }
        }

        // 其他情况按文本消息处理
        return isSend ? ListItem.ItemType.MsgSendText
                : ListItem.ItemType.MsgRecvText;
    }

    private ListItem appendNormalMessage(InstantMessage insMsg, int pos) {
        List<MediaResource> lstMedia = insMsg.getMediaResList();
        // Zero or one media resource gives a single row for the message itself.
        if (lstMedia.size() <= 1) {
            return appendNormalMessageItem(insMsg, pos);
        }
        try {
            // Each resource becomes its own row, built from a clone that carries only that media,
            // the media id as its sub-message index, and an id of the base id plus the media id.
            // Example: base id 1000 with media ids 1 and 2 gives rows with ids 1001 and 1002. With
            // pos of zero or more, every sub-row goes to the same pos, so the last media ends up
            // on top.
            for (MediaResource media : lstMedia) {
                InstantMessage insItem = insMsg.clone();
                // A resource of type 99 that is a TxtUniMessage supplies its own text as the
                // clone's content.
                if (media.getMediaType() == 99
                        && media instanceof TxtUniMessage) {
                   insItem.setContent(((TxtUniMessage) media).getContent());
                }
                insItem.setId(insItem.getDbBaseIdWhenMultiMsg() + media.getMediaId());
                insItem.setMediaRes(media);
                insItem.setSubMsgIndex(media.getMediaId());
                appendNormalMessageItem(insItem, pos);
            }
        }
        catch (CloneNotSupportedException e) {
            Logger.debug("eSpaceApp", e);
        }
        return null;
    }

    // 将消息加入到mItems中
    private ListItem appendNormalMessageItem(InstantMessage insMsg, int pos) {

        boolean hasSensitiveWords = insMsg.isContainSensitive();
        boolean isSend = insMsg.isSender();

        ListItem item = new ListItem(publicChat);

        item.content = getUiContent(insMsg.getContent(), insMsg.getType(),
                isSend);
        item.itemType = getItemType(isSend, insMsg);
        item.insMsg = insMsg;

        ListItem lastItem = null;
        // When appending, the row heads a group unless isSameItem links it to the current last
        // row. When inserting at pos, the new row always heads a group, and the row that was at
        // pos, now just below it, gets its isFirst flag recomputed. Example: a row from X at 10:00
        // inserted above an X row at 10:01 makes the lower row no longer first.
        if (pos < 0) {
            // 判断两条消息间隔是否大于一定的间隔
            if (!items.isEmpty()) {
                lastItem = items.get(items.size() - 1);
            }
            item.isFirst = !isSameItem(item, lastItem);
            items.add(item);
            // 发送的消息含有敏感词时，追加敏感词提示
            if (hasSensitiveWords && isSend) {
                appendSensitiveItem();
            }

        }
        else {
            item.isFirst = true;
            if (items.size() > pos) {
                lastItem = items.get(pos);
            }
            if (lastItem != null) {
                lastItem.isFirst = !isSameItem(item, lastItem);
            }

            items.add(pos, item);
        }

        return item;
    }

    private CharSequence getUiContent(String content, int msgType,
            boolean isSendMe) {
        // 当消息类型是邮件时返回true;
        boolean isSpecialType = false;
        // Every type other than 9 is parsed as ordinary text.
        if (msgType == 9) {
            isSpecialType = true;
        }
        return ImFunc.getIns()
                .parseContent(content, isSpecialType, isSendMe);
    }

    private void appendSensitiveItem() {
        // The notice carries no message, so storage deletion skips it. It sits right below the
        // sent row, so delAttachedHintMessage removes it along with that row.
        ListItem item = new ListItem(publicChat);
        item.itemType = ListItem.ItemType.PromptNormal;
        item.prompt = LocContext.getString(R.string.sensitive_prompt);
        items.add(item);
    }

    public boolean isPromptItem(ListItem item) {
        // All five Prompt types count. Message and NoAbility types do not.
        return item.itemType == ListItem.ItemType.PromptDate
                || item.itemType == ListItem.ItemType.PromptGroup
                || item.itemType == ListItem.ItemType.PromptNormal
                || item.itemType == ListItem.ItemType.PromptWithdraw
                || item.itemType == ListItem.ItemType.PromptNewMsg;
    }

    /**
     * 判断两个ItemObject是否是同一个消息
     * 
     * @param t1
     * @param t2
     * @return boolean
     */
    private boolean isSameItem(ListItem t1, ListItem t2) {
        if (t1 == null || t2 == null) {
            return false;
        }
        // Prompt rows never join a group, so a message right after a date or notice row always
        // heads a new group.
        if (isPromptItem(t1) || isPromptItem(t2)) {
            return false;
        }
        InstantMessage insMsg1 = t1.insMsg;
        InstantMessage insMsg2 = t2.insMsg;

        if (insMsg1 == null || insMsg2 == null) {
            return false;
        }

        // Two messages count as the same group only when they are at most two minutes apart.
        // When either timestamp is null, isMoreThanTwoMinutesApart returns false, so only the
        // sender decides; a message without a sender id (a public account's chat) heads its own
        // group.
        if (!isMoreThanTwoMinutesApart(insMsg1.getTimestamp(), insMsg2.getTimestamp())
                && insMsg1.getFromId() != null
                && insMsg1.getFromId().equals(insMsg2.getFromId())) {
            return true;
        }
        return false;
    }

    public int getDayofYear(Timestamp timestamp) {
        // Returns -1 for null, which no real day matches, so a null time always counts as a
        // different day. The year is not part of the result.
        if (timestamp == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public Timestamp getNewTimestamp(ListItem lastItem, Timestamp timestamp) {
        // The previous row's reference time is a date row's own time, or else its message's time.
        // When that time falls on another day of year, it is returned in place of timestamp.
        if (lastItem == null) {
            return timestamp;
        }
        
        Timestamp lastTime = null;
        if (lastItem.itemType == ListItem.ItemType.PromptDate) {
            lastTime = lastItem.timeStamp;
        }
        else if (lastItem.insMsg != null) {
            lastTime = lastItem.insMsg.getTimestamp();
        }
        if (lastTime == null) {
            Logger.warn("eSpaceApp", "attention, this can not be null.");
            return timestamp;
        }
        
        if (getDayofYear(lastTime) != getDayofYear(timestamp)) {
            return lastTime;
        }
        return timestamp;
    }

    private ListItem transforMessage(InstantMessage insMsg) {
        // The date row is decided first so it sits above the message. Prompt messages return null.
        appendDateItem(insMsg.getTimestamp(), -1);
        if (insMsg.isPromptMsg()) {
            appendPromptMessage(insMsg, -1);
            return null;
        }

        return appendNormalMessage(insMsg, -1);
    }
    
    private boolean isMoreThanTwoMinutesApart(Timestamp time1, Timestamp time2) {
        // Compares whole-minute buckets rather than exact gaps. 10:00:00 and 10:02:59 are 2
        // buckets apart and give false, while 10:00:59 and 10:03:00 are 3 apart and give true. A
        // null on either side gives false.
        if (time1 == null || time2 == null){
            return false;
        }
        return Math.abs(time1.getTime() / ONE_MINUTE
                - (time2.getTime() / ONE_MINUTE)) > 2;
    }

    // 根据时间生成必要的promptMsg
    private void appendDateItem(Timestamp time, int pos) {
        ListItem item = new ListItem(publicChat);
        Resources res = LocContext.getResources();
        item.prompt = com.huawei.utils.DateUtil.getTimeStringDate(
                res, time, true);

        // 与上一条时间提示相同，直接返回
        int size = items.isEmpty() ? -1 : items.size();
        // size is -1 for an empty list, so the first row ever added skips this text check.
        if (size > 0 && lastPromptDateTime != null
                && item.prompt.equals(lastPromptDateTime)) {
            return;
        }
        item.itemType = ListItem.ItemType.PromptDate;
        item.timeStamp = time;

        ListItem lastItem = null;
        // 判断是增量还是全量数据
        if (pos < 0) {
            if (!items.isEmpty()) {
                lastItem = items.get(items.size() - 1);
            }

            Timestamp lastTime = null;
            if (lastItem != null && lastItem.insMsg != null) {
                lastTime = lastItem.insMsg.getTimestamp();
            }
            // 否则，如果1、当前消息和前一消息不在同一天；
            // 2、当前消息和前一消息在同一天但是间隔大于3分钟，就添加“时间提示”
            if (getDayofYear(time) != getDayofYear(lastTime)
                    || isMoreThanTwoMinutesApart(time, lastTime)) {
                lastPromptDateTime = item.prompt;
                items.add(item);
            }
        }
        else {
            // When inserting, pos is read directly, so it must be a valid index. The new date row
            // is skipped when the row at pos is a date row with the same text, or one within two
            // minute-buckets; otherwise it goes in above that row.
            lastItem = items.get(pos);
            if (lastItem.itemType == ListItem.ItemType.PromptDate
                    && (lastItem.prompt.equals(item.prompt) || !isMoreThanTwoMinutesApart(
                            time, lastItem.timeStamp))) {
                return;
            }
            lastPromptDateTime = item.prompt;
            items.add(pos, item);
        }
    }

    public List<ListItem> getData() {
        return items;
    }

    /** 列表项. */
    public static final class ListItem {
        public InstantMessage insMsg = null;

        /**
         * True when the message row starts a run from one sender within about two minutes.
         * appendNormalMessageItem sets it, and delAttachedHintMessage passes it down.
         */
        public boolean isFirst = false;

        public ItemType itemType = null;

        /**
         * Text for prompt and date rows; message rows use content instead.
         */
        public String prompt = null;

        public CharSequence content = null;

        /**
         * Set only on date rows; message rows take their time from insMsg.
         */
        public Timestamp timeStamp = null;

        public boolean publicChat = false;

        private boolean itemSelected = false;

        public ListItem(boolean publicChat) {
            this.publicChat = publicChat;
        }

        public boolean isInsMsgIdEqual(String id) {
            // False for rows without a message, such as date rows.
            return insMsg != null && insMsg.isSameMessageId(id);
        }

        public boolean isItemSelected() {
            return itemSelected;
        }

        public void setItemSelected(boolean itemSelected) {
            this.itemSelected = itemSelected;
        }

        public ItemType getItemTypeByAbility() {
            // File rows map to NoAbility types when group files are not supported. Audio, video
            // and image rows map to them when isUmAbility is false. The file check runs first, and
            // all types come back unchanged when publicChat is set.
            if (publicChat) {
                return itemType;
            }
            MyAbility ability = ContactLogic.getIns().getAbility();
            if (!ability.isSupportGroupFile()) {
                if (itemType == ItemType.MsgRecvFile) {
                    return ItemType.NoAbilityRecv;
                }
                if (itemType == ItemType.MsgSendFile) {
                    return ItemType.NoAbilitySend;
                }
            }
            if (!ability.isUmAbility()) {
                if (ItemType.MsgSendAudio == itemType
                        || ItemType.MsgSendVideo == itemType
                        || ItemType.MsgSendImage == itemType) {
                    return ItemType.NoAbilitySend;
                }
                if (ItemType.MsgRecvAudio == itemType
                        || ItemType.MsgRecvVideo == itemType
                        || ItemType.MsgRecvImage == itemType) {
                    return ItemType.NoAbilityRecv;
                }
            }
            return itemType;
        }

        @Override
        public String toString() {
            return "type = " + itemType + ", prompt = " + prompt;
        }

        /**
         * 是否是同一种类型
         * 
         * @param type
         */
        public boolean isSameItemType(ItemType type) {
            // type must not be null, since equals is called on it; a null itemType simply gives
            // false.
            return type.equals(itemType);
        }

        public boolean isPromptDate() {
            return ItemType.PromptDate.equals(itemType);
        }

        public Timestamp getNewTimestamp(Timestamp timestamp) {
            // The same rule as the outer getNewTimestamp, but using DateUtil's day of year. The
            // argument is returned when this row has no time.
            Timestamp lastTime = null;
            if (itemType == ItemType.PromptDate) {
                lastTime = timeStamp;
            }
            else if (insMsg != null) {
                lastTime = insMsg.getTimestamp();
            }
            if (lastTime == null) {
                return timestamp;
            }
            if (DateUtil.getDayOfYear(lastTime) != DateUtil
                    .getDayOfYear(timestamp)) {
                return lastTime;
            }
            return timestamp;
        }

        /**
         * Prompt types are the non-message rows that isPromptItem checks. The NoAbility types come
         * only from getItemTypeByAbility and are never stored by the append methods.
         */
        public static enum ItemType {
            PromptNormal, PromptNewMsg, PromptDate, PromptGroup, PromptWithdraw
        
            , MsgSendVideo, MsgSendFile, MsgSendImage, MsgSendText,
            MsgRecvAudio, MsgSendCard, MsgRecvVideo, MsgRecvFile, MsgRecvImage,
            MsgRecvText, MsgSendAudio, MsgRecvCard, MsgRecvMulti, MsgRecvMail,
            MsgSendMail, MsgSendMap, MsgRecvMap, NoAbilitySend, NoAbilityRecv
            // 合并名片
            , MsgMergeSendCard, MsgMergeRecvCard
        };
    }
}
