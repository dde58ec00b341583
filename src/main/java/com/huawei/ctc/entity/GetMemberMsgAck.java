/*
 * Holds a conference member listing from a response: a member count, a list of member entities and
 * several conference-level string fields. The count and the list are set separately, so num is
 * never derived from users. The constructor passes the received message to the parent class.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class GetMemberMsgAck extends BaseResponseData {
    
    
    private static final long serialVersionUID = -1784489971392043573L;
    
    /**
     * Stays 0 until setNum is called, even when users has already been set.
     */
    private int num;
    private ArrayList<CtcMemberEntity> users;
    private String confID;
    private String confStatus;
    private String confSum;
    private String confNum;
    
    public GetMemberMsgAck(BaseMsg msg) {
        super(msg);
    }
    
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public ArrayList<CtcMemberEntity> getUsers() {
        return users;
    }
    public void setUsers(ArrayList<CtcMemberEntity> users) {
        this.users = users;
    }
    public String getConfID() {
        return confID;
    }
    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getConfStatus() {
        return confStatus;
    }

    public void setConfStatus(String confStatus) {
        this.confStatus = confStatus;
    }

    public String getConfSum() {
        return confSum;
    }

    public void setConfSum(String confSum) {
        this.confSum = confSum;
    }

    public String getConfNum() {
        return confNum;
    }

    public void setConfNum(String confNum) {
        this.confNum = confNum;
    }

    @Override
    public String toString() {
        // Prints users through the list's own toString, which in turn calls each member entity's
        // toString; a null list prints as 'null'.
        return "GetMemberMsgAck [num=" + num + ", users=" + users + ", confID="
                + confID + ", confStatus=" + confStatus + ", confSum="
                + confSum + ", confNum=" + confNum + "]";
    }

}
