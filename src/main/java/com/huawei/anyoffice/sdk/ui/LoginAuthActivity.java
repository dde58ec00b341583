/*
 * Builds a login screen entirely in code and authenticates the typed user against a gateway
 * through LoginAgent on a background thread. Strings, colours, dimensions and flags come from
 * asset files. onCreate either shows the form at once or, when no server address is known, first
 * opens LoginConfigActivity; onActivityResult builds the form when that screen returns. The login
 * button, the secure keyboard's done button and onResume's MDM path all lead to the same steps:
 * local checks, an optional hand-off to a companion app, or native authentication. Worker threads
 * post numbered messages to myLoginHandle, and the synchronized logining flag blocks a second
 * submission while one is running.
 */
package com.huawei.anyoffice.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.ReadConfigXml;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.mdm.DeviceManager;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.anyoffice.sdk.ui.keyboard.DoneButtionCallback;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

@SuppressLint("NewApi")
public class LoginAuthActivity extends SDKBaseActivity implements Observer
{
    private static final String LOGTAG = "LoginAuthActivity";
    
    // 登录信息
    private LoginParam loginParam = LoginAgent.getInstance().getLoginParam();
    
    // 进度对话框
    private CustomProgressDialog loadProgress = null;
    
    /**
     * Hides the soft keyboard when the root layout is touched; assigned in onCreate before any
     * view exists.
     */
    InputMethodManager imm = null;
    
    private RelativeLayout relative = null;
    
    private EditText userName = null;
    
    private SecEditText secPassword = null;
    
    private EditText password = null;
    
    private ImageView autoLoginFlag = null;
    
    private TextView autoLoginText = null;
    
    private Button loginButton = null;
    
    private ImageView clearUserNameImage = null;
    
    private ImageView clearPasswordImage = null;

    private ImageView settingImage = null;

    /**
     * Mirrors the auto-login checkbox as CHECK_ON or CHECK_OFF. It starts at CHECK_ON (1), but
     * initData overwrites it from loginParam. Both checkbox click listeners pass it to
     * changeAutoLoginFlagStatus, which flips it.
     */
    int autoLogin = 1;
    
    public static final int CHECK_ON = 1;
    
    public static final int CHECK_OFF = 0;
    
    /**
     * Decides which password widget exists. When true, only secPassword is created and looked up;
     * otherwise only password is. setPasswordText, setPasswordEnable and getPasswordText branch on
     * it, so it is read in onCreate before createView runs and must stay fixed afterwards.
     */
    private boolean useSecKeyboard = false;

    /**
     * Set while a login has been diverted to the MDM check. When the screen resumes and the native
     * MDM check no longer returns 0, onResume sees this flag and restarts login through
     * FLAG_SELF_CLICK.
     */
    private boolean mdmChecking = false;

    /**
     * Taken from the launch intent's "openMdmTask" extra, defaulting to false. onResume runs the
     * MDM path only when this is true.
     */
    private boolean openMdmTask = false;

    Activity activity = null;
    
    Context context;
    
    /**
     * Locale-specific texts for the hints and the button label, filled by createView. While it is
     * empty, every getProperty call falls back to its default or to SDKStrings.
     */
    Properties proStrings = new Properties();
            
    /**
     * Colour strings for borders, backgrounds and the login button. The button's touch listener
     * reads them again on every press, so they must stay valid for Color.parseColor.
     */
    Properties proColors = new Properties();
            
    /**
     * Holds the flags defaultAutoLoginFlag and hideLoginsettingBtn from sdkconfig.properties.
     * createView replaces it with a fresh Properties before loading.
     */
    Properties proConfig = new Properties();
    
    /**
     * Sizes in dp stored as integer strings. Each value goes through Integer.parseInt, so a
     * non-integer entry throws NumberFormatException while the view is built.
     */
    Properties proDimens = new Properties();
    
    ReadConfigXml readConfigXml;
    
    /**
     * Fixed ids for the layout built in code. createView assigns them with setId and initView
     * finds views by the same values, so each must stay unique within this screen. They run from
     * 10000 to 10018.
     */
    public static final int id_anyoffice_loginsetting = 10000;
    
    public static final int id_anyoffice_loginlogo = 10001;
    
    public static final int id_anyoffice_username = 10002;
    
    public static final int id_anyoffice_usernameinput = 10003;
    
    public static final int id_anyoffice_clear_username = 10004;
    
    public static final int id_anyoffice_password = 10005;
    
    public static final int id_anyoffice_passwordinput = 10006;
    
    public static final int id_anyoffice_clear_password = 10007;
    
    public static final int id_anyoffice_autologinflag = 10008;
    public static final int id_anyoffice_autologintext = 10009;
    
    public static final int id_anyoffice_loginbutton = 10010;
    
    public static final int id_loginauth_relative = 10011;
    public static final int id_anyoffice_logintop = 10012;
    public static final int id_anyoffice_logintitle = 10013;
    public static final int id_anyoffice_login_user = 10014;
    public static final int id_anyoffice_login_password = 10015;
    public static final int id_anyoffice_autologin = 10016;
    public static final int id_anyoffice_password_line = 10017;
    public static final int id_anyoffice_baseline = 10018;
    
    /**
     * Message codes for myLoginHandle. Code 1, used as a bare literal, means "report the error
     * code in arg1". FLAG_LOCK carries the dialog text in the bundle key "hint".
     */
    private static final int FLAG_LOCK = 4;
    
    private static final int FLAG_UNLOCK = 5;
    
    /**
     * Posted after a 1000 ms delay in onResume, and directly from startLogin, to leave for the
     * companion app.
     */
    private static final int FLAG_GOTO_ANYOFFICE = 6;

