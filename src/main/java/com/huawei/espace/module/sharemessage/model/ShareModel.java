/*
 * Holds the message ids and resources queued for sharing in parallel lists addressed by the same
 * index, plus the account's text and video limits.
 */
package com.huawei.espace.module.sharemessage.model;

import com.huawei.data.unifiedmessage.MediaResource;

import java.util.List;

public interface ShareModel {
    int getMaxMsgLength();

    int getMaxVideoSize();

    void addMsgIdList(List<String> msgIdList);

    int indexOfMsgId(String msgId);

    void removeMsgId(int index);

    void addResources(List<MediaResource> resources);

    List<MediaResource> getResources();

    boolean isResourceEmpty();

    void removeResource(int index);
}
