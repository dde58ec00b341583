package com.huawei.uportal.handler;

/**
 * Checks of the texts sent to the uPortal.
 */
public final class UportalCommonUtil {
    private UportalCommonUtil() {
    }

    /**
     * A missing text is sent as an empty one.
     */
    public static String checkContextValid(String context) {
        // Any non-null text is returned unchanged, even a blank one.
        return context == null ? "" : context;
    }
}
