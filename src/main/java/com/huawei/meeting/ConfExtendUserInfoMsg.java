/*
 * Combines member fields read from the parsed XML (id, URI, name, capability, OS and device type)
 * with a join flag, role and raw info bytes that are set from outside. A missing numeric element
 * reads as 0 and missing text as empty.
 */
package com.huawei.meeting;

/**
 * A member's data in a member enter, leave or modify notify.
 */
public class ConfExtendUserInfoMsg extends ConfExtendMsg
{
    private int joinFlag;

    private int userRole;

    private byte[] userInfo;

    public void setJoinFlag(int joinFlag)
    {
        this.joinFlag = joinFlag;
    }

    public void setUserRole(int userRole)
    {
        this.userRole = userRole;
    }

    public byte[] getUserInfo()
    {
        return userInfo;
    }

    /**
     * The array reference is stored as given, so later changes made through the caller's array
     * show through getUserInfo.
     */
    public void setUserInfo(byte[] userInfo)
    {
        this.userInfo = userInfo;
    }

    public long getUserid()
    {
        return getLong("userid");
    }

    public String getUserUri()
    {
        return getString("useruri");
    }

    public String getUserName()
    {
        return getString("username");
    }

    public int getUserCapability()
    {
        return getInt("usercapability");
    }

    public int getOsType()
    {
        return getInt("ostype");
    }

    public int getDeviceType()
    {
        return getInt("devicetype");
    }
}
