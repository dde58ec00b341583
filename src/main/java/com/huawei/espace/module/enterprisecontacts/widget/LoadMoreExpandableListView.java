/*
 * An expandable list that adds, once at construction, a footer holding a centred progress bar;
 * callers show it with setLoading while more items load and hide it with setLoadCompleted.
 */
package com.huawei.espace.module.enterprisecontacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Expandable list with a footer that shows a progress bar while the next page loads.
 */
public class LoadMoreExpandableListView extends ExpandableListView {

    private final ProgressBar loadingBar;

    public LoadMoreExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(GONE);
        footer.addView(loadingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added with isSelectable false, so the footer cannot be picked as a list item; the frame
        // stays in place while the bar is hidden.
        addFooterView(footer, null, false);
    }

    public void setLoading() {
        loadingBar.setVisibility(VISIBLE);
    }

    public void setLoadCompleted() {
        loadingBar.setVisibility(GONE);
    }
}
