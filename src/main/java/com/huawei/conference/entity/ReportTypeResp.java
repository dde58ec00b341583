/*
 * Holds an invitation report: a media type, a conference-info string and an optional ConfURLData,
 * set through setters after construction from a message.
 */
package com.huawei.conference.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ReportTypeResp extends BaseResponseData
{
	private static final long serialVersionUID = -1414949070644351807L;

	/**
	 * Named values for mediaType; setMediaType does not enforce them, so any short is stored.
	 */
	public static final short AUDIOMEDIATYPE = 1;

	public static final short VIDEOMEDIATYPE = 2;

	public ReportTypeResp(BaseMsg respone)
	{
		super(respone);
	}

	public String getDataConfinfo()
	{
		return dataConfinfo;
	}

	public void setDataConfinfo(String dataConfinfo)
	{
		this.dataConfinfo = dataConfinfo;
	}

	public short getMediaType()
	{
		return mediaType;
	}

	public void setMediaType(short mediaType)
	{
		this.mediaType = mediaType;
	}

	public ConfURLData getConfData()
	{
		return confData;
	}

	public void setConfData(ConfURLData confData)
	{
		this.confData = confData;
	}

	/**
	 * 邀请媒体类型
	 */
	private short mediaType;

	/**
	 * 会场信息
	 */
	private String dataConfinfo;

	/**
	 * 数据会议信息
	 */
	private ConfURLData confData;

	@Override
	public String toString()
	{
		// Prints only dataConfinfo and mediaType; confData is left out.
		return "ReportTypeResp [dataConfinfo=" + dataConfinfo
				+ ", mediaType=" + mediaType + "]";
	}

}
