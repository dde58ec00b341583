/*
 * A call-to-conference notification holding a conference ID and a conference type. Both fields are
 * strings filled through setters.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * <p>
 * 呼叫会议通知
 * </p>
 */
public class CallToConfNotify extends BaseResponseData{

    private static final long serialVersionUID = -3084175572677612108L;
    /**
     * 会议ID
     */
    private String             confID;
    /**
     * 会议种类
     */
    private String             confType;

    /**
     * Nothing is taken from msg here. confID and confType stay null until set.
     */
    public CallToConfNotify(BaseMsg msg) {
        super(msg);
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    /**
     * The type is text here, while CreateConferenceMsgAck holds its confType as an int.
     */
    public String getConfType() {
        return confType;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }

    @Override
    public String toString() {
        return "CallToConfNotify [confID=" + confID + ", confType=" + confType
                + "]";
    }

}
