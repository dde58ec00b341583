/*
 * Requests one page of a user's conferences and converts the ack into a GetConfListMsgAck holding
 * one CtcEntity per returned conference, which is broadcast locally. onResponse sends result 0
 * when no ack came; otherwise parseMessage maps the status and description, and toEntity copies
 * each conference's fields.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.conference.entity.GetConfListMsgAck;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetConfList;
import com.huawei.ecs.mip.msg.GetConfListAck;

import java.util.ArrayList;

/**
 * Asks for the user's conferences and broadcasts them on the get_conflist action.
 */
public class GetConferenceListHandler extends IpMessageHandler {

    @Override
    public int cmdID() {
        return CmdCode.CC_GetConferenceList.value();
    }

    /**
     * @param type the kind of conferences asked for
     * @param pageSize how many conferences a page holds
     * @param getAllIn 1 to also get the conferences the user only takes part in
     */
    public static ArgMsg getRequestData(String user, int type, int pageSize, short getAllIn) {
        GetConfList msg = new GetConfList();
        msg.setUser(user);
        msg.setType(type);
        msg.setPageSize(pageSize);
        msg.setGetAllIn(getAllIn);
        return msg;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent(getAction());
        if (msg == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            // result 1 marks only that an ack arrived; the server's verdict is in the status
            // inside the data.
            intent.putExtra("data", parseMessage((GetConfListAck) msg));
        }
        Dispatcher.postLocBroadcast(intent);
    }

    private GetConfListMsgAck parseMessage(GetConfListAck ack) {
        GetConfListMsgAck resp = new GetConfListMsgAck(ack);
        resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
        resp.setDesc(ack.getDesc());
        // The total is copied as the server sent it and is not derived from the list, which holds
        // only the entries in this ack.
        resp.setTotal(ack.getTotal());
        ArrayList<CtcEntity> confList = new ArrayList<CtcEntity>();
        // A missing list yields an empty list, so receivers never get a null conference list.
        if (ack.getConflist() != null) {
            for (GetConfListAck.ConfInfo info : ack.getConflist()) {
                confList.add(toEntity(ack, info));
            }
        }
        resp.setConfList(confList);
        return resp;
    }

    private CtcEntity toEntity(BaseMsg msg, GetConfListAck.ConfInfo info) {
        // Each entity is tied to the whole ack rather than to its own entry.
        CtcEntity conf = new CtcEntity(msg);
        conf.setConfId(info.getConfID());
        conf.setSubject(info.getSbj());
        // the server gives the times in seconds; the app keeps milliseconds
        conf.setBeginTime(info.getTime());
        // Each format call follows its matching setter so it works on the value just stored.
        conf.formatBeginTime();
        conf.setEndTime(info.getEndtime());
        conf.formateEndTime();
        conf.setEmcee(info.getCer());
        conf.setCreator(info.getCreator());
        conf.setCtcStatus(info.getStatus());
        conf.setType(info.getType());
        conf.setMediaType(info.getMediaType());
        // The entry's two policy values are combined into one encryption setting by
        // CtcEntity.getEncrypt.
        conf.setRtpOrSipEncrypt(CtcEntity.getEncrypt(info.getSrtpPolicy(), info.getTlsPolicy()));
        conf.setTimezone(info.getTimezone());
        conf.setPassCode(info.getPasscode());
        conf.setAccessCode(info.getAccesscode());
        conf.setChairmanPwd(info.getChairmanPwd());
        conf.setMemberPwd(info.getMemberPwd());
        conf.setConfType(info.getConfType());
        conf.setOuterAccessCode(info.getOuterAccesscode());
        return conf;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.get_conflist";
    }
}
