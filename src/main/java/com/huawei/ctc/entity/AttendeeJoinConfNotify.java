/*
 * Holds one attendee-joined notification: conference ID, attendee limit, attendee number, rights
 * and join time. The constructor passes the message only to the base class. Every field here
 * starts as null or 0 and is filled through its setter.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * <p>
 * 成员加入会议通知
 * </p>
 */
public class AttendeeJoinConfNotify extends BaseResponseData{

    private static final long serialVersionUID = -8645805015083121616L;
    /**
     * 会议ID号
     */
    private String             confID;
    /**
     * 目前会议享有的限制参会人员总数
     */
    private int                 size;
    /**
     * 会议成员号码
     */
    private String             attendeeNum;
    /**
     * 会议成员权限
     */
    private String             attendeeRight;
    /**
     * 加入会议时间
     */
    private String             attendeeJoinTime;

    public AttendeeJoinConfNotify(BaseMsg msg) {
        super(msg);
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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

    public String getAttendeeJoinTime() {
        return attendeeJoinTime;
    }

    public void setAttendeeJoinTime(String attendeeJoinTime) {
        this.attendeeJoinTime = attendeeJoinTime;
    }

    @Override
    public String toString() {
        // Lists all five fields, so one call logs the whole notification.
        return "AttendeeJoinConfNotify [confID=" + confID + ", size=" + size
                + ", attendeeNum=" + attendeeNum + ", attendeeRight="
                + attendeeRight + ", attendeeJoinTime=" + attendeeJoinTime
                + "]";
    }

}
