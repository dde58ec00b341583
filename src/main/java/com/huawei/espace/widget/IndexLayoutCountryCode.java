/*
 * Shows a paged side index of 28 text slots filled from listData one page at a time. A touch
 * inside the bar picks the slot under the finger, shows its text in a floating window and reports
 * it to the listener. Dragging above the bar steps back one page, and dragging below it steps
 * forward one page. After each flip, slipEnable stays false until a delayed Handler message
 * arrives, so one drag flips at most once per mThreshold. The floating box is added to the window
 * manager by each constructor and taken away by removeIndexBox.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 索引控件
 */
public class IndexLayoutCountryCode extends LinearLayout
{
    public static final String SEARCH = "search";

    /**
     * Sets the number of slots per page and the page size used to slice listData.
     */
    private static final int NUMBER_PAGE = 28;

    /**
     * Holds the Handler message id that turns paging back on.
     */
    private static final int MESSAGE_SLIP_CONTROL = 256;

    private Context mContext;

    private TextView indexBox;

    private OnChangeListener onChangeListener;

    private WindowManager windowManager;

    private String selectedLetter;

    private int height;

    private boolean search;

    private int numPage;

    /**
     * Holds the 1-based number of the page shown. Page g covers listData from (g-1)*28 up to, but
     * not including, g*28.
     */
    private int group;

    private List<String> listData;

    private ImageView searchImg;

    /**
     * False from a page flip until the MESSAGE_SLIP_CONTROL message arrives. Flips are ignored
     * while it is false.
     */
    private boolean slipEnable;

    /**
     * Holds the delay in milliseconds before paging is allowed again after a flip.
     */
    private long mThreshold = 700;

    private Handler mHandle;

    /**
     * Blank text for slots. Touches on a slot whose text is empty are ignored.
     */
    private String emptyText = "";

