/*
 * Wraps one conference handle. Each operation builds a request object for the conference-control
 * interface, serializes it to JSON through the shared ConfAdaptJsonInterface, sends it with
 * CallCMD, parses the JSON reply and returns its result code, logging any nonzero code. The handle
 * is set only when createInstantConf, either accessConf overload or p2pTransferToConf gets a zero
 * result; these calls also register the instance with TupConfManager. destroyConf, rejectConf,
 * leaveConf and endConf deregister it whatever their result. One of the setup calls must succeed
 * first, or later requests carry the default handle 0. In the two VC environment types, attendee
 * methods split an "mcu:terminal" string into two numbers; in other environments they pass the
 * string through as is.
 */
package com.huawei.tup.confctrl.sdk;

import android.util.Log;

import com.huawei.tup.TUPCommonResponse;
import com.huawei.tup.confctrl.CCIPAddr;
import com.huawei.tup.confctrl.CcAddTerminalInfo;
import com.huawei.tup.confctrl.CcE164Num;
import com.huawei.tup.confctrl.Ccsitecalllanguagetype;
import com.huawei.tup.confctrl.Ccsitecallterminaltype;
import com.huawei.tup.confctrl.ConfctrlAcceptConf;
import com.huawei.tup.confctrl.ConfctrlAddAttendee;
import com.huawei.tup.confctrl.ConfctrlAddAttendeeInfo;
import com.huawei.tup.confctrl.ConfctrlAddMedia;
import com.huawei.tup.confctrl.ConfctrlAttendee;
import com.huawei.tup.confctrl.ConfctrlAttendeeVc;
import com.huawei.tup.confctrl.ConfctrlBroadcastAttendee;
import com.huawei.tup.confctrl.ConfctrlCallAttendee;
import com.huawei.tup.confctrl.ConfctrlConfEnvType;
import com.huawei.tup.confctrl.ConfctrlConfMode;
import com.huawei.tup.confctrl.ConfctrlConfRole;
import com.huawei.tup.confctrl.ConfctrlCreateConf;
import com.huawei.tup.confctrl.ConfctrlCreateConfHandle;
import com.huawei.tup.confctrl.ConfctrlCreateConfInfo;
import com.huawei.tup.confctrl.ConfctrlDestoryConfHanle;
import com.huawei.tup.confctrl.ConfctrlEndConf;
import com.huawei.tup.confctrl.ConfctrlEnterChairmanPassword;
import com.huawei.tup.confctrl.ConfctrlGetConfParams;
import com.huawei.tup.confctrl.ConfctrlGetConfResource;
import com.huawei.tup.confctrl.ConfctrlGetDataconfParamsEx;
import com.huawei.tup.confctrl.ConfctrlHandup;
import com.huawei.tup.confctrl.ConfctrlHangupAttendee;
import com.huawei.tup.confctrl.ConfctrlHoldConf;
import com.huawei.tup.confctrl.ConfctrlLeaveConf;
import com.huawei.tup.confctrl.ConfctrlLockConf;
import com.huawei.tup.confctrl.ConfctrlMcu;
import com.huawei.tup.confctrl.ConfctrlMuteAttendee;
import com.huawei.tup.confctrl.ConfctrlMuteConf;
import com.huawei.tup.confctrl.ConfctrlP2PTransferToConf;
import com.huawei.tup.confctrl.ConfctrlPostphone;
import com.huawei.tup.confctrl.ConfctrlRejectConf;
import com.huawei.tup.confctrl.ConfctrlReleaseChairman;
import com.huawei.tup.confctrl.ConfctrlRemoveAttendee;
import com.huawei.tup.confctrl.ConfctrlRequestChairman;
import com.huawei.tup.confctrl.ConfctrlRequestConfctrlRight;
import com.huawei.tup.confctrl.ConfctrlSetConfMode;
import com.huawei.tup.confctrl.ConfctrlSubscribe;
import com.huawei.tup.confctrl.ConfctrlUnholdConf;
import com.huawei.tup.confctrl.ConfctrlUpgradeConf;
import com.huawei.tup.confctrl.ConfctrlWatchAttendee;

import java.util.ArrayList;
import java.util.List;

/**
 * A conference controlled through the TUP conference control interface.
 */
public class TupConference {
    /**
     * Handle the service returns on a successful create, access or transfer. It is passed in every
     * later request, and it stays 0 on a new instance until one of those calls succeeds.
     */
    private int confHandle;
    /**
     * Stored only through its setter; none of the request methods here read it.
     */
    private int callID;
    /**
     * Together with userT, forms the "M:T" string from getUserMT, which is the same
     * colon-separated form that parserMcuNum and parserTerminalNum split.
     */
    private int userM;
    private int userT;
    /**
     * This field and the flags below it are written only through setters. No request method here
     * reads or updates them, so they hold whatever a caller last stored, not a value confirmed by
     * the service.
     */
    private int remainingTime;
    private boolean isConfRecord;
    private boolean isConfLock;
    private boolean isConfMute;
    private boolean hasChairman;
    private boolean isBroadcast;
    /**
     * Chairman numbers are paired the same way as userM and userT; getChairmanMT joins them as
     * "M:T".
     */
    private int chairmanT;
    private int chairmanM;
    /**
     * Stays null until setUserRole is called; no request method sets it.
     */
    private ConfctrlConfRole userRole;
    /**
     * Starts as an empty TupConfInfo from the constructor and is replaced wholesale by
     * setConfInfo, so getConfInfo never returns null unless a caller stores null.
     */
    private TupConfInfo confInfo;

