package com.huawei.service;

import java.util.List;

/**
 * Applies an operation that the server confirmed on the user's messages.
 */
public interface OnOprMsg {
    /**
     * Updates what the app holds in memory about the withdrawn messages.
     */
    void onOprMsgWithdraw(List<String> msgIds);

    /**
     * Updates the kept messages.
     */
    void onOprMsgWithdrawDb(List<String> msgIds);
}
