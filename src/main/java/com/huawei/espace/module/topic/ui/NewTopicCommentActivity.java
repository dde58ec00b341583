/*
 * Lists the new comments on circle topics, in the reverse of the order WorkCircleFunc returns, and
 * opens the topic detail when a row is tapped. initializeData builds the Handler before
 * registering the receiver, so forwarded broadcasts always find a Handler. Topic-detail and
 * new-comment broadcasts post UPDATE_DATA, which reloads the adapter; a topic-deletion broadcast
 * posts DEL_SUCCESS, which pops this activity. clearData unregisters the receiver and marks the
 * new comments as read.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.data.topic.TopicComment;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.topic.adapter.CommentAdapter;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.os.ActivityStack;

import java.util.Collections;
import java.util.List;

public class NewTopicCommentActivity extends BaseActivity {

    /**
     * The receiver maps the first two actions to a reload and the third to closing the screen.
     */
    private static final String[] ACTIONS = { "com.huawei.espace.service.querytopicdetail",
            "circle_notify_new_comment", "com.huawei.espace.action_del_topic" };

    private CommentAdapter commentAdapter;
    LayoutInflater inflater;
    private BaseReceiver receiver;
    private static final int UPDATE_DATA = 1001;
    private static final int DEL_SUCCESS = 1002;
    private Handler handler;
    
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        // 点赞项不带回复对象，评论项回复给评论者
        public void onItemClick(AdapterView<?> parent, final View view,
                final int position, final long id) {
            // getItemAtPosition goes through the list's own adapter, so the position needs no
            // header correction. A header row may yield null, which the check below skips.
            TopicComment topicComment = (TopicComment) parent.getItemAtPosition(position);
            if (topicComment == null ) {
                return;
            }
            // Rows without a topic id do nothing when tapped.
            if (!TextUtils.isEmpty(topicComment.getTopicId())) {
                Intent intent = new Intent(NewTopicCommentActivity.this, TopicDetailActivity.class);
                final String topicid = topicComment.getTopicId();
                // Favor rows send an empty reply_to; other rows reply to the commenter's id.
                final String replyTo = topicComment.getType() == TopicComment.CommentType.FAVOR ? "" : topicComment.getFromId();
                final int topicNo = topicComment.getId();
                intent.putExtra("id", topicid);
                intent.putExtra("topicno", topicNo);
                intent.putExtra("reply_to", replyTo);
                intent.getStringExtra("id");
                startActivity(intent);
            }
        }
    };

    // 初始话广播接收器
    private void initBroadCast() {
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(final String action, final BaseData data) {
                if ("com.huawei.espace.service.querytopicdetail".equals(action)) {
                    // The receiver only posts messages; the list reload and the activity pop
                    // happen in handleMessage on the Handler's thread.
                    handler.sendEmptyMessage(UPDATE_DATA);
                } else if ("com.huawei.espace.action_del_topic".equals(action)) {
                    handler.sendEmptyMessage(DEL_SUCCESS);
                } else if ("circle_notify_new_comment".equals(action)) {
                    handler.sendEmptyMessage(UPDATE_DATA);
                }
            }
        };
        WorkCircleFunc.getIns().registerBroadcast(receiver, ACTIONS);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                case UPDATE_DATA:
                    commentAdapter.notifyDataChanged(getTopicComments());
                    break;
                case DEL_SUCCESS:
                    // The topic these comments belong to may have been deleted, so the screen
                    // closes itself.
                    ActivityStack.getIns().popup(NewTopicCommentActivity.this);
                    break;
                default:
                    break;
                }
            }
        };
    }

    @Override
    public void initializeData() {
        // The Handler must exist before the receiver is registered, because the receiver sends to
        // it at once.
        initHandler();
        initBroadCast();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.all_comment);
        setTitle(getString(com.huawei.R.string.comment));
        initListView();
    }

    private void initListView() {
        PullToRefreshListView commentListView = (PullToRefreshListView) findViewById(R.id.comment);
        inflater = LayoutInflater.from(this);
        commentAdapter = new CommentAdapter(getTopicComments(), inflater);
        // Pull-to-refresh is turned off; the list changes only through UPDATE_DATA.
        commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        commentListView.getRefreshableView().setOnItemClickListener(
                onItemClickListener);
        commentListView.setAdapter(commentAdapter);
    }

    @Override
    public void clearData() {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, ACTIONS);
        // Runs on teardown, so the new comments count as read once this screen closes.
        WorkCircleFunc.getIns().setNewCommentReaded();
    }

    private List<TopicComment> getTopicComments() {
        List<TopicComment> newCommentList = WorkCircleFunc.getIns()
                .getAllNewCommentList();
        if (newCommentList != null) {
            // Reverses the returned list in place. A null list is passed on to the adapter as it
            // is.
            Collections.reverse(newCommentList);
        }
        return newCommentList;
    }
}
