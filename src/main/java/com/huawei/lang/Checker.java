package com.huawei.lang;

/**
 * Checks a value before it is used.
 */
public interface Checker
{
    /**
     * @return the value if it is acceptable, else what stands in its place
     */
    String check(String value);
}
