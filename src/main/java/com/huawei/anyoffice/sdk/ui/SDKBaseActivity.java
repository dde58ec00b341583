/*
 * Base activity that adds an idle-time gesture lock, an optional watermark overlay and screenshot
 * policy to every subclass. On resume it reads gesture settings from the private key store and may
 * start a repeating lock timer. That timer's task compares idle time against the configured lock
 * time and opens the gesture screen once the limit is passed. Touch and key events record the
 * latest interaction in a static timestamp, and a touch timer copies it into the stored
 * "lockstart" entry while interactions keep arriving. Pause and destroy cancel both timers, and
 * static fields (top activity, handler, context, last touch time) are shared by all instances.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.AgentApplication;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.shield.WedgeClass;

import java.util.Timer;
import java.util.TimerTask;

@WedgeClass("Landroid/app/Activity;")
public class SDKBaseActivity extends Activity {
    /**
     * Values of runningStatus; onPause sets BACKGROUND and onResume sets FOREGROUND.
     */
    public static final int BACKGROUND = 0;
    public static final int FOREGROUND = 1;
    /**
     * Selectors for stopTimer: 1 cancels the lock timer and its task, 2 cancels the touch timer
     * and its task.
     */
    public static final int STOPLOCKTIMER = 1;
    public static final int STOPTOCHTIMER = 2;
    /**
     * Lock time in milliseconds, since LockTask compares it with differences of currentTimeMillis;
     * 180000 ms is three minutes.
     */
    public static final String defaultLockTime = "180000";
    /**
     * Overwritten by each onCreate, so it holds the most recently created instance; LockTask
     * launches the gesture screen from it.
     */
    private static Context context = null;
    /**
     * Created only by the first onCreate, so it posts to the thread that ran that call.
     */
    private static Handler mHandle = null;
    /**
     * Global switch shared by all instances: when true, onResume starts no lock timer and touch
     * and key events are not recorded.
     */
    private static boolean notStartTimer = false;
    private static Activity mTopActivity = null;
    /**
     * Read in onResume; it stays null before the first resume, so touch and key events are ignored
     * until then.
     */
    private String isConfigGesture;
    private LockTask mLockTask;
    private Timer mLockTimer;
    private TouchTask mTouchTask;
    private Timer mTouchTimer;
    private int runningStatus = BACKGROUND;
    private boolean touchTimerStatus = false;
    private WaterMarkView.WatermarkConfig mWaterMarkConfig;
    private LinearLayout mWaterMarkView;
    /**
     * Touch time seen by the previous TouchTask run; a larger lastTouchTimer means a new
     * interaction arrived since then.
     */
    private long timetmp = 0;
    /**
     * Latest interaction time across all instances; 0 means none has been recorded yet.
     */
    private static long lastTouchTimer = 0;

    static {
        // Failure to load either library is only logged, so the class still initialises.
        try {
        	System.loadLibrary("svnapi");
            System.loadLibrary("anyofficesdk");
        } catch (UnsatisfiedLinkError err) {
            Log.e("SDKBaseActivity", "static block: java.lang.UnsatisfiedLinkError");
        }
    }

    public static void setTopActivity(Activity aty) {
        mTopActivity = aty;
    }

    protected void onCreate(Bundle arg1) {
        super.onCreate(arg1);
        AgentApplication.getInstance().addActivity(this);
        // LockTask later uses this as the context that launches the gesture screen.
        context = this;
        if (null == mHandle) {
            mHandle = new Handler();
        }
    }

    protected void onDestroy() {
        AgentApplication.getInstance().removeActivity(this);
        GestureManager.setIsOpenTask(false);
        // Saves the last interaction so the next lock check measures idle time from it rather than
        // from an older stored start.
        if (lastTouchTimer != 0) {
            KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(lastTouchTimer));
        }
        stopTimer(STOPLOCKTIMER);
        stopTimer(STOPTOCHTIMER);
        if (mWaterMarkView != null) {
            mWaterMarkView = null;
        }
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        setRunningStatus(BACKGROUND);
        // Clearing the flag lets the next onResume start a fresh lock timer.
        GestureManager.setIsOpenTask(false);
        stopTimer(STOPLOCKTIMER);
        stopTimer(STOPTOCHTIMER);
    }

    /**
     * Cancels the timer and its task and nulls both fields, so onResume and the dispatch methods
     * see no timer and may create a new one; any other flag is ignored.
     */
    private void stopTimer(int timerFlag) {
        switch (timerFlag) {
            case STOPLOCKTIMER /*1*/:
                if (this.mLockTimer != null) {
                    this.mLockTimer.cancel();
                    this.mLockTimer = null;
                }
                if (this.mLockTask != null) {
                    this.mLockTask.cancel();
                    this.mLockTask = null;
                }
                break;
            case STOPTOCHTIMER /*2*/:
                if (this.mTouchTimer != null) {
                    this.mTouchTimer.cancel();
                    this.mTouchTimer = null;
                }
                if (this.mTouchTask != null) {
                    this.mTouchTask.cancel();
                    this.mTouchTask = null;
                }
                break;
            default:
        }
    }

    /**
     * Scheduled every 100 ms, but a Timer runs its tasks one at a time and each run sleeps until
     * the lock deadline, so checks happen about once per lock period.
     */
    class LockTask extends TimerTask {
        LockTask() {
        }

        public void run() {
            Log.i("GestureManager", "go on task");
            GestureManager.setIsOpenTask(true);
            long lockStart = System.currentTimeMillis();
            String lockstartStr = KeySpace.getGroupItemPrivate("GESTURE", "lockstart");
            // A missing or non-numeric stored start is replaced by the current time, so the first
            // check after that measures almost no idle time.
            if (lockstartStr == null || !lockstartStr.matches("\\d+")) {
                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(lockStart));
            } else {
                try {
                    lockStart = Long.parseLong(lockstartStr);
                } catch (NumberFormatException e) {
                    Log.i("GestureManager", "parseLong " + e.getMessage());
                }
            }
            // Idle time counts from whichever is later, the stored start or the in-memory last
            // touch.
            if (lockStart < SDKBaseActivity.lastTouchTimer) {
                lockStart = SDKBaseActivity.lastTouchTimer;
            }
            // Example: stored start 1000, last touch 5000, now 100000 gives delayTime 95000; with
            // a lock time of 180000 the task sleeps 85000 ms and checks again.
            long delayTime = System.currentTimeMillis() - lockStart;
            Log.i("GestureManager", "go compare time" + delayTime);
            String lockStr = KeySpace.getGroupItemPrivate("GESTURE", "lockTime");
            if (lockStr == null) {
                lockStr = SDKBaseActivity.defaultLockTime;
                KeySpace.setGroupItemPrivate("GESTURE", "lockTime", SDKBaseActivity.defaultLockTime);
            }
            Log.i("GestureManager", "lockTime" + lockStr);
            // A non-numeric stored lock time falls back to the default without overwriting the
            // stored value.
            long lockTime = lockStr.matches("\\d+") ? Long.parseLong(lockStr) : Long.parseLong(SDKBaseActivity.defaultLockTime);
            if (delayTime > lockTime) {
                Log.i("GestureManager", "go set lock");
                // Marking the lock screen as open stops onResume from starting another lock timer,
                // because that needs this entry to be "0".
                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "1");
                GestureManager.startSetGestureActivity(SDKBaseActivity.context, false, false);
                Log.e("GestureManager", "startSetGestureActivityby timer");
                GestureManager.setIsOpenTask(false);
                SDKBaseActivity.this.stopTimer(STOPLOCKTIMER);
                SDKBaseActivity.this.stopTimer(STOPTOCHTIMER);
                return;
            }
            try {
                // This point is reached only when delayTime is at most lockTime, so the sleep is
                // never negative.
                Thread.sleep(lockTime - delayTime);
            } catch (NumberFormatException e1) {
                Log.e("GestureManager", "Task sleep failde with NumberFormatException " + e1.getMessage());
            } catch (InterruptedException e2) {
                Log.e("GestureManager", "Task sleep failde with InterruptedException " + e2.getMessage());
            }
        }
    }

    private View getRootView() {
        // Returns the first child of the content frame, which is the layout set by setContentView.
        // This assumes that layout exists and is a ViewGroup. The content frame is taken from this
        // instance.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Walks the view tree depth-first and attaches a watcher to every EditText, so typing also
     * counts as activity.
     */
    private void getEditText(ViewGroup v) {
        if (v != null) {
            int count = v.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = v.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).addTextChangedListener(new BaseTextWatcher());
                } else if (child instanceof ViewGroup) {
                    getEditText((ViewGroup) child);
                }
            }
        }
    }

    private static class BaseTextWatcher implements TextWatcher {
        private BaseTextWatcher() {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Restamps "lockstart" directly in the key store, which restarts the idle window
            // without changing lastTouchTimer.
            KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis()));
            Log.e("SDKBaseActivity", "foreach" + String.valueOf(System.currentTimeMillis()));
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    protected void onStart() {
        super.onStart();
        SDKContextOption options = SDKContext.getInstance().getOption();
        // Uses the configured watermark settings if present, otherwise a default built for this
        // activity; an existing config is rebound to this activity.
        if (options != null && options.isEnableWaterMark()) {
            this.mWaterMarkConfig = options.getWaterMarkConfig();
            if (this.mWaterMarkConfig == null) {
                this.mWaterMarkConfig = new WaterMarkView.WatermarkConfig(this);
            } else {
                this.mWaterMarkConfig.setContext(this);
            }
            // The overlay is added only once per instance, even though onStart runs again after
            // each stop.
            if (this.mWaterMarkView == null) {
                this.mWaterMarkView = WaterMarkView.addWaterMarkView(this.mWaterMarkConfig);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        WaterMarkView.updateTimestamp(this.mWaterMarkView);
        setRunningStatus(FOREGROUND);
        getEditText((ViewGroup) getRootView());
        String appOpen = KeySpace.getGroupItemPrivate("GESTURE", "hasAppOpenLockActivity");
        this.isConfigGesture = KeySpace.getGroupItemPrivate("GESTURE", "isConfigGesture");
        Log.e("GestureManager", "SDKBaseActivity");
        Log.i("GestureManager", "hasAppOpenLockActivity" + appOpen);
        Log.i("GestureManager", "isConfigGesture" + this.isConfigGesture);
        Log.i("GestureManager", "This Activity need to Lock Screen or not:" + notStartTimer);
        Log.i("GestureManager", "autologin" + KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin"));
        // The lock timer starts only when no lock screen is marked open, no task is running, a
        // gesture is configured, a lock policy is on and timers are not suppressed; a missing
        // "hasAppOpenLockActivity" entry never starts it.
        if ("0".equals(appOpen) && !GestureManager.getIsOpenTask() && "1".equals(this.isConfigGesture) && (("1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy")) || "1".equals(KeySpace.getGroupItemPrivate("GESTURE", "AppOpenLockScreen"))) && !notStartTimer)) {
            this.mLockTimer = new Timer();
            this.mLockTask = new LockTask();
            this.mLockTimer.schedule(this.mLockTask, 10, 100);
            Log.e("GestureManager", "start Timer");
        }
        boolean needStartSet = false;
        // The else branch runs when auto-login is not "0", timers are allowed, a gesture is
        // configured and a lock screen was marked open, so the pending gesture screen is shown
        // again.
        if ("0".equals(KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin")) || notStartTimer || !"1".equals(this.isConfigGesture) || !"1".equals(appOpen)) {
            boolean useConfig = false;
            if (!notStartTimer && "1".equals(this.isConfigGesture) && "1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))) {
                Log.e("GestureManager", "go to applock");
                String unlocktimeStr = KeySpace.getGroupItemPrivate("GESTURE", "unlocktime");
                long unlockTime = 0;
                // A missing or non-numeric unlock time counts as 0, so any positive init lock time
                // then shows the gesture screen; e.g. initlocktime 2000 against stored "1500" also
                // shows it.
                if (unlocktimeStr != null && unlocktimeStr.matches("\\d+")) {
                    unlockTime = Long.parseLong(unlocktimeStr);
                }
                if (SDKContext.getInstance().initlocktime > unlockTime) {
                    Log.e("GestureManager", "go to lock init");
                    useConfig = true;
                }
            }
            needStartSet = useConfig;
        } else {
            Log.e("GestureManager", "startSetGestureActivityby app");
            needStartSet = true;
        }
        if (needStartSet) {
            GestureManager.startSetGestureActivity(context, false, false);
            Log.e("GestureManager", "start");
        }
        // Runs before setmTopActivity, so mTopActivity still refers to the activity that was on
        // top before this one resumed.
        checkLockScreen();
        setmTopActivity(this);
        // Applies the screenshot policy to this activity, which is now the top one.
        shouldDisableScreenShot();
    }

    /**
     * If this activity came up over the gesture screen, that screen is finished and relaunched
     * with the "cover" extra so it sits on top again.
     */
    private void checkLockScreen() {
        if (mTopActivity != null && (mTopActivity instanceof GesturePasswordActivity)) {
            mTopActivity.finish();
            Log.e("GestureManager", "GestureActivity finished by cover");
            Intent intent = new Intent();
            intent.putExtra("cover", true);
            intent.setClass(this, GesturePasswordActivity.class);
            startActivity(intent);
        }
    }

    class TouchTask extends TimerTask {
        TouchTask() {
        }

        public void run() {
            // Stays true while the task is running, which, with mTouchTimer, stops the dispatch
            // methods from starting a second touch timer.
            SDKBaseActivity.this.touchTimerStatus = true;
            // Example: a touch at 10000 with timetmp 0 writes 10000; if no touch comes during the
            // 5 s sleep, the next run finds them equal and stops the timer.
            if (SDKBaseActivity.lastTouchTimer > SDKBaseActivity.this.timetmp) {
                Log.i("GestureManager", "write TouchEvent to keyspace.");
                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(SDKBaseActivity.lastTouchTimer));
            } else {
                SDKBaseActivity.this.stopTimer(SDKBaseActivity.STOPTOCHTIMER);
                SDKBaseActivity.this.touchTimerStatus = false;
            }
            SDKBaseActivity.this.timetmp = SDKBaseActivity.lastTouchTimer;
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Log.i("GestureManager", "sleep. " + e.getMessage());
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finished touch (ACTION_UP or ACTION_OUTSIDE) counts as activity.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_OUTSIDE) && "1".equals(this.isConfigGesture) && !notStartTimer) {
            // Every qualifying event refreshes the timestamp, but a touch timer starts only if
            // none is running.
            lastTouchTimer = System.currentTimeMillis();
            if (this.mTouchTimer == null && !this.touchTimerStatus) {
                this.mTouchTimer = new Timer();
                this.mTouchTask = new TouchTask();
                this.mTouchTimer.schedule(this.mTouchTask, 10, 100);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press or release counts as activity.
        if ((event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) && "1".equals(this.isConfigGesture) && !notStartTimer) {
            // Same tracking as touch events, so hardware keys also postpone the lock.
            lastTouchTimer = System.currentTimeMillis();
            if (this.mTouchTimer == null && !this.touchTimerStatus) {
                this.mTouchTimer = new Timer();
                this.mTouchTask = new TouchTask();
                this.mTouchTimer.schedule(this.mTouchTask, 10, 100);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getRunningStatus() {
        return this.runningStatus;
    }

    public void setRunningStatus(int status) {
        this.runningStatus = status;
    }

    /**
     * Synchronized and static because refreshPolicy and onResume both call it, and it acts on the
     * shared top activity; if the user is not authenticated, the current screenshot setting is
     * left unchanged.
     */
    private synchronized static void shouldDisableScreenShot() {
        if (mTopActivity != null) {
            try {
                if (SDKPolicy.getInstance().shouldDisableScreenShot()) {
                    SDKScreenShot.disableScreenShot(mTopActivity);
                } else {
                    SDKScreenShot.ableScreenShot(mTopActivity);
                }
            } catch (UserNotAuthenticatedException e) {
                Log.i("SDK", "shouldDisableScreenShot " + e.getMessage());
            }
        }
    }

    public static void refreshPolicy() {
        Log.i("SDK", "refresh policy");
        // Does nothing until some instance has run onCreate; otherwise the policy is applied on
        // the handler's thread.
        if (mHandle != null) {
            mHandle.post(new Runnable() {
                public void run() {
                    SDKBaseActivity.shouldDisableScreenShot();
                }
            });
        }
    }

    /**
     * Acts only when the gesture screen is on top, and clears the reference so later checks do not
     * finish it again.
     */
    public static void closeLockActivity() {
        if (mTopActivity != null && (mTopActivity instanceof GesturePasswordActivity)) {
            mTopActivity.finish();
            mTopActivity = null;
        }
    }

    public static Activity getmTopActivity() {
        return mTopActivity;
    }

    public static void setmTopActivity(Activity mTopActivity) {
        SDKBaseActivity.mTopActivity = mTopActivity;
    }

    /**
     * Affects every instance; it is read on each resume and each input event.
     */
    public static void setNotStartTimer(boolean flag) {
        notStartTimer = flag;
    }
}
