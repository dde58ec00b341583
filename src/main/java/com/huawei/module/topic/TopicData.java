/*
 * Sorts a topic list in place, latest creation time first, with one shared comparator.
 */
package com.huawei.module.topic;

import com.huawei.data.topic.Topic;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The order of topics in a list: newest first.
 */
public final class TopicData {
    private static final Comparator<Topic> NEWEST_FIRST = new Comparator<Topic>() {
        @Override
        public int compare(Topic t1, Topic t2) {
            // Second against first gives descending order, e.g. times 5 and 9 put 9 first.
            return Long.compare(t2.getCreateTime(), t1.getCreateTime());
        }
    };

    private TopicData() {
    }

    public static void sort(List<Topic> topics) {
        Collections.sort(topics, NEWEST_FIRST);
    }
}
