package com.huawei.lang;

/**
 * Tells whether a value is acceptable.
 */
public interface Checker
{
    boolean check(String value);
}
