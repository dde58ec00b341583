/*
 * Runs the full-screen audio call view for both incoming calls and calls placed from this screen.
 * When the launching intent asks for it, the screen starts the call itself. Call-engine broadcasts
 * arrive in SipReceiver, which turns each one into a message for WeHandler, so every view update
 * happens on the handler's looper. Each refresh reads call state fresh from the VoipFunc
 * singleton. updateInfoAndMenu rebuilds the status text, caller details, network hint,
 * accept/reject buttons and the control grid. Each grid entry is a ButtonControl pairing an action
 * with an onStateChange that picks disabled, focused or normal from the same call flags.
 */
package com.huawei.espace.module.media.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.device.BluetoothStatusManager;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.resource.ButtonControl;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.ui.ConferenceAddMemberActivity;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.conference.ui.ConferenceShareActivity;
import com.huawei.espace.module.media.adapter.MenuGvAdapter;
import com.huawei.espace.module.media.logic.DialPlateControl;
import com.huawei.espace.module.media.logic.FloatWindowManager;
import com.huawei.espace.module.media.logic.MediaLogic;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.ResourceIndexUtil;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.http.AnyContactsHandler;
import com.huawei.os.ActivityStack;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.data.ConfDeployMode;
import com.huawei.utils.encrypt.PWapper;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.data.EventData;
import com.huawei.voip.data.VoiceQuality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Come call activity
 *
 */
