/*
 * Wraps one scroll request as a Runnable, so it can be queued and later brings the list item at
 * toPosition to the top edge.
 */
package com.huawei.espace.widget.tab;

import android.widget.ListView;

public class SmoothScroll implements Runnable {

    private ListView listView;

    private int toPosition;

    public SmoothScroll(ListView listView, int toPosition) {
        this.listView = listView;
        this.toPosition = toPosition;
    }

    @Override
    public void run() {
        // smoothScrollToPositionFromTop 参数：主要是划到这个item（参数是下标）距左边多少的位置（以像素为单位）来设定。
        listView.smoothScrollToPositionFromTop(toPosition, 0, 200);// 后面的200是滑动过程的总时长
    }

}
