/*
 * Runs the signed-in home screen. It shows a four-page ViewPager of tab controls with a navigation
 * bar, a left drawer and a floating-button manager, and it reacts to login, connection,
 * country-code, SIP video and notification events. initializeComposition uses the LoginLogic and
 * dialog handler that initializeData creates, so initializeData must be called first. Events from
 * receivers and timers reach the views through three Handlers (handler, msgHandler, errorHandler)
 * or through runOnUiThread. Resume consumes one-shot intent extras and queued tasks. onDestroy
 * unregisters everything and, unless a logout broadcast set isNormalExit, also logs out and stops
 * the IM service.
 */
package com.huawei.espace.module.main.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast.ReceiveData;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.res.LocContext;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.EncryptCheckHelper;
import com.huawei.data.GetCountryResp;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.People;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.dispatcher.OprCmdConsumer;
import com.huawei.dispatcher.OprCmdConsumers;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.constant.StationaryData;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.MultiTerminalManager;
import com.huawei.espace.function.NotificationFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VideoOrientationFunc;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.function.VoipRegisterHandler;
import com.huawei.espace.module.bugreport.util.LogUploadUtil;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.dial.logic.DialLogic;
import com.huawei.espace.module.email.lib.animation.ViewPropertyAnimator;
import com.huawei.espace.module.headphoto.HeadPhotoUtil;
import com.huawei.espace.module.login.logic.LoginLogic;
import com.huawei.espace.module.login.logic.OnLoginCallback;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.adapter.FragmentAdapter;
import com.huawei.espace.module.main.logic.DataInitLogic;
import com.huawei.espace.module.main.logic.DefFabManager;
import com.huawei.espace.module.main.logic.GetPosterLogic;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.media.ui.VideoActivity;
import com.huawei.espace.module.oprcmd.LogCollectionOprCmdConsumer;
import com.huawei.espace.module.search.logic.SearchUtil;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.espace.module.setting.ui.CallbackNumbersSettingActivity;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.module.topic.ui.TopicNewActivity;
import com.huawei.espace.module.voicemail.logic.VoiceMessageLogic;
import com.huawei.espace.receiver.PhoneListenerReceiver;
import com.huawei.espace.receiver.ThirdPartyInvokeReceiver;
import com.huawei.espace.sharedprefer.CountryCodeShare;
import com.huawei.espace.sharedprefer.TempShare;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espace.widget.menu.MenuBean;
import com.huawei.espace.widget.menu.MenuBean.MenuListener;
import com.huawei.espace.widget.menu.MenuPopupWindow;
import com.huawei.module.opr.ImOprCmdConsumer;
import com.huawei.os.ActivityStack;
import com.huawei.push.HWPushReceiver;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.LoginErrorResp;
import com.huawei.service.login.LoginState;
import com.huawei.service.login.LoginUtil;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;
import com.huawei.utils.FileUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the navigation, location, control, recent, discover and other-view callbacks itself,
 * so each tab control and helper reports back to this one activity rather than to separate
 * listeners.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.NavigationListener, LoginLogic.ILocation,
        AbsControl.IControlCb, RecentControl.OnRecentListener, DiscoverControl.OnDiscoverListener,
        OtherViewHandler.OnOtherVhCallback {
    /**
     * Width in pixels of the left-edge strip where a touch-down makes the drawer visible: 16
     * density-independent units scaled by screen density, for example 48 px at density 3.0.
     */
    static final int DRAWER_SCOPE = (int) (16 * DeviceManager
            .getDensity());
    /**
     * Codes 10 to 12 are read only by errorHandler. The codes declared further down (4, 21, 23,
     * 24, 32, 33) go to handler, so the two sets sit on separate Handlers and never compete.
     */
    private static final int ERROR_REQUEST = 10;
    private static final int ERROR_RESPONSE = 11;
    private static final int DOWN_TLS_FAILED = 12;
    /**
     * Tab controls in page order. A control's index in this list is its ViewPager position, so
     * isShownCb, toChatActivity and the page listener all get positions through indexOf on this
     * list.
     */
    private final List<AbsControl> controls = new ArrayList<>();
    /**
     * Floating-button manager. While its mask is shown, back handling closes the button list first
     * and touch dispatch skips the drawer and slide logic.
     */
    DefFabManager manager = new DefFabManager();
    /**
     * Receives third-party call data from handleThirdCallData together with the key stored in the
     * user's other info.
     */
    LaunchHandler launchHandler = new LaunchHandler(this);
    /**
     * Media passed in the launch intent to be shared. checkToAutoSendMessage forwards it once on
     * resume and then sets it to null.
     */
    private MediaResource needAutoSendMsg;
    private RecentControl recentControl;
    private TalkControl talkControl;
    private ContactControl contactControl;
    private DiscoverControl discoverControl;
    private View statusBar;
    private ViewPager viewPager;
    private String[] broadCastNames;
    private LoginLogic loginLogic;
    /**
     * Read from the launch intent. The value 1 opens the topic screen for the shared media, and
     * any other value, including the default 0, opens the share-message screen.
     */
    private int shareMessageType;
    private Dialog otherLoginDialog;
    /**
     * Whether this session started as a first login. It is refreshed in updateFirstSuccess after
     * contacts load and is also handed to the contact control and the dialog handler.
     */
    private boolean firstLogin = false;
    private static final int CALL_CLOSED = 23;
    private static final int UPGRDE_VIDEO_FAIL = 24;
    private static final int DECLINE_VIDEO = 33;
    private static final int VIDEO_INVITE = 21;
    private static final int VIDEO_CLOSED = 32;
    private static final int FLAG_SET_COUNTRYCODE_SUCCESS = 4;
    /**
     * Set by the otherApp broadcast and consumed once in nextStepOnResume, which sends the task to
     * the background. clearData resets it.
     */
    private boolean otherApp;
    private Timer timer;
    private CountryCodeEntity selectedCountryCode;
    private DrawerLayout drawerBody;
    private View drawerMask;
    /**
     * Keeps at most one TLS-failure dialog on screen. It becomes true when the dialog is shown and
     * false again when its button is clicked.
     */
    private boolean tlsDialogShow = false;
    // true:activity in the background, false:not in background
    private boolean needToShowDialogOnResume = false;
    /**
     * The currently shown video-upgrade invite. closeVideoInviteDialog sets it to null after a
     * successful dismiss.
     */
    private ConfirmDialog videoInviteDialog;

    private BaseReceiver sipReceiver;
    private String[] sipBroadcast;

    private NotificationFunc.Notify notify;
    private Dialog updateDialog;

    private OtherViewHandler otherViewHandler;

    private ContactDialogHandler contactDialogHandler;

    private View moveArea;
    private SlideC slideC;
    private TextView unreadCountTv;
    private ImageView discoverUnreadIv;
    private ViewGroup navigationArea;

    /**
     * Main-thread handler for country-code and video-call events posted from receivers. It also
     * runs the delayed tab-switch task from onResume and the slide translations posted by SlideC.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_SET_COUNTRYCODE_SUCCESS:
                    // Stores the entity chosen through setSelectedCountryCode, not the server
                    // reply. If nothing was selected, the success message changes nothing.
                    if (getSelectedCountryCode() != null) {
                        CountryCodeShare.getIns()
                                .setCurrentCode(
                                        getSelectedCountryCode()
                                                .getSetCountryCode());
                    }
                    break;
                case VIDEO_INVITE:
                    showSkipVideoDialog();
                    break;
                case CALL_CLOSED:
                    closeVideoInviteDialog();
                    break;
                case VIDEO_CLOSED:
                    // The removed and refused toasts appear only while a VoIP call is active;
                    // otherwise these messages are dropped.
                    if (VoipFunc.getIns().isVoipCall()) {
                        DialogUtil.showToast(MainActivity.this, getString(
                                R.string.video_be_removed));

                    }
                    break;
                case UPGRDE_VIDEO_FAIL:
                    if (VoipFunc.getIns().isVoipCall()) {
                        DialogUtil.showToast(MainActivity.this, getString(
                                R.string.video_be_refused));
                    }
                    break;
                case DECLINE_VIDEO:
                    // Posted 15 s after the invite dialog appears. Clicking refuse, or finishing
                    // the camera-permission request, removes it first, so it fires only when the
                    // user does not answer.
                    declineVideo();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Passed to LoginLogic in initializeData. The what values handled here are codes shared with
     * that class.
     */
    private final Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A TOKEN_AUTH_ERROR status clears the third-party launch data and exits; any
                    // other status goes back to the login screen. Payloads that are not
                    // LoginErrorResp are ignored.
                    if (null != msg.obj
                            && msg.obj instanceof LoginErrorResp) {
                        final LoginErrorResp obj = (LoginErrorResp) msg.obj;
                        // The dialog is attached to whichever activity is on top of ActivityStack,
                        // so it appears even when another screen covers this one.
                        DialogUtil.showSingleButtonDialog(
                                ActivityStack.getIns().getCurActivity(),
                                obj.getDesc(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (obj.getStatus() == ResponseCode.TOKEN_AUTH_ERROR) {
                                            ThirdUrlLoginData.clear();
                                            exitOrLogout(1);
                                        } else {
                                            backToLoginActivity();
                                        }
                                    }
                                }, true);
                    }
                    break;
                case 1000:

                    loginLogic.showSigleBtnDlg(
                            getString(R.string.login_3g_disabled), null);
                    break;
                case 34:
                    // Dismisses the server-updating dialog created under code 2 before the
                    // post-login steps run.
                    if (null != updateDialog && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    onLoginSuccess();
                    break;

                case 1002:
                    onLoginOtherTerminal(msg);
                    break;
                case 1003:
                    backToLoginActivity();
                    break;
                case 2:
                    if (null != contactControl) {
                        contactControl.onStateChange();
                    }
                    // The server-updating dialog appears only when requests are blocked, the
                    // session was not taken over by another mobile, and the service reports an
                    // update in progress. The dialog is created once and shown again later instead
                    // of being rebuilt.
                    if (!LocService.isRequestAble()
                            && !LoginState.instance().isLoginByOtherMobile()
                            && LoginUtil.checkIfServiceUpdating()) {
                        if (null == updateDialog) {
                            updateDialog = new SimpleDialog(ActivityStack.getIns()
                                        .getCurActivity(), LocContext
                                            .getString(R.string.server_updating));
                            updateDialog.show();
                        } else if (!updateDialog.isShowing()) {
                            updateDialog.show();
                        }
                    }
                    // Passes the reconnect state to the recent control, which is the only tab that
                    // shows the hint.
                    updateReconnectHint(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the one-shot 15-second poster timer and shows the contact dialogs, unless the dialog
     * handler is already in its showing state.
     */
    private void onLoginSuccess() {
        initTimerTask();
        if (!contactDialogHandler.isShowDialogsState()) {
            showDialogs();
        }
    }

    /**
     * Shows at most one kicked-off dialog. It returns early while a previous one is still showing,
     * when the payload is not a LoginErrorResp, or when LoginLogic produces an empty message.
     */
    private void onLoginOtherTerminal(android.os.Message msg) {
        if (otherLoginDialog != null && otherLoginDialog.isShowing()) {
            return;
        }
        if (!(msg.obj instanceof LoginErrorResp)) {
            return;
        }
        LoginErrorResp loginErrorResp = (LoginErrorResp) msg.obj;
        String message = loginLogic.getOtherLoginDesc(loginErrorResp);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // URL launches get a single button that clears the launch data and exits. Other launches
        // get a login button, which resumes login on the service, and a cancel button, which only
        // updates the hint.
        if (ThirdUrlLoginData.getLaunchMode() == ThirdUrlLoginData.LAUNCH_URL) {
            loginLogic.showSigleBtnDlg(message,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ThirdUrlLoginData.clear();
                            exitOrLogout(1);
                        }
                    });
        } else {
            otherLoginDialog = loginLogic.showDoubleBtnDlg(message,
                    getString(R.string.login),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug("eSpaceApp",
                                    "login process::onLoginOtherTerminal(), clicked login");
                            EspaceService service = EspaceService
                                    .getService();
                            if (null != service) {
                                service.continueLogin();
                            }
                            updateReconnectHint(1);
                            EventReporter.getIns().report(
                                    StatsEvent.CLICK_LOGIN,
                                    getClassName());
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug("eSpaceApp",
                                    "login process::onLoginOtherTerminal(), clicked cancel");
                            updateReconnectHint(3);
                        }
                    });
        }
        // Not cancelable, so back or an outside touch cannot close it and the user must pick a
        // button.
        if (otherLoginDialog != null) {
            otherLoginDialog.setCancelable(false);
        }
    }

    /**
     * Starts the login screen with a token-error extra, then pops the whole activity stack;
     * passing null means no entry is kept.
     */
    private void backToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_anyoffice_pwd_user_token_error_response",
                "LOGIN_ANYOFFICE_PWD_USER_TOKEN_ERROR");
        startActivity(intent);
        ActivityStack.getIns().popupAllExcept(null);
    }

    /**
     * Holds this activity so a forced-update reply from LoginLogic can open the login screen.
     */
    private LoginCallback loginCallback = new LoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Outside URL launches, both the stored account and the password must be non-empty.
        // Otherwise the activity finishes and force-exits before super.onCreate runs, so no
        // base-class setup happens.
        if (ThirdUrlLoginData.getLaunchMode() != ThirdUrlLoginData.LAUNCH_URL) {
            String account = CommonVariables.getIns().getUserAccount();
            String password = CommonVariables.getIns().getPassword();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                Logger.debug("eSpaceApp",
                        "account or psd is null, exit espace.....");
                finish();
                ExitServices.forceExit();
                return;
            }
        } else { // third-party launch: clear the residual password.
            CommonVariables.getIns().setPassword("");
        }
        // firstLogin is sampled only on a fresh start. After a restore it keeps its false default.
        if (savedInstanceState == null) {
            firstLogin = SelfInfoFunc.getIns().isFirstLogin();
        }
        setNeedShowNetworkHint(true);
        handleBackgroundLaunch();
        // Without the both-clients-online ability the multi-terminal entry is removed. The stored
        // multi-terminal recent entry is deleted in every case.
        if (!ContactLogic.getIns().getMyOtherInfo()
                .enableClientsBothOnline()) {
            MultiTerminalManager.delMultiTerminal();
        }
        MultiTerminalManager.delDaoMultiRecent();

        VideoOrientationFunc.getInstance();
        // The country-code index data loads on a pool thread instead of during creation.
        ThreadManager.getInstance().addToFixedThreadPool(new InitCountryCode());

        // Runs before super.onCreate, so the encryption-failure dialog is requested before the
        // base class builds the screen.
        encryptCheck();
        super.onCreate(savedInstanceState);
    }

    /**
     * When EncryptCheckHelper.execute returns true, a single-button dialog offers only a way out.
     * Clicking it marks the service as logging out, turns off push-message receipt, exits, cancels
     * any log upload and wipes local data through cleanData.
     */
    private void encryptCheck() {
        EncryptCheckHelper checkHelper = new EncryptCheckHelper();
        if (checkHelper.execute()) {
            DialogUtil.showSingleButtonDialog(this, getString(R.string.encrypt_failed), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EspaceService espaceService = EspaceService.getService();
                    if (null != espaceService) {
                        espaceService.setLogOut(true);
                    }
                    HWPushReceiver.isRecHwPushMsg(LocContext.getContext(), false);
                    exitOrLogout(0);
                    LogUploadUtil.getIns().cancelUpload();
                    cleanData();
                }
            });
        }
    }


    /**
     * Static nested class, so the pool thread holds no reference to the activity while the country
     * data loads.
     */
    private static class InitCountryCode implements Runnable {
        @Override
        public void run() {
            StationaryData.getIns().getIndexCountryCodeData();
        }
    }

    /**
     * Replaces the stored intent, so the one-shot extras read on resume (dial number, chat target,
     * VoIP pre-registration) come from the newest launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void initializeData() {
        needAutoSendMsg = (MediaResource) getIntent().getSerializableExtra("mediaResource");
        shareMessageType = getIntent().getIntExtra("share_message_type", 0);
        // Registered in initializeComposition and unregistered in onDestroy. Each of these 14
        // actions has its own branch in onBroadcastReceive, so a new action needs a new branch
        // there as well.
        broadCastNames = new String[] {"com.huawei.espace.module.update_contact_view",
                                              "com.huawei.espace.module.login_out_success", "com.huawei.espace.service.set_headphoto",
                                              "com.huawei.espace.service.getcountry", "com.huawei.espace.service.setcountry",
                                              "com.huawei.espace.service.connecttoserver",
                                              "com.huawie.espace.service.configChangeNotify",
                                              "com.huawei.espace.module.update_enterprise_status",
                                              "com.huawei.espace.service.getposter", "com.huawei.espace.module.back_to_login_view",
                                              "com.huawei.espace.service.otherApp",
                                              "com.huawei.espace.SvnAuthenticationError", "com.huawei.espace.tlscert.falied",
                                              "com.huawei.espace.module.multi_teminal_kickoutpc"
                                     };
        // errorHandler must exist before the TLS check below posts DOWN_TLS_FAILED to it, and
        // before the broadcasts that also post to it are registered.
        registerErrorHandler();
        setPhoneStateListener();
        Logger.debug("eSpaceApp", "initializeData = ");
        // Created here because initControl, onAttachContact, onLoginSuccess and onResume all use
        // it without checking for null.
        contactDialogHandler = new ContactDialogHandler(this, firstLogin);
        // initializeComposition calls register and loginCheck on this instance, so it has to be
        // built here first.
        loginLogic = new LoginLogic(this, msgHandler, loginCallback, this);
        checkReceiveAction(loginLogic); // 有可能缓存的重新登录的广播在当前Activity注册前发送
        // A TLS download failure recorded earlier is reported once through errorHandler, which
        // then marks it as handled.
        if (!SelfDataHandler.getIns().getSelfData().isDownTlsSuc()) {
            Message m = new Message();
            m.what = DOWN_TLS_FAILED;
            errorHandler.sendMessage(m);
        }
        DataInitLogic.getIns().init(null, false, false);
        // A launch that followed a successful login counts as a login click for statistics.
        if (getIntent().getBooleanExtra("login_result", false)) {
            EventReporter.getIns().report(StatsEvent.CLICK_LOGIN,
                    getClassName());
        }
    }

    /**
     * Reads the cached action and data, then clears the cache before handing them to LoginLogic,
     * so a cached event reaches LoginLogic at most once from here.
     */
    private void checkReceiveAction(LoginLogic lgc) {
        BaseData data = DataInitLogic.getIns().getBaseData();
        String action = DataInitLogic.getIns().getAction();
        DataInitLogic.getIns().clearCacheData();
        Logger.debug("eSpaceApp", "action = " + action);
        // 有可能缓存的重新登录的广播在当前Activity注册前发送，
        // 也有可能用户没有登录就不会发送广播
        lgc.onBroadcastReceive(action, data);
    }

    /**
     * Inflates the drawer stub on demand, then wires its shadow, listener and mask. Until this
     * runs, drawerBody is null, which onCloseLeftDrawer and onSelf check for.
     */
    private void inflateSelfDrawer() {
        ViewStub stub = (ViewStub) findViewById(com.huawei.espacev2.R.id.drawer_vs);
        stub.inflate();

        drawerBody = (DrawerLayout) findViewById(com.huawei.espacev2.R.id.main_self_area);
        drawerBody.setDrawerShadow(com.huawei.espacev2.R.drawable.slide_bg,
                Gravity.LEFT);
        drawerBody.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The mask alpha follows the drawer at two thirds of its offset: fully open (1.0)
                // gives about 0.67, and half open gives about 0.33.
                drawerMask.setAlpha(slideOffset / 1.5f);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Hiding the whole drawer layout once it closes lets touches reach the content
                // below. onSelf and dispatchTouchEvent make it visible again before it opens.
                drawerBody.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Tells the self fragment it became visible each time the drawer finishes opening.
                SelfFragment self = ((SelfFragment) getFragmentManager()
                        .findFragmentById(com.huawei.espacev2.R.id.self_fragment));
                self.onFragmentShow();
            }
        });
        drawerMask = drawerBody.findViewById(com.huawei.espacev2.R.id.drawer_mask);
    }

    /**
     * Creates the tab controls and the adapter holding them.
     * @return adapter
     */
    private FragmentAdapter initControl() {
        // Each control is reused if onAttachFragment already adopted a restored instance, so
        // callbacks are set on whichever object the fragment manager actually holds.
        if (recentControl == null) {
            recentControl = new RecentControl();
        }
        recentControl.setControlCb(this);
        recentControl.setOnRecentListener(this);
        if (talkControl == null) {
            talkControl = new TalkControl();
        }
        talkControl.setControlCb(this);
        if (contactControl == null) {
            contactControl = new ContactControl();
        }
        contactControl.setControlCb(this);
        // The first-login flag and dialog handler are set here only. onAttachContact sets the
        // dialog handler but not the flag.
        contactControl.setFirstLogin(firstLogin);
        contactControl.setDialogHandler(contactDialogHandler);

        if (null == this.discoverControl) {
            discoverControl = new DiscoverControl();
        }
        discoverControl.setControlCb(this);
        discoverControl.setOnDiscoverListener(this);


        // Clearing first keeps exactly four entries. The add order fixes the page indexes: 0
        // recent, 1 talk, 2 contact, 3 discover.
        this.controls.clear();
        controls.add(recentControl);
        controls.add(talkControl);
        controls.add(contactControl);
        controls.add(discoverControl);
        FragmentAdapter adapter = new FragmentAdapter(getFragmentManager());
        for (AbsControl control : controls) {
            adapter.add(control);
        }
        return adapter;
    }

    /**
     * Builds the views, then registers with LoginLogic, broadcasts, SIP and notifications. Every
     * registration made here is undone in onDestroy.
     */
    @Override
    public void initializeComposition() {
        Logger.info("Hw_Fluent", "begin#" + this.hashCode());
        setContentView(com.huawei.espacev2.R.layout.main);
        moveArea = findViewById(com.huawei.espacev2.R.id.move_area);

        statusBar = findViewById(com.huawei.espacev2.R.id.main_status_bar);
        // Sizes the status-bar spacer to the measured status-bar height.
        statusBar.getLayoutParams().height = getStatusBarHeight();

        inflateSelfDrawer();

        navigationArea = (ViewGroup) findViewById(com.huawei.espacev2.R.id.navigation_area);
        unreadCountTv = (TextView) findViewById(com.huawei.espacev2.R.id.home_im_unread_count);
        discoverUnreadIv = (ImageView) findViewById(com.huawei.espacev2.R.id.main_discover_notify);
        initNavigation();
        // Must run after setContentView so the manager can find its views.
        manager.findView(this);
        viewPager = initViewPager();
        viewPager.setAdapter(initControl());
        // Created after the adapter is set. The pager listener calls it for tab indication and
        // selection.
        otherViewHandler = new OtherViewHandler(this, viewPager);
        otherViewHandler.setOnTbListener(this);
        initMenu();
        loginLogic.register();
        loginLogic.loginCheck();

        registerBroadcast(broadCastNames);
        // Multi-terminal handling runs now only if requests are already allowed; otherwise
        // handleConnectToServer runs it later.
        if (LocService.isRequestAble()) {
            handleFirstLogin4MultiTerminal();
        }
        checkAlwaysFinishActivity();
        registerVoipSipReceiver();
        registerNotify();

        NotificationUtil.notificationChannelPermission(this);
        Logger.info("Hw_Fluent", "end#" + this.hashCode());
    }

    /**
     * Last ViewPager scroll state, kept so isSwitchIdle can answer without asking the pager.
     */
    private int viewPagerScrollState = ViewPager.SCROLL_STATE_IDLE;

    private ViewPager initViewPager() {
        viewPager = (ViewPager) findViewById(com.huawei.espacev2.R.id.slidingGroupView);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float offset,
                    int px) {
                // Moves the tab indicator with the pixel offset while the pager scrolls.
                otherViewHandler.indicateTab(position, px);
            }

            @Override
            public void onPageSelected(int position) {
                otherViewHandler.setSelectedTab(position);
                // Keeps the floating-button set in step with the selected page.
                manager.switchTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A control is told about a switch only when scrolling settles to idle, so a fling
                // across several pages notifies only the page it lands on.
                viewPagerScrollState = state;
                if (!isSwitchIdle()) {
                    return;
                }
                int index = viewPager.getCurrentItem();
                AbsControl control = controls.get(index);
                control.onNotifyBySwitch();
            }
        });
        return viewPager;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.debug("Hw_Fluent", "low memory!");
    }

    /**
     * Dispatches re-attached fragments by type. The onAttach methods adopt an instance only when
     * the matching field is still null.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof RecentControl) {
            onAttachRecent((RecentControl) fragment);
        } else if (fragment instanceof TalkControl) {
            onAttachTalk((TalkControl) fragment);
        } else if (fragment instanceof ContactControl) {
            onAttachContact((ContactControl) fragment);
        } else if (fragment instanceof DiscoverControl) {
            onAttachDiscover((DiscoverControl) fragment);
        } else {
            Logger.debug("Hw_Fluent", "not support");
        }
    }

    /**
     * Keeps the first talk control seen and ignores later ones, so initControl and this method
     * never replace an existing instance.
     */
    void onAttachTalk(TalkControl control) {
        if (talkControl != null) {
            return;
        }
        talkControl = control;
        talkControl.setControlCb(this);
    }

    void onAttachRecent(RecentControl control) {
        if (recentControl != null) {
            return;
        }
        recentControl = control;
        recentControl.setControlCb(this);
        recentControl.setOnRecentListener(this);
    }

    void onAttachContact(ContactControl control) {
        if (contactControl != null) {
            return;
        }
        contactControl = control;
        contactControl.setControlCb(this);
        contactControl.setDialogHandler(contactDialogHandler);
    }

    void onAttachDiscover(DiscoverControl control) {
        if (null != discoverControl) {
            return;
        }
        discoverControl = control;
        discoverControl.setControlCb(this);
        discoverControl.setOnDiscoverListener(this);
    }

    /**
     * Builds the navigation bar inside navigationArea and routes its search, self and double-click
     * events back to this activity.
     */
    private void initNavigation() {
        NavigationView navigation = new NavigationView(
                this, navigationArea);
        navigation.setNavigationListener(this);
        navigation.inflate();
        navigation.addTo(navigationArea);
    }

    /**
     * Forwarded to the recent control only. Nothing happens while it is null, for example after
     * onDestroy.
     */
    @Override
    public void updateReconnectHint(int state) {
        if (null != recentControl) {
            recentControl.updateReconnectHint(state);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A disabled account returns to login instead of trying VoIP pre-registration.
        if (ResponseCode.DISABLED_ACCOUNT.equals(
                LoginState.instance().getLoginCode())) {
            Logger.debug("eSpaceService",
                "Voip Push : account is disable, not checkRegisterVoipAheadOfLogin");
            ExitServices.handleBackToLogin(
                    LoginState.instance().getLoginCode().value(),
                    LoginState.instance().getDescription(), false);
        } else {
            checkRegisterVoipAheadOfLogin();
        }
        // Order matters: the dial extra is consumed first, other activities are popped, then the
        // chat jump or auto-send runs.
        checkToDialView();
        popupExceptThis();
        nextStepOnResume();

        // Only the top queued task is posted, 50 ms after resume. registerNotify keeps at most one
        // task on the stack.
        if (!tasks.isEmpty()) {
            handler.postDelayed(tasks.pop(), 50);
        }

        // Runs the contact dialogs that were deferred while the app was in the background.
        if (needToShowDialogOnResume) {
            needToShowDialogOnResume = false;
            contactDialogHandler.initCurrentStatus();
        }
        RequestIgnoreBatteryOptimizations();
    }


    /**
     * Asks once for exemption from battery optimization on API 23 and above. The stored flag
     * becomes true as soon as either settings screen opens.
     */
    private void RequestIgnoreBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // 用户仅设置1次平台白名单
        if (AccountShare.getIns().getBatteryOptimizations()) {
            return;
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Already-exempt apps never see the prompt, and the flag stays false for them.
        boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());

        if (!isIgnoring) {
            Intent intent = new Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            try {
                startActivity(intent);
                AccountShare.getIns().setBatteryOptimizations(true);
            } catch (ActivityNotFoundException e) {
                try {
                    //再打开一次电池优化设置页面，满足不同手机显示页面的差异性，可能是电池白名单，可能是未监控应用程序列表。
                    intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    AccountShare.getIns().setBatteryOptimizations(true);
                } catch (ActivityNotFoundException ex) {
                    // If neither settings screen exists, the flag is set to false, so the request
                    // is tried again on the next resume.
                    Logger.error("eSpaceApp",
                            ex.toString());
                    AccountShare.getIns().setBatteryOptimizations(false);
                }
            }
        }

    }

    /**
     * The drawer closes first, then the floating-button list. Only when neither was open does the
     * base back handling run.
     */
    @Override
    protected void onBack() {
        if (onCloseLeftDrawer()) {
            return;
        }
        if (onCloseFloating()) {
            return;
        }

        super.onBack();
    }

    /**
     * A successful chat jump skips both the move to background and the auto-send for this resume.
     */
    private void nextStepOnResume() {
        if (toChatActivity()) {
            return;
        }
        // The otherApp broadcast asked for the task to go to the background. The flag is cleared
        // so this happens once.
        if (otherApp) {
            MainActivity.this.moveTaskToBack(true);
            otherApp = false;
        }
        checkToAutoSendMessage();
    }

    /**
     * Returns true only when it opened a chat. The extra it used is removed, so a later resume
     * does not open the chat again.
     */
    private boolean toChatActivity() {
        String chatNumber = getIntent().getStringExtra("eSpaceNumber");
        String groupId = getIntent().getStringExtra("group_id");
        String action = getIntent().getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.debug("eSpaceApp",
                    "action is empty.");
            return false;
        }
        if ("com.huawei.espace.module.main.recentcontrol".equals(action)) {
            // Resetting the intent stops the recent-tab switch from repeating on the next resume.
            viewPager.setCurrentItem(controls.indexOf(recentControl));
            // Avoid a RE open Activity, reset the Intent
            setIntent(new Intent());
        } else if ("com.huawei.espace.module.chat.chatfragment".equals(action)) {
            if (!TextUtils.isEmpty(chatNumber)) {
                viewPager.setCurrentItem(controls.indexOf(recentControl));
                ChatJumpUtil.goToChat(MainActivity.this, chatNumber,
                        getIntent().getStringExtra("contact_name"));
                getIntent().removeExtra("eSpaceNumber");
                return true;
            }
            if (!TextUtils.isEmpty(groupId)) {
                viewPager.setCurrentItem(controls.indexOf(recentControl));
                ChatJumpUtil.gotoGroupChat(MainActivity.this, groupId,
                        getIntent().getStringExtra("group_name"));
                getIntent().removeExtra("group_id");
                return true;
            }
        }
        Logger.info("eSpaceApp",
                "uid | groupId[Activity]:" + chatNumber + " | " + groupId
                        );
        return false;
    }

    /**
     * Forwards the shared media once. Type 1 opens a new topic; any other type opens the
     * share-message screen.
     */
    private void checkToAutoSendMessage() {
        if (needAutoSendMsg == null) {
            return;
        }
        Intent intent;
        if (shareMessageType == 1) {
            intent = new Intent(this, TopicNewActivity.class);
        } else {
            intent = new Intent(this, ShareMessageStartActivity.class);
        }
        intent.putExtra("mediaResource", needAutoSendMsg);
        startActivity(intent);
        needAutoSendMsg = null;
        Logger.debug("eSpaceApp",
                "share message type = " + shareMessageType);
    }

    /**
     * A number in the intent wins over one stored in TempShare. Whichever source supplies it is
     * cleared, so the dial happens once.
     */
    private void checkToDialView() {
        String number = getIntent().getStringExtra("phone_number_called");
        if (!TextUtils.isEmpty(number)) {
            getIntent().removeExtra("phone_number_called");
        } else {
            number = TempShare.getIns().getNumberToCall();
            if (!TextUtils.isEmpty(number)) {
                TempShare.getIns().clear();
            }
        }

        if (!TextUtils.isEmpty(number)) {
            gotoDialView(number);
            return;
        } else {
            // Without a number to dial, third-party call data is handled only while the self data
            // reports a connection.
            if (SelfDataHandler.getIns().getSelfData().isConnect()) {
                handleThirdCallData();
            }
        }
    }

    /**
     * TempShare is cleared before the launch handler runs, so the stored call data is consumed
     * once even if handling fails.
     */
    private void handleThirdCallData() {
        MyOtherInfo other = ContactLogic.getIns().getMyOtherInfo();
        String intentJson = TempShare.getIns().getThirdCallData();
        String intentKey = other.getThirdPartyKey();
        TempShare.getIns().clear();
        launchHandler.onLaunchBy(intentJson, intentKey);
    }

    /**
     * Spaces are removed before dialing, for example "12 34 56" becomes "123456". A person picked
     * earlier can ride along in the intent.
     */
    private void gotoDialView(String number) {
        number = number.replace(" ", "");
        DialLogic.gotoDial(this, number,
                (People) getIntent()
                        .getSerializableExtra("SELECT_PEOPLE"));
    }

    @Override
    public void clearData() {
        otherApp = false;
    }

    /**
     * VoIP pre-registration is checked on every service connection. The dialogs and the
     * application login hook run only when requests are allowed.
     */
    @Override
    public void onEspaceServiceConnected() {
        checkRegisterVoipAheadOfLogin();
        // 成功连接到数据服务
        if (!LocService.isRequestAble()) {
            return;
        }
        if (!contactDialogHandler.isShowDialogsState()) {
            showDialogs();
        }
        ((EspaceApp) getApplication()).onLogin();
    }

    /**
     * In the background, the dialogs are deferred through needToShowDialogOnResume instead of
     * being shown now.
     */
    private void showDialogs() {
        if (!isAppForeground(this)) {
            // The activity is in the background and will trigger a dialog
            // on resume,
            // If the background state can not display a dialog, you will have
            // to wait until the front desk
            needToShowDialogOnResume = true;

            return;
        }
        contactDialogHandler.initCurrentStatus();
    }

    private void stopDialogs() {
        contactDialogHandler.stopDialog();
    }

    /**
     * Builds one popup-menu entry from a title, an icon and a click listener.
     */
    private MenuBean createMenuItem(int titleRes, int drawRes,
            MenuListener l) {
        MenuBean bean = new MenuBean();
        bean.setDraw(drawRes);
        bean.setText(titleRes);
        bean.setOnClickListener(l);
        return bean;
    }

    /**
     * The menu holds only the quit entry. It is rebuilt each time the menu key is pressed.
     */
    private List<MenuBean> getMenuBeans() {
        List<MenuBean> items = new ArrayList<>();
        items.add(createQuitItem());
        return items;
    }

    private MenuBean createQuitItem() {
        return createMenuItem(R.string.exit, com.huawei.espacev2.R.drawable.menu_exit,
                new MenuListener() {
                    @Override
                    public void onClick(MenuBean bean) {
                        exitOrLogout(1);
                        EventReporter.getIns().report(
                                StatsEvent.CLICK_EXIT,
                                getClassName());
                    }
                });
    }

    /**
     * Created in initMenu. onKeyDown uses it without checking for null, so initializeComposition
     * must have run first.
     */
    private MenuPopupWindow optionPop;

    private void initMenu() {
        optionPop = new MenuPopupWindow(this, getMenuBeans(), navigationArea);
    }

    /**
     * Routes each registered action to its handler. Actions that are not listed are ignored.
     */
    @Override
    public void onBroadcastReceive(ReceiveData data) {
        String action = data.action;
        Logger.debug("eSpaceApp", "action : " + data.action);
        if ("com.huawei.espace.module.login_out_success".equals(data.action)) {
            // Marks the coming destroy as a normal exit, so onDestroy skips its forced logout and
            // service stop.
            isNormalExit = true;
        } else if ("com.huawei.espace.module.update_contact_view".equals(data.action)) {
            onLoadContact(data);
        } else if ("com.huawei.espace.service.set_headphoto".equals(data.action)) {
            handleSetPhoto(data);
        } else if ("com.huawei.espace.service.getcountry".equals(action)) {
            handleGetCountry(data);
        } else if ("com.huawei.espace.service.setcountry".equals(action)) {
            handleSetCountry(data);
        } else if ("com.huawie.espace.service.configChangeNotify".equals(action)) {
            handleConfigChangeNotify();
        } else if ("com.huawei.espace.module.update_enterprise_status".equals(action)) {
            ThirdPartyInvokeReceiver.ThirdPartyInvokeUtil.getIns().sendQueryStatusResponse();
        } else if ("com.huawei.espace.service.getposter".equals(action)) {
            Logger.debug("eSpaceApp",
                    "get poster response.");
        } else if ("com.huawei.espace.service.otherApp".equals(action)) {
            otherApp = true;
        } else if ("com.huawei.espace.SvnAuthenticationError".equals(action)) {
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            // The SVN error payload is wrapped in a bundle for the login screen, then every
            // activity on the stack is popped.
            bundle.putSerializable("svnAccountError", data.data);
            intent.putExtra("svnAccountBundle", bundle);
            startActivity(intent);
            ActivityStack.getIns().popupAllExcept(null);
        } else if ("com.huawei.espace.service.connecttoserver".equals(action)
                || "com.huawei.espace.module.back_to_login_view".equals(action)) {
            handleConnectToServer();
        } else if ("com.huawei.espace.tlscert.falied".equals(action)) {
            Message m = new Message();
            m.what = DOWN_TLS_FAILED;
            errorHandler.sendMessage(m);
        } else if ("com.huawei.espace.module.multi_teminal_kickoutpc".equals(action)) {
            // The result is read here and the UI work is posted, because the toast and contact
            // updates must run on the main thread.
            final boolean check = data.check();
            runOnUiThread(new MyRunnable(check));
        }
    }

    /**
     * When connected, pending third-party call data is handled; when not connected, the contact
     * dialogs are stopped.
     */
    private void handleConnectToServer() {
        ImFunc.getIns().clearHistoryMsgRecord();
        handleFirstLogin4MultiTerminal();
        if (null != discoverControl) {
            discoverControl.handleConnectToServer();
        }
        boolean isConnect = SelfDataHandler.getIns().getSelfData().isConnect();
        if (isConnect) {
            handleThirdCallData();
        } else {
            stopDialogs();
        }
    }

    /**
     * Removes the multi-terminal entry and returns when both-online is off. When it is on, the
     * recent item is built only if the manager says it is needed.
     */
    private void handleFirstLogin4MultiTerminal() {
        if (!ContactLogic.getIns().getMyOtherInfo().enableClientsBothOnline()) {
            MultiTerminalManager.delMultiTerminal();
        }
        if (!(ContactLogic.getIns().getMyOtherInfo().enableClientsBothOnline())) {
            return;
        }
        boolean needShowMultiTerminal = MultiTerminalManager.needShowMultiTerminal();
        if (needShowMultiTerminal) {
            MultiTerminalManager.buildMultiTerminalRecentItem();
        }
    }

    /**
     * Each failure path (request result other than 1, wrong payload type, non-success status)
     * still calls handleCountryCodeResponse with null, so the dialog handler always gets an
     * answer.
     */
    private void handleGetCountry(ReceiveData data) {
        if (1 != data.result) {
            handleCountryCodeResponse(null);
            return;
        }
        Object object = data.data;
        if (!(object instanceof GetCountryResp)) {
            handleCountryCodeResponse(null);
            return;
        }
        BaseResponseData resp = (BaseResponseData) object;
        if (!ResponseCode.REQUEST_SUCCESS.equals(resp.getStatus())) {
            handleCountryCodeResponse(null);
            return;
        }
        GetCountryResp response = (GetCountryResp) object;
        // The server's code is stored before the dialog handler sees the response.
        CountryCodeShare.getIns().setCurrentCode(response.getCountryCode());
        handleCountryCodeResponse(response);
    }

    /**
     * Hands the response, or null on failure, to the dialog handler on the UI thread.
     */
    private void handleCountryCodeResponse(final GetCountryResp response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contactDialogHandler.handleCountryCodeResponse(response);
            }
        });
    }

    /**
     * Success goes to handler to store the chosen code. A server rejection goes to errorHandler as
     * ERROR_RESPONSE with the response, and a request failure as ERROR_REQUEST with the result
     * code in arg1.
     */
    private void handleSetCountry(ReceiveData data) {
        if (1 == data.result) {
            ResponseCode code = data.data.getStatus();
            if (ResponseCode.REQUEST_SUCCESS.equals(code)) {
                handler.sendEmptyMessage(
                        FLAG_SET_COUNTRYCODE_SUCCESS);
            } else {
                Message message = new Message();
                message.what = ERROR_RESPONSE;
                message.obj = data.data;
                errorHandler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = ERROR_REQUEST;
            message.arg1 = data.result;
            errorHandler.sendMessage(message);
        }
    }

    /**
     * handle for set photo action
     * @param data parameter
     */
    private void handleSetPhoto(ReceiveData data) {
        Logger.debug("eSpaceApp", "" + data.result);
        // Results other than 1, and payloads that are not upload responses, leave the contact head
        // unchanged.
        if (data.result == 1) {
            if (!(data.data instanceof UploadHeadPhotoResp)) {
                return;
            }
            UploadHeadPhotoResp resp = (UploadHeadPhotoResp) data.data;
            String headId = resp.getHeadId();
            Logger.debug("eSpaceApp", "headId = "
                                            + headId);
            // modify the head field always
            ContactLogic.getIns().getMyContact().setHead(headId);
        }
    }

    /**
     * Does nothing when connected. On disconnect the contact control is told that loading failed
     * and that the state changed.
     */
    private void handleReconnect(boolean isConnect) {
        if (isConnect) {
            return;
        }

        Logger.debug("eSpaceApp", "disconnect!");
        if (contactControl == null) {
            return;
        }
        contactControl.onLoadContactFail();
        contactControl.onStateChange();
    }

    /**
     * Always returns true, so the base class takes the low-memory case as handled.
     */
    @Override
    protected boolean handleLowMemory(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            Logger.debug("eSpaceApp",
                    "main activity not handle lowMemory!");
        }
        return true;
    }

    /**
     * Schedules one poster request 15 s later, skipped if the activity is finishing by then.
     */
    private void initTimerTask() {
        timer = new Timer("Get Poster Logic");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new GetPosterLogic().sendGetPosterRequest(MainActivity.this,
                            getService());
                }
            }
        };
        timer.schedule(task, 15 * 1000);
    }

    /**
     * Cancels the pending timer, then sends a poster request right away unless the activity is
     * finishing.
     */
    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (!isFinishing()) {
            new GetPosterLogic().sendGetPosterRequest(MainActivity.this, getService());
        }
        Logger.debug("eSpaceApp", "end");
    }

    /**
     * Tears down in a fixed order: login logic, controls, SIP, notify and broadcast receivers,
     * phone listener, timer, then the foreground service.
     */
    @Override
    protected void onDestroy() {
        Logger.debug("eSpaceApp",
                "main activity destroy! isFinishing() = "
                        + isFinishing());
        if (null != this.loginLogic) {
            loginLogic.cancel();
        }
        controls.clear();
        recentControl = null;
        contactControl = null;
        discoverControl = null;
        unRegisterSip();
        unRegisterNotify();
        unRegisterBroadcast(broadCastNames);

        if (null != loginLogic) {
            loginLogic.clear();
        }
        cancelPhoneStateListener();
        cancelTimer();

        EspaceService service = EspaceService.getService();
        if (null != service) {
            Logger.info("fcm", "destory and close foregoundService");
            service.closeForegoundService(true, true);
        }

        // Without the logout broadcast, this destroy counts as abnormal: notifications are
        // cancelled, the unread total is saved, a logout is sent and the IM service is stopped.
        if (!isNormalExit) {
            Logger.warn("eSpaceApp",
                "not normal exit, please attention.");
            NotificationUtil.cancelAll();
            AccountShare.getIns().setUnreadCount(RecentConversationFunc.getIns().getAllUnreadCount());

            ServiceProxy simpleproxy = Services.getService();
            if (simpleproxy != null) {
                simpleproxy.sendLogoutToServer(false);
            }
            SelfServiceInvoker.stopImService();
        }
        super.onDestroy();
    }

    /**
     * Results are passed only to the contact control, and only while it exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (contactControl != null) {
            contactControl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true when the floating-button mask was open and has now been toggled closed.
     */
    private boolean onCloseFloating() {
        if (manager.isMaskShown()) {
            manager.showOrHideFabList();
            return true;
        }

        return false;
    }

    /**
     * Returns true only if the drawer exists, was open, and a close was requested.
     */
    private boolean onCloseLeftDrawer() {
        if (null == drawerBody) {
            return false;
        }

        if (!drawerBody.isDrawerOpen(Gravity.LEFT)) {
            return false;
        }

        drawerBody.closeDrawer(Gravity.LEFT);
        return true;
    }

    /**
     * Back never finishes this activity: after the drawer and the floating list, it moves the
     * whole task to the background.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (onCloseLeftDrawer()) {
                return true;
            }
            if (onCloseFloating()) {
                return true;
            }
            MainActivity.this.moveTaskToBack(true);
            return true;
        }

        // The menu key shows the popup and then still falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            optionPop.setMenuBeans(getMenuBeans());
            optionPop.showMenuWindow();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Negative resource ids are ignored; any other id is turned into a toast.
     */
    protected void showToast(int strId) {
        if (strId < 0) {
            return;
        }

        DialogUtil
                .showToast(this, getString(strId));
    }

    /**
     * Created in registerErrorHandler. Messages sent to it before initializeData runs would fail
     * on a null reference.
     */
    private Handler errorHandler;

    private void registerErrorHandler() {
        errorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                // The request error code arrives in arg1, as set by handleSetCountry.
                if (ERROR_REQUEST == what) {
                    int errorCode = msg.arg1;
                    RequestErrorCodeHandler.getIns()
                            .handleReqErrorCode(errorCode);
                    Logger.debug("eSpaceApp",
                            "request error occur,error code is "
                                    + errorCode);
                } else if (ERROR_RESPONSE == what) {
                    // msg.obj must be a BaseResponseData, because it is cast without checking.
                    BaseResponseData respData = (BaseResponseData) msg.obj;
                    ResponseCode code = respData.getStatus();
                    String errorDesc = respData.getDesc();
                    ResponseErrorCodeHandler.getIns()
                            .handleError(code, errorDesc);
                } else if (DOWN_TLS_FAILED == what) {
                    // Marks the TLS download as handled, so initializeData does not report it
                    // again.
                    SelfDataHandler.getIns().getSelfData()
                            .setDownTlsSuc(true);
                    if (!tlsDialogShow) {
                        loginLogic.showSigleBtnDlg(
                                getString(R.string.tls_update_fail),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tlsDialogShow = false;
                                    }
                                });
                        tlsDialogShow = true;
                    }
                }

            }
        };
    }

    /**
     * Stops the voice message that is playing, unless a skip flag was set. The flag is cleared so
     * it covers only one pause.
     */
    @Override
    protected void onPause() {
        if (!VoiceMessageLogic.isActivitySkip()) {
            VoiceMessageFunc.getIns().stopMessage(VoiceMessageFunc.getIns().getCurPlayMessage());
        } else {
            VoiceMessageLogic.setActivitySkip(false);
        }
        super.onPause();
    }


    /**
     * Reads the current connection once and gives it to the contact control and the other-view
     * handler.
     */
    @Override
    public void onReconnect() {
        boolean isConnect = SelfDataHandler.getIns().getSelfData().isConnect();
        Logger.debug("eSpaceApp", "isConnect: " + isConnect);
        handleReconnect(isConnect);
        otherViewHandler.onReconnect(isConnect);
    }

    /**
     * closes every other activity on the stack.
     */
    private void popupExceptThis() {
        ActivityStack.getIns().popupAllExcept(this);
    }

    /**
     * When IM ability is off, all IM and group-message notifications are removed.
     */
    private void handleConfigChangeNotify() {
        if (!ContactLogic.getIns().getAbility().isIMAbility()) {
            ImFunc.getIns().removeNotifyMsg(null);
            ImFunc.getIns().removeGroupMessageNotice(null);
        }
    }

    private PhoneListenerReceiver phoneStateReceiver;

    /**
     * Registers for phone-state broadcasts, accepting only senders that hold the named permission.
     * Unregistered in onDestroy.
     */
    private void setPhoneStateListener() {
        phoneStateReceiver = new PhoneListenerReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, intentFilter, "com.huawei.permission", null);
    }

    private void cancelPhoneStateListener() {
        if (null != phoneStateReceiver) {
            unregisterReceiver(phoneStateReceiver);
        }
    }

    private CountryCodeEntity getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void setSelectedCountryCode(CountryCodeEntity selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }

    /**
     * Closes the dialog first, then declines the upgrade and turns video off.
     */
    private void declineVideo() {
        closeVideoInviteDialog();
        VoipFunc.getIns().declineVideoInvite();
        VoipFunc.getIns().setVideo(false);
    }

    /**
     * Sends the startup broadcast only when the app is not already on top.
     */
    private void startApplication() {
        boolean isTopApp = DeviceUtil.isTopApp();
        if (!isTopApp) {
            Intent espaceIntent = new Intent("com.huawei.eSpaceMobile.startup");
            Dispatcher.sendCommonBroadcast(espaceIntent);
        }
    }

    /**
     * The invite attaches to the current top activity and does nothing when there is none. It
     * cannot be cancelled by back and declines itself after 15 s.
     */
    private void showSkipVideoDialog() {
        Activity activity = ActivityStack.getIns().getCurActivity();
        if (activity == null) {
            return;
        }

        videoInviteDialog = new ConfirmDialog(activity, R.string.video_invite);
        videoInviteDialog.setLeftText(R.string.call_refuse);
        videoInviteDialog.setRightText(R.string.agree);
        videoInviteDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending auto-decline stops declineVideo from running a second time.
                handler.removeMessages(DECLINE_VIDEO);
                declineVideo();
            }
        }, false);

        videoInviteDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        }, false);
        videoInviteDialog.setCancelable(false);
        videoInviteDialog.show();
        //15 sec for auto refuse
        handler.sendEmptyMessageDelayed(DECLINE_VIDEO, 15 * 1000);
    }

    /**
     * Opens the video screen and pops the media and callback-number screens off the stack.
     */
    private void skipVideoActivity() {
        startActivity(new Intent(LocContext.getContext(), VideoActivity.class));
        ActivityStack.getIns().popup(MediaActivity.class);
        ActivityStack.getIns().popup(CallbackNumbersSettingActivity.class);
    }

    /**
     * Dismiss errors are logged and swallowed, and in that case the field keeps its dialog.
     */
    private void closeVideoInviteDialog() {
        if (null != videoInviteDialog) {
            try {
                videoInviteDialog.dismiss();
                videoInviteDialog = null;
            } catch (Exception ex) {
                Logger.error("eSpaceApp", ex.toString());
            }
        }
    }

    /**
     * Maps four SIP broadcast names to handler messages. The first one also brings the app forward
     * and shows the invite one second later.
     */
    private void registerVoipSipReceiver() {
        sipReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String broadcastName, BaseData data) {
                if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4112".equals(broadcastName)) {
                    startApplication();
                    handler.sendEmptyMessageDelayed(VIDEO_INVITE, 1000);
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(broadcastName)) {
                    handler.sendEmptyMessage(CALL_CLOSED);
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4117".equals(broadcastName)) {
                    handler.sendEmptyMessage(UPGRDE_VIDEO_FAIL);
                } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del".equals(broadcastName)) {
                    handler.sendEmptyMessage(VIDEO_CLOSED);
                }
            }
        };

        // This array must list the same names the receiver checks, because unRegisterSip passes it
        // back to unregister.
        sipBroadcast = new String[] {
                                     "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4112",
                                     "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105",
                                     "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4117",
                                     "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4113del"
                                    };
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }

    private void unRegisterSip() {
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
    }

    /**
     * Only logs the trim level after the base handling.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.debug("Hw_Fluent", "level#" + level);
    }

    /**
     * On "toMainConversation", the stack is reset to the single page-0 task and other activities
     * are popped. onResume then posts the task, which selects the first page.
     */
    private void registerNotify() {
        notify = new NotificationFunc.Notify() {
            @Override
            public void notifyViewUpdate(String event) {
                if ("toMainConversation".equals(event)) {
                    tasks.clear();
                    tasks.push(task);
                    popupExceptThis();
                }
            }
        };
        NotificationFunc.getIns().register(notify);

    }

    private void unRegisterNotify() {
        if (null != notify) {
            NotificationFunc.getIns().unRegister(notify);
        }
    }


    @Override
    public void onSearch() {
        SearchUtil.gotoSearch(this,
                BaseSearchView.EnumSearchType.COMMON.getValue());
    }

    /**
     * The drawer layout is set to GONE when closed, so it is made visible before it opens.
     */
    @Override
    public void onSelf() {
        if (null != drawerBody) {
            drawerBody.setVisibility(View.VISIBLE);
            drawerBody.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public boolean isSwitchIdle() {
        return viewPagerScrollState == ViewPager.SCROLL_STATE_IDLE;
    }

    /**
     * indexOf returns -1 for a control that is not in the list, which never equals a page index,
     * so such a control is never reported as shown.
     */
    @Override
    public boolean isShownCb(AbsControl absControl) {
        return null != viewPager
                && viewPager.getCurrentItem() == controls
                .indexOf(absControl);

    }

    @Override
    public void onUnreadCountChange(int unreadcount) {
        UIUtil.showUnreadCount(unreadCountTv, unreadcount);
    }

    /**
     * Shows or hides the discover tab's red dot.
     */
    @Override
    public void onDiscoverNotify(boolean notify) {
        int visibility = notify ? View.VISIBLE : View.GONE;
        discoverUnreadIv.setVisibility(visibility);
    }

    /**
     * add for check always_finish_activity.
     */
    public void checkAlwaysFinishActivity() {
        boolean isalwaysFinishActivity = DeviceManager.isAlwaysFinishActivity();
        String Content = getString(R.string.alway_finish_activity_display);
        if (isalwaysFinishActivity) {
            loginLogic.showSingleBtnDailog(Content, getString(R.string.to_close),
                    new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jump to setting Activity
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ExitServices.exitOrLogout(1);
                }
            }, false);
        }
    }

    /**
     * While the floating mask is shown, touches go straight to the base dispatch with no drawer or
     * slide handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (manager.isMaskShown()) {
            return super.dispatchTouchEvent(ev);
        }

        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            // A touch-down within DRAWER_SCOPE pixels of the left edge makes the drawer visible so
            // it can catch the edge swipe. Elsewhere it is hidden unless it is open or sliding.
            if (DRAWER_SCOPE >= (int) ev.getRawX()) {
                drawerBody.setVisibility(View.VISIBLE);
            } else if (!drawerBody.isDrawerVisible(Gravity.LEFT)
                    && !drawerBody.isDrawerOpen(Gravity.LEFT)) {
                drawerBody.setVisibility(View.GONE);
            }
        }

        checkSlideC();
        // A slide needs the drawer closed, the touch inside the slop area, and a point outside the
        // floating buttons; every other touch goes only to the base dispatch.
        if (!drawerBody.isDrawerOpen(Gravity.LEFT)
                && !drawerBody.isDrawerOpen(Gravity.LEFT)
                && slideC.isInSlideSlop(ev)
                && !manager.contains(ev.getX(), ev.getY())) {
            slideC.onSlide(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates SlideC lazily on first touch, because its fields read resources and density.
     */
    final void checkSlideC() {
        if (null != slideC) {
            return;
        }

        slideC = new SlideC();
    }

    /**
     * Drags the header area and the pager up or down together by at most one navigation height,
     * then snaps both to a fully shown or fully hidden position on release.
     */
    final class SlideC {
        final static int UP = 0;
        final static int DOWN = 1;
        float lastX;
        float lastY;
        private int direction = UP;

        private int slideSlopX = 0;
        private int slideSlopY = 0;
        int modeReset = -1;
        int modeDown = 0;

        int modeSlide = 2;
        int mode = modeReset;
        private int navigationHeight = getResources()
                                                .getDimensionPixelSize(
                                                        com.huawei.espacev2.R.dimen.nav_h);

        {
            // Horizontal slop equals the drawer edge width; vertical slop is three navigation
            // heights, so slides must start below that, for example below 450 px when nav_h is 150
            // px.
            slideSlopX = (int) (16 * DeviceManager
                    .getDensity());
            slideSlopY = navigationHeight * 3;
        }

        /**
         * True only for touches right of the left edge strip and below the top band.
         */
        boolean isInSlideSlop(MotionEvent ev) {
            return slideSlopX <= ev.getRawX()
                    && slideSlopY <= ev.getRawY();
        }

        void onSlide(MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onSlideDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onSlideMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onSlideUp();
                break;
            default:
                break;
            }
        }

        void onSlideDown(MotionEvent event) {
            lastX = event.getX();
            lastY = event.getY();
            mode = modeDown;
        }

        /**
         * Ignores moves before a down. The first move after a down switches to sliding mode.
         */
        void onSlideMove(MotionEvent event) {
            if (modeReset == mode) {
                return;
            }

            if (modeDown == mode) {
                mode = modeSlide;
            }

            float x = event.getX() - lastX;
            float y = event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            // Mostly horizontal moves are skipped. For example x 5 and y 10 give a ratio of 0.5,
            // which truncates to 0 and passes. A purely horizontal move divides by zero, giving
            // infinity, which casts to Integer.MAX_VALUE and returns.
            int temp = (int) Math.abs(x / y);
            if (temp >= 1) {
                return;
            }

            // The drag is damped to 60 percent and clamped to the range -navigationHeight to 0.
            // For example, with translation 0, y -20 and height 150, tY is -12; y +20 clamps to 0.
            int tY = (int) (moveArea.getTranslationY() + y * 0.6f);
            if (tY > 0) {
                tY = 0;
            } else if (-navigationHeight > tY) {
                tY = -navigationHeight;
            }
            final int translationValue = tY;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    moveArea.setTranslationY(translationValue);
                    // The pager sits navigationHeight below the header's translation, so both move
                    // together.
                    viewPager.setTranslationY(
                            navigationHeight + translationValue);
                }
            });
            // A downward finger move (positive y) records UP, which snaps the header back to fully
            // shown on release; any other move records DOWN, which hides it.
            direction = y > 0 ? UP : DOWN;
        }

        /**
         * On release, both views animate to the end matching the last direction. The animation is
         * skipped when the header is already there.
         */
        void onSlideUp() {
            if (modeReset == mode) {
                return;
            }

            mode = modeReset;
            switch (direction) {
            case UP:
                if (0 != moveArea.getTranslationY()) {
                    translationY(moveArea, 0);
                    translationY(viewPager, navigationHeight);
                }
                break;
            case DOWN:
                if (-navigationHeight != (int) moveArea.getTranslationY()) {
                    translationY(moveArea, -navigationHeight);
                    translationY(viewPager, 0);
                }
                break;
            default:
                break;
            }
        }

        /**
         * Cancels any running animation on the view before starting a 100 ms slide to the target.
         */
        void translationY(View view, int value) {
            ViewPropertyAnimator.animate(view).cancel();
            ViewPropertyAnimator.animate(view).translationY(value).setDuration(100)
                    .start();
        }
    }

    /**
     * Static runnable carrying the kickoff result. true clears the device list and the
     * multi-terminal entry; false shows a failure toast.
     */
    private static class MyRunnable implements Runnable {
        private final boolean check;

        public MyRunnable(final boolean check) {
            this.check = check;
        }

        @Override
        public void run() {
            if (check) {
                ContactLogic.getIns().getMyOtherInfo()
                        .setDeviceList(new ArrayList<>(), false);
                MultiTerminalManager.delMultiTerminal();
            } else {
                DialogUtil.showToast(LocContext.getContext(), R.string.forwardsetfailure);
            }
        }
    }

    /**
     * Selects page 0, the recent tab, when the pager exists.
     */
    private class Task implements Runnable {
        @Override
        public void run() {
            if (null != viewPager) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * One shared task instance. tasks holds it between the notify callback and the next onResume.
     */
    private final Task task = new Task();
    private final Stack<Task> tasks = new Stack<>();

    /**
     * Static helpers for contact-sync replies: save the timestamp from CommonVariables, treat a
     * result of 1 as success, and unwrap the payload.
     */
    static final class Helper {
        private Helper() {
        }

        static void onSaveTimestamp() {
            String timestamp = CommonVariables.getIns().getTimestamp();
            Logger.info("Contact", "set timestamp = " + timestamp);
            SelfDataHandler.getIns().getSelfData().setTimestamp(timestamp);
        }

        static boolean check(final ReceiveData data) {
            return 1 == data.result;
        }

        static Object getObject(final ReceiveData data) {
            return data.data;
        }
    }

    /**
     * Only synced contact replies count. Their timestamp is saved whether the load succeeded or
     * failed.
     */
    private void onLoadContact(ReceiveData data) {
        Object object = Helper.getObject(data);
        if (!(object instanceof UpdateContactResp)) {
            return;
        }
        UpdateContactResp response = (UpdateContactResp) object;
        if (response.isContactSynced()) {
            Helper.onSaveTimestamp();
            if (!Helper.check(data)) {
                onLoadContactFail();
            } else {
                onLoadContactSuccess();
            }
        }
    }

    /**
     * Posts to the UI thread because the broadcast that triggers it may arrive on another thread.
     */
    final void onLoadContactSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFirstSuccess();
            }
        });
    }

    final void onLoadContactFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFirstFail();
            }
        });
    }

    /**
     * The dialog handler is told of success only on the change from first login to not first
     * login; firstLogin is then refreshed.
     */
    private void updateFirstSuccess() {
        if (firstLogin && !SelfInfoFunc.getIns().isFirstLogin() && contactDialogHandler != null) {
            contactDialogHandler.handleContactLoadResult(true);
        }
        firstLogin = SelfInfoFunc.getIns().isFirstLogin();
    }

    /**
     * Every failure is passed to the dialog handler, whatever the first-login state.
     */
    private void updateFirstFail() {
        if (contactDialogHandler != null) {
            contactDialogHandler.handleContactLoadResult(false);
        }
    }

    /**
     * A background launch moves the task back at once, unless a VoIP call is in progress or the
     * account is disabled. The extra is removed so this happens once.
     */
    private void handleBackgroundLaunch() {
        Intent intent = getIntent();
        boolean backgroundLaunch =
                intent != null ? intent.getBooleanExtra("background_launch", false) : false;
        if (backgroundLaunch) {
            intent.removeExtra("background_launch");

            if (!VoipFunc.getIns().isVoipCalling() && !ResponseCode.DISABLED_ACCOUNT
                    .equals(LoginState.instance().getLoginCode())) {
                Logger.debug("eSpaceService",
                    "Voip Push : moveTaskToBack");
                moveTaskToBack(true);
            } else {
                Logger.debug("eSpaceService",
                    "Voip Push : voip is calling or account is disable , so not moveTaskToBack");
            }
        }
    }


    /**
     * Double-clicking a tab scrolls the matching control: recent to the next unread message, talk
     * and contact to the top.
     */
    @Override
    public void onRecentDoubleClick() {
        if (null != recentControl) {
            recentControl.smoothToUnreadMsg();
        }
    }

    @Override
    public void onTalkDoubleClick() {
        if (null != talkControl) {
            talkControl.smoothToTalkTop();
        }
    }

    @Override
    public void onContactDoubleClick() {
        if (null != contactControl) {
            contactControl.smoothToContactTop();
        }
    }

    /**
     * Runs once per intent: the extra is reset to false before registering. It waits while the
     * service is not running, so onEspaceServiceConnected calls it again.
     */
    private void checkRegisterVoipAheadOfLogin() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        EspaceService service = EspaceService.getService();
        if (service == null) {
            return;
        }
        boolean result = intent.getBooleanExtra("register_voip_ahead_of_login", false);
        if (result) {
            intent.putExtra("register_voip_ahead_of_login", false);
            new VoipRegisterHandler().registerVoipAheadOfLogin();
        }
    }

    private void requestCameraPermission() {
        // The invite closes before the permission request starts. Both callbacks remove the
        // pending auto-decline, agree to the upgrade and open the video screen.
        closeVideoInviteDialog();
        NewPermissionUtils.setPermissionCamera();
        NewPermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        handler.removeMessages(DECLINE_VIDEO);
                        VoipFunc.getIns().setVideo(true);
                        VoipFunc.getIns().agreeVideoUpdate(true);
                        skipVideoActivity();
                    }

                    @Override
                    public void onDenied() {
                        handler.removeMessages(DECLINE_VIDEO);
                        VoipFunc.getIns().setVideo(true);
                        VoipFunc.getIns().agreeVideoUpdate(true);
                        skipVideoActivity();
                        Logger.info("eSpaceApp", "camera permission denied");
                    }
                }).request();
    }

    /**
     * Deletes every app database and all files in the files directory except the listed
     * certificates, keys, password and user-data files and the data-conference resource path, then
     * clears the head photos, preferences, SSO and cached config.
     */
    public void cleanData() {
        Logger.debug("eSpaceApp", "start");
        String[] strings = this.getApplication().databaseList();
        if (strings == null) {
            return;
        }
        for (String str : strings) {
            getApplication().deleteDatabase(str);// delete database file
        }

        File exceptConfig = new File(ConferenceFunc.DATACONF_RES_PATH); // 创建文本路径对象
        File cacertFile = new File(this.getFilesDir(), "cacert.pem");
        File servercertFile = new File(this.getFilesDir(), "servercert.pem");
        File serverkeyFile = new File(this.getFilesDir(), "serverkey.pem");
        File passwordFile = new File(this.getFilesDir(), "password");
        File userdataFile = new File(this.getFilesDir(), "user_data.dat");
        File userdatabakFile = new File(this.getFilesDir(), "user_data_bak.dat");

        File kmcKeyfile = new File(this.getFilesDir(), "kmc_key.dat");
        File kmcKeyBakfile = new File(this.getFilesDir(), "kmc_key_bak.dat");

        File[] exceptFiles = new File[]{exceptConfig, cacertFile, servercertFile,
                                               serverkeyFile, passwordFile, userdataFile, userdatabakFile, kmcKeyfile,kmcKeyBakfile
                                       };

        FileUtil.deleteFileExceptDirOrFiles(this.getFilesDir(), exceptFiles);

        // Setting the modify time to -1 clears the stored TLS certificate time along with the
        // certificate files.
        CommonVariables.getIns().setTlsServerModifyTime(-1);
        Logger.debug("eSpaceService", "TLS Download : clear tls cert and server cert modify time");
        HeadPhotoUtil.getIns().deletePhotoDir(); // delete head
        // clean up the sharedPrefer
        AccountShare.getIns().clearAccount(true);
        CachedShare.getIns().clear();
        SelfDataHandler.getIns().getSelfData().clearSso();
        CommonVariables.getIns().clearCommonConfigPrefr();
        CommonVariables.getIns().clearGroupFileChangedGroups();
        Logger.debug("eSpaceApp", "end.");
    }

    /**
     * Adds the log-collection and IM operation-command consumers to the shared registry. onStart
     * calls this each time the activity starts.
     */
    private void initOprCmdConsumer() {
        OprCmdConsumer oprCmdConsumer = OprCmdConsumers.getInstance();
        oprCmdConsumer.addOprCmdConsumer(new LogCollectionOprCmdConsumer());
        oprCmdConsumer.addOprCmdConsumer(new ImOprCmdConsumer());
    }

    @Override
    protected void onStart() {
        super.onStart();
        initOprCmdConsumer();
    }

    /**
     * Fixed answers to BaseActivity's queries: logged in, not a login screen, counted as the
     * recent screen, no status theme and no swipe-back.
     */
    @Override
    public boolean isLoginSuccess() {
        return true;
    }

    @Override
    public boolean isStayLogin() {
        return false;
    }

    @Override
    public boolean isStayRecent() {
        return true;
    }

    @Override
    public boolean isSupportStatusTheme() {
        return false;
    }

    @Override
    public boolean supportSwipe() {
        return false;
    }

    /**
     * Static so it holds only the activity it is given. A forced update opens the login screen
     * with the error and clears the stack; SVN authentication replies are ignored.
     */
    private static class LoginCallback implements OnLoginCallback {

        private Activity activity;

        public LoginCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onForceUpdate(LoginErrorResp resp) {
            if (null == resp) {
                return;
            }

            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("login_error_response", resp);
            activity.startActivity(intent);
            ActivityStack.getIns().popupAllExcept(null);
        }

        @Override
        public void onSvnAuthentication(BaseResponseData baseResponseData) {
        }
    }
}
