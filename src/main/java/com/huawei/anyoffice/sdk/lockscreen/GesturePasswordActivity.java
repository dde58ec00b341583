/*
 * Shows a full-screen gesture lock that either records a new pattern, drawn twice and matched, or
 * checks a drawn pattern against the SHA-256 digest stored in the GESTURE group of KeySpace. A
 * second mode, chosen by the forget extra, asks for the login password instead and
 * re-authenticates with the gateway in a background task. onCreate builds one of the two views and
 * wires its listeners, onResume rereads the stored retry count and configured flag to refresh the
 * hint or close the screen at once, and onDestroy clears the top-activity and open-task markers.
 * State shared with the rest of the SDK lives in KeySpace keys such as gestureTryTimes,
 * isConfigGesture, accountLocked, hasAppOpenLockActivity, unlocktime and lockstart. A successful
 * unlock and a completed setup both notify the static listener registered through
 * setUnLcokListener.
 */
package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.ReadConfigXml;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.LocusPassWordView.OnCompleteListener;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.login.LoginParam.AutoLoginType;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.AlertDialog;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.anyoffice.sdk.ui.keyboard.SecEditText;

import java.io.IOException;
import java.util.Properties;

/**
 * Persistent lock state lives in KeySpace, so it survives this activity being recreated; the
 * fields below hold the views and per-instance copies of those values.
 */
public class GesturePasswordActivity extends Activity
{
    // 手势密码组件
    private LocusPassWordView lpwv;

    // 设置手势密码时首次绘制的手势密码
    private String pwd;

    // 传入的Context上下文
    private Context context;

    // 忘记密码按钮
    private Button button;

    // 手势密码剩余的尝试次数
    private int gestureTryTimesTmp = 5;

    // 手势密码空间中是否已经配置了手势密码，格式为1代表已配置，0代表未配置
    private String isConfigGestureTmp = "0";

    // 是否固定密码状态
    private boolean fixpwd;

    // 是否通过遮盖模式访问手势界面
    private boolean cover;

    // 是否忘记手势密码
    private boolean forget;

    // 手势密码被锁状态，格式0：正常，1：被锁
    private int lockStatu = 0;

    /**
     * Login password input of the forget-password view; only createConfirmView creates it, so it
     * stays null on the gesture screen.
     */
    private SecEditText passwordEditTextSec = null;

    /**
     * Confirm button of the forget-password view; its click runs the checks in initView and may
     * start a GestureAsyncTask.
     */
    private Button confirmButton = null;

    // 返回键
    private LinearLayout backBtn = null;

    /**
     * Static, so a listener registered before the activity starts is seen by every later instance;
     * it is called after a successful unlock or a completed setup until removeUnLcokListener
     * clears it.
     */
    private static UnLcokFinishedListener finishedListener;

    /**
     * Holds the most recent verification task; a fresh one is created on each confirm click that
     * passes the empty and locked checks.
     */
    private GestureAsyncTask gestureAsyncTask;

    /**
     * Reader for the values/color.xml asset; proColors receives its properties.
     */
    ReadConfigXml readConfigXml;

    /**
     * Starts empty, so when color.xml cannot be read the confirm button falls back to its built-in
     * colour.
     */
    Properties proColors = new Properties();

    /**
     * Root of the gesture layout built by createView.
     */
    private LinearLayout rootView;

    /**
     * Title bar holding the back icon and the centred title.
     */
    private RelativeLayout titleView;

    /**
     * Back icon of the gesture layout; its click handler is set in onCreate and it is shown only
     * in setup mode without isCannotBack.
     */
    private ImageView back;

    /**
     * Thin divider under the title bar.
     */
    private ImageView line;

    /**
     * User picture shown above the hint in unlock mode; not created in setup mode.
     */
    private ImageView user;

    /**
     * Short horizontal shake, 10 px along x over 100 ms, played on tvHint for every error; built
     * in onCreate on the gesture screen only.
     */
    private AnimationSet animationSet;

    /**
     * Title text; createView sets it from the configured flag and onResume may switch it to the
     * unlock prompt.
     */
    private TextView titleTextView;

    /**
     * Small preview of the path drawn during setup; it stays null when the unlock layout is built.
     */
    private LockIndicator lockIndicator ;

    /**
     * Hint line under the title that shows prompts, remaining tries and errors.
     */
    private TextView tvHint ;
    
    // 通过Intent来判断手势界面是否禁止返回
    private boolean isCannotBack;

