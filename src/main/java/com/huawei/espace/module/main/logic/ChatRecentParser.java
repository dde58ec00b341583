/*
 * Turns stored recent-chat records into the view models of the recent list. newRecentChat
 * dispatches on the record type to a builder for single, group, welcome, public-account or
 * multi-terminal entries, and wraps unknown types as WrongRecent. The builders fill name, head,
 * unread count, top flag and times. They derive the preview text through parseMessageContent and
 * parseInstantMessage, which truncate the text, choose a label for map, link, merged-history and
 * unified messages, parse emotions, and put an image marker in front when a sent message failed.
 * Building a group entry can also write a changed group name back to the stored record.
 */
package com.huawei.espace.module.main.logic;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MapMediaResource;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.device.DeviceManager;
import com.huawei.espace.module.main.data.GroupChatRecent;
import com.huawei.espace.module.main.data.MultiTerminalRecent;
import com.huawei.espace.module.main.data.PublicChatRecent;
import com.huawei.espace.module.main.data.PublicRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espace.module.main.data.SingleChatRecent;
import com.huawei.espace.module.main.data.WelcomeRecent;
import com.huawei.espace.module.main.data.WrongRecent;
import com.huawei.espace.module.main.recent.StateUtil;
import com.huawei.espace.module.main.recent.TimeUtil;
import com.huawei.espace.util.IOprMsgWithdrawParser;
import com.huawei.espace.util.OprMsgWithdrawParser;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.util.UmParser;
import com.huawei.espacev2.R;
import com.huawei.module.open.OpenUtil;
import com.huawei.module.publicaccount.PublicAccountCache;

import java.util.List;

public class ChatRecentParser {

    /**
     * Space appended after the placeholder, outside its image span, so the icon and the following
     * text stay apart.
     */
    private static final String EMPTY = " ";
    /**
     * Placeholder text that an ImageSpan covers to show a failure or email icon; its length sets
     * where the span ends.
     */
    private static final String FAIL = "fail";
    private SpannableStringParser stringParser = new SpannableStringParser();
    /**
     * Preview length cap in characters, fixed once when the class loads: screen width in
     * density-independent units divided by 7. For example, width 1080 at density 3 gives 360 / 7 =
     * 51 after the int cast.
     */
    private static final int MAX = (int) (DeviceManager.getScreenWidth()
            / DeviceManager.getDensity() / 7);
    private IOprMsgWithdrawParser withdrawParser = new OprMsgWithdrawParser();
    private PublicChatRecentParser publicCRParser = new PublicChatRecentParser();
    private final UmParser umParser = new UmParser();

    public ChatRecentParser() {
    }

    /**
     * Type 1 builds a single chat, 2 and 3 share the group builder, 4 builds a welcome entry, 5 a
     * single public-account chat, 257 the aggregate public-account entry and 6 a multi-terminal
     * entry; any other type becomes WrongRecent.
     */
    public RecentBase newRecentChat(RecentChatContact chat) {
        switch (chat.getType()) {
            case 1:
                return doNewSingleChatRecent(chat);
            case 2:
            case 3:
                return doNewGroupChatRecent(chat);
            case 4:
                return doNewWelcomeRecent(chat);
            case 5:
                return publicCRParser.doNewPublicChatRecent(chat);
            case 257:
                return publicCRParser.doNewPublicRecent(chat);
            case 6:
                return doNewMultiTerminalRecent(chat);
            default:
                return new WrongRecent(chat);
        }
    }

    /**
     * True only when the id equals the logged-in user's account.
     */
    private boolean isSelf(String userId) {
        return CommonVariables.getIns().getUserAccount().equals(userId);
    }

    /**
     * Returns an empty key when no contact is known.
     */
    protected String getHeadId(PersonalContact contact) {
        return null == contact ? "" : contact.getHead();
    }

