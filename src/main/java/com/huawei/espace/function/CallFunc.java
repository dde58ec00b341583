/*
 * Routes outgoing calls as a singleton. `dial` first runs `preDial`, then resolves a call type
 * from self data and feature flags. Local calls go through permission and prompt dialogs to an
 * `ACTION_CALL` intent. CTD calls open `CallOutActivity`, and `doCtdCall` sends the request that
 * the "ctdcall" broadcast later answers. VoIP calls pass network, login and registration checks
 * and then open `MediaActivity` with the password stored by `setVoipPassword`. Dial outcomes reach
 * `DialStatusListener`s. Calls started by another app record a start time, notify mode and scheme,
 * and results within 10000 ms are sent back as a signed URI intent.
 */
package com.huawei.espace.function;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.LocalBroadcast.ReceiveData;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.CTDResp;
import com.huawei.data.CtdData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.module.main.ui.MultiTerminalReceiver;
import com.huawei.espace.module.media.ui.CallOutActivity;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.lang.Command;
import com.huawei.os.ActivityStack;
import com.huawei.service.CallInvoker;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.service.login.NetworkInfoManager.AutServerType;
import com.huawei.uportal.request.ctd.UportalCtdRequester;
import com.huawei.utils.StringUtil;
import com.huawei.utils.encrypt.PWapper;
import com.huawei.utils.third.ThirdAppUtil;
import com.huawei.voip.CallManager;

import java.util.ArrayList;
import java.util.List;

public final class CallFunc {
    /**
     * Call-type codes, as stored in self data and passed to `dial`. `DIAL_DEF` (0) means the type
     * is resolved through `getCallType` at dial time.
     */
    public static final int DIAL_DEF = 0;

    public static final int DIAL_LOCAL = 1;

    public static final int DIAL_CTD = 2;

    public static final int DIAL_VOIP = 3;

    /**
     * Intent extra keys shared by the intents that `dialCtd` and `showMediaActivity` build for
     * `CallOutActivity` and `MediaActivity`.
     */
    public static final String CTD_FLAG = "isCTD";

    public static final String NEED_CALL_FLAG = "needMakeCall";

    public static final String NUMBER_FLAG = "callNumber";

    public static final String PVALUE_FLAG = "password";

    public static final String VIDEO_FLAG = "isVideo";

    public static final String PEOPLE_FLAG = "people";

    public static final int NO_ABILITY = 4;

    /*
     * call
     */
    public static final int CALL_COME = 1;

    public static final int CALL_OUT = 2;

    // 开始呼叫验证
    // 0:可以呼叫
    // 1:空:2:是自己;3:正在通话中
    public static final int CAN_DIAL = 0;

    public static final int NO_IS_EMPTY = 1;

    public static final int IS_SELF = 2;

    public static final int IN_VOIP = 3;

    /**
     * Select which branch `DialogRunnable.run` takes. Any other value makes the runnable do
     * nothing.
     */
    private static final int TYPE_TOAST = 1;

    private static final int TYPE_SINGLE_BUTTON = 2;

    /**
     * Created eagerly, so the constructor's broadcast registration happens as soon as the class is
     * initialised.
     */
    private static CallFunc ins = new CallFunc();

    /**
     * Guards `dialSuccessListeners` for add, remove and the notify loop alike.
     */
    private final Object LISTENER_LOCK = new Object();

    private final List<DialStatusListener> dialSuccessListeners = new ArrayList<CallFunc.DialStatusListener>();

    /**
     * Starts true each time the local-call prompt opens and flips with its checkbox. If it is
     * false when a button is pressed, the prompt is turned off in self data.
     */
    private boolean showLocalCallTip;

    /**
     * Start time of a call requested by another app. `handleThirdPartCallResult` and
     * `saveThirdPartCallId` compare it with the current time against a 10000 ms window.
     */
    private long thirdPartCallTime;

    /**
     * In mode 1 results go back by intent through `sendIntentToThirdPartApp`. In mode 2 a
     * successful CTD only moves the task to the back, and other values do nothing.
     */
    private int thirdPartNotifyMode;

    private String thirdPartCallNumber;

    /**
     * Set only inside the 10000 ms window, then matched against the id passed to
     * `handleThirdPartVoipBye`.
     */
    private String thirdPartVoipCallId;

    /**
     * Base of the callback URI. It is cleared after each mode-1 send, so later sends return early
     * on the empty check.
     */
    private String thirdPartCallScheme;

    /**
     * Holds a CTD result that waits for `CallOutActivity` to be destroyed. `run` sets it back to
     * null before acting.
     */
    private ThirdPartCtdResultHandler thirdPartCtdResultHandler;

    /**
     * The dialog references allow the close helpers to dismiss them. Each is reset to null by its
     * dialog's dismiss listener.
     */
    private Dialog phonePromptDialog = null;

    private Dialog dialPhonePromptDialog = null;

    /**
     * Toggled by the checkbox of the call-permission prompt. It is persisted only when true as a
     * button is pressed.
     */
    private boolean notShowDialPhoneDialogAgain = false;

    private String cachedName;

    /**
     * Set by callers before a VoIP dial. `continueDialVoip` consumes it and then sets it to null,
     * and the failure and cancel paths clear it too.
     */
    private String voipCode;

