/*
 * Paged search reply holding a list of PublicNoDetailInfo plus page number, page size, total count
 * and an end flag, coded after the base ack fields as tags 5 to 9. The element class passed with
 * the list tells the stream what to build for each entry.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.data.PublicNoDetailInfo;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;

/// Codec implemented class. codfile: W3SearchPublicNo.cod.
public class W3SearchPublicNoAck extends AckMsg
{
	public W3SearchPublicNoAck()
	{
		super(CmdCode.CC_W3SearchPublicNo);
		publicNoList_ = new ArrayList<PublicNoDetailInfo>();
		pageNo_ = 0;
		pageSize_ = 0;
		totalSize_ = 0;
		// Zero counts, an empty list and isOver_ false describe an empty, unfinished result until
		// traverse fills real values.
		isOver_ = false;
	}
	
	/// tag-5; M; stasequence[PublicNoDetailInfo]
	public Collection<PublicNoDetailInfo> publicNoList_;
	
	/// tag-6; M; 页号
	public int pageNo_;
	
	/// tag-7; M; 页大小
	public int pageSize_;
	
	/// tag-8; M; 查询总条数
	public int totalSize_;
	
	/// tag-9; M; 查询是否结束标志
	public boolean isOver_;
	public void traverse(CodecStream s) throws DecodeException
	{
		super.traverse(s);
		publicNoList_ = s.io(5, "publicNoList", publicNoList_, false, PublicNoDetailInfo.class);
		pageNo_ = s.io(6, "pageNo", pageNo_, false);
		pageSize_ = s.io(7, "pageSize", pageSize_, false);
		totalSize_ = s.io(8, "totalSize", totalSize_, false);
		isOver_ = s.io(9, "isOver", isOver_, false);
	}
}
