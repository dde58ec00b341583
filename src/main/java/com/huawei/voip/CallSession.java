/*
 * Wraps one TupCall from the call stack for the app. The getters read call details straight from
 * the TupCall, and the control methods forward to it and turn its int result into a boolean, where
 * 0 means success. Some fields hold state on the app side: voice mail, user hang-up, who controls
 * the call, the codec and the last video operation. The quality report is created by
 * initVoipReportData, filled through the report setters while it exists, and sent and discarded by
 * reportVoipData; before it exists or after it is sent, those setters do nothing.
 */
package com.huawei.voip;

import common.VideoWndType;

import mimenia.TupCall;

import object.StreamInfo;

/**
 * One call as the app sees it: the call of the call stack, what the app does with it (answer,
 * hold, mute, video, transfer, hang up), and the quality data that is reported when it ends.
 */
public class CallSession
{
    /**
     * Which side of the call controls it.
     */
    public enum CallControl
    {
        CALLER, CALLEE
    }

    /**
     * Video operation of the last add or remove, as onCallViedoResult reads it.
     */
    static final int VIDEO_OPERATION_ADD = 1;

    static final int VIDEO_OPERATION_REMOVE = 2;

    private final TupCall call;

    private boolean isVoiceMail;

    /**
     * Set only by hangUp and never cleared, so it stays true for the rest of the session.
     */
    private boolean isUserHangup;

    private int videoOperationType;

    private CallControl callControl;

    private String audioCode;

    /**
     * Kept even while no report exists, so initVoipReportData can seed a new report with the
     * addresses set earlier.
     */
    private String fromAddr;

    private String toAddr;

    private VoipParamReport report;

    public CallSession(TupCall call)
    {
        this.call = call;
    }

    public String getCallID()
    {
        return String.valueOf(call.getCallId());
    }

    /**
     * The stack names a call's session by the call's id.
     */
    public String getSessionId()
    {
        return getCallID();
    }

    public String getTellNumber()
    {
        return call.getTelNumber();
    }

    /**
     * Returns the same telephone number as getTellNumber.
     */
    public String getCallerNumber()
    {
        return call.getTelNumber();
    }

    public String getCallerDisplayName()
    {
        return call.getDisplayName();
    }

    public String getPaiNumber()
    {
        return call.getPaiNumber();
    }

    public String getPaiDisplayName()
    {
        return call.getPaiDisplayName();
    }

    public boolean havePaiNumber()
    {
        String paiNumber = getPaiNumber();
        // Both null and empty count as having no PAI number.
        return paiNumber != null && !paiNumber.isEmpty();
    }

    public String getHistoryNumber()
    {
        return call.getHistoryNumber();
    }

    public String getPhoneContext()
    {
        return call.getPhoneContext();
    }

    public String getServerConfID()
    {
        return call.getServerConfID();
    }

    public String getServerConfType()
    {
        return call.getServerConfType();
    }

    public int getConfMediaType()
    {
        return call.getConfMediaType();
    }

    public int getOrientType()
    {
        return call.getOrientType();
    }

    public int getReasonCode()
    {
        return call.getReasonCode();
    }

    public StreamInfo getStreamInfo()
    {
        return call.getStreamInfo();
    }

    public boolean isVideoCallType()
    {
        // The stack's flags are ints, and only exactly 1 counts as true; isVideoCall below reads
        // the same flag.
        return call.getIsviedo() == 1;
    }

    public boolean isVideoCall()
    {
        return call.getIsviedo() == 1;
    }

    public boolean isConferenceCall()
    {
        return call.getIsFocus() == 1;
    }

    public boolean isSdp()
    {
        return call.getHaveSDP() == 1;
    }

    public boolean isPEM()
    {
        return call.getIsPEM() == 1;
    }

    public boolean isIs3rdPartyServer()
    {
        return call.getIs3rdPartyServer() == 1;
    }

    /**
     * SIP 488: the called side takes no VoIP media.
     */
    public boolean isCalleeNotSupportVoip()
    {
        return getReasonCode() == 488;
    }

    public boolean isVoiceMail()
    {
        return isVoiceMail;
    }

    public void setVoiceMail(boolean isVoiceMail)
    {
        this.isVoiceMail = isVoiceMail;
    }

    public boolean isUserHangup()
    {
        return isUserHangup;
    }

    public CallControl getCallControl()
    {
        return callControl;
    }

