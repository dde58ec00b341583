/*
 * Gives every event of the call stack an empty default, so a receiver subclasses it and overrides
 * only the events it cares about while the rest are dropped. Events about a single call pass the
 * call's TupCall object, while others pass a plain int handle or call id together with result
 * codes, and list events pass a whole list at once. No method returns a value or keeps state, so
 * the order of events and any threading are left to the caller and the subclass.
 */
package common;

import mimenia.TupCall;
import object.Conf;
import object.DecodeSuccessInfo;
import object.KickOutInfo;
import object.NetAddress;
import object.OnLineState;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupCallLocalQos;
import object.TupCallQos;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import object.TupServiceRightCfg;
import object.TupUnSupportConvene;
import object.TupVideoQuality;
import object.TupVideoStatistic;

import java.util.List;

/**
 * Receives the events of the call stack. Every event is ignored here; a receiver overrides the
 * events it handles.
 */
public class TupCallBackBaseNotify {
    /**
     * Call progress events from here to onCallDestroy all carry the TupCall concerned; overriding
     * one does not enable or change any other.
     */
    public void onCallComing(TupCall call) {
    }

    public void onRegisterResult(TupRegisterResult result) {
    }

    public void onCallStartResult(TupCall call) {
    }

    public void onCallGoing(TupCall call) {
    }

    public void onCallRingBack(TupCall call) {
    }

    public void onCallAddVideo(TupCall call) {
    }

    public void onCallConnected(TupCall call) {
    }

    public void onCallEnded(TupCall call) {
    }

    public void onCallDestroy(TupCall call) {
    }

    public void onBeTransferToPresenceConf(TupCall arg0) {
    }

    public void onCallBldTransferFailed(TupCall call) {
    }

    public void onCallBldTransferRecvSucRsp(TupCall call) {
    }

    public void onCallBldTransferSuccess(TupCall call) {
    }

    public void onCallDelVideo(TupCall call) {
    }

    public void onCallRTPCreated(TupCall call) {
    }

    public void onCallViedoResult(TupCall call) {
    }

    public void onCallRefreshView(TupCall call) {
    }

    public void onUnSupportConvene(TupUnSupportConvene tupUnSupportConvene) {
    }

    public void onMobileRouteChange(TupCall call) {
    }

    public void onAudioEndFile(int a) {
    }

    public void onAudioResetRoute(int old, int audioRoute) {
    }

    public void onNetQualityChange(TupAudioQuality tupAudioQuality) {
    }

    public void onStatisticNetinfo(TupAudioStatistic tupStatistic) {
    }

    public void onStatisticMos(int a, int b) {
    }

    public void onSessionModified(TupCall call) {
    }

    public void onSessionCodec(TupCall call) {
    }

    public void onImsForwardResult(List<String> list) {
    }

    public void onNotifyLocalQosinfo(TupCallLocalQos tupCallQos) {
    }

    public void onNotifyQosinfo(TupCallQos tupCallQos) {
    }

    public void onNotifyNetAddress(NetAddress netAddress) {
    }

    public void onNotifyLogOut() {
    }

    public void onCallUpateRemoteinfo(TupCall call) {
    }

    public void onCtdInfo(TupCall tupCall) {
    }

    public void onServiceRightCfg(List<TupServiceRightCfg> list) {
    }

    public void onSipaccountWmi(List<TupMsgWaitInfo> list) {
    }

    /**
     * Hold and unhold each report success and failure through separate methods, so a subclass must
     * override both of a pair to learn every outcome.
     */
    public void onCallHoldSuccess(TupCall call) {
    }

    public void onCallHoldFailed(TupCall call) {
    }

    public void onCallUnHoldSuccess(TupCall call) {
    }

    public void onCallUnHoldFailed(TupCall call) {
    }

    /**
     * License, password and online-state results carry their outcome only as the int nErrorCode,
     * which this class does not interpret.
     */
    public void onApplyLicenseResult(int nErrorCode) {
    }

    /**
     * Here and in the other handle-taking events, the call is named by an int handle rather than a
     * TupCall, so a subclass must map it to its own call.
     */
    public void onAuthorizeTypeNotify(int tupCallHandle, AuthType emAuthType) {
    }

    public void onBFCPReinited(int arg0) {
    }

    public void onBeKickedOut(KickOutInfo arg0) {
    }

    public void onCallDialoginfo(int tupCallHandle, String bstrDialoginfo, String bstrState, String ulProgressCode) {
    }

    public void onDeviceStatusNotify(DeviceStatus arg0) {
    }

    public void onGetLicenseTypeResult(int nErrorCode, int ulLicenseId) {
    }

    public void onIdoOverBFCPSupport(int tupCallHandle, int ulBfcpSupport) {
    }

    public void onLineStateNotify(OnLineState arg0) {
    }

    public void onNoStream(int tupCallHandle, int ulMediaType) {
    }

    public void onOnLineStateResult(int nErrorCode, int ulOnlineState) {
    }

    public void onOnSRTPStateChange(int tupCallHandle, int isOnSRTPState) {
    }

    public void onPasswordChangedResult(int nErrorCode) {
    }

    public void onReferNotify(int tupCallHandle) {
    }

    public void onRefreshLicenseFailed() {
    }

    public void onReleaseLicenseResult(int nErrorCode) {
    }

    /**
     * The data events onDataReady to onDataStartErr identify the call by callId; onDataReady and
     * onDataStartErr also carry a result or error code.
     */
    public void onDataReady(int callId, int ret) {
    }

    public void onDataSending(int callId) {
    }

    public void onDataReceiving(int callId) {
    }

    public void onDataStopped(int callId) {
    }

    public void onDataStartErr(int callId, int errType) {
    }

    public void onDataFramesizeChange(TupCall tupCall) {
    }

    public void onVideoQuality(TupVideoQuality tupVideoQuality) {
    }

    public void onVideoStatisticNetinfo(TupVideoStatistic tupVideoStatistic) {
    }

    public void onDecodeSuccess(DecodeSuccessInfo tupStatistic) {
    }

    public void onVideoFramesizeChange(TupCall tupCall) {
    }

    public void onVideoOperation(TupCall tupCall) {
    }

    public void onSetIptServiceSuc(int netType) {
    }

    public void onSetIptServiceFal(int netType) {
    }

    public void onVoicemailSubSuc() {
    }

    public void onVoicemailSubFal() {
    }

    /**
     * notifyType selects what happened to the conference; its values are not defined in this
     * class.
     */
    public void onConfNotify(int notifyType, Conf conf) {
    }
}
