/*
 * Reads a phone member's device id, record id, URI and video capability from the XML that
 * ConfExtendMsg parsed; a missing or non-numeric numeric element reads as 0 and a missing URI as
 * empty.
 */
package com.huawei.meeting;

/**
 * A phone or device member's data in a phone session notify.
 */
public class ConfExtendPhoneInfoMsg extends ConfExtendMsg
{
    private int phoneJoinFlag;

    public void setPhoneJoinFlag(int phoneJoinFlag)
    {
        this.phoneJoinFlag = phoneJoinFlag;
    }

    public long getPhoneDeviceId()
    {
        return getLong("phonedeviceid");
    }

    public long getPhoneRecordId()
    {
        return getLong("phonerecordid");
    }

    public String getPhoneUri()
    {
        return getString("phoneuri");
    }

    /**
     * getInt casts the parsed long to int, so a value beyond the int range wraps.
     */
    public int getVideoDevCapable()
    {
        return getInt("videodevcapable");
    }
}
