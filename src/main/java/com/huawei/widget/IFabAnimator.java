package com.huawei.widget;

import android.animation.Animator;

/**
 * Animation of one item of the floating action menu as the menu expands and collapses.
 */
public interface IFabAnimator {

    /**
     * Builds the expand and collapse animators with their default settings.
     */
    void buildDefaultAnimator();

    /**
     * @param delay milliseconds that the expand animation waits before it starts
     */
    void setExpandStartDelay(long delay);

    /**
     * @param expand true for the expand animator, false for the collapse one
     */
    Animator getAnimator(boolean expand);
}
