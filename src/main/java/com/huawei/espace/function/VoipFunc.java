/*
 * Holds the single process-wide state of one VoIP call, conference call or voicemail playback, and
 * turns the call SDK's callbacks into app actions. IpCallNotification events such as onCallComing,
 * onRingBack, onCallConnect and onCallEnd store the given CallSession in curCallSession, update
 * status fields and announce each change through sendBroadcast with the action constants below.
 * Outgoing calls go through makeCall, which may first send a reachability query whose answer
 * arrives on the registered local broadcast receiver before call() dials. Incoming calls go
 * through HandleUADP.handleIncomingCall, which may answer at once or by timer. The inner helper
 * objects share every field of the one instance, and teardown by hangup or handleCloseCallBack
 * ends in closeLocalResource and clear(), which reset those fields.
 */
package com.huawei.espace.function;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.conference.CtcMemberEntity;
import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactMatcher;
import com.huawei.contacts.ContactToolsEx;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.LoginDeviceResp;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.VoipReachableQueryResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.device.BluetoothStatusManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.OnTimerListener;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.TimerHandler;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.media.logic.FloatWindowManager;
import com.huawei.espace.module.media.ui.CallOutActivity;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.media.ui.VideoActivity;
import com.huawei.espace.module.setting.entity.VoipPushResultData;
import com.huawei.espace.sharedprefer.CountryCodeShare;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.util.RecentContactGenerator;
import com.huawei.espace.widget.CountTime;
import com.huawei.espace.widget.dialog.BaseDialog;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.service.CallInvoker;
import com.huawei.service.EspaceService;
import com.huawei.service.ICallStatus;
import com.huawei.service.ServiceProxy;
import com.huawei.service.UIStatusHandler;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.utils.StringUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.CallManager;
import com.huawei.voip.CallSession;
import com.huawei.voip.IpCallNotification;
import com.huawei.voip.data.AudioMediaEvent;
import com.huawei.voip.data.EventData;
import com.huawei.voip.data.OrientChange;
import com.huawei.voip.data.VoiceMailNotifyData;
import com.huawei.voip.data.VoiceQuality;

import common.MediaSendMode;
import common.TransportType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import object.AudioStreamInfo;
import object.StreamInfo;
import object.VideoStreamInfo;

public final class VoipFunc extends BaseBroadcast implements IpCallNotification, ICallStatus {
    /**
     * Action strings posted through sendBroadcast or postSipNotification when call events happen.
     * Receivers match on the exact text, so changing a value stops every listener that uses it
     * from hearing that event.
     */
    public static final String BEGIN_SESSION = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104";

    public static final String CLOSED = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105";

    public static final String HOLD_CALL_NOTIFY = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4107";

    public static final String RESUME_HOLD_NOTIFY = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4108";

    public static final String REFRESH_LOCAL_VIEW = "{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local";

    public static final String VIDEO_NONE = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113none";

    public static final String VIDEO_ADD = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113add";

    public static final String VIDEO_CHANGE_ORIENT = "{9738FC28-424D-4a18-BA87-FCB19C629A14}_change_orient";

    public static final String VIDEO_CLOSED = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del";

    public static final String VIDEO_INVITE = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4112";

    public static final String VIDEO_UPGRADE_FAIL = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4117";

    public static final String NET_INFO = "{9738FC28-424D-4a18-BA87-FCB19C629A14}4169";

    public static final String VOIP_PUSH_RESULT = "{8836E13D-A307-43DF-8C88-B7783DC728BF}1";

    public static final String REFRESH_VOIP_PUSH = "REFRESH_VOIP_PUSH";

    public static final String REFRESH_CTD_INVITE_NOTIFY = "REFRESH_CTD_INVITE_NOTIFY";

    public static final String TUP_BFCP_ADD = "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1";

    public static final String TUP_BFCP_CLOSED = "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}2";

    public static final String BFCP_ERROR = "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}3";

    public static final String TO_CONF_NOTIFY = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119";

    public static final String AUDIO_START_PLAYOUT = "AUDIO_START_PLAYOUT";

    public static final String AUDIO_STOP_NOTIFY = "LOCAL_AUDIO_STOP_NOTIFY";

    public static final String EARPIECE_NOTIFY = "LOCAL_EARPIECE_MODIFY_NOTIFY";

    public static final String EARPIECE_NOTIFY_FOR_CHAT = "EARPIECE_NOTIFY_FOR_CHAT";

    public static final String UPDATE_CALL_INFO = "LOCAL_UPDATE_CALL_INFO";

    public static final String UPDATE_TIME = "LOCAL_UPDATE_TALKING_TIME";

    public static final String UNDER_CTRL_NOTIFY = "LOCAL_UNDER_CTRL_NOTIFY";

    public static final String TRANS_STATUS_NOTIFY = "LOCAL_TRANS_STATUS_NOTIFY";

    public static final String GOTO_CONF_VIEW = "LOCAL_TRANS_TO_CONFERENCE";

    public static final String GOTO_AUDIO_VIEW = "LOCAL_TRANS_TO_AUDIO_VIEW";

    /**
     * Value of callMode for a plain two-party call; isVoipCall and isConf compare callMode against
     * it, and clear() resets callMode to it.
     */
    public static final int VOIP_CALL = 0;

    public static final String ANONYMOUS = "Anonymous";

    /**
     * Values of voipStatus. isVoipCalling treats any value other than STATUS_INIT as an active
     * call, so a status left at STATUS_CALLING after a failure would block every later call and
     * local sound.
     */
    public static final int STATUS_INIT = 0;

    public static final int STATUS_CALLING = 1;

    public static final int STATUS_TALKING = 2;

    /**
     * Passed as the first argument of CallSession.mute by mute().
     */
    public static final int MUTE_MICROPHONE = 0;

    /**
     * Conference call modes stored in callMode by parseTupConfMediaType, parseCallSession,
     * parseConfInfo, handleIncomingAboutConf and inviteToServer; getConfType turns VIDEO_CONF_CALL
     * and VIDEO_MULTI_CONF_CALL into confType 5 under isMediaxOrSMCConf().
     */
    public static final int AUDIO_CONF_CALL = 1;

    public static final int MULTIMEDIA_CONF_CALL = 2;

    public static final int VIDEO_CONF_CALL = 3;

    public static final int VIDEO_MULTI_CONF_CALL = 4;

    /**
     * windowStatus values for showCallNotification and cancelCallNotification; VOIP_VIEW targets
     * the call screens, CONF_VIEW the conference management screen.
     */
    public static final int CONF_VIEW = 2;

    public static final int VOIP_VIEW = 1;

    /**
     * Values of holdStatus. onCallHoldSuccess sets HOLD_ON_INITIATIVE; handleResumeHold and
     * clear() return to HOLD_OFF; unHoldVoipOnPhoneCallEnd resumes only from HOLD_ON_INITIATIVE.
     */
    public static final int HOLD_OFF = 0;

    public static final int HOLD_ON_INITIATIVE = 1;

    public static final int HOLD_ON_PASSIVITY = 2;

    /**
     * Values of underCtrlStatus. handleBeginSession sets UNDER_CTRL_CONTROLLED for an outgoing
     * call whose control is CALLEE, and handleRequestHangup moves between
     * UNDER_CTRL_REQUESTED_HANGUP and UNDER_CTRL_NORMAL.
     */
    public static final int UNDER_CTRL_NORMAL = 0;

    public static final int UNDER_CTRL_CONTROLLED = 1;

    public static final int UNDER_CTRL_REQUEST_HANGUP = 2;

    public static final int UNDER_CTRL_REQUESTED_HANGUP = 3;

    /**
     * Progress of a transfer in referToStatus: REFER_TRANSING when a refer is sent,
     * REFER_TRANSACCEPT on an accepted response, REFER_TRANSOUT on the transfer notify, and back
     * to REFER_NORMAL on failure or in clear().
     */
    public static final int REFER_NORMAL = 0;

    public static final int REFER_TRANSING = 1;

    public static final int REFER_TRANSACCEPT = 2;

    public static final int REFER_TRANSOUT = 3;

    /**
     * Progress of snrStatus: snrTransOutward moves SNR_NORMAL to SNR_TRANSING, handleCloseCallBack
     * turns SNR_TRANSING into SNR_TRANSOUT_BYE, and call() with isSNR returns it to SNR_NORMAL.
     * makeCall accepts an SNR call only in SNR_TRANSOUT_BYE.
     */
    public static final int SNR_NORMAL = 0;

    public static final int SNR_TRANSING = 1;

    public static final int SNR_TRANSOUT_BYE = 2;

    /**
     * Values of referToType, telling handleReferToResp and handleReferToNotify whether the refer
     * moves the call to another number or into a conference.
     */
    public static final int TRANS_NORMAL = 0;

    public static final int TRANS_CALL_OUTWARD = 1;

    public static final int TRANS_VOIP_CONFERENCE = 2;

    /**
     * Values of videoStatus; isVideoTalking needs VIDEO_TALKING together with isVideoOrNot.
     */
    public static final int VIDEO_TALKING = 1;

    public static final int VIDEO_UPDATING = 2;

    /**
     * 延时执行专用
     *
     */
    private class DelayFinishRunnable implements Runnable {
        /**
         * When null, the run reports result through RequestErrorCodeHandler; otherwise this text
         * is shown as a toast. delayFinish overwrites both fields on each use.
         */
        String errorMsg = null;

        int result = -1;

        /** {@inheritDoc} */
        @Override
        public void run() {
            // By the time this runs the call may already have ended; with no active call it does
            // nothing. clear() also removes any pending run of this object.
            if (!isVoipCalling()) {
                return;
            }

            hangup();

            if (errorMsg == null) {
                RequestErrorCodeHandler.getIns().handleReqErrorCode(result);
            }
            else {
                CallFunc.getIns().showToast(errorMsg);
            }

            finishMediaActivity();
        }
    }

    private class AutoAnswerRunnable implements Runnable {
        /**
         * Set by doAutoAnswer just before posting, so the delayed run can tell whether the ringing
         * call is still the same one.
         */
        private String callId;

        /**
         * 来电仍为同一呼叫时自动接听
         */
        @Override
        public void run() {
            if (curCallSession == null) {
                return;
            }

            // Answers only when the session is still the call the timer was started for; a
            // replaced or ended call is left alone. handleBeginSession and clear() also remove
            // this callback once the call connects or is torn down.
            if (callId == null || !callId.equals(curCallSession.getCallID())) {
                return;
            }

            answer();

            return;
        }
    }

    private class HandleUADP {
        /**
         * Null and voicemail sessions are never handled. A call arriving while a VoIP call or,
         * through isVoipCalling(true), a non-idle phone call is active, or one whose conference
         * subscription is disabled, is rejected instead.
         */
        private boolean checkShouldHandleIncomingCall() {
            if (curCallSession == null || curCallSession.isVoiceMail()) {
                Logger.error("eSpaceApp", "CallSession is Null or VoiceMail");
                return false;
            }
            if (!isVoipCalling(true) && isConfSubscribeEnable()) {
                return true;
            }
            
            // Rejection drops curCallSession; onCallComing then puts back the previous session if
            // a call is still active, so an ongoing call keeps its session.
            curCallSession.hangUp(true);
            setCurCallSession(null);
            Logger.error("eSpaceApp", "IsVoipCalling Or Conference is UnEnable");
            return false;
        }

        /**
         * The server conference ID from the session is converted through CycleConfIdManager before
         * ConferenceFunc is asked whether its subscription is enabled.
         */
        private boolean isConfSubscribeEnable() {
            String confId =
                CycleConfIdManager.getIns()
                    .generateCycleConfId(curCallSession.getServerConfID());

            return ConferenceFunc.getIns().isConfSubscribeEnable(confId);
        }

        /**
         * Applies only when the caller number equals the user's own binder number. Without a
         * current confId the conference inviting self is taken from ConferenceDataHandler and its
         * media type and ID adopted; with a confId the given conference counts only when
         * isSelfInInvite. A match answers with the invite flag, so a notification may be shown,
         * and returns true.
         */
        private boolean handleIsSelfMeetingIncomingCall(ConferenceEntity conf, String curNumber) {
            if (curNumber.equals(ContactLogic.getIns().getMyContact().getBinderNumber())) {
                ConferenceEntity invitedConf = conf;
                if (TextUtils.isEmpty(VoipFunc.this.getConfId())) {
                    invitedConf = ConferenceDataHandler.getIns().getConfInvitingSelf();
                }
                else if (invitedConf == null || !invitedConf.isSelfInInvite()) {
                    invitedConf = null;
                }
                if (invitedConf != null) {
                    if (TextUtils.isEmpty(VoipFunc.this.getConfId())) {
                        callMode = invitedConf.getMediaType();
                        VoipFunc.this.setConfId(invitedConf.getConfId());
                        
                    }
                    VoipFunc.this.answer(true);
                    return true;
                }
            }

            return false;
        }

        /**
         * Picks the caller number by precedence: tell number (with the PAI number as backup), else
         * PAI number, else caller number, taking originName from the matching display name. The
         * result ends in oppoNumber, oppoBackupNumber and oppoPeople.
         */
        private void handleIncomingCallGetNames() {
            String curNumber;
            String backupNumber = null;
            if (!TextUtils.isEmpty(curCallSession.getTellNumber())) {
                curNumber = curCallSession.getTellNumber();
                backupNumber = curCallSession.getPaiNumber();
                originName = curCallSession.getPaiDisplayName();
            }
            else if (!TextUtils.isEmpty(curCallSession.getPaiNumber())) {
                curNumber = curCallSession.getPaiNumber();
                originName = curCallSession.getPaiDisplayName();
            }
            else {
                curNumber = curCallSession.getCallerNumber();
                originName = curCallSession.getCallerDisplayName();

            }
            // An anonymous caller keeps "Anonymous" as its number but gets the localized
            // unknown-caller name.
            if (curNumber != null && curNumber.equals(ANONYMOUS)) {
                originName = LocContext.getString(com.huawei.R.string.unknown_call);
            }
            // An empty string stands in for a missing number so the split below and later equals
            // calls work.
            if (null == curNumber) {
                curNumber = "";
            }
            // A history number is matched to a contact. An unmatched number starts a stranger
            // search whose ID goes into detailRequestIdList so its answer is accepted; a known
            // contact whose IP phone or UC service number equals it is shown by binder number
            // instead.
            if (!TextUtils.isEmpty(curCallSession.getHistoryNumber())) {
                historyNumber = curCallSession.getHistoryNumber();
                saveHistoryInfo(historyNumber);
                if (!historyPeople.isKeyExist()) {
                    detailRequestIdList.add(StrangerManager.getIns().searchStrangerWithNumber(historyNumber));
                }
                else if (!TextUtils.isEmpty(historyNumber)) {
                    PersonalContact historyPersonal = getForwardPersonal();
                    if (historyPersonal != null) {
                        if ((historyNumber.equals(historyPersonal.getIpPhone())
                            || historyNumber.equals(historyPersonal.getUcServiceNumber()))
                            && !TextUtils.isEmpty(historyPersonal.getBinderNumber())) {
                            historyNumber = historyPersonal.getBinderNumber();
                        }
                    }
                }
            }

            // A trailing ";cpc=ordinary" marks a password call; for example "8000*12;cpc=ordinary"
            // becomes "8000*12" here, the conference lookup below sees "8000*12", and the star
            // split further down leaves "8000".
            String[] accessToken = curNumber.split("\\;", 2);
            boolean isPasswordCallcenterCall = false;

            if (accessToken.length == 2 && "cpc=ordinary".equals(accessToken[1])) {
                isPasswordCallcenterCall = true;
                curNumber = accessToken[0];
            }

            // Conference matching by access code is skipped when isMediaxConf() is true.
            if (!UportalConnectManager.getIns().isMediaxConf()) {
                handleIncomingAboutConf(curNumber);
            }

            if (isPasswordCallcenterCall) {
                accessToken = curNumber.split("\\*", 2);
                if (!TextUtils.isEmpty(accessToken[0])) {
                    curNumber = accessToken[0];
                }
            }

            // saveOppositeInfo matches oppoPeople from the primary number and falls back to the
            // backup number when no key is found.
            oppoNumber = curNumber;
            oppoBackupNumber = backupNumber;

            handleUadpData.saveOppositeInfo(oppoNumber, oppoBackupNumber);

            return;
        }

        /**
         * Resolves historyPeople to a cached contact, by account for TYPE_ESPACE and by ID for
         * TYPE_SELF_CONTACT; any other type gives null.
         */
        public PersonalContact getForwardPersonal() {
            if (historyPeople == null) {
                return null;
            }

            if (historyPeople.getType() == People.TYPE_ESPACE) {
                return ContactCache.getIns().getContactByAccount(historyPeople.getKey());
            }

            if (historyPeople.getType() == People.TYPE_SELF_CONTACT) {
                return ContactCache.getIns().getContactById(historyPeople.getKey());
            }
            
            return null;

        }

