/*
 * Gathers in one mutable bean what is needed to join a data conference: the conference id and
 * title, the member's id, name, type and device, the server addresses, the engine's log levels,
 * paths and option flags, and access values such as the pin code and encryption key. Callers fill
 * it through setters before joining. isMTValid tells whether the M and T values came along,
 * makeUpLogUri builds the member URI from a number and a domain, and clear drops the key and host
 * role once the conference ends. Fields that are never set stay 0 or null.
 */
package com.huawei.meeting.message;

/**
 * What a data conference is joined with: the conference, the member, the servers and the engine's settings.
 */
public class NewConfMsg
{
    private int componentFlag;

    /**
     * Written through setConfLog, not through a setter named after the field.
     */
    private String confLogPath;

    private int nHmeLevel;

    private int nSdkLevel;

    private String confTempDir;

    private String annoPath;

    /**
     * Like componentFlag, a single int that is stored and returned unchanged; nothing here checks
     * or splits its bits.
     */
    private int option;

    private int xDpi;

    private int yDpi;

    private String stgServerIp;

    private String siteUrl;

    private int userType;

    private String confId;

    private long userId;

    private int deviceType;

    private int osType;

    private String siteId;

    private String userName;

    private String confTitle;

    private String serverIp;

    private String sbcServerIp;

    /**
     * Set and read as given; clear() sets it back to null, so reading it after release returns
     * null.
     */
    private String encrytionKey;

    private String userLogUri;

    /**
     * m and t both start at 0, so isMTValid stays false until each has been set to a positive
     * value.
     */
    private int m;

    private int t;

    private String pinCode;

    private String participantId;

    private String strHostRole;

    private String webMSAddress;

    /**
     * cameraBack and cameraFront start as empty strings and have only getters, so reading them
     * never gives null.
     */
    private String cameraBack = "";

    private String cameraFront = "";

    public int getComponentFlag()
    {
        return componentFlag;
    }

    public void setComponentFlag(int componentFlag)
    {
        this.componentFlag = componentFlag;
    }

    public String getConfLogPath()
    {
        return confLogPath;
    }

    public int getnHmeLevel()
    {
        return nHmeLevel;
    }

    public void setnHmeLevel(int nHmeLevel)
    {
        this.nHmeLevel = nHmeLevel;
    }

    public int getnSdkLevel()
    {
        return nSdkLevel;
    }

    public void setnSdkLevel(int nSdkLevel)
    {
        this.nSdkLevel = nSdkLevel;
    }

    public String getConfTempDir()
    {
        return confTempDir;
    }

    public void setConfTempDir(String confTempDir)
    {
        this.confTempDir = confTempDir;
    }

    public String getAnnoPath()
    {
        return annoPath;
    }

    public void setAnnoPath(String annoPath)
    {
        this.annoPath = annoPath;
    }

    public int getOption()
    {
        return option;
    }

    public void setOption(int option)
    {
        this.option = option;
    }

    public void setxDpi(int xDpi)
    {
        this.xDpi = xDpi;
    }

    public void setyDpi(int yDpi)
    {
        this.yDpi = yDpi;
    }

    public String getStgServerIp()
    {
        return stgServerIp;
    }

    public void setStgServerIp(String stgServerIp)
    {
        this.stgServerIp = stgServerIp;
    }

    public String getSiteUrl()
    {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl)
    {
        this.siteUrl = siteUrl;
    }

    public int getUserType()
    {
        return userType;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setOsType(int osType)
    {
        this.osType = osType;
    }

    public String getSiteId()
    {
        return siteId;
    }

    public void setSiteId(String siteId)
    {
        this.siteId = siteId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setConfTitle(String confTitle)
    {
        this.confTitle = confTitle;
    }

    public String getServerIp()
    {
        return serverIp;
    }

    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    public String getSbcServerIp()
    {
        return sbcServerIp;
    }

    public void setSbcServerIp(String sbcServerIp)
    {
        this.sbcServerIp = sbcServerIp;
    }

    public String getEncrytionKey()
    {
        return encrytionKey;
    }

    public void setEncrytionKey(String encrytionKey)
    {
        this.encrytionKey = encrytionKey;
    }

    public String getUserLogUri()
    {
        return userLogUri;
    }

    public void setUserLogUri(String userLogUri)
    {
        this.userLogUri = userLogUri;
    }

    public int getM()
    {
        return m;
    }

    public void setM(int m)
    {
        this.m = m;
    }

    public int getT()
    {
        return t;
    }

    public void setT(int t)
    {
        this.t = t;
    }

    public String getPinCode()
    {
        return pinCode;
    }

    public void setPinCode(String pinCode)
    {
        this.pinCode = pinCode;
    }

    public String getParticipantId()
    {
        return participantId;
    }

    public void setParticipantId(String participantId)
    {
        this.participantId = participantId;
    }

    public String getStrHostRole()
    {
        return strHostRole;
    }

    public void setStrHostRole(String strHostRole)
    {
        this.strHostRole = strHostRole;
    }

    public String getWebMSAddress()
    {
        return webMSAddress;
    }

    public void setWebMSAddress(String webMSAddress)
    {
        this.webMSAddress = webMSAddress;
    }

    public String getCameraBack()
    {
        return cameraBack;
    }

    public String getCameraFront()
    {
        return cameraFront;
    }

    /**
     * The member's URI in the conference: the attendee number at the user's domain, or "" when
     * there is no number.
     */
    public static String makeUpLogUri(String attendNum, String domain)
    {
        // A null or empty number gives "" whatever the domain, so callers get no URI instead of a
        // bare "@domain".
        if (attendNum == null || attendNum.isEmpty())
        {
            return "";
        }
        // With a domain the result is number@domain, e.g. "100" with "d" gives "100@d"; a null or
        // empty domain gives the number alone, "100".
        return (domain == null || domain.isEmpty()) ? attendNum : attendNum + "@" + domain;
    }

    public void setConfLog(String confLogPath)
    {
        this.confLogPath = confLogPath;
    }

    /**
     * M and T come with the conference's URL; without them the conference resources are fetched.
     */
    public boolean isMTValid()
    {
        // Both values must be strictly positive: m = 3 with t = 0 gives false, and so does any
        // negative value, while m = 3 with t = 5 gives true.
        return m > 0 && t > 0;
    }

    /**
     * Drops the conference's keys once the conference is released.
     */
    public void clear()
    {
        // Only the key and the host role are dropped; the ids, addresses and other settings stay,
        // so the object can still be read after release.
        encrytionKey = null;
        strHostRole = null;
    }
}
