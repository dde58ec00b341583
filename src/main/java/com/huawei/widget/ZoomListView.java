/*
 * Stretches the first added header while the list, already at its top, is dragged down, and
 * springs it back on release. onTouchEvent feeds each move to zoomBy, which records the header's
 * measured height in originHeight on first use and clamps the new height between that and
 * originHeight times zoomRatio; up or cancel calls restore. A scroll listener set in the
 * constructor reports the last row and forwards every scroll event to the caller's listener.
 */
package com.huawei.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose first row (its header) stretches as the list is pulled down at the top, up to the
 * zoom ratio times its height, and springs back on release; the zoom listeners are told when it
 * was released stretched. It also tells when its last row comes into view.
 */
public class ZoomListView extends ListView {

    private static final long RESTORE_DURATION = 200;

    private final List<OnZoomListener> zoomListeners = new ArrayList<OnZoomListener>();

    private double zoomRatio = 1.0;

    private OnItemVisibleListener onItemVisibleListener;

    private OnScrollListener userScrollListener;

    private View zoomView;

    private int originHeight;

    /**
     * Raw Y of the last touch, or -1 between gestures, so a move that arrives without a down
     * starts with zero change.
     */
    private float lastY = -1;

    /**
     * Told when the list is released after being pulled down.
     */
    public interface OnZoomListener {
        void onZoomFinished();
    }

    /**
     * Told when the last row of the list comes into view.
     */
    public interface OnItemVisibleListener {
        void onLastItemVisible();
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed through super because setOnScrollListener is overridden to store the caller's
        // listener for forwarding instead.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback while the last row shows, not just once: with 10
                // items, first 7 and 3 visible, 7 + 3 >= 10.
                if (onItemVisibleListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onItemVisibleListener.onLastItemVisible();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setZoomRatio(double zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void addZoomListener(OnZoomListener listener) {
        zoomListeners.add(listener);
    }

    public void setOnItemVisibleListener(OnItemVisibleListener listener) {
        this.onItemVisibleListener = listener;
    }

    @Override
    public void addHeaderView(View v) {
        // Only the first header added becomes the stretching one; later headers are plain.
        if (zoomView == null) {
            zoomView = v;
        }
        super.addHeaderView(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Stretch only at the very top; once stretched, upward moves also come here so the
                // header shrinks before the list scrolls.
                if (getFirstVisiblePosition() == 0 && zoomView.getTop() >= 0 && (dy > 0 || isZoomed())) {
                    // Half the finger travel: a 40 px drag adds 20 px of height.
                    zoomBy((int) (dy / 2));
                    if (isZoomed()) {
                        // Consumed while stretched so the list does not also scroll.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (isZoomed()) {
                    restore();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isZoomed() {
        return originHeight > 0 && zoomView.getLayoutParams().height > originHeight;
    }

    private void zoomBy(int delta) {
        if (originHeight <= 0) {
            originHeight = zoomView.getHeight();
            if (originHeight <= 0) {
                return;
            }
        }
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        // A non-positive height is a layout constant rather than pixels, so the recorded height is
        // used instead.
        int current = params.height > 0 ? params.height : originHeight;
        int max = (int) (originHeight * zoomRatio);
        // Example: originHeight 300 and ratio 1.5 give max 450; current 440 plus 20 clamps to 450,
        // and a large upward delta clamps to 300. A ratio at or below 1 keeps the height at 300.
        params.height = Math.max(originHeight, Math.min(max, current + delta));
        zoomView.setLayoutParams(params);
    }

    private void restore() {
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getLayoutParams().height, originHeight);
        animator.setDuration(RESTORE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = zoomView.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                zoomView.setLayoutParams(params);
            }
        });
        animator.start();
        // Listeners are told as soon as the spring-back starts, before it has finished.
        for (OnZoomListener listener : zoomListeners) {
            listener.onZoomFinished();
        }
    }
}
