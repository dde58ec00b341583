/*
 * Reply to SetEmailVIPList under the same command code; it carries the account and a short result
 * code, coded after the base fields as tags 5 and 6.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: SetEmailVIPList.cod.
public class SetEmailVIPListAck extends AckMsg
{
	public SetEmailVIPListAck()
	{
		super(CmdCode.CC_SetEmailVIPList);
		publicAccount_ = "";
		// Zero is the success value, so a fresh ack reads as success until traverse replaces it.
		result_ = 0;
	}
	
	/// tag-5; M; 公众账号
	public String publicAccount_;
	
	/// tag-6; M; 设置结果: 成功:0，其它:出错描述码
	public short result_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		result_ = s.io(6, "result", result_, false);
	}
}
