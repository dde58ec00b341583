/*
 * Draggable overlay view that shows a call time label. A drag moves the window through the
 * WindowManager.LayoutParams handed in by setParams(), which must be called before any touch. A
 * tap within the slop opens the activity through FloatWindowManager. A release after a drag
 * animates the window to the nearer left or right screen edge. Y values are measured below the
 * status bar, and updateShowedTime() may be called from any thread because it posts to the view.
 */
package com.huawei.espace.module.media.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.media.logic.FloatWindowManager;
import com.huawei.espacev2.R;

import java.lang.reflect.Field;

public class FloatWindow extends LinearLayout {
    /**
     * Tap-versus-drag threshold of 4 dp converted to pixels. For example, density 3 gives 12 px.
     */
    private static final float MOVE_SLOP = 4 * DeviceManager.getDensity();

    /**
     * Cached in pixels. A value of 0 means it has not been read yet, so the lookup is tried again.
     */
    private int statusBarHeight;

    /**
     * The touch offset inside the view at ACTION_DOWN. Subtracting it from the screen point gives
     * the window's top-left corner.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;

    private WindowManager.LayoutParams mParams;

    private LinearLayout floatWindowLayout;

    private TextView timeTV;

    private int viewWidth;
    private int viewHeight;

    private CustomAnimation customAnimation;

    public FloatWindow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window, this);
        floatWindowLayout = (LinearLayout) findViewById(R.id.float_window);
        timeTV = (TextView) findViewById(R.id.time_tv);

        // These are the declared layout params of the inflated layout, not measured sizes.
        viewWidth = floatWindowLayout.getLayoutParams().width;
        viewHeight = floatWindowLayout.getLayoutParams().height;
    }

    public int getViewWith() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xInView = event.getX();
            yInView = event.getY();
            xDownInScreen = event.getRawX();
            // Subtracting the status bar height keeps Y in the same space as the y written into
            // the layout params.
            yDownInScreen = event.getRawY() - getStatusBarHeight();
            xInScreen = event.getRawX();
            yInScreen = event.getRawY() - getStatusBarHeight();
            break;
        case MotionEvent.ACTION_MOVE:
            xInScreen = event.getRawX();
            yInScreen = event.getRawY() - getStatusBarHeight();
            // 手指移动的时候更新小悬浮窗的位置
            if (Math.abs(xDownInScreen - xInScreen) > MOVE_SLOP
                    || Math.abs(yDownInScreen - yInScreen) > MOVE_SLOP) {
                updateViewPosition();
            }
            break;
        case MotionEvent.ACTION_UP:
            // A release within the slop on both axes counts as a tap.
            if (Math.abs(xDownInScreen - xInScreen) <= MOVE_SLOP
                    && Math.abs(yDownInScreen - yInScreen) <= MOVE_SLOP) {
                FloatWindowManager.getInstance().showActivity();
            } else {
                smoothScrollToSide();
            }
            break;
        }
        // Returning true consumes every event, so this view receives the whole gesture.
        return true;
    }

    private void smoothScrollToSide() {
        float moveX = 0.0f;
        // offSet is half the screen width minus the window's centre X. Example: screen 1080, left
        // 700, width 200 gives centre 800 and offset -260, so the window snaps right to x = 880.
        // An offset of exactly 0 also goes right.
        double offSet = (DeviceManager.getScreenWidth() / 2.0 - (xInScreen
                - xInView + getWidth() / 2.0));
        if (offSet > 0) {
            moveX = 0;
        } else {
            moveX = DeviceManager.getScreenWidth() - getWidth();
        }
        moveToSide(moveX);
    }

    private void moveToSide(float moveX) {
        // Animates only while the view is visible. Otherwise the window stays where the drag left
        // it.
        if (getVisibility() == View.VISIBLE) {
            customAnimation = new CustomAnimation(xInScreen - xInView, moveX,
                    yInScreen - yInView, FloatWindow.this);
            customAnimation.setAcceleration(2);
            customAnimation.startAnimation();
        }
    }

    /**
     * Moves X from fromXDelta toward toXDelta with Y fixed at toYDelta. Displacement grows as
     * acceleration × (elapsed / 10 ms)², and each step reschedules itself after REFRESH_FREQUENCY
     * ms through postDelayed.
     */
    private class CustomAnimation {

        private static final int REFRESH_FREQUENCY = 10;

        private static final int DEFAULT_ACCELERATION = 3;

        private int acceleration = DEFAULT_ACCELERATION;

        private float fromXDelta;
        private float toXDelta;
        private int currentMoveX;
        private long startTime;
        private long currentTime;
        private float toYDelta;

        private FloatWindow floatWindow;

        public CustomAnimation(float fromXDelta, float toXDelta, float toYDelta,
                FloatWindow floatWindow) {
            this.fromXDelta = fromXDelta;
            this.toXDelta = toXDelta;
            this.toYDelta = toYDelta;
            this.floatWindow = floatWindow;
        }

        public void setAcceleration(int acceleration) {
            this.acceleration = acceleration;
        }

        public void startAnimation() {
            startTime = System.currentTimeMillis();
            drawAnimation();
        }

        private void drawAnimation() {
            currentTime = System.currentTimeMillis();
            // The stop check uses the displacement from the previous step. Once it exceeds the
            // total distance, the window is placed on the target and no further step is posted.
            if (Math.abs(currentMoveX) > Math.abs(fromXDelta - toXDelta)) {
                floatWindow.updateViewPosition((int) toXDelta, (int) toYDelta);
                return;
            }
            // Example with acceleration 2, as set by moveToSide: 50 ms elapsed gives 5² × 2 = 50
            // px, and 100 ms gives 200 px.
            currentMoveX = (int) (Math.pow(
                    (currentTime - startTime) / (double) REFRESH_FREQUENCY, 2)
                    * acceleration);
            // The sign is flipped when the target lies to the left of the start.
            if (fromXDelta > toXDelta) {
                currentMoveX = -currentMoveX;
            }
            floatWindow.updateViewPosition((int) (fromXDelta + currentMoveX),
                    (int) (toYDelta));
            FloatWindow.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawAnimation();
                }
            }, REFRESH_FREQUENCY);
        }

    };

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    private void updateViewPosition() {
        updateViewPosition((int) (xInScreen - xInView),
                (int) (yInScreen - yInView));
    }

    /**
     * Needs mParams from setParams(). It writes both coordinates and has FloatWindowManager apply
     * the new layout.
     */
    private void updateViewPosition(int x, int y) {
        mParams.x = x;
        mParams.y = y;
        FloatWindowManager.getInstance().updateViewLayout(this, mParams);
    }

    /**
     * Looks up the platform's internal status_bar_height dimen by reflection. On any failure it
     * logs and returns 0, so Y is not offset and the lookup repeats on the next call.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                Logger.error("eSpaceService", e.toString());
            } catch (Exception e) {
                Logger.error("eSpaceService", e.toString());
            }

        }
        return statusBarHeight;
    }

    public void updateShowedTime(final String time) {
        // Posted so the TextView is changed on the UI thread, whichever thread supplies the time.
        post(new Runnable() {
            @Override
            public void run() {
                timeTV.setText(time);
            }
        });
    }

}
