/*
 * Draws a fixed-size 3 x 3 preview of a gesture: setPath keeps the point string and asks for a
 * redraw, and onDraw fills the circles whose digit appears in the string and outlines the rest.
 */
package com.huawei.anyoffice.sdk.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A small 3 x 3 grid that shows which points a new gesture went through.
 */
public class LockIndicator extends View
{
    private static final int SIZE_DP = 36;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String path = "";

    public LockIndicator(Context context)
    {
        super(context);
    }

    /**
     * The points as LocusPassWordView.selectedPoints gives them, 0 to 8.
     */
    public void setPath(String path)
    {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 36 dp in pixels, e.g. 108 px at density 3; the size the parent offers is not used.
        int size = (int)(SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float cell = getWidth() / 3F;
        for (int i = 0; i < 9; i++)
        {
            // A point is filled when its digit occurs anywhere in the path, so order and repeats
            // do not matter; point 5 lands in column 2, row 1.
            boolean selected = path.indexOf((char)('0' + i)) >= 0;
            paint.setColor(selected ? Color.rgb(0, 120, 215) : Color.LTGRAY);
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, cell / 4, paint);
        }
    }
}