    /**
     * Every instance takes the object returned by getIns when it is constructed. That object
     * supplies both the JSON converter (getIfGson) and the command service (getIfService) used by
     * each request method below.
     */
    private ConfAdaptJsonInterface jsonIf = ConfAdaptJsonInterface.getIns();

    /**
     * Only confInfo is initialized here; confHandle keeps its default of 0 until a create, access
     * or transfer call succeeds.
     */
    public TupConference() {
        confInfo = new TupConfInfo();
    }

    /**
     * this method is used to create and start an instant conference.
     *
     * @param confCreateInfo please refer to {@link TupConfCreateInstantConfInfo} Chapter for details.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int createInstantConf(TupConfCreateInstantConfInfo confCreateInfo) {

        // Copies the caller's description field by field into the interface's create-info. Boolean
        // flags become integers, so isRecord() true gives recordFlag 1 and false gives 0.
        final ConfctrlCreateConfInfo createConfInfo = new ConfctrlCreateConfInfo();
        createConfInfo.setSubject(confCreateInfo.getSubject());
        createConfInfo.setGroupUri(confCreateInfo.getGroupUri());
        createConfInfo.setWelcomeVoiceEnable(confCreateInfo.getWelcomePrompt());
        createConfInfo.setEnterPrompt(confCreateInfo.getEnterPrompt());
        createConfInfo.setLeavePrompt(confCreateInfo.getLeavePrompt());
        createConfInfo.setConfFilter(confCreateInfo.isFilter() == true ? 1 : 0);
        createConfInfo.setRecordFlag(confCreateInfo.isRecord() == true ? 1 : 0);
        createConfInfo.setMultiStreamFlag(confCreateInfo.isMultiStream() == true ? 1 : 0);
        createConfInfo.setMediaType(confCreateInfo.getMediaType());
        createConfInfo.setLanguage(confCreateInfo.getLanguage());
        createConfInfo.setConfEncryptMode(confCreateInfo.getEncryptMode());
        createConfInfo.setUserType(confCreateInfo.getUserType());
        createConfInfo.setNumOfAttendee(confCreateInfo.getAttendeeNum());
        // Passed on unchanged; the media parameters are not inspected here.
        createConfInfo.setAssistantMediaParams(confCreateInfo.getAssistantMediaParams());
        // The null check sits in the loop condition, so a null attendee list produces an empty
        // list rather than an exception. numOfAttendee is taken separately from getAttendeeNum and
        // is not compared with the size of this list.
        List<ConfctrlAttendee> attendees = new ArrayList<ConfctrlAttendee>();
        List<TupConfECAttendeeInfo> listAttendees = confCreateInfo.getAttendees();
        for (int i = 0; null != listAttendees && i < listAttendees.size(); i++) {
            ConfctrlAttendee attendee = new ConfctrlAttendee();
            attendee.setName(listAttendees.get(i).getName());
            attendee.setIsMute(listAttendees.get(i).isMute() == true ? 1 : 0);
            attendee.setSms(listAttendees.get(i).getSms());
            attendee.setNumber(listAttendees.get(i).getNumber());
            // The role is set twice with the same value; only the last setter call counts.
            attendee.setRole(listAttendees.get(i).getRole());
            attendee.setType(listAttendees.get(i).getType());
            attendee.setRole(listAttendees.get(i).getRole());
            attendee.setEmail(listAttendees.get(i).getEmail());
            attendee.setAcountId(listAttendees.get(i).getAcountId());
            attendees.add(attendee);
        }
        createConfInfo.setAttendee(attendees);
        // The create-info is wrapped in the command object, which is the value serialized to JSON
        // and sent.
        ConfctrlCreateConf confctrlCreateConf = new ConfctrlCreateConf(createConfInfo);

        String json = jsonIf.getIfGson().toJson(confctrlCreateConf);

        String resultString = jsonIf.getIfService().CallCMD(json);
        // The reply is parsed into the create command's own Response type, whose handle is read
        // from param.handle. The access and transfer replies use param.conf_handle instead.
        ConfctrlCreateConf.Response response = jsonIf.getIfGson().fromJson(resultString, ConfctrlCreateConf.Response.class);

        // Only a zero result stores the new handle and registers this instance. On failure the
        // handle keeps its previous value (0 on a new instance), the instance is not registered,
        // and the nonzero code is returned to the caller.
        if (response.result == 0) {
            setConfHandle(response.param.handle);

            // The handle is set before registration, so the instance already carries it when it is
            // added to TupConfManager's map.
            TupConfManager.getIns().putConfToMap(this);
        } else {
            Log.e("huawei sdk", "Create instant conf is failed. result = " + response.result);
        }

        return response.result;
    }

    /**
     * this method is used to access an existing conference.
     *
     * @param confAccessInfo please refer to {@link TupConfAccessInfo} Chapter for details.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int accessConf(TupConfAccessInfo confAccessInfo) {
        Log.i("huawei sdk", "accessConf");
        // The environment type comes from TupConfManager, not from confAccessInfo. It decides
        // which of the two request forms is built.
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();
        ConfctrlCreateConfHandle handle = null;
        // In both VC environments, the conference is reached through an MCU description built from
        // the passcode, local name, call protocol type and call id. getConfId is not used on this
        // path.
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            ConfctrlMcu mcu = new ConfctrlMcu(confAccessInfo.getPasscode(),
                    confAccessInfo.getLocalName(), confAccessInfo.getCallProtocolType(), confAccessInfo.getCallId());
            handle = new ConfctrlCreateConfHandle(mcu, null);
        } else {
            // In every other environment, only the conference id is sent and the MCU slot is null.
            handle = new ConfctrlCreateConfHandle(null, confAccessInfo.getConfId());
        }

        String json = jsonIf.getIfGson().toJson(handle);
        String resultString = jsonIf.getIfService().CallCMD(json);
        ConfctrlCreateConfHandle.Response response = jsonIf.getIfGson().fromJson(resultString, ConfctrlCreateConfHandle.Response.class);

        if (response.result == 0) {
            // On success the handle from param.conf_handle becomes this instance's handle and the
            // instance is registered. On failure neither happens.
            setConfHandle(response.param.conf_handle);

            TupConfManager.getIns().putConfToMap(this);
        } else {
            Log.e("huawei sdk", "Create conf handle is failed. result = " + response.result);
        }
        return response.result;
    }

    /**
     * this method is used to access an existing conference by its ID.
     *
     * @param confId This parameter indicates the conference ID.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int accessConf(String confId) {
        Log.i("huawei sdk", "accessConf");
        ConfctrlCreateConfHandle handle = null;

        // Always builds the conference-id form and does not consult the environment type, unlike
        // the overload above. In a VC environment it still sends the id without an MCU
        // description.
        handle = new ConfctrlCreateConfHandle(null, confId);

        String json = jsonIf.getIfGson().toJson(handle);
        String resultString = jsonIf.getIfService().CallCMD(json);
        ConfctrlCreateConfHandle.Response response = jsonIf.getIfGson().fromJson(resultString, ConfctrlCreateConfHandle.Response.class);

        if (response.result == 0) {
            setConfHandle(response.param.conf_handle);

            TupConfManager.getIns().putConfToMap(this);
        } else {
            Log.e("huawei sdk", "Create conf handle is failed. result = " + response.result);
        }
        return response.result;

    }

    /**
     * this method is used to destroy the conference handle.
     *
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int destroyConf() {
        Log.i("huawei sdk", "destroyConf");
        // Sends whatever handle this instance holds; on an instance that never got a handle, that
        // is 0.
        ConfctrlDestoryConfHanle handle = new ConfctrlDestoryConfHanle(confHandle);
        String json = jsonIf.getIfGson().toJson(handle);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);

        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Destroy conf handle is failed. result = " + response.getResult());
        }

        // Deregistration happens even when the service reports failure, so a failed destroy still
        // leaves the instance out of TupConfManager's map. The confHandle field itself is not
        // reset.
        TupConfManager.getIns().removeConfFromMap(this);
        return response.getResult();
    }

    /**
     * this method is used to accept conf.
     *
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int acceptConf() {
        Log.i("huawei sdk", "acceptConf");
        // Accepting leaves registration untouched; the instance stays in the manager's map as it
        // was after access.
        ConfctrlAcceptConf confctrlAcceptConf = new ConfctrlAcceptConf(confHandle);
        String json = jsonIf.getIfGson().toJson(confctrlAcceptConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Accept conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Reject the invitation.
     *
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int rejectConf() {
        Log.i("huawei sdk", "rejectConf");
        // Builds a reject request for the current handle.
        ConfctrlRejectConf confefctrl = new ConfctrlRejectConf(confHandle);
        String json = jsonIf.getIfGson().toJson(confefctrl);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Reject conf is failed. result = " + response.getResult());
        }
        // A rejected invitation is removed from the manager regardless of the result code.
        TupConfManager.getIns().removeConfFromMap(this);
        return response.getResult();
    }

    /**
     * Exit a conference.
     *
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int leaveConf() {
        Log.i("huawei sdk", "leaveConf");
        // Sends a leave request for the current handle.
        ConfctrlLeaveConf leaveConf = new ConfctrlLeaveConf(confHandle);
        String json = jsonIf.getIfGson().toJson(leaveConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Leave conf is failed. result = " + response.getResult());
        }
        // As with reject and end, the instance is deregistered even when leaving fails.
        TupConfManager.getIns().removeConfFromMap(this);
        return response.getResult();
    }

    /**
     * End conference by chair man.
     *
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int endConf() {
        Log.i("huawei sdk", "endConf");
        // The second constructor argument is always 1 here; callers cannot choose another value.
        ConfctrlEndConf endConf = new ConfctrlEndConf(confHandle, 1);
        String json = jsonIf.getIfGson().toJson(endConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "End conf is failed. result = " + response.getResult());
        }
        // Removed from the manager whatever the result, so after a failed end the instance is no
        // longer tracked even though the conference may still run.
        TupConfManager.getIns().removeConfFromMap(this);
        return response.getResult();
    }

    /**
     * Subscribe conference.
     *
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int subscribeConfInfo() {
        Log.i("huawei sdk", "subscribeConfInfo");
        // Only the result code is read from the reply; any conference details that follow are not
        // handled in this method.
        ConfctrlSubscribe subscribe = new ConfctrlSubscribe(confHandle);
        String json = jsonIf.getIfGson().toJson(subscribe);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Subscribe conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * get conf params.
     *
     * @param pDataConfInfo data conf info.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int getDataConfParams(TupConfDataConfParamsGetReq pDataConfInfo) {
        Log.i("huawei sdk", "getDataConfParams");
        // The request holds only what the caller put in pDataConfInfo. This instance's confHandle
        // is not added, so the request object must identify the conference itself.
        ConfctrlGetConfParams getConfParams = new ConfctrlGetConfParams(pDataConfInfo);
        String json = jsonIf.getIfGson().toJson(getConfParams);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);

        if (response.getResult() != 0) {
            Log.e("huawei sdk", "get data conf params is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * get conf params ex.
     *
     * @param pDataConfInfo data conf info.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int getDataConfParamsEx(TupConfDataConfParamsGetReq pDataConfInfo) {
        Log.i("huawei sdk", "getDataConfParamsEx");
        // Same shape as getDataConfParams, but wrapped in the extended command type. The caller's
        // request object is again sent without this instance's handle.
        ConfctrlGetDataconfParamsEx getDataconfParamsEx = new ConfctrlGetDataconfParamsEx(pDataConfInfo);
        String json = jsonIf.getIfGson().toJson(getDataconfParamsEx);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "get data conf params ex is failed. result = " + response.getResult());
        }

        return response.getResult();
    }

    /**
     * Get conference data show resources.
     *
     * @param pReq tup conf ctrl conf resource get request.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int getDataConfResource(TupConfctrlConfResourceGetReq pReq) {
        Log.i("huawei sdk", "getDataConfResource");
        // Like the data-conference parameter calls, this sends the caller's request object as
        // given, with no handle taken from this instance.
        ConfctrlGetConfResource confResource = new ConfctrlGetConfResource(pReq);
        String json = jsonIf.getIfGson().toJson(confResource);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "get data conf resource is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Postpone the conference.
     * @param postponed int.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int rostponeConf(int postponed) {
        Log.i("huawei sdk", "rostponeConf");
        // Builds exactly the same request as postponeConf: the given value is placed beside the
        // current handle in ConfctrlPostphone.
        ConfctrlPostphone postphone = new ConfctrlPostphone(confHandle, postponed);
        String json = jsonIf.getIfGson().toJson(postphone);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Postpone conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Postpone the conference.
     * @param timeMinutes int.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int postponeConf(int timeMinutes) {
        Log.i("huawei sdk", "postponeConf");
        // timeMinutes is passed through unchecked, so zero or negative values reach the service as
        // given.
        ConfctrlPostphone postphone = new ConfctrlPostphone(confHandle, timeMinutes);
        String json = jsonIf.getIfGson().toJson(postphone);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Postpone conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Lock or unlock the conference.
     * @param lockConf Boolean.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int lockConf(Boolean lockConf) {
        Log.i("huawei sdk", "lockConf");
        // The Boolean is unboxed for the comparison, so true gives 1 and false gives 0. A null
        // argument throws NullPointerException during unboxing. The constructor takes the flag
        // first and the handle second.
        ConfctrlLockConf confctrlLockConf = new ConfctrlLockConf(lockConf == true ? 1 : 0, confHandle);
        String json = jsonIf.getIfGson().toJson(confctrlLockConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Lock conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Mute or unmute the conference.
     * @param mic Boolean.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int muteConf(Boolean mic) {
        Log.i("huawei sdk", "muteConf");
        // Here the handle comes first and the flag second, the reverse of lockConf. mic true gives
        // 1 and false gives 0, and a null Boolean fails on unboxing.
        ConfctrlMuteConf confctrlMuteConf = new ConfctrlMuteConf(confHandle, mic == true ? 1 : 0);
        String json = jsonIf.getIfGson().toJson(confctrlMuteConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Mute conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Hold or unhold the conference.
     * @param hold Boolean.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int holdConf(Boolean hold) {
        // Rather than sending a flag, the method chooses between two distinct request types. true
        // sends a hold command and false sends an unhold command, both carrying only the handle.
        if (Boolean.valueOf(hold)) {
            Log.i("huawei sdk", "holdConf");
            ConfctrlHoldConf holdConf = new ConfctrlHoldConf(confHandle);
            String json = jsonIf.getIfGson().toJson(holdConf);
            String resultString = jsonIf.getIfService().CallCMD(json);
            TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
            if (response.getResult() != 0) {
                Log.e("huawei sdk", "Hold conf is failed. result = " + response.getResult());
            }
            return response.getResult();
        } else {
            Log.i("huawei sdk", "unholdConf");
            // The unhold path builds its own request type; apart from the log text, it matches the
            // hold path.
            ConfctrlUnholdConf unHoldConf = new ConfctrlUnholdConf(confHandle);
            String json = jsonIf.getIfGson().toJson(unHoldConf);
            String resultString = jsonIf.getIfService().CallCMD(json);
            TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
            if (response.getResult() != 0) {
                Log.e("huawei sdk", "Hold conf is failed. result = " + response.getResult());
            }
            return response.getResult();
        }
    }

    /**
     * Set the conference mode.
     * @param mode ConfctrlConfMode.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int setConfMode(ConfctrlConfMode mode) {
        Log.i("huawei sdk", "setConfMode");
        // The mode enum is placed in the request as is; no mapping to an integer is done here.
        ConfctrlSetConfMode confMode = new ConfctrlSetConfMode(confHandle, mode);
        String json = jsonIf.getIfGson().toJson(confMode);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Set conf mode is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * request chairman
     * @param name String.
     * @param confPassword String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int requestChairman(String name, String confPassword) {
        Log.i("huawei sdk", "requestChairman");
        // The constructor order is name, handle, password, which differs from this method's
        // parameter order.
        ConfctrlRequestChairman requestChairman = new ConfctrlRequestChairman(name, confHandle,
                confPassword);
        String json = jsonIf.getIfGson().toJson(requestChairman);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Request chairman is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * release chairman
     * @param name String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int releaseChairman(String name) {
        Log.i("huawei sdk", "releaseChairman");
        // Only the handle and the given name are sent; no password is needed for release.
        ConfctrlReleaseChairman releaseChairman = new ConfctrlReleaseChairman(confHandle, name);
        String json = jsonIf.getIfGson().toJson(releaseChairman);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Release chairman is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * enter chairman password
     * @param confPassword String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int enterChairmanPassword(String confPassword) {
        Log.i("huawei sdk", "enterChairmanPassword");
        // The password comes before the handle in this constructor. That is the reverse of the
        // order used for the handle and name in releaseChairman.
        ConfctrlEnterChairmanPassword chairmanPassword = new ConfctrlEnterChairmanPassword(
                confPassword, confHandle);
        String json = jsonIf.getIfGson().toJson(chairmanPassword);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Enter chairman password is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * Handup
     * @param isHandup Boolean.
     * @param callData String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int handup(Boolean isHandup, String callData) {
        Log.i("huawei sdk", "handup");
        // In both VC environment types the method returns -1 immediately and sends nothing. In any
        // other environment, callData identifies the attendee and isHandup becomes 1 or 0.
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            Log.e("huawei sdk", "handup don't support.");
            return -1;
        } else {
            ConfctrlHandup handup = new ConfctrlHandup(callData, confHandle,
                    isHandup == true ? 1 : 0);
            String json = jsonIf.getIfGson().toJson(handup);
            String resultString = jsonIf.getIfService().CallCMD(json);
            TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
            if (response.getResult() != 0) {
                Log.e("huawei sdk", "Hand up is failed. result = " + response.getResult());
            }
            return response.getResult();
        }
    }

    /**
     * Add attendee.
     * @param attendees List.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int addVCAttendee(List<TupConfVCTerminalInfo> attendees) {
        Log.i("huawei sdk", "addAttendee");

        // Starts at -1, so a null or empty list sends no request and returns -1.
        int result = -1;
        // Sends one separate request per terminal. result is overwritten on each pass, so the
        // return value is the code of the last request only, and earlier failures are just logged.
        // For example, codes 5, 0, 0 return 0.
        for (int i = 0; null != attendees && i < attendees.size(); i++) {
            CcAddTerminalInfo info = new CcAddTerminalInfo();
            info.setTerminalId(attendees.get(i).getTerminalID());
            info.setTerminalIdLength(attendees.get(i).getTerminalIDLength());
            info.setNumberLen(attendees.get(i).getNumberLen());
            info.setNumber(attendees.get(i).getPucNumber());
            info.setUri(attendees.get(i).getURI());
            info.setUriLen(attendees.get(i).getURILen());

            // Maps the caller's terminal-type index to the interface enum: 255 is invalid and 0 to
            // 6 are the listed types. Any other index falls to default, and no terminal type is
            // set on info.
            switch (attendees.get(i).getTerminalType().getIndex()) {
                case 255:
                    info.setTerminalType(Ccsitecallterminaltype.CC_invalidTerminalType);
                    break;
                case 0:
                    info.setTerminalType(Ccsitecallterminaltype.CC_isdnVideo);
                    break;
                case 1:
                    info.setTerminalType(Ccsitecallterminaltype.CC_v35);
                    break;
                case 2:
                    info.setTerminalType(Ccsitecallterminaltype.CC_e1);
                    break;
                case 3:
                    info.setTerminalType(Ccsitecallterminaltype.CC_h323);
                    break;
                case 4:
                    info.setTerminalType(Ccsitecallterminaltype.CC_phone);
                    break;
                case 5:
                    info.setTerminalType(Ccsitecallterminaltype.CC_4e1);
                    break;
                case 6:
                    info.setTerminalType(Ccsitecallterminaltype.CC_sip);
                    break;
                default:
                    break;
            }
            info.setSiteBandwidth(attendees.get(i).getUdwSiteBandwidth());
            // Maps the language index the same way: 255 is invalid and 0 to 3 are the listed
            // languages, with 0 handled last. Any other index leaves the language type unset.
            switch (attendees.get(i).getLanguageType().getIndex()) {
                case 255:
                    info.setLanguageType(Ccsitecalllanguagetype.CC_invalidLanguageType);
                    break;
                case 1:
                    info.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_simpleChineseHZ);
                    break;
                case 2:
                    info.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_english);
                    break;
                case 3:
                    info.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_complexChinese);
                    break;
                case 0:
                    info.setLanguageType(Ccsitecalllanguagetype.CC_sitecall_simpleChineseGB2312);
                    break;
                default:
                    break;
            }

            // The terminal's address string and IP version are wrapped together in a CCIPAddr
            // before being attached to info.
            CCIPAddr ccipAddr = new CCIPAddr();
            ccipAddr.setIp(attendees.get(i).getTerminalIPAddr());
            ccipAddr.setIpVer(attendees.get(i).getIpType());
            info.setTerminalIpAddr(ccipAddr);
            info.setInternationCode(attendees.get(i).getInternationCode());
            info.setInternationCodeLen(attendees.get(i).getInternationCodeLen());
            info.setNationCode(attendees.get(i).getNationCode());
            info.setNationCodeLen(attendees.get(i).getNationCodeLen());
            // The count comes from getTelcount, not from the size of the telNum list built below,
            // so the two can differ.
            info.setTelCount(attendees.get(i).getTelcount());
            List<CcE164Num> telInfo = new ArrayList<CcE164Num>();
            List<String> telnum = attendees.get(i).getTelNum();
            // Each number's length is taken from its string, so "12345" gives numberLen 5. A null
            // list adds none, but a null entry inside the list throws on length().
            for (int j = 0; null != telnum && j < telnum.size(); j++) {
                CcE164Num num = new CcE164Num();
                num.setNumber(telnum.get(j));
                num.setNumberLen(telnum.get(j).length());
                telInfo.add(num);
            }
            info.setTelInfo(telInfo);

            // For VC terminals the attendee-info slot is null and the terminal info goes in the
            // third slot. addECAttendee fills the slots the other way round.
            ConfctrlAddAttendee addAtt = new ConfctrlAddAttendee(null, confHandle, info);
            String json = jsonIf.getIfGson().toJson(addAtt);
            String resultString = jsonIf.getIfService().CallCMD(json);
            TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);

            result = response.getResult();
            if (response.getResult() != 0) {
                Log.e("huawei sdk", "Add attendee is failed. result = " + response.getResult());
            }
        }
        return result;
    }


    /**
     * Add attendee.
     * @param attendees List.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int addECAttendee(List<TupConfECAttendeeInfo> attendees) {
        Log.i("huawei sdk", "addAttendee");

        // Unlike addVCAttendee, all attendees go out in a single request.
        List<ConfctrlAttendee> arrayAttendees = new ArrayList<ConfctrlAttendee>();

        for (int i = 0; null != attendees && i < attendees.size(); i++) {
            ConfctrlAttendee attendee = new ConfctrlAttendee();
            attendee.setName(attendees.get(i).getName());
            attendee.setSms(attendees.get(i).getSms());
            attendee.setEmail(attendees.get(i).getEmail());
            attendee.setType(attendees.get(i).getType());
            attendee.setRole(attendees.get(i).getRole());
            attendee.setNumber(attendees.get(i).getNumber());
            // isMute() true becomes 1 and false becomes 0.
            attendee.setIsMute(attendees.get(i).isMute() == true ? 1 : 0);
            attendee.setAcountId(attendees.get(i).getAcountId());
            arrayAttendees.add(attendee);
        }
        // The count is the size of the list just built. A null or empty input therefore gives 0,
        // and the request is still sent with an empty list.
        int size = arrayAttendees.size();
        ConfctrlAddAttendeeInfo info = new ConfctrlAddAttendeeInfo(arrayAttendees, size);
        // Attendee info goes in the first slot and the terminal slot is null, the reverse of the
        // VC form.
        ConfctrlAddAttendee addAtt = new ConfctrlAddAttendee(info, confHandle, null);
        String json = jsonIf.getIfGson().toJson(addAtt);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);

        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Add attendee is failed. result = " + response.getResult());
        }

        return response.getResult();
    }

    /**
     * Add attendee; not implemented, always returns -1.
     * @param attendees List.
     * @return -1.
     */
    public int addAttendee(List<String> attendees) {
        Log.e("huawei sdk", "This method is not implemented.");
        return -1;
    }

