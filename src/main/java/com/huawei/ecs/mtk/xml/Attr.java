/*
 * One attribute of an XML element: a fixed name and a text value that may be null. encode_i writes
 * it into element text, and dump shows it as a "name = value" line.
 */
package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

/**
 * An attribute of an element: a name and a text value.
 */
public class Attr extends NodeBase implements Dumpable
{
    private final String name_;
    private String value_;

    public Attr(String name)
    {
        name_ = name;
    }

    public String getName()
    {
        return name_;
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

    /**
     * Appends ' name="value"' (escaped), after pad.
     */
    public void encode_i(StringBuilder sb, int flags, String pad)
    {
        // An empty pad still yields one space, so the attribute never runs into the text before
        // it.
        sb.append(pad.length() == 0 ? " " : pad);
        sb.append(name_).append("=\"").append(XML.escape(value_)).append('"');
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.write(name_, value_);
    }
}
