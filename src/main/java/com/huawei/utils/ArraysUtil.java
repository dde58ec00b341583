package com.huawei.utils;

import java.security.SecureRandom;

/**
 * Shuffles arrays, so that clients spread over the addresses of a server.
 */
public final class ArraysUtil
{
    private static final SecureRandom RANDOM = new SecureRandom();

    private ArraysUtil()
    {
    }

    public static <T> void randomSort(T[] array)
    {
        if (array == null)
        {
            return;
        }
        // Each slot swaps with a random slot at or below it, so every order is equally likely.
        // Null or short arrays stay unchanged.
        for (int i = array.length - 1; i > 0; i--)
        {
            int j = RANDOM.nextInt(i + 1);
            T tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
