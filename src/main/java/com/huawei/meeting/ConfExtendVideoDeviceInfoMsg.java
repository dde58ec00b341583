/*
 * Reads a video device's member id, device id, name and status from the parsed XML, each 0 or
 * empty when its element is missing; whether the device was inserted, and its index, are set from
 * outside.
 */
package com.huawei.meeting;

/**
 * A video device that was added to or removed from a member.
 */
public class ConfExtendVideoDeviceInfoMsg extends ConfExtendMsg
{
    private boolean isInsert;

    private int deviceIndex;

    public void setIsInsert(boolean isInsert)
    {
        this.isInsert = isInsert;
    }

    public void setDeviceIndex(int deviceIndex)
    {
        this.deviceIndex = deviceIndex;
    }

    public long getUserId()
    {
        return getLong("userid");
    }

    public long getDeviceId()
    {
        return getLong("deviceid");
    }

    public String getDeviceName()
    {
        return getString("devicename");
    }

    public int getDeviceStatus()
    {
        return getInt("devicestatus");
    }
}
