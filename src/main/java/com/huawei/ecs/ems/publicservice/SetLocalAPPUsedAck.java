/*
 * Reply to SetLocalAPPUsed under the same command code, echoing the account and an int state,
 * coded after the base fields as tags 5 and 6.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: SetLocalAPPUsed.cod.
public class SetLocalAPPUsedAck extends AckMsg
{
	public SetLocalAPPUsedAck()
	{
		super(CmdCode.CC_SetLocalAPPUsed);
		publicAccount_ = "";
		// A fresh ack holds 0, which matches the value returned for the unbound state.
		used_ = 0;
	}
	
	/// tag-5; M; 公众账号
	public String publicAccount_;
	
	/// tag-6; M; 状态值:绑定状态，返回当前绑定账号数；解绑定状态，返回0
	public int used_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		used_ = s.io(6, "used", used_, false);
	}
}
