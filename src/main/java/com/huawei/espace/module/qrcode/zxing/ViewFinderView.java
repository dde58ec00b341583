/*
 * Draws a QR-scanner overlay on top of the camera preview, using the framing rectangle supplied by
 * CameraManager. The overlay is a dimmed mask around the frame, corner brackets and a fixed prompt
 * below the frame. On top of that it draws one of three things: an animated scan bar, a "not
 * found, touch to rescan" message, or a network-error message. onDraw draws nothing until
 * setCameraManager has supplied a manager whose framing rects are non-null. The bar animates
 * because each draw advances translateY and schedules a delayed redraw of the frame area.
 * setShowTouchHint and setNetworkEnabled switch the branch and request a redraw, and resetScanner
 * returns the bar to the top.
 */
package com.huawei.espace.module.qrcode.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.R;
import com.huawei.espace.module.qrcode.utils.DisplayUtils;
import com.huawei.espace.module.qrcode.zxing.camera.CameraManager;

public final class ViewFinderView extends View {
    /**
     * Milliseconds passed to postInvalidateDelayed between scan-bar frames.
     */
    private static final long ANIMATION_DELAY = 7L;

    /**
     * Pixels the scan bar moves per frame, and also its starting and reset offset.
     */
    private static final float DEFAULT_TRANSLATE_VALUE = 7f;

    // Default line length.
    private static final int LINE_LENGTH = 35;

    // Default stroke width.
    private static final int STROKE_WIDTH = 10;

    /**
     * Stays null until setCameraManager is called, and onDraw returns before drawing anything
     * while it is null.
     */
    private CameraManager cameraManager;

    private Paint mFinderMaskPaint;
    // 边框画笔
    private Paint mBorderPaint;

    /**
     * Thickness of the corner brackets, and also the margin at which the scan bar wraps before the
     * frame's bottom.
     */
    private int mDefaultBorderStrokeWidth = STROKE_WIDTH;
    // 扫描动画画笔
    private Paint mScannerBarPaint;
    // 固定文字提示
    private String mFixHint;

    /**
     * When false, onDraw shows the network-error overlay whatever mNetworkEnabled holds.
     */
    private boolean accountLand = true;

    /**
     * These initializers call getContext(), which works because field initializers run after
     * super(context, attrs) has set the context.
     */
    private int textSize16 = DisplayUtils.sp2px(getContext(), 16);

    private int textSize14 = DisplayUtils.sp2px(getContext(), 14);

    private int testLineSpace = DisplayUtils.dip2px(getContext(), 4);

    private int mFixHintColor;

    private Paint mFixHintPaint;

    // 网络错误的提示
    private Paint mNetworkPaint;

    // 没有扫描出二维码的提示
    private String mNoFoundHint;

    // 触摸重新扫描提示
    private String mTouchGoonHint;

    // 触摸重新扫描开关
    private boolean showTouchHint;

    private Paint mTouchHintPaint;

    private int mNetworkHintColor;

    private String mNetworkHint;

    private String mNetworkHint2;

    // 网络开关
    private boolean mNetworkEnabled;

    // 扫描动画
    private float translateY = DEFAULT_TRANSLATE_VALUE;

    // 扫描图片
    private Drawable scanner = getContext().getResources().getDrawable(com.huawei.espacev2.R.mipmap.me_saomiao_bar);

    /**
     * Rebuilt on every onDraw so the full-view fills in drawTouchHint and drawNetworkEnabled match
     * the current size.
     */
    private Rect fullRect;

    // Public constructors.
    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initiate finder mask paint.
        mFinderMaskPaint = new Paint();
        mFinderMaskPaint.setColor(getResources().getColor(R.color.viewfinder_mask));

        // Initaite border stroke.
        mBorderPaint = new Paint();
        mBorderPaint.setColor(getResources().getColor(R.color.viewfinder_border));
        mBorderPaint.setAntiAlias(true);

        // 扫描动画画笔
        mScannerBarPaint = new Paint();
        mScannerBarPaint.setAntiAlias(true);

        mFixHint = getContext().getString(R.string.qr_barcode_prompt);
        mFixHintColor = Color.parseColor("#FFFFFF");
        mFixHintPaint = new Paint();

        mNetworkPaint = new Paint();
        mNoFoundHint = getContext().getString(R.string.qr_scan_no_found);
        mTouchGoonHint = getContext().getString(R.string.qr_touch_rescan);
        mTouchHintPaint = new Paint();

