/*
 * Builds forwarding requests for chat messages and merged text summaries of selected messages.
 * Each forwarding entry point puts MediaResource items, and sometimes the source message ids, into
 * an Intent for ShareMessageStartActivity. It uses the top entry of ActivityStack as the Intent's
 * context and starts the Intent from the supplied Context. The merge helpers walk
 * ChatDataLogic.ListItem entries, skipping null and prompt messages, and append a sender line plus
 * a body or localized label for each message; the email variant adds day separators and attachment
 * hints. No state is kept between calls beyond constant strings.
 */
package com.huawei.espace.module.chat.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.media.R;
import com.huawei.os.ActivityStack;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class TransferUtil {
    private static final char NEXT_LINE = '\n';

    private static final String AT_ALL = "@" + LocContext.getString(R.string.at_all)
            + '\u2004';

    // 写入消息来源的括号
    private static final String LEFT_BRACKET = "(";

    private static final String RIGHT_BRACKET = ")";

    // 写入消息来源的小数点
    private static final String DOT = ".";

    /**
     * 合并转发消息
     * 
     */
    public static void transferByMerge(Context context,int mergeType) {
        // Unlike the other entry points, this sets no itemList or msgIdList extra; only the
        // integer merge type travels in the Intent.
        Activity activity = ActivityStack.getIns().getActivity(0);
        Intent intent = new Intent(activity, ShareMessageStartActivity.class);
        // setFlags replaces all flags and addFlags ORs into them, so this order keeps both flags.
        // Swapping the two calls would drop NEW_TASK, which Android needs when the Context is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("share_message_type",mergeType);
        context.startActivity(intent);
    }

    /**
     * 将合并后的文本作为一条文本消息转发.
     * 
     */
    public static void transferByMergeOld(Context context, String content) {
        // A null or empty merged text starts nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Normalizes mention markers to plain spaces, then wraps the text as the only
        // TxtUniMessage in the list. No message ids are attached in this path.
        String text = setAtContent(content);
        TxtUniMessage txtMsg = new TxtUniMessage(text);
        List<MediaResource> mediaResList = new ArrayList<MediaResource>();
        mediaResList.add(txtMsg);
        Activity activity = ActivityStack.getIns().getActivity(0);
        Intent intent = new Intent(activity, ShareMessageStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("itemList", (Serializable)mediaResList);
        context.startActivity(intent);
    }

    /**
     * 仅转发一条消息.
     * 
     */
    public static void transferOnlyOne(Context context, InstantMessage srcIm) {
        // A null message starts nothing.
        if (srcIm == null) {
            return;
        }

        // 将文本内容@All替换为@所有人
        if (srcIm.getContent().contains(AT_ALL)) {
            srcIm.setAtContent();
        }

        if (srcIm.getContent().contains("@") && (srcIm.getContent().contains(String.valueOf('\u2005')))) {
            srcIm.setAtName();
        }

        MediaResource mediaRes;
        // Media type 0 is rebuilt as a fresh TxtUniMessage from the content. Every other type
        // forwards the message's existing resource, and a message without one is dropped.
        if (srcIm.getMediaType() == 0) {
            mediaRes = new TxtUniMessage(srcIm.getContent());
        } else {
            mediaRes = srcIm.getMediaRes();
        }
        if (mediaRes == null) {
            return;
        }

        // The id list and the resource list are parallel: both have one element, so id 0 belongs
        // to resource 0.
        ArrayList<String> msgIdList = new ArrayList<String>();
        msgIdList.add(srcIm.getMessageId());
        List<MediaResource> mediaResList = new ArrayList<MediaResource>();
        mediaResList.add(mediaRes);
        Activity activity = ActivityStack.getIns().getActivity(0);
        Intent intent = new Intent(activity, ShareMessageStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("itemList", (Serializable)mediaResList);
        intent.putStringArrayListExtra("msgIdList", msgIdList);
        context.startActivity(intent);
    }

    /**
     * 逐条转发.
     * @param context
     * @param transferChecker
     */
    public static void transferOneByOne(Context context,
            TransferChecker transferChecker) {
        // When the checker asks for a warning, nothing starts until the user confirms. The lists
        // are read from the checker now and held in the listener, which repeats the empty check on
        // click.
        if (transferChecker.isShowWarning()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context,
                    context.getString(com.huawei.R.string.im_send_waring));
            OnSureTransferOneByOne listener = new OnSureTransferOneByOne(
                    context);
            listener.msgIdList = transferChecker.getMsgIdList();
            listener.resources = transferChecker.getResources();
            confirmDialog.setRightButtonListener(listener);
            confirmDialog.show();
        } else {
            // Without the warning, an empty resource list starts nothing.
            if (transferChecker.getResources().isEmpty()) {
                return;
            }
            Intent intent = makeTransferIntent(transferChecker.getResources(),
                    transferChecker.getMsgIdList());
            context.startActivity(intent);
        }
    }

    /**
     * Click handler for the warning dialog's right button. Its constructor takes only the Context;
     * transferOneByOne fills resources and msgIdList right after constructing it.
     */
    private static class OnSureTransferOneByOne implements View.OnClickListener {

        private Context context;

        private List<MediaResource> resources;

        private ArrayList<String> msgIdList;

        public OnSureTransferOneByOne(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Covers fields that were never set as well as an empty list.
            if (resources == null || resources.isEmpty()) {
                return;
            }
            context.startActivity(makeTransferIntent(resources, msgIdList));
        }
    }

    /**
     * Shared Intent builder for the one-by-one path and its confirm listener, using the same
     * target and flag order as the other entry points.
     */
    private static Intent makeTransferIntent(List<MediaResource> resources,
            ArrayList<String> msgIdList) {
        Activity activity = ActivityStack.getIns()
                .getActivity(0);
        Intent intent = new Intent(activity,
                ShareMessageStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("msgIdList",
                msgIdList);
        intent.putExtra("itemList", (Serializable) resources);
        return intent;
    }

    private static final class CUImTools {
        /*
         * 获取消息发送端 帐号
         */
        static String from(InstantMessage msg) {
            String result = msg.getFromId();
            // A null sender id becomes "", so the header shows "()" rather than "(null)" and the
            // contact cache is queried with an empty account.
            return (null == result) ? "" : result;
        }
    }

    /**
     * Plain-text merge for forwarding: each kept message adds "DisplayName(fromId) time", a
     * newline, the body and another newline. Types 0 and 99 contribute their raw content, listed
     * types a localized label, and any other type the unknown label. An empty or fully skipped
     * list returns an empty builder.
     */
    public static StringBuilder mergeImSelectedItem(Context context,
            List<ChatDataLogic.ListItem> itemList) {
        StringBuilder result = new StringBuilder("");
        ContactCache cache = ContactCache.getIns();
        for (ChatDataLogic.ListItem item : itemList) {
            if (item == null || item.insMsg == null
                    || item.insMsg.isPromptMsg()) {
                continue;
            }

            String fromId = CUImTools.from(item.insMsg);
            PersonalContact contact = cache.getContactByAccount(fromId);
            // The timestamp's string form is cut at its first dot, so "10:05:07.123" becomes
            // "10:05:07". A string with no dot, or a dot only at index 0, is kept whole.
            String from = item.insMsg.getTimestamp().toString();
            int indexDot = from.indexOf(DOT);
            if (indexDot > 0) {
                from = from.substring(0, indexDot);
            }
            int messageType = item.insMsg.getMediaType();
            // The name comes from the cached contact, while the bracketed part is always the raw
            // sender id.
            result.append(ContactTools.getDisplayName(contact));
            result.append(LEFT_BRACKET);
            result.append(fromId);
            result.append(RIGHT_BRACKET);
            result.append(' ');
            result.append(from);
            result.append(NEXT_LINE);
            switch (messageType) {
                case 0:
                    result.append(item.insMsg.getContent());
                    break;
                case 1:
                    result.append(context
                            .getString(R.string.im_msgtype_audo));
                    break;
                case 4:
                    result.append(context
                            .getString(R.string.im_msgtype_file));
                    break;
                case 3:
                    result.append(context
                            .getString(R.string.im_msgtype_picture));
                    break;
                case 5:
                    result.append(context
                            .getString(com.huawei.R.string.im_msgtype_mul));
                    break;
                case 7:
                    result.append(context.getString(R.string.im_msgtype_card));
                    break;

                case 2:
                    result.append(context
                            .getString(R.string.im_msgtype_video));
                    break;
                case 9:
                    result.append(context
                            .getString(com.huawei.R.string.im_msgtype_mail));
                    break;
                case 99:
                    result.append(item.insMsg.getContent());
                    break;
                case 10:
                    result.append(context.getString(com.huawei.R.string.chat_history_format));
                    break;
                default:
                    result.append(context
                            .getString(R.string.im_msgtype_unkonwn));
                    break;
            }
            result.append(NEXT_LINE);
        }
        return result;
    }

    /**
     * Email variant of the merge. The time comes from getTime() and is formatted as yyyy-MM-dd and
     * HH:mm:ss in the default locale and time zone. Blank lines separate the header and body, and
     * SpannableStringParser turns emotion codes in text into hints. Type 10 also gets the merge
     * title when its resource is a MergeCardResource, and some media types get an attachment hint.
     */
    public static StringBuilder mergeImSelectedItemForEmail(Context context,
            List<ChatDataLogic.ListItem> itemList, Map<String, String> idFileNameMap) {
        StringBuilder result = new StringBuilder("");
        ContactCache cache = ContactCache.getIns();
        String lastTimestampDate = "";
        final String separatorLine = "-------------------";
        SpannableStringParser parser = new SpannableStringParser();
        for (ChatDataLogic.ListItem item : itemList) {
            if (item == null || item.insMsg == null
                    || item.insMsg.isPromptMsg()) {
                continue;
            }

            String fromId = CUImTools.from(item.insMsg);
            PersonalContact contact = cache.getContactByAccount(fromId);
            Date timestamp = new Date(item.insMsg.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentTimestampDate = sdf.format(timestamp);
            // A separator header is written whenever the day string differs from the previous kept
            // message. For example, days A, A, B give headers before the first and third messages
            // only. Messages are taken in list order, so an unsorted list can repeat a day's
            // header.
            if (TextUtils.isEmpty(lastTimestampDate)
                    || !lastTimestampDate.equals(currentTimestampDate)) {
                result.append(separatorLine);
                result.append(' ');
                result.append(currentTimestampDate);
                result.append(' ');
                result.append(separatorLine);
                result.append(NEXT_LINE);
                result.append(NEXT_LINE);
                lastTimestampDate = currentTimestampDate;
            }
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
            String from = sdf2.format(timestamp);
            int messageType = item.insMsg.getMediaType();
            String name = "";
            // Without a cached contact the name stays empty, giving a header like "(fromId)
            // 09:15:00".
            if (contact != null) {
                name = contact.getServerName(false);
            }
            result.append(name);
            result.append(LEFT_BRACKET);
            result.append(fromId);
            result.append(RIGHT_BRACKET);
            result.append(' ');
            result.append(from);
            result.append(NEXT_LINE);
            result.append(NEXT_LINE);
            switch (messageType) {
                case 0:
                    result.append(parser.parseInnerEmotionToHint(item.insMsg
                            .getContent()));
                    break;
                case 1:
                    result.append(context
                            .getString(R.string.im_msgtype_audo));
                    break;
                case 4:
                    result.append(context
                            .getString(R.string.im_msgtype_file));
                    break;
                case 3:
                    result.append(context
                            .getString(R.string.im_msgtype_picture));
                    break;
                case 5:
                    result.append(context
                            .getString(com.huawei.R.string.im_msgtype_mul));
                    break;
                case 7:
                    result.append(context.getString(R.string.im_msgtype_card));
                    break;
                case 2:
                    result.append(context
                            .getString(R.string.im_msgtype_video));
                    break;
                case 9:
                    result.append(context
                            .getString(com.huawei.R.string.im_msgtype_mail));
                    break;
                case 99:
                    result.append(parser.parseInnerEmotionToHint(item.insMsg
                            .getContent()));
                    break;
                case 10:
                    result.append(context
                            .getString(com.huawei.R.string.chat_history_format));
                    MediaResource res = item.insMsg.getMediaRes();
                    if (res instanceof MergeCardResource) {
                        MergeCardResource card = (MergeCardResource) res;
                        result.append(card.getMergeTitle());
                    }
                    break;
                default:
                    result.append(context
                            .getString(R.string.im_msgtype_unkonwn));
                    break;
            }
            // Types 2 and 4, and type 3 only when the UM ability is on, get the media name plus a
            // bracketed attachment hint, provided the message has a resource. The named hint is
            // used when idFileNameMap maps this message id to a non-empty file name. A null or
            // empty map, or no entry for the id, gives the generic hint.
            if ((messageType == 2
                    || messageType == 4
                    || (messageType == 3 && ContactLogic.getIns().getAbility()
                            .isUmAbility())) && item.insMsg.getMediaRes() != null) {
                result.append(item.insMsg.getMediaRes().getName());
                if (idFileNameMap != null && !idFileNameMap.isEmpty()) {
                    String fileName = idFileNameMap.get(item.insMsg
                            .getMessageId());
                    if (!TextUtils.isEmpty(fileName)) {
                        result.append(LEFT_BRACKET);
                        result.append(context.getString(
                                com.huawei.R.string.view_in_attachment_by_name, fileName));
                        result.append(RIGHT_BRACKET);
                    } else {
                        result.append(LEFT_BRACKET);
                        result.append(context
                                .getString(com.huawei.R.string.view_in_attachment));
                        result.append(RIGHT_BRACKET);
                    }
                } else {
                    result.append(LEFT_BRACKET);
                    result.append(context.getString(com.huawei.R.string.view_in_attachment));
                    result.append(RIGHT_BRACKET);
                }
            }
            result.append(NEXT_LINE);
            result.append(NEXT_LINE);
        }
        return result;
    }

    private static String setAtContent(String content) {
        String result = content;
        if (result.contains(AT_ALL)) {
            result = result.replaceAll(LocContext.getString(R.string.at_all)
                    + String.valueOf('\u2004'), LocContext.getString(R.string.at_all) + " ");

        }
        if (result.contains("@")
                && (result.contains(String.valueOf('\u2005')))) {
            result = result.replaceAll(String.valueOf('\u2005'), " ");
        }
        return result;
    }

    /**
     * Not instantiable; all members are static.
     */
    private TransferUtil() {
    }
}
