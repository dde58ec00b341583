/*
 * Base screen that every subclass runs through: onCreate pushes the screen onto ActivityStack and,
 * unless it is being restored from saved state, runs the BaseTemplate hooks, wires the back view,
 * binds to the background service and registers two local-broadcast receivers for reconnect state.
 * onDestroy undoes this in reverse: it unregisters those receivers, calls clearData, closes
 * dialogs and removes the screen from the stack. Every setContentView call wraps the window
 * content so that a status-bar background view sits over its top edge. The class also hosts the
 * first-login password, reconnect and logout/exit dialogs. Subclasses react through empty hooks
 * such as updateReconnectHint, onReconnect, onEspaceServiceConnected and onBroadcastReceive.
 */
package com.huawei.espace.framework.ui.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.LocalBroadcast.ReceiveData;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StrangerManager;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.bugreport.util.LogUploadUtil;
import com.huawei.espace.module.conference.ui.ReconnectDialogActivity;
import com.huawei.espace.module.email.welcome.activity.WelcomeActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espace.module.start.ui.StartToLoginActivity;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.ProcessDialog;
import com.huawei.espace.widget.dialog.ThirdUrlPromptDialog;
import com.huawei.espacev2.R;
import com.huawei.framework.ESpaceActivity;
import com.huawei.framework.SwipeLayout;
import com.huawei.os.ActivityStack;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.request.login.UportalGetNonceRequester;
import com.huawei.utils.NetLogic;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.util.List;

/**
 * BaseActivity includes basic fuction.
 */
