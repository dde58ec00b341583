package com.huawei.espace.function;

/**
 * 操作撤回接收监听
 */
public interface OnOprMsgWithdrawListener {
	/**
	 * 接收消息撤回
	 * @param oprRowId 操作消息的db id
	 * @param oprServerId 操作消息的server id
	 */
	void onOprMsgWithdraw(long oprRowId, String oprServerId);
}