        mNetworkHintColor = Color.parseColor("#ffffffff");
        mNetworkHint = getContext().getString(R.string.qr_neterrinfo);
        mNetworkHint2 = getContext().getString(R.string.qr_checknetset);

    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setAccountLand(boolean accountLand) {
        this.accountLand = accountLand;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        // 不存在相机，则不执行后续操作
        if (cameraManager == null) {
            // not ready yet, early draw before done configuring
            return;
        }
        // Must be assigned before the overlay methods run, since they fill this rect.
        fullRect = new Rect(0, 0, getWidth(), getBottom());

        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (frame == null || previewFrame == null) {
            return;
        }
        // The mask, brackets and prompt are drawn first, so a later overlay's translucent fill
        // dims them as well.
        drawViewFinderMask(frame, canvas);

        drawViewFinderBorder(frame, canvas);
        // 固定文字提示
        drawFixHint(frame, canvas);

        // 扫码动画
        if (mNetworkEnabled && accountLand) {
            // The touch hint replaces the scan bar. Only that branch schedules further frames, so
            // showing the hint stops the animation.
            if (showTouchHint) {
                drawTouchHint(frame, canvas);
            }
            else {
                drawScannerBar(frame, canvas);
            }
        } else {
            drawNetworkEnabled(frame, canvas);
        }
    }

    /**
     * 替换扫描不出来的动画 + 扫描失败的提示
     * @param frame
     * @param canvas
     */
    private void drawTouchHint(Rect frame, Canvas canvas) {
        // One paint is used twice: first with translucent black to dim the whole view, then with
        // the hint color for the text. Each line is centered by subtracting half its measured
        // width. For example, centerX 540 and a width of 200 give x = 440.
        mTouchHintPaint.setTextSize(textSize16);
        mTouchHintPaint.setColor(Color.parseColor("#c0000000"));
        canvas.drawRect(fullRect, mTouchHintPaint);

        mTouchHintPaint.setAntiAlias(true);
        mTouchHintPaint.setColor(mNetworkHintColor);
        // The first baseline sits at the frame's vertical center, and the second sits one font
        // height plus 4dp lower.
        canvas.drawText(mNoFoundHint, frame.centerX() - mTouchHintPaint.measureText(mNoFoundHint) / 2,
                frame.centerY(), mTouchHintPaint);
        canvas.drawText(mTouchGoonHint, frame.centerX() - mTouchHintPaint.measureText(mTouchGoonHint) / 2,
                frame.centerY() + getFontHeight(mTouchHintPaint) + testLineSpace, mTouchHintPaint);
    }

    /**
     * 网络错误扫码不支持
     * @param frame
     * @param canvas
     */
    private void drawNetworkEnabled(Rect frame, Canvas canvas) {
        mNetworkPaint.setTextSize(textSize16);
        mNetworkPaint.setColor(Color.parseColor("#c0000000"));
        canvas.drawRect(fullRect, mNetworkPaint);

        mNetworkPaint.setColor(mNetworkHintColor);
        canvas.drawText(mNetworkHint, frame.centerX() - mNetworkPaint.measureText(mNetworkHint) / 2, frame.centerY(),
                mNetworkPaint);
        canvas.drawText(mNetworkHint2, frame.centerX() - mNetworkPaint.measureText(mNetworkHint2) / 2,
                frame.centerY() + getFontHeight(mNetworkPaint) + testLineSpace, mNetworkPaint);
    }

    /**
     * 固定文字提示
     * @param drawRect
     * @param canvas
     */
    private void drawFixHint(Rect drawRect, Canvas canvas) {
        mFixHintPaint.setColor(mFixHintColor);
        mFixHintPaint.setTextSize(textSize14);
        // The baseline sits below the frame's bottom edge by one font height plus the line
        // spacing, so the prompt appears just under the frame.
        canvas.drawText(mFixHint, drawRect.centerX() - mFixHintPaint.measureText(mFixHint) / 2, drawRect.bottom +
                getFontHeight(mFixHintPaint) + testLineSpace, mFixHintPaint);
    }

    /**
     * 扫描框四周的Mask
     * @param frame
     * @param canvas
     */
    private void drawViewFinderMask(Rect frame, Canvas canvas) {
        // Four rectangles surround the frame without overlapping it. The right and bottom pieces
        // start one pixel past frame.right and frame.bottom, so those edge pixels stay unmasked.
        // For example, a frame spanning x 100..400 gets masking for x < 100 and x ≥ 401.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // top
        canvas.drawRect(0, 0, width, frame.top, mFinderMaskPaint);

        // Left
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mFinderMaskPaint);

