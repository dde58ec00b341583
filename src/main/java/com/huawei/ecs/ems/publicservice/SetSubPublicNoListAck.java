package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.PublicNoMenu;
import com.huawei.ecs.ems.publicservice.data.SubReply;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/// Codec implemented class. codfile: SetSubPublicNoList.cod.
public class SetSubPublicNoListAck extends AckMsg
{
	/**
	 * subReply_ gets no default and stays null until set or decoded, unlike the other fields.
	 */
	public SetSubPublicNoListAck()
	{
		super(CmdCode.CC_SetSubPublicNoList);
		timeStamp_ = "";
		ifPush_ = Constant.MsgPushMode.UNKNOWN;
		publicNoMenuList_ = new ArrayList<PublicNoMenu>();
	}
	
	/// tag-5; M; 时间戳
	public String timeStamp_;
	
	/// tag-6; M; 0：接收  1： 拒绝
	public Constant.MsgPushMode ifPush_;
	
	/// tag-7; M; stasequence[SubReply]: C _AddSub, M _AddSub, D _AddSub,
	public SubReply subReply_;
	
	/// tag-8; M; stasequence[stasequence[PublicNoMenu]]: M, RSP _QueryDetail
	public Collection<PublicNoMenu> publicNoMenuList_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		timeStamp_ = s.io(5, "timeStamp", timeStamp_, false);
		ifPush_ = s.io(6, "ifPush", ifPush_, false, Constant.MsgPushMode.class);
		// SubReply.class tells the stream what type to build for tag 7.
		subReply_ = s.io(7, "subReply", subReply_, false, SubReply.class);
		// Tag 8 decodes into a list of PublicNoMenu; the ArrayList default keeps an unset list
		// empty rather than null.
		publicNoMenuList_ = s.io(8, "publicNoMenuList", publicNoMenuList_, false, PublicNoMenu.class);
	}
}
