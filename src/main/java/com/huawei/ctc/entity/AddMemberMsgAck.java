/*
 * An add-member response that carries only the conference ID on top of the base response data.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 *<p>
 * 添加成员响应消息
 *</p>
 */
public class AddMemberMsgAck extends BaseResponseData {

    private static final long serialVersionUID = 3161906773613910036L;
    /**
     * 会议ID
     */
    private String             confID;

    /**
     * confID is not read from msg here. It stays null until setConfID is called.
     */
    public AddMemberMsgAck(BaseMsg msg) {
        super(msg);
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    @Override
    public String toString() {
        return "AddMemberMsgAck [confID=" + confID + "]";
    }

}
