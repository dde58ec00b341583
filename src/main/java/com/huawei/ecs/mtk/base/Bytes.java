/*
 * Keeps a byte range as an istr so that binary data is dumped and printed as a DataDumper byte
 * listing, not as text.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.util.DataDumper;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

/**
 * A binary value (as opposed to text) held as a byte range.
 */
public class Bytes implements Dumpable
{
    /**
     * Fixed at construction; the byte array constructor wraps the array in a new istr.
     */
    private final istr str_;

    public Bytes(byte[] data)
    {
        str_ = new istr(data);
    }

    public Bytes(istr str)
    {
        str_ = str;
    }

    public istr str()
    {
        return str_;
    }

    public byte[] getBytes()
    {
        return str_.getBytes();
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.raw(DataDumper.print(getBytes(), -1));
    }

    @Override
    public String toString()
    {
        return DataDumper.print(getBytes(), -1);
    }
}
