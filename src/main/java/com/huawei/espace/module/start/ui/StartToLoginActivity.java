/*
 * Second splash stage that shows a wallpaper, requests phone-state and storage permissions,
 * optionally loads stored data, and then opens the welcome, login or main screen. onCreate decides
 * up front whether data must be loaded (not a first install, with stored credentials) and sends
 * the task to the back for a background launch. After permissions are granted, either
 * DataInitLogic loads with the handler while two broadcast actions are relayed into it, or the
 * handler is messaged directly. The handler pads the wait to DELAY_MIN and then calls toActivity,
 * which reuses the incoming intent so its extras reach the next screen.
 */
package com.huawei.espace.module.start.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.huawei.application.BaseApp;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.logic.DataInitLogic;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.welcome.ui.WelcomeActivity;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espacev2.R;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.PhotoUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.io.File;
import java.util.List;

public class StartToLoginActivity extends BaseActivity {
    /**
     * Minimum splash time in milliseconds, measured from loadGuidePageBeginTime.
     */
    public static final long DELAY_MIN = 2000;

    /**
     * Written into the self data by InJavaScript before it routes onward.
     */
    private static final int GUIDEPAGE_VERSION = 1;// 新的引导页版本

    /**
     * HANDLER_LOAD_DATA comes either from requestPermission directly or, presumably, from
     * DataInitLogic once the database load ends. Either way the total splash time is padded up to
     * DELAY_MIN: a load that took 500 ms waits a further 1500 ms, while one that took 2500 ms
     * proceeds at once.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DataInitLogic.HANDLER_LOAD_DATA) {
                long nowTime = System.currentTimeMillis();
                // If loadGuidePageBeginTime was never set it is still 0, so the elapsed time far
                // exceeds DELAY_MIN and routing happens at once.
                long delay = nowTime - loadGuidePageBeginTime;
                // 如果引导页加载时间大于最小延迟时间，则立即进入引导页
                if (getIntent() != null && getIntent().getBooleanExtra("background_launch", false)) {
                    // A background launch skips the padding whatever the elapsed time.
                    delay = 0;
                } else if (DELAY_MIN <= delay) {
                    delay = 0;
                } else {
                    delay = DELAY_MIN - delay;
                }
                // Posted to this same handler, so toGuidePages runs on the handler's thread after
                // the computed delay.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        toGuidePages();
                    }
                }, delay);
            }
        }
    };

    /**
     * Ensures isFirstInstall is read only on the first onResume; later resumes keep that value.
     */
    private boolean firstCallOnResume = true;

    /**
     * Stays false until the first onResume; toActivity uses it to decide whether the welcome
     * screen may be shown.
     */
    private boolean isFirstInstall;

    /**
     * The receiver and the action array are kept so clearData can unregister exactly the same
     * pair.
     */
    private BaseReceiver receiver;

    private String[] broadcasts;

    private ImageView wallpaperIv;

    private long loadGuidePageBeginTime;

    private Bitmap bitmap;

    /**
     * 程序在Activity被创建时会调用
     * 
     * @param savedInstanceState - Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // needInitData is evaluated here, before super.onCreate, and queries DeviceUtil directly
        // because isFirstInstall is not set until onResume.
        setCallServiceFlag(needInitData());
        setAppIconFlag(false);

        // Runs before super.onCreate, so a background launch sends the task to the back before the
        // base class creates the screen.
        handleBackgroundLaunch();

        super.onCreate(savedInstanceState);
    }

    /**
     * local light method : Call This method when the activity need launch light call long time, such as loading data
     * from db.
     */
    @Override
    public void initializeData() {
        // 检查权限
        requestPermission();
    }

    private void registerBroadcast() {
        this.broadcasts = new String[]{
                "com.huawei.espace.service.connecttoserver",
                "com.huawei.espace.service.loginACKError"
        };
        this.receiver = new StartBaseReceiver();
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }

    /**
     * Static nested class, so it holds no reference to the activity; it forwards each action and
     * its data to DataInitLogic.
     */
    private static class StartBaseReceiver implements BaseReceiver {
        @Override
        public void onReceive(String action, BaseData data) {
            Logger.debug("eSpaceApp", "start activity action : " + action);
            DataInitLogic.getIns().saveDataForActivity(action, data);
        }
    }

