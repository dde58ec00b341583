/*
 * GridView that draws a divider bitmap between neighbouring cells before drawing the cells
 * themselves. The divider is the menu_line drawable unless setDivisionLine supplies a nonzero
 * resource id.
 */
package com.huawei.espace.widget.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

import com.huawei.espacev2.R;

public class MenuViewGroup extends GridView
{
    private int divisionLine = 0;

    public MenuViewGroup(Context context)
    {
        super(context);
    }

    public MenuViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MenuViewGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setDivisionLine(int divisionLine)
    {
        this.divisionLine = divisionLine;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Paint bitmapPaint = new Paint();
        int childCount = getChildCount();
        // lines[i] holds the summed width of children 0 to i, which is the x of the divider after
        // child i. With three 100-pixel children, dividers land at 100 and 200, and none is drawn
        // after the last child.
        int[] lines = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            if (i == 0) {
                lines[i] = getChildAt(i).getWidth();
            }
            else {
                lines[i] = lines[i - 1] + getChildAt(i).getWidth();
            }
            if(i < (childCount-1)){
            	 Bitmap resBitmap = BitmapFactory.decodeResource(getResources(),
                         this.divisionLine == 0 ?  R.drawable.menu_line : this.divisionLine);
                 canvas.drawBitmap(resBitmap, lines[i], 0, bitmapPaint);
            }

        }
        // Children are drawn after the dividers, so they paint over any overlap.
        super.dispatchDraw(canvas);
    }

}
