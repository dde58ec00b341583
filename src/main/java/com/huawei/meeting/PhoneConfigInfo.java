/*
 * Holds a data conference's phone session settings, all kept as strings with no parsing or checks.
 * Each getter returns what its setter last stored, or null if it was never set. Nothing links the
 * fields to one another, so they can be set in any order and the object can be partly filled.
 */
package com.huawei.meeting;

/**
 * The phone session settings of a data conference.
 */
public class PhoneConfigInfo
{
    private String confId;

    private String confNum;

    private String hostPwd;

    private String sessFlag;

    private String attendeeNum;

    private String serverUrl;

    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    public String getConfNum()
    {
        return confNum;
    }

    public void setConfNum(String confNum)
    {
        this.confNum = confNum;
    }

    public String getHostPwd()
    {
        return hostPwd;
    }

    public void setHostPwd(String hostPwd)
    {
        this.hostPwd = hostPwd;
    }

    public String getSessFlag()
    {
        return sessFlag;
    }

    public void setSessFlag(String sessFlag)
    {
        this.sessFlag = sessFlag;
    }

    public String getAttendeeNum()
    {
        return attendeeNum;
    }

    public void setAttendeeNum(String attendeeNum)
    {
        this.attendeeNum = attendeeNum;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl)
    {
        this.serverUrl = serverUrl;
    }
}
