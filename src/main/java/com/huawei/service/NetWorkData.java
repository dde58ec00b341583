package com.huawei.service;

import android.net.NetworkInfo;

/**
 * The state of the active network after a change.
 */
public class NetWorkData {
    private final NetworkInfo.State state;

    /**
     * A ConnectivityManager network type, or -1 when there is no active network.
     */
    private final int type;

    public NetWorkData(NetworkInfo.State state, int type) {
        this.state = state;
        this.type = type;
    }

    public NetworkInfo.State getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
