package com.huawei.espace.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.espacev2.R;

/**
 * A row layout that draws a divider line along its bottom edge, with the colour, thickness and
 * side paddings that its attributes give; the line can be hidden, for example on a list's last row.
 */
public class BottomLineLayout extends LinearLayout {

    private final Paint linePaint = new Paint();

    private final float lineSize;

    private final float linePaddingLeft;

    private final float linePaddingRight;

    private boolean showLine;

    public BottomLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour, thickness and paddings are read once here; only the visibility of the line can
        // change later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomLineLayout);
        linePaint.setColor(a.getColor(R.styleable.BottomLineLayout_lineColor, 0x1f000000));
        lineSize = a.getDimension(R.styleable.BottomLineLayout_lineSize, 1f);
        linePaddingLeft = a.getDimension(R.styleable.BottomLineLayout_linePaddingLeft, 0f);
        linePaddingRight = a.getDimension(R.styleable.BottomLineLayout_linePaddingRight, 0f);
        showLine = a.getBoolean(R.styleable.BottomLineLayout_showLine, true);
        // The typed array goes back to a shared pool, so it must not be read after this.
        a.recycle();
        // A LinearLayout without a background skips onDraw by default; without this the line would
        // never be drawn.
        setWillNotDraw(false);
    }

    public void setShowLine(boolean showLine) {
        // Only a real change redraws the row.
        if (this.showLine != showLine) {
            this.showLine = showLine;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) {
            // The line fills the bottom lineSize pixels: height 48 and size 1 draw from y 47 to
            // 48, between the two side paddings.
            canvas.drawRect(linePaddingLeft, getHeight() - lineSize, getWidth() - linePaddingRight,
                    getHeight(), linePaint);
        }
    }
}
