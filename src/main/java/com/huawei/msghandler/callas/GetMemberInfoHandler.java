/*
 * Requests the members of one conference through EcsRequester and broadcasts them as a
 * GetMemberMsgAck holding one CtcMemberEntity per member. The conference id given to the
 * constructor is kept so the parsed answer can still be labelled when the ack leaves its id out;
 * getRequestData builds the request on its own, so the id passed there and the one given to the
 * constructor need to be the same conference.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.GetMemberMsgAck;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mip.msg.GetConfMemberInfo;
import com.huawei.ecs.mip.msg.GetConfMemberInfoAck;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Asks for the members of a conference and broadcasts them on the get_member action.
 */
public class GetMemberInfoHandler extends EcsRequester {

    private String confId;

    /**
     * @param confId the conference asked for; the ack is tagged with it when it doesn't name one
     */
    public GetMemberInfoHandler(String confId) {
        this.confId = confId;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_GetMemberInfo.value();
    }

    public static ArgMsg getRequestData(String userId, String confId) {
        GetConfMemberInfo msg = new GetConfMemberInfo();
        msg.setUser(userId);
        msg.setConfID(confId);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            // An ack of any status gives result 1; the server's verdict travels in the status.
            intent.putExtra("data", parseMessage((GetConfMemberInfoAck) msg));
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private GetMemberMsgAck parseMessage(GetConfMemberInfoAck ack) {
        GetMemberMsgAck resp = new GetMemberMsgAck(ack);
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        resp.setDesc(ack.getDesc());
        // For example, an ack with no id answering a requester built with "c1" labels the response
        // and every member "c1".
        String id = ack.getConfID() == null ? confId : ack.getConfID();
        resp.setConfId(id);
        Collection<ConfUserInfoNotify.UserInfo> infos = ack.getUsers();
        // When the ack has no user list, users and num are left unset rather than set to an empty
        // list and zero.
        if (infos != null) {
            ArrayList<CtcMemberEntity> users = new ArrayList<CtcMemberEntity>();
            for (ConfUserInfoNotify.UserInfo info : infos) {
                CtcMemberEntity member = new CtcMemberEntity();
                member.setConfId(id);
                member.setNumber(info.getCee());
                member.setMemberStatus(info.getState());
                member.setDispalyName(info.getDisplayName());
                member.setEspaceNumber(info.getEspaceAccount());
                member.setDomain(info.getDomain());
                member.setRole(info.getRole());
                users.add(member);
            }
            resp.setUsers(users);
            // num always equals the number of members copied in the loop above.
            resp.setNum(users.size());
        }
        return resp;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.get_member";
    }
}
