package com.huawei.espace.module.qrcode.temp;

import com.google.zxing.Binarizer;

/**
 * ZXing's HybridBinarizer: a threshold of its own for each block of the picture.
 */
public class HybridBinarizer {
    final Binarizer binarizer;

    public HybridBinarizer(RGBLuminanceSource luminanceSource) {
        binarizer = new com.google.zxing.common.HybridBinarizer(luminanceSource.source);
    }

    public HybridBinarizer(PlanarYUVLuminanceSource luminanceSource) {
        binarizer = new com.google.zxing.common.HybridBinarizer(luminanceSource.source);
    }
}
