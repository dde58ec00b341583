/*
 * Lays its children side by side, each as wide as the view, and shows one by scrolling to a
 * multiple of the width. onInterceptTouchEvent records where a touch began and takes it over once
 * a horizontal move is long enough. onTouchEvent then drags the content with the finger and, on
 * release, moves one screen when the drag passed rate percent of the width. scrollToChild sets
 * currentScreen and starts a Scroller animation that computeScroll steps frame by frame.
 */
package com.huawei.espace.framework.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Screens side by side, one in view at a time; a horizontal drag moves to the next or previous
 * screen once it passes the rate (percent of the width), and the drag listener hears when a move
 * starts and on which screen it ends.
 */
public class SlidingGroupView extends ViewGroup {

    /**
     * With 30, a 1000-px-wide view needs a drag longer than 300 px to change screen.
     */
    private static final int DEFAULT_RATE = 30;

    private final Scroller scroller;

    private int rate = DEFAULT_RATE;

    private int currentScreen;

    /**
     * Where the touch began; the release compares against it to decide the screen.
     */
    private float downX;

    /**
     * Last finger position, so each move scrolls only by the change since the previous event.
     */
    private float lastX;

    private SlidingEvent slidingEvent;

    public SlidingGroupView(Context context) {
        this(context, null);
    }

    public SlidingGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * @param rate percent of the width that a drag must pass to change the screen
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public void registerDragEvent(SlidingEvent event) {
        this.slidingEvent = event;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getmCurrentScreen() {
        return currentScreen;
    }

    /**
     * Moves to the screen of the given index.
     */
    public void scrollToChild(int index) {
        // Clamps to the children: with 3 children, 5 becomes 2 and -1 becomes 0; with none it
        // gives 0.
        int target = Math.max(0, Math.min(getChildCount() - 1, index));
        if (slidingEvent != null) {
            slidingEvent.onSlidingStart();
        }
        currentScreen = target;
        int dx = target * getWidth() - getScrollX();
        // The duration equals the distance in pixels, capped at 400 ms: 300 px takes 300 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
        invalidate();
        // onSlidingEnd fires at once, before the animation has run.
        if (slidingEvent != null) {
            SlidingEvent.SlidingMotionEvent event = new SlidingEvent.SlidingMotionEvent();
            event.intParam = target;
            slidingEvent.onSlidingEnd(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for the next frame so the Scroller keeps stepping until it finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width: at 720 px, child 2 sits at 1440 to 2160.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Keeps the current screen in view after a new layout, e.g. a size change.
        scrollTo(currentScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
            return false;
        }
        // Taps stay with the children; a move past a twentieth of the width (36 px at 720) is
        // taken over.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 20f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running animation so the drag starts from the position on screen.
                scroller.forceFinished(true);
                downX = event.getX();
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (lastX - event.getX());
                lastX = event.getX();
                int max = (getChildCount() - 1) * getWidth();
                // Keeps the scroll between the first screen (0) and the last, (count - 1) * width.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = downX - event.getX();
                int target = currentScreen;
                // Width 1000 at rate 30: a drag of 350 px to the left goes one screen on, and one
                // of 200 px stays put.
                if (Math.abs(moved) > getWidth() * rate / 100f) {
                    target += moved > 0 ? 1 : -1;
                }
                scrollToChild(target);
                break;
            default:
                break;
        }
        return true;
    }
}
