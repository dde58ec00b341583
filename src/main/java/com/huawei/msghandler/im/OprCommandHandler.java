/*
 * Sends an operation command to users or a group and logs the server's reply. The handler keeps a
 * Builder, and each sendOprCommand builds a fresh OprCommand from the builder's current fields and
 * passes it to sendRequest. onResponse only logs the description of an OprCommandAck and ignores
 * any other reply.
 */
package com.huawei.msghandler.im;

import android.text.TextUtils;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.OprCommand;
import com.huawei.ecs.mip.msg.OprCommandAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;

import java.util.ArrayList;
import java.util.List;

public class OprCommandHandler extends EcsRequester {
    /**
     * Read on every send, so changes made to the builder after construction affect later sends.
     */
    private Builder builder;

    public OprCommandHandler(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // A null reply fails the instanceof test and is ignored as well.
        if(!(msg instanceof OprCommandAck)){
            return;
        }
        Logger.info("eSpaceService",((OprCommandAck)msg).getDesc());
    }

    public ExecuteResult sendOprCommand(){
        return sendRequest(builder.build());
    }

    @Override
    public String getAction() {
        return "com.huawei.action.opr.command";
    }

    public static class Builder implements IBuilder {
        private String origin;
        /**
         * Starts empty; setUserList refills this list instead of replacing it.
         */
        private List<String> userList = new ArrayList<>();
        /**
         * "-1" is the default group id, and setGroupID restores it for empty input.
         */
        private String groupID = "-1";
        private int receiverType = 0;
        private String commandBody;
        private String originAppID;
        private String originAppName;
        private int senderType;

        public Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder setOriginAppID(String originAppID) {
            this.originAppID = originAppID;
            return this;
        }

        public Builder setOriginAppName(String originAppName) {
            this.originAppName = originAppName;
            return this;
        }

        public Builder setSenderType(int senderType) {
            this.senderType = senderType;
            return this;
        }

        public Builder setCommandBody(String commandBody) {
            this.commandBody = commandBody;
            return this;
        }

        /**
         * 设置接收者类型
         */
        public Builder setReceiverType(int receiverType) {
            this.receiverType = receiverType;
            return this;
        }

        /**
         * 设置用户列表
         */
        public Builder setUserList(List<String> userList) {
            // Clears earlier entries first. A null or empty argument leaves the list empty;
            // otherwise the entries are copied in, so later changes to the caller's list do not
            // reach the builder.
            this.userList.clear();
            if (userList == null || userList.isEmpty()) {
                return this;
            }
            this.userList.addAll(userList);
            return this;
        }

        /**
         * 设置群组ID
         */
        public Builder setGroupID(String groupID) {
            // Null or empty maps back to "-1".
            this.groupID = TextUtils.isEmpty(groupID) ? "-1" : groupID;
            return this;
        }

        @Override public ArgMsg build() {
            OprCommand oprCommand = new OprCommand();
            oprCommand.setOrigin(origin);
            oprCommand.setGroupID(groupID);
            oprCommand.setUserList(userList);
            oprCommand.setReceiverType(receiverType);
            oprCommand.setCommandBody(commandBody);
            // The delivery time is the clock reading at build time, so each send stamps its own
            // time.
            oprCommand.setDeliverTime(System.currentTimeMillis());
            oprCommand.setSenderType(senderType);
            oprCommand.setOriginAppID(originAppID);
            oprCommand.setOriginAppName(originAppName);
            return oprCommand;
        }
    }
}
