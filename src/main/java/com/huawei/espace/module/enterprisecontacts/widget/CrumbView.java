/*
 * Horizontal breadcrumb bar whose text items each carry an integer id. initRoot must be called
 * first to place the root item; each append makes the previous last item clickable, adds an arrow
 * delimiter and the new item, and scrolls to the right end. Clicking an earlier item pops every
 * later item and delimiter, then reports the clicked id and the number of levels removed to the
 * listener. crumbItemList mirrors the text children one-to-one, so the view list and the id list
 * must change together.
 */
package com.huawei.espace.module.enterprisecontacts.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class CrumbView extends LinearLayout {

    private HorizontalScrollView horizontalScroll;
    private LinearLayout containerLl;

    private Context context;
    private float innerTextSize;
    private int clickableTextColor;
    private int plainTextColor;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int id, int level);
    }

    public CrumbView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public CrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initView(context);
    }

    public CrumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Only the two-argument constructor reads these attributes; the other constructors leave
        // the sizes and colors at their field defaults.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CrumbView);
        // styleable indices: 0 clickable text color, 1 inner text size, 2 plain text color
        innerTextSize = typedArray.getDimension(1, 14);
        clickableTextColor = typedArray.getColor(0, Color.parseColor("#3B7DB8"));
        plainTextColor = typedArray.getColor(2, Color.parseColor("#000000"));
        typedArray.recycle();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.crumb_navigation_view, this, true);

        horizontalScroll = (HorizontalScrollView) view.findViewById(R.id.hsv_crumb);
        containerLl = (LinearLayout) view.findViewById(R.id.ll_container);

        crumbItemList = new ArrayList<>();
    }

    public void initRoot(int id, String name) {
        MyClickableTextView textView = createClickableTextView(id, name);

        containerLl.addView(textView);
        crumbItemList.add(new CrumbItem(id));

        // A new item starts clickable because its constructor registers a click listener, so this
        // toggle shows the root as plain, non-clickable text.
        toggleClickableTv(textView);
    }

    private void toggleClickableTv(MyClickableTextView textView) {
        if(textView.isClickable()) {
            textView.setTextColor(plainTextColor);
            textView.setClickable(false);
        } else {
            textView.setTextColor(clickableTextColor);
            textView.setClickable(true);
        }
    }

    public void append(int id, String name) {
        // The previous last item is plain, so toggling turns it into a clickable link; this needs
        // at least one child, which means initRoot must already have run.
        toggleClickableTv((MyClickableTextView) containerLl.getChildAt(containerLl.getChildCount() - 1));
        MyClickableTextView textView = createClickableTextView(id, name);
        // The newest item becomes plain because it is the current level and cannot be clicked.
        toggleClickableTv(textView);
        containerLl.addView(createDelimiterView());
        containerLl.addView(textView);

        crumbItemList.add(new CrumbItem(id));

        // The 100 ms delay lets the newly added views be laid out before scrolling, so fullScroll
        // can reach the new right edge.
        horizontalScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    private View createDelimiterView() {
        ImageView delimiterView = new ImageView(context);
        delimiterView.setImageResource(R.drawable.arrow_grey_right);
        // The arrow is 16dp square with 8dp of space on each side.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dp2px(context, 16), DisplayUtils.dp2px(context, 16));
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        marginParams.leftMargin = DisplayUtils.dp2px(context, 8);
        marginParams.rightMargin = DisplayUtils.dp2px(context, 8);
        delimiterView.setLayoutParams(marginParams);

        return delimiterView;
    }

    private MyClickableTextView createClickableTextView(int id, String name) {
        return new MyClickableTextView(id, name);
    }

    private static class CrumbItem {
        private int id;

        CrumbItem(int id) {
            this.id = id;
        }
    }

    private List<CrumbItem> crumbItemList;

    private void backParent() {
        // Each popped level removes one id and two views, the last text item and the delimiter
        // before it, which keeps the ids aligned with the text children.
        crumbItemList.remove(crumbItemList.size() - 1);
        containerLl.removeViewAt(containerLl.getChildCount() - 1);
        containerLl.removeViewAt(containerLl.getChildCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class MyClickableTextView extends TextView implements View.OnClickListener{

        private int id;

        MyClickableTextView(int id, String name) {
            super(context);

            this.id = id;
            setOnClickListener(this);
            setText(name);
            setTextColor(clickableTextColor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, innerTextSize);
        }

        @Override
        public void onClick(View v) {
            int layer = 0;
            // Pops levels until this item is the last one, and layer counts the pops. For example,
            // with ids 1, 2, 3 and a click on 1: id 3 is popped (layer 1), then id 2 (layer 2),
            // and the listener gets (1, 2).
            while(crumbItemList.get(crumbItemList.size() - 1).id != id) {
                layer++;
                backParent();
            }

            // The clicked item was a clickable link; now that it is the last item, it becomes
            // plain again.
            toggleClickableTv(this);
            listener.onClick(id, layer);
        }
    }
}
