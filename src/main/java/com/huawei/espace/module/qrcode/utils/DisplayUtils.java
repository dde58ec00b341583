package com.huawei.espace.module.qrcode.utils;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the scanner's drawing.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15, and 3 dp at
        // 1.5 gives 4.5, which becomes 5.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // This uses scaledDensity, so text sizes follow the user's font scale.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
