package com.huawei.service;

import com.huawei.msghandler.json.body.LinkDataJsonBody;

import java.util.List;

/**
 * Publishes topics of the user's circle.
 */
public interface ITopicBehavior {
    /**
     * Returns nothing, so the caller gets no result of the send.
     */
    void sendTopic(String type, List<String> user, boolean fixedPrice, boolean ignoreGroup, LinkDataJsonBody data);
}
