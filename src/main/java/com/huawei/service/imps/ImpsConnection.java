package com.huawei.service.imps;

/**
 * The side of a connection to the server that hears about its state.
 */
public interface ImpsConnection {
    void connectedNotify(boolean connected);

    void connectUnreachable();

    /**
     * The version of the message protocol that the connection speaks.
     */
    int getTCPVersion();

    void tcpConnectedAddress(String address);
}
