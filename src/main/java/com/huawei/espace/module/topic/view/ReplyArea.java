/*
 * A vertical layout that shows a topic's comments as one TextView each, and reuses those views
 * across loadReplies calls. Existing views are refilled, extra ones are hidden with GONE, and new
 * ones are inflated only when the list grows. Each view keeps its comment, its plain body and a
 * name-clicked flag as tags, and the click handlers read them back. A tap on a name span sets the
 * flag so the row's own click is skipped once. Any other click replies through the TopicCallback,
 * or opens the copy/delete dialog for the user's own comments. A long-click always opens that
 * dialog.
 */
package com.huawei.espace.module.topic.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.data.topic.TopicComment;
import com.huawei.espace.module.topic.logic.TopicCallback;
import com.huawei.espace.module.topic.logic.TopicLogic;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.MyLinkMovementMethod;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.module.topic.WorkCircleFunc;

import java.util.ArrayList;
import java.util.List;

public class ReplyArea extends LinearLayout {

    private LayoutInflater inflater;

    // 回复列表
    private List<TextView> replyTvList;

    /**
     * Entries of the long-click dialog. They are rebuilt on each showLongClickDialog call and read
     * by position in its item listener, so they must match what the dialog shows.
     */
    private List<Object> options;

    private Context context;

    private TopicCallback topicCallback;

    /**
     * Top margin in pixels, read from a dimension resource and applied to each inflated reply
     * view.
     */
    private int marginTop;

    /**
     * Current user's account, read once in init. It is compared with each comment's sender to
     * allow delete and to send clicks on one's own comments to the dialog.
     */
    private String selfAccount;

    private String copyStr;

    private String delStr;

    private String replyStr;

    private String notifyStr;

    private String proStr;

    public ReplyArea(final Context context) {
        super(context);
        init(context);
    }

