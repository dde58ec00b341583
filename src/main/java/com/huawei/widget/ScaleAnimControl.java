/*
 * Hides and shows one view by scaling it on both axes together, from full size to zero or from
 * zero to full size, over 150 ms. hide and show each start a new animator set through scale and
 * pass an end callback that updates visibility and then tells the caller's listener, which may be
 * null.
 */
package com.huawei.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shrinks a view away and grows it back, telling a listener when each ends.
 */
public class ScaleAnimControl {

    private static final long DURATION = 150;

    private final View view;

    /**
     * Told when the view has finished hiding or showing.
     */
    public interface OnChangedListener {

        void onShown();

        void onHidden();
    }

    public ScaleAnimControl(View view) {
        this.view = view;
    }

    public void hide(final OnChangedListener listener) {
        scale(1f, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Made invisible only after shrinking ends, so the view stays drawn while it
                // scales down.
                view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onHidden();
                }
            }
        });
    }

    public void show(final OnChangedListener listener) {
        // Made visible before growing starts, since an invisible view would not show its scale
        // rising from 0.
        view.setVisibility(View.VISIBLE);
        scale(0f, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
    }

    private void scale(float from, float to, Animator.AnimatorListener endListener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.setDuration(DURATION);
        set.addListener(endListener);
        set.start();
    }
}
