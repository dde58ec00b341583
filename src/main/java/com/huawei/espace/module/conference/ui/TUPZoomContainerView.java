/*
 * Applies a zoom to every child view: each child is scaled by the total ratio and shifted by the
 * given fractions of half the container's width and height.
 */
package com.huawei.espace.module.conference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Zoom container of the call's BFCP video: scales and moves the video view it holds.
 */
public class TUPZoomContainerView extends IZoomContainerView
{
    public TUPZoomContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TUPZoomContainerView(Context context)
    {
        super(context);
    }

    @Override
    public void zoom(float totalScaledRatio, float xTranslatePercent, float yTranslatePercent)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.setScaleX(totalScaledRatio);
            child.setScaleY(totalScaledRatio);
            // A percent of 1 moves the child by half the container's width; e.g. width 800 and 0.5
            // gives 200 px. Y is negated below, so a positive y percent moves the child up.
            child.setTranslationX(xTranslatePercent * getWidth() / 2);
            child.setTranslationY(-yTranslatePercent * getHeight() / 2);
        }
    }
}
