package com.huawei.espace.module.map;

import android.content.Context;

/**
 * 
 * 定位服务客户端。Stands in for the location service of the map SDK: there is no positioning
 * engine, so start() reports one fix from BDLocation to the registered listener.
 */
public class LocationClient {
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Options are ignored.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Reports one fix on the calling thread, and only to a listener registered beforehand. Each
     * call reports again; stop does nothing.
     */
    public void start() {
        if (listener != null) {
            listener.onReceiveLocation(new BDLocation());
        }
    }

    public void stop() {
    }
}
