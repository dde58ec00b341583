/*
 * TcpSocket variant whose onCreateSocket returns a TupSocket, logging the creation under the TCP
 * tag.
 */
package com.huawei.network;

import com.huawei.ecs.mip.proxy.TcpSocket;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.TupSocket;

import java.net.Socket;

public class TcpSocketStgClient extends TcpSocket {

    @Override
    public Socket onCreateSocket() {
        Logger.debug("TCP", "creating stg socket");
        return new TupSocket();
    }

}
