/*
 * Shows the details of one conference, looked up by the id passed in the intent bundle, and
 * carries out the actions on it: joining, reconvening, cancelling a booking, ending or deleting
 * it. initializeData loads the entity and copies its fields into a DetailInfo snapshot.
 * initializeComposition then fills the time, join-number, access-code, password, button and member
 * views from that snapshot and registers the receivers. Results arrive through the
 * ConferenceDetailView overrides and the VoIP receiver, which mostly post messages to
 * detailHandler so that view changes run on the handler's thread. The join path runs from the
 * click, through a permission request and an optional status request whose id is matched later, to
 * a dial, an invite or a join request, depending on the conference kind and the number; onDestroy
 * unregisters every receiver that regBroadcast registered.
 */
package com.huawei.espace.module.conference.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.conference.entity.ConfCtrlRightData;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.widget.member.AddMemberEntity;
import com.huawei.espace.module.conference.logic.ConferenceUtil;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.member.DisplayMemberWidget;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.data.ConfDeployMode;
import com.huawei.utils.DateUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.data.EventData;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The ConferenceDetailView overrides near the end of the class are the entry points for conference
 * results, and most of them forward their work to detailHandler instead of changing views
 * themselves.
 */
public class ConferenceDetailActivity extends BaseActivity implements ConferenceDetailView
{
    /**
     * Message codes that detailHandler switches on; codes 6 and 7 are also handled there, as
     * literal values that carry error bundles.
     */
    private static final int RES_ATTEND_CONFERENCE_FAILED = 3;
    
    private static final int RES_ATTEND_CONFERENCE_SUCCESS = 4;
    
    private static final int UPDATE_CONF_MEM_VIEW = 5;
    
    private static final int UPDATE_ACCESSCODE_VIEW = 8;
    
    private static final int UPDATE_SUBJECT_TIME_VIEW = 9;
    
    private static final int UPDATE_BUTTON_VIEW = 10;
    
    private static final int FINISH_ACTIVITY = 11;
    
    /**
     * Values of currentButtonStatus, which decide what a click on the right button does;
     * detailHandler also uses the value 2 as a message code that opens the member-adding screen.
     */
    private static final int STATUS_ATTEND_CONFERENCE = 2;
    
    private static final int STATUS_RE_CONVENE = 1;
    
    /**
     * Loaded by id in initializeData; when it is null, initializeComposition closes the screen
     * before any view is built.
     */
    private ConferenceEntity conference;
    
    private TextView confDetailTime;
    
    private TextView confTimeLength;
    
    private TextView confDetailNmb;
    
    private TextView leftBtn;
    
    private TextView rightBtn;
    
    private ViewGroup leftArea;
    
    private ViewGroup rightArea;
    
    /**
     * Set once the user picks a number in onActivityResult; after that, member refreshes no longer
     * overwrite the join number shown in confDetailNmb.
     */
    private boolean isChangedByUser = false;
    
    private Dialog numberDialog;
    
    /**
     * Field snapshot of conference; onOtherRequestSuccess rebuilds it so that later view updates
     * read the refreshed values.
     */
    private DetailInfo info;
    
    private DisplayMemberWidget memberWidget;
    
    private RelativeLayout detailArea;
    
    private ProgressBar attendProgressBar;
    
    private ProgressBar memberProgressBar;
    
    private TextView membersTag;
    
    private RelativeLayout confDetailMemberView;
    
