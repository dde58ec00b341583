/*
 * Handles click-to-dial messages. getRequestData builds the outgoing ClickToDial from three
 * numbers. onResponse turns the returned ack into a CTDResp through parserMessage and broadcasts
 * it under the ctdcall action, with result 0 when there was no message and 1 with the data
 * otherwise. cmdID is read once from CmdCode.CC_CTD and returned by CmdID.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.data.CTDResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ClickToDial;
import com.huawei.ecs.mip.msg.ClickToDialAck;
import com.huawei.service.EspaceService;

public class CTDHandler extends IpMessageHandler
{
	private static int cmdID = CmdCode.CC_CTD.value();
	@Override
	public int CmdID()
	{
		return cmdID;
	}

	@Override
	public String getAction()
	{
		return "com.huawei.espace.service.ctdcall";
	}

	@Override
	public void onResponse(BaseMsg argMsg)
	{
		// Null only when argMsg itself is null; any non-null message yields a CTDResp.
		BaseResponseData baseRsp = parserMessage(argMsg);
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.service.ctdcall");
		if(baseRsp == null)
		{
			intent.putExtra("result", 0);
		}
		else
		{
			intent.putExtra("result", 1);
			intent.putExtra("data", baseRsp);
		}
		EspaceService.postBroadcast(intent);
	}
	
	public static void onSipNotify(String respXml) 
	{
	}
	
	/**
	 * 构造一键呼叫请求消息
	 * 
	 * @return 请求消息
	 */
	public static ArgMsg getRequestData(String mainNumber, String callNumber, String selfnumber)
	{
		ClickToDial ctdreq = new ClickToDial();
		// mainNumber goes to user, callNumber to callerNumber and selfnumber to memberNumber.
		ctdreq.setUser(mainNumber);
		ctdreq.setCallerNumber(callNumber);
		ctdreq.setMemberNumber(selfnumber);
		return ctdreq;
	}
	
	private static BaseResponseData parserMessage(BaseMsg argMsg)
	{
		CTDResp ctdResp = null;
		if(argMsg != null)
		{
			ctdResp = new CTDResp(argMsg);
			// Requires argMsg to be a ClickToDialAck; any other BaseMsg subtype throws
			// ClassCastException here.
			ClickToDialAck resp = (ClickToDialAck)argMsg;
			// retval is mapped with the MAA server table, not the SIP one the notify handlers use;
			// reason and desc are copied unchanged.
			ctdResp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, resp.getRetval()));//请求结果
			ctdResp.setReason(resp.getReason());
			ctdResp.setDesc(resp.getDesc());
	    }
			
		return ctdResp;
	 }
}
