/*
 * Builds a conference-control request whose command and arguments are packed into one desc string,
 * and turns the matching ack into a local broadcast carrying a result flag and, when an ack came,
 * its status and description.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfControl;
import com.huawei.ecs.mip.msg.ConfControlAck;

/**
 * Sends a control command of a two-party conference (invite, accept, refuse...) to the peer and
 * broadcasts the ack on the p2p_conf_control action.
 */
public class ConfControlHandler extends IpMessageHandler {

    private static final String SEPARATOR = "|";

    @Override
    public int cmdID() {
        // Ties this handler to the conference-control command code that the ConfControlAck cast in
        // onResponse belongs to.
        return CmdCode.CC_ConfControl.value();
    }

    /**
     * The command and its arguments travel in the desc field, joined by "|":
     * cmdType|phoneNum|pinNum|dataConfID.
     */
    public static ArgMsg getRequestData(String from, String name, String to, int flag, int cmdType,
            String phoneNum, String pinNum, String dataConfID) {
        ConfControl msg = new ConfControl();
        msg.setFrom(from);
        msg.setName(name);
        msg.setTo(to);
        msg.setFlag(flag);
        // Null arguments become empty strings, so the desc always has four fields; for example
        // cmdType 3, phoneNum null, pinNum "1234" and dataConfID null give "3||1234|".
        msg.setDesc(cmdType + SEPARATOR + nonNull(phoneNum) + SEPARATOR + nonNull(pinNum) + SEPARATOR
                + nonNull(dataConfID));
        return msg;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            // result 0 means no ack arrived; result 1 only means an ack came, and whether the
            // command worked is in the data's status, mapped from retval through the MAA table.
            intent.putExtra("result", 0);
        } else {
            ConfControlAck ack = (ConfControlAck) msg;
            BaseResponseData resp = new BaseResponseData(msg);
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
            resp.setDesc(ack.getDesc());
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.p2p_conf_control";
    }
}
