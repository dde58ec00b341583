/*
 * Sets the user's signature on the server and mirrors it locally. The constructor builds the
 * complete SetSelfStateAndSign "set" request once, and sendRequest sends that same object.
 * onResponse reads the signature back from this request when the ack reports success, so each
 * instance carries exactly one signature. It then posts the parsed status on the action that
 * getAction also returns.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetSelfStateAndSign;
import com.huawei.ecs.mip.msg.SetSelfStateAndSignAck;
import com.huawei.msghandler.ecs.EcsRequester;

public class SetSignatureHandler extends EcsRequester{
	
	/**
	 * Built at field initialization and filled by the constructor, so it is complete before
	 * sendRequest can run.
	 */
	private SetSelfStateAndSign selfStateAndSign = new SetSelfStateAndSign();
	public SetSignatureHandler(String accessUser, String signature){
		selfStateAndSign.setType("set");
		selfStateAndSign.setFrom(accessUser);
		selfStateAndSign.setQuery(getQuery(signature));
	}
	
	private SetSelfStateAndSign.Query getQuery(String signature){
		SetSelfStateAndSign.Query query = new SetSelfStateAndSign.Query();
		query.setXmlns("jabber:iq:presence");
		query.setSignature(signature);
		return query;
	}
	
	public ExecuteResult sendRequest(){
		return super.sendRequest(selfStateAndSign);
	}
	
	/**
	 * 类描述:设置心情处理器,解析MIP的ACK消息 <br>
	 */
	@Override
	public void onResponse(BaseMsg bmsg) {
		Intent intent = new Intent("com.huawei.espace.service.setsignature");
		if (bmsg == null) {
			intent.putExtra("result", 0);
		} else {
			// The local signature is set only when the ack reports success.
			String ackType = ((SetSelfStateAndSignAck) bmsg).getType();
			if (ackType != null && ackType.equalsIgnoreCase("success")) {
				// The value comes from the stored request, because the ack itself is not read for
				// the signature.
				ContactLogic.getIns().getMyContact().setSignature(selfStateAndSign
						.getQuery().getSignature());
			}
			BaseResponseData data = parseMessage(bmsg);
			intent.putExtra("result", 1);
			intent.putExtra("data", data);
		}
		Dispatcher.postLocBroadcast(intent);
	}

	private BaseResponseData parseMessage(BaseMsg msg) {
		BaseResponseData result = new BaseResponseData(msg);
		SetSelfStateAndSignAck ack = (SetSelfStateAndSignAck) msg;
		String type = ack.getType();
		// Case is ignored and a null type counts as failure, in which case the status takes the
		// ack's errid and the description takes its errinfo.
		if (type != null && type.equalsIgnoreCase("success")) {
			result.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, 0));
		} else {
			result.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
			result.setDesc(ack.errinfo());
		}
		return result;
	}

	@Override
	public String getAction() {
		return "com.huawei.espace.service.setsignature";
	}

}
