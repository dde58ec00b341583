/*
 * Holds the values that the call stack reports for one call and forwards each operation on that
 * call to a static method of TupCallManager. Values go in through the setters and come back out
 * through the getters, with no checks or conversion. The callId field joins the two halves: every
 * operation passes it as the first argument. So it must be set before any operation is used, or
 * the manager receives 0. Nearly all fields are plain ints, strings or enums kept as given; the
 * class itself interprets only isIn.
 */
package mimenia;

import common.ConfTopologyType;
import common.MediaSendMode;
import common.VideoWndType;
import object.StreamInfo;

/**
 * A call of the call SDK: what the call stack tells of it, and the operations on it.
 */
public class TupCall {
    /**
     * Key for every TupCallManager call below; it stays at the int default of 0 until setCallId
     * runs.
     */
    private int callId;
    private int sipAccountID;
    private int callType;
    private int callState;
    private String telNumber;
    private String displayName;
    private String remoteURI;
    private int reasonCode;
    /**
     * Of all the int flags, only this one is read inside the class, in isCaller, where 0 means
     * this side started the call.
     */
    private int isIn;
    private int isPassiveEnd;
    private int alertType;
    private int isAccept;
    private int isTimeout;
    private int isInLocalConf;
    private int isInBridgeConf;
    private int completedElsewhere;
    private int isAutoAnswer;
    private int autoAnswerTime;
    private int cause;
    private String presetMsg;
    private int isPaging;
    private int haveSDP;
    private int pAIHeader;
    private int uriType;
    /**
     * Read back through getIsPEM, whose name differs from this field and its setter.
     */
    private int havePEM;
    private int isFwdCallForbidden;
    private int isFwdCall;
    private String fwdFromNum;
    private String fwdFromName;
    private String telNumTel;
    private String displayNameTel;
    private int isShareLine;
    private int scaLineId;
    private int bossLineId;
    private int isReplace;
    private int replaceId;
    private String bossNum;
    private int rmtCtrl;
    private int switchId;
    private int isFocus;
    private String serverConfType;
    private String serverConfID;
    private int orientType;
    private String localAddr;
    private String remoteAddr;
    private int reinvieType;
    /**
     * Audio, video and data each keep their own send mode, but only the video mode has a getter in
     * this class.
     */
    private MediaSendMode audioSendMode;
    private MediaSendMode videoSendMode;
    private MediaSendMode dataSendMode;
    private int confMediaType;
    private ConfTopologyType confTopology;
    private String confSubject;
    private int isRmtHangup;
    private String rmtEndCallReason;
    private String groupUri;
    private String bindNo;
    private int autoEndPreCall;
    private int userRegType;
    private int event;
    private int isviedo;
    private int modifyVideoResult;
    private String audioDecodecName;
    private String paiNumber;
    private String paiDisplayName;
    private String historyNumber;
    private String phoneContext;
    private int is3rdPartyServer;

    public int getCallId() {
        return callId;
    }

