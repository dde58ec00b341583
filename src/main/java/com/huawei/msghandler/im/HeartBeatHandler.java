/*
 * Tracks heartbeat replies and timeouts. A successful reply resets the timeout counter and tells
 * the service to refresh its heartbeat time; an error reply is logged and, for three specific
 * codes, posts a TokenError. A timeout reported to onError triggers one resend, and a second
 * timeout in a row posts TokenError(-1). getType and getErrid are the hooks subclasses override
 * for other ack formats.
 */
package com.huawei.msghandler.im;

import android.text.format.DateFormat;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.observer.TokenError;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.HeartbeatAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.observer.Observers;
import com.huawei.service.EspaceService;

import java.util.Date;

/**
 * heartbeat handler 
  */
public class HeartBeatHandler extends IpMessageHandler {
    
    public static final String SUCCESS = "success";
    
    /**
     * Counts consecutive timeouts since the last success or the last TokenError; onResponse and
     * reconnectWhenTimeout share it.
     */
    private int count = 0;

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_Heartbeat.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (SUCCESS.equalsIgnoreCase(getType(msg))) {
            count = 0;
            EspaceService service = EspaceService.getService();
            if (service != null) {
                service.onHeartbeatTimeRefresh();
            }
        } else {
            int errorCode = getErrid(msg);
            Logger.warn("eSpaceService", "HeartBeat error   errorCode = " + errorCode + "  time : "
                    + DateFormat.format("kk:mm:ss ", new Date()));
            
            // Only these three codes raise a TokenError; any other error code is only logged.
            if (errorCode == -6 || errorCode == -9 || errorCode == -412) {
                Observers.instance().post(new TokenError(errorCode));
            }
        }
        
    }

    protected String getType(BaseMsg msg) {
        return ((HeartbeatAck)msg).getType();
    }

    protected int getErrid(BaseMsg msg) {
        return ((HeartbeatAck) msg).errid();
    }

    @Override
    public void onError(BaseMsg request, int result) {
        super.onError(request, result);
        
        // Only a result of -1 is treated as a timeout that leads to a resend or reconnect.
        if (-1 == result) {
            reconnectWhenTimeout();
        }
    }

    private void reconnectWhenTimeout() {
        EspaceService service = EspaceService.getService();
        if (service == null) {
            Logger.warn("eSpaceService", "service null.");
            return;
        } else if (!service.isLoginSuccess()) {
            Logger.warn("eSpaceService", "login not success.");
            return;
        }

        // E.g. after a success count is 0; a timeout makes it 1 and resends the heartbeat; a
        // second timeout makes it 2, resets it to 0 and posts TokenError(-1). Timeouts while there
        // is no service or no successful login return early and are not counted.
        count++;
        Logger.info("eSpaceService", "HeartBeat  timeout !!! count = " + count);
        if (count > 1) {
            count = 0;
            Observers.instance().post(new TokenError(-1));
        } else {
            service.sendHeartbeat();
        }
    }
}
