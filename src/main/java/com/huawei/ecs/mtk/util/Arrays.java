/*
 * Static wrappers over java.util.Arrays that copy a range of bytes and compare two byte arrays by
 * content.
 */
package com.huawei.ecs.mtk.util;

/**
 * Byte array helpers.
 */
public final class Arrays
{
    private Arrays()
    {
    }

    public static byte[] copyOfRange(byte[] src, int from, int to)
    {
        return java.util.Arrays.copyOfRange(src, from, to);
    }

    public static boolean bytesEqual(byte[] a, byte[] b)
    {
        return java.util.Arrays.equals(a, b);
    }
}
