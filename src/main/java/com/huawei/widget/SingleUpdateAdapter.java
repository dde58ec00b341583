package com.huawei.widget;

import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * An adapter that can draw one row again in place, without redrawing the whole list.
 */
public abstract class SingleUpdateAdapter extends BaseAdapter {

    /**
     * Draws the row of the given position again when it is in view.
     */
    public void updateSingle(ListView listView, int position) {
        // List positions count header rows; adapter positions do not.
        int listPosition = position + listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        if (listPosition < first || listPosition > listView.getLastVisiblePosition()) {
            return;
        }
        // The returned view is dropped, so getView must fill the view it is given.
        getView(position, listView.getChildAt(listPosition - first), listView);
    }
}
