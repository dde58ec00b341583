/*
 * ViewPager that lets the current page's image block paging. Both touch entry points first ask
 * interceptTouchEvent, which gets the page from a ZoomAdapter. It allows paging only when that
 * image is unzoomed or at a horizontal edge, and the gesture started with a single finger. With
 * another adapter or no page, paging is not restricted.
 */
package com.huawei.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.ecs.mtk.log.Logger;

/**
* 缩放viewpager
*/
public class ZoomViewPager extends ViewPager {
    private SwitchPager pager = null;
    
    /**
     * Set true on ACTION_DOWN and false when a second finger lands. It stays false until the next
     * ACTION_DOWN.
     */
    private boolean dragAction = false;
    
    private boolean notZoom = false;
    
    private boolean leftEdge = false;
    
    private boolean rightEdge = false;
    
    /**
     * default construction
     * 
     * @param context
     *            Context
     */
    public ZoomViewPager(Context context)
    {
        super(context);
    }
    
    /**
     * default construction
     * 
     * @param context
     *            Context
     * @param attrs
     *            AttributeSet
     */
    public ZoomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /*
     * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (interceptTouchEvent(event) == false){
            return false;
        }
        boolean result = false;
        try{
            // An IllegalArgumentException from the superclass is logged and treated as no
            // interception.
            result = super.onInterceptTouchEvent(event);
        }
        catch (IllegalArgumentException e){
            Logger.warn("[Picture]", "IllegalArgumentException");
            result = false;
        }
        return result;
    }
    
    /**
     * 只有当前图片未缩放或已到达边缘且不处于多指缩放时，才允许翻页
     * 
     * @param event
     *            MotionEvent
     * @return boolean
     */
    private boolean interceptTouchEvent(MotionEvent event)
    {
        if (!(getAdapter() instanceof ZoomAdapter)){
            return true;
        }
        
        SwitchPager pager = ((ZoomAdapter) getAdapter()).currentPager(getCurrentItem());
        
        if (pager == null){
            return true;
        }
        
        this.pager = pager;
        
        notZoom = this.pager.notZoom();
        
        leftEdge = this.pager.leftEdge();
        
        rightEdge = this.pager.rightEdge();
        
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                dragAction = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragAction = false;
                break;
            
            default:
                break;
        }
        // Either edge allows paging, whatever the drag direction.
        return (notZoom || leftEdge || rightEdge) && dragAction;
    }
    
    /*
     * @see android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Gating here too means the pager stops responding mid-gesture once the image is zoomed
        // away from its edges.
        if (interceptTouchEvent(event) == false){
            return false;
        }
        
        return super.onTouchEvent(event);
    }
}
