/*
 * Bridges the TUP call stack to the app: TupNotify callbacks are mapped to CallSession objects and
 * forwarded to one IpCallNotification listener, while public methods mostly delegate to the shared
 * TupHelper. Call sessions live in a call-id map guarded by the static SYN_LOCK. Every insertion
 * into that map happens only after an emptiness check under the same lock, so at most one call is
 * tracked at a time and further outgoing or incoming calls are refused. Registration runs through
 * register, which configures the stack, applies ability, network and power gates, then asks the
 * helper to register. The success callback then switches DND off when required before notifying
 * the listener.
 */
package com.huawei.voip;

import android.text.TextUtils;

import cmpt.object.DateTime;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.DigtmapData;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.CallInvoker;
import com.huawei.service.EspaceService;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.ConfTokenManager;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.utils.StringUtil;
import com.huawei.voip.config.VOIPConfigParamsData;
import com.huawei.voip.data.VideoCapsN;
import com.huawei.voip.data.VoiceMailNotifyData;
import com.huawei.voip.data.VoiceQuality;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import object.Conf;
import object.DataConfParam;
import object.DecodeSuccessInfo;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupCallCfgBFCP;
import object.TupDevice;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import object.TupServiceRightCfg;

import mimenia.TupCall;

public class CallManager extends TupNotify {

	/**
	 * Static, so it is shared by every CallManager instance; it guards the calls map and makes the
	 * check-empty-then-put sequence in call setup atomic.
	 */
	private static final Object SYN_LOCK = new Object();

	/**
	 * Only one listener is held: registerNotification replaces any earlier one, and most callbacks
	 * below forward to it directly.
	 */
	private IpCallNotification mCallNotificationListeners;

	/**
	 * Inner helper created in the constructor; it handles voice mail, DND after registration and
	 * number normalization using this manager's own methods.
	 */
	private UADP handleUadp;

	/**
	 * Obtained from TupHelper.getInstance with this manager as argument; registration state, VoIP
	 * config and most media operations come from it.
	 */
	private TupHelper tupHelper = null;

	public TupHelper getTupHelper() {
		return tupHelper;
	}

	public CallManager() {
		handleUadp = new UADP();
		tupHelper = TupHelper.getInstance(CallManager.this);
	}

	public State getStatus() {
		return tupHelper.getStatus();
	}

	public VOIPConfigParamsData getVoipConfig() {
		return this.tupHelper.getVoipConfig();
	}

	public static enum State {
		UNREGISTE, REGISTING, REGISTED
	}

	/**
	 * Call id to session; holds at most one entry because each put follows an isSessionEmpty check
	 * inside the same SYN_LOCK block.
	 */
	private final Map<Integer, CallSession> calls = new HashMap<Integer, CallSession>();

	/**
	 * Only written through setWaitingUnRegistAck and read through the getter; no logic in this
	 * class branches on it.
	 */
	private boolean isWaitingUnRegisterAck = false;

	public boolean isWaitingUnRegisterAck() {

		return isWaitingUnRegisterAck;
	}

	@Override
	public void setWaitingUnRegistAck(boolean isWaitingUnRegisterAck) {

		this.isWaitingUnRegisterAck = isWaitingUnRegisterAck;
	}

	public void registerNotification(IpCallNotification listener) {
		mCallNotificationListeners = listener;
	}

	/**
	 * Clears the listener whatever argument is passed; the argument is used only in the debug log.
	 */
	public void unRegisterNotification(IpCallNotification listener) {

		mCallNotificationListeners = null;

		Logger.debug("TupC60", "listener#" + listener);
	}

	/**
	 * A null caps returns -1 without touching the helper; otherwise the helper's own result is
	 * returned.
	 */
	public int setOrientParams(VideoCapsN caps) {
		if (null == caps) {
			return -1;
		}
		return tupHelper.setOrientParams(caps);
	}

	public void setCodecParams(boolean isSupportIOSL) {
		getTupHelper().setCodecParams(isSupportIOSL);
	}

	public List<TupDevice> getDeviceVideoInfo() {
		return tupHelper.getDeviceVideoInfo();
	}

