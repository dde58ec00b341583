package com.huawei.espace.module.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.huawei.common.res.LocContext;

/**
 * Screen size and dp to pixel conversion for the emotion panels and small widgets.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Width of the activity's display in pixels.
     */
    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Converts dp to pixels with the density of the given context, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Converts dp to pixels with the application's density.
     */
    public static int dp2Px(int dp) {
        return dp2px(LocContext.getContext(), dp);
    }
}
