package com.huawei.utils;

/**
 * Keeps header values from splitting an HTTP header.
 */
public final class HttpSafeHeaderUtil
{
    private HttpSafeHeaderUtil()
    {
    }

    /**
     * @return value without carriage returns and line feeds
     */
    public static String toSafeValue(String value)
    {
        // Null passes through. Both CR and LF are removed, so "a\r\nb" becomes "ab".
        return value == null ? null : value.replace("\r", "").replace("\n", "");
    }
}
