/*
 * Holds the text of an element as a string that may be null; isEmpty treats null and "" alike.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

/**
 * The text of an element.
 */
public class Content extends NodeBase implements Dumpable
{
    private String value_;

    public Content(String value)
    {
        value_ = value;
    }

    public boolean isEmpty()
    {
        return value_ == null || value_.length() == 0;
    }

    @Override
    public String getValue()
    {
        return value_;
    }

    @Override
    public void setValue(String value)
    {
        value_ = value;
    }

    @Override
    public void clearValue()
    {
        value_ = null;
    }

    @Override
    public void dump(Dumper dumper)
    {
        // Dumper.p shows the text in double quotes, or the bare word null when there is none.
        dumper.p(value_);
    }
}
