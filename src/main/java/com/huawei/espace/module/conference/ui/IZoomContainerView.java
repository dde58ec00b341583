/*
 * Turns one- and two-finger touches into a zoom scale and X/Y offsets, and hands them to the
 * subclass's zoom method. Two fingers change the scale by the ratio of finger distances and keep
 * it between 1 and 4. One finger pans the content. Offsets are kept as pixels and passed on as
 * fractions of half the view's size, and they are limited so the scaled content cannot be dragged
 * past its edge. An optional GestureDetector sees each event first and, when it consumes one, the
 * built-in handling is skipped. The scale, the offsets, the last finger position and the last
 * finger distance are shared across calls.
 */
package com.huawei.espace.module.conference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Container that supports pinch zoom and drag of its content.
 */
public abstract class IZoomContainerView extends FrameLayout
{

    /**
     * Sentinel for "no last touch position" in lastXMove and lastYMove.
     */
    public final static int NULL = -1;

    public final static int MAX_SCALED_RATIO = 4;

    public final static int MIN_SCALED_RATIO = 1;

    private GestureDetector gestureDetector = null;

    /**
     * Accumulated pinch scale. It starts at 1 and is clamped to [MIN_SCALED_RATIO,
     * MAX_SCALED_RATIO].
     */
    private float totalScaledRatio = 1;

    private float lastXMove = NULL;

    private float lastYMove = NULL;

    /**
     * Finger distance at the previous pinch step. It is the divisor for the next scale step.
     */
    private double lastDistance;

    /**
     * Accumulated pan offset in pixels. It is divided by half the width or height before being
     * passed to zoom.
     */
    private float totalTranslateX;

    private float totalTranslateY;
    
    /**
     * Cached size, refreshed in onLayout only when the layout changed. It is used to turn offsets
     * into fractions.
     */
    private int width;

    private int height;

    public IZoomContainerView(Context context, AttributeSet attrs, int defStyle)

    {
        super(context, attrs, defStyle);
    }

    public IZoomContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public IZoomContainerView(Context context)
    {
        super(context);
    }

