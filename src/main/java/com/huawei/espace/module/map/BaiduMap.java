/*
 * Map handle that keeps only the UiSettings given to its constructor and returns it from
 * getUiSettings. Every setter and listener registration discards its argument, and addOverlay
 * always returns null, so nothing set here changes later behaviour.
 */
package com.huawei.espace.module.map;

public class BaiduMap {
    private UiSettings uiSettings;

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only map type constant here; setMapType ignores whatever value it gets.
     */
    public static final int MAP_TYPE_NORMAL = 1;

    public BaiduMap(UiSettings uiSettings) {
        this.uiSettings = uiSettings;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setMyLocationData(MyLocationData data) {
    }

    public final void animateMapStatus(MapStatusUpdate statusUpdate) {
    }

    public final void setMapStatus(MapStatusUpdate statusUpdate) {
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    public final void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    }

    public final Overlay addOverlay(OverlayOptions options) {
        return null;
    }

    public final void setMapType(int type) {
    }

    /**
     * Declares two onMapStatusChangeStart overloads, so an implementer must define both.
     */
    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapDoubleClickListener {

        void onMapDoubleClick(LatLng latlng);
    }
}
