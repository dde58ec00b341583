package com.huawei.espace.module.qrcode.temp;

import com.google.zxing.Binarizer;

/**
 * ZXing's GlobalHistogramBinarizer: one threshold for the whole picture.
 */
public class GlobalHistogramBinarizer {
    final Binarizer binarizer;

    public GlobalHistogramBinarizer(RGBLuminanceSource luminanceSource) {
        binarizer = new com.google.zxing.common.GlobalHistogramBinarizer(luminanceSource.source);
    }
}