	public void callStopRefreshRegister() {
		tupHelper.callStopRefreshRegister();
	}

	public void callStartRefreshRegister() {
		tupHelper.callStartRefreshRegister();
	}

	public void config(boolean onLine, boolean isReConfig) {
		Logger.info("TupC60", "config for tup#" + onLine);
		tupHelper.tupConfig(onLine, isReConfig);
	}

	public void pauseBfcp(CallSession session) {
		tupHelper.pauseBfcp(session);
	}

	/**
	 * Returns true at once when already REGISTED and not reconfiguring, skipping config. Otherwise
	 * config(false, isReconfig) always runs first, even when a later gate stops registration. A
	 * true result only means registerVoip was invoked; onRegisterSuccess reports the outcome.
	 */
	public boolean register(boolean canRegist, boolean isReconfig) {
		if (!isReconfig && State.REGISTED == getStatus()) {
			return true;
		}

		config(false, isReconfig);

		// canRegist false is logged with the PC-online flag and the inverted VoIP-register ability
		// to show why registration stopped.
		if (!canRegist) {
			Logger.info("TupC60", "Register voip stopped, PC Online#"
					+ ContactLogic.getIns().getMyOtherInfo().isPConline()
					+ "; Abilities of mobile kick PC voip out#" + !ContactLogic.getIns().getMyOtherInfo().getVoIPRegister());

			return false;
		}

		if (unSupportVoip()) {
			return false;
		}

		// Power mode 2 is logged as Extreme-Power and blocks registration.
		if (2 == CommonVariables.getIns()
				.getPowerMode()) {
			Logger.info("TupC60",
					"Register voip stopped, Power mode is Extreme-Power.");
			return false;
		}

		tupHelper.registerVoip();

		return true;
	}

	public void refreshLocalIpAddress() {
		this.tupHelper.refreshLocalIpAddress();
	}

	public void resetLocalIpAddressForVoipPush() {
		this.tupHelper.resetLocalIpAddressForVoipPush();
	}

	public void refreshLocalAndRemoteIp() {
		this.tupHelper.refreshLocalAndRemoteIp();
	}

	/**
	 * Checks run in order: data-traffic ability, the config VoIP flag, then the UI setting; the
	 * first one that fails logs its reason and returns true.
	 */
	private boolean unSupportVoip() {
		if (unSupportDataTrafficVoip()) {
			return true;
		}

		if (!tupHelper.getVoipConfig().isVoipFlag()) {
			Logger.info("TupC60", "Register voip stopped, voip ability disable");
			return true;
		}

		if (!CommonVariables.getIns().isVoipSupport()) {
			Logger.info("TupC60", "Register voip stopped. voip configuration close from UI.");
			return true;
		}

		return false;
	}

	/**
	 * Blocks only when the device is on a cellular data connection and the config lacks non-Wi-Fi
	 * ability; on any other connection this check passes.
	 */
	private boolean unSupportDataTrafficVoip() {
		boolean isCellularConnect = DeviceManager.isDataTrafficConnection();

		boolean isDataTrafficAbility = tupHelper.getVoipConfig().isNotWIFIAbility();

		if (isCellularConnect && !isDataTrafficAbility) {
			Logger.info("TupC60", "Register voip stopped , Data traffic voip "
					+ "ability disable, current connection is not wifi.");
			return true;
		}

		return false;
	}

	public void unRegister() {
		tupHelper.unRegistVoip();
	}

	private void doRegisterUninterrupt() {
        handleUadp.doRegisterUninterrupt();
	}

	/**
	 * Skips the DND adjustment when EspaceService is not available yet.
	 */
	private void registerUninterrupt() {

		if (EspaceService.getService() == null) {
			Logger.warn("TupC60", "service is null");
			return;
		}

        doRegisterUninterrupt();
	}


	/**
	 * Goes through makeCall, so the single-session rule and number normalization also apply to
	 * voice mail.
	 */
	public CallSession playVoiceMail(String number, String ext) {
        return handleUadp.playVoiceMail(number, ext);
	}

	public DigtmapData digitmapMatch(int flag, String map, String original) {
		return tupHelper.digitmapMatch(flag, map, original);
	}

