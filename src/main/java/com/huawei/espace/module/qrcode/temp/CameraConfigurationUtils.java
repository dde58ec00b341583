package com.huawei.espace.module.qrcode.temp;

import android.graphics.Point;
import android.hardware.Camera;

import com.huawei.ecs.mtk.log.Logger;

import java.util.List;

/**
 * Camera settings for scanning: findBestPreviewSizeValue, setFocus and setTorch choose among the
 * modes the camera offers; the other methods only log the parameters' picture size and change no
 * camera setting.
 */
public final class CameraConfigurationUtils {

    private CameraConfigurationUtils() {
    }

    /**
     * @param screenResolution the screen's size, longer side first like the camera's sizes
     * @return the supported preview size whose shape is nearest the screen's (the largest of those),
     *         or the current preview size when the camera lists none
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            double screenRatio = (double) screenResolution.x / screenResolution.y;
            double bestDistortion = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                double distortion = Math.abs((double) size.width / size.height - screenRatio);
                if (distortion < bestDistortion || (distortion == bestDistortion && size.width > best.width)) {
                    bestDistortion = distortion;
                    best = size;
                }
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * With auto focus: continuous focus where allowed and offered, else auto focus where offered.
     */
    public static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous,
        boolean safeMode) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (!autoFocus || modes == null) {
            return;
        }
        if (!disableContinuous && !safeMode && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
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
     * Torch on or flash off, where the camera offers that mode.
     */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    public static void setBestExposure(Camera.Parameters parameters, boolean lightOn) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize()+lightOn);
    }

}
