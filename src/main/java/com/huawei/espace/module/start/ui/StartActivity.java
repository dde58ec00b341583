/*
 * Splash screen shown at launch that reads the launch extras and then routes the user to a running
 * main screen, to a privacy statement, to the login screen, or to the next splash stage.
 * getIntentData copies the chat number, number list, shared media, share type and a token parsed
 * from the URL extra into fields, and handleBackgroundLaunch reads two flags. Both navigation
 * helpers forward all of these as extras and then pop this activity off the activity stack. The
 * privacy path inflates a stub holding a WebView and an agree button; the click clears both
 * privacy flags and continues to the next splash stage.
 */
package com.huawei.espace.module.start.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;

import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.fcm.MyFirebaseMessagingService;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.permission.PermissionLog;

import java.util.ArrayList;

/**
 * 程序启动时的界面，显示一张图片
 */
public class StartActivity extends BaseActivity {

    private String eSpaceNumToChat;

    private ArrayList<String> eSpaceNumList;

    private MediaResource mediaResource;

    private int shareMessageType;

    /**
     * Starts empty rather than null, so a launch whose intent data has not been read counts as a
     * launch without a single sign-on token in onCreate.
     */
    private String strLaunchSpaceUrlToken = "";

    /**
     * Both flags stay false when the intent is missing and are forwarded unchanged to whichever
     * screen comes next.
     */
    private boolean isBackgroundLaunch = false;

    private boolean isRegisterVoipAheadOfLogin = false;

    /**
     * 程序在Activity被创建时会调用
     * 
     * @param savedInstanceState - Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCallServiceFlag(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_lyt);
        CommonUtil.getFcmToken(this);
        CommonUtil.getHuaweiToken(this);

        MyFirebaseMessagingService.count = 0;

        // A size above one means other activities are already on the app's stack. In that case an
        // existing main screen wins over the privacy checks, and no fresh splash stage is started.
        if (ActivityStack.getIns().getSize() > 1) {
            if (ActivityStack.getIns().contain(MainActivity.class)) {// 如果MainActivity已经启动了，就直接打开MainActivity（单点登录要求）
                PermissionLog.getsInstance().info("eSpaceApp", "[SSO] To Main");
                goToOtherActivity(MainActivity.class);
            } else if (SelfDataHandler.getIns().getSelfData().showPrivacyStatement()) {//显示首次升级隐私声明
                this.showPrivacyStatement();
            } else if (SelfDataHandler.getIns().getSelfData().showPrivacyStatementUpdate()){//显示具体隐私声明修改
                this.showPrivacyStatementUpdate();
            } else {//直接到login
                PermissionLog.getsInstance().info("eSpaceApp", "[SSO] To Login");
                goToOtherActivity(LoginActivity.class);
            }
        } else {
            if (SelfDataHandler.getIns().getSelfData().showPrivacyStatement()) {//首次升级隐私声明
                this.showPrivacyStatement();
            } else if (SelfDataHandler.getIns().getSelfData().showPrivacyStatementUpdate()){//显示具体隐私声明修改
                this.showPrivacyStatementUpdate();
            } else if(TextUtils.isEmpty(this.strLaunchSpaceUrlToken)) {//没有单点登录启动，走正常登录流程
                PermissionLog.getsInstance().info("eSpaceApp", "[SSO] To SLogin");
                goToStartLoginActivity();
            } else {//单点登录启动
                PermissionLog.getsInstance().info("eSpaceApp", "[SSO] To Login");
                goToOtherActivity(LoginActivity.class);
            }
        }
    }

    /**
     * 首次升级隐私声明（对话框）
     */
    private void showPrivacyStatement() {
        PermissionLog.getsInstance().info("eSpaceApp", "[SSO] To PS");
        ((ViewStub) findViewById(R.id.privacy_statement_view_vs)).inflate();
        // Must follow the inflate, because the WebView and the button exist only after the stub
        // has been replaced by its layout.
        initWebView();
        initAgreeButton();
    }

    /**
     * 显示隐私声明修改（对话框）
     */
    private void showPrivacyStatementUpdate() {
        ((ViewStub) findViewById(R.id.privacy_statement_view_vs)).inflate();
        initWebView();
        initAgreeButton();
    }

    @Override
    public void initializeData() {
        // Fills every field that goToStartLoginActivity and goToOtherActivity later copy into the
        // outgoing intent.
        getIntentData();
        handleBackgroundLaunch();
    }

