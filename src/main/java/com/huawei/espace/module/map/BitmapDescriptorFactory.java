/*
 * Static factory with a private constructor; fromResource ignores the drawable id and returns
 * null.
 */
package com.huawei.espace.module.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
        // Util
    }

    public static BitmapDescriptor fromResource(int drawable) {
        return null;
    }
}
