package com.huawei.espace.module.chat.logic;

import com.huawei.data.entity.InstantMessage;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;

import java.util.List;

/**
 * 对消息的操作（撤回、删除、收藏）
 *
 */
public interface OprMsgWithdraw {

    /**
     * 撤回一条消息
     *
     * @param msg 要撤回的消息
     */
    void withdraw(InstantMessage msg);

    /**
     * 收到消息撤回通知后的处理
     *
     * @param items 撤回的消息列表
     */
    void onWithdraw(List<ListItem> items);
}
