package com.huawei.espace.module.qrcode.zxing.camera.open;

/**
 * Facing
 */
public enum CameraFacing {

    /**
     * Back
     */
    BACK,
    /**
     * Front
     */
    FRONT
}