    /**
     * Reads the intent flags, registers with AgentApplication, loads colours, then builds either
     * the login-password view (forget) or the gesture view with its draw, forget and back
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Kept for listeners and the nested task, which need a Context; it refers to this
        // activity.
        context = this;
        
        // The device type is logged here and checked again just below.
        Log.e("GestureManager", "phone type:"+ Utils.getDeviceType(GesturePasswordActivity.this));
        // 如果设备为手机，则指定方向为纵向
        if (Utils.getDeviceType(GesturePasswordActivity.this).equals("phone")){
            // Phones are held in portrait; other device types keep the default orientation
            // handling.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        // 获取通过意图传递过来的参数
        Intent intent = getIntent();
        // isFixPwd only matters in onResume, where true skips the early close of an already
        // unlocked session.
        fixpwd = intent.getBooleanExtra("isFixPwd", false);
        // cover marks the screen as shown over the app: it can set hasAppOpenLockActivity to 1
        // here, and onResume sets it on every resume.
        cover = intent.getBooleanExtra("cover", false);
        // forget picks the login-password view and also switches off back-key blocking and the
        // onResume and onDestroy lock bookkeeping.
        forget = intent.getBooleanExtra("forget", false);
        // isCannotBack only hides the back icon of the setup layout.
        isCannotBack = intent.getBooleanExtra("isCannotBack", false);
        // Registration is undone in onDestroy for both modes.
        AgentApplication.getInstance().addExtraActivity(this);
        
        try
        {
            // A failure to open the asset is only logged; proColors then stays empty.
            readConfigXml = new ReadConfigXml(getAssets().open("values/color.xml"));
            proColors = readConfigXml.getProp();
        }
        catch (IOException e)
        {
            Log.e("GestureManager", "createView " + e.getMessage());
        } 
        
        if (forget)
        {
            // createConfirmView must run before initView, because initView attaches listeners to
            // backBtn, passwordEditTextSec and confirmButton, which exist only after it.
            this.setContentView(createConfirmView());
            initView();
        }
        else
        {
            // 读取手势密码空间中剩余的尝试次数，如果为空，则代表尚未配置
            String gestureTryTimes = KeySpace.getGroupItemPrivate("GESTURE", "gestureTryTimes");
            // 读取手势密码空间中是否已经配置了手势密码，格式为1代表已配置，0代表未配置 
            isConfigGestureTmp = KeySpace.getGroupItemPrivate("GESTURE", "isConfigGesture");
            
            // Only a cover launch while the SDK does not lock at init marks the lock screen open
            // here; onResume marks it again for any cover launch.
            if (cover && !SDKContext.getInstance().isLockWhenInit())
            {
                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "1");
            }
            
            // 指定参数
            pwd = null;
            // createView has to come before the retry checks below because it creates tvHint and
            // lpwv; a configured flag of "1" builds the unlock layout, any other value, null
            // included, the setup layout.
            this.setContentView(createView(context, isConfigGestureTmp));
            // Built after the view exists; the same animation is reused for every red hint in this
            // instance.
            animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
            translateAnimation.setDuration(100);
            animationSet.addAnimation(translateAnimation);
        
            // A null counter means none has been stored yet, so the default hint from createView
            // is kept.
            if (gestureTryTimes != null)
            {
                // The stored count is parsed twice; zero or below locks, 1 to 4 warns, 5 and above
                // leave the default hint.
                if (Integer.parseInt(gestureTryTimes) <= 0)
                {
                    //gesture pw over 5 times
                    if ("1".equals(isConfigGestureTmp))
                    {
                        // With no tries left and a configured pattern the grid stops accepting
                        // touches; for example a stored "0" shows the limit message and a disabled
                        // grid until the count is reset elsewhere.
                        tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_try_times_limit());
                        tvHint.setTextColor(Color.RED);
                        tvHint.startAnimation(animationSet);
                        lpwv.disableTouch();
                    }
                    
                }
                else if (Integer.parseInt(gestureTryTimes) < 5)
                {
                    //gesture pw less than 5 times
                    tvHint.setText(String.format(
                            SDKStrings.getInstance().get_anyoffice_gesture_input_error(), gestureTryTimes));
                    // Reached for counts 1 to 4; for example "3" shows the input error text
                    // formatted with 3, in red with the shake.
                    tvHint.setTextColor(Color.RED);
                    tvHint.startAnimation(animationSet);
                }
            }
            
            // Called by lpwv when a drawing ends. pwd selects the mode: null means a first setup
            // drawing or an unlock attempt, non-null means the confirming second drawing of setup.
            lpwv.setOnCompleteListener(new OnCompleteListener()
            {
                @Override
                public void onComplete(String mPassword)
                {   
                    // 画手势密码的空间没有密码，说明这是初始化手势密码或解锁
                    if (pwd == null)
                    {
                        // 尚未配置手势密码且用户输入不为空
                        if (mPassword != null && Utils.isNotEmpty(mPassword)
                                && !"1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isConfigGesture")))
                        {                        
                            // Read before clearPassword is called further down, so the indicator
                            // gets the path that was just drawn.
                            String selectedPath = lpwv.selectedPoints();
                                                   
                            // Patterns of fewer than four points are rejected: three points mark
                            // an error for 1000, show the minimum-length hint and leave pwd null,
                            // so the next drawing counts as a first drawing again.
                            if (lpwv.settingPoints() < 4 )
                            {
                                //gesture pw less than 4 bits
                                lpwv.markError(1000);
                                tvHint.setTextColor(Color.RED);
                                tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_select_limit_fourth());
                                return;
                            }
                            
                            // 如果有选点，则在指示器上显示绘制的路径
                            if (Utils.isNotEmpty(selectedPath))
                            {
                                // The indicator exists only in the setup layout, where this branch
                                // runs when no pattern is configured.
                                lockIndicator.setPath(selectedPath);
                            
                            }
                            else 
                            {
                                Log.e("GestureManager", "user not input");
                            }
                            
                            // Clearing the grid and keeping the first drawing in pwd makes the
                            // next onComplete take the confirm branch below.
                            lpwv.clearPassword();
                            pwd = mPassword;
                            tvHint.setTextColor(Color.BLACK);
                            tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_set_again());

                        }
                        else
                        {
                            // 对输入的手势计算摘要后与存储的密码比较
                            String encryPwd = "";
                            // Reached for an unlock attempt when a pattern is configured, and also
                            // for a null or empty drawing while none is configured; either way a
                            // mismatch costs one try.
                            if (mPassword != null)
                            {
                                // The drawn pattern is hashed with SHA-256 and the result is
                                // compared with the value stored under the password key of the
                                // GESTURE group.
                                encryPwd = EncryptTool.digestSHA256(mPassword);
                            }

                            if (encryPwd.equals(KeySpace.getGroupItemPrivate("GESTURE", "password")))
                            {
                                // On a match the try counter returns to 5, the lock flag to 0, and
                                // lockstart and unlocktime get the current time.
                                lpwv.clearPassword();
                                GestureManager.setIsOpenTask(false);
                                KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", "5");
                                KeySpace.setGroupItemPrivate("GESTURE", "accountLocked", "0");
                                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
                                SDKBaseActivity.setmTopActivity(null);
                                // onResume compares this time with the SDK init lock time to
                                // decide whether a later resume may close the screen at once.
                                KeySpace.setGroupItemPrivate("GESTURE", "unlocktime", String.valueOf(System.currentTimeMillis()));
                                finish();
                                // finish only requests the close, so this write and the listener
                                // call below still run inside this callback.
                                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
                                Log.e("GestureManager", "closeGestureActivityby pwd");
                                // The listener is optional; with none registered the screen simply
                                // closes.
                                if (finishedListener != null)
                                {
                                    finishedListener.unLcokFinished();
                                }

                            }
                            else
                            {

                                //手势密码错误则将剩余的次数减一然后存入手势密码空间
                                String tmp = KeySpace.getGroupItemPrivate("GESTURE", "gestureTryTimes");

                                // A missing counter is first written as 5 so the parse below has a
                                // value; the first failure then stores 4.
                                if (tmp == null)
                                {
                                    KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", "5");
                                }

                                // The count is reread from KeySpace rather than taken from the
                                // field, so it matches what other instances have written.
                                gestureTryTimesTmp = Integer.parseInt(KeySpace.getGroupItemPrivate("GESTURE",
                                        "gestureTryTimes"));

                                // The decrement stops at zero: a stored 1 becomes 0 and triggers
                                // the limit, a stored 0 stays 0.
                                if(gestureTryTimesTmp!=0){
                                	gestureTryTimesTmp--;
                                }

                                // At zero the limit message is shown and the grid stops accepting
                                // touches.
                                if (gestureTryTimesTmp == 0)
                                {
                                	//gesture pw 5 times error
                                    lpwv.markError(1000);
                                    tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_try_times_limit());
                                    tvHint.setTextColor(Color.RED);
                                    tvHint.startAnimation(animationSet);
                                    lpwv.disableTouch();
                                }
                                else
                                {
                                	//gesture pw less 5 times error
                                    lpwv.markError(1000);
                                    // Example: a stored 3 becomes 2, the error text is formatted
                                    // with 2, and 2 is written back below.
                                    tvHint.setText(String.format(SDKStrings.getInstance().get_anyoffice_gesture_input_error(), gestureTryTimesTmp));
                                    tvHint.setTextColor(Color.RED);
                                    tvHint.startAnimation(animationSet);
                                }

                                // Written back after the hint update, so a later onCreate or
                                // onResume shows the same remaining count.
                                KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", String.valueOf(gestureTryTimesTmp));
                            }
                        }
                    }
                    else 
                    {
                        // A different confirm drawing keeps pwd, so the user can try the
                        // confirmation again or press reset to start over.
                        if (!pwd.equals(mPassword))
                        {
                            // 如果此次的手势密码与先前的不一致
                            lpwv.markError(1000);
                            tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_set_again_error());
                            tvHint.setTextColor(Color.RED);
                            tvHint.startAnimation(animationSet);
                        }
                        else
                        {
                            // 此次的手势密码与先前的一致
                            if (Utils.isNotEmpty(pwd))
                            {
                                //将手势密码存入密码空间中
                                lpwv.resetPassWord(pwd);
                                // The matching pattern was handed to lpwv.resetPassWord first; the
                                // grid is cleared only afterwards.
                                lpwv.clearPassword();
            
                                tvHint.setTextColor(Color.BLACK);
                                // Setup success closes the screen, clears the open markers, resets
                                // tries to 5 and the lock flag to 0, sets unlocktime and lockstart
                                // to now, and notifies the listener as an unlock does.
                                tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_set_password_success());

                                SDKBaseActivity.setmTopActivity(null);
                                finish();
                                Log.e("GestureManager", "closeGestureActivityby setpwd");
                                GestureManager.setIsOpenTask(false);
                                KeySpace.setGroupItemPrivate("GESTURE", "unlocktime", String.valueOf(System.currentTimeMillis()));
                                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
                                KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", "5");
                                KeySpace.setGroupItemPrivate("GESTURE", "accountLocked", "0");
                                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
                                if (finishedListener != null)
                                {
                                    finishedListener.unLcokFinished();
                                }

                            }
                            else
                            {
                                // The grid is cleared and pwd is kept.
                                lpwv.clearPassword();
                            }
                        }
                    }
                }
            });
            
            // Opens another instance of this activity with forget set to true, which shows the
            // login-password view; this instance is not finished here.
            OnClickListener listener = new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.setClass(context, GesturePasswordActivity.class);
                    intent.putExtra("forget", true);
                    context.startActivity(intent);
                }
            };
            // The button exists in both layouts but is added to the view tree only in unlock mode.
            button.setOnClickListener(listener);
    
            // 返回按钮
            back.setOnClickListener(new OnClickListener()
            {
                // With a stored password the pattern counts as configured: isConfigGesture becomes
                // 1, tries 5, the lock flag 0 and lockstart now; without one only the open markers
                // are cleared. Either way the screen finishes.
                public void onClick(View v)
                {
                	// 将手势空间关闭，然后关闭手势界面类并释放其所有资源
                    if (KeySpace.getGroupItemPrivate("GESTURE", "password") != null)
                    {
                        KeySpace.setGroupItemPrivate("GESTURE", "isConfigGesture", "1");
                        KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", "5");
                        KeySpace.setGroupItemPrivate("GESTURE", "accountLocked", "0");
                        SDKBaseActivity.setmTopActivity(null);
                        KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
                        KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
                        GestureManager.setIsOpenTask(false);

                    }
                    else
                    {
                        SDKBaseActivity.setmTopActivity(null);
                        GestureManager.setIsOpenTask(false);
                        KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
                    }
    
                    // Runs for both branches after the KeySpace writes.
                    finish();
                }
            });
        }
    }

    // 重写此方法以屏蔽返回键，防止通过返回键退到其他activity
    // 忘记密码界面不屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The forget screen keeps normal key handling, so back returns to the gesture screen
        // beneath it.
        if (forget)
        {
            return super.onKeyDown(keyCode, event);
        }

        // Returning true consumes the back key, so the lock screen cannot be left with it; every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    //手势界面被再次打开时被调用，根据获取的手势密码空间中的剩余尝试次数，显示特定样式的界面，或者关闭手势密码界面
    protected void onResume()
    {
        // The forget screen skips everything below, so it never becomes the top activity and never
        // rewrites the gesture hint.
        super.onResume();

        if (!forget)
        {
        	//设置当前活动为手势界面
        	SDKBaseActivity.setmTopActivity(this);
  
        	//读取手势界面是否已经打开，格式为0代表没有打开，1代表已经打开
            String hasAppOpenLockActivity = KeySpace.getGroupItemPrivate("GESTURE", "hasAppOpenLockActivity");
            // Reread on each resume because another screen, such as a successful forget flow, may
            // have changed it since onCreate.
            isConfigGestureTmp = KeySpace.getGroupItemPrivate("GESTURE", "isConfigGesture");
            Log.e("GestureManager", "GestureActivity OnResume");
            Log.e("GestureManager", "hasAppOpenLockActivity" + hasAppOpenLockActivity);
            Log.e("GestureManager", "isConfigGesture" + isConfigGestureTmp);

            if (cover)
            {
                // hasAppOpenLockActivity was read before this write, so a cover launch still sees
                // the previous value in the check below.
                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "1");
                Log.e("GestureManager", "cover=true");
            }

            // 固定密码状态无效
            if (!fixpwd)
            {	//当手势界面处于关闭状态，并且手势密码空间中已配置有手势密码时
                // Only when the screen was not marked open and a pattern exists can it close at
                // once: for init 1000 and unlocktime 2000 it closes, while a missing unlocktime
                // counts as 0 and keeps it open.
                if ("0".equals(hasAppOpenLockActivity) && "1".equals(isConfigGestureTmp))
                {
                	//读取手势密码解锁时间
                    String strunlocktime = KeySpace.getGroupItemPrivate("GESTURE", "unlocktime");
                    long unlocktime = 0;
                    // Only an all-digit string is parsed, so a missing or malformed value stays 0.
                    if (strunlocktime != null && strunlocktime.matches("\\d+"))
                    {
                        unlocktime = Long.parseLong(strunlocktime);
                    }
                    //当SDK初始化时间不早于手势密码解锁时间时不做处理
                    if (SDKContext.getInstance().initlocktime >= unlocktime)
                    {

                    }
                    else
                    {
                    	//设置当前活动为程序正在运行的界面，关闭手势界面，释放资源
                        SDKBaseActivity.setmTopActivity(null);
                        GestureManager.setIsOpenTask(false);
                        // Clearing the top activity and open-task flag before finish matches what
                        // onDestroy does for this screen.
                        finish();
                        Log.i("GestureManager", "closeSetGestureActivity by app for init");
                    }
                }
            }

            String gestureTryTimes = KeySpace.getGroupItemPrivate("GESTURE", "gestureTryTimes");

            //如果手势密码空间中剩余尝试的次数不为空
            if (gestureTryTimes != null && gestureTryTimes.matches("\\d+"))
            {
                // Only an all-digit value is used, so a missing or negative counter leaves the
                // hint exactly as onCreate set it.
                gestureTryTimesTmp = Integer.parseInt(gestureTryTimes);

                // Counts 1 to 4 warn, exactly 5 with a configured pattern shows the normal prompt,
                // and 0 locks; above 5, or 5 with no pattern, nothing changes, so the setup title
                // stays.
                if (gestureTryTimesTmp > 0)
                {                  
                    if (gestureTryTimesTmp < 5)
                    {
                        tvHint.setText(String.format(
                                SDKStrings.getInstance().get_anyoffice_gesture_input_error(), gestureTryTimes));
                        tvHint.setTextColor(Color.RED);
                        tvHint.startAnimation(animationSet);
                        // These branches show the forget button and switch the title to the unlock
                        // prompt, overriding what createView chose.
                        button.setVisibility(View.VISIBLE);
                        titleTextView.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_input_unlock());                  
 
                    }
                    else if (Integer.parseInt(gestureTryTimes)==5 && ("1".equals(isConfigGestureTmp)))
                    {
                        tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_paint_lock_picture());
                        tvHint.setTextColor(Color.BLACK);
                        tvHint.startAnimation(animationSet);
                        button.setVisibility(View.VISIBLE);
                        titleTextView.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_input_unlock());
                    }
                }
                else
                {
                    tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_try_times_limit());
                    tvHint.setTextColor(Color.RED);
                    tvHint.startAnimation(animationSet);
                    // Touch stays disabled until a successful login-password check resets the
                    // count.
                    lpwv.disableTouch();
                    button.setVisibility(View.VISIBLE);
                    titleTextView.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_input_unlock());
                }
            }
        }

    }

    //当该活动不再与用户交互，设置当前活动为程序正在运行的界面，将后打开的手势界面关闭
    protected void onDestroy()
    {
        // Registration from onCreate is undone in both modes; only the gesture screen clears the
        // top activity and open-task flag, so closing the forget screen leaves the lock state of
        // the screen below untouched.
        super.onDestroy();
        AgentApplication.getInstance().removeExtraActivity(this);
        if (!forget)
        {
            SDKBaseActivity.setmTopActivity(null);
            GestureManager.setIsOpenTask(false);
        }

    }
    
    /** 
     * 手势密码画面
     */
    private View createView(Context context, String isSet)
    {
        // Builds the gesture layout top to bottom: title bar with back icon, divider, user image
        // (isSet "1") or path indicator (otherwise), hint, drawing grid, then the forget or reset
        // button.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //描绘 全画面LinearLayout
        rootView = new LinearLayout(context);
        LinearLayout.LayoutParams rootViewParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        rootView.setLayoutParams(rootViewParam);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setAlpha(80);
        rootView.setOrientation(LinearLayout.VERTICAL);

        //描绘 标题画面
        titleView = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleViewParam =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 35.0f));

        titleView.setLayoutParams(titleViewParam);
        titleView.setAlpha(80);

        //描绘标题上的返回按钮
        back = new ImageView(context);

        RelativeLayout.LayoutParams backParam =
                new RelativeLayout.LayoutParams(Utils.dip2px(context, 25.0f), Utils.dip2px(context, 25.0f));

        back.setLayoutParams(backParam);
        backParam.addRule(RelativeLayout.CENTER_VERTICAL);
        back.setImageDrawable(Utils.getDrawable(context, "gesture_back_off.png"));
        // The back icon starts hidden. It is made visible further down only in setup mode when
        // going back is allowed.
        back.setVisibility(View.INVISIBLE);

        //描绘标题上的字
        titleTextView = new TextView(context);
        RelativeLayout.LayoutParams titleTextViewParam =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextView.setLayoutParams(titleTextViewParam);
        titleTextView.setTextSize(20);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setGravity(Gravity.CENTER);
        // The title reads as the unlock prompt when a pattern is configured and as the
        // set-password prompt otherwise.
        if ("1".equals(isSet))
        {
            titleTextView.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_input_unlock(), BufferType.NORMAL);
        }
        else
        {
            titleTextView.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_set_password(), BufferType.NORMAL);
        }
        titleView.addView(back);
        titleView.addView(titleTextView);

        //描绘 分界线
        line = new ImageView(context);
        LinearLayout.LayoutParams lineParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1.0f));
        line.setLayoutParams(lineParam);
        line.setBackgroundColor(Color.BLACK);
        // A drawable alpha of 150 out of 255 turns the black divider grey.
        line.getBackground().setAlpha(150);

        //描绘 手势用户画面
        if ("1".equals(isSet))
        {
            // Unlock mode shows a 70 dp user picture with a 20 dp top margin, cropped to fill.
            user = new ImageView(context);

            LinearLayout.LayoutParams userParam =
                    new LinearLayout.LayoutParams(Utils.dip2px(context, 70.0f), Utils.dip2px(context, 70.0f));
            userParam.topMargin = Utils.dip2px(context, 20.0f);

            user.setImageDrawable(Utils.getDrawable(context, "lock_pattern_user.png"));
            userParam.gravity = Gravity.CENTER_HORIZONTAL;
            user.setLayoutParams(userParam);

            user.setScaleType(ScaleType.CENTER_CROP);
        }
        else
        {
            // Setup mode shows the path indicator in place of the user picture, with the same 20
            // dp top margin.
            lockIndicator = new LockIndicator(context);
            LinearLayout.LayoutParams lockIndicatorParam =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            lockIndicatorParam.topMargin = Utils.dip2px(context, 20.0f);
            lockIndicatorParam.gravity = Gravity.CENTER_HORIZONTAL;
            lockIndicator.setLayoutParams(lockIndicatorParam);            
        }
       
        //描绘 临时提示手势输入画面
        tvHint = new TextView(context);
        LinearLayout.LayoutParams tvHintParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        tvHintParam.gravity = Gravity.CENTER_HORIZONTAL;
        tvHintParam.topMargin = Utils.dip2px(context, 10.0f);
        tvHint.setLayoutParams(tvHintParam);
        tvHint.setTextSize(15.0f);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setTextColor(Color.BLACK);
        tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_paint_lock_picture());
        
        //描绘 手势密码输入画面
        lpwv = new LocusPassWordView(context);

        LinearLayout.LayoutParams lpwvParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(context, 370.0f));
        lpwvParam.gravity = Gravity.CENTER_HORIZONTAL;

        lpwv.setLayoutParams(lpwvParam);

        lpwv.setPadding(Utils.dip2px(context, 0.0f), Utils.dip2px(context, 30.0f), Utils.dip2px(context, 0.0f),
                Utils.dip2px(context, 0.0f));

        lpwv.setAlpha(80);

        // setIsConfig receives the inverse of isSet: false when a pattern exists, true while one
        // is being set up.
        if ("1".equals(isSet))
        {
            lpwv.setIsConfig(false);
        }
        else
        {
            lpwv.setIsConfig(true);
        }

        //描绘 忘记密码按钮
       button = new Button(context);
        LinearLayout.LayoutParams buttonParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(buttonParam);
        button.setTextColor(Color.BLUE);
        button.setBackgroundColor(Color.WHITE);
        button.setTextSize(15);
        button.setText(SDKStrings.getInstance().get_anyoffice_gesture_forget_password());

        // Visibility follows the mode, but the button is added to the root only in unlock mode.
        if ("1".equals(isSet))
        {
            button.setVisibility(View.VISIBLE);
        }
        else
        {
            button.setVisibility(View.GONE);
        }
        
        //未配置手势密码时显示重新设置按钮
        Button resetButton = new Button(context);
        LinearLayout.LayoutParams params5 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params5.gravity = Gravity.CENTER_HORIZONTAL;
        resetButton.setLayoutParams(params5);
        resetButton.setTextColor(Color.BLUE);
        resetButton.setBackgroundColor(Color.WHITE);
        resetButton.setTextSize(15);
        resetButton.setText(SDKStrings.getInstance().get_anyoffice_gesture_reset_password());

        // The reset button is the setup-mode counterpart of the forget button.
        if ("1".equals(isSet))
        {
            resetButton.setVisibility(View.GONE);
        }
        else
        {
            resetButton.setVisibility(View.VISIBLE);
        }
        
        // Discards the first drawing: pwd goes back to null, so the next drawing is treated as a
        // first drawing, and the indicator path and grid are cleared.
        resetButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                pwd = null;
                lockIndicator.setPath("");
                lpwv.clearPassword();
                tvHint.setTextColor(Color.BLACK);
                tvHint.setText(SDKStrings.getInstance().get_anyoffice_gesture_paint_lock_picture());
                
            }});
        
        // The title bar goes in first so it stays at the top of the vertical root.
        rootView.addView(titleView);
        // 禁止返回时不显示返回按钮
        if (!"1".equals(isSet)&& !isCannotBack)
        {
            // The back icon is shown only in setup mode and only when isCannotBack is false.
            back.setVisibility(View.VISIBLE);
        }
       
        rootView.addView(line);
        // The image or indicator slot mirrors the branch chosen when the views were created, so
        // the field that is still null is never added.
        if ("1".equals(isSet))
        {
            rootView.addView(user);
        }
        else 
        {
            rootView.addView(lockIndicator);
        }
        
        rootView.addView(tvHint);
        rootView.addView(lpwv);
        // Only one of the two buttons is added; the other stays out of the view tree.
        if ("1".equals(isSet))
        {
            rootView.addView(button);
        }
        else 
        {
            rootView.addView(resetButton);
        }

        return rootView;
    }
    
    
    /** 
     * 输入登录密码画面
     */
    private View createConfirmView(){
        // Builds the forget-password screen: a 48 dp header with a back area and title, then a 270
        // dp column with a prompt, a secure password field and a confirm button. It sets backBtn,
        // passwordEditTextSec and confirmButton for initView.
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(params1);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
        
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48f));
        relativeLayout.setLayoutParams(params2);
        relativeLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
     
        mainLayout.addView(relativeLayout);
        
        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setLayoutParams(params3);
        
        relativeLayout.addView(linearLayout2);
        
        LinearLayout linearLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout3.setClickable(true);
        linearLayout3.setVisibility(View.VISIBLE);
        linearLayout3.setLayoutParams(params4);
        
        linearLayout2.addView(linearLayout3);
        
        LinearLayout linearLayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(Utils.dip2px(context, 50f), LinearLayout.LayoutParams.MATCH_PARENT);
        params5.gravity = Gravity.CENTER_HORIZONTAL;
        params5.weight =1;
        // backBtn is this 50 dp clickable area, not the icon, so a tap anywhere in it closes the
        // screen through the listener set in initView.
        backBtn = linearLayout4;
        linearLayout4.setClickable(true);
        linearLayout4.setGravity(Gravity.CENTER);
        linearLayout4.setVisibility(View.VISIBLE);
        linearLayout4.setLayoutParams(params5);
        
        linearLayout3.addView(linearLayout4);
        
        // A local icon, separate from the back field of the gesture layout.
        ImageView back = new ImageView(context);

        RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(Utils.dip2px(context, 25.0f), Utils.dip2px(context, 25.0f));

        backParam.addRule(RelativeLayout.CENTER_VERTICAL);
        back.setLayoutParams(backParam);
        // 设置返回按钮图标
        back.setImageDrawable(Utils.getDrawable(context, "gesture_back_off.png"));
        
        linearLayout4.addView(back);
        
        TextView textView2 = new TextView(context);
        android.widget.LinearLayout.LayoutParams params6 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params6.leftMargin = Utils.dip2px(context, 10);
        textView2.setLayoutParams(params6);
        // 标题文字位于返回按钮右侧
        textView2.setText(SDKStrings.getInstance().get_anyoffice_secedittext_title());
        textView2.setTextSize(15f);
        
        linearLayout2.addView(textView2);
        
        LinearLayout linearLayout5 = new LinearLayout(context);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(Utils.dip2px(context, 270f), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout5.setLayoutParams(params7);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        linearLayout5.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout5.setPadding(Utils.dip2px(context, 0f), Utils.dip2px(context, 15f), Utils.dip2px(context, 0f), Utils.dip2px(context, 0f));
        
        mainLayout.addView(linearLayout5);
        
        TextView textView3 = new TextView(context);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params8.leftMargin = Utils.dip2px(context, 10);
        params8.gravity = Gravity.CENTER_VERTICAL;
        textView3.setLayoutParams(params8);
        textView3.setGravity(Gravity.CENTER);
        textView3.setTextSize(15f);
        textView3.setText(SDKStrings.getInstance().get_anyoffice_gesture_please_input_loginpassword());
        
        linearLayout5.addView(textView3);
        
        LinearLayout linearLayout6 = new LinearLayout(context);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 45f));
        params9.gravity = Gravity.CENTER_HORIZONTAL;
        params9.topMargin = Utils.dip2px(context, 15f);
        params9.bottomMargin = Utils.dip2px(context, 15f);
        linearLayout6.setLayoutParams(params9);
        linearLayout6.setBackgroundColor(Color.parseColor("#ffffff"));
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout6.setPadding(Utils.dip2px(context, 4f), Utils.dip2px(context, 4f), Utils.dip2px(context, 0f), Utils.dip2px(context, 4f));
        
        linearLayout5.addView(linearLayout6);
        
        passwordEditTextSec = new SecEditText(context);
        android.widget.LinearLayout.LayoutParams params10 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params10.gravity = Gravity.CENTER_VERTICAL;
        passwordEditTextSec.setLayoutParams(params10);
        passwordEditTextSec.setBackgroundColor(Color.parseColor("#ffffff"));
        passwordEditTextSec.setGravity(Gravity.CENTER_VERTICAL);
        passwordEditTextSec.setTextSize(16f);
        
        linearLayout6.addView(passwordEditTextSec);
        
        confirmButton = new Button(context);
        LinearLayout.LayoutParams param10 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50f));
       
        // A non-empty loginbutton_color from color.xml replaces the default blue rgb(66, 152,
        // 253); the value has to be in a format Color.parseColor accepts, such as #RRGGBB.
        if (Utils.isNotEmpty(proColors.getProperty("loginbutton_color", "")))
        {
            confirmButton.setBackgroundColor(Color.parseColor(proColors.getProperty("loginbutton_color", "")));
        }
        else
        {
            confirmButton.setBackgroundColor(Color.rgb(66, 152, 253));
        }
        
        confirmButton.setLayoutParams(param10);
        confirmButton.setText(SDKStrings.getInstance().get_anyoffice_common_confirm());
        // The text size is in scaled pixels, so it follows the user's font size setting.
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        confirmButton.setTextColor(Color.rgb(255, 255, 255));
        
        linearLayout5.addView(confirmButton);

        return mainLayout;
    }
  
    
    /**
     * Must run after createConfirmView; it wires the back area to finish and the confirm button to
     * the checks below.
     */
    private void initView(){
        backBtn.setOnClickListener(new OnClickListener(){
            
            @Override
            public void onClick(View arg0){
                finish();
            }
        });
        
        // Removes the field's own top and bottom text margins so the text fits the 45 dp row.
        passwordEditTextSec.setTextMarginToTop(0);
        passwordEditTextSec.setTextMarginToBottom(0);
        
        OnClickListener listener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty password only shows a message; nothing is sent to the gateway.
                if ("".equals(passwordEditTextSec.getText()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(SDKStrings.getInstance().get_anyoffice_gesture_password_not_be_empty());
                    builder.show();
                    builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),
                            new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {                                
                                }
                            });
                }
                else
                {
                    // accountLocked is read on every click; lockStatu keeps its last value,
                    // initially 0, when the stored string is missing or not all digits.
                    String strAccountLocked =
                            KeySpace.getGroupItemPrivate("GESTURE", "accountLocked");

                    //get gesture pw  locked or not
                    if (strAccountLocked != null
                            && strAccountLocked.matches("\\d+"))
                    {
                        lockStatu = Integer.parseInt(strAccountLocked);
                    }

                    //gesture pw  locked
                    if (lockStatu == 1)
                    {
                        // A locked account only shows the relogin message; OK sets GESTURELOGIN
                        // autologin to 0 and calls onTerminate on AgentApplication.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(SDKStrings.getInstance().get_anyoffice_gesture_click_forget_to_relogin());
                        builder.show();
                        builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),
                                new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        //返回登录界面
                                        KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "0");
                                        AgentApplication.getInstance().onTerminate();
                                    }
                                });
                    }
                    else
                    {
                        // Otherwise the typed password is verified off the UI thread by a new
                        // task, as one AsyncTask instance can be executed only once.
                        gestureAsyncTask = new GestureAsyncTask();
                        String[] params = { passwordEditTextSec.getText() };
                        gestureAsyncTask.execute(params);
                    }
                }
            }
        };

        confirmButton.setOnClickListener(listener);

    }
    
    /**
     * Verifies the login password with the gateway: onPreExecute shows a non-cancelable spinner,
     * doInBackground runs the blocking authentication, and onPostExecute dismisses it and acts on
     * the result code.
     */
    class GestureAsyncTask extends AsyncTask<String, Integer, Integer>{

        /**
         * Created along with the task object, on each confirm click, using the activity context.
         */
        private ProgressDialog mDialog = new ProgressDialog(context);
        
        @Override
        protected Integer doInBackground(String... arg0){
            // Starts from the current login parameters and user info, replaces only the password
            // with the typed one, and requests a background login with auto login enabled.
            LoginParam loginparam = LoginAgent.getInstance().nativeGetLoginParam();
            
            loginparam.setUserInfo(LoginAgent.getInstance().getUserInfo());
            loginparam.getUserInfo().password = arg0[0];
            loginparam.setLoginBackground(true);
            loginparam.setAutoLoginType(AutoLoginType.auto_login_enable);

            // The returned code drives onPostExecute: 0 success, -5 wrong password, -16 suspended
            // account, anything else shown as a network error.
            return LoginAgent.getInstance().doGatewayAuthenticationSync(context, loginparam);
        }
        
        @Override
        protected void onPreExecute(){
            // Not cancelable, so the user cannot interact until the result arrives.
            mDialog.setCancelable(false);
            mDialog.setMessage(SDKStrings.getInstance().get_anyoffice_gesture_waiting_for_verify());
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result){
            // Dismissed before any branch, so every outcome, success included, removes the spinner
            // first.
            mDialog.dismiss();
            Log.e("GestureManager", "result" + result);
            //gesture psw password verify successfully
            if (result == 0)
            {
                // On success the app policy is fetched on a separate thread, with SSL defaulting
                // to true when no login parameters exist; a null policy is only logged.
                LoginParam login = LoginAgent.getInstance().nativeGetLoginParam();
                boolean ssl = login == null ? true : login.isUseSecureTransfer();
                Thread thread = new Thread(){
                    
                    @Override
                    public void run(){
                        try
                        {
                            if (LoginAgent.getInstance().getAppPolicySync(ssl) == null)
                            {
                                com.huawei.anyoffice.sdk.log.Log.e("SDK", "get app policy failed");
                            }
                        }
                        catch (UserNotAuthenticatedException e){  
                        }
                    }
                };

                // The policy thread runs independently; the KeySpace writes and screen changes
                // below do not wait for it.
                thread.start();
                // isConfigGesture 0 with tries 5 and no lock makes the next gesture screen a setup
                // screen, so the user draws a new pattern.
                KeySpace.setGroupItemPrivate("GESTURE", "isConfigGesture", "0");
                KeySpace.setGroupItemPrivate("GESTURE", "gestureTryTimes", "5");
                KeySpace.setGroupItemPrivate("GESTURE", "accountLocked", "0");
                Log.e("GestureManager", "startSetGestureActivityby loginpassword verify OK");
                // Closes the activity recorded as top, which a gesture screen's onResume sets and
                // the forget screen never does, then starts a new setup screen, clears the markers
                // and closes this forget screen.
                SDKBaseActivity.getmTopActivity().finish();
                GestureManager.startSetGestureActivity(context, false, false);                
                SDKBaseActivity.setmTopActivity(null);
                GestureManager.setIsOpenTask(false);
                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
                finish();
            }
            else if (result == -5)
            {
                // user verification failure
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // A wrong password only shows an error; the gesture counters in KeySpace are not
                // changed.
                builder.setMessage(String.format(
                        SDKStrings.getInstance().get_anyoffice_gesture_input_error_without_timecount()));
                builder.show();
                builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener(){
                    
                    @Override
                    public void onClick(View v){
                      
                    }
                });
            }
            else if (result == -16)
            {
                // account is already suspended, please login again!
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(SDKStrings.getInstance().get_anyoffice_gesture_click_forget_to_relogin());
                builder.show();
                // The lock is stored before OK is pressed, so a later confirm click shows the
                // relogin message without contacting the gateway.
                KeySpace.setGroupItemPrivate("GESTURE", "accountLocked", "1");
                builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //return login interface
                        KeySpace.setGroupItemPrivate("GESTURELOGIN", "autologin", "0");
                        // OK turns off auto login and terminates the application, so the user has
                        // to log in again.
                        AgentApplication.getInstance().onTerminate();
                    }
                });
            }
            else
            {
                // Any other code is reported as a network error and the user may simply try again.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(SDKStrings.getInstance().get_anyoffice_gesture_network_error());
                builder.show();
                builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            super.onPostExecute(result);
        }
    }
    
    
    /**
     * Replaces any earlier listener; the same listener serves all later instances until
     * removeUnLcokListener clears it.
     */
    public static void setUnLcokListener(UnLcokFinishedListener finishedListener)
    {
        GesturePasswordActivity.finishedListener = finishedListener;
    }
    
    
    public static void removeUnLcokListener()
    {
        // After this, unlock and setup success only close the screen and notify nobody.
        finishedListener = null;
    }

}
