/*
 * Adds load-more to a SwipeRefreshLayout that wraps a ListView. A load fires only when three
 * conditions hold: the last adapter row is visible, addFooterLoading has been called, and the
 * adapter holds at least onePageCount rows. Loads are triggered from two places, the first
 * qualifying move of each touch gesture and every scroll state change. The owner shows and removes
 * the footer, which turns loading on and off.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.huawei.espacev2.R;

public class GoogleRefreshView extends SwipeRefreshLayout {
    /**
     *
     * 一页能显示的记录数<br>
     * 
     */
    private static final int ONE_PAGE_COUNT = 20;

    private final View mFooterView;

    private boolean isFooterAdded;

    /**
     * Reset on ACTION_DOWN so each gesture can fire at most one load from touch moves.
     */
    private boolean isMoveLoadFired;

    private int onePageCount = ONE_PAGE_COUNT;

    private OnLoadFooterListener mListener;

    private ListView mListView;

    public GoogleRefreshView(Context context, AttributeSet attrs) {
        // The footer is inflated once and reused; addFooterLoading removes it before re-adding, so
        // it never appears twice.
        super(context, attrs);
        mFooterView = View.inflate(context, R.layout.google_refresh_view_footer, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isMoveLoadFired = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isMoveLoadFired && readyLoadFooterData()) {
                isMoveLoadFired = true;
                loadFooterData();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    private boolean readyLoadFooterData() {
        boolean isListBottom = false;

        if ((mListView != null) && (mListView.getAdapter() != null)) {
            // Uses the ListView's adapter, which can include the footer row itself.
            isListBottom = mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
        }

        boolean isFooterViewInit = isFooterAdded;

        boolean isDataEnough = false;
        if ((mListView != null) && (mListView.getAdapter() != null)) {
            isDataEnough = onePageCount <= mListView.getAdapter().getCount();
        }

        // Fires only while the loading footer is shown; the caller decides when to show or remove
        // it; during one drag the touch handler asks only once.
        return isListBottom && isFooterViewInit && isDataEnough;
    }

    private void loadFooterData() {
        if (mListener != null) {
            mListener.onLoadFooterData();
        }
    }

    /**
     * Replaces any scroll listener already set on the list, and must run before loads can trigger.
     */
    public void setListView(ListView listView) {
        mListView = listView;
        mListView.setOnScrollListener(new ListScrollListener());
    }

    /**
     * 添加底部加载中view.
     *
     */
    public void addFooterLoading() {
        // The flag is set even with no list, so loading can become ready once a list is attached.
        isFooterAdded = true;

        if (mListView != null) {
            mListView.removeFooterView(mFooterView);
            // Added as not selectable, so tapping the footer does not produce an item click.
            mListView.addFooterView(mFooterView, null, false);
        }
    }

    /**
     * 移除底部加载中view.
     *
     */
    public void removeFooterLoading() {
        isFooterAdded = false;

        if (mListView != null) {
            mListView.removeFooterView(mFooterView);
        }
    }

    /**
     * 设置每页显示的记录数.
     *
     * @param count 每页显示的记录数
     */
    public void setOnePageCount(int count) {
        // Zero or negative counts are ignored, and the previous threshold stays.
        if (count > 0) {
            onePageCount = count;
        }
    }

    /**
     * 设置"到底部自动加载更多"的监听
     */
    public void setOnLoadMoreListener(OnLoadFooterListener listener) {
        mListener = listener;
    }

    private final class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Runs on every state change, such as touch scroll, fling or idle, so several loads
            // can fire on one scroll.
            if (readyLoadFooterData()) {
                loadFooterData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // do nothing
        }
    }

    /**
     * 加载视图尾部
     * 
     */
    public interface OnLoadFooterListener {

        /**
         * 加载视图尾部数据
         */
        void onLoadFooterData();
    }
}
