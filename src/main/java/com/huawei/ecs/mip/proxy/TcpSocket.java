/*
 * Wraps a java.net.Socket behind TcpSocketClientInterface so that the connection can be replaced,
 * closed from another thread and given a traffic class before or after it exists. connect creates
 * the new socket while holding the object lock, and then connects it after releasing that lock.
 * The stream getters, setTrafficClass and close use the same lock and the same sock_ field.
 * trafficClass_ keeps the last value set, so every later socket gets it too.
 */
package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mtk.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * A plain TCP socket. Subclasses supply another socket kind through onCreateSocket and
 * onConnectSocket; each connect uses a new socket.
 */
public class TcpSocket implements TcpSocketClientInterface
{
    private static final String TAG = "TCP";

    /**
     * The current socket, or null before the first connect and after close. It is read and
     * replaced only while holding this object's lock.
     */
    private Socket sock_;
    /**
     * -1 means no traffic class has been set, so new sockets keep the system default.
     */
    private int trafficClass_ = -1;

    public Socket onCreateSocket()
    {
        return new Socket();
    }

    public void onConnectSocket(Socket sock, SocketAddress addr, int timeout) throws IOException
    {
        sock.connect(addr, timeout);
    }

    /**
     * Connects a new socket; close, from another thread, aborts a connect in progress.
     */
    @Override
    public void connect(SocketAddress address, int timeoutMillis) throws IOException
    {
        Socket sock;
        synchronized (this)
        {
            // Closing first drops any previous socket, so a reconnect does not leave the old one
            // open.
            close();
            sock = onCreateSocket();
            sock_ = sock;
            // The stored class is applied while the new socket exists but is not yet connected.
            if (trafficClass_ >= 0)
                sock.setTrafficClass(trafficClass_);
        }
        // Connecting after the lock is released lets close take the lock while this call is still
        // blocked.
        onConnectSocket(sock, address, timeoutMillis);
    }

    private synchronized Socket socket() throws IOException
    {
        // Before connect or after close, callers get an IOException instead of a null socket.
        if (sock_ == null)
            throw new IOException("not connected");
        return sock_;
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        return socket().getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
        return socket().getOutputStream();
    }

    @Override
    public synchronized void setTrafficClass(int trafficClass)
    {
        trafficClass_ = trafficClass;
        // With no socket yet, the value is only stored and takes effect on the next connect. A
        // failure on a live socket is logged, not thrown.
        if (sock_ != null)
        {
            try
            {
                sock_.setTrafficClass(trafficClass);
            }
            catch (IOException e)
            {
                Logger.beginWarn(TAG).p(e).end();
            }
        }
    }

    @Override
    public synchronized void close()
    {
        if (sock_ != null)
        {
            try
            {
                sock_.close();
            }
            catch (IOException e)
            {
                Logger.beginWarn(TAG).p(e).end();
            }
            // Cleared even when close fails, so socket() and the next connect see no socket.
            sock_ = null;
        }
    }
}
