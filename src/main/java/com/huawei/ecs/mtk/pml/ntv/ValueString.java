/*
 * A simple PML value wrapping one string, which may be null; empty treats null and "" alike.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.util.Dumper;

/**
 * A text value.
 */
public class ValueString extends ValueBase
{
    private final String data_;

    public ValueString(String data)
    {
        data_ = data;
    }

    public String data()
    {
        return data_;
    }

    @Override
    public boolean simple()
    {
        return true;
    }

    @Override
    public boolean empty()
    {
        return data_ == null || data_.length() == 0;
    }

    @Override
    public void dump(Dumper dumper)
    {
        // Null prints as "()", the same as an empty string, so the dump cannot tell them apart.
        dumper.raw("(").raw(data_ == null ? "" : data_).raw(")");
    }
}
