/*
 * Receives withdraw results from OprMsgInvoker. A null or empty answer from getItemByMsgId makes
 * the invoker call the String overload of onOprMsgWithdrawSuccess.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;

import java.util.List;

/**
 * 对消息的操作（撤回、删除、收藏）
 *
 */
public interface OprMsgCallback {

    List<ListItem> getItemByMsgId(String msgId);

    void onOprMsgWithdrawSuccess(List<ListItem> items);

    void onOprMsgWithdrawSuccess(String msgId);

    void onOprMsgWithdrawTimeout(int timeout);

    void onOprMsgWithdrawFail(String reason);
}
