/*
 * Holds a snapshot of one call for a SIP account. It records the call's id, type and state, the
 * local and remote numbers, names and addresses, and many int flags and codes about how the call
 * arrived, was forwarded or ended. It also holds conference and shared-line details, the send
 * modes, and the audio, video and data stream objects. Every setter only stores its argument, so a
 * field whose setter is not called keeps 0 or null.
 */
package object;

import common.TupBool;

/**
 * The state and media streams of a call.
 */
public class StreamInfo {
    /**
     * sipAccountID and callID use a capital ID, unlike callId in the Conf notify classes, and
     * their setters follow suit as setSipAccountID and setCallID.
     */
    private int sipAccountID;
    private int callID;
    /**
     * callType and callState are raw ints here, whereas ConfIncoming stores its call type as the
     * CallType enum.
     */
    private int callType;
    private int callState;
    /**
     * telNum with displayName and telNumTel with displayNameTel are two separate number-and-name
     * pairs; each setter fills one field and leaves its counterpart untouched.
     */
    private String telNum;
    private String domainIp;
    private String displayName;
    private int reasonCode;
    /**
     * The fields named is... from here on are ints, not booleans, so any int the caller passes is
     * kept; isIn and isEndCall further down use TupBool instead.
     */
    private int isPassiveEnd;
    private int alertType;
    private int isAccept;
    private int isTimeout;
    private int isInLocalConf;
    private int isInBridgeConf;
    private int completedElsewhere;
    /**
     * isAutoAnswer and autoAnswerTime are set independently; nothing here ties a nonzero time to
     * the flag.
     */
    private int isAutoAnswer;
    private int autoAnswerTime;
    private int cause;
    private String presetMsg;
    private int isPaging;
    private int haveSDP;
    private int isPAIHeader;
    private int uriType;
    private int isFwdCallForbidden;
    private int isFwdCall;
    /**
     * fwdFromNum and fwdFromName are stored beside the isFwdCall flag but are not checked against
     * it.
     */
    private String fwdFromNum;
    private String fwdFromName;
    private String telNumTel;
    private String displayNameTel;
    /**
     * isShareLine, sCALineID, bossLineID and bossNum hold independent values; setting the flag
     * neither fills nor clears the others.
     */
    private int isShareLine;
    private int sCALineID;
    private int bossLineID;
    /**
     * isReplace and replaceID are separate in the same way; replaceID keeps its value, 0 by
     * default, whatever isReplace holds.
     */
    private int isReplace;
    private int replaceID;
    private String bossNum;
    private int rmtCtrl;
    private int switchId;
    private int isFocus;
    /**
     * serverConfType and serverConfID are strings, while confMediaType and confTopology below are
     * ints.
     */
    private String serverConfType;
    private String serverConfID;
    private int orientType;
    /**
     * localAddr and remoteAddr are separate from localIP, localNum and remoteNum further down;
     * each has its own setter, and none is derived from another.
     */
    private String localAddr;
    private String remoteAddr;
    /**
     * The three send modes, one each for audio, video and data, are plain ints with no range
     * check.
     */
    private int audioSendMode;
    private int videoSendMode;
    private int dataSendMode;
    private int confMediaType;
    private int confTopology;
    private int isRmtLyncTerminal;
    private TupBool isIn;
    private TupBool isEndCall;
    private String localIP;
    private String remoteNum;
    private String localNum;
    private int ctValue;
    /**
     * The stream objects are kept by reference as passed, not copied, so any later change the
     * caller makes to them shows in this StreamInfo.
     */
    private AudioStreamInfo audioStreamInfo;
    private VideoStreamInfo videoStreamInfo;
    /**
     * dataStreamInfo has the type VideoStreamInfo, the same class as videoStreamInfo, but it is a
     * separate field with its own setter.
     */
    private VideoStreamInfo dataStreamInfo;

    public void setSipAccountID(int sipAccountID) {
        this.sipAccountID = sipAccountID;
    }

