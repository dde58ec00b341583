/*
 * Entry point for message operations: withdraw, delete and store-up calls are each forwarded to
 * one implementation object. Server results arrive through onOprMsgAck or onOprMsgNotify and are
 * kept only if they are OprMsgData for a withdraw. Kept results are split by error code into
 * success, timeout and failure. On success, the matching list items are rewritten before the
 * callback hears of them.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.data.OprMsgData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.widget.dialog.DialogCache;

import java.util.List;

/**
 * 对消息的操作(调用入口)（撤回、删除、收藏）
 *
 */
public class OprMsgInvoker implements OprMsgWithdraw, OprMsgDelete, OprMsgStoreUp {

    private OprMsgWithdraw withdrawBehavior = new OprMsgWithdrawImpl();
    private OprMsgDelete deleteBehavior = new OprMsgDeleteImpl();
    private OprMsgStoreUp storeUpBehavior = new OprMsgStoreUpImpl();

    /**
     * Without a callback, withdraw results are dropped. getItemByMsgId then returns null, so even
     * a success only reaches the msgId overload, which has no callback to call.
     */
    private OprMsgCallback callback = null;

    public void setCallback(OprMsgCallback callback) {
        this.callback = callback;
    }

    public void onOprMsgAck(BaseResponseData base) {
        // The ack path closes the cached dialog first; onOprMsgNotify on its own leaves any dialog
        // open.
        DialogCache.getIns().close();
        onOprMsgNotify(base);
    }

    public void onOprMsgNotify(BaseResponseData base) {
        if (!(base instanceof OprMsgData)) {
            return;
        }

        OprMsgData data = (OprMsgData) base;
        // 0 表示撤回操作
        if (data.getOprType() != 0) {
            return;
        }

        onOprMsgWithdrawNotify(data);
    }

    private void onOprMsgWithdrawNotify(OprMsgData data) {
        int error = data.getError();

        if (error == 0) {
            onOprMsgWithdrawSuccess(data);
        } else if (38 == error) {
            onOprMsgWithdrawTimeout(data);
        } else {
            onOprMsgWithdrawFail(data);
        }
    }

    private void onOprMsgWithdrawSuccess(OprMsgData data) {
        if (data.getEffectList().isEmpty()) {
            return;
        }

        // Only the first affected id is used; any further ids in the effect list are ignored.
        String msgId = data.getEffectList().get(0);
        List<ListItem> items = getItemByMsgId(msgId);

        if (items != null && !items.isEmpty()) {
            onOprMsgWithdrawSuccess(items);
        } else {
            onOprMsgWithdrawSuccess(msgId);
        }
    }

    private List<ListItem> getItemByMsgId(String msgId) {
        if (callback != null) {
            return callback.getItemByMsgId(msgId);
        }

        return null;
    }

    private void onOprMsgWithdrawSuccess(List<ListItem> items) {
        // Items are converted to withdraw prompts before the callback runs, so the callback
        // receives the already rewritten items.
        onWithdraw(items);
        if (callback != null) {
            callback.onOprMsgWithdrawSuccess(items);
        }
    }

    private void onOprMsgWithdrawSuccess(String msgId) {
        if (callback != null) {
            callback.onOprMsgWithdrawSuccess(msgId);
        }
    }

    private void onOprMsgWithdrawTimeout(OprMsgData data) {
        if (callback != null) {
            callback.onOprMsgWithdrawTimeout(data.getTimeout());
        }
    }

    private void onOprMsgWithdrawFail(OprMsgData data) {
        if (callback != null) {
            callback.onOprMsgWithdrawFail(data.getDesc());
        }
    }

    @Override
    public void onWithdraw(List<ListItem> items) {
        withdrawBehavior.onWithdraw(items);
    }

    @Override
    public void withdraw(InstantMessage msg) {
        withdrawBehavior.withdraw(msg);
    }

    @Override
    public void delete(InstantMessage msg) {
        deleteBehavior.delete(msg);
    }

    @Override
    public void storeUp(InstantMessage msg) {
        storeUpBehavior.storeUp(msg);
    }
}
