package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.FileUtil;
import com.huawei.utils.io.Closeables;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sketch View.
 * 
 */
public class SketchView extends View {
    /**
     * The default quality of bitmap compress.
     */
    public static final int DEFAULT_QUALITY = 100;

    /**
     * The default width of path in the picture of sketch view.
     */
    public static final float DEFAULT_PAINT_WIDTH = 6;

    /**
     * Touch tolerance.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Size of the backing bitmap; reset() uses it to build a new bitmap when none exists.
     */
    private int width;

    private int height;

    /**
     * Paint.
     */
    private Paint mPaint;

    /**
     * Path.
     */
    private Path mPath;

    /**
     * Draw path.
     */
    private DrawPath mDrawPath;

    /**
     * Paint to draw bitmap.
     */
    private Paint mBitmapPaint;

    /**
     * The last touch x axis.
     */
    private float mX;

    /**
     * The last touch y axis.
     */
    private float mY;

    /**
     * Bitmap.
     */
    private Bitmap mBitmap;

    /**
     * Canvas.
     */
    private Canvas mCanvas;

    /**
     * Path list.
     */
    private List<DrawPath> mPathList;

    /**
     * Whether the panel on view.
     */
    private boolean settingBarVisible;

    /**
     * Touch listener.
     */
    private OnTouchListener touchListener;

    /**
     * Path add listener.
     */
    private OnPathAddListener onPathAddListener;

    /**
     * Sketch View.
     * 
     * @param context Context
     * @param width The width of source picture for sketching
     * @param height The height of source picture for sketching
     */
    public SketchView(Context context, int width, int height) {
        super(context);
        float paintWidth = DEFAULT_PAINT_WIDTH;
        if (width > 0) {
            // The stroke scales with the picture width: 6 + 1200 / 200 = 12 for a picture 1200
            // wide.
            paintWidth += width / 200.0f;
        }
        this.width = width;
        this.height = height;

        mBitmap = createBitmap(this.width, this.height);
        mCanvas = new Canvas(mBitmap);
        // The bitmap is pre-filled opaque white so saved images have no transparent background.
        mCanvas.drawColor(0xFFFFFFFF);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        initPaint();
        mPaint.setStrokeWidth(paintWidth);
        mPaint.setColor(Color.BLACK);

        mPathList = new ArrayList<DrawPath>();
    }

