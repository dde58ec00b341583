/*
 * Declares the callbacks through which call, media, registration and push events are delivered to
 * a listener. Most carry the affected CallSession, while others carry plain ids, codes, voice
 * quality, send mode or voicemail data. An implementer must supply every method, since none has a
 * default body.
 */
package com.huawei.voip;

import com.huawei.voip.data.VoiceMailNotifyData;
import com.huawei.voip.data.VoiceQuality;

import common.MediaSendMode;

public interface IpCallNotification {
    void onAudioPlayEnd(int playHandle);

    void onAudioResetRoute(int route, int reason);

    void onBfcpDataFramesizeChange(CallSession callSession);

    void onCTDInviteNotify();

    void onCallAddVideo(CallSession callSession);

    void onCallBldTransferFailed(CallSession callSession);

    void onCallBldTransferRecvSucRsp(CallSession callSession);

    void onCallBldTransferSuccess(CallSession callSession);

    void onCallComing(CallSession callSession);

    void onCallConnect(CallSession callSession);

    void onCallDestroy(CallSession callSession);

    void onCallEnd(CallSession callSession);

    void onCallHoldFailed(CallSession callSession);

    void onCallHoldSuccess(CallSession callSession);

    void onCallRemoveVideo(CallSession callSession);

    void onCallStartResult(CallSession callSession);

    void onCallToConf(CallSession callSession);

    /**
     * Overload of onCallToConf that also passes the conference id and access code; implementers
     * must handle both forms.
     */
    void onCallToConf(CallSession callSession, String confId, String accessCode);

    void onCallUnHoldFailed(CallSession callSession);

    void onCallUnHoldSuccess(CallSession callSession);

    void onCallUpdateRemoteInfo(CallSession callSession);

    void onCallVideoAddResult(CallSession callSession);

    void onCallVideoRemoveResult(CallSession callSession);

    void onDataReceiving(CallSession callSession);

    /**
     * Unlike most callbacks, this one identifies the call by its int id rather than a CallSession,
     * together with an error code.
     */
    void onDataStartErr(int callId, int errorCode);

    void onDataStopped(CallSession callSession);

    void onFrowardNotify(String number);

    void onNetLevelChange(VoiceQuality voiceQuality);

    void onOrientChange(int orientation);

    void onRefreshView();

    void onRegisterSuccess();

    /**
     * The first flag gives the kind of push request and the second its outcome.
     */
    void onRegisterVoipPushResult(boolean isRegister, boolean isSuccess);

    void onRequestHangup(CallSession callSession, int reason);

    void onRingBack(CallSession callSession);

    void onRouteChange();

    void onVideoSendModeChange(MediaSendMode mediaSendMode);

    void onVoiceMailNotify(VoiceMailNotifyData voiceMailNotifyData);

    void onVoipPushCallBack();

    void stopTupBfcpSwitch();
}
