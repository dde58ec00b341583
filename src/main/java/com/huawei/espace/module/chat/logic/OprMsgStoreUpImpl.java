/*
 * Store-up behavior that OprMsgInvoker forwards each storeUp call to through OprMsgStoreUp.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.data.entity.InstantMessage;

/**
 * 对消息的操作（撤回、删除、收藏）
 * 收藏消息功能实现类
 *
 */
public class OprMsgStoreUpImpl implements OprMsgStoreUp {

    @Override
    public void storeUp(InstantMessage msg) {
        // 暂未实现
    }
}
