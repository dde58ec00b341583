/*
 * Builds a "DelConfUser" request that removes a member, given by phone number, from a conference.
 * It fills the same fields as RemoveConfMemberHandler's request and shares its command code.
 */
package com.huawei.msghandler.callas;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelConferenceMember;

/**
 * Handle message for remove conference member.
 * 
 */
public class RemoveConferenceMemberHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_RemoveConferenceMember.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
    }
    
    /**
     * The phone number goes into the member-number field, and the account becomes the requesting
     * user.
     */
    public static ArgMsg getRequestData(String accout, String confID, String phoneNumber) {
        DelConferenceMember argMsg = new DelConferenceMember();
        argMsg.setActionType("DelConfUser");
        argMsg.setConfID(confID);
        argMsg.setNum(phoneNumber);
        argMsg.setUser(accout);
        return argMsg;
    }

    @Override
    public String getAction() {
        return null;
    }
}
