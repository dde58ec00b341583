/*
 * Wraps a single view in a frame that takes over all of its touches and paints a translucent
 * circle, centred on the layout, beneath the view's content. A press starts a slow hover animation
 * that grows the circle. Releasing, or dragging out of bounds, switches to a short ripple that
 * finishes the growth and fades the circle, after which radius and alpha are reset. Two Property
 * subclasses let ObjectAnimator drive the private radius and paint alpha, and each setter
 * invalidates so every frame redraws. Clicks and long clicks are replayed on the wrapped view by
 * hand, since it never sees the touches itself.
 */
package com.huawei.espace.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.huawei.R;

public class RippleLayout extends FrameLayout {

    /**
     * Time in milliseconds for the hover circle to grow from its start radius to the cover radius.
     */
    public static final long HOVER_DURATION = 1000;

    /**
     * Resting paint alpha on the 0 to 255 scale; the fade animates from it to 0 and the end
     * listener restores it.
     */
    public static final int ALPHA = 30;
    public static final int FADE_DURATION = 250;
    public static final int FADE_DELAY = 150;
    /**
     * The ripple's radius step takes 53 ms, while the fade starts FADE_DELAY ms later and runs
     * FADE_DURATION ms, so the circle snaps to its end size and then fades.
     */
    public static final int RIPPLE_DURATION = 53;

    private RadiusProperty radiusProperty;
    private CircleAlphaProperty circleAlphaProperty;

    private AnimatorSet rippleAnimator;
    private ObjectAnimator hoverAnimator;

    private GestureDetector gestureDetector;

    private View childView;
    /**
     * Holds the result of the wrapped view's performLongClick for the current press; it is reset
     * on each down and blocks the click on release.
     */
    private boolean longPressed;

    /**
     * The radius of the cover circle
     */
    private float radius;
    final Paint paint;
    /**
     * A value of -1 means unset: hover then starts at 30% of the height and the ripple ends at 45%
     * of it; any other value is used as a radius in pixels.
     */
    private int startRadio = -1;
    private int endRadio = -1;
    /**
     * Set on each down and cleared on the first release or drag out of bounds, so each press gives
     * one ripple and at most one click.
     */
    private boolean needRippling = false;

