/*
 * Drives a decode loop between the thread this handler was made on and a dedicated decode thread.
 * The constructor builds the decode hints, starts the thread and the camera preview, and asks for
 * one frame. The camera sends the frame to the decode handler, which reports decode_failed or
 * decode_succeeded back here. A failure asks for the next frame while running is true; a success
 * hands the result to the capture screen and asks for no more until restart_preview arrives.
 */
package com.huawei.espace.module.qrcode.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.huawei.R;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.qrcode.temp.BinaryBitmap;
import com.huawei.espace.module.qrcode.temp.HybridBinarizer;
import com.huawei.espace.module.qrcode.temp.MultiFormatReader;
import com.huawei.espace.module.qrcode.temp.PlanarYUVLuminanceSource;
import com.huawei.espace.module.qrcode.temp.Result;
import com.huawei.espace.module.qrcode.ui.qrscan.CaptureActivity;
import com.huawei.espace.module.qrcode.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan on the screen's thread: takes preview frames from the camera, has a decode thread
 * read them, and hands the first code found to the capture screen.
 */
public final class CaptureActivityHandler extends Handler {
    private static final long QUIT_WAIT_MS = 500L;

    private final CaptureActivity activity;

    private final CameraManager cameraManager;

    private final HandlerThread decodeThread;

    private final Handler decodeHandler;

    private boolean running = true;

    /**
     * Null formats, hints or character set take the defaults: QR codes only.
     */
    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Overwrites any formats from baseHints; a null or empty collection means QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, (decodeFormats == null || decodeFormats.isEmpty())
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("QRDecode");
        decodeThread.start();
        // Bound to the decode thread's looper, so decoding never runs on this handler's thread.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, reader);
        // The preview must run first, because requestPreviewFrame does nothing while the camera is
        // not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            showPreview();
            activity.handleDecode((Result) message.obj, null, 1.0f);
        } else if (message.what == R.id.decode_failed) {
            showPreview();
            if (running) {
                // Once running is false no new frame is asked for, which ends the loop.
                cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            }
        }
    }

    private void showPreview() {
        if (!activity.isHasShowSurface()) {
            activity.showSurfaceView();
        }
    }

    private void restartPreviewAndDecode() {
        if (running) {
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            activity.drawViewfinder();
        }
    }

    /**
     * Stops the preview and the decode thread; frames and results still under way are dropped.
     */
    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        // The quit message is queued behind any pending frame, so the decode looper ends after
        // that frame is read.
        decodeHandler.sendEmptyMessage(R.id.quit);
        try {
            // Waits at most 500 ms; an interruption is logged and shutdown goes on.
            decodeThread.join(QUIT_WAIT_MS);
        } catch (InterruptedException e) {
            Logger.warn("QR_CODE", e);
        }
        // Results the decode thread posted before quitting are discarded, so the screen gets none
        // after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Reads one frame at a time on the decode thread.
     */
    private static final class DecodeHandler extends Handler {
        private final Handler resultHandler;

        private final MultiFormatReader reader;

        DecodeHandler(Looper looper, Handler resultHandler, MultiFormatReader reader) {
            super(looper);
            this.resultHandler = resultHandler;
            this.reader = reader;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode) {
                Result result;
                try {
                    // arg1 and arg2 carry the frame's width and height and obj carries its bytes,
                    // as requestPreviewFrame sends them.
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource((byte[]) message.obj, message.arg1, message.arg2))));
                } finally {
                    // The reader is reset after every frame, whether decoding returned or threw.
                    reader.reset();
                }
                // A null result is reported as a failure, which makes the outer handler ask for
                // another frame.
                Message.obtain(resultHandler, result == null ? R.id.decode_failed : R.id.decode_succeeded, result)
                        .sendToTarget();
            } else if (message.what == R.id.quit) {
                Looper.myLooper().quit();
            }
        }
    }
}
