/*
 * Drives the login screen: it collects and checks an account and password, shows a loading state
 * while a connection is made in the background, and sends every server or SSO outcome back through
 * one UI message handler. A login starts from a button click, an SSO token or a third-party URL
 * token. That path runs through connectIMServer and connect, which waits for the service callback
 * and then calls logic.connectToServer on a pool thread. Results arrive as Messages on msgHandler
 * or as callbacks through OnLoginListener. updateLoginUI switches between the form and the loading
 * animation; restoring the form unregisters broadcasts and resets the cancel flag that preLogin
 * reads under loginLock. Typed and remembered credentials live in savedUserName and savedPwd and
 * are mirrored to AccountShare and CommonVariables.
 */
package com.huawei.espace.module.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.os.EventHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.login.logic.LoginLogic;
import com.huawei.espace.module.login.logic.OnLoginCallback;
import com.huawei.espace.module.login.logic.OnLoginListener;
import com.huawei.espace.module.main.logic.DataInitLogic;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.welcome.ui.NetSettingActivity;
import com.huawei.espace.util.CommonUtil;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.ProcessDialog;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.os.ActivityStack;
import com.huawei.os.SDKBuild;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.LoginError;
import com.huawei.service.login.LoginErrorResp;
import com.huawei.service.login.LoginUtil;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * eSpace Login Screen Implementation
 * component for eSpacev2 application
 * This is start-point Screen for login
 */
