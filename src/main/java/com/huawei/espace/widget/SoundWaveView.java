package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The sound wave around the record button while a voice message records: a ring round the
 * button's centre whose radius grows with the microphone volume between a smallest and a largest
 * radius. Lifting the finger inside the largest circle sends the message, outside it cancels.
 */
public class SoundWaveView extends View {

    /** The microphone volume runs from 0 to this. */
    private static final int MAX_VOLUME = 100;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int cx;

    private int cy;

    private int minRadius;

    private int maxRadius;

    /** -1 while nothing records. */
    private int volume = -1;

    private boolean outside;

    private RecordCallBack recordCallBack;

    /**
     * Told when the finger leaves or comes back into the circle, and when it is lifted.
     */
    public interface RecordCallBack {

        /**
         * @param sendOrCancel true when the finger was lifted inside the circle (send), false outside
         */
        void onEndRecord(boolean sendOrCancel);

        /**
         * @param outOrIn true when the finger has left the circle, false when it came back
         */
        void onTouchRegionChange(boolean outOrIn);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0x330a84ff);
    }

    public void saveRecordCallBack(RecordCallBack callBack) {
        this.recordCallBack = callBack;
    }

    public void saveCx(int cx) {
        this.cx = cx;
    }

    public void saveCy(int cy) {
        this.cy = cy;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    /**
     * Draws the wave for the given microphone volume; -1 clears it.
     */
    public void invalidateView(int volume) {
        this.volume = volume;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1, or any other negative volume, draws nothing.
        if (volume < 0) {
            return;
        }
        // Volumes above 100 are capped so the ring never grows past maxRadius: min 50, max 150 and
        // volume 40 give radius 90.
        int level = Math.min(volume, MAX_VOLUME);
        float radius = minRadius + (maxRadius - minRadius) * (float) level / MAX_VOLUME;
        canvas.drawCircle(cx, cy, radius, wavePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a callback the view handles touches as a plain view.
        if (recordCallBack == null) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - cx;
        float dy = event.getY() - cy;
        // Squared distances are compared to avoid a square root; a finger exactly on the circle
        // counts as inside.
        boolean out = dx * dx + dy * dy > (float) maxRadius * maxRadius;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The callback fires only when the finger crosses the circle, not on every move.
                if (out != outside) {
                    outside = out;
                    recordCallBack.onTouchRegionChange(out);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that the next recording starts with the finger inside.
                outside = false;
                // A cancelled gesture always cancels the message, even with the finger inside the
                // circle.
                recordCallBack.onEndRecord(!out && event.getAction() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        // Returning true, also for ACTION_DOWN, keeps the moves and the lift of this gesture
        // coming to this view.
        return true;
    }
}
