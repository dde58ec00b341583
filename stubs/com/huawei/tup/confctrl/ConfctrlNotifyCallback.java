// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Receives the conference control module's notifies, one method for each.
 */
public interface ConfctrlNotifyCallback {
    void onBookConfResult(ConfctrlOnBookConfResult ind);

    void onConfctrlConnected(ConfctrlOnConfctrlConnected ind);

    void onConfTimeRemnant(ConfctrlOnConfTimeRemnant ind);

    void onAttendeeUpdateInd(ConfctrlOnAttendeeUpdateInd ind);

    void onChairmanInd(ConfctrlOnChairmanInd ind);

    void onEnterPasswordToBeChairman(ConfctrlOnEnterPasswordToBeChairman ind);

    void onChairmanReleasedInd(ConfctrlOnChairmanReleasedInd ind);

    void onBroadcastAttendeeResult(ConfctrlOnBroadcastAttendeeResult ind);

    void onCancelBroadcastAttendeeResult(ConfctrlOnCancelBroadcastAttendeeResult ind);

    void onBroadcastAttendeeInd(ConfctrlOnBroadcastAttendeeInd ind);

    void onCancelBroadcastAttendeeInd(ConfctrlOnCancelBroadcastAttendeeInd ind);

    void onWatchAttendeeResult(ConfctrlOnWatchAttendeeResult ind);

    void onMultiPicResult(ConfctrlOnMultiPicResult ind);

    void onAttendeeBroadcastedInd(ConfctrlOnAttendeeBroadcastedInd ind);

    void onLocalBroadcastStatusInd(ConfctrlOnLocalBroadcastStatusInd ind);

    void onConfIncomingInd(ConfctrlOnConfIncomingInd ind);

    void onConfConnectedInd(ConfctrlOnConfConnectedInd ind);

    void onConfInfoInd(ConfctrlOnConfInfoInd ind);

    void onEndConfInd(ConfctrlOnEndConfInd ind);

    void onBeTransToConfInd(ConfctrlOnBeTransToConfInd ind);

    void onFloorAttendeeInd(ConfctrlOnFloorAttendeeInd ind);

    void onAttendeeListUpdateInd(ConfctrlOnAttendeeListUpdateInd ind);

    void onCreateConfResult(ConfctrlOnCreateConfResult ind);

    void onEndConfResult(ConfctrlOnEndConfResult ind);

    void onAddAttendeeResult(ConfctrlOnAddAttendeeResult ind);

    void onDelAttendeeResult(ConfctrlOnDelAttendeeResult ind);

    void onCallAttendeeResult(ConfctrlOnCallAttendeeResult ind);

    void onHangupAttendeeResult(ConfctrlOnHangupAttendeeResult ind);

    void onReqChairmanResult(ConfctrlOnReqChairmanResult ind);

    void onRealseChairmanResult(ConfctrlOnRealseChairmanResult ind);

    void onConfPostponeResult(ConfctrlOnConfPostponeResult ind);

    void onMuteConfResult(ConfctrlOnMuteConfResult ind);

    void onMuteAttendeeResult(ConfctrlOnMuteAttendeeResult ind);

    void onHandupResult(ConfctrlOnHandupResult ind);

    void onHanddownAttendeeResult(ConfctrlOnHanddownAttendeeResult ind);

    void onTransToConfResult(ConfctrlOnTransToConfResult ind);

    void onSetConfModeResult(ConfctrlOnSetConfModeResult ind);

    void onSubscribeConfResult(ConfctrlOnSubscribeConfResult ind);

    void onLockConfResult(ConfctrlOnLockConfResult ind);

    void onGetConfListResult(ConfctrlOnGetConfListResult ind);

    void onGetConfInfoResult(ConfctrlOnGetConfInfoResult ind);

    void onUpgradeConfResult(ConfctrlOnUpgradeConfResult ind);

    void onGetVmrListResult(ConfctrlOnGetVmrListResult ind);

    void onUportalBookConfResult(ConfctrlOnUportalBookConfResult ind);

    void onAuxtokenOwnerInd(ConfctrlOnAuxtokenOwnerInd ind);

    void onAuxsendCmd(ConfctrlOnAuxsendCmd ind);

    void onConfstateRecoedInd(ConfctrlOnConfstateRecoedInd ind);

    void onConfstateLockInd(ConfctrlOnConfstateLockInd ind);

    void onConfhallListInd(ConfctrlOnConfhallListInd ind);

    void onConfParamsResult(ConfctrlOnConfParamsResult ind);

    void onRequestConfRightResult(ConfctrlOnRequestConfRightResult ind);

    void onHoldConfResult(ConfctrlOnHoldConfResult ind);

    void onUnHoldConfResult(ConfctrlOnUnHoldConfResult ind);

    void onAddDataConfInd(ConfctrlOnAddDataConfInd ind);

    void onSpeakerReportResult(ConfctrlOnSpeakerReportResult ind);

    void onDataconfResourceResult(ConfctrlOnDataconfResourceResult ind);

    void onSvcWatchResult(ConfctrlOnSvcWatchResult ind);

    void onSvcWatchInd(ConfctrlOnSvcWatchInd ind);
}
