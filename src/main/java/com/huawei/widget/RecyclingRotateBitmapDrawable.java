package com.huawei.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawn turned by its orientation (0, 90, 180 or 270 degrees). While recycling is on,
 * the bitmap is recycled once no RecyclingImageView shows it any more.
 */
public class RecyclingRotateBitmapDrawable extends BitmapDrawable {

    private final int orientation;

    private boolean supportRecycling = true;

    private int displayCount;

    private boolean hasBeenDisplayed;

    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap, int orientation) {
        super(res, bitmap);
        this.orientation = orientation;
    }

    /**
     * @return whether the turn keeps width and height as they are (0 or 180 degrees)
     */
    public boolean canDivide180() {
        // For example, 90 % 180 is 90, so width and height swap.
        return orientation % 180 == 0;
    }

    /**
     * @param supportRecycling false for a shared, cached bitmap that must outlive its views
     */
    public void setSupportRecycling(boolean supportRecycling) {
        this.supportRecycling = supportRecycling;
    }

    /**
     * Counts the views that show this drawable.
     */
    synchronized void setIsDisplayed(boolean isDisplayed) {
        // Synchronized, so each count change and the recycle check that follows it form one step.
        if (isDisplayed) {
            displayCount++;
            hasBeenDisplayed = true;
        } else {
            displayCount--;
        }
        Bitmap bitmap = getBitmap();
        // A drawable that was never shown is never recycled. Once recycled, the bitmap cannot be
        // shown again, and draw then draws nothing.
        if (supportRecycling && hasBeenDisplayed && displayCount <= 0 && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // At 90 or 270 degrees the sides swap: a 200x100 bitmap reports a size of 100x200.
        return canDivide180() ? super.getIntrinsicWidth() : super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicHeight() {
        return canDivide180() ? super.getIntrinsicHeight() : super.getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (orientation == 0) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        canvas.save();
        // The bitmap turns around the center of its bounds.
        canvas.rotate(orientation, bounds.exactCenterX(), bounds.exactCenterY());
        Rect drawn = bounds;
        if (!canDivide180()) {
            // Drawn in the turned box, so after the turn it fills the bounds.
            int halfW = bounds.height() / 2;
            // Example: bounds 100 wide and 200 high give a box 200 wide and 100 high around the
            // same center.
            int halfH = bounds.width() / 2;
            drawn = new Rect(bounds.centerX() - halfW, bounds.centerY() - halfH,
                    bounds.centerX() + halfW, bounds.centerY() + halfH);
        }
        canvas.drawBitmap(bitmap, null, drawn, getPaint());
        // Paired with save, so the rotation does not carry into later drawing on the canvas.
        canvas.restore();
    }
}
