package com.huawei.espace.module.qrcode.temp;

import android.graphics.Point;
import android.hardware.Camera;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Placeholder helpers: each method only logs the parameters' picture size and changes no camera
 * setting.
 */
public final class CameraConfigurationUtils {

    private CameraConfigurationUtils() {
    }

    /**
     * Always returns a new Point with both coordinates zero, whatever sizes are passed in.
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        Logger.debug("eSpaceService",parameters.getPictureSize()+screenResolution.toString());
        Point point = new Point();
        return point;
    }

    public static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous,
        boolean safeMode) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize()+autoFocus+disableContinuous+safeMode);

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

    public static void setTorch(Camera.Parameters parameters, boolean on) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize()+on);
    }

    public static void setBestExposure(Camera.Parameters parameters, boolean lightOn) {
        Logger.debug("eSpaceService",""+parameters.getPictureSize()+lightOn);
    }

}
