/*
 * An end-of-conference notification holding the conference ID and the end time as strings.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 *<p>
 * 会议结束通知
 *</p>
 */
public class EndConfNotify extends BaseResponseData {

	private static final long serialVersionUID = 5785641977149911891L;

	/**
	 * 会议号
	 */
	private String confID;
	/**
	 * 会议结束时间
	 */
	private String confEndTime;


	/**
	 * Nothing is read from msg here, so confID and confEndTime stay null until set.
	 */
	public EndConfNotify(BaseMsg msg) {
		super(msg);
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public String getConfEndTime() {
		return confEndTime;
	}

	public void setConfEndTime(String confEndTime) {
		this.confEndTime = confEndTime;
	}

	@Override
	public String toString() {
		return "EndConfNotify [confID=" + confID + ", confEndTime="
				+ confEndTime + "]";
	}


}
