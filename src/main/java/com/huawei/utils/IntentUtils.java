package com.huawei.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks of intents before they are started.
 */
public final class IntentUtils
{
    private IntentUtils()
    {
    }

    /**
     * @return whether some activity can take the intent
     */
    public static boolean isSafeIntent(Intent intent, Context context)
    {
        // A null intent never counts. MATCH_DEFAULT_ONLY counts only activities that accept the
        // default category, which is what startActivity needs.
        return intent != null && !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