    public void setCallControl(CallControl callControl)
    {
        this.callControl = callControl;
    }

    public int getVideoOperationType()
    {
        return videoOperationType;
    }

    public void answer(boolean isVideo)
    {
        call.acceptCall(isVideo);
    }

    public void alertingCall()
    {
        call.alertingCall();
    }

    /**
     * Ends the call from this side: a user hang-up, whether the sign-out (isLoginExit) ends it or not.
     */
    public void hangUp(boolean isLoginExit)
    {
        this.isUserHangup = true;
        call.endCall();
    }

    public boolean holding()
    {
        // Any nonzero code from holdCall becomes false; resume, mute, reDial and referTo work the
        // same way.
        return call.holdCall() == 0;
    }

    public boolean resume()
    {
        return call.unHoldCall() == 0;
    }

    public boolean mute(int type, boolean isMute)
    {
        return call.mediaMute(type, isMute) == 0;
    }

    /**
     * Sends a key pressed during the call.
     */
    public boolean reDial(int code)
    {
        return call.sendDTMF(code) == 0;
    }

    public boolean voiceMailOperation(int operation)
    {
        // Voice-mail commands go out as DTMF, the same way reDial sends keys.
        return call.sendDTMF(operation) == 0;
    }

    public boolean referTo(String number)
    {
        return call.blindTransfer(number) == 0;
    }

    public void transferTo(String number)
    {
        // Unlike referTo, the result of divertCall is not returned.
        call.divertCall(number);
    }

    public void reInvite()
    {
        call.reInvite();
    }

    public void sendInfo(String body)
    {
        call.sendInfo(body);
    }

    public boolean addVideo()
    {
        // The type is recorded before the request and stays set even if addVideo fails, so
        // getVideoOperationType gives the last attempted operation.
        videoOperationType = VIDEO_OPERATION_ADD;
        return call.addVideo() == 0;
    }

    public void removeVideo()
    {
        videoOperationType = VIDEO_OPERATION_REMOVE;
        call.delVideo();
    }

    public void agreeVideoUpdate()
    {
        call.replyAddVideo(true);
    }

    public void disagreeVideoUpdate()
    {
        call.replyAddVideo(false);
    }

    public void setCaptureRotation(int cameraIndex, int rotation)
    {
        call.setCaptureRotation(cameraIndex, rotation);
    }

    public void setDisplayRotation(VideoWndType wndType, int rotation)
    {
        call.setDisplayRotation(wndType, rotation);
    }

    public void setAudioCode(String audioCode)
    {
        this.audioCode = audioCode;
    }

    public void setAudioDecodec(String audioDecodec)
    {
        // Writes the same field as setAudioCode, so whichever is called last is what toString
        // shows.
        this.audioCode = audioDecodec;
    }

    /**
     * Starts the quality report of a connected call; the addresses come next.
     */
    public void initVoipReportData()
    {
        // Replaces any report that has not been sent; from and to are whatever setFromAddr and
        // setToAddr stored before, which may be null.
        report = new VoipParamReport(fromAddr, toAddr);
    }

    public void setFromAddr(String fromAddr)
    {
        this.fromAddr = fromAddr;
        if (report != null)
        {
            report.setFrom(fromAddr);
        }
    }

    public void setToAddr(String toAddr)
    {
        this.toAddr = toAddr;
        if (report != null)
        {
            report.setTo(toAddr);
        }
    }

    public void setReportMos(float mos)
    {
        if (report != null)
        {
            // Samples arriving before initVoipReportData or after reportVoipData are dropped.
            report.addMos(mos);
        }
    }

    public void setReportLostDelayJitter(int lost, int delay, int jitter)
    {
        if (report != null)
        {
            report.addLost(lost);
            report.addDelay(delay);
            report.addJitter(jitter);
        }
    }

    /**
     * Sends the quality report of the call once it has ended.
     */
    public void reportVoipData()
    {
        // Passes the current report, which is null if initVoipReportData never ran or the report
        // was already sent; clearing the field keeps a second call from sending the same data
        // again.
        VoipParamReport.reportData(report);
        report = null;
    }

    @Override
    public String toString()
    {
        return "CallSession [callId=" + getCallID() + ", audioCode=" + audioCode + ", voiceMail=" + isVoiceMail
            + ", callControl=" + callControl + "]";
    }
}
