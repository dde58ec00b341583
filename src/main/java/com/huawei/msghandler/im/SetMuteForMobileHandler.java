/*
 * Sends the mobile mute setting for a user and reports the server's answer. getRequestData stores
 * the requested flag in the mute field, and parseMessage reads it back when the ack succeeds. That
 * is why the response must be handled by the same instance that sent the request. onResponse posts
 * the outcome on the action from getAction.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetMuteForMobile;
import com.huawei.ecs.mip.msg.SetMuteForMobileAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.sharedprefer.AccountShare;

public class SetMuteForMobileHandler extends EcsRequester{

	private boolean mute;
	
	public SetMuteForMobile getRequestData(String from, boolean mute){
		this.mute = mute;
		SetMuteForMobile msg = new SetMuteForMobile();
		msg.setUser(from);
		// The boolean goes on the wire as a string: true is sent as "0" and false as "1".
		msg.setMuteFlagForMobile(mute?"0":"1");
		return msg;
	}

	
	public ExecuteResult sendOprCommand(String from, boolean mute){
		return sendRequest(getRequestData(from, mute));
	}
	
	@Override
	public void onResponse(BaseMsg bmsg) {
		Intent intent = new Intent();
		intent.setAction(getAction());
		if (bmsg == null) {
			intent.putExtra("result", 0);
		} else {
			BaseResponseData data = parseMessage(bmsg);
			intent.putExtra("data", data);
			intent.putExtra("result", 1);
		}
		Dispatcher.postLocBroadcast(intent);
	}

	private BaseResponseData parseMessage(BaseMsg msg) {
		SetMuteForMobileAck ack = (SetMuteForMobileAck) msg;
		BaseResponseData resultData = new BaseResponseData(ack);
		int result = ack.getRetval();
		// Only retval 0 counts as success, and only then is the stored mute flag written to
		// AccountShare; any other value gives status -1 plus the ack's description.
		if (result == 0) {
			resultData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
			AccountShare.getIns().setMultiTerminalMobileMute(mute);
		} else {
			resultData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, -1));
			resultData.setDesc(ack.getDesc());
		}
		return resultData;
	}

	@Override
	public String getAction() {
		return "com.huawei.action.multi.terminal.mute.notify";
	}

}
