package com.huawei.espace.module.qrcode.temp;

/**
 * Turns luminance into black and white with a threshold of its own for each 8x8 block: the mean of
 * the 5x5 blocks around it. Slower than the global threshold, but holds up under uneven light.
 */
public class HybridBinarizer {
    private static final int BLOCK = 8;

    private static final int MIN_CONTRAST = 24;

    private final BitMatrix matrix;

    public HybridBinarizer(RGBLuminanceSource luminanceSource) {
        matrix = binarize(luminanceSource.getMatrix(), luminanceSource.getWidth(), luminanceSource.getHeight());
    }

    public HybridBinarizer(PlanarYUVLuminanceSource luminanceSource) {
        matrix = binarize(luminanceSource.getMatrix(), luminanceSource.getWidth(), luminanceSource.getHeight());
    }

    private static BitMatrix binarize(byte[] luminances, int width, int height) {
        int blocksX = (width + BLOCK - 1) / BLOCK;
        int blocksY = (height + BLOCK - 1) / BLOCK;
        if (blocksX < 5 || blocksY < 5) {
            return GlobalHistogramBinarizer.binarize(luminances, width, height);
        }
        int[][] means = new int[blocksY][blocksX];
        for (int by = 0; by < blocksY; by++) {
            for (int bx = 0; bx < blocksX; bx++) {
                int sum = 0;
                int count = 0;
                int min = 255;
                int max = 0;
                for (int y = by * BLOCK; y < Math.min(height, by * BLOCK + BLOCK); y++) {
                    for (int x = bx * BLOCK; x < Math.min(width, bx * BLOCK + BLOCK); x++) {
                        int value = luminances[y * width + x] & 0xFF;
                        sum += value;
                        count++;
                        min = Math.min(min, value);
                        max = Math.max(max, value);
                    }
                }
                if (max - min > MIN_CONTRAST) {
                    means[by][bx] = sum / count;
                } else {
                    // a flat block is background (threshold below its pixels) unless it is darker
                    // than the threshold of the blocks before it, as inside a large dark module
                    means[by][bx] = min / 2;
                    if (by > 0 && bx > 0) {
                        int neighbours = (means[by - 1][bx] + 2 * means[by][bx - 1] + means[by - 1][bx - 1]) / 4;
                        if (min < neighbours) {
                            means[by][bx] = neighbours;
                        }
                    }
                }
            }
        }
        BitMatrix result = new BitMatrix(width, height);
        for (int by = 0; by < blocksY; by++) {
            for (int bx = 0; bx < blocksX; bx++) {
                int cx = Math.max(2, Math.min(blocksX - 3, bx));
                int cy = Math.max(2, Math.min(blocksY - 3, by));
                int sum = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        sum += means[cy + dy][cx + dx];
                    }
                }
                int threshold = sum / 25;
                for (int y = by * BLOCK; y < Math.min(height, by * BLOCK + BLOCK); y++) {
                    for (int x = bx * BLOCK; x < Math.min(width, bx * BLOCK + BLOCK); x++) {
                        if ((luminances[y * width + x] & 0xFF) <= threshold) {
                            result.set(x, y);
                        }
                    }
                }
            }
        }
        return result;
    }

    BitMatrix getBlackMatrix() {
        return matrix;
    }
}
