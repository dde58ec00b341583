/*
 * Carries the fields of one network report entry: a title, domain, IP, connection state, and a
 * free-form tag with its matching value. The accessors are plain getters and setters, with no
 * validation.
 */
package com.huawei.espace.module.setting.entity;

public class NetworkInfoReportData
{
    
    /**
     * Every field starts as an empty string, so getters return "" until set; setters store null as
     * given.
     */
    private String mStrTitle = "";
    
    private String mStrDomain = "";
    
    private String mStrIp = "";
    
    private String mStrConnectState = "";
    
    /**
     * Label paired with mStrOtherInfo, read and written through the getm/setm accessors.
     */
    private String mStrOtherInfoTag = "";
    
    private String mStrOtherInfo = "";
    
    public String getTitle()
    {
        return mStrTitle;
    }
    
    public String getIp()
    {
        return mStrIp;
    }
    
    public String getConnectState()
    {
        return mStrConnectState;
    }
    
    public String getDomain()
    {
        return mStrDomain;
    }
    
    public void setTitle(String title)
    {
        mStrTitle = title;
    }
    
    public void setDomain(String domain)
    {
        mStrDomain = domain;
    }
    
    public void setIp(String ip)
    {
        mStrIp = ip;
    }
    
    public void setConnectState(String strConnectState)
    {
        mStrConnectState = strConnectState;
    }
    
    public String getmStrOtherInfoTag()
    {
        return mStrOtherInfoTag;
    }
    
    public void setmStrOtherInfoTag(String mStrOtherInfoTag)
    {
        this.mStrOtherInfoTag = mStrOtherInfoTag;
    }
    
    public String getmStrOtherInfo()
    {
        return mStrOtherInfo;
    }
    
    public void setmStrOtherInfo(String mStrOtherInfo)
    {
        this.mStrOtherInfo = mStrOtherInfo;
    }
    
}
