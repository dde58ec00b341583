package com.huawei.espace.module.chat.logic;

import com.huawei.data.entity.InstantMessage;

/**
 * 对消息的操作（撤回、删除、收藏）
 *
 */
public interface OprMsgStoreUp {

    /**
     * 收藏一条消息
     *
     * @param msg 要收藏的消息
     */
    void storeUp(InstantMessage msg);
}
