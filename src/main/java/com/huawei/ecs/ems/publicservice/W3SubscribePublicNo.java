package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: W3SubscribePublicNo.cod.
public class W3SubscribePublicNo extends ArgMsg
{
	/**
	 * All strings default to empty before encoding.
	 */
	public W3SubscribePublicNo()
	{
		super(CmdCode.CC_W3SubscribePublicNo);
		publicAccount_ = "";
		userId_ = "";
		event_ = "";
	}
	
	/// tag-5; M; 公众号
	public String publicAccount_;
	
	/// tag-6; M; 用户id
	public String userId_;
	
	/// tag-7; M; subscribe | unsubscribe
	public String event_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		userId_ = s.io(6, "userId", userId_, false);
		// event_ is expected to be subscribe or unsubscribe, but any string is encoded as is.
		event_ = s.io(7, "event", event_, false);
	}
}
