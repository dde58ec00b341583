/*
 * Fluent holder for a shared location; each setter stores its value and returns this for chaining,
 * and ShareUrlSearch reads the package-private name and location fields directly.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 位置分享选项类
 */
public class LocationShareURLOption {
    String name;

    String snippet;

    LatLng location;

    public LocationShareURLOption name(String name) {
        this.name = name;
        return this;
    }

    public LocationShareURLOption snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LocationShareURLOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
