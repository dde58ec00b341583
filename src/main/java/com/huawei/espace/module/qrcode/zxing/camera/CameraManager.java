package com.huawei.espace.module.qrcode.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.huawei.espace.module.qrcode.temp.CameraConfigurationUtils;
import com.huawei.espace.module.qrcode.zxing.camera.open.CameraFacing;

import java.io.IOException;

/**
 * Opens the back camera for the scanner, runs its preview in portrait and hands preview frames to
 * the decoder; also gives the square on the screen where the code is to be held.
 */
public final class CameraManager {
    /**
     * The scan square takes this share of the screen's shorter side.
     */
    private static final float FRAME_SHARE = 0.7f;

    private final Context context;

    private Camera camera;

    private Point screenResolution;

    private Point previewResolution;

    private Rect framingRect;

    private Rect framingRectInPreview;

    /**
     * True from startPreview until stopPreview or closeDriver; frames are only requested while it
     * is true.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An open camera is reused, so a second call only rebinds it to the new surface and
        // configures it again.
        if (camera == null) {
            camera = open(CameraFacing.BACK);
            if (camera == null) {
                throw new IOException("no camera to open");
            }
        }
        camera.setPreviewDisplay(holder);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The screen size in the current orientation; the framing square is computed from it.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        // The camera's frames are landscape; the screen is held upright.
        previewResolution = CameraConfigurationUtils.findBestPreviewSizeValue(parameters,
                new Point(Math.max(screenResolution.x, screenResolution.y),
                        Math.min(screenResolution.x, screenResolution.y)));
        // For a 1080x1920 screen the preview size is picked for a 1920x1080 target.
        parameters.setPreviewSize(previewResolution.x, previewResolution.y);
        CameraConfigurationUtils.setFocus(parameters, true, false, false);
        camera.setParameters(parameters);
        // This turns only the shown preview to portrait; the frame bytes stay landscape.
        camera.setDisplayOrientation(90);
    }

    private static Camera open(CameraFacing facing) {
        int wanted = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with the wanted facing wins; null when there is none, which openDriver
        // turns into an IOException.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return Camera.open(i);
            }
        }
        return null;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Releasing ends the preview too, so the flag and the cached rectangles are reset, and
            // the next open computes them again.
            camera.release();
            camera = null;
            previewing = false;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            CameraConfigurationUtils.setTorch(parameters, on);
            camera.setParameters(parameters);
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the frame's width and
     * height in arg1 and arg2 and its bytes (NV21) as obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // The size is taken now, so the message carries the size in effect when the frame was
            // requested.
            final Point size = previewResolution;
            // One-shot: a single frame per request, so the decoder is never handed frames faster
            // than it asks for them.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * @return the scan square in screen coordinates, null before the camera is open
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null && camera != null && screenResolution != null) {
            // Example: on a 1080x1920 screen the side is 756, left is 162 and top is 582.
            int side = (int) (Math.min(screenResolution.x, screenResolution.y) * FRAME_SHARE);
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * @return the scan square in the coordinates of the (landscape) preview frames
     */
    public synchronized Rect getFramingRectInPreview() {
        // Computed once and kept until closeDriver. Example: the frame (162, 582, 918, 1338) with
        // a 1280x720 preview gives (388, 108, 892, 612); each side is multiplied before the
        // integer division.
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewResolution == null) {
                return null;
            }
            // The preview runs turned by 90 degrees: its x goes along the screen's y.
            framingRectInPreview = new Rect(frame.top * previewResolution.x / screenResolution.y,
                    frame.left * previewResolution.y / screenResolution.x,
                    frame.bottom * previewResolution.x / screenResolution.y,
                    frame.right * previewResolution.y / screenResolution.x);
        }
        return framingRectInPreview;
    }
}
