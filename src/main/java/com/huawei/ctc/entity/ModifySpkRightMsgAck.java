/*
 * Holds the outcome of a speaking-right change: conference ID, attendee number and the new right
 * value. All three are Strings set through setters after the parent class receives the message.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ModifySpkRightMsgAck extends BaseResponseData {
    
    private static final long serialVersionUID = 3619689367297580989L;
    
    /**
     * These three fields have package-private access, so code in the same package can read or
     * write them without going through the accessors.
     */
    String confID;
    String attendeeNum;
    String spkRight;
    
    public ModifySpkRightMsgAck(BaseMsg msg) {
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
    public String getSpkRight() {
        return spkRight;
    }
    public void setSpkRight(String spkRight) {
        this.spkRight = spkRight;
    }
    @Override
    public String toString() {
        return "ModifySpkRightMsgAck [confID=" + confID + ", attendeeNum="
                + attendeeNum + ", spkRight=" + spkRight + "]";
    }
    
}
