/*
 * Keeps one process-wide floating window that shows the running call time while the call screen is
 * left. createSmallWindow adds it as an overlay and registers for the call's time and closed
 * broadcasts. Each time broadcast refreshes the shown time, and the closed broadcast removes the
 * window and unregisters the receiver. updateViewLayout moves only the window currently shown, and
 * showActivity removes it before opening the video or voice call screen.
 */
package com.huawei.espace.module.media.logic;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.media.ui.FloatWindow;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.media.ui.VideoActivity;

/**
 * 通话悬浮小窗口：离开通话界面时显示通话时长，拖动可移动，点击回到通话界面，通话结束时移除
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private static final String[] CALL_BROADCAST = {VoipFunc.UPDATE_TIME, VoipFunc.CLOSED};

    private WindowManager windowManager;

    private FloatWindow smallWindow;

    /**
     * Reads smallWindow once, so a removal between the check and the use cannot turn the reference
     * null. Any action other than the time update is the closed one, because only those two are
     * registered.
     */
    private final BaseReceiver callReceiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            final FloatWindow window = smallWindow;
            if (window == null) {
                return;
            }
            if (VoipFunc.UPDATE_TIME.equals(action)) {
                window.updateShowedTime(VoipFunc.getIns().getTalkingTime());
            } else {
                // Removal is posted to the window's view so it runs on the thread that owns the
                // view.
                window.post(new Runnable() {
                    @Override
                    public void run() {
                        removeSmallWindow(window.getContext());
                    }
                });
            }
        }
    };

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the small window at the right edge of the screen, unless it is shown already.
     */
    public void createSmallWindow(Context context) {
        if (smallWindow != null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        smallWindow = new FloatWindow(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                smallWindow.getViewWith(), smallWindow.getViewHeight(),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        // With left-top gravity, x and y are offsets from the screen's top-left corner. On a 1080
        // by 1920 screen with a 200 px wide window, x is 880, flush with the right edge, and y is
        // 960, the middle.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = DeviceManager.getScreenWidth() - smallWindow.getViewWith();
        params.y = DeviceManager.getScreenHeight() / 2;
        smallWindow.setParams(params);
        smallWindow.updateShowedTime(VoipFunc.getIns().getTalkingTime());
        windowManager.addView(smallWindow, params);
        VoipFunc.getIns().registerBroadcast(callReceiver, CALL_BROADCAST);
    }

    public void removeSmallWindow(Context context) {
        if (smallWindow == null) {
            return;
        }
        // Unregistered before the view is removed and the field cleared, so later broadcasts are
        // not delivered; removal with no window shown does nothing.
        VoipFunc.getIns().unRegisterBroadcast(callReceiver, CALL_BROADCAST);
        windowManager.removeView(smallWindow);
        smallWindow = null;
    }

    public void updateViewLayout(View view, WindowManager.LayoutParams params) {
        if (windowManager != null && view == smallWindow) {
            windowManager.updateViewLayout(view, params);
        }
    }

    /**
     * Goes back to the call screen (video or voice) and removes the small window.
     */
    public void showActivity() {
        Context context = LocContext.getContext();
        removeSmallWindow(context);
        Class<?> target = VoipFunc.getIns().isVideoTalking() ? VideoActivity.class
                : MediaActivity.class;
        Intent intent = new Intent(context, target);
        // NEW_TASK lets the activity start from a context that need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
