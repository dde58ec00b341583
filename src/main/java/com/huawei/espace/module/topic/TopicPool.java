/*
 * Declares one shared int constant, QUERY_TOPIC, with the value 2003.
 */
package com.huawei.espace.module.topic;

public interface TopicPool {
    int QUERY_TOPIC = 2003;
}
