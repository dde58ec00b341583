/*
 * Keeps nothing: the constructor only logs its five arguments joined together, and a null mode
 * throws NullPointerException at mode.toString().
 */
package com.huawei.espace.module.map;

import com.huawei.ecs.mtk.log.Logger;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL,

        FOLLOWING,

        COMPASS,
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, String definiBitmap,
        int lockColor, int strokeColor) {
        Logger.debug(mode.toString() + enableDirection + definiBitmap + lockColor + strokeColor);
    }
}
