package com.huawei.espace.function;

public interface OnRecentListener2 {
	/**
	 * Refreshes the recent list; no arguments.
	 */
	void onUpdate();
}
