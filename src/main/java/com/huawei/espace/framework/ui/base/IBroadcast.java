/*
 * Registers or unregisters a set of broadcast action names, reporting success.
 */
package com.huawei.espace.framework.ui.base;

public interface IBroadcast {
	public boolean registerBroadcast(String actions[]);
	public boolean unRegisterBroadcast(String actions[]);
}