public abstract class BaseActivity extends ESpaceActivity
        implements BaseTemplate, IBroadcast, ITitle {

    /**
     * Hint types passed to updateReconnectHint. The reconnect broadcast's result field is also
     * compared against TYPE_CONNECTING.
     */
    public final static int TYPE_CONNECTING = 1;

    public final static int TYPE_NETWORK_ERROR = 2;

    public final static int TYPE_RELOGIN_HINT = 3;

    /**
     * Static, so one value is shared by every screen in the process and read or written only
     * through the static accessors.
     */
    private static boolean needShowNetworkHint = false;

    private static boolean loginOnOtherMobile = false;

    /**
     * Null until the callback in bindHeartBeatService runs. It stays null when callServiceFlag is
     * false or the service is not available.
     */
    private ServiceProxy mService;

    /**
     * Logout/exit progress dialog created by showLogoutOrExitProcess; onDestroy dismisses it if it
     * is still showing.
     */
    private ProcessDialog dialog;

    /**
     * Created on first use and then reused, so repeated prompts share one dialog instance.
     */
    private ThirdUrlPromptDialog thirdUrlPromptDialog;

    /**
     * Kept so that a second change-password dialog is not opened while one is showing, and so that
     * either button can dismiss it.
     */
    private Dialog dialogChangePwd;

    /**
     * Flipped on every click of the dialog's common view; the value at the moment a button is
     * pressed is what gets saved.
     */
    private boolean bNotShowChangePwdTipAgain = false;

    /**
     * app visible flag
     */
    private boolean appIconFlag = true;

    /**
     * call service flag
     */
    private boolean callServiceFlag = true;

    /**
     * need screen sensor
     */
    private boolean needScreenSensor = true;

    /**
     * Kept together with its action array because onDestroy must unregister the same receiver with
     * the same actions.
     */
    private BaseReceiver reconnectReceiver;

    private String[] reconnectBroadcast;

    /**
     * Second receiver pair, for the two conference dialog actions, unregistered in onDestroy the
     * same way.
     */
    private BaseReceiver mDialogActivityReceiver;

    private String[] mDialogActivityBroadcast;

    /**
     * is status bar support exist.
     * @return false: not support, true:support show status bar background.
     */
    public boolean isSupportStatusTheme() {
        // Override to return false and addStatusThemeBg returns without wrapping the content or
        // adding the background view.
        return true;
    }

    /**
     * is fit system windows.
     * @return fit system windows.
     */
    public boolean isFitSystemWindows() {
        // Applied to the wrapper FrameLayout that addStatusThemeBg places around the original
        // content.
        return true;
    }

    /**
     * whether this activity is pushed to the stack as single task<p> default:false.
     */
    protected boolean singleTask = false;

    /**
     * Set to true by exitOrLogout before the exit services run.
     */
    public boolean isNormalExit = false;

    /**
     * Returns null before the service callback in bindHeartBeatService has delivered a service.
     */
    public ServiceProxy getService() {
        return mService;
    }

    /**
     * Order matters here: the orientation is set before super.onCreate, and the screen is pushed
     * onto the stack before handleLowMemory, because that check may pop it again. When
     * handleLowMemory returns false, none of the initialization runs, so the receivers and the
     * service stay unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API level 26 alone the requested orientation is left at the manifest/theme value.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setScreenOrientation();
        }
        super.onCreate(savedInstanceState);

        // 不支持截屏时，禁止截屏
        if (!ContactLogic.getIns().getMyOtherInfo().isSupportScreenShot()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        DeviceUtil.setConfigToDefault();
        Logger.debug("FrameWork", "task no#" + getTaskId());
        // Must be requested before any content is set, which the initializeComposition hook below
        // is the first chance to do.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // singleTask is read here, so a subclass must set it before calling super.onCreate.
        ActivityStack.getIns().push(this, this.singleTask);
        if (handleLowMemory(savedInstanceState)) {
            Logger.info("eSpaceApp", "[Login]" + "-----> handleLowMemory ...");
            // Data is initialized before the layout, and initBackView looks up the back view, so
            // it depends on the composition step having set the content.
            initializeData();
            initializeComposition();
            initBackView();
            bindHeartBeatService();
            initReconnect();
            initDialogReceiver();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The content is in place now: a screen that supports it is closed by a swipe from the
        // left edge.
        if (supportSwipe()) {
            new SwipeLayout(this).replaceLayer(this, supportSwipeBg());
        }
    }

    /**
     * @return whether a swipe from the left edge closes this screen
     */
    public boolean supportSwipe() {
        return true;
    }

    /**
     * @return whether the swiped screen leaves a plain background behind it
     */
    public boolean supportSwipeBg() {
        return true;
    }

    /**
     * 兼容handleLowMemory方法的覆写。
     * @param savedInstanceState 状态信息
     * @return 是否继续初始化
     */
    protected boolean handleLowMemory(Bundle savedInstanceState) {
        // 内存不足：若是从内存恢复，则将自身出栈。
        if (null != savedInstanceState) {
            Logger.debug("eSpaceApp", "low memory!");
            ActivityStack.getIns().popup(this);
            return false;
        }
        return true;
    }

    /**
     * 初始化顶部条的标题文本内容。
     * @param titleId 资源索引
     */
    @Override
    public void setTitle(String titleId) {
        // Uses the default title view id. If the current layout has no such view, nothing happens.
        setTitle(titleId, R.id.title_text);
    }

    /**
     * 初始化顶部条的标题文本内容。
     * @param titleId 资源索引
     * @param titleTextId 资源索引
     */
    @Override
    public void setTitle(String titleId, int titleTextId) {
        // A missing view is silently ignored; otherwise the text is set and the view is made
        // visible, since it may be hidden by default.
        TextView tvView = (TextView) findViewById(titleTextId);
        if (null != tvView) {
            tvView.setText(titleId);
            tvView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右方图标区(子元素必须是ImageView)图片和监听器,该区域默认隐藏，
     * 在调用此方法之后会显示。
     * @param imgId 资源索引
     * @param imgListener 图标监听器
     */
    protected void setRightImg(int imgId, OnClickListener imgListener) {
        setRightImg(R.id.right_img, imgId, imgListener);
    }

    /**
     * The view found by viewId must be an ImageView, or the cast fails.
     */
    protected void setRightImg(int viewId, int imgId, OnClickListener imgListener) {
        ImageView imgView = (ImageView) findViewById(viewId);
        if (null != imgView) {
            imgView.setImageResource(imgId);
            imgView.setOnClickListener(imgListener);
            imgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右方文本按钮内容及监听器 该区域默认隐藏，在调用此方法之后会显示。
     * @param id 资源索引
     * @param buttonListener 文本按钮监听器
     */
    public void setRightBtn(int id, OnClickListener buttonListener) {
        // The id argument is a string resource shown as the button text.
        TextView viewButton = (TextView) findViewById(com.huawei.R.id.right_btn);
        if (null != viewButton) {
            viewButton.setText(id);
            viewButton.setOnClickListener(buttonListener);
            viewButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右方文本按钮内容 该区域默认隐藏，在调用此方法之后会显示。
     * @param text 要显示的文本内容
     */
    public void setRightBtn(String text) {
        TextView viewButton = (TextView) findViewById(com.huawei.R.id.right_btn);
        if (null != viewButton) {
            viewButton.setText(text);
            viewButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final so that subclasses cannot bypass the status-bar wrapping. Each call runs
     * addStatusThemeBg again on the new content.
     */
    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        addStatusThemeBg();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addStatusThemeBg();
    }

    /**
     * Does nothing when the subclass opts out or when the platform is below API 19 (KITKAT).
     */
    final void addStatusThemeBg() {
        if (!isSupportStatusTheme()) {
            return;
        }

        // 状态栏背景只在4.4及以上版本添加
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            addStatusThemeBg(getLayoutInflater());
        }
    }

    /**
     * The decor view's first child, the window content, is moved into a FrameLayout that fits
     * system windows. The status background is then added to the decor after it, so it draws on
     * top at the top edge. Inflating with the wrapper as parent but without attaching gives the
     * view LayoutParams, which is what lets the next step set their height.
     */
    final void addStatusThemeBg(LayoutInflater inflater) {
        FrameLayout child = new FrameLayout(this);
        child.setFitsSystemWindows(isFitSystemWindows());
        child.setId(com.huawei.R.id.fitArea);

        mStatusBarBg = inflater.inflate(R.layout.status_bg, child, false);
        mStatusBarBg.setId(com.huawei.R.id.statusBar);
        // The height comes from getStatusBarHeight, so it is 0 when the platform dimension cannot
        // be found.
        mStatusBarBg.getLayoutParams().height = getStatusBarHeight();

        // 将原内容视图移入适配区域，再叠加状态栏背景
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View contentView = decorView.getChildAt(0);
        decorView.removeView(contentView);
        child.addView(contentView);
        decorView.addView(child);
        decorView.addView(mStatusBarBg);
    }

    /**
     * Null until addStatusThemeBg has run, which is why hide, show and switch all check for null
     * first.
     */
    private View mStatusBarBg;

    /**
     * 隐藏状态栏背景
     */
    public void hideStatusBarBg() {
        if (null != mStatusBarBg) {
            mStatusBarBg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示状态栏背景
     */
    public void showStatusBarBg() {
        if (null != mStatusBarBg) {
            mStatusBarBg.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void hideStatusBar() {
        // The overlay background is hidden together with the system status bar so that no empty
        // coloured strip remains.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        hideStatusBarBg();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        showStatusBarBg();
    }

    /**
     * 切换状态栏的显示与隐藏
     */
    public void switchStatusBar() {
        // Decides by the background view's visibility, not by the system UI flags. If only
        // hideStatusBarBg was called, the next switch shows both the bar and the background.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && isSupportStatusTheme()) {
            if (null == mStatusBarBg) {
                return;
            }
            if (mStatusBarBg.getVisibility() == View.VISIBLE) {
                hideStatusBar();
            } else {
                showStatusBar();
            }
        }
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度，获取不到时为0
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, so
        // the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 设置默认的返回按钮
     */
    protected void initBackView() {
        initBackView(R.id.back_iv);
    }

    /**
     * 设置返回按钮的点击事件
     * @param viewId 资源索引
     */
    protected void initBackView(int viewId) {
        // Clicks go to onBack, the same path the hardware back key takes in onKeyDown. If the
        // layout has no such view, no listener is set.
        View backButton = findViewById(viewId);
        if (null != backButton) {
            backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    /**
     * 兼容设置返回的回调。
     */
    protected void onBack() {
        // Default back behaviour pops this screen from ActivityStack. Subclasses override it to
        // change both the back view and the back key.
        ActivityStack.getIns().popup(this);
    }

    public void onReUploadLog() {
        // Re-upload is attempted only while LocService reports that requests are allowed.
        if (LocService.isRequestAble()) {
            reUploadLog();
        }
    }

    private void reUploadLog() {
        // Needs a non-empty notify value from AccountShare and a Wi-Fi connection; then the logs
        // are zipped and uploaded with false as the argument.
        String logUrl = AccountShare.getIns().getOprNotify();
        if (TextUtils.isEmpty(logUrl)) {
            return;
        }

        // 只有在wifi联网的情况下才重传日志
        if (!DeviceManager.isWifiConnect()) {
            return;
        }

        LogUploadUtil.getIns().zipAndUploadLog(false);
    }

    private void initReconnect() {
        reconnectReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, final BaseData data) {
                // A null action payload or one of another type is ignored. The UI work is posted
                // with runOnUiThread because the broadcast may arrive off the main thread.
                if (null == data || !(data instanceof LocalBroadcast.ReceiveData)) {
                    return;
                }

                LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) data;
                // A result equal to TYPE_CONNECTING (1) maps to TYPE_RELOGIN_HINT (3), and any
                // other value maps to TYPE_NETWORK_ERROR (2). For example, a result of 0 shows the
                // network-error hint.
                final int hintType = TYPE_CONNECTING == receiveData.result ? TYPE_RELOGIN_HINT : TYPE_NETWORK_ERROR;
                Logger.debug("eSpaceApp",
                        "isConnect#" + SelfDataHandler.getIns().getSelfData().isConnect());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Steps run in order: the hint is updated first, then the subclass hook,
                        // then the log re-upload check.
                        updateReconnectHint(hintType);
                        onReconnect();
                        onReUploadLog();
                    }
                });
            }
        };
        reconnectBroadcast = new String[] {"com.huawei.espace.service.connecttoserver"};
        LocalBroadcast.getIns().registerBroadcast(reconnectReceiver, reconnectBroadcast);
    }

    private void initDialogReceiver() {
        mDialogActivityReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                // Cancel shows the relogin hint and reconnect shows the connecting hint; other
                // actions are ignored. Unlike the reconnect receiver, this one calls the hook
                // directly without posting to the UI thread.
                if (action.equals("com.huawei.espace.module.conference.cancel")) {
                    updateReconnectHint(TYPE_RELOGIN_HINT);
                } else if (action.equals("com.huawei.espace.module.conference.reconnect")) {
                    updateReconnectHint(TYPE_CONNECTING);
                }
            }
        };

        mDialogActivityBroadcast = new String[] {"com.huawei.espace.module.conference.cancel",
                "com.huawei.espace.module.conference.reconnect"};
        LocalBroadcast.getIns().registerBroadcast(mDialogActivityReceiver, mDialogActivityBroadcast);
    }

    /**
     * 首次登陆提示修改密码
     */
    public void showFirstLoginChangePwdDialog() {
        // Returns early so that a second dialog is not stacked over one already on screen.
        if ((dialogChangePwd != null) && dialogChangePwd.isShowing()) {
            return;
        }
        NoticeParams params = new NoticeParams(this, 21);
        // 设置对话框标题
        params.setHeaderText(getString(com.huawei.R.string.infotip));
        params.setMessage(getString(com.huawei.R.string.first_login_change_pwd));
        // The right button saves the "don't show again" choice and closes the dialog. Then, only
        // when not offline, it requests a nonce, whose callback opens the password page.
        params.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("eSpaceApp", "Right Button onClick.");
                saveShouldTipChangePwdAgain();
                closeChangePwdDialog();
                if (!DialogUtil.checkOffline()) {
                    getNonceFromUportal();
                }
            }
        });
        params.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveShouldTipChangePwdAgain();
                closeChangePwdDialog();
            }
        });
        params.setCommonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bNotShowChangePwdTipAgain = !bNotShowChangePwdTipAgain;
            }
        });
        dialogChangePwd = NoticeBox.showDialog(params);
    }

    /**
     * 三元URL介入时的提示dialog
     */
    public void showThirdUrlPromptDialog(int type) {
        // The type is changed only when it differs from the existing dialog's type, and the same
        // instance is shown again.
        if (null == thirdUrlPromptDialog) {
            thirdUrlPromptDialog = new ThirdUrlPromptDialog(this, type);
        } else if (type != thirdUrlPromptDialog.getType()) {
            thirdUrlPromptDialog.setType(type);
        }
        thirdUrlPromptDialog.show();
    }

    private void saveShouldTipChangePwdAgain() {
        // The choice is stored under a separate setting depending on whether the current login is
        // a Uportal login.
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            CommonVariables.getIns().setNotShowUportalChangePwdAgain(bNotShowChangePwdTipAgain);
        } else {
            CommonVariables.getIns().setNotShowChangePwdAgain(bNotShowChangePwdTipAgain);
        }
    }

    private void closeChangePwdDialog() {
        if ((dialogChangePwd != null) && dialogChangePwd.isShowing()) {
            dialogChangePwd.dismiss();
        }
    }

    private void getNonceFromUportal() {
        UportalGetNonceRequester.UportalGetNonceCallback callBack =
                new UportalGetNonceRequester.UportalGetNonceCallback() {
                    @Override
                    public void onGetNonceResult(UportalResponseResult resultCode, String nonce) {
                        // The cached dialog is closed on every result. Success opens the password
                        // page with the nonce; any other result shows a toast.
                        DialogCache.getIns().close();
                        if (UportalResponseResult.URE_ResponseSuccess == resultCode) {
                            skipToChangePasswordPage(nonce);
                        } else {
                            DialogUtil.showToast(BaseActivity.this, com.huawei.R.string.web_open_fialed);
                        }
                    }

                };
        UportalGetNonceRequester requester = new UportalGetNonceRequester(callBack);
        requester.sendRequest();
    }

    private void skipToChangePasswordPage(String nonce) {
        // When NetLogic treats the auth server address as one domain, its port is read under the
        // same key. Otherwise both the address and the port come from UportalConnectManager.
        String serverAddress = NetworkInfoManager.getIns().getNetworkAddress(
                "aut_server_info");
        int serverPort = 0;
        if (NetLogic.isOneDomain(serverAddress)) {
            serverPort =
                    NetworkInfoManager.getIns()
                            .getNetworkPort("aut_server_info");
        } else {
            serverAddress = UportalConnectManager.getIns().getUportalServerAddress();
            serverPort = UportalConnectManager.getIns().getUportalServerPort();
        }

        // Builds an HTTPS address from the server, the port, a fixed path, the nonce, the
        // localized language string and fixed destination and purpose values.
        String url = "https://" + serverAddress + ":" + serverPort + "/portal"
                + "/skipLogin.action" + "?" + "nonce=" + nonce
                + "&language=" + getString(com.huawei.R.string.uportal_web_language_type)
                + "&desturl=mainPage&purpose=modpwd";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK makes the viewer that handles the address open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 弹出重连的对话框
     * @param code error code
     * @param msg content of dialog message
     */
    public void showReconnectDialog(int code, String msg) {
        // -11: 被SVN踢下线
        if (code == -11) {
            // This code replaces any message the caller passed. For other codes, only an empty
            // message is replaced by the default kickoff text.
            msg = getString(com.huawei.R.string.svn_kickoff_tip);
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = getString(com.huawei.R.string.kickoff_tip);
            }
        }

        try {
            ConfirmDialog dialog = new ConfirmDialog(this, msg);
            dialog.setRightText(getString(com.huawei.R.string.btn_relogin));
            dialog.setLeftText(getString(com.huawei.R.string.btn_cancel));
            dialog.setRightButtonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relogin first shows the connecting hint, then runs the relogin on the fixed
                    // thread pool so that it stays off the UI thread.
                    updateReconnectHint(TYPE_CONNECTING);
                    ThreadManager.getInstance().addToFixedThreadPool(new LoginRunnable());
                }
            });
            dialog.setLeftButtonListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateReconnectHint(TYPE_RELOGIN_HINT);
                }
            });
            dialog.show();
            dialog.setCancelable(false);
        } catch (WindowManager.BadTokenException exception) {
            Logger.debug("eSpaceService",
                    "Unable to add window");
        }
    }

    /**
     * Uses the same message rules as showReconnectDialog, but shows the prompt as
     * ReconnectDialogActivity. The background_launch extra is added only when the app process is
     * not in the foreground. Any failure to start the activity is logged.
     */
    public void showReconnectDialogActivity(int code, String msg) {
        // -11: 被SVN踢下线
        if (code == -11) {
            msg = getString(com.huawei.R.string.svn_kickoff_tip);
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = getString(com.huawei.R.string.kickoff_tip);
            }
        }

        try {
            Intent intent = new Intent();
            intent.putExtra("dialog_message", msg);
            if (!isAppForeground(this)) {
                // 程序不在前台
                intent.putExtra("background_launch", true);
            }
            intent.setClass(this, ReconnectDialogActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Logger.debug("eSpaceService",
                    "start ReconnectDialogActivity fail:" + e);
        }
    }

    /**
     * 判断一个程序是否在前台运行
     * @param context 上下文
     * @return 本应用进程在前台时为true
     */
    public static boolean isAppForeground(Context context) {
        // A null process list counts as background. A match needs a process named exactly like the
        // package and marked IMPORTANCE_FOREGROUND.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * bring up login server
     */
    public void bindHeartBeatService() {
        // Skipped entirely when callServiceFlag is false, so a subclass must clear the flag before
        // super.onCreate for the change to take effect.
        if (!callServiceFlag) {
            return;
        }

        Logger.info("FrameWork", "autologin true : " + getLocalClassName());
        // The Handler is created on the calling thread, which is the main thread when called from
        // onCreate, so the callback runs there. When no service is available, neither the hook nor
        // the login check runs.
        SelfServiceInvoker.callAfterConnected(new Handler(), new Runnable() {
            @Override
            public void run() {
                mService = Services.getService();
                if (null != mService) {
                    onEspaceServiceConnected();

                    checkLoginSuccess();
                }
            }
        }, true);
    }

    private void checkLoginSuccess() {
        // Acts only while requests are not allowed. If the self data is already marked
        // disconnected, it returns, so the hook and the upload run once per transition from
        // connected to disconnected.
        if (!LocService.isRequestAble()) {
            if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
                Logger.debug("eSpaceApp", "reconnect icon already show!");
                return;
            }

            SelfDataHandler.getIns().getSelfData().setConnect(false);
            onReconnect();
            onReUploadLog();
        }
    }

    public void exitOrLogout(int exitType) {
        isNormalExit = true;
        // 如果是三元，就不显示进度
        if (ThirdUrlLoginData.getUrlLoginType() == 0) {
            showLogoutOrExitProcess(exitType);
        }

        ExitServices.exitOrLogout(exitType);
        StrangerManager.getIns().cleraSearchRecord();
    }

    /**
     * 展示注销或退出的进度框
     * @param exitType 退出或者注销的类型
     */
    public void showLogoutOrExitProcess(int exitType) {
        // exitType 0 shows the logout text and 1 the exit text. Any other value, for example 2,
        // leaves the message null, so no dialog is shown.
        String dialogMessage = null;
        if (0 == exitType) {
            Logger.debug("eSpaceApp", "logout eSpace");
            dialogMessage = getString(com.huawei.R.string.logout_in_process);
        } else {
            if (1 == exitType) {
                Logger.debug("eSpaceApp", "exit eSpace");
                dialogMessage = getString(com.huawei.R.string.exit_in_process);
            }
        }
        if (!TextUtils.isEmpty(dialogMessage)) {
            dialog = new ProcessDialog(this, dialogMessage);
            dialog.addToCache(false);
            dialog.setCancelable(false);
            dialog.show();
            Logger.debug("eSpaceApp", "process dialog created!");
        }
    }

    private void closeProcessDialog() {
        if ((null != dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBack; all other keys get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Logger.info("FrameWork", "Activity Life : resume " + getLocalClassName());
        // Runs first because it may start the login screen and pop the stack before the rest of
        // onResume.
        checkPermission();

        DeviceUtil.setConfigToDefault();

        /* 删除应用程序显示在前台的提示 */
        if (appIconFlag) {
            // Skipped when a subclass has called setAppIconFlag(false).
            NotificationUtil.cancelBackGroundNotification();
        }

        // Public, so a subclass can override it to route the volume keys to a different stream
        // than notifications.
        setVolumeControlStream();

        /* 打开红外传感器 */
        openScreenSensor();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("FrameWork", "Activity Life : onPause " + getLocalClassName());
    }

    public void setVolumeControlStream() {
        setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * 重连显示的UI操作 <br/>
     */
    public void onReconnect() {
        // to be override
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same receiver and action arrays that were registered. Receivers
        // added through registerBroadcast are not removed here, so a caller must pair them with
        // unRegisterBroadcast.
        super.onDestroy();
        Logger.info("FrameWork", "Activity Life : onDestroy " + getLocalClassName());
        LocalBroadcast.getIns().unRegisterBroadcast(this.reconnectReceiver, this.reconnectBroadcast);
        LocalBroadcast.getIns()
                .unRegisterBroadcast(this.mDialogActivityReceiver, this.mDialogActivityBroadcast);
        clearData();

        closeProcessDialog();

        // clear dialog cache
        if (!(this instanceof WelcomeActivity)) {
            DialogCache.getIns().close();
        }
        ActivityStack.getIns().remove(this);
    }

    /**
     * open screen for inferred sensor
     */
    public void openScreenSensor() {
        // When the sensor is not wanted, the wake lock is released. Otherwise the sensor is used
        // only during a VoIP call or audio playback, and released in every other case.
        if (!needScreenSensor) {
            DeviceUtil.releaseWakeLock();
            return;
        }

        if (VoipFunc.getIns().isVoipTalking()
                || VoipFunc.getIns().isAudioPlaying()) {
            DeviceUtil.setScreenStateSensor(this);
        } else {
            DeviceUtil.releaseWakeLock();
        }
    }

    /**
     * Read in onResume, so a change takes effect from the next resume.
     */
    public void setAppIconFlag(boolean appIconFlag) {
        this.appIconFlag = appIconFlag;
    }

    public void setCallServiceFlag(boolean callServiceFlag) {
        this.callServiceFlag = callServiceFlag;
    }

    /**
     * Read by openScreenSensor, which onResume calls.
     */
    public void setNeedScreenSensor(boolean needScreenSensor) {
        this.needScreenSensor = needScreenSensor;
    }

    /**
     * 提供设置颜色的接口
     * @param colorId id
     * @return 颜色值
     */
    public int getMyColor(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Static accessors share one flag across all screens.
     */
    public static boolean isNeedShowNetworkHint() {
        return needShowNetworkHint;
    }

    public static void setNeedShowNetworkHint(boolean need) {
        needShowNetworkHint = need;
    }

    public static boolean isLoginOnOtherMobile() {
        return loginOnOtherMobile;
    }

    /**
     * 隐藏键盘
     * @param editText 对应的输入框
     */
    protected void hideSoftBoard(View editText) {
        SoftInputUtil.hideSoftInput(this, editText);
    }

    protected void setScreenOrientation() {
        // 判断当前设备是手机还是平板，来决定横竖屏显示
        boolean isPad = CommonUtil.isPad(this);
        if (isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * @return whether this click comes too soon after the last one (a double tap)
     */
    public boolean isFastClick() {
        return DeviceManager.isFastClick();
    }

    /**
     * @return the simple name of the screen's class
     */
    public String getClassName() {
        return getClass().getSimpleName();
    }

    /**
     * Final, so it always pops this screen even when a subclass has overridden onBack.
     */
    public final void popupThisToStack() {
        ActivityStack.getIns().popup(this);
    }

    /**
     * 缺少存储或电话权限时，重新进入登录流程申请权限
     */
    private void checkPermission() {
        // Triggers when either permission is missing. The three start and login screens are
        // excluded by simple class name so the check does not loop on the screen it launches. It
        // then starts StartToLoginActivity and calls the stack's no-argument popup.
        if (!NewPermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE")
                && !getClassName().equals(WelcomeActivity.class.getSimpleName())
                && !getClassName().equals(StartToLoginActivity.class.getSimpleName())
                && !getClassName().equals(StartActivity.class.getSimpleName())) {
            Logger.info("eSpaceApp", "no storage or phone permission, restart to request permission!");
            startActivity(new Intent(getApplicationContext(), StartToLoginActivity.class));
            ActivityStack.getIns().popup();
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void initReconnect(int type) {
        // to be override
    }

    public void onBroadcastReceive(ReceiveData data) {
        // to be override.
    }

    /**
     * Called from both receivers and from the reconnect dialog buttons with one of the TYPE_
     * values. The default does nothing.
     */
    protected void updateReconnectHint(int type) {
        // to be override
    }

    /**
     * Called on the service callback once a non-null service has been stored, before
     * checkLoginSuccess.
     */
    public void onEspaceServiceConnected() {
        // to be override
    }

    /**
     * Called in onDestroy after both receivers have been unregistered and before the dialogs are
     * closed.
     */
    @Override
    public abstract void clearData();

    /**
     * One receiver serves every action added through registerBroadcast. Payloads that are not
     * ReceiveData, including null, are dropped; the rest go to onBroadcastReceive.
     */
    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof ReceiveData)) {
                return;
            }

            ReceiveData cordovaReceiveData = (ReceiveData) data;
            onBroadcastReceive(cordovaReceiveData);
        }
    };

    @Override
    public final boolean registerBroadcast(String[] actions) {
        return LocalBroadcast.getIns().registerBroadcast(receiver, actions);
    }

    @Override
    public final boolean unRegisterBroadcast(String[] actions) {
        return LocalBroadcast.getIns().unRegisterBroadcast(receiver, actions);
    }

    /**
     * A static nested class holds no reference to the activity, so the pool task does not keep the
     * screen alive. It does nothing when no service instance exists.
     */
    private static class LoginRunnable implements Runnable {
        @Override
        public void run() {
            EspaceService espaceService = EspaceService.getService();
            if (null != espaceService) {
                espaceService.reLogin();
            }
        }
    }
    
}
