/*
 * Formats a collection as a count header followed by one numbered line per item.
 */
package com.huawei.ecs.mip.common;

import java.util.Collection;

/**
 * Prints the items of a collection one a line, numbered.
 */
public class StringTable
{
    private final Collection<?> rows_;

    public StringTable(Collection<?> rows)
    {
        rows_ = rows;
    }

    @Override
    public String toString()
    {
        if (rows_ == null)
            return "null";
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(rows_.size()).append(']');
        int i = 0;
        // Numbering starts at 1: items a and b give "[2]\n1: a\n2: b", and an empty collection
        // gives "[0]".
        for (Object row : rows_)
            sb.append('\n').append(++i).append(": ").append(row);
        return sb.toString();
    }
}
