package com.huawei.ecs.mip;

/**
 * Version and copyright text of the message protocol code and its tools.
 */
public final class Version
{
    /** Date of this protocol version, stamped into generated code. */
    public static final String VERSION__ = "2012-06-30";

    /**
     * Holds constants only and is never instantiated.
     */
    private Version()
    {
    }

    /**
     * The text embeds VERSION__, so it changes with it.
     */
    public static String copyright()
    {
        return "MIP (Mobile Interface Protocol) message tools, version " + VERSION__;
    }
}
