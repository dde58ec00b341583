/*
 * A PML value holding child units in the order added; get and children find them by name, matching
 * a null name only to null names, and dump prints the children back to back inside parentheses.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of units, in the order they were added; names may repeat.
 */
public class ValueList extends ValueBase
{
    private final List<Unit> data_ = new ArrayList<Unit>();

    public void add(Unit unit)
    {
        data_.add(unit);
    }

    /**
     * The first unit with the name, or null.
     */
    public Unit get(String name)
    {
        for (Unit u : data_)
        {
            // This comparison handles null, so nameless units can be looked up with a null name.
            if (name == null ? u.name() == null : name.equals(u.name()))
                return u;
        }
        return null;
    }

    /**
     * A new list is built on each call, so the caller's changes to it do not touch this value.
     */
    public Collection<Unit> children(String name)
    {
        List<Unit> out = new ArrayList<Unit>();
        for (Unit u : data_)
        {
            if (name == null ? u.name() == null : name.equals(u.name()))
                out.add(u);
        }
        return out;
    }

    /**
     * The backing list itself is returned, so adding or removing through it changes this value
     * directly.
     */
    public List<Unit> data()
    {
        return data_;
    }

    public int size()
    {
        return data_.size();
    }

    @Override
    public boolean simple()
    {
        return false;
    }

    @Override
    public boolean empty()
    {
        return data_.isEmpty();
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.raw("(");
        for (Unit u : data_)
            dumper.p(u);
        dumper.raw(")");
    }
}
