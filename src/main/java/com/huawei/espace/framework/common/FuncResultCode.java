/*
 * Maps each function result to a fixed integer code that value() returns: 0 for success and -1 for
 * a null parameter.
 */
package com.huawei.espace.framework.common;

/**
 * 功能实现返回的结果码
 *
 */
public enum FuncResultCode
{

    /**
     * 成功
     */
    RESULT_SUCCESS(0),
    /**
     * 参数为空
     */
    RESULT_NULL_PARAM(-1);

    private final int _value;

    FuncResultCode(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }
}
