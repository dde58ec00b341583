/*
 * Holds a paged conference listing from a response as a total count plus a list of conference
 * entities. Both are set through setters after the parent class has taken the received message.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.data.CtcEntity;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class GetConfListMsgAck extends BaseResponseData {
    
    private static final long serialVersionUID = -1859408695008118812L;
    
    /**
     * Stays 0 until set. It is stored apart from confList, so nothing makes it equal that list's
     * size.
     */
    private int total;
    
    private ArrayList<CtcEntity> confList;

    public GetConfListMsgAck(BaseMsg msg) {
        super(msg);
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public int getTotal() {
        return this.total;
    }
    
    public void setConfList(ArrayList<CtcEntity> confList) {
        this.confList = confList;
    }
    
    public ArrayList<CtcEntity> getConfList() {
        return this.confList;
    }

    @Override
    public String toString() {
        return "GetConfListMsgAck [total=" + total + ", confList=" + confList
                + "]";
    }

}
