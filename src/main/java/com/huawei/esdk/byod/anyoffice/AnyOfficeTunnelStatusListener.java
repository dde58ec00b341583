package com.huawei.esdk.byod.anyoffice;

/**
 * Hears the state of the secure tunnel change (offline, online, connecting).
 */
public interface AnyOfficeTunnelStatusListener {
    /**
     * States come as ints, old before new, with an error code on each change.
     */
    void onTunnelStatusChange(int oldState, int newState, int errorCode);
}
