/*
 * A Scroller whose two startScroll overloads both run every scroll for the same fixed duration and
 * ignore any duration the caller passes, so a page change animates at one pace however far it
 * moves.
 */
package com.huawei.espace.module.conference.logic;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager的滚动器：每次切换页面都用固定的时长
 */
public class FixedSpeedScroller extends Scroller
{
    /**
     * Milliseconds, the unit Scroller takes for durations.
     */
    private static final int DURATION = 500;

    public FixedSpeedScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
