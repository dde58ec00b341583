package com.huawei.espace.module.qrcode.temp;

/**
 * A black-and-white picture made by one of the binarizers, for the reader.
 */
public class BinaryBitmap {
    private final BitMatrix matrix;

    public BinaryBitmap(GlobalHistogramBinarizer object) {
        matrix = object.getBlackMatrix();
    }

    public BinaryBitmap(HybridBinarizer object) {
        matrix = object.getBlackMatrix();
    }

    BitMatrix getBlackMatrix() {
        return matrix;
    }
}
