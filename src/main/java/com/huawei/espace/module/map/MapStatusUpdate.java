/*
 * Zoom or point set by MapStatusUpdateFactory; an unset zoom reads 0 and an unset point reads
 * null.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 地图状态更新信息类
 */
public class MapStatusUpdate {
    float zoom;

    LatLng latLng;

    public float getZoom() {
        return zoom;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    MapStatusUpdate() {
    }
}
