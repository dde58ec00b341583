/*
 * Sets up the ListView that the pull-to-refresh base places between its loading rows. The base
 * constructor calls createRefreshableView, which attaches a scroll listener and a touch listener;
 * both read the listener fields only when an event arrives, so listeners set after construction
 * still take effect. The base asks isReadyForPullStart and isReadyForPullEnd during a drag, so it
 * takes over the gesture only when the list sits at its top or bottom.
 */
package com.huawei.espace.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that refreshes when pulled. It tells when its first or last row comes into view, and a
 * tap on its empty part, below the rows, closes it through the close listener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnCloseListener onCloseListener;

    /**
     * Told when the empty part of the list is tapped.
     */
    public interface OnCloseListener {
        void onClose();
    }

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        final ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list reports no rows, and returning here keeps both visibility
                // listeners silent. Since onScroll runs on each scroll step, the listeners below
                // may be told many times in a row.
                if (totalItemCount == 0) {
                    return;
                }
                if (firstVisibleItem == 0 && onFirstItemVisibleListener != null) {
                    onFirstItemVisibleListener.onFirstItemVisible();
                }
                // Example: first 5, visible 6, total 11 gives 11 >= 11, so the last row is on
                // screen.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pointToPosition gives INVALID_POSITION where no row lies under the finger, such
                // as below the last row. Returning false lets the list still handle the touch for
                // clicks and scrolling.
                if (event.getAction() == MotionEvent.ACTION_UP && onCloseListener != null
                        && listView.pointToPosition((int) event.getX(), (int) event.getY()) == ListView.INVALID_POSITION) {
                    onCloseListener.onClose();
                }
                return false;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // A list with no children counts as at its start. Otherwise adapter position 0 must be
        // first, with its top not above the top padding, so a partly scrolled-off first row is not
        // ready.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        // This mirrors the start check. The last adapter item must be visible, with its bottom
        // inside the height minus the bottom padding.
        return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }
}