        /**
         * Under isSMCConf() a conference call takes its server conference ID directly as confId.
         * Without a confId the conference is looked up by access code; with one, the current
         * conference is kept only when the number is its access code. Only a call with no confId
         * yet adopts the found conference's media type and ID.
         */
        private void handleIncomingAboutConf(String curNumber) {
            if (UportalConnectManager.getIns().isSMCConf()) {
                if (curCallSession.isConferenceCall()) {
                    confId = curCallSession.getServerConfID();
                }
            }
            
            ConferenceEntity currentConf = ConferenceDataHandler.getIns().getConference(VoipFunc.this.getConfId());
            ConferenceEntity conf = currentConf;
            if (TextUtils.isEmpty(VoipFunc.this.getConfId())) {
                conf = ConferenceDataHandler.getIns().getConfByAccessCode(curNumber);
            }
            else {
                if (currentConf != null && ConferenceEntity.isConfByAccessCode(curNumber, currentConf)) {
                    
                }
                else {
                    conf = null;
                }
            }

            if (conf != null) {
                if (TextUtils.isEmpty(VoipFunc.this.getConfId())) {
                    callMode = conf.getMediaType();
                    VoipFunc.this.setConfId(conf.getConfId());
                    
                }
            }

            return;
        }

        /**
         * Order matters: the session is checked, local sound stopped and the call alerted, then
         * old call data cleared and the new status, direction and start time set before names are
         * parsed; only afterwards are the auto-answer paths tried and, failing them, the incoming
         * UI shown.
         */
        private void handleIncomingCall() {
            if (!checkShouldHandleIncomingCall()) {
                return;
            }
            // A local sound still playing from playSound is stopped, and its audio route reset,
            // before the call is alerted.
            stopSound();
            curCallSession.alertingCall();

            // Clears the previous call's opposite-party fields and SNR flags before the new
            // caller's data is parsed.
            clearSnrData();

            setVoipStatus(STATUS_CALLING);

            // callType 1 marks the callee side (isCaller tests for 2). callStatus "2" becomes "1"
            // on connect or on hangup, and that value is what addRecentContact writes into the
            // call record.
            callType = 1;
            callStatus = "2";
            setBeginCallTime(System.currentTimeMillis());

            SelfInfoFunc.getIns().setToVoipStatus();

            parseCallSession(curCallSession);
            if (curCallSession.isVideoCallType()) {
                setVideo(true);
            }

            handleIncomingCallGetNames();

            boolean isAnswerConf = false;

            // A conference join recorded by saveJoinInConferenceInfo counts only for 5000 ms; for
            // example a join at time t and a call at t+3000 gives isAnswerConf true, while the
            // default time 0 is always older and is cleared.
            if (System.currentTimeMillis() - getJoinInConferenceTime() > 5000) {
                saveJoinInConferenceInfo(null, 0, 0);
            }
            else {
                isAnswerConf = true;
            }

            ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(VoipFunc.this.getConfId());
            // The auto-answer paths are tried in order: own-number meeting, recent conference
            // join, then SNR transfer-out with the call screen still open; the incoming screen and
            // auto-answer are reached only when none applies.
            if (handleIsSelfMeetingIncomingCall(conf, VoipFunc.this.oppoNumber)) {
                return;
            }

            if (answerConf(isAnswerConf)) {
                return;
            }

            boolean isSNRTransout = getSnrStatus() == SNR_TRANSOUT_BYE;

            // After an SNR transfer-out the returning call is answered at once; isEverSnrOrNot
            // then keeps handleCloseCallBack from writing a recent-call record.
            if (isSNRTransout && ActivityStack.getIns().contain(MediaActivity.class)) {
                VoipFunc.this.answer(true);
                isEverSnrOrNot = true;
                return;
            }

            handleIncomingCallShow();

            doAutoAnswer();

            return;
        }

        /**
         * Answers when the current confId equals the recorded join-in conference within the time
         * window; for a plain call mode the join-in media type is adopted.
         */
        private boolean answerConf(boolean isAnswerConf) {
            if (VoipFunc.this.getConfId() != null && VoipFunc.this.getConfId().equals(getJoinInConferenceId())
                && isAnswerConf) {
                if (VoipFunc.this.getConfId() == null || isVoipCall()) {
                    VoipFunc.this.setConfId(VoipFunc.this.getJoinInConferenceId());
                    callMode = VoipFunc.this.getJoinInConfMediaType();
                }

                // The join-in record is cleared before answering so one join answers only one
                // incoming call.
                saveJoinInConferenceInfo(null, 0, 0);

                VoipFunc.this.answer(true);

                return true;
            }

            return false;
        }

        /**
         * Requests the caller's details unless anonymous, informs the incoming listener, opens the
         * call screen, then rings and vibrates.
         */
        private void handleIncomingCallShow() {

            if (oppoNumber != null && !oppoNumber.equals(ANONYMOUS)) {
                handleUadpContact.checkOppoDetail(true);
            }

            if (onIncomingListener != null) {
                onIncomingListener.onIncoming();
            }

            CallFunc.getIns().showMediaActivity(false, null, null, null);

            // Ring and vibration are skipped while SelfInfoFunc.isUninterruptable() is true; the
            // screen is shown either way.
            if (!SelfInfoFunc.isUninterruptable()) {
                MediaUtil.getInstance().playCallRing(false);
                DeviceUtil.loopVibrator();
            }
        }

        /**
         * Auto-answer time 0 answers at once; a positive value is in seconds, so 3 posts
         * autoAnswerTimer with 3000 ms; a negative value answers nothing.
         */
        private void doAutoAnswer() {
            if (!SelfDataHandler.getIns().getSelfData().isAutoAnswer()) {
                return;
            }

            long answerTimeout = SelfDataHandler.getIns().getSelfData().getAutoAnswerTime();
            if (answerTimeout == 0) {
                answer();
            }
            else if (answerTimeout > 0) {
                autoAnswerTimer.callId = curCallSession.getCallID();
                EventHandler.getIns().postDelayed(autoAnswerTimer, answerTimeout * 1000);
            }

        }

        /**
         * Without a service or call manager the call is ended after the delay as failed; otherwise
         * the query carries the number and the stored country code.
         */
        private void voipQuery(VoipCallData voipData) {
            Logger.debug("eSpaceApp", "have voip reachable query ability!");

            ServiceProxy service = Services.getService();
            if (service == null || CallInvoker.instance().obtainManager() == null) {
                delayFinish(LocContext.getString(com.huawei.R.string.call_voip_fail), -1);
                return;
            }

            
            // The dial parameters are stored under the returned request ID so
            // handleVoipQueryResponse can find them when the answer broadcast arrives.
            ExecuteResult result =
                service.voipReachable(voipData.number, CountryCodeShare.getIns().getCountryCode());
            // When the query cannot be sent, nothing is stored and the call is ended after a
            // delay as failed.
            if (result.isResult()) {
                voipCallData.append(result.getId(), voipData);
            }
            else {
                delayFinish(LocContext.getString(com.huawei.R.string.call_voip_fail), -1);
            }
        }

        /**
         * Returns whole seconds counted by countTime, and 0 before connect or after cancelTimer
         * has dropped the counter.
         */
        public int getTalkingTimeCount() {
            if (countTime == null) {
                return 0;
            }

            return countTime.getTimeCount();
        }

        /**
         * 通知CTC会议本方成员状态变化
         * @param confId
         * @param confMyNumber
         */
        private void sendConferenceMemberStatus(String confId, String confMyNumber, boolean memberStatus) {
            ArrayList<CtcMemberEntity> memberList = new ArrayList<>();
            CtcMemberEntity confCtcMember = new CtcMemberEntity();
            confCtcMember.setConfId(confId);
            confCtcMember.setNumber(confMyNumber);
            // true sends member status 1 and false sends 2, always with role 2, as a one-element
            // list in a local broadcast; transVoipToConfView sends true and closeLocalResource
            // sends false, both only for isMcu3().
            if (memberStatus) {
                confCtcMember.setMemberStatus(1);
            }
            else {
                confCtcMember.setMemberStatus(2);
            }
            confCtcMember.setRole(2);
            memberList.add(confCtcMember);

            Intent intent = new Intent("com.huawei.espace.module.ctc.upate_memberstatus");
            intent.putExtra("data", memberList);
            Dispatcher.postLocBroadcast(intent);
        }
    }

    private class HandleUADPCommmon {
        /**
         * Starts only from SNR_NORMAL and needs an SNR number; a missing number shows a toast. A
         * successful refer moves to SNR_TRANSING, and handleCloseCallBack then keeps the SNR state
         * for the callback.
         */
        private boolean snrTransOutward() {
            if (snrStatus != SNR_NORMAL) {
                return false;
            }

            MyOtherInfo person = ContactLogic.getIns().getMyOtherInfo();
            String number = person.getSNRNumber();
            if (TextUtils.isEmpty(number)) {
                String str = LocContext.getString(com.huawei.R.string.no_snrTransferNumber_tips);
                DialogUtil.showToast(LocContext.getContext(), str);
                return false;
            }

            // The ATS flag decides whether transCallOutward prefixes the number.
            boolean ret = transCallOutward(number, person.isATSDeploy());
            if (ret) {
                snrStatus = SNR_TRANSING;
            }

            return ret;
        }

        /**
         * Dials access code plus SNR number as an SNR call; for example "9" and "1234" give
         * "91234". makeCall accepts it only while snrStatus is SNR_TRANSOUT_BYE.
         */
        private boolean snrGetCallBack() {
            MyOtherInfo person = ContactLogic.getIns().getMyOtherInfo();
            String callAccessCode = person.getSNRAccessCode();
            String number = person.getSNRNumber();
            return makeCall(callAccessCode + number, null, null, null, false, true);
        }

        /**
         * Builds access code, limit number, "*", then the number after replaceFirstPlus; for
         * example "88", "4321" and "1234" give "884321*1234".
         */
        private String limitNumber(String number, String callLimitNumber) {
            MyOtherInfo person = ContactLogic.getIns().getMyOtherInfo();
            String accessCode = person.getPasswordCallAccessCode();
            String curNumber = StringUtil.replaceFirstPlus(number);
            return accessCode + callLimitNumber + "*" + curNumber;
        }

        /**
         * Uses getOppositePeople, so a forwarded call's real callee wins over the dialed party.
         */
        public String getOppositeId() {
            People people = getOppositePeople();
            if (people == null) {
                return null;
            }

            return people.getKey();
        }

    }

    private class HandleUADPCall {

        public boolean stopSound() {
            return stopSound(true);
        }

        /**
         * Only a handle other than -1 is stopped. On success (result 0) the route is set to 0 when
         * switchNotify is true and the handle reset to -1; with no manager or no handle it returns
         * false and the handle is kept.
         */
        public boolean stopSound(boolean switchNotify) {
            int ret = -1;
            if (callRingHandle != -1) {
                CallManager callManager = getVoipManager();
                if (callManager != null) {
                    ret = callManager.getTupHelper().stopPlay(callRingHandle);
                }
            }

            boolean isSuccess = (ret == 0);
            if (isSuccess) {
                if (switchNotify) {
                    getIns().setAudioRoute(0);
                }
                callRingHandle = -1;
            }

            return isSuccess;
        }

        public boolean stopRecord() {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                return false;
            }

            callManager.getTupHelper().stopRecord();

            return true;
        }

        /**
         * Recording is refused while any call status other than STATUS_INIT is set, and without a
         * call manager.
         */
        public boolean startRecord(String file) {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                return false;
            }

            if (isVoipCalling()) {
                return false;
            }

