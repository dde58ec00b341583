package com.huawei.espace.module.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.espace.util.SizeUtil;
import com.huawei.espacev2.R;

/**
 * The "n unread messages" hint at the top of a chat. A tap loads the unread messages; while they
 * load, a spinner shows beside the count.
 */
public class UnreadHintView extends LinearLayout {
    private TextView countTv;

    private ProgressBar loadingPb;

    public UnreadHintView(Context context) {
        super(context);
    }

    public UnreadHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the count text and the spinner.
     */
    public void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.unread_hint_bg);
        int size = SizeUtil.dipToPx(16.0F);
        loadingPb = new ProgressBar(getContext());
        loadingPb.setVisibility(GONE);
        addView(loadingPb, new LayoutParams(size, size));
        countTv = new TextView(getContext());
        addView(countTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void prepareToShow() {
        hideLoading();
        setClickable(true);
    }

    /**
     * Shows the hint with the number of unread messages.
     */
    public void setText(int unreadCount) {
        countTv.setText(getContext().getString(com.huawei.R.string.unread_count_hint, unreadCount));
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        loadingPb.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingPb.setVisibility(GONE);
    }

    public void hideView() {
        hideLoading();
        setVisibility(View.GONE);
    }
}
