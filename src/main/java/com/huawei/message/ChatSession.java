/*
 * Declares the one asynchronous send that every chat session must provide.
 */
package com.huawei.message;

import com.huawei.message.param.Param;

/**
 * 
 * 功能描述: 会话接口，具备基本通信接口
 */
public interface ChatSession 
{
	public void sendMessageAsync(Param param);
}
