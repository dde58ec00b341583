/*
 * Base location callback; onReceiveLocation ignores the location unless a subclass overrides it.
 */
package com.huawei.espace.module.map;

public abstract class BDAbstractLocationListener {

    public void onReceiveLocation(BDLocation location) {
    }
}
