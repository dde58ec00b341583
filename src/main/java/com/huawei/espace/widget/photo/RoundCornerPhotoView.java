package com.huawei.espace.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A head photo cut to rounded corners, or to a circle.
 */
public class RoundCornerPhotoView extends ImageView {

    /**
     * Corner radius of the small head photos, in dp; it is turned into pixels with the screen
     * density.
     */
    private static final float SMALL_RADIUS_DP = 4f;

    /** Corner radius of the big head photos. */
    private static final float BIG_RADIUS_DP = 8f;

    private final Path clipPath = new Path();

    private final RectF bounds = new RectF();

    private float cornerRadius;

    private boolean useCircleMask;

    public RoundCornerPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every view starts with the small corners; setBigMaskImage replaces them.
        cornerRadius = SMALL_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * @param useCircleMask true to cut the photo to a circle instead of rounded corners
     */
    public void setUseCircleMaskBg(boolean useCircleMask) {
        this.useCircleMask = useCircleMask;
        invalidate();
    }

    /**
     * Uses the larger corners of a big head photo.
     */
    public void setBigMaskImage() {
        cornerRadius = BIG_RADIUS_DP * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // Half the shorter side makes a square view a circle: 80x80 gives radius 40. A wider view
        // gets rounded ends instead.
        float radius = useCircleMask ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip to this view's own drawing, so later drawing on the
        // canvas is not cut.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
