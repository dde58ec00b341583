/*
 * Turns a CtcFieldNotify push into a CTCFieldNotifyData carrying the conference id and state, and
 * posts it as a local broadcast with result 1 under the same action string that getAction returns.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.conference.entity.CTCFieldNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CtcFieldNotify;

/**
 * Ctc诊断查看通知
 * 
 */
public class CTCFieldNotifyHandler extends IpMessageHandler {
    @Override
    public int cmdID() {
        return CmdCode.CC_CTCFieldNotify.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.upate_conf_status");
        
        CTCFieldNotifyData data = new CTCFieldNotifyData(msg);
        // Precondition: msg must be a CtcFieldNotify; any other type throws ClassCastException
        // here, after data has already been built from msg.
        CtcFieldNotify ctcFieldNotify = (CtcFieldNotify) msg;
        data.setConfId(ctcFieldNotify.getConfID());
        data.setState(ctcFieldNotify.getState());
        
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.module.ctc.upate_conf_status";
    }
}
