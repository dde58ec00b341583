package com.huawei.espace.module.qrcode.temp;

/**
 * The luminance of an ARGB picture, one byte a pixel.
 */
public class RGBLuminanceSource {
    private final int width;

    private final int height;

    private final byte[] luminances;

    public RGBLuminanceSource(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        luminances = new byte[width * height];
        for (int i = 0; i < luminances.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            // green counts twice, as the eye sees it
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getMatrix() {
        return luminances;
    }
}