    private SingleChatRecent doNewSingleChatRecent(RecentChatContact chat) {
        SingleChatRecent recent = new SingleChatRecent();
        String nickName = chat.getNickname();
        String account = chat.getContactAccount();
        // A cached contact gives the display name through ContactTools, with the record nickname
        // as fallback input. Otherwise the nickname is used, or the account when the nickname is
        // empty.
        PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
        if (contact != null) {
            recent.setHeadIconKey(getHeadId(contact));
            recent.setName(ContactTools.getDisplayName(contact, nickName, null));
        } else {
            recent.setHeadIconKey("");
            recent.setName(TextUtils.isEmpty(nickName) ? account : nickName);
        }
        recent.setContactStatus(StateUtil.getContactStatus(contact));
        recent.setUid(account);
        recent.setContent(parseSingleContent(chat));
        recent.setUnreadCount(chat.getUnReadMsgsCount());
        // The last-change time comes from the record's end time, while the shown and sort times
        // are derived from the whole record.
        TimeUtil.transLastChangeTime(recent, chat.getEndTime());
        TimeUtil.transShownTime(recent, chat);
        TimeUtil.transSortTime(recent, chat);
        recent.setTop(chat.isTop());
        return recent;
    }

    private int getColor(int resId) {
        return LocContext.getResources().getColor(resId);
    }

    private String getString(int resId) {
        return LocContext.getString(resId);
    }

    private CharSequence parseSingleContent(RecentChatContact chat) {
        InstantMessage im = chat.getInstantMsg();
        // 撤回的消息
        if (null != im && im.isWithdrawn()) {
            return withdrawParser.showLabel(LocContext.getContext(), im);
        } else {
            return parseMessageContent(chat.getInstantMsg(), chat.isDraft(), false);
        }
    }

    /**
     * A null message or empty content yields an empty preview. File prompt messages show a sender
     * or receiver tip whatever their content.
     */
    private CharSequence parseMessageContent(InstantMessage im, boolean isDraft, boolean isGroup) {
        CharSequence msg;
        if (null == im) {
            msg = "";
            return msg;
        }
        if (im.isFilePromptMsg()) {
            return transFileTip(im.isSender());
        }
        String content = im.getContent();
        if (TextUtils.isEmpty(content)) {
            msg = "";
            return msg;
        }
        // 最多截取MAX个字符
        msg = content.substring(0, Math.min(MAX, content.length()));
        return isDraft ? parseDraft((String) msg) : parseInstantMessage((String) msg, im, isGroup);
    }

