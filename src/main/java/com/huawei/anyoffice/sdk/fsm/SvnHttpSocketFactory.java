package com.huawei.anyoffice.sdk.fsm;

import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * svn 连接管理 socket 工厂
 *   
 */
public class SvnHttpSocketFactory implements
    SocketFactory {

    /**
     * 创建自定义 socket 工厂
     * 
     */
    public SvnHttpSocketFactory() {
        super();
    }

    /**
     * 创建 socket
     * 
     * @return socket
     * @throws IOException IOException
     */
    public Socket createSocket() throws IOException {
        return new SvnSocket();
    }

    /**
     * 检查是否使用安全的 socket
     * 
     * @param socket socket
     * @return 是否使用安全的 socket
     * @throws IllegalArgumentException IllegalArgumentException
     */
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // Always reports plain sockets, so the HTTP client never treats these connections as
        // secure.
        return false;
    }

    /**
     * 建立 socket 连接
     * 
     * @param sock socket 句柄
     * @param host 连接目的主机地址
     * @param port 连接目的主机端口
     * @param localAddress 本地地址
     * @param localPort 本地端口
     * @param params http 参数
     * @return 打开的 socket
     * @throws IOException 未连接异常
     * @throws ConnectTimeoutException 连接超时异常
     */
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
        HttpParams params) throws IOException, ConnectTimeoutException {
        int connectTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        // The host name is resolved through SvnSocket rather than InetAddress, so the lookup
        // happens before any socket is created.
        InetAddress address = SvnSocket.getHostbyName(host);
        SocketAddress remoteAddr = new InetSocketAddress(address, port);

        SvnSocket socket = null;

        if (sock == null) {
            sock = createSocket();
        }

        if (sock instanceof SvnSocket) {
            socket = (SvnSocket) sock;
        } else {
            // Any socket that is not an SvnSocket is rejected with null instead of an exception,
            // so callers must check the result before use.
            return null;
        }

        // Binding happens only when a local address or a positive port is given; otherwise the
        // socket connects from an unbound state.
        if (localAddress != null || localPort > 0) {
            // we need to bind explicitly
            if (localPort < 0) {
                // no valid port specified, let the kernel select the port
                localPort = 0;
            }
            SocketAddress localAddr = new InetSocketAddress(localAddress, localPort);
            socket.bind(localAddr);
        }

        // The connect timeout comes from the HTTP params; setSoTimeout runs only after the connect
        // succeeds.
        socket.connect(remoteAddr, connectTimeout);
        socket.setSoTimeout(soTimeout);
        return socket;
    }

}