    /**
     * Posted to run startLogin as if the user had pressed login, from onResume and from the secure
     * keyboard's done button.
     */
    private static final int FLAG_SELF_CLICK = 7;
    /**
     * One shared instance serves the user name field and whichever password field exists. It only
     * moves the caret and ignores views that are not EditText.
     */
    static OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener()
    {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // Views that are not an EditText are ignored.
            if (!(v instanceof EditText))
            {
                return;
            }
            EditText et = (EditText)v;
            // Losing focus puts the caret at position 0, and gaining focus puts it after the last
            // character. For a field holding "alice", focusing it gives selection 5.
            if (!et.isFocused())
            {
                et.setSelection(0);
            }
            else
            {
                et.setSelection(et.getText().length());
            }
        }
    };
    
    /**
     * 清除帐号内容的点击事件响应器
     */
    private class ClearUserNameImageOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Clearing the text also triggers userNameTextWatcher, which hides the same icon
            // again; the explicit GONE keeps the icon hidden even without that watcher.
            userName.setText("");
            clearUserNameImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * 清除密码内容的点击事件响应器
     */
    private class ClearPasswordImageOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Goes through setPasswordText so the widget chosen by useSecKeyboard is cleared.
            setPasswordText("");
            clearPasswordImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置按钮的点击事件响应器
     */
    private class SettingImageOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
        	Log.d(LOGTAG, "on click Settings, start LoginConfigActivity");
            // 进入登录设置页面
            Intent intent = new Intent(LoginAuthActivity.this, LoginConfigActivity.class);
            // Started without a request code, so returning from it does not reach
            // onActivityResult's rebuild, which only reacts to request code 1.
            startActivity(intent);
            return;
        }
    }
    
    /**
     * 自动登录的点击事件响应器
     */
    private class AutoLoginFlagOnClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The checkbox image and its label share this toggle, so tapping either flips the same
            // state.
            changeAutoLoginFlagStatus(autoLogin);
        }
    }
    
    /**
     * 自动登录的点击事件响应器
     */
    private class AutoLoginTextOnClickListener implements OnClickListener 
    {
        @Override
        public void onClick(View v)
        {
            changeAutoLoginFlagStatus(autoLogin);
        }
    }
    
    @SuppressLint("HandlerLeak")
    private Handler myLoginHandle = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {  	
            switch (msg.what)
            {
                // arg1 holds a CommonErrorCode value. Root-detection errors get a modal dialog,
                // and every other error gets a toast.
                case 1:
                    // 对错误的描述
                    String errorDes = Utils.getErrorDiscription(msg.arg1);
				    // If no description exists for the code, nothing is shown, but the form below
				    // is still unlocked.
				    if (errorDes != null)
				    {	
					    // 如果是非法设备
					    if (msg.arg1 == CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_ROOT)
					    {					
						    loginErrorMsg(
								    LoginAuthActivity.this,
								    LoginAuthActivity.this, 
								    errorDes,
								    SDKStrings.getInstance().get_anyoffice_common_confirm());
				    	}
				    	// 已绑定其它用户
	                    else if (msg.arg1 == CommonErrorCode.ANYOFFICE_ERROR_LOGIN_IS_REGISTERED_BY_OTHER)
	                    {                   
	                        // This description is a format string with two placeholders, filled
	                        // with the bound user and the companion app's display name.
	                        Utils.showToast(LoginAuthActivity.this,
	                                String.format(errorDes, LoginAgent.getInstance().getBindUser(),
	                                        LoginAgent.getInstance().getLoginParam().getAnyOfficeDisplayName()), 0);
	                    }  
					    // 提示用户安装安全邮箱
	                    else if (msg.arg1 == CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED)  
	                    {
	                        // This description takes one placeholder, the companion app's display
	                        // name.
	                        Utils.showToast(LoginAuthActivity.this, String.format(errorDes, LoginAgent.getInstance().getLoginParam().getAnyOfficeDisplayName()), 0);
	                    }						
					    else
					    {
				            Utils.showToast(LoginAuthActivity.this, errorDes, 0);
					    }
				    }
				
                  	// 取消锁屏，让用户可以重新填写用户名密码
                	setIsLogin(false);
                	// Every error path ends here, so the logining flag is cleared and the inputs
                	// are re-enabled whichever message was shown.
                	isLogin(CHECK_OFF);
                    
                    break;
                case FLAG_LOCK:
                    // Reads the key that myLock writes; lock shows a progress dialog with this
                    // text.
                    String hint = msg.getData().getString("hint");
                    lock(hint, null);
                    break;
                case FLAG_UNLOCK:
                    unlock();
                    break;
                case FLAG_GOTO_ANYOFFICE:
                    gotoAnyOffice();
					break;
                case FLAG_SELF_CLICK:
                	// Runs the same login as the button but via startLogin, which checks MDM
                	// before checking the fields.
                	startLogin();
                	break;
                default:
                    break;
            }
        }
    };
    
	/**
     * textWatcher密码框内容监听器
     */
    TextWatcher passwordTextWatcher = new TextWatcher()
    {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            // Shows the clear icon only while the field has text; for example, typing one
            // character makes it visible and deleting it hides it again.
            String password = s.toString();
            if (password.length() > 0)
            {
                clearPasswordImage.setVisibility(View.VISIBLE);
            }
            else
            {
                clearPasswordImage.setVisibility(View.GONE);
            }
            
        }
    };
    
    /**
     * textWatcher用户名内容监听器
     */
    TextWatcher userNameTextWatcher = new TextWatcher()
    {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            // Applies the same visibility rule as the password watcher, to the user name's clear
            // icon.
            String userName = s.toString();
            if (userName.length() > 0)
            {
                clearUserNameImage.setVisibility(View.VISIBLE);
            }
            else
            {
                clearUserNameImage.setVisibility(View.GONE);
            }
        }
    };


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState)
    {
        // activity is the owner passed to the progress dialog and the image loader; context is the
        // one handed to the install check inside the worker threads.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);

        // Set here and cleared only in the successful login path, which calls
        // setNotStartTimer(false).
        SDKBaseActivity.setNotStartTimer(true);

        // The theme is applied before any content view is built, so the code-built widgets take
        // their default styling from it.
        setTheme(android.R.style.Theme_Light_NoTitleBar);

        // 基础环境未初始化完成，直接退出。
        if (!SDKContext.getInstance().sdkInitComplete())
        {
            // Without a finished SDK setup the screen closes at once. The observer is not yet
            // registered then, and onDestroy's deleteObserver on a non-member does nothing.
            Log.i("AnyMail", "sdk -> LoginAuthActivity sdkInit fail");
            finish();
            return;
        }
        Log.i("AnyMail", "sdk -> LoginAuthActivity sdkInit success");
        
        // update() closes this screen whenever the shared Observable notifies. The registration is
        // undone in onDestroy.
        Observable observer = SDKContext.getInstance().getObserver();
        if (observer != null)
        {
            observer.addObserver(this);
        }
        
        // 读取启动参数
        final Intent intent = getIntent();
        // A nonzero "iRet" is an error code from whoever launched this screen. It is shown once
        // the form exists, or forwarded to LoginConfigActivity when the form is not built yet.
        final int iRet = intent.getIntExtra("iRet", 0);
        openMdmTask = intent.getBooleanExtra("openMdmTask", false);

        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        // Falls back from the agent's cached parameters to the native copy, then to an empty
        // LoginParam, so loginParam is never null after this point.
        loginParam = LoginAgent.getInstance().getLoginParam();
        if (null == loginParam)
        {
            loginParam = LoginAgent.getInstance().nativeGetLoginParam();
        }

        if (loginParam == null)
        {
            loginParam = new LoginParam();
        }
        
        // Addresses saved in these preferences override whatever loginParam held. Each is
        // converted by LoginConfigActivity.string2inetaddress, and a missing key leaves the
        // current address untouched.
        SharedPreferences internetPreferences = getSharedPreferences("saveInternetAddress", Context.MODE_PRIVATE);
        SharedPreferences intranetPreferences = getSharedPreferences("saveIntranetAddress", Context.MODE_PRIVATE);
        if(internetPreferences.getString("saveInternetAddress", null)!=null){
        	loginParam.setInternetAddress(LoginConfigActivity.string2inetaddress(internetPreferences.getString("saveInternetAddress", null)));
        }
        
        if(intranetPreferences.getString("saveIntranetAddress", null)!=null){
        	loginParam.setIntranetAddress(LoginConfigActivity.string2inetaddress(intranetPreferences.getString("saveIntranetAddress", null)));
        }

        // 是否使用安全键盘
        useSecKeyboard = loginParam.useSecKeyboard();
        InetSocketAddress inetSocketAddress = loginParam.getInternetAddress();
        InetSocketAddress intSocketAddress = loginParam.getIntranetAddress();

        // The form is built when either address has a non-empty host. With both null or empty, the
        // user is first sent to the settings screen.
        if ((inetSocketAddress != null && inetSocketAddress.getHostString() != null 
             && !inetSocketAddress.getHostString().isEmpty())
                || (intSocketAddress != null && intSocketAddress.getHostString() != null 
                    && !intSocketAddress.getHostString().isEmpty()))
        {
             setContentView(createView(LoginAuthActivity.this));
             initView();
             // The message is queued, so the error appears after onCreate has finished and the
             // form is on screen.
             if (iRet != 0)
             {
                 Message msg = new Message();
                 msg.what = 1;
                 msg.arg1 = iRet;
                 myLoginHandle.sendMessage(msg);
             }  
        }
        else
        {
            Intent intentDetail = new Intent(LoginAuthActivity.this, LoginConfigActivity.class);
            intentDetail.putExtra("iRet", iRet);
            // Request code 1 is the value onActivityResult checks before building the form.
            startActivityForResult(intentDetail,1);
        } 

        // Applied in both branches, so the login form never allows screenshots.
        SDKScreenShot.disableScreenShot(this);
       
    }

    void setMdmChecking(boolean isChecking)
    {
        mdmChecking = isChecking;
    }

    boolean isMdmChecking()
    {
        return mdmChecking;
    }
    
    @Override
    protected void onResume() {
    	Log.i(LOGTAG, "onResume");
        super.onResume();

        // Runs only when launched with openMdmTask and when loginParam asks for an MDM check at
        // login. Otherwise resuming does nothing extra.
        if (loginParam != null && true == openMdmTask && loginParam.isCheckMdmWhenLogin())
        {
            if(loginParam.getUserInfo() != null && loginParam.getUserInfo().userName != null
                    && !loginParam.getUserInfo().userName.equals("")){
        		// Registers the saved user name with SDKContext before the native MDM check runs;
        		// it is skipped when the name is null or empty.
        		SDKContext.getInstance().resetUser(loginParam.getUserInfo().userName);
        	}
            // A result of 0 sends the user to the companion app after a delay. Any other result
            // restarts login, but only if an earlier MDM diversion left mdmChecking set.
            if (LoginAgent.getInstance().nativeCheckMDMValid() == 0) 
            {
            	Log.i(LOGTAG, "onResume valid go to anyoffice");
            	
    			InetSocketAddress inetSocketAddress = loginParam.getInternetAddress();
    			InetSocketAddress intSocketAddress = loginParam.getIntranetAddress();
    			LoginParam.UserInfo userInfo = loginParam.getUserInfo();
    			// The hand-off happens only with a saved user name and password and at least one
    			// address with a non-empty host; otherwise the screen stays as it is.
    			if (userInfo != null
    					&& userInfo.userName != null && !userInfo.userName.equals("")
    					&& userInfo.password != null && !userInfo.password.equals("")
    					&& ((inetSocketAddress != null && !inetSocketAddress.getHostString().isEmpty())
    					    || (intSocketAddress != null && !intSocketAddress.getHostString().isEmpty())))
    			{
    			// unlock comes first because lock overwrites loadProgress, and a dialog shown
    			// earlier would lose its only reference here.
    			unlock();
    			lock("mdm checking ...", null);
                setMdmChecking(true);

    					new Thread(new Runnable()
                		{
                		    public void run()
                		    {
                		        try
                		        {
                		            // The 1000 ms pause keeps the "mdm checking ..." dialog
                		            // visible before leaving. An interruption is only logged, and
                		            // the message is still sent.
                		            Thread.sleep(1000); // 延迟1000ms
                		        }
                		        catch (InterruptedException e)
                		        {
                                    Log.e(LOGTAG, "onResume go to anyoffice "+e.getMessage());
                		        }
                                Log.i(LOGTAG, "onResume go to anyoffice");
                		        Message msg = new Message();
                		        msg.what = FLAG_GOTO_ANYOFFICE;
                                myLoginHandle.sendMessage(msg);
                		    }
                		}).start();
    			}
            } 
            else 
            {
                // When the check no longer returns 0 after a diversion, the dialog is closed, the
                // flag cleared and a simulated login press is queued.
                if (isMdmChecking()) {
                	Log.i(LOGTAG, "onResume valid go to click");
                    unlock();
                    setMdmChecking(false);
                    
		            // 自动触发登录按钮点击
		            Message msg = new Message();
		            msg.what = FLAG_SELF_CLICK;
		            myLoginHandle.sendMessage(msg);
                    
                }
            }
        }
        
    }

    /**
     * Leaves for the companion app named by loginParam, or reports it as missing. Both failure
     * paths close the progress dialog and post error code 1.
     */
    void gotoAnyOffice() {
        // 如果需要校验AnyOffice应用，且检测到安全邮箱没有安装
		if(true == loginParam.getCheckAnyOfficeWhenLogin() &&
		        false == Utils.isAppInstalled(context,
	                            loginParam.getAnyOfficePackageName()))
		{
		    // 隐藏遮罩
	    unlock();
		
		    // 提示用户安装安全邮箱
		    Message msg = new Message();
		    msg.what = 1;
		    msg.arg1 = CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED;
		    myLoginHandle.sendMessage(msg);
		}
		// 否则直接跳转到AnyOffice
		else
        {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager
                    .getLaunchIntentForPackage(loginParam.getAnyOfficePackageName());
            // A package with no launchable activity is reported with the same not-installed error
            // as a missing package.
            if (intent == null)
            {
                unlock();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED;
                myLoginHandle.sendMessage(msg);
                return;
            }
            // The extras tell the companion app what to show, that it should come back
            // (shouldGoBack = 1), and which package to return to.
            intent.putExtra("complianceName", "com.huawei.anyoffice.SHOW_ACTIVITY");
            int flag = 1;
            intent.putExtra("shouldGoBack", flag);
            intent.putExtra("srcPackageName", SDKContext.getInstance().getAppContext().getPackageName());
            startActivity(intent);
		}
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen started from onCreate uses request code 1. The form is built
        // whatever resultCode it returns, using the loginParam already held.
        if(1 == requestCode)
        {
            setContentView(createView(LoginAuthActivity.this));
            initView();
        }
    }

    /**
     * Differs from the button listener in its order. When MDM is required and the native check
     * returns 0, it goes straight to the companion app without reading or saving the fields;
     * otherwise it validates the fields and authenticates.
     */
    void startLogin()
    {
		// 需要校验MDM的有效性
		if(true == loginParam.isCheckMdmWhenLogin() &&
		        0 == LoginAgent.getInstance().nativeCheckMDMValid())
        {
		    // 隐藏遮罩
        unlock();
        lock("mdm checking ...", null);
        setMdmChecking(true);

		Message msg = new Message();
		msg.what = FLAG_GOTO_ANYOFFICE;
		myLoginHandle.sendMessage(msg);
        }
		else
	    {
	        // A second call while one login is running returns here, so a repeated self-click
	        // cannot start two workers.
	        if (isLoggingIn())
	        {
	            return;
	        }
	        setIsLogin(true);
	        
	        String domain = "";  
	        String tempUserName = "";
	        String username = userName.getText().toString();
	        String password = getPasswordText();
	        
			// 对用户名的格式做校验
			String[] splitTmp = username.split("\\\\");
			if (2 == splitTmp.length)
			{
				domain = splitTmp[0];
				tempUserName = splitTmp[1];
			}
			else
			{
				tempUserName = username;
			}

	        InetSocketAddress inetSocketAddress = loginParam.getInternetAddress();
	        InetSocketAddress intSocketAddress = loginParam.getIntranetAddress();
	        // 用以遮挡输入框以及自动登录框，使其不可用
	        isLogin(CHECK_ON);
	        // 对登录参数做本地校验
            if (inetSocketAddress == null && intSocketAddress == null)
            {
                loginErrorMsg(
                    LoginAuthActivity.this,
                    LoginAuthActivity.this,
                    SDKStrings.getInstance().get_anyoffice_setting_fill_emailaddr(),
                    SDKStrings.getInstance().get_anyoffice_common_confirm());
                	

                // 取消锁屏，让用户可以重新填写用户名密码
                setIsLogin(false);
                isLogin(CHECK_OFF);
                return;
	        }

	        // 检查用户名或者密码（二者居其一）为空
	        if (("0".equals("0") || "0".equals("0"))
	            && (tempUserName.equals("") || password.equals("")))
	        {
	            loginErrorMsg(
	                LoginAuthActivity.this,
	                LoginAuthActivity.this, 
	                SDKStrings.getInstance().get_anyoffice_login_faillog_errorproof(),
	                SDKStrings.getInstance().get_anyoffice_common_confirm());
	                
	            // 取消锁屏，让用户可以重新填写用户名密码
	            setIsLogin(false);
	            isLogin(CHECK_OFF);
	            return;
	        }
	        // 检查用户名长度大于63
	        else if (tempUserName.trim().length() > 63)
	        {
	            loginErrorMsg(
	                LoginAuthActivity.this,
	                LoginAuthActivity.this,
	                SDKStrings.getInstance().get_anyoffice_login_faillog_anyoffice_username_maxlength(),
	                SDKStrings.getInstance().get_anyoffice_common_confirm());
	                
	            // 取消锁屏，让用户可以重新填写用户名密码
	            setIsLogin(false);
	            isLogin(CHECK_OFF);
	            return;
	        }
	        // 检查密码长度大于64
	        else if (password.length() > 64)
	        {
	            loginErrorMsg(
	                LoginAuthActivity.this,
	                LoginAuthActivity.this,
	                SDKStrings.getInstance().get_anyoffice_login_faillog_anyoffice_password_maxlength(),
	                SDKStrings.getInstance().get_anyoffice_common_confirm());
	                
	            // 取消锁屏，让用户可以重新填写用户名密码
	            setIsLogin(false);
	            isLogin(CHECK_OFF);
	            return;
	        }
	        
	        // 设置用户信息
			LoginParam lParam = new LoginParam();
			LoginParam.UserInfo userInfo = lParam.new UserInfo();
			userInfo.domain = domain;
			userInfo.userName = tempUserName;
			userInfo.password = password;
	        
			// 保存用户信息
			loginParam.setUserInfo(userInfo);
			// 锁屏，阻止用户再点击登录
			myLock(SDKStrings.getInstance().get_amyoffice_msg_loging());
			
			// The checks and the gateway call run off the main thread. Results return to the UI
			// only through myLoginHandle, apart from finish() on success.
			new Thread()
			{
				@Override
				public void run()
				{
					int iRet = 0;
					
					// 如果需要校验AnyOffice应用，且检测到安全邮箱没有安装
					if(true == loginParam.getCheckAnyOfficeWhenLogin() &&
					        false == Utils.isAppInstalled(context,
		                            loginParam.getAnyOfficePackageName()))
					{
					    iRet = CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED;
					}
					// 需要校验设备是否root
					else if(true == loginParam.isRootCheck() &&
					        true == DeviceManager.getInstance().isRoot())
					{
						iRet = CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_ROOT;
					}
					else
                    {
    					iRet = LoginAgent.getInstance().nativeDoGatewayAuthentication(
    					            loginParam.getAutoLoginType().getType(),
                                    loginParam);
					}
					
					// 登录成功
					if (0 == iRet)
					{
					    // 获取其它策略
					    LoginParam param = LoginAgent.getInstance().nativeGetLoginParam();
					    // Defaults to true when no native parameters are returned; otherwise the
					    // native setting decides how the policy is fetched.
					    boolean useSecureTransfer = true;
					    if (param != null)
					    {
					        useSecureTransfer = param.isUseSecureTransfer();
					    }
					    final boolean isUseSecureTransfer = useSecureTransfer;
					    // The app policy is fetched on its own thread so this screen can close
					    // without waiting. A null result is only logged, and
					    // UserNotAuthenticatedException clears the logining flag.
					    new Thread()
					    {
					        public void run()
					        {
                                try
                                {
                                    if (null == LoginAgent.getInstance().getAppPolicySync(isUseSecureTransfer))
                                    {
                                        Log.e("SDK", "get app policy failed");
                                    }
                                }
                                catch (UserNotAuthenticatedException e)
                                {
                                    setIsLogin(false);
                                    return;
                                } 
					        }
					    }.start();
					    
					    /* 登录后储存自动登录子键值 */
						KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "1");
						/* 重置锁定次数 */
					    GestureManager.resetLockTimes();
					    // Successful login persists the auto-login marker and resets gesture lock
					    // counts before this timer switch is cleared.
					    SDKBaseActivity.setNotStartTimer(false);
					    // The callback is invoked with 0 on a separate thread and then cleared, so
					    // it fires once per registration.
					    if (LoginAgent.getInstance().getLoginCallback() != null)
					    {
	                        new Thread()
	                        {
	                            @Override
	                            public void run()
	                            {
	                                LoginAgent.getInstance().getLoginCallback().receiveLoginResult(0);
	                                LoginAgent.getInstance().setLoginCallback(null);
	                            }
	                        }.start();
					    }
						// The logining flag stays true on success because the screen is about to
						// close.
						if (!isFinishing())
						{
	                        LoginAgent.getInstance().notifySendMessage();
							finish();
						}
					}
					// 登录失败
					else
					{
					    Log.e(LOGTAG, "doGatewatAuthencation failed with error code " + iRet);
						// On failure the unlock message is posted before the error message, and
						// both come from this thread, so the dialog is gone before the error
						// appears. If the screen is already finishing, nothing is posted.
						if (!isFinishing())
						{
							myUnlock();
							
							Message msg1 = new Message();
							msg1.what = 1;
							msg1.arg1 = iRet;
							
							myLoginHandle.sendMessage(msg1);
						}
					}
				}
			}.start();
		}
    }
    
    /**
     * Synchronized together with setIsLogin, so reads and writes of logining from the main thread
     * and the policy thread see each other's updates.
     */
    private synchronized boolean isLoggingIn()
    {
        return logining;
    }
    
    private synchronized void setIsLogin(boolean isLogin)
    {
        this.logining = isLogin;
    }

    /**
     * True from a login press until validation fails, authentication fails or the policy thread
     * hits UserNotAuthenticatedException.
     */
    public boolean logining;
    
    /**
     * Static so the listener holds only the dialog and no reference to the activity. A null dialog
     * makes clicks do nothing.
     */
    private static class DismissClickListener implements OnClickListener
    {
        CustomAlertDialog dialog = null;
        
        public DismissClickListener(CustomAlertDialog alertDialog)
        {
            dialog = alertDialog;
        }
        
        @Override
        public void onClick(View v)
        {
            if (dialog != null)
            {
                dialog.dismiss();
            }
        }
    }

    /**
     * 自定义对话框：登录信息校验失败
     */
    public void loginErrorMsg(Context context, Activity activity, String msg, String message)
    {
        // msg is the dialog text and message is the caption of its single button, which just
        // dismisses it.
        CustomAlertDialog cusDialog = new CustomAlertDialog(context, activity);
        cusDialog.setMessage(msg);
        cusDialog.setSignalButton(message, new DismissClickListener(cusDialog));
        cusDialog.show();
    }
    
    /**
     * 根据传入的自动登录值，修改checkbox勾选状态
     */
    private void setAutoLoginFlagStatus(LoginParam.AutoLoginType flag)
    {
        // Every type other than auto_login_disable is treated as enabled and written back as
        // auto_login_enable, keeping the image, autoLogin and loginParam in step.
        if (LoginParam.AutoLoginType.auto_login_disable == flag)
        {
        	Utils.setImageViewPhoto(activity, autoLoginFlag, "anyoffice_check_off.png");
            autoLogin = CHECK_OFF;
            loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_disable);
        }
        else
        {
        	Utils.setImageViewPhoto(activity, autoLoginFlag, "anyoffice_check_on.png");
            autoLogin = CHECK_ON;
            loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        }
    }
    
    /**
     * 切换自动登录checkbox的勾选状态
     */
    private void changeAutoLoginFlagStatus(int flag)
    {
        // Flips according to the current int: CHECK_OFF becomes CHECK_ON with auto_login_enable,
        // and any other value becomes CHECK_OFF with auto_login_disable.
        if (flag == CHECK_OFF)
        {
        	Utils.setImageViewPhoto(activity, autoLoginFlag, "anyoffice_check_on.png");
            autoLogin = CHECK_ON;
            loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        }
        else
        {
        	Utils.setImageViewPhoto(activity, autoLoginFlag, "anyoffice_check_off.png");
            autoLogin = CHECK_OFF;
            loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_disable);
        }
    }

    // 初始数据
    private void initData()
    {
        // Fills the form from loginParam. The saved password is restored only when auto-login is
        // enabled; with auto-login disabled, the password field is cleared.
        if (null != loginParam)
        {
            LoginParam.AutoLoginType flag = loginParam.getAutoLoginType();
            setAutoLoginFlagStatus(flag);
            if(null != loginParam.getUserInfo())
            {
                if(null != loginParam.getUserInfo().userName)
                {
                    userName.setText(loginParam.getUserInfo().userName);
                }
                // The saved password is filled in only when auto-login is not disabled. Setting
                // text here also runs the password watcher, which shows the clear icon.
                if (LoginParam.AutoLoginType.auto_login_disable != flag)
                {
                    if(null != loginParam.getUserInfo().password)
                    {
                        setPasswordText(loginParam.getUserInfo().password);
                    }
                }
                else
                {
                    setPasswordText("");
                }
            }
        }
    }

    private void initView()
    {
        // Looks up views by the ids createView assigned, so it must run right after
        // setContentView(createView(...)); otherwise these lookups return null.
        relative = (RelativeLayout)findViewById(id_loginauth_relative);
        userName = (EditText)findViewById(id_anyoffice_usernameinput);
        loginButton = (Button)findViewById(id_anyoffice_loginbutton);
        autoLoginFlag =  (ImageView) findViewById(id_anyoffice_autologinflag);
        autoLoginText = (TextView)findViewById(id_anyoffice_autologintext);
        clearUserNameImage = (ImageView)findViewById(id_anyoffice_clear_username);
        clearPasswordImage = (ImageView)findViewById(id_anyoffice_clear_password);
        settingImage = (ImageView)findViewById(id_anyoffice_loginsetting);

        autoLoginFlag.setOnClickListener(new AutoLoginFlagOnClickListener());
        autoLoginText.setOnClickListener(new AutoLoginTextOnClickListener());
        
        clearUserNameImage.setOnClickListener(new ClearUserNameImageOnClickListener());
        
        settingImage.setOnClickListener(new SettingImageOnClickListener());
        
        userName.addTextChangedListener(userNameTextWatcher);
        
        // Only one password widget exists. The secure widget gets just the focus listener, while
        // the plain one also gets the clear icon's click listener and the text watcher.
        if(useSecKeyboard)
        {
            secPassword = (SecEditText)findViewById(id_anyoffice_passwordinput);
            secPassword.setOnFocusChangeListener(onFocusChangeListener);
        }
        else
        {
            password = (EditText)findViewById(id_anyoffice_passwordinput);
            clearPasswordImage.setOnClickListener(new ClearPasswordImageOnClickListener());
            password.addTextChangedListener(passwordTextWatcher);
            password.setOnFocusChangeListener(onFocusChangeListener);
        }
        
        userName.setOnFocusChangeListener(onFocusChangeListener);
        
        // Touching the background hides the keyboard and moves focus to the root layout, so the
        // edit fields lose focus and their carets reset. Returning false lets the touch carry on.
        relative.setOnTouchListener(new OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                relative.setFocusable(true);
                relative.setFocusableInTouchMode(true);
                relative.requestFocus();
                return false;
            }
        });
        
        loginButton.setOnClickListener(new LoginButtonOnClickListener());
        
        // Shows the press colour on ACTION_DOWN and restores the normal colour on ACTION_UP. Both
        // fall back to rgb(66, 152, 253) when no colour is configured. Returning false keeps the
        // click listener working.
        loginButton.setOnTouchListener(new OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN :
                    {
                        if(Utils.isNotEmpty(proColors.getProperty("loginbutton_color_press", "")))
                        {
                            loginButton.setBackgroundColor(Color.parseColor(proColors.getProperty("loginbutton_color_press", "")));
                        }
                        else
                        {
                            loginButton.setBackgroundColor(Color.rgb(66, 152, 253));
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP :
                    {
                        if(Utils.isNotEmpty(proColors.getProperty("loginbutton_color", "")))
                        {
                            loginButton.setBackgroundColor(Color.parseColor(proColors.getProperty("loginbutton_color", "")));
                        }
                        else
                        {
                            loginButton.setBackgroundColor(Color.rgb(66, 152, 253));
                        }
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
        
        // Swaps the settings icon image while it is held down; returning false keeps its click
        // listener working.
        settingImage.setOnTouchListener(new OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                switch (event.getAction()) 
                {
                    case MotionEvent.ACTION_DOWN: 
                    {
                    	Utils.setImageViewPhoto(activity, settingImage, "anyoffice_setting_on.png");
                        break;
                    }
                    case MotionEvent.ACTION_UP: 
                    {
                    	Utils.setImageViewPhoto(activity, settingImage, "anyoffice_setting_off.png");
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        // Runs last, so the text watchers and listeners above already react to the restored
        // values.
        initData();
    }
    
    /**
     * 根据变量的值，更新界面中的密码，根据use_sec_keyboard组合的变量而分2个控件
     */
    private void setPasswordText(String password)
    {
        // Writes to the widget chosen by useSecKeyboard; the other widget is null.
        if(useSecKeyboard)
        {
            this.secPassword.setText(password);
        }
        else
        {
            this.password.setText(password);
        }
    }
    
    /**
     * 根据变量的值，启用/禁用界面的密码输入框，根据use_sec_keyboard组合的变量而分2个控件
     */
    private void setPasswordEnable(boolean enable)
    {
        if(useSecKeyboard)
        {
            this.secPassword.setEnabled(enable);
        }
        else
        {
            this.password.setEnabled(enable);
        }
    }

    /**
     * 根据变量的值，获取界面中的密码，根据use_sec_keyboard组合的变量而分2个控件
     */
    private String getPasswordText()
    {
        if(useSecKeyboard)
        {
            // SecEditText's getText already yields a String, unlike EditText's Editable.
            return this.secPassword.getText();
        }
        else
        {
            return this.password.getText().toString();
        }
    }
    
    /**
     * 登录时禁用输入框和自动登录框，登录结束后重新启用。
     */
    public void isLogin(int isLogin)
    {
        // 如果异常，直接返回
        if (userName == null || password == null
            || autoLoginFlag == null
            || clearPasswordImage == null || clearUserNameImage == null)
        {
            return;
        }
        
        // CHECK_ON disables the name field, the password field, the checkbox and both clear icons,
        // and CHECK_OFF enables them again. Any other value does nothing, and the null guard above
        // makes calls before initView do nothing.
        switch (isLogin)
        {
            case CHECK_ON:
                userName.setEnabled(false);
                setPasswordEnable(false);
                autoLoginFlag.setEnabled(false);
                clearPasswordImage.setEnabled(false);
                clearUserNameImage.setEnabled(false);
                break;
            case CHECK_OFF:
                userName.setEnabled(true);
                setPasswordEnable(true);
                autoLoginFlag.setEnabled(true);
                clearPasswordImage.setEnabled(true);
                clearUserNameImage.setEnabled(true);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Loads the asset resources, then assembles the whole screen: a full-size relative layout
     * holding a centred vertical column and the settings icon anchored above an invisible bottom
     * line.
     */
    @SuppressLint("NewApi")
    public View createView(Context context)
    {
        InputStream in = null;
        try
        {
            // The locale's country picks the strings file. "MO" or "TW" use values-MO, "CN" uses
            // values, and every other country uses values-EN.
            if(Locale.getDefault().getCountry().contains("MO") 
                || Locale.getDefault().getCountry().contains("TW"))
            {
                readConfigXml = new ReadConfigXml(this.getAssets().open("values-MO/strings.xml"));
            }
            else if(Locale.getDefault().getCountry().contains("CN"))
            {
                readConfigXml = new ReadConfigXml(this.getAssets().open("values/strings.xml"));
            }
            else
            {
                readConfigXml = new ReadConfigXml(this.getAssets().open("values-EN/strings.xml"));
            }
            proStrings = readConfigXml.getProp();
            
            readConfigXml = new ReadConfigXml(this.getAssets().open("values/color.xml"));
            proColors = readConfigXml.getProp();
            
            readConfigXml = new ReadConfigXml(this.getAssets().open("values/dimens.xml"));
            proDimens = readConfigXml.getProp();
            
            // The flags come from a plain properties stream, which is closed after the view is
            // built.
            proConfig = new Properties();
            in = this.getAssets().open("sdkconfig.properties");
            proConfig.load(in);
        }
        catch (IOException e)
        {
            // One IOException skips every load after it, so the later Properties keep their
            // earlier contents and getProperty falls back to the defaults coded below.
            Log.e(LOGTAG, "createView "+e.getMessage());
        }


        RelativeLayout reLayout = new RelativeLayout(context);
        reLayout.setFitsSystemWindows(true);
        reLayout.setId(id_loginauth_relative);
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // setBackground exists from API 16 (Jelly Bean); older releases use setBackgroundDrawable.
        // The same branch is repeated for every background below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            reLayout.setBackground(Utils.getDrawable(context, "sdk_login_bg.png", 0));
        }
        else
        {
            reLayout.setBackgroundDrawable(Utils.getDrawable(context, "sdk_login_bg.png", 0));
        }
        reLayout.setLayoutParams(layParams);
        reLayout.setFocusable(true);
        reLayout.setFocusableInTouchMode(true);
        // Keeps the settings icon out of the layout's gravity, so it is placed only by its own
        // rules.
        reLayout.setIgnoreGravity(id_anyoffice_loginsetting);

        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The column is centred in the screen and sized to its content: logo, user name row,
        // password, auto-login row, button and a spacer.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        
        linearLayout.addView(createHeadImage(context));
        linearLayout.addView(createUserName(context));
        if(useSecKeyboard)
        {
            linearLayout.addView(createSecPassWord(context));
        }
        else
        {
            linearLayout.addView(createPassWord(context));
        }
        
        LinearLayout autoLoginLayout = createAutoLogin(context);
        // Only the value "0" hides the auto-login row; a missing key defaults to "1". INVISIBLE
        // keeps its space, so the button does not move.
        if("0".equals(proConfig.getProperty("defaultAutoLoginFlag", "1")))
        {
            autoLoginLayout.setVisibility(View.INVISIBLE);
        }
        
        linearLayout.addView(autoLoginLayout);
        linearLayout.addView(createLoginButton(context));
        
        // A blank 50 dp view at the bottom of the column adds space below the login button.
        View link_anyoffice_password_line = new View(context);
        linearLayout.addView(link_anyoffice_password_line, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50)));
     
        reLayout.addView(linearLayout);
        
        ImageView seting = new ImageView(context);
        seting.setId(id_anyoffice_loginsetting);
        // The icon size comes from SDKDimens; it sits 15 dp from the right edge and 15 dp above
        // the baseline view.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_loginsetting_width_size()),
                        Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_loginsetting_height_size()));
        
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.bottomMargin = Utils.dip2px(context, 15);
        layoutParams3.rightMargin = Utils.dip2px(context, 15);
        // Refers to id_anyoffice_baseline, which is added later; RelativeLayout resolves such
        // rules by id during layout, not when the child is added.
        layoutParams3.addRule(RelativeLayout.ABOVE, id_anyoffice_baseline);
        
        seting.setLayoutParams(layoutParams3);
        seting.setImageDrawable(Utils.getDrawable(context, "anyoffice_setting_off.png"));

        // 如果没有打开设置界面设置登陆参数的功能
        if ("1".equals(proConfig.getProperty("hideLoginsettingBtn", "0")))
        {			
            // 不显示登陆参数设置按钮
            seting.setVisibility(View.INVISIBLE);
        }
        reLayout.addView(seting);
        View anyoffice_baseline = new View(context);
        anyoffice_baseline.setId(id_anyoffice_baseline);
        
        // A zero-height strip aligned to the bottom edge gives the settings icon a bottom anchor.
        RelativeLayout.LayoutParams paramsLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        paramsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsLine.bottomMargin = 0;
        anyoffice_baseline.setLayoutParams(paramsLine);
        reLayout.addView(anyoffice_baseline);
        
        if(in != null)
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                Log.e(LOGTAG, "createView "+e.getMessage());
            }
        }
        return reLayout;
    }

    private ImageView createHeadImage(Context context)
    {
        ImageView image = new ImageView(context);
        // Width and height default to 270 dp each when the dimension file lacks these keys.
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 
                Integer.parseInt(proDimens.getProperty("login_logo_width_dp", "270"))),
                Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_logo_height_dp", "270"))));
        layParams.gravity = Gravity.CENTER_HORIZONTAL;
        layParams.bottomMargin = Utils.dip2px(context, 15);
        image.setLayoutParams(layParams);
        image.setImageDrawable(Utils.getDrawable(context, "sdk_login_logo.png", 0));
        return image;
    }

    private LinearLayout createUserName(Context context)
    {
        LinearLayout userNameLayout = new LinearLayout(context);
        userNameLayout.setId(id_anyoffice_username);
        // Defaults to a 270 by 45 dp box with a 15 dp gap above it.
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_username_width_dp", "270"))),
                Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_username_height_dp", "45"))));
        layoutParams0.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams0.topMargin = Utils.dip2px(context, 15);
        userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
        userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        userNameLayout.setLayoutParams(layoutParams0);
        // The border width in dp and the colours come from the resource files, defaulting to a 1
        // dp "#b6b6b7" border on white.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("user_borderwidth_dp", "1"))),
                Color.parseColor(proColors.getProperty("user_border_color", "#b6b6b7")));
        drawable.setColor(Color.parseColor(proColors.getProperty("user_background_color", "#FFFFFF")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            userNameLayout.setBackground(drawable);
        }
        else
        {
            userNameLayout.setBackgroundDrawable(drawable);
        }
        ImageView linkAnyofficeUserImage = new ImageView(context);
        linkAnyofficeUserImage.setId(id_anyoffice_login_user);
        // Zero-width children share the row by weight. The icon, the input and the clear icon get
        // 1, 8 and 1 parts, so the input takes 80% of the width.
        LinearLayout.LayoutParams layoutParams02 = new LinearLayout.LayoutParams(Utils.dip2px(context, 0), Utils.dip2px(context, 20));
        layoutParams02.gravity = Gravity.CENTER_VERTICAL;
        layoutParams02.weight = 1;
        layoutParams02.leftMargin = Utils.dip2px(context, 10);
        linkAnyofficeUserImage.setLayoutParams(layoutParams02);
        linkAnyofficeUserImage.setImageDrawable(Utils.getDrawable(context, "sdk_loginauth_user.png"));
        userNameLayout.addView(linkAnyofficeUserImage);

        EditText linkAnyofficeUserName = new EditText(context);
        linkAnyofficeUserName.setId(id_anyoffice_usernameinput);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(Utils.dip2px(context, 0), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        layoutParams1.weight = 8;
        linkAnyofficeUserName.setLayoutParams(layoutParams1);
        linkAnyofficeUserName.setSingleLine(true);
        if(Utils.isNotEmpty(proStrings.getProperty("username", "")))
        {
            linkAnyofficeUserName.setHint(proStrings.getProperty("username", ""));
        }
        else
        {
            linkAnyofficeUserName.setHint(SDKStrings.getInstance().get_anyoffice_login_username());
        }
        linkAnyofficeUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        linkAnyofficeUserName.setTextColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            linkAnyofficeUserName.setBackground(null);
        }
        else
        {
            linkAnyofficeUserName.setBackgroundDrawable(null);
        }
        // The keyboard's action key moves focus to the next field, the password.
        linkAnyofficeUserName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        userNameLayout.addView(linkAnyofficeUserName);

        ImageView clearUserImg = new ImageView(context);
        clearUserImg.setId(id_anyoffice_clear_username);
        LinearLayout.LayoutParams clearUserNameParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 0),
            Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_clear_input_height_size()), 21f);
        clearUserNameParams.weight = 1;
        clearUserNameParams.rightMargin = Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_clear_input_margin_right_size());
        clearUserImg.setLayoutParams(clearUserNameParams);
        clearUserImg.setVisibility(View.GONE);
        clearUserImg.setImageDrawable(Utils.getDrawable(context, "anyoffice_clear_input.png"));
        userNameLayout.addView(clearUserImg);
        return userNameLayout;
    }

    private FrameLayout createPassWord(Context context)
    {
        FrameLayout passWordLayout = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(Utils.dip2px(context, 
                Integer.parseInt(proDimens.getProperty("login_password_width_dp", "270"))),
                Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_password_height_dp", "45"))));
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_inputfield_space", "0")));
        passWordLayout.setLayoutParams(layoutParams2);

        EditText linkAnyofficePassword = new EditText(context);
        linkAnyofficePassword.setId(id_anyoffice_passwordinput);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        linkAnyofficePassword.setLayoutParams(layoutParams3);
        // 50 dp of left and 35 dp of right padding keep the typed text clear of the lock icon and
        // the clear icon that the FrameLayout draws on top.
        linkAnyofficePassword.setPadding(Utils.dip2px(context, 50), 0, Utils.dip2px(context, 35), 0);
        linkAnyofficePassword.setSingleLine(true);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("pwd_borderwidth_dp", "1"))),
                Color.parseColor(proColors.getProperty("pwd_border_color", "#b6b6b7")));
        drawable.setColor(Color.parseColor(proColors.getProperty("pwd_background_color", "#FFFFFF")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            linkAnyofficePassword.setBackground(drawable);
        }
        else
        {
            linkAnyofficePassword.setBackgroundDrawable(drawable);
        }
        linkAnyofficePassword.setHint(SDKStrings.getInstance().get_anyoffice_login_passward());
        
        if(Utils.isNotEmpty(proStrings.getProperty("password", "")))
        {
            linkAnyofficePassword.setHint(proStrings.getProperty("password", ""));
        }
        else
        {
            linkAnyofficePassword.setHint(SDKStrings.getInstance().get_anyoffice_login_passward());
        }
        // The class and variation flags are OR-ed so the field masks its characters and the
        // keyboard shows a text layout.
        linkAnyofficePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        linkAnyofficePassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The keyboard's action key shows Done here, ending input on the last field.
        linkAnyofficePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passWordLayout.addView(linkAnyofficePassword);

        ImageView a_link_anyoffice_password = new ImageView(context);
        a_link_anyoffice_password.setId(id_anyoffice_login_password);
        // A 20 dp icon, vertically centred and 15 dp from the left, inside the 50 dp padding set
        // above.
        FrameLayout.LayoutParams layoutParams01 = new FrameLayout.LayoutParams(Utils.dip2px(context, 20), Utils.dip2px(context, 20), Gravity.CENTER_VERTICAL);
        layoutParams01.leftMargin = Utils.dip2px(context, 15);
        a_link_anyoffice_password.setLayoutParams(layoutParams01);
        a_link_anyoffice_password.setImageDrawable(Utils.getDrawable(context, "sdk_loginauth_password.png"));

        passWordLayout.addView(a_link_anyoffice_password);

        ImageView clearPasswordImg = new ImageView(context);
        clearPasswordImg.setId(id_anyoffice_clear_password);
        // Gravity RIGHT with CENTER_VERTICAL pins the clear icon to the right end; the margin
        // comes from SDKDimens.
        FrameLayout.LayoutParams clearPasswordParams = new FrameLayout.LayoutParams(
            Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_clear_input_width_size()), 
            Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_clear_input_height_size()),
             Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        clearPasswordParams.rightMargin = Utils.dip2px(context, SDKDimens.getInstance(context).get_anyoffice_login_clear_input_margin_right_size());
        clearPasswordImg.setLayoutParams(clearPasswordParams);
        clearPasswordImg.setVisibility(View.GONE);
        clearPasswordImg.setImageDrawable(Utils.getDrawable(context, "anyoffice_clear_input.png"));
        passWordLayout.addView(clearPasswordImg);
        return passWordLayout;
    }
    
    private LinearLayout createSecPassWord(Context context)
    {
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
            Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_password_width_dp", "270"))),
            Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_password_height_dp", "45"))));
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("login_inputfield_space", "0")));

        // Returned as a LinearLayout, which is what SecEditText extends. It carries the
        // password-input id, so initView finds it the same way as the plain field.
        SecEditText linkAnyofficePassword = new SecEditText(context);
        linkAnyofficePassword.setLayoutParams(layoutParams2);
        linkAnyofficePassword.setId(id_anyoffice_passwordinput);
        linkAnyofficePassword.setLogoVisible(true);
        linkAnyofficePassword.useForLoginView(true);
        // The secure keyboard's done button behaves like an MDM return: it closes any dialog,
        // clears mdmChecking and queues a simulated login press through startLogin.
        linkAnyofficePassword.setDoneButtonCallback(new DoneButtionCallback()
        {
            
            @Override
            public void receiveLoginResult()
            {
                Log.i(LOGTAG, "SecEditText receiveLoginResult");
                unlock();
                setMdmChecking(false);
                // 自动触发登录按钮点击
                Message msg = new Message();
                msg.what = FLAG_SELF_CLICK;
                myLoginHandle.sendMessage(msg);
            }
        });
        linkAnyofficePassword.setHint(SDKStrings.getInstance().get_anyoffice_login_passward());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(Utils.dip2px(context, Integer.parseInt(proDimens.getProperty("pwd_borderwidth_dp", "1"))),
                Color.parseColor(proColors.getProperty("pwd_border_color", "#b6b6b7")));
        drawable.setColor(Color.parseColor(proColors.getProperty("pwd_background_color", "#FFFFFF")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            linkAnyofficePassword.setBackground(drawable);
        }
        else
        {
            linkAnyofficePassword.setBackgroundDrawable(drawable);
        }
        linkAnyofficePassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return linkAnyofficePassword;
    }

    private LinearLayout createAutoLogin(Context context)
    {
        LinearLayout autoLogin = new LinearLayout(context);
        autoLogin.setId(id_anyoffice_autologin);
        // Unlike the other rows, this size is fixed at 270 by 45 dp and not read from the
        // dimension file.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(Utils.dip2px(context, 270), Utils.dip2px(context, 45));
        layoutParams5.gravity = Gravity.CENTER_HORIZONTAL;
        autoLogin.setLayoutParams(layoutParams5);
        ImageView autoImg = new ImageView(context);
        autoImg.setId(id_anyoffice_autologinflag);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(Utils.dip2px(context, 15), Utils.dip2px(context, 15));
        layoutParams6.gravity = Gravity.CENTER_VERTICAL;
        autoImg.setLayoutParams(layoutParams6);
        autoImg.setImageDrawable(Utils.getDrawable(context, "anyoffice_check_off.png"));
        autoLogin.addView(autoImg);

        TextView autologin = new TextView(context);
        autologin.setId(id_anyoffice_autologintext);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7.gravity = Gravity.CENTER_VERTICAL;
        layoutParams7.leftMargin = Utils.dip2px(context, 10);
        autologin.setLayoutParams(layoutParams7);
        autologin.setGravity(Gravity.CENTER);
        autologin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        autologin.setText(SDKStrings.getInstance().get_anyoffice_login_autologin());
        autologin.setTextColor(Color.rgb(0, 0, 0));
        autoLogin.addView(autologin);
        return autoLogin;
    }

    private Button createLoginButton(Context context)
    {
        Button login = new Button(context);
        login.setId(id_anyoffice_loginbutton);
        login.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 270),
            Utils.dip2px(context, 43)));
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        login.setTextColor(Color.rgb(255, 255, 255));
        
        if(Utils.isNotEmpty(proColors.getProperty("loginbutton_color", "")))
        {
            login.setBackgroundColor(Color.parseColor(proColors.getProperty("loginbutton_color", "")));
        }
        else
        {
            login.setBackgroundColor(Color.rgb(66, 152, 253));
        }
        // Falls back to the built-in label when no strings file supplied "login".
        login.setText(proStrings.getProperty("login", "登录"));
        return login;
    }

    /**
     * Handles a real button press. It validates the fields and saves them into loginParam before
     * any MDM check, and only then chooses between the companion app hand-off and native
     * authentication.
     */
    private class LoginButtonOnClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Shares the logining guard with startLogin, so a tap during a queued self-click or a
            // running worker is ignored.
            if (isLoggingIn())
            {
                return;
            }
            setIsLogin(true);

            String domain = "";
            String tempUserName = "";
            String username = userName.getText().toString();
            String password = getPasswordText();
            
            String[] splitTmp = username.split("\\\\");
            if (2 == splitTmp.length)
            {
                domain = splitTmp[0];
                tempUserName = splitTmp[1];
            }
            else
            {
                tempUserName = username;
            }

            InetSocketAddress inetSocketAddress = loginParam.getInternetAddress();
            InetSocketAddress intSocketAddress = loginParam.getIntranetAddress();
            isLogin(CHECK_ON);
            // 对登录参数做本地校验
            if (inetSocketAddress == null && intSocketAddress == null)
            {
                loginErrorMsg(
                    LoginAuthActivity.this,
                    LoginAuthActivity.this,
                    SDKStrings.getInstance().get_anyoffice_setting_fill_emailaddr(),
                    SDKStrings.getInstance().get_anyoffice_common_confirm());
                    
                // 取消锁屏，让用户可以重新填写用户名密码
                setIsLogin(false);
                isLogin(CHECK_OFF);
                return;
            }

            // 检查用户名或者密码（二者居其一）为空
            if (("0".equals("0") || "0".equals("0"))
                && (tempUserName.equals("") || password.equals("")))
            {
                loginErrorMsg(LoginAuthActivity.this, LoginAuthActivity.this, SDKStrings.getInstance().get_anyoffice_login_faillog_errorproof(), SDKStrings.getInstance().get_anyoffice_common_confirm());
                setIsLogin(false);
                isLogin(CHECK_OFF);
                return;
            }
            // 检查用户名长度大于63
            else if (tempUserName.trim().length() > 63)
            {
                loginErrorMsg(
                    LoginAuthActivity.this,
                    LoginAuthActivity.this,
                    SDKStrings.getInstance().get_anyoffice_login_faillog_anyoffice_username_maxlength(),
                    SDKStrings.getInstance().get_anyoffice_common_confirm());
                setIsLogin(false);
                isLogin(CHECK_OFF);
                return;
            }
            // 检查密码长度大于64
            else if (password.length() > 64)
            {
                loginErrorMsg(
                    LoginAuthActivity.this,
                    LoginAuthActivity.this,
                    SDKStrings.getInstance().get_anyoffice_login_faillog_anyoffice_password_maxlength(),
                    SDKStrings.getInstance().get_anyoffice_common_confirm());
                setIsLogin(false);
                isLogin(CHECK_OFF);
                return;
            }
            
			LoginParam lParam = new LoginParam();
			LoginParam.UserInfo userInfo = lParam.new UserInfo();
			userInfo.domain = domain;
			userInfo.userName = tempUserName;
			userInfo.password = password;
			// 保存用户信息
			loginParam.setUserInfo(userInfo);

    		// 需要校验MDM的有效性
            if(LoginAgent.getInstance().nativeCheckMDMValid() == 0 
                    && true == loginParam.isCheckMdmWhenLogin())
            {
                 Log.e(LOGTAG, "loginbutton mdm");
                 // The flag and form are released before the hand-off, so when the screen resumes
                 // the user can edit again. mdmChecking records the diversion for onResume.
                 setIsLogin(false);
                 isLogin(CHECK_OFF);
             
                 lock("mdm checking ...", null);
                 setMdmChecking(true);
    		
                 gotoAnyOffice();
            }
            else
            {
    			// 锁屏，阻止用户再点击登录
    			myLock(SDKStrings.getInstance().get_amyoffice_msg_loging());
    			
    			// Follows the same checks, success steps and failure reporting as the worker
    			// thread in startLogin.
    			new Thread()
    			{
    				@Override
    				public void run()
    				{
    					int iRet = 0;
    					
    					// 如果需要校验AnyOffice应用，且检测到安全邮箱没有安装
    	        		if(true == loginParam.getCheckAnyOfficeWhenLogin() &&
    	        		        false == Utils.isAppInstalled(context,
    		                            loginParam.getAnyOfficePackageName()))
    	        		{
    	        		    iRet = CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED;
    	        		}
                        // 需要校验设备是否root
                        else if(true == loginParam.isRootCheck() &&
                                true == DeviceManager.getInstance().isRoot())
                        {
                            iRet = CommonErrorCode.ANYOFFICE_ERROR_ANYOFFICE_ROOT;
                        }
    	        		else
                        {
    	        			iRet = LoginAgent.getInstance().nativeDoGatewayAuthentication(
    	        			        loginParam.getAutoLoginType().getType(),
                                        loginParam);
			        	}
                        
                        // 登录成功
                        if (0 == iRet)
                        {
                            // 获取其它策略
                            LoginParam param = LoginAgent.getInstance().nativeGetLoginParam();
                            boolean useSecureTransfer = true;
                            if (param != null)
                            {
                                useSecureTransfer = param.isUseSecureTransfer();
                            }
                            final boolean isUseSecureTransfer = useSecureTransfer;
                            new Thread()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        if (null == LoginAgent.getInstance().getAppPolicySync(isUseSecureTransfer))
                                        {
                                            Log.e("SDK", "get app policy failed");
                                        }
                                    }
                                    catch (UserNotAuthenticatedException e)
                                    {
                                        setIsLogin(false);
                                        return;
                                    } 
                                }
                            }.start();
        
						KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "1");
						GestureManager.resetLockTimes();
						SDKBaseActivity.setNotStartTimer(false);
						if (LoginAgent.getInstance().getLoginCallback() != null)
						{
                            new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    LoginAgent.getInstance().getLoginCallback().receiveLoginResult(0);
                                    LoginAgent.getInstance().setLoginCallback(null);
                                }
                            }.start();
						}
						// Success closes the screen unless it is already finishing, after first
						// notifying LoginAgent.
						if (!isFinishing())
						{
                            LoginAgent.getInstance().notifySendMessage();
							finish();
						}
                    }
                    // 登录失败
                    else
                    {
                        Log.e(LOGTAG, "doGatewatAuthencation failed with error code " + iRet);
                        // The unlock message and the error message are posted in that order, so
                        // the error appears once the progress dialog is closed.
                        if (!isFinishing())
                        {
                            myUnlock();
                            
                            Message msg1 = new Message();
                            msg1.what = 1;
                            msg1.arg1 = iRet;

                            myLoginHandle.sendMessage(msg1);
                        }
                    }
                }
            }.start();
        }
    }
    }
    
    /**
     * Lets worker threads request the progress dialog; the text travels in the bundle key "hint",
     * which the handler passes to lock.
     */
    private void myLock(final String str)
    {
        Message msg = new Message();
        msg.what = FLAG_LOCK;
        Bundle b = new Bundle();
        b.putString("hint", str);
        msg.setData(b);
        myLoginHandle.sendMessage(msg);
    }
    
    /**
     * runHide is not used. The dialog is shown between setCanShow(true) and setCanShow(false), and
     * a null from getLoadingDialog leaves loadProgress null, so a later unlock does nothing.
     */
    public void lock(String str, Runnable runHide)
    {
        loadProgress = CustomProgressDialog.getLoadingDialog(activity, str);
        if (loadProgress == null)
        {
            return;
        }
        loadProgress.setCanShow(true);
        loadProgress.show();
        loadProgress.setCanShow(false);
    }
    
    /**
     * Safe to repeat: the second call finds loadProgress null and returns.
     */
    public void unlock()
    {
        if (loadProgress == null)
        {
            return;
        }
        
        loadProgress.dismiss();
        loadProgress = null;
    }

    private void myUnlock()
    {
        Message msg = new Message();
        // 5 is FLAG_UNLOCK, so the handler calls unlock on the main thread.
        msg.what = 5;
        myLoginHandle.sendMessage(msg);
    }

    @Override
    protected void onDestroy()
    {
        // Closes any open dialog before the window goes away and stops receiving the observer's
        // finish requests.
        unlock();
        Observable observer = SDKContext.getInstance().getObserver();
        if (observer != null)
        {
            observer.deleteObserver(this);
        }
        super.onDestroy();
    }

    /**
     * 获取当前日期
     */
    public String getCurrentDate()
    {
        // A four-digit year, a two-digit month and a two-digit day joined by hyphens, using the
        // default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    } 

    /**
     * The back key is swallowed, so this screen closes only through finish() calls such as
     * update(), a successful login or a failed SDK setup.
     */
    @Override 
	public void onBackPressed() {
		 // 屏蔽返回键
	}

    @Override
    public void update(Observable observable, Object data)
    {
        // Any notification closes the screen; the observable and data are not inspected.
        finish();
    }
}
