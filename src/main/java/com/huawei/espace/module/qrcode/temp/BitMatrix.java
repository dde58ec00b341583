package com.huawei.espace.module.qrcode.temp;

/**
 * A matrix of bits drawn by ZXing's writer: true is a dark pixel.
 */
public class BitMatrix {
    private final com.google.zxing.common.BitMatrix matrix;

    BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
