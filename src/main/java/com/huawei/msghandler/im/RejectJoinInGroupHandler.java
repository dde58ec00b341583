/*
 * Sends a decline for a group join and reports the server's answer. The Builder assembles a
 * RejectJoinInGroup "set" message with a nested X element that carries the decline. onResponse
 * uses parserMessage to turn the ack into a status and posts it as a local broadcast on the action
 * that getAction also returns.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.RejectJoinInGroup;
import com.huawei.ecs.mip.msg.RejectJoinInGroupAck;
import com.huawei.msghandler.ecs.IBuilder;

public class RejectJoinInGroupHandler extends IpMessageHandler {

    private static final String XMLNS = "http://jabber.org/protocol/muc#user";

    @Override
    public int cmdID() {
        return CmdCode.CC_RejectJoinInGroup.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData resultData = parserMessage(msg);
        Intent intent = new Intent("com.huawei.espace.action.rejectjoiningroup");
        // resultData is null only when the message itself is null.
        if (resultData == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", resultData);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg) {
        BaseResponseData resultData = null;
        if (msg != null) {
            resultData = new BaseResponseData(msg);

            RejectJoinInGroupAck ack = (RejectJoinInGroupAck) msg;
            String type = ack.getType();
            // A type of "error" gives the ack's errid, "success" gives 0, and any other or null
            // type keeps -1; the comparisons ignore case.
            int code = -1;
            if ("error".equalsIgnoreCase(type)) {
                code = ack.errid();
            } else if ("success".equalsIgnoreCase(type)) {
                code = 0;
            }
            resultData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, code));
            
        }

        return resultData;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.rejectjoiningroup";
    }

    /**
     * All fields are optional; build() sends whatever was set, with null strings and a zero
     * joinFlag by default.
     */
    public static class Builder implements IBuilder {

        private String from;
        private String to;
        private int joinFlag;
        private String groupId;
        private String reason;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setJoinFlag(int joinFlag) {
            this.joinFlag = joinFlag;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public ArgMsg build() {
            RejectJoinInGroup qgm = new RejectJoinInGroup();
            // The message is addressed to the to field, while the group id goes inside the decline
            // element.
            qgm.setTo(to);
            qgm.setFrom(from);
            qgm.setType("set");

            RejectJoinInGroup.X.Decline decline = new RejectJoinInGroup.X.Decline();
            decline.setReason(reason);
            decline.setTo(groupId);

            // The decline only reaches the request through this X element, which also carries the
            // muc#user namespace and the join flag.
            RejectJoinInGroup.X x = new RejectJoinInGroup.X();
            x.setXmlns(XMLNS);
            x.setDecline(decline);
            x.setJoinFlag(joinFlag);
            qgm.setX(x);

            return qgm;
        }
    }
}
