/*
 * Callback that BaseBroadcast runs once per matching sendBroadcast.
 */
package com.huawei.common.abs;

public interface BaseReceiver {
	
	/**
	 * Data may be null, since sendBroadcast forwards it unchecked.
	 */
	public void onReceive(String action, BaseData data);

}
