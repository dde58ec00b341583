/*
 * Plain holder that groups a merged message's media resource, its MergeMessageListBody and a
 * message id so they travel as one object. It does no checking, and each field stays null until
 * its setter is called.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.msghandler.json.welink.MergeMessageListBody;

/**
 * Merge Message MediaResource Wapper
 *
 */
public class MergeMessageWapper {

    private MediaResource mediaResource;

    private MergeMessageListBody mergeMessageListBody;

    private Long msgId;

    public MediaResource getMediaResource() {
        return mediaResource;
    }

    public void setMediaResource(MediaResource mediaResource) {
        this.mediaResource = mediaResource;
    }

    public MergeMessageListBody getMergeMessageListBody() {
        return mergeMessageListBody;
    }

    public void setMergeMessageListBody(MergeMessageListBody mergeMessageListBody) {
        this.mergeMessageListBody = mergeMessageListBody;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }
}
