package com.huawei.meeting;

/**
 * A screen share session change.
 */
public class ConfExtendAsSessionMsg extends ConfExtendMsg
{
    /**
     * 0 when the userid element is missing or not a number.
     */
    public long getUserid()
    {
        return getLong("userid");
    }
}
