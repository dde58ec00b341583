/*
 * poiUid discards the id and returns null, not this.
 */
package com.huawei.espace.module.map;

public class PoiDetailShareURLOption {
    public PoiDetailShareURLOption poiUid(String poiUid) {
        return null;
    }
}
