/*
 * Sends the client key in a key exchange and handles the server's acknowledgment as a follow-up to
 * the version check. On a KeyExchangeAck it takes the CheckVersionResp held by the version-check
 * handler registered in the dispatcher and sets its status from the MAA response code. It then
 * switches data encryption to type 2 with the current session id. If the service is logged in, it
 * calls login and returns without broadcasting; any other reply broadcasts result 0 on the
 * check-version action.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.MessageDispatcher;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.CheckVersionResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.KeyExchange;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.msghandler.CheckVersionHandler;
import com.huawei.service.EspaceService;
import com.huawei.utils.DataEncryption;

public class KeyExchangeHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_KeyExchange.value();
    
    /**
     * Read and written only through the getter and setter; onResponse uses the version-check
     * handler's response instead.
     */
    private CheckVersionResp resp;
    

    public CheckVersionResp getResp()
    {
        return resp;
    }

    public void setResp(CheckVersionResp resp)
    {
        this.resp = resp;
    }

    @Override
    public int CmdID()
    {
        return cmdId;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.checkversion";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent(getAction());
        if (msg instanceof KeyExchangeAck)
        {
            KeyExchangeAck response = (KeyExchangeAck)msg;
            CheckVersionHandler versionHandler= (CheckVersionHandler)MessageDispatcher.getInstnace().dispatcherMap.get(CmdCode.CC_VersionCheck);
            CheckVersionResp resp = versionHandler.getResponse();
            resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response.getRetval()));
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
            // Switched only after a successful ack, so type 2 is bound to the session id the proxy
            // holds at that moment.
            DataEncryption.setEncryptType(2, Proxy.sessionidString());
            if (EspaceService.getService().isLogined())
            {
                EspaceService.getService().login();
                return;
            }
        }
        else
        {
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);        
    }

    public static ArgMsg getRequestData( String account, byte [] key)
    {
        KeyExchange keyExchange = new KeyExchange();
        keyExchange.setUser(account);
        keyExchange.setKey(key);
        return keyExchange;
    }
}
