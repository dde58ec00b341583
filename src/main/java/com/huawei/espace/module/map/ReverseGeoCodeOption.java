/*
 * Holds the point to reverse-geocode; GeoCoder.reverseGeoCode puts it into the result unchanged.
 */
package com.huawei.espace.module.map;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng latLng) {
        this.location = latLng;
        return this;
    }
}
