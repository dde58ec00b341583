/*
 * Map state whose public target starts as LatLng(0, 0), not null.
 */
package com.huawei.espace.module.map;

/**
 * 
 * 地图状态类
 */
public class MapStatus {
    public LatLng              target = new LatLng(0, 0);

}
