/*
 * Static helpers for the work circle topic screens. They open a person's topic page, build
 * clickable coloured @name spans and the comma-joined favor names, scroll to the top on a double
 * tap, show the invite badge, resend failed topics and decide which parts of a topic item are
 * shown. The double-tap check is the only one that keeps state, storing the last tap time in the
 * title view's tag. The span click both opens the personal page and forwards to an optional
 * listener.
 */
package com.huawei.espace.module.topic.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.topic.ui.CircleInviteActivity;
import com.huawei.espace.module.topic.ui.PersonalTopicActivity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.auto.AutoSendTopic;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TopicLogic {
    /**
     * Two title taps closer than this many milliseconds count as a double tap.
     */
    private static final long DOUBLE_CLICK_TIME = 500;

    /**
     * Lists scrolled far down jump to this position first, so the smooth scroll to the top stays
     * short.
     */
    private static final int SELECT_POS = 10;

    private TopicLogic() {

    }

    public static void gotoPersonalPage(String account, Context context) {
        // The account is wrapped in a People entity and passed as the "person_contact_detail"
        // extra.
        People mem = new People(account, 1);

        Intent intent = new Intent(context, PersonalTopicActivity.class);
        intent.putExtra("person_contact_detail", mem);
        context.startActivity(intent);
    }

    public static SpannableString buildClickableSpan(final String account,
            final Context context, final View.OnClickListener listener) {
        String accountName;
        // The current user's name comes from SelfInfoFunc. Other accounts use their cached contact
        // display name, falling back to the raw account when no contact is cached.
        if (CommonVariables.getIns().getUserAccount().equals(account)) {
            accountName = SelfInfoFunc.getIns().getName();
        }
        else {
            PersonalContact contact = ContactCache.getIns().getContactByAccount(
                    account);
            accountName = contact == null ? account
                    : ContactTools.getDisplayName(contact);
        }
        String atName = PersonContactTools.getAtName(accountName, account);
        SpannableString spanBuilder = SpannableString.valueOf(atName);

        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                gotoPersonalPage(account, context);
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.primary));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole @name text and draws it in the primary colour without an
        // underline.
        spanBuilder.setSpan(span, 0, atName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanBuilder;
    }

    /**
     * Appends one clickable name per comment to favorName, with commas between names and none
     * after the last, and returns whether any commenter is the current user. Example: three
     * comments append three spans with two commas; an empty list appends nothing and returns
     * false.
     */
    public static boolean getFavorNameSpan(Context context,
            SpannableStringBuilder favorName, List<TopicComment> commentList) {
        boolean hasMine = false;
        for (int i = 0; i < commentList.size(); i++) {
            String fromId = commentList.get(i).getFromId();
            SpannableString remark = buildClickableSpan(fromId, context, null);
            favorName.append(remark);
            if (i < commentList.size() - 1) {
                favorName.append(",");
            }
            if (isSelf(fromId)){
                hasMine = true;
            }
        }
        return hasMine;
    }
   

    private static boolean isSelf(String account) {
        return CommonVariables.getIns().getUserAccount().equals(account);
    }

    public static void startInviteActivity(Context context) {
        Intent intent = new Intent(context, CircleInviteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 双击返回顶部
     * 
     * @param title
     *            title
     * @param topic_list
     *            list
     */
    public static void checkDoubleClickAndScrollToTop(View title,
            final ListView topic_list) {
        // The tag holds the previous tap time, and a missing or non-Long tag counts as 0, so the
        // first tap never scrolls. Example: taps at 1000 and 1300 ms differ by 300, which is under
        // 500, so the list scrolls.
        long time = title.getTag() instanceof Long ? (Long) title.getTag()
                : 0;

        if ((System.currentTimeMillis() - time) < DOUBLE_CLICK_TIME) {
            smoothScrollToStart(topic_list);
        }
        // The time is stored after every tap, so a third quick tap also pairs with the second as a
        // double tap.
        title.setTag(System.currentTimeMillis());
    }

    private static void smoothScrollToStart(ListView topic_list) {
        // Example: a first visible row of 50 jumps to 10 and then scrolls smoothly to 0; a list at
        // or above row 10 just scrolls.
        if (topic_list.getFirstVisiblePosition() > SELECT_POS) {
            topic_list.setSelection(SELECT_POS);
        }
        topic_list.smoothScrollToPosition(0);
    }

    /**
     * 展示圈子邀请数字和拉取一次人数
     * 
     * @param handler
     *            handler
     * @param invite_count
     *            invite_count
     */
    public static void showInviteCount(Handler handler,
            final View invite_count) {

        // Posted to the handler, so the badge update and the request both run on the handler's
        // thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                invite_count
                        .setVisibility(WorkCircleFunc.getIns().isHaveNewInvite() ? View.VISIBLE
                                : View.GONE);
                sendQueryCirclePeopleNumberRequest();

            }
        });
    }

    private static void sendQueryCirclePeopleNumberRequest() {
        // The people count query is skipped when DialogUtil.checkOffline() returns true.
        if (!DialogUtil.checkOffline()) {
            WorkCircleFunc.getIns().sendQueryCirclePeopleNumberRequest();
        }
    }

    public static void resendTopic(Topic topic) {
        // Only topics whose send failed are resent; others are logged and ignored.
        if (!topic.isSendFail()) {
            Logger.warn("eSpaceService", "resend topic not fail.");
            return;
        }

        AutoSendTopic autoTask = new AutoSendTopic(topic, true);
        autoTask.sendForFirst();
    }

    public static boolean isShowChatLayout(Topic topic) {
        // The chat layout shows only for a topic that is sending or sent and has neither favors
        // nor replies.
        return notShowFail(topic) && topic.getFavorCount() <= 0
                && topic.getReplyCount() <= 0;
    }

    public static boolean isShowFavorLine(Topic topic) {
        // The separator line is shown only when the topic has both favors and replies.
        return topic.getFavorCount() > 0 && topic.getReplyCount() > 0;
    }

    private static boolean notShowFail(Topic topic) {
        return topic.isSameSendState(Topic.SendState.SENDING)
                || topic.isSameSendState(Topic.SendState.SUCCESS);
    }
    
    public static String replaceStr(String str, String line) {
        // LITERAL makes line match as plain text, and only the first match is removed. Example:
        // replaceStr("a.b.c", ".") returns "ab.c".
        Pattern pattern = Pattern.compile(line, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceFirst("");
    }

}
