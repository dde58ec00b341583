/*
 * Declares the callback with which the recent-chat list is told to refresh.
 */
package com.huawei.espace.function;

public interface OnPublicRecentListener {
	/**
	 * Refreshes the recent list; no arguments.
	 */
	void onUpdate();
}
