/*
 * Converts a member-state push into a list of CtcMemberEntity objects and broadcasts the list
 * locally. A push can carry a second notify chained through getNext, and that one is converted
 * too, so the broadcast list holds one or two members. Each member's UI conference state is
 * derived from its raw state with the MAA mapping of ConferenceStateHelper.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CtcStateNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.ConferenceStateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ctc 成员状态通知
 * 
 */
public class CTCStateHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_CTCState.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        Logger.debug("eSpaceService", "msg:" + msg);
        // A null message is still logged, but it produces no broadcast.
        if (null == msg) {
            return;
        }
        List<BaseMsg> msgs = new ArrayList<BaseMsg>();
        msgs.add(msg);
        // Only one chained message is followed; anything linked beyond getNext() is not read.
        if (msg.getNext() != null) {
            msgs.add(msg.getNext());
        }
        
        ArrayList<CtcMemberEntity> ctcMembers = new ArrayList<CtcMemberEntity>();
        CtcStateNotify ctcStateNotify;
        CtcMemberEntity ctcStatusInfo;
        for (BaseMsg baseMsg : msgs) {
            // Every message in the list, including the chained one, must be a CtcStateNotify or
            // this cast throws.
            ctcStateNotify = (CtcStateNotify) baseMsg;
            ctcStatusInfo = new CtcMemberEntity();
            ctcStatusInfo.setConfId(ctcStateNotify.getConfID());
            ctcStatusInfo.setNumber(ctcStateNotify.getCee());
            ctcStatusInfo.setMemberStatus(ctcStateNotify.getState());
            // The raw state is stored twice: as the member status, and translated into the
            // conference state shown in the UI.
            ctcStatusInfo.setConfState(ConferenceStateHelper.getConfStateForUI(ConferenceStateHelper.ConfStateType.MAA,
                    ctcStateNotify.getState()));
            ctcStatusInfo.setUserType(ctcStateNotify.getUcType());
            ctcStatusInfo.setUserMediaType(ctcStateNotify.getMediaType());
            ctcStatusInfo.setDispalyName(ctcStateNotify.getDisplayName());
            ctcStatusInfo.setCtcEspaceNumber(ctcStateNotify.getEspaceAccount());
            ctcStatusInfo.setRole(ctcStateNotify.getRole());
            ctcStatusInfo.setDomain(ctcStateNotify.getDomain());
            ctcMembers.add(ctcStatusInfo);
        }
        
        Intent intent = new Intent("com.huawei.espace.module.ctc.upate_memberstatus");
        // No result extra is added here; receivers get only the member list under data.
        intent.putExtra("data", ctcMembers);
        Dispatcher.postLocBroadcast(intent);
        
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.upate_memberstatus";
    }
}
