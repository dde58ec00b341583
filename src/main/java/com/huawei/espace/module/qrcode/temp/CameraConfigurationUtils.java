package com.huawei.espace.module.qrcode.temp;

import android.graphics.Point;
import android.hardware.Camera;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera settings for scanning: findBestPreviewSizeValue, setFocus and setTorch choose among the
 * modes the camera offers; the other methods only log the parameters' picture size and change no
 * camera setting.
 */
public final class CameraConfigurationUtils {

    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    private CameraConfigurationUtils() {
    }

    /**
     * @param screenResolution the screen's size, longer side first like the camera's sizes
     * @return the supported preview size nearest to the screen's shape, the largest of those, or
     *         the current preview size when the camera lists none
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        Camera.Size current = parameters.getPreviewSize();
        Point best = new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return best;
        }
        double screenRatio = (double) screenResolution.x / screenResolution.y;
        double bestDistortion = Double.MAX_VALUE;
        int bestPixels = 0;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS) {
                continue;
            }
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double distortion = Math.abs(ratio - screenRatio);
            if (distortion < bestDistortion - 0.01 || (Math.abs(distortion - bestDistortion) <= 0.01 && pixels > bestPixels)) {
                bestDistortion = distortion;
                bestPixels = pixels;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }

    /**
     * Continuous focus where allowed and offered, else auto focus; without auto focus the fixed
     * modes (fixed, infinity, macro, edof); nothing when the camera offers none of them.
     */
    public static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous,
        boolean safeMode) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        List<String> wanted = new ArrayList<String>();
        if (autoFocus) {
            if (!safeMode && !disableContinuous) {
                wanted.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            wanted.add(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        Collections.addAll(wanted, Camera.Parameters.FOCUS_MODE_FIXED, Camera.Parameters.FOCUS_MODE_INFINITY,
                Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_EDOF);
        for (String mode : wanted) {
            if (modes.contains(mode)) {
                parameters.setFocusMode(mode);
                return;
            }
        }
    }

    public static void setInvertColor(Camera.Parameters parameters) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize());
    }

    public static void setBarcodeSceneMode(Camera.Parameters parameters) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize());
    }

    public static void setVideoStabilization(Camera.Parameters parameters) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize());
    }

    public static void setFocusArea(Camera.Parameters parameters) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize());
    }

    public static void setMetering(Camera.Parameters parameters) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize());
    }

    /**
     * Torch (or flash on) when on, flash off otherwise, where the camera offers that mode.
     */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null) {
            return;
        }
        String[] wanted = on ? new String[] {Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON}
                : new String[] {Camera.Parameters.FLASH_MODE_OFF};
        for (String mode : wanted) {
            if (modes.contains(mode)) {
                parameters.setFlashMode(mode);
                return;
            }
        }
    }

    public static void setBestExposure(Camera.Parameters parameters, boolean lightOn) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize()+lightOn);
    }

}
