/*
 * Request message that carries a public account and a list of User entries. The constructor fixes
 * the command code and fills defaults, and traverse passes the base fields and then tags 5 and 6
 * through the codec stream, storing back what the stream returns.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.ems.publicservice.data.User;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/// Codec implemented class. codfile: SetEmailVIPList.cod.
public class SetEmailVIPList extends ArgMsg
{
	public SetEmailVIPList()
	{
		super(CmdCode.CC_SetEmailVIPList);
		publicAccount_ = "";
		// Defaults to an empty ArrayList rather than null, so a message encoded before any
		// assignment sends an empty list.
		VIPList_ = new ArrayList<User>();
	}
	
	/// tag-5; M; 公众账号(为VIP设置时为空)
	public String publicAccount_;
	
	/// tag-6; M; 指定的VIP列表。（prefix和realname格式可能与查询公众号邮箱的信息不一致）
	public Collection<User> VIPList_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		VIPList_ = s.io(6, "VIPList", VIPList_, false, User.class);
	}
}