    protected RippleLayout(Context context) {
        super(context);
        // ViewGroups skip their own drawing by default; without this the circle in draw() would
        // never be painted.
        setWillNotDraw(false);

        LongClickListener listener = new LongClickListener();
        gestureDetector = new GestureDetector(context, listener);

        radius = 0f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.dial_contact_text_bg));
        paint.setAlpha(ALPHA);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3.0f);

        circleAlphaProperty = new CircleAlphaProperty(Integer.class, "rippleAlpha");
        radiusProperty = new RadiusProperty(Float.class, "radius");
    }

    public static RippleBuilder getRippleBuilder(View view) {
        return new RippleBuilder(view);
    }

    public static class RippleBuilder
    {
        private final View child;
        private final Context context;

        public RippleBuilder(View view) {
            child = view;
            context = child.getContext();
        }

        /**
         * An attached view has its slot in the parent taken by the ripple layout, which keeps the
         * view's original layout params; an unattached view is just placed in a layout that the
         * caller must add somewhere.
         */
        public RippleLayout create() {
            RippleLayout rippleLayout = new RippleLayout(context);

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            ViewGroup parent = (ViewGroup)child.getParent();

            if (parent == null) {
                rippleLayout.addView(child, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                insertRippleLayout(rippleLayout, layoutParams, parent);
            }
            return rippleLayout;
        }

        private void insertRippleLayout(RippleLayout rippleLayout,
                ViewGroup.LayoutParams params, ViewGroup parent) {
            // The index is read before removal so the layout returns to the same position among
            // its siblings; removal must come first because a view that already has a parent
            // cannot be added to another.
            int indexOfChild = parent.indexOfChild(child);
            parent.removeView(child);

            rippleLayout.addView(child, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(rippleLayout, indexOfChild, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims every gesture for this layout, so the wrapped view gets no touch events and is
        // reached only through performClick and performLongClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled child still has its touches swallowed, with no hover, ripple or click.
        if (!childView.isEnabled()) {
            return true;
        }
        boolean gestureResult;
        // The detector is fed every event so it can time the long press and clear longPressed on
        // each down.
        gestureResult = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                needRippling = true;
                startHover();
                break;
            case MotionEvent.ACTION_UP:
                if (needRippling) {
                    needRippling = false;
                    startRipple();
                    // The click fires only if the detector did not report the release as handled
                    // and no long click was consumed; a press that already dragged out of bounds
                    // never gets here because needRippling was cleared.
                    if (!gestureResult && !longPressed) {
                        childView.performClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inBounds(event) && needRippling) {
                    needRippling = false;
                    startRipple();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean inBounds(MotionEvent event) {
        return event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight();
    }

    private void startHover() {
        cancelAnimations();

        // Example: a 300 by 400 layout with no start radius set grows the circle from 120 to 550
        // over one second.
        hoverAnimator = ObjectAnimator.ofFloat(this, radiusProperty, getHoverStartRadio(),
                getRadiusForCoverRect()).setDuration(HOVER_DURATION);
        hoverAnimator.setInterpolator(new LinearInterpolator());
        hoverAnimator.start();
    }

    private float getHoverStartRadio() {
        return (-1 == startRadio) ? getHeight() * .30f : startRadio;
    }

    private float getRadiusForCoverRect() {
        // The radius is 1.1 times the full diagonal: for 300 by 400 the diagonal is 500, giving
        // 550, well beyond the half-diagonal that reaches the corners from the centre.
        return (float) (Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)) * 1.1f);
    }

    private void startRipple() {
        // Cancelling first stops the hover at its current radius, and the ripple then starts from
        // that radius.
        cancelAnimations();
        rippleAnimator = new AnimatorSet();

        rippleAnimator.addListener(getAnimatorListener());

        float endRadius = getEndRadiusForRipple();
        ObjectAnimator ripple = buildRippleAnimator(endRadius);
        ObjectAnimator fade = buildFadeAnimation();

        // If the hover has already grown past the end radius, the circle is not shrunk back; it
        // only fades, with the delay removed. Otherwise it grows to the end radius while fading
        // after the delay.
        if (getRadius() > endRadius) {
            fade.setStartDelay(0);
            rippleAnimator.play(fade);
        } else {
            rippleAnimator.playTogether(ripple, fade);
        }

        rippleAnimator.start();
    }

    private float getEndRadiusForRipple() {
        return (-1 == endRadio) ? getHeight() * .45f : endRadio;
    }

    private AnimatorListenerAdapter getAnimatorListener() {
        // Android calls onAnimationEnd after a cancel too, so a ripple cut short by a new press
        // also resets the radius to 0 and the alpha to ALPHA.
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                setRadius(0F);
                paint.setAlpha(ALPHA);
            }
        };
    }

    private ObjectAnimator buildRippleAnimator(float endRadius) {
        ObjectAnimator ripple = ObjectAnimator.ofFloat(this, radiusProperty, getRadius(),
                endRadius);
        ripple.setDuration(RIPPLE_DURATION);
        ripple.setInterpolator(new LinearInterpolator());

        return ripple;
    }

    private ObjectAnimator buildFadeAnimation() {
        ObjectAnimator fade = ObjectAnimator.ofInt(this, circleAlphaProperty, ALPHA, 0);
        fade.setDuration(FADE_DURATION);
        fade.setInterpolator(new LinearInterpolator());
        fade.setStartDelay(FADE_DELAY);
        return fade;
    }

    private void cancelAnimations() {
        cancelHover();
        cancelRipple();
    }

    private void cancelHover() {
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
        }
    }

    private void cancelRipple() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is drawn before super.draw, so the child's content paints over it.
        canvas.drawCircle(this.getWidth() / 2.0f, this.getHeight() / 2.0f, radius, paint);
        super.draw(canvas);
    }

    private float getRadius() {
        return radius;
    }

    private void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    private int getRippleAlpha() {
        return paint.getAlpha();
    }

    private void setRippleAlpha(Integer alpha) {
        this.paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // childView always points to the most recently added child, and the touch and click code
        // acts on that child.
        if (1 < getChildCount()) {
            throw new IllegalStateException("RippleLayout can handle only one child");
        }

        this.childView = child;
        super.addView(child, index, params);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.childView.setOnClickListener(l);
    }

    private class LongClickListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // The click on release is suppressed only when the child reports that it consumed the
            // long click.
            longPressed = RippleLayout.this.childView.performLongClick();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            longPressed = false;
            return super.onDown(e);
        }
    }

    private static class RadiusProperty extends Property<RippleLayout, Float> {

        RadiusProperty(Class<Float> type, String name) {
            super(type, name);
        }

        @Override
        public Float get(RippleLayout layout) {
            return layout.getRadius();
        }

        @Override
        public void set(RippleLayout layout, Float value) {
            layout.setRadius(value);
        }
    }

    private static class CircleAlphaProperty extends Property<RippleLayout, Integer> {

        CircleAlphaProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(RippleLayout layout) {
            return layout.getRippleAlpha();
        }

        @Override
        public void set(RippleLayout layout, Integer value) {
            layout.setRippleAlpha(value);
        }
    }

    public RippleLayout setHoverStartRadio(int radio) {
        this.startRadio = radio;
        return this;
    }

    public RippleLayout setHoverEndRadio(int radio) {
        this.endRadio = radio;
        return this;
    }
}
