package com.huawei.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main floating button: it turns as the menu opens and closes, and shrinks away and back to
 * change its icon.
 */
public class AddFloatingActionBtn extends FloatingActionBtn {

    /** The plus sign turns into a cross. */
    private static final float EXPANDED_ROTATION = 45f;

    /**
     * hide leaves the button INVISIBLE, so it keeps its place in the layout while its icon
     * changes.
     */
    private final ScaleAnimControl scaleAnimControl = new ScaleAnimControl(this);

    public AddFloatingActionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param expand true for the turn as the menu opens, false for the turn back
     */
    public Animator getRotateAnimator(boolean expand) {
        // Each call returns a new animator that the caller must start. The turn back always begins
        // at 45 degrees, wherever the button stands.
        return expand ? ObjectAnimator.ofFloat(this, View.ROTATION, 0f, EXPANDED_ROTATION)
                : ObjectAnimator.ofFloat(this, View.ROTATION, EXPANDED_ROTATION, 0f);
    }

    public void setSrc(int resId) {
        setImageResource(resId);
    }

    public void hide(ScaleAnimControl.OnChangedListener listener) {
        scaleAnimControl.hide(listener);
    }

    public void show(ScaleAnimControl.OnChangedListener listener) {
        scaleAnimControl.show(listener);
    }
}
