/*
 * Builds requests that accept a group invitation and turns their ack into a JoinConstantGroupResp
 * broadcast locally. Both getRequestData and Builder go through one private build method, which
 * nests an accept element naming the group inside an x element; getRequestData lets the caller
 * pick the type and fixes the join flag at 0, while Builder fixes the type to "set" and lets the
 * flag be chosen.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AcceptJoinInGroup;
import com.huawei.ecs.mip.msg.AcceptJoinInGroupAck;
import com.huawei.msghandler.ecs.IBuilder;

/**
 * Accepts an invitation into a group: builds the request and broadcasts its ack on the
 * acceptjoiningroup action.
 */
public class AcceptJoinInGroupHandler extends IpMessageHandler {

    /**
     * Namespace written on the x element of every request built here.
     */
    private static final String XMLNS = "http://jabber.org/protocol/muc#user";

    @Override
    public int cmdID() {
        return CmdCode.CC_AcceptJoinInGroup.value();
    }

    /**
     * The request goes to the inviter (to) and names the group it accepts (groupId).
     */
    public static ArgMsg getRequestData(String to, String from, String type, String groupId) {
        return build(to, from, type, groupId, 0);
    }

    private static ArgMsg build(String to, String from, String type, String groupId, int joinFlag) {
        AcceptJoinInGroup msg = new AcceptJoinInGroup();
        msg.setTo(to);
        msg.setFrom(from);
        msg.setType(type);

        AcceptJoinInGroup.X.Accept accept = new AcceptJoinInGroup.X.Accept();
        // The group id goes on the nested accept element, not on the message's own to field.
        accept.setTo(groupId);

        AcceptJoinInGroup.X x = new AcceptJoinInGroup.X();
        x.setXmlns(XMLNS);
        x.setAccept(accept);
        x.setJoinFlag(joinFlag);
        msg.setX(x);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            AcceptJoinInGroupAck ack = (AcceptJoinInGroupAck) msg;
            JoinConstantGroupResp data = new JoinConstantGroupResp(msg);
            String type = ack.getType();
            // Any type other than error or success, null included, leaves code at -1 with no
            // description; calling equalsIgnoreCase on the literal means a null type just falls
            // through.
            int code = -1;
            if ("error".equalsIgnoreCase(type)) {
                // An error ack supplies its own code and text; errid 403, for example, becomes the
                // status the MAA table gives for 403.
                code = ack.errid();
                data.setDesc(ack.errinfo());
            } else if ("success".equalsIgnoreCase(type)) {
                code = 0;
            }
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, code));
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.action.acceptjoiningroup";
    }

    public static class Builder implements IBuilder {
        private String from;

        private String to;

        private String groupId;

        /**
         * Defaults to 0 when never set, the same flag getRequestData sends.
         */
        private int joinFlag;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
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

        @Override
        public ArgMsg build() {
            // Type is always "set" here, unlike getRequestData where the caller picks it.
            return AcceptJoinInGroupHandler.build(to, from, "set", groupId, joinFlag);
        }
    }
}
