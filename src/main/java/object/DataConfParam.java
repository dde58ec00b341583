/*
 * Collects what is needed to join the data part of a conference, on top of the conference id from
 * Conf. It holds the call id, the data conference id and url, two random strings, a pass code and
 * an auth key, the conference role and desktop share mode, and the same mediaX group found in
 * ConfBeTransferResult. Every setter stores its argument unchanged. The six fields from callId
 * through passCode also have getters, so those can be read back here.
 */
package object;

import common.ConfRole;
import common.DesktopShareMode;

/**
 * Conference notify: how to join the data part of a conference.
 */
public class DataConfParam extends Conf {
    private int callId;
    /**
     * confCtrlRandom and dataRandom are stored as opaque strings; nothing here builds, checks or
     * compares them.
     */
    private String confCtrlRandom;
    private String dataConfId;
    private String dataConfUrl;
    private String dataRandom;
    private String passCode;
    private String authKey;
    private String charMan;
    private String cmAddr;
    /**
     * confRole and desktopShareMode are enums, while mediaXConfRole further down is a plain int;
     * the two role fields are independent of each other.
     */
    private ConfRole confRole;
    private String confUrl;
    /**
     * dataSepreated, p2pDataConf and uSMIncorpMediaxConf are ints kept exactly as passed; nothing
     * here limits them to 0 or 1.
     */
    private int dataSepreated;
    private DesktopShareMode desktopShareMode;
    private String extConfType;
    private String groupUri;
    /**
     * The mediaX fields, like groupUri, repeat those in ConfBeTransferResult with the same names
     * and types, so a value can be copied from one class to the other without conversion.
     */
    private String mediaXConfAccessNumber;
    private String mediaXConfAddress;
    private String mediaXConfID;
    private int mediaXConfMediaTypes;
    private String mediaXConfPasscode;
    private int mediaXConfRole;
    private String mediaXConfSubject;
    private String mediaXConfType;
    private String mediaXConftoken;
    private String mediaXDataConfTmpToken;
    private int p2pDataConf;
    private int uSMIncorpMediaxConf;

    /**
     * The getters from here to getPassCode return the stored value directly; a String getter
     * yields null until its setter has been called.
     */
    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getConfCtrlRandom() {
        return confCtrlRandom;
    }

    public void setConfCtrlRandom(String confCtrlRandom) {
        this.confCtrlRandom = confCtrlRandom;
    }

    public String getDataConfId() {
        return dataConfId;
    }

    public void setDataConfId(String dataConfId) {
        this.dataConfId = dataConfId;
    }

    public String getDataConfUrl() {
        return dataConfUrl;
    }

    public void setDataConfUrl(String dataConfUrl) {
        this.dataConfUrl = dataConfUrl;
    }

    public String getDataRandom() {
        return dataRandom;
    }

    public void setDataRandom(String dataRandom) {
        this.dataRandom = dataRandom;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setCharMan(String charMan) {
        this.charMan = charMan;
    }

    public void setCmAddr(String cmAddr) {
        this.cmAddr = cmAddr;
    }

    /**
     * Stores the enum reference as given; a null argument is kept as null.
     */
    public void setConfRole(ConfRole confRole) {
        this.confRole = confRole;
    }

    /**
     * confUrl and dataConfUrl are separate strings; each setter fills only its own field.
     */
    public void setConfUrl(String confUrl) {
        this.confUrl = confUrl;
    }

    public void setDataSepreated(int dataSepreated) {
        this.dataSepreated = dataSepreated;
    }

    public void setDesktopShareMode(DesktopShareMode desktopShareMode) {
        this.desktopShareMode = desktopShareMode;
    }

    public void setExtConfType(String extConfType) {
        this.extConfType = extConfType;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setMediaXConfAccessNumber(String mediaXConfAccessNumber) {
        this.mediaXConfAccessNumber = mediaXConfAccessNumber;
    }

    public void setMediaXConfAddress(String mediaXConfAddress) {
        this.mediaXConfAddress = mediaXConfAddress;
    }

    public void setMediaXConfID(String mediaXConfID) {
        this.mediaXConfID = mediaXConfID;
    }

    public void setMediaXConfMediaTypes(int mediaXConfMediaTypes) {
        this.mediaXConfMediaTypes = mediaXConfMediaTypes;
    }

    public void setMediaXConfPasscode(String mediaXConfPasscode) {
        this.mediaXConfPasscode = mediaXConfPasscode;
    }

    public void setMediaXConfRole(int mediaXConfRole) {
        this.mediaXConfRole = mediaXConfRole;
    }

    public void setMediaXConfSubject(String mediaXConfSubject) {
        this.mediaXConfSubject = mediaXConfSubject;
    }

    public void setMediaXConfType(String mediaXConfType) {
        this.mediaXConfType = mediaXConfType;
    }

    public void setMediaXConftoken(String mediaXConftoken) {
        this.mediaXConftoken = mediaXConftoken;
    }

    public void setMediaXDataConfTmpToken(String mediaXDataConfTmpToken) {
        this.mediaXDataConfTmpToken = mediaXDataConfTmpToken;
    }

    public void setP2pDataConf(int p2pDataConf) {
        this.p2pDataConf = p2pDataConf;
    }

    public void setUSMIncorpMediaxConf(int uSMIncorpMediaxConf) {
        this.uSMIncorpMediaxConf = uSMIncorpMediaxConf;
    }
}
