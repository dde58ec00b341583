/*
 * Holds the abilities and settings that the server reports in its version-check answer, each as a
 * plain field with a getter and a setter. The constructor passes the message to BaseResponseData
 * and sets nothing else, so every field keeps its default of false, 0 or null until its setter is
 * called. The getters return the fields as stored, with no checks or conversion.
 */
package com.huawei.data;

import com.huawei.common.os.LoginType;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The answer to the version check of the sign-in: the server's abilities.
 */
public class CheckVersionResp extends BaseResponseData
{
    private static final long serialVersionUID = 310209233512196495L;

    private boolean allowDataConference;

    private boolean allowPhoneCall;

    /**
     * Kept as an int rather than a flag, so any number set here is returned as given.
     */
    private int encrypt;

    private int groupTcpv3;

    private boolean isCTC;

    private boolean isCTD;

    private boolean isCallForward;

    private boolean isTransPhone;

    private boolean isVoip;

    /**
     * getKey and setKey pass the array itself, not a copy, so a change to it through either side
     * shows through the other.
     */
    private byte[] key;

    private int length;

    private int login3G;

    private int networkType;

    /**
     * Kept as the LoginType object, and null until set.
     */
    private LoginType otherLoginType;

    private int sensitive;

    private String serverType;

    /**
     * This short and uflag are stored as set, with no range checks.
     */
    private short transPhoneNum;

    private short uflag;

    private String url;

    private boolean userDomain;

    private String vr;

    /**
     * Read through getIsSecreat, the name used by its getter.
     */
    private boolean isSecreat;

    public CheckVersionResp(BaseMsg msg)
    {
        super(msg);
    }

    public boolean isAllowDataConference()
    {
        return allowDataConference;
    }

    public void setAllowDataConference(boolean allowDataConference)
    {
        this.allowDataConference = allowDataConference;
    }

    /**
     * Uses the get prefix, while allowDataConference uses is; both only return the field.
     */
    public boolean getAllowPhoneCall()
    {
        return allowPhoneCall;
    }

    public void setAllowPhoneCall(boolean allowPhoneCall)
    {
        this.allowPhoneCall = allowPhoneCall;
    }

    public int getEncrypt()
    {
        return encrypt;
    }

    public void setEncrypt(int encrypt)
    {
        this.encrypt = encrypt;
    }

    public int getGroupTcpv3()
    {
        return groupTcpv3;
    }

    public void setGroupTcpv3(int groupTcpv3)
    {
        this.groupTcpv3 = groupTcpv3;
    }

    public boolean getIsCTC()
    {
        return isCTC;
    }

    public void setIsCTC(boolean isCTC)
    {
        this.isCTC = isCTC;
    }

    public boolean getIsCTD()
    {
        return isCTD;
    }

    public void setIsCTD(boolean isCTD)
    {
        this.isCTD = isCTD;
    }

    public boolean getIsCallForward()
    {
        return isCallForward;
    }

    public void setIsCallForward(boolean isCallForward)
    {
        this.isCallForward = isCallForward;
    }

    public boolean getIsTransPhone()
    {
        return isTransPhone;
    }

    public void setIsTransPhone(boolean isTransPhone)
    {
        this.isTransPhone = isTransPhone;
    }

    public boolean getIsVoip()
    {
        return isVoip;
    }

    public void setIsVoip(boolean isVoip)
    {
        this.isVoip = isVoip;
    }

    /**
     * Returns the stored array itself, or null when setKey was never called.
     */
    public byte[] getKey()
    {
        return key;
    }

    public void setKey(byte[] key)
    {
        this.key = key;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public int getLogin3G()
    {
        return login3G;
    }

    public void setLogin3G(int login3G)
    {
        this.login3G = login3G;
    }

    public int getNetworkType()
    {
        return networkType;
    }

    public void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }

    public LoginType getOtherLoginType()
    {
        return otherLoginType;
    }

    public void setOtherLoginType(LoginType otherLoginType)
    {
        this.otherLoginType = otherLoginType;
    }

    public int getSensitive()
    {
        return sensitive;
    }

    public void setSensitive(int sensitive)
    {
        this.sensitive = sensitive;
    }

    public String getServerType()
    {
        return serverType;
    }

    public void setServerType(String serverType)
    {
        this.serverType = serverType;
    }

    public short getTransPhoneNum()
    {
        return transPhoneNum;
    }

    public void setTransPhoneNum(short transPhoneNum)
    {
        this.transPhoneNum = transPhoneNum;
    }

    public short getUflag()
    {
        return uflag;
    }

    public void setUflag(short uflag)
    {
        this.uflag = uflag;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public boolean getUserDomain()
    {
        return userDomain;
    }

    public void setUserDomain(boolean userDomain)
    {
        this.userDomain = userDomain;
    }

    public String getVr()
    {
        return vr;
    }

    public void setVr(String vr)
    {
        this.vr = vr;
    }

    public boolean getIsSecreat()
    {
        return isSecreat;
    }

    public void setIsSecreat(boolean isSecreat)
    {
        this.isSecreat = isSecreat;
    }
}
