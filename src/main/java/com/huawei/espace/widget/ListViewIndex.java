/*
 * Vertical index bar of 27 entries, A to Z and #, drawn in equal cells over the view height.
 * Touches map y to a cell. On down and move, a change of cell calls the listener with the letter
 * and redraws with that cell highlighted. On up or cancel, the highlight is cleared and the
 * listener gets an empty string with the hidden-box flag set. choose links touch handling to
 * onDraw.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espacev2.R;

public class ListViewIndex extends View {

    private boolean isTouch = false;

    /**
     * Only a non-null listener is ever stored, so once set it cannot be removed.
     */
    private OnTouchLetterChangedListener mOnTouchLetterChangedListener;

    private final String[] index = new String[] { "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    /**
     * Index of the highlighted cell, or -1 for none.
     */
    private int choose = -1;

    private final Paint paint = new Paint();

    /**
     * Passed to the listener; false from ACTION_DOWN until up or cancel sets it true.
     */
    private boolean isHideBox = false;

    /**
     * Vertical adjustments of the highlight rectangle. onDraw resets them for heights under 450;
     * at 450 and above they keep their last values, starting at 4 and 5.
     */
    private int rectTopRevise = 4;

    private int rectBottomRevise = 5;

    private static final int RECT_LEFT_REVISE = 20;

    private static final int RECT_RIGHT_REVISE = 23;

    public ListViewIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewIndex(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // For example, a height of 540 gives 20 pixels per cell.
        float singleHeight = height / (float) index.length;

        for (int i = 0; i < index.length; i++) {
            // paint is reset at the end of every pass, so colour, typeface, anti-aliasing and size
            // are set again for each letter.
            paint.setColor(getResources().getColor(R.color.text_side_bar));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text size bands: under 250 gives 8, 250 to 449 gives 12, 450 to 499 gives 16, and
            // anything larger gives 18.
            if (height < 250) {
                paint.setTextSize(8);
                rectTopRevise = 4;
                rectBottomRevise = 5;
            }
            else if (height >= 250 && height < 450) {
                paint.setTextSize(12);
                rectTopRevise = 2;
                rectBottomRevise = 3;
            }
            else if (height >= 450 && height < 500) {
                paint.setTextSize(16);
            }
            else {
                paint.setTextSize(18);
            }
            // The letter is centred horizontally, and its baseline sits at the bottom of its cell:
            // with 20-pixel cells, cell 0 has its baseline at y 20.
            float xPos = width / 2.0F - paint.measureText(index[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            // The box spans from 20 left of the text start to 23 right of it. With 20-pixel cells,
            // revisions of 2 and 3 and cell 2, top is 42 and bottom is 63.
            float rectLeft = xPos - RECT_LEFT_REVISE;
            float rectTop = rectTopRevise + singleHeight * i;
            float rectRight = xPos + RECT_RIGHT_REVISE;
            float rectBottom = yPos + rectBottomRevise;
            // The chosen cell gets a filled box, then its text switches to a second colour with
            // fake bold.
            if (i == choose) {
                paint.setColor(Color.parseColor("#57b7bc"));
                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setFakeBoldText(true);
            }
            canvas.drawText(index[i], xPos, yPos, paint);
            // Clears the highlight settings so they do not carry into the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // The old choice is captured before any handler changes choose.
        final int oldChoose = choose;
        int chooseIndex;
        // Floors y into a cell, e.g. a quarter down a 27 entry bar gives 6.75, index 6, G; values
        // beyond 0 to 26 are ignored later.
        chooseIndex = (int) Math.floor(y / getHeight() * index.length);
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            isTouch = true;
            // Cleared before the first callback so the listener is told to show its box.
            isHideBox = false; 
            downOrMoveAction(chooseIndex, oldChoose);
            break;
            
        case MotionEvent.ACTION_MOVE:
            downOrMoveAction(chooseIndex, oldChoose);
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            cancelAction();
            isTouch = false;
            break;
            
        default:
            break;
        }
        // super is never called, so every event is consumed and this view's own onTouchEvent and
        // touch listeners never see them.
        return true;
    }
    
    private void downOrMoveAction(int chooseIndex,int oldChoose) {
        // Acts only on a change of cell with a listener set, and ignores indexes outside 0 to 26.
        // Without a listener, choose never changes, so nothing is highlighted.
        if (oldChoose != chooseIndex && mOnTouchLetterChangedListener != null) {
            if (chooseIndex >= 0 && chooseIndex < index.length) {
                mOnTouchLetterChangedListener.onTouchLetterChanged(index[chooseIndex], isHideBox);
                choose = chooseIndex;
                invalidate();
            }
        }
    }
    
    private void cancelAction() {
        // Set before the callback so the listener gets the hide signal together with the empty
        // letter.
        isHideBox = true;
        choose = -1;
        if (mOnTouchLetterChangedListener != null) {
            mOnTouchLetterChangedListener.onTouchLetterChanged("", isHideBox);
        }
        invalidate();
    }

    public void setOnTouchLetterChangedListener(
            OnTouchLetterChangedListener onTouchLetterChangedListener) {
        if (onTouchLetterChangedListener != null) {
            this.mOnTouchLetterChangedListener = onTouchLetterChangedListener;
        }
    }

    /**
     * True from ACTION_DOWN until up or cancel, unless setTouch overrides it.
     */
    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    public interface OnTouchLetterChangedListener {
        public void onTouchLetterChanged(String index, boolean isBoxHidden);
    }

}
