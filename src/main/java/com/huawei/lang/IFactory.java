package com.huawei.lang;

/**
 * Makes an object of a given kind.
 */
public interface IFactory<T>
{
    /**
     * What param means is up to each factory.
     */
    T create(int param);
}
