/*
 * Runs the screen of a video call. It places the remote, local, hidden-preview and BFCP video
 * surfaces supplied by VideoFunc inside a ViewPager. It also shows the caller's details, the call
 * time and the network quality, and offers a bar of call buttons. Events registered through
 * VoipFunc reach an anonymous receiver, which turns each action into a message code; the handler
 * then does the matching UI work, including adding or removing a second pager page for the BFCP
 * view. Lifecycle callbacks detach the surfaces in onStop and reattach them in onResume, and show
 * a floating small window or a call notification when the screen leaves the foreground.
 */
package com.huawei.espace.module.media.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.device.BluetoothStatusManager;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.resource.ButtonControl;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.NotificationFunc;
import com.huawei.espace.function.VideoFunc;
import com.huawei.espace.function.VideoOrientationFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.ui.ConfZoomViewPager;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.conference.ui.ConferenceShareActivity;
import com.huawei.espace.module.conference.ui.IZoomContainerView;
import com.huawei.espace.module.conference.ui.IZoomViewPagerAdapter;
import com.huawei.espace.module.conference.ui.TUPZoomContainerView;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.module.media.logic.FloatWindowManager;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.ResourceIndexUtil;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.ButtonBarView;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.os.ActivityStack;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.data.EventData;
import com.huawei.voip.data.OrientChange;
import com.huawei.voip.data.VoiceQuality;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话界面
 *
 */
