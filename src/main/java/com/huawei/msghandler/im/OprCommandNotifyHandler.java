/*
 * Receives operation commands pushed by the server. onResponse drops anything that is not an
 * OprCommandNotify, logs the arrival and passes the notification to OprCmdConsumers.
 */
package com.huawei.msghandler.im;

import com.huawei.common.IpMessageHandler;
import com.huawei.dispatcher.OprCmdConsumers;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.OprCommandNotify;
import com.huawei.ecs.mtk.log.Logger;

public class OprCommandNotifyHandler extends IpMessageHandler {
    @Override
    public String getAction() {
        return "com.huawei.action.opr.command.notify";
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_OprCommandNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {

        // A null message fails the instanceof test, so it is dropped too.
        if(!(msg instanceof OprCommandNotify)){ return;}
        Logger.info("eSpaceService","LOG UPLOAD: received oprCommand");
        OprCommandNotify oprCommandNotify = (OprCommandNotify)msg;
        OprCmdConsumers.getInstance().onOprCmdReceive(oprCommandNotify);
    }
}
