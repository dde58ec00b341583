package com.huawei.espace.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A view that refreshes when pulled: pulled down at its start (Mode.PULL_FROM_START) it calls the
 * pull-down listener, pulled up at its end (Mode.PULL_FROM_END) the pull-up listener, with a
 * loading row shown until onRefreshComplete. Subclasses give the view that scrolls and say when it
 * is at its start or end.
 *
 * @param <T> the view that scrolls
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull must pass this many dp to refresh. */
    private static final int REFRESH_DISTANCE_DP = 60;

    /**
     * Where the view may be pulled.
     */
    public enum Mode {
        /**
         * DISABLED: setRefreshing does nothing and no move is intercepted, since only the two pull
         * modes are checked.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    /**
     * Told when the view was pulled down at its start.
     */
    public interface OnPullDownListener {
        void onPullDown();
    }

    /**
     * Told when the view was pulled up at its end.
     */
    public interface OnPullUpListener {
        void onPullUp();
    }

    /**
     * Told when the last row comes into view.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Told when the first row comes into view.
     */
    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible();
    }

    /**
     * The loading row at either end: a spinner and a label.
     */
    public static class LoadingLayout extends FrameLayout {

        private final TextView label;

        LoadingLayout(Context context) {
            super(context);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            label = new TextView(context);
            row.addView(label);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Hidden until setRefreshing shows it; GONE so it takes no height meanwhile.
            setVisibility(GONE);
        }

        public void setPullLabel(CharSequence text) {
            label.setText(text);
        }
    }

    private final T refreshableView;

    private final LoadingLayout headerLayout;

    private final LoadingLayout footerLayout;

    private Mode mode = Mode.PULL_FROM_START;

    private boolean refreshing;

    private boolean scrollingWhileRefreshingEnabled;

    private float downY;

    private OnPullDownListener onPullDownListener;

    private OnPullUpListener onPullUpListener;

    /**
     * Protected so that subclasses can fire them from their own scroll events.
     */
    protected OnLastItemVisibleListener onLastItemVisibleListener;

    protected OnFirstItemVisibleListener onFirstItemVisibleListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        // The order is header, scrolling view, footer. Height 0 with weight 1 gives the scrolling
        // view all the height the two rows leave.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called from this constructor, before the subclass's own field initializers have run, so it
     * must not rely on them.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * @return whether the view shows its start, so a pull down may begin
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * @return whether the view shows its end, so a pull up may begin
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * @return the loading row at the end that the mode pulls from
     */
    public LoadingLayout getLoadingLayoutProxy() {
        // DISABLED falls to the header as well as PULL_FROM_START.
        return mode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    public int getHeaderSize() {
        // The header's height from its last layout.
        return headerLayout.getHeight();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.onPullDownListener = listener;
    }

    public void setOnPullUpListener(OnPullUpListener listener) {
        this.onPullUpListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        this.onFirstItemVisibleListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the loading row of the current mode, as when the view was pulled.
     */
    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * @param doScroll whether the loading row is brought into view
     */
    public void setRefreshing(boolean doScroll) {
        if (mode == Mode.DISABLED) {
            return;
        }
        refreshing = true;
        // With doScroll false the view still counts as refreshing and blocks touches, but no row
        // shows.
        if (doScroll) {
            getLoadingLayoutProxy().setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the loading rows once the refresh is done.
     */
    public void onRefreshComplete() {
        // Both rows are hidden, since the mode may have changed after the refresh began.
        refreshing = false;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onSizeChanged(w, h);
    }

    /**
     * Told the new size. The loading rows and the view that scrolls share the height by weight,
     * so they need nothing more here; subclasses may act on it.
     */
    protected void onSizeChanged(int w, int h) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every event is taken from the child unless scrolling is allowed, so
        // the list cannot move.
        if (refreshing && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        // A down is only recorded, not taken, so taps and scrolls still reach the child; the pull
        // is judged on the move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = ev.getY() - downY;
            // Taken only when moving toward the pull and the child already shows that edge; dy
            // above 0 means the finger moved down.
            return (mode == Mode.PULL_FROM_START && dy > 0 && isReadyForPullStart())
                    || (mode == Mode.PULL_FROM_END && dy < 0 && isReadyForPullEnd());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Taking the down keeps the rest of the gesture coming here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            float distance = Math.abs(event.getY() - downY);
            // The pull must pass 60 dp: at density 3 that is more than 180 px. The distance is
            // absolute because direction was already checked on intercept.
            if (distance > REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                startRefresh();
            }
        }
        return true;
    }

    private void startRefresh() {
        // The row shows before the listener is told, so a listener may call onRefreshComplete at
        // once and hide it.
        setRefreshing(true);
        if (mode == Mode.PULL_FROM_START && onPullDownListener != null) {
            onPullDownListener.onPullDown();
        } else if (mode == Mode.PULL_FROM_END && onPullUpListener != null) {
            onPullUpListener.onPullUp();
        }
    }
}
