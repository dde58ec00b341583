/*
 * Drives the screen for one conference, covering creation, the member list, speakers, time,
 * network quality and a bar of control buttons. The shared `logic` object holds the current
 * conference. parseIntentData, onSave and onNewIntent load it, and the handlers read it to decide
 * what to show. Three receivers, registered in initializeData and removed in onDestroy, turn
 * conference, call and local app events into messages on confHandler. handleOther and then
 * handleControl act on each message, and most changes end in updateMainBtns, which rebuilds the
 * button list from the conference state. Ids returned by create, chairman and hand-up requests are
 * kept in fields so that later replies can be matched to the request that caused them.
 */
package com.huawei.espace.module.conference.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.proc.responsedata.ConnectServerResp;
import com.huawei.espace.data.resource.ButtonControl;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.VideoFunc;
import com.huawei.espace.function.VideoOrientationFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.adapter.ConfManagerItemAdapter;
import com.huawei.espace.module.conference.logic.ConferenceUtil;
import com.huawei.espace.module.conference.logic.McuLocalViewStatusRecord;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.ButtonBarView;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.EditDialog;
import com.huawei.espace.widget.dialog.NumberDialog;
import com.huawei.espace.widget.dialog.NumberSelectDialog;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.data.ConfDeployMode;
import com.huawei.utils.StringUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.data.EventData;
import com.huawei.voip.data.VoiceQuality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议管理类
 *
 */
public class ConferenceManageActivity extends ConferenceBaseActivity {

    /**
     * Request code used when the number picker is opened for transferring the call out.
     * onActivityResult routes it to handleDialogCallBack, and sendRequestByType turns it into a
     * transfer request.
     */
    private static final int TRANS_OUT_DIALOG = 8;

    /**
     * Request code used when the number picker is opened to join the conference with a chosen
     * number. isJoin drops the picker result when the user's own member entry already reports
     * success.
     */
    private static final int JOIN_IN_CONF_DIALOG = 9;

    /**
     * Passed to the ButtonBarView constructor in initMainBtns.
     */
    private static final int MAX_BTN_NUMBER = 13;

    /**
     * Request code for the contact detail screen, opened from showPersonDetail when a member has
     * no linked local contact. The result goes to handleSearchContactResult.
     */
    private static final int START_CONTACT_DETAIL_RESULT = 100;

    /**
     * Public message code. handleOther answers it by opening the add-member screen. The member
     * adapter is handed confHandler through setHandler, so code outside this class can post it.
     */
    public static final int GO_TO_ADD_MEMBER = 23;
    
    /**
     * Message whose obj must be an Integer. handleOther casts it before passing it to
     * RequestErrorCodeHandler. Senders pass ri.result or the literal -2.
     */
    private static final int REQUEST_CODE_ERROR = 6;
    
    /**
     * Message whose obj must be a ResponseCodeHandler.ResponseCode, passed on to
     * ResponseErrorCodeHandler with an empty description.
     */
    private static final int RESPONSE_CODE_ERROR = 7;
        
    /**
     * Posted by onError when a network-broken event carries state -100. handleOther answers it by
     * closing this screen.
     */
    private static final int NETWORK_BROKEN = 20;
    
    private static final int FILL_NET_INFO_INDEX = 4;
    
    /**
     * Message that re-copies the member list into the adapter through notifyAdapter. It is sent
     * after contact or login-view broadcasts and after an add-member request completes without a
     * failed result.
     */
    private static final int UPDATE_CONF_MEMBER_ESPACE_STATUS = 5;
    
    /**
     * Posted when a chairman request sent without a password fails on a conference where isSMCConf
     * is true, so the user can retry with a password.
     */
    private static final int SHOW_REQUEST_CHAIRMAN_DIALOG = 24;
    
    /**
     * Static, so it lives as long as the process and not just one activity instance.
     * checkHostControl records each conference id here after showing the limited-control hint, so
     * that hint appears at most once per id.
     */
    private static List<String> mcuConfIdList= new ArrayList<String>();

    /**
     * True while the outstanding chairman request was sent with an empty password.
     * onRequestChairman reads it to choose between reopening the password dialog and showing a
     * failure toast.
     */
    private boolean requestChairmanWithoutPassword;
    
    /**
     * Id of the last chairman request that was accepted locally. onRequestChairman ignores replies
     * whose base id differs.
     */
    private int requestChairmanId;

    /**
     * Id of the last hand-up request that was accepted locally. Replies with other ids are ignored
     * in onHandUp.
     */
    private int handUpId;

    /**
     * Direction of the last hand-up request, true for raising and false for cancelling. It chooses
     * which error text onHandUp shows when that request fails.
     */
    private boolean isHandUpRequest;

    /**
     * Id of the last release-chairman request. onReleaseChairman matches replies against it.
     */
    private int releaseChairmanId;

    /**
     * The button controls below are built once in initMainBtns. updateMainBtns then chooses which
     * of them go into the bar for the current conference state.
     */
    private ButtonControl transOutButton;

    private ButtonControl addMemberButton;
    
    private ButtonControl updateMultiButton;

    private ButtonControl dialButton;

    private ButtonControl confMuteButton;

    private ButtonControl confMuteOffButton;

    private ButtonControl requestChairmanButton;

    private ButtonControl releaseChairmanButton;

    private ButtonControl handUpButton;

    private ButtonControl confDetailButton;

    private ButtonControl sendMsgButton;

    /**
     * Receives copies of the member list in notifyAdapter, together with a flag that says whether
     * member controls are enabled.
     */
    private ConfManagerItemAdapter memberItemAdapter;

    private ListView memberListView;

    /**
     * Holds the comma-joined names of current speakers, written by refreshSpeakers.
     */
    private TextView speakersView;

    private TextView memberCount;

    /**
     * Badge showing the unread conference message count. updateUnReadBtnView hides it while the
     * button bar's more list is open.
     */
    private TextView imCountView;

    /**
     * Container that showLocalView moves the local camera view into. It is hidden again in
     * onDestroy.
     */
    private FrameLayout localVideoView;

    /**
     * Container for the hidden-video view supplied by VideoFunc, filled each time showLocalView
     * passes its checks.
     */
    private FrameLayout hideVideoView;

    /**
     * Last local video view obtained from VideoFunc in showLocalView. It is used to test whether
     * the view is already inside localVideoView.
     */
    SurfaceView localView;

    private View toolView;

    private View shareEntranceImageView;

    private View videoEntranceImageView;

    /**
     * Layout with the join button. updateButtonByStatus shows it, and hides the button popup, when
     * the user may join but is not in the conference.
     */
    private LinearLayout addCallerLayout=null;

    // 纪录当前搜索人员，在显示联系人详情界面返回的时候，需要用到此变量来更新本地联系人缓存
    private ConferenceMemberEntity searchDetailMember;
    
    /**
     * Serial number returned by requestCreateConference. optCreateNotify acts only on create
     * notifications whose resultId equals it, so it stays at its default until a create request is
     * accepted.
     */
    private int resultId;
    
    /**
     * This constant and those below are what-values for confHandler. The handlers also use the
     * bare literals 100, 101, 102, 103 and 107, so a new code must avoid all of these numbers.
     */
    private static final int CONFERENCE_STATUS_END = 4;
    
    private static final int CREATE_CONFERENCE_FAIL = 3;
    
    private static final int CREATE_CONFERENCE_SUCCESS = 2;
    
    private static final int UPDATE_MAIN_BTNS = 14;
        
    private static final int GROUP_MEETING = 21;
    
    private static final int REFRESH_LOCAL_VIDEO_VIEW = 25;

    private static final int ON_RECEIVE_MESSAGE = 13;

    private static final int SPEAK_NOTIFY = 15;
    
    private static final int FIRST_TUP_BFCP_ADD = 22;
    
    private static final int UPDATE_MAIN_BUTTON_STATUS = 1;
    
    private static final int SHOW_SINGLE_BTN = 11;
    
    private static final int SHOW_TOAST = 12;
    
    /**
     * Public message that only calls notifyDataSetChanged on the adapter, without re-copying the
     * member list as notifyAdapter does.
     */
    public static final int UPDATE_CONFERENCE = 1000;
    
    /**
     * Public message whose arg1 carries the tapped member's position. handleOther uses it to build
     * that member's option dialog.
     */
    public static final int ITEM_SINGLE_CLICK = 10;

    /**
     * Events registered with ConferenceFunc for confReceiver. The same array is used to unregister
     * in onDestroy, so any event added here is also removed there.
     */
    private final String[] cofBroadcast = new String[] {
        "local_conference_create",
        "local_conference_status", "local_conference_member",
        "local_conference_group_meeting",
        "local_join_conference",
        "local_conference_network_broken",
        "local_update_conference_time",
        "local_update_share_view",
        "local_on_receive_message",
        "local_on_receive_speaker_notify",
        "local_conf_bfcp_begin" };

    /**
     * Events registered with VoipFunc for sipReceiver and matched by exact string in its
     * onReceive.
     */
    private final String[] sipBroadcast = new String[] {
            "LOCAL_TRANS_STATUS_NOTIFY",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105",
            "{9738FC28-424D-4a18-BA87-FCB19C629A14}4169",
            "LOCAL_EARPIECE_MODIFY_NOTIFY",
            "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1",
            "{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del" };

    /**
     * Actions registered with LocalBroadcast. LocalReceiverImplCm switches on each of these
     * strings.
     */
    private final String[] localContactBroadcast = new String[] {
            "com.huawei.espace.module.update_contact_view",
            "com.huawei.espace.module.back_to_login_view",
            "com.huawei.espace.module.ctc.request_chairman",
            "com.huawei.espace.module.ctc.release_chairman",
            "com.huawei.espace.module.ctc.hand_up",
            "com.huawei.espacev2.notify_network_disconnect",
            "com.huawei.espace.service.connecttoserver" };