    /**
     * Builds the preview into message: an optional fail or email marker first, then the parsed
     * text. The message status is checked only when isGroup is false; group callers pass true and
     * add their own marker.
     */
    private CharSequence parseInstantMessage(String msg,
            InstantMessage im, boolean isGroup) {
        CharSequence content = msg;
        MediaResource mediaRes = im.getMediaRes();
        SpannableStringBuilder message = new SpannableStringBuilder();
        SpannableString ms;
        if (mediaRes == null) {
            String status = isGroup ? "" : im.getStatus();
            ms = parseSpanString(message, (String) content, status);
        } else if (mediaRes instanceof JsonMultiUniMessage) {
            JsonMultiUniMessage multiMsg = (JsonMultiUniMessage) mediaRes;
            content = multiMsg.getTitle();
            if (multiMsg.getMediaType() == 9) {
                int index = message.length();
                message.append(FAIL);
                message.append(EMPTY);
                ImageSpan alter = new ImageSpan(LocContext.getContext(), R.drawable.email_logo,
                        ImageSpan.ALIGN_BASELINE);
                message.setSpan(alter, index, index + FAIL.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                content = getString(com.huawei.R.string.link)
                        + (TextUtils.isEmpty((String) content) ? "" : content);

            }
            String status = isGroup ? "" : im.getStatus();
            ms = parseSpanString(message, (String) content, status);
        } else if (mediaRes instanceof MapMediaResource) {
            // Map messages show only the map label, and the truncated text is dropped.
            content = getString(com.huawei.R.string.map_format);
            String status = isGroup ? "" : im.getStatus();
            ms = parseSpanString(message, (String) content, status);
        } else if (mediaRes instanceof MergeCardResource) {
            // Merged chat history shows its label, followed by the merge title when there is one.
            MergeCardResource mergeResource = (MergeCardResource) mediaRes;
            String title = mergeResource.getMergeTitle();
            content = getString(com.huawei.R.string.chat_history_format)
                    + (TextUtils.isEmpty(title) ? "" : title);
            String status = isGroup ? "" : im.getStatus();
            ms = parseSpanString(message, (String) content, status);
        } else {
            // Any other media type is rendered entirely by UmParser, and the truncated text stays
            // in content as the fallback.
            ms = umParser.getUmSpannableString(im);
        }
        String um = "";
        // A unified message without a title leaves content null; it is replaced by an empty string
        // so that the fallback append below still has text.
        if (null == content) {
            content = um;
        }
        // The parsed span is preferred, and the raw content is appended only when parsing returned
        // null.
        message.append(null != ms ? ms : content);
        return message;
    }

    private CharSequence transFileTip(boolean isSend) {
        return getString(isSend
                        ? com.huawei.R.string.um_file_sender_tip
                        : com.huawei.R.string.um_file_receiver_tip);
    }

    /**
     * Draft label in the at color, followed by the draft text with inline emotions parsed.
     */
    private SpannableStringBuilder parseDraft(String msg) {
        String content = getString(com.huawei.R.string.draft_label);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(getColor(com.huawei.R.color.atColor)),
                        0, content.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(stringParser.parseInnerEmotion(msg));
        return builder;
    }

    /**
     * When the status is a send failure, this appends the fail marker to message as a side effect.
     * It then returns the emotion-parsed text for the caller to append after the marker.
     */
    private SpannableString parseSpanString(SpannableStringBuilder message, String msg,
            String status) {
        if (isSendFail(status)) {
            appendFailTip(message);
        }
        return stringParser.parseEmotion(msg);
    }

    private boolean isSendFail(String status) {
        // Only these two status strings count as a failed send, so the empty status passed for
        // groups never matches.
        return "0101".equals(status) || "0106".equals(status);
    }

    /**
     * Appends the four-character placeholder and a space, then covers the placeholder with the cue
     * icon. For example, on an empty builder the span runs from 0 to 4 and the space sits at index
     * 4.
     */
    private void appendFailTip(SpannableStringBuilder builder) {
        int index = builder.length();
        builder.append(FAIL);
        builder.append(EMPTY);
        ImageSpan alter = new ImageSpan(LocContext.getContext(),
                R.drawable.androidphone_recent_im_cue);
        builder.setSpan(alter, index, index + FAIL.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private GroupChatRecent doNewGroupChatRecent(RecentChatContact chat) {
        GroupChatRecent group = new GroupChatRecent();
        String uid = chat.getContactAccount();
        group.setUid(uid);
        // A group found in the cache takes its name from the group manager and gets a
        // third-party-app flag; otherwise the stored nickname is shown.
        ConstGroup cg = ConstGroupManager.ins().findConstGroupByIdInCache(uid);
        if (null != cg) {
            // 接收消息属性为屏蔽
            if ("0".equals(cg.getRecvmsg())) {
                group.setNotifyIcon(R.mipmap.msg_dnd);
            }
            group.setIsThirdPartAppGroup(OpenUtil.getIns()
                    .isThirdApp(cg.getAppID(), cg.getAppName()));
            String name = ConstGroupManager.ins().getUIName(cg);
            group.setName(name);
            // May rewrite the record's nickname and persist it, so building a group entry can
            // update the database.
            updateGroupChatterDao(chat, name);
        } else {
            group.setName(chat.getNickname());
        }
        group.setUnreadCount(chat.getUnReadMsgsCount());
        group.setContent(parseContentForGroup(chat));
        TimeUtil.transLastChangeTime(group, chat.getEndTime());
        TimeUtil.transShownTime(group, chat);
        TimeUtil.transSortTime(group, chat);
        group.setTop(chat.isTop());
        return group;
    }

    private void updateGroupChatterDao(RecentChatContact chat, String name) {
        String old = chat.getNickname();
        // Writes only when the new name is non-null and differs from the stored one, so an
        // unchanged name causes no database update.
        if (null != name  && !name.equals(old)) {
            chat.setNickname(name);
            RecentChatContactDao.updateContactName(chat);
        }
    }

    /**
     * Group preview: an optional colored @ notice first, then exactly one of draft text, raw group
     * prompt, withdrawal label, or a sender prefix followed by the parsed content.
     */
    private CharSequence parseContentForGroup(RecentChatContact chat) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (chat.isAt()) {
            String atS = getString(com.huawei.media.R.string.at_msg_notify);
            builder.append(atS);
            builder.setSpan(new ForegroundColorSpan(getColor(com.huawei.R.color.atColor)),
                            0, atS.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        InstantMessage im = chat.getInstantMsg();
        if (im == null) {
            return builder;
        }
        String content = im.getContent();
        // A draft with empty content is not shown as a draft; it falls through to the later
        // branches.
        if (chat.isDraft() && !TextUtils.isEmpty(content)) {
            builder.append(parseDraft(content));
        } else if (im.isGroupPromptMsg()) {
            builder.append(content);
        } else if (im.isWithdrawn()) {
            builder.append(withdrawParser.showLabel(LocContext.getContext(), im));
        } else {
            // For the user's own message the fail marker is added here, and only when there is no
            // media, because parseMessageContent receives isGroup true and skips the status check.
            if (isSelf(im.getFromId())) {
                if (im.getMediaRes() == null && isSendFail(im.getStatus())) {
                    appendFailTip(builder);
                }
                builder.append(getString(com.huawei.R.string.me))
                       .append(getString(com.huawei.R.string.notify_m));
            } else {
                // Other senders get a name prefix only when a display name is found.
                String dn = getDisplayName(im);
                if (!TextUtils.isEmpty(dn)) {
                    builder.append(dn)
                           .append(getString(com.huawei.R.string.notify_m));
                }
            }
            builder.append(parseMessageContent(im, false, true));
        }
        return builder;
    }

    /**
     * Without a cached contact, the message nickname is returned as is. For a third-party app with
     * a non-empty name, the app name is appended in brackets; for example, contact name Tom and
     * app name Tasks give "Tom [Tasks]".
     */
    private String getDisplayName(InstantMessage im) {
        String nickName = im.getNickname();
        PersonalContact contact = ContactCache.getIns().getContactByAccount(im.getFromId());
        if (contact == null) {
            return nickName;
        }
        boolean isThirdApp = OpenUtil
                .getIns().isThirdApp(im.getAppID(), im.getAppName());
        if (isThirdApp) {
            if (!TextUtils.isEmpty(im.getAppName())) {
                String from =  ContactTools.getDisplayName(contact, nickName, null);
                return new StringBuilder(from).append(" [").append(im.getAppName())
                        .append("]").toString();
            }
            return ContactTools.getDisplayName(contact, nickName, null);
        }
        return ContactTools.getDisplayName(contact, nickName, null);
    }

    /**
     * Welcome entries carry no content or unread count, and all three times come from the end time
     * alone.
     */
    private WelcomeRecent doNewWelcomeRecent(RecentChatContact chat) {
        WelcomeRecent welcome = new WelcomeRecent();
        welcome.setUid(chat.getContactAccount());
        welcome.setName(chat.getNickname());
        welcome.setTop(chat.isTop());
        TimeUtil.transLastChangeTime(welcome, chat.getEndTime());
        TimeUtil.transShownTime(welcome, chat.getEndTime());
        TimeUtil.transSortTime(welcome, chat.getEndTime());
        return welcome;
    }

    /**
     * Multi-terminal entries add the record's priority and, like welcome entries, take all three
     * times from the end time.
     */
    private MultiTerminalRecent doNewMultiTerminalRecent(RecentChatContact chat) {
        MultiTerminalRecent mt = new MultiTerminalRecent();
        mt.setUid(chat.getContactAccount());
        mt.setName(chat.getNickname());
        mt.setTop(chat.isTop());
        mt.setPriority(chat.getPriority());
        TimeUtil.transLastChangeTime(mt, chat.getEndTime());
        TimeUtil.transShownTime(mt, chat.getEndTime());
        TimeUtil.transSortTime(mt, chat.getEndTime());
        return mt;
    }

    /**
     * Builders for public-account entries; they use the outer parser's message formatting and
     * contact lookup.
     */
    private class PublicChatRecentParser {
        /**
         * Aggregate public-account entry: a fixed label as its name, the sender name and separator
         * followed by the last message as content, and marked read when no messages are unread.
         */
        private PublicRecent doNewPublicRecent(RecentChatContact chat) {
            PublicRecent recent = new PublicRecent();
            recent.setName(LocContext.getString(com.huawei.R.string.public_account));
            recent.setUid(chat.getContactAccount());
            TimeUtil.transLastChangeTime(recent, chat.getEndTime());
            TimeUtil.transShownTime(recent, chat);
            TimeUtil.transSortTime(recent, chat);
            recent.setTop(chat.isTop());

            PublicAccount account = findPublicAccount(chat);
            String name = getPublicDisplayName(chat.getNickname(), account);
            SpannableStringBuilder content = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(name)) {
                content.append(name).append(LocContext.getString(com.huawei.R.string.notify_m));
            }
            InstantMessage im = chat.getInstantMsg();
            if (im != null) {
                // The full message content is passed here, so the MAX truncation does not apply,
                // only the media handling in parseInstantMessage.
                content.append(parseInstantMessage(im.getContent(), im, false));
            }
            recent.setContent(content);
            recent.setRead(chat.getUnReadMsgsCount() <= 0);
            return recent;
        }

        /**
         * The account type and id come from the public-account cache when the last message is a
         * public-account message and the account is cached; otherwise the record's account is used
         * as the id.
         */
        private PublicChatRecent doNewPublicChatRecent(RecentChatContact chat) {
            PublicChatRecent recent = new PublicChatRecent();
            PublicAccount account = findPublicAccount(chat);
            if (account != null) {
                recent.setType(account.getType());
                recent.setUid(account.getAccount());
            } else {
                recent.setUid(chat.getContactAccount());
            }
            InstantMessage im = chat.getInstantMsg();
            if (im != null) {
                // For the email account, the preview is prefixed with an author. The author is the
                // default email label, or the display name resolved from the text before the first
                // colon of the first item's author; for example, "abc:xyz" resolves "abc".
                if ("EMAIL".equals(recent.getUid())) {
                    if (im instanceof PubAccInstantMessage) {
                        final PubAccInstantMessage pIm = (PubAccInstantMessage) im;
                        String author = LocContext.getString(com.huawei.R.string.link_email);
                        List<PublicAccountMsgItem> pubAccMsgItems = pIm.getPubAccMsgItems();
                        if (!pubAccMsgItems.isEmpty()) {
                            String au = pubAccMsgItems.get(0).getAuthor();
                            if (au != null) {
                                String[] split = au.split(":");
                                author = getDisplayName(split[0]);
                            }
                        }
                        // For example, author Tom and content Hi give "Tom:Hi" before emotion
                        // parsing.
                        final String content = author + ":" + im.getContent();
                        recent.setContent(parseInstantMessage(content, im, false));
                    }
                } else {
                    recent.setContent(parseInstantMessage(im.getContent(), im, false));
                }
            } else {
                recent.setContent("");
            }
            recent.setName(getPublicDisplayName(chat.getNickname(), account));
            recent.setUnreadCount(chat.getUnReadMsgsCount());
            TimeUtil.transLastChangeTime(recent, chat.getEndTime());
            TimeUtil.transShownTime(recent, chat);
            TimeUtil.transSortTime(recent, chat);
            recent.setTop(chat.isTop());
            return recent;
        }

        /**
         * Prefers a non-empty cached account name, otherwise the record nickname.
         */
        private String getPublicDisplayName(String chatNickName, PublicAccount account) {
            return (account == null) || TextUtils.isEmpty(account.getName())
                            ? chatNickName : account.getName();
        }

        /**
         * Returns null unless the last message is a public-account message, so the cache is
         * consulted only for such records.
         */
        private PublicAccount findPublicAccount(RecentChatContact chat) {
            InstantMessage im = chat.getInstantMsg();
            if (!(im instanceof PubAccInstantMessage)){
                return null;
            }
            String account = chat.getContactAccount();
            return PublicAccountCache.getIns()
                            .findPublicAccount(account);
        }
    }

    /**
     * Static lookup by account. An uncached account is wrapped in a new contact whose espace
     * number is the account, so ContactTools always receives a contact.
     */
    private static String getDisplayName(String account) {
        PersonalContact personalContact = ContactCache
                .getIns().getContactByAccount(account);
        if (null == personalContact) {
            personalContact = new PersonalContact();
            personalContact.setEspaceNumber(account);
        }
        return ContactTools.getDisplayName(personalContact);
    }
}
