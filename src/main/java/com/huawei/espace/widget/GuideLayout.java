/*
 * Shows a full-screen guide overlay whose step-one child view closes it. show makes the overlay
 * visible and makes it consume every touch it receives. Tapping the step-one child hides that
 * child, calls the hide listener, and then sets the overlay to GONE.
 */
package com.huawei.espace.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.espacev2.R;

public class GuideLayout extends RelativeLayout {
    public static final int STEP_1 = 1;

    public static final int STEP_3 = 3;

    private RelativeLayout step1Layout;

    private OnHideListener hideListener;

    public GuideLayout(Context context) {
        super(context);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener runs while the view is still visible, so isShowing still returns true inside
     * onHide.
     */
    public void hide() {
        if (hideListener != null) {
            hideListener.onHide();
        }
        setVisibility(View.GONE);
    }

    /**
     * The activity and step arguments are not read; the step-one page is always shown.
     */
    public void show(Activity activity, int step) {
        setOnTouchListener(new ShowOnTouchListener());
        showStep1();
    }

    public void show(Activity activity) {
        show(activity, STEP_1);
    }

    private void showStep1() {
        // Requires a child with id guide_step1 inside this layout.
        step1Layout = (RelativeLayout) findViewById(R.id.guide_step1);
        step1Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuideLayout.this.step1Layout.setVisibility(View.GONE);
                GuideLayout.this.hide();
            }
        });
        step1Layout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void setOnHideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Returning true consumes every touch reaching the overlay, so the touch never goes on to
     * views behind it.
     */
    private static class ShowOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    public interface OnHideListener {
        void onHide();
    }
}
