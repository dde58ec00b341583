package com.huawei.espace.module.qrcode.temp;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of an ARGB picture, computed by ZXing's RGBLuminanceSource.
 */
public class RGBLuminanceSource {
    final LuminanceSource source;

    public RGBLuminanceSource(int width, int height, int[] pixels) {
        source = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }
}