public class LoginActivity extends BaseActivity implements OnClickListener,
        OnLoginCallback, LoginLogic.ILocation {

    /**
     * password value max length
     */
    private static final int PVALUE_MAX_BYTE_LEN = 64;
    
    /**
     * username max byte length
     */
    private static final int USERNAME_MAX_BYTE_LEN  = 200;
    
    // app loginLock lock for isCancelLogin sync
    private final byte[] loginLock = new byte[0];
    
    /**
     * Returned by getService. Stays null until the callback in connect has run and found a service
     * proxy.
     */
    private ServiceProxy mService;
    private Button cancelBtn;
    private EditText etUserName;
    /**
     * Created in initLoginLogic with this activity and msgHandler, which is how its results reach
     * the switch in msgHandler.
     */
    private LoginLogic logic;
    private ViewGroup loginRoot;
    private LinearLayout actionArea;
    private LinearLayout bodyArea;
    private ImageView ivClearUsername;
    private ImageView ivClearPassword;
    private AnimationDrawable rocketAnimation;
    /**
     * Top padding of the body area while the form is shown. initializeData replaces this literal
     * with a share of the screen height.
     */
    private int logoTopPaddingOn = 36;
    /**
     * Top padding while the loading animation is shown. initializeData recomputes it as half the
     * screen height minus a fixed dip offset converted to pixels.
     */
    private int logoTopPaddingOFF = 105;
    private LinearLayout mLoginSettingBtn;
    private ImageView mLoginSettingImg;
    /**
     * Set by cancelLogin and cleared when updateLoginUI(false) restores the form. It is always
     * read and written under loginLock, so preLogin on another thread sees a cancel.
     */
    private boolean isCancelLogin = false;
    /**
     * Holds the two-button dialog from onLoginOtherTerminal, so dismissCheckDialog and the timeout
     * runnable can close it.
     */
    private Dialog dialog;
    private ImageView loadingIv;
    /**
     * Trimmed account read at the login click and stored by connectIMServer. SSO-token and URL
     * starts keep whatever value it already had.
     */
    private String user;
    private EditText etPassword;
    private Button loginBtn;
    /**
     * Broadcast actions registered only while a login attempt is running; filled in
     * initializeData.
     */
    private String[] actionNames;
    /**
     * Set when a kick-out message arrives. While it is true, a later service-online message is
     * ignored, so the screen does not move on to the main activity. The kick-out dialog button or
     * a new login click resets it.
     */
    private boolean kickOutRecieved = false;
    /**
     * Remembered account. It is loaded in initializeData, replaced by SSO results, and emptied by
     * the clear icon, SSO failure or the settings screen.
     */
    private String savedUserName;
    /**
     * Remembered password. A value of a single space marks a password that must not appear in the
     * field; every place that copies savedPwd into etPassword skips that value.
     */
    private String savedPwd;
    
    /**
     * Request code for the settings screen. onActivityResult clears the form only for this code.
     */
    private static final int CLEAR_ACCOUNT_REQ = 2;
    /**
     * handleBackToLoginView turns this response code into a message with the same what value.
     */
    private static final int  SVN_SUPPORT_ERROR = 705;
    // user kickOut
    private static final int BE_KICKED_OUT = -6; 
    // svn Config incorrect when search deviceID
    private static final int INCORRECT_DEVICEID =  -11; 
    
    /**
     * Extras copied from the launching intent and forwarded unchanged by startMainActivity, so a
     * call, chat or share request survives the login step.
     */
    private String phoneNum; 
    
    private String eSpaceNumToChat;
    
    private ArrayList<String> espaceNumList;
    private int shareMessageType;
    private MediaResource mediaResource;
    
    /**
     * Background runner used for the SSO credential lookup started from onResume.
     */
    private AsynProcess process = AsynProcess.getNewProcess();
    
    /**
     * whether the SSO failure dialog is showing
     */
    private boolean isSsoShow = false;
    /**
     * Keeps showConnectErrDlg to a single dialog when several connect errors arrive. The dialog's
     * button or its cancel resets it.
     */
    private boolean isNetConnectErrorShow = false;
    
    /**
     * Handed to SelfServiceInvoker.callAfterConnected in connect.
     */
    private Handler startServiceHandler = new Handler();
    
    /**
     * 
     * broadcast receive listener instance
     */
    OnLoginListener listener = new OnLoginListener(this);
    /**
     * 
     * message handler for ui interaction
     */
    private final Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            Logger.debug("eSpaceApp", "msg. what = " + msg.what);
            switch (msg.what) {
                case 0: // service online
                    // An earlier kick-out wins over a service-online report, so the user stays
                    // here to read the kick-out dialog.
                    if (kickOutRecieved) {
                        Logger.error("eSpaceApp", "[Login]-----> kickOutRecieved ...");
                        return;
                    }
                    Logger.info("eSpaceApp", "[Login]-----> PREPARE_TO_MAINACTIVITY ...");
                    // Cancel is hidden while base data loads. initBaseData reports back on this
                    // handler with HANDLER_LOAD_DATA.
                    cancelBtn.setVisibility(View.GONE);
                    DataInitLogic.getIns().initBaseData(msgHandler);
                    break;
                // Second step of a successful login: once DataInitLogic has loaded base data, the
                // main screen opens.
                case DataInitLogic.HANDLER_LOAD_DATA: // PREPARE_TO_MAINACTIVITY
                    startMainActivity();
                    break;
                case LoginLogic.DEVICE_ROOTED:
                    // Any pending other-terminal timeout is dropped and the form restored before
                    // the rooted-device warning.
                    cancelLogin2();
                    handleDeviceRooted();
                    break;
                case 1: // login failed response
                    doLoginFailedOperation();
                    // Only a LoginErrorResp carries a status to turn into an error message. For a
                    // disabled account the password field is emptied as well.
                    if (msg.obj != null && msg.obj instanceof LoginErrorResp) {
                        LoginErrorResp resp = (LoginErrorResp) msg.obj;
                        ResponseErrorCodeHandler.getIns().handleError(
                                resp.getStatus(), resp.getDesc(),
                                resp.getForgetPasswordURL());
                        if (ResponseCodeHandler.ResponseCode.DISABLED_ACCOUNT == resp.getStatus()) {
                            etPassword.setText("");
                        }
                    }
                    break;
                case INCORRECT_DEVICEID:
                    // Unlike most failures this case does not call doLoginFailedOperation. It
                    // shows the text in msg.obj, using an empty string when obj is null, and
                    // clears the password.
                    String strTip = msg.obj == null ? "" : msg.obj.toString();
                    logic.showSigleBtnDlg(strTip, null);
                    cleanPassword();
                    break;
                case LoginLogic.SVN_ACOUNT_ERROR: // tip leading to network settings
                    doLoginFailedOperation();
                    String netTip = msg.obj == null ? "" : msg.obj.toString();
                    // The dialog appears only when the message carries text. Its button opens the
                    // network settings screen.
                    if (!TextUtils.isEmpty(netTip)) {
                        logic.showSigleBtnDlg(netTip,
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                goToNetSetting();
                            }
                        });
                    }
                    break;
                case BE_KICKED_OUT:
                // The flag is set before the dialog, so a service-online message that races in is
                // dropped. The dialog button clears the flag again.
                kickOutRecieved = true;
                doLoginFailedOperation();
                logic.showSigleBtnDlg(getString(R.string.account_login_otherplace),
                        new OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        kickOutRecieved = false;
                    }
                    
                });
                break;
            case SVN_SUPPORT_ERROR:
            doLoginFailedOperation();
            logic.showSigleBtnDlg(
                    getString(R.string.svn_support_error), null);
            break;
            case LoginLogic.CONNECT_SERVER_ERRROR:
                // Closes the other-terminal dialog if it is open, then handleConnectError picks
                // the text from msg.arg2.
                dismissCheckDialog();
                handleConnectError(msg.arg2);
                break;
            case LoginLogic.LOGIN_OTHER_TERMINAL:
                onLoginOtherTerminal(msg);
                break;
            case LoginLogic.LOGIN_3G_DISABLED:
                doLoginFailedOperation();
                logic.showSigleBtnDlg(getString(R.string.login_3g_disabled), null);
                break;
            case LoginLogic.LOGIN_LIMITED: // no android login right
                doLoginFailedOperation();
                logic.showSigleBtnDlg(
                        getString(R.string.uc_login_right_limit_android), null);
                break;
            case LoginLogic.LOGIN_ANYOFFICE_SSO_FAILED:
                // This case always ends the current attempt; the rest applies only when SSO login
                // is configured. With the terminal config flag, credentials from SvnWapper are
                // loaded so the user can edit and log in by hand. Otherwise the fields are emptied
                // and the username locked.
                cancelLogin2();
                if (!SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
                    Logger.error("eSpaceApp", "[Login]-----> LOGIN_ANYOFFICE_SSO_FAILED, but now is not anyoffice login ...");
                    break;
                }
                
                if (CommonVariables.getIns().isHwucInTermialConfig()) {
                    
                    Logger.info("eSpaceApp", 
                                "get Huwc sso failed, cancel sso config, now user can edit user name and pwd ...");
                    // These values go through setAccountInfoAndRefreshUI, which ignores them if
                    // either is empty or too long.
                    String strPwd = SvnWapper.getIns().getW3MDMValue();
                    String strUserName = SvnWapper.getIns().getW3MDMAccount();
                    Logger.info("eSpaceApp", "use MDM user name and pwd ...");
                    setAccountInfoAndRefreshUI(strPwd, strUserName);
                } else {
                    etPassword.setText("");
                    if (null != etUserName) {
                        // The username is emptied and disabled so no other account can be entered
                        // while SSO is required. cleanData then forgets the remembered pair.
                        etUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        etUserName.setText("");
                        etUserName.setEnabled(false);
                        cleanData();
                        // isSsoShow keeps repeated failures from stacking prompts. The button or a
                        // cancel resets it.
                        if (!isSsoShow) {
                            showSingleBtnDlg(getString(R.string.sso_login_fail_prompt),
                                             new OnClickListener() {
                            
                                                 @Override
                                                 public void onClick(View v) {
                                                     isSsoShow = false;
                                                 }
                                             }, 
                                             new OnCancelListener() {
                                                 
                                                 @Override
                                                 public void onCancel(DialogInterface dialog) {
                                                     isSsoShow = false;
                                                 }
                                             }, true);
                            isSsoShow = true;
                        }
                    }
                }
                break;
            case LoginLogic.LOGIN_ANYOFFICE_SSO_SUC:
                // Fills the fields with the credentials the SSO runner stored just before posting
                // this message. A single-space password is left out of the field.
                if (null != etUserName) {
                    etUserName.setText(savedUserName);
                    if (!savedPwd.equals(" ")) {
                        etPassword.setText(savedPwd);
                    }
                        // With the terminal config flag the fields stay editable. If the login
                        // button is visible and enabled and auto login was requested, one
                        // simulated click starts the login. The request is then cleared, so this
                        // happens only once.
                        if (CommonVariables.getIns().isHwucInTermialConfig()) {
                            Logger.info("eSpaceApp", "LOGIN_ANYOFFICE_SSO_SUC, isHwucInTermialConfig");
                            ivClearUsername.setVisibility(View.VISIBLE);
                            etUserName.clearFocus();
                            if (CommonVariables.getIns().isFirstLogin()) {
                                Logger.debug("[SSO]", "[Login]is FirstLogin");
                            } else {
                                Logger.debug("[SSO]", "[Login] is not FirstLogin");
                            }
                            if (null != loginBtn && loginBtn.getVisibility() == View.VISIBLE && loginBtn.isEnabled()) {
                                if (CommonVariables.getIns().isSsoShouldAutoLogin()) {
                                    Logger.debug("[SSO]", "[Login] auto login");
                                    loginBtn.performClick();
                                    CommonVariables.getIns().setSsoAutoLogin(false);
                                }
                               
                            }
                            // Reset after the field updates, because both text watchers mark SSO
                            // input as typed by the user on every change, including these
                            // programmatic ones.
                            AccountShare.getIns().setSsoUserInput(false);
                        } else {
                            // Without that flag the SSO credentials are fixed: both fields are
                            // locked and the clear icon is hidden.
                            etUserName.setEnabled(false);
                            etPassword.setEnabled(false);
                            ivClearUsername.setVisibility(View.INVISIBLE);
                        }
                }
                break;
               default:
                   break;
            }
        }
    };

    /**
     * Shared by both fields. When a field gains focus its cursor moves to the end; only the
     * focused field shows its clear icon, and only when non-empty, while the other field's icon is
     * hidden.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // keep the cursor at the end of the text
            if (v instanceof EditText) {
                EditText text = (EditText) v;
                text.setSelection(text.getText().toString().length());
            }
            if (com.huawei.espacev2.R.id.username == v.getId()) {
                if (hasFocus && !"".equals(etUserName.getText().toString())) {
                    ivClearUsername.setVisibility(View.VISIBLE);
                } else {
                    ivClearUsername.setVisibility(View.INVISIBLE);
                }
                ivClearPassword.setVisibility(View.INVISIBLE);
            } else if (com.huawei.espacev2.R.id.password == v.getId()) {
                if (hasFocus && !"".equals(etPassword.getText().toString())) {
                    ivClearPassword.setVisibility(View.VISIBLE);
                } else {
                    ivClearPassword.setVisibility(View.INVISIBLE);
                }
                ivClearUsername.setVisibility(View.INVISIBLE);
            }
        }
    };
    
    /**
     * Loads credentials supplied from outside into the form. Both must be non-empty. They are
     * stored in savedPwd and savedUserName before the length checks, so an over-long pair is
     * remembered but not shown. The limits count characters here: a 65-character password stops at
     * the first check. The username is set last, so its watcher can apply savedPwd again.
     */
    private void setAccountInfoAndRefreshUI(String strPwd, String strUserName) {
        if (TextUtils.isEmpty(strPwd) || TextUtils.isEmpty(strUserName)) {
            Logger.info("eSpaceService", "parameters invalidate");
            return;
        }
        
        savedPwd = strPwd;
        savedUserName = strUserName;
        
        if (TextUtils.isEmpty(savedPwd)
                || savedPwd.length() > PVALUE_MAX_BYTE_LEN) {
            Logger.info("eSpaceService", "length invalidate");
            return;
        }

        if (TextUtils.isEmpty(savedUserName)
                || savedUserName.length() > USERNAME_MAX_BYTE_LEN) {
            Logger.info("eSpaceService", "length invalidate 2");
            return;
        }
        
        if (!savedPwd.equals(" ")) {
            etPassword.setText(savedPwd);
        }
        etUserName.setText(savedUserName);
    }

    /**
     * Shows a one-button dialog unless the tip is empty or the activity is finishing. Callers pass
     * both a button listener and a cancel listener so they can reset their own "showing" flag on
     * either path.
     */
    public void showSingleBtnDlg(final String strTip, 
                                 final OnClickListener listener, 
                                 OnCancelListener cancelListener,
                                 final boolean isCancel) {
        if (TextUtils.isEmpty(strTip)) {
            return;
        }
        final SimpleDialog dialog = new SimpleDialog(this, strTip);
        dialog.setSingleButtonListener(listener);
        dialog.setCancelable(isCancel);
        dialog.setOnCancelListener(cancelListener);
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Opens the main screen with the login result and all forwarded launch extras, then removes
     * this activity from ActivityStack.
     */
    private void startMainActivity() {
        Logger.debug("eSpaceApp", "Handler message \"PREPARE_TO_MAINACTIVITY\" received !");
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.setAction("com.huawei.espace.module.chat.chatfragment");
        intent.putExtra("login_result", true);
        intent.putExtra("phone_number_called", phoneNum);
        intent.putExtra("eSpaceNumber", eSpaceNumToChat);
        intent.putStringArrayListExtra("eSpaceNumberList", espaceNumList);
        intent.putExtra("mediaResource", mediaResource);
        intent.putExtra("share_message_type", shareMessageType);
        startActivity(intent);
        ActivityStack.getIns().popup(LoginActivity.this);
        Logger.debug("eSpaceApp", "Begin to start MainActivity !");
    }

    public void handleDeviceRooted() {
        SimpleDialog dialog = new SimpleDialog(this, getString(R.string.security_no_root));
        dialog.show();
    }
    

    /**
     * Acts only on the dialog saved in the dialog field, and only while it is showing. Calling it
     * twice, or before any dialog exists, does nothing.
     */
    private void dismissCheckDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Asks whether to continue when the account is already logged in on another terminal. It is
     * ignored unless msg.obj is a LoginErrorResp that gives a non-empty description. Login hands
     * control back to the service and Cancel ends the attempt. If neither is pressed within 20 *
     * 1000 ms = 20 s, cancelLoginRunnable closes the dialog and cancels.
     */
    private void onLoginOtherTerminal(Message msg) {
        if (!( msg.obj instanceof LoginErrorResp)) {
            return;
        }
        Logger.debug("eSpaceApp", "");

        LoginErrorResp resp = (LoginErrorResp) msg.obj;
        String desc = logic.getOtherLoginDesc(resp);
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("eSpaceApp", "desc null.");
            return;
        }

        dialog = logic.showDoubleBtnDlg(desc, getString(R.string.login),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueLogin();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelLogin2();
                    }
                }, false);
        EventHandler.getIns()
                .postDelayed(cancelLoginRunnable, 20 * 1000);   
    }

    /**
     * Timeout path for the other-terminal prompt. The dismissal goes through runOnUiThread because
     * the dialog belongs to the UI. cancelLogin2 runs directly, since its UI work is posted by
     * updateLoginUI.
     */
    private Runnable cancelLoginRunnable = new Runnable() {

        @Override
        public void run() {
            Logger.debug("eSpaceApp", "cancelLoginRunnable");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissCheckDialog();
                }
            });
            cancelLogin2();
        }
    };

    /**
     * Ends an attempt without stopping the service, unlike cancelLogin. It drops any pending
     * timeout, releases LoginLogic resources and restores the form.
     */
    public void cancelLogin2() {
        Logger.debug("eSpaceApp", "");
        EventHandler.getIns().removeCallbacks(cancelLoginRunnable);
        doLoginFailedOperation();
    }
    
    private void continueLogin() {
        Logger.debug("eSpaceApp", "");
        // The timeout is removed first, so the prompt's 20 s cancel cannot fire after the user
        // chose to continue. Nothing is sent when no service is running.
        EventHandler.getIns().removeCallbacks(cancelLoginRunnable);
        EspaceService service = EspaceService.getService();
        if (null != service) {
            service.continueLogin();
        }
    }

    private void doLoginFailedOperation() {
        logic.clearResource();
        // In URL launch mode the loading state is kept, so the form does not reappear after a
        // failed URL login.
        if (ThirdUrlLoginData.getLaunchMode() != ThirdUrlLoginData.LAUNCH_URL) {
            updateLoginUI(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logging and the two base-class flags are all set before super.onCreate runs.
        LocalLog.initializeLog();
        setCallServiceFlag(false);
        setAppIconFlag(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean handleLowMemory(Bundle savedInstanceState) {
        // Returns true in every case. The saved state is used only for the log line.
        if (savedInstanceState != null) {
            Logger.debug("eSpaceApp", "LoginActivity not handle lowMemory!");
        }

        return true;
    }

    @Override
    public void initializeData() {
        // Loads the remembered credentials and derives both logo paddings from the screen height.
        // Adding 0.5 before the cast rounds to the nearest pixel. For a 1920-pixel display: on =
        // (int)(1920 * 0.045 + 0.5) = (int)86.9 = 86, and off = 960 minus the pixel size of 161.37
        // dip, which depends on screen density.
        savedUserName = AccountShare.getIns().getLoginUser();
        savedPwd = CommonVariables.getIns().getPassword();
        
        actionNames = new String[] { "com.huawei.espace.SvnAuthenticationError" };
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        logoTopPaddingOn = (int) (outMetrics.heightPixels * 0.045f + 0.5f);
        logoTopPaddingOFF = (outMetrics.heightPixels / 2)
                - SizeUtil.dipToPx(161.37f);
        handleBackgroundLaunch();
    }
    
    private void initLoginLogic() {
        // LoginLogic gets this activity in its callback roles together with msgHandler.
        // onLoginDefault then puts it in its default state.
        logic = new LoginLogic(this, msgHandler, this, this);
        logic.onLoginDefault();
    }

    /**
     * 后台启动时将任务移到后台
     */
    private void handleBackgroundLaunch() {
        // For a background launch the extra is set back to false on the same intent, so reading
        // that intent again does not move the task back a second time.
        Intent intent = getIntent();
        boolean isBackGroundLaun = intent != null ? intent.getBooleanExtra(
                "background_launch", false) : false;// 做非空判断
        if (isBackGroundLaun) {
            intent.putExtra("background_launch", false);
            Logger.debug("eSpaceService", "Voip Push : moveTaskToBack");
            moveTaskToBack(true);
        }
    }

    @Override
    public void initializeComposition() {
        // Finds the views, wires listeners and watchers, and fills in the remembered credentials.
        // It then starts LoginLogic and handles every way of arriving here: a cached broadcast, an
        // error code, a return from the main screen, forwarded extras, an SSO token or a
        // third-party URL. The watchers are attached before the fields are filled, so saved values
        // pass the same checks as typed ones.
        setContentView(com.huawei.espacev2.R.layout.login);
        loginRoot = (ViewGroup) findViewById(com.huawei.espacev2.R.id.login_root);
        mLoginSettingImg = (ImageView) findViewById(com.huawei.espacev2.R.id.login_menu_image);
        mLoginSettingBtn = (LinearLayout) findViewById(com.huawei.espacev2.R.id.login_menu_layout);
        mLoginSettingBtn.setOnClickListener(this);

        loadingIv = (ImageView) findViewById(com.huawei.espacev2.R.id.animation_img);
        actionArea = (LinearLayout) findViewById(com.huawei.espacev2.R.id.llTextContainer);
        etUserName = (EditText) actionArea.findViewById(com.huawei.espacev2.R.id.username);
        
        // 处理软键盘相关
        final OnSoftLayoutListener mOnSoftLayoutListener = new OnSoftLayoutListener(this);
        etPassword = (EditText) actionArea.findViewById(com.huawei.espacev2.R.id.password);
        etPassword.getViewTreeObserver().addOnGlobalLayoutListener(mOnSoftLayoutListener);
        
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivClearUsername = (ImageView) actionArea.findViewById(com.huawei.espacev2.R.id.ivClearUsername);
        ivClearPassword = (ImageView) actionArea.findViewById(com.huawei.espacev2.R.id.ivClearPassword);
        
        loginBtn = (Button) actionArea.findViewById(com.huawei.espacev2.R.id.login);
        cancelBtn = (Button) findViewById(com.huawei.espacev2.R.id.login_cancel_btn);
        bodyArea = (LinearLayout) findViewById(com.huawei.espacev2.R.id.llMain);
        loginBtn.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);

        etUserName.setOnFocusChangeListener(focusListener);
        etPassword.setOnFocusChangeListener(focusListener);

        // Clearing the username also wipes both remembered values and the stored account and
        // password, so nothing is kept for the next start.
        ivClearUsername.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                etUserName.setText("");
                savedUserName = "";
                savedPwd = "";
                AccountShare.getIns().setLoginUser("");
                CommonVariables.getIns().setPassword("");
            }
        });

        // Only the field and savedPwd are cleared. The password stored in CommonVariables is left
        // as it is.
        ivClearPassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                etPassword.setText("");
                savedPwd = "";
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editString = etUserName.getText().toString();
                // A leading dot is dropped and the text set again, which runs this watcher again
                // with the shorter value. "..abc" becomes ".abc" and then "abc".
                if (editString.length() > 0 && editString.startsWith(".")) {
                    editString = editString.substring(1);
                    etUserName.setText(editString);

                    if (etUserName.getText().length() == 0) {
                        ivClearUsername.setVisibility(View.INVISIBLE);
                    }
                }
                String strUsername = etUserName.getText().toString();
                String lastLoginUser = AccountShare.getIns().getLoginUser();
                // When the name differs from the stored account and SSO is not in use, every copy
                // of the password is cleared, so the old password does not stay with another
                // account.
                if (!strUsername.equals(lastLoginUser) && !SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
                    etPassword.setText("");
                    CommonVariables.getIns().setPassword("");
                    savedPwd = "";
                }
                // A name equal to savedUserName brings back a real remembered password, with the
                // cursor at the end; any other name leaves the field empty. Outside SSO the step
                // above has already emptied savedPwd whenever the name differs from the stored
                // account. So this refill matters for the first fill and for SSO.
                if (savedUserName.equals(strUsername)
                        && !TextUtils.isEmpty(savedPwd)
                        && !savedPwd.equals(" ")) {
                    etPassword.setText(savedPwd);
                    etPassword.setSelection(savedPwd.length());
                } else{
                    etPassword.setText("");
                }
                if (!"".equals(strUsername) && etUserName.hasFocus()) {
                    ivClearUsername.setVisibility(View.VISIBLE);
                } else {
                     ivClearUsername.setVisibility(View.INVISIBLE);
                }
                // Any change, including a programmatic fill, marks the SSO input as typed by the
                // user. The SSO success path resets it afterwards.
                AccountShare.getIns().setSsoUserInput(true);
                setLoginDisable();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s && null != etPassword) {
                    String strPwd = etPassword.getText().toString().trim();
                    // The clear icon appears only when the trimmed password is non-empty and the
                    // field has focus. The button state is then checked again, as for the
                    // username.
                    if (!"".equals(strPwd) && etPassword.hasFocus()) {
                        ivClearPassword.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPassword.setVisibility(View.INVISIBLE);
                    }
                }
                setLoginDisable(); 
                AccountShare.getIns().setSsoUserInput(true);
            }
        });

        // Setting the username first runs its watcher, which may already restore the password. The
        // explicit fill below covers the same case and also skips the single-space marker.
        etUserName.setText(savedUserName);
        if (!TextUtils.isEmpty(savedPwd) && !savedPwd.equals(" ")) {
            etPassword.setText(savedPwd);
        }
        
        // LoginLogic must exist before loginCheck, the cached broadcast and the intent prompts,
        // because all of them call into it.
        initLoginLogic();
        logic.loginCheck();
        checkReceiveAction(logic);
        Intent intent = getIntent();
        backToLoginActivityPrompt(intent);
        backToLoginFromMain(intent);
        // The screen starts in the form layout.
        bodyArea.setPadding(0, logoTopPaddingOn, 0, 0);
        
        phoneNum = intent.getStringExtra("phone_number_called");
        
        eSpaceNumToChat = intent.getStringExtra("eSpaceNumber");
        espaceNumList = intent.getStringArrayListExtra("eSpaceNumberList");
        mediaResource = (MediaResource) intent.getSerializableExtra("mediaResource");
        shareMessageType = intent.getIntExtra("share_message_type", 0);

        // SSO token passed in by a third party url
            String strSsoUrlToken = intent.getStringExtra("UrlToken");
            if (!TextUtils.isEmpty(strSsoUrlToken)) {
                Logger.info("eSpaceApp", "[SSO] strSsoUrlToken = ***");
                AccountShare.getIns().setUrlSsoToken(strSsoUrlToken);
                connectIMServer();
            } 
        
        // 第三方url登录
        checkUrlLogin();
    }

    /**
     * Replays the last broadcast that DataInitLogic cached, then clears that cache so it is
     * handled only once.
     */
    private void checkReceiveAction(LoginLogic logic){
        BaseData baseData = DataInitLogic.getIns().getBaseData();
        String action = DataInitLogic.getIns().getAction();
        DataInitLogic.getIns().clearCacheData();
        Logger.debug("eSpaceApp", "action = " + action);
        logic.onBroadcastReceive(action, baseData);
    }
    
    /**
     * The button is enabled only when the trimmed username and the untrimmed password are both
     * non-empty. A password made of spaces counts; a username made of spaces does not.
     */
    private void setLoginDisable() {
        if (null != etUserName.getText()
                && !TextUtils.isEmpty(etUserName.getText().toString().trim())
                && null != etPassword.getText()
                && !TextUtils.isEmpty(etPassword.getText().toString())) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("eSpaceApp", "[Login]-----> onResume ...");

        // The SSO mode is checked on every resume. In SSO mode credentials are fetched in the
        // background. Otherwise the stored SSO token is dropped, both fields are unlocked and the
        // clear icon is shown for a non-empty name.
        if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
            Logger.info("eSpaceApp", "is AnyOffice SSO login ...");
            getAnyOfficeSSOInfo();
        } else {
            Logger.info("eSpaceApp", "[Login]-----> is not UseAnyofficeSso ...");
            cleanAnyofficeSsoData();
            etUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etUserName.setEnabled(true);
            etPassword.setEnabled(true);
            if (!TextUtils.isEmpty(etUserName.getText())) {
                ivClearUsername.setVisibility(View.VISIBLE);
            }
        }

        // In URL launch mode the single-space password marker is stored and the loading state is
        // shown instead of the form.
        if (ThirdUrlLoginData.getLaunchMode() == ThirdUrlLoginData.LAUNCH_URL) {
            CommonVariables.getIns().setPassword(" ");
            updateLoginUI(true);
        }
    }

    /**
     * Handles what the main screen put in the intent when it sent the user back: an SVN account
     * error, an SSO credential error, a login error for force-update handling, and a rooted-device
     * flag.
     */
    private void backToLoginFromMain(Intent intent) {
        Serializable errorResp;
        Bundle bundle = intent.getBundleExtra("svnAccountBundle");
        if (bundle != null) {
            Logger.debug("eSpaceApp", "svnAccountBundle from MainActivity");
            BaseResponseData response = (BaseResponseData) bundle
                    .get("svnAccountError");

            if (response != null) {
                logic.handleSVNResp(response);
            }
        }
            String isSvnResp = intent.getStringExtra("login_anyoffice_pwd_user_token_error_response");
            // Only the presence of this extra matters. It posts the SSO failure and skips the
            // remaining checks.
            if (null != isSvnResp) {
                Logger.debug("eSpaceApp", "--> return from MainActivity, show tip");
                msgHandler.sendEmptyMessage(LoginLogic.LOGIN_ANYOFFICE_SSO_FAILED);
                return;
            }
        errorResp = intent
                .getSerializableExtra("login_error_response");

        // A LoginErrorResp here is handed to force-update handling.
        if (null != errorResp && errorResp instanceof LoginErrorResp) {
            logic.handleForceUpdate((LoginErrorResp) errorResp);
        }
        String devicerooted = intent.getStringExtra("devicerooted");
        if (!TextUtils.isEmpty(devicerooted)) {
            handleDeviceRooted();
        }
    }
    
    /**
     * Fetches SSO credentials on the background runner and reports through msgHandler. It does
     * nothing when the login button itself is GONE. On success the pair is stored in savedUserName
     * and savedPwd before the success message is posted, so the handler reads them on the main
     * thread. Every failure empties both and posts the failure message.
     */
    private void getAnyOfficeSSOInfo(){
        if (SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
            SimpleESpaceProcess ssoProcess = new SimpleESpaceProcess() {

                @Override
                public boolean doInBackground() {
                    if (null == loginBtn || View.GONE == loginBtn.getVisibility()) {
                        return false;
                    }
                    SvnWapper.getIns().initESdk();
                    if (!SvnWapper.getIns().getSSOInfoOk()) {
                        Logger.warn("eSpaceApp", "[SSO] failed ");
                        savedUserName = "";
                        savedPwd = "";
                        msgHandler.sendEmptyMessage(LoginLogic.LOGIN_ANYOFFICE_SSO_FAILED);
                    
                    } else {
                        String strPwd = CommonVariables.getIns().getPassword();
                        String strUserName = AccountShare.getIns()
                        .getLoginUser();
                        if (TextUtils.isEmpty(strPwd)
                                || TextUtils.isEmpty(strUserName)) {
                            Logger.info("eSpaceApp", "[SSO] --->Get SSO param failed ...");
                            savedUserName = "";
                            savedPwd = "";
                            msgHandler.sendEmptyMessage(LoginLogic.LOGIN_ANYOFFICE_SSO_FAILED);
                            
                        } else {
                            Logger.info("eSpaceApp", "[SSO] --->Get SSO param succeed ...");
                            savedUserName = strUserName;
                            savedPwd = strPwd;
                            msgHandler.sendEmptyMessage(LoginLogic.LOGIN_ANYOFFICE_SSO_SUC);
                        }
                    }
                    // The result always travels by message; the return value is always false.
                    return false;
                }
                 
            };
            process.execute(ssoProcess);
        }
    }
    
    private void cleanAnyofficeSsoData() {
        Logger.info("eSpaceApp", "[Aynoffice SSO] --> cleanAnyofficeSsoData ...");
        // Only the stored SSO token is emptied. The fields and the remembered credentials are not
        // touched.
        AccountShare.getIns().setSsoToken("");
    }


    /**
     * Turns the errorCode extra into a prompt for kick-out, session timeout or overdue, device id
     * mismatch, disabled account or no mobile permission, and rooted device. With the default 0 or
     * any other code, desc stays empty and nothing is shown.
     */
    private void backToLoginActivityPrompt(Intent intent) {
        String desc = "";
        int error = intent.getIntExtra("errorCode", 0);
        if (error == ResponseCodeHandler.ResponseCode.BE_KICKED_OUT.value()) {
            desc = getString(R.string.account_login_otherplace);
        } else if(error == ResponseCodeHandler.ResponseCode.SESSION_TIMEOUT.value()){
            desc = getString(R.string.module_error_9);
        } else if (error == ResponseCodeHandler.ResponseCode.SESSION_OVERDUE.value()) {
            desc = getString(R.string.session_overdue);

        } else if (error == INCORRECT_DEVICEID) {
            // A device id mismatch shows the supplied errorDesc and falls back to the default text
            // when it is empty. For the next two codes errorDesc is the only source.
            desc = intent.getStringExtra("errorDesc");
            if (TextUtils.isEmpty(desc)) {
                desc = getString(R.string.kicked_out_by_svn);
            }
        } else if (error == ResponseCodeHandler.ResponseCode.DISABLED_ACCOUNT.value() ||
                error == ResponseCodeHandler.ResponseCode.NO_MOBILE_PERMISSIONS.value()) {
            desc = intent.getStringExtra("errorDesc");
        } else if (error == ResponseCodeHandler.ResponseCode.DEVICEROOTED.value()) {
            desc = getString(R.string.security_no_root);
        }
        if (!TextUtils.isEmpty(desc)) {
            logic.showSigleBtnDlg(desc, null);
        }
    }

    /**
     * Used after the settings screen asks for a clear. Focus returns to the username.
     */
    private void cleanScreen() {
        etUserName.setText("");
        etPassword.setText("");
        etUserName.requestFocus();
    }

    private void cleanPassword() {
        etPassword.setText("");
        etPassword.requestFocus();
    }
    
    private void cleanData() {
        savedUserName = "";
        savedPwd = "";
    }
    
    private void goToNetSetting() {
        // The extra tells the network settings screen it was opened from login.
        startActivity(new Intent(this, NetSettingActivity.class).putExtra(
                "isfromlogin", true));
    }

    /**
     * Registration here is undone by unregBroadcast, which updateLoginUI(false), cancelLogin,
     * preLogin and clearData all call.
     */
    private void regBroadcast() {
        logic.register();
        registerBroadcast(actionNames);
    }

    public void unregBroadcast() {
        unRegisterBroadcast(actionNames);
        
        // When logic is still null, only the broadcast unregistration happens.
        if (logic != null) {
            logic.clear();
        }
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        listener.onBroadcastReceive(data);
    }

    @Override
    public void onSvnAuthentication(BaseResponseData data) {
        logic.handleSVNResp(data);
    }

    @Override
    public void onForceUpdate(LoginErrorResp error) {
        // The attempt is ended before the force-update handling starts.
        cancelLogin2();
        logic.handleForceUpdate(error);
    }
    
    

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On versions below KitKat the root view is redrawn when focus returns.
        if (SDKBuild.belowKitKat() && hasFocus){
          loginRoot.invalidate();
        }
        super.onWindowFocusChanged(hasFocus); 
    }

    /**
     * For a login click, fast repeats are ignored. The trimmed name and the raw password are read,
     * and the password is stored in CommonVariables even if it is empty. Empty fields or an
     * over-long name stop with a dialog; otherwise connectIMServer starts. kickOutRecieved is
     * cleared so a new service-online message is not ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.huawei.espacev2.R.id.login:
                Logger.info("eSpaceApp", "click login."); 
                if (DeviceManager.isFastClick()) {
                    Logger.debug("eSpaceApp", "The interval is less than 1000ms");
                    return;
                }
                kickOutRecieved = false;
                user = etUserName.getText().toString().trim();
                String pwd = etPassword.getText().toString();
                CommonVariables.getIns().setPassword(pwd);
                SoftInputUtil.hideSoftInput(this, etPassword);

                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                    String strTip = getString(R.string.userorpasswrong);
                    logic.showSigleBtnDlg(strTip, null);
                    return;
                }
                
                if (false == checkAccountLength(user)) {
                    return;
                }
                
                Logger.info("eSpaceApp", "Button clicked,connectIMServer() executed!");
                connectIMServer();

                break;
            case com.huawei.espacev2.R.id.login_cancel_btn:
                // Cancel ignores fast repeats in the same way before calling cancelLogin.
                if (DeviceManager.isFastClick()) {
                    Logger.debug("eSpaceApp", "Cancel interval is less than 1000ms,you do not need to click again");
                    return;
                }
                cancelLogin();
                break;
            case com.huawei.espacev2.R.id.login_menu_layout:
                goToSettingView();
                break;
            default:
                break;

        }

    }

    private void goToSettingView() {
        // The result comes back in onActivityResult under CLEAR_ACCOUNT_REQ.
        Intent intent = new Intent(this, LoginSettingActivity.class);
        startActivityForResult(intent, CLEAR_ACCOUNT_REQ);
    }
     
    /**
     * check account length
     * @param account user input account
     * @return true or false
     */
    private boolean checkAccountLength(String account) {
        // Counts bytes in the platform default charset, not characters. In UTF-8, 70 three-byte
        // characters make 210 bytes and are rejected, even though the name is only 70 characters
        // long.
        int lengthInBytes = account.getBytes(Charset.defaultCharset()).length;
        
        Logger.debug("eSpaceApp", "The byte length of account is " + lengthInBytes);
        if (lengthInBytes > USERNAME_MAX_BYTE_LEN) {
            logic.showSigleBtnDlg(getString(R.string.username_too_long), null);
            return false;
        }
        
        return true;
    }
    
    /**
     * Shared entry for the button, SSO-token and URL starts. It does nothing when the login button
     * is GONE. Otherwise it switches to the loading state, registers broadcasts and stores user as
     * the login account. For the terminal SSO config it also records that the login came from this
     * screen, then calls connect.
     */
    private synchronized void connectIMServer() {
        if (View.GONE == loginBtn.getVisibility()) {
            return;
        }
        updateLoginUI(true);
        regBroadcast();
        // 获取用户名账号，并保存
        AccountShare.getIns().setLoginUser(user);
        if (CommonVariables.getIns().isHwucInTermialConfig()
                && SelfDataHandler.getIns().getSelfData().isUseSsoLogin()) {
            Logger.info("eSpaceApp", "[SSO] setIsFromLoginActivity true");
            AccountShare.getIns().setIsFromLoginActivity(true);
        }

        // Only the presence of the push token is logged, never its value.
        String fcm = CommonUtil.getFcmToken(this);
        if (!TextUtils.isEmpty(fcm)) {
            Logger.info("fcm", "get fcm value before login");
        }
        connect();
    }

    private void connect() {
        if (ThirdUrlLoginData.getLaunchMode() == ThirdUrlLoginData.LAUNCH_URL) {
            // In URL mode the single-space password marker is stored again before connecting.
            CommonVariables.getIns().setPassword(" ");
        }
        Logger.debug("eSpaceApp", "Begin connect server...");
        
        // The server connection waits for the callback from SelfServiceInvoker. It stops when no
        // service proxy is available or when isLoggedIn finds an existing session. Otherwise
        // connectToServer runs on the fixed thread pool rather than on the calling thread.
        SelfServiceInvoker.callAfterConnected(startServiceHandler, new Runnable() {
            @Override
            public void run() {
                Logger.info("eSpaceApp", "[Login]-----> connect run  ...");
                   mService = Services.getService();
                   if (mService == null) {
                       return;
                   }

                   if (isLoggedIn()) {
                       Logger.info("eSpaceApp", "[Login]-----> isLoggedIn(mService)  ...");
                       return;
                   }

                   ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                        public void run() {
                            Logger.info("eSpaceApp", "[Login]-----> connectToServer  ...");
                            logic.connectToServer(); 
                        } 
                   });
            }
        }, false);
    }
    
    // 调接口进行重复登录判断
    private boolean isLoggedIn() {
        // When LocService already accepts requests, a service-online message is posted, so the
        // usual data load and main-screen start happen without a new connection.
        if (LocService.isRequestAble()) {
            Logger.warn("eSpaceApp", "Service already logged in.");
            msgHandler.sendEmptyMessage(0);
            return true;
        }else{
            return false;
        }
    }

    /**
     * handle connect error
     * @param errorCode error code
     */
    private void handleConnectError(int errorCode) {
        // errorCode is compared with LoginError ordinals, so msg.arg2 carries an enum position.
        // Account/password and locked errors get their own text; anything else gets a
        // server-updating or a generic connect message.
        doLoginFailedOperation();

        if (errorCode == LoginError.SVN_CONNECT_ACCOUNT_PWD_ERROR.ordinal()) {
            showConnectErrDlg(getString(com.huawei.media.R.string.svn_account_common_err));
        } else if (errorCode == LoginError.SVN_CONNECT_LOKCED_ERROR.ordinal()) {
            showConnectErrDlg(getString(com.huawei.media.R.string.svn_account_locked));
        } else {
            Logger.debug("[LOGIN]", "connect_error");
            if (LoginUtil.checkIfServiceUpdating()) {
                showConnectErrDlg(getString(R.string.server_updating));
            } else {
                showConnectErrDlg(getString(R.string.connect_error));
            }
        }

    }

    private void showConnectErrDlg(final String _strTip) {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 避免重复显示对话框 
                if (!isNetConnectErrorShow) {
                    isNetConnectErrorShow = true;
                    showSingleBtnDlg(_strTip, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isNetConnectErrorShow = false;
                            // In URL launch mode, acknowledging the error also clears the URL
                            // login data and calls exitOrLogout(1).
                            if (ThirdUrlLoginData.getLaunchMode() == ThirdUrlLoginData.LAUNCH_URL) {
                                ThirdUrlLoginData.clear();
                                exitOrLogout(1);
                            }
                        }
                    }, new OnCancelListener() {
                        
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isNetConnectErrorShow = false;
                            
                        }
                    }, true);
                }
            }
        });
    }
    

    /**
     * handle login response code
     * @param responseCode login response code
     * @param description description for code
     */
    public void handleBackToLoginView(int responseCode, String description) {
        // Codes not listed are ignored unless a URL relogin is pending. In that case the relogin
        // type is reset before checkUrlLogin runs, so checkUrlLogin does not take its own relogin
        // branch again.
        if (responseCode == ResponseCodeHandler.ResponseCode.BE_KICKED_OUT.value()) {
            msgHandler.sendEmptyMessage(BE_KICKED_OUT);
        } else if (responseCode == SVN_SUPPORT_ERROR) {
            msgHandler.sendEmptyMessage(SVN_SUPPORT_ERROR);
        } else if (responseCode == INCORRECT_DEVICEID) {
            msgHandler.sendMessage(msgHandler.obtainMessage(
                    INCORRECT_DEVICEID, description));
        } else if (ThirdUrlLoginData.getUrlLoginType() == ThirdUrlLoginData.URL_RELOGIN) {
            ThirdUrlLoginData.setUrlLoginType(0);
            checkUrlLogin();
        }
    }

    private void confirmExit() {
        String strTip = getString(R.string.rusuretoexit);
        // Confirming exit clears the URL login data, closes all activities and kills the process.
        OnClickListener sureListener = new OnClickListener() {
            public void onClick(View v) {
                ThirdUrlLoginData.clear();
                DialogUtil.showToast(LoginActivity.this, getString(R.string.exit_in_process));
                ActivityStack.getIns().popupAllExcept(null);
                DeviceManager.killProcess();
            }
        };

        logic.showDoubleBtnDlg(strTip, null, sureListener,
                null);
    }

    /**
     * Switches between the loading state and the form state. Loading hides the form, disables the
     * menu, shows the animation and moves the logo to logoTopPaddingOFF. The cancel button is
     * hidden in both states.
     */
    private void updateLoginUI(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (loading) {
                    actionArea.setVisibility(View.GONE);
                    cancelBtn.setVisibility(View.GONE);
                    mLoginSettingBtn.setClickable(false);
                    mLoginSettingImg
                            .setBackgroundResource(com.huawei.espacev2.R.drawable.login_menu_image_unenable);

                    loadingIv.setBackgroundResource(com.huawei.espacev2.R.drawable.login_anim);
                    // The animation starts 200 ms after its drawable is set, and only if the
                    // background is still present then.
                    loadingIv.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (null != loadingIv.getBackground()) {
                                rocketAnimation = (AnimationDrawable) loadingIv
                                        .getBackground();
                                rocketAnimation.start();
                            }
                        }
                    }, 200);

                    loadingIv.setVisibility(View.VISIBLE);
                    bodyArea.setPadding(0, logoTopPaddingOFF, 0, 0);
                    Logger.debug("eSpaceApp", "logoTopPaddingOFF=" + logoTopPaddingOFF);
                } else {
                    actionArea.setVisibility(View.VISIBLE);
                    // Removing the background and stopping the animation hands the image back
                    // empty before it is hidden.
                    loadingIv.setBackgroundDrawable(null);
                    if (rocketAnimation != null) {
                        rocketAnimation.stop();
                    }

                    cancelBtn.setVisibility(View.GONE);
                    mLoginSettingBtn.setClickable(true);
                    mLoginSettingImg
                            .setBackgroundResource(com.huawei.espacev2.R.drawable.login_menu);

                    loadingIv.setVisibility(View.GONE);
                    bodyArea.setPadding(0, logoTopPaddingOn, 0, 0);

                    // Returning to the form unregisters broadcasts and clears isCancelLogin under
                    // loginLock, which ends the cancel window that preLogin checks.
                    unregBroadcast();
                    synchronized (loginLock) {
                        isCancelLogin = false;
                    }
                }
            }
        });
    }

    private synchronized void cancelLogin() {
        // Ignored after a successful login or while the cancel button is hidden.
        if (logic.isLoginSuccess() || View.GONE == cancelBtn.getVisibility()) {
            Logger.debug("eSpaceApp", "login success.");
            return;
        }
        // The flag is set before anything else, so a response that arrives during the cancel is
        // turned away by preLogin. Then broadcasts are unregistered, the self status is set to
        // logged out and notifications are cleared.
        synchronized (loginLock) {
            isCancelLogin = true;
        }
        Logger.debug("eSpaceApp", "");
        unregBroadcast();
        SelfInfoFunc.getIns().setToLogoutStatus();
        NotificationUtil.cancelAll();
        // Runs on a thread named StopServiceThread. It shows the progress dialog on the UI thread,
        // then releases resources, reports the failure to LoginLogic and schedules the form to
        // return.
        ThreadTools.start(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProcessDlg(R.string.cancel_prompt);
                    }
                });
                logic.clearResource();
                logic.onLoginFail();
                onStopService();
            }
        }, "StopServiceThread");
    }
    
    private void onStopService() {
        boolean isNetWorkOpen = NetworkInfoManager.getIns().isNetworkOpen("svn_info");
        // When the network entry "svn_info" is open, the form returns after 2000 ms; otherwise it
        // returns at once. DialogCache is closed at the same moment.
        long delay = isNetWorkOpen ? 2000L : 0;
        msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLoginUI(false);
                DialogCache.getIns().close();
            }
        }, delay);
    }

    private void showProcessDlg(int stringId) {
        ProcessDialog progressDialog = new ProcessDialog(this, stringId);
        // Not cancelable, so the back key cannot dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK return before the base call. data is read only for an OK result
        // with CLEAR_ACCOUNT_REQ.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CLEAR_ACCOUNT_REQ && data.getBooleanExtra(
                "need_clear", false)) {
            cleanScreen();
            cleanData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back while the cancel button is showing cancels the login; otherwise it asks
                    // to exit. The key event is consumed in both cases.
                    if (cancelBtn.getVisibility() == View.VISIBLE) {
                        cancelLogin();
                    } else {
                        confirmExit();
                    }

                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ServiceProxy getService() {
        return mService;
    }
    
    public void clearData() {
        // Drops the broadcast registration and any pending other-terminal timeout.
        unregBroadcast();
        EventHandler.getIns().removeCallbacks(cancelLoginRunnable);
    }

    /**
     * Gate for a login result. It returns false once cancelLogin has set the flag; otherwise it
     * unregisters broadcasts and returns true. It takes both the object monitor and loginLock, the
     * same locks cancelLogin uses.
     */
    public synchronized boolean preLogin() {
        synchronized (loginLock) {
            if (isCancelLogin) {
                Logger.debug("eSpaceApp", "handleLoginResp : Cancel Login !");
                return false;
            }
        }
        
        unregBroadcast();
        return true;
    }
           
    @Override
    protected void onDestroy() {
    	// LoginLogic is cancelled before the base class tears the activity down.
    	if (null != logic) {
    		logic.cancel();
    	}
        super.onDestroy();
    }

    // 判断登录是否成功
    public boolean isLoginSuccess() {
        // Gives the same result as preLogin, including the broadcast unregistration.
        return preLogin();
    }

    private void checkUrlLogin() {
        String thirdToken = ThirdUrlLoginData.getThirdToken();
        // A pending URL relogin calls exitOrLogout(0) and stops here. Otherwise, when a
        // third-party token is present, a given address and port are saved as the auth server
        // entry. The stored address and port are then emptied, the token stored and
        // connectIMServer started. The port text is converted with StringUtil.stringToInt.
        if (ThirdUrlLoginData.URL_RELOGIN == ThirdUrlLoginData.getUrlLoginType()) {
            exitOrLogout(0);
            return;
        }
        if (!TextUtils.isEmpty(thirdToken)) {
            String address = ThirdUrlLoginData.getThirdServerAddress();
            String port = ThirdUrlLoginData.getThirdServerPort();
            if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(port)) {
                NetworkInfoData portal = new NetworkInfoData(address, StringUtil.stringToInt(port));
                NetworkInfoManager.getIns().saveNetworkInfoData("aut_server_info", portal);
                SelfDataHandler.getIns().getSelfData().setVersion(getString(com.huawei.espacev2.R.string.version_name));
            }
            ThirdUrlLoginData.setThirdServerAddress("");
            ThirdUrlLoginData.setThirdServerPort("");
            Logger.info("eSpaceApp", "third party url login begin");
            AccountShare.getIns().setUrlSsoToken(thirdToken);
            connectIMServer();
        }
    }

    /**
     * Fixed answers to the base class: swiping is off, the screen is not kept in recents, and
     * isStayLogin is true.
     */
    @Override
    public boolean supportSwipe() {
        return false;
    }
    
    @Override
    public boolean isStayRecent() {
        return false;
    }
    
    @Override
    public boolean isStayLogin() {
        return true;
    }
}
