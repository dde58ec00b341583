/*
 * Screen for setting up a conference: subject, host callback number, immediate or booked time
 * slot, media type and member list. initializeData decodes the launching bundle into
 * ConferenceCreateLogic and builds the type list, and initializeComposition then binds views to
 * that state, so the type list must exist before composition runs. Child screens started for
 * result (members 1, time 2, type 3, number 10) write their choices back in onActivityResult. The
 * create button runs checks and a permission request before createConferenceByClick. That method
 * either opens the conference at once or sends a booking request, whose broadcast reply is matched
 * by resultId.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.adapter.ConferenceMemberAdapter;
import com.huawei.espace.module.conference.data.ConferenceTypeEntity;
import com.huawei.espace.module.conference.logic.ConferenceCreateLogic;
import com.huawei.espace.module.conference.logic.ConferenceUtil;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.WrapGridView;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.DateUtil;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.permission.NewPermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConferenceCreateActivity extends BaseActivity {
    /**
     * 请求创建会议失败
     */
    private final static int REQ_CREATE_CONFERENCE_FAILED = -1;

    /**
     * 响应创建会议失败
     */
    private final static int RES_CREATE_CONFERENCE_FAILED = -2;

    /**
     * 会议主题的EditText
     */
    private EditText subjectEt = null;

    /**
     * 清除会议主题的ImageButton
     */
    private ImageButton clearButton = null;

    /**
     * 会议成员(个人号码)的TextView
     */
    private TextView membersNb = null;

    /**
     * 会议时间的view
     */
    private TextView confTimeView = null;

    /**
     * 是否是立即会议
     */
    private boolean isNow = true;

    /**
     * 设置会议时间对话框的arrow
     */
    private ImageButton conferenceTimeIb;

    /**
     * 选择开始时间
     */
    private Date beginDate;

    /**
     * 选择结束时间
     */
    private Date endDate;

    /**
     * 对话框
     */
    private Dialog numberDialog;

    /**
     * Tappable row holding the host number; onResume makes it visible each time the screen
     * resumes.
     */
    private ViewGroup membersNumberView;

    /**
     * Holds the member list, host, subject and media type; every screen section reads from and
     * writes to this one instance.
     */
    private ConferenceCreateLogic logic = new ConferenceCreateLogic();

    /**
     * Id of the booking request in flight; stays -1 until a request is accepted, so create-result
     * broadcasts for other requests are ignored.
     */
    private int resultId = -1;

    /**
     * Local broadcast actions handled in onBroadcastReceive; registered in regBroadcast and
     * removed in clearData.
     */
    final String[] mActions = {"com.huawei.espace.module.update_contact_view"};

    /**
     * Actions subscribed on ConferenceFunc for the create-result reply that the receiver handles.
     */
    final String[] nActions = {"local_conference_create"};

    private RelativeLayout conferenceTypeRl;

    private ImageButton conferenceTypeIb;

    private TextView conferenceTypeTv;

    /**
     * Conference types the user may pick from, built in initConferenceType; entry order is the
     * order of addition.
     */
    private List<ConferenceTypeEntity> conferenceTypeList;

    private WrapGridView conferenceMemberGv;

    private TextView memberNumberTv;

    private RelativeLayout conferenceMemberTagRl;

    private ConferenceMemberAdapter conferenceMemberAdapter;

    /**
     * Runs on the thread that created the activity, so the receiver and the adapter use it to move
     * UI work off their callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Server replied but with a non-success response code; the bundle carries that
                // code and its description.
                case REQ_CREATE_CONFERENCE_FAILED:
                    ResponseErrorCodeHandler.getIns().handleError(
                            (ResponseCodeHandler.ResponseCode) msg.getData()
                                    .getSerializable("key_response_code"),
                            msg.getData().getString("key_response_failed"));
                    break;
                // The request itself did not complete; the bundle carries the numeric result under
                // "handler_transfer_key".
                case RES_CREATE_CONFERENCE_FAILED:
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(
                            (Integer) msg.getData()
                                    .getSerializable("handler_transfer_key"));
                    Logger.debug(
                            "eSpaceApp",
                            "request error occur,error code is "
                                    + msg.getData().getSerializable(
                                            "handler_transfer_key"));
                    break;
                // The member adapter receives this handler in setAddMemberViewAttrue, so a what=1
                // message sent through it opens the add-member screen.
                case 1:
                    skipToAddView();
                    break;
                default:
                    break;
            }
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs with the old text, so the clear button appears as soon as an edit starts on a
            // non-empty subject; afterTextChanged then fixes the final state.
            if (!"".equals(s.toString())) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the clear button once the field is empty, whether the user cleared it by
            // typing or by the clear button.
            if (TextUtils.isEmpty(s.toString())) {
                clearButton.setVisibility(View.GONE);
            }
            else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 防止快速双击
            if (isFastClick()) {
                return;
            }

            // Each branch is one tappable area; unknown ids fall through and do nothing.
            switch (v.getId()) {
                case R.id.meeting_clear_subject:
                    clearButton.setVisibility(View.GONE);
                    subjectEt.setText("");
                    break;
                case R.id.conference_members_number_view:
                    /* 点击跳转到选择号码界面 */
                    UIUtil.showCallbackNumberActivity(ConferenceCreateActivity.this,
                            com.huawei.R.string.bb_call_no_choose, membersNb.getText()
                                    .toString());
                    break;
                case R.id.conference_members_tag:/* 点击跳转到添加联系人页面 */
                    skipToAddView();
                    break;
                case com.huawei.R.id.right_btn:/* 会议创建 */
                    Logger.debug("eSpaceApp", "create conference by click");
                    // Creation is not immediate: requestPermission runs the precondition checks
                    // first and only calls createConferenceByClick from its permission callbacks.
                    requestPermission();
                    break;
                case R.id.conference_time_view:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNow", isNow);
                    // Dates are sent only for a booked conference, so the time screen opens with
                    // the current slot; for an immediate one it gets just the flag.
                    if (!isNow) {
                        bundle.putSerializable("beginDate", beginDate);
                        bundle.putSerializable("endDate", endDate);
                    }
                    ConferenceUtil.skipActivityForRusult(ConferenceCreateActivity.this,
                            ConferenceCreateDateActivity.class, bundle, 2);
                    break;
                case R.id.rl_conference_type:
                    skipToConfTypeSetting();
                    break;
                default:
                    break;
            }
        }

    };

    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            // Only ConferenceReceiveData is relevant; any other payload is dropped before the
            // progress dialog is touched.
            if (data == null || !(data instanceof ConferenceFunc.ConferenceReceiveData)) {
                return;
            }
            // The progress dialog is closed before the id check, so a reply for a different
            // request also dismisses it.
            DialogCache.getIns().close();
            ConferenceFunc.ConferenceReceiveData receiveData = (ConferenceFunc.ConferenceReceiveData) data;
            if (resultId != receiveData.resultId) {
                return;
            }
            // result 1 means the server answered. Success closes this screen on the handler
            // thread; other response codes go to the -1 error path. Any other result goes to the
            // -2 path.
            if (receiveData.result == 1) {
                if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(receiveData.respCode)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ActivityStack.getIns().popup(ConferenceCreateActivity.this);
                        }
                    });
                }
                else {
                    mHandler.sendMessage(ConferenceUtil.getMessageByTransfer(receiveData.respCode,
                            receiveData.describe, REQ_CREATE_CONFERENCE_FAILED));
                }
            }
            else {
                mHandler.sendMessage(ConferenceUtil.getMessageByTransfer(receiveData.result,
                        RES_CREATE_CONFERENCE_FAILED));
            }
        }
    };

    /**
     * Sends the current member list to the add-member screen under request code 1;
     * onActivityResult replaces the list with what comes back.
     */
    void skipToAddView() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("conference_member_list",
                (Serializable) logic.getConfMemberList());
        ConferenceUtil.skipActivityForRusult(ConferenceCreateActivity.this,
                ConferenceAddMemberActivity.class, bundle, 1);

    }

    @Override
    public void initializeData() {
        logic.decode(getIntent().getBundleExtra("intent_transfer_key"));
        // Guarantees at least one member, the host, so later code that edits the first entry
        // (updateHostEntity) has something to edit.
        if (logic.getConfMemberList().isEmpty()) {
            logic.getConfMemberList().add(ConferenceCreateHelper.newHostEntity());
        }
        initConferenceType();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.conference_create);
        setTitle(getString(com.huawei.R.string.conf_create));

        subjectEt = (EditText) findViewById(R.id.edittext1);
        confTimeView = (TextView) findViewById(R.id.conf_create_time);
        membersNumberView = (ViewGroup) findViewById(R.id.conference_members_number_view);
        membersNb = (TextView) findViewById(R.id.conference_members_number);

        conferenceTypeRl = (RelativeLayout) findViewById(R.id.rl_conference_type);
        conferenceTypeRl.setOnClickListener(listener);
        conferenceTypeTv = (TextView) findViewById(R.id.tv_conference_type);
        conferenceTypeIb = (ImageButton) findViewById(R.id.conf_type_arrow1);
        conferenceMemberGv = (WrapGridView) findViewById(R.id.gv_conference_members);
        memberNumberTv = (TextView) findViewById(R.id.tv_member_number);
        conferenceMemberTagRl = (RelativeLayout) findViewById(R.id.conference_members_tag);
        conferenceMemberTagRl.setOnClickListener(listener);

        ViewGroup timeView = (ViewGroup) findViewById(R.id.conference_time_view);
        conferenceTimeIb = (ImageButton) findViewById(R.id.conf_time_arrow);
        ViewGroup membersView = (ViewGroup) findViewById(R.id.conference_members_view);
        clearButton = (ImageButton) findViewById(R.id.meeting_clear_subject);
        clearButton.setOnClickListener(listener);
        setRightBtn(com.huawei.R.string.btn_create, listener);

        membersNumberView.setOnClickListener(listener);
        timeView.setOnClickListener(listener);
        membersView.setOnClickListener(listener);
        subjectEt.addTextChangedListener(watcher);
        // The host number shown here is what generateConferenceEntity later reads as the
        // conference number.
        membersNb.setText(logic.getHost());
        String subject = logic.getSubject();
        CommonUtil.processEditTextWithNumber(subjectEt, subject, 32, -1);
        // Without booking ability the time row cannot be tapped and the conference stays
        // immediate. With booking ability but no CTC flag the screen defaults to a booked slot.
        if (!ContactLogic.getIns().getAbility().isAllowBookConference()) {
            timeView.setClickable(false);
            conferenceTimeIb.setVisibility(View.GONE);
        }
        else if (!ContactLogic.getIns().getAbility().isCtcFlag()) {
            isNow = false;
            // 默认取的会议时间为现在时间的下一个10分钟整
            beginDate = DateUtil.getNextTenMinute(new Date());
            endDate = new Date(beginDate.getTime() + 3600000L);
            confTimeView.setText(getTextTime(beginDate, endDate));
        }
        // Only the audio type is available, so there is nothing to choose and the type row is
        // locked.
        if (conferenceTypeList.size() == 1) {
            conferenceTypeRl.setClickable(false);
            conferenceTypeIb.setVisibility(View.GONE);
        }
        // Must run after initConferenceType has filled the list, or the type name cannot be
        // resolved.
        updateConfType();
        setAddMemberViewAttrue();
        regBroadcast();
    }

    private void updateJoinNumber() {
        membersNumberView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if ("com.huawei.espace.module.update_contact_view".equals(data.action)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateMemberView();
                }
            });
        }
    }

    /**
     * Rebinds the adapter to the logic's current list, because onActivityResult may have swapped
     * in a new list object, and shows the count using the person_count format.
     */
    private void updateMemberView() {
        conferenceMemberAdapter.setConferenceMemberList(logic.getConfMemberList());
        conferenceMemberAdapter.notifyDataSetChanged();
        memberNumberTv.setText(String.format(getString(com.huawei.R.string.person_count),
                logic.getConfMemberList().size()));
    }

    @Override
    public void onReconnect() {
        // Closes any pending dialog when the reconnect event finds the client still offline, so a
        // booking spinner does not hang.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            DialogCache.getIns().close();
        }
    }

    private void setAddMemberViewAttrue() {
        conferenceMemberAdapter = new ConferenceMemberAdapter(ConferenceCreateActivity.this,
                logic.getConfMemberList());
        conferenceMemberAdapter.setHandler(mHandler);
        conferenceMemberGv.setAdapter(conferenceMemberAdapter);
        // Writes the bare count; the formatted text from updateMemberView replaces it when
        // onResume runs.
        memberNumberTv.setText(String.valueOf(logic.getConfMemberList().size()));
    }

    @Override
    protected void onResume() {
        // The member grid and count are refreshed on every resume, covering changes made while the
        // screen was in the background.
        updateJoinNumber();
        updateMemberView();
        super.onResume();
    }

    private void skipToConfTypeSetting() {
        Intent intent = new Intent(this, ConferenceTypeSettingActivity.class);
        // Sends the current type id and the available list; the result returns under request code
        // 3 with the chosen id and name.
        intent.putExtra("conference_type_id", logic.getMediaType());
        intent.putExtra("conference_type_list",
                (Serializable) conferenceTypeList);
        startActivityForResult(intent, 3);
    }

    /**
     * Audio (id 1) is always offered. Video (3) needs create-video ability, data (2) needs data
     * ability, and data+video (4) needs both. Video entries are shown but disabled when the video
     * conference ability is missing. With every ability on, the order is 1, 3, 2, 4.
     */
    private void initConferenceType() {
        conferenceTypeList = new ArrayList<ConferenceTypeEntity>();
        boolean isVideoConf = ContactLogic.getIns().getAbility().isVideoConferenceAbility();
        boolean isDataConf = ContactLogic.getIns().getAbility().isCreateDataConferenceAbility();
        boolean isCreateVideoConf = ContactLogic.getIns().getAbility()
                .isCreateVideoConferenceAbility();

        ConferenceTypeEntity entity = new ConferenceTypeEntity(getResources().getString(
                com.huawei.R.string.conference_call), 1);
        conferenceTypeList.add(entity);

        if (isCreateVideoConf) {
            entity = new ConferenceTypeEntity(
                    getResources().getString(com.huawei.R.string.conference_video_type),
                    3);
            entity.setEnable(isVideoConf);
            conferenceTypeList.add(entity);
        }

        if (isDataConf) {
            entity = new ConferenceTypeEntity(
                    getResources().getString(com.huawei.R.string.conference_data_type),
                    2);
            conferenceTypeList.add(entity);
        }

        if (isDataConf && isCreateVideoConf) {
            entity = new ConferenceTypeEntity(
                    getResources().getString(com.huawei.R.string.conference_data_video_type),
                    4);
            entity.setEnable(isVideoConf);
            conferenceTypeList.add(entity);
        }

    }

    /**
     * Looks up the display name for the logic's media type. If no entry matches, the label set by
     * the layout stays unchanged.
     */
    private void updateConfType() {
        String confTypeName = "";
        int typeId = logic.getMediaType();
        for (ConferenceTypeEntity entity : conferenceTypeList) {
            if (typeId == entity.getTypeId()) {
                confTypeName = entity.getName();
                break;
            }
        }
        if (!TextUtils.isEmpty(confTypeName)) {
            conferenceTypeTv.setText(confTypeName);
        }
    }

    private void createConferenceByClick() {
        ConferenceEntity conference = generateConferenceEntity();
        // Immediate conference: the mic check only logs and never blocks. The entity goes to
        // ConferenceManageActivity and this screen closes, so no create request is sent from here.
        if (isNow) {
            if (!VoipFunc.getIns().isVoipTalking()
                    && !PermissionUtils.isHasAudioRecordPermission(ConferenceCreateActivity.this,
                            1)) {
                Logger.info("eSpaceService", "no mic permission");
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("conference_entity", conference);
            ConferenceUtil.skipActivity(ConferenceCreateActivity.this,
                    ConferenceManageActivity.class, bundle);
            ActivityStack.getIns().popup(ConferenceCreateActivity.this);
            return;
        }

        // Booked conference: on acceptance the request id is kept for the receiver and a progress
        // dialog is shown. A null or failed result leaves the screen as it is with no message.
        ExecuteResult result = ConferenceFunc.getIns().requestCreateConference(conference, false);
        if (result != null && result.isResult()) {
            resultId = result.getId();
            DialogUtil.showProcessDialog(ConferenceCreateActivity.this,
                    getString(com.huawei.R.string.conf_create_booking_prompt), null);
        }
    }

    /**
     * Treats the first member as the host and updates its number to the callback number just
     * chosen; an empty list is left alone.
     */
    private void updateHostEntity(String hostNumber) {
        if (logic.getConfMemberList().isEmpty()) {
            return;
        }
        logic.getConfMemberList().get(0).setNumber(hostNumber);
    }

    private ConferenceEntity generateConferenceEntity() {
        String number = membersNb.getText().toString();
        // The subject is trimmed, matching the emptiness check in requestPermission; dates are
        // null for an immediate conference.
        String subject = subjectEt.getText().toString().trim();
        return logic.newConferenceEntity(subject, number, beginDate, endDate);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen that returns no intent leaves all state unchanged.
        if (data == null) {
            return;
        }
        // Member list returned from the add-member screen replaces the logic's list wholesale.
        if (requestCode == 1) {
            Serializable serializable = data
                    .getSerializableExtra("intent_transfer_key");
            logic.setConfMemberList((List<ConferenceMemberEntity>) serializable);
            updateMemberView();
        }
        else if (2 == requestCode) {
            Bundle bundle = data.getBundleExtra("intent_transfer_key");
            if (bundle == null) {
                return;
            }
            // Switching back to immediate clears both dates so generateConferenceEntity passes
            // nulls, and the label is reset to the default text.
            isNow = bundle.getBoolean("isNow");
            if (!isNow) {
                beginDate = (Date) bundle.getSerializable("beginDate");
                endDate = (Date) bundle.getSerializable("endDate");
                confTimeView.setText(getTextTime(beginDate, endDate));
            }
            else {
                beginDate = null;
                endDate = null;
                confTimeView.setText(getString(com.huawei.R.string.conf_create_init_time));
            }
        }
        else if (requestCode == 10) {
            // Only a confirmed, non-empty number replaces the shown number and the host member's
            // number.
            if (resultCode == RESULT_OK) {
                String number = data.getStringExtra("callback_number");
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                membersNb.setText(number);
                updateHostEntity(number);
            }
        }
        else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String typeName = data
                        .getStringExtra("conference_type_name");
                conferenceTypeTv.setText(typeName);
                // Falls back to type 1 (audio) if the id extra is missing; the label comes
                // straight from the returned name.
                int typeId = data.getIntExtra("conference_type_id", 1);
                logic.setMediaType(typeId);
            }
        }
    }

    /**
     * Both ends use the same year/month/day hour:minute pattern, joined by " - ".
     */
    private String getTextTime(Date since, Date tillTime) {
        return DateUtil.formatSimple(since, "yyyy/MM/dd HH:mm") + " - "
                + DateUtil.formatSimple(tillTime, "yyyy/MM/dd HH:mm");
    }

    /**
     * Two separate channels: ConferenceFunc delivers the create result to receiver, and the base
     * activity delivers the contact-view update to onBroadcastReceive.
     */
    private void regBroadcast() {
        ConferenceFunc.getIns().registerBroadcast(receiver, nActions);
        registerBroadcast(mActions);
    }

    private void clearDialog() {
        if (numberDialog != null) {
            numberDialog.dismiss();
            numberDialog = null;
        }
    }

    /**
     * Releases the dialog and both broadcast registrations made in regBroadcast.
     */
    @Override
    public void clearData() {
        clearDialog();
        this.unRegisterBroadcast(mActions);
        ConferenceFunc.getIns().unRegisterBroadcast(receiver, nActions);
    }

    @Override
    protected void onBack() {
        // Hides the keyboard tied to the subject field before the normal back handling closes the
        // screen.
        SoftInputUtil.hideSoftInput(this, subjectEt);
        super.onBack();
    }

    private void requestPermission() {
        Logger.debug("eSpaceApp", "create conference by click");
        // Treated as already being in a conference when subscription is not enabled; a prompt
        // dialog is shown instead of creating.
        boolean isInMeeting = !ConferenceFunc.getIns().isConfSubscribeEnable("");
        if (isInMeeting) {
            DialogUtil.showInMeetingPromptDialog(this);
            return;
        }
        // Checks run in order: in meeting, empty subject, active call for an immediate conference
        // only (any VoIP status other than 0), then offline. The first one that fails stops
        // creation.
        if (TextUtils.isEmpty(subjectEt.getText().toString().trim())) {
            DialogUtil.showToast(this, getString(com.huawei.R.string.conf_name_empty));
            return;
        }
        int voipStatus = VoipFunc.getIns().getVoipStatus();
        if (isNow && voipStatus != 0) {
            DialogUtil.showToast(this, getString(com.huawei.R.string.call_in_progress));
            return;
        }
        if (DialogUtil.checkOffline()) {
            Logger.debug("eSpaceApp", "fail for off_line");
            return;
        }

        NewPermissionUtils.setPermissionMicrophone();
        // An audio conference needs only the microphone; every other type also asks for the
        // camera.
        if (logic.getMediaType() == 1) {
            NewPermissionUtils.permission("android.permission.RECORD_AUDIO")
                    .callback(new NewPermissionUtils.SimpleCallback() {

                        @Override
                        public void onGranted() {
                            createConferenceByClick();
                        }

                        @Override
                        public void onDenied() {
                            // Denial is only logged and creation still goes ahead, so a missing
                            // microphone does not block an audio conference.
                            Logger.info("eSpaceApp","microphone permission denied");
                            createConferenceByClick();
                        }
                    }).request();
        }
        else {
            NewPermissionUtils.setPermissionCamera();
            NewPermissionUtils
                    .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                    .callback(new NewPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            createConferenceByClick();
                        }

                        @Override
                        public void onDenied(List<String> permissionsGranted, List<String> permissionsDeniedForever) {
                            // Logging looks only at permanently denied permissions and reports
                            // just one: the microphone if it is listed, otherwise the camera.
                            // Creation goes ahead either way.
                            if(permissionsDeniedForever.contains("android.permission.RECORD_AUDIO")){
                                Logger.info("eSpaceApp","microphone permission denied");
                            }else if(permissionsDeniedForever.contains("android.permission.CAMERA")){
                                Logger.info("eSpaceApp","camera permission denied");
                            }
                            createConferenceByClick();
                        }
                    }).request();
        }
    }

}
