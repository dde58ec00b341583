/*
 * Shows a picture blurred by shrinking its bitmap by the blur value and letting the view scale it
 * back up, with an optional vertical darkening gradient drawn on top. The blur happens once, when
 * a drawable is set, so setBlurValue has to come before the image. The gradient is redrawn on each
 * draw to match the current size.
 */
package com.huawei.espace.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A background that shows its picture blurred (shrunk by the blur value and drawn back at full
 * size), optionally darkened towards the bottom.
 */
public class BlurBackgroundView extends ImageView {

    private final Paint gradientPaint = new Paint();

    private int blurValue;

    private boolean needGradient = true;

    public BlurBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center crop makes the shrunken bitmap fill the view; stretching the small bitmap back up
        // is what produces the blur.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * @param blurValue how strongly the picture is blurred; 0 or less shows it sharp
     */
    public void setBlurValue(int blurValue) {
        // Has no effect on a drawable already shown and triggers no redraw; it applies from the
        // next setImageDrawable call on.
        this.blurValue = blurValue;
    }

    public void setNeedGradient(boolean needGradient) {
        this.needGradient = needGradient;
        // The gradient is decided in onDraw, so a redraw is needed for the change to appear.
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only a BitmapDrawable with a live bitmap is shrunk; any other drawable, or a blur value
        // of 0 or less, is passed through unchanged.
        if (blurValue > 0 && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // Divides each side by the blur value, e.g. a 1080x720 bitmap with blur value 8
                // becomes 135x90. The minimum of 1 stops a side from reaching 0 when the blur
                // value exceeds it, which createScaledBitmap would reject.
                int width = Math.max(1, bitmap.getWidth() / blurValue);
                int height = Math.max(1, bitmap.getHeight() / blurValue);
                // The filter flag smooths the downscale, so fewer blocky pixels appear when the
                // view enlarges it again.
                drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
            }
        }
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needGradient) {
            // The shader is rebuilt on every draw so it always spans the current height, fading
            // from the transparent top colour to the darker bottom colour.
            gradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0x00000000, 0x99000000,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        }
    }
}