    /**
     * Changing the id after operations have been used points every later operation at whatever
     * call the manager knows by the new id.
     */
    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setSipAccountID(int sipAccountID) {
        this.sipAccountID = sipAccountID;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    /**
     * Stores into displayName, the same field that getDisplayName returns; there is no separate
     * field for the name of the caller.
     */
    public void setFromDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRemoteURI(String remoteURI) {
        this.remoteURI = remoteURI;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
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

    public int getHaveSDP() {
        return haveSDP;
    }

    public void setHaveSDP(int haveSDP) {
        this.haveSDP = haveSDP;
    }

    public void setPAIHeader(int pAIHeader) {
        this.pAIHeader = pAIHeader;
    }

    public void setUriType(int uriType) {
        this.uriType = uriType;
    }

    public void setHavePEM(int havePEM) {
        this.havePEM = havePEM;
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

    public void setScaLineId(int scaLineId) {
        this.scaLineId = scaLineId;
    }

    public void setBossLineId(int bossLineId) {
        this.bossLineId = bossLineId;
    }

    public void setIsReplace(int isReplace) {
        this.isReplace = isReplace;
    }

    public void setReplaceId(int replaceId) {
        this.replaceId = replaceId;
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

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getServerConfType() {
        return serverConfType;
    }

    public void setServerConfType(String serverConfType) {
        this.serverConfType = serverConfType;
    }

    public String getServerConfID() {
        return serverConfID;
    }

    public void setServerConfID(String serverConfID) {
        this.serverConfID = serverConfID;
    }

    public int getOrientType() {
        return orientType;
    }

    public void setOrientType(int orientType) {
        this.orientType = orientType;
    }

    public String getLocalAddr() {
        return localAddr;
    }

    public void setLocalAddr(String localAddr) {
        this.localAddr = localAddr;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public int getReinvieType() {
        return reinvieType;
    }

    public void setReinvieType(int reinvieType) {
        this.reinvieType = reinvieType;
    }

    public void setAudioSendMode(MediaSendMode audioSendMode) {
        this.audioSendMode = audioSendMode;
    }

    public MediaSendMode getVideoSendMode() {
        return videoSendMode;
    }

    public void setVideoSendMode(MediaSendMode videoSendMode) {
        this.videoSendMode = videoSendMode;
    }

    public void setDataSendMode(MediaSendMode dataSendMode) {
        this.dataSendMode = dataSendMode;
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    public void setConfMediaType(int confMediaType) {
        this.confMediaType = confMediaType;
    }

    public void setConfTopology(ConfTopologyType confTopology) {
        this.confTopology = confTopology;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public void setIsRmtHangup(int isRmtHangup) {
        this.isRmtHangup = isRmtHangup;
    }

    public void setRmtEndCallReason(String rmtEndCallReason) {
        this.rmtEndCallReason = rmtEndCallReason;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setBindNo(String bindNo) {
        this.bindNo = bindNo;
    }

    public void setAutoEndPreCall(int autoEndPreCall) {
        this.autoEndPreCall = autoEndPreCall;
    }

    public void setUserRegType(int userRegType) {
        this.userRegType = userRegType;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getIsviedo() {
        return isviedo;
    }

    public void setIsviedo(int isviedo) {
        this.isviedo = isviedo;
    }

    public int getModifyVideoResult() {
        return modifyVideoResult;
    }

    public void setModifyVideoResult(int modifyVideoResult) {
        this.modifyVideoResult = modifyVideoResult;
    }

    public String getAudioDecodecName() {
        return audioDecodecName;
    }

    public void setAudioDecodecName(String audioDecodecName) {
        this.audioDecodecName = audioDecodecName;
    }

    /**
     * paiNumber, paiDisplayName, historyNumber, phoneContext and is3rdPartyServer have getters but
     * no setter in this class, so a newly built object returns null or 0 for them.
     */
    public String getPaiNumber() {
        return paiNumber;
    }

    public String getPaiDisplayName() {
        return paiDisplayName;
    }

    public String getHistoryNumber() {
        return historyNumber;
    }

    public String getPhoneContext() {
        return phoneContext;
    }

    public int getIs3rdPartyServer() {
        return is3rdPartyServer;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Gives the value stored by setHavePEM; the method name differs, but the field is the same.
     */
    public int getIsPEM() {
        return havePEM;
    }

    /**
     * True when this side started the call.
     */
    public boolean isCaller() {
        // An isIn of 0 gives true; 1, or any other nonzero value, gives false, so only an exact 0
        // marks the call as started here.
        return isIn == 0;
    }

    /**
     * Nothing is cached: each call asks the manager again with the current callId.
     */
    public StreamInfo getStreamInfo() {
        return TupCallManager.getStreamInfo(callId);
    }

    /**
     * isVideo goes to the manager unchanged; this method gives no result back to its caller.
     */
    public void acceptCall(boolean isVideo) {
        TupCallManager.acceptCall(callId, isVideo);
    }

    public void alertingCall() {
        TupCallManager.alertingCall(callId);
    }

    public void endCall() {
        TupCallManager.endCall(callId);
    }

    /**
     * Hold and unhold share TupCallManager.holdCall, with true here and false in unHoldCall; the
     * manager's int result is returned as is.
     */
    public int holdCall() {
        return TupCallManager.holdCall(callId, true);
    }

    public int unHoldCall() {
        return TupCallManager.holdCall(callId, false);
    }

    /**
     * type and isMute go to the manager unchanged, and its int result is returned without
     * interpretation.
     */
    public int mediaMute(int type, boolean isMute) {
        return TupCallManager.mediaMute(callId, type, isMute);
    }

    /**
     * The code goes on as an int, with no mapping from a key character made here.
     */
    public int sendDTMF(int code) {
        return TupCallManager.sendDTMF(callId, code);
    }

    /**
     * The manager method that does the work is named transfer; the number is passed as given, with
     * no check here for null or empty.
     */
    public int blindTransfer(String number) {
        return TupCallManager.transfer(callId, number);
    }

    /**
     * Unlike blindTransfer, this gives no result back, so the caller cannot tell from it whether
     * the divert was taken.
     */
    public void divertCall(String number) {
        TupCallManager.divert(callId, number);
    }

    public void reInvite() {
        TupCallManager.reInvite(callId);
    }

    /**
     * The body is passed to the manager as given, with no encoding or check here.
     */
    public void sendInfo(String body) {
        TupCallManager.sendInfo(callId, body);
    }

    /**
     * addVideo returns the manager's result, while delVideo and replyAddVideo below give none;
     * replyAddVideo passes the user's choice on as isAccept.
     */
    public int addVideo() {
        return TupCallManager.addVideo(callId);
    }

    public void delVideo() {
        TupCallManager.delVideo(callId);
    }

    public void replyAddVideo(boolean isAccept) {
        TupCallManager.replyAddVideo(callId, isAccept);
    }

    /**
     * cameraIndex and rotation pass through unchanged; no range check is made here, so the manager
     * sees whatever values are given.
     */
    public void setCaptureRotation(int cameraIndex, int rotation) {
        TupCallManager.setCaptureRotation(callId, cameraIndex, rotation);
    }

    /**
     * This rotation is set per video window type, where setCaptureRotation above sets it per
     * camera index.
     */
    public void setDisplayRotation(VideoWndType wndType, int rotation) {
        TupCallManager.setDisplayRotation(callId, wndType, rotation);
    }
}
