/*
 * Adds a vertical header to a ListView that lists topics which failed to send, one row per topic
 * from TopicCache. Tapping a row opens TopicDetailActivity for that topic. The constructor creates
 * and attaches the header and fills it once. updateFailDataToView rebuilds the rows from the cache
 * whenever the owner calls it.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.data.topic.Topic;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicCache;

import java.util.List;

public class FailNoticeView {
    private final Context context;
    private final LayoutInflater inflater;
    private LinearLayout failArea;

    public FailNoticeView(Context context, ListView listview) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initFailView(listview);
        updateFailDataToView();
    }

    private void initFailView(ListView inviteListView) {
        failArea = new LinearLayout(context);
        failArea.setOrientation(LinearLayout.VERTICAL);
        // The header stays attached for the life of the list; later updates only change its
        // children and visibility.
        inviteListView.addHeaderView(failArea);
    }

    public void updateFailDataToView() {
        List<Topic> failedTopics = TopicCache.getIns().getFailedTopics();
        // Old rows are removed first, so repeated calls never duplicate them. With no failed
        // topics, the header is set to GONE but stays in the list, ready for a later update.
        failArea.removeAllViews();
        if (failedTopics.isEmpty()) {
            failArea.setVisibility(View.GONE);
            return;
        }
        failArea.setVisibility(View.VISIBLE);
        for (Topic topic : failedTopics) {
            failArea.addView(inflateFailView(topic));
        }
    }
    
    private View inflateFailView(Topic topic){
        // Inflated with failArea as parent but not attached, so the row gets the parent's layout
        // params and addView attaches it afterwards.
        View failView = inflater.inflate(R.layout.topic_about_me, failArea, false);
        failView.findViewById(R.id.topic_about_me).setVisibility(View.VISIBLE);
        TextView fail = (TextView) failView.findViewById(R.id.relation);
        fail.setText(context.getString(com.huawei.R.string.send_fail_news));
        fail.setTextColor(context.getResources().getColor(com.huawei.R.color.textPrimary));
        fail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recent_icon_note, 0,
                0, 0);
        fail.setTag(topic.getId());
        // Topic number and id are copied into finals for the click listener, which sends them as
        // topicno and id.
        final int topicNo = topic.getId();
        final String topicId = topic.getTopicId();
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("id", topicId);
                intent.putExtra("topicno", topicNo);
                context.startActivity(intent);
            }
        });
        return failView;
    }
}
