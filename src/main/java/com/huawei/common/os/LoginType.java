package com.huawei.common.os;

/**
 * The kinds of terminal that an account can be signed in on.
 */
public enum LoginType
{
    /**
     * NULL is a constant of its own, distinct from a Java null.
     */
    NULL,
    PC,
    MOBILE,
    WEB,
    PAD,
    IPPHONE,
    NEWPC
}
