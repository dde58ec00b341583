/*
 * Default factory: true selects the SVN socket client and false a plain TcpSocket; TcpCirChannel
 * uses it unless reconfigured.
 */
package com.huawei.network;

import com.huawei.ecs.mip.proxy.TcpSocket;
import com.huawei.ecs.mip.proxy.TcpSocketClientInterface;

public class TcpSocketFactoryEC3 implements TcpSocketFactory {

    @Override
    public TcpSocketClientInterface create(boolean trafficTag) {
        return trafficTag ? new TcpSocketSvnClient() : new TcpSocket();
    }

}
