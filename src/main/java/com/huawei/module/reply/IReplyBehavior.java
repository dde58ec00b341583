package com.huawei.module.reply;

import com.huawei.data.ExecuteResult;
import com.huawei.data.Message;

/**
 * Sends the acknowledgement for a received message.
 */
public interface IReplyBehavior {


    /**
     * 回复
     *
     * @param message {@link Message}
     * @return {@link ExecuteResult}
     */
    ExecuteResult sendReply(Message message);
}