            callManager.getTupHelper().startRecord(file);
            return true;
        }

        /**
         * Returns true once the request reaches the helper; it does not report whether the route
         * changed.
         */
        public boolean setAudioRoute(int routeType) {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                return false;
            }

            callManager.getTupHelper().setAudioRoute(routeType);
            return true;
        }

        /**
         * 播放音频
         * 
         * @param file 播放文件
         * @param loop 是否循环播放
         * @return
         */
        public int playSound(String file, int loop) {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                return -1;
            }
            
            // Refused while a VoIP call or a non-idle phone call is active, with a toast.
            if (isVoipCalling(true)) {
                DialogUtil.showToast(LocContext.getContext(), com.huawei.R.string.call_in_progress);
                return -1;
            }

            // The route is chosen before playing; the returned handle is kept in callRingHandle so
            // stopSound and onAudioPlayEnd can end it.
            selectAudioRoute();
            callRingHandle = callManager.getTupHelper().startPlay(file, loop);
            return callRingHandle;
        }

        /**
         * Used for ringback during call setup, so only a connected call blocks it, and the audio
         * route is left untouched.
         */
        public int playRingSound(String file, int loop) {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                return -1;
            }

            if (isVoipTalking()) {
                DialogUtil.showToast(LocContext.getContext(), com.huawei.R.string.call_in_progress);
                return -1;
            }

            callRingHandle = callManager.getTupHelper().startPlay(file, loop);
            return callRingHandle;
        }

        /**
         * Returns false when busy, when no manager or number is given, or when an SNR call is not
         * allowed; true means the call or the reachability query was started.
         */
        protected boolean makeCall(String number, String domain, People people, String callLimitNumber,
            boolean isVideo, boolean isSNR) {
            
            // A playing voicemail message is stopped before the busy check; voicemail counts as a
            // session but not as a call status.
            if (curCallSession != null && curCallSession.isVoiceMail()) {
                VoiceMessageFunc.getIns().stopMessage(VoiceMessageFunc.getIns().getCurPlayMessage());
            }

            CallManager callManager = getVoipManager();

            // Also counts a non-idle phone call as busy.
            if (isVoipCalling(true)) {
                Logger.debug("eSpaceApp", "voip calling.");

                return false;
            }

            // The status is set to STATUS_CALLING before the checks; each early failure returns it
            // to STATUS_INIT so isVoipCalling does not stay true.
            setVoipStatus(STATUS_CALLING);

            if (callManager == null || TextUtils.isEmpty(number)) {
                Logger.debug("eSpaceApp", "number or callmanager null");

                setVoipStatus(STATUS_INIT);
                return false;
            }
            
            // An SNR callback keeps the opposite-party and SNR data from the transferred call; any
            // other call discards it.
            if (isSNR) {
                if (getSnrStatus() != SNR_TRANSOUT_BYE) {
                    Logger.debug("eSpaceApp", "SNR_TRANSOUT_BYE");

                    setVoipStatus(STATUS_INIT);
                    return false;
                }
            }
            else {
                clearSnrData();
            }
            
            // Video is set up before the call state so initVideo sees the current callMode and
            // confId.
            initVideo(isVideo);
            
            SelfInfoFunc.getIns().setToVoipStatus();
            
            setVoipStatus(STATUS_CALLING);
            callType = 2;
            callStatus = "0";
            setBeginCallTime(System.currentTimeMillis());

            // Only non-SNR calls record the dialed party and ask for its details; an SNR callback
            // keeps the earlier party.
            if (!isSNR) {
                saveCallInfo(number, people);
                handleUadpContact.checkOppoDetail(true);

                // With the query ability the method returns true after sending the query; the call
                // is placed later by handleVoipQuerySuc or the failure fallback, or ended by
                // delayFinish.
                if (ContactLogic.getIns().getAbility().isVoipQueryAbility()) {
                    VoipCallData voipData = new VoipCallData();
                    voipData.number = number;
                    voipData.voipPassword = callLimitNumber;
                    voipData.isSnr = isSNR;
                    voipData.domain = domain;
                    voipQuery(voipData);
                    return true;
                }
            }

            return call(number, domain, callLimitNumber, isSNR);
        }

        /**
         * Returns -1 without a call manager.
         */
        public int getCurMicroVol() {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                return -1;
            }

            return callManager.getTupHelper().getMircoVol();
        }

        /**
         * 音频路由变化时通知界面
         */
        private void earpieceModeNotification() {
            // While voicemail plays on route 3 the route is switched to 1. Otherwise, when no
            // session exists but a local sound is playing, the chat variant is posted too.
            // EARPIECE_NOTIFY is posted in every case.
            if (curCallSession != null && curCallSession.isVoiceMail()
                && VoiceMessageFunc.getIns().getVoiceMsgStatus() != 0
                && getAudioRoute() == 3) {
                VoipFunc.getIns().setAudioRoute(1);
            }
            else {
                if (curCallSession == null && callRingHandle != -1) {
                    postSipNotification(EARPIECE_NOTIFY_FOR_CHAT);
                }
            }
            postSipNotification(EARPIECE_NOTIFY);
        }

        /**
         * Same as the outer getAudioRoute: 0 without a call manager.
         */
        public int getAudioRoute() {
            CallManager callManager = getVoipManager();
            if (callManager == null) {
                Logger.debug("eSpaceApp", "CallManager is null!");
                return 0;
            }

            return callManager.getTupHelper().getAudioRoute();
        }

    }

    /**
     *来电需要查询对端信息
     *
     */
    private class HandleUADPContact {

        /**
         * Adopts the session's tell number as oppoNumber when it is non-empty and differs, and
         * announces the change.
         */
        private void updateOppoNumber() {
            if (curCallSession == null) {
                return;
            }

            if (curCallSession.isVoiceMail()) {
                return;
            }

            String tellNumber = curCallSession.getTellNumber();

            if (!TextUtils.isEmpty(tellNumber) && !tellNumber.equals(oppoNumber)) {
                oppoNumber = tellNumber;

                postSipNotification(UPDATE_CALL_INFO);
            }

            return;
        }

        /**
         * Only successful search answers whose ID is in detailRequestIdList, that is requested for
         * the current call, are used; anything else just refreshes the number from the tell
         * number. The list is emptied only by clear().
         */
        private void handleContactDetailResp(int resultCode, BaseResponseData response) {
            if (resultCode != 1 || response == null
                || !detailRequestIdList.contains(response.getBaseId())
                || !(response instanceof SearchContactsResp) || !response.isResponseSuccess()) {
                updateOppoNumber();
                return;
            }

            List<PersonalContact> contacts = ((SearchContactsResp)response).getContacts();
            if (contacts == null || contacts.isEmpty() || contacts.get(0) == null) {
                updateOppoNumber();
                return;
            }

            PersonalContact contact = contacts.get(0);
            // The found contact enters the stranger cache before the numbers are rewritten.
            ContactCache.getIns().addStranger(contact);

            // A tell number that is neither the contact's IP phone nor its UC service number is
            // adopted as is.
            if (curCallSession != null && !TextUtils.isEmpty(curCallSession.getTellNumber())) {
                if (!curCallSession.getTellNumber().equals(contact.getIpPhone())
                    && !curCallSession.getTellNumber().equals(contact.getUcServiceNumber())) {
                    updateOppoNumber();
                }
            }

            // A tell number equal to the contact's IP phone or UC service number is shown as the
            // contact's binder number; for example tell "7001", IP phone "7001" and binder "5550"
            // give oppoNumber "5550".
            if (curCallSession != null && !TextUtils.isEmpty(curCallSession.getTellNumber())) {
                if (curCallSession.getTellNumber().equals(contact.getIpPhone())
                    || curCallSession.getTellNumber().equals(contact.getUcServiceNumber())) {
                    if (!TextUtils.isEmpty(contact.getBinderNumber())) {
                        oppoNumber = contact.getBinderNumber();
                    }
                }
            }

            if (!TextUtils.isEmpty(historyNumber)) {
                if (historyNumber.equals(contact.getIpPhone())
                    || historyNumber.equals(contact.getUcServiceNumber())) {
                    if (!TextUtils.isEmpty(contact.getBinderNumber())) {
                        historyNumber = contact.getBinderNumber();
                    }
                }
            }

            // The same rewrite applies to oppoNumber itself, which may have come from another
            // header.
            if (!TextUtils.isEmpty(oppoNumber)) {
                if (oppoNumber.equals(contact.getIpPhone())
                    || oppoNumber.equals(contact.getUcServiceNumber())) {
                    if (!TextUtils.isEmpty(contact.getBinderNumber())) {
                        oppoNumber = contact.getBinderNumber();
                    }
                }
            }

            // People are matched again for the opposite, real-call and history numbers before the
            // update broadcast.
            handleUadpData.saveOppositeInfo(oppoNumber, oppoBackupNumber);
            handleUadpData.saveRealCallInfo(realCallNumber, realCallBackNumber);
            saveHistoryInfo(historyNumber);

            postSipNotification(UPDATE_CALL_INFO);
        }

        public String getSelfNumber() {
            return ContactLogic.getIns().getMyContact().getBinderNumber();
        }

        /**
         * Checks apply only when dialing the user's own binder number: VoIP display must be
         * allowed, Wi-Fi or the 3G VoIP ability must be present, and no call may be active. Any
         * other number returns true. number must not be null.
         */
        public boolean checkVoipCondition(String number) {
            String selfNumber = ContactLogic.getIns().getMyContact().getBinderNumber();
            boolean isvoipFlag = VoipFunc.getIns().isVoIPDisplay();
            boolean iscardVoipFlag = ContactLogic.getIns().getAbility().isVoip3GAbility();

            if (number.equals(selfNumber)) {
                Context context = LocContext.getContext();
                if (!isvoipFlag) {
                    DialogUtil.showToast(context,
                        LocContext.getString(com.huawei.R.string.enter_meeting_noright_tip));
                    return false;
                }

                if (!DeviceUtil.isWifiConnect() && !iscardVoipFlag) {
                    DialogUtil.showToast(context, LocContext.getString(com.huawei.R.string.enter_meeting_nowifi_tip));
                    return false;
                }

                if (isVoipCalling()) {
                    DialogUtil.showToast(context, LocContext.getString(com.huawei.R.string.call_in_progress));
                    return false;
                }
            }
            return true;
        }

        /**
         * Writes a record only for plain VoIP calls with a session, a non-empty number and a party
         * other than self.
         */
        private void addRecentContact() {
            String number = oppoNumber;
            boolean isSelfContact = ContactLogic.getIns().getMyContact().getBinderNumber().equals(number);

            if (TextUtils.isEmpty(number) || !isVoipCall() || isSelfContact || curCallSession == null) {
                return;
            }
            
            RecentContactGenerator recentGenerator =
                new RecentContactGenerator(number, oppoPeople, originName);
            RecentCallContact contact = recentGenerator.getCallContact();

            contact.setCallType(callStatus);
            contact.setCallState(3);
            contact.setStartTime(getBeginCallTime());
            // End time is start plus talking seconds; for example start 1000000 ms and 65 s give
            // 1065000 ms.
            contact.setEndTime(getBeginCallTime() + getTalkingTimeCount() * 1000L);

            CallRecentManager.getIns().addToDb(contact);
            CallRecentManager.getIns().addAndNotify(contact);
        }

        /**
         * A number equal to the contact's IP phone or UC service number is first shown as the
         * binder number. Returns true when a detail search was started.
         */
        private boolean checkOppoDetail(boolean isForce) {
            PersonalContact personal = getOppositePersonal();
            if (personal != null && isLongNumber(oppoNumber, personal)
                && !TextUtils.isEmpty(personal.getBinderNumber())) {
                oppoNumber = personal.getBinderNumber();
            }

            // Without force, a contact whose department is known is not searched again.
            if (!isForce && personal != null && !TextUtils.isEmpty(personal.getDepartmentName())) {
                return false;
            }

            // An account-based party is searched by its account key.
            People people = getOppositePeople();
            if (people != null && people.getType() == People.TYPE_ESPACE) {
                detailRequestIdList.add(
                    StrangerManager.getIns().searchStrangerWithEspaceNumber(people.getKey()));
                return true;
            }

            // Otherwise the PAI number is searched, else phone context plus tell number, for
            // example "010" and "1234" give "0101234", else getOppositeNumber.
            String number = null;
            if (curCallSession != null) {
                if (!TextUtils.isEmpty(curCallSession.getPaiNumber())) {
                    number = curCallSession.getPaiNumber();
                }
                else if (!TextUtils.isEmpty(curCallSession.getTellNumber())) {
                    number = curCallSession.getTellNumber();
                    String tempNumber = curCallSession.getPhoneContext();
                    if (!TextUtils.isEmpty(tempNumber)) {
                        number = tempNumber + number;
                    }
                }
            }

            if (TextUtils.isEmpty(number)) {
                number = getOppositeNumber();
            }

            if (!ANONYMOUS.equals(number)) {
                detailRequestIdList
                    .add(StrangerManager.getIns().searchStrangerWithNumber(number));
                return true;
            }

            return false;
        }

        /**
         * Like checkOppoDetail but uses only the tell number, skips account-based parties and
         * contacts with a known department, and reports nothing.
         */
        private void searchTel() {
            PersonalContact personal = getOppositePersonal();
            if (personal != null && !TextUtils.isEmpty(personal.getDepartmentName())) {
                return;
            }

            People people = getOppositePeople();
            if (people == null || people.getType() != People.TYPE_ESPACE) {
                String number = null;
                if (curCallSession != null && !TextUtils.isEmpty(curCallSession.getTellNumber())) {
                    number = curCallSession.getTellNumber();
                    String tempNumber = curCallSession.getPhoneContext();
                    if (!TextUtils.isEmpty(tempNumber)) {
                        number = tempNumber + number;
                    }
                }

                if (TextUtils.isEmpty(number)) {
                    return;
                }

                if (!ANONYMOUS.equals(number)) {
                    detailRequestIdList
                        .add(StrangerManager.getIns().searchStrangerWithNumber(number));
                }
            }
        }
    }

    private class HandleUADPData {
        /**
         * 切换到会议管理界面
         */
        public void transVoipToConfView(String confId) {
            FloatWindowManager.getInstance().removeSmallWindow(LocContext.getContext().getApplicationContext());
            if (isMcu3()) {
                handleUadp.sendConferenceMemberStatus(getConfId(), getSelfNumber(), true);
            }
            
            EventData eventData = new EventData();
            eventData.setRawData(confId);
            Logger.debug("eSpaceApp", "confId : " + confId);
            sendBroadcast(VoipFunc.GOTO_CONF_VIEW, eventData);

            updateCallNotification(true);
        }

        /**
         * The broadcast carries the current confId and the notification goes back to the plain
         * call form.
         */
        private void transVoipToAudioView() {
            EventData eventData = new EventData();
            eventData.setRawData(getConfId());

            sendBroadcast(VoipFunc.GOTO_AUDIO_VIEW, eventData);
            updateCallNotification(false);
        }

        /**
         * Nothing changes when both numbers are empty; otherwise the primary number is matched and
         * the backup used when the match has no key.
         */
        private void saveRealCallInfo(String realNumber, String realBackNumber) {
            if (TextUtils.isEmpty(realNumber) && TextUtils.isEmpty(realBackNumber)) {
                return;
            }

            realCallPeople = ContactMatcher.matchNumber(realNumber);
            if (TextUtils.isEmpty(realCallPeople.getKey())) {
                realCallPeople = ContactMatcher.matchNumber(realBackNumber);
            }
        }

        /**
         * Same matching as saveRealCallInfo, for oppoPeople.
         */
        private void saveOppositeInfo(String oppositeNumber, String oppositeBackupNumber) {
            if (TextUtils.isEmpty(oppositeNumber) && TextUtils.isEmpty(oppositeBackupNumber)) {
                return;
            }

            oppoPeople = ContactMatcher.matchNumber(oppositeNumber);
            if (TextUtils.isEmpty(oppoPeople.getKey())) {
                oppoPeople = ContactMatcher.matchNumber(oppositeBackupNumber);
            }
        }

        /**
         * 0 when there is no opposite party.
         */
        public int getOppositeType() {
            People people = getOppositePeople();
            if (people == null) {
                return 0;
            }

            return people.getType();
        }

        /**
         * Resolves getOppositePeople through the contact cache by account or by ID; other types
         * give null.
         */
        public PersonalContact getOppositePersonal() {
            People people = getOppositePeople();
            if (people == null) {
                return null;
            }

            if (people.getType() == People.TYPE_ESPACE) {
                return ContactCache.getIns().getContactByAccount(people.getKey());
            }
            else if (people.getType() == People.TYPE_SELF_CONTACT) {
                return ContactCache.getIns().getContactById(people.getKey());
            }

            return null;
        }
    }

    private class HandleUADPData0 {
        /**
         * Answers with unknown IDs are ignored. All pending queries are dropped once one matches,
         * and the fixed number from the server is dialed when present, else the original number.
         */
        private void handleVoipQuerySuc(VoipReachableQueryResp queryResp) {
            VoipCallData voipData = voipCallData.get(queryResp.getBaseId());
            if (voipData == null) {
                return;
            }

            voipCallData.clear();

            String number = TextUtils.isEmpty(queryResp.getFixedNumber()) ? voipData.number
                : queryResp.getFixedNumber();
            if (!call(number, voipData.domain, voipData.voipPassword, voipData.isSnr)) {
                delayFinish(LocContext.getString(com.huawei.R.string.call_voip_fail), -1);
            }
        }

        /**
         * Only device type "PC" matters: event 1 stops register refresh, event 2 re-registers when
         * not registered and otherwise resumes refresh; other events are ignored.
         */
        private void handleMultiDeviceLogin(LocalBroadcast.ReceiveData receivedata) {
            if (receivedata == null || !(receivedata.data instanceof LoginDeviceResp)) {
                return;
            }

            LoginDeviceResp loginData = (LoginDeviceResp)receivedata.data;
            if (loginData.getEventType() == 1) {
                if ("PC".equals(loginData.getDeviceType())) {
                    CallInvoker.instance().callStopRefreshRegister();
                }
            }
            else if (loginData.getEventType() == 2) {
                if ("PC".equals(loginData.getDeviceType())) {
                    if (!isRegisteredSuccess()) {
                        CallInvoker.instance().sipRegister(true, false);
                    }
                    else {
                        CallInvoker.instance().callStartRefreshRegister();
                    }
                }
            }
        }

        /**
         * Answers with unknown IDs, for example after clear(), are ignored.
         */
        private void handleVoipQueryResponse(LocalBroadcast.ReceiveData receivedata) {
            if (receivedata.data == null) {
                Logger.debug("eSpaceApp", "Empty data!");
                return;
            }

            VoipCallData voipData = voipCallData.get(receivedata.data.getBaseId());
            if (voipData == null) {
                Logger.debug("eSpaceApp", "voipCallData size = " + voipCallData.size());
                return;
            }

            // A failed broadcast does not abort the call: the original number is dialed without
            // the query result.
            if (!receivedata.isOk()) {
                voipCallData.clear();
                if (!call(voipData.number, voipData.domain, voipData.voipPassword, voipData.isSnr)) {
                    delayFinish(LocContext.getString(com.huawei.R.string.call_voip_fail), -1);
                }

                return;
            }

            // Data of another type leaves the pending entry in place.
            if (!(receivedata.data instanceof VoipReachableQueryResp)) {
                Logger.debug("eSpaceApp", "data not the response VoipReachableQueryResp");
                return;
            }

            VoipReachableQueryResp queryResp = (VoipReachableQueryResp)receivedata.data;
            // A received but unsuccessful answer ends the call after the delay with the
            // unreachable message.
            if (queryResp.isResponseSuccess()) {
                handleVoipQuerySuc(queryResp);
            }
            else {
                String errorMsg = LocContext.getString(com.huawei.R.string.voip_unreachable);

                delayFinish(errorMsg, -1);
            }
        }

        /**
         * Reached from onCallEnd when the far side or network ended the call. Voicemail sessions
         * only restore the status and close the message.
         */
        private void handleCloseCallBack() {
            stopSound();

            if (curCallSession.isVoiceMail()) {
                SelfInfoFunc.getIns().restoreSavedStatus();
                VoiceMessageFunc.getIns().handleCloseMessageNotify();
                return;
            }
            
            // The SNR state must be read before setVoipStatus and clear change state, since it
            // decides below whether the call screen stays.
            boolean isSNRTransOut = false;
            CallFunc.getIns().handleThirdPartVoipBye(curCallSession.getCallID(), getTalkingTimeCount(),
                getVoipStatus() == STATUS_TALKING);
            
            if (getSnrStatus() == SNR_TRANSING) {
                isSNRTransOut = true;
            }

            setVoipStatus(STATUS_INIT);

            // The call screen is closed and a reason shown only when this call was neither moved
            // into a conference nor transferred out by SNR.
            if (!curCallSession.getCallID().equals(voipToConfCallId) && !isSNRTransOut) {
                finishMediaActivity();
                showReasonDialog();
            }
            else {
                // For a conference transfer in the new process, the members of the created
                // conference are requested to be added once the old call ends.
                if (voipToConfCallId != null && isNewConfProcess) {
                    ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(voipToConfConfId);
                    if (conf != null) {
                        ConferenceFunc.getIns().requestAddConfMember(conf.getConfMemberList(), conf.getConfId(), false);
                    }
                }

                voipToConfCallId = null;
            }

            SelfInfoFunc.getIns().restoreSavedStatus();

            // A call that ever used SNR writes no recent-call record.
            if (!isEverSnr()) {
                handleUadpContact.addRecentContact();
            }

            // SNR_TRANSOUT_BYE is set before closeLocalResource(true) so clear keeps the SNR data
            // for snrGetCallBack.
            if (isSNRTransOut) {
                setSnrStatus(SNR_TRANSOUT_BYE);
            }

            // confId is read before closeLocalResource, because clear() sets it to null.
            EventData eventData = new EventData();
            eventData.setRawData(confId);

            closeLocalResource(isSNRTransOut);

            sendBroadcast(VoipFunc.CLOSED, eventData);
        }
    }

    /**
     * Created eagerly, so the constructor registers the receiver and call-status callback at class
     * load.
     */
    private static VoipFunc ins = new VoipFunc();

    /**
     * -1 means no local sound; set by playSound and playRingSound, reset by stopSound,
     * onAudioPlayEnd and clear().
     */
    private int callRingHandle = -1; // 播放本地信令音ID

    /**
     * Non-null while the talking timer runs; startTimer ignores further calls while it is set.
     */
    private CountTime countTime = null; // 通话计时器

    /**
     * Changed through setVoipStatus, except that clear() writes STATUS_INIT directly.
     */
    private int voipStatus = STATUS_INIT;

    /**
     * Formatted talking time refreshed on each timer tick by listener.
     */
    private String talkingTime;

    private CallSession curCallSession; // 当前Call Session

    // 会议呼叫
    private int callMode = VOIP_CALL;

    // 呼叫类型：2主呼, 1被呼
    private int callType;

    // 通话记录用callType
    private String callStatus;

    // 呼叫开始时间
    private long beginCallTime;

    // 当前与自身用户进行通话的呼叫会议ID
    private String confId;

    /**
     * 3 is set by parseConfInfo for server types starting with "00003", 5 by getConfType for video
     * conference modes; isMcu3 and isMcu6 test these values; clear() resets it to 0.
     */
    private int confType;

    // 通话对端号码
    private String oppoNumber;

    // 对端备用号码
    private String oppoBackupNumber;

    // 历史号码
    private String historyNumber;

    // 历史号码对应的联系人
    private People historyPeople;

    // 真实呼叫号码
    private String realCallNumber;

    // 备用号码
    private String realCallBackNumber;

    // 原始名称
    private String originName;

    private People oppoPeople; // 对端联系人

    /**
     * Used instead of oppoPeople by getOppositePeople whenever realCallNumber is set.
     */
    private People realCallPeople;

    /**
     * Changed only when CallSession.mute succeeds.
     */
    private boolean muteStatus; // 静音

    /**
     * Set from the hold callbacks; see the HOLD_ constants.
     */
    private int holdStatus;

    /**
     * Last quality report from onNetLevelChange.
     */
    private boolean isNetPoorOrNot; // 网络情况

    /**
     * One of the REFER_ constants; isTransout is true for anything but REFER_NORMAL.
     */
    private int referToStatus;

    private int referToType; // 盲转类型

    /**
     * One of the UNDER_CTRL_ constants.
     */
    private int underCtrlStatus;

    /**
     * Set when the far end forwards the call (onFrowardNotify); reset by clear().
     */
    private boolean isOppoTransoutOrNot;

    /**
     * Conference shown on the management screen; checkIfNeedShowNotify skips the notification when
     * it equals confId.
     */
    private String curConfManageViewId;

    /**
     * Conference the user just joined; an incoming call for it within 5000 ms of
     * joinInConferenceTime is answered automatically.
     */
    private String joinInConferenceId;

    private int joinInConfMediaType;

    private long joinInConferenceTime;

    /**
     * true after answer or when no local ringback is played, false after hangup and
     * closeLocalResource.
     */
    private boolean mIsMicInUse = false;

    /**
     * Call ID of a call being moved into a conference; when that call ends, handleCloseCallBack
     * keeps the screen instead of closing it.
     */
    private String voipToConfCallId;

    /**
     * Conference created for the move; handleReferToNotify opens its view.
     */
    private String voipToConfConfId;

    /**
     * When true, ending the moved call requests adding the members of voipToConfConfId.
     */
    private boolean isNewConfProcess;
    
    /**
     * Last string passed to transCallOutwardP2P.
     */
    public String command = "";
    
    /** SNR状态 */
    private int snrStatus = SNR_NORMAL;

    /** 是否发起过SNR业务 */
    private boolean isEverSnrOrNot = false;

    /**
     * Changed by setVideo and initVideo; isVideoTalking and isBfcpOpen depend on it.
     */
    private boolean isVideoOrNot = false;

    /**
     * Pending reachability queries keyed by request ID; emptied on the first matching answer and
     * by clear().
     */
    private SparseArray<VoipCallData> voipCallData = new SparseArray<VoipCallData>();

    /**
     * Delay in milliseconds before handleBeginSession's re-invite runs.
     */
    public static final int MEDIAX_REINVITE_TIME = 1000;

    /**
     * Set when inviteToServer gets a session; onCallEnd then maps reason code 403 to the
     * conference-ended toast.
     */
    private boolean isInviteToConf = false;

    /**
     * One shared object for every delayFinish; each call overwrites its message and result.
     */
    private final DelayFinishRunnable finishAction = new DelayFinishRunnable();

    /**
     * Kept so showRequestHangupDialog shows at most one dialog and closeRequestHangupDialog can
     * dismiss it.
     */
    private BaseDialog hangupDialog = null;

    private final AutoAnswerRunnable autoAnswerTimer = new AutoAnswerRunnable();

    /**
     * Re-invites whichever session is current when it runs; clear() removes pending runs.
     */
    private final Runnable mediaxReinvite = new Runnable() {
        @Override
        public void run() {
            if (curCallSession != null) {
                curCallSession.reInvite();
            }
        }
    };

    /**
     * Work is handed to ThreadManager.addToSingleThread instead of running in the broadcast
     * callback; only the three registered actions reach a handler.
     */
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, final BaseData arg) {
            if (arg == null || !(arg instanceof LocalBroadcast.ReceiveData)) {
                return;
            }

            final LocalBroadcast.ReceiveData data = (LocalBroadcast.ReceiveData)arg;
            ThreadManager.getInstance().addToSingleThread(new Runnable() {
                @Override
                public void run() {
                    if ("com.huawei.espace.service.search".equals(data.action)) {
                        handleUadpContact.handleContactDetailResp(data.result, data.data);
                    }
                    else if ("com.huawei.espace.service.voip_reachable_query".equals(data.action)) {
                        handleUadpData0.handleVoipQueryResponse(data);
                    }
                    else if ("com.huawei.espace.module.multi_teminal_login".equals(data.action)) {
                        handleUadpData0.handleMultiDeviceLogin(data);
                    }
                }
            });
        }
    };

    /**
     * Helpers created in the constructor; they have no state of their own and read and write this
     * instance's fields.
     */
    HandleUADP handleUadp;

    HandleUADPContact handleUadpContact;

    HandleUADPCall handleUadpCall;

    HandleUADPCommmon handleUadpCommon;

    HandleUADPData0 handleUadpData0;

    HandleUADPData handleUadpData;

    /**
     * Each tick refreshes talkingTime, the broadcast and the notification while a call is active;
     * once idle the listener stops itself and drops the counter.
     */
    private final OnTimerListener listener = new OnTimerListener() {
        @Override
        public void onTimer() {
            if (isVoipCalling()) {
                setTalkingTime(getTime());
                postSipNotification(UPDATE_TIME);
                
                NotificationUtil.refurbishCallNotification(getTalkingTime());
            }
            else {
                // timer没有被remove
                cancelTimer(this);
            }
        }
    };

    /**
     * Starts at VIDEO_UPDATING; setVideo and initVideo return to it whenever video is switched.
     */
    private int videoStatus = VIDEO_UPDATING;

    /**
     * isBfcpOpen reports it only while video is on.
     */
    private int bfcpStatus = BFCP_CLOSE;

    public static final int BFCP_OPEN = 1;

    public static final int BFCP_CLOSE = 2;

    private VoipFunc() {
        // Helpers are created before the receiver and call-status registrations, because those
        // callbacks use them.
        handleUadp = new HandleUADP();
        
        handleUadpContact = new HandleUADPContact();
        
        handleUadpCall = new HandleUADPCall();
        
        handleUadpCommon = new HandleUADPCommmon();
        
        handleUadpData0 = new HandleUADPData0();
        
        handleUadpData = new HandleUADPData();
        
        String[] actions = new String[] {"com.huawei.espace.service.search",
            "com.huawei.espace.module.multi_teminal_login", "com.huawei.espace.service.voip_reachable_query"};
        LocalBroadcast.getIns().registerBroadcast(receiver, actions);

        UIStatusHandler.getIns().registerCallStatus(this);       
    }

    /**
     * Posted through EventHandler so the toast is shown from that handler rather than the SDK
     * callback.
     */
    private static class ToastRunnable implements Runnable {
        private int resId;

        ToastRunnable(int resId) {
            this.resId = resId;
        }

        @Override
        public void run() {
            DialogUtil.showToast(LocContext.getContext(), resId);
        }
    }

    /**
     * 在当前界面提示通话结束原因
     * 
     */
    public static class NotifyRunnable implements Runnable {
        private String noticeStr;

        public NotifyRunnable(String string) {
            noticeStr = string;
        }

        @Override
        public void run() {
            // Nothing is shown without a current activity; the plain call-stop text becomes a
            // toast and any other reason a one-button dialog.
            Activity curActivity = ActivityStack.getIns().getCurActivity();
            if (curActivity == null) {
                return;
            }
            
            if (LocContext.getString(com.huawei.R.string.call_stop).equals(noticeStr)) {
                DialogUtil.showToast(curActivity, noticeStr);
            }
            else {
                DialogUtil.showSingleButtonDialog(curActivity, noticeStr);
            }
        }
    }

    /**
     * Dial parameters kept while the reachability query is pending, so the call can be placed when
     * its answer arrives.
     */
    static class VoipCallData {
        public String number;

        public String voipPassword;

        public boolean isSnr;

        public String domain;
    }

    public static VoipFunc getIns() {
        return ins;
    }

    /**
     * May be null before the call SDK is ready; callers in this class treat null as unavailable.
     */
    private CallManager getVoipManager() {
        return CallInvoker.instance().obtainManager();
    }

    /**
     * 延迟1.5s执行错误消息提示以及关闭会话
     * 
     * @param errMsg
     * @param result
     */
    private void delayFinish(String errMsg, int result) {
        // The run hangs up and closes the call screen only if a call is still active when it
        // fires.
        Logger.debug("eSpaceApp", "errorMsg = " + errMsg);
        finishAction.errorMsg = errMsg;
        finishAction.result = result;
        EventHandler.getIns().postDelayed(finishAction, 1500);
    }

    public boolean isRegisteredSuccess() {
        CallManager callManager = getVoipManager();
        
        // A missing manager counts as unregistered.
        CallManager.State curState = CallManager.State.UNREGISTE;
        if (callManager != null) {
            curState = callManager.getStatus();
        }
        
        Logger.debug("eSpaceApp", "state : " + curState);
        return CallManager.State.REGISTED.equals(curState);
    }

    /**
     * Both the account ability and the global VoIP support flag must be set.
     */
    public boolean isVoIPDisplay() {
        return (ContactLogic.getIns().getAbility().isVoipFlag() && CommonVariables.getIns().isVoipSupport());
    }

    /**
     * 注册Voip回调
     */
    public void registerVoip() {
        // Nothing is registered while the manager is missing, so callbacks start only after a
        // later call with the manager present.
        CallManager callManager = getVoipManager();
        if (callManager != null) {
            callManager.registerNotification(this);
        }
    }

    /**
     * Video is cleared first; the call screen is closed only for an active call, and hangup
     * returns false when idle.
     */
    public void unRegisterVoip() {
        VideoFunc.getIns().clear();

        if (isVoipCalling()) {
            finishMediaActivity();
        }

        hangup();
    }

    /**
     * 网络状态变化
     * 
     * @param isAvailable
     */
    public void onNetWorkStatusChanged(boolean isAvailable) {
        // Only loss of the network acts; the call screen closes only when hangup actually ended a
        // call.
        if (!isAvailable) {
            Logger.debug("eSpaceApp", "net state is poor, hangup");

            if (hangup()) {
                finishMediaActivity();
            }
        }
    }

    /**
     * Non-SNR form of makeCall.
     */
    protected boolean makeCall(String number, String domain, People people, String callLimitNumber,
        boolean isVideo) {
        return handleUadpCall.makeCall(number, domain, people, callLimitNumber, isVideo, false);
    }

    protected boolean makeCall(String number, String domain, People people, String callLimitNumber,
        boolean isVideo, boolean isSNR) {
        return handleUadpCall.makeCall(number, domain, people, callLimitNumber, isVideo, isSNR);
    }

    /**
     * 来电监听
     */
    private OnIncomingListener onIncomingListener = null;

    public void setOnIncomingListener(OnIncomingListener listener) {
        this.onIncomingListener = listener;
    }

    /**
     * 号码是否为联系人的IP话机号码或UC服务号码
     * 
     * @param curNumber
     * @return
     */
    private boolean isLongNumber(String curNumber, PersonalContact personal) {
        // false for an empty number or null contact.
        return !TextUtils.isEmpty(curNumber) && personal != null
            && (curNumber.equals(personal.getIpPhone())
                || curNumber.equals(personal.getUcServiceNumber()));
    }

    private void voipQuery(VoipCallData voipData) {
        handleUadp.voipQuery(voipData);
    }

    /**
     * 以会议信息发起会议呼叫
     */
    public void inviteToServer(ConferenceEntity curConference) {
        // The call state, confId and callMode are set before dialing because initVideo and isMcu6
        // read them. For example mediaType VIDEO_CONF_CALL under isMediaxOrSMCConf() makes
        // getConfType return 5, so the conference is started as a video call.
        if (curConference == null) {
            return;
        }
        
        String confId = curConference.getConfId();
        String callNumber = curConference.getAccessCode();
        String callLimitNumber = curConference.getSelfPasscodeByRole();
        int mediaType = curConference.getMediaType();

        setVoipStatus(STATUS_CALLING);
        SelfInfoFunc.getIns().setToVoipStatus();
        callType = 2;
        callStatus = "0";
        setConfId(confId);
        callMode = mediaType;
        
        initVideo(isMcu6());
        
        setBeginCallTime(System.currentTimeMillis());
        saveCallInfo(callNumber, null);

        CallManager callManager = getVoipManager();
        if (callManager == null) {
            Logger.error("eSpaceApp", "callManager null!");
            hangup();
            return;
        }
        
        // isSMCConf() dials with the conference's join information; other deployments invite by
        // conference ID, access code and pass code.
        if (UportalConnectManager.getIns().isSMCConf()) {
            curCallSession = callManager.makeCall(curConference.getJoinConfInviteInfo4SMC(), null, isMcu6());
        } else {
            curCallSession = callManager.inviteToMediaX(confId, callNumber, callLimitNumber, isMcu6());
        }

        if (isVideoOrNot && curCallSession != null) {
            VideoFunc.getIns().setSessionId(curCallSession.getSessionId());
            VideoFunc.getIns().deployGlobalVideoCaps();
        }

        // A missing session is ended through hangup, which resets the state set above.
        if (curCallSession == null) {
            Logger.error("eSpaceApp", "call fail");
            hangup();
        }
        else {
            isInviteToConf = true;
        }
    }

    /**
     * Returns false and hangs up when there is no manager or no session was created.
     */
    private boolean call(String callNumber, String domain, String callLimitNumber, boolean isSNR) {
        CallManager callManager = getVoipManager();
        if (callManager == null) {
            Logger.error("eSpaceApp", "callManager null!");
            hangup();
            return false;
        }

        // With a limit number and the call-limit ability, limitNumber builds the dial string from
        // the number after replaceMiddlePlus.
        String originNumber = StringUtil.replaceMiddlePlus(callNumber);
        if (isSupportCallLimit(callLimitNumber)) {
            originNumber = handleUadpCommon.limitNumber(originNumber, callLimitNumber);
        }

        curCallSession = callManager.makeCall(originNumber, domain, isVideoOrNot);

        if (isVideoOrNot && curCallSession != null) {
            VideoFunc.getIns().setSessionId(curCallSession.getSessionId());
            VideoFunc.getIns().deployGlobalVideoCaps();
        }

        if (curCallSession == null) {
            Logger.error("eSpaceApp", "call fail");
            hangup();
            return false;
        }

        // The call ID is saved for CallFunc's third-party handling; handleThirdPartVoipBye later
        // reports the same call.
        CallFunc.getIns().saveThirdPartCallId(curCallSession.getCallID());

        // A placed SNR callback marks SNR as used and ends the SNR sequence.
        if (isSNR) {
            isEverSnrOrNot = true;
            setSnrStatus(SNR_NORMAL);
        }

        return true;
    }

    /**
     * A given contact is kept as is; otherwise the contact is matched from the number.
     */
    private void saveCallInfo(String oppositeNumber, People oppositePeople) {
        oppoNumber = oppositeNumber;
        if (oppositePeople != null) {
            oppoPeople = oppositePeople;
        }
        else {
            handleUadpData.saveOppositeInfo(oppositeNumber, null);
        }
    }

    /**
     * Ends the current call, whatever its conference.
     */
    public boolean hangup() {
        return hangup(false);
    }
    
    /**
     * Hangs up only when confId is the current conference, so a stale screen cannot end another
     * call.
     */
    public boolean hangup(String confId) {
        if (TextUtils.isEmpty(confId) || !confId.equals(getConfId())) {
            Logger.debug("Hw_Media", "Empty or not current.");
            return false;
        }
        
        return hangup(false);
    }
    
    /**
     * Voicemail playback is ended first and returns true even with no call status set; otherwise
     * an idle state returns false.
     */
    private boolean hangup(boolean isLoginExit) {
        mIsMicInUse = false;
        if (curCallSession != null && curCallSession.isVoiceMail()) {
            SelfInfoFunc.getIns().restoreSavedStatus();
            curCallSession.hangUp(isLoginExit);
            VoiceMessageFunc.getIns().handleCloseMessageNotify();
            return true;
        }

        if (!isVoipCalling()) {
            return false;
        }

        String callId = "";
        // An unanswered incoming call ("2") is recorded as "1", the value handleBeginSession sets
        // on connect.
        if ("2".equals(callStatus)) {
            callStatus = "1";
        }

        // Stored before the call SDK ends the call: its end event (onCallEnd) may clear
        // curCallSession at once, and addRecentContact stores nothing without it.
        handleUadpContact.addRecentContact();

        if (curCallSession != null) {
            curCallSession.hangUp(isLoginExit);
        }

        // The call ID is read after hangUp and is "" without a session.
        if (curCallSession != null) {
            callId = curCallSession.getCallID();
        }

        // Talking time is read before closeLocalResource, which cancels the timer and would turn
        // the count into 0.
        CallFunc.getIns().handleThirdPartVoipBye(callId, getTalkingTimeCount(),
            getVoipStatus() == STATUS_TALKING);

        setVoipStatus(STATUS_INIT);
        SelfInfoFunc.getIns().restoreSavedStatus();

        // confId is captured before closeLocalResource clears it.
        EventData eventData = new EventData();
        eventData.setRawData(confId);

        closeLocalResource(false);
        sendBroadcast(CLOSED, eventData);
        return true;
    }

    public void delayHangup(long delayTime) {
        if (!isVoipCalling() || curCallSession == null) {
            return;
        }

        // The call ID is captured now so the delayed run ends only this call; for example if call
        // A is replaced by call B before the delay ends, the IDs differ and B stays up.
        final String callId = curCallSession.getCallID();
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        EventHandler.getIns().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (curCallSession == null) {
                    return;
                }

                String currentId = curCallSession.getCallID();
                if (callId.equals(currentId)) {
                    hangup();
                }
            }
        }, delayTime);
    }

    public void answer() {
        answer(false);
    }

    /**
     * isInvite is true for calls answered automatically by the conference and own-number paths;
     * only those may show a notification.
     */
    private void answer(boolean isInvite) {
        // 发送应答消息
        if (curCallSession != null) {
        	// The SDK answer runs on a pool thread and reads isVideoOrNot and curCallSession when
        	// it runs, not when posted.
        	ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
				
				@Override
				public void run() {
					curCallSession.answer(isVideoOrNot);

				}
			});          
        }

        DeviceUtil.cancelVibrate();

        mIsMicInUse = true;

        if (!isInvite) {
            return;
        }
        
        // No notification while the call screen is open or the same conference is on its
        // management screen.
        if (!checkIfNeedShowNotify()) {
            return;
        }
        
        ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
        // A conference with full info points the notification at the conference view; otherwise at
        // the call view.
        if (conf != null && conf.isFullInfo()) {
            showCallNotification(CONF_VIEW);
        } else {
            showCallNotification(VOIP_VIEW);
        }
    }

    /**
     * 切换静音状态
     */
    public boolean switchMuteStatus() {
        return mute(!isMuteStatus());
    }

    /**
     * The stored state changes only when the SDK accepts the request; without a session it returns
     * false.
     */
    private boolean mute(boolean mute) {
        boolean ret = false;
        if (curCallSession != null) {
            ret = curCallSession.mute(MUTE_MICROPHONE, mute);
            if (ret) {
                setMuteStatus(mute);
            }
        }

        return ret;
    }

    /**
     * Returns whether the request was sent; holdStatus changes later in onCallHoldSuccess.
     */
    public boolean holdCall() {
        if (curCallSession != null) {
            return curCallSession.holding();
        }
        return false;
    }

    public boolean resumeHold() {
        if (curCallSession != null) {
            return curCallSession.resume();
        }
        return false;
    }

    public boolean snrTransOutward() {
        return handleUadpCommon.snrTransOutward();
    }

    public boolean snrGetCallBack() {
        return handleUadpCommon.snrGetCallBack();
    }

    public boolean dialpadInTalking(int c) {
        if (curCallSession != null) {
            return curCallSession.reDial(c);
        }
        return false;
    }

    /**
     * Refer state is set before the conference exists; createVoipToConfResp continues or fails the
     * move.
     */
    public void createVoipToConf(ConferenceEntity conf) {
        ConferenceFunc.getIns().requestCreateConference(conf, 1);
        referToStatus = REFER_TRANSING;
        referToType = TRANS_VOIP_CONFERENCE;
    }

    /**
     * Failure or a null ID resets refer and SNR state; success stores the conference and refers
     * the call into it.
     */
    public void createVoipToConfResp(boolean isSuccess, String confId, boolean isNewConfProcess) {
        if (!isSuccess || confId == null) {
            handleReferToFail();
            return;
        }

        voipToConfConfId = confId;
        
        this.isNewConfProcess = isNewConfProcess;
        transVoipToConference(confId);
    }

    public boolean transCallOutward(String number) {
        return transCallOutward(number, false);
    }
    
    /**
     * The string is stored in command and the method returns true whether or not a session was
     * there to refer.
     */
    public boolean transCallOutwardP2P(String p2pstr) {
        command = p2pstr;
        
        if (curCallSession != null) {
            curCallSession.referTo(command);

            referToType = TRANS_CALL_OUTWARD;
            referToStatus = REFER_TRANSING;
        }

        return true;
    }

	/**
	 * Does nothing without a session.
	 */
	public void callForward(String number) {
		if (curCallSession != null) {
			curCallSession.transferTo(number);
		}
	}

    public boolean transCallOutward(String number, boolean isATSDeploy) {
        // 非ATS部署时号码加UI_前缀
        String tempNumber = (isATSDeploy) ? number : ("UI_" + number);

        // For example "1234" is referred as "UI_1234" without ATS. The refer state is set even
        // when referTo returns false.
        boolean ret = referTo(tempNumber);
        
        referToType = TRANS_CALL_OUTWARD;
        referToStatus = REFER_TRANSING;

        return ret;
    }

    /**
     * 将当前通话转接到会议
     */
    private void transVoipToConference(String remoteSipURI) {
        if (remoteSipURI == null) {
            return;
        }

        // Takes the text between "sip:" and "@"; for example "sip:12345@host" is referred as
        // "conf_12345". A missing part leaves the call unchanged.
        String baseNumber = StringUtil.findStringElement(remoteSipURI, "sip:", "@");
        if (TextUtils.isEmpty(baseNumber)) {
            return;
        }

        final String uriPrefix = "conf_";

        referTo(uriPrefix + baseNumber);
        referToType = TRANS_VOIP_CONFERENCE;
        referToStatus = REFER_TRANSING;
        // Recorded so handleCloseCallBack keeps the call screen when this call ends.
        voipToConfCallId = curCallSession.getCallID();
    }

    /**
     * false without a session.
     */
    private boolean referTo(String conferenceUri) {
        if (curCallSession == null) {
            return false;
        }
        
        return curCallSession.referTo(conferenceUri);
    }

    /**
     * Voicemail sessions skip ringback handling.
     */
    private void handleRinging() {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        // Without camera permission a capture file is configured through setVideoCaptureFile; API
        // levels below M use a different permission check.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionCamera())) {
            getIns().setVideoCaptureFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !NewPermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            getIns().setVideoCaptureFile();
        }

        parsePaiInfo();

        playCallRing(curCallSession);

        if (curCallSession.havePaiNumber()) {
            postSipNotification(UPDATE_CALL_INFO);
        }
    }

    /**
     * Nothing happens for voicemail or an empty tell number.
     */
    private void handleRemoteInfo() {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        String currentNumber = curCallSession.getTellNumber();
        if (TextUtils.isEmpty(currentNumber)) {
            return;
        }

        showTelOrBinderNumber(currentNumber);
    }

    /**
     * The party is matched from the tell number first. A known contact with department and binder
     * number, whose current number is not its IP phone or UC number, is shown by binder number.
     * Otherwise detail searches start, and without a forced search a tell number that is not one
     * of the contact's long numbers is shown, while a long number is shown as binder number.
     */
    private void showTelOrBinderNumber(String currentNumber) {
        handleUadpData.saveOppositeInfo(currentNumber, "");

        Logger.info("eSpaceService", " oppoPeople =" + oppoPeople + " realcallNumber ="
            + realCallNumber + " oppoNumber =" + oppoNumber);
        PersonalContact personal = getOppositePersonal();
        if (personal != null && !isLongNumber(oppoNumber, personal)
            && !TextUtils.isEmpty(personal.getDepartmentName())
            && !TextUtils.isEmpty(personal.getBinderNumber())) {
            oppoNumber = personal.getBinderNumber();

            postSipNotification(UPDATE_CALL_INFO);
        }
        else {
            boolean isUpdateForce = handleUadpContact.checkOppoDetail(false);
            handleUadpContact.searchTel();
            if (!isUpdateForce && personal != null && !TextUtils.isEmpty(currentNumber)
                && !currentNumber.equals(personal.getIpPhone())
                && !currentNumber.equals(personal.getUcServiceNumber())) {
                oppoNumber = currentNumber;

                postSipNotification(UPDATE_CALL_INFO);
            }
            else if (personal != null && isLongNumber(currentNumber, personal)
                && !TextUtils.isEmpty(personal.getBinderNumber())) {
                oppoNumber = personal.getBinderNumber();
                postSipNotification(UPDATE_CALL_INFO);
            }
        }
    }

    /**
     * Returns both transfer and SNR state to normal so a new transfer can start.
     */
    private void handleReferToFail() {
        referToStatus = REFER_NORMAL;
        setSnrStatus(SNR_NORMAL);
        postSipNotification(TRANS_STATUS_NOTIFY);
    }

    /**
     * The forwarded-to number becomes realCallNumber, which getOppositeNumber and
     * getOppositePeople prefer from then on.
     */
    private void handleOppoForward(String number) {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        setOppoTransout(true);
        
        if (!TextUtils.isEmpty(number)) {
            realCallNumber = number;

            handleUadpData.saveRealCallInfo(realCallNumber, null);
        }

        postSipNotification(UPDATE_CALL_INFO);
    }

    /**
     * Only sessions with a PAI number are parsed; both numbers empty leaves the data unchanged.
     */
    private void parsePaiInfo() {
        if (!curCallSession.havePaiNumber()) {
            return;
        }

        String currentNumber = curCallSession.getTellNumber();
        String paiNumber = curCallSession.getPaiNumber();
        if (TextUtils.isEmpty(currentNumber) && TextUtils.isEmpty(paiNumber)) {
            return;
        }

        // With a tell number it becomes the real number and PAI the backup; otherwise PAI alone is
        // used.
        if (!TextUtils.isEmpty(currentNumber)) {
            realCallNumber = currentNumber;
            realCallBackNumber = paiNumber;
        }
        else {
            if (!TextUtils.isEmpty(paiNumber)) {
                realCallNumber = paiNumber;
            }
        }

        originName = curCallSession.getPaiDisplayName();

        handleUadpData.saveRealCallInfo(realCallNumber, realCallBackNumber);
        handleUadpContact.checkOppoDetail(false);
    }

    /**
     * Voicemail only starts message playback.
     */
    private void handleBeginSession() {
        if (curCallSession.isVoiceMail()) {
            VoiceMessageFunc.getIns().handleBeginPlayMessage();
            return;
        }

        // The call is connected, so a pending auto-answer is no longer needed.
        EventHandler.getIns().removeCallbacks(autoAnswerTimer);

        if (getConfId() != null) {
            ConfCtrlRightData confCtrlRightData = new ConfCtrlRightData(getConfId());
            sendReportTerminalType(confCtrlRightData);
        }

        parseVideoInfo();

        // An incoming call without SDP under isHWUC() gets a re-invite 1000 ms later.
        if (CommonVariables.getIns().isHWUC() && !curCallSession.isSdp() && callType == 1) {
            EventHandler.getIns().postDelayed(mediaxReinvite, MEDIAX_REINVITE_TIME);
        }

        // Outgoing calls parse PAI only now; incoming calls parsed caller numbers on arrival.
        if (callType == 2) {
            parsePaiInfo();
        }

        // An outgoing call whose control is CALLEE is marked controlled.
        if (curCallSession.getCallControl() == CallSession.CallControl.CALLEE
        		&& callType == 2) {
            setUnderCtrlStatus(UNDER_CTRL_CONTROLLED);
        }

        // The timer starts at connect, so talking time excludes ringing.
        startTimer(listener);

        DeviceUtil.cancelVibrate();
        DeviceUtil.setScreenStateSensor(LocContext.getContext());
        
        // setVoipStatus also moves video status to VIDEO_TALKING for video calls.
        setVoipStatus(STATUS_TALKING);
        
        if ("2".equals(callStatus)) {
            callStatus = "1";
        }

        // A conference with full info opens the conference view, a partial one the audio view, and
        // no conference just refreshes the notification.
        ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(getConfId());
        if (conf != null && conf.isFullInfo()) {
            transVoipToConfView(getConfId());
        } else {
            if (conf != null) {
                handleUadpData.transVoipToAudioView();
            } else {
                updateCallNotification(false);
            }
        }

        // 消息广播
        postSipNotification(BEGIN_SESSION);
    }

    private void handleReferToResp(boolean result) {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        if (!result) {
            handleReferToFail();
            return;
        }

        // An accepted conference refer records the call ID so its end keeps the screen.
        referToStatus = REFER_TRANSACCEPT;
        postSipNotification(TRANS_STATUS_NOTIFY);
        if (referToType == TRANS_VOIP_CONFERENCE) {
            voipToConfCallId = curCallSession.getCallID();
        }
    }

    /**
     * A call transfer, unless SNR is in progress, ends the call here; a conference transfer opens
     * the conference view.
     */
    private void handleReferToNotify() {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        referToStatus = REFER_TRANSOUT;
        // update notification
        postSipNotification(TRANS_STATUS_NOTIFY);

        if (referToType == TRANS_CALL_OUTWARD && snrStatus == SNR_NORMAL) {
            hangup();
            finishMediaActivity();
        }

        if (referToType == TRANS_VOIP_CONFERENCE) {
            transVoipToConfView(voipToConfConfId);
        }
    }

    /**
     * Run every 30 s by holdTimer while the call is held.
     */
    private static class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            MediaUtil.getInstance().playCustomRing(5, R.id.toneSetLayout3, 5);
        }
    }

    private Timer holdTimer;

    /**
     * Each hold success adds a task to the same timer, first after 30000 ms then every 30000 ms;
     * stopHoldTimer cancels all of them.
     */
    private synchronized void handleNtfHolding() {
        if (holdTimer == null) {
            holdTimer = new Timer();
        }

        MyTimerTask task = new MyTimerTask();
        try {
            // If scheduling throws, for example on a cancelled timer, the timer is dropped so the
            // next hold creates a fresh one.
            holdTimer.schedule(task, 30000, 30000); // 每隔30s提示一次铃声
        }
        catch (Exception e) {
            Logger.error("eSpaceApp", "error :" + e.toString());
            stopHoldTimer();
        }
    }

    /**
     * Synchronized with handleNtfHolding so a timer is not scheduled and cancelled at once.
     */
    private synchronized void stopHoldTimer() {
        if (holdTimer != null) {
            holdTimer.purge();
            holdTimer.cancel();
            holdTimer = null;
        }
    }

    /**
     * Ends the hold reminders before marking the call resumed.
     */
    private void handleResumeHold() {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        stopHoldTimer();
        
        setHoldStatus(HOLD_OFF);

        postSipNotification(RESUME_HOLD_NOTIFY);
    }

    /**
     * Status 1 marks a hang-up request and shows the dialog through the event handler; status 2
     * dismisses it and returns to normal; other values do nothing.
     */
    private void handleRequestHangup(int status) {
        if (curCallSession == null) {
            return;
        }

        if (curCallSession.isVoiceMail()) {
            return;
        }

        if (status == 1) {
            setUnderCtrlStatus(UNDER_CTRL_REQUESTED_HANGUP);
            postSipNotification(UNDER_CTRL_NOTIFY);
            EventHandler.getIns().post(new Runnable() {
                @Override
                public void run() {
                    showRequestHangupDialog();
                }
            });
        }
        else if (status == 2) {
            closeRequestHangupDialog();
            setUnderCtrlStatus(UNDER_CTRL_NORMAL);
            postSipNotification(UNDER_CTRL_NOTIFY);
        }

        return;
    }

    public void handlePhoneCallIncoming() {
        if (!isVoipCalling()) {
            return;
        }

        if (ActivityStack.getIns().contain(CallOutActivity.class)) {
            ActivityStack.getIns().popup(CallOutActivity.class);
        }

        // Passes true to the session hangUp, as on login exit.
        hangup(true);
        finishMediaActivity();
    }

    /**
     * Without the hold ability, or when any conference entity exists for confId, the VoIP call is
     * ended instead of held.
     */
    public void holdVoipOnPhoneCallComing() {
        if (!ContactLogic.getIns().getAbility().isCallHoldAbility()) {
            Logger.info("eSpaceService", "Phone Call Coming : hold ability disable, end voip");
            handlePhoneCallIncoming();
            return;
        }

        ConferenceEntity confEntity = ConferenceDataHandler.getIns().getConference(getConfId());
        if (null != confEntity) {
            Logger.info("eSpaceService", "Phone Call Coming : conf call, end voip");
            handlePhoneCallIncoming();
            return;
        }

        if (!isVoipCalling()) {
            return;
        }

        if (ActivityStack.getIns().contain(CallOutActivity.class)) {
            ActivityStack.getIns().popup(CallOutActivity.class);
        }

        // A call already held is left as is.
        if (VoipFunc.getIns().isHoldOff()) {
            Logger.info("eSpaceService", "Phone Call Coming : hold call");
            VoipFunc.getIns().holdCall();
        }
    }

    /**
     * Resumes only a call this side put on hold, and not in a conference.
     */
    public void unHoldVoipOnPhoneCallEnd() {
        if (!ContactLogic.getIns().getAbility().isCallHoldAbility()) {
            Logger.info("eSpaceService", "Phone Call Coming : hold ability enable");
            return;
        }

        ConferenceEntity confEntity = ConferenceDataHandler.getIns().getConference(getConfId());
        if (null != confEntity) {
            Logger.info("eSpaceService", "Phone Call Coming : conf call return");
            return;
        }

        if (!isVoipCalling()) {
            return;
        }

        if (ActivityStack.getIns().contain(CallOutActivity.class)) {
            ActivityStack.getIns().popup(CallOutActivity.class);
        }

        if (VoipFunc.getIns().isHoldOnInit()) {
            Logger.info("eSpaceService", "Phone Call Coming : unHold call");
            VoipFunc.getIns().resumeHold();
        }
    }

    /**
     * 解析呼叫会话中的会议类型及会议信息
     * 
     * @param sp
     */
    private void parseCallSession(CallSession sp) {
        if (UportalConnectManager.getIns().isMediaxOrSMCConf()) {
            parseTupConfMediaType(sp.getConfMediaType());
        }

        // Later steps override callMode; for example a video conference call under isSMCConf()
        // becomes VIDEO_CONF_CALL whatever the session media type gave.
        if (UportalConnectManager.getIns().isSMCConf()) {
            if (sp.isConferenceCall()) {
                if (sp.isVideoCallType()) {
                    callMode = VIDEO_CONF_CALL;
                } else {
                    callMode = AUDIO_CONF_CALL;
                }
            }
        }

        // Outside isSMCConf(), conference calls take ID and mode from the server conference data.
        if (!UportalConnectManager.getIns().isSMCConf() && sp.isConferenceCall()) {
            parseConfInfo(sp);
        }
    }

    /**
     * Values outside the four cases map to VOIP_CALL, so a plain call resets an earlier conference
     * mode.
     */
    private void parseTupConfMediaType(int eMediaType) {
        switch (eMediaType) {
            case 5:
                callMode = MULTIMEDIA_CONF_CALL;
                break;
            case 1:
                callMode = AUDIO_CONF_CALL;
                break;
            case 3:
                callMode = VIDEO_CONF_CALL;
                break;
            case 7:
                callMode = VIDEO_MULTI_CONF_CALL;
                break;
            default:
                callMode = VOIP_CALL;
                break;

        }
    }

    /**
     * 解析ConfId以及mediaType, <BR>
     * 
     * @param callSession
     */
    private void parseConfInfo(CallSession callSession) {

        String originConfId = "";
        String mcuId = "";

        if (callSession != null) {
            originConfId =
                CycleConfIdManager.getIns().generateCycleConfId(callSession.getServerConfID());
            mcuId = callSession.getServerConfType();
        }

        // Both the converted ID and the server type are needed; otherwise nothing changes.
        if (TextUtils.isEmpty(originConfId) || TextUtils.isEmpty(mcuId)) {
            return;
        }

        // An existing confId is kept only for isMcu3(); in every other case the converted ID
        // replaces it.
        if (TextUtils.isEmpty(getConfId()) || !isMcu3()) {
            confId = originConfId;
            
        }

        boolean confMediaXability =
            ContactLogic.getIns().getAbility().isJoinInDataConferenceAbility();
        // 去掉会议类型中";"之后的部分
        int index = mcuId.indexOf(";");
        // For example "00003ab101;x" becomes "00003ab101", which with the data-conference ability
        // gives MULTIMEDIA_CONF_CALL and, by its prefix, confType 3.
        if (index > -1) {
            mcuId = mcuId.substring(0, index);
        }

        // A type ending in "100", or no data-conference ability, gives AUDIO_CONF_CALL; with the
        // ability, "111" or "101" give multimedia and any other ending leaves callMode unchanged.
        if (!mcuId.endsWith("100")
            && confMediaXability) {
            if (mcuId.endsWith("111")
                || mcuId.endsWith("101")) {
                callMode = MULTIMEDIA_CONF_CALL;
            }
        }
        else {
            callMode = AUDIO_CONF_CALL;           
        }
        if (mcuId.startsWith("00003")) {
            confType = 3;
        }

        // The conference is taken from ConferenceDataHandler's list under 1 and stored as in
        // progress.
        ConferenceEntity conference = ConferenceDataHandler.getIns().delConference(originConfId, 1);
        if (conference != null) {
            ConferenceDataHandler.getIns().addConfInPro(conference);
        }

        Logger.debug("eSpaceApp", "confId : " + originConfId + "  confMode : " + getCallMode());

        return;
    }

    /**
     * 切换到会议管理界面
     */
    public void transVoipToConfView(String confId) {
        // Delegates to HandleUADPData.
        handleUadpData.transVoipToConfView(confId);
    }
    
    public boolean isTransout() {
        return VoipFunc.getIns().getReferToStatus() != VoipFunc.REFER_NORMAL;
    }

    public boolean isCalling() {
        return STATUS_CALLING == getVoipStatus();
    }

    /**
     * 是否未处于通话中
     * 
     * @return
     */
    public boolean isNotTalking() {
        return STATUS_TALKING != getVoipStatus();
    }

    public boolean isVoipCall() {
        return VOIP_CALL == getCallMode();
    }

    public boolean isSnrSuccess() {
        return VoipFunc.SNR_TRANSOUT_BYE == getSnrStatus();
    }

    public boolean isUnderNormalStatus() {
        return UNDER_CTRL_NORMAL == getUnderCtrlStatus();
    }

    public boolean isUnderControlledStatus() {
        return UNDER_CTRL_CONTROLLED == getUnderCtrlStatus();
    }

    public boolean isUnderRuestStatus() {
        return UNDER_CTRL_REQUEST_HANGUP == getUnderCtrlStatus();
    }

    public boolean isUnderRequestedStatus() {
        return UNDER_CTRL_REQUESTED_HANGUP == getUnderCtrlStatus();
    }

    /**
     * 是否是主呼
     * 
     * @return
     */
    public boolean isCaller() {
        return 2 == getCallType();
    }

    public boolean isHoldOnInit() {
        return HOLD_ON_INITIATIVE == getHoldStatus();
    }

    public boolean isHoldOnPassivity() {
        return HOLD_ON_PASSIVITY == getHoldStatus();
    }

    public boolean isHoldOff() {
        return HOLD_OFF == getHoldStatus();
    }

    private boolean checkIfNeedShowNotify() {
        // 如果正在通话界面，不需要显示Notification
        if (ActivityStack.getIns().contain(MediaActivity.class)) {
            return false;
        }

        // 如果打开的是会议页面，并且是同一个confId，不需要显示Notification
        if (ActivityStack.getIns().contain(ConferenceManageActivity.class)
            && getConfId().equals(getCurConfManageViewId())) {
            return false;
        }

        return true;
    }

    /**
     * Uses the current confId.
     */
    public void showCallNotification(int windowStatus) {
    	showCallNotification(windowStatus, getIns().getConfId());
    }

    public void showCallNotification(int windowStatus,String confId) {
        if (!isVoipCalling()) {
            return;
        }

        // Nothing is shown when no call is active.
        String tickerText = checkVoipStatus();
        if (windowStatus == VOIP_VIEW) {
        	NotificationUtil.showCallNotification(
                    (confId == null) ? getOppositeName() : LocContext.getString(R.string.espace),
                    tickerText, (isVideoTalking()) ? VideoActivity.class : MediaActivity.class, null);
        }
        else {
        	// A conference notification is shown only for the current conference.
        	if(confId != null && confId.equals(getConfId())){
	        	NotificationUtil.showCallNotification(LocContext.getString(R.string.espace),
	        			tickerText, ConferenceManageActivity.class, confId);
				}
        }
    }

    /**
     * Outside the conference view, title, target and ID are passed as null.
     */
    private void updateCallNotification(boolean isInConfView) {
        String tickerText = checkVoipStatus();
        String contentTitle = null;
        Class<?> targetClass = null;
        String confId = null;
        if (isInConfView) {
            contentTitle = LocContext.getString(R.string.espace);
            targetClass = ConferenceManageActivity.class;
            confId = getConfId();
        }

        NotificationUtil.refurbishCallNotification(contentTitle, tickerText, targetClass, confId);
    }

    public void cancelVideoNotification() {
        cancelCallNotification(VOIP_VIEW, null);
    }

    /**
     * Cancels for VOIP_VIEW or for the current conference; other conference IDs leave it.
     */
    public void cancelCallNotification(int windowStatus, String confId) {
    	if (windowStatus == VOIP_VIEW || (confId!=null && confId.equals(getConfId()))) {
    		NotificationUtil.cancelCallNotification();
		}

    }

    /**
     * A Bluetooth earphone counts as route 2. Routes 2 and 4 are switched to 0 and 0 returned;
     * route 1 sets nothing and returns -1; any other route is switched to 1 and 1 returned. A
     * failed switch returns -1.
     */
    public int selectAudioRoute() {
        int audioRoute = 1;
        if (BluetoothStatusManager.getIns().isBluetoothEarphoneOn()) {
            audioRoute = 2;
        }
        else {
            audioRoute = getAudioRoute();
        }

        boolean routeSuccess = false;
        switch (audioRoute) {
            case 2:
            case 4: {
                routeSuccess = getIns().setAudioRoute(0);
                audioRoute = 0;
                break;
            }
            case 1: {
                audioRoute = -1;
                break;
            }
            default:
                routeSuccess = getIns().setAudioRoute(1);
                audioRoute = 1;
        }

        if (!routeSuccess) {
            return -1;
        }

        return audioRoute;
    }

    /**
     * 设置Voip通道音频输出类型
     */
    public boolean setAudioRoute(int audioRoute) {
        return handleUadpCall.setAudioRoute(audioRoute);
    }

    /**
     * Any route other than 1 goes to 1, and 1 goes to 0.
     */
    public void switchAudioRoute() {
        if (getAudioRoute() != 1) {
            setAudioRoute(1);
        }
        else {
            setAudioRoute(0);
        }
    }

    /**
     * 获得Voip通道音频输出类型
     * 
     * @return 音频输出类型，CallManager为空时返回0
     */
    public int getAudioRoute() {
        CallManager callManager = getVoipManager();
        if (callManager == null) {
            Logger.debug("eSpaceApp", "CallManager is null!");
            return 0;
        }

        return callManager.getTupHelper().getAudioRoute();
    }
    
    public boolean isVoipCalling() {
        return isVoipCalling(false);
    }

    /**
     * With checkCsCall a non-idle phone state counts as calling even when the VoIP status is idle.
     */
    public boolean isVoipCalling(boolean checkCsCall) {
        if (checkCsCall && !AndroidSystemUtil.isCallStateIdle()) {
            return true;
        }

        return !(STATUS_INIT == getVoipStatus());
    }

    public boolean isMicInUse() {
        return mIsMicInUse;
    }

    /**
     * false when any layer of the stream info is missing.
     */
    public boolean isVideoSRTP() {
        if (null == curCallSession) {
            return false;
        }

        StreamInfo streamInfo = curCallSession.getStreamInfo();
        if (null == streamInfo) {
            return false;
        }

        VideoStreamInfo videoStreamInfo = streamInfo.getVideoStreamInfo();
        if (null == videoStreamInfo) {
            return false;
        }

        TransportType isSRTP = videoStreamInfo.getIsSRTP();

        return TransportType.MEDIASERVICE_TRANS_SRTP.equals(isSRTP);
    }

    public boolean isAudioSRTP() {
        if (null == curCallSession) {
            return false;
        }

        StreamInfo streamInfo = curCallSession.getStreamInfo();
        if (null == streamInfo) {
            return false;
        }

        AudioStreamInfo audioStreamInfo = streamInfo.getAudioStreamInfo();
        if (null == audioStreamInfo) {
            return false;
        }

        TransportType isSRTP = audioStreamInfo.getIsSRTP();

        return TransportType.MEDIASERVICE_TRANS_SRTP.equals(isSRTP);
    }

    public boolean isVoipTalking() {
        return (STATUS_TALKING == getVoipStatus());
    }

    /**
     * Picks the ticker text from status, direction, video and encryption; idle gives "".
     */
    private String checkVoipStatus() {
        int statusResID = -1;
        switch (getVoipStatus()) {
            case STATUS_CALLING:
                if (callType == 1) {
                    if (isVideo()) {
                        statusResID = com.huawei.R.string.video_call_coming;
                    } else {
                        statusResID = com.huawei.R.string.call_come;
                    }                    
                }
                else {
                    if (isVideo()) {
                        statusResID = com.huawei.R.string.video_calling;
                    } else {
                        statusResID = com.huawei.R.string.call_out;
                    }
                }
                break;
            case STATUS_TALKING:
                if (isVideoTalking()) {
                    if (isVideoSRTP()) {
                        statusResID = com.huawei.R.string.video_srtp_chatting;
                    } else {
                        statusResID = com.huawei.R.string.video_chatting;
                    }                   
                }
                else {
                    if (isAudioSRTP()) {
                        statusResID = com.huawei.R.string.call_srtp_talking;
                    }
                    else {
                        statusResID = com.huawei.R.string.call_talking;
                    }                    
                }
                break;
            default:
                break;
        }

        String statusStr = "";
        if (statusResID != -1) {
            statusStr = LocContext.getString(statusResID);
        }

        return statusStr;
    }

    /**
     * An empty number keeps the previous historyPeople.
     */
    private void saveHistoryInfo(String curNumber) {
        if (TextUtils.isEmpty(curNumber)) {
            return;
        }

        People people = ContactMatcher.matchNumber(curNumber);

        historyPeople = people;

        return;
    }

    public String getJoinInConferenceId() {
        return joinInConferenceId;
    }

    /**
     * Callers pass null, 0 and 0 to forget the join.
     */
    public void saveJoinInConferenceInfo(String conferenceId, int mediaType, long joinInTime) {
        joinInConferenceId = conferenceId;
        joinInConfMediaType = mediaType;
        joinInConferenceTime = joinInTime;
    }

    public int getJoinInConfMediaType() {
        return joinInConfMediaType;
    }

    public long getJoinInConferenceTime() {
        return joinInConferenceTime;
    }

    /**
     * Goes through getConfType, which may first rewrite confType.
     */
    public boolean isMcu3() {
        return getConfType() == 3;
    }

    public boolean isAnyMcu() {
        return isMcu3() || isMcu6();
    }

    /**
     * True also when getConfType has just forced 5 for a video conference.
     */
    public boolean isMcu6() {
        return getConfType() == 5;
    }

    /**
     * @return muteStatus
     */
    public boolean isMuteStatus() {
        return muteStatus;
    }

    private void setMuteStatus(boolean status) {
        muteStatus = status;
    }

    /**
     * @return holdStatus
     */
    public int getHoldStatus() {
        return holdStatus;
    }

    public void setHoldStatus(int status) {
        holdStatus = status;
    }

    /**
     * @return isOppoTransoutOrNot
     */
    public boolean isOppoTransout() {
        return isOppoTransoutOrNot;
    }

    public void setOppoTransout(boolean result) {
        isOppoTransoutOrNot = result;
    }

    public boolean isNetPoor() {
        return isNetPoorOrNot;
    }

    public void setNetPoor(boolean isPoor) {
        isNetPoorOrNot = isPoor;
    }

    /**
     * @return snrStatus
     */
    public int getSnrStatus() {
        return snrStatus;
    }

    public void setSnrStatus(int status) {
        snrStatus = status;
    }

    /**
     * @return isEverSnrOrNot
     */
    public boolean isEverSnr() {
        return isEverSnrOrNot;
    }

    /**
     * @return voipStatus
     */
    public int getVoipStatus() {
        return voipStatus;
    }

    /**
     * Entering STATUS_TALKING on a video call also sets VIDEO_TALKING, which refreshes the
     * notification.
     */
    private void setVoipStatus(int status) {
        if ((status == STATUS_TALKING) && isVideoOrNot) {
            setVideoStatus(VIDEO_TALKING);
        }

        voipStatus = status;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * 判断当前是否为相应会议中SDK的呼叫状态，防止出现各操作间相互影响问题。
     * 
     * @param confId 被判断的confId
     * @return true-有会议的状态且confId一致，false-无会议的状态，或confId与当前不一致
     */
    public boolean isConfMatchingVoip(String confId) {
        if (TextUtils.isEmpty(confId) || !confId.equals(getConfId())) {
            return false;
        }
        
        if (VoipFunc.getIns().getVoipStatus() == VoipFunc.STATUS_INIT) {
            return false;
        }
        
        return true;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * An empty ID keeps the current one.
     */
    public void changeConfId(String curConfId) {
        if (!TextUtils.isEmpty(curConfId)) {
            this.confId = curConfId;
        }
    }

    /**
     * Writes 5 into confType when a video conference mode is set; the value stays until clear()
     * even if callMode changes.
     */
    public int getConfType() {
    	if (UportalConnectManager.getIns().isMediaxOrSMCConf()
    			&& (getCallMode() == VIDEO_CONF_CALL || getCallMode() == VIDEO_MULTI_CONF_CALL)) {
            this.confType = 5;
        }
        return confType;
    }

    /**
     * @return callMode
     */
    public int getCallMode() {
        return callMode;
    }
    
    public boolean isVideoConfCallMode() {
    	return getCallMode() == VIDEO_CONF_CALL || getCallMode() == VIDEO_MULTI_CONF_CALL;
	}

    /**
     * Any mode other than VOIP_CALL counts as a conference.
     */
    public boolean isConf() {
        return VOIP_CALL != callMode;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * 获取操作用户自己的号码
     * 
     * @return
     */
    public String getSelfNumber() {
        return handleUadpContact.getSelfNumber();
    }

    /**
     * 获取通话对端的号码
     * 
     * @return
     */
    public String getOppositeNumber() {
        if (!TextUtils.isEmpty(realCallNumber)) {
            // if there exist real call number, then return it.
            return realCallNumber;
        }

        return oppoNumber;
    }

    /**
     * 获取通话对端的名字，如果没有显示名字，则返回对端号码。
     */
    public String getOppositeName() {
        String oppoNameWithoutNum = getOppoNameWithoutNum();

        if (TextUtils.isEmpty(oppoNameWithoutNum)) {
            return getOppositeNumber();
        }

        return oppoNameWithoutNum;
    }
    
    /**
     * originName serves as both fallbacks passed to getDisplayName.
     */
    public String getOppoNameWithoutNum() {
    	return ContactToolsEx.getDisplayName(getOppositePeople(), originName, originName);
    }

    /**
     * 获取通话对端的联系人ID，没有则返回null
     * 
     * @return
     */
    public String getOppositeId() {
        return handleUadpCommon.getOppositeId();
    }

    public int getOppositeType() {
        return handleUadpData.getOppositeType();
    }

    /**
     * 获得通话对端号码的联系人
     * 
     * @return
     */
    public People getOppositePeople() {
        if (!TextUtils.isEmpty(realCallNumber)) {
            // if there exist real call number, then return the corresponding people.
            return realCallPeople;
        }

        return oppoPeople;
    }

    public PersonalContact getOppositePersonal() {
        return handleUadpData.getOppositePersonal();
    }

    /**
     * Own numbers do not count as history.
     */
    public boolean isHistory() {
        return !TextUtils.isEmpty(historyNumber) && !ContactMatcher.isSelfNumber(historyNumber);
    }

    public String getHistoryName() {
        return ContactToolsEx.getDisplayName(historyPeople, null, null);
    }

    public String getHistoryNumber() {
        return historyNumber;
    }

    public int getReferToType() {
        return referToType;
    }

    public int getReferToStatus() {
        return referToStatus;
    }

    public int getTalkingTimeCount() {
        return handleUadp.getTalkingTimeCount();
    }

    public String getTalkingTime() {
        return talkingTime;
    }

    private void setTalkingTime(String talkingTime) {
        this.talkingTime = talkingTime;
    }

    public String getCurConfManageViewId() {
        return curConfManageViewId;
    }

    /**
     * Needs both a limit number and the call-limit ability.
     */
    private boolean isSupportCallLimit(String callLimitNumber) {
        return callLimitNumber != null
            && ContactLogic.getIns().getAbility().isCallLimit();
    }

    public void setCurConfManageViewId(String curConfManageViewId) {
        this.curConfManageViewId = curConfManageViewId;
    }

    /**
     * @return underCtrlStatus
     */
    public int getUnderCtrlStatus() {
        return underCtrlStatus;
    }

    /**
     * @param underCtrlStatus 要设置的 underCtrlStatus
     */
    public void setUnderCtrlStatus(int underCtrlStatus) {
        this.underCtrlStatus = underCtrlStatus;
    }

    /**
     * @return beginCallTime
     */
    public long getBeginCallTime() {
        return beginCallTime;
    }

    /**
     * @param beginCallTime 要设置的 beginCallTime
     */
    public void setBeginCallTime(long beginCallTime) {
        this.beginCallTime = beginCallTime;
    }

    /**
     * 通话计时器
     */
    public void startTimer(OnTimerListener listener) {
        // A second call while running is ignored, so the listener is registered once per call.
        if (countTime != null) {
            return;
        }

        countTime = new CountTime();
        TimerHandler.getIns().startTimer(listener);
    }

    /**
     * "00:00" when no timer runs.
     */
    public String getTime() {
        if (countTime != null) {
            return countTime.getTime();
        }

        return "00:00";
    }

    /**
     * The listener is stopped even when the counter is already gone.
     */
    public void cancelTimer(OnTimerListener listener) {
        if (listener != null) {
            TimerHandler.getIns().stopTimer(listener);
        }

        if (countTime == null) {
            return;
        }

        countTime.clear();
        countTime = null;
        return;
    }

    /**
     * Only non-conference calls show a reason, posted through the event handler.
     */
    private void showReasonDialog() {
        if (getConfId() != null) {
            return;
        }

        String reason = getReleaseReason(curCallSession);

        EventHandler.getIns().post(new NotifyRunnable(reason));
    }

    public void finishMediaActivity() {
        ActivityStack.getIns().popup(MediaActivity.class);
    }

    /**
     * A session reporting that the callee lacks VoIP gives the VoIP failure text; anything else
     * gives the call-stop text.
     */
    private String getReleaseReason(CallSession sp) {
        if (sp == null) {
            return LocContext.getString(com.huawei.R.string.call_stop);
        }

        if (sp.isCalleeNotSupportVoip()) {
            return LocContext.getString(com.huawei.R.string.voip_failure);
        }

        return LocContext.getString(com.huawei.R.string.call_stop);
    }

    /**
     * 播放音频
     *
     * @param file 播放文件
     * @param loop 是否循环播放
     * @return
     */
    public int playSound(String file, int loop) {
        return handleUadpCall.playSound(file, loop);
    }

    public int playRingSound(String file, int loop) {
        return handleUadpCall.playRingSound(file, loop);
    }

    /**
     * Stops any player and local sound without switching the route.
     */
    private void playCallRing(CallSession sp) {
        MediaUtil.getInstance().stopPlayer();

        stopSound(false);

        if (sp != null) {
            Logger.info("eSpaceService", "play ring, sdp is " + sp.isSdp() + ", pem is "
                + sp.isPEM());
        }

        // Only a session with neither SDP nor PEM plays the local ringing file in a loop;
        // otherwise the microphone is marked in use and no file plays.
        if (sp != null && !sp.isSdp() && !sp.isPEM()) {
            playRingSound(LocContext.getContext().getFilesDir().getPath() + "/ringing.wav", -1);
        }
        else {
            mIsMicInUse = true;

            MediaUtil.getInstance().stopPlayer();
        }
        
    }

    /**
     * 停止音频播放
     * 
     * @return
     */
    public boolean stopSound() {
        return handleUadpCall.stopSound();
    }

    public boolean stopSound(Boolean switchNotify) {
        return handleUadpCall.stopSound(switchNotify);
    }

    /**
     * The dialog is created on the current activity; its right button hangs up and closes the call
     * screen only when hangup ended a call.
     */
    private void showRequestHangupDialog() {
        if (hangupDialog != null && hangupDialog.isShowing()) {
            return;
        }
        hangupDialog = new ConfirmDialog(ActivityStack.getIns().getCurActivity(), com.huawei.R.string.hangup_info);
        hangupDialog.setLeftText(com.huawei.R.string.btn_ignore);
        hangupDialog.setRightText(com.huawei.R.string.now_end);
        hangupDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VoipFunc.getIns().hangup()) {
                    VoipFunc.getIns().finishMediaActivity();
                }
            }
        });
        hangupDialog.show();
    }

    /**
     * Only dismisses; the reference is kept and showRequestHangupDialog checks isShowing.
     */
    private void closeRequestHangupDialog() {
        if (hangupDialog != null) {
            hangupDialog.dismiss();
        }
    }

    /**
     * clear Snr related data
     */
    private void clearSnrData() {
        isEverSnrOrNot = false;
        snrStatus = SNR_NORMAL;

        // The opposite-party, history and real-call data are cleared too, since they belong to the
        // ended call.
        oppoPeople = null;
        realCallPeople = null;
        historyPeople = null;
        originName = null;
        oppoNumber = null;
        oppoBackupNumber = null;
        historyNumber = null;
        realCallNumber = null;
        realCallBackNumber = null;
    }

    private void closeLocalResource(boolean isSNRTransOut) {
    	// Runs before clear() resets confType and confId, which the member-status message and
    	// notification cancel need.
    	if (isMcu3()) {
    		handleUadp.sendConferenceMemberStatus(getConfId(), getSelfNumber(), false);
		}
        mIsMicInUse = false;

        setAudioRoute(0);

        DeviceUtil.releaseWakeLock();

        stopMediaPlayer();
        stopSound();
        stopHoldTimer();
        DeviceUtil.cancelVibrate();
        cancelTimer(listener);
        // Uses confId before clear() sets it to null.
        cancelCallNotification(VOIP_VIEW, getConfId());

        // isSNRTransOut keeps SNR and opposite-party data for the callback call.
        clear(isSNRTransOut);

        SelfInfoFunc.getIns().checkIfNeedReLogin();
    }

    public void stopMediaPlayer() {
        MediaUtil.getInstance().stopPlayer();
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean isSNRTransOut) {
        // Even with isSNRTransOut, isEverSnrOrNot is reset below; only snrStatus and the
        // opposite-party fields survive.
        if (!isSNRTransOut) {
            clearSnrData();
        }

        // Pending auto-answer, re-invite and delayed finish are removed so none fires into a later
        // call.
        EventHandler.getIns().removeCallbacks(autoAnswerTimer);
        EventHandler.getIns().removeCallbacks(mediaxReinvite);
        EventHandler.getIns().removeCallbacks(finishAction);

        voipToConfCallId = null;
        voipToConfConfId = null;
        isNewConfProcess = false;
        
        beginCallTime = 0;
        confId = null;
        confType = 0;
        voipStatus = STATUS_INIT;
        // The counter is dropped here; a still-registered listener stops itself on its next tick.
        countTime = null;
        talkingTime = null;

        callMode = VOIP_CALL;
        callType = 0;
        callStatus = null;

        isNetPoorOrNot = false;
        muteStatus = false;
        holdStatus = HOLD_OFF;
        referToStatus = REFER_NORMAL;
        referToType = TRANS_NORMAL;
        underCtrlStatus = UNDER_CTRL_NORMAL;
        isOppoTransoutOrNot = false;
        callRingHandle = -1;
        isInviteToConf = false;

        // Video surfaces are released only when video was on.
        if (isVideoOrNot) {
            clearAfterVideoCallEnd();
            isVideoOrNot = false;
        }

        isEverSnrOrNot = false;
        
        voipCallData.clear();

        setCurCallSession(null);

        detailRequestIdList.clear();

        Logger.debug("eSpaceApp", "clear data");
    }

    /**
     * Requires both video enabled and the talking video status.
     */
    public boolean isVideoTalking() {
        return (isVideoOrNot && videoStatus == VIDEO_TALKING);
    }

    public boolean isAudioPlaying() {
        return (-1 != callRingHandle);
    }

    /**
     * 当升级到视频时，更新通知栏提示
     */
    private void updateToVideoNotify() {
        String statusStr = "";
        if (isVideoSRTP()) {
            statusStr = LocContext.getString(com.huawei.R.string.video_srtp_chatting);
        }
        else {
            statusStr = LocContext.getString(com.huawei.R.string.video_chatting);
        }
        NotificationUtil.refurbishCallNotification(getOppositeName(), statusStr, 
        		VideoActivity.class, null);
    }

    private boolean isSupportVideoCall() {
        return ContactLogic.getIns().getAbility().isVideoCallAbility();
    }

    /**
     * IDs of contact searches started for the current call; answers with other IDs are ignored.
     */
    private List<Integer> detailRequestIdList = new ArrayList<Integer>();

    /**
     * 当视频关闭时，更新通知栏提示
     */
    private void updateToAudioNotify() {
        String statusStr = "";
        if (isAudioSRTP()) {
            statusStr = LocContext.getString(com.huawei.R.string.call_srtp_talking);
        }
        else {
            statusStr = LocContext.getString(com.huawei.R.string.call_talking);
        }
        NotificationUtil.refurbishCallNotification(getOppositeName(), statusStr, 
        		MediaActivity.class, null);
    }

    // 在升级到视频前调用
    private void prepareVideoCall() {
        // Runs at the front of the event queue with the session captured at posting time.
        EventHandler.getIns().postAtFrontOfQueue(postAtFrontOfQueueRunnable(curCallSession));
    }

    /**
     * Static, so it uses the session passed in rather than the field's later value; a null session
     * does nothing.
     */
    private static Runnable postAtFrontOfQueueRunnable(final CallSession curCallSession) {
        return new Runnable() {
            @Override
            public void run() {
                if (curCallSession != null) {
                    VideoFunc.getIns().deploySessionVideoCaps(curCallSession.getCallID());
                    VideoFunc.getIns().deployBfcpCaps(curCallSession.getCallID());
                }
            }
        };
    }

    /**
     * The video notification is refreshed only for non-MCU calls.
     */
    public void setVideoStatus(int status) {
        videoStatus = status;
        if (status == VIDEO_TALKING) {
            if (!isAnyMcu()) {
                updateToVideoNotify();
            }
        }
    }

    /**
     * A failed upgrade switches video off and announces the failure; an audio call is left alone.
     */
    private void handleDecline() {
        if (isVideoOrNot) {
            setVideo(false);
            postSipNotification(VIDEO_UPGRADE_FAIL);
        }

        return;
    }

    /**
     * 拒绝对端的视频升级请求
     * 
     */
    public void declineVideoInvite() {
        if (curCallSession != null) {
            curCallSession.disagreeVideoUpdate();
        }

        return;
    }

    /**
     * Without camera permission a capture file is configured first; isAfterAnswer marks video
     * talking at once.
     */
    public void agreeVideoUpdate(boolean isAfterAnswer) {
        if (curCallSession != null) {
        	if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionCamera())
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&& !NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                setVideoCaptureFile();
            }

            curCallSession.agreeVideoUpdate();
            if (isAfterAnswer) {
                setVideoStatus(VIDEO_TALKING);
            }
        }
    }

    /**
     * 关闭视频
     */
    public void closeVideo() {
        if (curCallSession != null) {
            Logger.debug("eSpaceApp", "closeVideo");

            curCallSession.removeVideo();
            setVideo(false);
        }

        return;
    }

    /**
     * Video is switched on only when the SDK accepted the add.
     */
    public boolean upgradeToVideo() {
        boolean ret = false;
        if (curCallSession != null) {
            Logger.debug("eSpaceApp", "updateToVideo");

            ret = curCallSession.addVideo();
        }

        if (ret) {
            setVideo(true);
        }

        return ret;
    }

    /**
     * Video is refused without the video ability outside a conference, and for conference modes
     * that are not MCU. A requested video always updates the session ID; an unchanged flag stops
     * there. Enabling posts capability setup, disabling clears surfaces, and the status returns to
     * VIDEO_UPDATING.
     */
    public void setVideo(boolean isVideo) {
        boolean isConf = getConfId() != null;
        if (!isSupportVideoCall() && !isConf) {
            isVideoOrNot = false;
            return;
        }

        if (!isVoipCall() && !isAnyMcu()) {
            isVideoOrNot = false;
            return;
        }

        if (isVideo && (curCallSession != null)) {
            VideoFunc.getIns().setSessionId(curCallSession.getSessionId());
        }

        // For example a plain call upgraded twice only sets the session ID the second time.
        if (isVideo == isVideoOrNot) {
            return;
        }

        if (isVideo) {
            prepareVideoCall();
        }
        else {
            clearAfterVideoCallEnd();
        }

        isVideoOrNot = isVideo;
        setVideoStatus(VIDEO_UPDATING);
    }
    
	/**
	 * Like setVideo but used before a session exists: capabilities are deployed for a null call ID
	 * right away and no session ID is set.
	 */
	public void initVideo(boolean isVideo) {
		boolean isConf = getConfId() != null;
		if (!isSupportVideoCall() && !isConf) {
			isVideoOrNot = false;
			return;
		}

		if (!isVoipCall() && !isAnyMcu()) {
			isVideoOrNot = false;
			return;
		}

		if (isVideo == isVideoOrNot) {
			return;
		}

		if (isVideo) {
			VideoFunc.getIns().deploySessionVideoCaps(null);
			VideoFunc.getIns().deployBfcpCaps(null);
		} else {
			clearAfterVideoCallEnd();
		}
		
		isVideoOrNot = isVideo;
		setVideoStatus(VIDEO_UPDATING);
	}

    public boolean isVideo() {
        return isVideoOrNot;
    }
    
    private void clearAfterVideoCallEnd(){
    	VideoFunc.getIns().clearSurfaceView();
    }

    /**
     * A session without video turns video off; a toast tells the user when video had been
     * requested.
     */
    private void parseVideoInfo() {
        if (curCallSession.isVideoCallType()) {
            setVideo(true);

            // 更新视频方向
            saveOrient(curCallSession.getOrientType());
        }
        else {
            if (isVideoOrNot) {
                EventHandler.getIns().post(
                    new ToastRunnable(com.huawei.R.string.video_restricted));
            }

            setVideo(false);
        }
    }

    /**
     * 保存视频方向
     * 
     * @param orientType
     */
    private void saveOrient(int orientType) {
        int orient = VideoFunc.transOrient(orientType);
        VideoFunc.getIns().setOrient(orient);
    }

    public void setVideoCaptureFile() {
        if (curCallSession != null) {
            VideoFunc.getIns().setVideoCaptureFile(curCallSession.getCallID());
        }
    }
    
    /**
     * 通话过程中横竖屏切换时调整摄像头角度
     */
    public void setCaptureRotation(){
    	if (curCallSession != null) {
    	    VideoFunc.getIns().setCaptureRotation(curCallSession);
    	}
    }

    /**
     * The session is stored but voipStatus stays STATUS_INIT; handlers tell voicemail sessions
     * apart through isVoiceMail.
     */
    public boolean playVoiceMessage(String shortNumber, String voicePassword) {
        CallManager callManager = getVoipManager();
        if(callManager == null){
        	 Logger.debug("eSpaceApp", "CallManager is null!");
             return false;
        }
        
        if (TextUtils.isEmpty(shortNumber)) {
            Logger.debug("eSpaceApp", "shortNumber is empty!");
            return false;
        }

        if (isVoipCalling(true)) {
            DialogUtil.showToast(LocContext.getContext(), com.huawei.R.string.voicemail_play_failed_bussiness);
            Logger.debug("eSpaceApp", "[VoipFunc.playVoiceMessage] now is talking");
            return false;
        }
        
        // The presence status changes before the session is known; a null session returns false
        // without restoring it.
        SelfInfoFunc.getIns().setToVoipStatus();

        curCallSession = callManager.playVoiceMail(shortNumber,voicePassword);

        if (curCallSession == null) {
            Logger.debug("eSpaceApp", "curCallSession null!");
            return false;
        }

        return true;
    }

    public boolean operVoiceMessage(int operation) {
        if (curCallSession != null) {
            return curCallSession.voiceMailOperation(operation);
        }
        return false;
    }

    public boolean startRecord(String file) {
        return handleUadpCall.startRecord(file);
    }

    public boolean stopRecord() {
        return handleUadpCall.stopRecord();
    }

    public int getCurMicroVol() {
        return handleUadpCall.getCurMicroVol();
    }

    /**
     * 检查是否满足VoIP呼叫条件
     */
    public boolean checkVoipCondition(String number) {
        return handleUadpContact.checkVoipCondition(number);
    }

    /** {@inheritDoc} */
    @Override
    public void onRegisterSuccess() {
        Logger.info("eSpaceApp", "REGISTER VOIP success");

        VideoFunc.getIns().handleVoipRegisterSuccess();

        // Push registration is synced only for the AutServerType.MAA server type.
        if (NetworkInfoManager.getIns().getAutServerType().equals(NetworkInfoManager.AutServerType.MAA)) {
            handleVoipPushRegister();
        }
    }

    /**
     * Registers again only with the push ability and when the real state differs from the user
     * setting; for example real false and setting true calls registerVoipPush(true).
     */
    private void handleVoipPushRegister() {
        boolean realVoipPushRegister =
            SelfDataHandler.getIns().getSelfData().getRealVoipPushRegister();
        boolean uiVoipPushRegister = SelfDataHandler.getIns().getSelfData().isUIVoipPush();

        Logger.info(
            "eSpaceService",
            "Voip Push : realVoipPushRegister " + realVoipPushRegister + " uiVoipPushRegister "
                + uiVoipPushRegister);
        boolean isVoipPush = ContactLogic.getIns().getMyOtherInfo().maaVoipPushAbility();

        if (isVoipPush && (realVoipPushRegister != uiVoipPushRegister)) {
            registerVoipPush(uiVoipPushRegister);
        }
        else {
            Logger.info("eSpaceService", "Voip Push : isVoipPush ability " + isVoipPush);
        }
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallComing(CallSession sp) {
        // The previous session is saved because handleIncomingCall may reject the new one and
        // clear curCallSession.
        CallSession prevSession = curCallSession;
        setCurCallSession(sp);
        handleUadp.handleIncomingCall();
        // For example a second call during a talk is rejected, the session becomes null, and the
        // talk's session is put back.
        if (curCallSession == null && prevSession != null && isVoipCalling()) {
            setCurCallSession(prevSession);
        }
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallEnd(CallSession sp) {
        // 通话结束，关闭前台服务
        EspaceService espaceService = EspaceService.getService();
        if(espaceService != null){
            Logger.info("fcm", "stop forgoundService");
            espaceService.closeForegoundService(false, true);
        }
        
        // Under isSMCConf(), a conference the user has left is released and a local member
        // broadcast sent with result 1.
        String confId = getConfId();
        if (UportalConnectManager.getIns().isSMCConf()) {
            if (!TextUtils.isEmpty(confId)) {
                ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
                if (conf != null && conf.isSelfLeaveConf()) {
                    Logger.info("eSpaceService",
                        "Conference : call is ended and conf status is leave , release conf");
                    ConferenceFunc confFunc = ConferenceFunc.getIns();
                    confFunc.leaveDataConference(confId);
                    confFunc.requestLeaveVoiceConf(confId);
                    ConferenceFunc.getIns().removeSubscribe(confId);
                    
                    ConferenceFunc.ConferenceReceiveData data = new ConferenceFunc.ConferenceReceiveData();
                    data.result = 1;
                    data.confId = confId;
                    sendBroadcast("local_conference_member", data);
                }
                
                
            }
        }
        // The audio mode is returned to normal for every ended call.
        AudioManager audioManager = (AudioManager) LocContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        setCurCallSession(sp);
        
        // Reason code 403 after inviteToServer shows the conference-ended toast; 408 shows the
        // request-timeout toast.
        if (isInviteToConf && curCallSession.getReasonCode() == 403) {
            EventHandler.getIns().post(new ToastRunnable(com.huawei.R.string.conf_call_ended_error));
        }
        else if (curCallSession.getReasonCode() == 408) {
            EventHandler.getIns().post(new ToastRunnable(com.huawei.R.string.call_request_timeout));
        }        
        
        MediaUtil.getInstance().releaseAudioFocus();
        
        
        // A hangup by this user was already cleaned up by hangup(), so only the session is
        // dropped; other ends run the full close.
        if (!sp.isUserHangup()) {
            handleUadpData0.handleCloseCallBack();
        }
        else {
            setCurCallSession(null);
        }
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallConnect(CallSession sp) {
        // Stores the session before handleBeginSession reads it.
        setCurCallSession(sp);
        handleBeginSession();
    }

    /**
     * 保持成功
     * 
     * @param {@inheritDoc}
     */
    @Override
    public void onCallHoldSuccess(CallSession sp) {
        // Starts the 30-second hold reminder.
        setCurCallSession(sp);
        setHoldStatus(HOLD_ON_INITIATIVE);
        handleNtfHolding();
        postSipNotification(HOLD_CALL_NOTIFY);
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallUnHoldSuccess(CallSession sp) {
        setCurCallSession(sp);
        handleResumeHold();
    }

    /**
     * 对端请求升级视频
     * 
     * @param {@inheritDoc}
     */
    @Override
    public void onCallAddVideo(CallSession sp) {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        if (!isVoipCalling(false)) {
            return;
        }

        // setVideo may refuse and leave video off, which then declines the request.
        setVideo(true);

        saveOrient(sp.getOrientType());

        // MCU conferences accept the video at once; plain calls announce VIDEO_INVITE so the user
        // can decide.
        if (!isVideoOrNot) { // 如果不支持视频,则拒绝
            declineVideoInvite();
        }
        else if (isAnyMcu()) {
            agreeVideoUpdate(true);
            postSipNotification(VIDEO_ADD);

        }
        else {
            postSipNotification(VIDEO_INVITE);
        }

        return;
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallRemoveVideo(CallSession sp) {
        // The audio notification is restored only for non-MCU calls.
        setCurCallSession(sp);
        setVideo(false);
        if (!isAnyMcu()) {
            updateToAudioNotify();
        }
        postSipNotification(VIDEO_CLOSED);
    }

    /**
     * 升级视频结果 <BR>
     * {@inheritDoc}
     */
    @Override
    public void onCallVideoAddResult(CallSession sp) {
        // A session still without video means the upgrade failed.
        if (sp.isVideoCall()) {
            // 更新视频方向
            saveOrient(sp.getOrientType());
            setVideoStatus(VIDEO_TALKING);

            postSipNotification(VIDEO_ADD);

            Logger.debug("eSpaceApp", "upgrade video success");
        }
        else {
            Logger.debug("eSpaceApp", "upgrade video failed");
            handleDecline();
        }
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallVideoRemoveResult(CallSession sp) {
        // A session still with video means removal failed.
        if (sp.isVideoCall()) {
            Logger.debug("eSpaceApp", "remove video failed");
        }
        else {
            onCallRemoveVideo(sp);
            Logger.debug("eSpaceApp", "remove video success");
        }
    }

    /**
     * 刷新本地视图 <BR>
     * {@inheritDoc}
     */
    @Override
    public void onRefreshView() {
        postSipNotification(REFRESH_LOCAL_VIEW);
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallBldTransferSuccess(CallSession sp) {
        // Both success callbacks treat the transfer as done through handleReferToNotify.
        setCurCallSession(sp);
        referToStatus = REFER_TRANSING;
        handleReferToNotify();
    }

    /**
     * @param {@inheritDoc}
     */
    @Override
    public void onCallBldTransferRecvSucRsp(CallSession sp) {
        setCurCallSession(sp);
        referToStatus = REFER_TRANSING;
        handleReferToNotify();
    }

    /**
     * @param sp {@inheritDoc}
     */
    @Override
    public void onCallBldTransferFailed(CallSession sp) {
        // The call is resumed before the failure resets the refer state.
        setCurCallSession(sp);
        resumeHold();
        handleReferToResp(false);
    }

    private void setCurCallSession(CallSession sp) {
        curCallSession = sp;
    }

    public CallSession getCurCallSession() {
        return curCallSession;
    }

    /**
     * 音频播放完毕 <BR>
     * 
     * @param playid
     */
    @Override
    public void onAudioPlayEnd(int playid) {
        // The route returns to 0 and the handle is freed so isAudioPlaying becomes false.
        getIns().setAudioRoute(0);
        callRingHandle = -1;
        sendBroadcast(AUDIO_STOP_NOTIFY, new AudioMediaEvent(playid));
    }

    /**
     * 音频路由变化 <BR>
     */
    @Override
    public void onRouteChange() {
        handleUadpCall.earpieceModeNotification();
    }

    @Override
    public void onNetLevelChange(VoiceQuality arg) {
        setNetPoor(arg.isPoor());
        sendBroadcast(NET_INFO, arg);

    }

    /**
     * 收到回铃
     * 
     * @param {@inheritDoc}
     */
    @Override
    public void onRingBack(CallSession sp) {
        setCurCallSession(sp);
        handleRinging();
    }

    /**
     * 更新通话对端信息
     * 
     * @param {@inheritDoc}
     */
    @Override
    public void onCallUpdateRemoteInfo(CallSession sp) {
        setCurCallSession(sp);
        handleRemoteInfo();
    }

    /**
     * 收到请求挂断/取消请求挂断通知
     * 
     * @param {@inheritDoc}
     */
    @Override
    public void onRequestHangup(CallSession sp, int arg) {
        setCurCallSession(sp);
        handleRequestHangup(arg);
    }

    /**
     * 视频方向变化通知 <BR>
     * 
     * @param arg
     */
    @Override
    public void onOrientChange(int arg) {
        Logger.info("TupC60", "change orient");
        // The SDK value is converted with VideoFunc.transOrient before broadcast.
        OrientChange orient = new OrientChange(VideoFunc.transOrient(arg));
        sendBroadcast(VIDEO_CHANGE_ORIENT, orient);
    }

    /**
     * 通道建立完毕，下发全局视频能力 <BR>
     * 
     * @param sp
     */
    @Override
    public void onCallStartResult(CallSession sp) {
        // Global video capabilities are deployed once the channel is up.
        VideoFunc.getIns().deployGlobalVideoCaps();
    }

    /**
     * 视频发送模式变化 <BR>
     * 
     * @param arg
     */
    @Override
    public void onVideoSendModeChange(MediaSendMode arg) {
        // A send-receive mode on an audio call turns video on as talking; an inactive mode on a
        // video call removes video.
        if (arg == MediaSendMode.CALL_E_MEDIA_SENDMODE_SENDRECV) {
            if (!isVideo() && curCallSession != null) {
                // 更新视频方向
                saveOrient(curCallSession.getOrientType());
                setVideo(true);
                setVideoStatus(VIDEO_TALKING);
                postSipNotification(VIDEO_ADD);
            }
        }
        else if (arg == MediaSendMode.CALL_E_MEDIA_SENDMODE_INACTIVE) {
            if (isVideo() && curCallSession != null) {
                onCallRemoveVideo(curCallSession);
            }
        }
    }

    /**
     * 注册voip push回调 <BR>
     * 
     * @param isRegister
     * @param isSuccess
     */
    @Override
    public void onRegisterVoipPushResult(boolean isRegister, boolean isSuccess) {
        Logger.info("Voip Push CallBack : isRegister " + isRegister + ", isSuccess "
            + isSuccess);
        
        // Under AutServerType.UPORTAL a success is neither stored nor broadcast.
        if (NetworkInfoManager.getIns().getAutServerType().equals(NetworkInfoManager.AutServerType.UPORTAL)) {
            if (isSuccess) {
                return;
            }
        }
        
        if (isSuccess) {
            Logger.info("Voip Push : set real voip push state " + isRegister);
            SelfDataHandler.getIns().getSelfData().setRealVoipPushRegister(isRegister);
        }

        sendBroadcast(VOIP_PUSH_RESULT, new VoipPushResultData(isRegister, isSuccess));
    }

    @Override
    public void onCallToConf(CallSession sp) {
        if (curCallSession.isVoiceMail()) {
            return;
        }
        
        if (!sp.isConferenceCall()) {
            return;
        }
        
        parseConfInfo(sp);
        
        if (getConfId() == null) {
            return;
        }
        
        ConfCtrlRightData confCtrlRightData = new ConfCtrlRightData(getConfId());
        sendReportTerminalType(confCtrlRightData);
        
        postSipNotification(TO_CONF_NOTIFY);
    }

    /**
     * Asks for control rights and reports the terminal type; a failed report removes the
     * conference subscription.
     */
    private void sendReportTerminalType(ConfCtrlRightData confCtrlRightData) {
        ConferenceFunc confFunc = ConferenceFunc.getIns();
        confFunc.requestConfCtrlRight(confCtrlRightData);
        ExecuteResult result =
            ConferenceFunc.getIns().reportTerminalType(getConfId(), isMcu3(), false);
        if (result == null || !result.isResult()) {
            Logger.info("eSpaceService", "Conference : report terminal type failed , release conf");
            ConferenceFunc.getIns().removeSubscribe(getConfId());
        }
    }

    @Override
    public void onCallToConf(CallSession sp, String newConfid, String ntfToken) {
        if (curCallSession.isVoiceMail()) {
            return;
        }

        // The new ID is converted; an empty result changes nothing.
        String originConfId = CycleConfIdManager.getIns().generateCycleConfId(newConfid);
        if (TextUtils.isEmpty(originConfId)) {
            return;
        }

        confId = originConfId;

        // 更新会议信息.
        ConferenceEntity conference = ConferenceDataHandler.getIns().delConference(originConfId, 1);
        if (conference != null) {
            ConferenceDataHandler.getIns().addConfInPro(conference);
        }

        Logger.debug("eSpaceApp", "confId : " + originConfId + " confMode : " + getCallMode());

        ConfCtrlRightData confCtrlRightData = new ConfCtrlRightData(originConfId);
        // Adds the user's binder number and the notify token to the control-right request.
        confCtrlRightData.setNumberInConf(ContactLogic.getIns().getMyContact().getBinderNumber());
        confCtrlRightData.setTempToken(ntfToken);
        sendReportTerminalType(confCtrlRightData);

        postSipNotification(TO_CONF_NOTIFY);
    }

    @Override
    public void onVoiceMailNotify(VoiceMailNotifyData arg) {
        VoiceMessageFunc.getIns().handleNewMessageNotify(arg);
    }

    @Override
    public void onFrowardNotify(String arg) {
        handleOppoForward(arg);
    }

    /**
     * Does nothing without a call manager.
     */
    public void registerVoipPush(boolean isRegister) {
        Logger.info("eSpaceApp", "Voip Push register :" + isRegister);
        CallManager callManager = getVoipManager();
        if (callManager != null) {
            callManager.registerVoipPush(isRegister,
                ContactLogic.getIns().getMyContact().getEspaceNumber());
        }

        return;
    }

    /**
     * 广播UI SIP消息服务
     * 
     * @param broadCastMsg
     */
    private void postSipNotification(String broadCastMsg) {
        // Posts the action with a null payload.
        sendBroadcast(broadCastMsg, null);
    }

    /**
     * Always false while video is off.
     */
    public boolean isBfcpOpen() {
        if (isVideoOrNot) {
            return bfcpStatus == BFCP_OPEN;
        }
        
        return false;
    }
    
    public void setBfcpStatusClose() {
        Logger.info("eSpaceService", "TUP BFCP setBfcpStatusClose");
        bfcpStatus = BFCP_CLOSE;
    }

    public void setBfcpStatusOpen() {
        Logger.info("eSpaceService", "TUP BFCP setBfcpStatusOpen");
        bfcpStatus = BFCP_OPEN;
    }

    /**
     * Announces the data stream and marks it open.
     */
    @Override
    public void onBfcpDataFramesizeChange(CallSession sp) {
        postSipNotification(TUP_BFCP_ADD);
        setBfcpStatusOpen();
    }

    /**
     * 远端BFCP流关闭
     * 
     */
    @Override
    public void onDataStopped(CallSession sp) {
        postSipNotification(TUP_BFCP_CLOSED);
        setBfcpStatusClose();
    }

    @Override
    public void stopTupBfcpSwitch() {
        setBfcpStatusClose();
    }
    
    /**
     * Only the current conference's stream is paused.
     */
    public void stopTupBfcp(String confid) {
        if (TextUtils.isEmpty(confid)) {
            return;
        }
    
        if (!confid.equals(getConfId())) {
            return;
        }
        
        CallManager callManager = getVoipManager();
        if (null != callManager) {
            callManager.pauseBfcp(curCallSession);
        }
    }

    @Override
    public void onDataStartErr(int mediaType, int cause) {
        postSipNotification(BFCP_ERROR);
    }

    @Override
    public void onVoipPushCallBack() {
        postSipNotification(REFRESH_VOIP_PUSH);
    }

    @Override
    public void onCTDInviteNotify() {
        postSipNotification(REFRESH_CTD_INVITE_NOTIFY);
    }

    @Override
    public void onDataReceiving(CallSession sp) {

    }

    @Override
    public void onCallHoldFailed(CallSession sp) {

    }

    @Override
    public void onCallUnHoldFailed(CallSession sp) {

    }

    @Override
    public void onCallDestroy(CallSession session) {
       
    }

	@Override
    public void onAudioResetRoute(int oldRoute, int newRoute) {
        if(voipStatus != STATUS_TALKING){
            return;
        }
               
        if(isVideo()){
            int audioRoute = getIns().getAudioRoute();
            
            Logger.info("eSpaceService","onAudioResetRoute, audioRoute:" + audioRoute);
            if(BluetoothStatusManager.getIns().isBluetoothConnected() && 2 != audioRoute){
                getIns().setAudioRoute(0);
            }else if(getIns().getAudioRoute() == 3){
                getIns().setAudioRoute(1);
            }

        }

        // Stops any player and local sound without switching the route, then announces playout.
        MediaUtil.getInstance().stopPlayer();
        stopSound(false);
        
        postSipNotification(AUDIO_START_PLAYOUT);
    }
    
    @Override
    public boolean isCallExist() {
        return isVoipCalling();
    } 
}
