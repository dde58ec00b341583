/*
 * A delete-member response holding the conference ID, the removed attendee's number and the exit
 * time, all strings filled through setters.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 *<p>
 * 删除与会人员响应消息
 *</p>
 */
public class DelMemberMsgAck extends BaseResponseData {

	private static final long serialVersionUID = -2215664422023379730L;

	/**
	 * 会议ID号
	 */
	private String confID;
	/**
	 * 成员号码
	 */
	private String attendeeNum;
	/**
	 * 离开会议时间
	 */
	private String attendeeExitTime;


	/**
	 * msg is passed only to the base class. The three fields stay null until their setters run.
	 */
	public DelMemberMsgAck(BaseMsg msg) {
		super(msg);
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public String getAttendeeNum() {
		return attendeeNum;
	}

	public void setAttendeeNum(String attendeeNum) {
		this.attendeeNum = attendeeNum;
	}

	/**
	 * The exit time is kept as the received string, with no parsing or format check.
	 */
	public String getAttendeeExitTime() {
		return attendeeExitTime;
	}

	public void setAttendeeExitTime(String attendeeExitTime) {
		this.attendeeExitTime = attendeeExitTime;
	}

	@Override
	public String toString() {
		return "DelMemberMsgAck [confID=" + confID + ", attendeeNum="
				+ attendeeNum + ", attendeeExitTime=" + attendeeExitTime + "]";
	}

}
