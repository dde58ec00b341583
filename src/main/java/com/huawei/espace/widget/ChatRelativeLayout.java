package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A chat row whose listener may take the touches before the row's children get them, for
 * example to select the row in multi-select mode.
 */
public class ChatRelativeLayout extends RelativeLayout {

    private InterruptListener listener;

    /**
     * Asked for each touch; true takes it from the children.
     */
    public interface InterruptListener {
        boolean onInterceptTouch(MotionEvent event);
    }

    public ChatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(InterruptListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the children get ACTION_CANCEL and the rest of the gesture comes
        // to onTouchEvent here.
        if (listener != null && listener.onInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener is asked again for the events this row gets itself, including ones that no
        // child took.
        if (listener != null && listener.onInterceptTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
