/*
 * Unboxes Float and Double values, returning 0 for null where plain auto-unboxing would throw
 * NullPointerException.
 */
package com.huawei.utils;

/**
 * 包装类型转换相关的工具类
 */
public final class BoxUtil
{
    private BoxUtil()
    {
        
    }
    
    public static float getFloatValue(Float value)
    {
        float ret = 0;
        if (value == null)
        {
            return ret;
        }
        ret = value;
        return ret;
    }
    
    public static double getDoubleValue(Double value)
    {
        double ret = 0;
        if (value == null)
        {
            return ret;
        }
        ret = value;
        return ret;
    }
    
}
