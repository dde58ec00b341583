package com.huawei.espace.module.topic.view;

/**
 * Receives the text of a reply that the user submits.
 */
public interface OnReplyBarCallback {

    /**
     * 
     * 提交回复
     * 
     * @param cnt
     *            回复的内容
     */
    public void onSendReply(String cnt);
}
