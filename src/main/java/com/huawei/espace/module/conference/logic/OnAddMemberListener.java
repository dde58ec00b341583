/*
 * A callback that receives one LocalBroadcast data item.
 */
package com.huawei.espace.module.conference.logic;

import com.huawei.common.LocalBroadcast;

public interface OnAddMemberListener{
	void onSearchContact(LocalBroadcast.ReceiveData data);
}
