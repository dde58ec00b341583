/*
 * Hooks a ListView's scrolling and reports it to an OnFluentListener. While the list scrolls it
 * records the range of visible positions. When scrolling stops it calls onState(false) and then
 * onIdle with that range, and during a fling it calls onState(true).
 */
package com.huawei.espace.module.main.adapter;

import android.widget.AbsListView;
import android.widget.ListView;

public class LvFluent {
    final OnFluentListener onFluentListener;

    public LvFluent(ListView lv, OnFluentListener listener) {
        // Installing this listener replaces any scroll listener already set on the list.
        lv.setOnScrollListener(new OnFluentScrollListener());
        onFluentListener = listener;
    }

    class OnFluentScrollListener implements AbsListView.OnScrollListener {
        private int startIndex;
        private int endIndex;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onScrollStateChanged(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first 10, visible 5, total 12 gives end 15, which is clamped to 11. With
            // first 0, visible 5, total 20, end stays 5.
            startIndex = firstVisibleItem;
            endIndex = startIndex + visibleItemCount;
            if (endIndex >= totalItemCount) {
                endIndex = totalItemCount - 1;
            }
        }

        /**
         * Only SCROLL_STATE_FLING, or an unknown state, reports true. onIdle passes the range from
         * the last onScroll, which is 0 and 0 if none has arrived yet.
         */
        private void onScrollStateChanged(int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    onFluentListener.onState(false);
                    onFluentListener.onIdle(startIndex, endIndex);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    onFluentListener.onState(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                default:
                    onFluentListener.onState(true);
                    break;
            }
        }
    }

    public static interface OnFluentListener {
        void onIdle(int startIndex, int endIndex);

        void onState(boolean isFluent);
    }
}