    /**
     * One click listener shared by the right button area, the left button area and the join-number
     * row; clicks on any other view are ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.accept_btn:
                    // What the right button does depends on currentButtonStatus, which
                    // updateEndConfRightBtn or updateUnEndConfRightBtn set; any other value,
                    // including the initial 0, does nothing.
                    if (currentButtonStatus == STATUS_RE_CONVENE)
                    {
                        skipToCreateConf();
                    }
                    else if (currentButtonStatus == STATUS_ATTEND_CONFERENCE)
                    {
                        // Joining starts with a runtime permission request; the join itself runs
                        // from the permission callbacks.
                        requestPermission();
                    }
                    break;
                
                case R.id.reject_btn:
                    handleRejectClick();
                    break;
                
                case R.id.conf_number_view:
                    showNumberSelectDialog();
                    break;
                
                default:
                    return;
            }
        }
    };
    
    /**
     * Restores the right button to its joinable state. updateFirstLayout posts it either at once
     * or after 5000 ms, and onDestroy removes it so that it can't reach the views once the screen
     * is gone.
     */
    private Runnable enableJoinButton = new Runnable()
    {
        
        @Override
        public void run()
        {
            Logger.debug("eSpaceApp", "delay enable the join button");
            rightBtn.setText(getString(com.huawei.R.string.join_conference));
            rightBtn.setTextColor(getResources().getColor(com.huawei.R.color.white));
            attendProgressBar.setVisibility(View.GONE);
            rightArea.setEnabled(true);
        }
    };
    
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity;
     * receivers and view callbacks post here rather than changing views themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler detailHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Opens MoreAddMemberActivity with the current member list and a flag marking this
                // screen as the caller, unless isFastClick returns true.
                case STATUS_ATTEND_CONFERENCE:
                    if (isFastClick())
                    {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The cast requires the list returned by getConfMemberList to be Serializable.
                    bundle.putSerializable("conference_member_list",
                            (Serializable)conference.getConfMemberList());
                    bundle.putBoolean("fromConfDetail", true);
                    ConferenceUtil.skipActivity(ConferenceDetailActivity.this,
                            MoreAddMemberActivity.class,
                            bundle);
                    break;
                
                // A failure restores the join button at once; a success calls
                // updateFirstLayout(true, true), so the button reads join but stays disabled for
                // 5000 ms.
                case RES_ATTEND_CONFERENCE_FAILED:
                    updateFirstLayout(true, false);
                    break;
                
                case RES_ATTEND_CONFERENCE_SUCCESS:
                    updateFirstLayout(true, true);
                    break;
                
                case UPDATE_CONF_MEM_VIEW:
                    updateMemberView();
                    break;
                
                // Code 6 carries a response code under key_response_code and a failure text under
                // key_response_failed, and both are passed to ResponseErrorCodeHandler.
                case 6:
                    Bundle failReataBundle = msg.getData();
                    ResponseCodeHandler.ResponseCode result = (ResponseCodeHandler.ResponseCode)failReataBundle.getSerializable(
                            "key_response_code");
                    ResponseErrorCodeHandler.getIns().handleError(result,
                            failReataBundle.getString("key_response_failed"));
                    break;
                
                // Code 7 carries an int error code under handler_transfer_key; the key must be
                // present, because a null value fails when it is unboxed.
                case 7:
                    Bundle data = msg.getData();
                    int errorCode = (Integer)data.getSerializable("handler_transfer_key");
                    
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(errorCode);
                    break;
                
                case UPDATE_ACCESSCODE_VIEW:
                    initAccessCodeView();
                    break;
                
                case UPDATE_SUBJECT_TIME_VIEW:
                    // After onOtherRequestSuccess, the title and time come from the rebuilt info
                    // and the conference.
                    setTitle(info.subject);
                    updateConfTimeView();
                    break;
                
                case UPDATE_BUTTON_VIEW:
                    initButtonView();
                    break;
                
                case FINISH_ACTIVITY:
                    // gotoConfView and the audio-view transfer post this after starting their own
                    // screens, so this screen closes after the next one is launched.
                    ActivityStack.getIns().popup(ConferenceDetailActivity.this);
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * Actions that regBroadcast registers conferenceReceiver for with ConferenceFunc; onDestroy
     * passes the same array to unregister it.
     */
    private String[] conferenceActions = new String[] {"local_join_conference",
            "local_conference_status", "local_bookconf_detail",
            "local_conf_info_full_notify"};
    
    /**
     * The receiver is built with this activity as its view.
     */
    private BaseReceiver conferenceReceiver = new ConferenceDetailReceiver(this);
    
    // Register the broadcast from VoipFunc
    private String[] sipBroadcast = new String[] {"LOCAL_TRANS_TO_CONFERENCE",
            "LOCAL_TRANS_TO_AUDIO_VIEW", "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105"};
    
    /**
     * Acts only on EventData whose raw data equals this conference's id, so events for other calls
     * are dropped.
     */
    private BaseReceiver voipFuncReceiver = new BaseReceiver()
    {
        @Override
        public void onReceive(String receiver, BaseData pData)
        {
            if (pData == null || !(pData instanceof EventData))
            {
                return;
            }
            
            // The raw data must be a String; any other type fails the cast.
            String no = (String)((EventData) pData).getRawData();
            if (!info.no.equals(no))
            {
                return;
            }
            if ("LOCAL_TRANS_TO_CONFERENCE".equals(receiver))
            {
                // A transfer into the conference opens the management screen, but only if the
                // conference is subscribed.
                gotoConfView();
            }
            else if ("LOCAL_TRANS_TO_AUDIO_VIEW".equals(receiver))
            {
                // A transfer to audio shows the media screen and then closes this one through the
                // handler.
                CallFunc.getIns().showMediaActivity(false, null, null, null);
                detailHandler.sendEmptyMessage(FINISH_ACTIVITY);
            }
            else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(receiver))
            {
                // This third action restores the join button at once, the same as a failed join.
                detailHandler.sendEmptyMessage(RES_ATTEND_CONFERENCE_FAILED);
            }
        }
    };
    
    // Register the broadcast from contact
    private String[] localContactBroadcast = new String[] {"com.huawei.espace.module.update_contact_view"};
    
    @Override
    public void initializeData()
    {
        // A missing bundle or an unknown id leaves both conference and info null, and
        // initializeComposition turns that into closing the screen.
        Bundle bundle = getIntent().getBundleExtra("intent_transfer_key");
        
        if (bundle == null)
        {
            return;
        }
        
        String confId = bundle.getString("conference_id");
        conference = ConferenceDataHandler.getIns().getConference(confId);
        if (conference != null)
        {
            info = new DetailInfo(conference);
        }
    }
    
