/*
 * Adds a header to a topic list that shows how many new comments exist and opens the new-comment
 * screen when tapped. The count is fetched on a pool thread and applied on the UI thread through
 * runOnUiThread, so the context passed in must be an Activity. With a count of zero or less, the
 * whole header area is hidden.
 */
package com.huawei.espace.module.topic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.concurrent.ThreadManager;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;

/**
 * 显示有几条回复的提示界面
 * 
 */
public class ReplyNoticeView implements View.OnClickListener {
     
    private static final Object TAG_REPLY = "reply"; 

    private final Context context;

    private final View replyArea;

    private final TextView replyTv;

    /**
     * The header is added and filled as soon as the view is constructed. Callers only need to keep
     * the instance if they want to call applyData again later.
     */
    public ReplyNoticeView(Context context, ListView list) {
        this.context = context;
        View topicReply = LayoutInflater.from(context).inflate(
                R.layout.topic_about_me, list, false);
        list.addHeaderView(topicReply);
        replyArea = topicReply.findViewById(R.id.topic_about_me);
        replyTv = (TextView) replyArea.findViewById(R.id.relation);
        replyTv.setOnClickListener(this);
        replyTv.setTag(TAG_REPLY);
        applyDataAsyn();
    }
    
    private void applyDataAsyn(){
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // WorkCircleFunc is queried off the UI thread. Only the final int is handed back
                // to the UI thread.
                final int count = WorkCircleFunc.getIns().getNewCommentCount();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyData(count);
                    }
                });
            }
        });
    }
    
    /**
     * For example, a count of 3 formats new_comment_tip with 3 and shows the area. A count of 0
     * hides both the text and the area, so the header takes no visible space.
     */
    public void applyData(int count) {
        if (count > 0) {
            replyTv.setText(context.getString(
                    com.huawei.R.string.new_comment_tip, count));
            replyArea.setVisibility(View.VISIBLE);
            replyTv.setVisibility(View.VISIBLE);
        }
        else {
            replyTv.setVisibility(View.GONE);
            replyArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap opens the new-comment screen; the tag set in the constructor is not checked
        // here.
        Intent intent = new Intent(context,
                NewTopicCommentActivity.class);
        context.startActivity(intent);
    }
}
