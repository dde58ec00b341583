package com.huawei.uportal;

import com.huawei.ecs.mip.proxy.TcpSocket;
import com.huawei.ecs.mip.proxy.TcpSocketClientInterface;
import com.huawei.network.TcpSocketFactory;
import com.huawei.network.TcpSocketStgClient;
import com.huawei.network.TcpSocketSvnClient;

/**
 * Sockets of a uPortal deployment: through the SVN gateway when asked, through the STG tunnel
 * while it is up, plain otherwise.
 */
public class TcpSocketFactoryEC6 implements TcpSocketFactory {
    @Override
    public TcpSocketClientInterface create(boolean trafficTag) {
        // The traffic tag chooses the SVN gateway ahead of the STG tunnel, even while the tunnel
        // is up.
        if (trafficTag) {
            return new TcpSocketSvnClient();
        }
        // The tunnel state is checked on every create, so once the tunnel goes down the next
        // socket is plain.
        return StgConnectManager.getIns().isStgConnect() ? new TcpSocketStgClient() : new TcpSocket();
    }
}
