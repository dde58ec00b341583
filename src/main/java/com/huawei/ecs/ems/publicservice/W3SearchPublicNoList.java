package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/// Codec implemented class. codfile: W3SearchPublicNo.cod.
public class W3SearchPublicNoList extends ArgMsg
{
	/**
	 * pageNo_ and pageSize_ default to 0; whether paging starts at 0 or 1 is set by the peer.
	 */
	public W3SearchPublicNoList()
	{
		super(CmdCode.CC_W3SearchPublicNo);
		condition_ = "";
		pageNo_ = 0;
		pageSize_ = 0;
		language_ = "";
	}
	
	/// tag-5; M; 查询条件
	public String condition_;
	
	/// tag-6; M; 第几页
	public int pageNo_;
	
	/// tag-7; M; 每页数量
	public int pageSize_;
	
	/// tag-8; M; 语言
	public String language_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		condition_ = s.io(5, "condition", condition_, false);
		pageNo_ = s.io(6, "pageNo", pageNo_, false);
		pageSize_ = s.io(7, "pageSize", pageSize_, false);
		// The tag order 5 to 8 must match the peer's layout.
		language_ = s.io(8, "language", language_, false);
	}
}
