package com.huawei.data.login;

import com.huawei.ecs.mtk.log.Logger;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * A server to connect to: its address (a host name or an IP), port and priority.
 */
public class ServerInfo implements Serializable
{
    private static final long serialVersionUID = -1213453447525838211L;

    private final String address;

    private final int port;

    private final int priority;

    public ServerInfo(String address, int port)
    {
        this(address, port, 0);
    }

    public ServerInfo(String address, int port, int priority)
    {
        this.address = address;
        this.port = port;
        this.priority = priority;
    }

    /**
     * @param text "host:port"
     * @return the server, null for text that names none
     */
    public static ServerInfo parseServerInfo(String text)
    {
        return parseServerInfo(text, 0);
    }

    public static ServerInfo parseServerInfo(String text, int priority)
    {
        if (text == null)
        {
            return null;
        }
        // The last colon splits host from port, so "host:8080" gives host "host" and port 8080.
        int colon = text.lastIndexOf(':');
        // No colon, a colon first (no host) or a colon last (no port) gives null.
        if (colon <= 0 || colon == text.length() - 1)
        {
            return null;
        }
        try
        {
            // Host and port are trimmed. A port that isn't a number gives null, and the port's
            // range is not checked.
            return new ServerInfo(text.substring(0, colon).trim(), Integer.parseInt(text.substring(colon + 1).trim()),
                    priority);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Resolves the host name into the servers of its IPs (an IP stays itself); a name that can't be
     * resolved stays as it is.
     */
    public List<ServerInfo> parseChildren()
    {
        List<ServerInfo> children = new ArrayList<ServerInfo>();
        try
        {
            // For a host name this does a DNS lookup and can block. An IP literal comes back as
            // itself.
            for (InetAddress ip : InetAddress.getAllByName(address))
            {
                children.add(new ServerInfo(ip.getHostAddress(), port, priority));
            }
        }
        catch (UnknownHostException e)
        {
            Logger.error("eSpaceService", "resolve host failed : " + address);
            // On failure the list holds this server itself, so the result is never empty.
            children.add(this);
        }
        return children;
    }

    /**
     * Adds the servers of the host's IPs to list.
     */
    public void parseChildren(List<ServerInfo> list)
    {
        list.addAll(parseChildren());
    }

    public String getAddress()
    {
        return address;
    }

    /**
     * Same value as getAddress. getServerPort likewise returns the port.
     */
    public String getServerIp()
    {
        return address;
    }

    public int getPort()
    {
        return port;
    }

    public int getServerPort()
    {
        return port;
    }

    public int getPriority()
    {
        return priority;
    }
}
