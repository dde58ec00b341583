package com.huawei.utils;

/**
 * Quick response.
 */
public class FastClickJudge {
    /**
     * The default processing interval (1000 millisecond).
     */
    private static final int DEFAULT_CLICK_INTERVAL = 1000;

    private long lastClickTime = 0;

    /**
     * Whether the quick response.
     * @return True if called again within the interval since the last accepted click.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The time > lastClickTime check lets a backward clock jump through as a new click. A fast
        // click does not update lastClickTime, so the window counts from the last accepted click.
        if (time > lastClickTime && time - lastClickTime < DEFAULT_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
