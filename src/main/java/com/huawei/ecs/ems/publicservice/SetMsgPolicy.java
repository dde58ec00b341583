/*
 * Request naming a public account, a user id and a push mode. Traverse codes the base fields, then
 * tags 5 to 7, and passes the enum class so the stream can map the value to a MsgPushMode
 * constant.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: SetMsgPolicy.cod.
public class SetMsgPolicy extends ArgMsg
{
	public SetMsgPolicy()
	{
		super(CmdCode.CC_SetMsgPolicy);
		publicAccount_ = "";
		userId_ = "";
		// UNKNOWN marks the mode as unset until a caller or a decode assigns one.
		isOpen_ = Constant.MsgPushMode.UNKNOWN;
	}
	
	/// tag-5; M; 公众号
	public String publicAccount_;
	
	/// tag-6; M; 用户id
	public String userId_;
	
	/// tag-7; M; 是否关闭消息推送接收
	public Constant.MsgPushMode isOpen_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		userId_ = s.io(6, "userId", userId_, false);
		isOpen_ = s.io(7, "isOpen", isOpen_, false, Constant.MsgPushMode.class);
	}
}