public class MediaActivity extends AudioBaseActivity implements View.OnClickListener,
        BluetoothStatusManager.BluetoothStatusChangeListener {
    /**
     * Which request a number picked on the callback-number screen should trigger.
     * controlTransoutDialog sets it and selectNumber reads it.
     */
    private enum Type {
        Trans_Out, CALL_FORWARD
    }

    /**
     * Strategy for which audio stream the hardware volume keys control. It starts as IncomingState
     * and becomes CallingState only when this screen places the call itself.
     */
    private interface SourceState {
        void setVolumeControlStream(Activity activity);
    }

    /**
     * Used while ringing, so the volume keys adjust the ringtone rather than the call audio.
     */
    private static class IncomingState implements SourceState {

        @Override
        public void setVolumeControlStream(Activity activity) {
            activity.setVolumeControlStream(android.media.AudioManager.STREAM_RING);
        }
    }

    /**
     * Used once this screen has started an outgoing call, so the volume keys adjust in-call voice
     * volume.
     */
    private static class CallingState implements SourceState {

        @Override
        public void setVolumeControlStream(Activity activity) {
            activity.setVolumeControlStream(android.media.AudioManager.STREAM_VOICE_CALL);
        }
    }

    // Update all call view
    private static final int UPDATE_VIEW = 1;

    // Refresh talking time
    private static final int UPDATE_TIME = 3;

    // Update net info
    private static final int SIGNAL = 2;

    // Goto the conference activity
    private static final int GOTO_CONF_VIEW = 4;

    // Update the call information
    private static final int UPDATE_CALL_INFO = 5;

    // upgrade callback, goto video activity
    private static final int GOTO_VIDEO_VIEW = 6;

    // call btn area state change
    private static final int UPDATE_CALL_BTN = 7;

    // resume for controlled talking
    private static final int RESUME_TALKING = 8;

    /**
     * Handled by setting isBtSwitching back to true and re-evaluating only the loudspeaker
     * control.
     */
    private static final int UPDATE_MAINBUTTON_STATUS  = 10;

    /**
     * The message's obj must be the String to show; WeHandler casts it directly.
     */
    private static final int SHOW_TOAST = 11;

    /**
     * Sent as soon as the session-begin action arrives; it hides the not-answered hint whether or
     * not it was showing.
     */
    private static final int BEGIN_SESSION = 14;

    /**
     * show "not answered for long time" hint delay time.
     */
    private static final int NOT_ANSWERED_FOR_LONG_TIME_HINT_DELAY = 30 * 1000;

    /**
     * Posted with NOT_ANSWERED_FOR_LONG_TIME_HINT_DELAY when this screen places a call. The
     * handler shows the hint only if the call is still in the calling state when it fires.
     */
    private static final int SHOW_NOT_ANSWERED_FOR_LONG_TIME_HINT = 13;

    /**
     * Actions registered with VoipFunc for sipReceiver. Every entry must match a branch in
     * SipReceiver.onReceive, or that event is received and dropped. The same array is passed to
     * unRegisterBroadcast in onDestroy.
     */
    private final String[] sipBroadcast = {
        "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104",
        "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105",
        "{9738FC28-424D-4a18-BA87-FCB19C629A14}4169",
        "LOCAL_TRANS_TO_CONFERENCE",
        "LOCAL_TRANS_STATUS_NOTIFY",
        "LOCAL_UPDATE_TALKING_TIME",
        "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4107", "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4108",
        "LOCAL_UPDATE_CALL_INFO",
        "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113add",
        "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4117",
        "LOCAL_UNDER_CTRL_NOTIFY",
        "LOCAL_EARPIECE_MODIFY_NOTIFY",
        "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119",
        "REFRESH_CTD_INVITE_NOTIFY",
        "AUDIO_START_PLAYOUT"};

    /**
     * Status captions keyed by call mode digit followed by VoIP status digit. For example, mode 3
     * and status 1 give key "31". updateCallMode looks the key up, and a missing key yields empty
     * text, which hides callModeTv.
     */
    private final Map<String, String> callNameMap = new HashMap<>(4);

    // Goto conference operation
    private boolean toConfView = false;

    /**
     * Null until a transfer or forward button is pressed. While null, selectNumber sends no
     * request but still refreshes the screen.
     */
    private Type curType;

    private Dialog replayDialog;

    private Dialog singleBtnDialog;

    private TextView callTimeTv;

    private TextView callNameTv;

    private TextView callRemarkDetail;

    private TextView callRemarkName;

    private TextView callRemarkNumber;

    private View acceptArea;

    private View rejectArea;

    private GridView controlGv;

    /**
     * Inflated at most once, by initPlateArea, the first time the dial plate is opened.
     */
    private ViewStub plateAreaVs;

    /**
     * Stays null until the dial plate is first opened, so every reader null-checks it.
     */
    private DialPlateControl plateControl;

    private MenuGvAdapter controlAdapter;

    private TextView callInfoTv;

    private TextView callModeTv;

    private ImageView mSRTPCallLogo;

    private TextView networkPoolHintTv;

    private TextView notAnsweredForLongTimeTv;

    private TextView callNumberTv;

    /**
     * Builds the member list passed to the add-member screen and the conference entity for a
     * transfer-to-conference request.
     */
    private MediaLogic logic = new MediaLogic();

    private ButtonControl muteControl;

    private ButtonControl dialPlateControl;

    private ButtonControl loudhailerControl;

    private ButtonControl moreOptControl;

    private ButtonControl callHoldControl;

    private ButtonControl addMemberControl;

    private ButtonControl transOutControl;

    private ButtonControl snrControl;

    private ButtonControl skipVideoControl;

    private ButtonControl referBeforeAnswer;

    private SourceState sourceState = new IncomingState();

    /**
     * Set to false while a Bluetooth headset is connected and back to true on disconnect or on the
     * earpiece-modify action. While it is false and the call status is 2, the loudspeaker control
     * is disabled.
     */
    private boolean isBtSwitching = true;

    /**
     * Audio route captured after each hold or resume, starting at 3. On the playout-start action,
     * route 2 is reapplied as 0 and route 1 as 1. Any other value, including the initial 3, leaves
     * the route alone.
     */
    private int lastRouteMode = 3;

    /**
     * Set to true by two of the registered actions and cleared by the playout-start action. While
     * true, the loudspeaker control stays disabled.
     */
    private boolean disableLoudhailer;

    private final BaseReceiver sipReceiver = new SipReceiver();

    /**
     * Created during construction, so it is bound to the activity's thread looper. All receiver
     * callbacks reach the views through it.
     */
    private final Handler myHandler = new WeHandler();

    @Override
    public void initializeData() {
        // Fills callNameMap before anything can call updateCallMode.
        initResourceMap();

        BluetoothStatusManager.getIns().addStatusChangeListener(this);
        // Registers the receiver before handleMakeCall, so events raised by a call started there
        // reach this screen.
        registerSipCallback();
        handleMakeCall(getIntent());

        // Runs after the call attempt and closes the screen at once if VoipFunc has no opposite
        // number.
        checkActivityEnable();
        requestPermission();
    }

    /**
     * 处理是否发起呼叫
     *
     * @param intent intent
     */
    private void handleMakeCall(Intent intent) {
        // With no intent there is nothing to show, so the screen closes.
        if (intent == null) {
            ActivityStack.getIns().popup(this);
            return;
        }

        try {
            // Intents without needMakeCall only display an existing call. Returning here also
            // skips the failure toast at the end.
            if (!intent.getBooleanExtra("needMakeCall", false)) {
                return;
            }

            // Queues the not-answered check 30 000 ms ahead. It is never removed, and it relies on
            // the handler testing isCalling when it fires.
            myHandler.sendEmptyMessageDelayed(SHOW_NOT_ANSWERED_FOR_LONG_TIME_HINT,
                    NOT_ANSWERED_FOR_LONG_TIME_HINT_DELAY);

            // From here on, the volume keys drive the voice call stream even if placing the call
            // fails.
            sourceState = new CallingState();
            String callNumber = intent.getStringExtra("callNumber");
            String password = intent.getStringExtra("password");
            // The password extra arrives encrypted and is decrypted before it is handed to
            // doVoipCall.
            password = PWapper.getIns().decryptWithPbkdf2Key(password);
            boolean isVideo = intent.getBooleanExtra("isVideo", false);
            People people = (People)intent.getSerializableExtra("people");
            // When the account supports cloud record upload, the dialled number is uploaded before
            // dialling.
            if (ContactLogic.getIns().getMyOtherInfo().isSupportUploadCloudRecord()) {
                AnyContactsHandler.ins().uploadInfo(callNumber);
            }

            // Only a true result leaves quietly. A false result, or any exception caught below,
            // falls through to the failure toast.
            if (CallFunc.getIns().doVoipCall(callNumber, people, password, isVideo)) {
                return;
            }

        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }

        DialogUtil.showToast(this, R.string.call_voip_fail);
    }

    /**
     * Builds two-digit keys from String.valueOf, so the map keys match Integer.toString(mode) +
     * Integer.toString(status) in updateCallMode. For example, mode 2 with status 2 gives "22".
     */
    private void initResourceMap() {
        String one = String.valueOf(1);
        String two = String.valueOf(2);
        String three = String.valueOf(3);
        String four = String.valueOf(4);
        callNameMap.put(one + one, getString(R.string.conference_calling));
        callNameMap.put(one + two, getString(R.string.conference_call));
        callNameMap.put(two + one, getString(R.string.conference_data_calling));
        callNameMap.put(two + two, getString(R.string.conf_detail_type_multi));
        callNameMap.put(three + one, getString(R.string.conference_video_calling));
        callNameMap.put(three + two, getString(R.string.conference_video_type));
        callNameMap.put(four + one, getString(R.string.conference_video_data_calling));
        callNameMap.put(four + two, getString(R.string.conference_data_video_type));
    }

    private void registerSipCallback() {
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }

    @Override
    public void initializeComposition() {
        // Lets the call screen appear and stay usable over the lock screen. It wakes and keeps the
        // screen on, and it ignores touches that look like cheek contact during the call.
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_DISMISS_KEYGUARD
                | LayoutParams.FLAG_TURN_SCREEN_ON | LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
        setContentView(com.huawei.espacev2.R.layout.incoming_call);
        findViewById(com.huawei.espacev2.R.id.on_back_area).setOnClickListener(this);
        rejectArea = findViewById(com.huawei.espacev2.R.id.reject_area);
        rejectArea.findViewById(com.huawei.espacev2.R.id.reject_btn).setOnClickListener(this);
        acceptArea = findViewById(com.huawei.espacev2.R.id.accept_area);
        // Kept hidden until updateCallButton decides, from the call state, whether accepting is
        // offered.
        acceptArea.setVisibility(View.GONE);

        View bt = acceptArea.findViewById(com.huawei.espacev2.R.id.accept_btn);
        // The accept button shows its activated look for video calls unless VoipFunc reports
        // isMcu3.
        bt.setActivated(isVideoTalking() && !VoipFunc.getIns().isMcu3());
        bt.setOnClickListener(this);
        callRemarkDetail = (TextView)findViewById(com.huawei.espacev2.R.id.call_transfer_info);
        callRemarkName = (TextView)findViewById(com.huawei.espacev2.R.id.call_remark_info);
        callRemarkNumber = (TextView)findViewById(com.huawei.espacev2.R.id.call_remark_info_2);
        callTimeTv = (TextView)findViewById(com.huawei.espacev2.R.id.call_time);

        findViewById(com.huawei.espacev2.R.id.title_right_btn).setVisibility(View.GONE);
        loadBlurBg();
        // The overridden loadView also binds callModeTv. It must run before any refresh reaches
        // updateCallMode.
        loadView();

        callNameTv = (TextView)findViewById(com.huawei.espacev2.R.id.called_name);
        plateAreaVs = (ViewStub)findViewById(com.huawei.espacev2.R.id.plate_area_vs);
        networkPoolHintTv = (TextView)findViewById(com.huawei.espacev2.R.id.net_info_txt);
        notAnsweredForLongTimeTv = (TextView)findViewById(com.huawei.espacev2.R.id.not_answered_for_long_time_txt);
        // Builds the controls and controlAdapter. This must happen before onResume calls
        // updateInfoAndMenu, which uses both.
        initMenuBtns();

        callInfoTv = (TextView)findViewById(com.huawei.espacev2.R.id.call_info);
        callNumberTv = (TextView)findViewById(com.huawei.espacev2.R.id.call_number);
        mSRTPCallLogo = (ImageView)findViewById(com.huawei.espacev2.R.id.srtp_iv);
        // Hidden by default. Only the SRTP branch of updateStateTipStatusTalkingDefault shows it
        // again.
        mSRTPCallLogo.setVisibility(View.GONE);
    }

    @Override
    protected void loadView() {
        super.loadView();
        // callModeTv is bound here rather than in initializeComposition so that it is ready
        // whenever the base class calls loadView.
        callModeTv = (TextView)findViewById(com.huawei.espacev2.R.id.called_mode_info);
    }

    @Override
    protected void onResume() {
        // The call notification is cancelled because the call is now on screen; onStop posts it
        // again when the screen is hidden.
        NotificationUtil.cancelCallNotification();
        updateInfoAndMenu();
        ActivityStack.getIns().popupAbove(this);
        // Rechecked on each resume, so a call that ended while the screen was in the background
        // closes it.
        checkActivityEnable();
        startAd();
        // Removes the floating call window, since the full call screen has taken its place.
        FloatWindowManager.getInstance().removeSmallWindow(getApplicationContext());
        super.onResume();
    }

    @Override
    public void setVolumeControlStream() {
        // Delegates to whichever SourceState is current, so the stream follows whether this screen
        // placed the call.
        sourceState.setVolumeControlStream(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.huawei.espacev2.R.id.accept_btn) {
            if (!checkNetworkState()) {
                return;
            }

            // Without camera permission, setVideoCaptureFile is called on VoipFunc before
            // answering.
            if (!NewPermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                VoipFunc.getIns().setVideoCaptureFile();
            }
            VoipFunc.getIns().answer();
        } else if (id == com.huawei.espacev2.R.id.reject_btn) {
            reject();
        } else if (id == com.huawei.espacev2.R.id.on_back_area) {
            onBack();
        }
    }

    /**
     * Each control is created once and reused. loadMenuOptions only picks which of these instances
     * the grid shows at each refresh.
     */
    private void initMenuBtns() {
        muteControl = new MuteControl();
        dialPlateControl = new WeDialPlateControl();
        loudhailerControl = new LoudhailerControl();
        moreOptControl = new MoreOptControl();
        callHoldControl = new CallHoldControl();
        addMemberControl = new AddMemberControl();
        transOutControl = new TransOutControl();
        snrControl = new SnrControl();
        skipVideoControl = new SkipVideoControl();
        referBeforeAnswer = new ReferBeforeAnswer();
        controlGv = (GridView)findViewById(com.huawei.espacev2.R.id.control_gv);
        controlGv.setAdapter(controlAdapter = new MenuGvAdapter(this));
        controlGv.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearData() {
        // Balances the listener added in initializeData.
        BluetoothStatusManager.getIns().removeStatusChangeListener(this);
    }

    @Override
    protected void onPause() {
        stopAd();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // When leaving for the conference view, no call notification or floating window is
        // created. Otherwise the notification is posted, and for call mode 0 non-video calls with
        // overlay permission a small floating window is also created.
        if (!toConfView) {
            VoipFunc.getIns().showCallNotification(1);

            // 显示垫片
            if (VoipFunc.getIns().getCallMode() == 0
                    && !VoipFunc.getIns().isVideo()
                    && PermissionUtils
                    .checkFloatWindowPermission(getApplicationContext())) {
                PermissionUtils.createSmallWindow(getApplicationContext());
            }
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending upgrade-timeout refresh so the handler does not touch views after
        // destruction, then unregisters with the same action array used at registration.
        cancelUpdateByUpgradeTimeout();
        clearDialog();
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
        super.onDestroy();
    }

    /**
     * Dismisses and clears each dialog field that is set; null fields are skipped.
     */
    private void clearDialog() {
        if (replayDialog != null) {
            replayDialog.dismiss();
            replayDialog = null;
        }
        if (singleBtnDialog != null) {
            singleBtnDialog.dismiss();
            singleBtnDialog = null;
        }
    }

    private void controlTransoutDialog(Type type) {
        curType = type;
        // The chosen number comes back through onActivityResult under request code 10, in the
        // callback_number extra.
        UIUtil.showCallbackNumberActivity(this, R.string.replay_number, "");
    }

    private void selectNumber(String number) {
        if (Type.Trans_Out == curType) {
            sendTransoutRequest(number);
        } else if (Type.CALL_FORWARD == curType) {
            sendCallForwaedRequest(number);
        }
        // Refreshes even when curType is null and no request was sent.
        updateInfoAndMenu();
    }

    private void mute() {
        VoipFunc.getIns().switchMuteStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as a cancelled picker, returns before any request code is examined.
        if (data == null) {
            return;
        }

        // Request code 1 is the add-member screen launched by AddMemberControl. The member list is
        // used whatever the result code.
        if (requestCode == 1) {
            sendTransConfRequest((List<ConferenceMemberEntity>)data
                    .getSerializableExtra("intent_transfer_key"));
            // 刷新界面
            updateInfoAndMenu();
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                String callbackNumber = data.getStringExtra("callback_number");
                // An empty or missing number is ignored, so no transfer or forward is sent.
                if (TextUtils.isEmpty(callbackNumber)) {
                    return;
                }
                selectNumber(callbackNumber);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Idempotent. A ViewStub can be inflated only once, so plateControl doubles as the
     * already-inflated flag.
     */
    private void initPlateArea() {
        if (plateControl != null) {
            return;
        }

        View view = plateAreaVs.inflate();
        // Starts hidden; showDialPlate makes it visible.
        view.setVisibility(View.GONE);
        view.findViewById(com.huawei.espacev2.R.id.on_close_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plateControl != null) {
                    plateControl.hideDialPlate();
                }
            }
        });

        plateControl = new DialPlateControl(view);
        plateControl.setOnPlateStateChange(new DialPlateControl.OnPlateStateChange() {
            @Override
            public void onPlateShown() {
            }

            @Override
            public void onPlateHided() {
                // Refreshes the dial-plate grid button so it drops its focused look once the plate
                // closes.
                dialPlateControl.onStateChange();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void updateInfoAndMenu() {
        // The order of these five calls only affects which view is written first. Each reads call
        // state from VoipFunc on its own.
        updateCallHintInfo();
        updateCallInfo();
        updateNetInfo();
        updateCallButton();
        updateMenuOptions();
    }

    /**
     * The caller passes VoipFunc.isVoipCall(), so callModeTv is only rewritten when that flag is
     * false. For an SMC conference a fixed tip is used; otherwise the text comes from the
     * mode/status map, and a null lookup becomes an empty string that hides the view.
     */
    private void updateCallMode(boolean isUpgradeToVideo) {
        if (isUpgradeToVideo) {
            return;
        }

        mSRTPCallLogo.setVisibility(View.GONE);
        StringBuilder hintTxt = new StringBuilder(120);
        int mode = VoipFunc.getIns().getCallMode();
        int status = VoipFunc.getIns().getVoipStatus();
        String info = null;
        if (UportalConnectManager.getIns().isSMCConf()) {
            info = LocContext.getString(R.string.conf_smc_inviting_tip);
        } else {
            String key = Integer.toString(mode) + Integer.toString(status);
            info = callNameMap.get(key);
        }
        loadCallInfo(hintTxt.append(info == null ? "" : info).toString());
    }

    private void loadCallInfo(String info) {
        if (info == null) {
            return;
        }

        // An empty caption hides the view rather than showing a blank line.
        if (TextUtils.isEmpty(info)) {
            callModeTv.setVisibility(View.GONE);
        } else {
            callModeTv.setText(info);
            callModeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a separator space, then text chosen by refer status and type. With refer status 2
     * and a type other than 1, only the space is added. Statuses other than 1–3 fall back to the
     * hold/video/SRTP text.
     */
    private StringBuilder updateStateTipStatusTalking(StringBuilder hintTxt) {

        hintTxt.append(' ');
        int type = VoipFunc.getIns().getReferToType();
        switch (VoipFunc.getIns().getReferToStatus()) {
            case 1:
                if (type == 1) {
                    hintTxt.append(getString(R.string.transouting));
                } else {
                    hintTxt.append(getString(R.string.transingConf));
                }
                break;
            case 2:
                if (type == 1) {
                    hintTxt.append(getString(R.string.refer_transout_accept));
                }
                break;
            case 3:
                if (type == 1) {
                    hintTxt.append(getString(R.string.transout_done));
                } else {
                    hintTxt.append(getString(R.string.voip_conf_success));
                }
                break;
            default:
                hintTxt = updateStateTipStatusTalkingDefault(hintTxt);
                break;
        }
        return hintTxt;
    }

    private StringBuilder updateStateTipStatusTalkingDefault(StringBuilder hintTxt) {
        // Checked in priority order: local hold, remote hold, video, SRTP, then plain talking.
        // Only the SRTP branch shows the SRTP logo.
        if (VoipFunc.getIns().isHoldOnInit()) {
            hintTxt.append(getString(R.string.voip_callkeeping));
        } else if (VoipFunc.getIns().isHoldOnPassivity()) {
            hintTxt.append(getString(R.string.voip_callkeeped));
        } else if (isVideoTalking()) {
            hintTxt.append(getString(R.string.video_upgrading));
        } else if (VoipFunc.getIns().isAudioSRTP()) {
            hintTxt.append(getString(R.string.call_srtp_talking));
            mSRTPCallLogo.setVisibility(View.VISIBLE);
        } else {
            hintTxt.append(getString(R.string.call_talking));
            mSRTPCallLogo.setVisibility(View.GONE);
        }
        return hintTxt;
    }

    private void updateStateTip() {
        // This flag gates every branch below. When it is false, callInfoTv is set to empty and the
        // caption comes from updateCallMode instead.
        boolean isUpgradeToVideo = VoipFunc.getIns().isVoipCall();
        StringBuilder hintTxt = new StringBuilder(120);

        updateCallMode(isUpgradeToVideo);
        // The animation is hidden by default. Only the caller branch that is neither transferred
        // nor video turns it back on.
        mAnimationIv.setVisibility(View.GONE);
        mSRTPCallLogo.setVisibility(View.GONE);
        // Example: status 2 on a VoIP call gives refer or talking text. A caller still dialling on
        // audio gets the "call out" text and the animation. A callee gets the incoming-call text.
        if (VoipFunc.getIns().getVoipStatus() == 2
                && isUpgradeToVideo) {
            hintTxt = updateStateTipStatusTalking(hintTxt);
        } else if (VoipFunc.getIns().isSnrSuccess() && isUpgradeToVideo) {
            hintTxt.append("  ").append(getString(R.string.refer_transout_accept));
        } else if (VoipFunc.getIns().isCaller() && isUpgradeToVideo) {
            hintTxt.append("  ");
            if (VoipFunc.getIns().isOppoTransout()) {
                hintTxt.append(getString(R.string.voip_transfered));
            } else if (isVideoTalking()) {
                hintTxt.append(getString(R.string.video_calling));
            } else {
                mAnimationIv.setVisibility(View.VISIBLE);
                hintTxt.append(getString(R.string.call_out));
            }
        } else if (isUpgradeToVideo) {
            hintTxt.append("  ");
            if (isVideoTalking()) {
                hintTxt.append(getString(R.string.video_call_coming));
            } else {
                hintTxt.append(getString(R.string.call_come));
            }
        }

        callInfoTv.setText(hintTxt.toString());
        // Three trailing spaces are appended after the opposite number.
        callNumberTv.setText(VoipFunc.getIns().getOppositeNumber() + "   ");
    }

    private void updateNetInfo() {
        // A poor network reuses the same path as a quality broadcast, which ends in refreshing the
        // hint line.
        if (VoipFunc.getIns().isNetPoor()) {
            setNetInfoAttrue(VoiceQuality.VoiceQualityLevel.POOL);
        }

        // The talking timer view is visible only while the VoIP status is 2.
        if (2 == VoipFunc.getIns().getVoipStatus()) {
            callTimeTv.setVisibility(View.VISIBLE);
        } else {
            callTimeTv.setVisibility(View.GONE);
        }
    }

    private void updateCallInfo() {
        String number = VoipFunc.getIns().getOppositeName();
        callNameTv.setText(number);
        updateStateTip();

        VoipFunc ins = VoipFunc.getIns();
        // History name and number lines are shown only for calls VoipFunc marks as history. Each
        // line is hidden on its own when its value is empty.
        if (ins.isHistory()) {
            callRemarkDetail.setVisibility(View.VISIBLE);
            updateRemarkView(callRemarkName, ins.getHistoryName());
            updateRemarkView(callRemarkNumber, ins.getHistoryNumber());
        } else {
            callRemarkDetail.setVisibility(View.GONE);
            callRemarkName.setVisibility(View.GONE);
            callRemarkNumber.setVisibility(View.GONE);
        }

        int callMode = VoipFunc.getIns().getCallMode();
        PersonalContact contact = VoipFunc.getIns().getOppositePersonal();
        loadDepartmentInfo(contact);
        // Mode 0 shows the contact's blurred background and head, or a default head with the
        // department hidden when there is no contact. Modes 2–4 use one conference image, and
        // every other mode, including 1, uses the other.
        switch (callMode) {
            case 0:
                if (contact != null) {
                    loadBlurBg(contact);
                    loadHeadInfo(contact);
                } else {
                    loadHeadDef();
                    hideDepartmentInfo();
                }
                break;
            case 2:
            case 3:
            case 4:
                headPhotoIv.setImageResource(com.huawei.espacev2.R.mipmap.conference_data_calling_head);
                break;
            default:
                headPhotoIv.setImageResource(com.huawei.espacev2.R.mipmap.conference_calling_head);
                break;
        }
    }

    /**
     * Disabled while not talking, after a transfer out, or after SNR success. Otherwise it is
     * focused while muted.
     */
    private class MuteControl extends ButtonControl {
        public MuteControl() {
            super(1);
        }

        @Override
        public void onControlAction() {
            mute();
            updateCallHintInfo();
            onStateChange();
        }

        @Override
        public void onStateChange() {
            if (VoipFunc.getIns().isNotTalking()
                || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()) {
                disableControl();
                return;
            }
            if (VoipFunc.getIns().isMuteStatus()) {
                focusControl();
            } else {
                normalControl();
            }
        }
    }

    private class WeDialPlateControl extends ButtonControl {

        public WeDialPlateControl() {
            super(2);
        }

        @Override
        public void onControlAction() {
            // Inflates the plate on first use, since plateControl is null until then.
            initPlateArea();
            plateControl.showDialPlate();
            onStateChange();
        }

        @Override
        public void onStateChange() {
            // && binds tighter than ||, so this reads (not talking and not caller) or transferred
            // or SNR success. A caller can therefore open the plate before the call is answered.
            if (VoipFunc.getIns().isNotTalking() && !VoipFunc.getIns().isCaller()
                || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()) {
                disableControl();
                return;
            }
            if (plateControl != null && plateControl.isDialPlateShown()) {
                focusControl();
            } else {
                normalControl();
            }
        }
    }

    private class LoudhailerControl extends ButtonControl {
        public LoudhailerControl() {
            super(10);
        }

        @Override
        public void onControlAction() {
            // Fast repeated taps are ignored so the audio route is not switched twice.
            if (DeviceManager.isFastClick()) {
                return;
            }
            VoipFunc.getIns().switchAudioRoute();
            updateCallHintInfo();
            onStateChange();
        }

        @Override
        public void onStateChange() {
            int audioRouteType = VoipFunc.getIns().getAudioRoute();
            boolean isBlueToothConnected = BluetoothStatusManager.getIns()
                    .isBluetoothConnected();
            boolean isConnected = 2 == VoipFunc.getIns().getVoipStatus() ? true : false;
            // Disabled when a headset is connected (isBtSwitching false) during status 2, when on
            // local hold, or when disableLoudhailer is set. Example: a headset connected at status
            // 1 skips this check but then takes the Bluetooth icon branch below and is disabled
            // there.
            if (!isBtSwitching && isConnected || VoipFunc.getIns().isHoldOnInit()
                    || disableLoudhailer) {
                disableControl();
                return;
            }

            normalControl();
            // Uses the Bluetooth icon (resource 2) when a headset is connected before the call is
            // up, or when the route is 2. Otherwise it uses icon 0 and is focused only when the
            // route is 1.
            if (!isConnected && isBlueToothConnected || 2 == audioRouteType) {
                if (!isConnected) {
                    disableControl();
                }
                changeMainRes(2);
            } else {
                changeMainRes(0);
                if (VoipFunc.getIns().isNotTalking() && !VoipFunc.getIns().isCaller()
                    || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()) {
                    disableControl();
                } else if (1 == audioRouteType) {
                    focusControl();
                } else {
                    normalControl();
                }
            }
        }
    }

    /**
     * Toggles the extra row of controls. In a two-row layout the head photo shrinks by 1.5 and is
     * restored on the next toggle (150 px becomes 100 and then 150 again). In a single-row layout
     * the photo is hidden instead.
     */
    private class MoreOptControl extends ButtonControl {
        public MoreOptControl() {
            super(0);
        }

        @Override
        public void onControlAction() {
            controlAdapter.showOrHideMore();
            controlAdapter.notifyDataSetChanged();
            if (controlAdapter.isMoreShown()) {
                if (controlAdapter.isDoubleRow()) {
                    ViewGroup.LayoutParams param = headPhotoIv.getLayoutParams();
                    param.width /= 1.5f;
                    param.height /= 1.5f;
                    headPhotoIv.setLayoutParams(param);
                } else {
                    headPhotoIv.setVisibility(View.GONE);
                }
            } else {
                if (controlAdapter.isDoubleRow()) {
                    ViewGroup.LayoutParams param = headPhotoIv.getLayoutParams();
                    param.width *= 1.5f;
                    param.height *= 1.5f;
                    headPhotoIv.setLayoutParams(param);
                } else {
                    headPhotoIv.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onStateChange() {
            // Also disabled while either hang-up request status is active.
            if (isUnderHanguping() || VoipFunc.getIns().isNotTalking()
                || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()) {
                disableControl();
                return;
            }
            if (!controlAdapter.isMoreShown()) {
                normalControl();
            } else {
                focusControl();
            }
        }
    }

    private class CallHoldControl extends ButtonControl {
        public CallHoldControl() {
            super(11);
        }

        @Override
        public void onControlAction() {
            if (checkNetworkState()) {
                holdOrResume();
                // The route is recorded after the hold toggle, so the playout-start branch in
                // SipReceiver can reapply it.
                lastRouteMode = VoipFunc.getIns().getAudioRoute();
                updateStateTip();
                updateCallHintInfo();
                // Only control states are refreshed; the option list itself is not rebuilt here.
                controlAdapter.updateControlState();
            }
        }

        @Override
        public void onStateChange() {
            // Disabled in every state where hold cannot apply, including video, remote hold and
            // controlled status. Focused while this side holds the call.
            if (isUnderHanguping() || VoipFunc.getIns().isNotTalking()
                || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()
                || isVideoTalking() || VoipFunc.getIns().isHoldOnPassivity()
                || VoipFunc.getIns().isUnderControlledStatus()) {
                disableControl();
            } else if (VoipFunc.getIns().isHoldOnInit()) {
                focusControl();
            } else {
                normalControl();
            }
        }

        /**
         * 保持与恢复切换
         */
        private void holdOrResume() {
            // If neither isHoldOnInit nor isHoldOff is true, nothing is sent.
            if (VoipFunc.getIns().isHoldOnInit()) {
                VoipFunc.getIns().resumeHold();
            } else if (VoipFunc.getIns().isHoldOff()) {
                // 呼叫保持
                VoipFunc.getIns().holdCall();
            }
        }
    }

    private class AddMemberControl extends ButtonControl {
        public AddMemberControl() {
            super(5);
        }

        @Override
        public void onControlAction() {
            if (checkNetworkState()) {
                skipConfAddMemberActivity();
            }
        }

        @Override
        public void onStateChange() {
            // Enabled only for an audio call that is talking, not hanging up, not transferred and
            // without SNR success.
            if (isUnderHanguping() || VoipFunc.getIns().isNotTalking()
                    || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()
                    || isVideoTalking()) {
                disableControl();
                return;
            }

            normalControl();
        }

        private void skipConfAddMemberActivity() {
            Bundle bundle = new Bundle();
            // Passes the current conference member list and a value of 8 under AddMemberNum. The
            // picker's result returns under request code 1.
            bundle.putSerializable("conference_member_list",
                    (Serializable)logic.getConfMemberList(true));
            bundle.putInt("AddMemberNum", 8);
            Intent intent = new Intent(MediaActivity.this, ConferenceAddMemberActivity.class);
            intent.putExtra("intent_transfer_key", bundle);
            startActivityForResult(intent, 1);
        }
    }

    private class TransOutControl extends ButtonControl {
        public TransOutControl() {
            super(3);
        }

        @Override
        public void onControlAction() {
            if (checkNetworkState()) {
                controlTransoutDialog(Type.Trans_Out);
            }
        }

        @Override
        public void onStateChange() {
            if (isUnderHanguping() || VoipFunc.getIns().isNotTalking()
                || VoipFunc.getIns().isTransout() || VoipFunc.getIns().isSnrSuccess()
                || isVideoTalking()) {
                disableControl();
            } else {
                normalControl();
            }
        }
    }

    /**
     * Acts as a toggle. After SNR success, the action asks to get the call back and refreshes only
     * if that succeeds; otherwise it transfers outward and refreshes right away.
     */
    private class SnrControl extends ButtonControl {
        public SnrControl() {
            super(13);
        }

        @Override
        public void onControlAction() {
            if (!checkNetworkState()) {
                return;
            }
            if (VoipFunc.getIns().isSnrSuccess()) {
                if (VoipFunc.getIns().snrGetCallBack()) {
                    // 收回成功，刷新界面
                    updateInfoAndMenu();
                }
            } else {
                VoipFunc.getIns().snrTransOutward();
                updateInfoAndMenu();
            }
        }

        @Override
        public void onStateChange() {
            // After SNR success it stays focused with hint resource 1, whatever the other flags
            // are.
            if (VoipFunc.getIns().isSnrSuccess()) {
                changeHintResource(1);
                focusControl();
                return;
            }
            changeHintResource(0);
            if (isUnderHanguping() || VoipFunc.getIns().isNotTalking()
                || VoipFunc.getIns().isTransout() || isVideoTalking()) {
                disableControl();
            } else {
                normalControl();
            }
        }
    }

    private class SkipVideoControl extends ButtonControl {
        public SkipVideoControl() {
            super(17);
        }

        @Override
        public void onControlAction() {
            if (checkNetworkState()) {
                // The upgrade goes through a confirmation dialog and then the camera permission
                // request.
                showUpgradeDialog();
            }
        }

        @Override
        public void onStateChange() {
            // Enabled only when every blocking flag is clear and the call is not on hold.
            if (!isUnderHanguping() && !VoipFunc.getIns().isNotTalking()
                && !VoipFunc.getIns().isTransout() && !VoipFunc.getIns().isUnderControlledStatus()
                && !VoipFunc.getIns().isSnrSuccess() && !isVideoTalking()
                && VoipFunc.getIns().isHoldOff()) {
                normalControl();
            } else {
                disableControl();
            }
        }
    }

    private class ReferBeforeAnswer extends ButtonControl {
        public ReferBeforeAnswer() {
            super(23);
        }

        @Override
        public void onControlAction() {
            if (checkNetworkState()) {
                controlTransoutDialog(Type.CALL_FORWARD);
            }
        }

        @Override
        public void onStateChange() {
            // Always enabled; loadMenuOptions offers it only to a callee during calling with
            // transfer-before-answer ability.
            normalControl();
        }
    }

    private void updateRemarkView(TextView textView, String info) {
        // Empty or null text hides the line instead of leaving a blank row.
        if (TextUtils.isEmpty(info)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(info);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkNetworkState() {
        if (DeviceManager.isNetActive()) {
            return true;
        }
        // Callers treat false as "abort the action"; the dialog is the only feedback.
        DialogUtil.showSingleButtonDialog(this, getString(R.string.no_network_handle));
        return false;
    }

    /**
     * Every receiver event passes through here, so view fields are only touched on this handler's
     * looper. Unknown codes are ignored.
     */
    private class WeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIEW:
                    updateInfoAndMenu();
                    break;
                case SIGNAL:
                    setNetInfoAttrue((VoiceQuality.VoiceQualityLevel)msg.obj);
                    break;
                case UPDATE_TIME:
                    callTimeTv.setText(VoipFunc.getIns().getTalkingTime());
                    break;
                case GOTO_CONF_VIEW:
                    // Set before leaving, so onStop skips the notification and floating window for
                    // this transition.
                    toConfView = true;
                    skipActivity((String)msg.obj);
                    break;
                case UPDATE_CALL_INFO:
                    updateCallInfo();
                    break;
                case GOTO_VIDEO_VIEW:
                    skipVideoActivity();
                    break;
                case UPDATE_CALL_BTN:
                    // The option list is rebuilt only after SNR success; otherwise only buttons
                    // and hints are refreshed.
                    if (VoipFunc.getIns().isSnrSuccess()) {
                        updateMenuOptions();
                    }

                    updateCallButton();
                    updateNetInfo();
                    updateCallHintInfo();
                    break;
                case RESUME_TALKING:
                    showResumeTalkingView();
                    break;
                case UPDATE_MAINBUTTON_STATUS:
                    // Treats an earpiece change as a return to the non-Bluetooth state before
                    // re-evaluating the loudspeaker button.
                    isBtSwitching = true;
                    loudhailerControl.onStateChange();
                    break;
                case SHOW_TOAST:
                    DialogUtil.showToast(MediaActivity.this, (String)msg.obj);
                    break;
                case SHOW_NOT_ANSWERED_FOR_LONG_TIME_HINT:
                    if (VoipFunc.getIns().isCalling()) {
                        notAnsweredForLongTimeTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case BEGIN_SESSION:
                    notAnsweredForLongTimeTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * Shows the resume text for 3000 ms, then updateCallHintInfo replaces or hides it.
         */
        private void showResumeTalkingView() {
            networkPoolHintTv.setText(getString(R.string.talking_resume));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 网络信息
                    updateCallHintInfo();
                }
            }, 3000);
        }

        /**
         * The share screen is chosen when the call is in video conference mode or the stored
         * conference reports isMcu6. If a conference screen is already on top, it returns without
         * opening another or closing this one.
         */
        private void skipActivity(String confId) {
            FloatWindowManager.getInstance()
            .removeSmallWindow(getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("conference_id", confId);
            boolean isHandsUp = VoipFunc.getIns().isVideoConfCallMode();
            ConferenceEntity conferenceEntity = ConferenceDataHandler.getIns()
                    .getConference(confId);
            if (conferenceEntity != null) {
                isHandsUp |= conferenceEntity.isMcu6();
            }
            Activity activity = ActivityStack.getIns().getCurActivity();
            if (activity instanceof ConferenceShareActivity || activity instanceof ConferenceManageActivity) {
                return;
            }

            Intent intent;
            if (!isHandsUp) {
                intent = new Intent(MediaActivity.this, ConferenceManageActivity.class);
            } else {
                intent = new Intent(MediaActivity.this, ConferenceShareActivity.class);
                // Only the share screen gets viewtype 1.
                bundle.putInt("viewtype", 1);
            }
            intent.putExtra("intent_transfer_key", bundle);
            startActivity(intent);
            // This screen closes after the conference view starts, so the call continues there.
            ActivityStack.getIns().popup(MediaActivity.this);
        }

        private void skipVideoActivity() {
            startActivity(new Intent(MediaActivity.this, VideoActivity.class));
            ActivityStack.getIns().popup(MediaActivity.this);
        }
    }

    /**
     * SNR success shows reject only. Status 2 also shows reject only. Status 1 shows reject alone
     * to the caller and both buttons to the callee. Any other status shows neither.
     */
    private void updateCallButton() {
        boolean showCallAcceptBtn = false;
        boolean showCallRejectBtn = false;
        // 通话视图上接听，拒绝按钮的状态
        if (VoipFunc.getIns().isSnrSuccess()) {
            showCallRejectBtn = true;
        } else {
            switch (VoipFunc.getIns().getVoipStatus()) {
                case 2:
                    showCallAcceptBtn = false;
                    showCallRejectBtn = true;
                    break;
                case 1:
                    if (VoipFunc.getIns().isCaller()) {
                        showCallRejectBtn = true;
                    } else {
                        showCallRejectBtn = true;
                        showCallAcceptBtn = true;
                    }
                    break;
                default:
                    showCallRejectBtn = false;
                    break;
            }
        }

        rejectArea.setVisibility(showCallRejectBtn ? View.VISIBLE : View.GONE);
        acceptArea.setVisibility(showCallAcceptBtn ? View.VISIBLE : View.GONE);
    }

    private void updateMenuOptions() {
        List<ButtonControl> options = loadMenuOptions();
        controlAdapter.addControls(options);
        controlAdapter.addMoreControl(moreOptControl);
        controlAdapter.notifyDataSetChanged();
        int count = controlAdapter.getCount();
        // Caps the grid at four columns. For example, six entries give 4 columns in two rows, and
        // two entries give 2 columns.
        controlGv.setNumColumns(Math.min(4, count));
    }

    private List<ButtonControl> loadMenuOptions() {
        List<ButtonControl> options = new ArrayList<>();

        MyAbility ability = ContactLogic.getIns().getAbility();
        // True only for audio VoIP calls; video calls are excluded here.
        boolean isVoipCall = !isVideoTalking() && VoipFunc.getIns().isVoipCall();

        // While calling, the caller gets mute, dial plate and loudspeaker. A callee gets only
        // transfer-before-answer, and only if allowed, so the list can be empty.
        if (VoipFunc.getIns().isCalling()) { // 呼出
            if (VoipFunc.getIns().isCaller()) {
                options.add(muteControl);
                options.add(dialPlateControl);
                options.add(loudhailerControl);
            } else if (ability.isTransferBeforeAnswer() && isVoipCall) {
                options.add(referBeforeAnswer);
            }
            return options;
        }

        // After SNR success the grid offers only the get-back control.
        if (VoipFunc.getIns().isSnrSuccess()) {
            options.add(snrControl);
            return options;
        }

        options.add(muteControl);
        options.add(dialPlateControl);
        options.add(loudhailerControl);

        boolean referAiblity = ability.isReferAbility();
        boolean saneref = ContactLogic.getIns().getMyOtherInfo().supportCallTransfer();
        // VoIP calls may transfer when the server supports it; otherwise fall back to the refer ability
        boolean transferAbility = isVoipCall && saneref || referAiblity;
        // Gates video upgrade and add-member. SNR is offered only when this is false, that is, to
        // a callee or after an earlier SNR.
        boolean isCallerandNotEverSnr = VoipFunc.getIns().isCaller()
            && !VoipFunc.getIns().isEverSnr();
        boolean snrAibility = ability.isSNRAbility();
        boolean isTransout = VoipFunc.getIns().isTransout();
        boolean isCtcFlag = ability.isCtcFlag();
        boolean isCallHoldAbility = ability.isCallHoldAbility();
        boolean isVideoCallAbility = ability.isVideoCallAbility();
        // This uses VoipFunc.isVideoTalking, unlike this class's isVideoTalking, which reads
        // isVideo.
        boolean isVideoCall = VoipFunc.getIns().isVideoTalking() && VoipFunc.getIns().isVoipCall();
        boolean isAnyMcu = VoipFunc.getIns().isAnyMcu();
        if (isVideoCallAbility && isCallerandNotEverSnr && !isVideoCall) {
            options.add(skipVideoControl);
        }

        if (isCallHoldAbility && isVoipCall) {
            options.add(callHoldControl);
        }

        // 添加成员
        if (referAiblity && isCtcFlag && isCallerandNotEverSnr && !isTransout) {
            options.add(addMemberControl);
        }

        // 转移
        if (transferAbility && !isTransout && !VoipFunc.getIns().isHoldOnInit() && !isAnyMcu) {
            options.add(transOutControl);
        }

        // Requires the SNR ability and an audio VoIP call that has not been transferred out.
        if (snrAibility && !isCallerandNotEverSnr && !isTransout && isVoipCall) {
            options.add(snrControl);
        }
        return options;
    }

    /**
     * Looks up a drawable index from the quality level's ordinal. A null level or a -1 result
     * changes nothing; otherwise only the hint line is refreshed.
     */
    private void setNetInfoAttrue(VoiceQuality.VoiceQualityLevel quality) {
        if (quality == null) {
            return;
        }

        int drawable = ResourceIndexUtil.getInstance().getVoipNetDrawn(quality.ordinal(), 0);

        if (drawable == -1) {
            return;
        }

        updateCallHintInfo();
    }

    /**
     * 呼叫转移请求
     *
     * @param number 电话号码
     */
    private void sendCallForwaedRequest(final String number) {
        VoipFunc.getIns().callForward(number);
    }

    private void sendTransoutRequest(String number) {
        VoipFunc.getIns().transCallOutwardP2P(number);
    }

    private void sendTransConfRequest(List<ConferenceMemberEntity> selectNumers) {
        // MediaLogic turns the picked members into a conference entity before VoipFunc converts
        // the call.
        VoipFunc.getIns().createVoipToConf(logic.getConferenceEntity(selectNumers));
    }

    private void reject() {
        Logger.debug("eSpaceApp", "click hangup");

        // Under controlled status the hang-up is refused with a toast and the call continues.
        if (VoipFunc.getIns().isUnderControlledStatus()) {
            sendMessage(SHOW_TOAST, getString(R.string.voip_under_control_txt));
            return;
        }

        VoipFunc.getIns().hangup();
        // The screen closes right after hangup is requested, without waiting for a call-end event.
        ActivityStack.getIns().popup(this);
    }

    private void sendMessage(int what, Object obj) {
        // Uses the handler's message pool, so receiver callbacks on other threads can post safely
        // without touching views.
        Message msg = myHandler.obtainMessage(what, obj);
        myHandler.sendMessage(msg);
    }

    private boolean isUnderHanguping() {
        // True while either hang-up request state is active; menu controls use it to disable
        // themselves.
        return VoipFunc.getIns().isUnderRuestStatus()
                || VoipFunc.getIns().isUnderRequestedStatus();
    }

    /**
     * Maps each action string to handler messages. Apart from disableLoudhailer and the
     * upgrade-timeout cancel, it leaves all UI work to WeHandler.
     */
    private class SipReceiver implements BaseReceiver {
        @Override
        public void onReceive(String action, BaseData data) {
            if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104".equals(action)) {
                sendMessage(BEGIN_SESSION, null);
                // Unless VoipFunc reports isMcu3, a video call switches to the video screen;
                // anything else refreshes this one.
                if (VoipFunc.getIns().isVideoTalking() && !VoipFunc.getIns().isMcu3()) {
                    sendMessage(GOTO_VIDEO_VIEW, null);
                } else {
                    sendMessage(UPDATE_VIEW, null);
                }
            } else if ("{9738FC28-424D-4a18-BA87-FCB19C629A14}4169".equals(action)) {
                // instanceof already rejects null, so the level is read only from a real
                // VoiceQuality.
                if (data != null && data instanceof VoiceQuality) {
                    sendMessage(SIGNAL, ((VoiceQuality)data).getLevel());
                }
            } else if ("LOCAL_TRANS_TO_CONFERENCE".equals(action)) {
                if (data != null && data instanceof EventData) {
                    sendMessage(GOTO_CONF_VIEW, ((EventData)data).getRawData());
                }
            } else if ("LOCAL_TRANS_STATUS_NOTIFY".equals(action)) {
                // Refer status 0 shows a failure toast chosen by refer type and then refreshes
                // everything. Statuses 2 and 3 refresh only caller info, and others are ignored.
                switch (VoipFunc.getIns().getReferToStatus()) {
                    case 0:
                        int type = VoipFunc.getIns().getReferToType();
                        if (type == 2) {
                            sendMessage(SHOW_TOAST, getString(R.string.voip_conf_fail));
                        } else if (type == 1) {
                            sendMessage(SHOW_TOAST, getString(R.string.transout_fail));
                        }
                        sendMessage(UPDATE_VIEW, null);
                        break;
                    case 2:
                    case 3:
                        // 刷新界面
                        sendMessage(UPDATE_CALL_INFO, null);
                        break;
                    default:
                        break;
                }
            } else if ("LOCAL_UPDATE_TALKING_TIME".equals(action)) {
                sendMessage(UPDATE_TIME, null);
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4107".equals(action)
                    || "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4108".equals(action)) {
                disableLoudhailer = true;
                sendMessage(UPDATE_VIEW, null);
            } else if ("LOCAL_UPDATE_CALL_INFO".equals(action)) {
                sendMessage(UPDATE_CALL_INFO, null);
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113add".equals(action)) {
                // The pending timeout refresh is cancelled before switching views, so it cannot
                // fire on a screen that is leaving.
                cancelUpdateByUpgradeTimeout();
                sendMessage(GOTO_VIDEO_VIEW, null);
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)) {
                cancelUpdateByUpgradeTimeout();
                sendMessage(UPDATE_CALL_BTN, null);
            } else if ("LOCAL_UNDER_CTRL_NOTIFY".equals(action)) {
                sendMessage(UPDATE_VIEW, null);
                if (VoipFunc.getIns().isUnderNormalStatus()) {
                    sendMessage(RESUME_TALKING, null);
                }
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4117".equals(action)) {
                // The cancel must come before the send. removeMessages drops every queued
                // UPDATE_VIEW, including one just sent.
                cancelUpdateByUpgradeTimeout();
                sendMessage(UPDATE_VIEW, null);
            } else if ("LOCAL_EARPIECE_MODIFY_NOTIFY".equals(action)) {
                sendMessage(UPDATE_MAINBUTTON_STATUS, null);
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119".equals(action)) {
                cancelUpdateByUpgradeTimeout();
                sendMessage(UPDATE_VIEW, null);
            } else if ("REFRESH_CTD_INVITE_NOTIFY".equals(action)) {
                cancelUpdateByUpgradeTimeout();
                sendMessage(UPDATE_VIEW, null);
            } else if ("AUDIO_START_PLAYOUT".equals(action)) {
                disableLoudhailer = false;
                // Reapplies the route saved at the last hold toggle; see lastRouteMode for the
                // value mapping.
                if (lastRouteMode == 2) {
                    VoipFunc.getIns().setAudioRoute(0);
                } else if (lastRouteMode == 1) {
                    VoipFunc.getIns().setAudioRoute(1);
                }
                sendMessage(UPDATE_VIEW, null);
            }
        }
    }

    private void checkActivityEnable() {
        // With no opposite number there is no call to show, so the screen closes.
        if (TextUtils.isEmpty(VoipFunc.getIns().getOppositeNumber())) {
            ActivityStack.getIns().popup(this);
        }
    }

    private void showUpgradeDialog() {
        ConfirmDialog logic = new ConfirmDialog(this, R.string.sure_video_update);
        logic.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upgrade itself starts inside the permission callback, whatever the outcome.
                requestCameraPermission();
            }
        });
        logic.show();
    }

    private boolean isVideoTalking() {
        return VoipFunc.getIns().isVideo();
    }

    /**
     * 防止音视频升级未响应
     */
    private void delayUpdateByUpgradeTimeout() {
        // 60 000 ms fallback refresh in case the video upgrade never gets an answer. Response
        // actions and onDestroy cancel it.
        int upgradeTimeout = 1000 * 60;
        myHandler.sendEmptyMessageDelayed(UPDATE_VIEW, upgradeTimeout);
    }

    private void cancelUpdateByUpgradeTimeout() {
        // Removes every pending UPDATE_VIEW, not just the timeout one, including refreshes queued
        // by the receiver but not yet handled.
        myHandler.removeMessages(UPDATE_VIEW);
    }

    @Override
    public void onBack() {
        // An open dial plate consumes Back, which only closes the plate.
        if (plateControl != null && plateControl.isDialPlateShown()) {
            plateControl.hideDialPlate();
            return;
        }

        super.onBack();
        // After the base back handling, the call continues in a floating window if overlay
        // permission exists; otherwise the user is asked to grant it.
        if (PermissionUtils.checkFloatWindowPermission(getApplicationContext())) {
            PermissionUtils.createSmallWindow(getApplicationContext());
        } else {
            PermissionUtils.showNoPermissionDialog(R.string.apply_for_float_window_permission, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBack and consumed, so the default finish never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void startAd() {
        super.startAd();
    }

    @Override
    protected void stopAd() {
        super.stopAd();
    }

    @Override
    public void onBtStatusChange(boolean isConnected) {
        // A connected headset makes isBtSwitching false, which disables the loudspeaker button
        // during status 2.
        if (!isConnected) {
            isBtSwitching = true;
        } else {
            isBtSwitching = false;
        }
        loudhailerControl.onStateChange();
    }

    private void updateCallHintInfo() {
        String hint = null;
        // While talking, hang-up request text outranks the poor-network text. When not talking,
        // only SNR success produces a hint, and with no hint the line is hidden.
        if (!VoipFunc.getIns().isNotTalking()) {
            if (VoipFunc.getIns().isUnderRuestStatus()) {
                hint = getString(R.string.cancel_hangup_info);
            } else if (VoipFunc.getIns().isUnderRequestedStatus()) {
                hint = getString(R.string.talking_wait_end);
            } else if (VoipFunc.getIns().isNetPoor()) {
                hint = getString(R.string.voip_net_info_txt);
            }
        } else if (VoipFunc.getIns().isSnrSuccess()) {
            hint = getString(R.string.snr_getback_tip);
        }

        if (hint != null) {
            networkPoolHintTv.setText(hint);
            networkPoolHintTv.setVisibility(View.VISIBLE);
        } else {
            networkPoolHintTv.setVisibility(View.GONE);
        }
    }

    private void requestPermission() {
        // For call type 1 at status 1, the microphone and camera permission flags are set before
        // any checks.
        if (VoipFunc.getIns().getCallType() == 1) {
            if (1 == VoipFunc.getIns().getVoipStatus()) {
                NewPermissionUtils.setPermissionMicrophone();
                NewPermissionUtils.setPermissionCamera();
            }
        }

        // No request is made while a call is already talking or the microphone is in use.
        if (VoipFunc.getIns().isVoipTalking() || VoipFunc.getIns().isVideoTalking()
            || VoipFunc.getIns().isMicInUse()) {
            return;
        }

        // Modes 0 and 1 ask for both permissions only for video. Mode 2 asks for both only under
        // the USM deploy mode. Modes 3 and 4 always ask for both, and other modes ask for nothing.
        switch (VoipFunc.getIns().getCallMode()) {
            case 0:
            case 1:
                if (VoipFunc.getIns().isVideo()) {
                    request2Permission();
                } else {
                    requestMicrophonePermission();
                }
                break;
            case 2:
                if (UportalConnectManager.getIns().getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_USM) {
                    request2Permission();
                } else {
                    requestMicrophonePermission();
                }
                break;
            case 3:
            case 4:
                request2Permission();
                break;
            default:
                break;
        }
    }

    private void requestMicrophonePermission() {
        // For call type 2 nothing is requested; a dialog appears only if the microphone is
        // missing. Below Android M the app's own flag is checked, and from M on the runtime grant
        // is checked.
        if (VoipFunc.getIns().getCallType() == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionMicrophone()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !NewPermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                PermissionUtils.showNoPermissionDialog(R.string.apply_for_record_permission, 0);
            }
            return;
        }
        NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
            .callback(new NewPermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    Logger.info("eSpaceApp", "microphone permission denied");
                    PermissionUtils.showNoPermissionDialog(R.string.apply_for_record_permission, 0);
                }
            }).request();
    }

    private void requestCameraPermission() {
        // The camera flag is set before the request. Both callbacks then attempt the upgrade, so
        // it proceeds even when the camera is denied.
        NewPermissionUtils.setPermissionCamera();
        NewPermissionUtils.permission(Manifest.permission.CAMERA)
            .callback(new NewPermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    if (!checkNetworkState()) {
                        return;
                    }
                    // Controls refresh only if the upgrade request was accepted. The caller info
                    // refresh and the 60 s timeout are scheduled either way.
                    if (VoipFunc.getIns().upgradeToVideo()) {
                        controlAdapter.updateControlState();
                    }
                    updateCallInfo();
                    delayUpdateByUpgradeTimeout();
                }

                @Override
                public void onDenied() {
                    if (!checkNetworkState()) {
                        return;
                    }
                    if (VoipFunc.getIns().upgradeToVideo()) {
                        controlAdapter.updateControlState();
                    }
                    updateCallInfo();
                    delayUpdateByUpgradeTimeout();

                    Logger.info("eSpaceApp", "camera permission denied");
                }
            }).request();
    }

    private void request2Permission() {
        // The call type 2 path matches requestMicrophonePermission: it checks, and does not
        // request.
        if (VoipFunc.getIns().getCallType() == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionMicrophone()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !NewPermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                PermissionUtils.showNoPermissionDialog(R.string.apply_for_record_permission, 0);
            }
            return;
        }
        NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            .callback(new NewPermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // Only the permissionsDenied list is examined. A microphone denial shows the
                    // dialog and stops there, so a camera denial is only logged.
                    if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                        Logger.info("eSpaceApp", "microphone permission denied");
                        PermissionUtils.showNoPermissionDialog(R.string.apply_for_record_permission, 0);
                        return;
                    }

                    if (permissionsDenied.contains(Manifest.permission.CAMERA)) {
                        Logger.info("eSpaceApp", "camera permission denied");
                    }
                }
            }).request();
    }
}
