package com.huawei.espace.module.map;

public class ReverseGeoCodeOption {
    /**
     * Returns null for any argument, so it cannot be chained.
     */
    public ReverseGeoCodeOption location(LatLng latLng) {
        return null;
    }
}
