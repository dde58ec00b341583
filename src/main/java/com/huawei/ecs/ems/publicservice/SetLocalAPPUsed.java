/*
 * Request that sends an account with an int state value; traverse handles the base message first,
 * then tags 5 and 6 in that order.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: SetLocalAPPUsed.cod.
public class SetLocalAPPUsed extends ArgMsg
{
	public SetLocalAPPUsed()
	{
		super(CmdCode.CC_SetLocalAPPUsed);
		publicAccount_ = "";
		// Starts at 0, the unbound state, until set by a caller or a decode.
		used_ = 0;
	}
	
	/// tag-5; M; 公众账号
	public String publicAccount_;
	
	/// tag-6; M; 状态值：0为解绑定状态，1为绑定状态
	public int used_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		used_ = s.io(6, "used", used_, false);
	}
}
