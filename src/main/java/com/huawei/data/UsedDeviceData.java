/*
 * Describes one device the user signed in on: a name, a detail text, an id and the time of the
 * last sign-in. All four fields are filled by setters.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * A terminal that the user signed in on.
 */
public class UsedDeviceData implements Serializable
{
    private static final long serialVersionUID = 427335849546166560L;

    private String deviceDetail;

    private String deviceName;

    /**
     * Seconds since 1970 of the last sign-in.
     */
    private int lastLoginTime;

    /**
     * The device id is kept as a string, exactly as it is set.
     */
    private String usedDeviceID;

    public String getDeviceDetail()
    {
        return deviceDetail;
    }

    public void setDeviceDetail(String deviceDetail)
    {
        this.deviceDetail = deviceDetail;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    /**
     * The time is in seconds, so multiply by 1000L, not 1000, to get milliseconds: 1,500,000,000
     * becomes 1,500,000,000,000, which does not fit in an int.
     */
    public int getLastLoginTime()
    {
        return lastLoginTime;
    }

    public void setLastLoginTime(int lastLoginTime)
    {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUsedDeviceID()
    {
        return usedDeviceID;
    }

    public void setUsedDeviceID(String usedDeviceID)
    {
        this.usedDeviceID = usedDeviceID;
    }
}
