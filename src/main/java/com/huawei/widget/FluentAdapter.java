package com.huawei.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * An adapter that keeps its list smooth: while the list flings, costly work for a row (such as
 * loading a picture) is put off, and once the list stops, onLoadForView is called for each row
 * in view so that the work can be done. Keys of the work already done keep it from running
 * twice.
 */
public abstract class FluentAdapter extends BaseAdapter {

    private final Set<String> complexActionKeys = new HashSet<String>();

    private ListView listView;

    private boolean scrollFling;

    /**
     * Follows the scrolling of the list that shows this adapter.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        // This replaces any scroll listener the list had, so only one adapter at a time follows a
        // list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Set before onScrollStateChange, so isScrollFling already reports the new state
                // there.
                scrollFling = scrollState == SCROLL_STATE_FLING;
                onScrollStateChange();
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loading runs only once the list stops. Slow touch scrolling never holds work
                    // back, since only a fling does.
                    loadVisibleViews();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public boolean isScrollFling() {
        return scrollFling;
    }

    /**
     * @return whether the costly work for the key may run now: when the list does not fling, or
     *         when it was done before
     */
    public boolean canDoComplexAction(String key) {
        // A key that was saved earlier is allowed even during a fling.
        return !scrollFling || isComplexActionDone(key);
    }

    public boolean isComplexActionDone(String key) {
        return complexActionKeys.contains(key);
    }

    public void saveComplexActionKey(String key) {
        // Keys are never removed, so the set grows by one for each distinct key.
        complexActionKeys.add(key);
    }

    /**
     * Called when the scroll state of the list changes.
     */
    public void onScrollStateChange() {
    }

    /**
     * Called for each row in view once the list stops, to do the work put off while it moved.
     *
     * @param view the row's view
     * @param position the row's position in this adapter
     */
    public void onLoadForView(View view, int position) {
    }

    /**
     * Draws one row again; without a list, every row.
     */
    public void updateSingle(int position) {
        if (listView == null) {
            notifyDataSetChanged();
            return;
        }
        // List positions count header rows; adapter positions do not. Example: with 2 headers, row
        // 5 is list position 7, and with first visible 4 its view is child 3.
        int listPosition = position + listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        if (listPosition < first || listPosition > listView.getLastVisiblePosition()) {
            return;
        }
        // The existing row view is rebound and the returned view is dropped, so getView must fill
        // the view it is given.
        getView(position, listView.getChildAt(listPosition - first), listView);
    }

    /**
     * @return how many of this adapter's rows in the list hold real data (rows past it, such as
     *         an empty-list row, get no onLoadForView)
     */
    protected int getRealDataCountInListView() {
        return getCount();
    }

    private void loadVisibleViews() {
        int headers = listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        int count = getRealDataCountInListView();
        for (int i = 0; i < listView.getChildCount(); i++) {
            // Header children give negative positions, and footer or filler children give
            // positions at or past count; both are skipped.
            int position = first + i - headers;
            if (position >= 0 && position < count) {
                onLoadForView(listView.getChildAt(i), position);
            }
        }
    }
}
