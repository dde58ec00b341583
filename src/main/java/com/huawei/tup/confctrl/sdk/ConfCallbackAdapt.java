/*
 * Translates conference-control notifications from the native callback interface into SDK objects,
 * then passes them to one TupConfNotify listener. A shared instance comes from getConfNotifyIns,
 * and the listener must be installed with setConferenceNotify before any notification arrives,
 * because every handler calls it without a null check. Operation results follow one pattern: the
 * handle, the return code and the description go into a TupConfOptResult or
 * TupConfAttendeeOptResult. Indications mostly look up the TupConference registered in
 * TupConfManager by handle, update it in place and forward it. Incoming and transferred
 * conferences are built and put into the manager's map, and the end indication notifies the
 * listener first and then removes the conference.
 */
package com.huawei.tup.confctrl.sdk;

import android.util.Log;

import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlAttendeeType;
import com.huawei.tup.confctrl.ConfctrlConfListInfo;
import com.huawei.tup.confctrl.ConfctrlConfRole;
import com.huawei.tup.confctrl.ConfctrlConfState;
import com.huawei.tup.confctrl.ConfctrlFloorAttendeeInfo;
import com.huawei.tup.confctrl.ConfctrlLockInfoS;
import com.huawei.tup.confctrl.ConfctrlNotifyCallback;
import com.huawei.tup.confctrl.ConfctrlOnAddAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnAddDataConfInd;
import com.huawei.tup.confctrl.ConfctrlOnAttendeeBroadcastedInd;
import com.huawei.tup.confctrl.ConfctrlOnAttendeeListUpdateInd;
import com.huawei.tup.confctrl.ConfctrlOnAttendeeUpdateInd;
import com.huawei.tup.confctrl.ConfctrlOnAuxsendCmd;
import com.huawei.tup.confctrl.ConfctrlOnAuxtokenOwnerInd;
import com.huawei.tup.confctrl.ConfctrlOnBeTransToConfInd;
import com.huawei.tup.confctrl.ConfctrlOnBookConfResult;
import com.huawei.tup.confctrl.ConfctrlOnBroadcastAttendeeInd;
import com.huawei.tup.confctrl.ConfctrlOnBroadcastAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnCallAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnCancelBroadcastAttendeeInd;
import com.huawei.tup.confctrl.ConfctrlOnCancelBroadcastAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnChairmanInd;
import com.huawei.tup.confctrl.ConfctrlOnChairmanReleasedInd;
import com.huawei.tup.confctrl.ConfctrlOnConfConnectedInd;
import com.huawei.tup.confctrl.ConfctrlOnConfIncomingInd;
import com.huawei.tup.confctrl.ConfctrlOnConfInfoInd;
import com.huawei.tup.confctrl.ConfctrlOnConfParamsResult;
import com.huawei.tup.confctrl.ConfctrlOnConfPostponeResult;
import com.huawei.tup.confctrl.ConfctrlOnConfTimeRemnant;
import com.huawei.tup.confctrl.ConfctrlOnConfctrlConnected;
import com.huawei.tup.confctrl.ConfctrlOnConfhallListInd;
import com.huawei.tup.confctrl.ConfctrlOnConfstateLockInd;
import com.huawei.tup.confctrl.ConfctrlOnConfstateRecoedInd;
import com.huawei.tup.confctrl.ConfctrlOnCreateConfResult;
import com.huawei.tup.confctrl.ConfctrlOnDataconfResourceResult;
import com.huawei.tup.confctrl.ConfctrlOnDelAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnEndConfInd;
import com.huawei.tup.confctrl.ConfctrlOnEndConfResult;
import com.huawei.tup.confctrl.ConfctrlOnEnterPasswordToBeChairman;
import com.huawei.tup.confctrl.ConfctrlOnFloorAttendeeInd;
import com.huawei.tup.confctrl.ConfctrlOnGetConfInfoResult;
import com.huawei.tup.confctrl.ConfctrlOnGetConfListResult;
import com.huawei.tup.confctrl.ConfctrlOnGetVmrListResult;
import com.huawei.tup.confctrl.ConfctrlOnHanddownAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnHandupResult;
import com.huawei.tup.confctrl.ConfctrlOnHangupAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnHoldConfResult;
import com.huawei.tup.confctrl.ConfctrlOnLocalBroadcastStatusInd;
import com.huawei.tup.confctrl.ConfctrlOnLockConfResult;
import com.huawei.tup.confctrl.ConfctrlOnMultiPicResult;
import com.huawei.tup.confctrl.ConfctrlOnMuteAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlOnMuteConfResult;
import com.huawei.tup.confctrl.ConfctrlOnRealseChairmanResult;
import com.huawei.tup.confctrl.ConfctrlOnReqChairmanResult;
import com.huawei.tup.confctrl.ConfctrlOnRequestConfRightResult;
import com.huawei.tup.confctrl.ConfctrlOnSetConfModeResult;
import com.huawei.tup.confctrl.ConfctrlOnSpeakerReportResult;
import com.huawei.tup.confctrl.ConfctrlOnSubscribeConfResult;
import com.huawei.tup.confctrl.ConfctrlOnSvcWatchInd;
import com.huawei.tup.confctrl.ConfctrlOnSvcWatchResult;
import com.huawei.tup.confctrl.ConfctrlOnTransToConfResult;
import com.huawei.tup.confctrl.ConfctrlOnUnHoldConfResult;
import com.huawei.tup.confctrl.ConfctrlOnUpgradeConfResult;
import com.huawei.tup.confctrl.ConfctrlOnUportalBookConfResult;
import com.huawei.tup.confctrl.ConfctrlOnWatchAttendeeResult;
import com.huawei.tup.confctrl.ConfctrlParticipant;
import com.huawei.tup.confctrl.ConfctrlParticipantStatus;
import com.huawei.tup.confctrl.ConfctrlSCreateConfResult;
import com.huawei.tup.confctrl.ConfctrlSpeaker;
import com.huawei.tup.confctrl.ConfctrlVMRInfo;
import com.huawei.tup.confctrl.FloorAttendee;
import com.huawei.tup.confctrl.TeAttendee;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the native notify interface. The only state it holds is the listener. Conference
 * state is read from and written to TupConfManager's shared instance, so handlers for the same
 * handle see each other's updates through the shared TupConference objects.
 */
class ConfCallbackAdapt implements ConfctrlNotifyCallback{
	/**
	 * The single receiver of every translated event. It stays null until setConferenceNotify runs.
	 * A handler that fires while it is null throws NullPointerException before anything is
	 * forwarded.
	 */
	private TupConfNotify confNotify;
	/**
	 * Lazily created shared instance handed out by getConfNotifyIns. It is never reset, so it
	 * lives for the rest of the process once created.
	 */
	private static ConfCallbackAdapt callBack = null;

