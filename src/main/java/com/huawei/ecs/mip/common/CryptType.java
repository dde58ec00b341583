/*
 * Numbers the channel cipher types and maps a number back to its type.
 */
package com.huawei.ecs.mip.common;

import java.util.HashMap;
import java.util.Map;

public enum CryptType
{
    CT_Private(0),
    CT_AES(1),
    CT_Unknown(-1),
    ;
    
    private final int value;
    
    public int value()
    {
        return value;
    }
    
    CryptType(int value)
    {
        this.value = value;
    }
    
    static final Map<Integer, CryptType> valueMap;
    static
    {
        valueMap = new HashMap<Integer, CryptType>();
        for (CryptType v : CryptType.values())
            valueMap.put(v.value(), v);
    }
    
    /**
     * Unlisted numbers give CT_Unknown instead of null, which CryptInfo treats as no encryption.
     */
    static public CryptType get(int value)
    {
        CryptType type = valueMap.get(value);
        if (type == null)
            type = CT_Unknown;
        return type;
    }
    
}
