/*
 * Wraps one lazily created TcpCirChannel. connect shuts down any live channel, then connects to
 * the addresses the address manager reports as valid. The other methods guard against the channel
 * not existing yet.
 */
package com.huawei.push;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.network.TcpCirChannel;
import com.huawei.push.maahandler.IPushCallBack;

import java.util.List;

public class TcpCirChannelHandlerImpl implements ITcpCirChannelHandler
{
    private TcpCirChannel ecsConnect;

    @Override
    public void connect(IPushCallBack pushCallBack)
    {
        if (ecsConnect == null)
        {
            // The channel keeps the callback from its first creation, so later connect calls with
            // another callback still report to the first one.
            ecsConnect = new TcpCirChannel(pushCallBack);
        }

        if (!ecsConnect.isShutdown())
        {
            ecsConnect.shutdown();
        }
        List<String> maaIps = PushAddressDRManager.getIns().useValidAddress();
        Logger.info("Push DR : valid ip is " + maaIps);
        
        // With no valid address the channel stays shut down and this call starts nothing.
        if (!maaIps.isEmpty())
        {
            ecsConnect.connect(PushAddressDRManager.toProxyAddresses(maaIps), false);
        }
    }

    @Override
    public void shutDownConnect()
    {
        if (ecsConnect != null && !ecsConnect.isShutdown())
        {
            ecsConnect.shutdown();
        }
    }

    @Override
    public String getMaaAddress()
    {
        // Returns an empty string until a channel has been created.
        return ecsConnect != null
            ? ecsConnect.getNetAddressData().getMaaIP()
            : "";
    }

    @Override
    public boolean isConnectConnecting()
    {
        return ecsConnect != null && ecsConnect.isConnectConnecting();
    }
    
   
}
