/*
 * Keeps one process-wide table from command code to message handler, filled by registerHandler and
 * emptied by unRegisterHandler, and routes error reports for a message to the handler registered
 * for that message's code.
 */
package com.huawei.common;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.msghandler.pushmsg.FriendStatusChangedHandler;

import java.util.HashMap;

public class MessageDispatcher {
	public HashMap<CmdCode , IpMessageHandler> dispatcherMap;
	private static  MessageDispatcher messageDispatcher = new MessageDispatcher();
	
	private MessageDispatcher()
	{
		dispatcherMap = new HashMap<CmdCode,IpMessageHandler>();
	}
	
	public static MessageDispatcher getInstnace()
	{
		return messageDispatcher;
	}
	
	/**
	 * Keyed by CmdCode.get of the handler's cmdID; a later handler with the same code replaces the
	 * earlier one, and a null handler is ignored.
	 */
	public static void  registerHandler(IpMessageHandler ipMessageHandler)
	{	
		if(ipMessageHandler == null)
			return ;
		int cmdID = ipMessageHandler.cmdID();
		CmdCode cmdCode = CmdCode.get(cmdID);
		getInstnace().dispatcherMap.put(cmdCode, ipMessageHandler);
	}
	
	
	public static void unRegisterHandler(){
		if(getInstnace().dispatcherMap!=null && getInstnace().dispatcherMap.size()>0)
			getInstnace().dispatcherMap.clear();
	
	}
	
	/**
	 * Returns true only when a handler is registered for the message's code.
	 */
	public boolean errorHandler(BaseMsg baseMsg, int error) {
		boolean bIsHandle = false;
		CmdCode cmdCode = baseMsg.getCmdCode();
		IpMessageHandler aMessageHandler = dispatcherMap.get(cmdCode);
		if (aMessageHandler != null) {
			bIsHandle = true;
			aMessageHandler.onError(baseMsg, error);
		}
		return bIsHandle;
	}
	
	public static void main(String[] args)
	{
		FriendStatusChangedHandler friendStatusChangedHandler = new FriendStatusChangedHandler();
		MessageDispatcher.registerHandler(friendStatusChangedHandler);
	}
}
