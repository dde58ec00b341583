/*
 * View group that holds a BaiduMap, either the one passed in or, when inflated, one built with new
 * UiSettings, and hands it out through getMap. Its layout, zoom-control, lifecycle and
 * state-saving methods do nothing, so children are not positioned and no state is saved.
 */
package com.huawei.espace.module.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 
 * 此类属于地图视图类
 */
public class MapView extends ViewGroup {
    private BaiduMap map;

    public MapView(Context context, BaiduMap map) {
        super(context);
        this.map = map;

    }

    /**
     * Inflated from a layout; the view holds a map of its own.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.map = new BaiduMap(new UiSettings());
    }

    public final BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void showZoomControls(boolean enable) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public void onSaveInstanceState(Bundle saveState) {
    }
}