    /**
     * Recall a participant.
     * @param callData String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int recallAttendee(String callData) {
        Log.i("huawei sdk", "recallAttendee");

        // The environment type decides whether callData is parsed. In VC environments it must be
        // "mcu:terminal", for example "3:12", which gives ConfctrlAttendeeVc(3, 12). Otherwise the
        // string is sent unparsed.
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();

        ConfctrlCallAttendee cc = null;
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            int mcu_id = parserMcuNum(callData);
            int term_id = parserTerminalNum(callData);
            ConfctrlAttendeeVc vc = new ConfctrlAttendeeVc(mcu_id, term_id);
            // The VC form takes the handle first. The plain form below takes callData first and
            // the handle second.
            cc = new ConfctrlCallAttendee(confHandle, vc);
        } else {
            cc = new ConfctrlCallAttendee(callData, confHandle);
        }

        String json = jsonIf.getIfGson().toJson(cc);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Recall attendee is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * hang up attendee.
     * @param callData String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int hangUpAttendee(String callData) {
        Log.i("huawei sdk", "hangUpAttendee");

        // Same environment split as recallAttendee. A malformed VC string throws from the parser
        // before any request is sent.
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();

        ConfctrlHangupAttendee hu = null;

        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            int mcu_id = parserMcuNum(callData);
            int term_id = parserTerminalNum(callData);
            ConfctrlAttendeeVc attendeeVc = new ConfctrlAttendeeVc(mcu_id, term_id);
            hu = new ConfctrlHangupAttendee(confHandle, attendeeVc);
        } else {
            // Outside VC environments the raw call data comes before the handle in this
            // constructor.
            hu = new ConfctrlHangupAttendee(callData, confHandle);
        }
        String json = jsonIf.getIfGson().toJson(hu);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Hang up attendee is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * remove attendee.
     * @param callData String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int removeAttendee(String callData) {
        Log.i("huawei sdk", "removeAttendee");

        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();

        ConfctrlRemoveAttendee remove = null;
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            // "5:2" gives MCU 5 and terminal 2; both are parsed separately from the same string.
            int mcu_id = parserMcuNum(callData);
            int term_id = parserTerminalNum(callData);
            ConfctrlAttendeeVc vc = new ConfctrlAttendeeVc(mcu_id, term_id);
            remove = new ConfctrlRemoveAttendee(confHandle, vc);
        } else {
            // Here the handle comes first even in the non-VC form, unlike recallAttendee and
            // hangUpAttendee.
            remove = new ConfctrlRemoveAttendee(confHandle, callData);
        }
        String json = jsonIf.getIfGson().toJson(remove);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Remove attendee is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * mute attendee.
     * @param calldata String.
     * @param isMute Boolean.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int muteAttendee(String calldata, Boolean isMute) {
        Log.i("huawei sdk", "muteAttendee");
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();

        ConfctrlMuteAttendee muteAttendee = null;
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            int mcu_id = parserMcuNum(calldata);
            int term_id = parserTerminalNum(calldata);
            ConfctrlAttendeeVc vc = new ConfctrlAttendeeVc(mcu_id, term_id);
            // isMute true gives 1 and false gives 0. In the VC form the flag sits between the
            // handle and the attendee numbers.
            muteAttendee = new ConfctrlMuteAttendee(confHandle, isMute == true ? 1 : 0, vc);
        } else {
            // The non-VC form puts the call data first, then the handle, then the flag.
            muteAttendee = new ConfctrlMuteAttendee(calldata, confHandle,
                    isMute == true ? 1 : 0);
        }
        String json = jsonIf.getIfGson().toJson(muteAttendee);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "mute attendee is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * quiet attendee; not implemented, always returns 0.
     * @param attendee String.
     * @param isMute Boolean.
     * @return 0.
     */
    public int quietAttendee(String attendee, Boolean isMute) {
        return 0;
    }

