/*
 * Topic subclass that reports the current time as its creation time and CREATE as its content type
 * on every call.
 */
package com.huawei.espace.module.topic.logic;

import com.huawei.data.topic.Topic;

public class TodayTopic extends Topic {
    @Override
    public long getCreateTime() {
        return System.currentTimeMillis();
    }

    @Override
    public ContentType getContentType() {
        return ContentType.CREATE;
    }
}
