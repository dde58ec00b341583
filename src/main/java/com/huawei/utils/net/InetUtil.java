/*
 * Chooses the device's local IPv4 address, parses and formats IPv4 values, and masks addresses for
 * logging. getIpAddress tries the VPN interface (tun0, then ppp0), then the Wi-Fi address from
 * WifiManager, then the addresses of every interface that is up, and isEnableVPN decides whether
 * the VPN address is preferred or avoided. getValidIpAddress and getValidIpAddressList apply the
 * same filter: interface up, non-loopback, dotted IPv4, and not 10.0.2.15. Every address written
 * to the log first passes through ipToStars.
 */
package com.huawei.utils.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InetUtil
{
    /**
     * ipv4
     * @param ipv4
     * @return
     */
    public static boolean isIPV4Address(String ipv4)
    {
        Pattern pattern = Pattern.compile("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}"
                + "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");

        Matcher mc = pattern.matcher(ipv4);

        return mc.matches();

    }

    public static String getIpAddress(boolean isEnableVPN)
    {
        Logger.info("eSpaceService", "Local Address : VPN enable is " + isEnableVPN);
        // getVpnIp returns "" rather than null when no VPN address exists, so the later
        // vpnIp.equals calls work.
        String vpnIp = InetUtil.getVpnIp();
        // VPN 开启情况下使用VPN地址
        if (isEnableVPN && !TextUtils.isEmpty(vpnIp))
        {
            Logger.info("eSpaceService", "Local Address : return VPN "
                    + ipToStars(vpnIp));
            return vpnIp;
        }
        String wifiIp = InetUtil.getWifiIp();

        // 只用WIFI的地址
        if (!TextUtils.isEmpty(wifiIp) && (isEnableVPN || !wifiIp.equals(vpnIp)))
        {
            Logger.info("eSpaceService", "Local Address : return WIFI "
                    + ipToStars(wifiIp));
            return wifiIp;
        }

        // 使用其他网卡的IP地址
        List<String> netAddressList = InetUtil.getNetAddress();

        // Takes the first address in interface order; with VPN disabled, the VPN address is
        // skipped.
        for (String netAddress : netAddressList)
        {
            if (isEnableVPN || !vpnIp.equals(netAddress))
            {
                Logger.info("eSpaceService", "Local Address : return NetIp "
                        + ipToStars(netAddress));
                return netAddress;
            }
        }
        if (!TextUtils.isEmpty(vpnIp))
        {
            Logger.info("eSpaceService", "Local Address : return VPN "
                    + ipToStars(vpnIp));
            return vpnIp;
        }

        if (!TextUtils.isEmpty(wifiIp))
        {
            Logger.info("eSpaceService", "Local Address : return WIFI "
                    + ipToStars(wifiIp));
            return wifiIp;
        }

        // "" means no usable address was found.
        return "";
    }

    private static String getVpnIp()
    {
        Logger.info("eSpaceService", "Local Address : VPN begin");
        NetworkInterface netWork = null;
        try
        {
            // tun0 is checked first and ppp0 only when no tun0 interface exists.
            netWork = NetworkInterface.getByName("tun0");
            if (netWork == null) {
                netWork = NetworkInterface.getByName("ppp0");
            }
        }
        catch (SocketException e)
        {
            Logger.error("eSpaceService", e);
        }

        // A null interface, an interface that is down, or one without a qualifying address all
        // give "".
        String vpnIp = getValidIpAddress(netWork);

        if (vpnIp == null) {
            vpnIp = "";
        }

        Logger.info("eSpaceService", "Local Address : VPN is " + ipToStars(vpnIp));
        return vpnIp;
    }

    private static String getWifiIp()
    {
        Context ctx = LocContext.getContext();

        Object wifiObject = ctx.getSystemService(Context.WIFI_SERVICE);

        // Also covers a null service, so a missing Wi-Fi manager yields "".
        if (!(wifiObject instanceof WifiManager))
        {
            return "";
        }

        Logger.info("eSpaceService", "Local Address : WIFI begin");

        WifiManager manager = (WifiManager) wifiObject;
        WifiInfo info = manager.getConnectionInfo();
        if (info != null)
        {
            // WifiInfo packs the address with the low byte first, which intToIp unpacks; 0 means
            // not connected and gives "".
            int ipAddress = info.getIpAddress();
            String wifiIp = intToIp(ipAddress);
            if (ipAddress != 0)
            {
                Logger.info("eSpaceService", "Local Address : WIFI is "
                        + ipToStars(wifiIp));
                return wifiIp;
            }
        }

        Logger.info("eSpaceService", "Local Address : WIFI is ");

        return "";
    }

    private static List<String> getNetAddress()
    {
        Logger.info("eSpaceService", "Local Address : NetAddress begin");

        List<String> ipList = new ArrayList<String>();

        Enumeration<NetworkInterface> networks = null;

        try
        {
            networks = NetworkInterface.getNetworkInterfaces();
        }
        catch (SocketException e1)
        {
            Logger.error("eSpaceService", e1);
        }

        if (networks == null)
        {
            Logger.error("eSpaceService", "Local Address : NetAddress address Error");
            return ipList;
        }

        // Collects qualifying addresses from every interface in the order the system lists them,
        // VPN and Wi-Fi included.
        while (networks.hasMoreElements())
        {
            NetworkInterface network = networks.nextElement();
            List<String> ipListTemp = getValidIpAddressList(network);
            if (!ipListTemp.isEmpty())
            {
                ipList.addAll(ipListTemp);
            }
        }

        // The masked copy is only for the log; the unmasked list is returned.
        List<String> outList = new ArrayList<String>();
        for (String in : ipList)
        {
            outList.add(ipToStars(in));
        }
        Logger.info("eSpaceService", "Local Address : NetAddress is " + outList);

        return ipList;
    }

    /**
     * Returns the first qualifying address of the interface, never null.
     */
    public static String getValidIpAddress(NetworkInterface network)
    {
        if (network == null)
        {
            return "";
        }

        try
        {
            if (!network.isUp())
            {
                return "";
            }

            Enumeration<InetAddress> inetEnum;
            inetEnum = network.getInetAddresses();

            while (inetEnum.hasMoreElements())
            {
                InetAddress inetAddr = inetEnum.nextElement();
                if (inetAddr.isLoopbackAddress())
                {
                    continue;
                }
                String ip = inetAddr.getHostAddress();
                if (!InetUtil.isIPV4Address(ip))
                {
                    continue;
                }
                // This exact address is always skipped and logged as an error.
                if ("10.0.2.15".equals(ip))
                {
                    Logger.info("eSpaceService", "Local Address : error ip#" + ipToStars(ip));
                    continue;
                }
                Logger.info("eSpaceService",
                        "Local Address :ip#" + ipToStars(ip));
                return ip;
            }
        }
        catch (SocketException e)
        {
            Logger.error("eSpaceService", e);
        }

        return "";
    }

    /**
     * Same filter as getValidIpAddress but keeps every qualifying address; it returns an empty
     * list, never null.
     */
    private static List<String> getValidIpAddressList(NetworkInterface network)
    {
        List<String> ipList = new ArrayList<String>();
        if (network == null)
        {
            return ipList;
        }

        try
        {
            if (!network.isUp())
            {
                return ipList;
            }

            Enumeration<InetAddress> inetEnum;
            inetEnum = network.getInetAddresses();

            while (inetEnum.hasMoreElements())
            {
                InetAddress inetAddr = inetEnum.nextElement();
                if (inetAddr.isLoopbackAddress())
                {
                    continue;
                }
                String ip = inetAddr.getHostAddress();
                if (!InetUtil.isIPV4Address(ip))
                {
                    continue;
                }
                if ("10.0.2.15".equals(ip))
                {
                    Logger.debug("eSpaceService",
                            "Local Address : getValidIp error ip#" + ipToStars(ip));
                    continue;
                }
                Logger.debug("eSpaceService",
                                "Local Address : getValidIp name#"
                                + network.getDisplayName()
                                + ",ip#" + ipToStars(ip));
                ipList.add(ip);
            }
        }
        catch (SocketException e)
        {
            Logger.error("eSpaceService", e);
        }

        return ipList;
    }

    /**
     * 将整数转换成字符串ip，低字节在前
     * @param ipInt 整数
     * @return String
     */
    public static String intToIp(int ipInt)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 将字符串ip转成Long型，非IPv4地址返回0
     * @param strIp 字符串ip
     * @return long
     */
    public static long parserIPtoLong(String strIp)
    {
        if (isIPV4Address(strIp))
        {
            long result = 0;
            StringTokenizer token = new StringTokenizer(strIp, ".");
            result = (Long.parseLong(token.nextToken()) << 24) + (Long.parseLong(token.nextToken()) << 16)
                    + (Long.parseLong(token.nextToken()) << 8) + Long.parseLong(token.nextToken());
            return result;
        }
        else
        {
            return 0;
        }

    }

    public static String ipToStars(String inip)
    {
        // Null and empty strings are returned as they are, so isIPV4Address is never given null
        // here.
        if (TextUtils.isEmpty(inip))
        {
            return inip;
        }

        if(isIPV4Address(inip))
        {
            int firstDot = inip.indexOf(".");

            if (firstDot != -1)
            {
                inip = inip.substring(0, firstDot)+"******"+inip.substring(inip.lastIndexOf(".")+1);
            }

            return inip;
        }
        else
        {
            // Any other string with a colon keeps the text before the first colon and after the
            // last, so "fe80::1" becomes "fe80******************1"; text with no colon is returned
            // unchanged.
            int firstDot = inip.indexOf(":");

            if (firstDot != -1)
            {
                inip = inip.substring(0, firstDot)+"******************"+inip.substring(inip.lastIndexOf(":")+1);
            }
        }

        return inip;
    }

}
