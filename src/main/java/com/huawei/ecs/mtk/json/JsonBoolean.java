/*
 * Holds a JSON boolean as a primitive; toString gives the literal that JsonFormatter writes.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

/**
 * A JSON true or false.
 */
public class JsonBoolean extends JsonValue
{
    private final boolean value_;

    public JsonBoolean(Boolean value)
    {
        // A null Boolean becomes false, so this value is never null.
        value_ = value != null && value.booleanValue();
    }

    public boolean getValue()
    {
        return value_;
    }

    @Override
    public String toString()
    {
        return value_ ? "true" : "false";
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.p(Boolean.valueOf(value_));
    }
}
