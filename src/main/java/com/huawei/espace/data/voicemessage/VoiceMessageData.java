package com.huawei.espace.data.voicemessage;

import com.huawei.espace.data.entity.VoiceMsgEntity;

import java.util.LinkedList;
import java.util.List;

/** 
 * the class of voice message data entity. <br/> 
 */
public class VoiceMessageData {
	
    /**
     * 消息数据实体
     */
	private List<VoiceMsgEntity> messages = null;

	/**
	 * 构造函数
	 */
	public VoiceMessageData() {
		messages = new LinkedList<VoiceMsgEntity>();
	}
	
	/**
	 * 获取消息数据实体。<br/>
	 * 
	 * @return 消息数据实体
	 */
	public List<VoiceMsgEntity> getMessage() {
		// The live list is returned, not a copy, so callers that add or remove entries change this
		// object's contents.
		return messages;
	}
	
}
