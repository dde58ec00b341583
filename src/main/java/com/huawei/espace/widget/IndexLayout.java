/*
 * Shows a vertical column of index entries and turns a finger's vertical position into one entry.
 * Each down or move event maps the touch Y to a row. When the row's entry differs from the last
 * one reported, the entry is drawn in a floating box and passed to the OnChangeListener. Up or
 * cancel hides the box and clears the last entry. The box lives in its own window, added by each
 * constructor, so removeIndexBox has to be called to take it away. showSearch adds a search image
 * on top and switches touches to the INDEX_WITH_SEARCH table.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.constant.Constant;
import com.huawei.espacev2.R;

/**
 * 索引控件
 */
public class IndexLayout extends LinearLayout
{
    /**
     * Used as the first entry of INDEX_WITH_SEARCH. When this entry is touched it is reported to
     * the listener, but the box is hidden instead of showing the word.
     */
    public static final String SEARCH = "search";

    private Context mContext;

    private TextView indexBox;

    private OnChangeListener onChangeListener;

    private WindowManager windowManager;

    /**
     * Holds the last entry reported, so a finger that stays in one row fires onChange only once.
     * cancelAction resets it to null.
     */
    private String selectedLetter;

    /**
     * Holds the natural height of the first letter row, measured in init.
     */
    private int height;

    /**
     * Selects which table dispatchTouchEvent maps touches against, so it has to follow the search
     * image's visibility.
     */
    private boolean search;

    private ImageView searchImg;

    /**
     * Holds 28 entries: SEARCH, then A to Z, then "#".
     */
    private static final String[] INDEX_WITH_SEARCH = {SEARCH, "A", "B", "C", "D", "E",
        "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
        "X", "Y", "Z", "#"};

    public IndexLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // mContext must be set before init, because init creates every letter TextView with it.
        mContext = context;
        init();
        computeIndexBox();
    }

    public IndexLayout(Context context)
    {
        super(context);
        mContext = context;
        init();
        computeIndexBox();
    }

    /**
     * Inflates the box and adds it to the window manager as a separate square window, index_size
     * on each side, centred on screen. FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE keep it from
     * taking focus or touches, so the bar underneath still gets the drag.
     */
    private void computeIndexBox()
    {
        indexBox = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.side_bar_box, null);
        indexBox.setVisibility(View.GONE);

        int indexSize = (int) getResources().getDimension(R.dimen.index_size);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.height = indexSize;
        params.width = indexSize;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Each instance adds one window here, and it stays attached until removeIndexBox.
        windowManager.addView(indexBox, params);
    }

    /**
     * Creates one bold 12sp TextView per Constant.getIndex() entry. They all share one
     * LayoutParams with weight 1, so the rows split the bar's height evenly.
     */
    private void init()
    {
        LayoutParams params =
                new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 1;

        for (int i = 0; i < Constant.getIndex().length; i++)
        {
            TextView letter = new TextView(mContext);
            letter.setLayoutParams(params);
            letter.setText(Constant.getIndex()[i]);
            letter.setTextColor(mContext.getResources().getColor(com.huawei.R.color.textSecondary));
            letter.setTypeface(null, Typeface.BOLD);
            letter.setGravity(Gravity.CENTER);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // Only the first row is measured. With FILL_PARENT height, measure uses an UNSPECIFIED
            // height spec, which yields the text's natural height.
            if (i == 0)
            {
                measure(letter);
                height = letter.getMeasuredHeight();
            }
            addView(letter);
        }
        searchImg = new ImageView(getContext());
        searchImg.setImageResource(R.drawable.icon_search_index);
        searchImg.setScaleType(ImageView.ScaleType.CENTER);

        params.height = height;
        // Inserted at child 0 so the image sits above the letters. It stays hidden until
        // showSearch(true).
        addView(searchImg, 0);
        searchImg.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Scales the touch Y into a row index, e.g. Y 300 on a 600 px bar with 27 entries gives
        // floor(13.5) = 13. The bottom edge can reach length, which downOrMoveAction drops.
        int index = (int) Math.floor(ev.getY() / getHeight() * getIndex().length);

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 按下按钮
            case MotionEvent.ACTION_MOVE:
                // 滑动事件
                downOrMoveAction(index);
                break;
            case MotionEvent.ACTION_UP:
                // 松开按钮和取消按钮
            case MotionEvent.ACTION_CANCEL:
                cancelAction();
                break;
            // Other actions go to the default dispatch. The four handled actions return true,
            // which consumes the gesture.
            default:
                return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Toggles the image and the lookup table together. With search on, the table gains a leading
     * SEARCH entry, so each letter moves down one row.
     */
    public void showSearch(boolean search)
    {
        this.search = search;
        searchImg.setVisibility(search ? View.VISIBLE : View.GONE);
    }

    private String[] getIndex()
    {
        return search ? INDEX_WITH_SEARCH : Constant.getIndex();
    }

    /**
     * Ignores rows outside the table, such as the index equal to length that a touch at the bottom
     * edge produces. With no listener set, nothing happens at all: no box, and selectedLetter is
     * not updated.
     */
    private void downOrMoveAction(int index)
    {
        if (index >= 0 && index < getIndex().length)
        {
            String letter = getIndex()[index];
            if (!letter.equals(selectedLetter) && onChangeListener != null)
            {
                if (SEARCH.equals(letter))
                {
                    indexBox.setVisibility(View.GONE);
                }
                else
                {
                    indexBox.setText(letter);
                    indexBox.setVisibility(View.VISIBLE);
                }
                selectedLetter = letter;
                onChangeListener.onChange(letter);
            }
        }
    }

    /**
     * Clearing selectedLetter lets the next touch on the same letter fire onChange again.
     */
    private void cancelAction()
    {
        selectedLetter = null;
        indexBox.setVisibility(View.GONE);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener)
    {
        this.onChangeListener = onChangeListener;
    }

    public void removeIndexBox()
    {
        windowManager.removeView(indexBox);
    }

    /**
     * Builds measure specs the way a parent would. Width comes from getChildMeasureSpec against an
     * unspecified zero-size parent. Height is EXACTLY when the params give a positive height,
     * otherwise UNSPECIFIED.
     */
    private void measure(View v)
    {
        LayoutParams p = (LayoutParams) v.getLayoutParams();
        if (p == null)
        {
            p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec =
                getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;

        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec =
                    MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec =
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Receives the entry string, which is either a letter from the active table or SEARCH.
     */
    public interface OnChangeListener
    {
        void onChange(String letter);
    }
}