    public void setCallID(int callID) {
        this.callID = callID;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public void setDomainIp(String domainIp) {
        this.domainIp = domainIp;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setIsPassiveEnd(int isPassiveEnd) {
        this.isPassiveEnd = isPassiveEnd;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public void setIsTimeout(int isTimeout) {
        this.isTimeout = isTimeout;
    }

    public void setIsInLocalConf(int isInLocalConf) {
        this.isInLocalConf = isInLocalConf;
    }

    public void setIsInBridgeConf(int isInBridgeConf) {
        this.isInBridgeConf = isInBridgeConf;
    }

    public void setCompletedElsewhere(int completedElsewhere) {
        this.completedElsewhere = completedElsewhere;
    }

    public void setIsAutoAnswer(int isAutoAnswer) {
        this.isAutoAnswer = isAutoAnswer;
    }

    public void setAutoAnswerTime(int autoAnswerTime) {
        this.autoAnswerTime = autoAnswerTime;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public void setPresetMsg(String presetMsg) {
        this.presetMsg = presetMsg;
    }

    public void setIsPaging(int isPaging) {
        this.isPaging = isPaging;
    }

    public void setHaveSDP(int haveSDP) {
        this.haveSDP = haveSDP;
    }

    public void setIsPAIHeader(int isPAIHeader) {
        this.isPAIHeader = isPAIHeader;
    }

    public void setUriType(int uriType) {
        this.uriType = uriType;
    }

    public void setIsFwdCallForbidden(int isFwdCallForbidden) {
        this.isFwdCallForbidden = isFwdCallForbidden;
    }

    public void setIsFwdCall(int isFwdCall) {
        this.isFwdCall = isFwdCall;
    }

    public void setFwdFromNum(String fwdFromNum) {
        this.fwdFromNum = fwdFromNum;
    }

    public void setFwdFromName(String fwdFromName) {
        this.fwdFromName = fwdFromName;
    }

    public void setTelNumTel(String telNumTel) {
        this.telNumTel = telNumTel;
    }

    public void setDisplayNameTel(String displayNameTel) {
        this.displayNameTel = displayNameTel;
    }

    public void setIsShareLine(int isShareLine) {
        this.isShareLine = isShareLine;
    }

    public void setSCALineID(int sCALineID) {
        this.sCALineID = sCALineID;
    }

    public void setBossLineID(int bossLineID) {
        this.bossLineID = bossLineID;
    }

    public void setIsReplace(int isReplace) {
        this.isReplace = isReplace;
    }

    public void setReplaceID(int replaceID) {
        this.replaceID = replaceID;
    }

    public void setBossNum(String bossNum) {
        this.bossNum = bossNum;
    }

    public void setRmtCtrl(int rmtCtrl) {
        this.rmtCtrl = rmtCtrl;
    }

    public void setSwitchId(int switchId) {
        this.switchId = switchId;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setServerConfType(String serverConfType) {
        this.serverConfType = serverConfType;
    }

    public void setServerConfID(String serverConfID) {
        this.serverConfID = serverConfID;
    }

    public void setOrientType(int orientType) {
        this.orientType = orientType;
    }

    public void setLocalAddr(String localAddr) {
        this.localAddr = localAddr;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public void setAudioSendMode(int audioSendMode) {
        this.audioSendMode = audioSendMode;
    }

    public void setVideoSendMode(int videoSendMode) {
        this.videoSendMode = videoSendMode;
    }

    public void setDataSendMode(int dataSendMode) {
        this.dataSendMode = dataSendMode;
    }

    public void setConfMediaType(int confMediaType) {
        this.confMediaType = confMediaType;
    }

    public void setConfTopology(int confTopology) {
        this.confTopology = confTopology;
    }

    public void setIsRmtLyncTerminal(int isRmtLyncTerminal) {
        this.isRmtLyncTerminal = isRmtLyncTerminal;
    }

    public void setIsIn(TupBool isIn) {
        this.isIn = isIn;
    }

    public void setIsEndCall(TupBool isEndCall) {
        this.isEndCall = isEndCall;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setRemoteNum(String remoteNum) {
        this.remoteNum = remoteNum;
    }

    public void setLocalNum(String localNum) {
        this.localNum = localNum;
    }

    public void setCtValue(int ctValue) {
        this.ctValue = ctValue;
    }

    /**
     * Returns the stored reference, which is null until setAudioStreamInfo has been called.
     */
    public AudioStreamInfo getAudioStreamInfo() {
        return audioStreamInfo;
    }

    public void setAudioStreamInfo(AudioStreamInfo audioStreamInfo) {
        this.audioStreamInfo = audioStreamInfo;
    }

    public VideoStreamInfo getVideoStreamInfo() {
        return videoStreamInfo;
    }

    public void setVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
        this.videoStreamInfo = videoStreamInfo;
    }

    public void setDataStreamInfo(VideoStreamInfo dataStreamInfo) {
        this.dataStreamInfo = dataStreamInfo;
    }
}