    public ReplyArea(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyArea(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void addReplyTv(final TextView replyTv) {
        replyTvList.add(replyTv);
    }

    /**
     * Turns raw comment content into styled text, with link underlines turned off.
     */
    private SpannableStringParser parser;

    private void init(final Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        inflater = LayoutInflater.from(context);
        parser = new SpannableStringParser();
        parser.setShowUnderLine(false);
        selfAccount = CommonVariables.getIns().getUserAccount();
        marginTop = (int) context.getResources().getDimension(
                R.dimen.textview_top_margin);
        copyStr = context.getString(R.string.copy);
        delStr = context.getString(R.string.delete);
        replyStr = context.getString(R.string.topic_reply);
        notifyStr = context.getString(R.string.notify_m);
        proStr = context.getString(R.string.setting_processing);
        options = new ArrayList<>();
        replyTvList = new ArrayList<>();
    }

    /**
     * Returns true for an empty list, after hiding every visible reply view so old comments
     * disappear. Returns false when the list has items, without touching any view.
     */
    private boolean onReplyIsEmpty(final List<TopicComment> list) {
        if (!list.isEmpty()) {
            return false;
        }
        if (replyTvList.isEmpty()) {
            return true;
        }
        for (TextView tv : replyTvList) {
            if (View.GONE == tv.getVisibility()) {
                continue;
            }
            tv.setVisibility(View.GONE);
        }
        requestLayout();
        return true;
    }

    /**
     * Handles the first load: when no reply views exist yet, it builds one per comment and returns
     * true. Otherwise it returns false so that loadReplies reuses the existing views.
     */
    private boolean onReplyTvIsEmpty(final List<TopicComment> list) {
        if (!replyTvList.isEmpty()) {
            return false;
        }
        for (TopicComment reply : list) {
            onNewReplyTv(reply);
        }
        requestLayout();
        return true;
    }

    /**
     * The inflate helper passes this layout as parent, so the view gets LinearLayout params, which
     * setTvMargin casts.
     */
    private TextView makeReplyTv() {
        TextView replyTv = inflate(inflater, com.huawei.espacev2.R.layout.topic_reply_item);
        replyTv.setMovementMethod(MyLinkMovementMethod.getMyInstance());
        replyTv.setFocusableInTouchMode(false);
        setTvMargin(replyTv, marginTop);
        replyTv.setFocusable(false);
        return replyTv;
    }

    /**
     * The text is the clickable name prefix plus the parsed body. The tags hold a cleared click
     * flag, the plain body for copying and the comment itself, and they overwrite older values
     * when a view is reused.
     */
    private void handleReplyTv(final TextView tv, final TopicComment reply) {
        CharSequence body = parser.parseSpan(reply.getContent(), false);
        tv.setText(addClickAblePart(reply, body), TextView.BufferType.SPANNABLE);
        tv.setTag(R.id.replyNumber, false);
        tv.setTag(R.id.replyBody, body.toString());
        tv.setTag(R.id.replyObj, reply);
    }

    private void onNewReplyTv(final TopicComment reply) {
        TextView replyTv = makeReplyTv();
        handleReplyTv(replyTv, reply);
        replyTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A name span click has set this flag; clearing it and returning keeps that tap
                // from also starting a reply.
                if ((Boolean) v.getTag(R.id.replyNumber)) {
                    v.setTag(R.id.replyNumber, false);
                    return;
                }
                // 回复该条回复
                replyComment((TopicComment) v.getTag(R.id.replyObj), v);
            }

        });
        replyTv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(final View v) {
                TopicComment reply = (TopicComment) v.getTag(R.id.replyObj);
                String replyBody = (String) v.getTag(R.id.replyBody);
                showLongClickDialog(reply, replyBody);
                return true;
            }

        });
        addView(replyTv);
        addReplyTv(replyTv);
    }

    /**
     * Fills the view at the same index with the comment at that index, and shows it again if it
     * was hidden.
     */
    private void onSetReplyTv(final List<TopicComment> list, final int index) {
        TopicComment reply = list.get(index);
        TextView tv = replyTvList.get(index);
        handleReplyTv(tv, reply);
        if (View.GONE == tv.getVisibility()) {
            tv.setVisibility(VISIBLE);
        }
    }

    /**
     * Example: with 5 views and 3 comments, views 0–2 are refilled and views 3–4 are hidden. With
     * 2 views and 4 comments, views 0–1 are refilled and two new views are appended. Views are
     * never removed, so replyTvList only grows.
     */
    public void loadReplies(final List<TopicComment> list) {
        if (onReplyIsEmpty(list)) {
            return;
        }
        if (onReplyTvIsEmpty(list)) {
            return;
        }
        int replyLen = list.size();
        int tvLen = replyTvList.size();
        if (replyLen <= tvLen) {
            int i = 0;
            for (; i < replyLen; i++) {
                onSetReplyTv(list, i);
            }
            for (; i < tvLen; i++) {
                TextView tv = replyTvList.get(i);
                if (tv.getVisibility() == VISIBLE) {
                    tv.setVisibility(GONE);
                }
            }
        } else {
            int i = 0;
            for (; i < tvLen; i++) {
                onSetReplyTv(list, i);
            }
            for (; i < replyLen; i++) {
                onNewReplyTv(list.get(i));
            }
        }

        requestLayout();
    }

    private void setTvMargin(final TextView tv, final int marginTop) {
        LayoutParams ll2 = (LayoutParams) tv.getLayoutParams();
        ll2.topMargin = marginTop;
        tv.setLayoutParams(ll2);
    }

    /**
     * Builds sender, then reply word and receiver, then notify word, a space and the body. The
     * receiver part appears only when the comment has a non-empty target id, and both names are
     * clickable spans from TopicLogic.
     */
    private SpannableStringBuilder addClickAblePart(
            final TopicComment topicComment, final CharSequence body) {
        String from = topicComment.getFromId();
        String to = topicComment.getToId();
        SpannableStringBuilder big = new SpannableStringBuilder();
        big.append(buildClickableSpan(from));
        if (!TextUtils.isEmpty(to)) {
            big.append(replyStr);
            big.append(buildClickableSpan(to));
        }
        big.append(notifyStr).append(" ");
        big.append(body);
        return big;
    }

    private TextView inflate(final LayoutInflater inflater, final int id) {
        return (TextView) inflater.inflate(id, this, false);
    }

    /**
     * A click on one's own comment opens the copy/delete dialog instead of replying. For other
     * comments the callback decides, and with no callback set the click does nothing.
     */
    private void replyComment(final TopicComment reply, final View tv) {
        if (selfAccount.equals(reply.getFromId())) {
            showLongClickDialog(
                    (TopicComment) tv.getTag(R.id.replyObj),
                    (String) tv.getTag(R.id.replyBody));
            return;
        }

        if (topicCallback != null) {
            topicCallback.onReplyComment(reply, tv);
        }
    }

    /**
     * Copy is always offered, and delete only for the user's own comments. The listener matches
     * the option text, not a fixed index. Delete shows a progress dialog before asking
     * WorkCircleFunc to remove the comment.
     */
    private void showLongClickDialog(final TopicComment reply,
            final String copyContent) {
        options.clear();
        options.add(copyStr);
        if (selfAccount.equals(reply.getFromId())) {
            options.add(delStr);
        }
        final SimpleListDialog dialog = new SimpleListDialog(context, options);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent,
                    final View view, final int position, final long id) {
                dialog.dismiss();
                if (copyStr.equals(options.get(position))) {
                    AndroidSystemUtil.setCopy(copyContent);
                } else if (delStr.equals(options.get(position))) {
                    DialogUtil.showProcessDialog(context, proStr);
                    WorkCircleFunc.getIns().delTopicComment(reply);
                }
            }

        });
        dialog.show();
    }

    /**
     * Shared by every name span built here. It only marks the view it is given, so the row's click
     * listener can skip that tap.
     */
    OnNumberClickListener onNumberClickListener = new OnNumberClickListener();

    private CharSequence buildClickableSpan(final String account) {
        return TopicLogic.buildClickableSpan(account, getContext(),
                onNumberClickListener);
    }

    static class OnNumberClickListener implements OnClickListener {

        @Override
        public void onClick(final View v) {
            v.setTag(R.id.replyNumber, true);
        }

    }

    public void setTopicCallback(final TopicCallback topicCallback) {
        this.topicCallback = topicCallback;
    }

}
