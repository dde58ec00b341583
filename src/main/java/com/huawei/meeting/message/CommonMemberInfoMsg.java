/*
 * Carries one member of a data conference as a mutable bean. It is built empty or with only the
 * user id, each attribute is then filled through its own setter, and toString prints every field
 * for logging. bindNum, osType and modifyType can be set but have no getter, so they reach the
 * outside only through toString. Numbers that are never set stay 0 and references stay null.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.common.MeetingCommonParam;

/**
 * A data conference member as the conference reports it.
 */
public class CommonMemberInfoMsg
{
    /**
     * Also the only value taken by the one-argument constructor; every other field keeps its Java
     * default until it is set.
     */
    private long userId;

    private String userUri;

    private String bindNum;

    private String userName;

    private int capability;

    private int osType;

    private int deviceType;

    private int status;

    private int role;

    /**
     * The kind of change this member report stands for; null until setModifyType is called.
     */
    private MeetingCommonParam.UserInfoModifyType modifyType;

    public CommonMemberInfoMsg()
    {
    }

    public CommonMemberInfoMsg(long userId)
    {
        this.userId = userId;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public String getUserUri()
    {
        return userUri;
    }

    public void setUserUri(String userUri)
    {
        this.userUri = userUri;
    }

    public void setBindNum(String bindNum)
    {
        this.bindNum = bindNum;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public int getCapability()
    {
        return capability;
    }

    public void setCapability(int capability)
    {
        this.capability = capability;
    }

    public void setOsType(int osType)
    {
        this.osType = osType;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getRole()
    {
        return role;
    }

    public void setRole(int role)
    {
        this.role = role;
    }

    public void setModifyType(MeetingCommonParam.UserInfoModifyType modifyType)
    {
        this.modifyType = modifyType;
    }

    @Override
    public String toString()
    {
        // Concatenates every field, including those without getters; null strings and a null
        // modifyType print as "null" rather than failing.
        return "CommonMemberInfoMsg [userId=" + userId + ", userUri=" + userUri + ", bindNum=" + bindNum
            + ", userName=" + userName + ", capability=" + capability + ", osType=" + osType + ", deviceType="
            + deviceType + ", status=" + status + ", role=" + role + ", modifyType=" + modifyType + "]";
    }
}
