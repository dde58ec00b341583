/*
 * Declares the 52 callbacks through which the conference SDK reports outcomes and events. Each
 * method ending in Result carries a TupConfOptResult, or its attendee subclass
 * TupConfAttendeeOptResult, for an operation, while those ending in Ind mostly carry the
 * TupConference the event belongs to. None has a default body, so an implementer must define every
 * method, including those it ignores.
 */
package com.huawei.tup.confctrl.sdk;

import java.util.List;

/**
 * Receives what happens in the conferences of the TUP conference SDK.
 */
public interface TupConfNotify {
    void onAddAttendeeResult(TupConfAttendeeOptResult result);

    void onAddDataConfInd(TupConfOptResult result, TupConfInfo confInfo);

    void onAttendeeBroadcastedInd(TupConference conf, TupConfBaseAttendeeInfo attendee);

    /**
     * The list here holds TupConfVCAttendeeInfo, whereas onConfStatusUpdateInd passes
     * TupConfECAttendeeInfo together with a TupConfInfo instead of a TupConference; updateType is
     * an int whose values this interface does not define.
     */
    void onAttendeeListUpdateInd(TupConference conf, List<TupConfVCAttendeeInfo> list, int updateType);

    void onAuxsendCmd(TupConference conf, boolean isSend);

    void onAuxtokenOwnerInd(TupConference conf, TupConfBaseAttendeeInfo attendee);

    void onBeTransToConfInd(TupConference conf, int callId);

    /**
     * Overloaded; the second form also passes a TupConfInfo, and an implementer must define both.
     */
    void onBookReservedConfResult(TupConfOptResult result);

    void onBookReservedConfResult(TupConfOptResult result, TupConfInfo confInfo);

    void onBroadcastAttendeeInd(TupConference conf, TupConfBaseAttendeeInfo attendee);

    void onBroadcastAttendeeResult(TupConfOptResult result);

    void onCallAttendeeResult(TupConfAttendeeOptResult result);

    void onCancelBroadcastAttendeeInd(TupConference conf, TupConfBaseAttendeeInfo attendee);

    void onCancelBroadcastAttendeeResult(TupConfOptResult result);

    void onChairmanInfoInd(TupConference conf);

    void onChairmanReleasedInd(TupConference conf, int releaseType);

    void onConfConnectedInd(TupConference conf);

    void onConfHallListInd(TupConference conf);

    void onConfIncomingInd(TupConference conf, String number);

    void onConfInfoInd(TupConference conf);

    void onConfPostponeResult(TupConfOptResult result);

    void onConfStatusUpdateInd(TupConfInfo confInfo, List<TupConfECAttendeeInfo> list, int updateType);

    void onConfWillTimeOutInd(TupConference conf);

    void onConfstateLockInd(TupConference conf);

    void onConfstateRecoedInd(TupConference conf);

    void onCreateInstantConfResult(TupConfOptResult result, TupConfCreateInstantConfResult confResult);

    void onDelAttendeeResult(TupConfAttendeeOptResult result);

    void onEndConfInd(TupConference conf);

    void onEndConfResult(TupConfOptResult result);

    void onEnterPasswordToBeChairman(TupConference conf);

    /**
     * The result comes last here and in onGetConfListResult and onGetVmrListResult, but first in
     * most other result callbacks.
     */
    void onGetConfInfoResult(TupConfInfo confInfo, List<TupConfECAttendeeInfo> attendees, TupConfOptResult result);

    void onGetConfListResult(List<TupConfInfo> list, TupConfOptResult result);

    void onGetDataConfParamsResult(TupConfOptResult result, TupConfctrlDataconfParams params);

    void onGetVmrListResult(List<TupConfVMRInfo> list, TupConfOptResult result);

    void onHanddownAttendeeResult(TupConfAttendeeOptResult result);

    /**
     * Toggle actions such as hold, lock, mute and handup each report through one method, whose
     * boolean tells which way the action went.
     */
    void onHandupResult(TupConfOptResult result, boolean isHandup);

    void onHangupAttendeeResult(TupConfAttendeeOptResult result);

    void onHoldConfResult(TupConfOptResult result, boolean isHold);

    void onLocalBroadcastStatusInd(TupConference conf, boolean isBroadcast);

    void onLockConfResult(TupConfOptResult result, boolean isLock);

    void onMultiPicResult(TupConfOptResult result);

    void onMuteAttendeeResult(TupConfAttendeeOptResult result, boolean isMute);

    void onMuteConfResult(TupConfOptResult result, boolean isMute);

    void onRealseChairmanResult(TupConfOptResult result);

    void onReqChairmanResult(TupConfOptResult result);

    void onRequestConfRightResult(TupConfOptResult result, TupConference conf);

    void onSetConfModeResult(TupConfOptResult result);

    void onSpeakerListInd(TupConference conf, TupConfSpeakerInfo speakerInfo);

    void onSubscribeConfResult(TupConfOptResult result);

    /**
     * callId is passed beside the result, as in onBeTransToConfInd, rather than read from the
     * result object.
     */
    void onTransToConfResult(TupConfOptResult result, int callId);

    void onUpgradeConfResult(TupConfOptResult result);

    void onWatchAttendeeResult(TupConfOptResult result);
}
