package com.huawei.anyoffice.sdk.doc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Sizes and drawables for the document viewer's views.
 */
public final class UIHelper
{
    private UIHelper()
    {
    }

    public static int dp2px(Context context, float dp)
    {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * The app's drawable of that name, or null when it has none.
     */
    public static Drawable getDrawable(Context context, String name)
    {
        // getIdentifier gives 0 for a name the package lacks.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
