/*
 * Callback for replying to a topic, given the topic and the view that triggered it.
 */
package com.huawei.espace.module.topic.logic;

import android.view.View;

import com.huawei.data.topic.Topic;

public interface MenuCallback {

    // 回复话题
    void onReplyTopic(Topic topic, View view);
}
