/*
 * Turns a reject-friend acknowledgement into a local broadcast: onResponse calls parserMessage and
 * posts "result" 0 for a missing ack, or 1 with the parsed status data.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.RejectFriendAck;

public class RejectFriendHandler extends IpMessageHandler {

	public int cmdID() {
		return CmdCode.CC_RejectFriend.value();
	}

	public void onResponse(BaseMsg msg) {
		BaseResponseData resultData = parserMessage(msg);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.service.regjectFriendResp");

		// A null result only comes from a null message; the early return keeps the success extras
		// from being added.
		if (resultData == null) {
			intent.putExtra("result", 0);
			Dispatcher.postLocBroadcast(intent);
			return;
		}
		intent.putExtra("result", 1);
		intent.putExtra("data", resultData);
		Dispatcher.postLocBroadcast(intent);
	}

	/**
	 * 解析MIP的ACK消息 <br>
	 */
	private BaseResponseData parserMessage(BaseMsg msg) {
		if (msg != null) {
			BaseResponseData parser = new BaseResponseData(msg);
			// The cast assumes the handler receives RejectFriendAck for this command id.
			RejectFriendAck rfa = (RejectFriendAck) msg;
			String type = rfa.getType();
			int status = -1;
			// Matching is case-sensitive here, so "Success" falls into the error branch and its
			// errid and errinfo are used.
			if (type != null && "success".equals(type)) {
				status = 0;
				parser.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
			} else {
				status = rfa.errid();
				parser.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, status));
				parser.setDesc(rfa.errinfo());
			}
			return parser;
		}
		return null;
	}

	public String getAction() {
		return "com.huawei.espace.service.regjectFriendResp";

	}

}
