/*
 * Extends a list so that lifting a finger after an upward drag, with the list at its bottom, calls
 * a load listener once. A state machine moves from initial to at-bottom on a down at the bottom,
 * then to scrolling-up on an upward move while still at the bottom. It goes back to initial on any
 * move away from the bottom, or when the load fires on release.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollLoadListView extends ListView {
    /**
     * 初始状态
     */
    private static final int STATE_SCROLL_INIT = 1001;
    /**
     * 滚动到最底部
     */
    private static final int STATE_SCROLL_TO_BOTTOM = 1002;
    /**
     * 开始上滑
     */
    private static final int STATE_SCROLL_UP = 1003;

    /**
     * 触摸点的纵坐标的位置
     */
    private float lastPosition;
    /**
     * 当前状态
     */
    private int curStatus = STATE_SCROLL_INIT;
    /**
     * 加载监听
     */
    private OnLoadListener loadListener;

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ScrollLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造方法
     * 
     * @param context
     */
    public ScrollLoadListView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public ScrollLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 判断滚动条的滚动状态
     * 
     * @return 是否滚动到底部
     */
    private boolean isScrollToBottom() {
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange();
        int extent = computeVerticalScrollExtent();

        // Example: range 1000, extent 400 and offset 600 give 400 ≤ 400, so the list is at its
        // bottom; a list whose content is shorter than the view counts as at its bottom at offset
        // 0.
        return (range - offset <= extent);
    }

    /**
     * 检查是否满足从底部开始的处理条件
     * 
     */
    private void checkFirstCondition() {
        if (isScrollToBottom()) {
            curStatus = STATE_SCROLL_TO_BOTTOM;
        } else {
            curStatus = STATE_SCROLL_INIT;
        }
    }

    /**
     * 检查是否从底部上滑
     * 
     * @param isUp
     */
    private void checkSecondCondition(boolean isUp) {
        // Leaving the bottom resets the state, so only a drag that started at the bottom and stays
        // there can reach the scrolling-up state.
        if (!isScrollToBottom()) {
            curStatus = STATE_SCROLL_INIT;
        }
        if (curStatus == STATE_SCROLL_TO_BOTTOM && isUp) {
            curStatus = STATE_SCROLL_UP;
        }
    }

    /**
     * 检查从底部上滑结束
     * 
     */
    private void checkLoadEnd() {
        if (curStatus == STATE_SCROLL_UP) {
            // The state resets before the callback, so the load fires at most once per release.
            curStatus = STATE_SCROLL_INIT;
            // 加载逻辑, 要单独自己添加，事件上就是提供一个接口，当有满足的情况触发底部事件
            if (loadListener != null) {
                loadListener.onLoad();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down is handled here because interception sees every down, even when a list item
        // then takes the gesture; it sets the starting state and the position that the first move
        // is measured from.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            checkFirstCondition();
            lastPosition = event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touch = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 计算移动的值
            float currentPosition = event.getY();
            // The value is positive when the finger moved up since the last event; for example,
            // last 500 and now 480 give 20, an upward drag.
            float movePosition = lastPosition - currentPosition;
            // 判断是否为上滑
            checkSecondCondition(movePosition > 0);
            // 触摸点的纵坐标的位置
            lastPosition = currentPosition;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            checkLoadEnd();
        }

        return touch;
    }

    /**
     * 从底部上滑加载监听
     * 
     * @param loadListener
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 从底部上滑加载的接口
     * 
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
