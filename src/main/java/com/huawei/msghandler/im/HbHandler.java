/*
 * Heartbeat handler variant for the CC_Hb command. A numeric field of 0 in HbAck counts as success
 * and any other value as "error", and the error id is read from HbAck.
 */
package com.huawei.msghandler.im;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.HbAck;

public class HbHandler extends HeartBeatHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_Hb.value();
    }

    @Override
    protected String getType(BaseMsg msg) {
        return (((HbAck)msg).getR() == 0) ? SUCCESS : "error";
    }

    @Override
    protected int getErrid(BaseMsg msg) {
        return ((HbAck)msg).errid();
    }
}
