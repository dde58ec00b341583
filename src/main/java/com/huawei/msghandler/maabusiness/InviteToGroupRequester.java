/*
 * Sends a JoinGroup request built by the nested Builder to invite members into a group and
 * broadcasts the reply. For a JoinGroupAck, onResponse copies group id, group type, failed list,
 * user, destination account and join flag into an InviteToGroupResp and posts it under "data".
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.data.InviteToGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.JoinGroup;
import com.huawei.ecs.mip.msg.JoinGroupAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.ecs.IBuilder;
import com.huawei.utils.StringUtil;

import java.util.List;

public class InviteToGroupRequester extends EcsRequester {
    @Override
    public void onResponse(BaseMsg msg) {
        // A null message, or one of any other type, is broadcast with "result" 0 and no data. The
        // broadcast of an ack always sets "result" to 1.
        if (!(msg instanceof JoinGroupAck)) {
            Intent intent = new Intent(getAction());
            intent.putExtra("result", 0);
            Dispatcher.postLocBroadcast(intent);
            return;
        }
        JoinGroupAck ack = (JoinGroupAck) msg;
        InviteToGroupResp resp = new InviteToGroupResp(msg);
        // Each field is copied straight from the ack without checking, so missing values in the
        // ack pass through unchanged.
        resp.setGroupId(ack.getGroupID());
        resp.setGroupType(ack.getGroupType());
        resp.setFailedList(ack.getFailedList());
        resp.setUser(ack.getUser());
        resp.setDestAccount(ack.getDestAccount());
        resp.setJoinFlag(ack.getJoinFlag());
        Intent intent = new Intent(getAction());
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.inviteto_join_group";
    }

    /**
     * Accumulates the JoinGroup fields; groupType and joinFlag stay 0 and the strings stay null
     * unless set before build.
     */
    public static class Builder implements IBuilder {
        private String user;
        private String userName;
        private String groupId;
        private String groupName;
        private int groupType;
        private String inviteList;
        private int joinFlag;
        private String remark;

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public Builder setGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        /**
         * The list is not stored; it is joined into one string with ";" as separator by
         * StringUtil.build, so later changes to the list do not reach the request.
         */
        public Builder setInviteList(List<String> list) {
            inviteList = StringUtil.build(list, ";");
            return this;
        }

        public Builder setJoinFlag(int joinFlag) {
            this.joinFlag = joinFlag;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        @Override
        public ArgMsg build() {
            JoinGroup request = new JoinGroup();
            request.setUser(user);
            request.setUserName(userName);
            request.setGroupID(groupId);
            request.setGroupName(groupName);
            request.setGroupType(groupType);
            request.setInviteList(inviteList);
            request.setJoinFlag(joinFlag);
            // The remark is sent in the request's desc field.
            request.setDesc(remark);
            return request;
        }
    }
}