    @Override
    public void initializeComposition()
    {
        // Every later method reads conference and info without a null check, so the screen has to
        // close here when the lookup failed.
        if (conference == null)
        {
            ActivityStack.getIns().popup(this);
            return;
        }
        setContentView(R.layout.conference_detail);
        
        confDetailTime = (TextView)findViewById(R.id.conf_time_tv);
        confTimeLength = (TextView)findViewById(R.id.conference_time_length);
        confDetailNmb = (TextView)findViewById(R.id.conf_member_number_tv);
        View confNumberView = findViewById(R.id.conf_number_view);
        ImageButton confButton = (ImageButton)findViewById(R.id.conf_member_number_iv);
        membersTag = (TextView)findViewById(R.id.time_tag);
        attendProgressBar = (ProgressBar)findViewById(R.id.progressbar1);
        memberProgressBar = (ProgressBar)findViewById(R.id.tag_load_members);
        
        setTitle(info.subject);
        updateConfTimeView();
        
        // The number row is clickable, with its picker icon, only when the conference can be
        // joined by number; otherwise the row is hidden.
        if (conference.isJoinConfEnable())
        {
            confNumberView.setEnabled(true);
            confNumberView.setOnClickListener(listener);
            confButton.setVisibility(View.VISIBLE);
            updateJoinConfNumberView();
        }
        else
        {
            confNumberView.setVisibility(View.GONE);
        }
        
        initAccessCodeView();
        
        initButtonView();
        initMembersView();
        
        // Receivers are registered only after the views and memberWidget exist, because their
        // messages lead to updateMemberView and initButtonView, which use those fields.
        regBroadcast();
        initReconnect(R.id.root_view);
    }
    
    /**
     * When info.state is 3, no code or password is shown; UPDATE_ACCESSCODE_VIEW calls this again
     * after a refresh.
     */
    private void initAccessCodeView()
    {
        if (3 == info.state)
        {
            return;
        }
        
        initAccessCodeView(info.accessCode, info.outerAccessCode);
        initConferenceCodeView(info.menCode, info.hostCode);
    }
    
