package com.huawei.espace.module.qrcode.temp;

/**
 * A two-dimensional matrix of bits: true is a dark module or pixel.
 */
public class BitMatrix {
    private final int width;

    private final int height;

    private final boolean[] bits;

    BitMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    void set(int x, int y) {
        bits[y * width + x] = true;
    }

    void setRegion(int left, int top, int regionWidth, int regionHeight) {
        for (int y = top; y < top + regionHeight; y++) {
            for (int x = left; x < left + regionWidth; x++) {
                set(x, y);
            }
        }
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
