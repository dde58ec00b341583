/*
 * Sliding screen group, built on SlidingGroupView with rate 0, that reports when the user swipes
 * left past its last screen. onTouchEvent sets a gone flag on a leftward move while the last child
 * is current. On the next ACTION_UP, it clears the flag, notifies the collapse listener and
 * consumes the event instead of passing it to the base class. With the switch set to GONE_CLOSE,
 * isGone always answers false, so the collapse never fires.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.framework.ui.base.SlidingGroupView;

/**
 * 
 * 引导界面
 *
 */
public class GuideWorkspace extends SlidingGroupView
{
    public interface onWorkspaceTeachCollapsed
    {
        void onCollapsed();
    }
    
    private boolean isGone = false;
    
    public static final int GONE_OPEN = 1;
    public static final int GONE_CLOSE = 2;
    
    private int goneSwitch = GONE_OPEN;
    
    /**
     * Holds one listener; registering another replaces it.
     */
    onWorkspaceTeachCollapsed collapsedListener;
    
    public GuideWorkspace(Context context)
    {
        super(context);
        super.setRate(0);
    }
    
    public GuideWorkspace(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setRate(0);
    }
    
    /**
     * 注册隐藏事件
     * 
     * @param listener
     */
    public void registerCollapsedListener(onWorkspaceTeachCollapsed listener)
    {
        collapsedListener = listener;
        
    }
    
    /**
     * 取消注册事件
     */
    public void unRegisterCollapsedListener()
    {
        collapsedListener = null;
    }
    
    /**
     * x of the previous event. dx is positive when the finger moves left: 300 followed by 280
     * gives 20.
     */
    float mLastMotionX = 0;
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        final float x = event.getX();
        
        boolean coolapsed = false;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int)(mLastMotionX - x);
                mLastMotionX = x;
                if (dx > 0)
                { // 向左滑动
                    // The last screen has index childCount - 1; with 3 children, that is screen 2.
                    if (getmCurrentScreen() == getChildCount() - 1)
                    {
                        setGone(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The flag is cleared before the listener runs, so the listener sees isGone false.
                if (isGone())
                {
                    coolapsed = true;
                    setGone(false);
                    if (collapsedListener != null)
                    {
                        collapsedListener.onCollapsed();
                    }
                }
                break;
        }
        // A consumed ACTION_UP never reaches the base class; every other event still goes to it
        // for sliding.
        if (coolapsed)
        {
            return true;
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
    }
    
    public void setGoneSwitch(int goneValue)
    {
        // Any value other than GONE_OPEN, such as 0 or 5, turns the switch to GONE_CLOSE.
        if (goneValue != GONE_OPEN)
        {
            goneSwitch = GONE_CLOSE;
        }
        else
        {
            goneSwitch = GONE_OPEN;
        }
    }
    
    public boolean isGone()
    {
        if (goneSwitch == GONE_CLOSE)
        {
            return false;
        }
        else
        {
            return isGone;
        }
    }
    
    /**
     * Writes the raw flag whatever the switch is; isGone applies the switch when read.
     */
    public void setGone(boolean isGone)
    {
        this.isGone = isGone;
    }
}
