/*
 * Wraps an activity's window content so it can be dragged right from the left edge, then either
 * slid off to finish the activity or animated back. replaceLayer must run first: it moves the
 * decor view's first two children into this layout, and until then content and stateView are null.
 * Touch handling claims a gesture that starts within sideWidth of the left edge and moves both
 * children by the finger's delta through setContentX. On release it picks a finish or return
 * animation from the velocity and position. While the content moves, drawChild paints a background
 * to its right and a shadow on its left edge.
 */
package com.huawei.framework;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.huawei.R;
import com.huawei.device.DeviceManager;
import com.huawei.os.ActivityStack;

/**
 * Slide right to return layout
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Base animation length in milliseconds; scaled animations may shorten it but are clamped to
     * no less than 100 ms.
     */
    private static final int DURATION = 200;

    protected boolean swipeEnabled = true;

    private View content;

    /**
     * When false, drawChild skips the background behind the content; set by replaceLayer.
     */
    boolean supportBg = true;

    Activity activity;

    /**
     * True from an edge ACTION_DOWN until the following up or cancel; while it is set,
     * onInterceptTouchEvent claims the events and onTouchEvent drags the content.
     */
    boolean canSwipe;

    /**
     * While true, an edge down does not start a swipe; dispatchTouchEvent clears it on each up or
     * cancel.
     */
    boolean ignoreSwipe;

    /**
     * Marks that the first non-zero move of the current drag has been seen; reset on release.
     */
    boolean hasIgnoreFirstMove;

    float currentX;

    float lastX;

    /**
     * Second decor child, moved along with the content so both slide together.
     */
    private View stateView;

    /**
     * Current back or finish animation, kept so cancelPotentialAnimation can stop it.
     */
    ObjectAnimator animator;

    private Drawable leftShadow;

    private int shadowWidth;

    private Drawable bgDrawable;

    /**
     * Set only after the finish animation ends and the activity has been popped from
     * ActivityStack.
     */
    private boolean swipeFinished = false;

    public boolean isSwipeFinished() {
        return swipeFinished;
    }

    final int screenWidth = DeviceManager.getScreenWidth();

    final int screenHeight = DeviceManager.getScreenHeight();

    /**
     * Position threshold for a slow release: past it the activity finishes, otherwise the content
     * returns. On a 1080 px screen it is about 392.7 px.
     */
    final float xDistance = screenWidth / 2.75F;

    int sideWidthDP = 16;

    /**
     * Edge zone width in pixels; the constructor replaces this default with sideWidthDP times
     * density, e.g. 16 × 3.0 = 48 px.
     */
    int sideWidth = 72;

    public SwipeLayout(@NonNull Context context) {
        super(context);
        setId(R.id.swipeArea);
        sideWidth = (int) (sideWidthDP * DeviceManager.getDensity());

        bgDrawable = getResources().getDrawable(R.drawable.white);
        leftShadow = getResources().getDrawable(R.drawable.left_shadow);
        // A missing shadow drawable leaves the width at 0, and drawChild then falls back to plain
        // drawing.
        shadowWidth = (leftShadow != null) ? leftShadow.getIntrinsicWidth() : 0;
    }

    /**
     * Reparents the window content into this layout: decor child 0 becomes content at match-parent
     * size, child 1 (if any) keeps its own params, and this layout is added to the decor with
     * child 0's old params. Each view is removed from the decor before it is added here because a
     * view can have only one parent.
     */
    public void replaceLayer(Activity activity, boolean supportBg) {
        this.activity = activity;
        this.supportBg = supportBg;
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        stateView = parent.getChildAt(1);
        content = parent.getChildAt(0);
        if (null != content) {
            ViewGroup.LayoutParams cLp = content.getLayoutParams();
            parent.removeView(content);
            addView(content, -1, -1);
            if (stateView != null) {
                ViewGroup.LayoutParams sLp = stateView.getLayoutParams();
                parent.removeView(stateView);
                addView(stateView, sLp);
            }
            parent.addView(this, cLp);
        }
    }

    @Override
    protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        if (null == leftShadow) {
            return super.drawChild(canvas, child, drawingTime);
        }

        // Draw background and shadow.
        int cX = (int) getContentX();
        // The shadow spans the shadowWidth pixels just left of the content; e.g. content at x=300
        // with a 20 px shadow draws it from 280 to 300.
        int x = cX - shadowWidth;
        if (content == child && supportBg) {
            // The width of background drawable is fixed, so I have to set its draw area of background.
            bgDrawable.setBounds(cX, 0, screenWidth, screenHeight);
            bgDrawable.draw(canvas);
        }
        // The background is drawn before the child so it sits beneath it, and the shadow is drawn
        // after so it lies on top.
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (content == child) {
            leftShadow.setBounds(x, child.getTop(), x + shadowWidth, child.getBottom());
            leftShadow.draw(canvas);
        }
        return more;
    }

    /**
     * An ACTION_DOWN within sideWidth of the left edge starts a swipe and a new VelocityTracker,
     * and it is returned as handled without reaching any child. Other events go through normal
     * dispatch, where onInterceptTouchEvent routes them to onTouchEvent while canSwipe is set.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Begin to pass my event.
        if (swipeEnabled && !canSwipe && !ignoreSwipe
                && MotionEvent.ACTION_DOWN == event.getAction()
                && sideWidth > event.getX()) {
            canSwipe = true;
            tracker = VelocityTracker.obtain();
            return true;
        }

        // Stop my task.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            ignoreSwipe = false;
        }

        // Dispatch event to child
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canSwipe || super.onInterceptTouchEvent(ev);
    }

    /**
     * Velocity source for the current swipe, obtained on the edge down and recycled on release.
     */
    VelocityTracker tracker;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!canSwipe) {
            return super.onTouchEvent(event);
        }

        if (null != tracker) {
            tracker.addMovement(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                float moveOffset = currentX - lastX;
                if (0 != moveOffset && !hasIgnoreFirstMove) {
                    // The first move only advances by a single step.
                    hasIgnoreFirstMove = true;
                    moveOffset /= moveOffset;
                }

                float next = getContentX() + moveOffset;
                // The content cannot be dragged past the left edge; negative positions clamp to 0.
                if (next < 0) {
                    next = 0;
                    setContentX(next);
                } else {
                    setContentX(next);
                }

                lastX = currentX;
                break;
            // Decide whether to finish or move back.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != tracker) {
                    tracker.computeCurrentVelocity(10000);
                    // Velocity is taken in pixels per second, capped at 20000 in either direction.
                    tracker.computeCurrentVelocity(1000, 20 * 1000);
                }

                canSwipe = false;
                hasIgnoreFirstMove = false;

                float vx = null == tracker ? 0 : tracker.getXVelocity();
                // A fling faster than three screen widths per second, e.g. over 3240 px/s on a
                // 1080 px screen, is judged by its projected end point; slower releases compare
                // the current position with xDistance.
                if (Math.abs(vx) > screenWidth * 3) {
                    animateFromVelocity(vx);
                } else {
                    if (getContentX() > xDistance) {
                        animateFinish(false);
                    } else {
                        animateBack(false);
                    }
                }
                tracker.recycle();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Listeners are removed before cancel because cancelling an Animator also calls
     * onAnimationEnd, which would otherwise run the finish listener and pop the activity.
     */
    public void cancelPotentialAnimation() {
        if (null != animator) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Property setter for the "contentX" animations, which ObjectAnimator finds by name. Positions
     * are truncated to whole pixels, and the view is invalidated so drawChild repaints the
     * background and shadow.
     */
    public void setContentX(float x) {
        if (null != content) {
            content.setX((int) x);
        }
        if (null != stateView) {
            stateView.setX((int) x);
        }
        invalidate();
    }

    public float getContentX() {
        return null == content ? 0 : content.getX();
    }

    private void animateBack(boolean scaleDuration) {
        cancelPotentialAnimation();
        int time = DURATION;
        if (scaleDuration) {
            // With scaleDuration set, the duration scales with the remaining distance; content at
            // half the screen gives 100 ms. The result is clamped to at least 100 ms.
            time = (int) (DURATION * getContentX() / screenWidth);
        }
        animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), 0);
        animator.setDuration(time < 100 ? 100 : time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void animateFinish(boolean scaleDuration) {
        cancelPotentialAnimation();
        int time = DURATION;
        if (scaleDuration) {
            // Duration scales with the distance left to the right edge: at 810 px of 1080, 200 ×
            // 270 / 1080 = 50 ms, which is clamped to 100 ms.
            time = (int) (DURATION * (screenWidth - getContentX()) / screenWidth);
        }
        animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), screenWidth);
        animator.setDuration(time < 100 ? 100 : time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips the pop if no activity was attached or it is already finishing.
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                ActivityStack.getIns().popup(activity);
                swipeFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Projects the content's position DURATION ms ahead at the release velocity and decides from
     * that. E.g. with a 1080 px screen and xDistance ≈ 392.7, 4000 px/s from x=100 projects to
     * 900, past the threshold, so it finishes with a scaled duration. A velocity of -4000 from
     * x=600 projects to -200, so it returns in 200 × 600 / 1080 ≈ 111 ms.
     */
    private void animateFromVelocity(float velocity) {
        // Slide right
        if (velocity > 0) {
            float cX = getContentX();
            // A rightward fling still returns if both the current and the projected positions stay
            // short of xDistance.
            if (cX < xDistance && velocity * DURATION / 1000 + cX < xDistance) {
                animateBack(false);
            } else {
                animateFinish(true);
            }
        } else {
            float cX = getContentX();
            // A leftward fling still finishes only if both positions remain beyond xDistance.
            if (cX > xDistance && velocity * DURATION / 1000 + cX > xDistance) {
                animateFinish(false);
            } else {
                animateBack(true);
            }
        }
    }
}
