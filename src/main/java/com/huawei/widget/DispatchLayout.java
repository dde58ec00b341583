package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that tells a listener before it hands each touch on to its children.
 */
public class DispatchLayout extends RelativeLayout {

    private OnDispatchListener onDispatchListener;

    /**
     * Told before each touch event is dispatched.
     */
    public interface OnDispatchListener {
        void onBeforeDispatch();
    }

    public DispatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchListener(OnDispatchListener listener) {
        this.onDispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchListener != null) {
            // The listener runs for every event, moves included, before this layout or its
            // children see it. It runs even when a child then takes the event.
            onDispatchListener.onBeforeDispatch();
        }
        // The listener cannot stop or change the event.
        return super.dispatchTouchEvent(ev);
    }
}
