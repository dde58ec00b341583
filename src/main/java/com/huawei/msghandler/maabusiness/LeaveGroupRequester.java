/*
 * Builds LeaveGroup requests for the current account and broadcasts the server's reply. The leave
 * flag tells the two cases apart: LEAVE goes with an empty leaved list, KICK with the accounts
 * being removed. Every builder takes the user from CommonVariables. The kick builders throw
 * IllegalArgumentException when given no accounts. onResponse copies group type, leave flag,
 * destination account and group id from a LeaveGroupAck into a LeaveGroupResp, and posts "result"
 * 0 for any other reply.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.LeaveGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.LeaveGroup;
import com.huawei.ecs.mip.msg.LeaveGroupAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * Leave or kick send.
 */
public class LeaveGroupRequester extends EcsRequester {
    /**
     * Values written to the request's leave flag: LEAVE (0) when the user leaves, KICK (1) when
     * members are removed.
     */
    public static final int LEAVE = 0;
    public static final int KICK = 1;

    @Override
    public void onResponse(BaseMsg msg) {
        // A null message, or one of any other type, is broadcast with "result" 0 and no data. The
        // broadcast of an ack always sets "result" to 1.
        if (!(msg instanceof LeaveGroupAck)) {
            Intent intent = new Intent(getAction());
            intent.putExtra("result", 0);
            Dispatcher.postLocBroadcast(intent);
            return;
        }
        LeaveGroupAck ack = (LeaveGroupAck) msg;
        LeaveGroupResp resp = new LeaveGroupResp(msg);
        resp.setGroupType(ack.getGroupType());
        resp.setLeaveFlag(ack.getLeaveFlag());
        resp.setDestAccount(ack.getDestAccount());
        resp.setGroupId(ack.getGroupID());

        Intent intent = new Intent(getAction());
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    public static ArgMsg buildLeaveArg(String groupId, int groupType) {
        LeaveGroup leaveGroupArg = new LeaveGroup();
        leaveGroupArg.setGroupID(groupId);
        leaveGroupArg.setGroupType(groupType);
        leaveGroupArg.setLeaveFlag(LeaveGroupRequester.LEAVE);
        // Leaving names no members, so the leaved list is the empty string.
        leaveGroupArg.setLeavedList("");
        leaveGroupArg.setUser(CommonVariables.getIns().getUserAccount());
        return leaveGroupArg;
    }

    /**
     * Builds a single to be kicked arg.
     *
     * @param groupId string of group id
     * @param groupType group type
     * @param kickMember member to be kicked
     * @return ArgMsg
     */
    public static ArgMsg buildKickMemberArg(String groupId, int groupType,
            @NonNull PersonalContact kickMember) {
        // An empty or null account number on the contact makes buildKickArg throw
        // IllegalArgumentException.
        return buildKickArg(groupId, groupType, kickMember.getEspaceNumber());
    }

    /**
     * Build kick arg.
     *
     * @param groupId contact group
     * @param groupType contacts type
     * @param kickMembers members to be kicked
     * @return ArgMsg
     */
    public static ArgMsg buildKickMembersArg(String groupId, int groupType,
            List<PersonalContact> kickMembers) {
        if (kickMembers == null || kickMembers.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // The accounts collected by ContactTools.getEspaceNumberList go to buildKickArg, and both
        // of its overloads throw when the accounts come back empty.
        return buildKickArg(groupId, groupType, ContactTools.getEspaceNumberList(kickMembers));
    }

    /**
     * Kicks exactly the given account; a null or empty account throws IllegalArgumentException
     * before any request is built.
     */
    public static ArgMsg buildKickArg(String groupId, int groupType, String kickMemberJid) {
        if (TextUtils.isEmpty(kickMemberJid)) {
            throw new IllegalArgumentException("Account is null");
        }
        LeaveGroup leaveGroupArg = new LeaveGroup();
        leaveGroupArg.setGroupID(groupId);
        leaveGroupArg.setGroupType(groupType);
        leaveGroupArg.setLeaveFlag(LeaveGroupRequester.KICK);
        leaveGroupArg.setUser(CommonVariables.getIns().getUserAccount());
        leaveGroupArg.setLeavedList(kickMemberJid);
        return leaveGroupArg;
    }

    /**
     * All accounts are joined with ";" into one leaved list, so one request kicks every member; a
     * null or empty list throws.
     */
    public static ArgMsg buildKickArg(String groupId, int groupType, List<String> kickMembers) {
        if (kickMembers == null || kickMembers.isEmpty()) {
            throw new IllegalArgumentException();
        }
        LeaveGroup leaveGroupArg = new LeaveGroup();
        leaveGroupArg.setGroupID(groupId);
        leaveGroupArg.setGroupType(groupType);
        leaveGroupArg.setLeaveFlag(LeaveGroupRequester.KICK);
        leaveGroupArg.setUser(CommonVariables.getIns().getUserAccount());
        leaveGroupArg.setLeavedList(StringUtil.build(kickMembers, ";"));
        return leaveGroupArg;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.leave_group";
    }
}