    /**
     * 具体自身的初始化词条方法
     */
    @Override
    public void initializeComposition() {
        setContentView(R.layout.welcome_done);

        // 记录开始加载引导页图片的时间，超过2S，则直接进入引导页，不延迟
        wallpaperIv = ((ImageView) findViewById(R.id.welcome_custom));
        // Start of the splash timing used by the handler to pad the wait to DELAY_MIN.
        loadGuidePageBeginTime = System.currentTimeMillis();
        int height = DeviceManager.getScreenHeight();
        // 获取屏幕宽度
        int width = DeviceManager.getScreenWidth();
        initCustomWallpaper(width, height);
    }

    /**
     * Falls back to the built-in picture when there is no poster id, the timestamp is zero or
     * negative, the poster file is missing, or the current time lies outside the display window.
     * Only when all checks pass is the poster loaded at screen size.
     */
    private void initCustomWallpaper(int screenWidth, int screenHigh) {
        String posterId = AccountShare.getIns().getPosterId();
        long posterTimestamp = AccountShare.getIns().getPosterTimestamp();
        if (TextUtils.isEmpty(posterId) || posterTimestamp <= 0) {
            Logger.debug("eSpaceApp", "poster ID = " + posterId);
            wallpaperIv.setImageResource(R.drawable.wallaper_pic);
            return;
        }

        File dir = FileUtil.getPosterDir(StartToLoginActivity.this);
        File posterFile = new File(dir, FileUtil.createPosterName(posterId, posterTimestamp));
        if (!posterFile.exists()) {
            wallpaperIv.setImageResource(R.drawable.wallaper_pic);
            return;
        }

        long beginTime = AccountShare.getIns().getPosterBeginTime();
        long endTime = AccountShare.getIns().getPosterEndTime();
        long nowTime = System.currentTimeMillis();
        // Both bounds are inclusive: with begin 1000 and end 2000, a time of 2000 still shows the
        // poster, while 2001 uses the default.
        if (nowTime < beginTime || nowTime > endTime) {// 不在投放时间内，使用默认图片
            Logger.debug("eSpaceApp", "curTime = " + nowTime + "/beginTime = " + beginTime + "/endTime = "
                    + endTime);
            wallpaperIv.setImageResource(R.drawable.wallaper_pic);
            return;
        }

        // Kept in a field so onDestroy can recycle it.
        bitmap = PhotoUtil.loadBitmapFromFile(posterFile, screenWidth, screenHigh);
        wallpaperIv.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        if (firstCallOnResume) {
            firstCallOnResume = false;
            isFirstInstall = DeviceUtil.isFirstInstall();
            Logger.debug("eSpaceApp", "->isFirstInstall=" + isFirstInstall);
        }
        super.onResume();
    }

    private void toGuidePages() {
        // 跳转页面
        toActivity(isFirstInstall);
    }

    /**
     * Welcome is chosen only on a first install with server settings shown and both the
     * authentication server address and the third-party server address empty. Otherwise the choice
     * is login when isFirstLogin holds, and main when it does not.
     */
    private void toActivity(final boolean isShowWelcome) {
        Intent intent = getIntent();
        if (null == intent) {
            // A fresh intent is created only when none exists; otherwise the extras forwarded by
            // StartActivity travel on to the chosen screen.
            intent = new Intent();
        }
        Class<?> clazz = null;
        boolean showServerSettings = SelfDataHandler.getIns().getSelfData().isShowServerSettings();
        if (isShowWelcome
                && showServerSettings
                && TextUtils.isEmpty(NetworkInfoManager.getIns().getNetworkAddress("aut_server_info"))
                && TextUtils.isEmpty(ThirdUrlLoginData.getThirdServerAddress())) {
            clazz = WelcomeActivity.class;
        } else {
            if (isFirstLogin()) {
                Logger.info("eSpaceService", "[SSO] To Login");
                clazz = LoginActivity.class;
                // Records the current version name whenever the login route is taken.
                SelfDataHandler.getIns().getSelfData().setVersion(getString(R.string.version_name));
            } else {
                Logger.info("eSpaceService", "[SSO] To Main");
                clazz = MainActivity.class;
            }
        }
        // setFlags replaces any flags the incoming intent already carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, clazz);
        startActivity(intent);
        ActivityStack.getIns().popup(StartToLoginActivity.this);
    }