    /**
     * watch attendee.
     * @param attendee String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int watchAttendee(String attendee) {
        Log.i("huawei sdk", "watchAttendee");

        // In VC environments the attendee string is parsed as "mcu:terminal"; otherwise it is sent
        // as given, after the handle.
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();

        ConfctrlWatchAttendee aw = null;
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            int mcu_id = parserMcuNum(attendee);
            int term_id = parserTerminalNum(attendee);
            ConfctrlAttendeeVc attendeeVc = new ConfctrlAttendeeVc(mcu_id, term_id);
            aw = new ConfctrlWatchAttendee(confHandle, attendeeVc);
        } else {
            aw = new ConfctrlWatchAttendee(confHandle, attendee);
        }

        String json = jsonIf.getIfGson().toJson(aw);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Watch attendee is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * broadcast attendee.
     * @param attendee String.
     * @param isBroadCast Boolean.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int broadcastAttendee(String attendee, Boolean isBroadCast) {
        Log.i("huawei sdk", "broadcastAttendee");
        ConfctrlConfEnvType type = TupConfManager.getIns().getConfType();

        ConfctrlBroadcastAttendee broadcastAttendee = null;
        if (ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_HOSTED_VC == type
                || ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_VC == type) {
            int mcu_id = parserMcuNum(attendee);
            int term_id = parserTerminalNum(attendee);
            ConfctrlAttendeeVc vc = new ConfctrlAttendeeVc(mcu_id, term_id);
            // Boolean.valueOf unboxes isBroadCast and boxes it again before the comparison, so
            // true gives 1 and false gives 0. A null argument still throws on unboxing.
            broadcastAttendee = new ConfctrlBroadcastAttendee(
                    Boolean.valueOf(isBroadCast) == true ? 1 : 0, confHandle, vc);
        } else {
            // The non-VC form differs from the VC form only in its last argument, which is the raw
            // attendee string.
            broadcastAttendee = new ConfctrlBroadcastAttendee(
                    Boolean.valueOf(isBroadCast) == true ? 1 : 0, confHandle, attendee);
        }
        String json = jsonIf.getIfGson().toJson(broadcastAttendee);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Broadcast attendee is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * P2p transfer to conf.
     * @param p2pcallHandle int.
     * @param cfg TupConfCreateInstantConfInfo.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int p2pTransferToConf(int p2pcallHandle, TupConfCreateInstantConfInfo cfg) {
        Log.i("huawei sdk", "p2pTransferToConf");
        // Builds the create-info with the same field-by-field mapping and 1/0 flag conversion as
        // createInstantConf, so a change to one mapping needs the same change in the other.
        final ConfctrlCreateConfInfo createConfInfo = new ConfctrlCreateConfInfo();
        createConfInfo.setSubject(cfg.getSubject());
        createConfInfo.setGroupUri(cfg.getGroupUri());
        createConfInfo.setWelcomeVoiceEnable(cfg.getWelcomePrompt());
        createConfInfo.setEnterPrompt(cfg.getEnterPrompt());
        createConfInfo.setLeavePrompt(cfg.getLeavePrompt());
        createConfInfo.setConfFilter(cfg.isFilter() == true ? 1 : 0);
        createConfInfo.setRecordFlag(cfg.isRecord() == true ? 1 : 0);
        createConfInfo.setMultiStreamFlag(cfg.isMultiStream() == true ? 1 : 0);
        createConfInfo.setMediaType(cfg.getMediaType());
        createConfInfo.setLanguage(cfg.getLanguage());
        createConfInfo.setConfEncryptMode(cfg.getEncryptMode());
        createConfInfo.setUserType(cfg.getUserType());
        createConfInfo.setNumOfAttendee(cfg.getAttendeeNum());
        createConfInfo.setAssistantMediaParams(cfg.getAssistantMediaParams());
        List<ConfctrlAttendee> attendees = new ArrayList<ConfctrlAttendee>();
        List<TupConfECAttendeeInfo> listAttendees = cfg.getAttendees();
        for (int i = 0; null != listAttendees && i < listAttendees.size(); i++) {
            ConfctrlAttendee attendee = new ConfctrlAttendee();
            attendee.setName(listAttendees.get(i).getName());
            attendee.setIsMute(listAttendees.get(i).isMute() == true ? 1 : 0);
            attendee.setSms(listAttendees.get(i).getSms());
            attendee.setNumber(listAttendees.get(i).getNumber());
            attendee.setRole(listAttendees.get(i).getRole());
            attendee.setType(listAttendees.get(i).getType());
            attendee.setRole(listAttendees.get(i).getRole());
            attendee.setEmail(listAttendees.get(i).getEmail());
            attendee.setAcountId(listAttendees.get(i).getAcountId());
            attendees.add(attendee);
        }
        createConfInfo.setAttendee(attendees);
        // The existing point-to-point call handle travels with the create-info, so the service can
        // turn that call into a conference.
        ConfctrlP2PTransferToConf p2ptranferToConf = new ConfctrlP2PTransferToConf(createConfInfo, p2pcallHandle);
        String json = jsonIf.getIfGson().toJson(p2ptranferToConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        // The reply is parsed with the access reply type, so the new handle is read from
        // param.conf_handle. On success this instance takes that handle and is registered, just as
        // after accessConf.
        ConfctrlCreateConfHandle.Response response = jsonIf.getIfGson().fromJson(resultString, ConfctrlCreateConfHandle.Response.class);
        if (response.result == 0) {
            setConfHandle(response.param.conf_handle);

            TupConfManager.getIns().putConfToMap(this);
        } else {
            Log.e("huawei sdk", "P2p transfer to conf is failed. result = " + response.result);
        }
        return response.result;
    }

    /**
     * Notify the conference ms add another media in conference.
     * @param add int.
     * @param strParam String.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int upgradeConf(int add, String strParam) {
        Log.i("huawei sdk", "upgradeConf");
        // add and strParam are packaged unchanged into ConfctrlAddMedia; no range check is applied
        // to add here.
        ConfctrlAddMedia addMedia = new ConfctrlAddMedia(add, strParam);
        ConfctrlUpgradeConf upgradeConf = new ConfctrlUpgradeConf(addMedia, confHandle);
        String json = jsonIf.getIfGson().toJson(upgradeConf);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "Upgrade conf is failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * this method is used to apply for handling the conference authority from another conference user.
     * @param userId userId.
     * @param password password.
     * @param name name.
     * @return Returning 0 indicates success, returning non-0 indicates failure.
     */
    public int requestConfRight(String userId, String password, String name) {
        Log.i("huawei sdk", "requestConfRight");
        // The constructor order is name, password, handle, userId, which differs from this
        // method's parameter order; keep this in mind when editing either side.
        ConfctrlRequestConfctrlRight request = new ConfctrlRequestConfctrlRight(name, password,
                confHandle, userId);
        String json = jsonIf.getIfGson().toJson(request);
        String resultString = jsonIf.getIfService().CallCMD(json);
        TUPCommonResponse response = jsonIf.getIfGson().fromJson(resultString, TUPCommonResponse.class);
        if (response.getResult() != 0) {
            Log.e("huawei sdk", "request conf right failed. result = " + response.getResult());
        }
        return response.getResult();
    }

