package com.huawei.espace.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One picture of a topic, alone or as a cell of the nine-grid.
 */
public class SingleView extends ImageView {

    public SingleView(Context context) {
        super(context);
    }

    public SingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the view the size of the picture's thumbnail.
     */
    public void reSetLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet in a parent has no params, so new ones are made. setLayoutParams runs in
        // both cases so the new size is laid out. Inside NineGridlayout the cell size still wins,
        // since that layout measures each cell exactly.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }
}
