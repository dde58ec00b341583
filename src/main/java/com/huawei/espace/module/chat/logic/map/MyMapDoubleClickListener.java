/*
 * Reacts to a double click on the map by setting the presenter's search flag; the clicked position
 * is ignored, and no search starts here.
 */
package com.huawei.espace.module.chat.logic.map;

import com.huawei.espace.module.map.BaiduMap;
import com.huawei.espace.module.map.LatLng;

/**
 * 百度地图双击监听，双击后需要重新搜索周边位置
 */
public class MyMapDoubleClickListener implements BaiduMap.OnMapDoubleClickListener {
    private MapInterface.IMapPresenter mapPresenter;

    public MyMapDoubleClickListener(MapInterface.IMapPresenter mapPresenter) {
        this.mapPresenter = mapPresenter;
    }

    @Override
    public void onMapDoubleClick(LatLng latLng) {
        mapPresenter.setNeedSearchPois(true);
    }
}