    /**
     * get conf handle.
     * @return the conference handle.
     */
    public int getConfHandle() {
        // Returns 0 until a create, access or transfer call has succeeded.
        return confHandle;
    }

    /**
     * Package-private, so only classes in this package can change the handle. Within this class it
     * is written only after a zero result.
     */
    void setConfHandle(int confHandle) {
        this.confHandle = confHandle;
    }

    public int getCallID() {
        return callID;
    }

    public void setCallID(int callID) {
        this.callID = callID;
    }

    public int getUserM() {
        return userM;
    }

    public void setUserM(int userM) {
        this.userM = userM;
    }

    public int getUserT() {
        return userT;
    }

    public void setUserT(int userT) {
        this.userT = userT;
    }

    /**
     * Joins the two numbers with a colon, so userM 2 and userT 7 give "2:7". That is the form
     * parserMcuNum and parserTerminalNum take apart.
     */
    public String getUserMT() {
        return userM + ":" + userT;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isConfRecord() {
        return isConfRecord;
    }

    public void setConfRecord(boolean isConfRecord) {
        this.isConfRecord = isConfRecord;
    }

    public boolean isConfLock() {
        return isConfLock;
    }

    public void setConfLock(boolean isConfLock) {
        this.isConfLock = isConfLock;
    }

    public boolean isConfMute() {
        return isConfMute;
    }

    public void setConfMute(boolean isConfMute) {
        this.isConfMute = isConfMute;
    }

    public boolean isHasChairman() {
        return hasChairman;
    }

    public void setHasChairman(boolean hasChairman) {
        this.hasChairman = hasChairman;
    }

    public int getChairmanM() {
        return chairmanM;
    }

    public void setChairmanM(int chairmanM) {
        this.chairmanM = chairmanM;
    }

    public int getChairmanT() {
        return chairmanT;
    }

    public void setChairmanT(int chairmanT) {
        this.chairmanT = chairmanT;
    }

    /**
     * Built the same way as getUserMT: chairmanM 1 and chairmanT 4 give "1:4".
     */
    public String getChairmanMT() {
        return chairmanM + ":" + chairmanT;
    }

    public TupConfInfo getConfInfo() {
        return confInfo;
    }

    /**
     * Replaces the whole object; the caller's reference is stored as is.
     */
    public void setConfInfo(TupConfInfo info) {
        this.confInfo = info;
    }

    public List<TupConfVCAttendeeInfo> getAttendeeList() {
        return null;
    }

    public boolean isBroadcast() {
        return isBroadcast;
    }

    public void setBroadcast(boolean isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

    public ConfctrlConfRole getUserRole() {
        return userRole;
    }

    public void setUserRole(ConfctrlConfRole userRole) {
        this.userRole = userRole;
    }

    public List<TupConfVCAttendeeInfo> getAttendeeNumber(
            List<TupConfVCAttendeeInfo> userList) {
        return null;
    }

    public Object getConfState() {
        return null;
    }

    // call data has the form "mcu:terminal"
    private int parserMcuNum(String calldata) {
        // Takes the text before the first colon: "3:12" gives 3. Without a colon the whole string
        // is parsed, and non-numeric text throws NumberFormatException.
        String[] strT = calldata.split(":");

        return Integer.parseInt(strT[0]);
    }

    /**
     * Reads the part after the first colon: "3:12" gives 12. A string without a colon throws
     * ArrayIndexOutOfBoundsException, and a part such as "3:x" throws NumberFormatException.
     */
    private int parserTerminalNum(String calldata) {
        String[] strT = calldata.split(":");
        return Integer.parseInt(strT[1]);
    }
}
