/*
 * A ViewPager that swipes between pages only when the current page is at original size or an edge
 * flag is set, and only during a one-finger gesture. Otherwise it leaves touch events to the page
 * content so pinch zoom and panning work. The intercept path and the touch path both use one
 * helper, which also updates dragAction as each gesture goes on. The adapter must implement
 * IZoomViewPagerAdapter.
 */
package com.huawei.espace.module.conference.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.ecs.mtk.log.Logger;

/**
 * 视频会议成员的视频显示页面
 */
public class ConfZoomViewPager extends ViewPager {
    
    /**
     * 是否处于单指拖动状态，多指缩放时为false
     */
    private boolean dragAction = false;
    
    /**
     * 是否达到左边界
     */
    private boolean leftEdge = false;
    
    /**
     * 是否达到右边界
     */
    private boolean rightEdge = false;
    
    /**
     * 构造函数
     * @param context 界面上下文
     * @param attrs 属性集合
     */
    public ConfZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     * @param context 界面上下文
     */
    public ConfZoomViewPager(Context context) {
        super(context);
    }
    
    /**
     * 判断是否拦截MotionEvent事件：
     * 只有在原始大小或达到边界，且不处于多指缩放时，才进行事件的拦截；
     * 多指缩放时会产生ACTION_POINTER_DOWN，需要将其过滤掉
     * @param event MotionEvent
     * @return true：拦截；false：不拦截
     */
    private boolean interceptTouchEvent(MotionEvent event) {
        // The cast requires an adapter that implements IZoomViewPagerAdapter; the check applies to
        // the page being shown now.
        boolean originalSize = ((IZoomViewPagerAdapter)getAdapter()).isOriginalSize(getCurrentItem());
        // The mask removes the pointer index, so a second finger gives ACTION_POINTER_DOWN
        // whichever pointer it is.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // dragAction is set on the first finger down and cleared when another finger lands; it
            // keeps its value through the moves until the next down. For example down,
            // pointer-down, move gives false, so a pinch stays with the page.
            case MotionEvent.ACTION_DOWN:
                this.dragAction = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.dragAction = false;
                break;
            default:
                break;
        }
        //当为原始大小，或者是达到边界的时候，使用ViewPager处理，否则不拦截
        if ((true == originalSize) 
            ||  (true == leftEdge)
            ||  (true == rightEdge)) {
            // Even at original size or at an edge, a multi-finger gesture is not taken by the
            // pager.
            if (true == this.dragAction) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //只有需要拦截时才调用父类的处理，否则不拦截
        if (false == interceptTouchEvent(event)) {
            return false;
        }
        try {
            // The super call can throw IllegalArgumentException; it is caught and logged, and the
            // pager then does not intercept.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.warn("eSpaceService", "IllegalArgumentException");
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same check as interception; returning false leaves the event unhandled by the pager.
        if (false == interceptTouchEvent(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
