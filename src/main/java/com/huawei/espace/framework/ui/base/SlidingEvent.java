package com.huawei.espace.framework.ui.base;

/**
 * Event from screen swipe
 *          
 */
public interface SlidingEvent {

    /**
     * Carries one integer with the slide-end event.
     */
    public class SlidingMotionEvent {
        public int intParam;
    }

    /**
     * A panel is beginning to come in
     * */
    public void onSlidingStart();

    /**
     * A panel has finished coming in
     * */
    public void onSlidingEnd(SlidingMotionEvent e);
}
