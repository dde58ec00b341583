/*
 * Keeps one fade-in and one fade-out animator on the view's alpha. buildDefaultAnimator must run
 * before setExpandStartDelay or getAnimator, because both animators are null until it does.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a menu item in as the floating action menu expands and out as it collapses.
 */
class AlphaAnimControl implements IFabAnimator {

    private final View view;

    private Animator expandAnimator;

    private Animator collapseAnimator;

    AlphaAnimControl(View view) {
        this.view = view;
    }

    @Override
    public void buildDefaultAnimator() {
        expandAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        collapseAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
    }

    @Override
    public void setExpandStartDelay(long delay) {
        // Only the fade-in waits; the fade-out starts at once.
        expandAnimator.setStartDelay(delay);
    }

    @Override
    public Animator getAnimator(boolean expand) {
        // The same two animators are returned on every call until buildDefaultAnimator replaces
        // them.
        return expand ? expandAnimator : collapseAnimator;
    }
}
