package com.huawei.ecs.mtk.util;

/**
 * An object that writes its state to a Dumper.
 */
public interface Dumpable
{
    /**
     * Writes at the dumper's current position and depth.
     */
    void dump(Dumper dumper);
}
