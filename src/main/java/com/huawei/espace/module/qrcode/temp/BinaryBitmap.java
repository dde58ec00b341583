package com.huawei.espace.module.qrcode.temp;

/**
 * A black-and-white picture made by one of the binarizers, for the reader.
 */
public class BinaryBitmap {
    final com.google.zxing.BinaryBitmap bitmap;

    public BinaryBitmap(GlobalHistogramBinarizer object) {
        bitmap = new com.google.zxing.BinaryBitmap(object.binarizer);
    }

    public BinaryBitmap(HybridBinarizer object) {
        bitmap = new com.google.zxing.BinaryBitmap(object.binarizer);
    }
}