	/**
	 * The whole body holds SYN_LOCK, so two callers cannot both see an empty map. Returns null
	 * when a call is already tracked or the helper creates no call. The conference id is reduced
	 * with parseMainConfId before the invite.
	 */
	public CallSession inviteToMediaX(String confId, String sipHomeDomain,
			String confNumber, boolean isAudio) {

		synchronized (SYN_LOCK) {
			if (!isSessionEmpty()) {
				return null;
			}

			String strConfId = CycleConfIdManager.parseMainConfId(confId);

			TupCall call = tupHelper.inviteToMediaX(strConfId,
					sipHomeDomain, confNumber, isAudio);
			if (null != call) {
				CallSession session = new CallSession(call);
				putSession(call.getCallId(), session);

				Logger.debug("TupC60", "inviteToMediaX ConfId#" + strConfId);
				return session;
			} else {
				Logger.error("TupC60", "inviteToMediaX ConfId error");
				return null;
			}
		}
	}

	/**
	 * The number is normalized by checkCallNumber (digit map, access code, country code) before
	 * the helper dials it. Returns null when a session already exists or the helper returns no
	 * call; otherwise the new session is stored under its call id.
	 */
	public CallSession makeCall(String number, String ext, boolean hasPermission) {

		synchronized (SYN_LOCK) {
			if (!isSessionEmpty()) {
				return null;
			}

			String numberNew = checkCallNumber(number, ext);

			TupCall call = tupHelper.makeCall(numberNew, hasPermission);
			if (null != call) {
				CallSession session = new CallSession(call);
				putSession(call.getCallId(), session);

				Logger.debug("TupC60", "MakeCall CallId#" + call.getCallId());

				return session;
			} else {
				Logger.error("TupC60", "MakeCall TupCall#null");
				return null;
			}
		}
	}

	/**
	 * Tag 51 means register and 52 means unregister; the same ids come back as eventId in
	 * onSetIptServiceSuc/Fal.
	 */
	public void registerVoipPush(boolean isRegister, String content) {
		int tagID = isRegister ? 51 : 52;

		tupHelper.setCfgIptService(tagID, content);

	}

	@Override
	public void onSetIptServiceSuc(int eventId) {
		handleSetIptServiceResult(eventId, true);
	}

	@Override
	public void onSetIptServiceFal(int eventId) {
		handleSetIptServiceResult(eventId, false);
	}

	/**
	 * Maps 51 to register=true and 52 to register=false for the listener, together with the
	 * success flag; any other event id is ignored.
	 */
	private void handleSetIptServiceResult(int eventId, boolean isSuccess) {
		if (51 == eventId) {
			mCallNotificationListeners.onRegisterVoipPushResult(true, isSuccess);
		} else if (52 == eventId) {
			mCallNotificationListeners.onRegisterVoipPushResult(false, isSuccess);
		}
	}

	private String checkCallNumber(String num, String requestHeader) {
	    return handleUadp.checkCallNumber(num, requestHeader);
	}

	public void setVideoIndex(int index) {
		tupHelper.setVideoIndex(index);
	}

	/**
	 * TextUtils.isEmpty is true for null or "", so a missing capture file creates a window and a
	 * given file path updates the window with that capture file.
	 */
	public void videoWindowAction(int videoType, int vdSelf,
			String capFilePath) {
		if (TextUtils.isEmpty(capFilePath)) {
			createVideoWindow(videoType, vdSelf);
		} else {
			updateVideoWindow(videoType, vdSelf, capFilePath);
		}
	}

	/**
	 * Same choice as the three-argument form, with vdAdaptation passed on as the image type.
	 */
	public void videoWindowAction(int videoType, int vdSelf,
			String capFilePath, int vdAdaptation) {
		if (TextUtils.isEmpty(capFilePath)) {
			createVideoWindow(videoType, vdSelf, vdAdaptation);
		} else {
			updateVideoWindow(videoType, vdSelf, capFilePath, vdAdaptation);
		}
	}

	private void createVideoWindow(int videoType, int vdSelf) {
		tupHelper.createVideoWindow(videoType, vdSelf);
	}

