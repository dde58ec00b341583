package com.huawei.common.ui;

/**
 * The adapter of a {@link ZoomViewPager} whose pages can be zoomed.
 */
public interface ZoomAdapter
{
    /**
     * @return the page shown at the position, or null
     */
    SwitchPager currentPager(int position);
}
