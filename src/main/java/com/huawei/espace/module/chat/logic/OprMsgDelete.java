package com.huawei.espace.module.chat.logic;

import com.huawei.data.entity.InstantMessage;

/**
 * 对消息的操作（撤回、删除、收藏）
 *
 */
public interface OprMsgDelete {

    /**
     * 删除一条消息
     *
     * @param msg 要删除的消息
     */
    void delete(InstantMessage msg);
}
