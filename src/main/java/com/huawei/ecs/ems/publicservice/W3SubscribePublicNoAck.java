package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.PublicNoMenu;
import com.huawei.ecs.ems.publicservice.data.SubReply;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/// Codec implemented class. codfile: W3SubscribePublicNo.cod.
public class W3SubscribePublicNoAck extends AckMsg
{
	/**
	 * subReply_ has no default and stays null until set or decoded.
	 */
	public W3SubscribePublicNoAck()
	{
		super(CmdCode.CC_W3SubscribePublicNo);
		timeStamp_ = "";
		ifPush_ = Constant.MsgPushMode.UNKNOWN;
		publicNoMenuList_ = new ArrayList<PublicNoMenu>();
	}
	
	/// tag-5; M; 时间戳
	public String timeStamp_;
	
	/// tag-6; M; 0：接收  1： 拒绝
	public Constant.MsgPushMode ifPush_;
	
	/// tag-7; M; stasequence[SubReply]: C _AddPubNo, M _AddPubNo, D _AddPubNo,
	public SubReply subReply_;
	
	/// tag-8; M; stasequence[stasequence[PublicNoMenu]]: M, RSP _QueryDetail
	public Collection<PublicNoMenu> publicNoMenuList_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		timeStamp_ = s.io(5, "timeStamp", timeStamp_, false);
		ifPush_ = s.io(6, "ifPush", ifPush_, false, Constant.MsgPushMode.class);
		// Tag 7 carries the subscription result as a SubReply.
		subReply_ = s.io(7, "subReply", subReply_, false, SubReply.class);
		// Tag 8 is decoded into PublicNoMenu elements; the list defaults to empty.
		publicNoMenuList_ = s.io(8, "publicNoMenuList", publicNoMenuList_, false, PublicNoMenu.class);
	}
}
