package com.huawei.ecs.mip.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketAddress;

/**
 * The socket that the proxy keeps its connection through.
 */
public interface TcpSocketClientInterface
{
    /**
     * Any failure, including running past timeoutMillis, is reported as an IOException.
     */
    void connect(SocketAddress address, int timeoutMillis) throws IOException;

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    /**
     * Sets the IP traffic class (DSCP in its upper six bits) of this and later connections.
     */
    void setTrafficClass(int trafficClass);

    /**
     * close declares no checked exception, so a caller cannot learn that closing failed.
     */
    void close();
}
