// Stand-in for the secure-gateway SDK's tunnel socket: there is no tunnel here, so it is a plain
// socket on the device's own network.
package com.huawei.anyoffice.sdk.socket;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SvnSocket extends Socket
{
    public static InetAddress getHostbyName(String host) throws UnknownHostException
    {
        return InetAddress.getByName(host);
    }
}
