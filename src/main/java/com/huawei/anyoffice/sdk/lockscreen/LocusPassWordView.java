/*
 * Turns touches into a gesture and draws it: onTouchEvent collects points through addPoint, and on
 * lift passes selectedPoints to the listener. markError blocks input and paints the gesture red
 * until a delayed clearPassword empties it, and disableTouch stops input for good. resetPassWord
 * stores the EncryptTool.digestSHA256 value of a gesture and a set flag in KeySpace.
 */
package com.huawei.anyoffice.sdk.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 grid that a gesture is drawn on. The points are numbered 0 to 8, row by row, and a
 * gesture is the string of the points it went through.
 */
public class LocusPassWordView extends View
{
    /**
     * Told when a gesture is drawn, with the gesture.
     */
    public interface OnCompleteListener
    {
        void onComplete(String password);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Points in the order they were reached, each 0 to 8 and each at most once.
     */
    private final List<Integer> points = new ArrayList<Integer>();

    private OnCompleteListener listener;

    private boolean touchEnabled = true;

    /**
     * While set, touches are refused and drawn points and lines are red.
     */
    private boolean isError;

    /**
     * Whether a new gesture is drawn, rather than the set one.
     */
    private boolean isConfig;

    public LocusPassWordView(Context context)
    {
        super(context);
        paint.setStrokeWidth(8F);
    }

    public void setOnCompleteListener(OnCompleteListener listener)
    {
        this.listener = listener;
    }

    public void setIsConfig(boolean isConfig)
    {
        this.isConfig = isConfig;
    }

    public String selectedPoints()
    {
        StringBuilder path = new StringBuilder();
        for (Integer point : points)
        {
            // Each point is one digit, so the string has one character per point: points 0, 4 and
            // 8 give "048".
            path.append(point);
        }
        return path.toString();
    }

    public int settingPoints()
    {
        // The number of points drawn, equal to the length of selectedPoints().
        return points.size();
    }

    /**
     * Shows the drawn gesture as wrong for the given time, then clears it.
     */
    public void markError(long time)
    {
        isError = true;
        invalidate();
        // The delay runs on the view's message queue; input stays blocked until the delayed
        // clearPassword resets isError.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                clearPassword();
            }
        }, time);
    }

    public void clearPassword()
    {
        isError = false;
        points.clear();
        invalidate();
    }

    public void disableTouch()
    {
        touchEnabled = false;
    }

    /**
     * Keeps a new gesture, as its digest, as the gesture that opens the lock, and marks the gesture
     * as set.
     */
    public void resetPassWord(String password)
    {
        KeySpace.setGroupItemPrivate("GESTURE", "password", EncryptTool.digestSHA256(password));
        KeySpace.setGroupItemPrivate("GESTURE", "isConfigGesture", "1");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false for a down event means the view receives no more events of that touch.
        if (!touchEnabled || isError)
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new gesture, dropping the earlier points.
                points.clear();
                addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A touch that reached no point gives no callback.
                if (listener != null && !points.isEmpty())
                {
                    listener.onComplete(selectedPoints());
                }
                break;
            default:
                break;
        }
        // Redraws after every handled event, so a newly reached point shows at once.
        invalidate();
        return true;
    }

    /**
     * Adds the point under the finger, once, when the finger is near its centre.
     */
    private void addPoint(float x, float y)
    {
        // With a width of 300 and no padding each cell is 100 wide, so x = 150 is column 1 with
        // its centre at 150.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3F;
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3F;
        int column = (int)((x - getPaddingLeft()) / cellWidth);
        int row = (int)((y - getPaddingTop()) / cellHeight);
        // Touches past the right or bottom edge of the grid give an index above 2 and are ignored.
        if (column < 0 || column > 2 || row < 0 || row > 2)
        {
            return;
        }
        float dx = x - centreX(column);
        float dy = y - centreY(row);
        int point = row * 3 + column;
        // Squared distances are compared, so no square root is needed; at width and height 300 the
        // radius is about 33, so the finger must come within 33 px of a centre.
        if (dx * dx + dy * dy < radius() * radius() && !points.contains(point))
        {
            points.add(point);
        }
    }

    private float centreX(int column)
    {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3F;
        return getPaddingLeft() + cellWidth * column + cellWidth / 2;
    }

    private float centreY(int row)
    {
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3F;
        return getPaddingTop() + cellHeight * row + cellHeight / 2;
    }

    private float radius()
    {
        // A ninth of the shorter side of the content area, a third of a cell when that area is
        // square.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
            getHeight() - getPaddingTop() - getPaddingBottom()) / 9F;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Drawn points and lines share this colour, red while an error is shown.
        int drawnColor = isError ? Color.RED : Color.rgb(0, 120, 215);
        for (int i = 0; i < 9; i++)
        {
            boolean drawn = points.contains(i);
            paint.setColor(drawn ? drawnColor : Color.GRAY);
            paint.setStyle(drawn ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centreX(i % 3), centreY(i / 3), radius(), paint);
        }
        paint.setColor(drawnColor);
        // Lines join consecutive points in the order they were drawn, so a one-point gesture draws
        // none.
        for (int i = 1; i < points.size(); i++)
        {
            int from = points.get(i - 1);
            int to = points.get(i);
            canvas.drawLine(centreX(from % 3), centreY(from / 3), centreX(to % 3), centreY(to / 3), paint);
        }
    }
}
