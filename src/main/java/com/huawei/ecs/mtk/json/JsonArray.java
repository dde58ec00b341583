/*
 * Holds JSON array elements in insertion order; JsonFormatter walks items() to write them.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array.
 */
public class JsonArray extends JsonValue
{
    private final List<JsonValue> items_ = new ArrayList<JsonValue>();

    public void add(JsonValue value)
    {
        items_.add(value);
    }

    /**
     * Returns the live list, so changes made through it change the array.
     */
    public List<JsonValue> items()
    {
        return items_;
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.p(items_);
    }
}
