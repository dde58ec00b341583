/*
 * Holds one server setting and the ServerInfo entries its address resolved to; getIpArray and
 * getPortArray flatten that list into two arrays in the same index order. clone gives the copy its
 * own ArrayList, so adding or removing entries on one leaves the other's list alone, while the
 * ServerInfo objects themselves are shared. setServerInfo also copies its argument and turns null
 * into an empty list, so these methods never leave serverInfos null.
 */
package com.huawei.data.login;

import java.util.ArrayList;
import java.util.List;

/**
 * A server setting (the sign-in server, the secure gateway, a proxy): its address, port and
 * credentials, and the servers that its address was resolved to.
 */
public class NetworkInfoData implements Cloneable
{
    private String address;

    private int port;

    private String account;

    /**
     * The password.
     */
    private String value;

    private String token;

    private List<ServerInfo> serverInfos = new ArrayList<ServerInfo>();

    public NetworkInfoData(String address, int port)
    {
        this.address = address;
        this.port = port;
    }

    public NetworkInfoData(String address, int port, String account, String value)
    {
        this(address, port);
        this.account = account;
        this.value = value;
    }

    @Override
    public NetworkInfoData clone()
    {
        try
        {
            NetworkInfoData copy = (NetworkInfoData) super.clone();
            // Object.clone alone would let the copy share this ArrayList, and clearServerInfo on
            // either would empty both.
            copy.serverInfos = new ArrayList<ServerInfo>(serverInfos);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen because the class implements Cloneable; wrapping it keeps clone free
            // of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public List<ServerInfo> getServerInfos()
    {
        return serverInfos;
    }

    public void setServerInfo(List<ServerInfo> list)
    {
        serverInfos = list == null ? new ArrayList<ServerInfo>() : new ArrayList<ServerInfo>(list);
    }

    public void clearServerInfo()
    {
        // Clears in place, so a list obtained earlier from getServerInfos is emptied as well.
        serverInfos.clear();
    }

    /**
     * @return the addresses of the resolved servers
     */
    public String[] getIpArray()
    {
        String[] ips = new String[serverInfos.size()];
        for (int i = 0; i < ips.length; i++)
        {
            // Index i here and in getPortArray name the same server: entries A and B give {A's
            // address, B's address} and {A's port, B's port}.
            ips[i] = serverInfos.get(i).getAddress();
        }
        return ips;
    }

    public int[] getPortArray()
    {
        int[] ports = new int[serverInfos.size()];
        for (int i = 0; i < ports.length; i++)
        {
            ports[i] = serverInfos.get(i).getPort();
        }
        return ports;
    }
}