    /**
     * Click handler for the button inside addCallerLayout. It opens the number picker under
     * JOIN_IN_CONF_DIALOG, and the chosen number comes back through onActivityResult.
     */
    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectNumber(R.string.conf_join_number, JOIN_IN_CONF_DIALOG);
        }
    };

    /**
     * Forwards conference events to confHandler or posts toasts through EventHandler, and keeps no
     * UI work on the broadcasting thread itself. A payload that is not ConferenceReceiveData
     * becomes null. Apart from the BFCP-begin toast and the time-update message, events with a
     * null payload are dropped.
     */
    private final BaseReceiver confReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String event, BaseData arg) {
            ConferenceFunc.ConferenceReceiveData data = (arg instanceof ConferenceFunc.ConferenceReceiveData)
                    ? (ConferenceFunc.ConferenceReceiveData) arg : null;
            // The BFCP-begin toast is posted through EventHandler and not through confHandler, and
            // it needs no payload.
            if ("local_conf_bfcp_begin".equals(event)) {
                EventHandler.getIns().post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showToast(ConferenceManageActivity.this,
                                R.string.bfcp_on_accept);
                    }
                });
                
            } else if (data != null && "local_conference_create".equals(event)) {
                optCreateNotify(data);
                
            } else if (data != null && "local_conference_group_meeting".equals(event)) {
                optGroupMeeting(data);
                
            }else if ((data != null)
                    && "local_on_receive_speaker_notify".equals(event)) {
                // Speaker notices are ignored when there is no current conference or its id is
                // null, which also protects the equals call below.
                if (!logic.conferenceExist() || (null == logic.getConfId())) {
                    Logger.debug("eSpaceApp", "invalid param");
                    return;
                }
                
                String confId = logic.getConfId();
                String receiveId = data.confId;
                if (!confId.equals(receiveId)) {
                    Logger.debug("eSpaceApp", "not equals");
                    return ;
                }
                
                sendMessage(SPEAK_NOTIFY, data);
            } else {
                // The time update always sends message 103, even without a payload. If a payload
                // is present it also falls through to optUpdateNotify.
                if ("local_update_conference_time".equals(event)) {
                    sendMessage(103, null);
                }
                if (data != null) {
                    optUpdateNotify(event, data);
                }
            }
        }
    };

    /**
     * Every event is ignored while the current conference is not a VoIP one, except the event that
     * leads to message 102. That event also rebuilds the voice view and clears the quality icon.
     */
    private final BaseReceiver sipReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String event, BaseData arg) {
            EventData data = (arg instanceof EventData) ? (EventData) arg : null;
            if (!logic.isCurConfVoip()
                    && !"{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(event)) {
                return;
            }
            // Transfer status arrives after a transfer-out request. It closes the progress dialog
            // from sendRequestByType and reads the helper's refer state. Back to normal shows the
            // failure toast, and referred out refreshes the buttons and shows the success toast.
            if ("LOCAL_TRANS_STATUS_NOTIFY".equals(event)) {
                DialogCache.getIns().close();
                if (ConferenceManageHelper.isReferNormal()) {
                    sendMessage(SHOW_TOAST, ConferenceManageActivity.this.getString(
                            R.string.transout_fail));
                    
                } else if (ConferenceManageHelper.isReferOut()) {
                    sendMessage(UPDATE_MAIN_BTNS, null);
                    sendMessage(SHOW_TOAST, ConferenceManageActivity.this.getString(
                            R.string.transout_success));
                }
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104".equals(event)) {
                sendMessage(UPDATE_MAIN_BTNS, null);

            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105"
                    .equals(event)) {
                sendMessage(102, null);

            } else if ("{9738FC28-424D-4a18-BA87-FCB19C629A14}4169"
                    .equals(event)) {
                // Only a VoiceQuality payload is forwarded. Its level goes out as message 100, and
                // handleOther maps it to updateNetQuality by ordinal.
                if ((data != null) && (data instanceof VoiceQuality)) {
                    VoiceQuality.VoiceQualityLevel vql = ((VoiceQuality) data)
                            .getLevel();
                    sendMessage(100, vql);
                }
            } else if ("LOCAL_EARPIECE_MODIFY_NOTIFY"
                    .equals(event)) {
                // Sets the base-class flag isBtSwitching before the button status refresh is
                // queued.
                isBtSwitching = true;
                sendMessage(UPDATE_MAIN_BUTTON_STATUS, null);
                
            } else if ("{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1"
                    .equals(event)) {
                sendMessage(FIRST_TUP_BFCP_ADD, null);
                
            } else if ("{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local".equals(event)) {
                // Two different events lead to the same local video refresh through showLocalView.
                sendMessage(REFRESH_LOCAL_VIDEO_VIEW, null);
                
            } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del".equals(event)) {
                sendMessage(REFRESH_LOCAL_VIDEO_VIEW, null);
            }
        }
    };


    /**
     * Handles the app-local actions in localContactBroadcast. It is defined as an inner class at
     * the end of the file.
     */
    private final BaseReceiver localReceiver = new LocalReceiverImplCm();

    /**
     * Creates confHandler with the Looper of the thread that calls initializeData. Every message
     * goes to handleOther first, and only codes that handleOther does not claim reach
     * handleControl.
     */
    private void initHandler() {
        confHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (handleOther(msg)) {
                    return;
                }
                handleControl(msg);
            }
        };
    }
    
    /**
     * Returns true for each code it handles and false from the default branch. A code therefore
     * handled in both switches would only ever run here.
     */
    boolean handleOther(Message msg) {
        switch (msg.what) {
        case UPDATE_CONF_MEMBER_ESPACE_STATUS:
            notifyAdapter();
            break;
            
        case REQUEST_CODE_ERROR:
            RequestErrorCodeHandler.getIns().handleReqErrorCode((Integer) msg.obj);
            break;
            
        case RESPONSE_CODE_ERROR:
            ResponseErrorCodeHandler.getIns().handleError((ResponseCodeHandler.ResponseCode) msg.obj, "");
            break;
            
        case ITEM_SINGLE_CLICK:
            // Resets the popup window through the override, which also refreshes the unread badge,
            // then opens the option dialog for the member at arg1.
            setPopWindowNormal();
            setOnLongClickDialog(msg.arg1);
            break;
            
        case NETWORK_BROKEN:
            popupSelf();
            break;
            
        case SHOW_TOAST:
            showToast((String) msg.obj);
            break;
            
        case SHOW_REQUEST_CHAIRMAN_DIALOG:
            showRequestChairmanDialog();
            break;
            
        // 语音质量变化
        case 100:
            // The obj is the quality level from sipReceiver. Its ordinal picks the quality
            // display, and a null level leaves the display unchanged.
            VoiceQuality.VoiceQualityLevel netQualityLevel = (VoiceQuality.VoiceQualityLevel) msg.obj;
            if (null != netQualityLevel) {
                updateNetQuality(netQualityLevel.ordinal());
            }
            break;
            
        case SHOW_SINGLE_BTN:
            showSingleBtnDialog((String) msg.obj);
            break;
            
        // 刷新会议时间
        case 103:
            updateTime();
            break;
            
        case GO_TO_ADD_MEMBER:
            skipAddMemberActivity();
            break;
            
        default:
            return false;
        }
        return true;
    }
    
    /**
     * Second dispatch stage for codes that handleOther declined. Unknown codes fall into the
     * default branch and are ignored.
     */
    private void handleControl(Message msg) {
        switch (msg.what) {
        case UPDATE_CONFERENCE:
            memberItemAdapter.notifyDataSetChanged();
            break;
        
        case UPDATE_MAIN_BUTTON_STATUS:
            updateShareEntranceView();
            buttonBar.updateMainBtnStatus();
            break;

        case CONFERENCE_STATUS_END:
            // Conference end reported by updateConferenceNotify leaves through the base-class
            // exitConference.
            exitConference(106);                                        
            break;
            
        // 刷新与会者列表
        case 101:
            // Member changes can alter roles and states, so both the list with its count and the
            // whole button set are rebuilt.
            updateConfMemberView();
            updateMainBtns();
            break;
            
        case CREATE_CONFERENCE_SUCCESS:
        case GROUP_MEETING:
            initConfView();
            break;
            
        case CREATE_CONFERENCE_FAIL:
            // obj may carry the server's describe text from optCreateNotify. Any other value, null
            // included, falls back to the generic create_fail string, and the screen then closes.
            Object obj = msg.obj;
            final String text = getString(R.string.create_fail);
            showToast(obj instanceof String ? (String) obj : text);
            popupSelf();
            break;
            
        case REFRESH_LOCAL_VIDEO_VIEW:
            showLocalView();
            break;
            
        case 102:
            // Clears the quality icon before the voice view is rebuilt, so no stale level remains
            // after the call changes.
            if (null != netQualityView) {
                netQualityView.setBackgroundDrawable(null);
            }
            initVoiceConfView();
            break;
            
        case ON_RECEIVE_MESSAGE:
            updateUnReadBtnView();
            updateUnReadMoreListView();
            break;
            
        case UPDATE_MAIN_BTNS:
            updateMainBtns();
            break;
            
        case SPEAK_NOTIFY:
            refreshSpeakers();
            notifyAdapter();
            break;
            
        case FIRST_TUP_BFCP_ADD:
            Logger.info("eSpaceService", "TUP BFCP : FIRST_TUP_BFCP_ADD");
            // The first BFCP addition reveals the share entrance even if updateShareEntranceView
            // had left it hidden.
            shareEntranceImageView.setVisibility(View.VISIBLE);
            
            EventHandler.getIns().post(new Runnable(){
                @Override
                public void run() {
                    DialogUtil.showToast(ConferenceManageActivity.this,
                            R.string.bfcp_on_accept);
                }
            });
            break;
            
        // 刷新加密图标
        case 107:
            refreshEncryptionView();
            break;

        default:
            break;
        }
    }

    /**
     * 更新视频分享入口view
     */
    private void updateShareEntranceView() {
        // Hidden while the conference is being created or has just been created. Shown for
        // multimedia conferences or when BFCP is open. Otherwise visibility is left alone here,
        // and addMultiConfBtn hides it in that case.
        if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
            shareEntranceImageView.setVisibility(View.GONE);
            
        } else if (logic.isMulti()
                || VoipFunc.getIns().isBfcpOpen()) {
            shareEntranceImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the display names of speaking members with commas. For example, if members A and C are
     * speaking, the text "A,C" goes into the conf_speaking format. With no speakers the view is
     * cleared.
     */
    private void refreshSpeakers() {
        if (!logic.conferenceExist()) {
            Logger.debug("eSpaceApp", "[Hw_Mix]conference is null.");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ConferenceMemberEntity cme : logic.getConfMemberList()) {
            if (cme.isSpeaking()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(cme.getDisplayName());
            }
        }
        int length = sb.length();
        Logger.debug("eSpaceApp", "[Hw_Mix]length#" + length);
        if (length > 0) {
            speakersView.setText(getString(R.string.conf_speaking, sb.toString()));
        } else {
            speakersView.setText("");
        }
    }

    /**
     * 点击会议成员，会有弹出框需要显示出来。
     * 
     */
    public void setOnLongClickDialog(final int position) {
        // Positions at or beyond the current member list size are ignored, because the adapter
        // shows a copy that can lag behind logic's list.
        int length = logic.getConfMemberList().size();
        if (position >= length) {
            return;
        }

        // The labels are plain strings in a fixed order: state actions, set presenter, cancel
        // hand-up, then detail. onOption maps a label back to its action by comparing its text. No
        // dialog is shown when no label applies.
        final List<Object> items = new ArrayList<Object>();
        final ConferenceMemberEntity cme = logic.getConfMemberList().get(position);
        Component c = new Component(cme);
        addLabelBy(items, c);
        if (supportSetPresenter(cme)) {
            items.add(getString(R.string.presenter));
        }
        if (supportCancelHandUp(cme)) {
            items.add(getString(R.string.conf_cancel_hand_up));
        }
        if (!TextUtils.isEmpty(c.number)) {
            items.add(getString(R.string.conf_member_detail));
        }

        if (items.isEmpty()) {
            return;
        }
        final SimpleListDialog dialog = new SimpleListDialog(this, items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                dialog.dismiss();
                // The inner position refers to the dialog row, not the member. The member is
                // captured as cme when the dialog is built.
                onOption((String) items.get(position), cme);
            }
        });
        dialog.show();
        addDialog(dialog);
    }

    /**
     * Presenter can be set only for a member who is in the data conference, is not already
     * presenter and is not device-only, and only when this user has conference control.
     */
    private boolean supportSetPresenter(ConferenceMemberEntity cme) {
        return cme.isInDataConference() && !cme.isPresent()
                && logic.isConfControlEnable() && !cme.isOnlyDevice();
    }

    /**
     * Cancel hand-up is offered only when this user has control, the member's hand is up and
     * ConferenceFunc supports hand-up.
     */
    private boolean supportCancelHandUp(ConferenceMemberEntity cme) {
        return logic.isConfControlEnable()
                && cme.isHandUp()
                && ConferenceFunc.getIns().isSupportHandUp();
    }

    /**
     * Chooses the action by comparing the label with each localized string in turn, so if two
     * resources shared the same text the earlier branch would win. mute gets 0 for forbid and 1
     * for permit. Hang-up both deletes the member and ejects the user.
     */
    private void onOption(String option, ConferenceMemberEntity cme) {
        if (getString(R.string.conf_member_detail).equals(option)) {
            showPersonDetail(cme);

        } else if (getString(R.string.forbid).equals(option)) {
            logic.mute(cme, (short) 0);
            
        } else if (getString(R.string.hangup).equals(option)) {
            ConferenceFunc.getIns().requestDelConfMember(cme);
            ConferenceFunc.getIns().ejectUser(cme);
            
        } else if (getString(R.string.permit).equals(option)) {
            logic.mute(cme, (short) 1);
            
        } else if (getString(R.string.Join).equals(option)) {
            showJoinPhoneDialog(cme);
            
        } else if (getString(R.string.conf_attendee_redial).equals(option)) {
            redialIntoConf(cme);
            
        } else if (getString(R.string.presenter).equals(option)) {
            ConferenceFunc.getIns().setPresenter(cme);
            
        } else if (getString(R.string.conf_cancel_hand_up).equals(option)) {
            requestHandUp(cme.getNumber(), false);
        }
    }

    /**
     * Adds member-state actions only for users with conference control. Status 5 gives hang-up.
     * Status 1 gives forbid and hang-up. Status 2 gives join, plus redial when recall is
     * supported. Status 3 gives permit and hang-up. Any other status adds nothing.
     */
    private void addLabelBy(List<Object> items, Component c) {
        if (!logic.isConfControlEnable()) {
            return;
        }
        switch (c.state) {
        case 5:
            items.add(getString(R.string.hangup));
            break;
        case 1:
            items.add(getString(R.string.forbid));
            items.add(getString(R.string.hangup));
            break;
        case 2:
            items.add(getString(R.string.Join));
            if (ConferenceFunc.getIns().isSupportRecallMember()) {
                items.add(getString(R.string.conf_attendee_redial));
            }
            break;
        case 3:
            items.add(getString(R.string.permit));
            items.add(getString(R.string.hangup));
            break;
        default:
            break;
        }
    }

    /**
     * 处理会议创建通知
     * 
     */
    private void optCreateNotify(ConferenceFunc.ConferenceReceiveData data) { 
        // Only the notification whose serial number matches resultId counts. Success needs both
        // result 1 and REQUEST_SUCCESS. Otherwise the failure message carries the server's
        // describe text.
        ResultInfo ri = new ResultInfo(data);
        if (resultId == ri.sno) {
            if ((1 == ri.result) && (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS == ri.respCode)) {
                onSave(ri);
                sendMessage(CREATE_CONFERENCE_SUCCESS, null);
            } else {
                sendMessage(CREATE_CONFERENCE_FAIL, data.describe);
            }
        }
    }

    /**
     * 转群聊处理
     * 
     */
    private void optGroupMeeting(ConferenceFunc.ConferenceReceiveData data) {
        // The encryption refresh (107) is queued whatever the result. Unlike creation, the
        // group-meeting result is not matched against a request id.
        confHandler.sendEmptyMessage(107);
        ResultInfo ri = new ResultInfo(data);
        if (1 == ri.result) {
            onSave(ri);
            sendMessage(GROUP_MEETING, null);
        }
    }

    /**
     * 保存会议信息到本地
     * 
     */
    private void onSave(ResultInfo ri) {
        // Marks the conference as the one this screen shows, then loads it from
        // ConferenceDataHandler. If no conference is found, logic keeps its previous conference.
        ConferenceManageHelper.setCurConfManageViewId(ri.confNo);
        ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(
                ri.confNo);
        if (conf != null) {
            logic.save(conf);
        }
    }

    /**
     * 处理会方的变更通知
     * 
     */
    private void optUpdateNotify(String event, ConferenceFunc.ConferenceReceiveData data) {
        // Handles only events for the conference on screen. The handlers are tried in the order
        // error, update, join, then message. Each returns true when it owns the event, so at most
        // one of them acts.
        if (!logic.conferenceExist() || (null == logic.getConfId())) {
            Logger.debug("eSpaceApp", "invalid param");
            return;
        }

        String confId = logic.getConfId();
        ResultInfo ri = new ResultInfo(data);
        String receiveId = ri.confNo;
        if (!confId.equals(receiveId)) {
            Logger.debug("eSpaceApp", "not equals");
            return;
        }
        if (onError(event, ri)) {
            return;
        }
        if (onUpdate(event, ri)) {
            return;
        }
        if (onJoin(event, ri)) {
            return;
        }
        onMessage(event);
    }
    
    boolean onMessage(String event) {
        if ("local_on_receive_message".equals(event)) {
            sendMessage(ON_RECEIVE_MESSAGE, null);
            return true;
        }
        return false;
    }
    
    /**
     * Closes the progress dialog opened by sendRequestByType for a join. Errors go to
     * ResponseErrorCodeHandler unless result is 1 with REQUEST_SUCCESS.
     */
    boolean onJoin(String event, ResultInfo ri) {
        if (!"local_join_conference".equals(event)) {
            return false;
        }
        DialogCache.getIns().close();
        if ((1 != ri.result)
                || (ri.respCode != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)) {
            ResponseErrorCodeHandler.getIns().handleError(ri.respCode, ri.describe);
        }
        return true;
    }
    
    /**
     * The network-broken event is always consumed here, but only state -100 closes the screen.
     */
    boolean onError(String event, ResultInfo ri) {
        if (!"local_conference_network_broken".equals(event)) {
            return false;
        }
        // 网络断开后关闭会议界面
        if (-100 == ri.state) {
            confHandler.sendEmptyMessage(NETWORK_BROKEN);
        }
        return true;
    }
    
    /**
     * On a successful member change, the screen closes if this user has left or is missing in an
     * MCU conference, or if the conference is no longer subscribed. Message 101 is still queued
     * afterwards.
     */
    boolean onUpdate(String event, ResultInfo ri) {
        if ("local_conference_status".equals(event)) {
            updateConferenceNotify(ri);
            return true;
        }
        if ("local_conference_member".equals(event)) {
            if (1 == ri.result) {
                confHandler.sendEmptyMessage(107);
                ConferenceMemberEntity memSelf = logic.getSelfInConf();
                if ((logic.isMcu() && isSelfNotInConference(memSelf))
                        || !ConferenceFunc.getIns().isConfSubscribed(logic.getConfId())) {
                    popupSelf();
                }
                sendMessage(101, null);
            }
            return true;
        }
        // The share-view update only needs the main button status and share entrance refreshed.
        if ("local_update_share_view".equals(event)) {
            sendMessage(UPDATE_MAIN_BUTTON_STATUS, null);
            return true;
        }
        return false;
    }

    /**
     * 会议状态变更广播
     * 
     */
    private void updateConferenceNotify(ResultInfo ri) {
        // State 3 ends the conference when result is 1 with a null or success code; another code
        // shows a response error. State 4 handles an upgrade, and on success only refreshes the
        // buttons. For both states a result other than 1 becomes a request error carrying that
        // result. State -1 reports creation failure, and other states are ignored.
        if (3 == ri.state) {
            DialogCache.getIns().close();
            if (1 == ri.result) {
                if ((ri.respCode != null)
                        && (ri.respCode != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)) {
                    sendMessage(RESPONSE_CODE_ERROR, ri.respCode);
                } else {
                    sendMessage(CONFERENCE_STATUS_END, null);
                }
            } else {
                sendMessage(REQUEST_CODE_ERROR, ri.result);
            }
        } else if (4 == ri.state) {
            Logger.info("eSpaceService", "UPDATE CONF SUCCESS, close process");
            DialogCache.getIns().close();
            if (1 == ri.result) {
                if ((ri.respCode != null)
                        && (ri.respCode != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)) {
                    sendMessage(SHOW_SINGLE_BTN,
                            getString(R.string.update_dataCof_fail));
                } else {
                    sendMessage(UPDATE_MAIN_BTNS, null);
                }
            } else {
                sendMessage(REQUEST_CODE_ERROR, ri.result);
            }
        } else if (-1 == ri.state) {
            sendMessage(CREATE_CONFERENCE_FAIL, null);
        }
    }

    /**
     * Does nothing without a conference. The adapter gets a fresh copy of the members and enables
     * controls only when this user has control and the conference is not still being created.
     */
    private void notifyAdapter() {
        if (logic.conferenceExist()) {
            boolean flag = logic.isConfControlEnable()
                    && !logic.isCurConfCreating();
            memberItemAdapter.setList(logic.copyConfMemList(), flag);
            memberItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initializeData() {
        // Lets the conference screen turn the display on and appear over the lock screen,
        // dismissing the keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // The handler must exist before parseIntentData and the receivers run, because both may
        // call sendMessage straight away.
        initHandler();

        parseIntentData();

        ConferenceFunc.getIns().registerBroadcast(confReceiver, cofBroadcast);
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
        LocalBroadcast.getIns().registerBroadcast(localReceiver,
                localContactBroadcast);

        // The base class initialization runs only after the conference is loaded and all three
        // receivers are registered.
        super.initializeData();
    }
    
    /**
     * Works in two modes. A ConferenceEntity in the bundle means a new conference: it is saved and
     * creation is requested, with the request id kept in resultId. Otherwise conference_id loads
     * an existing one, and the screen closes if none is loaded or its state is 3. A
     * ClassCastException is only logged, while any other exception also closes the screen.
     */
    private void parseIntentData() {
        if (getIntent() == null) {
            ActivityStack.getIns().popup(this);
            return;
        }
        try {
            Intent intent = getIntent();
            Bundle b = intent.getBundleExtra("intent_transfer_key");
            if (b == null) {
                popupSelf();
                return;
            }
            Serializable entity = b.getSerializable("conference_entity");
            if (entity instanceof ConferenceEntity) {
                ConferenceEntity ce = (ConferenceEntity) entity;
                logic.save(ce);
                ExecuteResult executeResult = logic.requestCreateConference();
                if ((executeResult != null) && executeResult.isResult()) {
                    resultId = executeResult.getId();
                } else {
                    sendMessage(CREATE_CONFERENCE_FAIL, null);
                }
            } else {
                String confId = b.getString("conference_id");
                if (confId != null) {
                    ConferenceEntity conf = ConferenceDataHandler.getIns()
                            .getConference(confId);
                    logic.save(conf);
                }
                if (!logic.conferenceExist() || logic.getState() == 3) {
                    popupSelf();
                }
            }
        } catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
            popupSelf();
        }
    }

    @Override
    public void initializeComposition() {
        // Order matters here. The adapter must exist before initConfView fills it, and
        // initMainBtns must create buttonBar before initConfView calls updateMainBtns.
        setContentView(com.huawei.espacev2.R.layout.conference_manager);

        this.toolView = findViewById(com.huawei.espacev2.R.id.tool_view);
        
        hideVideoView = (FrameLayout) findViewById(com.huawei.espacev2.R.id.hide_video_view);
        localVideoView = (FrameLayout) findViewById(com.huawei.espacev2.R.id.local_video_view);
        
        // showLocalView runs as soon as both video containers are found, before the rest of the
        // views are looked up.
        showLocalView();

        this.speakersView = (TextView) findViewById(com.huawei.espacev2.R.id.speakers_tv);
        this.encryptionImageView = (ImageView) findViewById(com.huawei.espacev2.R.id.encryption_iv);
        this.encryptionTextView = (TextView) findViewById(com.huawei.espacev2.R.id.meeting_info);
        this.timeView = (TextView) findViewById(com.huawei.espacev2.R.id.conference_time);
        this.memberCount = (TextView) findViewById(com.huawei.espacev2.R.id.member_number);
        this.netQualityView = (ImageView) findViewById(com.huawei.espacev2.R.id.net_info);
        this.voipNetPoorView = (TextView) findViewById(com.huawei.espacev2.R.id.voip_net_poor);

        memberListView = (ListView) findViewById(com.huawei.espacev2.R.id.member_list);
        memberListView.setBackgroundColor(getResources().getColor(R.color.meeting_bg));

        memberItemAdapter = new ConfManagerItemAdapter(this);
        // The adapter gets confHandler so it can post messages such as the member-tap message back
        // to this screen.
        memberItemAdapter.setHandler(confHandler);
        memberListView.setAdapter(memberItemAdapter);
        
        this.addCallerLayout = (LinearLayout)findViewById(com.huawei.espacev2.R.id.add_conf_btn_ll);        
        findViewById(com.huawei.espacev2.R.id.add_conf_btn).setOnClickListener(addClickListener);

        this.imCountView = (TextView)findViewById(com.huawei.espacev2.R.id.unread_msg_count_five);
        
        super.initReconnect(com.huawei.espacev2.R.id.conf_manage);

        initMultiConfEntrance();
        initMainBtns();
        initConfView();
        
        refreshEncryptionView();
    }

    /**
     * 多媒体入口初始化
     */
    private void initMultiConfEntrance() {
        
        // The share entrance opens the share screen with view type 0 and the video entrance with
        // type 1. In both cases skipConfShareActivity then closes this screen.
        shareEntranceImageView = findViewById(com.huawei.espacev2.R.id.share_view);
        shareEntranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipConfShareActivity(0);
            }
        });
        
        videoEntranceImageView = findViewById(com.huawei.espacev2.R.id.video_view);
        videoEntranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipConfShareActivity(1);
            }
        });

    }
    
    /**
     * Does nothing without a conference. The time, and for VoIP the initial quality level 4, are
     * set only once a conference id exists.
     */
    private void initConfView() {
        if (!logic.conferenceExist()) {
            return;
        }

        initVoiceConfView();     

        setTitle(logic.getSubject());

        if (logic.getConfId() != null) {
            updateTime();
            if (logic.isCurConfVoip()) {
                updateNetQuality(4);
            }
        }
    }

    /**
     * Builds the member view, then the buttons, then the unread badge, and finally makes the tool
     * bar visible.
     */
    private void initVoiceConfView() {
        initConfMemberView();

        updateMainBtns();

        updateUnReadBtnView();

        this.toolView.setVisibility(View.VISIBLE);     
    }

    /**
     * display conf members
     */
    private void initConfMemberView() {
        LinearLayout memberTitleView = (LinearLayout) findViewById(com.huawei.espacev2.R.id.members_title_rl);
        LinearLayout mcuWelcomeView = (LinearLayout) findViewById(com.huawei.espacev2.R.id.mcu_welcome_layout);
        View divider = findViewById(com.huawei.espacev2.R.id.divider);
        // In MCU mode timeView is pointed at a different view, so later updateTime calls write
        // there. The member list, its title and the divider are hidden.
        if (logic.isMcu()) {
            // only welcome text is showing if mcu.
            this.timeView = (TextView) findViewById(com.huawei.espacev2.R.id.mcu3_time);
            this.timeView.setVisibility(View.VISIBLE);
            mcuWelcomeView.setVisibility(View.VISIBLE);
            memberTitleView.setVisibility(View.GONE);
            this.memberListView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            
        } else {
            updateConfMemberView();
            mcuWelcomeView.setVisibility(View.GONE);
            memberTitleView.setVisibility(View.VISIBLE);
            this.memberListView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the more list refreshes both the badge and the more-list count, because the badge
     * hides while that list is visible.
     */
    @Override
    protected void moreButtonClicked() {
        updateUnReadBtnView();
        updateUnReadMoreListView();
    }

    @Override
    protected void shareButtonClicked() {
        skipConfShareActivity(0);
    }
    
    private void initTransOutButton() {
        // Transfer-out is enabled only for a VoIP conference whose refer state is normal. Its
        // action opens the number picker under TRANS_OUT_DIALOG.
        transOutButton = new ButtonControl(3) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                selectNumber(R.string.replay_number, TRANS_OUT_DIALOG);
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfVoip() 
                        && ConferenceManageHelper.isReferNormal()) {
                    normalControl();
                } else {
                    disableControl();
                }
            }
        };
    }

    private void initAddMemberButton() {
        // Adding members is disabled while the conference is being created or has just been
        // created.
        addMemberButton = new ButtonControl(5) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                skipAddMemberActivity();
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    normalControl();
                }
            }
        };
    }
    
    private void initUpdateMultiButton() {
        updateMultiButton = new ButtonControl(6) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                // In USM deploy mode the upgrade waits for the camera permission callback.
                // Otherwise a progress dialog opens, and the state-4 branch of
                // updateConferenceNotify closes it.
                if (UportalConnectManager.getIns().getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_USM) {
                    requestCameraPermission(true);
                } else {
                    showProcessDialog(getString(R.string.update_dataCof));
                    ConferenceFunc.getIns().requestUpgradeDataConf(
                            logic.getConfId(), logic.getMediaType());
                }
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    normalControl();
                }
            }
        };
    }
    
    private void initSendMsgButton() {
        // Enabled whenever shown. updateMainBtns adds it only in a data conference with messaging
        // enabled.
        sendMsgButton = new ButtonControl(12) {
            @Override
            public void onControlAction() {
                skipConfIMActivity();
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }
    
    /**
     * 跳转会议聊天界面
     * 
     */
    private void skipConfIMActivity() {
        // Unread messages are cleared only when the badge is showing. The chat screen then opens
        // for the same conference id.
        if (imCountView.getVisibility() == View.VISIBLE) {
            ConferenceFunc.getIns().clearUnreadCount(logic.getConfId());
            imCountView.setVisibility(View.GONE);
        }

        Bundle b = new Bundle();
        b.putString("conference_id", logic.getConfId());
        ConferenceUtil.skipActivity(this, ConferenceChatActivity.class, b);
    }
    
    private void initUpdateVideoButton() {
        new ButtonControl(18) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                requestCameraPermission(false);
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }
    
    private void initDialButton() {
        // Opens the dial pad popup. It is enabled only for VoIP conferences, matching the
        // visibility set in updateMainBtns.
        dialButton = new ButtonControl(2) {
            @Override
            public void onControlAction() {
                buttonBar.showDialPopupWindow();
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfVoip()) {
                    normalControl();
                } else {
                    disableControl();
                }
            }
        };
    }
    
    private void initConfMuteButton() {
        confMuteButton = new ButtonControl(21) {
            @Override
            public void onControlAction() {
                if (!logic.conferenceExist()) {
                    return;
                }
                // Mute-all sends talk mode 0, and the mute-off button sends 1. Both return early
                // when no conference exists.
                ConferenceFunc.getIns().requestModifyConfTalk(logic.getConfId(), (short) 0);
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    normalControl();
                }
            }
        };
    }
    
    private void initConfMuteOffButton() {
        confMuteOffButton = new ButtonControl(22) {
            @Override
            public void onControlAction() {
                if (!logic.conferenceExist()) {
                    return;
                }
                ConferenceFunc.getIns().requestModifyConfTalk(logic.getConfId(), (short) 1);
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    normalControl();
                }
            }
        };
    }
    
    private void initRequestChairmanButton() {
        requestChairmanButton = new ButtonControl(34) {
            @Override
            public void onControlAction() {
                if (!logic.conferenceExist()) {
                    return;
                }
                // On conferences where isSMCConf is true, the first attempt goes out without a
                // password. Its failure reply posts SHOW_REQUEST_CHAIRMAN_DIALOG, so the password
                // dialog is shown only if needed.
                if (UportalConnectManager.getIns().isSMCConf()) {
                    tryRequestWithoutPassWord();
                } else {
                    showRequestChairmanDialog();
                }
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    normalControl();
                }
            }
        };
    }
    
    private void tryRequestWithoutPassWord() {
        this.requestChairmanWithoutPassword = true;
        requestConfChairman("");
    }
    
    private void initConfDetailButton() {
        confDetailButton = new ButtonControl(37) {
            @Override
            public void onControlAction() {
                if (!logic.conferenceExist()) {
                    return;
                }
                // The detail screen gets the conference id and a host flag taken from whether this
                // user has conference control.
                if (!TextUtils.isEmpty(logic.getConfId())) {
                    Bundle b = new Bundle();
                    b.putString("conference_id", logic.getConfId());
                    b.putBoolean("host", logic.isConfControlEnable());
                    ConferenceUtil.skipActivity(ConferenceManageActivity.this, ConferenceDetailSummaryActivity.class, b);
                }
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }
    
    private void initReleaseChairmanButton() {
        releaseChairmanButton = new ButtonControl(35) {
            @Override
            public void onControlAction() {
                if (!logic.conferenceExist()) {
                    return;
                }
                // Releasing the chairman role always goes through a confirmation dialog first.
                showReleaseChairmanDialog();
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    normalControl();
                }
            }
        };
    }
    
    private void initHandUpButton() {
        handUpButton = new ButtonControl(36) {
            @Override
            public void onControlAction() {
                if (!logic.conferenceExist()) {
                    return;
                }
                // Toggles the user's own hand state. Nothing is sent if the user is not in the
                // member list.
                ConferenceMemberEntity cme = logic.getSelfInConf();
                if (cme != null) {
                    requestHandUp(cme.getNumber(), !cme.isHandUp());
                }
            }

            @Override
            public void onStateChange() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    // Picks the main icon variant from the user's current hand state, 1 for raised
                    // and 0 for not. adapterBackStatus below does the same for the back resource.
                    ConferenceMemberEntity cme = logic.getSelfInConf();
                    if (cme != null) {
                        if (cme.isHandUp()) {
                            changeMainRes(1);

                        } else {
                            changeMainRes(0);
                        }
                    }
                    normalControl();
                }
            }

            @Override
            public void adapterBackStatus() {
                if (logic.isCurConfCreating() || logic.isCurConfCreated()) {
                    disableControl();
                } else {
                    ConferenceMemberEntity cme = logic.getSelfInConf();
                    if (cme != null) {
                        if (cme.isHandUp()) {
                            changeBackRes(1);
                        } else {
                            changeBackRes(0);
                        }
                    }
                    normalControl();
                }
            }
        };
    }

    /**
     * Every control must exist before ButtonBarView is created, since updateMainBtns later passes
     * them to it.
     */
    private void initMainBtns() {
        initMoreButton();
        
        initTransOutButton();

        initAddMemberButton();

        initExitButton();
        
        initUpdateMultiButton();
        
        initShareViewButton();
        
        initHomeButton();
        
        initMuteButton();
        
        initLoudhailerButton();

        initSendMsgButton();
        
        initUpdateVideoButton();
        
        initDialButton();
        
        initConfMuteButton();
        
        initConfMuteOffButton();
        
        initRequestChairmanButton();
        
        initReleaseChairmanButton();
        
        initHandUpButton();
        
        initConfDetailButton();
        
        buttonBar = new ButtonBarView(this, MAX_BTN_NUMBER);
    }

    /**
     * When updateButtonByStatus shows the join layout, no bar is built. Otherwise exit, loudhailer
     * and mute always lead, the conditional controls follow in this order, and home comes last,
     * with the more button passed separately.
     */
    private void updateMainBtns() {
        updateShareEntranceView();
        
        if (updateButtonByStatus()) {
            return;
        }

        List<ButtonControl> buttonList = new ArrayList<ButtonControl>();
        buttonList.add(this.exitButton);
        buttonList.add(this.loudhailerButton);
        buttonList.add(this.muteButton);

        MyAbility ability = ContactLogic.getIns().getAbility();
        boolean isControl = logic.isConfControlEnable();

        addMultiConfBtn(ability, isControl, buttonList);
        
        addVideoBtn(ability);
        
        if (isControl && !logic.isCurConfCreating()) {
            buttonList.add(addMemberButton);
        }

        addMuteBtn(buttonList, isControl);
        
        addReferBtn(ability, buttonList);
        
        // The dial control is always in the list, but it is only visible for VoIP conferences.
        dialButton.setVisible(logic.isCurConfVoip());
        buttonList.add(dialButton);
        boolean supportRequestChairman = ConferenceFunc.getIns().isSupportRequestChairman();
        
        // Request and release chairman exclude each other through isSelfHost, and neither is shown
        // while the conference is being created.
        if (supportRequestChairman
                && !logic.isSelfHost() && !logic.isCurConfCreating()) {
            buttonList.add(this.requestChairmanButton);
        }
        if (supportRequestChairman 
                && logic.isSelfHost() && !logic.isCurConfCreating()) {
            buttonList.add(this.releaseChairmanButton);
        }
        // Hand-up appears only if it is supported, the user may raise a hand and the active VoIP
        // call belongs to this conference.
        boolean supportHandUp = ConferenceFunc.getIns().isSupportHandUp() && logic.isSelfHandUpEnable();
        boolean isJoinWithVoip = !TextUtils.isEmpty(logic.getConfId())
                && logic.getConfId().equals(VoipFunc.getIns().getConfId());
        if (supportHandUp && isJoinWithVoip) {
            buttonList.add(this.handUpButton);
        }
        // 判断是否支持发消息
        boolean isMessageEnable = ConferenceFunc.getIns().isConferenceMessageEnable();
        if (logic.isInDataConf() && isMessageEnable) {
            buttonList.add(sendMsgButton);
        }
        // U-Portal会议加入会议详情按钮
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            buttonList.add(this.confDetailButton);
        }
        
        buttonList.add(this.homeButton);
        buttonBar.updateButtonBar(buttonList, moreButton);
    }

    private void addMuteBtn(List<ButtonControl> buttonList, boolean isControl) {
        // The mute-all pair needs conference control, the all-mute option in the user's info and a
        // conference that is not being created. The two buttons are added together.
        MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
        boolean isConfAllMute = isControl && info.isConfAllMute();
        if (isConfAllMute) {
            if (!logic.isCurConfCreating()) {
                buttonList.add(confMuteButton);
                buttonList.add(confMuteOffButton);
            }
        }
    }

    private void addReferBtn(MyAbility ability, List<ButtonControl> buttonList) {
        // Added whenever refer ability exists and no MCU is involved, but visible only while refer
        // state is normal and the conference is VoIP.
        if (ability.isReferAbility() && !logic.isAnyMcu()) {
            boolean isReady = ConferenceManageHelper.isReferNormal();
            boolean isVoip = logic.isCurConfVoip();
            transOutButton.setVisible(isReady && isVoip);
            buttonList.add(transOutButton);
        }
    }

    private void addMultiConfBtn(MyAbility ability, boolean isControl,
            List<ButtonControl> buttonList) {
        // Hides the share entrance when neither multimedia nor BFCP applies. The upgrade button is
        // offered only for non-multimedia, non-booked conferences when the user has create-data
        // ability and control.
        if (!logic.isMulti() && !VoipFunc.getIns().isBfcpOpen()) {
            shareEntranceImageView.setVisibility(View.GONE);
        }
        if (!logic.isMulti()) {
            boolean isBook = isBookType();
            if (ability.isCreateDataConferenceAbility() && isControl && !isBook) {
                buttonList.add(updateMultiButton);
            }
        }
    }

    private boolean isBookType() {
        // A missing conference, or a conference of type 2, counts as booked.
        boolean isBook = !logic.conferenceExist()
                || (2 == logic.getType());
        return isBook;
    }

    private void addVideoBtn(MyAbility ability) {
        // The video entrance shows for any MCU conference, or in a data conference when the user
        // cannot create video conferences. Making it visible also attaches the local camera view.
        if ((!ability.isCreateVideoConferenceAbility() && logic.isInDataConf()) || logic.isAnyMcu()) {
            if (videoEntranceImageView.getVisibility() != View.VISIBLE) {
                videoEntranceImageView.setVisibility(View.VISIBLE);
                showLocalView();
            }
        } else {
            if (videoEntranceImageView.getVisibility() != View.GONE) {
                videoEntranceImageView.setVisibility(View.GONE);
            }
        }
    }
    
    private void showLocalView() {
        // Runs only for MCU conferences whose local view is not marked hidden for this conference
        // id, and only when VideoFunc has a local view.
        if (!logic.isAnyMcu()) {
            return;
        }
        if (McuLocalViewStatusRecord.getIns().isLocalHide(logic.getConfId())) {
            return;
        }
        VideoFunc func = VideoFunc.getIns();
        localView = func.getLocalVideoView();
        if (localView == null) {
            return;
        }
        localVideoView.setVisibility(View.VISIBLE);
        // The hidden-video view is re-parented into hideVideoView on every pass. The local view is
        // moved only when it is not already inside localVideoView.
        UIUtil.removeFromParent(func.getHideVideoView());
        UIUtil.addViewClever(func.getHideVideoView(), hideVideoView);
        hideVideoView.setVisibility(View.VISIBLE);
        
        if (UIUtil.isParentSame(localView, localVideoView)) {
            return;
        }
        UIUtil.removeFromParent(localView);
        UIUtil.addViewClever(localView, localVideoView);
        
        // Below Android M the app's own camera flag is checked, and from M on the runtime camera
        // grant. Capture rotation is set only when the check passes.
        boolean isPriorToM = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        if (isPriorToM && NewPermissionUtils.isPermissionCamera()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && NewPermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            VoipFunc.getIns().setCaptureRotation();
            VideoOrientationFunc.getInstance().orientationChanged(true);
        }
    }
    
    /**
     * Returns true only when a conference exists, the user has no control, is absent or has left,
     * and may join. The conference must also be non-VoIP, non-MCU6, with an APNs version other
     * than "1". In that case the join layout replaces the bar.
     */
    private boolean updateButtonByStatus() {
        if (!logic.conferenceExist()) {
            return false;
        }
        ConferenceMemberEntity memSelf = logic.getSelfInConf();
        boolean flag = isSelfNotInConference(memSelf);
        
        boolean flagMcu6 = logic.isMcu6()
                || CommonVariables.getIns().getAPNsVersion().equals("1");
        if (!logic.isConfControlEnable() && flag && logic.isJoinEnable()) {
            if (!logic.isCurConfVoip()
                    && !flagMcu6) {
                buttonBar.setPopWindowGone();
                setAddCalledLayoutVisible(true);
                return true;
            }
        }
        setAddCalledLayoutVisible(false);
        return false;
    }

    private boolean isSelfNotInConference(ConferenceMemberEntity memSelf) {
        // True when the user has no member entry or the entry is marked as left.
        return !(((memSelf != null) && !memSelf.isLeave()));
    }

    private void setAddCalledLayoutVisible(boolean visible) {
        if (visible) {
            this.addCallerLayout.setVisibility(View.VISIBLE);
        } else {
            this.addCallerLayout.setVisibility(View.GONE);
        }
    }

    private void updateConfMemberView() {
        // Shows the member count in brackets. For example, three members give "(3)", and an empty
        // list leaves the text blank.
        List<ConferenceMemberEntity> members = logic.getConfMemberList();
        this.memberCount.setText("");
        if (!members.isEmpty()) {
            this.memberCount.append("(");
            this.memberCount.append(String.valueOf(members.size()));
            this.memberCount.append(")");
        }
        notifyAdapter();
    }

    /**
     * Does nothing if the conference is not in ConferenceDataHandler. Otherwise it opens the share
     * screen with the view type and closes this screen.
     */
    private void skipConfShareActivity(int vType) {
        ConferenceEntity ce = ConferenceDataHandler.getIns().getConference(logic.getConfId());
        if (ce == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("conference_id", logic.getConfId());
        b.putInt("viewtype", vType);
        ConferenceUtil.skipActivity(this, ConferenceShareActivity.class, b);
        popupSelf();
    }
    
    private void popupSelf() {
        ActivityStack.getIns().popup(this);
    }

    /**
     * 选择号码邀请成员入会
     * 
     */
    private void showJoinPhoneDialog(final ConferenceMemberEntity cme) {
        // Stops silently when the member has no numbers, and shows a toast when the in-conference
        // count has reached the user's maximum.
        List<PhoneNumber>  numbers = ConferenceManageHelper.getNumbers(cme);
        int maxConfMember = ContactLogic.getIns().getMyOtherInfo().getMaxConfMember();
        
        if (numbers.isEmpty()) {
            Logger.debug("eSpaceApp", "numbers is empty!");
            return;
        }
        if (this.logic.getInConfNumber() >= maxConfMember) {
            DialogUtil.showToast(this, R.string.ctc_num_over_tip);
            return;
        }
        NumberSelectDialog nsd = new NumberSelectDialog(this);
        // The member state is captured when the dialog is built. A member with status 1 at that
        // moment makes any selection a no-op.
        final DialogInfo info = new DialogInfo(cme);
        nsd.setData(numbers, info.number);
        nsd.setContact(info.pc);
        nsd.addNumberSelectListener(new NumberDialog.NumberListener() {
            @Override
            public void onNumberSelect(PhoneNumber number) {
                if (info.state == 1) {
                    Logger.debug("eSpaceApp", "status success");
                    return;
                }
                String select = number.getNumber();
                if (isSelectNumAdd(select, cme)) {
                    showToast(getString(R.string.checkifdup));
                } else {
                    // When the chosen number equals the display form of the member's URI number,
                    // the full URI is sent instead. Duplicates among existing members only produce
                    // a toast.
                    String mcuNum = StringUtil.getDisplayNumberFromURI(cme.getNumber());
                    if (!TextUtils.isEmpty(mcuNum)
                            && mcuNum.equals(select)) {
                        Logger.debug(
                                "eSpaceApp", 
                                "onNumberSelect: " + select
                                        + " and translate to join conference number: " + cme.getNumber());
                        select = cme.getNumber();
                    }
                    inviteInConf(cme, select);
                }
            }
        });
        nsd.show();
        addDialog(nsd);
    }
    
    /**
     * Re-invites with the member's own number unless the member's status is 1.
     */
    private void redialIntoConf(final ConferenceMemberEntity cme) {
        DialogInfo info = new DialogInfo(cme);
        if (info.state == 1) {
            Logger.debug("eSpaceApp", "status success");
            return;
        }
        inviteInConf(cme, cme.getNumber());
    }
    
    /**
     * An immediate failure shows a direction-specific toast. On success the id and direction are
     * stored so onHandUp can match the reply.
     */
    private void requestHandUp(String number, boolean openHandUp) {
        ExecuteResult result = ConferenceFunc.getIns().requestHandUp(logic.getConfId(), number, openHandUp);
        if ((result == null) || !result.isResult()) {
            if (openHandUp) {
                sendMessage(SHOW_TOAST, getString(R.string.conf_hand_up_error));
            } else {
                sendMessage(SHOW_TOAST,
                        getString(R.string.conf_cancel_hand_up_error));
            }
        } else {
            isHandUpRequest = openHandUp;
            handUpId = result.getId();
        }
    }

    /**
     * 加入会议
     * 
     */
    private void inviteInConf(ConferenceMemberEntity cme, String select) {
        // Does nothing if VoipFunc rejects the number. Otherwise numbers that need a server invite
        // trigger inviteToServer for the whole conference, and the rest change the member's
        // number.
        if (VoipFunc.getIns().checkVoipCondition(select)) {
            notifyAdapter();
            if (ConferenceFunc.getIns().isNeedInviteInConf(select)) {
                VoipFunc.getIns().inviteToServer(logic.getConference());
                
            } else {
                ConferenceFunc.getIns().requestChangeConfMemNum(cme, select);
            }
        }
    }
    
    private boolean isSelectNumAdd(String select, ConferenceMemberEntity cme) {
        return ConferenceManageHelper.isSelectNumAdd(select, cme,
                logic.getConfMemberList());
    }
    
    /**
     * A member without a linked contact opens a detail search for a result and is kept in
     * searchDetailMember. A phone-entity contact goes to the people screen, and any other contact
     * goes to the detail screen.
     */
    private void showPersonDetail(ConferenceMemberEntity cme) {
        Component c = new Component(cme);
        if (c.people == null) {
            ContactDetailLogic.goToContactDetailActivityForResult(
                    this, c.name, c.number, START_CONTACT_DETAIL_RESULT);
            searchDetailMember = cme;
            return;
        }
        if (!ConferenceManageHelper.isPhoneEntity(c.people)) {
            ContactDetailLogic.goToContactDetailActivity(this, c.people);
            
        } else {
            ConferenceManageHelper.toLoadPeopleActivity(
                    cme.getLocalContact());
        }
    }
  
    private void selectNumber(int cardName, int requestCode) {
        // Opens the callback-number picker. The result returns to onActivityResult under the same
        // request code.
        UIUtil.showCallbackNumberActivity(this, cardName, "",requestCode);
    }
    
    private void showSingleBtnDialog(final String text) {
        DialogUtil.showSingleButtonDialog(this, text);
    }
    
    private boolean isJoin(int requestCode) {
        ConferenceMemberEntity cme = logic.getSelfInConf();

        // True only for the join request when the user's own entry already reports success, so
        // that result is skipped.
        return (null != cme) && cme.isSuccess()
                && JOIN_IN_CONF_DIALOG == requestCode;
    }
    
    /**
     * Transfer opens a progress dialog and returns null. Join opens one and returns the join
     * result only if VoipFunc accepts the number, and null otherwise.
     */
    private ExecuteResult sendRequestByType(int requestCode, String number) {
        if (requestCode == TRANS_OUT_DIALOG) {
            showProcessDialog(getString(R.string.transouting));
            VoipFunc.getIns().transCallOutward(number);
        } else if (requestCode == JOIN_IN_CONF_DIALOG) {
            if (VoipFunc.getIns().checkVoipCondition(number)) {
                showProcessDialog(getString(R.string.conf_member_add));
                return logic.requestJoinConf(number);
            }
        }
        return null;
    }
    
    @Override
    protected void onResume() {
        // Sets the pre-M camera flag, sets up orientation handling when the camera is allowed, and
        // refreshes speakers, badge and buttons. It also marks this conference as the viewed one
        // and closes activities stacked above this one before calling super.
        Logger.info("eSpaceApp", "begin");
                
        boolean isPriorToM = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

        if (isPriorToM && !NewPermissionUtils.isPermissionCamera()) {
            NewPermissionUtils.setPermissionCamera();
        }
        
        refreshEncryptionView();

        if ((isPriorToM && NewPermissionUtils.isPermissionCamera())
                || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
                    && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
            VideoOrientationFunc.getInstance().setLayoutDirect(2);
            VideoOrientationFunc.getInstance().addOrientationEvent(this);
            VideoOrientationFunc.getInstance().orientationChanged(true);
        }
        
        refreshSpeakers();
        updateUnReadBtnView();
        VoipFunc.getIns().cancelCallNotification(2, logic.getConfId());
        ConferenceManageHelper.setCurConfManageViewId(logic.getConfId());
        updateMainBtns();
        checkHostControl();
        ActivityStack.getIns().popupAbove(this);
        super.onResume();
        Logger.info("eSpaceApp", "end");
    }

    @Override
    protected void onPause() {
        // While paused, the conference call notification is shown again, and the viewed-conference
        // id is cleared until onResume sets it back.
        VoipFunc.getIns().showCallNotification(2, logic.getConfId());
        ConferenceManageHelper.setCurConfManageViewId(null);
        super.onPause();
    }
    
    private void checkHostControl() {
        // A host without conference control sees the limit hint once per conference id. An empty
        // id skips the check.
        if (logic.conferenceExist() && logic.isSelfHost() && !logic.isConfControlEnable()) {
            String confId = logic.getConfId();
            if (TextUtils.isEmpty(confId)) {
                return;
            }
            if (!mcuConfIdList.contains(confId)) {
                mcuConfIdList.add(confId);
                showConfControlDialog();
            }
        }
    }
    
    /**
     * A password entered here resets requestChairmanWithoutPassword, so a failed reply shows a
     * toast instead of reopening this dialog.
     */
    private void showRequestChairmanDialog() {
        final EditDialog dialog = new EditDialog(this, R.string.apply_for_chairperson);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = dialog.getText();
                if (logic == null) {
                    return;
                }
                requestChairmanWithoutPassword = false;
                requestConfChairman(pwd);                
            }
        });
        dialog.show();
    }
    
    private void requestConfChairman(String pwd) {
        // Uses the user's own member number, or falls back to the bound number of the user's
        // contact when the user is not in the list. Only accepted requests update
        // requestChairmanId.
        ConferenceMemberEntity cme = logic.getSelfInConf();
        String number = null;
        if (cme != null) {
            number = cme.getNumber();
        } else {
            number = ContactLogic.getIns().getMyContact().getBinderNumber();
        }
        ExecuteResult result = ConferenceFunc.getIns().requestConfChairman(logic.getConfId(), pwd, number, true);
        if ((result != null) && result.isResult()) {
            requestChairmanId = result.getId();
        } else {
            showToast(getString(R.string.conf_request_chairman_failed));
        }
    }
    
    private void showReleaseChairmanDialog() {
        final  ConfirmDialog dialog = new ConfirmDialog(this, R.string.conf_release_chairman_tip);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release uses the same request as chairman with an empty password and false as
                // the last argument. The number is chosen with the same fallback as
                // requestConfChairman.
                ConferenceMemberEntity cme = logic.getSelfInConf();
                String number = null;
                if (cme != null) {
                    number = cme.getNumber();
                } else {
                    number = ContactLogic.getIns().getMyContact().getBinderNumber();                    
                }
                ExecuteResult result = ConferenceFunc.getIns().requestConfChairman(logic.getConfId(), "", number, false);
                if ((result != null) && result.isResult()) {
                    releaseChairmanId = result.getId();
                } else {
                    showToast(getString(R.string.conf_release_chairman_failed));
                }
            }
        });
        dialog.show();
    }
    
    private void showConfControlDialog() {
        DialogUtil.showSingleButtonDialog(ConferenceManageActivity.this, getString(R.string.conf_right_limit_hint));
    }
    
    private void updateUnReadBtnView() {
        // The badge shows only in a data conference with unread messages, and stays hidden while
        // the more list is open, because that list shows the count itself.
        if ((getUnreadCount() > 0) && logic.isInDataConf()) {
            boolean isVisible = buttonBar.isMoreListVisible();
            if (isVisible) {
                imCountView.setVisibility(View.GONE);
            } else {
                imCountView.setText(String.valueOf(getUnreadCount()));
                imCountView.setVisibility(View.VISIBLE);
            }
            
        } else {
            imCountView.setVisibility(View.GONE);
        }
    }

    private int getUnreadCount() {
        return ConferenceFunc.getIns().getUnreadCount(logic.getConfId());
    }
    
    private void updateUnReadMoreListView() {
        if ((getUnreadCount() > 0) && logic.isInDataConf()) {
            buttonBar.updateUnReadMoreListView(true, String.valueOf(getUnreadCount()));
        } else {
            buttonBar.updateUnReadMoreListView(false, null);
        }
    }

    private void skipAddMemberActivity() {
        Bundle b = new Bundle();
        b.putString("conference_id", logic.getConfId());
        // Request code 1 is handled by the first case in onActivityResult.
        ConferenceUtil.skipActivityForRusult(this, 
                ConferenceAddMemberActivity.class, b, 1);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // Switches this screen to the conference named in the new intent, but only if that
        // conference is found.
        Bundle b = intent.getBundleExtra("intent_transfer_key");
        if (b == null) {
            return; 
        }
        
        String confId = b.getString("conference_id");
        if (confId != null) {
            ConferenceEntity ce = ConferenceDataHandler.getIns().getConference(confId);
            if (ce != null) {
                logic.save(ce);
                initConfView();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is dropped for every request code, including cancelled pickers.
        if (data == null) {
            return;
        }
        
        switch (requestCode) {
        
        // 添加会议成员返回
        case 1:
            handleSkipConfManageActivity(data);
            break;
            
        case TRANS_OUT_DIALOG:
        case JOIN_IN_CONF_DIALOG:
            handleDialogCallBack(requestCode, resultCode, data);
            break;

        case START_CONTACT_DETAIL_RESULT:
            handleSearchContactResult(data);
            break;

        default:
            Logger.debug("eSpaceApp",
                    "ConferenceManageActivity onActivityResult : unknown requestCode ");
            break;
        }
    }
    
    private void handleSearchContactResult(Intent data) {
        String eSpaceNumber = data.getStringExtra("eSpaceNumber");
        // Stores the returned account on the searched member, refreshes the list, persists the
        // account and clears searchDetailMember. An empty account, or no pending member, changes
        // nothing.
        if (!TextUtils.isEmpty(eSpaceNumber)) {
            if (searchDetailMember != null) {
                searchDetailMember.setConfMemEspaceNumber(eSpaceNumber);
                memberItemAdapter.notifyDataSetChanged();
                
                String confId = searchDetailMember.getConfId();
                String number = searchDetailMember.getNumber();
                ConferenceDataHandler.getIns().updateConfMemberAccount(confId, number, eSpaceNumber);
                searchDetailMember = null;
            }
        }
    }

    private void handleDialogCallBack(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-empty number proceeds. The transfer button is disabled for
        // both request codes before the request is sent.
        if (resultCode == Activity.RESULT_OK) {
            String number = data.getStringExtra("callback_number");
            if (TextUtils.isEmpty(number)) {
                return;
            }
            if (isJoin(requestCode)) {
                return;
            }
            transOutButton.disableControl();
            sendRequestByType(requestCode, number);
        }
    }
    
    /**
     * 处理添加会议成员返回
     * 
     */
    @SuppressWarnings("unchecked")
    private void handleSkipConfManageActivity(Intent data) {
        // Runs on a pool thread. The first member whose number needs a server invite is removed
        // and causes one inviteToServer call. The others are sent as one add request. A failed
        // result reports code -2, and a success or null result refreshes the list, both through
        // confHandler.
        final List<ConferenceMemberEntity> selectNewEntities = new ArrayList<ConferenceMemberEntity>();
        selectNewEntities
                .addAll((List<ConferenceMemberEntity>) data
                        .getSerializableExtra("intent_transfer_key"));
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectNewEntities.size(); i++) {
                    String number = selectNewEntities.get(i).getNumber();
                    if (ConferenceFunc.getIns().isNeedInviteInConf(number)) {
                        selectNewEntities.remove(i);
                        VoipFunc.getIns().inviteToServer(
                                logic.getConference());
                        break;
                    }
                }
                ExecuteResult result = ConferenceFunc.getIns().requestAddConfMember(
                        selectNewEntities, logic.getConfId());
                if (null != result && !result.isResult()) {
                    sendMessage(REQUEST_CODE_ERROR, -2);
                    Logger.debug("eSpaceApp", "error code is -2");
                } else {
                    sendMessage(UPDATE_CONF_MEMBER_ESPACE_STATUS, null);
                }
            }
        });
    }
    
    private void sendMessage(int what, Object obj) {
        // Every UI update from receivers and worker threads funnels through this method onto
        // confHandler's thread.
        Message msg = confHandler.obtainMessage(what, obj);
        confHandler.sendMessage(msg);
    }
    
    @Override
    protected void setPopWindowNormal() {
        updateUnReadBtnView();
        super.setPopWindowNormal();
    }
    
    private void showToast(final String text) {
        DialogUtil.showToast(this, text);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below M the app's camera flag is set on creation. When no VoIP call is active and
        // microphone access is missing, a dialog asks for record permission.
        boolean isPriorToM = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

        if (isPriorToM && !NewPermissionUtils.isPermissionCamera()) {
            NewPermissionUtils.setPermissionCamera();
        }
        if (!VoipFunc.getIns().isVoipTalking()
                && ((isPriorToM && !NewPermissionUtils.isPermissionMicrophone())
                        || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
                                && !NewPermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)))) {
            PermissionUtils.showNoPermissionDialog(R.string.apply_for_record_permission, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the three receivers with the same arrays used to register them, closes the
        // detail summary screen and releases dialogs and adapter listeners.
        VideoOrientationFunc.getInstance().removeOrientationEvent(this);
        if (null != localVideoView) {
            localVideoView.setVisibility(View.GONE);
        }
        if (null != hideVideoView) {
            hideVideoView.setVisibility(View.GONE);
        }
        ActivityStack.getIns().popup(
                ConferenceDetailSummaryActivity.class);

        clearDialog();
        ConferenceFunc.getIns().unRegisterBroadcast(confReceiver, cofBroadcast);
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
        LocalBroadcast.getIns().unRegisterBroadcast(localReceiver,
                localContactBroadcast);
        
        if (memberItemAdapter != null) {
            memberItemAdapter.unRegisterBroadcast();
        }
        super.onDestroy();
    }

    private void requestCameraPermission(final boolean isMulti) {
        NewPermissionUtils.setPermissionCamera();

        // Granted and denied callbacks take the same action. The upgrade runs when isMulti is
        // true, and otherwise the video share screen opens with type 1.
        NewPermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(
                        new NewPermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                if (isMulti) {
                                    showProcessDialog(getString(R.string.update_dataCof));
                                    ConferenceFunc.getIns().requestUpgradeDataConf(
                                            logic.getConfId(),
                                            logic.getMediaType());
                                } else {
                                    skipConfShareActivity(1);
                                }
                            }

                            @Override
                            public void onDenied(
                                    List<String> permissionsDeniedForever,
                                    List<String> permissionsDenied) {
                                Logger.info("eSpaceApp", "camera permission denied");

                                if (isMulti) {
                                    showProcessDialog(getString(R.string.update_dataCof));
                                    ConferenceFunc.getIns().requestUpgradeDataConf(
                                            logic.getConfId(),
                                            logic.getMediaType());
                                } else {
                                    skipConfShareActivity(1);
                                }
                            }
                        }).request();
    }

    /**
     * Copy of a ConferenceReceiveData under local names. sno is resultId, confNo is confId and
     * state is confStatus.
     */
    static class ResultInfo {
        final int sno;
        final int result;
        final ResponseCodeHandler.ResponseCode respCode;
        final String confNo;
        final int state;
        final String describe;

        ResultInfo(ConferenceFunc.ConferenceReceiveData data) {
            this.sno = data.resultId;
            this.result = data.result;
            this.respCode = data.respCode;
            this.confNo = data.confId;
            this.state = data.confStatus;
            this.describe = data.describe;
        }
    }

    /**
     * Fields of a member read once, used to build the option dialog and to open contact details.
     */
    static class Component {
        final People people;
        final int state;
        final String number;
        final String name;

        Component(ConferenceMemberEntity cme) {
            this.state = cme.getStatus();
            this.people = cme.getContactIndex();
            this.number = cme.getDisplayNumber();
            this.name = cme.getDisplayName();
        }
    }

    /**
     * Snapshot of a member taken when the join or redial logic starts. Its state is not refreshed
     * later.
     */
    static class DialogInfo {
        final PersonalContact pc;
        final int state;
        final String number;

        DialogInfo(ConferenceMemberEntity cme) {
            this.pc = cme.getPerson();
            this.state = cme.getStatus();
            this.number = cme.getDisplayNumber();
        }
    }

    @Override
    public boolean supportSwipe() {
        return false;
    }

    private class LocalReceiverImplCm implements BaseReceiver {
        /**
         * Ignores payloads that are not LocalBroadcast.ReceiveData. Contact and login-view changes
         * refresh the member list, and the other actions go to the matching handler below.
         */
        @Override
        public void onReceive(String event, BaseData arg) {
            if (!(arg instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            LocalBroadcast.ReceiveData data = (LocalBroadcast.ReceiveData) arg;
            switch (data.action) {
            case "com.huawei.espace.module.update_contact_view":
            case "com.huawei.espace.module.back_to_login_view":
                sendMessage(ConferenceManageActivity.UPDATE_CONF_MEMBER_ESPACE_STATUS, null);
                break;
            case "com.huawei.espace.module.ctc.request_chairman":
                onRequestChairman(data);
                break;
            case "com.huawei.espace.module.ctc.release_chairman":
                onReleaseChairman(data);
                break;
            case "com.huawei.espace.module.ctc.hand_up":
                onHandUp(data);
                break;
                
            case "com.huawei.espace.service.connecttoserver":
                // After a server connect reply the screen stays open in the disaster-recovery
                // case, when isUportalLogin is true and the reply reports isEcsDR. It also stays
                // open while the user's data still reports a connection.
                if (data.data instanceof ConnectServerResp) {
                    ConnectServerResp resp = (ConnectServerResp) data.data;
                    boolean flag = NetworkInfoManager.getIns().isUportalLogin()
                            && resp.isEcsDR();
                    Logger.info("eSpaceService", "EcsDisasterRecovery : not close conf activity " + flag);
                    if (!flag && !SelfDataHandler.getIns().getSelfData().isConnect()) {
                        onNetworkDisconnect();
                    }
                }
                break;
                
            case "com.huawei.espacev2.notify_network_disconnect":
                onNetworkDisconnect();
                break;
            default:
                break;
            }
        }
        
        private void onRequestChairman(LocalBroadcast.ReceiveData data) {
            // Replies for other request ids are ignored. A failed password-less attempt reopens
            // the password dialog, and any other failure shows a toast.
            if ((data.data == null) || data.data.getBaseId() != requestChairmanId) {
                return;
            }
            if (!data.isOk() || (!data.data.isResponseSuccess())) {
                if (UportalConnectManager.getIns().isSMCConf() && requestChairmanWithoutPassword) {
                    confHandler.sendEmptyMessage(SHOW_REQUEST_CHAIRMAN_DIALOG);
                } else {
                    sendMessage(ConferenceManageActivity.SHOW_TOAST,
                            getString(R.string.conf_request_chairman_failed));
                }
            }
        }

        private void onReleaseChairman(LocalBroadcast.ReceiveData data) {
            // Only the reply to the last release request counts, and failure shows a toast.
            if ((data.data == null) || data.data.getBaseId() != releaseChairmanId) {
                return;
            }
            if (!data.isOk() || (!data.data.isResponseSuccess())) {
                sendMessage(ConferenceManageActivity.SHOW_TOAST,
                        getString(R.string.conf_release_chairman_failed));
            }
        }
        
        private void onHandUp(LocalBroadcast.ReceiveData data) {
            // Only the reply to the last hand-up request counts. The failure toast wording depends
            // on whether that request raised or cancelled.
            if ((data.data == null) || data.data.getBaseId() != handUpId) {
                return;
            }
            if (!data.isOk() || (!data.data.isResponseSuccess())) {
                if (isHandUpRequest) {
                    sendMessage(ConferenceManageActivity.SHOW_TOAST,
                            getString(R.string.conf_hand_up_error));
                } else {
                    sendMessage(ConferenceManageActivity.SHOW_TOAST,
                            getString(R.string.conf_cancel_hand_up_error));
                }
            }
        }
    }
}
