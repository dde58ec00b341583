package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.espace.util.SizeUtil;
import com.huawei.espacev2.R;

/**
 * The row of dots under the emotion pages: one dot a page, the current page's dot marked.
 */
public class EmojiIndicatorView extends LinearLayout {

    /** Size of a dot and the space on each side of it, in dp. */
    private static final int POINT_SIZE_DP = 6;

    private static final int POINT_MARGIN_DP = 4;

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows one dot for each of the given number of pages.
     */
    public void initIndicator(int count) {
        // Old dots go first, so calling again with a new page count replaces them rather than
        // adding more.
        removeAllViews();
        // At density 2 a dot is 12 px and each margin 8 px, so there is a 16 px gap between
        // neighbours.
        int size = SizeUtil.dipToPx(POINT_SIZE_DP);
        int margin = SizeUtil.dipToPx(POINT_MARGIN_DP);
        // A count of 0 or less shows no dots.
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            point.setImageResource(R.drawable.shape_bg_indicator_point_nomal);
            addView(point, params);
        }
    }

    /**
     * Marks the dot of the given page; an index without a dot marks none.
     */
    public void playPointByIndex(int index) {
        // Every child is taken to be an ImageView, as initIndicator adds only those.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index
                    ? R.drawable.shape_bg_indicator_point_select
                    : R.drawable.shape_bg_indicator_point_nomal);
        }
    }
}
