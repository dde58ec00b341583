/*
 * Turns a conference user-info push into a CtcEntity and broadcasts it locally under the confinfo
 * action. parserMessage copies the conference-level fields, converts start and end times from
 * seconds to milliseconds, sets the CTC status to 2, and builds a participant list from the user
 * collection. onResponse posts only when parsing produced an entity, which happens whenever msg is
 * non-null.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 会议信息查询
 * 
 */
public class ConfInfoNotifyHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_ConfUserInfoNotify.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        Logger.debug("eSpaceService", "msg:" + msg);
        CtcEntity ctc = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.confinfo");
        // A null msg yields a null entity, so nothing is broadcast.
        if (null != ctc) {
            intent.putExtra("result", 1);
            intent.putExtra("data", ctc);
            Dispatcher.postLocBroadcast(intent);
        }
    }
    
    /**
     * Returns null only for a null msg; otherwise msg must be a ConfUserInfoNotify or the cast
     * below throws.
     */
    private static CtcEntity parserMessage(BaseMsg msg) {
        CtcEntity ctc = null;
        if (msg != null) {
            ctc = new CtcEntity(msg);
            ConfUserInfoNotify confUserInfo = (ConfUserInfoNotify) msg;
            ctc.setConfId(confUserInfo.getConfid());
            
            ctc.setCreator(confUserInfo.getCreator());
            ctc.setHostNumber(confUserInfo.getEmcee());
            ctc.setEmcee(confUserInfo.getCreator());
            
            // Times arrive in seconds and are stored in milliseconds, for example 90 becomes
            // 90000. Multiplying by the long literal 1000L makes the product a long, so it does
            // not overflow the int range.
            ctc.setEndTime(confUserInfo.getEndTime() * 1000L);
            ctc.setMute(confUserInfo.isMute());
            ctc.setLock(confUserInfo.isLock());
            ctc.setRecord(confUserInfo.isRecord());
            ctc.setBeginTime(confUserInfo.getStartTime() * 1000L);
            ctc.setSubject(confUserInfo.getSbj());
            ctc.setIsFiltered(confUserInfo.getFiltered());
            ctc.setParentConfId(confUserInfo.getParentConfId());
            ctc.setCtcStatus(2);
            Collection<com.huawei.ecs.mip.msg.ConfUserInfoNotify.UserInfo> list = confUserInfo.getUsers();
            // With no user collection, the participant list is left unset rather than set to an
            // empty list.
            if (null != list) {
                List<CtcMemberEntity> participants = new ArrayList<CtcMemberEntity>();
                for (com.huawei.ecs.mip.msg.ConfUserInfoNotify.UserInfo info : list) {
                    // Null entries are skipped, so the participant list can be shorter than the
                    // user collection.
                    if (info != null) {
                        CtcMemberEntity memberEntity = new CtcMemberEntity();
                        // Each member takes its conference id from the enclosing notify, not from
                        // the user entry.
                        memberEntity.setConfId(confUserInfo.getConfid());
                        memberEntity.setNumber(info.getCee());
                        memberEntity.setMemberStatus(info.getState());
                        memberEntity.setDispalyName(info.getDisplayName());
                        memberEntity.setCtcEspaceNumber(info.getEspaceAccount());
                        memberEntity.setUserMediaType(info.getMediaType());
                        memberEntity.setDomain(info.getDomain());
                        memberEntity.setRole(info.getRole());
                        participants.add(memberEntity);
                    }
                }
                ctc.setParticates(participants);
            }
            
        }
        return ctc;
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.service.confinfo";
    }
    
}
