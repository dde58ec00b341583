/*
 * Holds the details of an incoming conference invitation, adding to the conference id kept by
 * Conf: which call and SIP account it arrived on, the remote name and number, and how the
 * conference is identified. Every setter just stores its argument, so fields that are not set stay
 * 0 or null.
 */
package object;

import common.CallType;

/**
 * Conference notify: a conference invites this user.
 */
public class ConfIncoming extends Conf {
    private int callId;
    /**
     * The call type is the CallType enum, while svrConfType and usmIncAsConfFlag stay raw ints
     * kept exactly as passed.
     */
    private CallType callType;
    private String confIndex;
    private String groupUri;
    private String remoteDspName;
    private String remoteUserNumber;
    private int sipAccountId;
    private int svrConfType;
    private int usmIncAsConfFlag;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setConfIndex(String confIndex) {
        this.confIndex = confIndex;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setRemoteDspName(String remoteDspName) {
        this.remoteDspName = remoteDspName;
    }

    public void setRemoteUserNumber(String remoteUserNumber) {
        this.remoteUserNumber = remoteUserNumber;
    }

    public void setSipAccountId(int sipAccountId) {
        this.sipAccountId = sipAccountId;
    }

    public void setSvrConfType(int svrConfType) {
        this.svrConfType = svrConfType;
    }

    public void setUsmIncAsConfFlag(int usmIncAsConfFlag) {
        this.usmIncAsConfFlag = usmIncAsConfFlag;
    }
}