    private HandleUADP handleUadp;

    /**
     * Hold the arguments while the call-permission prompt is open, so its right button can resume
     * `dialPhone` with them.
     */
    private String tempNumber = null;

    private People tempPeople = null;

    /**
     * Told the outcome of a dial attempt: true when a call intent was started or the CTD server
     * accepted the request, false on any rejection along the way.
     */
    public interface DialStatusListener {
        void onDialSuccess(boolean isSuccess);
    }

    /**
     * Posted through `EventHandler`, so the response error handling runs wherever that handler
     * runs, not inline in the broadcast callback.
     */
    private static class HandleErrorRstRunnable implements Runnable {
        private ResponseCode result;

        private String dec;

        public HandleErrorRstRunnable(ResponseCode result, String dec) {
            this.result = result;
            this.dec = dec;
        }

        @Override
        public void run() {
            ResponseErrorCodeHandler.getIns().handleError(result, dec);
        }
    }

    /**
     * Same posting pattern for request-level errors, carrying the integer result code from the
     * broadcast.
     */
    private static class HandleErrorReqRunnable implements Runnable {
        private int result;

        public HandleErrorReqRunnable(int result) {
            this.result = result;
        }

        @Override
        public void run() {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(result);
            Logger.debug("eSpaceApp", "request error occur,error code is "
                    + result);
        }
    }

    /**
     * Resolves the current activity when it runs, not when it is posted, so the message appears on
     * whatever screen is on top at that moment.
     */
    private static class DialogRunnable implements Runnable {
        private int type;

        private String msg;

        public DialogRunnable(int type, String msg) {
            this.type = type;
            this.msg = msg;
        }

        @Override
        public void run() {
            if (TYPE_TOAST == type) {
                DialogUtil.showToast(
                        ActivityStack.getIns().getCurActivity(), msg);
            } else if (TYPE_SINGLE_BUTTON == type) {
                DialogUtil.showSingleButtonDialog(
                        ActivityStack.getIns().getCurActivity(), msg);
            }
        }
    }

    /**
     * Returns the one instance created at class initialisation.
     */
    public static CallFunc getIns() {
        return ins;
    }

    /**
     * `HandleUADP` must exist before the receiver is registered, because the receiver forwards
     * straight into it.
     */
    private CallFunc() {
        handleUadp = new HandleUADP();
        // 注册广播
        String[] actions = { "com.huawei.espace.service.ctdcall" };
        // Ignores data that is not a `ReceiveData`, and any action other than the CTD one, before
        // handing off.
        BaseReceiver receiver = new BaseReceiver() {
            public void onReceive(String action, BaseData data) {
                if (!(data instanceof ReceiveData)) {
                    return;
                }
                ReceiveData receiveData = (ReceiveData) data;
                if ("com.huawei.espace.service.ctdcall".equals(receiveData.action)) {
                    handleCtdResponse(receiveData);
                }
            }
        };
        LocalBroadcast.getIns().registerBroadcast(receiver, actions);
    }

    /**
     * Entry point from the broadcast receiver into the CTD result chain in `HandleUADP`.
     */
    private void handleCtdResponse(ReceiveData receiveData) {
        handleUadp.handleCtdResponse(receiveData);
    }

    /**
     * Reports a CTD outcome to the third-party app only if its call started less than 10000 ms
     * ago, so results from older calls are dropped. In mode 1 the scheme is cleared by the
     * handler after the intent is sent.
     */
    public void handleThirdPartCallResult(boolean isSuccess) {
        long callstartTime = getIns().getThirdPartCallTime();
        if (System.currentTimeMillis() - callstartTime < 10000) {
            int notifyMode = getThirdPartNotifyMode();
            // Stored in a field so that a success while `CallOutActivity` is on the stack is
            // deferred until `handleCallOutActivityDestroy`. Example: a failure runs at once, and
            // a success with no `CallOutActivity` also runs at once.
            thirdPartCtdResultHandler = new ThirdPartCtdResultHandler(
                    isSuccess, notifyMode);
            if (!isSuccess
                    || !ActivityStack.getIns().contain(
                            CallOutActivity.class)) {
                // 如果callout界面未被打开过话直接回调.
                thirdPartCtdResultHandler.run(null);
            }
        }
    }

    /**
     * Runs a deferred CTD result. Because `run` nulls the field first, a second destroy call finds
     * nothing and does nothing.
     */
    public void handleCallOutActivityDestroy() {
        if (thirdPartCtdResultHandler != null) {
            thirdPartCtdResultHandler.run(null);
        }
    }

