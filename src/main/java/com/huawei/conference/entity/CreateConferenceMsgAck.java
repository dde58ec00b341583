/*
 * Carries the reply to a create-conference request: conference ID and type, access and pass codes,
 * host pass code and a new-process flag. All of these are filled through setters after either
 * constructor hands a message or a status to the parent. The only setter with logic is
 * setHostPassCode, which turns the masked value into an empty string.
 */
package com.huawei.conference.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * 创建会议返回数据
 */
public class CreateConferenceMsgAck extends BaseResponseData
{
	private static final long serialVersionUID = 5924302557344071187L;
	
	/**
	 * 会议ID
	 */
	private String confId;
	
	/**
	 * 会议类型
	 */
	private int confType;
	
	private String accessCode;
	
	private String passCode;
	
	private String hostPassCode;
	
	private boolean isNewProcess;
	
	public CreateConferenceMsgAck(BaseMsg respone)
	{
		super(respone);
	}
	
	public CreateConferenceMsgAck(int status)
	{
		super(status);
	}

	public int getConfType()
	{
		return confType;
	}

	public void setConfType(int confType)
	{
		this.confType = confType;
	}
	
	public void setConfId(String confId)
	{
		this.confId = confId;
	}
	
	public String getConfId()
	{
		return this.confId;
	}

	
	public boolean isNewProcess() {
		return isNewProcess;
	}

	public void setNewProcess(boolean isNewProcess) {
		this.isNewProcess = isNewProcess;
	}

	/**
	 * @return 获取accessCode
	 */
	public String getAccessCode() {
		return accessCode;
	}

	/**
	 * @param accessCode 待设置的accessCode
	 */
	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/**
	 * @return 获取passCode
	 */
	public String getPassCode() {
		return passCode;
	}

	/**
	 * @param passCode 待设置的passCode
	 */
	public void setPassCode(String passCode) {
		this.passCode = passCode;
	}

	/**
	 * @return 获取hostPassCode
	 */
	public String getHostPassCode() {
		return hostPassCode;
	}

	/**
	 * @param hostPassCode 待设置的hostPassCode
	 */
	public void setHostPassCode(String hostPassCode) {
		// Only the exact six-asterisk string is stored as empty. Null and every other value are
		// stored unchanged, and the null check keeps equals from being called on null.
		if (null != hostPassCode && hostPassCode.equals("******"))
		{
			this.hostPassCode = "";
		}
		else
		{
			this.hostPassCode = hostPassCode;
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Prints only confId, confType and isNewProcess; the access, pass and host pass codes are
		// left out.
		sb.append("CreateConferenceMsgAck [confId=").append(this.confId).append(", confType=").append(this.confType).append(", isNewProcess=").append( this.isNewProcess);
		sb.append("]");
		return sb.toString();
	}
	
	
}
