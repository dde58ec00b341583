package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mtk.log.Logger;
import com.hw.svn.SvnAuthenticationException;
import com.hw.svn.SvnSocket;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Svn socket for android platform.
 * 
 * @see com.huawei.ecs.mip.proxy.TcpSocket
 * @see com.hw.svn.SvnSocket
 */

public abstract class TcpSocketSvnClient extends TcpSocket
{
    private static final String TAG = "SVN";

    /** {@inheritDoc} */

    @Override
    public Socket onCreateSocket()
    {
        Logger.beginDebug(TAG).p("creating svn socket").end();
        return new SvnSocket();
    }

    /** {@inheritDoc} */

    @Override
    public void onConnectSocket(Socket sock, SocketAddress addr, int timeout) throws IOException
    {
        try
        {
            sock.connect(addr, timeout);
        }
        catch (SvnAuthenticationException e)
        {
            Logger.beginError(TAG).p(e).end();
            onAuthenticationException(e);
        }
    }

    /**
     * Callback for SVN authentication is broken.
     * 
     * @param e the error occurred.
     */

    public abstract void onAuthenticationException(SvnAuthenticationException e);
}
