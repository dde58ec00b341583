/*
 * Request carrying a public account, a service mode, a query key, a query mode, a menu reply and a
 * message type, coded after the base fields as tags 5 to 10. The nested MsgType enum converts
 * between its constants and their int or name form.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MenuReplyInfo;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.HashMap;
import java.util.Map;

/// Codec implemented class. codfile: W3SendPublicMessage.cod.
public class W3SendPublicMsg extends ArgMsg
{
	public W3SendPublicMsg()
	{
		super(CmdCode.CC_W3SendPublicMessage);
		publicAccount_ = "";
		mode_ = Constant.ServiceMode.UNKNOWN;
		key_ = "";
		queryMode_ = Constant.QueryMode.UNKNOWN;
		// menuReply_ gets no default here and stays null until assigned or decoded.
		keyType_ = MsgType.UNKNOWN;
	}
	
	/// tag-5; M; 公众号
	public String publicAccount_;
	
	/// tag-6; M; 用户的消息类型. RSP_BIZJSON,REQ_MSG. not use now field
	public Constant.ServiceMode mode_;
	
	/// tag-7; M; 用户发送的查询字符串key
	public String key_;
	
	/// tag-8; M; 用户发送的查询模式
	public Constant.QueryMode queryMode_;
	
	/// tag-9; M; MenuReplyInfo
	public MenuReplyInfo menuReply_;
	
	/// tag-10; M; 消息类型
	public MsgType keyType_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicAccount_ = s.io(5, "publicAccount", publicAccount_, false);
		mode_ = s.io(6, "mode", mode_, false, Constant.ServiceMode.class);
		key_ = s.io(7, "key", key_, false);
		queryMode_ = s.io(8, "queryMode", queryMode_, false, Constant.QueryMode.class);
		menuReply_ = s.io(9, "menuReply", menuReply_, false, MenuReplyInfo.class);
		keyType_ = s.io(10, "keyType", keyType_, false, MsgType.class);
	}
	
	/// constants: MsgType.
	public enum MsgType implements EnumInterface<MsgType>
	{
		/**
		 * These ints are the values carried for each type; UNKNOWN(-1) is the fallback both get
		 * methods return.
		 */
		TEXT(1),
		PIC(2),
		MULTIMEDIA(3),
		VOICE(4),
		VIDEO(5),
		UNKNOWN(-1),
		;
		public int value(){return value_;}
		private MsgType(int v){value_=v;}
		private final int value_;
		/**
		 * Filled once in the static block below, keyed by each constant's int, so get(int) is one
		 * map lookup; the values are distinct, so no entry overwrites another.
		 */
		private static final Map<Integer,MsgType> valueMap_=new HashMap<Integer,MsgType>();
		static{MsgType[] vs=MsgType.values();for(MsgType e:vs)valueMap_.put(e.value(),e);}
		/**
		 * valueOf throws for null or a name matching no constant, and the catch turns either into
		 * UNKNOWN: get("PIC") gives PIC, get("pic") gives UNKNOWN.
		 */
		public static MsgType get(String sv){try{return valueOf(sv);}catch(Exception e){return UNKNOWN;}}
		/**
		 * A missing key yields null, mapped to UNKNOWN: get(3) gives MULTIMEDIA, get(7) gives
		 * UNKNOWN.
		 */
		public static MsgType get(int iv){MsgType e=valueMap_.get(iv);return e==null?MsgType.UNKNOWN:e;}
		/**
		 * Instance form of the int lookup; the constant it is called on plays no part in the
		 * result.
		 */
		public MsgType valueOf(int v){return get(v);}
	}
}