public class VideoActivity extends BaseActivity
        implements BluetoothStatusManager.BluetoothStatusChangeListener {
    /**
     * Message codes from here to AUDIO_START are posted by the receiver or by UI code and
     * dispatched in the handler switch, so each value must stay distinct.
     */
    private static final int VIDEO_COLOSE = 1001;

    private static final int CLOSED = 1002;

    private static final int VIDEOUPDATE = 1003;

    private static final int UPDATETIME = 1004;

    private static final int VIDEONETINFO = 1005;

    private static final int UPDATEMAINBTN = 1006;

    private static final int UPDATEMAINBTNSTATUS = 1007;

    private static final int GOTO_CONF_VIEW = 1008;

    protected static final int UPDATECALLINFO = 1011;

    private static final int BFCP_ADD = 1017;

    private static final int BFCP_CLOSED = 1018;

    private static final int BFCP_ERROR = 1019;

    private static final int HIDE_FIRST_SHOW_TIP = 1020;

    private static final int AUDIO_START = 1021;

    /**
     * Passed to the ButtonBarView constructor in initButtons.
     */
    private static final int MAXBUTTONNUMBER = 9;

    /**
     * Orientation-change message; the new orientation travels in arg1.
     */
    private final static int VIDEO_ORIENT_CHANGE = 1016;

    /**
     * Created in initHandler during initializeData; the receiver, the buttons and
     * initializeComposition all post to it, so it must exist before any of them run.
     */
    Handler handler;

    /**
     * Kept as a field so clearData unregisters exactly the actions that were registered.
     */
    String[] sipActions;

    BaseReceiver sipReceiver;

    /**
     * True while a tap has hidden the button bar and the self info; handleTitleShow flips it.
     */
    private boolean isFadeIn = false;

    private FrameLayout remoteView;

    /**
     * localView, hideView and localViewHide are rebound by buildPortraitLocalView or
     * buildLandscapeLocalView, so they can point to different containers after an orientation
     * change.
     */
    private FrameLayout localView;

    private FrameLayout hideView;

    private FrameLayout localViewShow;

    private FrameLayout localViewHide;

    private TUPZoomContainerView bfcpView;

    private View callBtn;

    private View videoView;

    private RoundCornerPhotoView head;

    private TextView time;

    private ImageView netInfo;

    private TextView netPoorInfo;

    private TextView name;

    private TextView callInfo;

    private ImageView callLogo;

    private TextView department;

    private View selfInfo;

    private SurfaceView localSurfaceView;

    private VideoFunc videoHolder;

    private ButtonBarView buttonBar;

    private ButtonControl homeButton;

    private ButtonControl exitVideoButton;

    private ButtonControl exitCallButton;

    private ButtonControl moreButton;

    private ButtonControl loudhailerButton;

    private ButtonControl muteButton;

    private ButtonControl dialButton;

    private ButtonControl switchVideoButton;

    /**
     * Set when the screen moves to a conference; onPause then skips the call notification and
     * onStop skips the small window.
     */
    private boolean isToConfView = false;

    private ImageView pointView;

    private ConfZoomViewPager viewPager;

    /**
     * The same list object is held by mMediaAdapter, which adds and removes pages in it.
     */
    private List<View> views;

    private View pagerMainView;

    private View pagerBfcpView;

    private MyViewPagerAdapter mMediaAdapter;

    /**
     * Starts true, so the loudhailer button is enabled; onBtStatusChange and the earpiece action
     * change it.
     */
    private boolean isBtSwitching = true;

    /**
     * Before Android M, asks NewPermissionUtils to set the camera permission if it reports it
     * missing. Then, on any version, shows a no-permission dialog for the camera, and another for
     * the microphone, when either is still unavailable. Below M this uses NewPermissionUtils' own
     * checks, and from M on the runtime grant check.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        setNeedScreenSensor(false);
        super.onCreate(paramBundle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!NewPermissionUtils.isPermissionCamera()) {
                NewPermissionUtils.setPermissionCamera();
            }
        }

        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && !NewPermissionUtils.isPermissionCamera())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
            PermissionUtils.showNoPermissionDialog(R.string.apply_for_camera_permission, 0);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && !NewPermissionUtils.isPermissionMicrophone())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !NewPermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO))) {
            PermissionUtils.showNoPermissionDialog(R.string.apply_for_record_permission, 0);
        }
    }

    /**
     * Prepares non-view state. It keeps the screen on and shows the call over the lock screen. The
     * handler is built before the receiver, because every receiver branch posts to handler.
     * checkActivityEnable closes the screen at once when there is no opposite number. The
     * Bluetooth listener added here is removed in clearData.
     */
    @Override
    public void initializeData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoHolder = VideoFunc.getIns();
        initHandler();
        initSipReceiver();
        checkActivityEnable();
        BluetoothStatusManager.getIns().addStatusChangeListener(this);
    }

    /**
     * Registers one receiver for every action in sipActions. Each matching action becomes a
     * handler message, and only the quality level, the conference data and the orientation carry a
     * payload.
     */
    private void initSipReceiver() {
        sipActions = new String[]{"{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del",
                "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105",
                "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113add",
                "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113none",
                "LOCAL_UPDATE_TALKING_TIME", "LOCAL_EARPIECE_MODIFY_NOTIFY",
                "{9738FC28-424D-4a18-BA87-FCB19C629A14}4169", "LOCAL_TRANS_TO_CONFERENCE",
                "LOCAL_UPDATE_CALL_INFO", "{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local",
                "{9738FC28-424D-4a18-BA87-FCB19C629A14}_change_orient",
                "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1", "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}2",
                "{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}3",
                "AUDIO_START_PLAYOUT"};
        sipReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData event) {
                // data stays null when the event is not an EventData, so branches that use it
                // check for null or for its type first.
                EventData data = null;
                if (event instanceof EventData) {
                    data = (EventData) event;
                }
                if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del".equals(action)) {
                    handler.sendEmptyMessage(VIDEO_COLOSE);
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)) {
                    handler.sendEmptyMessage(CLOSED);
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113add".equals(action)) {
                    // This action posts VIDEOUPDATE after 5000 ms instead of at once; onPause
                    // removes it if it is still pending.
                    handler.sendEmptyMessageDelayed(VIDEOUPDATE, 5000);
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113none".equals(action)
                        || "{9738FC28-424D-4a18-BA87-FCB19C629A14}4161local".equals(action)) {
                    handler.sendEmptyMessage(VIDEOUPDATE);
                } else if ("LOCAL_UPDATE_TALKING_TIME"
                        .equals(action)) {
                    handler.sendEmptyMessage(UPDATETIME);
                } else if ("{9738FC28-424D-4a18-BA87-FCB19C629A14}4169".equals(action)) {
                    // Only a VoiceQuality payload is forwarded; its level travels in msg.obj and
                    // is cast back in the VIDEONETINFO case.
                    if (data instanceof VoiceQuality) {
                        VoiceQuality.VoiceQualityLevel netInfoID = ((VoiceQuality) data)
                                .getLevel();
                        Message msg = new Message();
                        msg.what = VIDEONETINFO;
                        msg.obj = netInfoID;
                        handler.sendMessage(msg);
                    }
                } else if ("LOCAL_EARPIECE_MODIFY_NOTIFY"
                        .equals(action)) {
                    // Re-enables the loudhailer state before the refresh, undoing what
                    // onBtStatusChange does when Bluetooth opens.
                    isBtSwitching = true;
                    handler.sendEmptyMessage(UPDATEMAINBTNSTATUS);
                } else if ("LOCAL_TRANS_TO_CONFERENCE"
                        .equals(action)) {
                    // The raw data is cast to String and used as the conference id in the
                    // GOTO_CONF_VIEW case; without data nothing is posted.
                    if (null != data) {
                        Message gotoConfMsg = handler.obtainMessage(
                                GOTO_CONF_VIEW, data.getRawData());
                        handler.sendMessage(gotoConfMsg);
                    }
                } else if ("LOCAL_UPDATE_CALL_INFO".equals(action)) {
                    handler.sendEmptyMessage(UPDATECALLINFO);
                } else if ("{9738FC28-424D-4a18-BA87-FCB19C629A14}_change_orient".equals(action)) {
                    // Checks the event itself rather than data, and sends the orientation integer
                    // in arg1.
                    if (event instanceof OrientChange) {
                        Message changeOrientMsg = new Message();
                        changeOrientMsg.what = VIDEO_ORIENT_CHANGE;
                        changeOrientMsg.arg1 = ((OrientChange) event)
                                .getOrient();
                        handler.sendMessage(changeOrientMsg);
                    }
                } else if ("{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}1".equals(action)) {

                    handler.sendEmptyMessage(BFCP_ADD);
                } else if ("{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}2".equals(action)) {
                    handler.sendEmptyMessage(BFCP_CLOSED);
                } else if ("{A488ABC8-4054-4a1b-A04F-7B4B0E178E56}3".equals(action)) {
                    handler.sendEmptyMessage(BFCP_ERROR);
                } else if ("AUDIO_START_PLAYOUT".equals(action)) {
                    handler.sendEmptyMessage(AUDIO_START);
                }
            }
        };
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipActions);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * calls initHandler and runs every case there. Every message posted by the receiver or by UI
     * code is dispatched through this switch.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Logger.debug("eSpaceApp", "msg.what=" + msg.what);
                switch (msg.what) {
                    case VIDEO_COLOSE:
                        skipMediaActivity();
                        break;
                    case CLOSED:
                        ActivityStack.getIns().popup(VideoActivity.this);
                        break;
                    // Passing true re-adds every surface except the remote one, then refreshes the
                    // call text and, through getCallInfo, the logo visibility.
                    case VIDEOUPDATE:
                        addSurfaceView(true);
                        callInfo.setText(" " + getCallInfo());
                        break;
                    case UPDATETIME:
                        time.setText(VoipFunc.getIns().getTalkingTime());
                        break;
                    case VIDEONETINFO:
                        if (msg.obj != null) {
                            setNetInfoAttrue((VoiceQuality.VoiceQualityLevel) msg.obj);
                        }
                        break;
                    case UPDATEMAINBTN:
                        updateMainBtns();
                        break;
                    case UPDATEMAINBTNSTATUS:
                        buttonBar.updateMainBtnStatus();
                        break;
                    // Sets the flag first so that the onPause and onStop that follow the switch
                    // skip the notification and the small window.
                    case GOTO_CONF_VIEW:
                        isToConfView = true;
                        skipActivity((String) msg.obj);
                        break;
                    case UPDATECALLINFO:
                        name.setText(VoipFunc.getIns().getOppositeName());
                        updateDepartment();
                        break;
                    case VIDEO_ORIENT_CHANGE:
                        changeScreenOrient(msg.arg1);
                        break;
                    // Attaches the BFCP surface, then adds the BFCP page. addView returns -1 when
                    // the page is already listed, so a repeated BFCP_ADD neither selects the page
                    // again nor repeats the toasts. Example: with only the main page listed, the
                    // first add returns 1 and the pager moves to page 1.
                    case BFCP_ADD: {
                        UIUtil.addViewForce(videoHolder.getBfcpVideoView(),
                                bfcpView);
                        int indext = mMediaAdapter.addView(pagerBfcpView);
                        if (-1 != indext) {
                            mMediaAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(indext);
                            DialogUtil.showToast(VideoActivity.this,
                                    R.string.bfcp_start);
                            pointView.setVisibility(View.VISIBLE);
                            // The first-time tip and its toast appear only while the self data
                            // flag is set, and the flag is then cleared, so later BFCP starts skip
                            // them.
                            if (SelfDataHandler.getIns().getSelfData().isP2PBfcpTipShow()) {
                                View hideView = findViewById(com.huawei.espacev2.R.id.first_show_bfcp_tip);
                                if (null != hideView) {
                                    hideView.setVisibility(View.VISIBLE);
                                }
                                DialogUtil.showToast(VideoActivity.this,
                                        R.string.bfcp_tip);
                                SelfDataHandler.getIns().getSelfData().disableP2PBfcpTipShow();
                            }
                        }
                        break;
                    }
                    case BFCP_CLOSED:
                        // Moves to page 0, then removes the BFCP page; removeView returns -1 and
                        // changes nothing when the page is not in the list.
                        if (null != viewPager && null != bfcpView) {
                            viewPager.setCurrentItem(0);
                            mMediaAdapter.removeView(viewPager, pagerBfcpView);
                            pointView.setVisibility(View.GONE);
                        }
                        break;
                    case BFCP_ERROR:
                        DialogUtil.showToast(VideoActivity.this,
                                R.string.bfcp_error);
                        break;
                    case HIDE_FIRST_SHOW_TIP: {
                        View hideView = findViewById(com.huawei.espacev2.R.id.first_show_bfcp_tip);
                        // Hides the tip only when the view exists and is not already gone, so
                        // repeated messages do no harm.
                        if (null != hideView && hideView.getVisibility() != View.GONE) {
                            hideView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case AUDIO_START:
                        loudhailerButton.onStateChange();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Leaves the call screen for the conference with the given id. It removes the small window and
     * pops this activity. Unless the current activity is already a ConferenceShareActivity or
     * ConferenceManageActivity, it then starts one of them. isMp6 is true when the call is in
     * video-conference mode or the stored conference reports isMcu6; the share screen then opens
     * with viewtype 1, otherwise the manage screen opens.
     */
    private void skipActivity(String confid) {
        FloatWindowManager.getInstance().removeSmallWindow(getApplicationContext());
        ActivityStack.getIns().popup(this);
        Bundle bundle = new Bundle();
        bundle.putString("conference_id", confid);
        ConferenceEntity conference = ConferenceDataHandler.getIns()
                .getConference(confid);
        boolean isMp6 = VoipFunc.getIns().isVideoConfCallMode();
        if (conference != null) {
            isMp6 = isMp6 | conference.isMcu6();
        }
        boolean isDataConf = false;
        Activity dataConf = ActivityStack.getIns()
                .getCurActivity();
        if (dataConf instanceof ConferenceShareActivity
                || dataConf instanceof ConferenceManageActivity) {
            isDataConf = true;
        }
        if (!isDataConf) {
            Intent intent;
            if (isMp6) {
                intent = new Intent(VideoActivity.this,
                        ConferenceShareActivity.class);
                bundle.putInt("viewtype", 1);
            } else {
                intent = new Intent(VideoActivity.this,
                        ConferenceManageActivity.class);
            }
            // The bundle is nested under intent_transfer_key rather than put as direct extras, so
            // the target screens read it from there.
            intent.putExtra("intent_transfer_key", bundle);
            startActivity(intent);
        }
    }

    /**
     * The orientation is requested before the layout is set.
     */
    private void setContentView() {
        setScreenOrient();
        Logger.debug("eSpaceApp", "" + getResources().getConfiguration().orientation);
        setContentView(com.huawei.espacev2.R.layout.video_call);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("eSpaceApp", "");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the views. The main pager page must be inflated first, because it assigns localView,
     * hideView, localViewHide, localViewShow and remoteView, which are used below. The BFCP page
     * is inflated here but joins the pager only through BFCP_ADD.
     */
    @Override
    public void initializeComposition() {
        setContentView();
        viewPager = (ConfZoomViewPager) findViewById(com.huawei.espacev2.R.id.video_pager);
        LayoutInflater lf = getLayoutInflater();
        initPagerMainView(lf, viewPager);
        initPagerBfcpView(lf, viewPager);
        views = new ArrayList<>();
        views.add(pagerMainView);
        mMediaAdapter = new MyViewPagerAdapter(views);
        viewPager.setAdapter(mMediaAdapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Posted, not run, so it executes after this method returns and pointView has been found;
        // it needs the handler created in initializeData.
        if (VoipFunc.getIns().isBfcpOpen()) {
            handler.sendEmptyMessage(BFCP_ADD);
        }
        pointView = (ImageView) findViewById(com.huawei.espacev2.R.id.point);
        videoView = findViewById(com.huawei.espacev2.R.id.video_call_area);
        time = (TextView) findViewById(com.huawei.espacev2.R.id.call_time);
        time.setText(VoipFunc.getIns().getTalkingTime());
        // While the local preview is open, the preview containers and the hide button are shown;
        // while it is closed, only the button that reopens it is shown.
        if (!VideoFunc.getIns().isWindowClose()) {
            localViewHide.setVisibility(View.VISIBLE);
            localView.setVisibility(View.VISIBLE);
            hideView.setVisibility(View.VISIBLE);
            // When VideoFunc has no hide surface, the activity is finished.
            SurfaceView localView = videoHolder.getHideVideoView();
            if (localView != null) {
                localView.setVisibility(View.VISIBLE);
            } else {
                Logger.debug("eSpaceApp", "hideVideoView is null");
                finish();
            }
            // The orientation is refreshed only when camera permission is available, using the
            // same version split as onCreate.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && NewPermissionUtils.isPermissionCamera())
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                VideoOrientationFunc.getInstance().orientationChanged(true);
            }

        } else {
            localViewShow.setVisibility(View.VISIBLE);
        }
        localSurfaceView = videoHolder.getLocalVideoView();
        netInfo = (ImageView) findViewById(com.huawei.espacev2.R.id.call_netinfo);
        netPoorInfo = (TextView) findViewById(com.huawei.espacev2.R.id.voip_net_poor);
        name = (TextView) findViewById(com.huawei.espacev2.R.id.call_name);
        name.setText(VoipFunc.getIns().getOppositeName());
        callInfo = (TextView) findViewById(com.huawei.espacev2.R.id.call_info);
        TextView number = (TextView) findViewById(com.huawei.espacev2.R.id.call_number);
        callLogo = (ImageView) findViewById(com.huawei.espacev2.R.id.srtp_iv);
        callLogo.setVisibility(View.GONE);
        number.setText(VoipFunc.getIns().getOppositeNumber() + "    ");
        // getCallInfo also sets callLogo visibility, so callLogo must be found before this call.
        callInfo.setText(" " + getCallInfo());
        department = (TextView) findViewById(com.huawei.espacev2.R.id.call_department);
        updateDepartment();
        initHeadImage();
        callBtn = findViewById(com.huawei.espacev2.R.id.media_btn_group);
        selfInfo = findViewById(com.huawei.espacev2.R.id.selfinfo);
        initButtons();
        // initWholeView needs bfcpView and remoteView from the pager pages and the
        // localSurfaceView assigned above.
        initWholeView();
        updateMainBtns();
        DeviceUtil.finishBlackActivity(this);
    }

    /**
     * Inflates the BFCP page without attaching it, and gives its zoom container the gesture
     * detector whose single tap toggles the controls.
     */
    private void initPagerBfcpView(LayoutInflater lf, ViewGroup vg) {
        pagerBfcpView = lf.inflate(com.huawei.espacev2.R.layout.video_call_bfcp_view, vg, false);
        bfcpView = (TUPZoomContainerView) pagerBfcpView.findViewById(com.huawei.espacev2.R.id.bfcp_video);
        bfcpView.setGestureDetector(initGD());
    }

    /**
     * Chooses the head picture by opposite type: 3 loads a local photo by id, 1 loads the contact
     * photo from the personal record, and any other type shows the default head.
     */
    private void initHeadImage() {
        head = (RoundCornerPhotoView) findViewById(com.huawei.espacev2.R.id.called_image);
        if (VoipFunc.getIns().getOppositeType() == 3) {
            new LocalImageFetcher(this).loadLocalHeadPhoto(VoipFunc
                    .getIns().getOppositeId(), head, false);
        } else if (VoipFunc.getIns().getOppositeType() == 1) {
            new ContactHeadFetcher(this)
                    .loadHead(VoipFunc.getIns().getOppositePersonal(), head, false);
        } else {
            head.setImageResource(com.huawei.espacev2.R.mipmap.default_head_local);
        }
    }

    /**
     * Delegates to HandleUADP, which changes the department view only when a department name
     * exists.
     */
    private void updateDepartment() {
        handleUadp.updateDepartment();
    }

    /**
     * TextUtils.isEmpty is true for null or empty, and in either case the activity pops itself off
     * the stack.
     */
    private void checkActivityEnable() {
        if (TextUtils.isEmpty(VoipFunc.getIns().getOppositeNumber())) {
            ActivityStack.getIns().popup(this);
        }
    }

    /**
     * Maps the level's ordinal to a drawable through ResourceIndexUtil; a result of -1 leaves the
     * current background. The poor-network label follows VoipFunc.isNetPoor, not the level passed
     * in.
     */
    private void setNetInfoAttrue(VoiceQuality.VoiceQualityLevel level) {
        int netInfoID = ResourceIndexUtil.getInstance().getVoipNetDrawn(
                level.ordinal(), 0);
        if (netInfoID != -1) {
            netInfo.setBackgroundResource(netInfoID);
        }

        if (VoipFunc.getIns().isNetPoor()) {
            netPoorInfo.setVisibility(View.VISIBLE);
        } else {
            netPoorInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the status text and, as a side effect, shows callLogo only for an SRTP video call.
     */
    private String getCallInfo() {

        String info;
        if (VoipFunc.getIns().isVideoSRTP()) {
            info = getString(R.string.video_srtp_chatting);
            callLogo.setVisibility(View.VISIBLE);
        } else {
            info = getString(R.string.video_chatting);
            callLogo.setVisibility(View.GONE);
        }
        return info;
    }

    /**
     * Hides the view at once by making it invisible; handleTitleShow uses it for the button group
     * and the self info.
     */
    private void makeFadeInAnimation(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the view visible again; the counterpart of makeFadeInAnimation.
     */
    private void makeFadeOutAnimation(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the preview buttons and the taps on the video. localViewHide asks for confirmation
     * before closing the preview. localViewShow reopens the preview at once and marks it open in
     * VideoFunc. Taps on the BFCP or remote view toggle the controls.
     */
    private void initWholeView() {
        localViewHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideViewDialog();
            }
        });

        localViewShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localSurfaceView.setVisibility(View.VISIBLE);
                localView.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.VISIBLE);
                SurfaceView localView = videoHolder.getHideVideoView();
                localView.setVisibility(View.VISIBLE);
                localViewHide.setVisibility(View.VISIBLE);
                localViewShow.setVisibility(View.INVISIBLE);
                VideoFunc.getIns().setWindowClose(false);
                // Capture rotation and orientation are updated only when camera permission is
                // available.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && NewPermissionUtils.isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                    VoipFunc.getIns().setCaptureRotation();
                    VideoOrientationFunc.getInstance().orientationChanged(true);
                }
            }
        });
        bfcpView.setOnClickListener(new VideoOnClickListener());
        remoteView.setOnClickListener(new VideoOnClickListener());
    }

    /**
     * isFadeIn is true while the controls are hidden. A call then closes the more popup and shows
     * the controls; otherwise it hides them, and the flag is flipped afterwards. Example: starting
     * from false, the first tap hides callBtn and selfInfo and sets the flag to true, and the next
     * tap shows them again. The method also switches the status bar and hides the first-time BFCP
     * tip.
     */
    private void handleTitleShow() {
        if (isFadeIn) {
            setPopWindowNormal();
            makeFadeOutAnimation(callBtn);
            makeFadeOutAnimation(selfInfo);
        } else {
            makeFadeInAnimation(callBtn);
            makeFadeInAnimation(selfInfo);
        }
        videoView.invalidate();
        isFadeIn = !isFadeIn;
        switchStatusBar();
        handler.sendEmptyMessage(HIDE_FIRST_SHOW_TIP);
    }

    /**
     * Only the right button acts. It hides every local preview view, shows the reopen button,
     * marks the preview closed in VideoFunc and calls setVideoCaptureFile.
     */
    private void showHideViewDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this,
                R.string.hide_video_prompt);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localSurfaceView.setVisibility(View.GONE);
                localView.setVisibility(View.INVISIBLE);
                hideView.setVisibility(View.GONE);
                SurfaceView localView = videoHolder.getHideVideoView();
                localView.setVisibility(View.GONE);
                localViewHide.setVisibility(View.INVISIBLE);
                localViewShow.setVisibility(View.VISIBLE);
                VideoFunc.getIns().setWindowClose(true);
                VoipFunc.getIns().setVideoCaptureFile();
            }
        });
        dialog.show();
    }

    /**
     * Removes the orientation listener that onResume adds, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        Logger.debug("eSpaceApp", "");
        VideoOrientationFunc.getInstance().removeOrientationEvent(this);
        super.onDestroy();
    }

    /**
     * Returns false and shows a single-button dialog when the device has no active network; both
     * exit-video paths call it.
     */
    private boolean checkNetworkState() {
        if (!DeviceManager.isNetActive()) {
            String text = getString(R.string.no_network_handle);
            DialogUtil.showSingleButtonDialog(this, text);
            return false;
        }
        return true;
    }

    /**
     * Every button must exist before updateMainBtns places it on the bar; the bar is created here
     * with MAXBUTTONNUMBER and filled later.
     */
    private void initButtons(){
        initHomeBtns();
        initMoreBtns();
        initMuteBtns();
        initLoudhailerBtns();
        initExitCallBtns();
        initExitVideoBtns();
        initSwitchVideoBtns();
        initDialButton();
        buttonBar = new ButtonBarView(this, MAXBUTTONNUMBER);
    }

    private void initHomeBtns(){
        homeButton = new HomeButtonControl();
    }

    /**
     * Opens the overflow popup and shows focus while that popup is visible.
     */
    private void initMoreBtns() {
        moreButton = new ButtonControl(0) {
            @Override
            public void onControlAction() {
                buttonBar.showMorePopupWindow();
                updateStatus();
            }

            @Override
            public void onStateChange() {
                if (!buttonBar.isMoreListVisible()) {
                    normalControl();
                } else {
                    focusControl();
                }
            }
        };
    }

    /**
     * Closes the more popup, toggles mute in VoipFunc and shows focus while the call is muted.
     */
    private void initMuteBtns() {
        muteButton = new ButtonControl(1) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                mute();
                buttonBar.updateMainBtnStatus();
            }

            @Override
            public void onStateChange() {
                if (VoipFunc.getIns().isMuteStatus()) {
                    focusControl();
                } else {
                    normalControl();
                }
            }
        };
    }

    /**
     * Fast repeated clicks are ignored. While isBtSwitching is false the button is disabled.
     * Otherwise its icon follows the audio route: routes 1 and 2 select the matching resource, and
     * any other route selects resource 0.
     */
    private void initLoudhailerBtns() {
        loudhailerButton = new ButtonControl(10) {
            @Override
            public void onControlAction() {
                if (DeviceManager.isFastClick()) {
                    return;
                }
                setPopWindowNormal();
                VoipFunc.getIns().switchAudioRoute();
                updateStatus();
            }

            @Override
            public void onStateChange() {
                if (!isBtSwitching) {
                    disableControl();
                } else {
                    switch (VoipFunc.getIns().getAudioRoute()) {
                        case 1:
                            changeMainRes(1);
                            break;
                        case 2:
                            changeMainRes(2);
                            break;
                        default:
                            changeMainRes(0);
                            break;
                    }
                    normalControl();
                }
            }
        };
    }

    /**
     * Under controlled status only a toast is shown; otherwise a confirm dialog guards the
     * hang-up.
     */
    private void initExitCallBtns() {
        exitCallButton = new ButtonControl(14) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                if (VoipFunc.getIns().isUnderControlledStatus()) {
                    DialogUtil.showToast(VideoActivity.this,
                            R.string.voip_under_control_txt);
                } else {
                    showExitDialog();
                }
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }

    /**
     * Needs an active network before offering to drop video; the dialog checks again before it
     * acts.
     */
    private void initExitVideoBtns() {
        exitVideoButton = new ButtonControl(15) {
            @Override
            public void onControlAction() {
                if (checkNetworkState()) {
                    setPopWindowNormal();
                    showExitVideoDialog();
                }
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }

    /**
     * Makes the preview visible and switches camera only when camera permission is available. It
     * then marks the preview open and posts VIDEOUPDATE so the surfaces are reattached.
     */
    private void initSwitchVideoBtns(){
        switchVideoButton = new ButtonControl(16) {
            @Override
            public void onControlAction() {
                setPopWindowNormal();
                localSurfaceView.setVisibility(View.VISIBLE);
                localView.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.VISIBLE);
                SurfaceView localView = videoHolder.getHideVideoView();
                localView.setVisibility(View.VISIBLE);
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && NewPermissionUtils.isPermissionCamera())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                    videoHolder.switchCamera();
                    VideoOrientationFunc.getInstance().orientationChanged(true);
                }
                localViewShow.setVisibility(View.INVISIBLE);
                VideoFunc.getIns().setWindowClose(false);
                handler.sendEmptyMessage(VIDEOUPDATE);
                updateStatus();
            }

            @Override
            public void onStateChange() {
                normalControl();
            }
        };
    }

    /**
     * Opens the dial popup for the current orientation and shows focus while that popup is
     * visible.
     */
    private void initDialButton() {
        dialButton = new ButtonControl(2) {
            @Override
            public void onControlAction() {
                buttonBar.showDialPopupWindow(videoHolder.getOrient());
            }

            @Override
            public void onStateChange() {
                if (!buttonBar.isDialViewVisible()) {
                    normalControl();
                } else {
                    focusControl();
                }
            }
        };
    }

    /**
     * Rebuilds the bar in a fixed order. The switch-camera button is included only when VideoFunc
     * reports that a camera switch is possible, and the more button is passed separately from the
     * list.
     */
    private void updateMainBtns() {
        List<ButtonControl> buttons = new ArrayList<>();
        buttons.add(exitCallButton);
        buttons.add(dialButton);
        buttons.add(loudhailerButton);
        buttons.add(muteButton);
        buttons.add(exitVideoButton);
        if (VideoFunc.getIns().canSwitchCamera()) {
            buttons.add(switchVideoButton);
        }
        buttons.add(homeButton);
        buttonBar.updateButtonBar(buttons, moreButton);
    }

    /**
     * Orientation 2 requests landscape, 3 requests reverse landscape, and any other value requests
     * portrait; the raw value is also passed to VideoOrientationFunc.
     */
    private void setScreenOrient() {
        int orient = videoHolder.getOrient();
        Logger.debug("eSpaceApp", "orient:" + orient);
        if (2 == orient) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (3 == orient) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        VideoOrientationFunc.getInstance().setLayoutDirect(orient);
    }

    /**
     * Undoes what leaving the screen set up: cancels the video notification, removes the small
     * window, and reattaches every surface that onStop removed, including the remote one. The
     * orientation listener is added only when camera permission is available, and onDestroy
     * removes it.
     */
    @Override
    protected void onResume() {
        VoipFunc.getIns().cancelVideoNotification();
        FloatWindowManager.getInstance().removeSmallWindow(getApplicationContext());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!NewPermissionUtils.isPermissionCamera()) {
                NewPermissionUtils.setPermissionCamera();
            }
        }
        addSurfaceView(false);
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && NewPermissionUtils.isPermissionCamera())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
            VideoOrientationFunc.getInstance().addOrientationEvent(this);
        }
        super.onResume();
    }

    /**
     * A flag of true, used by VIDEOUPDATE, skips the remote surface; false, from onResume,
     * reattaches it as well. With the preview open, the hide button is shown and the orientation
     * is refreshed if camera permission allows; with it closed, setVideoCaptureFile is called
     * instead.
     */
    private void addSurfaceView(boolean flag) {
        if (!flag) {
            UIUtil.addViewForce(videoHolder.getRemoteVideoView(), remoteView);
        }
        UIUtil.addViewForce(videoHolder.getHideVideoView(), hideView);
        UIUtil.addViewClever(videoHolder.getLocalVideoView(), localView);
        UIUtil.addViewForce(videoHolder.getBfcpVideoView(), bfcpView);
        if (!VideoFunc.getIns().isWindowClose()) {
            localViewHide.setVisibility(View.VISIBLE);
        }
        if (!VideoFunc.getIns().isWindowClose()) {
            localViewHide.setVisibility(View.VISIBLE);
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && NewPermissionUtils.isPermissionCamera())
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
                VideoOrientationFunc.getInstance().orientationChanged(true);
            }
        } else {
            VoipFunc.getIns().setVideoCaptureFile();
        }
    }

    private void mute() {
        VoipFunc.getIns().switchMuteStatus();
    }

    /**
     * Detaches every surface from its container; onResume and addSurfaceView put them back.
     */
    private void removeSurfaceView() {
        localViewHide.removeAllViews();
        localView.removeAllViews();
        hideView.removeAllViews();
        remoteView.removeAllViews();
        localViewShow.removeAllViews();
        bfcpView.removeAllViews();
    }

    /**
     * Opens MediaActivity and pops this screen; VIDEO_COLOSE and the exit-video dialog both come
     * here.
     */
    private void skipMediaActivity() {
        startActivity(new Intent(VideoActivity.this, MediaActivity.class));
        ActivityStack.getIns().popup(this);
    }

    /**
     * The call notification is skipped when leaving for a conference. The pending delayed
     * VIDEOUPDATE is dropped so that it cannot run while the screen is paused.
     */
    @Override
    protected void onPause() {
        if (!isToConfView) {
            VoipFunc.getIns().showCallNotification(1);
        }
        handler.removeMessages(VIDEOUPDATE);
        super.onPause();
    }

    /**
     * Surfaces are detached on every stop. The small window is created only when the screen is not
     * moving to a conference, no MediaActivity is on the stack, and the float window permission is
     * granted.
     */
    @Override
    protected void onStop() {
        removeSurfaceView();
        if (!isToConfView && !ActivityStack.getIns().contain(MediaActivity.class)) {
            if (PermissionUtils.checkFloatWindowPermission(getApplicationContext())) {
                PermissionUtils.createSmallWindow(getApplicationContext());
            }
        }
        super.onStop();
    }

    /**
     * Undoes the registrations from initializeData, using the same action array and listener.
     */
    @Override
    public void clearData() {
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipActions);
        BluetoothStatusManager.getIns().removeStatusChangeListener(this);
        ActivityStack.getIns().remove(this);
    }

    /**
     * Acts only when the more button is on the bar: it closes the popup and refreshes the more
     * button's state.
     */
    private void setPopWindowNormal() {
        if (buttonBar.indexOf(moreButton) != -1) {
            buttonBar.setPopWindowGone();
            moreButton.updateStatus();
        }
    }

    /**
     * Confirming closes the popup, hangs up through VoipFunc and pops this screen.
     */
    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.string.sure_video_end);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopWindowNormal();
                VoipFunc.getIns().hangup();
                ActivityStack.getIns().popup(VideoActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Confirming checks the network again; only with a network does it close the video and move to
     * MediaActivity.
     */
    private void showExitVideoDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.string.sure_video_remove);
        dialog.setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkNetworkState()) {
                    setPopWindowNormal();
                    VoipFunc.getIns().closeVideo();
                    skipMediaActivity();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Applies an orientation from the receiver, and returns early if the value is unchanged. The
     * new value is stored before setScreenOrient reads it, and the preview views are hidden.
     * localView, hideView and localViewHide are rebound to the portrait containers for 1 or the
     * landscape ones for any other value, and the click listener is set again on the new hide
     * button. Views are shown again only if the preview is open, and then every surface is
     * reattached.
     */
    private void changeScreenOrient(int orient) {
        if (orient == videoHolder.getOrient()) {
            Logger.info("TupC60", "The same orient!");
            return;
        }
        Logger.info("TupC60", "new orient:" + orient);
        videoHolder.setOrient(orient);
        setScreenOrient();
        localView.setVisibility(View.INVISIBLE);
        hideView.setVisibility(View.INVISIBLE);
        SurfaceView hideViews = videoHolder.getHideVideoView();
        hideViews.setVisibility(View.INVISIBLE);
        localViewHide.setVisibility(View.INVISIBLE);
        if (1 == orient) {
            buildPortraitLocalView();
        } else {
            buildLandscapeLocalView();
        }
        localViewHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideViewDialog();
            }
        });
        if (!VideoFunc.getIns().isWindowClose()) {
            hideView.setVisibility(View.VISIBLE);
            hideViews.setVisibility(View.VISIBLE);
            localView.setVisibility(View.VISIBLE);
            localViewHide.setVisibility(View.VISIBLE);
        }
        UIUtil.addViewForce(videoHolder.getHideVideoView(), hideView);
        UIUtil.addViewForce(videoHolder.getLocalVideoView(), localView);
        UIUtil.addViewForce(videoHolder.getRemoteVideoView(), remoteView);
        UIUtil.addViewForce(videoHolder.getBfcpVideoView(), bfcpView);
    }

    /**
     * Inflates the main page and binds the local containers for the current orientation, as
     * changeScreenOrient does on later changes.
     */
    private void initPagerMainView(LayoutInflater lf, ViewGroup vg) {
        pagerMainView = lf.inflate(com.huawei.espacev2.R.layout.video_call_main_view, vg, false);
        if (videoHolder.getOrient() == 1) {
            buildPortraitLocalView();
        } else {
            buildLandscapeLocalView();
        }

        localViewShow = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.local_video_hide_btnCancle);
        remoteView = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.remote_video);
    }

    /**
     * Portrait and landscape share hideView but use different local and hide-button containers.
     */
    private void buildPortraitLocalView() {
        hideView = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.hide_video_view);
        localView = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.local_video);
        localViewHide = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.local_video_hide_btn);
    }

    private void buildLandscapeLocalView() {
        hideView = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.hide_video_view);
        localView = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.local_video_landscape);
        localViewHide = (FrameLayout) pagerMainView.findViewById(com.huawei.espacev2.R.id.local_video_landscape_hide_btn);
    }

    /**
     * Only a confirmed single tap is consumed, and it toggles the controls; double taps return
     * false.
     */
    private GestureDetector initGD() {
        GestureDetector gd = new GestureDetector(this, new MyGestureListener());
        gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleTitleShow();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        return gd;
    }

    /**
     * Instance that updateDepartment delegates to.
     */
    HandleUADP handleUadp = new HandleUADP();

    /**
     * Consumes no gesture: each callback returns false or does nothing, which leaves single taps
     * to the double-tap listener set in initGD.
     */
    private static class MyGestureListener implements GestureDetector.OnGestureListener  {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX,
                               float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX,
                                float distanceY) {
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

    /**
     * Pager adapter over a list of page views that it stores and changes in place; in this
     * activity that list is views.
     */
    public static class MyViewPagerAdapter extends PagerAdapter implements IZoomViewPagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;

        }

        /**
         * Removes the view at the given position from the container, so the list must still hold
         * it at that index.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        /**
         * Adds the page as child 0 and returns the view itself as the page key, which is what
         * isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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

        /**
         * Reports the zoom state of the page at position. The answer is true unless the page is a
         * RelativeLayout holding a bfcp_video IZoomContainerView, whose own answer is then
         * returned. Positions out of range also give true.
         */
        @Override
        public boolean isOriginalSize(int position) {
            if (position >= 0 && position < getCount()) {
                View view = mListViews.get(position);
                if (view instanceof RelativeLayout) {
                    View bfcpView = view.findViewById(com.huawei.espacev2.R.id.bfcp_video);
                    if (bfcpView instanceof IZoomContainerView) {
                        return ((IZoomContainerView) bfcpView).isOriginalSize();
                    }
                }
            }
            return true;
        }

        /**
         * Appends the view unless it is already listed; returns its new index, or -1 for a
         * duplicate.
         */
        public int addView(View view) {
            int index = -1;
            if (!mListViews.contains(view)) {
                index = addView(view, mListViews.size());
            }
            return index;
        }

        /**
         * Inserts without checking for duplicates and returns the index it was given.
         */
        public int addView(View view, int index) {
            mListViews.add(index, view);
            return index;
        }

        public int removeView(ViewPager pager, View view) {
            return removeView(pager, mListViews.indexOf(view));
        }

        /**
         * Returns -1 and changes nothing for an index outside the list. Otherwise it detaches the
         * adapter, removes the page and sets the adapter again, so the pager rebuilds its pages
         * from the shortened list.
         */
        public int removeView(ViewPager pager, int index) {
            int indexView = -1;
            if (index >= 0 && index < getCount()) {
                pager.setAdapter(null);
                mListViews.remove(index);
                pager.setAdapter(this);
                indexView = index;
            }
            return indexView;
        }
    }

    /**
     * This method is called when the bluetooth status changes.
     * <p>
     */
    @Override
    public void onBtStatusChange(boolean isOpen) {
        // Bluetooth reported open sets isBtSwitching to false, which disables the loudhailer
        // button; closed sets it to true. The button is refreshed in both cases.
        if (!isOpen) {
            isBtSwitching = true;
        } else {
            isBtSwitching = false;
        }
        loudhailerButton.onStateChange();
    }

    /**
     * Leaves the department view unchanged when there is no personal record or its department name
     * is empty; otherwise it sets the text and makes the view visible.
     */
    private class HandleUADP {
        private void updateDepartment() {
            PersonalContact pc = VoipFunc.getIns().getOppositePersonal();
            if (pc == null) {
                return;
            }
            String departmentName = pc.getDepartmentName();
            if (!TextUtils.isEmpty(departmentName)) {
                department.setText(departmentName);
                department.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Home button: opens the main conversation, then shows the small window if the float window
     * permission is granted and otherwise asks for that permission.
     */
    private class HomeButtonControl extends ButtonControl {
        public HomeButtonControl() {
            super(8);
        }

        @Override
        public void onControlAction() {
            NotificationFunc.getIns().toMainConversation(VideoActivity.this, "toMainConversation");
            if (PermissionUtils.checkFloatWindowPermission(getApplicationContext())) {
                FloatWindowManager.getInstance().createSmallWindow(getApplicationContext());
            } else {
                PermissionUtils.showNoPermissionDialog(R.string.apply_for_float_window_permission, 0);
            }
        }

        @Override
        public void onStateChange() {
            normalControl();
        }
    }

    /**
     * After the base back handling, shows the small window or a permission dialog, as the home
     * button does.
     */
    @Override
    protected void onBack() {
        super.onBack();
        if (PermissionUtils.checkFloatWindowPermission(getApplicationContext())) {
            FloatWindowManager.getInstance().createSmallWindow(getApplicationContext());
        } else {
            PermissionUtils.showNoPermissionDialog(R.string.apply_for_float_window_permission, 0);
        }
    }

    /**
     * Back is always routed to onBack and consumed; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    /**
     * Indicate whether support swiping back
     */
    @Override
    public boolean supportSwipe() {
        return false;
    }

    /**
     * Tapping the remote or BFCP view toggles the controls and hides the first-time tip.
     */
    private class VideoOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            handleTitleShow();
            handler.sendEmptyMessage(HIDE_FIRST_SHOW_TIP);
        }
    }

    /**
     * Keeps the page indicator in step with the pager, and shrinks the local preview while page 1
     * is selected.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Preview size saved when page 1 is selected and written back when another page is
         * selected.
         */
        private int height;
        private int width;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Starting a drag hides the first-time BFCP tip.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.sendEmptyMessage(HIDE_FIRST_SHOW_TIP);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Page 1 saves localView's size and sets it to 1 by 1; any other page writes the saved
         * size back. Example: a preview of 120 by 160 becomes 1 by 1 on page 1, and returns to 120
         * by 160 on page 0.
         */
        @Override
        public void onPageSelected(int position) {
            pointView.setImageDrawable(position == 1 ? LocContext
                    .getResources().getDrawable(com.huawei.espacev2.R.drawable.right_point)
                    : LocContext.getResources().getDrawable(
                    com.huawei.espacev2.R.drawable.left_point));
            ViewGroup.LayoutParams para;
            if (position == 1) {
                para = localView.getLayoutParams();
                height = para.height;
                width = para.width;
                para.height = 1;
                para.width = 1;
                localView.setLayoutParams(para);
            } else {
                para = localView.getLayoutParams();
                para.height = height;
                para.width = width;
                localView.setLayoutParams(para);
            }
        }

    }
}
