package com.huawei.espace.module.topic.logic;

import android.view.View;

import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;

/**
 * 话题UI事件回调
 */
public interface TopicCallback extends MenuCallback {

    // 查看话题详情
    void onDetailTopic(Topic topic);

    // 回复评论
    void onReplyComment(TopicComment comment, View view);
}
