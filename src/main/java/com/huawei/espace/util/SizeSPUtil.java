package com.huawei.espace.util;

import com.huawei.common.res.LocContext;

/**
 * Converts between scaled pixels (text sizes) and pixels of this screen.
 */
public final class SizeSPUtil {

    private SizeSPUtil() {
    }

    /**
     * Scaled density includes the user's font size setting, so text sizes follow it where plain
     * density would not.
     */
    private static float scaledDensity() {
        return LocContext.getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public static float pxToSp(float px) {
        return px / scaledDensity();
    }

    public static float spToPx(float sp) {
        return sp * scaledDensity();
    }
}
