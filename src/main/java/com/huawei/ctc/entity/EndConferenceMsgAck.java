/*
 * Carries the result data of a conference-ending response, a conference ID and an end time, both
 * kept as strings. The constructor passes the received message to the parent class, and the two
 * fields stay null until their setters run.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class EndConferenceMsgAck extends BaseResponseData {
    
    private static final long serialVersionUID = -1937496588819991385L;

    private String confID;
    private String confEndTime;
      
    public EndConferenceMsgAck(BaseMsg msg) {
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
        return "EndConferenceMsgAck [confID=" + confID + ", confEndTime="
                + confEndTime + "]";
    }
    
    
}