    private boolean needInitData() {
        return !DeviceUtil.isFirstInstall() && !isFirstLogin();
    }

    /**
     * Returns true for single sign-on without login info, for a pending third-party token, or for
     * a missing account, a missing password or a first-login flag. The single sign-on case also
     * clears the stored password on every call.
     */
    private boolean isFirstLogin() {
        // HWUC单点登录未取到登录信息时，需要进入登录界面
        if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin() && CommonVariables.getIns().isHwucInTermialConfig()
                && !SvnWapper.getIns().getSSOInfoOk()) {
            CommonVariables.getIns().setPassword("");
            Logger.warn("eSpaceApp", "is HWUC sso, not get login info, to login activity");
            return true;
        }
        if (!TextUtils.isEmpty(ThirdUrlLoginData.getThirdToken())) {
            Logger.warn("eSpaceApp", "third party url login, not get login info, to login activity");
            return true;
        }

        String account = CommonVariables.getIns().getUserAccount();
        Logger.debug("eSpaceApp", "account#" + account);
        String pw = CommonVariables.getIns().getPassword();
        boolean firstLogin = CommonVariables.getIns().isFirstLogin();
        // For example, a stored account with an empty password returns true and leads to the login
        // screen.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pw) || firstLogin) {
            return true;
        }
        return false;
    }

    /**
     * unregister broadcast receiver.
     */
    @Override
    public void clearData() {
        // Unregisters the same receiver and action array that registerBroadcast set.
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    @Override
    protected void onDestroy() {
        // Recycles only a loaded bitmap that is not yet recycled, then drops the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            Logger.debug("eSpaceApp", "recycle bitmap.");
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    final class InJavaScript {

        @JavascriptInterface
        public void runOnAndroidJavaScript() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SelfDataHandler.getIns().getSelfData().setGuidePagesVerison(GUIDEPAGE_VERSION);
                    // 跳转页面
                    toActivity(isFirstInstall);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSupportStatusTheme() {
        return false;
    }

    @Override
    protected void setScreenOrientation() {
        super.setScreenOrientation();
        // On tablets, an extra orientation setting is applied after the base setting.
        if (CommonUtil.isPad(this)) {
            CommonUtil.setScreenOrientation(this, true);
        }
    }

    @Override
    public boolean supportSwipe() {
        return false;
    }

    private void handleBackgroundLaunch() {
        Intent intent = getIntent();
        boolean isBackgroundLaunch = false;
        if (null != intent) {
            isBackgroundLaunch = intent.getBooleanExtra("background_launch", false);
        }

        if (isBackgroundLaunch) {
            Logger.debug("eSpaceService", "Voip Push : moveTaskToBack");
            // moveTaskToBack(true) sends the whole task to the background even when this activity
            // is not its root.
            moveTaskToBack(true);
        }
    }

    private void requestPermission() {
        NewPermissionUtils.permission("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE").callback(new NewPermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                // Logging is initialised only in the front process.
                if(BaseApp.instance().isFrontProcess()){
                    LocalLog.initializeLog();
                    Logger.info("eSpaceService", "Main Process");
                }

                // 从数据库加载各项信息
                if (needInitData()) {
                    Logger.info("eSpaceService", "load data from db");
                    // The handler passed here receives the load-finished message. The broadcast
                    // relay is registered right after the load starts.
                    DataInitLogic.getIns().init(handler, true, false);
                    registerBroadcast();
                } else {
                    Logger.info("eSpaceService", "not need to load data from db");
                    // With nothing to load, the same message is sent at once, so routing still
                    // goes through the DELAY_MIN padding.
                    handler.sendEmptyMessage(DataInitLogic.HANDLER_LOAD_DATA);
                }
            }

            @Override
            public void onDenied(List<String> granted, List<String> denied) {
                // Phone state is checked first, so when both permissions are denied only the phone
                // dialog is shown.
                if (denied.contains("android.permission.READ_PHONE_STATE")) {
                    Logger.info("eSpaceApp", "phone permission denied");
                    PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_device_id_permission, 3);
                } else if (denied.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Logger.info("eSpaceApp", "storage permission denied");
                    PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_storage_permission, 3);
                }
            }
        }).request();
    }
}
