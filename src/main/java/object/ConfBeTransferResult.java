/*
 * Gathers what a notify about a call moved into a conference reports: the call id, the
 * conference's index, subject, mode, role and media type, and a second, parallel set of mediaX
 * values, on top of the conference id from Conf. Each setter only stores its argument, and nothing
 * is checked or derived, so a field whose setter is not called keeps the Java default, 0 for ints
 * and null for strings.
 */
package object;

/**
 * Conference notify: this user's call was moved into a conference.
 */
public class ConfBeTransferResult extends Conf {
    private int callId;
    private String confIndex;
    private int confMediaType;
    private int confMode;
    private int confRole;
    private String confSubject;
    /**
     * confUSMIncorpMediaxConf is an int, not a boolean, so any value the caller passes is kept as
     * given.
     */
    private int confUSMIncorpMediaxConf;
    private String groupUri;
    /**
     * The mediaX fields from here on are a group of their own beside the conf fields above:
     * confSubject and mediaXConfSubject, or confRole and mediaXConfRole, are separate fields, and
     * setting one leaves the other unchanged.
     */
    private String mediaXConfAccessNumber;
    private String mediaXConfAddress;
    private String mediaXConfID;
    private int mediaXConfMediaTypes;
    private String mediaXConfPasscode;
    private int mediaXConfRole;
    private String mediaXConfSubject;
    private String mediaXConfType;
    /**
     * mediaXConftoken and mediaXDataConfTmpToken are two distinct strings, each with its own
     * setter; the lower-case t also appears in the setter name setMediaXConftoken.
     */
    private String mediaXConftoken;
    private String mediaXDataConfTmpToken;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setConfIndex(String confIndex) {
        this.confIndex = confIndex;
    }

    public void setConfMediaType(int confMediaType) {
        this.confMediaType = confMediaType;
    }

    public void setConfMode(int confMode) {
        this.confMode = confMode;
    }

    public void setConfRole(int confRole) {
        this.confRole = confRole;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public void setConfUSMIncorpMediaxConf(int confUSMIncorpMediaxConf) {
        this.confUSMIncorpMediaxConf = confUSMIncorpMediaxConf;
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
}