        // Right
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mFinderMaskPaint);

        // Bottom
        canvas.drawRect(0, frame.bottom + 1, width, height, mFinderMaskPaint);
    }

    /**
     * 四个角落的边框
     * @param frame
     * @param canvas
     */
    private void drawViewFinderBorder(Rect frame, Canvas canvas) {
        // Top-left border.
        canvas.drawRect(frame.left, frame.top, frame.left + LINE_LENGTH, frame.top + mDefaultBorderStrokeWidth,
                mBorderPaint);
        // Each corner is two rectangles: one LINE_LENGTH long by the stroke width, and one the
        // stroke width by LINE_LENGTH. With left 100 and top 200, the top-left corner covers
        // 100..135 × 200..210 and 100..110 × 200..235.
        canvas.drawRect(frame.left, frame.top, frame.left + mDefaultBorderStrokeWidth, frame.top + LINE_LENGTH,
                mBorderPaint);

        // Bottom-left border.
        canvas.drawRect(frame.left, frame.bottom - mDefaultBorderStrokeWidth + 1, frame.left + LINE_LENGTH, frame.bottom
                + 1, mBorderPaint);
        // The +1 on the bottom and right corners extends them to include the frame's bottom and
        // right pixel rows, matching the mask.
        canvas.drawRect(frame.left, frame.bottom - LINE_LENGTH + 1, frame.left + mDefaultBorderStrokeWidth,
                frame.bottom + 1, mBorderPaint);

        // Top-right border.
        canvas.drawRect(frame.right - LINE_LENGTH, frame.top, frame.right, frame.top + mDefaultBorderStrokeWidth,
                mBorderPaint);
        canvas.drawRect(frame.right - mDefaultBorderStrokeWidth + 1, frame.top, frame.right + 1, frame.top
                + LINE_LENGTH, mBorderPaint);

        // Bottom-right border.
        canvas.drawRect(frame.right - LINE_LENGTH + 1, frame.bottom - mDefaultBorderStrokeWidth + 1, frame.right + 1,
                frame.bottom + 1, mBorderPaint);
        canvas.drawRect(frame.right - mDefaultBorderStrokeWidth + 1, frame.bottom - LINE_LENGTH + 1, frame.right + 1,
                frame.bottom + 1, mBorderPaint);
    }

    /**
     * 扫码动画
     * @param frame
     * @param canvas
     */
    private void drawScannerBar(Rect frame, Canvas canvas) {
        // Shifts everything drawn afterwards in this call down by translateY, so the bar rect
        // anchored at frame.top appears lower on each frame.
        canvas.translate(0, translateY);

        if (scanner != null) {
            // Expects the drawable to be a BitmapDrawable.
            Bitmap scannerBitmap = ((BitmapDrawable) scanner).getBitmap();
            // The bar spans the frame's full width and the image's intrinsic height plus 2 pixels,
            // with the bitmap stretched to fit.
            Rect rect = new Rect(frame.left, frame.top, frame.right,
                    frame.top + scanner.getIntrinsicHeight() + 2);
            canvas.drawBitmap(scannerBitmap, null, rect, mScannerBarPaint);
        }

        translateY = translateY + DEFAULT_TRANSLATE_VALUE;
        // Wraps the bar back to the top. With a frame 500 tall and stroke 10, the offset steps 7,
        // 14, … up to 490, which meets the limit and resets to 7.
        if (translateY >= frame.bottom - frame.top - mDefaultBorderStrokeWidth) {
            translateY = DEFAULT_TRANSLATE_VALUE;
        }
        // Redraws only the frame region after the delay, and that redraw calls onDraw again, which
        // keeps the loop going while this branch is chosen.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        // invalidate must be called on the UI thread.
        invalidate();
    }

    public void postViewfinder() {
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    /**
     * 计算文字高度
     * @param paint
     * @return
     */
    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so the subtraction gives the full line height, rounded up. For
        // example, ascent -15.2 and descent 4.1 give 19.3, which becomes 20.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public void setShowTouchHint(boolean showTouchHint) {
        this.showTouchHint = showTouchHint;
        postInvalidate();
    }

    /**
     * The flag starts out false, so the network-error overlay shows until this method is called
     * with true.
     */
    public void setNetworkEnabled(boolean networkEnabled) {
        this.mNetworkEnabled = networkEnabled;
        postInvalidate();
    }

    public boolean isShowTouchHint() {
        return showTouchHint;
    }

    public boolean isNetworkEnabled() {
        return mNetworkEnabled;
    }

    /**
     * Only moves the bar back to the start and requests no redraw; the next scheduled or requested
     * draw shows the new position.
     */
    public void resetScanner() {
        translateY = DEFAULT_TRANSLATE_VALUE;
    }
}
