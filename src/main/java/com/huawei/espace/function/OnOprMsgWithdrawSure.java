/*
 * Called from the dialog button once the withdrawn-message notice is acknowledged.
 */
package com.huawei.espace.function;

/**
 * 撤回消息确定监听器
 */
public interface OnOprMsgWithdrawSure {
    void onSureOprMsgWithdraw();
}
