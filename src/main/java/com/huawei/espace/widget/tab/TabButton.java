/*
 * Wraps a tab's container view and logo view so selection, visibility and listeners reach them
 * with null checks, and detects double taps from successive doubleClick calls.
 */
package com.huawei.espace.widget.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class TabButton {
    private ViewGroup container;

    private View logoView;

    /**
     * Timestamps of the last two doubleClick calls, oldest first; each slot stays 0 until it is
     * filled.
     */
    private long[] mHits = new long[2];

    private OnTabDoubleClickListener mListener;

    public TabButton(ViewGroup container, View logoView) {
        this.container = container;
        this.logoView = logoView;
    }

    public TabButton(Activity activity, int containerId, int logoId) {
        container = (ViewGroup) activity.findViewById(containerId);
        logoView = activity.findViewById(logoId);
    }

    public void setVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        if (container != null) {
            container.setOnTouchListener(listener);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (container != null) {
            container.setOnClickListener(listener);
        }
    }

    public void setSelected(boolean selected) {
        if (container != null) {
            container.setSelected(selected);
        }
        if (logoView != null) {
            logoView.setSelected(selected);
        }
    }

    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(int index);
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener l) {
        mListener = l;
    }

    /**
     * Shifts the window left, stores the current time, then fires if the two calls came within the
     * double-tap timeout. Example: calls at 1000 and 1200 ms leave {1000, 1200}, a 200 ms gap; the
     * very first call compares against 0 and never fires. The caller must invoke this on each tap.
     */
    public void doubleClick(int index) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = System.currentTimeMillis();
        if (mHits[mHits.length - 1] - mHits[0] < ViewConfiguration.getDoubleTapTimeout()) {
            if (mListener != null) {
                mListener.onTabDoubleClick(index);
            }
        }
    }

}