    /**
     * 具体自身的初始化词条方法
     */
    @Override
    public void initializeComposition() {
        PermissionLog.getsInstance().debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public boolean isSupportStatusTheme() {
        return false;
    }

    @Override
    public boolean supportSwipe() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key so the user cannot leave this screen with it; every other key goes
        // to the base class.
        return KeyEvent.KEYCODE_BACK == keyCode ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearData() {
        PermissionLog.getsInstance().debug("eSpaceApp", "Do nothing!");
    }

    private void handleBackgroundLaunch(){
        Intent intent = getIntent();
        if(intent != null){
            isBackgroundLaunch = intent.getBooleanExtra("background_launch",false);
            isRegisterVoipAheadOfLogin = intent.getBooleanExtra("register_voip_ahead_of_login", false);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();

        if (null == intent) {
            PermissionLog.getsInstance().error("eSpaceApp", "intent null.");
            return;
        }

        try {
            // The chat number, URL and number list extras are removed from this activity's intent
            // once read; mediaResource and share_message_type are left in place.
            eSpaceNumToChat = intent.getStringExtra("eSpaceNumber");
            intent.removeExtra("eSpaceNumber");

            PermissionLog.getsInstance().info("eSpaceApp", "[sso] here ... ");
            String strLaunchSpaceUrl = intent.getStringExtra("URL");
            intent.removeExtra("URL");
            strLaunchSpaceUrlToken = ParseURL.getToken(strLaunchSpaceUrl);

            eSpaceNumList = intent.getStringArrayListExtra("eSpaceNumberList");
            intent.removeExtra("eSpaceNumberList");

            mediaResource = (MediaResource) intent.getSerializableExtra("mediaResource");
            shareMessageType = intent.getIntExtra("share_message_type", 0);
        } catch (ClassCastException e) {
            PermissionLog.getsInstance().error("eSpaceApp", e.toString());
        } catch (Exception e) {
            PermissionLog.getsInstance().error("eSpaceApp", e);
        }
    }

    private void initAgreeButton() {
        Button btnAgree = (Button) findViewById(R.id.single_button);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both flags, so while the self data keeps these values, later launches
                // pass both privacy branches in onCreate.
                SelfDataHandler.getIns().getSelfData().setShowPrivacyStatement(false);
                SelfDataHandler.getIns().getSelfData().setShowPrivacyStatementUpdate(false);
                goToStartLoginActivity();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView webview = (WebView) findViewById(R.id.privacy_statement_webview);
        // These interface names are removed before JavaScript is switched on below.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSavePassword(false);
        webview.loadUrl(getUrl());
    }

    private String getUrl() {
        return PackageConfiguration.getPrivacyStatementUrl();
    }

    private void goToStartLoginActivity() {
        // Passes the parsed token under UrlToken rather than the raw URL, together with the
        // background flags, so the next stage can act on them.
        Intent intent = new Intent(StartActivity.this, StartToLoginActivity.class)
                .setAction("com.huawei.espace.module.chat.chatfragment")
                .putExtra("eSpaceNumber", eSpaceNumToChat)
                .putExtra("mediaResource", mediaResource)
                .putExtra("share_message_type", shareMessageType)
                .putExtra("UrlToken", strLaunchSpaceUrlToken)
                .putExtra("background_launch", isBackgroundLaunch)
                .putExtra("register_voip_ahead_of_login", isRegisterVoipAheadOfLogin)
                .putStringArrayListExtra("eSpaceNumberList", eSpaceNumList);
        startActivity(intent);
        // Pops this activity right after starting the next one, so the splash is not left on the
        // app's stack.
        ActivityStack.getIns().popup(this);
    }

    private void goToOtherActivity(Class<?> jumpToClazz) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target to the front
        // instead of creating another, which is how the single sign-on path reuses a running main
        // screen.
        Intent intent = new Intent(StartActivity.this, jumpToClazz)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("eSpaceNumber", eSpaceNumToChat)
                .putExtra("mediaResource", mediaResource)
                .putExtra("share_message_type", shareMessageType)
                .putExtra("UrlToken", strLaunchSpaceUrlToken)
                .putExtra("background_launch", isBackgroundLaunch)
                .putExtra("register_voip_ahead_of_login", isRegisterVoipAheadOfLogin)
                .putStringArrayListExtra("eSpaceNumberList", eSpaceNumList);
        startActivity(intent);
        ActivityStack.getIns().popup(this);
    }
}
