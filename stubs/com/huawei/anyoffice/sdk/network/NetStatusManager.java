// Stand-in for the secure-gateway SDK's tunnel state: there is no gateway here, so the tunnel stays
// offline and its state never changes.
package com.huawei.anyoffice.sdk.network;

public final class NetStatusManager
{
    /**
     * Tunnel states: offline, and online (1).
     */
    public static final int NET_STATUS_OFFLINE = 0;

    private static final NetStatusManager INSTANCE = new NetStatusManager();

    private NetChangeCallback netChangeCallback;

    private NetStatusManager()
    {
    }

    public static NetStatusManager getInstance()
    {
        return INSTANCE;
    }

    public void setNetChangeCallback(NetChangeCallback netChangeCallback)
    {
        this.netChangeCallback = netChangeCallback;
    }

    public int getNetStatus()
    {
        return NET_STATUS_OFFLINE;
    }
}