	/**
	 * Public, so instances other than the shared one can be created. Each has its own listener
	 * field, and setConferenceNotify only affects the instance it is called on.
	 */
	public ConfCallbackAdapt() {}
	
	/**
	 * Synchronized on the class, so concurrent first calls cannot create two instances. The first
	 * call creates the instance and every later call returns that same object.
	 */
	public  synchronized static ConfCallbackAdapt getConfNotifyIns() {
		if (callBack == null)
		{
			callBack = new ConfCallbackAdapt();
		}
		return callBack;
	}

	/**
	 * Replacing the listener redirects all later notifications. Earlier events are not replayed.
	 * Passing null makes the next notification throw.
	 */
	protected void setConferenceNotify(TupConfNotify notify)
	{
		this.confNotify = notify;
	}

	@Override
	public void onBookConfResult(ConfctrlOnBookConfResult ind) {
		// Logs the site-call reason, error description and description joined without separators,
		// so the three values run together in the log text.
		Log.i("huawei sdk", "onBookConfResult-->sitecall_reason,err_description,Description" + ind.param.sitecall_reason
				+ ind.param.err_description + ind.getDescription());
		// No conference handle is set on this result. The site-call reason becomes the operation
		// result code. The listener's one-argument onBookReservedConfResult is used, unlike the
		// portal booking handler, which also passes conference info.
		TupConfOptResult result = new TupConfOptResult();
		result.setOptResult(ind.param.sitecall_reason);
		result.setDescription(ind.param.err_description);
		result.setDescription(ind.getDescription());
		confNotify.onBookReservedConfResult(result);
	}