	private void createVideoWindow(int videoType, int vdSelf, int imageType) {
		tupHelper.createVideoWindow(videoType, vdSelf, imageType);
	}

	private void updateVideoWindow(int videoType, int vdSelf, String capFilePath) {
		tupHelper.updateVideoWindow(videoType, vdSelf, capFilePath);
	}

	private void updateVideoWindow(int videoType, int vdSelf,
			String capFilePath, int imageType) {
		tupHelper.updateVideoWindow(videoType, vdSelf, capFilePath, imageType);
	}

	public void setVideoCaptureFile(String filePath) {
		tupHelper.setVideoCaptureFile(filePath);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 通知回调接口
	// ///////////////////////////////////////////////////////////////////////////
	@Override
	public void onRegisterSuccess() {
		// DND is adjusted before the listener hears of the success.
		registerUninterrupt();

		if (mCallNotificationListeners != null) {
			mCallNotificationListeners.onRegisterSuccess();
		}
	}

	@Override
	public void onRegisterResult(TupRegisterResult tupRegisterResult) 
	{
	}

	/**
	 * A null call is logged and dropped.
	 */
	@Override
	public void onCallComing(TupCall call) {
		if (null == call) {
			Logger.error("eSpaceService", "onCallComing is error,TupCall#null");
			return;
		}

		// The session is built before taking the lock so it can be hung up if it is refused.
		CallSession session = new CallSession(call);

		synchronized (SYN_LOCK) {
			// An existing call wins: the new call is hung up with hangUp(true) and the listener
			// never sees it.
			if (!isSessionEmpty()) {
				session.hangUp(true);
				return;
			}
			putSession(call.getCallId(), session);
		}

		// The listener is notified outside SYN_LOCK.
		if (mCallNotificationListeners != null) {
			mCallNotificationListeners.onCallComing(session);
		} else {
			Logger.error("TupC60", "onCallComing mCallNotificationListeners == null");
		}
	}

	@Override
	public void onCallGoing(TupCall call) {
	}

	/**
	 * Calls with id 0 or without a tracked session are logged and ignored.
	 */
	@Override
	public void onSessionModified(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		// A focus call outside an SMC conference is reported as turning into a conference.
		// Otherwise, a reinvite type of 1 or 2 asks the listener to hang up, and the orientation
		// is passed on.
		if ((call.getIsFocus() == 1) && (!UportalConnectManager.getIns().isSMCConf())) {
			mCallNotificationListeners.onCallToConf(callSession);
		} else {
			int inviteType = call.getReinvieType();
			if ((1 == inviteType)
					|| (2 == inviteType)) {
				mCallNotificationListeners.onRequestHangup(callSession,
						inviteType);
			}

			Logger.info("TupC60", "change orient");

			// change orient
			mCallNotificationListeners.onOrientChange(call.getOrientType());

		}
		// These two notifications are sent in both branches.
		mCallNotificationListeners.onCTDInviteNotify();

		// notify send mode
		mCallNotificationListeners.onVideoSendModeChange(call.getVideoSendMode());

	}

	/**
	 * Only event 207 carrying a DataConfParam is handled; every other event is ignored.
	 */
	@Override
	public void onConfNotify(int event, Conf conf) {
		if (event == 207 && conf instanceof DataConfParam) {
			DataConfParam dataConf = (DataConfParam) conf;
			String dataConfId = dataConf.getDataConfId();
			// The data conference id is turned into a cycle conference id, and the token, password
			// and URL are all stored under that id.
			String newConfId = CycleConfIdManager.getIns()
					.generateCycleConfId(dataConfId);

			ConfTokenManager.getIns().saveToken(newConfId,
					dataConf.getConfCtrlRandom(),
					ConfTokenManager.TokenSource.SipInfo);

			// fall back to the data random when no pass code is given
			String confPwd = dataConf.getPassCode();
			if(TextUtils.isEmpty(confPwd)){
				confPwd = dataConf.getDataRandom();
			}

			// The password is saved only when both the new conference id and the resolved password
			// are non-empty.
			if (!TextUtils.isEmpty(newConfId) && !TextUtils.isEmpty(confPwd)) {
				ConfDataUrlManager.getInstance().saveDataUrlPwd(newConfId,
						confPwd, dataConf.getDataRandom());
			}

			String sipUrl = dataConf.getDataConfUrl();
			// The URL is saved only when non-empty, tagged as coming from SIP info.
			if (!TextUtils.isEmpty(sipUrl)) {
				ConfDataUrlManager.getInstance().saveUrlAddress(sipUrl,
						newConfId, ConfDataUrlManager.UrlOrigin.SIP_INFO);
			}

			Logger.debug("TupC60", "onConfNotify confId : " + newConfId);
			// The session lookup can return null for an unknown call id, and that null is passed
			// on to onCallToConf.
			CallSession callSession = getSession(dataConf.getCallId());
			mCallNotificationListeners.onCallToConf(callSession, newConfId,
					dataConf.getConfCtrlRandom());
		}
	}

	/**
	 * Uses the same id-0 and unknown-session guard as the other per-call callbacks before
	 * forwarding.
	 */
	@Override
	public void onCallStartResult(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallStartResult(callSession);
	}

	@Override
	public void onCallRingBack(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onRingBack(callSession);
	}

	@Override
	public void onCallUpateRemoteinfo(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallUpdateRemoteInfo(callSession);
	}

	/**
	 * An unknown session or one flagged as third-party server is removed from the map and its call
	 * is ended instead of being reported as connected.
	 */
	@Override
	public void onCallConnected(TupCall call) {
		CallSession callSession = getSession(call.getCallId());
		if ((callSession == null) || (callSession.isIs3rdPartyServer())) {
			Logger.info("TupC60", "end call id#" + call.getCallId());
			removeSession(call.getCallId());
			call.endCall();
			return;

		}
        
        //设置上报平台VOIP质量报告接口数据
		callSession.initVoipReportData();

		callSession.setAudioDecodec(call.getAudioDecodecName());
		
		// From/to follow call direction: for an outgoing call the local address is the sender, for
		// an incoming call the remote address is.
		if(call.isCaller()){
		    callSession.setFromAddr(call.getLocalAddr());
	      	callSession.setToAddr(call.getRemoteAddr());
		  } else{
		    callSession.setFromAddr(call.getRemoteAddr());
		    callSession.setToAddr(call.getLocalAddr());
		  }
		mCallNotificationListeners.onCallConnect(callSession);
	}

	@Override
    public void onCallEnded(TupCall call) {
		CallSession callSession = getSession(call.getCallId());
		// Third-party-server sessions are not removed here and no report is sent for them; all other
		// sessions are reported before removal so the report still has their data.
		if ((callSession == null) || (callSession.isIs3rdPartyServer())) {
			return;
		}

	    //上报平台VOIP质量报告接口数据
		callSession.reportVoipData();
		
	    removeSession(call.getCallId());
	    if (mCallNotificationListeners != null) {
			mCallNotificationListeners.onCallEnd(callSession);
		}
	}

	/**
	 * The listener always receives null here, and the calls map is not changed.
	 */
	@Override
	public void onCallDestroy(TupCall call) {
		if (mCallNotificationListeners != null) {
			mCallNotificationListeners.onCallDestroy(null);
		}
	}

	@Override
	public void onCallAddVideo(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallAddVideo(callSession);
	}

	@Override
	public void onCallDelVideo(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallRemoveVideo(callSession);
	}

	/**
	 * The result is routed by the operation type recorded on the session; any type other than add
	 * or remove produces no notification.
	 */
	@Override
	public void onCallViedoResult(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		if (callSession.getVideoOperationType() == CallSession.VIDEO_OPERATION_REMOVE) {
			mCallNotificationListeners.onCallVideoRemoveResult(callSession);
		} else if (callSession.getVideoOperationType() == CallSession.VIDEO_OPERATION_ADD) {
			mCallNotificationListeners.onCallVideoAddResult(callSession);
		}
	}

	@Override
	public void onCallRefreshView(TupCall call) {
		int event = call.getEvent();
		// Only event 1 triggers a view refresh.
		if (event == 1 && mCallNotificationListeners != null) {
			mCallNotificationListeners.onRefreshView();
		}
	}

	@Override
	public void onDecodeSuccess(DecodeSuccessInfo decodeSuccess) {
		mCallNotificationListeners.onRefreshView();
	}

	@Override
	public void onCallHoldSuccess(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallHoldSuccess(callSession);
	}

	@Override
	public void onCallHoldFailed(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallHoldFailed(callSession);
	}

	@Override
	public void onCallUnHoldSuccess(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallUnHoldSuccess(callSession);
	}

	@Override
	public void onCallUnHoldFailed(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallUnHoldFailed(callSession);
	}

	@Override
	public void onCallBldTransferSuccess(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallBldTransferSuccess(callSession);
	}

	@Override
	public void onCallBldTransferRecvSucRsp(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallBldTransferRecvSucRsp(callSession);
	}

	@Override
	public void onCallBldTransferFailed(TupCall call) {
		int callid = call.getCallId();
		if (callid == 0) {
			Logger.error("eSpaceService", "call id  is 0,return");
			return;
		}

		CallSession callSession = getSession(callid);
		if (callSession == null) {
			Logger.error("eSpaceService", "get call session failed,callid#"
					+ callid);
			return;
		}

		mCallNotificationListeners.onCallBldTransferFailed(callSession);
	}

	@Override
	public void onMobileRouteChange(TupCall call) {
		mCallNotificationListeners.onRouteChange();

	}

	@Override
	public void onAudioEndFile(int fileId) {

		mCallNotificationListeners.onAudioPlayEnd(fileId);
	}

	@Override
	public void onNetQualityChange(TupAudioQuality audioQuality) {
		VoiceQuality quality = new VoiceQuality();
		// The network level is passed to VoiceQuality as its decimal string.
		quality.convertFrom(String.valueOf(audioQuality.getAudioNetLevel()));

		mCallNotificationListeners.onNetLevelChange(quality);
	}

	/**
	 * Id 0 is treated as no session. Voice-mail sessions keep their codec unchanged.
	 */
	@Override
	public void onSessionCodec(TupCall call) {
		CallSession callSession = null;
		if (call.getCallId() != 0) {
		    callSession = getSession(call.getCallId());
		}
		if (callSession == null) {
			Logger.info("eSpaceService", "callSession is null");
			return;
		}
		if (callSession.isVoiceMail()) {
			return;
		}

	    callSession.setAudioCode(call.getAudioDecodecName());
		
	}

	@Override
	public void onStatisticNetinfo(TupAudioStatistic audioStatistic) {
		Logger.debug("TupC60", "lost = " + audioStatistic.getAudioLost()
				+ "|" + "delay = " + audioStatistic.getAudioDelay() + "|"
				+ "jitter = " + audioStatistic.getAudioJitter() + "|");

		CallSession callSession = null;
		// Lost, delay and jitter are stored only for a tracked, non-voice-mail session; id 0 or
		// unknown ids are only logged.
		if (audioStatistic.getCallId() != 0) {
		    callSession = getSession(audioStatistic.getCallId());
		}
		if(null != callSession){
			if (callSession.isVoiceMail()) {
				return;
			}

			callSession.setReportLostDelayJitter(audioStatistic.getAudioLost(),
					audioStatistic.getAudioDelay(),
					audioStatistic.getAudioJitter());
		}
	}

	@Override
	public void onStatisticMos(int callId, int audioMos) {
		// The stack reports MOS scaled by 1000; for example 4200 becomes 4.2f.
		float mos = (float) audioMos / 1000;
		Logger.debug("TupC60", "Mos = " + mos);

		CallSession callSession = getSession(callId);
		if (null != callSession) {
			if (callSession.isVoiceMail()) {
				return;
			}
			callSession.setReportMos(mos);
		}
	}

	@Override
	public void onSipaccountWmi(List<TupMsgWaitInfo> info) {
		// The whole waiting-message list is parsed into one VoiceMailNotifyData for the listener.
		VoiceMailNotifyData data = VoiceMailNotifyData.parserVoiceMailData(info);
		mCallNotificationListeners.onVoiceMailNotify(data);
	}

	@Override
	public void onImsForwardResult(List<String> list) {
		if(null == list || list.isEmpty()){
			return;
		}
		// Only the last entry is forwarded; for a list ["a", "b"] the listener gets "b".
		String forwardNumber = list.get(list.size() - 1);
		mCallNotificationListeners.onFrowardNotify(forwardNumber);
	}

	@Override
	public void onServiceRightCfg(List<TupServiceRightCfg> services) {

		// Ignored entirely when the authentication server type is MAA.
		if (NetworkInfoManager.getIns()
				.getAutServerType() == NetworkInfoManager.AutServerType.MAA) {
			return;
		}

		// The list must have at least 52 entries with index 51 non-null, because the VoIP push
		// right is read from that fixed position.
		if(null == services || services.size() < 52 || services.get(51) == null){
			Logger.debug("eSpaceService","Voip Push : uportal voip right callback list is not valid");
			return ;
		}

		TupServiceRightCfg voipPush = services.get(51);

		// A value of 1 means enabled; any other value means disabled.
		boolean isVoipPushAbility = 1 == voipPush.getRight();
		boolean isVoipPushRegister = 1 == voipPush.getRegister();

		Logger.debug("eSpaceService","Voip Push Result : Ability is " + isVoipPushAbility + " Register state is " + isVoipPushRegister);

		SelfDataHandler.getIns().getSelfData().setUportalVoipPushAbility(isVoipPushAbility);
		// The server's register state is copied into both the real push flag and the UI push flag.
		SelfDataHandler.getIns().getSelfData().setRealVoipPushRegister(isVoipPushRegister);
		SelfDataHandler.getIns().getSelfData().setUIVoipPush(isVoipPushRegister);

		mCallNotificationListeners.onVoipPushCallBack();
	}

	public void setBfcpParams(TupCallCfgBFCP callCfgData) {
		tupHelper.setBfcpParam(callCfgData);
	}

	@Override
	public void onDataFramesizeChange(TupCall call) {
		// The BFCP data callbacks share getCallSession, which drops id 0 and unknown calls.
		CallSession callSession = getCallSession(call.getCallId());
		if (callSession == null) {
			return;
		}

		mCallNotificationListeners.onBfcpDataFramesizeChange(callSession);

	}

	@Override
	public void onDataReady(int callId, int nWidth) {
		CallSession callSession = getCallSession(callId);
		if (callSession == null) {
			return;
		}
	}

	@Override
	public void onDataSending(int callId) {
		CallSession callSession = getCallSession(callId);
		if (callSession == null) {
			return;
		}
	}

	@Override
	public void onDataReceiving(int callId) {
		CallSession callSession = getCallSession(callId);

		if (callSession == null) {
			return;
		}

		mCallNotificationListeners.onDataReceiving(callSession);
	}

	@Override
	public void onDataStartErr(int callId, int error) {
		CallSession callSession = getCallSession(callId);

		if (callSession == null) {
			return;
		}

		mCallNotificationListeners.onDataStartErr(callId, error);
	}

	@Override
	public void onDataStopped(int callId) {
		CallSession callSession = getCallSession(callId);
		if (callSession == null) {
			return;
		}

		mCallNotificationListeners.onDataStopped(callSession);
	}

	@Override
	public void closeTupBfcpSwitch() {

		mCallNotificationListeners.stopTupBfcpSwitch();
	}

	/**
	 * Returns null without a map lookup when callId is 0, and logs whenever no session is found.
	 */
	private CallSession getCallSession(int callId) {
		CallSession callSession = null;
		if (callId != 0) {
			callSession = getSession(callId);
		}
		if (callSession == null) {
			Logger.info("eSpaceService", "callId is null");
			return null;
		}

		return callSession;
	}

	public int checkCertificateAvailable(String certFile) {
		return tupHelper.checkCertificateAvailable(certFile);
	}

	public DateTime parseCertDateTime(String string) {
		return tupHelper.parseCertDateTime(string);
	}

	public void controlRemoteRender(float x, float y, float wAspectRatio, boolean isNum) {
		tupHelper.controlRemoteRender(x, y, wAspectRatio, isNum);
	}

	public void setAndroidObjects() {
		tupHelper.setAndroidObjects();
	}

	public void switchLogLevel(int log, int flag, int size, String path) {
		tupHelper.switchLogLevel(log, flag, size, path);
	}

	@Override
	public void onAudioResetRoute(int mode, int isAudioEncrypt) {
		mCallNotificationListeners.onAudioResetRoute(mode, isAudioEncrypt);

	}


	/**
	 * Every access to the HashMap goes through SYN_LOCK; the lock is reentrant, so these helpers
	 * can be called inside the synchronized blocks above.
	 */
	private CallSession getSession(int sessionid) {

		synchronized (SYN_LOCK) {
			return calls.get(sessionid);
		}
	}

	private void putSession(int sessionid, CallSession session) {

		synchronized (SYN_LOCK) {
			calls.put(sessionid, session);
		}
	}

	private void removeSession(int sessionid) {

		synchronized (SYN_LOCK) {
			calls.remove(sessionid);
		}
	}

	private boolean isSessionEmpty() {

		synchronized (SYN_LOCK) {
			return calls.isEmpty();
		}
	}

	/**
	 * Non-static inner class: it calls the outer makeCall, digitmapMatch and getVoipConfig
	 * directly.
	 */
	private class UADP {
		public CallSession playVoiceMail(String vmBoxNumber,
				String vmBoxExtCodeOrIvrNumber) {

			CallSession session = makeCall(vmBoxNumber,
					vmBoxExtCodeOrIvrNumber, false);
			if (null == session) {
				return null;
			}

			// Marking the session as voice mail makes the codec, network-statistic and MOS
			// callbacks skip it.
			session.setVoiceMail(true);

			return session;
		}

		private void doRegisterUninterrupt() {
			// turn DND off unless the user chose uninterruptable mode with ringing on
			MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();
			boolean isUninterruptable = SelfDataHandler.getIns()
					.getSelfData().isUninterruptable();
			// DND stays on only when uninterruptable is set and ringing is not off. For example,
			// DND on, uninterruptable true, ring-off false returns here; with ring-off true, DND
			// is turned off.
			if (!myOtherInfo.getIsDndStatus()
					|| (isUninterruptable && !myOtherInfo.isDndRingOff())) {
				return;
			}
			CallInvoker.instance().activeDnd(false);

		}

		/**
		 * An empty digit map returns the number unchanged. Otherwise the number is matched with
		 * flag 1 and the replacement number from the match result is returned.
		 */
		private String digitMapNumber(String number) {
			String digitMap = ContactLogic.getIns()
					.getMyOtherInfo().getDigitMap();
			if (TextUtils.isEmpty(digitMap)) {
				return number;
			}

			DigtmapData digtmapData = digitmapMatch(
					1, digitMap, number);
			return digtmapData.getReplacenum();
		}

		/**
		 * The digit-mapped number gets the outgoing access code in front. When it starts with "+"
		 * or no country code is set, the access code is simply prepended: with code "9", "+4412"
		 * becomes "9+4412". Otherwise the country code follows the access code, then the number as
		 * returned by StringUtil.remove with arguments 0 and '0'.
		 */
		private String checkCallNumber(String number, String numberExt) {
			String numberDig = digitMapNumber(number);

			if (numberDig.indexOf("+") == 0) {
				/**
				 * (1) If " + " in beginning of normalized phone number, pstn
				 * call: _prefix_ + normalized phone number.
				 */
				return getVoipConfig().getOutgoingAccessCode() + numberDig;
			}

			if (TextUtils.isEmpty(ContactLogic.getIns()
					.getMyOtherInfo().getCountryCode())) {
				/**
				 * (2) If country code is empty, pstn call: _prefix_ +
				 * digit-mapped number.
				 */
				return getVoipConfig().getOutgoingAccessCode() + numberDig;
			}
			return getVoipConfig().getOutgoingAccessCode()
					+ ContactLogic.getIns().getMyOtherInfo()
							.getCountryCode()
					+ StringUtil.remove(numberDig, 0, '0');
		}
	}

}
