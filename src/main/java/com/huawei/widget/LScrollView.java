package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that tells a listener each vertical scroll.
 */
public class LScrollView extends ScrollView {

    private OnScrollYListener onScrollYListener;

    /**
     * Told each time the vertical scroll position changes.
     */
    public interface OnScrollYListener {
        void onScrollChange(View view, int scrollY, int oldScrollY);
    }

    public LScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        this.onScrollYListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is told after the super call, when the new position is in place.
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that are only horizontal are not reported.
        if (onScrollYListener != null && t != oldt) {
            onScrollYListener.onScrollChange(this, t, oldt);
        }
    }
}
