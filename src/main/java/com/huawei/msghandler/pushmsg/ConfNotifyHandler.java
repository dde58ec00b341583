/*
 * Converts a conference state push into a CtcEntity marked REQUEST_SUCCESS and posts it with
 * result 1 under the conf_notify action. Times are converted from seconds to milliseconds, and the
 * encryption setting is derived from the SRTP and TLS policies.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfStateNotify;

/**
 * 会议状态通知
 * 
 */
public class ConfNotifyHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_ConfNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Precondition: msg is a ConfStateNotify; any other type throws here, before the
        // broadcast.
        ConfStateNotify confStateNotify = (ConfStateNotify) msg;
        CtcEntity ctc = new CtcEntity(msg);
        ctc.setConfId(confStateNotify.getConfID());
        ctc.setConfType(confStateNotify.getConfType());
        ctc.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
        ctc.setSubject(confStateNotify.getSbj());
        // Seconds become milliseconds through a long product, for example 90 becomes 90000.
        ctc.setBeginTime(confStateNotify.getTime() * 1000L);
        ctc.setEndTime(confStateNotify.getEndTime() * 1000L);
        ctc.setEmcee(confStateNotify.getCer());
        ctc.setOperate(confStateNotify.getOp());
        // The two policies are combined into one value by CtcEntity.getEncrypt before it is
        // stored.
        ctc.setRtpOrSipEncrypt(CtcEntity.getEncrypt(confStateNotify.getSrtpPolicy(), confStateNotify.getTlsPolicy()));
        ctc.setType(confStateNotify.getType());
        ctc.setChairmanPwd(confStateNotify.getChairmanPwd());
        ctc.setMemberPwd(confStateNotify.getMemberPwd());
        ctc.setAccessCode(confStateNotify.getAccesscode());
        ctc.setOuterAccessCode(confStateNotify.getOuterAccesscode());
        Intent i = new Intent("com.huawei.espace.conf_notify");
        i.putExtra("result", 1);
        i.putExtra("data", ctc);
        Dispatcher.postLocBroadcast(i);
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.conf_notify";
    }

}
