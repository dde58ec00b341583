/*
 * Requests a conference's details and unpacks the reply into a CtcEntity with its attendee list
 * for local listeners. getRequestData builds a "GetConf" ViewMediaX request. onResponse hands the
 * ack to parserConferenceInfoRespone and broadcasts the entity with "result" 1, or "result" 0 when
 * nothing came back. The action string in onResponse matches the one getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ViewMediaX;
import com.huawei.ecs.mip.msg.ViewMediaXAck;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handler for eSpace Service action query conference info
 * 
 */
public class QueryConfInfoHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_ViewMediaX.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent("com.huawei.espace.module.ctc.get_conf_info");
        // parserConferenceInfoRespone returns null only for a null msg, so "result" 0 means no
        // reply arrived, not that the server reported a failure.
        CtcEntity entity = parserConferenceInfoRespone(msg);
        if (entity != null) {
            intent.putExtra("result", 1);
            intent.putExtra("data", entity);
        } else {
            intent.putExtra("result", 0);
        }
        
        Dispatcher.postLocBroadcast(intent);
    }
    
    public CtcEntity parserConferenceInfoRespone(BaseMsg msg) {
        CtcEntity entity = null;
        if (msg != null) {
            ViewMediaXAck ack = (ViewMediaXAck) msg;
            entity = new CtcEntity(msg);
            ResponseCodeHandler.ResponseCode status = ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, ack.getRetval());
            entity.setStatus(status);
            entity.setDesc(ack.getDesc());
            
            // When the ack carries no conference info, the entity keeps only the status and
            // description set above, and the gap is just logged at debug level.
            if (ack.getConfinfo() != null) {
                ViewMediaXAck.ConfInfo confinfo = ack.getConfinfo(); 
                entity.setConfId(confinfo.getConfID());
                entity.setCreator(confinfo.getCAccount());
                entity.setSubject(confinfo.getAgenda());
                entity.setRoom(confinfo.getRoom());
                Collection<ViewMediaXAck.ConfInfo.User> members = confinfo.getAttendees();
                // The participant list is set only when at least one attendee is present; with
                // none, the entity's participants are left untouched.
                if (members != null && !members.isEmpty()) {
                    List<CtcMemberEntity> list = new ArrayList<CtcMemberEntity>();
                    for (ViewMediaXAck.ConfInfo.User member : members) {
                        CtcMemberEntity ctcMember = new CtcMemberEntity();
                        // Each member is stamped with the conference ID of the enclosing
                        // conference info.
                        ctcMember.setConfId(confinfo.getConfID());
                        ctcMember.setCtcEspaceNumber(member.getCee());
                        ctcMember.setNativeName(member.getNativeName());
                        ctcMember.setDispalyName(member.getName());
                        ctcMember.setNumber(member.getNumber());
                        list.add(ctcMember);
                    }
                    entity.setParticates(list);
                }
            } else {
                Logger.debug("eSpaceService", "error : confinfo is null");
            }
        }
        return entity;
    }
    
    public static ArgMsg getRequestData(String confId, int type) {
        ViewMediaX msg = new ViewMediaX();
        msg.setActionType("GetConf");
        msg.setConfid(confId);
        // The type is narrowed to short, so values outside -32768..32767 wrap; for example, 65537
        // becomes 1.
        msg.setType((short) type);
        return msg;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.get_conf_info";
    }

}
