/*
 * Draws a progress ring: a full background ring, then an arc over it that starts at the top and
 * sweeps clockwise in proportion to the stored progress. setProgress clamps the value and asks for
 * a redraw, and onDraw recomputes the ring's bounds from the current view size each time.
 */
package com.huawei.espace.widget.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100, as over a video
 * that loads.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the fixed dp stroke width to pixels for this screen, so the ring has the same
        // physical thickness on every density.
        float stroke = STROKE_WIDTH_DP * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0x66ffffff);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xffffffff);
    }

    /**
     * @param progress from 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        // Clamps before storing, e.g. 150 becomes 100 and -5 becomes 0, so the sweep in onDraw
        // stays between 0 and 360 degrees.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        // Insets the bounds by half the stroke width, because a stroke is centred on the oval's
        // edge and would otherwise be cut off at the view's borders.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starts at -90 degrees, which is the top. The float multiply avoids integer division:
        // progress 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
