package com.huawei.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that tells a RecyclingRotateBitmapDrawable when it starts and stops showing it,
 * so the bitmap can be recycled when no view shows it.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the drawable counts this view out, so the bitmap can be recycled while the view
        // is off the window.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable previous = getDrawable();
        super.setImageDrawable(drawable);
        // The new drawable is counted in before the old one is counted out. Setting the same
        // drawable again therefore never drops its count to zero, so it is not recycled.
        notifyDrawable(drawable, true);
        notifyDrawable(previous, false);
    }

    private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
        if (drawable instanceof RecyclingRotateBitmapDrawable) {
            ((RecyclingRotateBitmapDrawable) drawable).setIsDisplayed(isDisplayed);
        }
    }
}
