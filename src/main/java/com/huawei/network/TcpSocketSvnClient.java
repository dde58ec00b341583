/*
 * TcpSocket variant that returns an SvnSocket from onCreateSocket; TcpSocketFactoryEC3 builds it
 * when connect is called with isSVN true.
 */
package com.huawei.network;

import com.huawei.ecs.mip.proxy.TcpSocket;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.svn.sdk.socket.SvnSocket;

import java.net.Socket;

public class TcpSocketSvnClient extends TcpSocket {

    private static final String TAG = "SVN";

    @Override
    public Socket onCreateSocket() {
        Logger.debug(TAG, "creating svn socket");
        return new SvnSocket();
    }

}
