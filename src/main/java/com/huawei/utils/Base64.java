/*
 * Wraps Android's Base64: encoding produces one unbroken line, and null input to either method
 * returns null instead of being passed on.
 */
package com.huawei.utils;

/**
 * Base64 (the standard alphabet, no line breaks).
 */
public final class Base64
{
    private Base64()
    {
    }

    public static String encode(byte[] data)
    {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str)
    {
        return str == null ? null : android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
