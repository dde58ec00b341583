package com.huawei.http.data;

import com.huawei.http.HttpCloudHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The callbacks of transfers that failed, by handle, so that releasing the handle later still
 * reaches the owner of the transfer.
 */
public class FailRemovedCallbackCache {
    /**
     * A plain HashMap, so every access must go through the synchronized methods below.
     */
    private final Map<Integer, HttpCloudHandler.HttpCallback> callbacks = new HashMap<>();

    /**
     * A handle added twice keeps only the later callback.
     */
    public synchronized void addCallback(int handle, HttpCloudHandler.HttpCallback callback) {
        callbacks.put(handle, callback);
    }

    /**
     * Returns null when no failed transfer has the handle.
     */
    public synchronized HttpCloudHandler.HttpCallback removeCallback(int handle) {
        return callbacks.remove(handle);
    }
}