    /**
     * The host password is shown only to the host of a non-MCU conference, and the member password
     * whenever it is present. When both rows are visible they form an up/down pair; a lone row
     * gets the single-row background. Example: the host has a host code and no member code, so one
     * host row shows with bg_row_single_normal.
     */
    private void initConferenceCodeView(String conferenceMemberCode, String conferenceHostCode)
    {
        if (TextUtils.isEmpty(conferenceMemberCode) && TextUtils.isEmpty(conferenceHostCode))
        {
            return;
        }
        boolean isShowHostCode = conference.isSelfHost() && !TextUtils.isEmpty(conferenceHostCode)
                && !conference.isMcu();
        boolean isShowMemCode = !TextUtils.isEmpty(conferenceMemberCode);
        if (!(isShowHostCode || isShowMemCode))
        {
            return;
        }
        TextView textView = (TextView)findViewById(R.id.conference_password_text);
        textView.setVisibility(View.VISIBLE);
        
        RelativeLayout hostView = (RelativeLayout)findViewById(R.id.conference_host_password_view);
        if (isShowHostCode)
        {
            hostView.setVisibility(View.VISIBLE);
            hostView.setBackgroundResource(R.drawable.conf_create_up);
            ((TextView)findViewById(R.id.conference_host_password_content)).setText(conferenceHostCode);
            if (!isShowMemCode)
            {
                hostView.setBackgroundResource(R.drawable.bg_row_single_normal);
            }
        }
        else
        {
            hostView.setVisibility(View.GONE);
        }
        
        RelativeLayout memView = (RelativeLayout)findViewById(R.id.conference_member_password_view);
        if (isShowMemCode)
        {
            memView.setVisibility(View.VISIBLE);
            memView.setBackgroundResource(R.drawable.conf_create_down);
            ((TextView)findViewById(R.id.conference_member_password_content))
                    .setText(conferenceMemberCode);
            if (!isShowHostCode)
            {
                memView.setBackgroundResource(R.drawable.bg_row_single_normal);
            }
        }
        else
        {
            memView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Uses the same paired layout for the inner and outer access codes. The section heading shows
     * only when both codes exist, and a lone code is relabelled with conf_access_code. Example:
     * with only an outer code, the inner row is hidden, and the outer row gets the single
     * background and the generic label.
     */
    private void initAccessCodeView(String accessCode, String outerAccessCode)
    {
        boolean isShowInnerCode = !TextUtils.isEmpty(accessCode);
        boolean isShowOuterCode = !TextUtils.isEmpty(outerAccessCode);
        
        if (isShowInnerCode && isShowOuterCode)
        {
            ((TextView)findViewById(R.id.conference_accesscode_text))
                    .setVisibility(View.VISIBLE);
        }
        RelativeLayout accessCodeView = (RelativeLayout)findViewById(R.id.conference_accesscode_view);
        if (isShowInnerCode)
        {
            accessCodeView.setVisibility(View.VISIBLE);
            accessCodeView.setBackgroundResource(R.drawable.conf_create_up);
            ((TextView)findViewById(R.id.conference_accesscode_content)).setText(accessCode);
            if (!isShowOuterCode)
            {
                accessCodeView.setBackgroundResource(R.drawable.bg_row_single_normal);
                ((TextView)findViewById(R.id.conference_accesscode_tag))
                        .setText(com.huawei.R.string.conf_access_code);
            }
        }
        else
        {
            accessCodeView.setVisibility(View.GONE);
        }
        
        RelativeLayout OuteraccessCodeView = (RelativeLayout)findViewById(R.id.conference_outeraccesscode_view);
        if (isShowOuterCode)
        {
            
            OuteraccessCodeView.setVisibility(View.VISIBLE);
            OuteraccessCodeView.setBackgroundResource(R.drawable.conf_create_down);
            ((TextView)findViewById(R.id.conference_outeraccesscode_content))
                    .setText(outerAccessCode);
            if (!isShowInnerCode)
            {
                OuteraccessCodeView.setBackgroundResource(R.drawable.bg_row_single_normal);
                ((TextView)findViewById(R.id.conference_outeraccesscode_tag))
                        .setText(com.huawei.R.string.conf_access_code);
            }
            
        }
        else
        {
            OuteraccessCodeView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Stays 0 until initRightBtn runs, and a right-button click does nothing while it is 0.
     */
    private int currentButtonStatus;
    
    private void initButtonView()
    {
        initRightBtn();
        initLeftBtn();
    }
    
    private void initRightBtn()
    {
        // The views are looked up and the listener attached only on the first call; later calls
        // from UPDATE_BUTTON_VIEW refresh only the text and state.
        if (rightBtn == null || rightArea == null)
        {
            rightBtn = (TextView)findViewById(R.id.button1);
            rightArea = (ViewGroup)findViewById(R.id.accept_btn);
            rightArea.setOnClickListener(listener);
        }
        // State 3 turns the right button into reconvene, and any other state into join.
        if (3 == info.state)
        {
            updateEndConfRightBtn();
        }
        else
        {
            updateUnEndConfRightBtn();
        }
    }
    
    private void updateUnEndConfRightBtn()
    {
        // Join is enabled by number-based joining or MCU joining. The button is always visible in
        // this branch, and it is greyed when disabled.
        boolean isJoinConfEnable = conference.isJoinConfEnable() || conference.isJoinMcuEnable();
        currentButtonStatus = STATUS_ATTEND_CONFERENCE;
        updateEncryptPrompt();
        updateRightBtn(getString(com.huawei.R.string.join_conference), true, isJoinConfEnable);
    }
    
    private void updateEncryptPrompt()
    {
        boolean isEncryptConf = conference.isRtpOrSipEncrypt();
        View encryptPrompt = findViewById(R.id.encrypt_conf_prompt);
        int visible = isEncryptConf ? View.VISIBLE : View.GONE;
        encryptPrompt.setVisibility(visible);
    }
    
    private void updateEndConfRightBtn()
    {
        // The non-short-circuit & evaluates all three terms. The button is shown and enabled only
        // when creating is allowed, control is enabled and info.type is 1; otherwise it is hidden.
        boolean isCreateConferenceEnable = ConferenceFunc.getIns().isCreateConferenceEnable()
                & conference.isConfControlEnable() & (1 == info.type);
        currentButtonStatus = STATUS_RE_CONVENE;
        updateRightBtn(getString(com.huawei.R.string.conf_detail_btn_re_begin),
                isCreateConferenceEnable,
                isCreateConferenceEnable);
    }
    
    /**
     * Text colour follows the enabled state, white when enabled and gray when not, while isVisible
     * shows or hides the whole area.
     */
    private void updateRightBtn(String text, boolean isVisible, boolean isEnable)
    {
        rightBtn.setText(text);
        rightBtn.setTextColor(isEnable ? Color.WHITE : Color.GRAY);
        rightArea.setEnabled(isEnable);
        int visible = isVisible ? View.VISIBLE : View.GONE;
        rightArea.setVisibility(visible);
    }
    
    private void initLeftBtn()
    {
        if (leftBtn == null || leftArea == null)
        {
            leftBtn = (TextView)findViewById(R.id.button2);
            leftArea = (ViewGroup)findViewById(R.id.reject_btn);
            leftArea.setOnClickListener(listener);
        }
        // States 1, 2 and 3 select the cancel-booking, end and delete labels; any other state
        // hides the left button and sets empty text.
        switch (info.state)
        {
            case 1:
                updateAttendConfLeftBtn();
                break;
            
            case 2:
                updateInProcessConfLeftBtn();
                break;
            
            case 3:
                updateEndConfLeftBtn();
                break;
            
            default:
                updateLeftBtn("", false);
                break;
        }
    }
    
    private void updateAttendConfLeftBtn()
    {
        String text = getString(com.huawei.R.string.conf_detail_btn_cancel_book);
        // The button is visible only when the account may book conferences and control is enabled
        // for this conference.
        boolean isVisible = (ContactLogic.getIns().getAbility().isAllowBookConference())
                & conference.isConfControlEnable();
        updateLeftBtn(text, isVisible);
    }
    
    private void updateInProcessConfLeftBtn()
    {
        String text = getString(com.huawei.R.string.prompt_over_conf);
        // The button is visible only when control is enabled and the ability reports isCtcFlag.
        boolean isVisible = conference.isConfControlEnable()
                & ContactLogic.getIns().getAbility().isCtcFlag();
        updateLeftBtn(text, isVisible);
    }
    
    private void updateEndConfLeftBtn()
    {
        String text = getString(com.huawei.R.string.delete);
        updateLeftBtn(text, true);
    }
    
    private void updateLeftBtn(String text, boolean isVisible)
    {
        // handleRejectClick and showProcessDialog compare against the label set here to pick an
        // action, so this text doubles as the left button's state.
        leftBtn.setText(text);
        leftArea.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void onReconnect()
    {
        // On reconnect, cached dialogs are closed only when self data reports no connection.
        if (!SelfDataHandler.getIns().getSelfData().isConnect())
        {
            DialogCache.getIns().close();
        }
    }
    
    /**
     * Handle click of attend conference button.
     */
    private void handleJoinConfClick()
    {
        // When a status check is needed first, the request id is kept in
        // waitStatusJoinConfRequestId and the button shows progress. isCurrentRequest matches the
        // reply, and onCurrentJoinSuccess then calls sendJoinConfRequest.
        if (ConferenceFunc.getIns().isJoinConfNeedRequestStatus())
        {
            ExecuteResult excResult = ConferenceFunc.getIns()
                    .requestBookConfDetail(getConfId());
            
            if (excResult != null && excResult.isResult())
            {
                waitStatusJoinConfRequestId = excResult.getId();
                updateFirstLayout(false, false);
            }
            else
            {
                DialogUtil.showToast(this, com.huawei.R.string.conf_detail_attend_failed);
            }
        }
        else
        {
            sendJoinConfRequest();
        }
    }
    
    private void sendJoinConfRequest()
    {
        // The number is read from the view, so a number the user picked in onActivityResult takes
        // precedence over the default from updateJoinConfNumberView.
        String exactNumber = confDetailNmb.getText().toString();
        // An MCU conference dials its invite info directly and leaves the button unchanged; empty
        // invite info does nothing.
        if (conference.isMcu())
        {
            String joinConfInviteInfo = conference.getJoinConfInviteInfo();
            if (!TextUtils.isEmpty(joinConfInviteInfo))
            {
                CallFunc.getIns().dial(joinConfInviteInfo, null, 3);
            }
        }
        else if (ConferenceFunc.getIns().isNeedInviteInConf(exactNumber))
        {
            // When ConferenceFunc reports that this number needs an in-conference invite, the
            // server is asked to invite the user instead of sending a join request.
            updateFirstLayout(false, false);
            VoipFunc.getIns().inviteToServer(conference);
        }
        else if (!TextUtils.isEmpty(exactNumber))
        {
            // If checkVoipCondition rejects the number, no request is sent and the button stays
            // joinable.
            boolean result = VoipFunc.getIns().checkVoipCondition(exactNumber);
            if (result)
            {
                updateFirstLayout(false, false);
                ConferenceFunc.getIns().requestJoinConf(conference, exactNumber);
            }
        }
        else
        {
            // An empty number gets a prompt dialog instead of any request.
            DialogUtil.showSingleButtonDialog(this,
                    getString(com.huawei.R.string.conf_detail_attend_prompt));
        }
    }
    
    /**
     * Handle click of the left button: cancel booking, delete or end the conference.
     */
    private void handleRejectClick()
    {
        if (getConfId() == null)
        {
            return;
        }
        // The action is chosen by comparing the label set in initLeftBtn with the string
        // resources; an empty or unmatched label does nothing.
        String text = leftBtn.getText().toString();
        
        if (text.equals(getString(com.huawei.R.string.conf_detail_btn_cancel_book)))
        {
            showExitDialog(com.huawei.R.string.conf_detail_cancel_book_prompt);
        }
        else if (text.equals(getString(com.huawei.R.string.delete)))
        {
            // Only deletion passes isDel as true, which skips the subscribe check in
            // showExitDialog.
            showExitDialog(com.huawei.R.string.conf_detail_delete_prompt, true);
        }
        else if (text.equals(getString(com.huawei.R.string.prompt_over_conf)))
        {
            showExitDialog(com.huawei.R.string.caller_ctc_quit);
        }
    }
    
    /**
     * Update first layout.
     * 
     * @param canAttend Whether the join button returns to its joinable state.
     * @param isDelay Whether enabling the join button is delayed.
     */
    private void updateFirstLayout(boolean canAttend, boolean isDelay)
    {
        // With canAttend true, the progress bar hides at once and enableJoinButton re-enables the
        // button after 0 or 5000 ms. With canAttend false, the button shows conf_member_add in the
        // secondary colour, is disabled and shows progress, and isDelay true also schedules
        // re-enabling after 5000 ms. Example: (false, false) leaves the button disabled until a
        // later callback restores it.
        int delayTime = isDelay ? 5000 : 0;
        if (canAttend)
        {
            attendProgressBar.setVisibility(View.GONE);
            rightBtn.setText(getString(com.huawei.R.string.join_conference));
            detailHandler.postDelayed(enableJoinButton, delayTime);
        }
        else
        {
            rightBtn.setText(getString(com.huawei.R.string.conf_member_add));
            rightBtn.setTextColor(getResources().getColor(com.huawei.R.color.textSecondary));
            attendProgressBar.setVisibility(View.VISIBLE);
            rightArea.setEnabled(false);
            if (isDelay)
            {
                detailHandler.postDelayed(enableJoinButton, delayTime);
            }
        }
    }
    
    private void updateConfTimeView()
    {
        // The begin time is formatted as yyyy/MM/dd HH:mm; getConfTimeLength supplies the duration
        // text beside it.
        String text = DateUtil.formatSimple(conference.getBeginTime(),
                "yyyy/MM/dd HH:mm");
        confDetailTime.setText(text);
        confTimeLength.setText(getConfTimeLength());
    }
    
    private void updateMemberView()
    {
        // An MCU conference never shows members, which matches the early return in
        // initMembersView.
        if (conference.isMcu())
        {
            return;
        }
        
        // The list is used without a null check, so getConfMemberList must return a list here.
        List<ConferenceMemberEntity> members = conference.getConfMemberList();
        if (!members.isEmpty())
        {
            membersTag.setVisibility(View.VISIBLE);
            detailArea.setVisibility(View.VISIBLE);
            memberProgressBar.setVisibility(View.GONE);
            memberWidget.notifyView(getAddMemberEntities());
            confDetailMemberView.setVisibility(View.VISIBLE);
        }
        else
        {
            confDetailMemberView.setVisibility(View.GONE);
        }
        // The join number is recalculated from the members only until the user has picked one.
        if (!isChangedByUser)
        {
            updateJoinConfNumberView();
        }
    }
    
    private void skipToCreateConf()
    {
        // Only the id is passed to the create screen, and this screen closes right after starting
        // it.
        Bundle bundle = new Bundle();
        bundle.putString("conference_id", getConfId());
        ConferenceUtil.skipActivity(this, ConferenceCreateActivity.class, bundle);
        ActivityStack.getIns().popup(this);
    }
    
    private void showNumberSelectDialog()
    {
        // The number shown now is passed in as the preselected value, and the choice is read back
        // in onActivityResult.
        String reserve = confDetailNmb.getText().toString();
        UIUtil.showCallbackNumberActivity(this, com.huawei.R.string.bb_call_no_choose, reserve);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        boolean isOk = resultCode == RESULT_OK;
        // Only request code 10 with RESULT_OK is handled; an empty choice leaves the current
        // number and isChangedByUser unchanged.
        if (requestCode == 10 && isOk)
        {
            String numberSelected = data.getStringExtra("callback_number");
            if (TextUtils.isEmpty(numberSelected))
            {
                return;
            }
            confDetailNmb.setText(numberSelected);
            isChangedByUser = true;
        }
    }
    
    @Override
    protected void onResume()
    {
        // info is null when the bundle or conference was missing. Otherwise the meeting
        // notification keyed by the conference id is cancelled each time the screen resumes.
        if (info != null)
        {
            NotificationUtil.cancelMeetingNotification(info.no);
        }
        super.onResume();
    }
    
    private void initMembersView()
    {
        detailArea = (RelativeLayout)findViewById(R.id.auto_location_detail);
        confDetailMemberView = (RelativeLayout)findViewById(R.id.conf_member_view);
        if (conference.isMcu())
        {
            confDetailMemberView.setVisibility(View.GONE);
            return;
        }
        
        ExecuteResult result = null;
        // A detail request is sent for every state except 3, and its result decides whether a
        // loading spinner shows while the member list is empty.
        if (3 != info.state)
        {
            result = ConferenceFunc.getIns().requestBookConfDetail(getConfId());
        }
        if (conference.getConfMemberList().isEmpty())
        {
            // With no members yet, only info.type 2 with an accepted request shows the spinner and
            // hides the tag and list; every other case hides the member section. Example: type 1
            // with an empty list hides the section even when the request was sent.
            if (2 == info.type
                    && 3 != info.state)
            {
                if (result != null && result.isResult())
                {
                    membersTag.setVisibility(View.GONE);
                    detailArea.setVisibility(View.GONE);
                    memberProgressBar.setVisibility(View.VISIBLE);
                }
                else
                {
                    confDetailMemberView.setVisibility(View.GONE);
                }
            }
            else
            {
                confDetailMemberView.setVisibility(View.GONE);
            }
        }
        // The widget is created even when the section is hidden, so updateMemberView can fill it
        // later; it is also given detailHandler.
        memberWidget = new DisplayMemberWidget(detailArea,
                this,
                getAddMemberEntities(),
                8,
                ConferenceHelper.compute());
        memberWidget.setHandler(detailHandler);
    }
    
    private List<AddMemberEntity> getAddMemberEntities()
    {
        return ConferenceHelper.transfer(conference.getConfMemberList());
    }
    
    private String getConfTimeLength()
    {
        // checkEndTime runs first so that getEndTime reflects it. Without an end time the length
        // is 0. With an end time but no begin time, it is a fixed 7,200,000 ms. Otherwise it is
        // end minus begin. The result is divided by 1000 before formatting, so 5,400,000 ms
        // becomes 5400 seconds.
        conference.checkEndTime();
        long timeLength = 0;
        Timestamp endTime = conference.getEndTime();
        if (endTime != null)
        {
            if (conference.getBeginTime() == null)
            {
                // Estimated conference time long is 2 hours.
                timeLength = new Timestamp(2L * 60 * 60 * 1000).getTime();
            }
            else
            {
                timeLength = endTime.getTime() - conference.getBeginTime().getTime();
            }
        }
        return DateUtil.getConfCallTime(LocContext.getResources(),
                timeLength / 1000);
    }
    
    private void gotoConfView()
    {
        // Opens the management screen only for a subscribed conference; otherwise it logs the id
        // and the screen stays.
        if (!ConferenceFunc.getIns().isConfSubscribed(info.no))
        {
            Logger.error("eSpaceApp", "ConferenceDetail goto Manage Fail : " + info.no);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("conference_id", info.no);
        ConferenceUtil.skipActivity(this, ConferenceManageActivity.class, bundle);
        detailHandler.sendEmptyMessage(FINISH_ACTIVITY);
    }
    
    private void showExitDialog(int rid, final boolean isDel)
    {
        // Cancelling or ending, where isDel is false, requires that the conference can be
        // subscribed; otherwise the in-meeting prompt shows instead of the confirm dialog.
        if (!isDel && !ConferenceFunc.getIns().isConfSubscribeEnable(getConfId()))
        {
            DialogUtil.showInMeetingPromptDialog(this);
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, rid);
        dialog.setRightButtonListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View paramView)
            {
                if (!isDel)
                {
                    // Control rights are requested before the end request. If the end request is
                    // not accepted, the subscription is removed and a failure toast shows;
                    // otherwise a progress dialog waits for the result.
                    ConferenceFunc.getIns()
                            .requestConfCtrlRight(new ConfCtrlRightData(conference));
                    ExecuteResult executeResult = ConferenceFunc.getIns()
                            .requestEndConference(getConfId());
                    if (executeResult != null && executeResult.isResult())
                    {
                        showProcessDialog();
                    }
                    else
                    {
                        ConferenceFunc.getIns().removeSubscribe(getConfId());
                        DialogUtil.showToast(ConferenceDetailActivity.this,
                                com.huawei.R.string.forwardsetfailure);
                    }
                }
                else
                {
                    // Deletion is done locally right here, so the screen closes at once without
                    // waiting for any callback.
                    ConferenceDataHandler.getIns().delEndConference(getConfId());
                    ActivityStack.getIns().popup(ConferenceDetailActivity.this);
                }
            }
        });
        dialog.show();
    }
    
    private void showExitDialog(int rid)
    {
        showExitDialog(rid, false);
    }
    
    private void showProcessDialog()
    {
        // The progress text is chosen from the left-button label. The delete path never calls
        // this, and any other label shows no dialog.
        if (getString(com.huawei.R.string.conf_detail_btn_cancel_book).equalsIgnoreCase(leftBtn.getText()
                .toString()))
        {
            DialogUtil.showProcessDialog(this,
                    getString(com.huawei.R.string.conf_detail_btn_cancel_prompt),
                    null);
        }
        else if (getString(com.huawei.R.string.prompt_over_conf).equalsIgnoreCase(leftBtn.getText()
                .toString()))
        {
            DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.stoping_conf), null);
        }
    }
    
    /**
     * Register response broadcast.
     */
    public void regBroadcast()
    {
        // Three registrations, each undone in onDestroy with the same arrays: conference results
        // through ConferenceFunc, SIP transfer events through VoipFunc, and the local contact
        // update.
        ConferenceFunc.getIns().registerBroadcast(conferenceReceiver, conferenceActions);
        VoipFunc.getIns().registerBroadcast(voipFuncReceiver, sipBroadcast);
        registerBroadcast(localContactBroadcast);
    }
    
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData pData)
    {
        // A contact update refreshes the member view through the handler.
        if ("com.huawei.espace.module.update_contact_view".equals(pData.action))
        {
            detailHandler.sendEmptyMessage(UPDATE_CONF_MEM_VIEW);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // The pending enableJoinButton is removed first, so it can't run against views after
        // destroy.
        detailHandler.removeCallbacks(enableJoinButton);
        clearDialog();
        ConferenceFunc.getIns().unRegisterBroadcast(conferenceReceiver, conferenceActions);
        VoipFunc.getIns().unRegisterBroadcast(voipFuncReceiver, sipBroadcast);
        unRegisterBroadcast(localContactBroadcast);
        super.onDestroy();
    }
    
    @Override
    public void clearData()
    {
    }
    
    private void clearDialog()
    {
        if (numberDialog != null)
        {
            numberDialog.dismiss();
            numberDialog = null;
        }
    }
    
    @Override
    public boolean isCurrentConference(String accountId)
    {
        // True only when a non-empty id equals the loaded conference's id; it is false while info
        // is null.
        return !TextUtils.isEmpty(accountId) && info != null && accountId.equals(info.no);
    }
    
    /**
     * Holds the id of the pending status request from handleJoinConfClick; each of the three
     * onCurrentJoin outcomes resets it to 0.
     */
    private int waitStatusJoinConfRequestId;
    
    @Override
    public boolean isCurrentRequest(int requestId)
    {
        return waitStatusJoinConfRequestId == requestId;
    }
    
    @Override
    public void closeDoingProgress()
    {
        DialogCache.getIns().close();
    }

    @Override
    public void onJoinConferenceSuccess()
    {
        detailHandler.sendEmptyMessage(RES_ATTEND_CONFERENCE_SUCCESS);
    }
    
    @Override
    public void onJoinConferenceFail()
    {
        detailHandler.sendEmptyMessage(RES_ATTEND_CONFERENCE_FAILED);
    }
    
    @Override
    public void onFullInfoNotify()
    {
        gotoConfView();
    }
    
    @Override
    public void onConferenceEnd()
    {
        ActivityStack.getIns().popup(this);
    }
    
    @Override
    public void onOtherError(Message message)
    {
        // The message must carry a what code that detailHandler handles, such as 6 or 7 with their
        // bundles; any other code is ignored.
        detailHandler.sendMessage(message);
    }
    
    @Override
    public void onCurrentJoinSuccess()
    {
        // Continues the join that handleJoinConfClick started now that the status check has
        // passed, and then clears the pending id.
        sendJoinConfRequest();
        waitStatusJoinConfRequestId = 0;
    }
    
    @Override
    public void onCurrentJoinNotHeldOrEnded()
    {
        // The button is restored at once and a dialog reports the join failure; then the pending
        // id is cleared.
        updateFirstLayout(true, false);
        DialogUtil.showSingleButtonDialog(this, getString(com.huawei.R.string.join_failed));
        waitStatusJoinConfRequestId = 0;
    }
    
    @Override
    public void onCurrentJoinFail()
    {
        updateFirstLayout(true, false);
        DialogUtil.showSingleButtonDialog(this,
                getString(com.huawei.R.string.conf_detail_attend_failed));
        waitStatusJoinConfRequestId = 0;
    }
    
    @Override
    public void onOtherRequestSuccess()
    {
        // The snapshot is rebuilt from the conference object held since initializeData, so it
        // picks up any change made to that object. The four messages then refresh the members,
        // codes, title and time, and buttons in that order.
        if (conference != null)
        {
            info = new DetailInfo(conference);
        }
        detailHandler.sendEmptyMessage(UPDATE_CONF_MEM_VIEW);
        detailHandler.sendEmptyMessage(UPDATE_ACCESSCODE_VIEW);
        detailHandler.sendEmptyMessage(UPDATE_SUBJECT_TIME_VIEW);
        detailHandler.sendEmptyMessage(UPDATE_BUTTON_VIEW);
    }
    
    @Override
    public void onConferenceNotExist()
    {
        DialogUtil.showToast(this, com.huawei.R.string.conf_terminate);
        ActivityStack.getIns().popup(this);
    }
    
    private String getConfId()
    {
        // Returns null only before info is built, which makes handleRejectClick return early.
        return info == null ? null : info.no;
    }
    
    private String getSelfJoinConfNumber()
    {
        // Iterates over a copy of the list and returns the display number of the first non-null
        // member marked as self by account. It returns null when the list is null or empty or has
        // no self entry.
        List<ConferenceMemberEntity> memList = new ArrayList<>();
        List<ConferenceMemberEntity> savedList = conference.getConfMemberList();
        if (savedList == null || savedList.isEmpty())
        {
            return null;
        }
        memList.addAll(savedList);
        for (ConferenceMemberEntity item : memList)
        {
            if (item != null && item.isSelfByAccount())
            {
                return item.getDisplayNumber();
            }
        }
        return null;
    }
    
    private void updateJoinConfNumberView()
    {
        String joinConferenceNumber = getSelfJoinConfNumber();
        // Falls back to the callback number from self data when there is no self member number.
        String joinNunber = TextUtils.isEmpty(joinConferenceNumber)
                ? SelfDataHandler.getIns().getSelfData().getCallbackNmb() : joinConferenceNumber;
        confDetailNmb.setText(joinNunber);
    }
    
    private void requestPermission()
    {
        // Subscription must be possible before any permission request; otherwise the in-meeting
        // prompt shows and nothing is joined.
        if (!ConferenceFunc.getIns().isConfSubscribeEnable(getConfId()))
        {
            DialogUtil.showInMeetingPromptDialog(this);
            return;
        }
        
        NewPermissionUtils.setPermissionMicrophone();
        int mediaType = conference.getMediaType();
        // Media type 1 asks for the microphone only, and types 3 and 4 for the microphone and
        // camera. Type 2 asks for both only in the USM deploy mode and for the microphone
        // otherwise. Any other type requests nothing, so no join starts.
        switch (mediaType)
        {
            case 1:
                requestMicrophonePermission();
                break;
            case 2:
                if (UportalConnectManager.getIns().getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_USM)
                {
                    request2Permission();
                }
                else
                {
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
    
    private void requestMicrophonePermission()
    {
        // Both the granted and the denied callbacks go on to handleJoinConfClick, so a denial is
        // only logged.
        NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback(new NewPermissionUtils.SimpleCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        handleJoinConfClick();
                    }
                    
                    @Override
                    public void onDenied()
                    {
                        // regardless of the permissions, join conf.
                        Logger.info("eSpaceApp", "microphone permission denied");
                        handleJoinConfClick();
                    }
                }).request();
    }
    
    private void request2Permission()
    {
        NewPermissionUtils.setPermissionCamera();
        // A denial logs which permission was refused, with the microphone checked before the
        // camera, and still goes on to join.
        NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA).callback(new NewPermissionUtils.FullCallback()
                {
                    @Override
                    public void onGranted(List<String> permissionGranted)
                    {
                        handleJoinConfClick();
                    }
                    
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                            List<String> permissionsDenied)
                    {
                        // regardless of the permissions, join conf.
                        if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO))
                        {
                            Logger.info("eSpaceApp", "microphone permission denied");
                        }
                        else if (permissionsDenied.contains(Manifest.permission.CAMERA))
                        {
                            Logger.info("eSpaceApp", "camera permission denied");
                        }
                        handleJoinConfClick();
                    }
                }).request();
    }
    
    /**
     * A fixed copy of the entity's fields taken at construction; later changes to the entity show
     * only after a new DetailInfo is built.
     */
    static class DetailInfo
    {
        
        final String no;
        
        final String subject;
        
        final int type;
        
        final int state;
        
        final String accessCode;

        final String outerAccessCode;
        
        final String menCode;
        
        final String hostCode;
        
        DetailInfo(ConferenceEntity entity)
        {
            no = entity.getConfId();
            subject = entity.getSubject();
            type = entity.getType();
            state = entity.getState();
            accessCode = entity.getAccessCode();
            outerAccessCode = entity.getOuterAccessCode();
            menCode = entity.getMemberCode();
            hostCode = entity.getHostCode();
        }
    }
}
