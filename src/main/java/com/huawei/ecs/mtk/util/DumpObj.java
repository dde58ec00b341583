package com.huawei.ecs.mtk.util;

/**
 * Base of objects that print themselves through a Dumper.
 */
public abstract class DumpObj implements Dumpable
{
    @Override
    public String toString()
    {
        // A dump that calls toString on this object would recurse without end.
        return Dumper.dump(this);
    }
}
