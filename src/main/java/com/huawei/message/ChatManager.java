/*
 * Keeps a concurrent map from session id to chat session. createChatSession returns the cached
 * session for an id, or makes and caches a new group session. The close and get methods remove or
 * look up entries by id, and closeAllChatSessions empties the map. Empty ids are never stored or
 * found.
 */
package com.huawei.message;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 功能描述:chatManager创建会话并管理
 */
public class ChatManager 
{
	private ConcurrentHashMap<String, ChatSession> sessionMap = new ConcurrentHashMap<String, ChatSession>();

	/**
	 *  创建群组聊天会话
	 * @param groupId	会话ID
	 */
	public ChatSession createChatSession(String groupId) 
	{

		if (Log.isLoggable("eSpaceService", Log.DEBUG)) 
		{
			Logger.beginDebug("eSpaceService").p("Tempgroup:createChatSession()"+groupId).end();
		}
		ChatSession chatSession = getChatSession(groupId);
		if(null == chatSession)
		{
			// For a UC2.0 server no session is made, so chatSession stays null, nothing is cached,
			// and the caller gets null.
			if(!"UC2.0".equals(CommonVariables.getIns().getServerType()))
			{
				chatSession = new HWUCGroupChatSession();
			}
			cacheChatSession(groupId, chatSession);
		}
		return chatSession;
	}

	/**
	 * Skips empty ids and null sessions, so the map never holds either.
	 */
	private void cacheChatSession(String sessionId, ChatSession chatSession) {
		if(!StringUtil.isStringEmpty(sessionId) && null != chatSession)
		{
			sessionMap.put(sessionId, chatSession);
		}
	}
	
	public void closeChatSession(String sessionId)
	{
		if(!StringUtil.isStringEmpty(sessionId) && sessionMap.containsKey(sessionId))
		{
			sessionMap.remove(sessionId);
		}
	}

	public void closeAllChatSessions() {
		sessionMap.clear();
	}

	/**
	 * Returns null for an empty id or for an id that is not in the map.
	 */
	public ChatSession getChatSession(String sessionId) {
		if(!StringUtil.isStringEmpty(sessionId))
		{
			if(sessionMap.containsKey(sessionId))
			{
				return sessionMap.get(sessionId);
			}
		}
		return null;
	}

	public List<ChatSession> getActiveChatSessions() {
		return null;
	}

	public int getChatSessionCount() {
		return sessionMap.size();
	}
}
