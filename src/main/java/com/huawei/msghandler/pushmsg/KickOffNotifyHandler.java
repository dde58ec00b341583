package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

/**
 * The server signed this client off because the account signed in elsewhere: the service ends the
 * session and sends the screens back to sign-in.
 */
public class KickOffNotifyHandler extends IpMessageHandler {

    /**
     * The error code that the service reports as a kick-off.
     */
    private static final int KICK_OFF = -6;

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_KickOffNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (!(msg instanceof KickOffNotify)) {
            return;
        }
        KickOffNotify notify = (KickOffNotify) msg;
        // The kick-off type is only logged and plays no part in the handling.
        Logger.info("eSpaceService", "kicked off, type#" + notify.getType());
        EspaceService service = EspaceService.getService();
        // With no running service the notify is dropped.
        if (service != null) {
            // The service is told through its common error path; -6 marks the error as a kick-off,
            // and the notify's reason goes with it.
            service.onMessageCommonError(KICK_OFF, notify.getReason());
        }
    }
}
