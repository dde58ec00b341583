/*
 * Holds fixed logging tag strings and log flags as statics; the private constructor blocks
 * instantiation.
 */
package com.huawei.utils;

public class ImpsLog
{

    public static final boolean WRITE_LOG_FILE = false;
    public static final String CALL_TAG = "[SIP_CALL_MSG][SDK]";
    public static final String CONF_TAG = "[CONFERENCE_MSG][SDK]";

    private ImpsLog()
    {
    };

    public static boolean appendToLog = false;

}
