package com.huawei.ecs.mtk.util;

/**
 * Marks values whose use is deliberate: fixed passes a value through unchanged, ignore drops a
 * result that is not needed.
 */
public final class Verbose
{
    private Verbose()
    {
    }

    public static <T> T fixed(T value)
    {
        return value;
    }

    /**
     * Does nothing. The call only marks the discarded result as intended.
     */
    public static void ignore(boolean result)
    {
    }
}
