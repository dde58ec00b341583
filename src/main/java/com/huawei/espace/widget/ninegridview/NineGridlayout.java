package com.huawei.espace.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.module.topic.adapter.SingleViewRecycleBin;

import java.util.List;

/**
 * Up to nine pictures in a grid of three columns (two columns for four pictures), square cells
 * with a small gap; the cells come from a shared recycle bin and go back to it when the grid is
 * filled again.
 */
public class NineGridlayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private static final float GAP_DP = 4f;

    private final int gap;

    private SingleViewRecycleBin recycleBin;

    private List<MediaResource> imagesData;

    private Object obj;

    private OnItemClickListener onItemClickListener;

    /**
     * Told when a picture of the grid is tapped, with its index and the grid's object.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int index, Object tag);
    }

    /**
     * Loads the picture of one cell.
     */
    public interface OnLoadItemViewListener {
        void loadItemView(ImageView view, MediaResource resource, Object tag);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap in pixels, truncated. For example, 4 dp at density 2 gives 8 px.
        gap = (int) (GAP_DP * getResources().getDisplayMetrics().density);
    }

    public void setRecycleBin(SingleViewRecycleBin recycleBin) {
        this.recycleBin = recycleBin;
    }

    /**
     * @param obj the object the pictures belong to, handed to the listeners
     */
    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setImagesData(List<MediaResource> imagesData) {
        this.imagesData = imagesData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Puts a cell for each picture (at most nine) and has the listener load it.
     */
    public void loadNineGridView(OnLoadItemViewListener listener) {
        // Needs setRecycleBin first. Old cells go back to the bin before removal so obtain below
        // can hand them out again.
        for (int i = 0; i < getChildCount(); i++) {
            recycleBin.addToScrap(getChildAt(i));
        }
        removeAllViews();
        // Null data leaves the grid empty.
        if (imagesData == null) {
            return;
        }
        // Pictures past the ninth are not shown.
        int count = Math.min(MAX_COUNT, imagesData.size());
        for (int i = 0; i < count; i++) {
            SingleView view = recycleBin.obtain(getContext());
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after loading.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, index, obj);
                    }
                }
            });
            addView(view);
            listener.loadItemView(view, imagesData.get(i), obj);
        }
    }

    private int columns() {
        // Four pictures make a 2x2 grid instead of three plus one.
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cell size always comes from three columns, so 2x2 cells match the others. Width 300
        // with gap 8 gives (300 - 16) / 3 = 94.
        int cell = (width - gap * 2) / 3;
        int count = getChildCount();
        // Rounds up: 5 pictures in 3 columns need 2 rows, and 4 in 2 columns need 2.
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Height has gaps only between rows: 2 rows of 94 with gap 8 give 196. No pictures gives
        // 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (getWidth() - gap * 2) / 3;
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Picture 4 in three columns goes to column 1, row 1: left and top both 102 with cell
            // 94 and gap 8.
            int left = (i % columns) * (cell + gap);
            int top = (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