	@Override
	public void onConfctrlConnected(ConfctrlOnConfctrlConnected ind) {
		// The log line is guarded separately from the update below. Both read attendee_vc, so each
		// checks it for null.
		if (ind.param.attendee_vc != null)
		{
			Log.i("huawei sdk", "onConfctrlConnected-->McuNum,TerminalNum" + ind.param.attendee_vc.getMcuNum()
					+ ind.param.attendee_vc.getTerminalNum());
		}
		// This lookup reads conf_handle, while the other handlers read handle.
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.conf_handle);
		// The user's numbers are taken from attendee_vc's MCU and terminal numbers. Without
		// attendee_vc, the conference is forwarded with whatever it already held.
		if (ind.param.attendee_vc != null)
		{
			conf.setUserM(ind.param.attendee_vc.getMcuNum());
			conf.setUserT(ind.param.attendee_vc.getTerminalNum());
		}
		// Goes to the same listener method as onConfConnectedInd, so the listener receives
		// connection notices from both handlers.
		confNotify.onConfConnectedInd(conf);
	}

	@Override
	public void onConfTimeRemnant(ConfctrlOnConfTimeRemnant ind) {
		Log.i("huawei sdk", "onConfTimeRemnant-->remain_time" + ind.param.remain_time);
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The remaining time is stored on the conference before notifying, so the listener reads
		// it from the conference object rather than from a separate argument.
		conf.setRemainingTime(ind.param.remain_time);
		confNotify.onConfWillTimeOutInd(conf);
	}

	@Override
	public void onAttendeeUpdateInd(ConfctrlOnAttendeeUpdateInd ind) {
		Log.i("huawei sdk", "onAttendeeUpdateInd");
		// Wraps a single attendee's update into a list with at most one element. When
		// attendee_data is missing, the listener still runs, with an empty list and the update
		// type.
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		List<TupConfVCAttendeeInfo> infoList = new ArrayList<TupConfVCAttendeeInfo>();
		TupConfVCAttendeeInfo info = new TupConfVCAttendeeInfo();
		if (ind.param.attendee_data != null)
		{
			// Integer flags become booleans by comparing with 1. For example, a request-talk value
			// of 1 gives handup true, while 0 or any other value gives false.
			info.setHandup(ind.param.attendee_data.getReqtalk() == 1);
			info.setAutoViewSeq(ind.param.attendee_data.getAutoviewSeq());
			info.setMute(ind.param.attendee_data.getMute() == 1);
			info.setPstn(ind.param.attendee_data.getIsPstn() == 1);
			info.setNumber(ind.param.attendee_data.getNumber());
			info.setAutoBroad(ind.param.attendee_data.getAutobroad() == 1);
			info.setHasRefresh(ind.param.attendee_data.getHasRefresh() == 1);
			// Chair code 0 means attendee and 1 means chairman. Any other code matches no case, so
			// the role keeps the default of the new TupConfVCAttendeeInfo.
			switch (ind.param.attendee_data.getChair())
			{
				case 0:
					info.setRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_ATTENDEE);
					break;
				case 1:
					info.setRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_CHAIRMAN);
					break;
			}
			info.setQuiet(ind.param.attendee_data.getSilent() == 1);
			// The unjoin reason, local mute, M, T, site number, screen number, line type and
			// join-conf values are copied as raw values, not turned into booleans like the flags
			// around them.
			info.setUnjoinReason(ind.param.attendee_data.getUnjoinReason());
			info.setGetNumber(ind.param.attendee_data.getGetNumber() == 1);
			info.setSiteName(ind.param.attendee_data.getName());
			info.setIsLocalMute(ind.param.attendee_data.getLocalMute());
			info.setTpMain(ind.param.attendee_data.getTpmAin() == 1);
			info.setM(ind.param.attendee_data.getM());
			info.setAutoBroadSeq(ind.param.attendee_data.getAutobroadSeq());
			info.setT(ind.param.attendee_data.getT());
			info.setSiteNum(ind.param.attendee_data.getSiteNum());
			info.setScreenNum(ind.param.attendee_data.getScreenNum());
			info.setLineType(ind.param.attendee_data.getType());
			info.setGetName(ind.param.attendee_data.getGetName() == 1);
			info.setUsed(ind.param.attendee_data.getIsUsed() == 1);
			info.setJoinConf(ind.param.attendee_data.getJoinConf());
			info.setAutoView(ind.param.attendee_data.getAutoview() == 1 ? true : false);
			infoList.add(info);
		}
		else
		{
			Log.e("huawei sdk", "notify.param.attendee_data is null");
		}
				
		// The update type is read even when attendee_data is null, so the listener always learns
		// which kind of change was reported.
		int updateType = ind.param.attendee_update;
		confNotify.onAttendeeListUpdateInd(conf, infoList, updateType);
	}

	@Override
	public void onChairmanInd(ConfctrlOnChairmanInd ind) {
		Log.e("huawei sdk", "onChairmanInd");
		// The has-chairman flag is always rewritten from is_chairman equal to 1. The chairman's
		// numbers are only rewritten when attendee_vc is present, so an indication without it
		// keeps the numbers stored earlier.
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		conf.setHasChairman(1 == ind.param.is_chairman);
		if (ind.param.attendee_vc != null)
		{
			conf.setChairmanM(ind.param.attendee_vc.getMcuNum());
			conf.setChairmanT(ind.param.attendee_vc.getTerminalNum());
		}
		confNotify.onChairmanInfoInd(conf);
	}

	
	@Override
	public void onEnterPasswordToBeChairman(ConfctrlOnEnterPasswordToBeChairman ind){
	    // Only the handle is used from this indication. The listener gets the looked-up conference
	    // and nothing else.
	    TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
	    confNotify.onEnterPasswordToBeChairman(conf);
	}
	
	@Override
	public void onChairmanReleasedInd(ConfctrlOnChairmanReleasedInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The release type is forwarded as the raw integer, with no mapping to an enum.
		int type = ind.param.release_type;
		confNotify.onChairmanReleasedInd(conf, type);
	}

	@Override
	public void onBroadcastAttendeeResult(ConfctrlOnBroadcastAttendeeResult ind) {
		// Broadcast results use operation_rsp_reason as the result code, while most other result
		// handlers read ret.
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.operation_rsp_reason);
		result.setDescription(ind.getDescription());
		confNotify.onBroadcastAttendeeResult(result);
	}

	@Override
	public void onCancelBroadcastAttendeeResult(ConfctrlOnCancelBroadcastAttendeeResult ind) {
		// Same shape as the broadcast result: the handle, operation_rsp_reason and the
		// description.
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.operation_rsp_reason);
		result.setDescription(ind.getDescription());
		confNotify.onCancelBroadcastAttendeeResult(result);
	}

	@Override
	public void onBroadcastAttendeeInd(ConfctrlOnBroadcastAttendeeInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The attendee info carries only the M and T values, taken from attendee_vc's MCU and
		// terminal numbers. If attendee_vc is missing, the listener gets an info object with its
		// default values.
		TupConfBaseAttendeeInfo info = new TupConfBaseAttendeeInfo();
		if (ind.param.attendee_vc != null)
		{
			info.setM(ind.param.attendee_vc.getMcuNum());
			info.setT(ind.param.attendee_vc.getTerminalNum());
		}
		confNotify.onBroadcastAttendeeInd(conf, info);
	}

	@Override
	public void onCancelBroadcastAttendeeInd(ConfctrlOnCancelBroadcastAttendeeInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// Mirrors the broadcast indication, including the default-valued info when attendee_vc is
		// absent.
		TupConfBaseAttendeeInfo info = new TupConfBaseAttendeeInfo();
		if (ind.param.attendee_vc != null)
		{
			info.setM(ind.param.attendee_vc.getMcuNum());
			info.setT(ind.param.attendee_vc.getTerminalNum());
		}
		confNotify.onCancelBroadcastAttendeeInd(conf, info);
	}

	@Override
	public void onWatchAttendeeResult(ConfctrlOnWatchAttendeeResult ind) {
		// Also uses operation_rsp_reason rather than ret as the result code.
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.operation_rsp_reason);
		result.setDescription(ind.getDescription());
		confNotify.onWatchAttendeeResult(result);
	}

	@Override
	public void onMultiPicResult(ConfctrlOnMultiPicResult ind) {
		// The result code comes from the param.result field here, not from ret or
		// operation_rsp_reason.
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.result);
		result.setDescription(ind.getDescription());
		confNotify.onMultiPicResult(result);
	}

	@Override
	public void onAttendeeBroadcastedInd(ConfctrlOnAttendeeBroadcastedInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// Same M and T extraction as the broadcast indications, passed with the looked-up
		// conference.
		TupConfBaseAttendeeInfo info = new TupConfBaseAttendeeInfo();
		if (ind.param.attendee_vc != null)
		{
			info.setM(ind.param.attendee_vc.getMcuNum());
			info.setT(ind.param.attendee_vc.getTerminalNum());
		}
		confNotify.onAttendeeBroadcastedInd(conf, info);

	}

	
	@Override
	public void onLocalBroadcastStatusInd(ConfctrlOnLocalBroadcastStatusInd ind){
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// Only an is_broadcast value of exactly 1 counts as broadcasting. Any other value gives
		// false.
		boolean isBroadcast = (ind.param.is_broadcast == 1);
		confNotify.onLocalBroadcastStatusInd(conf, isBroadcast);
	}
	
	
	@Override
	public void onConfIncomingInd(ConfctrlOnConfIncomingInd ind) {
		// Builds a new conference rather than looking one up, because this is the first notice for
		// the handle. Subject, group URI, conference ID and media type are only filled when
		// conf_incoming_ind is present.
		TupConference conf = new TupConference();
		conf.setConfHandle(ind.param.handle);
		conf.setCallID(ind.param.call_id);
		TupConfInfo confInfo = conf.getConfInfo();
		// Stays null when the incoming details are missing, so the listener must handle a null
		// number.
		String number = null;
		if (ind.param.conf_incoming_ind != null)
		{
			confInfo.setSubject(ind.param.conf_incoming_ind.getSubject());
			confInfo.setGroupUri(ind.param.conf_incoming_ind.getGroupUri());
			confInfo.setConfID(ind.param.conf_incoming_ind.getConfId());
			confInfo.setMediaType(ind.param.conf_incoming_ind.getMediaType());
			number = ind.param.conf_incoming_ind.getNumber();
		}
		// The conference is registered before the listener is called, so any lookup by this handle
		// during or after the callback finds this object.
		TupConfManager.getIns().putConfToMap(conf);
		confNotify.onConfIncomingInd(conf, number);
	}

	@Override
	public void onConfConnectedInd(ConfctrlOnConfConnectedInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// When no conference is registered for the handle, the event is only logged and the
		// listener is not called.
		if (conf == null)
		{
			Log.i("huawei sdk", "onConfConnectedInd Object is null");
		}
		else
		{
			conf.setCallID(ind.param.call_id);
			TupConfInfo confInfo = conf.getConfInfo();
			// The SVC flag, label, label count and media type come from connect_info and overwrite
			// the values stored earlier on the conference's info.
			confInfo.setIsSvcConf(ind.param.connect_info.getIsSvcConf());
			confInfo.setSvcLable(ind.param.connect_info.getSvcLable());
			confInfo.setSvcLableCount(ind.param.connect_info.getSvcLableCount());
			confInfo.setMediaType(ind.param.connect_info.getMediaType());
			confNotify.onConfConnectedInd(conf);
		}

	}

	@Override
	public void onConfInfoInd(ConfctrlOnConfInfoInd ind) {
		Log.i("huawei sdk", "onConfInfoInd");
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// Conference info is replaced only when the indication carries it. Otherwise the existing
		// info is kept before the listener is called.
		TupConfInfo confInfo = null;
		if (conf != null)
		{
			// Rewrites the handle with the same value used for the lookup and refreshes the call
			// ID, whether or not conference info is present.
			conf.setConfHandle(ind.param.handle);
			conf.setCallID(ind.param.call_id);
			if (ind.param.conf_info != null)
			{
				// The info object is fetched from the conference and changed in place. setConfInfo
				// then stores that same object back.
				confInfo = conf.getConfInfo();
				confInfo.setSubject(ind.param.conf_info.getSubject());
				confInfo.setGroupUri(ind.param.conf_info.getGroupUri());
				confInfo.setConfID(ind.param.conf_info.getConfId());
				confInfo.setMediaType(ind.param.conf_info.getMediaType());
				confInfo.setDateConfUri(ind.param.conf_info.getDateconfUri());
				confInfo.setPassword(ind.param.conf_info.getPassword());
				confInfo.setDataConfRandom(ind.param.conf_info.getDataRandom());
				confInfo.setConfUri(ind.param.conf_info.getConfUri());
				conf.setConfInfo(confInfo);
			}
			confNotify.onConfInfoInd(conf);
		}
		else
		{
			Log.e("huawei sdk", "onConfInfoInd Object is null");
		}

	}

	@Override
	public void onEndConfInd(ConfctrlOnEndConfInd ind) {
		// The listener runs before removeConfFromMap is called with the same object, so it still
		// sees the conference as registered.
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		confNotify.onEndConfInd(conf);
		TupConfManager.getIns().removeConfFromMap(conf);
	}

	@Override
	public void onBeTransToConfInd(ConfctrlOnBeTransToConfInd ind) {
		// This check only affects logging. A new TupConference is built and put into the map
		// whether or not one already exists for the handle.
		if (TupConfManager.getIns().getConfByConfHandle(ind.param.handle) != null)
		{
			Log.d("被转入会议通知", "onBeTransToConfInd中conf对象为空");
		}
		TupConference conf = new TupConference();
		conf.setConfHandle(ind.param.handle);
		conf.setCallID(ind.param.call_id);
		// The call ID is both set on the conference and passed as a separate argument to the
		// listener.
		int callId = ind.param.call_id;
		TupConfInfo confInfo = conf.getConfInfo();
		// Without conf_info, the new conference is registered and forwarded with an info object
		// holding only its defaults.
		if (ind.param.conf_info != null)
		{
			confInfo.setSubject(ind.param.conf_info.getSubject());
			confInfo.setGroupUri(ind.param.conf_info.getGroupUri());
			confInfo.setConfID(ind.param.conf_info.getConfId());
			confInfo.setMediaType(ind.param.conf_info.getMediaType());
			confInfo.setDateConfUri(ind.param.conf_info.getDateconfUri());
			confInfo.setPassword(ind.param.conf_info.getPassword());
			confInfo.setDataConfRandom(ind.param.conf_info.getDataRandom());
			confInfo.setConfUri(ind.param.conf_info.getConfUri());
		}
		TupConfManager.getIns().putConfToMap(conf);
		confNotify.onBeTransToConfInd(conf, callId);
	}

	@Override
	public void onFloorAttendeeInd(ConfctrlOnFloorAttendeeInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// Exactly one of two payloads is expected. floor_attendee_info yields numbers through
		// getNumber, and floor_attendee yields them through getUcm. If both are null, nothing is
		// logged and the listener is not called.
		ConfctrlFloorAttendeeInfo icmFloor = ind.param.floor_attendee_info;
		FloorAttendee vcmFloor = ind.param.floor_attendee;
		if (icmFloor != null && vcmFloor == null)
		{
			Log.e("huawei sdk", "onFloorAttendeeInd PBX");
			List<ConfctrlSpeaker> speakerList = icmFloor.getSpeaker();
			List<TupConfBaseAttendeeInfo> infoList = new ArrayList<TupConfBaseAttendeeInfo>();
			// The null check in the loop condition turns a missing speaker list into zero
			// iterations, which gives an empty infoList.
			for (int i = 0; speakerList != null && i < speakerList.size(); i++)
			{
				TupConfBaseAttendeeInfo info = new TupConfBaseAttendeeInfo();
				info.setNumber(speakerList.get(i).getNumber());
				infoList.add(info);
			}
			// The count comes from the indication's own field, not from infoList.size(). For
			// example, a count of 3 with a two-entry list builds TupConfSpeakerInfo(3, two
			// entries).
			int num = icmFloor.getNumOfSpeaker();
			TupConfSpeakerInfo speakerInfo = new TupConfSpeakerInfo(num, infoList);
			confNotify.onSpeakerListInd(conf, speakerInfo);
		}
		if (icmFloor == null && vcmFloor != null)
		{
			Log.e("huawei sdk", "onFloorAttendeeInd VC");
			List<TeAttendee> speakerList = vcmFloor.getSpeaker();
			List<TupConfBaseAttendeeInfo> infoList = new ArrayList<TupConfBaseAttendeeInfo>();
			// Same loop as above, but each number comes from getUcm on the TeAttendee entries.
			for (int i = 0; speakerList != null && i < speakerList.size(); i++)
			{
				TupConfBaseAttendeeInfo info = new TupConfBaseAttendeeInfo();
				info.setNumber(speakerList.get(i).getUcm());
				infoList.add(info);
			}
			// As in the other branch, the reported count and the list length are passed
			// independently.
			int num = vcmFloor.getNumOfSpeaker();
			TupConfSpeakerInfo speakerInfo = new TupConfSpeakerInfo(num, infoList);
			confNotify.onSpeakerListInd(conf, speakerInfo);
		}
		// If both payloads are present, this log line is the only effect and no speaker list is
		// forwarded.
		if (icmFloor != null && vcmFloor != null)
		{
			Log.e("huawei sdk", "onFloorAttendeeInd VC error PBX error");
		}
	}

	@Override
	public void onAttendeeListUpdateInd(ConfctrlOnAttendeeListUpdateInd ind) {
		List<ConfctrlParticipant> list = null;
		// Stays -1 when conf_status is missing. In that case the listener receives an empty list
		// and -1 as the update type.
		int updateType = -1;
		List<TupConfECAttendeeInfo> infoList = new ArrayList<TupConfECAttendeeInfo>();
		if (ind.param.conf_status != null)
		{
			list = ind.param.conf_status.getParticipants();
			updateType = ind.param.conf_status.getUpdateType();
		}
		// Every participant is converted before the conference lookup. If the conference turns out
		// to be missing, this work is discarded.
		for (int i = 0; list != null && i < list.size(); i++)
		{
			TupConfECAttendeeInfo info = new TupConfECAttendeeInfo();
			info.setName(list.get(i).getName());
			info.setQuiet(1 == list.get(i).getIsDeaf());
			info.setMute(1 == list.get(i).getIsMute());
			info.setNumber(list.get(i).getNumber());
			// State codes 0 through 8 map to participant statuses. Any other code leaves the
			// status at the default of the new TupConfECAttendeeInfo.
			switch (list.get(i).getState())
			{
				case 0:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_IN_CONF);
					break;
				case 1:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_CALLING);
					break;
				case 2:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_JOINING);
					break;
				case 3:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_LEAVED);
					break;
				case 4:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_NO_EXIST);
					break;
				case 5:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_BUSY);
					break;
				case 6:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_NO_ANSWER);
					break;
				case 7:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_REJECT);
					break;
				case 8:
					info.setStatus(ConfctrlParticipantStatus.CONFCTRL_E_PARTICIPANT_STATUS_CALL_FAILED);
					break;
			}
			// Role 0 means attendee and 1 means chairman. Other codes leave the role unset.
			switch (list.get(i).getRole())
			{
				case 0:
					info.setRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_ATTENDEE);
					break;
				case 1:
					info.setRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_CHAIRMAN);
					break;
			}
			info.setParticipantId(list.get(i).getParticipantId());
			// Type codes 0 through 4 map to attendee types. Other codes leave the type unset.
			switch (list.get(i).getType())
			{
				case 0:
					info.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_NORMAL);
					break;
				case 1:
					info.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_TELEPRESENCE);
					break;
				case 2:
					info.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_SINGLE_CISCO_TP);
					break;
				case 3:
					info.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_THREE_CISCO_TP);
					break;
				case 4:
					info.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_H323);
					break;
			}
			// A hand state of 1 becomes true. The is-self value on the next line is passed through
			// unconverted.
			info.setHandup(1 == list.get(i).getHandState() ? true : false);
			info.setIsSelf(list.get(i).getIsSelf());
			infoList.add(info);

		}

		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		if (conf == null)
		{
			Log.i("huawei sdk", "onAttendeeListUpdateInd Object is null");
		}
		else
		{
			TupConfInfo confInfo = conf.getConfInfo();
			if (ind.param.conf_status != null)
			{
				// Keeps the raw conf_status on the conference info. The listener receives that
				// info object, not the TupConference.
				confInfo.setConfStatusInfo(ind.param.conf_status);
			}
			// Called even when the list is empty, for example when conf_status was missing, with
			// the update type left at -1.
			confNotify.onConfStatusUpdateInd(confInfo, infoList, updateType);
		}
	}

	@Override
	public void onCreateConfResult(ConfctrlOnCreateConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The new result object starts with its defaults. It is only filled when
		// create_conf_result is present, but it is always forwarded.
		TupConfCreateInstantConfResult instantConfResult = new TupConfCreateInstantConfResult();
		ConfctrlSCreateConfResult createConfResult = ind.param.create_conf_result;
		if (createConfResult != null)
		{
			instantConfResult.setConfId(createConfResult.getConfId());
			// Role 0 or 1 is written both to the result and to the conference's user role, so
			// later handlers see the local user's role on the conference. Other codes update
			// neither.
			switch (createConfResult.getConfRole())
			{
				case 0:
					instantConfResult.setConfRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_ATTENDEE);
					conf.setUserRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_ATTENDEE);
					break;
				case 1:
					instantConfResult.setConfRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_CHAIRMAN);
					conf.setUserRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_CHAIRMAN);
					break;
			}
			instantConfResult.setMediaType(createConfResult.getMediaType());
			instantConfResult.setPassword(createConfResult.getPassword());
		}
		// The conference info is copied from instantConfResult, not from createConfResult. It runs
		// even without create_conf_result and then writes the result object's default ID, media
		// type and password.
		TupConfInfo confInfo = conf.getConfInfo();
		confInfo.setConfID(instantConfResult.getConfId());
		confInfo.setMediaType(instantConfResult.getMediaType());
		confInfo.setPassword(instantConfResult.getPassword());
		confNotify.onCreateInstantConfResult(result, instantConfResult);

	}

	@Override
	public void onEndConfResult(ConfctrlOnEndConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onEndConfResult(result);
	}

	@Override
	public void onAddAttendeeResult(ConfctrlOnAddAttendeeResult ind) {
		// Attendee operations use TupConfAttendeeOptResult, while conference-wide operations use
		// TupConfOptResult. Both are filled from handle, ret and the description.
		TupConfAttendeeOptResult result = new TupConfAttendeeOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onAddAttendeeResult(result);
	}

	@Override
	public void onDelAttendeeResult(ConfctrlOnDelAttendeeResult ind) {
		TupConfAttendeeOptResult result = new TupConfAttendeeOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());

		confNotify.onDelAttendeeResult(result);
	}

	@Override
	public void onCallAttendeeResult(ConfctrlOnCallAttendeeResult ind) {
		TupConfAttendeeOptResult result = new TupConfAttendeeOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onCallAttendeeResult(result);
	}

	@Override
	public void onHangupAttendeeResult(ConfctrlOnHangupAttendeeResult ind) {
		TupConfAttendeeOptResult result = new TupConfAttendeeOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onHangupAttendeeResult(result);
	}

	@Override
	public void onReqChairmanResult(ConfctrlOnReqChairmanResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onReqChairmanResult(result);
	}

	@Override
	public void onRealseChairmanResult(ConfctrlOnRealseChairmanResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onRealseChairmanResult(result);
	}

	@Override
	public void onConfPostponeResult(ConfctrlOnConfPostponeResult ind) {
		// Logged under a different tag from the rest of the handlers, so filtering by one tag
		// misses this line.
		Log.i("hua wei SDK", "onConfPostponeResult");
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onConfPostponeResult(result);
	}

	@Override
	public void onMuteConfResult(ConfctrlOnMuteConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		// A to_mute value of exactly 1 tells the listener the request was a mute, and any other
		// value means unmute.
		confNotify.onMuteConfResult(result, ind.param.to_mute == 1 ? true : false);
	}

	@Override
	public void onMuteAttendeeResult(ConfctrlOnMuteAttendeeResult ind) {
		TupConfAttendeeOptResult result = new TupConfAttendeeOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		// Same to_mute rule as the conference-wide mute, passed alongside the attendee result.
		confNotify.onMuteAttendeeResult(result, ind.param.to_mute == 1 ? true : false);
	}

	@Override
	public void onHandupResult(ConfctrlOnHandupResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		// The boolean passed with the result comes from to_hangup equal to 1.
		confNotify.onHandupResult(result, ind.param.to_hangup == 1 ? true : false);
	}

	@Override
	public void onHanddownAttendeeResult(ConfctrlOnHanddownAttendeeResult ind) {
		TupConfAttendeeOptResult result = new TupConfAttendeeOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onHanddownAttendeeResult(result);
	}

	@Override
	public void onTransToConfResult(ConfctrlOnTransToConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		// The call ID from the indication is passed as its own argument next to the result.
		confNotify.onTransToConfResult(result, ind.param.call_id);
	}

	@Override
	public void onSetConfModeResult(ConfctrlOnSetConfModeResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onSetConfModeResult(result);
	}

	@Override
	public void onSubscribeConfResult(ConfctrlOnSubscribeConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onSubscribeConfResult(result);
	}

	@Override
	public void onLockConfResult(ConfctrlOnLockConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		ConfctrlLockInfoS lockInfo = ind.param.lock_info;
		// Stays false unless lock_info is present, its result is 0 and its operate type is 0. For
		// example, result 0 with operate type 1 gives false. A nonzero result also gives false and
		// logs the reason.
		boolean isLock = false;
		if (lockInfo != null)
		{
			if (ind.param.lock_info.getUlresult() == 0)
			{
				if (ind.param.lock_info.getUloperatetype() == 0)
				{
					isLock = true;
				}
				Log.i("LockConfState", "onLockConfResult" + ind.param.lock_info.getUloperatetype());
			}
			else
			{
				Log.e("ConfDeblockFail", "onLockConfResult ERROR-NO" + ind.param.lock_info.getUlreason());
			}
		}

		// Always called, even when lock_info is missing. The listener's result code comes from
		// ret, independent of lock_info's own result.
		confNotify.onLockConfResult(result, isLock);
	}

	@Override
	public void onGetConfListResult(ConfctrlOnGetConfListResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		// No conference handle is set, because a conference list is not tied to one conference.
		result.setDescription(ind.getDescription());
		result.setOptResult(ind.param.result);
		List<ConfctrlConfListInfo> confListInfo = ind.param.conf_list_info;
		List<TupConfInfo> infoList = new ArrayList<TupConfInfo>();
		for (int i = 0; confListInfo != null && i < confListInfo.size(); i++)
		{
			TupConfInfo info = new TupConfInfo();
			info.setCycleConfId(confListInfo.get(i).getCycleConfId());
			info.setChairmanPwd(confListInfo.get(i).getChairmanPwd());
			// The general password is stored as the guest password here, whereas the portal
			// booking handler stores it through setPassword.
			info.setGuestPwd(confListInfo.get(i).getGeneralPwd());
			info.setStartTime(confListInfo.get(i).getStartTime());
			info.setAccessNumber(confListInfo.get(i).getAccessNumber());
			info.setEndTime(confListInfo.get(i).getEndTime());
			info.setConfID(confListInfo.get(i).getConfId());
			info.setMediaType(confListInfo.get(i).getMediaType());
			info.setSubject(confListInfo.get(i).getConfSubject());
			info.setScheduserName(confListInfo.get(i).getScheduserName());
			info.setScheduserNumber(confListInfo.get(i).getScheduserNumber());
			// State codes 0 through 3 map to schedule, creating, going and destroyed. Other codes
			// leave the state unset.
			switch (confListInfo.get(i).getConfState())
			{
				case 0:
					info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_SCHEDULE);
					break;
				case 1:
					info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_CREATING);
					break;
				case 2:
					info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_GOING);
					break;
				case 3:
					info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_DESTROYED);
					break;
			}
			info.setSize(confListInfo.get(i).getSize());
			infoList.add(info);
		}

		confNotify.onGetConfListResult(infoList, result);
	}

	@Override
	public void onGetConfInfoResult(ConfctrlOnGetConfInfoResult ind) {
		TupConfInfo info = new TupConfInfo();
		// Without a result payload, the listener still gets an empty info object, an empty
		// attendee list and the result code, and the method returns early.
		if (ind.param.get_conf_info_result == null)
		{
			TupConfOptResult emptyResult = new TupConfOptResult();
			emptyResult.setOptResult(ind.param.result);
			emptyResult.setDescription(ind.getDescription());
			confNotify.onGetConfInfoResult(info, new ArrayList<TupConfECAttendeeInfo>(), emptyResult);
			return;
		}
		// The conference part is mapped with the same field rules as the list handler, including
		// storing the general password as the guest password.
		ConfctrlConfListInfo confListInfo = ind.param.get_conf_info_result.getConfListInfo();
		info.setCycleConfId(confListInfo.getCycleConfId());
		info.setChairmanPwd(confListInfo.getChairmanPwd());
		info.setGuestPwd(confListInfo.getGeneralPwd());
		info.setStartTime(confListInfo.getStartTime());
		info.setAccessNumber(confListInfo.getAccessNumber());
		info.setEndTime(confListInfo.getEndTime());
		info.setConfID(confListInfo.getConfId());
		info.setMediaType(confListInfo.getMediaType());
		info.setSubject(confListInfo.getConfSubject());
		info.setScheduserName(confListInfo.getScheduserName());
		info.setScheduserNumber(confListInfo.getScheduserNumber());
		switch (confListInfo.getConfState())
		{
			case 0:
				info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_SCHEDULE);
				break;
			case 1:
				info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_CREATING);
				break;
			case 2:
				info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_GOING);
				break;
			case 3:
				info.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_DESTROYED);
				break;
		}
		info.setSize(confListInfo.getSize());
		List<ConfctrlAttendee> attendeeList = ind.param.get_conf_info_result.getAttendee();
		List<TupConfECAttendeeInfo> list = new ArrayList<TupConfECAttendeeInfo>();
		// Each attendee's type uses codes 0 through 4 and role uses 0 through 1. Unmatched codes
		// leave the field unset. The mute flag is true only for the value 1.
		for (int i = 0; attendeeList != null && i < attendeeList.size(); i++)
		{
			TupConfECAttendeeInfo att = new TupConfECAttendeeInfo();
			att.setName(attendeeList.get(i).getName());
			att.setSms(attendeeList.get(i).getSms());
			att.setEmail(attendeeList.get(i).getEmail());
			switch (attendeeList.get(i).getType())
			{
				case 0:
					att.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_NORMAL);
					break;
				case 1:
					att.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_TELEPRESENCE);
					break;
				case 2:
					att.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_SINGLE_CISCO_TP);
					break;
				case 3:
					att.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_THREE_CISCO_TP);
					break;
				case 4:
					att.setType(ConfctrlAttendeeType.CONFCTRL_E_ATTENDEE_TYPE_H323);
					break;
			}
			switch (attendeeList.get(i).getRole())
			{
				case 0:
					att.setRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_ATTENDEE);
					break;
				case 1:
					att.setRole(ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_CHAIRMAN);
					break;
			}
			att.setNumber(attendeeList.get(i).getNumber());
			att.setMute(1 == attendeeList.get(i).getIsMute() ? true : false);
			att.setAcountId(attendeeList.get(i).getAcountId());
			list.add(att);
		}
		// The result carries the code and description but no conference handle.
		TupConfOptResult result = new TupConfOptResult();
		result.setOptResult(ind.param.result);
		result.setDescription(ind.getDescription());

		confNotify.onGetConfInfoResult(info, list, result);
	}

	@Override
	public void onUpgradeConfResult(ConfctrlOnUpgradeConfResult ind) {
		// Logs the handle, return code and description concatenated without separators.
		Log.i("huawei sdk", "onUpgradeConfResult-->handle,ret,Description" + ind.param.handle + ind.param.ret
				+ ind.getDescription());
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		confNotify.onUpgradeConfResult(result);
	}

	@Override
	public void onGetVmrListResult(ConfctrlOnGetVmrListResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		List<TupConfVMRInfo> list = new ArrayList<TupConfVMRInfo>();
		// The null checks on vmr_list and its inner list mean a missing payload at either level
		// still reaches the listener, with an empty list and the result code.
		if (ind.param.vmr_list != null)
		{
			List<ConfctrlVMRInfo> vmrList = ind.param.vmr_list.getVmrInfo();
			for (int i = 0; vmrList != null && i < vmrList.size(); i++)
			{
				TupConfVMRInfo info = new TupConfVMRInfo();
				info.setWithoutHostEnable(vmrList.get(i).getWithoutHostEnable());
				info.setGuestUrl(vmrList.get(i).getGuestUrl());
				info.setChairmanPwd(vmrList.get(i).getChairmanPwd());
				info.setMaxParties(vmrList.get(i).getMaxParties());
				info.setDescription(vmrList.get(i).getDescription());
				info.setName(vmrList.get(i).getName());
				info.setConfId(vmrList.get(i).getConfId());
				info.setOwner(vmrList.get(i).getOwner());
				info.setAccessNumber(vmrList.get(i).getAccessNumber());
				info.setGuestPwd(vmrList.get(i).getGuestPwd());
				info.setChairmanUrl(vmrList.get(i).getChairmanUrl());
				list.add(info);
			}
		}
		confNotify.onGetVmrListResult(list, result);
	}

	@Override
	public void onUportalBookConfResult(ConfctrlOnUportalBookConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setOptResult(ind.param.ret);
		result.setDescription(ind.getDescription());
		// Forwarded even when conf_list_info is missing, in which case the info holds only its
		// defaults.
		TupConfInfo confInfo = new TupConfInfo();
		if (ind != null && ind.param.conf_list_info != null)
		{
			confInfo.setCycleConfId(ind.param.conf_list_info.getCycleConfId());
			confInfo.setChairmanPwd(ind.param.conf_list_info.getChairmanPwd());
			// The general password goes into the plain password field, unlike the list handlers,
			// which store it as the guest password.
			confInfo.setPassword(ind.param.conf_list_info.getGeneralPwd());
			confInfo.setStartTime(ind.param.conf_list_info.getStartTime());
			confInfo.setAccessNumber(ind.param.conf_list_info.getAccessNumber());
			confInfo.setEndTime(ind.param.conf_list_info.getEndTime());
			confInfo.setConfID(ind.param.conf_list_info.getConfId());
			confInfo.setMediaType(ind.param.conf_list_info.getMediaType());
			confInfo.setSubject(ind.param.conf_list_info.getConfSubject());
			switch (ind.param.conf_list_info.getConfState())
			{
				case 0:
					confInfo.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_SCHEDULE);
					break;
				case 1:
					confInfo.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_CREATING);
					break;
				case 2:
					confInfo.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_GOING);
					break;
				case 3:
					confInfo.setConfState(ConfctrlConfState.CONFCTRL_E_CONF_STATE_DESTROYED);
					break;
			}
			confInfo.setSize(ind.param.conf_list_info.getSize());
		}
		// Uses the two-argument booking callback, so the listener can tell portal booking results
		// from the one-argument form sent by onBookConfResult.
		confNotify.onBookReservedConfResult(result, confInfo);
	}

	@Override
	public void onAuxtokenOwnerInd(ConfctrlOnAuxtokenOwnerInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The token owner is described only by M and T from attendee_vc, with defaults if it is
		// absent.
		TupConfBaseAttendeeInfo info = new TupConfBaseAttendeeInfo();
		if (ind.param.attendee_vc != null)
		{
			info.setM(ind.param.attendee_vc.getMcuNum());
			info.setT(ind.param.attendee_vc.getTerminalNum());
		}
		confNotify.onAuxtokenOwnerInd(conf, info);
	}

	@Override
	public void onAuxsendCmd(ConfctrlOnAuxsendCmd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The flag forwarded is is_send equal to 1, held in a local named isRecord.
		boolean isRecord = (1 == ind.param.is_send);
		confNotify.onAuxsendCmd(conf, isRecord);
	}

	@Override
	public void onConfstateRecoedInd(ConfctrlOnConfstateRecoedInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The recording flag is stored on the conference before notifying, so the listener reads
		// it from the conference.
		conf.setConfRecord(1 == ind.param.is_record);
		confNotify.onConfstateRecoedInd(conf);
	}

	@Override
	public void onConfstateLockInd(ConfctrlOnConfstateLockInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		// The lock flag is true only for is_lock equal to 1, and it is stored on the conference
		// before the listener runs.
		conf.setConfLock(ind.param.is_lock == 1 ? true : false);
		confNotify.onConfstateLockInd(conf);
	}

	@Override
	public void onConfhallListInd(ConfctrlOnConfhallListInd ind) {
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		TupConfInfo info = conf.getConfInfo();
		// Only the access number and name are taken from confroom_info, and the name is stored
		// through setScheduserName. Without confroom_info, the conference is forwarded unchanged.
		if (ind.param.confroom_info != null)
		{
			info.setAccessNumber(ind.param.confroom_info.getConfAccessNumber());
			info.setScheduserName(ind.param.confroom_info.getConfName());
		}
		confNotify.onConfHallListInd(conf);
	}

	@Override
	public void onConfParamsResult(ConfctrlOnConfParamsResult ind) {
		Log.i("huawei sdk", "onConfParamsResult");
		TupConfOptResult result = new TupConfOptResult();
		result.setOptResult(ind.param.result);
		// Stays null when conf_params is missing, so the listener can receive a result with a null
		// parameter object. No handle or description is set on this result.
		TupConfctrlDataconfParams confParams = null;
		if (ind.param.conf_params != null)
		{
			confParams = new TupConfctrlDataconfParams();
			confParams.setCryptKey(ind.param.conf_params.getCryptKey());
			confParams.setConfId(ind.param.conf_params.getConfId());
			confParams.setCmAddress(ind.param.conf_params.getCmAddress());
			confParams.setHostKey(ind.param.conf_params.getHostKey());
			confParams.setServerIp(ind.param.conf_params.getServerIp());
			confParams.setSiteId(ind.param.conf_params.getSiteId());
			confParams.setSiteUrl(ind.param.conf_params.getSiteUrl());
			confParams.setAccessCode(ind.param.conf_params.getAccessCode());
			confParams.setConfName(ind.param.conf_params.getConfName());
			confParams.setM(ind.param.conf_params.getM());
			confParams.setPartSecureConfNum(ind.param.conf_params.getPartSecureConfNum());
			confParams.setSbcServerAddress(ind.param.conf_params.getSbcServerAddress());
			confParams.setT(ind.param.conf_params.getT());
			confParams.setUserId(ind.param.conf_params.getUserId());
			confParams.setUserName(ind.param.conf_params.getUserName());
			confParams.setUserRole(ind.param.conf_params.getUserRole());
			confParams.setUserUri(ind.param.conf_params.getUserUri());
			confParams.setPinCode(ind.param.conf_params.getPinCode());
			confParams.setParticipantId(ind.param.conf_params.getParticipantId());
			confParams.setStgServerAddress(ind.param.conf_params.getStgServerAddress());
		}
		confNotify.onGetDataConfParamsResult(result, confParams);
	}

	@Override
	public void onRequestConfRightResult(ConfctrlOnRequestConfRightResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setDescription(ind.getDescription());
		result.setOptResult(ind.param.result);
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		if (conf == null)
		{
			Log.i("huawei sdk", "onRequestConfRightResult Object is null");
		}
		else
		{
			// The data-conference URI is written into the conference's info before forwarding. If
			// no conference is registered, the event is only logged.
			conf.getConfInfo().setDateConfUri(ind.param.dataconf_uri);
			confNotify.onRequestConfRightResult(result, conf);
		}

	}

	@Override
	public void onHoldConfResult(ConfctrlOnHoldConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setDescription(ind.getDescription());
		result.setOptResult(ind.param.ret);
		// The hold flag is fixed by which callback fired, not by the indication's content.
		boolean isHold = true;
		confNotify.onHoldConfResult(result, isHold);
	}

	@Override
	public void onUnHoldConfResult(ConfctrlOnUnHoldConfResult ind) {
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setDescription(ind.getDescription());
		result.setOptResult(ind.param.ret);
		// Unhold reuses the listener's onHoldConfResult, and the false flag is the only thing that
		// tells it apart from hold.
		boolean isHold = false;
		confNotify.onHoldConfResult(result, isHold);
	}

	@Override
	public void onAddDataConfInd(ConfctrlOnAddDataConfInd ind) {
		Log.i("huawei sdk", "onAddDataConfInd");
		// This result records the call ID through setOptCallId and never sets an operation result
		// code.
		TupConfOptResult result = new TupConfOptResult();
		result.setConfHandle(ind.param.handle);
		result.setDescription(ind.getDescription());
		result.setOptCallId(ind.param.callID);
		TupConference conf = TupConfManager.getIns().getConfByConfHandle(ind.param.handle);
		if (conf == null)
		{
			Log.i("huawei sdk", "onAddDataConfInd Object is null");
		}
		else
		{
			// The media type, URIs, subject, ID, data random value, password and SVC fields all
			// overwrite the registered conference's info. The updated info object is then passed
			// to the listener.
			TupConfInfo confInfo = conf.getConfInfo();
			confInfo.setMediaType(ind.param.conf_info.getMediaType());
			confInfo.setGroupUri(ind.param.conf_info.getGroupUri());
			confInfo.setSubject(ind.param.conf_info.getSubject());
			confInfo.setConfID(ind.param.conf_info.getConfId());
			confInfo.setConfUri(ind.param.conf_info.getConfUri());
			confInfo.setDateConfUri(ind.param.conf_info.getDateconfUri());
			confInfo.setDataConfRandom(ind.param.conf_info.getDataRandom());
			confInfo.setPassword(ind.param.conf_info.getPassword());
			confInfo.setIsSvcConf(ind.param.conf_info.getIsSvcConf());
			confInfo.setSvcLable(ind.param.conf_info.getSvcLable());
			confInfo.setSvcLableCount(ind.param.conf_info.getSvcLableCount());
			confNotify.onAddDataConfInd(result, confInfo);
		}

	}

	@Override
	public void onSpeakerReportResult(ConfctrlOnSpeakerReportResult ind) {

	}

	@Override
	public void onDataconfResourceResult(ConfctrlOnDataconfResourceResult ind) {
		Log.i("huawei sdk", "onConfResourceResult");
		TupConfOptResult result = new TupConfOptResult();
		result.setOptResult(ind.param.result);
		// Shares onGetDataConfParamsResult with onConfParamsResult, but only M and T are filled.
		// The listener gets null parameters when conf_resource is missing.
		TupConfctrlDataconfParams confParams = null;
		if (ind.param.conf_resource != null)
		{
			confParams = new TupConfctrlDataconfParams();
			confParams.setM(ind.param.conf_resource.getM());
			confParams.setT(ind.param.conf_resource.getT());
		}
		confNotify.onGetDataConfParamsResult(result, confParams);
	}

	@Override
	public void onSvcWatchResult(ConfctrlOnSvcWatchResult ind) {
		
	}

	@Override
	public void onSvcWatchInd(ConfctrlOnSvcWatchInd ind) {
		
	}
}
