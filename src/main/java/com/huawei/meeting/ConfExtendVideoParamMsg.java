package com.huawei.meeting;

/**
 * The device that a video notify is about.
 */
public class ConfExtendVideoParamMsg extends ConfExtendMsg
{
    /**
     * 0 when deviceid is missing or not a number.
     */
    public long getDeviceId()
    {
        return getLong("deviceid");
    }
}
