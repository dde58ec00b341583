/*
 * GridView that makes its protected vertical scroll offset, range and extent public so other code
 * can read the scroll position.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ComputeGridView extends GridView {

    public ComputeGridView(Context context) {
        super(context);
    }

    public ComputeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComputeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int computOffset() {
        return computeVerticalScrollOffset();
    }

    public int computRange() {
        return computeVerticalScrollRange();
    }

    public int computExtent() {
        return computeVerticalScrollExtent();
    }
}
