/*
 * Supplies the Proxy socket client chosen for one connection attempt.
 */
package com.huawei.network;

import com.huawei.ecs.mip.proxy.TcpSocketClientInterface;

public interface TcpSocketFactory {
    TcpSocketClientInterface create(boolean trafficTag);
}
