package com.huawei.espace.util;

import com.huawei.common.res.LocContext;

/**
 * Converts density-independent pixels to pixels of this screen.
 */
public final class SizeUtil {

    private SizeUtil() {
    }

    public static int dipToPx(float dip) {
        // Adding 0.5 before the cast rounds rather than truncates: 1.5 dp at density 3 gives 4.5 +
        // 0.5, so 5 px.
        return (int) (dip * LocContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
