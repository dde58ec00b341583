package com.huawei.espace.module.conference.ui;

/**
 * Lets a pager ask whether a page is unzoomed, for example before allowing a page swipe.
 */
public interface IZoomViewPagerAdapter
{   
    /**
     * Whether the page at the given position is at its original size
     */
    public boolean isOriginalSize(int position);
}
