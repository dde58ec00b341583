package com.huawei.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.res.LocContext;

/**
 * Remembers the height of the soft keyboard, so that the chat panels can take the same height.
 */
public final class DimenInfo
{
    private static final String PREF = "dimen_info";

    private static final String KEY_SOFT_BOARD_HEIGHT = "soft_board_height";

    /**
     * Used until the keyboard has been seen once, in pixels.
     */
    private static final int DEF_SOFT_BOARD_HEIGHT = 600;

    /**
     * -1 means not yet read from the preferences.
     */
    private static int softBoardHeight = -1;

    private DimenInfo()
    {
    }

    private static SharedPreferences prefs()
    {
        return LocContext.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static int getSoftBoardHeight()
    {
        if (softBoardHeight < 0)
        {
            softBoardHeight = prefs().getInt(KEY_SOFT_BOARD_HEIGHT, DEF_SOFT_BOARD_HEIGHT);
        }
        return softBoardHeight;
    }

    /**
     * @return whether the height is new
     */
    public static boolean saveSoftBoardHeight(int height)
    {
        // Heights of 0 or less are ignored, and an unchanged height is not written again.
        if (height <= 0 || height == getSoftBoardHeight())
        {
            return false;
        }
        softBoardHeight = height;
        // apply writes in the background; the field already holds the new height, so readers see
        // it at once.
        prefs().edit().putInt(KEY_SOFT_BOARD_HEIGHT, height).apply();
        return true;
    }
}
