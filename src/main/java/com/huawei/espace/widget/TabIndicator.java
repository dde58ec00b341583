/*
 * Draws a filled bar one tab wide. The view width is split into tabSize equal slots, and the bar's
 * left edge follows a tab position plus a pixel offset. Callers push position changes through
 * updatePosition and colour changes through setIndicatorColor; each of these invalidates the view
 * so that onDraw repaints.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TabIndicator extends View{
    private int tabSize = 4;
    private int tabPos = 0;
    private int positionOffsetPixels = 0;
    private final Paint mTabPaint = new Paint();
    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTabSize(int size) {
        // Zero is rejected because onDraw divides by tabSize.
        if (size == 0) {
            return;
        }
        tabSize = size;
    }

    public void setIndicatorColor(int color) {
        mTabPaint.setColor(color);
        invalidate();
    }

    public void updatePosition(int position, int  positionOffsetPx) {
        tabPos = position;
        positionOffsetPixels = positionOffsetPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // The offset and tabPos * width are both scaled by 1/tabSize: width 400, tabSize 4, tabPos
        // 1 and offset 200 give startX 150 and a 100 px bar.
        float  startX = (positionOffsetPixels + tabPos * width) / tabSize; 
        canvas.drawRect(startX, 0, startX + (width / tabSize),  
                getHeight(), mTabPaint);
        super.onDraw(canvas);
    }
}
