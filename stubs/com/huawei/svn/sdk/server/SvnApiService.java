// Stand-in for the secure-gateway SDK's tunnel service: there is no tunnel here, so it is offline,
// names resolve through the device's own DNS and the address is the device's own.
package com.huawei.svn.sdk.server;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

public final class SvnApiService
{
    /**
     * Tunnel states: offline, and online (1).
     */
    private static final int VPN_STATUS_OFFLINE = 0;

    private SvnApiService()
    {
    }

    public static int getVPNStatus()
    {
        return VPN_STATUS_OFFLINE;
    }

    /**
     * The addresses of a host name; none when it does not resolve.
     */
    public static String[] parseURL(String host)
    {
        try
        {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] result = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++)
            {
                result[i] = addresses[i].getHostAddress();
            }
            return result;
        }
        catch (UnknownHostException e)
        {
            return new String[0];
        }
    }

    /**
     * The device's first IPv4 address that is not a loopback one; "" when it has none.
     */
    public static String getIpAddress()
    {
        try
        {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
                {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                    {
                        return address.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException e)
        {
            return "";
        }
        return "";
    }

    /**
     * Nobody is signed in to a gateway, so there is nothing to sign out.
     */
    public static void logout()
    {
    }
}
