/*
 * Maps each sender kind to a wire integer and back, using a lookup table filled once from all the
 * constants.
 */
package com.huawei.ecs.mip.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Who sent a message: the mobile client or the server (MAA).
 */
public enum SenderType
{
    ST_Mobile(1),
    ST_MAA(2),
    ST_Unknown(-1);

    private final int value_;

    private static final Map<Integer, SenderType> VALUES = new HashMap<Integer, SenderType>();

    static
    {
        for (SenderType t : values())
            VALUES.put(t.value_, t);
    }

    SenderType(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    public static SenderType get(int value)
    {
        // Numbers not in the table fall back to ST_Unknown: get(3) returns ST_Unknown and get(2)
        // returns ST_MAA.
        SenderType t = VALUES.get(value);
        return t == null ? ST_Unknown : t;
    }
}
