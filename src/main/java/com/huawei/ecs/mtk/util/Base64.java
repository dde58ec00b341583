package com.huawei.ecs.mtk.util;

/**
 * Base64 text of binary data (standard alphabet, padded); decoding skips line breaks.
 */
public final class Base64
{
    private Base64()
    {
    }

    public static String encode(byte[] data)
    {
        // Null gives null.
        return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text)
    {
        // The MIME decoder skips characters outside the alphabet; bad padding throws
        // IllegalArgumentException.
        return text == null ? null : java.util.Base64.getMimeDecoder().decode(text);
    }
}
