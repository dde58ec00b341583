package com.huawei.module.um;

/**
 * Sends a message that merges other messages, once the files they carry are uploaded.
 */
public interface MergeMessageSender {
    /**
     * Removes whatever is kept under this message id.
     */
    void removeLoader(String messageId);

    /**
     * The json is passed as given for the message with this id.
     */
    void updateUrl(String messageId, String json);

    /**
     * Called once the files of the message with this id are uploaded.
     */
    void uploadSuccess(String messageId);
}
