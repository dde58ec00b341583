/*
 * Image view that pans, pinch-zooms and reacts to taps by handling its own touch events.
 * One-finger moves shift the view's translation inside bounds set by the parent's size. Two-finger
 * moves scale it by the ratio of finger distances, clamped to the min and max multiples, and on
 * release a scale below the default is raised back to it. Taps pass through a small state machine
 * of TapState objects and delayed runnables: a down starts a long-press timer, a quick up posts a
 * single-click check, and a second quick down toggles between the default scale and an enlarged
 * one aimed at the tapped point. Sizes are captured in onLayout, and the notZoom and edge queries
 * let an enclosing pager decide when to turn pages.
 */
package com.huawei.common.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.R;
import com.huawei.widget.RecyclingImageView;

/**
* 这个类主要是为了方便SlidePicture的缩放
*/
public class ZoomImageView extends RecyclingImageView implements View.OnTouchListener,SwitchPager {
    /**
     * the definition of state
     */
    public final static int NONE = 0;
    
    /**
     * the definition of state
     */
    public final static int DRAG = 1;
    
    /**
     * the definition of state
     */
    public final static int ZOOM = 2;
    
    /**
     * 最大放大倍数
     */
    public static final float MAX_SCALE_MULTIPLE = 4f;
    /**
     * 最小缩小倍数
     */
    public static final float MIN_SCALE_MULTIPLE = 1f;
    /**
     * 滑动处理系数
     */
    public static final float WEIGHT = 2f;
    
    /**
     * 单击的判断时间
     */
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout() * 2;
    
    /**
     * 双击的区别时间
     */
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    
    /**
     * 长按的判断时间
     */
    private static final int DEFAULT_LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    
    /**
     * the current state of the action
     */
    protected int mode = NONE;
    
    /**
     * 用来判断双击的事件
     */
    protected long lastClickDownTime = 0;
    
    /**
     * 单击的回调接口
     */
    protected SingleClick singleClick = null;
    
    /**
     * the start point of the event
     */
    protected PointF startPoint = new PointF();
    
    /**
     * the width of the parent view
     */
    protected float outWidth = 0;
    
    /**
     * the height of the parent view
     */
    protected float outHeight = 0;
    
    /**
     * the horizontal move distance
     */
    protected float moveDistanceX = 0;
    
    /**
     * the vertical move distance
     */
    protected float moveDistanceY = 0;
    
    /**
     * the current scale of the view
     */
    protected float scale = 1;
    
    /**
     * the default scale of the view
     */
    protected float defaultScale = 1;
    
    /**
     * the space between the points,which is used to calculate the zoom scale
     */
    protected float spaceBetweenPointsOld = 0;
    
    /**
     * the space between the points,which is used to calculate the zoom scale
     */
    protected float spaceBetweenPointsNew = 0;

    /**
     * the intrinsic width of the drawable
     */
    protected float drawableWidthOrigin = 0;
    
    /**
     * the intrinsic height of the drawable
     */
    protected float drawableHeightOrigin = 0;
    
    /**
     * the width of the drawable at scale 1
     */
    protected float drawableWidth = 0;
    
    /**
     * the height of the drawable at scale 1
     */
    protected float drawableHeight = 0;
    /**
     * the auto adjust width after the view has a zoom scale
     */
    protected float currentWidth = 0;
    
    /**
     * the auto adjust height after the view has a zoom scale
     */
    protected float currentHeight = 0;
    
    /**
     * 最小的缩放倍数
     */
    protected float minScaleMultiple = MIN_SCALE_MULTIPLE;
    
    /**
     * 最大的缩放倍数
     */
    protected float maxScaleMultiple = MAX_SCALE_MULTIPLE;
    
    /**
     * Read from a dimension resource in both constructors. Once a drag passes it on either axis,
     * pending click and long-press checks are dropped and the gesture counts as a move.
     */
    private float mTouchSlop;
    
