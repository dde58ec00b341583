package com.huawei.espace.module.qrcode.temp;

/**
 * The luminance of a camera preview frame in a planar YUV format (such as NV21): its first plane.
 */
public class PlanarYUVLuminanceSource {
    private final int width;

    private final int height;

    private final byte[] yuv;

    public PlanarYUVLuminanceSource(byte[] yuv, int previewWidth, int previewHeight) {
        if (yuv.length < previewWidth * previewHeight) {
            throw new IllegalArgumentException("frame smaller than its size");
        }
        this.yuv = yuv;
        this.width = previewWidth;
        this.height = previewHeight;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /**
     * The Y plane comes first, so the frame's bytes serve as they are; the reader looks at the
     * first width * height of them only.
     */
    byte[] getMatrix() {
        return yuv;
    }
}
