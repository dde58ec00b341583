/*
 * Reply for SetMsgPolicy that adds no fields of its own, so traverse only delegates to the base
 * ack.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: SetMsgPolicy.cod.
public class SetMsgPolicyAck extends AckMsg
{
	public SetMsgPolicyAck()
	{
		super(CmdCode.CC_SetMsgPolicy);
	}
	
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
	}
}
