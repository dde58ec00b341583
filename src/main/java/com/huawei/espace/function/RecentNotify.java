/*
 * Hooks for reporting a withdrawn message, given either the message or its account and original
 * type.
 */
package com.huawei.espace.function;

import com.huawei.data.entity.InstantMessage;

public interface RecentNotify {
	public void notifyOprMsgWithdraw(InstantMessage msg);
	
	public void notifyOprMsgWithdraw(String account,
			int originalmessage_type);
}
