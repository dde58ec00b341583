package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object; members keep the order they were put in, and putting a name again replaces it.
 */
public class JsonObject extends JsonValue
{
    private final Map<String, JsonValue> members_ = new LinkedHashMap<String, JsonValue>();

    public void put(String name, JsonValue value)
    {
        // A name put again keeps its first position but takes the new value.
        members_.put(name, value);
    }

    public JsonValue get(String name)
    {
        return members_.get(name);
    }

    public Map<String, JsonValue> members()
    {
        // This is the live map, not a copy, so changes made through it change this object and its
        // member order.
        return members_;
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.p(members_);
    }
}
