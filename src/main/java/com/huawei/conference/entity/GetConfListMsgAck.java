/*
 * Holds the reply to a voice-conference list query: a total count and a list of CtcEntity items.
 * Each is set separately after the object is built from a message or a status.
 */
package com.huawei.conference.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

/**
 * 查询语音会议列表返回数据
 */

public class GetConfListMsgAck extends BaseResponseData
{
	private static final long serialVersionUID = -1859408695008118812L;

	/**
	 * Stored as given and not derived from the size of confList, so the two can differ.
	 */
	private int total;

	private ArrayList<CtcEntity> confList;

	public GetConfListMsgAck(BaseMsg respone)
	{
		super(respone);
	}

	public GetConfListMsgAck(int status)
	{
		super(status);
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public int getTotal()
	{
		return this.total;
	}

	public void setConfList(ArrayList<CtcEntity> confList)
	{
		this.confList = confList;
	}

	public ArrayList<CtcEntity> getConfList()
	{
		return this.confList;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The list prints through ArrayList.toString, which calls each CtcEntity's toString, and a
		// null list prints as "null".
		sb.append("GetConfListMsgAck [total=").append(this.total).append(", confList=").append(this.confList);
		sb.append("]");
		return sb.toString();
	}
}
