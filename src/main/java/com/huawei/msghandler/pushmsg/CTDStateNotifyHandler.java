/*
 * Maps a call-terminal state push to a CtdStatusEntity holding the call id and call result, and
 * posts it with result 1 as a local broadcast.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.CtdStatusEntity;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CTDStateNotify;

/**
 * 呼叫终端状态通知
 * 
 */
public class CTDStateNotifyHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_CTDStateNotify.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        // Precondition: msg is a CTDStateNotify; the cast throws on any other type.
        CTDStateNotify ctdState = (CTDStateNotify) msg;
        CtdStatusEntity ctdsInfo = new CtdStatusEntity();
        ctdsInfo.setCallId(ctdState.getCallID());
        ctdsInfo.setStatus(ctdState.getCallResult());
        
        Intent intent = new Intent("com.huawei.espace.module.ctd.status");
        intent.putExtra("result", 1);
        intent.putExtra("data", ctdsInfo);
        Dispatcher.postLocBroadcast(intent);
        
    }
    
    @Override
    public String getAction() {
        // No action name is returned; the broadcast uses the action string fixed in onResponse
        // instead.
        return null;
    }
    
}
