/*
 * Binds a topic's favor, reply and forward buttons inside a given root view. updateTopicAndView
 * stores the topic and refreshes the favor and reply counts. Clicks are ignored until a callback
 * and a topic are set and the topic was sent successfully. A favor click goes straight to
 * WorkCircleFunc, and a reply click goes to the MenuCallback together with the view from
 * setTopicView. defaultFavor and showSelfFavor switch the favor icon.
 */
package com.huawei.espace.module.topic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.data.topic.Topic;
import com.huawei.espace.module.topic.logic.MenuCallback;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;

/**
 * 工作圈按钮栏（点赞、评论、转发）
 * 
 */
public class TopicMenuBar implements View.OnClickListener {

    private Topic mTopic = null;

    private ImageView favorIcon = null;

    private TextView favorCount = null;

    private TextView replyCount = null;

    private MenuCallback callback = null;

    /**
     * Passed to onReplyTopic along with the topic; it stays null until setTopicView is called.
     */
    private View topicView = null;

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public TopicMenuBar(View root) {
        favorIcon = (ImageView) root.findViewById(R.id.favor_icon);
        favorCount = (TextView) root.findViewById(R.id.favor_count);
        replyCount = (TextView) root.findViewById(R.id.reply_count);
        root.findViewById(R.id.favor_btn).setOnClickListener(this);
        root.findViewById(R.id.reply_btn).setOnClickListener(this);
        root.findViewById(R.id.trans_btn).setOnClickListener(this);
    }

    /**
     * 更新工作圈副本对象并刷新界面
     */
    public void updateTopicAndView(Topic record) {
        mTopic = record;
        updateFavorCount();
        updateReplyCount();
    }

    public void setMenuCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * 更新赞数
     */
    public void updateFavorCount() {
        // Needs updateTopicAndView first, since mTopic is null before a topic is set.
        setCount(mTopic.getFavorCount(), favorCount);
    }

    /**
     * 当前用户没有赞过
     */
    public void defaultFavor() {
        favorIcon.setImageResource(R.drawable.blog_icon_like);
    }

    public void showSelfFavor() {
        favorIcon.setImageResource(R.drawable.blog_icon_like_cancel);
    }

    public void updateReplyCount() {
        setCount(mTopic.getReplyCount(), replyCount);
    }

    /**
     * Zero or negative counts hide the label instead of showing 0; for example, 3 shows "3" and 0
     * hides it.
     */
    private void setCount(int count, TextView view) {
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(count + "");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A bar with no callback or topic yet, or a topic that was not sent successfully, ignores
        // every click.
        if (callback == null || mTopic == null
                || mTopic.getSendState() != Topic.SendState.SUCCESS) {
            return;
        }

        switch (v.getId()) {
        case R.id.favor_btn:
            favorTopic(mTopic);
            break;
        case R.id.reply_btn:
            callback.onReplyTopic(mTopic, topicView);
            break;
        default:
            break;
        }
    }

    /**
     * 点赞
     */
    private void favorTopic(final Topic topic) {
        if (null == topic) {
            return;
        }

        // Topics flagged NOT_SHOW are not favored. Otherwise the request goes to WorkCircleFunc
        // and nothing on screen changes here, so the counts only move when the update methods run
        // again.
        if (topic.getTopicValidFlag() == Topic.ShowState.NOT_SHOW) {
            return;
        }

        WorkCircleFunc.getIns().favorTopic(topic);
    }

    public void setTopicView(View topicView) {
        this.topicView = topicView;
    }

}
