/*
 * Holds a conference listing from a response as a total count plus a list of conference
 * identifiers kept as plain Strings rather than entity objects. Both are set through setters after
 * the parent class has taken the received message.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class QueryConfListMsgAck extends BaseResponseData {
    
    private static final long serialVersionUID = -9058139944693564369L;
    
    private int total;
    
    private ArrayList<String> confList;
    
    public QueryConfListMsgAck(BaseMsg msg) {
        super(msg);
    }
    
    public ArrayList<String> getConfList() {
        return confList;
    }

    public void setConfList(ArrayList<String> confList) {
        this.confList = confList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "QueryConfListMsgAck [total=" + total + ", confList=" + confList
                + "]";
    }

}
