/*
 * Lets one child, chosen with setMoveView, be dragged around inside this layout without leaving
 * its bounds. A touch down inside that child sets isClickLocal, which makes onInterceptTouchEvent
 * claim the gesture. Each move shifts the child by the finger's step, trimmed by preMovingX and
 * preMovingY using the start bounds plus the accumulated mdx and mdy. On up or cancel the child's
 * new left and top are saved, and later layouts put the child back there instead of where the
 * RelativeLayout rules would place it.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.ecs.mtk.log.Logger;

public class VideoLayout extends RelativeLayout{

    private int mLeft = 0;
    private int mTop = 0;
    private int mHeight = 0;
    private int mWidth = 0;
    private int mdx;
    private int mdy;
    private View movingView;
    private Rect movingRect = new Rect();
    private float x;
    private float y;
    /**
     * True while a gesture that began inside movingView is in progress; it drives interception,
     * touch consumption and the skipped layout.
     */
    private boolean isClickLocal = false;

    private boolean canDrag = true;
    
    public VideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canDrag) {
            // Only the down event is processed here; once isClickLocal is true the gesture is
            // intercepted and later events reach onTouchEvent.
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                handleTouch(ev);
            }
            return isClickLocal;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    protected boolean isClickLocalOrNot() {
        if (null == movingView) {
            Logger.debug("eSpaceApp", "movingView is null");
            return false;
        }
        
        movingView.getHitRect(movingRect);
        // x and y are in this layout's coordinates, the same frame that getHitRect reports in, so
        // no conversion is needed.
        return movingRect.contains((int)x, (int)y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Consumes the event while dragging, so the rest of the gesture keeps arriving here.
        return isClickLocal || super.onTouchEvent(event);
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Saving the final position lets onLayout keep the dropped view where it was released.
            keepLocation();
            isClickLocal = false;
            break;
        case MotionEvent.ACTION_DOWN:
            x = event.getX();
            y = event.getY();
            // Offsets restart at 0 and the start bounds are captured, because the clamps measure
            // the view from mLeft/mTop plus mdx/mdy.
            mdx = 0;
            mdy = 0;
            keepLocation();
            isClickLocal = isClickLocalOrNot();
            break;
        case MotionEvent.ACTION_MOVE:
            if(isClickLocal){
                moveView(event.getX(), event.getY());
            }
            break;
        default:
            break;
        }
    }
    
    private void keepLocation() {
        // Requires movingView to be set; records its current bounds as the base for the clamps and
        // for onLayout.
        setmLeft(movingView.getLeft());
        setmTop(movingView.getTop());
        mHeight = movingView.getHeight();
        mWidth = movingView.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(movingView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipping layout mid-drag keeps a relayout from undoing the offsets applied by
        // offsetLeftAndRight and offsetTopAndBottom.
        if (isClickLocal) {
            Logger.debug("eSpaceApp", "onLayout is clicking!");
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // A saved position of exactly 0,0 counts as none, and the child is left where super placed
        // it.
        if (mLeft != 0 || mTop != 0) {
        	movingView.layout(mLeft, mTop, mLeft
                    + movingView.getMeasuredWidth(), mTop
                    + movingView.getMeasuredHeight());
        }
    }

    // prevent moving view over border
    private void moveView(float curX, float curY) {
        if (null == movingView) {
            return;
        }

        int offsetX = (int) (curX - x);
        int offsetY = (int) (curY - y);
        View v = movingView;
        Rect oldR = new Rect();
        Rect tempR = new Rect();
        v.getHitRect(tempR);
        oldR.set(tempR);

        v.offsetLeftAndRight(preMovingX(offsetX));
        v.offsetTopAndBottom(preMovingY(offsetY));
        this.invalidate();

        // Offsets are relative to the previous event, so the reference point moves with each step.
        x = curX;
        y = curY;
    }
    
    private int preMovingX(int deltaX) {
        // Example: left 10, mdx 20, view width 100, layout width 200, delta 90 gives curX 30, and
        // since 30+100+90 exceeds 200, only 70 is moved.
        int curX = mdx + mLeft;
        if (deltaX > 0 && mWidth + curX < getWidth()) {
            if (mWidth + curX + deltaX > getWidth()) {
                deltaX = getWidth() - curX - mWidth;
            }
            mdx += deltaX;
            return deltaX;
        } else if (deltaX < 0 && curX > 0) {
            if (curX + deltaX < 0) {
                deltaX = -curX;
            }
            mdx += deltaX;
            return deltaX;
        } else {
            return 0;
        }
    }

    private int preMovingY(int deltaY) {
        int curY = mdy + mTop;
        // Works like preMovingX on the other axis: mTop 150, mdy 0, height 100, layout height 300
        // and delta 80 move only 50, while delta -200 from curY 150 moves -150.
        if (deltaY < 0 && curY > 0) {
            if (curY + deltaY < 0) {
                deltaY = -curY;
            }
            mdy += deltaY;
            return deltaY;
        } else if (deltaY > 0 && mHeight + curY < getHeight()) {
            if (mHeight + curY + deltaY > getHeight()) {
                deltaY = getHeight() - curY - mHeight;
            }
            mdy += deltaY;
            return deltaY;
        } else {
            return 0;
        }
    }

    /**
     * set sub view as moving view.
     */
    public void setMoveView(View view) {
        // Only a direct child is accepted; any other view leaves movingView unchanged.
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (this.getChildAt(i) == view) {
                movingView = view;
                break;
            }
        }
    }
    
    public int getmLeft() {
        return mLeft;
    }

    public void setmLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    public int getmTop() {
        return mTop;
    }

    public void setmTop(int mTop) {
        this.mTop = mTop;
    }
    
	public boolean isCanDrag() {
		return canDrag;
	}

	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}
}
