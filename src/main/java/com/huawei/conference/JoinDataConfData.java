/*
 * Holds what a client needs to join a data conference: conference ID, user name and ID, server
 * address, key, site, call-in number, passcode and portal URL. HWUCConferenceProcess fills it
 * through the full constructor when an invite arrives and hands it to the conference callback. The
 * getters and setters give plain field access.
 */
package com.huawei.conference;

public class JoinDataConfData {
    private String dataConfID;
    
    private String username;
    
    private String userID;
    
    private String serverIP;
    
    private String confKey;
    
    private String siteID;
    
    private String callInNumber;
    
    /**
     * Not a constructor argument: the full constructor sets it equal to dataConfID, and afterwards
     * it changes only through setPasscode.
     */
    private String passcode;
    
    private String protalURL;
    
    public JoinDataConfData(String dataConfID, String username, String userID, String serverIP, String confKey,
        String siteID, String callInNumber, String protalURL) {
        this.dataConfID = dataConfID;
        this.username = username;
        this.userID = userID;
        this.serverIP = serverIP;
        this.confKey = confKey;
        this.siteID = siteID;
        this.callInNumber = callInNumber;
        this.passcode = dataConfID;
        this.protalURL = protalURL;
    }
    
    /**
     * Leaves every field null, to be filled through the setters.
     */
    public JoinDataConfData() {
    }
    
    @Override
    public String toString() {
        return "dataConfID:" + dataConfID + ",username:" + username + ",userID:" + userID + ",serverIP:" + serverIP
            + ",confKey:" + confKey + ",siteID:" + siteID + ",callInNumber:" + callInNumber + ",passcode:" + passcode
            + ",protalURL:" + protalURL;
    }
    
    public String getProtalURL() {
        return protalURL;
    }

    public void setProtalURL(String protalURL) {
        this.protalURL = protalURL;
    }

    public String getPasscode() {
        return passcode;
    }
    
    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
    
    public String getDataConfID() {
        return dataConfID;
    }
    
    public void setDataConfID(String dataConfID) {
        this.dataConfID = dataConfID;
    }
    
    public String getUsername() {
        return username;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
    
    public String getUserID() {
        return userID;
    }
    
    public void setUserID(String userID) {
        this.userID = userID;
    }
    
    public String getServerIP() {
        return serverIP;
    }
    
    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }
    
    public String getConfKey() {
        return confKey;
    }
    
    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }
    
    public String getSiteID() {
        return siteID;
    }
    
    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }
    
    public String getCallInNumber() {
        return callInNumber;
    }
    
    public void setCallInNumber(String callInNumber) {
        this.callInNumber = callInNumber;
    }
    
}