    public IndexLayoutCountryCode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
        computeIndexBox();
    }

    public IndexLayoutCountryCode(Context context)
    {
        super(context);
        mContext = context;
        init();
        computeIndexBox();
    }

    /**
     * Only stores the list. The slots are refilled on the next page flip, not here.
     */
    public void setListData(List<String> listData)
    {
        this.listData = listData;
    }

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
        windowManager.addView(indexBox, params);
    }

    private void init()
    {
        slipEnable = true;
        group = 1;
        numPage = NUMBER_PAGE;
        listData = new ArrayList<>();
        LayoutParams params =
                new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 1;

        // Creates numPage slots that start with blank text, after the search image's index 0
        // position.
        for (int i = 0; i < numPage; i++)
        {
            TextView text = new TextView(mContext);
            text.setLayoutParams(params);
            text.setText(emptyText);
            text.setTextColor(mContext.getResources().getColor(com.huawei.R.color.textSecondary));
            text.setTypeface(null, Typeface.BOLD);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if (i == 0)
            {
                measure(text);
                height = text.getMeasuredHeight();
            }
            addView(text);
        }
        searchImg = new ImageView(getContext());
        searchImg.setImageResource(R.drawable.icon_search_index);
        searchImg.setScaleType(ImageView.ScaleType.CENTER);

        params.height = height;
        addView(searchImg, 0);
        searchImg.setVisibility(View.GONE);
        // new Handler() binds to the looper of the thread that builds the view, so slipEnable is
        // reset on that thread.
        mHandle = new Handler()
        {
            public void handleMessage(Message msg)
            {
                if (msg.what == MESSAGE_SLIP_CONTROL)
                {
                    slipEnable = true;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Rounds Y as a fraction of the slot count. For example, Y 300 on a 600 px bar with 28
        // slots gives 14. Y -11 gives round(-0.51) = -1, which means previous page. Y 630 gives
        // round(29.4) = 29, which is above 28 and means next page.
        int index = Math.round(ev.getY() / getHeight() * getIndex());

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
            default:
                return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    public void showSearch(boolean search)
    {
        this.search = search;
        searchImg.setVisibility(search ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the slot count used for the touch mapping, not an entry: 28, or 29 when the search
     * image is shown.
     */
    private int getIndex()
    {
        return search ? (NUMBER_PAGE + 1) : NUMBER_PAGE;
    }

    /**
     * Blanks and hides every slot from child 1 on, leaving the search image at child 0 alone. It
     * also locks paging.
     */
    private void initLayout()
    {
        slipEnable = false;
        for (int i = 1; i < getChildCount(); i++)
        {
            View v = getChildAt(i);
            if (v instanceof TextView)
            {
                ((TextView) v).setText(emptyText);
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Puts listIndex[i-1] into slot i and makes that slot visible. Slots past the list's end stay
     * hidden from initLayout, and an empty list leaves all slots hidden.
     */
    private void setLayout(List<String> listIndex)
    {
        if (!listIndex.isEmpty())
        {
            int size = listIndex.size();

            for (int i = 1; i < getChildCount(); i++)
            {
                View v = getChildAt(i);
                if (v instanceof TextView && (i - 1) < size)
                {
                    ((TextView) v).setText(listIndex.get(i - 1));
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Order matters here: blank everything, then fill, then restart the unlock timer.
     * removeMessages keeps only one unlock pending, so the 700 ms counts from the latest flip.
     */
    private void preAndNext(List<String> listIndex)
    {
        initLayout();
        setLayout(listIndex);
        mHandle.removeMessages(MESSAGE_SLIP_CONTROL);
        mHandle.sendEmptyMessageDelayed(MESSAGE_SLIP_CONTROL, mThreshold);
    }

    private void downOrMoveAction(int index)
    {
        if (index < 0)
        {
            // Steps back only from page 2 or later. For example, at group 3 it shows listData
            // 28..56 and becomes group 2.
            if (group > 1 && listData.size() > (group - 1) * numPage && slipEnable)
            {
                List<String> listIndex =
                        listData.subList((group - 2) * numPage, (group - 1) * numPage);
                preAndNext(listIndex);
                // group is changed after the slots are refilled. cancelAction hides the box so the
                // old page's letter is not left on screen.
                group--;
                cancelAction();
            }
        }
        else if (index >= 0 && index <= getIndex())
        {
            // Child 0 is the search image, so index 0 fails this check. An index past the last
            // child gives null, which also fails.
            if (getChildAt(index) instanceof TextView)
            {
                String letter = (String) ((TextView) getChildAt(index)).getText();
                if (!TextUtils.isEmpty(letter) && !letter.equals(selectedLetter)
                        && onChangeListener != null)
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
        else if (index > getIndex())
        {
            if (slipEnable)
            {
                // Handles a last, partial page. For example, 70 items at group 2 gives 70 > 56 and
                // 70 <= 84, so slots show items 56..70 and group becomes 3.
                if (listData.size() > group * numPage && listData.size() <= (group + 1) * numPage)
                {
                    List<String> listIndex =
                            listData.subList(group * numPage, listData.size());
                    if (listIndex != null)
                    {
                        preAndNext(listIndex);
                        group++;
                        cancelAction();
                    }
                }
                else if (listData.size() >= (group + 1) * numPage)
                {
                    List<String> listIndex =
                            listData.subList(group * numPage, (group + 1) * numPage);
                    if (listIndex != null)
                    {
                        preAndNext(listIndex);
                        group++;
                        cancelAction();
                    }
                }
                else
                {
                    // Reached when listData ends within the current page, so there is nothing to
                    // page forward to.
                    Logger.debug("eSpaceService", "listData error");
                }
            }
        }
        else
        {
            Logger.debug("eSpaceService", "index error");
        }
    }

    /**
     * Clearing selectedLetter lets the same slot text fire onChange again on the next touch.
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

    /**
     * Detaches the floating box window added in computeIndexBox.
     */
    public void removeIndexBox()
    {
        windowManager.removeView(indexBox);
    }

    /**
     * Builds measure specs like a parent would. Height is EXACTLY when the params give a positive
     * height, otherwise UNSPECIFIED, and the slots' FILL_PARENT height takes the UNSPECIFIED path.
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
     * Receives the text of the touched slot.
     */
    public interface OnChangeListener
    {
        void onChange(String letter);
    }
}