    /**
     * Has no time-window check. It reports only when the id matches the one saved within the
     * window and the mode is 1.
     */
    public void handleThirdPartVoipBye(String callId, int callTime,
            boolean isSuccess) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        if (callId.equals(thirdPartVoipCallId)
                && 1 == getThirdPartNotifyMode()) {
            // A VoIP success reports `callRes` 2 with the call time. The CTD path reports 1 for
            // success, and both report 0 for failure.
            int callRes = isSuccess ? 2 : 0;
            handleUadp.sendIntentToThirdPartApp(callRes, callTime);
            setThirdPartCallScheme(null);
        }
    }

    private void moveTaskToBack() {
        Activity activity = ActivityStack.getIns().getCurActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    /**
     * Command that carries one CTD outcome and its notify mode, captured when the result arrived.
     */
    private class ThirdPartCtdResultHandler implements Command {
        private boolean isSuccess;

        private int notifyMode;

        public ThirdPartCtdResultHandler(boolean isSuccess, int notifyMode) {
            this.isSuccess = isSuccess;
            this.notifyMode = notifyMode;
        }

        @Override
        public void run(Object obj) {
            // Clearing the field first stops `handleCallOutActivityDestroy` from delivering the
            // same result twice.
            thirdPartCtdResultHandler = null;
            if (1 == notifyMode) {
                int callRes = isSuccess ? 1 : 0;
                // Passing -1 keeps `callTime` out of the URI, since `sendIntentToThirdPartApp`
                // appends it only when greater than 0.
                handleUadp.sendIntentToThirdPartApp(callRes, -1);
                setThirdPartCallScheme(null);
            } else if (2 == notifyMode) {
                if (isSuccess) {
                    moveTaskToBack();
                }
            }
        }
    }

    /**
     * Records the VoIP call id only for calls begun less than 10000 ms after the third-party start
     * time, so older ids are not linked to the request.
     */
    public void saveThirdPartCallId(String callId) {
        long callstartTime = getIns().getThirdPartCallTime();
        if (System.currentTimeMillis() - callstartTime < 10000) {
            thirdPartVoipCallId = callId;
        }
    }

    /**
     * A null listener is ignored, and an already registered listener is not added twice.
     */
    public void addDialStatusListener(DialStatusListener listener) {
        if (null != listener)
        synchronized (LISTENER_LOCK) {
            if (!dialSuccessListeners.contains(listener))
                dialSuccessListeners.add(listener);
        }
    }

    /**
     * A null listener is ignored. Removing an unknown listener leaves the list unchanged.
     */
    public void removeDialStatusListener(DialStatusListener listener) {
        if (null != listener)
        synchronized (LISTENER_LOCK) {
            dialSuccessListeners.remove(listener);
        }
    }

    /**
     * Calls every listener synchronously on the caller's thread, in registration order, while
     * holding `LISTENER_LOCK`.
     */
    private void notifyDialStatus(boolean isSuccess) {
        synchronized (LISTENER_LOCK) {
            int size = dialSuccessListeners.size();
            for (int i = 0; i < size; ++i) {
                dialSuccessListeners.get(i).onDialSuccess(isSuccess);
            }
        }
    }

    public long getThirdPartCallTime() {
        return thirdPartCallTime;
    }

    /**
     * The caller sets this when another app starts a call. Every 10000 ms window check measures
     * from it.
     */
    public void setThirdPartCallTime(long thirdPartCallTime) {
        this.thirdPartCallTime = thirdPartCallTime;
    }

    public String getThirdPartCallScheme() {
        return thirdPartCallScheme;
    }

    public void setThirdPartCallScheme(String thirdPartCallScheme) {
        this.thirdPartCallScheme = thirdPartCallScheme;
    }

    public int getThirdPartNotifyMode() {
        return thirdPartNotifyMode;
    }

    public void setThirdPartNotifyMode(int notifyMode) {
        this.thirdPartNotifyMode = notifyMode;
    }

    public String getThirdPartCallNumber() {
        return thirdPartCallNumber;
    }

    public void setThirdPartCallNumber(String thirdPartCallNumber) {
        this.thirdPartCallNumber = thirdPartCallNumber;
    }

    public String getCachedName() {
        return cachedName;
    }

    /**
     * <p>
     * 缓存第三方APP传递的名字
     * </p>
     * 
     * @param cachedName
     */
    public void setCachedName(String cachedName) {
        this.cachedName = cachedName;
    }

    /**
     * Priority is VoIP if it is displayed, then CTD if the ability flag is set, and local
     * otherwise. Local is returned even when the local-call check would fail.
     */
    private int getDefaultCallType() {
        if (VoipFunc.getIns().isVoIPDisplay()) {
            return CallFunc.DIAL_VOIP;
        } else if (ContactLogic.getIns().getAbility().isCtdFlag()) {
            return CallFunc.DIAL_CTD;
        } else {
            return CallFunc.DIAL_LOCAL;
        }
    }

    /**
     * Maps a call type to its label string. Unknown types fall back to the mobile label, and the
     * CTD label changes when ATS is deployed.
     */
    public int getCallTypeRes(int callType) {
        switch (callType) {
        case CallFunc.DIAL_LOCAL:
            return R.string.dial_mobile;

        case CallFunc.DIAL_CTD:
            if (ContactLogic.getIns().getMyOtherInfo().isATSDeploy()) {
                return R.string.dial_ctd_replace;
            } else {
                return R.string.dial_ctd;
            }
        case CallFunc.DIAL_VOIP:
            return R.string.dial_voip;

        default:
            return R.string.dial_mobile;
        }
    }

    /**
     * Each of these three checks is true only when the type matches its own code and that feature
     * is currently enabled, so at most one can hold.
     */
    private boolean isCTDAvailable(int callType) {
        return callType == CallFunc.DIAL_CTD
            && ContactLogic.getIns().getAbility().isCtdFlag();
    }

    private boolean isVoipAvailable(int callType) {
        return callType == CallFunc.DIAL_VOIP
            && VoipFunc.getIns().isVoIPDisplay();
    }

    private boolean isLocalCallAvailable(int callType) {
        return callType == CallFunc.DIAL_LOCAL
            && CommonVariables.getIns().isAllowPhoneCall();
    }

    /**
     * A type counts as available when any one of the three checks holds. Otherwise it is logged
     * and rejected.
     */
    private boolean isCallTypeAvailable(int callType) {
        if (!isCTDAvailable(callType) && !isVoipAvailable(callType) &&
                !isLocalCallAvailable(callType)) {
            Logger.debug("eSpaceApp", "call type : " + callType);
            return false;
        }
        return true;
    }

    /**
     * Uses the stored preference when it is set and usable. Example: stored 2 with the CTD flag
     * off gives the default, which is VoIP if it is displayed and local otherwise. A null value or
     * 0 also gives the default.
     */
    public int getCallType() {
        Integer callType = SelfDataHandler.getIns().getSelfData()
                .getCallType();
        Logger.debug("eSpaceApp", "getCallType : " + callType);
        if (null == callType || callType.equals(DIAL_DEF)) {
            return getDefaultCallType();
        }
        if (isCallTypeAvailable(callType)) {
            return callType;
        } else {
            return getDefaultCallType();
        }
    }

    /**
     * Returns `CAN_DIAL` or the first failing check's code, after a toast has been shown for that
     * failure.
     */
    private int preDial(String number) {
        return handleUadp.preDial(number);
    }

    /**
     * The shorter overloads resolve the call type from `getCallType` and default `isVideo` to
     * false.
     */
    public int dial(String number) {
        return dial(number, null, getCallType());
    }

    public int dial(String number, People people) {
        return dial(number, people, getCallType());
    }

    public int dial(String number, People people, int callType) {
        return dial(number, people, callType, false);
    }

    /**
     * The return value reflects only the `preDial` checks. Failures later in each call path reach
     * callers through `DialStatusListener`s, not through this result.
     */
    public int dial(String number, People people, int callType, boolean isVideo) {
        int dialState = preDial(number);
        if (dialState != CAN_DIAL) {
            notifyDialStatus(false);
            return dialState;
        }
        // Example: `dial(n, p, 0)` resolves here to the stored or default type. A value that
        // matches no case below dials nothing but still returns `CAN_DIAL`.
        if (callType == CallFunc.DIAL_DEF) {
            callType = getCallType();
        }
        // Filtering runs after `preDial`, so the empty and self-number checks see the raw number.
        number = StringUtil.filterSpecialChar(number);
        switch (callType) {
        case DIAL_LOCAL:
            dialPhonePreLogic(number, people);
            break;

        case DIAL_CTD:
            dialCtd(number, people, true);
            break;

        case DIAL_VOIP:
            // When the PC client is online with VoIP registered, a voice request is sent as a
            // CTD-style call with `isCtd` set to false. Video is refused with a dialog in that
            // state.
            if (ContactLogic.getIns().getMyOtherInfo().isPConline()
                    && ContactLogic.getIns().getMyOtherInfo().getVoIPRegister()) {
                if (isVideo) {
                    // 不允许MO模式拨打视频电话，给出提示
                    String mTxt = LocContext.getString(
                            R.string.multiterminate_video_call_unable);
                    showSingleButtonDialog(mTxt);
                } else {
                    dialCtd(number, people, false);
                }
            } else {
                dialVoip(number, people, isVideo);
            }
            break;
        }
        return CAN_DIAL;
    }

    /**
     * Example: on SDK 24 or later, or once the user has suppressed it, the number goes straight to
     * `dialPhone`. On SDK 23 or earlier the permission prompt appears first.
     */
    private void dialPhonePreLogic(String number, People people) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                || CommonVariables.getIns().isNotShowDialPhonePermissionDialogAgain()) {
            dialPhone(number, people);
            return;
        }
        // Stored for the prompt's right button, which calls `dialPhone` with these values.
        tempNumber = number;
        tempPeople = people;
        showDialPhonePromptDialog();
    }

    /**
     * Returns silently when the call permission is missing, without notifying listeners.
     */
    private void dialPhone(String number, People people) {
        if (!PermissionUtils.isHasCallPhonePermission(ActivityStack.getIns()
                .getCurActivity()))
            return;

        // A stored prompt value of 1 shows the local-call prompt first. Any other value places the
        // call at once.
        if (SelfDataHandler.getIns().getSelfData().getShowLocalCallPrompt()
                .equals(1)) {
            showPhonePromptDialog(number, people);
        }
        else {
            doPhoneCall(number, people);
        }
    }

    /**
     * `FLAG_ACTIVITY_NEW_TASK` is required because the intent starts from an application context.
     * Listeners are notified as soon as the intent is started, and a recent-call entry is recorded
     * with type argument 1.
     */
    private void doPhoneCall(String number, People people) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        LocContext.getContext().startActivity(intent);
        notifyDialStatus(true);

        RecentCallContact contact = CallRecentManager.addRecentContact(number,
                "0", 1, people);
        CallRecentManager.getIns().addAndNotify(contact);
    }

    /**
     * Logs only the number's length. It only opens `CallOutActivity`, and the server request
     * itself is sent through `doCtdCall`.
     */
    private void dialCtd(String number, People people, boolean isCtd) {
        if (null != number) {
            Logger.info("eSpaceApp", "ctd call#" + number.length());
        }
        if (!preCtdCall()) {
            notifyDialStatus(false);
            return;
        }
        Activity activity = ActivityStack.getIns().getCurActivity();
        // With no current activity nothing opens, and listeners are not notified.
        if (null != activity) {
            Intent intent = new Intent(activity, CallOutActivity.class);
            intent.putExtra(CallFunc.NUMBER_FLAG, number);
            intent.putExtra(CallFunc.PEOPLE_FLAG, people);
            intent.putExtra(CallFunc.CTD_FLAG, isCtd);
            activity.startActivity(intent);
        }
    }

    /**
     * Checks run in order: conference subscription, offline state, CTD ability, then the callback
     * number. The first failure shows its own prompt and stops the rest.
     */
    private boolean preCtdCall() {
        if (!ConferenceFunc.getIns().isConfSubscribeEnable("")) {
            DialogUtil.showInMeetingPromptDialog(ActivityStack.getIns().getCurActivity());
            return false;
        }
        if (DialogUtil.checkOffline()) {
            return false;
        }
        // 判断是否开通cdt功能
        boolean isCtdAbility = ContactLogic.getIns().getAbility().isCtdFlag();
        // The message varies with whether both clients are online, and either way the attempt
        // stops here.
        if (!isCtdAbility) {
            String msg = "";
            if (MultiTerminalReceiver.isClientsBothOnline()) {
                msg = LocContext.getString(R.string.unabel_multilogincdtCall);
            } else {
                msg = LocContext.getString(R.string.unabel_cdtCall);
            }
            showSingleButtonDialog(msg);
            return false;
        }

        // A callback number must exist because `doCtdCall` sends it as the calling number of the
        // request.
        if (TextUtils.isEmpty(SelfDataHandler.getIns().getSelfData().getCallbackNmb())) {
            String msg = LocContext.getString(R.string.callback_number_empty);
            showSingleButtonDialog(msg);
            return false;
        }
        return true;
    }

    /**
     * Public entry used once the CTD call screen is up. The work is delegated to
     * `HandleUADP.doCtdCall`.
     */
    public void doCtdCall(String number, People people) {
        handleUadp.doCtdCall(number, people);
    }

    /**
     * Clears the stored VoIP password on every pre-check failure, so a stale code is not reused on
     * the next dial.
     */
    private void dialVoip(String number, People people, boolean isVideo) {
        if (null != number) {
            Logger.debug("eSpaceApp", "voip call#" + number.length());
        }
        if (!preVoipCall(number, people, isVideo)) {
            clearVoipPassword();
            return;
        }

        // `checkNetWorkConnectAndHasAbility` has already rejected mobile data without
        // VoIP-over-mobile ability. This branch therefore mainly asks for confirmation before a
        // call over mobile data.
        if (!DeviceUtil.isWifiConnect()
            && DeviceManager.isDataTrafficConnection()) {
            if (ContactLogic.getIns().getAbility().isVoip3GAbility()) {
                show3GVoipHintDialog(number, people, isVideo);
                return;
            }
        }
        continueDialVoip(number, people, isVideo);
    }

    /**
     * Confirmation dialog for a call over mobile data. The left button cancels, notifying false
     * and clearing the password, and the right button proceeds with the call.
     */
    private void show3GVoipHintDialog(final String number,
            final People people, final boolean isVideo) {
        ConfirmDialog dialog = new ConfirmDialog(
                ActivityStack.getIns().getCurActivity(),
                R.string.voip_3g_call_hint);
        dialog.setLeftButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                /// Notify dial status. ///
                notifyDialStatus(false);

                /// Clear voipCode. ///
                clearVoipPassword();
            }
        });
        dialog.setRightButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                continueDialVoip(number, people, isVideo);

            }
        });
        dialog.show();
    }

    /**
     * The password is read before it is cleared, so each stored code is used for exactly one
     * `MediaActivity` launch.
     */
    private void continueDialVoip(String number, People people, boolean isVideo) {
        showMediaActivity(true, number, people, getVoipPassword(), isVideo);
        notifyDialStatus(true);

        /// Clear voipCode. ///
        setVoipPassword(null);
    }

    /**
     * Rejects in order: no network, then offline, then mobile data without VoIP-over-mobile
     * ability. The last case offers a CTD call instead, and every rejection notifies false.
     */
    private boolean checkNetWorkConnectAndHasAbility(String number,
            People people) {
        // 获取当前的网络状态
        boolean isVoip3GAbility = ContactLogic.getIns().getAbility()
                .isVoip3GAbility();
        boolean isWifiConnect = DeviceUtil.isWifiConnect();
        boolean isMobileConnect = DeviceManager.isDataTrafficConnection();
        if (!isWifiConnect && !isMobileConnect) {
            showSingleButtonDialog(LocContext.getString(R.string.no_network_available));
            notifyDialStatus(false);
            return false;
        }
        if (DialogUtil.checkOffline()) {
            notifyDialStatus(false);
            return false;
        }
        if (!isWifiConnect) {
            // Mobile网络未开通VOIP，则提示使用CTD呼叫
            if (!isVoip3GAbility) {
                showVoipPromptDialog(number, people);
                notifyDialStatus(false);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when VoIP registration has succeeded. Otherwise it shows a power-saving
     * hint if the power mode is 2, or a "registering" hint, and notifies false.
     */
    private boolean preVoipCall(final String number, final People people,
            boolean isVideo) {
        if (!ConferenceFunc.getIns().isConfSubscribeEnable("")) {
            DialogUtil.showInMeetingPromptDialog(ActivityStack.getIns().getCurActivity());
            return false;
        }

        // 检查网络状况和VOIP能力
        if (!checkNetWorkConnectAndHasAbility(number, people)) {
            return false;
        }

        if (VoipFunc.getIns().isRegisteredSuccess()) {
            return true;
        }
        if (2 == SelfDataHandler.getIns().getSelfData().getPowerMode()) {//省电模式
            showSingleButtonDialog(LocContext.getString(isVideo ?
                    R.string.power_saving_video_hint : R.string.power_saving_voip_hint));
            notifyDialStatus(false);
            return false;
        }

        showSingleButtonDialog(LocContext.getString(R.string.voipregistering));
        notifyDialStatus(false);
        return false;
    }

    /**
     * Only the right button is set, and it redials the same number as a CTD call. Declining simply
     * closes the dialog.
     */
    private void showVoipPromptDialog(final String number, final People people) {
        String text = LocContext.getString(R.string.dial_automatic_CTD);
        ConfirmDialog dialog = new ConfirmDialog(
                ActivityStack.getIns().getCurActivity(), text);
        dialog.setRightButtonListener(new OnClickListener() {

            public void onClick(View v) {
                dialCtd(number, people, true);
            }

        });
        dialog.show();
    }

    /**
     * Public wrapper that returns whether `VoipFunc` accepted the call. It is false for an empty
     * number.
     */
    public boolean doVoipCall(final String number, final People people,
            final String voipCode,
            boolean isVideo) {
        return handleUadp.doVoipCall(number, people, voipCode, isVideo);
    }

    /**
     * False while the PC client holds VoIP, while logged out, or before VoIP registration has
     * succeeded. The checks run in that order.
     */
    public boolean isCanVoipCall() {
        // 多终端MO或者MTS模式下，PC端voip可以拨打
        if (ContactLogic.getIns().getMyOtherInfo().isPConline()
            && ContactLogic.getIns().getMyOtherInfo().getVoIPRegister()) {
            return false;
        }
        // 先判断是否登录
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            return false;
        }

        // 判断是否可以调用sdk接口，而不报异常
        if (!VoipFunc.getIns().isRegisteredSuccess()) {
            return false;
        }
        return true;
    }

    public String getVoipPassword() {
        return voipCode;
    }

    public void setVoipPassword(String voipCode) {
        this.voipCode = voipCode;
    }

    /**
     * Same effect as `setVoipPassword(null)`.
     */
    public void clearVoipPassword() {
        voipCode = null;
    }

    /**
     * The password is encrypted with `PWapper` before it is placed in the extras. `NEW_TASK` is
     * needed because the intent starts from the application context.
     */
    public void showMediaActivity(boolean needMakeCall, String number,
            People people, String password, boolean isVideo) {
        Intent intent = new Intent(LocContext.getContext(),
                MediaActivity.class);
        intent.putExtra(CallFunc.NEED_CALL_FLAG, needMakeCall);
        intent.putExtra(CallFunc.NUMBER_FLAG, number);
        intent.putExtra(CallFunc.PVALUE_FLAG,
                PWapper.getIns().encryptWithPbkdf2Key(password));
        intent.putExtra(CallFunc.PEOPLE_FLAG, people);
        intent.putExtra(CallFunc.VIDEO_FLAG, isVideo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        LocContext.getContext().startActivity(intent);
    }

    /**
     * Audio-only variant.
     */
    public void showMediaActivity(boolean needMakeCall, String number,
            People people, String password) {
        showMediaActivity(needMakeCall, number, people, password, false);
    }

    /**
     * Thin wrappers over `HandleUADP`. The close helpers do nothing when no dialog is showing.
     */
    private void showPhonePromptDialog(final String number, final People people) {
        handleUadp.showPhonePromptDialog(number, people);
    }

    private void showDialPhonePromptDialog() {
        handleUadp.showDialPhonePromptDialog();
    }

    private void closePhonePromptDialog() {
        if (phonePromptDialog != null) {
            phonePromptDialog.dismiss();
        }
    }

    private void closeDialPhonePromptDialog() {
        if (dialPhonePromptDialog != null) {
            dialPhonePromptDialog.dismiss();
        }
    }

    /**
     * Posts the toast through `EventHandler` rather than showing it inline. The target activity is
     * looked up only when the runnable runs.
     */
    public void showToast(String msg) {
        EventHandler.getIns().post(new DialogRunnable(TYPE_TOAST, msg));
    }

    private void showSingleButtonDialog(String msg) {
        EventHandler.getIns().post(new DialogRunnable(TYPE_SINGLE_BUTTON, msg));
    }

    /**
     * Holds the dialog, third-party reply, pre-dial and CTD/VoIP request logic on behalf of
     * `CallFunc`, and shares the outer instance's fields.
     */
    private class HandleUADP {

        /**
         * The flag is reset at each show, so a checkbox state from an earlier prompt does not
         * carry over.
         */
        private void showDialPhonePromptDialog(){
            notShowDialPhoneDialogAgain = false;
            NoticeParams diaPromptParam = new NoticeParams(ActivityStack.getIns()
                    .getCurActivity(), 21);
            diaPromptParam.setHeaderText(LocContext.getString(
                    R.string.info));
            diaPromptParam.setMessage(LocContext.getString(
                    R.string.prompt_for_call_phone_permission));

            diaPromptParam.setRightButtonListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notShowDialPhoneDialogAgain) {
                        CommonVariables.getIns().setNotShowDialPhonePermissionDialogAgain(notShowDialPhoneDialogAgain);
                    }
                    closeDialPhonePromptDialog();
                    // Dials only if a number was stored. The contact may be null.
                    if (tempNumber != null)
                        dialPhone(tempNumber, tempPeople);
                }
            });
            diaPromptParam.setLeftButtonListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notShowDialPhoneDialogAgain) {
                        CommonVariables.getIns().setNotShowDialPhonePermissionDialogAgain(notShowDialPhoneDialogAgain);
                    }
                    closeDialPhonePromptDialog();
                }
            });
            diaPromptParam.setCommonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each checkbox click flips the flag, so two clicks restore false and nothing
                    // is persisted.
                    notShowDialPhoneDialogAgain = !notShowDialPhoneDialogAgain;
                }
            });
            diaPromptParam.setDialogDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialPhonePromptDialog = null;
                }
            });
            // Kept so `closeDialPhonePromptDialog` can dismiss it.
            dialPhonePromptDialog = NoticeBox.showDialog(diaPromptParam);
        }

        /**
         * Shown when the stored prompt value is 1. Unticking the tip and then pressing either
         * button, or pressing the single button, stores 0 so later local calls skip this dialog.
         */
        private void showPhonePromptDialog(final String number, final People people){
            showLocalCallTip = true;
            NoticeParams params = new NoticeParams(ActivityStack.getIns()
                    .getCurActivity(), 21);
            params.setHeaderText(LocContext.getString(
                    R.string.call_setting_local));
            params.setMessage(LocContext.getString(R.string.localcall_detail));

            params.setRightButtonListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!showLocalCallTip) {
                        SelfDataHandler.getIns().getSelfData()
                                .setShowLocalCallPrompt(0);
                    }
                    closePhonePromptDialog();
                    doPhoneCall(number, people);
                }
            });
            params.setLeftButtonListener(new OnClickListener() {

                public void onClick(View v) {
                    if (!showLocalCallTip) {
                        SelfDataHandler.getIns().getSelfData()
                                .setShowLocalCallPrompt(0);
                    }
                    closePhonePromptDialog();
                    // Cancelling reports a failed dial. Confirming reports success through
                    // `doPhoneCall` instead.
                    notifyDialStatus(false);
                }
            });
            params.setCommonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLocalCallTip = !showLocalCallTip;
                }
            });
            params.setSingleButtonListener(new OnClickListener() {

                public void onClick(View v) {
                    SelfDataHandler.getIns().getSelfData()
                            .setShowLocalCallPrompt(0);
                    closePhonePromptDialog();
                    doPhoneCall(number, people);
                }
            });
            params.setDialogDismissListener(new android.content.DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    phonePromptDialog = null;
                }
            });
            phonePromptDialog = NoticeBox.showDialog(params);
        }

        /**
         * Example: scheme S, key K, `callRes` 2 and `callTime` 30 give signed text
         * `S?K&callRes=2&callTime=30`. The launched URI is then
         * `S?callRes=2&callTime=30&sign=<hash>`.
         */
        private void sendIntentToThirdPartApp(int callRes, int callTime) {
            String callScheme = getThirdPartCallScheme();
            if (TextUtils.isEmpty(callScheme)) {
                return;
            }

            callScheme += '?';
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            String thirdPartyKey = ContactLogic.getIns().getMyOtherInfo()
                    .getThirdPartyKey();
            String urlParam = "callRes=" + callRes;
            // A `callTime` of 0 or less is left out of both the signed text and the URI.
            if (callTime > 0) {
                urlParam += "&callTime=" + callTime;
            }
            // The key is part of the hashed text but is never placed in the URI itself.
            String sign = ThirdAppUtil.encryptUrl(callScheme + thirdPartyKey
                    + '&' + urlParam, "SHA-256");
            urlParam += "&sign=" + sign;

            callScheme += urlParam;
            Uri uri = Uri.parse(callScheme);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LocContext.getContext().startActivity(intent);
        }

        /**
         * Checks run in order: empty number, own binder number, VoIP call in progress. Each
         * failure shows a toast and returns its code.
         */
        private int preDial(String number) {
            if (TextUtils.isEmpty(number)) {
                showToast(LocContext.getString(R.string.dial_call_isempty));
                return NO_IS_EMPTY;
            }
            // /判断拨打的是否是本机
            String selfNumber = ContactLogic.getIns().getMyContact()
                    .getBinderNumber();
            if (number.equals(selfNumber)) {
                showToast(LocContext.getString(R.string.dial_call_self));
                return IS_SELF;
            }

            // 判断是否正在通话中
            if (VoipFunc.getIns().isVoipCalling(true)) {
                showToast(LocContext.getString(R.string.call_in_progress));
                return IN_VOIP;
            }
            return CAN_DIAL;
        }

        /**
         * Closes any cached waiting dialog first. On a failed request the error is posted and the
         * third-party app is told, but listeners are not notified.
         */
        private void handleCtdResponse(ReceiveData receiveData) {
            DialogCache.getIns().close();
            if (receiveData.isOk()) {
                handleCtdSuccess(receiveData.data);
            } else {
                // 请求错误,处理错误码
                EventHandler.getIns().post(new HandleErrorReqRunnable(
                        receiveData.result));
                handleThirdPartCallResult(false);
            }
        }

        /**
         * 根据返回结果报错误码进行分别进行处理
         *
         * @param data data
         */
        private void handleCtdSuccess(BaseResponseData data) {
            // A payload that is not a `CTDResp` is treated as a failure for the third-party app
            // only. Listeners are not notified in that case.
            if (!(data instanceof CTDResp)) {
                handleThirdPartCallResult(false);
                return;
            }
            CTDResp response = (CTDResp) data;
            ResponseCode code = response.getStatus();
            String desc = data.getDesc();
            if (ResponseCode.REQUEST_SUCCESS.equals(code)) {
                notifyDialStatus(true);
                handleThirdPartCallResult(true);
                return;
            }
            // On a common error the call screen is popped. Reason 0 gives a toast, and -71 and -70
            // give their own dialogs. Any other reason shows no message but still reports failure.
            if (ResponseCode.COMMON_ERROR.equals(code)) {
                // close callout
                ActivityStack.getIns().popup(CallOutActivity.class);
                int reason = response.getReason();
                if (reason == 0) {
                    showToast(LocContext
                            .getString(R.string.ctd_call_fail));
                } else if (-71 == reason) {
                    String msg = LocContext.getString(R.string.callnumber_failure);
                    showSingleButtonDialog(msg);
                } else if (-70 == reason) {
                    String msg = LocContext.getString(R.string.callbacknumber_failure);
                    showSingleButtonDialog(msg);
                }
                notifyDialStatus(false);
                handleThirdPartCallResult(false);
            } else {
                EventHandler.getIns().post(
                        new HandleErrorRstRunnable(code, desc));
                notifyDialStatus(false);
                handleThirdPartCallResult(false);
            }
        }

        /**
         * The domain comes from the cached contact for this number, or null when no contact is
         * cached.
         */
        public boolean doVoipCall(final String number, final People people, final String voipCode, boolean isVideo) {
            if (TextUtils.isEmpty(number))
                return false;

            PersonalContact pc = ContactCache.getIns().getContactByNumber(number);
            String domain = (pc == null) ? null : pc.getDomain();
            return VoipFunc.getIns().makeCall(number, domain, people, voipCode, isVideo);
        }

        /**
         * A recent-call entry, with type argument 2, is added only for a non-empty number, but the
         * request is built either way.
         */
        public void doCtdCall(String number, People people) {
            if (!TextUtils.isEmpty(number)) {
                RecentCallContact contact = CallRecentManager.addRecentContact(
                        number, "0", 2, people);
                CallRecentManager.getIns().addAndNotify(contact);
            }

            CtdData ctdData = new CtdData();
            ctdData.setUser(CommonVariables.getIns().getUserAccount());
            // The user's callback number goes in as the calling number, and the dialled number
            // goes in as the opposite party.
            ctdData.setCallNumber(
                    SelfDataHandler.getIns().getSelfData().getCallbackNmb());
            ctdData.setOppoNumber(number);

            ServiceProxy service = Services.getService();
            // Without a service proxy nothing is sent, and listeners are not notified.
            if (null != service) {
                boolean isUportal = NetworkInfoManager.getIns()
                        .getAutServerType() == AutServerType.UPORTAL;
                // Only the uPortal path sets a subscribe number, taken from `getBinderNumber`, and
                // sends its own requester. Otherwise the service proxy makes the request.
                if (isUportal) {
                    ctdData.setSubscribeNumber(getBinderNumber());
                    new UportalCtdRequester(ctdData).sendRequest();
                } else {
                    service.ctdCall(ctdData);
                }
            }
        }

        /**
         * Prefers the number in the VoIP configuration when the call manager and its helper exist.
         * It falls back to the contact's binder number when that is empty.
         */
        private String getBinderNumber() {
            String voipNumber = null;
            CallManager mgr = CallInvoker.instance().obtainManager();
            if (null != mgr && null != mgr.getTupHelper()) {
                voipNumber = mgr.getTupHelper().getVoipConfig().getVoipNumber();
            }
            if (TextUtils.isEmpty(voipNumber)) {
                voipNumber = ContactLogic.getIns().getMyContact().getBinderNumber();
            }
            return voipNumber;
        }
    }
}
