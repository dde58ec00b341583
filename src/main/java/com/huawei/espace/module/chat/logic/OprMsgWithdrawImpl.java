/*
 * Sends withdraw requests to the service on a background pool. Once a withdraw is confirmed, it
 * turns the affected chat list items into withdraw prompt items.
 */
package com.huawei.espace.module.chat.logic;

import android.support.annotation.NonNull;

import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.data.entity.InstantMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.util.IOprMsgWithdrawParser;
import com.huawei.espace.util.OprMsgWithdrawParser;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.List;

/**
 * 对消息的操作（撤回、删除、收藏）
 * 撤回消息功能实现类
 *
 */
public class OprMsgWithdrawImpl implements OprMsgWithdraw {

    private IOprMsgWithdrawParser parser = new OprMsgWithdrawParser();

    @Override
    public void withdraw(InstantMessage msg) {
        List<InstantMessage> msgs = new ArrayList<>();
        msgs.add(msg);

        // The request is wrapped in a one-message list and run on ThreadManager's fixed pool, so
        // withdraw returns before the service is called.
        WithdrawCommand command = new WithdrawCommand(msgs);
        ThreadManager manager = ThreadManager.getInstance();
        manager.addToFixedThreadPool(command);
    }

    @Override
    public void onWithdraw(@NonNull List<ListItem> items) {
        for (ListItem item : items) {
            item.itemType = ListItem.ItemType.PromptWithdraw;
            // The label is built from the message before the message is rewritten below, so the
            // parser still sees the message's original state.
            item.prompt = parser.showLabel(LocContext.getContext(), item.insMsg);

            item.insMsg.setType(16);
            item.insMsg.setStatus("0201");
            item.insMsg.setContent(item.prompt);
            item.insMsg.setMediaRes(null);
        }
    }

    private static class WithdrawCommand implements Runnable {
        private List<InstantMessage> messages = new ArrayList<>();

        public WithdrawCommand(List<InstantMessage> messages) {
            // Copies the list so that later changes to the caller's list do not alter what is
            // sent.
            this.messages.addAll(messages);
        }

        @Override
        public void run() {
            EspaceService service = EspaceService.getService();
            // If the service is not running, the request is logged and dropped, with no retry or
            // callback.
            if (service == null) {
                Logger.error("eSpaceApp", "Service is null!");
                return;
            }
            service.getServiceProxy().withdrawMessage(messages);
        }
    }
}
