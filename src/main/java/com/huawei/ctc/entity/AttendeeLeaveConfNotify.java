/*
 * Holds one attendee-left notification: conference ID, attendee number, rights and exit time. The
 * constructor hands the message to the base class only, and the fields are filled through setters.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 *<p>
 * 成员离开会议通知
 *</p>
 */
public class AttendeeLeaveConfNotify extends BaseResponseData {

	private static final long serialVersionUID = 5117636362935170111L;

	/**
	 * 会议号ID
	 */
	private String confID;
	/**
	 * 会议成员号码
	 */
	private String attendeeNum;
	/**
	 * 会议成员权限
	 */
	private String attendeeRight;
	/**
	 * 离开会议时间
	 */
	private String attendeeExitTime;


	/**
	 * Nothing is read from msg here, so all four fields stay null until set.
	 */
	public AttendeeLeaveConfNotify(BaseMsg msg) {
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

	public String getAttendeeRight() {
		return attendeeRight;
	}

	public void setAttendeeRight(String attendeeRight) {
		this.attendeeRight = attendeeRight;
	}

	/**
	 * The exit time is a string kept as given, with no parsing.
	 */
	public String getAttendeeExitTime() {
		return attendeeExitTime;
	}

	public void setAttendeeExitTime(String attendeeExitTime) {
		this.attendeeExitTime = attendeeExitTime;
	}

	@Override
	public String toString() {
		return "AttendeeLeaveConfNotify [confID=" + confID + ", attendeeNum="
				+ attendeeNum + ", attendeeRight=" + attendeeRight
				+ ", attendeeExitTime=" + attendeeExitTime + "]";
	}


}
