/*
 * Draws a vertical wheel of adapter items and turns it by touch. It measures itself as
 * visibleItems item heights tall and draws the current item in the middle, shifted by
 * scrollingOffset, with its neighbours above and below. A drag adds to that offset through
 * doScroll, which moves currentItem on each time a whole item height has passed. On release, a
 * Scroller animates the rest of the way to the nearest item boundary, frame by frame in
 * computeScroll. Change listeners hear of every new current item, and scroll listeners hear when a
 * drag or animation starts and when the animation ends.
 */
package com.huawei.espace.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from an adapter: it shows a number of items around the current one, which
 * sits in the middle, and is turned by dragging it up or down. A cyclic wheel goes round from its
 * last item to its first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private static final float TEXT_SIZE_SP = 18f;

    /**
     * Told of every change of the current item, whether by a jump, a drag or an animation.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * Told when a drag or animation starts and when the animation ends.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter adapter;

    private int currentItem;

    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private boolean cyclic;

    /**
     * True from the first move or animation start until computeScroll finds the animation over.
     */
    private boolean isScrolling;

    /** Drag offset from the current item, in pixels. */
    private int scrollingOffset;

    /**
     * Y of the previous touch event, from which each move's delta is taken.
     */
    private float lastTouchY;

    /**
     * While a finger is down, computeScroll leaves the offset to the touch events.
     */
    private boolean isDragging;

    private Scroller scroller;

    /**
     * The scroller's y at the previous frame; the animation is applied as differences from it, so
     * it starts at 0.
     */
    private int lastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts sp to pixels; for example, 18 sp at a scaledDensity of 2 gives 36 px.
        float textSize = TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(0xff999999);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(0xff333333);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // Any running animation is stopped first, since the old scroller is replaced and no longer
        // read.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * @param animated true to turn the wheel to the item, false to jump there
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps the index into range; with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // The wheel turns by whole item heights, for example from item 2 to item 5 with 80 px
            // items turns 240 px. currentItem then changes step by step through doScroll as the
            // animation runs.
            startScrolling((index - currentItem) * getItemHeight());
            return;
        }
        int old = currentItem;
        currentItem = index;
        // A jump drops any partial drag offset, so the new item sits exactly in the middle.
        scrollingOffset = 0;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Each row is twice the font's line height; if bottom minus top is 40 px, an item is 80
        // px.
        return (int) ((fm.bottom - fm.top) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for every visible item, for example 80 × 5 = 400 px; resolveSize keeps to
        // an exact or at-most height set by the parent.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // A positive offset, from dragging upward, moves every item up by that many pixels.
        float centerY = getHeight() / 2f - scrollingOffset;
        // Shifts the baseline so the text is centred vertically on its row rather than standing on
        // it.
        float baseline = -(itemPaint.descent() + itemPaint.ascent()) / 2;
        // Draws one extra item on each side so partial items show while the wheel moves; with 5
        // visible, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = itemText(currentItem + i);
            if (text != null) {
                canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + baseline,
                        i == 0 ? currentPaint : itemPaint);
            }
        }
    }

    private String itemText(int index) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            // When the wheel is not cyclic, indices below 0 or past the end go to the adapter as
            // they are, and a null from it draws nothing at that place.
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isDragging = true;
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    notifyScrollingStarted();
                }
                // Moving the finger up gives a positive delta, which turns the wheel toward later
                // items.
                doScroll((int) (lastTouchY - event.getY()));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                int itemHeight = getItemHeight();
                // Rounds the offset to the nearest whole item. With 80 px items, an offset of 50
                // rounds to 80 and animates 30 px on; an offset of -30 rounds to 0 and animates 30
                // px back.
                int target = Math.round((float) scrollingOffset / itemHeight) * itemHeight;
                startScrolling(target - scrollingOffset);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the wheel by the given pixels, passing to the next items as whole items go by.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // Integer division truncates toward zero; an offset of 170 with 80 px items gives 2 steps
        // and a remainder of 10.
        int steps = scrollingOffset / itemHeight;
        if (steps != 0) {
            int count = adapter.getItemsCount();
            int target = currentItem + steps;
            int remainder = scrollingOffset - steps * itemHeight;
            if (!cyclic) {
                int clamped = Math.max(0, Math.min(count - 1, target));
                if (clamped != target) {
                    // At either end of a wheel that is not cyclic, the leftover is dropped, so the
                    // wheel cannot be dragged past its first or last item.
                    remainder = 0;
                }
                target = clamped;
            }
            setCurrentItem(target, false);
            // Restored after setCurrentItem, since that call resets the offset to 0.
            scrollingOffset = remainder;
        }
        invalidate();
    }

    private void startScrolling(int distance) {
        if (!isScrolling) {
            notifyScrollingStarted();
        }
        // The scroller runs from y 0 to the distance, so the frame differences in computeScroll
        // must start from 0.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs only while animating; during a drag the touch events move the wheel.
        if (!isScrolling || isDragging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            postInvalidateOnAnimation();
        } else {
            // The animation ends on a whole item, so any leftover offset is cleared before
            // listeners hear of the end.
            scrollingOffset = 0;
            isScrolling = false;
            invalidate();
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void notifyScrollingStarted() {
        // The flag is set before the listeners run, so they already see isScrolling as true.
        isScrolling = true;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }
}
