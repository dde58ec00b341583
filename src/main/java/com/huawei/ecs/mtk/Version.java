package com.huawei.ecs.mtk;

/**
 * Version and copyright text of the message toolkit.
 */
public final class Version
{
    public static final String VERSION = "1.0";

    private Version()
    {
    }

    /**
     * Built from VERSION, so changing that constant changes this text too.
     */
    public static String copyright()
    {
        return "ECS message toolkit " + VERSION;
    }
}
