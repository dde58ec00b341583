/*
 * Marker settings whose position, icon, anchor and draggable methods discard their arguments and
 * return this, so chains compile but carry no marker data.
 */
package com.huawei.espace.module.map;

public class MarkerOptions extends OverlayOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor bitmap) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
