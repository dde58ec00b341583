/*
 * Looks up a string resource by id in the given context, with no formatting arguments.
 */
package com.huawei.module.topic;

import android.content.Context;

/**
 * Texts of the colleague circle.
 */
public final class Topics {
    private Topics() {
    }

    public static String getCircleText(Context context, int resId) {
        return context.getString(resId);
    }
}
