/*
 * Reports the soft keyboard opening or closing by watching this layout's height change. A drop of
 * at least 100 px counts as opened and a rise of at least 100 px counts as closed. isOpen keeps
 * each state from being reported twice in a row.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InputMethodWatcherLayout extends RelativeLayout
{
    /**
     * Tracks the last state reported, so a resize in the same direction does not report again.
     */
    private boolean isOpen = false;

    private InputMethodChangedListener listener;

    public InputMethodWatcherLayout(Context context)
    {
        super(context);
    }

    public InputMethodWatcherLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InputMethodWatcherLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setInputMethodChangedListener(InputMethodChangedListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, where the old size is 0x0, and any height change under 100 px.
        // For example, 1800 to 1000 reports open, while 1000 to 1050 is ignored.
        if (oldw + oldh == 0 || Math.abs(h - oldh) < 100)
        {
            return;
        }

        if (!isOpen && oldh > h)
        {
            isOpen = true;
            if (null != listener)
            {
                listener.onInputMethodChanged(true);
            }
        }
        else if (isOpen && oldh < h)
        {
            isOpen = false;
            if (null != listener)
            {
                listener.onInputMethodChanged(false);
            }
        }
    }

    public interface InputMethodChangedListener
    {
        void onInputMethodChanged(boolean isOpen);
    }
}
