/*
 * Extends the basic chat session with group lifecycle calls, data conference control and audio
 * conference calls. Each call takes a Param whose contents the implementing session reads.
 */
package com.huawei.message;

import com.huawei.message.param.Param;

/**
 * 
 * 功能描述: 群组会话接口，具备群组聊天需提供的群组基本操作
 */
public interface GroupChatSession extends ChatSession{
	
	public void create(Param param);
	public void change(Param param);
	public void query(Param param);
	public void add(Param param);
	public void leave(Param param);
	public void destroy(Param param);
	public void controlDataConf(Param param);
	//语音会议处理
	public void audioInit(Param param); 
	public void audioQuery(Param param);
	public void audioAdd(Param param);
	public void audioReduce(Param param);
	public void audioRelease(Param param);
	public void audioAccept(Param param);
	public void audioForbid(Param param);
}
