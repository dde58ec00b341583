/*
 * Callback handed the full stored message of a withdraw operation.
 */
package com.huawei.espace.function;

import com.huawei.data.entity.InstantMessage;

/**
 * 操作消息(撤回等) 监听器
 */
public interface OnOprMsgListener {
	void onOprMsgWithdraw(InstantMessage oprMsg);
}
