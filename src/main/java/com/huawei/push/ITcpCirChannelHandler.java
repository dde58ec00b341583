package com.huawei.push;

import com.huawei.push.maahandler.IPushCallBack;

/**
 * The connection of the push service to the push server.
 */
public interface ITcpCirChannelHandler {
    /**
     * The callback hears the state of the connection and the server's notifications.
     */
    void connect(IPushCallBack pushCallBack);

    void shutDownConnect();

    String getMaaAddress();

    boolean isConnectConnecting();
}
