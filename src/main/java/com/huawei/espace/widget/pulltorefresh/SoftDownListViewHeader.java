/*
 * A pull-down list header whose height the caller sets directly. The inflated container starts at
 * zero height, and setVisibleHeight grows or shrinks it, while bottom gravity keeps the content
 * against the lower edge as it is revealed.
 */
package com.huawei.espace.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.espacev2.R;

public class SoftDownListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private int mState = STATE_NORMAL;

    public SoftDownListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public SoftDownListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Zero height keeps the header collapsed until setVisibleHeight is first called.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.softdownlistview_header, null);
        addView(mContainer, lp);
        // Bottom gravity places the container at the lower edge, so a partly revealed header shows
        // its bottom part first.
        setGravity(Gravity.BOTTOM);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // A call with the current state returns early; any other state makes the progress bar
        // visible.
        if (state == mState) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);

        mState = state;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped, so -15 becomes 0 and the header collapses fully.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Reads the height last set on the container's layout params, not its measured height.
        return mContainer.getLayoutParams().height;
    }
}
