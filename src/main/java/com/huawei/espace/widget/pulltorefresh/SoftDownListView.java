package com.huawei.espace.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A chat list that loads older messages by itself: when its first row comes into view while more
 * may be loaded, it shows the loading header and asks its listener for more; stopLoadMore hides
 * the header again. Its scroll events go to an OnXScrollListener, and a change of its size (for
 * example when the keyboard opens) to an OnSizeChangeListener.
 */
public class SoftDownListView extends ListView {

    /** Height of the loading header while it shows, in dp. */
    private static final int HEADER_HEIGHT_DP = 40;

    private final SoftDownListViewHeader header;

    private boolean pullLoadEnable;

    private boolean pullLoading;

    private IXListViewListener xListViewListener;

    private OnXScrollListener xScrollListener;

    private OnSizeChangeListener sizeChangeListener;

    private OnScrollListener scrollListener;

    /**
     * Asked to load older rows.
     */
    public interface IXListViewListener {
        void onLoadMore();
    }

    /**
     * Told the list's scroll events.
     */
    public interface OnXScrollListener {
        void onXScrollStateChanged(AbsListView view, int scrollState);

        void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Told when the list's size changes.
     */
    public interface OnSizeChangeListener {
        void onSizeChange();
    }

    public SoftDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new SoftDownListViewHeader(context);
        // Added in the constructor, so before any adapter is set; it carries no data and cannot be
        // selected.
        addHeaderView(header, null, false);
        // This goes to super because the override below only stores the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (xScrollListener != null) {
                    xScrollListener.onXScrollStateChanged(view, scrollState);
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header, so exceeding the header count means there
                // are real rows. pullLoading stops repeat requests while the top stays in view;
                // only turnPullLoadingFlagToFalse clears it.
                if (firstVisibleItem == 0 && totalItemCount > getHeaderViewsCount() && pullLoadEnable
                        && !pullLoading && xListViewListener != null) {
                    pullLoading = true;
                    header.setState(SoftDownListViewHeader.STATE_REFRESHING);
                    xListViewListener.onLoadMore();
                }
                // The outer listeners are told after the load check, so they already see the
                // header in its loading state.
                if (xScrollListener != null) {
                    xScrollListener.onXScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * The list keeps its own scroll listener; a listener set here is told the same events.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored, not passed to super, so the list's own listener stays in place and forwards to
        // it.
        scrollListener = l;
    }

    public void savePullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void saveXListViewListener(IXListViewListener listener) {
        this.xListViewListener = listener;
    }

    public void saveOnXScrollListener(OnXScrollListener listener) {
        this.xScrollListener = listener;
    }

    public void saveOnSizeChangeListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    /**
     * Shows the loading header at its full height.
     */
    public void updateHeaderHeight() {
        // At density 2.5 this is 100 px; the cast drops any fraction.
        header.setVisibleHeight((int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density));
    }

    public int headerViewHeight() {
        return header.getVisibleHeight();
    }

    /**
     * Hides the loading header once the older rows are in.
     */
    public void stopLoadMore() {
        header.setState(SoftDownListViewHeader.STATE_NORMAL);
        // This does not clear pullLoading; turnPullLoadingFlagToFalse must also be called before
        // another load can start.
        header.setVisibleHeight(0);
    }

    /**
     * Lets the next time the first row shows ask for more again.
     */
    public void turnPullLoadingFlagToFalse() {
        pullLoading = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            // Told after super, so the list already has its new size.
            sizeChangeListener.onSizeChange();
        }
    }
}
