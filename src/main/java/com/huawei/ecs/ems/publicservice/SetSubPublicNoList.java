/*
 * Request that carries an account, a user id and an event string. Traverse runs the base message
 * first, then tags 5 to 7, each value passed to the stream and stored back.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: SetSubPublicNoList.cod.
public class SetSubPublicNoList extends ArgMsg
{
	public SetSubPublicNoList()
	{
		super(CmdCode.CC_SetSubPublicNoList);
		publicAccount_ = "";
		userId_ = "";
		// The event is a plain String, so this class does no check on which event value is sent.
		event_ = "";
	}
	
	/// tag-5; M; 公众号
	public String publicAccount_;
	
	/// tag-6; M; 用户id
	public String userId_;
	
	/// tag-7; M; stavariant[C,M,D...]
	public String event_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		userId_ = s.io(6, "userId", userId_, false);
		event_ = s.io(7, "event", event_, false);
	}
}
