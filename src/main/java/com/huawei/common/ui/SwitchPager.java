package com.huawei.common.ui;

/**
 * A page that can be zoomed: it tells the pager whether a swipe may turn the page.
 */
public interface SwitchPager
{
    /**
     * @return whether the page is at its original size
     */
    boolean notZoom();

    /**
     * @return whether the page is panned to its left edge
     */
    boolean leftEdge();

    /**
     * @return whether the page is panned to its right edge
     */
    boolean rightEdge();
}
