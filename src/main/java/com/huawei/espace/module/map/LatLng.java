/*
 * An immutable pair of coordinates, latitude first; the constructor stores both values without
 * range checks.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 地理坐标点
 */
public class LatLng {
    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
