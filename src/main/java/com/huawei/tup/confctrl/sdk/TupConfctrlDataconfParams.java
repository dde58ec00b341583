/*
 * Gathers what a client needs to join a conference's data session: the conference id, name and
 * keys, several server addresses, site fields, an access code, and the joining user's id, name,
 * role, URI, pin code and participant id. Each field has only a setter, which stores the value
 * unchanged. A new instance holds null strings and zero ints until the caller fills it.
 */
package com.huawei.tup.confctrl.sdk;

/**
 * The parameters for joining the data part of a conference.
 */
public class TupConfctrlDataconfParams {
    private String confId;
    private String confName;
    /**
     * Both keys are kept as the given strings; nothing here checks, masks or clears them.
     */
    private String cryptKey;
    /**
     * Server addresses are kept as separate unparsed strings: cmAddress, serverIp,
     * sbcServerAddress and stgServerAddress.
     */
    private String cmAddress;
    private String hostKey;
    private String serverIp;
    private String siteId;
    private String siteUrl;
    private String accessCode;
    private int m;
    private int t;
    private String partSecureConfNum;
    private String sbcServerAddress;
    private String stgServerAddress;
    private String userId;
    private String userName;
    /**
     * Role as an int; setUserRole accepts any value.
     */
    private int userRole;
    private String userUri;
    /**
     * pinCode and participantId are plain strings that accept null, like every other string here.
     */
    private String pinCode;
    private String participantId;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    public void setCmAddress(String cmAddress) {
        this.cmAddress = cmAddress;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
    }

    public void setSbcServerAddress(String sbcServerAddress) {
        this.sbcServerAddress = sbcServerAddress;
    }

    public void setStgServerAddress(String stgServerAddress) {
        this.stgServerAddress = stgServerAddress;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }
}