    private Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            Logger.error("eSpaceApp", "OutOfMemoryError error。");
            // On OutOfMemoryError, one retry at half size in each dimension; a second failure is
            // not caught here.
            bitmap = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.ARGB_4444);
        }
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Gray shows around the bitmap where the view is larger; the stroke in progress draws over
        // the bitmap until it is committed.
        canvas.drawColor(0xFFAAAAAA); // Gray
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * Init paint.
     *
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Touch down.
     * 
     * @param x The x axis
     * @param y The y axis
     *
     */
    private void touchDown(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    /**
     * Touch move.
     * 
     * @param x The x axis
     * @param y The y axis
     *
     */
    private void touchMove(float x, float y) {
        // A MOVE with no path (e.g. DOWN was swallowed while the setting bar was open) starts a
        // new stroke at this point.
        if (null == mPath) {
            createPath();
            touchDown(x, y);
            return;
        }

        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y);

        // Moves under 4 px on both axes are ignored, which cuts jitter; the control point is the
        // previous point and the end is the midpoint, giving a smooth curve.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * Touch up.
     *
     */
    private void touchUp() {
        if (mPath == null) {
            return;
        }

        // The last point is kept so a stroke too short to measure can still be redrawn as a dot.
        mDrawPath.lastX = mX;
        mDrawPath.lastY = mY;
        drawPath(mPath, mPaint, mDrawPath.lastX, mDrawPath.lastY);

        mPathList.add(mDrawPath);
        // Clearing mPath ends the live preview in onDraw; the stroke now lives only in the bitmap
        // and mPathList.
        mPath = null;
        if (onPathAddListener != null) {
            onPathAddListener.onPathAdd();
        }
    }

    /**
     * Set paint color.
     * 
     * @param color Color
     */
    public void setPaintColor(int color) {
        float width = mPaint.getStrokeWidth();
        // A new Paint object is made rather than changing the current one, because stored
        // DrawPaths keep the old Paint; changing it would recolour past strokes on undo.
        initPaint();
        mPaint.setStrokeWidth(width);
        mPaint.setColor(color);
    }

    /**
     * Get paint color.
     * 
     * @return Paint color
     */
    public int getPaintColor() {
        return mPaint.getColor();
    }

    /**
     * Set paint width.
     * 
     * @param width Line width
     */
    public void setPaintWidth(float width) {
        int color = mPaint.getColor();
        initPaint();
        mPaint.setStrokeWidth(width);
        mPaint.setColor(color);
    }

    /**
     * Get paint width.
     * 
     * @return Paint width
     */
    public float getPaintWidth() {
        return mPaint.getStrokeWidth();
    }

    /**
     * Get path list.
     * 
     * @return Path list
     */
    public List<DrawPath> getPathList() {
        return mPathList;
    }

    /**
     * Set path list.
     * 
     * @param pathList Path list
     */
    public void setPathList(List<DrawPath> pathList) {
        this.mPathList = pathList;
    }

    /**
     * Init last record.
     *
     */
    public void initLastRecord() {
        // Repaints the bitmap from mPathList, e.g. after setPathList restores an earlier stroke
        // list.
        reset();
        if (mPathList == null || mPathList.isEmpty()) {
            return;
        }
        for (DrawPath drawPath : mPathList) {
            drawPath(drawPath.path, drawPath.paint, drawPath.lastX, drawPath.lastY);
        }
        invalidate();
    }

    /**
     * Reset sketch view.
     *
     */
    public void reset() {
        if (mBitmap == null) {
            mBitmap = createBitmap(width, height);
            // mCanvas must be pointed at the new bitmap, otherwise strokes would go to the old
            // one.
            mCanvas.setBitmap(mBitmap);
        }
        mCanvas.drawColor(Color.WHITE);
        invalidate();
    }

    /**
     * Clear sketch view.
     *
     */
    public void clear() {
        reset();
        mPathList.clear();
    }

    /**
     * Whether the path list is empty.
     * 
     * @return Result
     */
    public boolean isEmpty() {
        return mPathList.isEmpty();
    }

    /**
     * Undo last record.
     *
     */
    public void undo() {
        reset();
        if (mPathList.isEmpty()) {
            return;
        }

        // The bitmap has no undo layers, so the view clears it and replays all the strokes that
        // remain.
        mPathList.remove(mPathList.size() - 1);
        for (DrawPath drawPath : mPathList) {
            drawPath(drawPath.path, drawPath.paint, drawPath.lastX, drawPath.lastY);
        }
        invalidate();
    }

    /**
     * View to picture.
     * 
     * @param format Bitmap format
     * @param quality Save picture quality
     * @param path Save path
     * 
     */
    /*
     * 在try/catch/finally中关闭io
     */
    public void saveBitmap(Bitmap.CompressFormat format, int quality, String path) {
        // The quality is clamped to the 0..100 range accepted by Bitmap.compress.
        if (quality > DEFAULT_QUALITY) {
            quality = DEFAULT_QUALITY;
        }

        if (quality < 0) {
            quality = 0;
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = FileUtil.newFileOutputStream(path);
            mBitmap.compress(format, quality, fileOutputStream);
            fileOutputStream.flush();
            Logger.debug("eSpaceApp", "path:" + path);
        } catch (RuntimeException e) {
            Logger.error("eSpaceApp", e);
        } catch (Exception e) {
            Logger.error("eSpaceApp", "saveBitmap Exception");
        } finally {
            // The stream is closed in every case, including after a failed compress or flush.
            Closeables.closeCloseable(fileOutputStream);
        }
    }

    /**
     * On touch event.
     * 
     * @param event {@link MotionEvent}
     * @return True if the event was handled, false otherwise
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The listener sees every event, even while the setting bar blocks drawing.
        if (touchListener != null) {
            touchListener.onTouch(x, y);
        }

        // While the setting bar is shown, touches are consumed but do not draw.
        if (settingBarVisible) {
            return true;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            createPath();
            touchDown(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            touchMove(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            touchUp();
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Create new path.
     *
     */
    private void createPath() {
        mPath = new Path();
        mDrawPath = new DrawPath();
        mDrawPath.path = mPath;
        mDrawPath.paint = mPaint;
    }

    /**
     * Draw path.
     * 
     * @param path {@link Path}
     * @param paint {@link Paint}
     * @param x Offset x
     * @param y Offset y
     */
    private void drawPath(Path path, Paint paint, float x, float y) {
        PathMeasure measure = new PathMeasure(path, false);
        // A tap yields a path under 1 px long, which drawPath would render as nothing, so a point
        // is drawn at the last position.
        if (measure.getLength() < 1) {
            mCanvas.drawPoint(x, y, paint);
        } else {
            mCanvas.drawPath(path, paint);
        }
    }

    /**
     * Set touch listener.
     * 
     * @param listener Touch listener
     */
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Set path add listener.
     * 
     * @param listener Path add listener
     */
    public void setOnPathAddListener(OnPathAddListener listener) {
        this.onPathAddListener = listener;
    }

    /**
     * Set setting bar visible.
     * 
     * @param visible Visible
     */
    public void setSettingBarVisible(boolean visible) {
        this.settingBarVisible = visible;
    }

    /**
     * Touch listener.
     * 
     */
    public interface OnTouchListener {
        /**
         * Touch down、touch move、touch up will call this method.
         * 
         * @param x Current x axis
         * @param y Current y axis
         */
        void onTouch(float x, float y);
    }

    /**
     * Path add listener.
     * 
     */
    public interface OnPathAddListener {
        /**
         * One path was added.
         */
        void onPathAdd();
    }

    /**
     * The path and paint to draw picture.
     * 
     */
    public static class DrawPath {
        /**
         * Path.
         */
        public Path path;

        /**
         * Paint.
         */
        public Paint paint;

        /**
         * Offset x.
         */
        public float lastX;

        /**
         * Offset y.
         */
        public float lastY;
    }

    /**
     * Free sketch view source.
     *
     */
    public void destroy() {
        // The bitmap is recycled only once; reset() checks only for null, so drawing after
        // destroy() uses a recycled bitmap.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }
}
