/*
 * Builds MapStatusUpdate instances that each carry one setting: zoomTo fills only zoom, leaving
 * the point null, and newLatLng fills only the point, leaving zoom at 0.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 地图状态更新工厂类
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
        // Util
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        MapStatusUpdate mapStatusUpdate = new MapStatusUpdate();
        mapStatusUpdate.zoom = zoom;
        return mapStatusUpdate;
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = new MapStatusUpdate();
        mapStatusUpdate.latLng = latLng;
        return mapStatusUpdate;
    }
}
