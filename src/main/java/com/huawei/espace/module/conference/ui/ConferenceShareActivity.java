/*
 * Landscape conference screen with two pages: a desktop-share page, a ViewPager holding the
 * shared-data GL view or a placeholder plus containers for auxiliary (BFCP) video streams, and a
 * video page with remote video in the main container and local video in a small overlay. Three
 * broadcast receivers turn conference, VoIP and network events into messages on confHandler;
 * handleVideo takes each message first and passes the rest to handleMessageLoc, all on the UI
 * thread. curPage indexes dataViews to pick the BaseDataView that gets lifecycle calls, and the
 * share page forwards those calls to its three children in dataViewsChildren. Static lists keyed
 * by conference id keep per-conference choices (self video closed, first prompt shown) across
 * activity instances. The receivers registered in initializeComposition post to confHandler, which
 * initializeData creates, and onDestroy unregisters them.
 */
package com.huawei.espace.module.conference.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.ConferenceMemberEntity;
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
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.conference.logic.CommonUtils;
import com.huawei.espace.module.conference.logic.McuLocalViewStatusRecord;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.ButtonBarView;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.adapter.PopupVideoConferenceAdapter;
import com.huawei.espacev2.R;
import com.huawei.meeting.ConfGLView;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.data.ConfDeployMode;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.data.VoiceQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceShareActivity extends ConferenceBaseActivity {
    /**
     * Index of the share page in dataViews and a value of curPage; it is also saved under
     * "viewtype" so a restart reopens the same page.
     */
    public static final int DESKTOP_SHARE_VIEW = 0;

    /**
     * Index of the video page in dataViews; the pager code also compares sharingViewIndexLastTime
     * against this value 1 to choose the page-indicator image.
     */
    public static final int VIDEO_VIEW = 1;

    /**
     * Codes 2 to 17 are what handleVideo and handleMessageLoc switch on; the receivers use the
     * literal codes 100, 101, 103 and 107, which stay clear of this range.
     */
    private static final int UPDATE_EARPIECE = 2;

    private static final int UPDATE_SHARE_STATUS = 3;

    private static final int UPDATE_MEMBER_DEVICE = 4;

    private static final int UPDATE_MAIN_BUTTON = 5;

    private static final int UPDATE_MCU_VIDEO = 6;

    private static final int CONF_VIDEO_FULL = 7;

    private static final int FIRST_BEGIN_CONF_BFCP = 8;

    private static final int BEGIN_CONF_BFCP = 9;

    private static final int END_CONF_BFCP = 10;

    private static final int HIDE_FIRST_SHOW_TIP = 11;

    private static final int UPDATE_CAMERA_OPEN_STATUS = 12;

    private static final int HIDE_POINT_VIEW = 13;

    private static final int TUP_BFCP_BEGIN = 14;

    private static final int FIRST_TUP_BFCP_BEGIN = 15;

    private static final int TUP_BFCP_END = 16;

    private static final int TUP_ORIENTATION_CHANGE = 17;

    /**
     * Request code matched in onActivityResult before the returned member list is read.
     */
    private static final int FLAG_REQUEST_CODE = 1;

    /**
     * Capacity handed to ButtonBarView; the largest list built by updateControlBtn has eight
     * entries plus the separate more button.
     */
    private static final int MAX_BUTTON_NUMBER = 9;

    /**
     * Conference ids whose first-entry prompt on the video page has been shown; static, so the
     * prompt appears once per conference for the life of the process, and the shown code only adds
     * to it.
     */
    private static List<String> promptConfIdList = new ArrayList<String>();

    /**
     * Conference ids for which the user closed their own video; isLocalVideoOpen treats an absent
     * id as open. List.remove drops one occurrence per call, so an id added twice needs two
     * removes before it counts as open again.
     */
    private static List<String> closeSelfVideoConfList = new ArrayList<String>();

    /**
     * Package-visible code for a single-button dialog whose text arrives in msg.obj as a String.
     */
    static final int SHOW_SINGLE_BUTTON = 99;

    private String currentUid;

    private View pageToolView;

    private FrameLayout mainContainer;

    private FrameLayout smallContainer;

    private ImageView videoDefIv;

    private ImageView showVideoListBtn;

    private ImageView switchCurViewBtn;

    private ViewPager viewPager;

    private ImageView pointView;

    private FrameLayout hideSmallBtn;

    private FrameLayout showSmallBtn;

    private FrameLayout hideVideoView;

    private PopupWindow popupVideoWindow;

    private PopupVideoConferenceAdapter popupVideoAdapter;

    private MyViewPagerAdapter viewPagerAdapter;

    private ButtonControl confManagerButton;

    private ButtonControl switchVideoButton;

    private ButtonControl localVideoButton;

    private ButtonControl videoChannelButton;

    /**
     * Saved state kept by handleLowMemory; initializeData reads it in place of the launching
     * intent's bundle.
     */
    private Bundle savedBundle;

    /**
     * VideoFunc singleton cached in initializeData; it supplies the local, remote, hidden-capture
     * and BFCP views.
     */
    private VideoFunc videoHolder;

    /**
     * Actions registered with ConferenceFunc for receiver; the same array must be passed to
     * unRegisterBroadcast in onDestroy.
     */
    private final String[] cofBroadcast = {
            // 更新演示窗口
            "local_update_share_view",

            // 会议成员变更的通知
            "local_conference_member",

            // 会议状态变更的通知
            "local_conference_status",

            // 网络差
            "local_conference_network_broken",

            // 更新会议时间
            "local_update_conference_time",

            // 更新会议成员设备状态
            "local_update_member_deviceinfo",

            // 更新摄像头开启状态
            "local_update_camera_openstatus",

            // BFCP begin
            "local_conf_bfcp_begin",

            // BFCP end
            "local_conf_bfcp_end",

            // 视频上限通知
            "local_conf_video_full_notify",

            "local_select_site", };

    /**
     * Actions registered with VoipFunc for sipReceiver; each one that sipReceiver recognises is
     * turned into a handler message.
     */
    private final String[] sipBroadcast = { "{9738FC28-424D-4a18-BA87-FCB19C629A14}4169",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105", "LOCAL_EARPIECE_MODIFY_NOTIFY",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113add",
            "{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local", "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1",
            "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}2" };

    /**
     * Actions for mLocalReceiver, the network-disconnect notice and the connect-to-server
     * response.
     */
    private final String[] mActions = { "com.huawei.espacev2.notify_network_disconnect",
            "com.huawei.espace.service.connecttoserver" };

    /**
     * Handles the network actions in mActions and calls onNetworkDisconnect when the connection is
     * lost.
     */
    private final BaseReceiver mLocalReceiver = new LocalReceiverCs();

    /**
     * Starts on the share page; initializeData may overwrite it with the "viewtype" value from the
     * intent or the saved bundle.
     */
    private int curPage = 0;

    /**
     * Created once by BEGIN_CONF_BFCP and nulled by END_CONF_BFCP or
     * ShareDataViewConfBfcp.closeMainView; a non-null value stops a second BEGIN_CONF_BFCP from
     * building another view.
     */
    private View confBfcpView;

    private IZoomContainerView confZoomContainer;

    /**
     * Set by TUP_BFCP_BEGIN from VideoFunc; tupZoomContainer wraps it as a pager page and is
     * replaced on each begin.
     */
    private View tupBfcpView;

    private IZoomContainerView tupZoomContainer;

    /**
     * Placeholder pager page shown in a multi conference while sharing has not started or has
     * stopped.
     */
    private View emptyConferenceLayout;

    /**
     * Whether the tool region is visible; every tap toggles it and switchStatusBar follows.
     */
    private boolean isTitleShow = true;

    /**
     * Maps a select-site request id to the member's display name, so the asynchronous result can
     * name the member in its toast.
     */
    private Map<Integer, String> selectSiteMap = new HashMap<Integer, String>();

    /**
     * Set by handleLowMemory when the activity is recreated with saved state.
     */
    private boolean isLowerMemory = false;

    /**
     * Cleared only by exitConference(105); skipConfActivity then closes this screen without
     * opening the manage screen.
     */
    private boolean isBackManageActivity = true;

    /**
     * True when the last recorded pager index is 1, which selects the right-hand indicator dot in
     * join.
     */
    private boolean isSharingInBfcpIndex() {
        return sharingViewIndexLastTime == VIDEO_VIEW;
    }

    /**
     * Pager index last selected or last given to a BFCP container; static, so it outlives the
     * activity, and END_CONF_BFCP resets it to 0.
     */
    private static int sharingViewIndexLastTime;

    private static void setSharingViewIndexLastTime(int sharingViewIndexLastTime) {
        ConferenceShareActivity.sharingViewIndexLastTime = sharingViewIndexLastTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turned off before the base onCreate runs, since this screen fixes its own orientation in
        // setScreenOrientation.
        setNeedScreenSensor(false);
        super.onCreate(savedInstanceState);

        // Below Android M there are no runtime grants, so the camera state is tracked through
        // NewPermissionUtils and set here when not yet recorded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionCamera()) {
            NewPermissionUtils.setPermissionCamera();
        }
        // Only video calls, or call mode 2 under the USM deployment, need the camera; the dialog
        // only asks, so startup continues without the permission.
        if (VoipFunc.getIns().isVideoConfCallMode()
                || (VoipFunc.getIns().getCallMode() == 2
                        && UportalConnectManager.getIns().getConfDeployMode() == ConfDeployMode.CONF_DEPLOY_USM)) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionCamera())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_camera_permission, 0);
            }
        }
        // Every conference needs the microphone, so this check has no call-mode condition.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionMicrophone())
            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !NewPermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO))) {
            PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_record_permission, 0);
        }
    }

    @Override
    public void initializeData() {
        // After a low-memory restart the saved bundle is used; onSaveInstanceState writes the same
        // "conference_id" and "viewtype" keys that the launching intent's bundle carries.
        Bundle bundle = null;
        if (isLowerMemory) {
            bundle = savedBundle;
        }
        else {
            bundle = getIntent().getBundleExtra("intent_transfer_key");
        }
        if (bundle != null) {
            currentUid = bundle.getString("conference_id");
            // Loads the conference by id into logic; an unknown id leaves conferenceExist false,
            // which closes the activity below.
            logic.save(ConferenceDataHandler.getIns().getConference(currentUid));
            curPage = bundle.getInt("viewtype", DESKTOP_SHARE_VIEW);
        }
        if (!logic.conferenceExist()) {
            // popup does not stop this method, so the handler is still created;
            // initializeComposition then returns early because no conference exists.
            ActivityStack.getIns().popup();
        }
        videoHolder = VideoFunc.getIns();
        initHandler();

        super.initializeData();
    }

    @Override
    public void initializeComposition() {
        // The activity is already being closed when the conference is gone, so no layout is built.
        if (!logic.conferenceExist()) {
            return;
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.conference_share);
        // The standard title bar is hidden and the transparent overlay title bar is used over the
        // video.
        findViewById(com.huawei.R.id.title_layout).setVisibility(View.GONE);

        View viewback = super.findViewById(R.id.title_layout_transparent);
        viewback.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        viewback.setVisibility(View.VISIBLE);
        ((ViewGroup)findViewById(R.id.left_layout))
                .setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.bg_icon_selector_transparent));
        ((ViewGroup)findViewById(R.id.members_title_rl)).setVisibility(View.GONE);
        netQualityView = (ImageView)findViewById(R.id.net_info);
        voipNetPoorView = (TextView)findViewById(R.id.voip_net_poor);
        encryptionImageView = (ImageView)findViewById(R.id.encryption_data_iv);
        encryptionTextView = (TextView)findViewById(R.id.data_meeting_info);
        timeView = (TextView)findViewById(R.id.transparent_conference_time);

        pageToolView = findViewById(R.id.conference_share_toolregion);

        mainContainer = (FrameLayout)findViewById(R.id.conf_share_linearlayout);
        // Tapping the main area shows or hides the tool region through listener.
        mainContainer.setOnClickListener(listener);

        mainContainer.setBackgroundColor(Color.BLACK);

        smallContainer = (FrameLayout)findViewById(R.id.conf_video_smail_logo);
        hideVideoView = (FrameLayout)findViewById(R.id.hide_video_view);

        videoDefIv = (ImageView)findViewById(R.id.conf_video_logo);
        // setRightImg is overridden to use the second slot, which is showVideoListBtn; it stays
        // hidden until the video page's initView shows it.
        setRightImg(R.mipmap.video_select_person, operateVideoListener);
        showVideoListBtn = (ImageView)findViewById(R.id.right_img_transparent_second);
        showVideoListBtn.setVisibility(View.GONE);
        switchCurViewBtn = (ImageView)findViewById(R.id.right_img_transparent_first);
        switchCurViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCurView();

            }
        });

        ((ViewGroup)findViewById(R.id.media_btn_group))
                .setBackgroundDrawable(getResources().getDrawable(R.drawable.meeting_bg_menu));

        // The pager is not attached here; ShareDataViewMain.openMainView adds it to mainContainer
        // together with a fresh adapter.
        viewPager = new ConfZoomViewPager(this);

        // Pager scrolling speed is adjusted by CommonUtils; the pager background is black to match
        // mainContainer.
        CommonUtils.controlViewPagerSpeed(viewPager);
        viewPager.setBackgroundColor(Color.BLACK);
        pointView = (ImageView)findViewById(R.id.conf_point_view);
        hideSmallBtn = (FrameLayout)findViewById(R.id.local_video_hide);
        showSmallBtn = (FrameLayout)findViewById(R.id.local_video_hide_cancle);
        hideSmallBtn.setOnClickListener(hideLocalListener);
        showSmallBtn.setOnClickListener(showLocalListener);
        findViewById(R.id.members_speak_rl).setVisibility(View.GONE);

        // Receivers are registered before the views are drawn; onDestroy unregisters them with the
        // same action arrays.
        regBroadcast();

        initDataView();
        refreshEncryptionView();

        // Inflated without a parent because it only becomes visible as a pager page that
        // ShareDataViewNormal adds or swaps in.
        emptyConferenceLayout = getLayoutInflater().inflate(R.layout.empty_conference_layout, null);
        emptyConferenceLayout.setOnClickListener(listener);
        // Closes the screen when this client is no longer subscribed to the conference.
        if (!ConferenceFunc.getIns().isConfSubscribed(currentUid)) {
            ActivityStack.getIns().popup(this);
        }
    }

    private void initDataView() {
        // The button controls are created in initMainBtns before updateControlBtn runs, because
        // that method puts those fields and buttonBar into the bar.
        getCurDataView().initView();
        initMainBtns();
        getCurDataView().updateControlBtn();
        setTitle(logic.getSubject(), R.id.title_text_transparent);
        updateConfMemNumber();
    }

    /**
     * 右上角图标显示在透明标题栏的第二个位置
     */
    @Override
    protected void setRightImg(int pictureId, View.OnClickListener listener) {
        // Forwards to the base overload with the second transparent slot, so the caller's icon and
        // listener land on showVideoListBtn.
        setRightImg(R.id.right_img_transparent_second, pictureId, listener);
    }

    /**
     * view与逻辑层的交互层定义,绘制UI与逻辑层进行交互的函数可以定义在此处
     * 
     */
    private void initHandler() {
        // The Handler is bound to the looper of the thread that runs initializeData, so every
        // message is handled on the UI thread.
        confHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // handleVideo returns false only from its default branch, so each code is handled
                // by exactly one of the two methods.
                if (handleVideo(msg)) {
                    return;
                }
                handleMessageLoc(msg);
            }
        };
    }

    /**
     * 视频相关处理
     * 
     * @param msg
     * @return 是否处理了消息
     */
    boolean handleVideo(Message msg) {
        // Returns true when the code belongs to the video or BFCP set, so the caller skips
        // handleMessageLoc.
        String permission = Manifest.permission.CAMERA;
        switch (msg.what) {
            case UPDATE_CAMERA_OPEN_STATUS:

                // Only the video page of a non-MCU conference shows per-member camera streams, so
                // other pages ignore this notice; a payload of another type is dropped.
                if (curPage == VIDEO_VIEW && !logic.isAnyMcu() && msg.obj instanceof VideoSwitchOnNotifyMsg) {
                    handleDeviceUpdate((VideoSwitchOnNotifyMsg)msg.obj);
                }
                break;
            case UPDATE_MEMBER_DEVICE:
                updateMemberDevice();
                break;
            case UPDATE_MCU_VIDEO:
                updateMcuVideo();
                break;
            case CONF_VIDEO_FULL:
                // The video limit was reached; an open self video is marked closed, so buttons and
                // later openAssistView calls see it off, and the button bar is rebuilt.
                DialogUtil.showSingleButtonDialog(this, getString(com.huawei.R.string.videomax_open_fail));
                if (isLocalVideoOpen()) {
                    closeSelfVideoConfList.add(logic.getConfId());
                }
                else {
                    closeSelfVideoConfList.remove(logic.getConfId());
                }
                getCurDataView().updateControlBtn();
                break;
            // Conference BFCP has started: openMainView on the share page reaches
            // ShareDataViewConfBfcp, which queues BEGIN_CONF_BFCP. confZoomContainer is built only
            // when that message runs, so getPosition returns -1 here unless an earlier container
            // still exists, and then the page stays put.
            case FIRST_BEGIN_CONF_BFCP:
                Logger.debug("eSpaceService", "CONF BFCP : handler bfcp begin");
                if (curPage == VIDEO_VIEW) {
                    DialogUtil.showToast(this, com.huawei.R.string.bfcp_on_accept);
                }
                getCurDataView().openMainView();

                if (curPage == DESKTOP_SHARE_VIEW) {
                    int index = viewPagerAdapter.getPosition(confZoomContainer);
                    if (-1 != index) {
                        viewPager.setCurrentItem(index);
                    }
                }
                break;
            case TUP_ORIENTATION_CHANGE:
                // Sent after a camera switch; orientation is recomputed only when camera access is
                // granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera()) {
                    VideoOrientationFunc.getInstance().orientationChanged(true);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && NewPermissionUtils.isGranted(permission)) {
                    VideoOrientationFunc.getInstance().orientationChanged(true);
                }
                break;
            // Wraps the TUP BFCP stream in a zoom container. In a multi conference it joins the
            // pager only while no conference BFCP stream is showing, because that stream takes
            // priority; in a single conference it replaces the placeholder page.
            case TUP_BFCP_BEGIN:
                if (viewPager != null) {
                    Logger.debug("eSpaceService", "TUP BFCP : create bfcp view");

                    // The BFCP view is taken from VideoFunc on every begin, so the container
                    // always holds the current stream view.
                    tupBfcpView = videoHolder.getBfcpVideoView();

                    tupBfcpView.setBackgroundColor(Color.TRANSPARENT);
                    tupZoomContainer = new TUPZoomContainerView(this);
                    tupZoomContainer.setGestureDetector(initGD());

                    if (logic.isMulti()) {
                        if (!ConferenceFunc.getIns().isBfcpShowing()) {
                            join(tupBfcpView, tupZoomContainer);
                        }
                    }
                    else {
                        UIUtil.addViewClever(tupBfcpView, tupZoomContainer);
                        viewPagerAdapter.removeView(viewPager, emptyConferenceLayout);

                        viewPagerAdapter.addView(tupZoomContainer);
                        viewPagerAdapter.notifyDataSetChanged();
                        DialogUtil.showToast(this, com.huawei.R.string.bfcp_start);
                    }
                }
                break;
            // TUP BFCP was accepted; openMainView on the share page queues TUP_BFCP_BEGIN through
            // ShareDataViewTupBfcp when BFCP is open.
            case FIRST_TUP_BFCP_BEGIN:
                Logger.debug("eSpaceService", "TUP BFCP : handler bfcp begin");
                if (curPage == VIDEO_VIEW) {
                    DialogUtil.showToast(this, com.huawei.R.string.bfcp_on_accept);
                }
                getCurDataView().openMainView();
                break;
            // On the share page the BFCP page is closed and the page chosen again: in a multi
            // conference with active sharing the share view reopens; otherwise a video-capable
            // conference switches to the video page, a missing or departed self closes the screen,
            // and any other case goes to the manage screen.
            case TUP_BFCP_END:
                if (curPage == DESKTOP_SHARE_VIEW) {
                    stopMainDataView();
                    if (logic.isMulti()) {
                        if (!isSharingShowDefaultPage()) {
                            getCurDataView().openMainView();
                            break;
                        }
                    }

                    if (isVideoEnable()) {
                        curPage = VIDEO_VIEW;
                        switchCurViewBtn.setImageResource(R.drawable.multi_conf_selecter);
                        // The selector stays hidden unless the conference is multi or BFCP is
                        // still open.
                        if (!showMultiConfSelector()) {
                            switchCurViewBtn.setVisibility(View.GONE);
                        }
                        getCurDataView().initView();
                        updateMcuVideo();
                    }
                    else if (logic.getSelfInConf() == null || logic.getSelfInConf().isLeave()) {
                        ActivityStack.getIns().popup(this);
                    }
                    else {
                        skipConfActivity();
                    }
                }
                else {
                    // On the video page only the selector visibility depends on BFCP state, so
                    // only the buttons are refreshed.
                    Logger.debug("eSpaceService", "TUP BFCP : updateControlBtn");
                    getCurDataView().updateControlBtn();
                }
                break;
            case BEGIN_CONF_BFCP:
                // The null check on confBfcpView means repeated BEGIN_CONF_BFCP messages build at
                // most one view until it is cleared.
                if (viewPager != null && confBfcpView == null) {
                    Logger.debug("eSpaceService", "CONF BFCP : create bfcp view");
                    confBfcpView = ConferenceFunc.getIns().attachBfcpView();
                    confZoomContainer = new ConfZoomContainerView(this);
                    confZoomContainer.setGestureDetector(initGD());

                    join(confBfcpView, confZoomContainer);
                }
                break;
            case END_CONF_BFCP:
                // Resets the pager-index record, removes and forgets the container, detaches the
                // BFCP view from ConferenceFunc and hides the dot, then picks the next page as
                // TUP_BFCP_END does, whatever page is current.
                Logger.debug("eSpaceService", "CONF BFCP : handler bfcp end");
                setSharingViewIndexLastTime(DESKTOP_SHARE_VIEW);
                if (viewPager != null && confBfcpView != null && confZoomContainer != null) {
                    confZoomContainer.removeAllViews();
                    viewPagerAdapter.removeView(viewPager, confZoomContainer);
                    viewPagerAdapter.notifyDataSetChanged();
                }
                confBfcpView = null;
                confZoomContainer = null;
                ConferenceFunc.getIns().detachBfcpView();
                confHandler.sendEmptyMessage(HIDE_POINT_VIEW);

                stopMainDataView();

                if (!isSharingShowDefaultPage()) {
                    getCurDataView().openMainView();
                    break;
                }
                if (isVideoEnable()) {
                    curPage = VIDEO_VIEW;
                    switchCurViewBtn.setImageResource(R.drawable.multi_conf_selecter);
                    getCurDataView().initView();
                    updateMcuVideo();
                }
                else if (logic.getSelfInConf() == null || logic.getSelfInConf().isLeave()) {
                    ActivityStack.getIns().popup(this);
                }
                else {
                    skipConfActivity();
                }
                break;
            case HIDE_FIRST_SHOW_TIP:
                // Hides the first-use BFCP tip once the user starts dragging the pager.
                View tipView = findViewById(R.id.first_show_conf_bfcp_tip);
                if (tipView != null && tipView.getVisibility() != View.GONE) {
                    tipView.setVisibility(View.GONE);
                }
                break;
            case HIDE_POINT_VIEW:
                if (pointView != null) {
                    pointView.setVisibility(View.GONE);
                }
                break;
            default:
                return false;
        }

        // Reports the message as consumed so handleMessageLoc is skipped.
        return true;
    }

    private void join(View bfcpView, IZoomContainerView bfcpZoomContainer) {
        // A view can have only one parent, so the container is detached before it receives the
        // stream view.
        UIUtil.removeFromParent(bfcpZoomContainer);
        UIUtil.addViewClever(bfcpView, bfcpZoomContainer);

        // addView returns false when the container is already a page, so the indicator and the
        // one-time tip run only on the first join. Example: with the share page at 0, the
        // container goes to 1, the recorded index becomes 1 and the right dot is shown.
        if (viewPagerAdapter.addView(bfcpZoomContainer)) {
            viewPagerAdapter.notifyDataSetChanged();
            pointView.setVisibility(View.VISIBLE);
            setSharingViewIndexLastTime(viewPagerAdapter.getPosition(bfcpZoomContainer));
            pointView.setImageResource(isSharingInBfcpIndex() ? R.drawable.right_point
                    : R.drawable.left_point);
            // The BFCP tip and toast appear once; disableConfBfcpTipShow clears the self-data flag
            // so later joins skip them.
            if (SelfDataHandler.getIns().getSelfData().isConfBfcpTipShow()) {
                View tipView = findViewById(R.id.first_show_conf_bfcp_tip);
                if (tipView != null) {
                    tipView.setVisibility(View.VISIBLE);
                }

                DialogUtil.showToast(this, com.huawei.R.string.conf_bfcp_tip);
                SelfDataHandler.getIns().getSelfData().disableConfBfcpTipShow();
            }
        }
        if (viewPagerAdapter.getCount() > 1) {
            // ViewPager limits the requested item to the last page, so with two pages index 2
            // selects page 1, the newly added BFCP page.
            viewPager.setCurrentItem(2);
            DialogUtil.showToast(this, com.huawei.R.string.bfcp_start);
        }

    }

    @Override
    protected boolean handleLowMemory(Bundle savedInstanceState) {
        // Keeps the restored bundle only when one exists; the method always reports true.
        if (savedInstanceState != null) {
            Logger.debug("eSpaceApp", "lowMemory!");
            isLowerMemory = true;
            savedBundle = savedInstanceState;
        }

        return true;
    }

    private void handleMessageLoc(Message msg) {
        switch (msg.what) {
            // Codes 100, 101, 103 and 107 come from sipReceiver (100) and receiver (101, 103, 107)
            // in this class.
            case 100:
                updateNetQuality(msg);
                break;
            case 101:
                updateMember();
                break;
            case 103:
                updateTime();
                break;
            case UPDATE_SHARE_STATUS:
                updateShareState(msg.arg1);
                break;
            case UPDATE_EARPIECE:
                // loudhailerButton is created by initMainBtns in initDataView, so an earpiece
                // event that arrives earlier finds it null.
                if (loudhailerButton != null) {
                    loudhailerButton.updateStatus();
                }
                break;
            case UPDATE_MAIN_BUTTON:
                getCurDataView().updateControlBtn();
                break;
            case SHOW_SINGLE_BUTTON:
                DialogUtil.showSingleButtonDialog(this, (String)msg.obj);
                break;
            case 107:

                refreshEncryptionView();
                break;

            default:
                break;
        }
    }

    void updateNetQuality(Message msg) {
        // sipReceiver stores a VoiceQualityLevel under "handler_transfer_key"; its ordinal is
        // passed to the base class's int overload.
        Object value = msg.getData().get("handler_transfer_key");
        if (value == null) {
            return;
        }
        updateNetQuality(((VoiceQuality.VoiceQualityLevel)value).ordinal());
    }

    void updateMember() {
        // The member list can change after the conference has ended, so nothing is updated then.
        if (!logic.conferenceExist()) {
            return;
        }

        ConferenceMemberEntity selfInConf = logic.getSelfInConf();
        if (selfInConf != null && selfInConf.isLeave()) {
            // popup does not return here, so the buttons and member count are still refreshed
            // while the activity closes.
            ActivityStack.getIns().popup(this);
        }
        buttonBar.updateMainBtnStatus();
        updateConfMemNumber();
    }

    void updateShareState(int status) {
        // On the video page only the share button reflects sharing state, so it is refreshed and
        // the share views are left alone.
        if (curPage != DESKTOP_SHARE_VIEW && shareViewButton != null) {
            shareViewButton.updateStatus();
            return;
        }

        if (logic.conferenceExist()) {
            String confId = logic.getConfId();
            int type = ConferenceFunc.getIns().getSharedType(confId);
            // The GL view's render type is updated first so the redraw below uses the current
            // type; with no GL view nothing changes.
            shareDataViewNormal.setViewType(type);
            Logger.debug("eSpaceApp", "status : " + status + " type : " + type);
        }

        // Status 2 and status 4 both redraw without a new stream request; drawDataView opens views
        // or resumes them as isNeedOpen decides. Other statuses only update the view type.
        if (2 == status) {
            Logger.debug("eSpaceApp", "drawDataView");
            drawDataView(false);
        }
        else if (4 == status) {
            Logger.debug("eSpaceApp", "stopMainDataView");
            drawDataView(false);

        }
    }

    void updateMemberDevice() {
        // Member device changes matter only on the non-MCU video page, and only while the member
        // popup is open.
        if (!(curPage == VIDEO_VIEW && !logic.isAnyMcu())) {
            return;
        }

        // 更新成员列表
        if (popupVideoWindow == null || !popupVideoWindow.isShowing()) {
            return;
        }

        if (logic.conferenceExist()) {
            // The adapter gets a copy of the member list, so later changes to the conference list
            // do not change the rows under it.
            popupVideoAdapter.setData(logic.copyConfMemList());
            popupVideoAdapter.notifyDataSetChanged();
        }
    }

    void updateMcuVideo() {
        // Only MCU video on the video page depends on the VoIP video state.
        if (!(curPage == VIDEO_VIEW && logic.isAnyMcu())) {
            return;
        }

        boolean isVideo = VoipFunc.getIns().isVideoTalking();
        Logger.debug("eSpaceApp", "updateMcuVideo isVideo : " + isVideo);
        if (isVideo) {
            // Opens or closes both video views to match the VoIP video state, then enables the
            // member-list button to match.
            getCurDataView().openAllView();
        }
        else {
            getCurDataView().closeAllView();
        }
        setPopWindowBtnEnable(isVideo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys written here are the ones initializeData reads after a low-memory restart.
        if (outState == null) {
            return;
        }

        if (logic.conferenceExist()) {
            outState.putInt("viewtype", curPage);
            outState.putString("conference_id", logic.getConfId());
            Logger.debug("eSpaceApp", "curPage : " + curPage);
        }
        super.onSaveInstanceState(outState);
    }

    private void switchCurView() {
        // Closes and tears down the current page before advancing curPage, so no page's views stay
        // attached. The new page is then built and drawDataView(true) asks for the share stream if
        // it is the share page.
        getCurDataView().closeAllView();
        getCurDataView().switchViewDestroy();

        switchNextDataView();
        getCurDataView().initView();
        getCurDataView().updateControlBtn();
        drawDataView(true);
    }

    @Override
    protected void shareButtonClicked() {
        // The share button toggles between the two pages the same way the selector icon does.
        switchCurView();
    }

    /**
     * Video page: the main container shows the remote stream and smallContainer shows the local
     * one. MCU conferences use VoIP surface views from VideoFunc; other conferences attach
     * data-conference video through ConferenceFunc.
     */
    private BaseDataView videoDataView = new BaseDataView() {
        private SurfaceView selfSv;

        private SurfaceView otherSv;

        @Override
        public boolean isNeedOpen() {
            // Always true, so drawDataView always runs openAllView on the video page.
            return true;
        }

        @Override
        public void openAllView() {
            // Restores the overlay's full size, which the share page reduces to one pixel.
            showSmallContainer();

            // The local view opens only when self video is not marked closed, or in any MCU
            // conference, and then follows the recorded hidden state.
            if (isLocalVideoOpen() || logic.isAnyMcu()) {
                openAssistView();
                refreshAssistView();
            }
            openMainView();
        }

        @Override
        public void openMainView() {
            if (logic.isAnyMcu()) {
                addOtherSvMcu();
            }
            else {
                attachOtherSvNormal();
            }
        }

        void addOtherSvMcu() {
            // Remote video is added only while a VoIP video call is active; otherwise the main
            // container stays as it was.
            if (VoipFunc.getIns().isVideoTalking()) {
                Logger.debug("Hw_Video", "add View Clever");
                otherSv = videoHolder.getRemoteVideoView();
                UIUtil.addViewClever(otherSv, mainContainer);
            }
        }

        void attachOtherSvNormal() {
            VideoDeviceInfo lastViewDeviceInfo = logic.getLastViewDeviceInfo();
            // With no member chosen for viewing, the main container stays empty.
            if (lastViewDeviceInfo == null) {
                return;
            }

            long dataUserId = lastViewDeviceInfo.getUserId();
            ConferenceFunc.getIns().attachVideo(dataUserId, mainContainer, false);
        }

        @Override
        public void switchLocalView() {
            // MCU: the hidden capture view is reattached and capture rotation set when the camera
            // is allowed; non-MCU: ConferenceFunc shows the self view. Both paths then show the
            // overlay and record it as visible.
            if (logic.isAnyMcu()) {
                if (VoipFunc.getIns().isVideoTalking()) {
                    Logger.debug("Hw_Video", "add View Clever");
                    UIUtil.removeFromParent(videoHolder.getHideVideoView());
                    UIUtil.addViewClever(videoHolder.getHideVideoView(), hideVideoView);
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                        VoipFunc.getIns().setCaptureRotation();
                    }
                    if (selfSv != null) {
                        selfSv.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                ConferenceFunc.getIns().setSelfViewVisible();
            }

            smallContainer.setVisibility(View.VISIBLE);
            hideVideoView.setVisibility(View.VISIBLE);
            Logger.debug("Hw_Video", "smallContainer setVisibility: VISIBLE ");
            hideSmallBtn.setVisibility(View.VISIBLE);
            showSmallBtn.setVisibility(View.GONE);
            // Raises the show button above the overlay so it can still be tapped when it becomes
            // visible.
            showSmallBtn.bringToFront();
            modifyLocalViewStatusRecord(false);
        }

        @Override
        public void openAssistView() {
            Logger.debug("Hw_Video", "open Assist View");
            // In non-MCU conferences each missing prerequisite (conference, self entry, any video
            // device) ends the method without opening anything.
            if (logic.isAnyMcu()) {
                addSelfSvMcu();
            }
            else {
                if (!logic.conferenceExist()) {
                    return;
                }
                ConferenceMemberEntity selfInMemberList = logic.getSelfInDataConfMember();
                if (selfInMemberList == null) {
                    return;
                }
                if (selfInMemberList.isVideoDeviceInfoEmpty()) {
                    return;
                }
                // If a self device is already open its stream is attached to the overlay;
                // otherwise the front camera is opened, unless the user closed self video for this
                // conference or camera access is missing.
                if (selfInMemberList.getOpenedVideoDevice() != null) {
                    long dataUserId = selfInMemberList.getDataUserId();
                    ConferenceFunc.getIns().attachVideo(dataUserId, smallContainer, true);
                }
                else {
                    if (!closeSelfVideoConfList.contains(logic.getConfId())) {
                        VideoDeviceInfo selfInfo = selfInMemberList.getFrontVideo();
                        if (selfInfo != null) {
                            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                    && NewPermissionUtils.isPermissionCamera())
                                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                                ConferenceFunc.getIns().openSelfVideo(selfInfo.getCameraId());
                            }
                        }
                    }
                }
            }
        }

        void addSelfSvMcu() {
            if (VoipFunc.getIns().isVideoTalking()) {
                Logger.debug("Hw_Video", "add View Clever");
                // The hidden capture view is reparented into hideVideoView and the local preview
                // into smallContainer, each detached from its old parent first.
                UIUtil.removeFromParent(videoHolder.getHideVideoView());
                UIUtil.addViewClever(videoHolder.getHideVideoView(), hideVideoView);
                selfSv = videoHolder.getLocalVideoView();
                UIUtil.addViewClever(selfSv, smallContainer);
                // When the overlay was hidden for this conference the capture source is switched
                // with setVideoCaptureFile, as hideAssistView does; otherwise the camera rotation
                // is set.
                if (McuLocalViewStatusRecord.getIns().isLocalHide(logic.getConfId())) {
                    VoipFunc.getIns().setVideoCaptureFile();
                }
                else {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                        VoipFunc.getIns().setCaptureRotation();
                    }
                }
            }
        }

        @Override
        public void initView() {
            videoDefIv.setVisibility(View.VISIBLE);
            smallContainer.setVisibility(View.VISIBLE);
            showVideoListBtn.setVisibility(View.VISIBLE);
            Logger.debug("Hw_Video", "smallContainer setVisibility: VISIBLE ");
            hideVideoView.setVisibility(View.VISIBLE);

            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                // Orientation is recomputed on entering the video page when camera access is
                // granted.
                VideoOrientationFunc.getInstance().orientationChanged(true);
            }
            // The non-short-circuit | and & evaluate every operand. The list button stays when
            // (MCU6 with self as host, or no create-video ability while in a data conference) and
            // not MCU; in every other case checkVideoState may upgrade the call to video and the
            // button is hidden.
            if (((logic.isMcu6() && logic.isSelfHost()) | (!ContactLogic.getIns()
                            .getAbility().isCreateVideoConferenceAbility()
                            && logic.isInDataConf())) & !logic.isMcu()) {
                showVideoListBtn.setVisibility(View.VISIBLE);
            }
            else {
                checkVideoState();
                showVideoListBtn.setVisibility(View.GONE);
            }

            if (!logic.conferenceExist()) {
                return;
            }

            String confId = logic.getConfId();
            // isFirst is read once before either add, so when both prompt conditions hold on a
            // first entry, both dialogs appear.
            boolean isFirst = !promptConfIdList.contains(confId);
            if (logic.isMcu6() && logic.isSelfHost()) {
                showVideoListBtn.setImageResource(R.mipmap.video_mcu_select_person);
                if (isFirst) {
                    promptConfIdList.add(confId);
                    DialogUtil.showSingleButtonDialog(ConferenceShareActivity.this,
                            getString(com.huawei.R.string.conf_video_broadcast_succ));
                }
            }

            if (isFirst && !ContactLogic.getIns().getAbility().isCreateVideoConferenceAbility()
                && logic.isInDataConf() && !logic.isMcu()) {
                promptConfIdList.add(confId);
                DialogUtil.showSingleButtonDialog(ConferenceShareActivity.this,
                        getString(com.huawei.R.string.conf_update_video_succ));
            }
            // The overlay follows the hidden or shown state recorded for this conference, so a
            // user's earlier hide survives page switches and restarts.
            refreshAssistView();
        }

        private void refreshAssistView() {
            // The same record is read for MCU and non-MCU conferences.
            if (McuLocalViewStatusRecord.getIns().isLocalHide(logic.getConfId())) {
                hideAssistView();
            }
            else {
                showAssistView();
            }
        }

        @Override
        public void destroyView() {
            // Null checks cover onDestroy after initializeComposition returned early, when these
            // views were never looked up.
            switchViewDestroy();
            if (hideVideoView != null && smallContainer != null) {
                hideVideoView.setVisibility(View.GONE);
                smallContainer.setVisibility(View.GONE);
                Logger.debug("Hw_Video", "smallContainer setVisibility: GONE ");
            }

        }

        @Override
        public void switchViewDestroy() {
            // Hides the controls that only the video page uses, so they do not stay on screen
            // after a switch to the share page.
            if (videoDefIv != null) {
                videoDefIv.setVisibility(View.GONE);
            }
            if (showVideoListBtn != null) {
                showVideoListBtn.setVisibility(View.GONE);
            }
            if (hideSmallBtn != null) {
                hideSmallBtn.setVisibility(View.GONE);
            }
            if (showSmallBtn != null) {
                showSmallBtn.setVisibility(View.GONE);
            }

        }

        @Override
        public void closeMainView() {
            // MCU removes the remote surface from its parent; non-MCU asks ConferenceFunc to
            // detach the remote (false) stream.
            if (logic.isAnyMcu()) {
                UIUtil.removeFromParent(otherSv);
            }
            else {
                ConferenceFunc.getIns().detachVideo(false);
            }
        }

        @Override
        public void closeAssistView() {
            // MCU removes the local surface; non-MCU detaches the self (true) stream.
            if (logic.isAnyMcu()) {
                UIUtil.removeFromParent(selfSv);
            }
            else {
                ConferenceFunc.getIns().detachVideo(true);
            }
        }

        @Override
        public void updateControlBtn() {
            // Example: non-MCU with two cameras and self video open gives exit, loudhailer, mute,
            // local video, switch video, conference manager and home, seven buttons within
            // MAX_BUTTON_NUMBER; moreButton is passed separately.
            List<ButtonControl> resIds = new ArrayList<ButtonControl>();
            resIds.add(exitButton);
            resIds.add(loudhailerButton);
            resIds.add(muteButton);
            // The page selector is shown in multi conferences or while TUP BFCP is open, since
            // only then does the share page have content.
            if (showMultiConfSelector()) {
                Logger.debug("eSpaceService", "TUP BFCP : updateControlBtn logic.isMulti()"
                        + logic.isMulti() + " VoipFunc.getIns().isBfcpOpen()"
                        + VoipFunc.getIns().isBfcpOpen());
                switchCurViewBtn.setVisibility(View.VISIBLE);
                switchCurViewBtn.setImageResource(R.drawable.multi_conf_selecter);
            }
            else {
                Logger.debug("eSpaceService", "TUP BFCP : updateControlBtn close switchCurViewBtn");
                switchCurViewBtn.setVisibility(View.GONE);
            }

            if (logic.isAnyMcu()) {
                // Camera switching needs a switchable camera and an active VoIP video call; the
                // video channel button needs a VoIP MCU conference.
                if (VideoFunc.getIns().canSwitchCamera() && VoipFunc.getIns().isVideoTalking()) {
                    resIds.add(switchVideoButton);
                }
                if (logic.isCurConfVoip() && logic.isMcu()) {
                    resIds.add(videoChannelButton);
                }
            }
            else {
                // One camera allows toggling self video; a second camera plus open self video
                // allows switching between them.
                if (isEnoughCamera(1)) {
                    resIds.add(localVideoButton);
                }

                if (isEnoughCamera(2) && isLocalVideoOpen()) {
                    resIds.add(switchVideoButton);
                }
            }
            resIds.add(confManagerButton);
            resIds.add(homeButton);

            buttonBar.updateButtonBar(resIds, moreButton);
        }

        @Override
        public void hideAssistView() {
            // Records hidden before changing views so that refreshAssistView and addSelfSvMcu
            // respect it later.
            modifyLocalViewStatusRecord(true);
            hideVideoView.setVisibility(View.GONE);
            smallContainer.setVisibility(View.GONE);
            Logger.debug("Hw_Video", "smallContainer setVisibility: GONE ");
            if (logic.isAnyMcu()) {
                // The capture source is switched only when an MCU local surface was created.
                if (selfSv != null) {
                    selfSv.setVisibility(View.GONE);
                    VoipFunc.getIns().setVideoCaptureFile();
                }
            }
            else {
                Logger.debug("eSpaceApp", "setSelfViewGone");
                ConferenceFunc.getIns().setSelfViewGone();
            }
            hideSmallBtn.setVisibility(View.GONE);
            showSmallBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void showAssistView() {
            // Records the overlay as shown, then makes it visible and restores the camera rotation
            // or the ConferenceFunc self view.
            modifyLocalViewStatusRecord(false);
            smallContainer.setVisibility(View.VISIBLE);
            hideVideoView.setVisibility(View.VISIBLE);
            Logger.debug("Hw_Video", "smallContainer setVisibility: VISIBLE ");

            if (logic.isAnyMcu()) {
                if (selfSv != null) {
                    selfSv.setVisibility(View.VISIBLE);
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils
                            .isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && NewPermissionUtils
                            .isGranted(Manifest.permission.CAMERA))) {
                        VoipFunc.getIns().setCaptureRotation();
                        VideoOrientationFunc.getInstance().orientationChanged(true);
                    }
                }
            }
            else {
                ConferenceFunc.getIns().setSelfViewVisible();
            }
            hideSmallBtn.setVisibility(View.VISIBLE);
            showSmallBtn.setVisibility(View.GONE);
            showSmallBtn.bringToFront();
        }

        // Adds or removes the conference id in McuLocalViewStatusRecord, so the hidden state lives
        // outside this activity; with no conference nothing is recorded.
        private void modifyLocalViewStatusRecord(boolean currHide) {
            if (!logic.conferenceExist()) {
                return;
            }
            if (currHide) {
                McuLocalViewStatusRecord.getIns().add(logic.getConfId());
            }
            else {
                McuLocalViewStatusRecord.getIns().remove(logic.getConfId());
            }
        }

        private void checkVideoState() {
            // Upgrades the call to video unless it is already video or the user closed self video
            // for this conference.
            if (!VoipFunc.getIns().isVideo()
                && !closeSelfVideoConfList.contains(logic.getConfId())) {
                VoipFunc.getIns().upgradeToVideo();
            }
        }
    };

    // 初始化底部按钮
    private void initMainBtns() {
        // Each button field must exist before any updateControlBtn call; buttonBar is created last
        // with room for MAX_BUTTON_NUMBER buttons.
        initHomeButton(29);

        initConfManagerButton();

        initMuteButton(26);

        initLoudhailerButton(24);

        initExitButton(25);

        initVideoButton();

        initMoreButton(28);

        initShareViewButton(31);

        initSwitchVideoButton();
        initLocalVideoButton();
        initVideoChannelButton();
        buttonBar = new ButtonBarView(ConferenceShareActivity.this, MAX_BUTTON_NUMBER);
    }

    private void initVideoButton() {
        new ButtonControl(30) {
            @Override
            public void onControlAction() {
                // Clears the popup state, then toggles between the share and video pages.
                setPopWindowNormal();
                switchCurView();
            }

            @Override
            public void onStateChange() {
                normalControl();
            }

        };
    }

    private void initConfManagerButton() {
        confManagerButton = new ButtonControl(27) {
            @Override
            public void onControlAction() {
                // Goes to the manage screen, or only closes this screen when isBackManageActivity
                // is false.
                skipConfActivity();
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }

    private void initSwitchVideoButton() {
        switchVideoButton = new ButtonControl(32) {

            @Override
            public void onControlAction() {
                setPopWindowNormal();

                // MCU switches the VoIP camera when allowed, shows the local view again and queues
                // an orientation recompute; non-MCU opens the next closed camera through
                // switchSelfCamera.
                if (logic.isAnyMcu()) {
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                        videoHolder.switchCamera();
                    }
                    getCurDataView().switchLocalView();
                    confHandler.sendEmptyMessage(TUP_ORIENTATION_CHANGE);
                }
                else {
                    String permission = Manifest.permission.CAMERA;
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && NewPermissionUtils.isGranted(permission))) {
                        switchSelfCamera();
                    }
                }

            }

            @Override
            public void onStateChange() {
                normalControl();

            }
        };

    }

    private void initLocalVideoButton() {
        localVideoButton = new ButtonControl(19) {

            @Override
            public void onControlAction() {
                setPopWindowNormal();
                // Turning self video off records the conference id, detaches the overlay and
                // closes the opened camera; turning it on removes the id, then opens and shows the
                // overlay.
                if (isLocalVideoOpen()) {
                    closeSelfVideoConfList.add(logic.getConfId());
                    getCurDataView().closeAssistView();
                    ConferenceFunc.getIns().closeSelfOpenedVideo(0L);
                }
                else {
                    closeSelfVideoConfList.remove(logic.getConfId());
                    getCurDataView().openAssistView();
                    getCurDataView().showAssistView();
                }
                // The bar is rebuilt through the handler because the set of buttons depends on the
                // new isLocalVideoOpen value.
                Message msg = confHandler.obtainMessage(UPDATE_MAIN_BUTTON, null);
                confHandler.sendMessage(msg);
            }

            @Override
            public void onStateChange() {
                // The button is highlighted while self video is open.
                if (isLocalVideoOpen()) {
                    focusControl();
                }
                else {
                    normalControl();
                }
            }

            @Override
            public void adapterBackStatus() {
                // The background resource follows the self-video state; the control then returns
                // to its normal look.
                if (isLocalVideoOpen()) {
                    changeBackRes(0);
                }
                else {
                    changeBackRes(1);
                }
                normalControl();
            }
        };
    }

    private void initVideoChannelButton() {
        videoChannelButton = new ButtonControl(20) {

            @Override
            public void onControlAction() {
                setPopWindowNormal();
                // Turns the VoIP call's video off or on, and mirrors the choice in
                // closeSelfVideoConfList so other paths honour it.
                if (logic.isCurConfVideo()) {
                    VoipFunc.getIns().closeVideo();
                    closeSelfVideoConfList.add(logic.getConfId());
                }
                else {
                    VoipFunc.getIns().upgradeToVideo();
                    closeSelfVideoConfList.remove(logic.getConfId());
                }
            }

            @Override
            public void onStateChange() {
            }

            @Override
            public void adapterBackStatus() {
                if (logic.isCurConfVideo()) {
                    changeBackRes(0);
                }
                else {
                    changeBackRes(1);
                }
                normalControl();
            }
        };

    }

    /**
     * 跳转管理会议界面
     */
    private void skipConfActivity() {
        // The screen always closes; the manage screen is started first only while
        // isBackManageActivity is true.
        if (isBackManageActivity) {
            Bundle confInfo = new Bundle();
            confInfo.putString("conference_id", logic.getConfId());

            Intent intent = new Intent(ConferenceShareActivity.this, ConferenceManageActivity.class);
            intent.putExtra("intent_transfer_key", confInfo);
            startActivity(intent);
        }
        ActivityStack.getIns().popup(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same pre-M camera bookkeeping as onCreate, repeated because the user may have changed
        // access while away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !NewPermissionUtils.isPermissionCamera()) {
            NewPermissionUtils.setPermissionCamera();
        }

        // Reopens the views that onStop closed and asks again for the share stream.
        drawDataView(true);
        String permission = Manifest.permission.CAMERA;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && NewPermissionUtils.isGranted(permission))) {
            // Orientation tracking is registered only with camera access; onDestroy removes it.
            VideoOrientationFunc.getInstance().setLayoutDirect(2);
            VideoOrientationFunc.getInstance().addOrientationEvent(this);
            VideoOrientationFunc.getInstance().orientationChanged(true);
        }

    }

    @Override
    protected void onPause() {
        // Only the share page's GL view pauses; the video page's pauseView is the empty default.
        getCurDataView().pauseView();
        super.onPause();

    }

    @Override
    protected void onBack() {
        // Back goes to the manage screen like the conference-manager button.
        skipConfActivity();
    }

    private void setPopWindowBtnEnable(boolean enable) {
        if (showVideoListBtn != null) {
            // The enabled state follows VoIP video. The icon stays the MCU variant for an MCU6
            // host; otherwise it switches between normal and disabled.
            showVideoListBtn.setEnabled(enable);
            if (logic.isMcu6() && logic.isSelfHost()) {
                showVideoListBtn.setImageResource(R.mipmap.video_mcu_select_person);
            }
            else {
                if (enable) {
                    showVideoListBtn.setImageResource(R.mipmap.video_select_person);
                }
                else {
                    showVideoListBtn.setImageResource(R.drawable.video_select_person_disable);
                }
            }
        }
    }

    /* 设置成员数量 */
    private void updateConfMemNumber() {
        // MCU conferences hide the member count. Otherwise a list of five shows "(5)", and an
        // empty list leaves the text as it was.
        if (logic.isMcu()) {
            TextView memberNum = (TextView)findViewById(R.id.member_number);
            TextView memText = (TextView)findViewById(R.id.member_txt);
            memberNum.setVisibility(View.INVISIBLE);
            memText.setVisibility(View.INVISIBLE);
        }
        else {
            List<ConferenceMemberEntity> mList = logic.copyConfMemList();
            if (!mList.isEmpty()) {
                TextView memberNum = (TextView)findViewById(R.id.member_number);
                memberNum.setText("");
                memberNum.append("(");
                memberNum.append(String.valueOf(mList.size()));
                memberNum.append(")");
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data or a conference id there is nothing to invite.
        if (data == null || TextUtils.isEmpty(logic.getConfId())) {
            return;
        }
        if (requestCode == FLAG_REQUEST_CODE) {
            List inviteMembers = new ArrayList();
            // The extra must hold a Serializable list of members; it is copied into a fresh list
            // before being sent as an add-member request.
            inviteMembers.addAll((List)data
                    .getSerializableExtra("intent_transfer_key"));
            ConferenceFunc.getIns().requestAddConfMember(inviteMembers, logic.getConfId());
        }
    }

    private class LocalReceiverCs implements BaseReceiver {

        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }

            LocalBroadcast.ReceiveData rValue = (LocalBroadcast.ReceiveData)data;

            // After a server reconnect, the disconnect path runs only when self data is not
            // connected and the response is not a disaster-recovery reply during a Uportal login.
            if ("com.huawei.espace.service.connecttoserver".equals(rValue.action)) {
                if (rValue.data instanceof ConnectServerResp) {
                    ConnectServerResp scr = (ConnectServerResp)rValue.data;
                    boolean isNotClose = false;
                    if (NetworkInfoManager.getIns().isUportalLogin() && scr.isEcsDR()) {
                        isNotClose = true;
                    }
                    Logger.info("eSpaceService", "EcsDisasterRecovery : not close conf activity "
                            + isNotClose);
                    if (!isNotClose && !SelfDataHandler.getIns().getSelfData().isConnect()) {
                        onNetworkDisconnect();
                    }
                }
            }
            else if ("com.huawei.espacev2.notify_network_disconnect".equals(rValue.action)) {
                onNetworkDisconnect();
            }
            else {
                Logger.warn("eSpaceApp", "Not support!");
            }
        }

    }

    /**
     * Composite for the share page: it owns the pager and adapter and forwards each call to the
     * children in dataViewsChildren[0].
     */
    private class ShareDataViewMain extends BaseDataView {
        SurfaceView selfSv;

        @Override
        public boolean isNeedOpen() {
            // Since shareDataViewNormal reports true whenever the conference exists, the result
            // equals logic.conferenceExist().
            boolean isExsit = logic.conferenceExist();
            boolean anyOpen = false;
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                if (dv.isNeedOpen()) {
                    anyOpen = anyOpen || dv.isNeedOpen();
                }
            }

            return isExsit && anyOpen;
        }

        @Override
        public void initView() {
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                if (dv.isNeedOpen()) {
                    dv.initView();
                }
            }
        }

        @Override
        public void openMainView() {
            Logger.debug("eSpaceService", "ShareDataView Main openMainView");
            // The adapter is rebuilt with an empty list each time the pager is re-added to
            // mainContainer, so pages left from an earlier session are dropped and the children
            // add them again.
            if (mainContainer != null && viewPager != null
                    && mainContainer.indexOfChild(viewPager) == -1) {
                Logger.debug("eSpaceService", "ShareDataView Main add viewPager");
                List<View> mlListViews = new ArrayList<View>();
                viewPagerAdapter = new MyViewPagerAdapter(mlListViews);
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
                UIUtil.addViewClever(viewPager, mainContainer);
            }
            // Children open in order: normal share, conference BFCP, TUP BFCP; the BFCP ones only
            // queue their begin messages.
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                if (dv.isNeedOpen()) {
                    dv.openMainView();
                }
            }
        }

        @Override
        public void switchLocalView() {
            openAssistView();
            showAssistView();
        }

        @Override
        public void openAssistView() {
            Logger.debug("eSpaceService", "ShareDataView Main openAssistView");
            // In an active MCU video call the local preview stays attached, but hideSmallContainer
            // shrinks it to one pixel, so it is not visible on this page.
            if (logic.isAnyMcu() && VoipFunc.getIns().isVideoTalking()) {
                Logger.debug("Hw_Video", "add View Clever");
                UIUtil.removeFromParent(videoHolder.getHideVideoView());
                UIUtil.addViewClever(videoHolder.getHideVideoView(), hideVideoView);
                selfSv = videoHolder.getLocalVideoView();
                UIUtil.addViewClever(selfSv, smallContainer);
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils.isPermissionCamera())
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                    VoipFunc.getIns().setCaptureRotation();
                    VideoOrientationFunc.getInstance().orientationChanged(true);
                }
            }

            hideSmallContainer();

            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                if (dv.isNeedOpen()) {
                    dv.openAssistView();
                }
            }
        }

        @Override
        public void closeMainView() {
            Logger.debug("eSpaceService", "ShareDataView Main closeMainView");
            // Children are closed whenever either view exists; the pager is removed and the dot
            // hidden only when both exist.
            if (mainContainer != null || viewPager != null) {
                if (mainContainer != null && viewPager != null) {
                    Logger.debug("eSpaceService", "ShareDataView Main remove viewPager");
                    mainContainer.removeView(viewPager);
                    pointView.setVisibility(View.GONE);
                }
                for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                    dv.closeMainView();
                }
            }
        }

        @Override
        public void destroyView() {
            switchViewDestroy();
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.destroyView();
            }

            if (hideVideoView != null && smallContainer != null) {
                hideVideoView.setVisibility(View.GONE);
                smallContainer.setVisibility(View.GONE);
                Logger.debug("Hw_Video", "smallContainer setVisibility: GONE ");
            }
        }

        @Override
        public void switchViewDestroy() {
            // Hides the indicator dot through the handler so the message queue sets its order
            // against other queued changes.
            confHandler.sendEmptyMessage(HIDE_POINT_VIEW);
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.switchViewDestroy();
            }
        }

        @Override
        public void updateControlBtn() {
            List<ButtonControl> resIds = new ArrayList<ButtonControl>();
            resIds.add(exitButton);
            resIds.add(loudhailerButton);
            resIds.add(muteButton);

            // On the share page the selector offers the video page only when video is enabled.
            if (isVideoEnable()) {
                switchCurViewBtn.setVisibility(View.VISIBLE);
                switchCurViewBtn.setImageResource(R.drawable.video_selecter);
            }
            else {
                switchCurViewBtn.setVisibility(View.GONE);
            }
            resIds.add(confManagerButton);
            resIds.add(homeButton);

            buttonBar.updateButtonBar(resIds, moreButton);

            // Children run after the bar is built; their updateControlBtn is the empty default.
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.updateControlBtn();

            }
        }

        @Override
        public void resumeView() {
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.resumeView();

            }
        }

        @Override
        public void pauseView() {
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.pauseView();

            }
        }

        @Override
        public void hideAssistView() {
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.hideAssistView();
            }

        }

        @Override
        public void showAssistView() {
            for (BaseDataView dv : dataViewsChildren[DESKTOP_SHARE_VIEW]) {
                dv.showAssistView();
            }
        }
    }

    /**
     * Share-screen page: a ConfGLView rendered from ConferenceFunc's renderer, or
     * emptyConferenceLayout in a multi conference while sharing is inactive.
     */
    private class ShareDataViewNormal extends BaseDataView {

        private ConfGLView shareGLView;

        private Context context;

        public ShareDataViewNormal(Context context) {
            this.context = context;
        }

        @Override
        public boolean isNeedOpen() {
            // Needed whenever a conference exists, which is what makes
            // ShareDataViewMain.isNeedOpen equal conferenceExist.
            return logic.conferenceExist();
        }

        @Override
        public void resumeView() {

        }

        @Override
        public void pauseView() {
            // Pauses GL rendering; openMainView resumes it when the view already exists.
            if (shareGLView != null) {
                shareGLView.onPause();
            }
        }

        @Override
        public void initView() {

        }

        @Override
        public void openMainView() {
            // Relies on ShareDataViewMain.openMainView having created viewPagerAdapter first; the
            // adapter is used here without a null check.
            if (mainContainer == null) {
                return;
            }

            Logger.debug("eSpaceService", "ShareDataView Normal openMainView");
            // Inactive sharing in a multi conference swaps the GL page for the placeholder at the
            // same index, or adds the placeholder when neither is present; a single conference
            // adds nothing.
            if (isSharingShowDefaultPage()) {
                if (logic.isMulti()) {
                    if (viewPagerAdapter.containsView(shareGLView)) {
                        Logger.debug("eSpaceService",
                                "ShareDataView Normal replace shareView to default page");
                        viewPagerAdapter.replaceView(viewPager, emptyConferenceLayout, shareGLView);
                        shareGLView = null;
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                    else if (!viewPagerAdapter.containsView(emptyConferenceLayout)) {
                        Logger.debug("eSpaceService", "ShareDataView Normal show default page ");
                        viewPagerAdapter.addView(emptyConferenceLayout);
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                }
            }
            else {
                // A new GL view is built, starts with view type 2 and then takes the reported
                // shared type. It replaces the placeholder at its index or is appended, after
                // which share data is requested.
                if (shareGLView == null) {
                    Logger.debug("eSpaceService", "ShareDataView Normal show share page ");
                    String confId = logic.getConfId();
                    shareGLView = new ConfGLView(context);
                    shareGLView.setGD(initGD());
                    shareGLView.setConf(ConferenceFunc.getIns().getRenderer(confId));
                    shareGLView.setViewType(2);
                    if (viewPagerAdapter.containsView(emptyConferenceLayout)) {
                        Logger.debug("eSpaceService",
                                "ShareDataView Normal replace default to shareView page");
                        viewPagerAdapter
                                .replaceView(viewPager, shareGLView, emptyConferenceLayout);
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                    else if (!viewPagerAdapter.containsView(shareGLView)) {
                        Logger.debug("eSpaceService", "ShareDataView Normal show shareView page ");
                        viewPagerAdapter.addView(shareGLView);
                        viewPagerAdapter.notifyDataSetChanged();
                    }

                    shareGLView.setViewType(ConferenceFunc.getIns().getSharedType(confId));
                    ConferenceFunc.getIns().requestShareData(confId);
                }
                else {
                    // The GL view already exists, so only rendering resumes and no new request is
                    // sent.
                    Logger.debug("eSpaceService", "ShareDataView Normal refresh share page ");
                    shareGLView.onResume();
                }
            }
        }

        @Override
        public void closeMainView() {
            // Removes the GL page and the placeholder page; both removals are no-ops when the view
            // is not in the adapter.
            if (shareGLView != null && viewPagerAdapter != null) {
                Logger.debug("eSpaceApp", "remove GL View");
                viewPagerAdapter.removeView(viewPager, shareGLView);
            }
            shareGLView = null;
            if (viewPagerAdapter != null) {
                Logger.debug("eSpaceApp", "remove default View");
                viewPagerAdapter.removeView(viewPager, emptyConferenceLayout);
                viewPagerAdapter.notifyDataSetChanged();
            }
        }

        void setViewType(int type) {
            if (shareGLView != null) {
                shareGLView.setViewType(type);
            }
        }
    }

    private ShareDataViewNormal shareDataViewNormal = new ShareDataViewNormal(this);

    private class ShareDataViewConfBfcp extends BaseDataView {

        @Override
        public boolean isNeedOpen() {
            // Shown only in multi conferences while ConferenceFunc reports a BFCP stream showing.
            return logic.isMulti() && ConferenceFunc.getIns().isBfcpShowing();
        }

        @Override
        public void initView() {
        }

        @Override
        public void openMainView() {
            if (mainContainer != null) {
                Logger.debug("eSpaceService", "CONF BFCP : ShareDataView ConfBfcp openMainView");
                // Queues BEGIN_CONF_BFCP, so the view is built after the current message finishes.
                confHandler.sendEmptyMessage(BEGIN_CONF_BFCP);
            }
        }

        @Override
        public void closeMainView() {
            if (viewPagerAdapter != null && confZoomContainer != null) {
                Logger.debug("eSpaceService", "CONF BFCP : ShareDataView ConfBfcp remove bfcpView");
                confZoomContainer.removeAllViews();
                viewPagerAdapter.removeView(viewPager, confZoomContainer);
                viewPagerAdapter.notifyDataSetChanged();

            }
            // Clearing confBfcpView lets the next BEGIN_CONF_BFCP attach a new stream view.
            confBfcpView = null;
            confZoomContainer = null;
        }
    }

    private class ShareDataViewTupBfcp extends BaseDataView {

        @Override
        public boolean isNeedOpen() {
            // Equivalent to BFCP open and not (multi with conference BFCP showing), so at most one
            // BFCP source is wanted in a multi conference.
            if (VoipFunc.getIns().isBfcpOpen()) {
                return !logic.isMulti() || logic.isMulti()
                        && !ConferenceFunc.getIns().isBfcpShowing();
            }
            return false;
        }

        @Override
        public void initView() {

        }

        @Override
        public void openMainView() {
            if (mainContainer != null) {
                Logger.debug("eSpaceService", "TUP BFCP : ShareDataView TupBfcp openMainView");
                // Queues TUP_BFCP_BEGIN, which builds a new zoom container each time.
                confHandler.sendEmptyMessage(TUP_BFCP_BEGIN);
            }
        }

        @Override
        public void closeMainView() {
            if (viewPagerAdapter != null && tupZoomContainer != null) {
                tupZoomContainer.removeAllViews();
                viewPagerAdapter.removeView(viewPager, tupZoomContainer);
                viewPagerAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Pages are the views themselves: isViewFromObject compares identity and the list order is the
     * page order. Structural changes go through removeView and replaceView, which reset the
     * pager's adapter.
     */
    public static class MyViewPagerAdapter extends PagerAdapter implements IZoomViewPagerAdapter {

        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the current list, so the list must not change between
            // instantiate and destroy without an adapter reset.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Detaches the page from any earlier parent before adding it, because a view cannot
            // have two parents.
            UIUtil.removeFromParent(mListViews.get(position));
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public boolean isOriginalSize(int position) {
            // Out-of-range positions and plain views count as original size; GL views compare
            // their scale factor with 1 and zoom containers answer for themselves.
            if (position < 0 || position >= getCount()) {
                return true;
            }

            View view = mListViews.get(position);
            if (view instanceof ConfGLView) {
                return ((ConfGLView)view).GetScaleFactor() == 1;
            }

            if (view instanceof IZoomContainerView) {
                return ((IZoomContainerView)view).isOriginalSize();
            }

            return true;
        }

        public int getPosition(View view) {
            if (containsView(view)) {
                return mListViews.indexOf(view);
            }

            return -1;
        }

        public boolean containsView(View view) {
            return mListViews.contains(view);
        }

        /**
         * Returns false when the view is already a page, so callers can skip one-time setup; the
         * view is detached from its parent and appended.
         */
        public boolean addView(View view) {
            if (!containsView(view)) {
                UIUtil.removeFromParent(view);
                addView(view, mListViews.size());

                return true;
            }

            return false;
        }

        public void replaceView(ViewPager modViewPager, View newView, View oldView) {
            // Detaching and reattaching the adapter makes ViewPager rebuild every page; the
            // current index is restored afterwards. Example: [placeholder, container] with the GL
            // view replacing the placeholder gives [GL view, container] at the same index.
            int currentItem = modViewPager.getCurrentItem();
            modViewPager.setAdapter(null);

            int index = getPosition(oldView);
            // When oldView is not a page the list stays the same, but the pager is still rebuilt.
            if (index != -1) {
                UIUtil.removeFromParent(newView);
                mListViews.set(index, newView);
            }
            modViewPager.setAdapter(this);

            modViewPager.setCurrentItem(currentItem);

        }

        /**
         * Only inserts into the list; callers must call notifyDataSetChanged afterwards.
         */
        public int addView(View view, int index) {
            mListViews.add(index, view);

            return index;
        }

        public int removeView(ViewPager modViewPager, View view) {
            int index = mListViews.indexOf(view);

            return removeView(modViewPager, index);
        }

        public int removeView(ViewPager modViewPager, int index) {
            // A missing view gives index -1 and returns -1 without touching the pager.
            if (index < 0 || index >= getCount()) {
                return -1;
            }

            // The adapter is detached around the removal so ViewPager drops its cached pages, then
            // reattached.
            modViewPager.setAdapter(null);
            mListViews.remove(index);
            modViewPager.setAdapter(this);

            return index;
        }
    }

    private String getConfId() {
        // Returns null without a conference, so check rejects every broadcast.
        if (!logic.conferenceExist()) {
            return null;
        }
        return logic.getConfId();
    }

    /**
     * 请求切换摄像头
     */
    private void switchSelfCamera() {
        if (!logic.conferenceExist()) {
            return;
        }
        ConferenceMemberEntity selfMember = logic.getSelfInDataConfMember();
        if (selfMember == null) {
            return;
        }

        Logger.debug("Hw_Video", "switch self camera");
        // Opens the first self camera that is not open, which moves the stream to the other
        // device.
        VideoDeviceInfo selfInfo = selfMember.getFirstCloseVideoDeviceInfo();
        if (selfInfo != null) {
            ConferenceFunc.getIns().openSelfVideo(selfInfo.getCameraId());
        }
    }

    /**
     * 本端视频设备数量是否达到要求
     * 
     * @param videoCnt 需要的视频设备数量
     * @return true：本端视频设备数量不少于videoCnt
     */
    private boolean isEnoughCamera(int videoCnt) {
        if (!logic.conferenceExist()) {
            return false;
        }
        ConferenceMemberEntity selfMember = logic.getSelfInDataConfMember();
        // Example: a self member with one video device gives true for 1 and false for 2, so the
        // bar shows local video but no switch button.
        return (selfMember != null && selfMember.getVideoDeviceInfoSize() >= videoCnt);
    }

    /**
     * 用户名超过15个字符时截取前14个字符，末尾加省略号
     * 
     * @param dispName 用户显示名
     * @return 格式化后的用户名
     */
    private String compressLengthOfDisplayName(String dispName) {
        // Names over 15 characters keep their first 14 plus "..."; a 20-character name becomes 17
        // characters, and a 15-character name is unchanged.
        if (dispName != null && dispName.length() > 15) {
            StringBuilder tempStBuilder = new StringBuilder(15);
            tempStBuilder.append(dispName.subSequence(0, 14).toString());
            tempStBuilder.append("...");
            return tempStBuilder.toString();
        }
        return dispName;
    }

    /**
     * 视频切换消息处理
     * 
     * @param caMess 视频切换通知
     */
    private void handleDeviceUpdate(VideoSwitchOnNotifyMsg caMess) {

        // A user id of 0 is ignored.
        if (logic.conferenceExist() && caMess != null && caMess.getUserId() != 0) {
            ConferenceMemberEntity selfMember = logic.getSelfInDataConfMember();
            ConferenceMemberEntity current = logic.getLastViewMember();

            // For self the overlay is attached; an operation value of 0 then detaches it again.
            if (selfMember != null && caMess.getUserId() == selfMember.getDataUserId()) {
                ConferenceFunc.getIns().attachVideo(caMess.getUserId(), smallContainer, true);

                if (caMess.getOper() == 0) {
                    ConferenceFunc.getIns().detachVideo(true);
                }
            }
            else if (current != null && caMess.getUserId() == current.getDataUserId()) {

                // For the member being viewed, the main view opens or closes to match whether that
                // member has an opened device.
                if (current.getOpenedVideoDevice() != null) {
                    getCurDataView().openMainView();
                }
                else {
                    getCurDataView().closeMainView();
                }
            }
        }
    }

    // 加载会议成员信息
    private void showOperateVideoPopupWindow(View parent) {

        setPopWindowNormal();

        // An empty member list shows no popup.
        if (logic.copyConfMemList().isEmpty()) {
            return;
        }

        List<ConferenceMemberEntity> members = logic.copyConfMemList();

        NoticeParams params = new NoticeParams(this, 28);
        params.setData(members);

        // The popup marks the member currently viewed; the click handler compares against this
        // index captured when the popup opened.
        final int oldIndex = getCurrVideoMember();
        params.setIndex(oldIndex);
        params.setAnchor(parent);

        params.setListViewItemListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                if (popupVideoWindow != null) {
                    popupVideoWindow.dismiss();
                    popupVideoWindow = null;
                }

                // The clicked index is looked up in a new copy of the member list taken at click
                // time.
                final ConferenceMemberEntity member = logic.copyConfMemList().get(index);

                if (member == null) {
                    return;
                }
                final String finalName = member.getDisplayName();

                // For MCU sites that allow site selection the user confirms first. A request for a
                // different member that succeeds is stored under its request id, so onSelectSite
                // can show the name.
                if (logic.isAnyMcu() && member.isSelectSiteEnable()) {
                    String finalNumber = member.getDisplayNumber();
                    if (finalNumber == null) {
                        return;
                    }

                    int resId = com.huawei.R.string.conf_boardcast_attendee_video_config;
                    String title = LocContext.getString(resId,
                            finalName != null ? finalName : finalNumber);

                    ConfirmTitleDialog dialog = new ConfirmTitleDialog(ConferenceShareActivity.this,
                            com.huawei.R.string.info, title);

                    dialog.setRightButtonListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (oldIndex != index && member.isSelectSiteEnable()) {
                                ExecuteResult result = ConferenceFunc.getIns().requestSelectSite(
                                        logic.getConfId(), member);
                                if (result != null && result.isResult()) {
                                    selectSiteMap.put(result.getId(), finalName);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
                else {
                    // Clicking one's own entry does nothing.
                    if (CommonVariables.getIns().getUserAccount()
                            .equals(member.getConfMemEspaceNumber())) {
                        return;
                    }

                    // 点击打开已经打开的成员，则取消指定成员视频的显示
                    if (oldIndex == index) {
                        getCurDataView().closeMainView();
                        logic.setLastViewDeviceInfo(null);
                        return;
                    }

                    long dataUserId = member.getDataUserId();
                    // The toast appears only when ConferenceFunc accepts the attach.
                    if (ConferenceFunc.getIns().attachVideo(dataUserId, mainContainer, false)) {
                        String nameStr = compressLengthOfDisplayName(finalName);
                        nameStr = String.format(getString(com.huawei.R.string.conf_select_camera), nameStr);
                        DialogUtil.showToast(ConferenceShareActivity.this, nameStr);
                    }

                }
            }
        });
        popupVideoWindow = NoticeBox.showPopupWindow(params);

        ListView listView = (ListView)popupVideoWindow.getContentView().findViewById(
                R.id.popup_listview);

        if (logic.isMcu6() && logic.isSelfHost()) {
            TextView boardcastTitle = (TextView)popupVideoWindow.getContentView().findViewById(
                    R.id.boardcast_conference_title);
            if (boardcastTitle != null) {
                boardcastTitle.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is kept so updateMemberDevice can refresh the open popup.
        popupVideoAdapter = (PopupVideoConferenceAdapter)listView.getAdapter();
    }

    private View.OnClickListener operateVideoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showOperateVideoPopupWindow(v);
        }
    };

    private int getCurrVideoMember() {

        // Returns -1 when no member is being viewed.
        ConferenceMemberEntity currMember = logic.getLastViewMember();
        if (currMember != null) {
            return logic.getConfMemberList().indexOf(currMember);
        }

        return -1;
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setPopWindowNormal();

            // Same toggle as the single-tap handler in initGD, for taps on the main container and
            // the placeholder page.
            pageToolView.setVisibility(isTitleShow ? View.GONE : View.VISIBLE);
            isTitleShow = !isTitleShow;
            switchStatusBar();
        }
    };

    private View.OnClickListener showLocalListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shows the local overlay again on the current page.
            getCurDataView().showAssistView();
        }
    };

    private View.OnClickListener hideLocalListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hiding asks for confirmation first, while showing happens immediately.
            showHideViewDialog();
        }
    };

    private BaseReceiver sipReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            // Events other than the {C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105 action are ignored
            // unless the current conference runs over VoIP.
            if (!("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action) || logic.isCurConfVoip())) {
                return;
            }
            if ("{9738FC28-424D-4a18-BA87-FCB19C629A14}4169".equals(action) && data instanceof VoiceQuality) {
                VoiceQuality voiceQuality = (VoiceQuality)data;
                VoiceQuality.VoiceQualityLevel level = voiceQuality.getLevel();

                // The quality level travels as a Serializable bundle entry under
                // "handler_transfer_key", where updateNetQuality reads it.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("handler_transfer_key", level);

                msg.setData(bundle);
                msg.what = 100;
                confHandler.sendMessage(msg);
            }
            else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)) {
                confHandler.sendEmptyMessage(UPDATE_MAIN_BUTTON);
            }
            else if ("LOCAL_EARPIECE_MODIFY_NOTIFY".equals(action)) {
                // isBtSwitching is set before the earpiece update is queued.
                isBtSwitching = true;
                confHandler.sendEmptyMessage(UPDATE_EARPIECE);
            }
            else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del".equals(action)
                || "{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local".equals(action)) {
                // Both the MCU video state and the button bar are refreshed.
                confHandler.sendEmptyMessage(UPDATE_MCU_VIDEO);
                confHandler.sendEmptyMessage(UPDATE_MAIN_BUTTON);
            }
            else if ("{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1".equals(action)) {
                confHandler.sendEmptyMessage(FIRST_TUP_BFCP_BEGIN);
            }
            else if ("{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}2".equals(action)) {
                confHandler.sendEmptyMessage(TUP_BFCP_END);
            }
        }
    };

    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            // Every conference event closes the cached dialog, before the action is checked.
            DialogCache.getIns().close();
            ConferenceFunc.ConferenceReceiveData confData = null;
            if (data instanceof ConferenceFunc.ConferenceReceiveData) {
                confData = (ConferenceFunc.ConferenceReceiveData)data;
            }

            if ("local_update_conference_time".equals(action)) {
                confHandler.sendEmptyMessage(103);
            }
            else if (confData != null && "local_conference_member".equals(action)) {
                // A member change refreshes the encryption view and the member display; the screen
                // closes when the subscription has ended.
                confHandler.sendEmptyMessage(107);

                if (!ConferenceFunc.getIns().isConfSubscribed(logic.getConfId())) {
                    ActivityStack.getIns().popup(ConferenceShareActivity.this);
                }
                confHandler.sendEmptyMessage(101);
            }
            else if (confData != null && "local_select_site".equals(action)) {
                // Select-site results go to onSelectSite and skip the general check below.
                onSelectSite(confData);
                return;
            }
            else if ("local_conf_bfcp_begin".equals(action)) {
                Logger.debug("eSpaceService", "CONF BFCP : ConferenceFunc.CONF_BFCP_BEGIN");
                confHandler.sendEmptyMessage(FIRST_BEGIN_CONF_BFCP);
            }
            else if ("local_conf_bfcp_end".equals(action)) {
                Logger.debug("eSpaceService", "CONF BFCP : ConferenceFunc.CONF_BFCP_END");
                confHandler.sendEmptyMessage(END_CONF_BFCP);
            }
            // Time, member and BFCP events also reach here, but onMoreAction acts only on its own
            // actions, and only for successful data of the current conference.
            if (!check(confData)) {
                return;
            }

            onMoreAction(action, confData);

        }
    };

    void onSelectSite(ConferenceFunc.ConferenceReceiveData data) {
        int sessionId = data.resultId;
        // The request id is removed from the map whatever the outcome, and unknown ids are
        // ignored. The toast and the error handling are posted to the UI thread.
        final String name = selectSiteMap.remove(sessionId);

        if (TextUtils.isEmpty(name)) {
            return;
        }

        final String msg = getString(com.huawei.R.string.conf_select_camera, compressLengthOfDisplayName(name));

        // A result other than 1 is a request error; result 1 with a non-success code is a response
        // error.
        if (data.result == 1) {
            if (data.respCode == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                confHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.showToast(ConferenceShareActivity.this, msg);
                    }
                });
            }
            else {
                confHandler.post(new OnErrorResponse(data));
            }
        }
        else {
            confHandler.post(new OnErrorRequest(data));
        }
    }

    boolean check(ConferenceFunc.ConferenceReceiveData data) {
        // Accepts only data with result 1 and the current conference id; with no conference
        // getConfId returns null and nothing matches.
        return data != null && data.result == 1 && data.confId != null && data.confId.equals(getConfId());
    }

    /**
     * Runnable that posts a response error code and its description to ResponseErrorCodeHandler.
     */
    static class OnErrorResponse implements Runnable {
        ConferenceFunc.ConferenceReceiveData data;

        OnErrorResponse(ConferenceFunc.ConferenceReceiveData data) {
            this.data = data;
        }

        @Override
        public void run() {
            ResponseErrorCodeHandler.getIns().handleError(data.respCode, data.describe);
        }
    }

    /**
     * Runnable that posts a failed request's result to RequestErrorCodeHandler.
     */
    static class OnErrorRequest implements Runnable {
        ConferenceFunc.ConferenceReceiveData data;

        OnErrorRequest(ConferenceFunc.ConferenceReceiveData data) {
            this.data = data;
        }

        @Override
        public void run() {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(data.result);
        }
    }

    /**
     * 响应广播事件
     * 
     * @param action 广播事件
     * @param confData 广播数据
     */
    private void onMoreAction(String action, ConferenceFunc.ConferenceReceiveData confData) {
        if ("local_update_share_view".equals(action)) {
            Message msg = new Message();
            msg.what = UPDATE_SHARE_STATUS;
            // The sharing status arrives in intParam and becomes arg1 for updateShareState.
            msg.arg1 = confData.intParam;
            confHandler.sendMessage(msg);
        }

        else if ("local_conference_status".equals(action)) {
            // Conference status 3 closes the screen.
            if (3 == confData.confStatus) {
                ActivityStack.getIns().popup(this);
            }

        }
        else if ("local_update_member_deviceinfo".equals(action)) {
            // Device and camera changes are queued only while the video page is showing.
            if (curPage == VIDEO_VIEW) {
                /* 刷新会议成员信息变化*/
                Message msg = confHandler.obtainMessage(UPDATE_MEMBER_DEVICE, null);
                confHandler.sendMessage(msg);
            }
        }
        else if ("local_update_camera_openstatus".equals(action)) {
            if (curPage == VIDEO_VIEW) {
                VideoSwitchOnNotifyMsg obj = confData.videoChangeMsg;
                Message msg = confHandler.obtainMessage(UPDATE_CAMERA_OPEN_STATUS, obj);
                confHandler.sendMessage(msg);
            }
        }
        else if ("local_conf_video_full_notify".equals(action)) {
            // The full-video notice is queued for the CONF_VIDEO_FULL case in handleVideo.
            confHandler.sendEmptyMessage(CONF_VIDEO_FULL);
        }
    }

    private void drawDataView(boolean needReqStreamId) {
        // The video page always opens; the share page opens when a conference exists and otherwise
        // only resumes.
        if (getCurDataView().isNeedOpen()) {
            getCurDataView().openAllView();
        }
        else {
            getCurDataView().resumeView();
        }

        // The share stream is requested only when the caller asks, the share page is current and
        // camera access is granted.
        if (needReqStreamId && curPage == ConferenceShareActivity.DESKTOP_SHARE_VIEW) {

            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && NewPermissionUtils
                    .isPermissionCamera())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && NewPermissionUtils
                        .isGranted(Manifest.permission.CAMERA))) {
                ConferenceFunc.getIns().requestShareData(logic.getConfId());
            }
        }
    }

    private void stopMainDataView() {
        getCurDataView().closeMainView();
    }

    private void regBroadcast() {
        // Each receiver is registered with the source that sends its actions: LocalBroadcast,
        // ConferenceFunc or VoipFunc.
        LocalBroadcast.getIns().registerBroadcast(mLocalReceiver, mActions);
        ConferenceFunc.getIns().registerBroadcast(receiver, cofBroadcast);
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }

    /**
     * Plain gesture listener that consumes nothing; it exists so the detector can carry the
     * double-tap listener below.
     */
    private static class MyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

    }

    private GestureDetector initGD() {

        GestureDetector detector = new GestureDetector(this, new MyGestureListener());

        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // A confirmed single tap on a GL or zoom page toggles the tool region like a tap
                // on the main container.
                pageToolView.setVisibility(isTitleShow ? View.GONE : View.VISIBLE);
                isTitleShow = !isTitleShow;
                switchStatusBar();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Double taps are consumed only while the tool region is hidden.
                return !isTitleShow;
            }
        });
        return detector;
    }

    @Override
    protected void onStop() {
        // Detaches all video while the screen is not visible; onResume redraws it.
        getCurDataView().closeAllView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Non-MCU self video is detached explicitly, then the current page is destroyed and the
        // three receivers are unregistered.
        if (!logic.isAnyMcu()) {
            ConferenceFunc.getIns().detachVideo(true);
        }
        getCurDataView().destroyView();
        clearDialog();
        LocalBroadcast.getIns().unRegisterBroadcast(mLocalReceiver, mActions);
        ConferenceFunc.getIns().unRegisterBroadcast(receiver, cofBroadcast);
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
        VideoOrientationFunc.getInstance().removeOrientationEvent(this);
        Logger.debug("eSpaceApp", "destroy");

        super.onDestroy();
    }

    @Override
    protected void setScreenOrientation() {
        // The screen is fixed to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void exitConference(int reason) {
        // Reason 105 suppresses the later jump to the manage screen.
        if (reason == 105) {
            isBackManageActivity = false;
        }
        super.exitConference(reason);
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public boolean supportSwipe() {
        return false;
    }

    private void showHideViewDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, com.huawei.R.string.hide_video_prompt);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurDataView().hideAssistView();
            }
        });
        dialog.show();
    }

    private void hideSmallContainer() {
        // Shrinks the overlay to 1x1 pixel instead of GONE, so attached surfaces stay in the
        // layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)smallContainer.getLayoutParams();
        params.width = 1;
        params.height = 1;
        smallContainer.setLayoutParams(params);

    }

    private void showSmallContainer() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)smallContainer.getLayoutParams();
        // Restores the overlay to 134x101 dp, converted to pixels.
        params.width = DisplayUtils.dp2Px(134);
        params.height = DisplayUtils.dp2Px(101);
        smallContainer.setLayoutParams(params);
    }

    private boolean isLocalVideoOpen() {
        if (logic != null) {
            // A conference not in closeSelfVideoConfList counts as open.
            return !closeSelfVideoConfList.contains(logic.getConfId());
        }

        return false;
    }

    private boolean showMultiConfSelector() {
        return logic.isMulti() || VoipFunc.getIns().isBfcpOpen();
    }

    private boolean isVideoEnable() {
        // Parsed as (no create-video ability and in a data conference) or any MCU conference.
        return !ContactLogic.getIns().getAbility().isCreateVideoConferenceAbility()
            && logic.isInDataConf() || logic.isAnyMcu();
    }

    private boolean isSharingShowDefaultPage() {
        String confId = logic.getConfId();
        // Statuses 4 and 1, labelled STOP and START in the log line, show the placeholder.
        int sharingStatus = ConferenceFunc.getIns().getSharedStatus(confId);
        Logger.debug("eSpaceService", "ShareDataView Normal status " + sharingStatus
                + " START = 1;RECV  = 2;PAUSE = 3;STOP  = 4;");

        return sharingStatus == 4 || sharingStatus == 1;
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging hides the first-use BFCP tip.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                confHandler.sendEmptyMessage(HIDE_FIRST_SHOW_TIP);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Page 1 shows the right dot and every other index the left.
            setSharingViewIndexLastTime(index);
            pointView.setImageDrawable(index == 1 ? LocContext
                    .getResources().getDrawable(R.drawable.right_point) : LocContext
                    .getResources().getDrawable(R.drawable.left_point));
        }

    }

    /**
     * Lifecycle for one page's views: a page's views are built with initView, shown with the open
     * methods, taken down with the close methods, and released by destroyView or
     * switchViewDestroy.
     */
    interface GlView {
        boolean isNeedOpen();

        void initView();

        void openMainView();

        void openAssistView();

        void closeAssistView();

        void closeMainView();

        void destroyView();

        void switchViewDestroy();

        void updateControlBtn();

        void hideAssistView();

        void showAssistView();
    }

    /**
     * Base class for pages and children: openAllView opens the main view before the assist view,
     * closeAllView closes them in the same order, and the other calls do nothing by default.
     */
    abstract class BaseDataView implements GlView {

        public void openAllView() {
            openMainView();
            openAssistView();
        }

        public void closeAllView() {
            closeMainView();
            closeAssistView();
        }

        @Override
        public void closeAssistView() {
        }

        @Override
        public void destroyView() {
        }

        @Override
        public void hideAssistView() {

        }

        @Override
        public void openAssistView() {
        }

        @Override
        public void showAssistView() {

        }

        public void switchLocalView() {
        }

        @Override
        public void switchViewDestroy() {
        }

        @Override
        public void updateControlBtn() {
        }

        public void resumeView() {
        }

        public void pauseView() {
        }

    }

    /**
     * These fields and the arrays below must stay after videoDataView and shareDataViewNormal,
     * because field initializers run in textual order and a later field would still be null.
     */
    private ShareDataViewMain shareDataViewMain = new ShareDataViewMain();

    private BaseDataView shareDataViewConfBfcp = new ShareDataViewConfBfcp();

    private BaseDataView shareDataViewTupBfcp = new ShareDataViewTupBfcp();

    private final BaseDataView[] dataViews = { shareDataViewMain, videoDataView, };

    /**
     * Only the share page has children; dataViewsChildren[DESKTOP_SHARE_VIEW] lists them in the
     * order they open.
     */
    private final BaseDataView[][] dataViewsChildren = { { shareDataViewNormal,
            shareDataViewConfBfcp, shareDataViewTupBfcp }, };

    private BaseDataView getCurDataView() {
        // curPage must be 0 or 1; a restored "viewtype" outside that range throws an array index
        // exception here.
        return dataViews[curPage];
    }

    private void switchNextDataView() {
        // Alternates the page: 0 becomes 1, and 1 becomes 2 % 2 = 0.
        curPage = (curPage + 1) % dataViews.length;
    }
}
