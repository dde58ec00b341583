/*
 * Wraps another listener and passes on only broadcast data whose action is the search action
 * string.
 */
package com.huawei.espace.module.conference.logic;

import com.huawei.common.LocalBroadcast;

public class OnAddMemberReceiverListener implements OnAddMemberListener {
	private OnAddMemberListener listener ; 
	
	public OnAddMemberReceiverListener(OnAddMemberListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSearchContact(LocalBroadcast.ReceiveData data) {
		// The constant comes first, so a null action is treated as no match.
		if( "com.huawei.espace.service.search".equals(data.action)){
			listener.onSearchContact(data);
		}
	}

}
