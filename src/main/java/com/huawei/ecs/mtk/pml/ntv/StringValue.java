package com.huawei.ecs.mtk.pml.ntv;

/**
 * Text values: written as they are (escaped when the unit is encoded).
 */
final class StringValue
{
    private StringValue()
    {
    }

    static Unit encode(String value, Unit unit)
    {
        // A null value clears the unit's value.
        return unit.value(value == null ? null : new ValueString(value));
    }

    /**
     * The text held by the unit.
     */
    static String decode(Unit unit, String def)
    {
        return unit.valueString();
    }
}
