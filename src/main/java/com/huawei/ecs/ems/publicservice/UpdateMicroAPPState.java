/*
 * Request that sends an account and an int state flag; traverse codes the base fields, then tags 5
 * and 6.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: UpdateMicroAPPState.cod.
public class UpdateMicroAPPState extends ArgMsg
{
	public UpdateMicroAPPState()
	{
		super(CmdCode.CC_UpdateMicroAPPState);
		publicAccount_ = "";
		// Starts at 0, the update case; set 1 for a first entry.
		first_ = 0;
	}
	
	/// tag-5; M; 公众账号
	public String publicAccount_;
	
	/// tag-6; M; 状态值：0为更新状态，1为第一次进入
	public int first_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		first_ = s.io(6, "first", first_, false);
	}
}
