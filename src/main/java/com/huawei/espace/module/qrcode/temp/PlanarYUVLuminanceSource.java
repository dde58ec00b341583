package com.huawei.espace.module.qrcode.temp;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a whole camera preview frame in a planar YUV format (such as NV21), read by
 * ZXing's PlanarYUVLuminanceSource.
 */
public class PlanarYUVLuminanceSource {
    final LuminanceSource source;

    public PlanarYUVLuminanceSource(byte[] yuv, int previewWidth, int previewHeight) {
        source = new com.google.zxing.PlanarYUVLuminanceSource(yuv, previewWidth, previewHeight, 0, 0,
                previewWidth, previewHeight, false);
    }
}
