/*
 * Expands and collapses one registered child by animating its layout height between 0 and a
 * remembered full height. add stores the child and, after the next global layout, records the
 * child's height as maxHeight; until then the added_member_view_height dimension is the fallback.
 * startShow and startHide only start the Scroller. computeScroll then feeds each frame's Y value
 * into setGridViewVisibleHeight, which writes it as the child's height.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.huawei.espacev2.R;

public class TouchViewGroup extends LinearLayout {
    private static final int SCROLL_DURATION = 500;

    private int addedGroupViewHeight;

    private View view;

    private int maxHeight = 0;

    private final Scroller mScroller;

    public TouchViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        addedGroupViewHeight = (int) getResources().getDimension(R.dimen.added_member_view_height);
    }

    public TouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        addedGroupViewHeight = (int) getResources().getDimension(R.dimen.added_member_view_height);
    }
    
    public TouchViewGroup(Context context) {
        super(context);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        addedGroupViewHeight = (int) getResources().getDimension(R.dimen.added_member_view_height);
    }
    
    public void startShow(){
        // Showing only starts from a fully collapsed child, so a partly open child is not
        // restarted.
        if (view == null || view.getHeight() > 0) {
            return;
        }
        if (maxHeight == 0) {
            maxHeight = addedGroupViewHeight;
        }
		mScroller.startScroll(0, 0, 0, maxHeight, SCROLL_DURATION);
		invalidate();
    }

    public void startHide() {
        if (view == null) {
            return;
        } else {
            int showingHeight = view.getHeight();
            if (showingHeight == 0) {
                return;
            }
            // Scrolls Y from the current height down to 0, so a half-open child collapses from
            // where it is.
            mScroller.startScroll(0, showingHeight, 0, -showingHeight, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // This returns true while the animation runs; the postInvalidate in
        // setGridViewVisibleHeight leads to another computeScroll, so frames continue until the
        // scroller finishes.
        if (mScroller.computeScrollOffset()) {
            setGridViewVisibleHeight(mScroller.getCurrY());
        }
        super.computeScroll();
    }

    public void setGridViewVisibleHeight(int nVisibleHeight) {
        if (view == null) {
            return;
        }
        int realVisibleH = nVisibleHeight < 0 ? 0 : nVisibleHeight;
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = realVisibleH;
        view.setLayoutParams(param);
        postInvalidate();
    }

	public void add(final View child) {
		if(child == null){
			return;
		}
    	view = child;
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {              
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
            	// The listener removes itself, so maxHeight holds the height from the first layout
            	// after add; if the child is 0 high at that point, startShow uses the dimension
            	// fallback.
            	maxHeight = child.getHeight();
            	getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
