/*
 * Reply to W3SendPublicMsg under the same command code, returning the account and a MsgContent
 * body, coded after the base fields as tags 5 and 6.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: W3SendPublicMessage.cod.
public class W3SendPublicMsgAck extends AckMsg
{
	public W3SendPublicMsgAck()
	{
		super(CmdCode.CC_W3SendPublicMessage);
		// content_ gets no default, so it stays null until traverse assigns the decoded
		// MsgContent.
		publicAccount_ = "";
	}
	
	/// tag-5; M; 公众号
	public String publicAccount_;
	
	/// tag-6; M; MsgContent
	public MsgContent content_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		content_ = s.io(6, "content", content_, false, MsgContent.class);
	}
}
