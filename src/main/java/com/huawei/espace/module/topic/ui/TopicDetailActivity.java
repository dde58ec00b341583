/*
 * Shows one work-circle topic with its comments, plus a reply bar for adding a comment or replying
 * to a commenter. The topic is looked up by the "id" extra. If that fails, the failed-topic cache
 * is tried with the "topicno" extra, and when neither finds it the screen closes. Comment, topic
 * and update broadcasts post UPDATE_DATA, which redraws the list and closes any open dialog. A
 * topic deletion closes the screen. The adapter reports taps through the TopicCallback methods,
 * which point the reply bar at the topic or at a comment's author. ScrollAction then scrolls the
 * list so the tapped comment is not covered.
 */
package com.huawei.espace.module.topic.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.topic.adapter.TopicAdapter;
import com.huawei.espace.module.topic.logic.TopicCallback;
import com.huawei.espace.module.topic.view.OnReplyBarListener;
import com.huawei.espace.module.topic.view.TopicReplyBar;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.os.ActivityStack;
import com.huawei.utils.InvokeUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity implements
        TopicCallback, View.OnClickListener {

    private Topic mTopic = null;

    private String mTopicId = null;

    private TopicAdapter mAdapter = null;

    private TopicReplyBar mReplyBar;

    private String[] broadcasts = null;

    private BaseReceiver receiver = null;

    private Handler handler = null;

    private static final int UPDATE_DATA = 1002;

    private ListView detailLv;

    // 页面初始化
    @Override
    public void initializeComposition() {
        mTopicId = getIntent().getStringExtra("id");
        // The failed-topic cache is the fallback when the topic is not found by its id.
        mTopic = WorkCircleFunc.getIns().getTopicDetailById(mTopicId);
        if(mTopic == null){
            int topicNo = getIntent().getIntExtra("topicno", 0);
            mTopic = TopicCache.getIns().getFailTopicById(topicNo);
        }
        if (mTopic == null) {
            // 找不到话题则关闭页面
            ActivityStack.getIns().popup(this);
            return;
        }

        setContentView(R.layout.topic_detail);
        setTitle(getString(com.huawei.R.string.details));
        findViewById(R.id.topic_detail_lyt).setOnClickListener(this);
        // 初始化adapter
        List<Topic> topics = new ArrayList<Topic>();
        topics.add(mTopic);
        // The adapter holds a list containing only this topic, and its comments are drawn inside
        // that one item.
        mAdapter = new TopicAdapter(topics,this,false);
        mAdapter.init(new ContactHeadFetcher(this), this);

        detailLv = (ListView) findViewById(R.id.detail_list);
        detailLv.setAdapter(mAdapter);
        detailLv.setFocusableInTouchMode(false);
        detailLv.setFocusable(false);

        mReplyBar = (TopicReplyBar) findViewById(R.id.topic_reply_bar);
        mReplyBar.inflate();
        // A reply target passed in by the comment list starts the bar addressed to that commenter.
        // Without one, the bar targets the topic.
        mReplyBar.show(mTopicId, getIntent().getStringExtra("reply_to"), null);
    }

    @Override
    public void initializeData() {
        initHandler();
        initBroadCast();
    }

    @Override
    public void clearData() {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case UPDATE_DATA:
                    mAdapter.notifyDataSetChanged();
                    // Any dialog left open by a send or delete operation is closed once the
                    // refreshed data has arrived.
                    DialogCache.getIns().close();
                    break;
                default:
                    break;
                }
            }
        };
    }

    /**
     * 广播接收器
     */
    private void initBroadCast() {
        broadcasts = new String[] {
        "com.huawei.espace.action_send_topic_comment", "com.huawei.espace.action_send_topic",
                "update_data",
                "com.huawei.espace.action_del_topic","com.huawei.action_del_comment" };
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData event) {
                if ("com.huawei.espace.action_send_topic_comment".equals(action)
                        || "com.huawei.espace.action_send_topic".equals(action)
                        || "update_data"
                                .equals(action) || "com.huawei.action_del_comment".equals(action)) {
                    handler.sendEmptyMessage(UPDATE_DATA);
                }else if("com.huawei.espace.action_del_topic".equals(action)){
                    ActivityStack.getIns().popup(TopicDetailActivity.this);
                }
            }
        };
        WorkCircleFunc.getIns().registerBroadcast(receiver, broadcasts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emotion panel and only leaves the screen when no panel is
        // showing.
        if (KeyEvent.KEYCODE_BACK == keyCode && mReplyBar.isEmotionAreaShow()) {
            mReplyBar.hideEmotionArea();
            return true;
        } else if (KeyEvent.KEYCODE_MENU == keyCode) {
            mReplyBar.hideEmotionArea();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onReplyTopic(Topic topic,View view) {
        mReplyBar.show(topic.getTopicId(), null, null);
        // Focus is only taken when the topic is not in the NOT_SHOW state. Otherwise the bar is
        // updated but the keyboard is not brought up.
        if (topic.getTopicValidFlag() != Topic.ShowState.NOT_SHOW) {
            mReplyBar.touchToFocus();
        }
    }

    @Override
    public void onReplyComment(TopicComment comment,View view) {
        String topicId = comment.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        // Comments from another topic are ignored. Only comments on the shown topic get the reply
        // bar and the scroll correction.
        if (topicId.equals(mTopicId)) {
            ListView replyLv = detailLv;
            ScrollAction scrollAction = new ScrollAction(view,
                    replyLv);
            mReplyBar.show(mTopicId, comment.getFromId(), scrollAction);
            if (mTopic.getTopicValidFlag() != Topic.ShowState.NOT_SHOW) {
                mReplyBar.touchToFocus();
            }
        }
    }

    @Override
    public void onDetailTopic(Topic topic) {
        mReplyBar.clearTouchFocus();
    }

    @Override
    public void onClick(View v) {
        // A tap anywhere on the detail layout clears the reply bar's focus. onDetailTopic ignores
        // its argument, so null is fine here.
        onDetailTopic(null);
    }

    /**
     * Carries the tapped comment view and the list so that, when the reply bar moves, the list can
     * be scrolled to keep that comment visible.
     */
    static class ScrollAction implements OnReplyBarListener {

        private View view;

        private ListView repliesLv;

        ScrollAction(View view, ListView repliesLv) {
            this.view = view;
            this.repliesLv = repliesLv;
        }

        @Override
        public void onPositionUp(int currentY) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // absY is the bottom edge of the comment view in window coordinates. The distance is
            // that edge minus the Y value the bar reports. For example, a bottom edge at 900 and a
            // currentY of 600 scroll the list by 300, while a negative result scrolls the other
            // way.
            int absY = location[1] + view.getHeight();
            int top = absY - currentY;
            InvokeUtil.scrollListBy(repliesLv, top);
        }
    }
}