    public void setGestureDetector(GestureDetector detector)
    {
        this.gestureDetector = detector;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed)
        {
            width = getWidth();
            height = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A detector that consumes the event, for example a double tap, takes it over entirely.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event))
        {
            return true;
        }

        int type = event.getActionMasked();
        float xMove = 0;
        float yMove = 0;

        switch (type)
        {
            // When a second finger lands, its distance becomes the baseline, so the first pinch
            // move scales by about 1.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2)
                {
                    lastDistance = distanceBetweenFingers(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2)
                {
                    double distance = distanceBetweenFingers(event);
                    // The scale changes by the ratio of distances. Example: at a distance of 100
                    // moving to 150, a scale of 1 becomes 1.5, and a result of 0.8 is raised to 1.
                    totalScaledRatio *= (float) (distance / lastDistance);
                    totalScaledRatio = Math.min(MAX_SCALED_RATIO,
                            Math.max(totalScaledRatio, MIN_SCALED_RATIO));

                    lastDistance = distance;
                    
                    // Control does not move within the boundaries
                    if(totalScaledRatio < 1.1){
                        // Near the original size, all panning is dropped, which re-centres the
                        // content.
                        totalTranslateX = 0;
                        totalTranslateY = 0;
                    }
                    
                    // Ensure control does not exceed boundaries
                    float percentX = totalTranslateX * 2 / width;
                    if(outOfBoundary(percentX)){
                        // Out-of-range offsets are pulled back to the largest allowed fraction,
                        // scale minus 1. Example: at scale 2 with a width of 1000 and an X offset
                        // of 600, the fraction is 1.2, so it is reset to 1 and the offset to 500.
                        percentX = percentX > 0 ? totalScaledRatio -1 : -totalScaledRatio + 1;
                        totalTranslateX = width * percentX / 2 ;
                    }
                    // The Y offset is divided by the height here, as in the drag branch below.
                    float percentY = totalTranslateY * 2 / height;
                    if(outOfBoundary(percentY)){
                        // The Y limit is 0.01 tighter than the X limit.
                        percentY = (float) (percentY > 0 ? totalScaledRatio -1.01 : -totalScaledRatio + 1.01);
                        totalTranslateY = height * percentY / 2 ;
                    }
                    // Apply the scale with the X-axis and Y-axis offset ratios.
                    zoom(totalScaledRatio,percentX, -percentY);
                }
                else if (event.getPointerCount() == 1)
                {
                    xMove = event.getX();
                    yMove = event.getY();

                    // The first single-finger move after a reset anchors at the current point, so
                    // the content does not jump.
                    if (lastXMove == NULL && lastYMove == NULL)
                    {
                        lastXMove = xMove;
                        lastYMove = yMove;
                    }

                    float translateX = totalTranslateX + (xMove - lastXMove);
                    float translateY = totalTranslateY + (yMove - lastYMove);

                    // Record the distance of each change to ensure that the image does not automatically translate back when it is at the border of the display screen.
                    float percentX = translateX * 2 / width;
                    float percentY = translateY * 2 / height;

                    // If both axes would leave the allowed range, the step is ignored. At scale 1
                    // any non-zero fraction is out, so the content cannot be panned.
                    if (outOfBoundary(percentX) && outOfBoundary(percentY))
                    {
                        return true;
                    }
                    else if (outOfBoundary(percentX))
                    {
                        // Only the axis that is in range takes the move. The blocked axis keeps
                        // its old anchor and resumes only once the finger comes back inside the
                        // limit.
                        totalTranslateY = translateY;
                        lastYMove = yMove;
                    }
                    else if (outOfBoundary(percentY))
                    {
                        totalTranslateX = translateX;
                        lastXMove = xMove;
                    }
                    else
                    {
                        totalTranslateX = translateX;
                        totalTranslateY = translateY;
                        lastXMove = xMove;
                        lastYMove = yMove;
                    }

                    // Translate view
                    float xTranslatePercent = totalTranslateX * 2 / width;
                    // Y is negated for zoom, as in the pinch branch.
                    float yTranslatePercent = -totalTranslateY * 2 / height;

                    // Translate view to simulate drag
                    zoom(totalScaledRatio, xTranslatePercent, yTranslatePercent);
                }
                else if(event.getPointerCount() == 3){
                    Logger.debug("Zoom", "three finger drag");
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A count of 2 here means one finger stays. Clearing the anchor stops a jump when
                // panning resumes with that finger.
                if (event.getPointerCount() == 2)
                {
                    lastXMove = NULL;
                    lastYMove = NULL;
                }
                break;
            case MotionEvent.ACTION_UP:

                lastXMove = NULL;
                lastYMove = NULL;
                break;
            default:
                break;
        }

        // Every event is claimed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    // Whether the drag boundary is crossed
    private boolean outOfBoundary(float percent)
    {
        // The offset fraction may reach at most scale minus 1. Example: at scale 2, 0.9 is in
        // range and 1.1 is out.
        return (totalScaledRatio - Math.abs(percent)) < 1;
    }

    // Distance between the first two pointers
    private double distanceBetweenFingers(MotionEvent event)
    {
        // Uses the first two pointer indices, whichever fingers they are.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }


    /**
     * Whether the content is at its original scale
     * 
     * @return boolean
     */
    public boolean isOriginalSize()
    {
        // This equality holds again after pinching in, because the lower clamp sets the scale back
        // to exactly 1.
        return totalScaledRatio == 1;
    }

    /**
     * Applies the scale ratio and the X/Y translation ratios to the content.
     */
    public abstract void zoom(float totalScaledRatio, float xTranslatePercent,
            float yTranslatePercent);
}
