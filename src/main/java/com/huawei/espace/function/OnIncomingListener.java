/*
 * Listener interface whose single no-argument method reports an incoming event.
 */
package com.huawei.espace.function;

public interface OnIncomingListener {
	void onIncoming();
}
