package com.huawei.espace.module.map;

/**
 * 
 * 位置分享选项类
 */
public class LocationShareURLOption {

    /**
     * Returns this for any non-null argument and null for null, so chaining after a null argument
     * throws NullPointerException.
     */
    public LocationShareURLOption name(String name) {
        if (name != null) {
            return this;
        } else {
            return null;
        }
    }

    public LocationShareURLOption snippet(String snippet) {
        if (snippet != null) {
            return this;
        } else {
            return null;
        }
    }

    public LocationShareURLOption location(LatLng location) {
        if (location != null) {
            return this;
        } else {
            return null;
        }
    }
}
