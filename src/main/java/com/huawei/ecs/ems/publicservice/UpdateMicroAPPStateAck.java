/*
 * Reply to UpdateMicroAPPState under the same command code, carrying the state flag and the
 * account after the base fields.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: UpdateMicroAPPState.cod.
public class UpdateMicroAPPStateAck extends AckMsg
{
	public UpdateMicroAPPStateAck()
	{
		super(CmdCode.CC_UpdateMicroAPPState);
		first_ = 0;
		publicAccount_ = "";
	}
	
	/// tag-5; M; 状态值:更新状态，设置last；第一次进入，返回绑定状态
	public int first_;
	
	/// tag-6; M; 公众账号
	public String publicAccount_;
	/**
	 * Tag order here is the reverse of the request: first_ is tag 5 and the account is tag 6, so
	 * the two classes cannot share field numbering.
	 */
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		first_ = s.io(5, "first", first_, false);
		publicAccount_ = s.io(6, "publicAccount", publicAccount_, false);
	}
}
