/*
 * Holds the fields of a notification that a host has joined a conference. Every field except size
 * is a String stored as set. size is an int that stays 0 until setSize runs. The constructor
 * passes the received message to the parent class.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class HosterJoinConfNotify extends BaseResponseData {

    private static final long serialVersionUID = -4686071148890856859L;

    private String confID;
    private int size;
    private String hosterNum;
    private String hosterRight;
    private String hosterJoinTime;
    
    public HosterJoinConfNotify(BaseMsg msg) {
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

    public String getHosterNum() {
        return hosterNum;
    }

    public void setHosterNum(String hosterNum) {
        this.hosterNum = hosterNum;
    }

    public String getHosterRight() {
        return hosterRight;
    }

    public void setHosterRight(String hosterRight) {
        this.hosterRight = hosterRight;
    }

    public String getHosterJoinTime() {
        return hosterJoinTime;
    }

    public void setHosterJoinTime(String hosterJoinTime) {
        this.hosterJoinTime = hosterJoinTime;
    }

    @Override
    public String toString() {
        // Unset string fields appear as 'null' in the output, because string concatenation
        // converts null references that way.
        return "HosterJoinConfNotify [confID=" + confID + ", size=" + size
                + ", hosterNum=" + hosterNum + ", hosterRight=" + hosterRight
                + ", hosterJoinTime=" + hosterJoinTime + "]";
    }
}
