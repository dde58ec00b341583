package com.huawei.espace.module.email.lib.animation;

import android.view.View;

/**
 * Fluent animation of a view's properties, reached through {@link #animate(View)}. It drives the
 * view's own animator, so a second call for the same view works on the same running animation.
 */
public final class ViewPropertyAnimator
{
    private final android.view.ViewPropertyAnimator animator;

    private ViewPropertyAnimator(View view)
    {
        // View.animate() always returns the view's one animator, so every wrapper made for the
        // same view drives the same animation.
        animator = view.animate();
    }

    public static ViewPropertyAnimator animate(View view)
    {
        // Each call makes a new wrapper, but the animation state lives in the view, not in the
        // wrapper.
        return new ViewPropertyAnimator(view);
    }

    public ViewPropertyAnimator translationY(float value)
    {
        animator.translationY(value);
        return this;
    }

    public ViewPropertyAnimator setDuration(long duration)
    {
        animator.setDuration(duration);
        return this;
    }

    public void start()
    {
        animator.start();
    }

    public void cancel()
    {
        animator.cancel();
    }
}
