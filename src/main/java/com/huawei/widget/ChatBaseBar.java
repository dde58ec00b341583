package com.huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the bars under a chat (input, more, menu): the bar fills itself from the layout that
 * getInflateId names, and initView, called by its owner, finds its views.
 */
public abstract class ChatBaseBar extends LinearLayout {

    public ChatBaseBar(Context context) {
        super(context);
        inflateBar(context);
    }

    public ChatBaseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBar(context);
    }

    public ChatBaseBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateBar(context);
    }

    private void inflateBar(Context context) {
        // This runs inside the constructor, before subclass fields are set, so getInflateId must
        // not depend on them. The layout's views are added as children of this bar.
        LayoutInflater.from(context).inflate(getInflateId(), this, true);
    }

    /**
     * @return the layout that fills the bar
     */
    protected abstract int getInflateId();

    /**
     * Finds the bar's views and sets their listeners.
     */
    public abstract void initView();

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    public void hideView() {
        // GONE rather than INVISIBLE, so the bar gives up its space.
        setVisibility(View.GONE);
    }
}