    /**
     * 手指按下的状态
     */
    private final TapState mTapDownState = new TapDownState();
    
    /**
     * 手指弹起的状态
     */
    private final TapState mTapUpClick = new TapUpClick();
    
    /**
     * 手指弹起的状态
     */
    private final TapState mTapUpLong = new TapUpLong();
    
    /**
     * 手指弹起的状态
     */
    private final TapState mTapUpMove = new TapUpMove();
    
    /**
     * 当前的点击状态
     */
    private TapState mTapState = mTapDownState;
    
    /**
     * 单击事件
     */
    private Runnable mPendingCheckForClick = new PendingCheckForClick();
    
    /**
     * 长按事件
     */
    private Runnable mPendingCheckForLongPress = new PendingCheckForLongPress();

    /**
     * the constructor of this class
     * 
     * @param context
     */
    public ZoomImageView(Context context)
    {
        super(context);
        // The view is its own touch listener, so every touch reaches onTouch, which returns true
        // and so consumes every event.
        setOnTouchListener(this);
        mTouchSlop = context.getResources().getDimension(R.dimen.viewTouchSlop);
    }
    
    /**
     * the constructor of this class
     * 
     * @param context
     * @param attrs
     */
    public ZoomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnTouchListener(this);
        mTouchSlop = context.getResources().getDimension(R.dimen.viewTouchSlop);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass refreshes the drawable sizes and then the parent's size. The zoom and
        // translation bounds are computed from both.
        saveDrawableSize();
        initParams();
    }
    
    /**
     * drawable的size 
     */
    public void saveDrawableSize()
    {
        Drawable drawable = getDrawable();
        if (drawable == null)
        {
            // -1 marks that there is no drawable. The scale-1 sizes keep whatever values they held
            // before.
            drawableWidthOrigin = -1;
            drawableHeightOrigin = -1;
            return;
        }
        drawableWidthOrigin = drawable.getIntrinsicWidth();// 获取图片的原始宽度
        drawableHeightOrigin = drawable.getIntrinsicHeight();// 获取图片的原始高度
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // The drawable's bounds times the image matrix scale give its on-screen size at view scale
        // 1. For example, 1000 px bounds with a matrix scale of 0.5 give 500.
        drawableWidth = drawable.getBounds().width() * values[Matrix.MSCALE_X];
        drawableHeight = drawable.getBounds().height() * values[Matrix.MSCALE_Y];
    }
    
    /**
     * 初始化组件参数
     */
    protected void initParams()
    {
        // The parent must be a View. Its size is the viewport that translations are clamped
        // against.
        View viewPager = (View)getParent();
        outHeight = viewPager.getHeight();
        outWidth = viewPager.getWidth();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom and records the baseline distance that later
                // moves are measured against.
                mode = ZOOM;
                spaceBetweenPointsOld = spaceBetweenPoints(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting an extra finger ends zooming. Moves are then ignored until the next
                // ACTION_DOWN, so the remaining finger does not drag.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleActionCancel();
                break;
            default:
                break;
        }
        return true;
    }

    /** 
     * 取消检测
     */
    private void handleActionCancel()
    {
        mTapState = mTapDownState;
        removePendingCheck();
    }
    
    /** 
     * ACTION_DOWN的事件处理
     * @param motionEvent
     */
    private void handleActionDown(final MotionEvent motionEvent)
    {
        mode = DRAG;
        startPoint.x = motionEvent.getX();
        startPoint.y = motionEvent.getY();
        removePendingCheck();
        // Any leftover state is replaced by the down state. The down handler then decides between
        // a single and a double tap from the time since the previous down.
        if (mTapState instanceof TapDownState)
        {
            mTapState.postTapTask(motionEvent);
        }
        else
        {
            mTapState = mTapDownState;
            mTapState.postTapTask(motionEvent);
        }
    }
    
    /** 
     * ACTION_UP的事件处理
     * @param motionEvent
     */
    private void handleActionUp(final MotionEvent motionEvent)
    {
        mode = NONE;
        removePendingCheck();
        // The up goes to the current state: TapUpClick may schedule a click, while the other
        // states just return to the down state. The scale is then raised back to the default if a
        // pinch left it lower.
        mTapState.postTapTask(motionEvent);
        zoomActionAuto();
    }
    
    /** 
     * 双击的事件处理
     * @param motionEvent
     */
    private void doSecondClick(MotionEvent motionEvent)
    {
        // currentWidth is 0 before any zoomAction has run. clear plus zoomAction fill it in so the
        // size tests below have real values.
        if (currentWidth == 0)
        {
            clear();
            zoomAction();
        }

        // 当前状态下的缩放倍数修改 
        if (notZoom())
        {
            scale = maxScaleMultiple;
            // If the image covers less than half the viewport in either dimension, the larger
            // viewport-to-image ratio is used so it fills the view. For example, 300x400 in
            // 1080x1920 gives ratios 3.6 and 4.8, so the scale is 4.8 times defaultScale. This
            // result is not clamped to maxScaleMultiple.
            if (currentWidth < (outWidth * 1 / 2) || (currentHeight < (outHeight * 1 / 2)))
            {
                float scaleW = outWidth / currentWidth;
                float scaleH = outHeight / currentHeight;
                float tempScale = (scaleH < scaleW) ? scaleW : scaleH;
                scale = (tempScale) * defaultScale;
                if (currentWidth == 0 || currentHeight == 0)
                {
                    // With a zero size the ratios above are infinite or NaN, so a fixed 3 replaces
                    // them.
                    scale = 3;
                }
            }
            else
            {
                // Otherwise zoom toward the intrinsic resolution, but at least 3. Intrinsic 4000
                // over 1000 gives 4, while 1500 over 1000 gives 1.5, which is raised to 3. A
                // missing drawable (-1) gives a negative ratio, which also becomes 3.
                scale = drawableWidthOrigin / drawableWidth;
                if (scale <= 3)
                {
                    scale = 3;
                }
                if (drawableWidth == 0)
                {
                    scale = 3;
                }
            }
            zoomAction();
            
            // Translation is set after zoomAction, so these offsets replace the clamped centering
            // it applied.
            float transX = makeTransX(motionEvent.getX());
            float transY = makeTransY(motionEvent.getY());
            
            // 图片宽度小于控件宽度的1.2倍时，不能横向移动
            if(!(currentWidth < outWidth * 1.2))
            {
                // Horizontal shifting is skipped when the zoomed image is less than 1.2 times the
                // viewport width.
                setTranslationX(transX);
            }
            // 图片高度小于控件高度的1.2倍时，不能纵向移动
            if(!(currentHeight < outHeight * 1.2))
            {
                setTranslationY(transY);
            }
            
        }
        else
        {
            // 如果已经处于放大状态之下 
            clear();
            // Already zoomed: restore the default scale and let zoomAction recenter or clamp the
            // translation.
            zoomAction();
        }
    }

    /** 
     * ACTION_MOVE的事件处理
     * @param motionEvent
     */
    private void handleActionMove(MotionEvent motionEvent)
    {
        if (DRAG == mode)
        {
            // Distances are measured from the down point in this view's own touch coordinates.
            // startPoint is not updated during the move.
            moveDistanceX = motionEvent.getX() - startPoint.x;
            moveDistanceY = motionEvent.getY() - startPoint.y;
            // Once the finger passes the slop, the up that ends this gesture is no longer a tap.
            if (isMoveOutSlop(mTouchSlop))
            {
                removePendingCheck();
                mTapState = mTapUpMove;
            }
            dragAction();
        }
        else if (ZOOM == mode)
        {
            spaceBetweenPointsNew = spaceBetweenPoints(motionEvent);
            // The new scale is the current scale times the current distance over the distance
            // recorded at POINTER_DOWN, clamped to range. Any zoom also cancels tap detection.
            scale = makeSureScaleMultiple();
            removePendingCheck();
            mTapState = mTapUpMove;
            zoomAction();
        }
    }
    
    private float makeTransX(float outX)
    {
        // Shifts the tapped point toward the centre by its offset from mid-width times (scale -
        // 1), clamped to ±maxTransX with the sign kept. With drawableWidth 1000, x 200 and scale
        // 3, this gives 600. If currentWidth is 3000 and outWidth is 1000, the limit is 1000, so
        // 600 is used. At x 0 it gives 1000, which is clamped to 1000.
        float transX = ((drawableWidth) / 2 - outX) * (scale - 1);
        float maxTransX = (currentWidth - outWidth) / 2;
        if(Math.abs(transX) < maxTransX)
        {
            return transX; 
        }
        
        // A transX of 0 only reaches this line when maxTransX <= 0; the division then gives NaN.
        return maxTransX * transX / Math.abs(transX);
    }
    
    private float makeTransY(float outY)
    {
        // Same computation and clamping as makeTransX, on the vertical axis.
        float transY = ((drawableHeight) / 2 - outY) * (scale - 1);
        float maxTransY = (currentHeight - outHeight) / 2;
        if(Math.abs(transY) < maxTransY)
        {
            return transY; 
        }
        
        return maxTransY * transY / Math.abs(transY);
    }
    
    private boolean isMoveOutSlop(float mTouchSlop)
    {
        // The comparison is strict, so movement exactly equal to the slop still counts as a tap.
        return Math.abs(moveDistanceX) > mTouchSlop || Math.abs(moveDistanceY) > mTouchSlop;
    }
    
    /**
     * 当前拖拽的时候
     */
    protected void dragAction()
    {
        // 在横向方向 
        if (currentWidth > outWidth)
        {
            // Dragging only applies on an axis where the zoomed image is larger than the viewport.
            // layoutHorizontal then clamps the result.
            setTranslationX(getTranslationX() + moveDistanceX);
            layoutHorizontal();
        }

        // 在纵向方向 
        if (currentHeight > outHeight)
        {
            setTranslationY(getTranslationY() + moveDistanceY);
            layoutVertical();
        }
    }
    
    /**
     * 放大的动作
     */
    public void zoomAction()
    {
        // 在显示区域之内
        setScaleX(scale);
        // Scaling is about the view's pivot, so the image grows evenly on both sides. That is why
        // the translation limits are ±(current - out) / 2. For example, width 1080 at scale 2 in a
        // 1080 viewport gives ±540.
        setScaleY(scale);
        currentWidth = drawableWidth * scale;
        currentHeight = drawableHeight * scale;

        if (currentWidth > outWidth)
        {
            layoutHorizontal();
        }
        else
        {
            // An image no wider than the viewport is centred.
            setTranslationX(0);
        }
        if (currentHeight > outHeight)
        {
            layoutVertical();
        }
        else
        {
            setTranslationY(0);
        }
    }
    
    /**
     * 图片缩放到合适的位置
     */
    public void zoomActionAuto()
    {
        // 缩放倍数小于最小的时候
        if (defaultScale > scale)
        {
            // Only raises the scale. Scales above the default are left as they are.
            scale = defaultScale;
            zoomAction();
        }
    }

    /**
     * calculate the distance between two points
     * 
     * @param event
     *            :touch Event
     */
    protected float spaceBetweenPoints(MotionEvent event)
    {
        // Uses pointer indices 0 and 1, so at least two pointers must be down, which holds for
        // POINTER_DOWN and for moves in ZOOM mode.
        float xScale = event.getX(0) - event.getX(1);
        float yScale = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(xScale * xScale + yScale * yScale);
    }

    /**
     * make sure the scale is in a fixed range
     * 
     * @return scale
     */
    protected float makeSureScaleMultiple()
    {
        return makeSureScaleMultiple(scale);
    }

    /**
     * make sure the scale is in a fixed range
     * 
     * @param curScale
     *            current scale
     * @return scale
     */
    protected float makeSureScaleMultiple(float curScale)
    {
        // For example, scale 1.5 with distances 200 then 300 gives 2.25, which is kept. Distances
        // 200 then 600 give 4.5, which is clamped to 4. A result equal to the minimum returns the
        // minimum.
        float tmpScale = curScale * spaceBetweenPointsNew / spaceBetweenPointsOld;
        if (tmpScale <= minScaleMultiple)
        {
            return minScaleMultiple;
        }
        else if (tmpScale > maxScaleMultiple)
        {
            return maxScaleMultiple;
        }
        return tmpScale;
    }
    
    /**
     * 当前视图处于View的中间的位置 
     */
    protected void layoutHorizontal()
    {
        // Clamps translation to ±(currentWidth - outWidth) / 2. Both tests use the value read
        // here. Callers only invoke this when the image is wider than the viewport, so the limit
        // is positive.
        float transX = getTranslationX();
        float xpos = (currentWidth - outWidth) / 2;

        // 左面
        if (transX > xpos)
        {
            setTranslationX(xpos);
        }

        // 右面
        xpos = -xpos;
        if (transX < xpos)
        {
            setTranslationX(xpos);
        }
    }

    /**
     * 当前视图处于View的中间的位置 
     */
    protected void layoutVertical()
    {
        // Same clamping as layoutHorizontal, on the vertical axis.
        float transY = getTranslationY();
        float ypos = (currentHeight - outHeight) / 2;
        // 上面
        if (transY > ypos)
        {
            setTranslationY(ypos);
        }

        // 下面
        ypos = -ypos;
        if (transY < ypos)
        {
            setTranslationY(ypos);
        }
    }

    /**
     * 调整为全屏显示 
     */
    public void fullScreenShow()
    {
        // Both the default and current scale become 1, so notZoom reports true afterwards.
        // postInvalidate queues a redraw.
        defaultScale = 1f;
        scale = 1f;
        zoomAction();
        postInvalidate();
    }

    /**
     * set the min scale multiple
     * 
     * @param min
     *            min scale
     */
    public void setMinScaleMultiple(float min)
    {
        minScaleMultiple = min;
    }

    /**
     * set the max scale multiple
     * 
     * @param max
     *            max scale
     */
    public void setMaxScaleMultiple(float max)
    {
        maxScaleMultiple = max;
    }

    /**
     * 设置点击事件
     */
    public void setSingleClick(SingleClick click)
    {
        singleClick = click;
    }

    /**
     * 回到原来的位置
     */
    public void clear()
    {
        // The current sizes come from the view's layout size, not the drawable. Translation is
        // left unchanged, so callers follow this with zoomAction.
        scale = defaultScale;
        currentWidth = getWidth();
        currentHeight = getHeight();
        setScaleX(scale);
        setScaleY(scale);
    }
    
    @Override
    public boolean notZoom()
    {
        // A small tolerance absorbs float error from repeated multiplications.
        return Math.abs(this.scale - defaultScale) < 0.001;
    }
    
    @Override
    public boolean leftEdge()
    {
        // The translation is at or past the positive limit. When the image is narrower than the
        // viewport the limit is negative, so translation 0 satisfies both edge tests. For example,
        // 800 in 1080 gives -140.
        return getTranslationX() >= (currentWidth - outWidth) / 2;
    }
    
    @Override
    public boolean rightEdge()
    {
        return getTranslationX() <= -((currentWidth - outWidth) / 2);
    }
    
    /**
     * @return the mode
     */
    public int getMode()
    {
        return mode;
    }
    
    private void removePendingCheck()
    {
        removeCallbacks(mPendingCheckForClick);
        removeCallbacks(mPendingCheckForLongPress);
    }
    
    /**
     * 滑动事件处理
     */
    private class TapUpMove implements TapState
    {
        @Override
        public void postTapTask(final MotionEvent motionEvent)
        {
            // An up after a drag or pinch fires no click and returns to the down state.
            mTapState = mTapDownState;
        }
    }
    
    /**
     * 双击事件处理
     */
    private class TapUpDouble implements TapState
    {
        @Override
        public void postTapTask(final MotionEvent motionEvent)
        {
            // A TapUpDouble ends the double tap without scheduling a click.
            mTapState = mTapDownState;
        }
    }
    
    /**
     * 长按事件处理
     */
    private class TapUpLong implements TapState
    {
        @Override
        public void postTapTask(final MotionEvent motionEvent)
        {
            // The long press already ran, so this up must not fire a click.
            mTapState = mTapDownState;
        }
    }
    
    /**
     * 点击事件处理
     */
    private class TapUpClick implements TapState
    {
        @Override
        public void postTapTask(final MotionEvent motionEvent)
        {
            // A click is scheduled only if the up came within TAP_TIMEOUT (twice the system tap
            // timeout) of the down. The same delay lets a quick second down cancel it through
            // removePendingCheck.
            long currentTime = SystemClock.uptimeMillis();
            if (TAP_TIMEOUT >= (currentTime - lastClickDownTime))
            {
                postDelayed(mPendingCheckForClick, TAP_TIMEOUT);
            }
            mTapState = mTapDownState;
        }
    }
    
    /**
     * 按下的处理方式
     */
    private class TapDownState implements TapState
    {
        @Override
        public void postTapTask(final MotionEvent motionEvent)
        {
            long currentTime = SystemClock.uptimeMillis();
            // lastClickDownTime starts at 0, so the first down always lands here. For example,
            // with a 300 ms timeout, downs at 1000 and 1200 are 200 ms apart and count as a double
            // tap.
            if (DOUBLE_TAP_TIMEOUT < (currentTime - lastClickDownTime))
            {
                postDelayed(mPendingCheckForLongPress, DEFAULT_LONG_PRESS_TIMEOUT);
                mTapState = mTapUpClick; // 如果间隔很长的时间，则认为是点击事件的
            }
            else
            {
                doSecondClick(motionEvent); // 第二次点击事件
                // A fresh instance is made for each double tap rather than kept in a field.
                mTapState = new TapUpDouble();
            }
            // Recorded on every down, including the second one of a double tap, so a quick third
            // down counts as another double tap.
            lastClickDownTime = currentTime;
        }
    }
    
    /**
     * 事件处理状态类
     */
    private interface TapState
    {
        void postTapTask(MotionEvent motionEvent);
    }
    
    /**
     * 单击的事件处理
     */
    private class PendingCheckForClick implements Runnable
    {
        @Override
        public void run()
        {
            mTapState = mTapDownState;// 回到点击事件中
            
            // 单击
            if (singleClick != null)
            {
                singleClick.onSingleClick();
            }
        }
    }
    
    /**
     * 长按的事件处理
     */
    private class PendingCheckForLongPress implements Runnable
    {
        @Override
        public void run()
        {
            // If the callback consumes the long press, drag mode ends. The state moves to
            // TapUpLong so the following up fires no click.
            if (singleClick != null && singleClick.onLongClick())
            {
                mode = NONE;
            }
            mTapState = mTapUpLong;
        }
    }
    
    /**
     * 图片单击的回调接口
     */
    public interface SingleClick
    {
        /**
         * 单击的代理
         */
        void onSingleClick();
        
        /**
         * long Action
         * @return true false
         */
        boolean onLongClick();
    }
    
    /**
     * 旋转动画
     * 
     * @param angle
     */
    public void rotateAction(float angle)
    {
    }
}
