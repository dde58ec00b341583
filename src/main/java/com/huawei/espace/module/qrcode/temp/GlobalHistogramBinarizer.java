package com.huawei.espace.module.qrcode.temp;

/**
 * Turns luminance into black and white with one threshold for the whole picture, the one that
 * best splits its histogram in two (Otsu's method). Fast, good for evenly lit pictures.
 */
public class GlobalHistogramBinarizer {
    private final BitMatrix matrix;

    public GlobalHistogramBinarizer(RGBLuminanceSource luminanceSource) {
        matrix = binarize(luminanceSource.getMatrix(), luminanceSource.getWidth(), luminanceSource.getHeight());
    }

    static BitMatrix binarize(byte[] luminances, int width, int height) {
        int threshold = threshold(luminances, 0, width * height);
        BitMatrix result = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((luminances[y * width + x] & 0xFF) < threshold) {
                    result.set(x, y);
                }
            }
        }
        return result;
    }

    /**
     * @return the luminance below which a pixel counts as dark
     */
    static int threshold(byte[] luminances, int from, int to) {
        int[] histogram = new int[256];
        long sum = 0;
        for (int i = from; i < to; i++) {
            int value = luminances[i] & 0xFF;
            histogram[value]++;
            sum += value;
        }
        int total = to - from;
        long sumBelow = 0;
        int countBelow = 0;
        double best = -1;
        int threshold = 128;
        for (int t = 0; t < 256; t++) {
            countBelow += histogram[t];
            sumBelow += (long) t * histogram[t];
            int countAbove = total - countBelow;
            if (countBelow == 0 || countAbove == 0) {
                continue;
            }
            double meanBelow = (double) sumBelow / countBelow;
            double meanAbove = (double) (sum - sumBelow) / countAbove;
            double between = (double) countBelow * countAbove * (meanBelow - meanAbove) * (meanBelow - meanAbove);
            if (between > best) {
                best = between;
                threshold = t + 1;
            }
        }
        return threshold;
    }

    BitMatrix getBlackMatrix() {
        return matrix;
    }
}
