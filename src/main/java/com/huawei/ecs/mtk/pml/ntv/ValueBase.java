package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * The value of a unit: a string (simple) or a list of units.
 */
public abstract class ValueBase implements Dumpable
{
    /**
     * True for a ValueString, false for a ValueList.
     */
    public abstract boolean simple();

    /**
     * Empty means null or "" text, or no units.
     */
    public abstract boolean empty();
}
