package com.huawei.espace.module.qrcode.temp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Encodes text as a QR code (byte mode, error correction level M, the smallest version that holds
 * it, the mask of least penalty) and draws it into a matrix of the requested size, with a quiet
 * zone of four modules.
 */
public class QRCodeWriter {

    private static final int QUIET_ZONE = 4;

    /**
     * @param hints CHARACTER_SET names the charset of the text's bytes (UTF-8 without it)
     * @throws IllegalArgumentException for empty text or text too long for any version
     */
    public BitMatrix encode(String barcodeText, BarcodeFormat qrCode, int size, int size1,
        Map<EncodeHintType, String> hints) {
        if (barcodeText == null || barcodeText.isEmpty() || qrCode != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("nothing to encode as a QR code");
        }
        String charset = hints == null ? null : hints.get(EncodeHintType.CHARACTER_SET);
        byte[] bytes = barcodeText.getBytes(charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        int level = QRCodeSpec.LEVEL_M;
        int version = 1;
        while (4 + QRCodeSpec.countBits(4, version) + bytes.length * 8 > QRCodeSpec.dataCodewords(level, version) * 8) {
            if (++version > 40) {
                throw new IllegalArgumentException("text too long for a QR code");
            }
        }
        int[] codewords = QRCodeSpec.addEccAndInterleave(dataCodewords(bytes, level, version), level, version);
        return render(drawSymbol(codewords, level, version), size, size1);
    }

    /**
     * Byte segment, terminator, padding to whole codewords and the pad codewords 0xEC, 0x11.
     */
    private static int[] dataCodewords(byte[] bytes, int level, int version) {
        int capacity = QRCodeSpec.dataCodewords(level, version);
        int[] result = new int[capacity];
        BitWriter writer = new BitWriter(result);
        writer.append(4, 4);
        writer.append(bytes.length, QRCodeSpec.countBits(4, version));
        for (byte b : bytes) {
            writer.append(b & 0xFF, 8);
        }
        writer.append(0, Math.min(4, capacity * 8 - writer.length));
        writer.append(0, (8 - writer.length % 8) % 8);
        for (int pad = 0xEC; writer.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            writer.append(pad, 8);
        }
        return result;
    }

    private static boolean[][] drawSymbol(int[] codewords, int level, int version) {
        int size = QRCodeSpec.size(version);
        boolean[][] modules = new boolean[size][size];
        boolean[][] isFunction = new boolean[size][size];
        QRCodeSpec.drawFunctionPatterns(version, modules, isFunction);
        int[][] order = QRCodeSpec.dataModuleOrder(isFunction);
        for (int i = 0; i < order.length && i < codewords.length * 8; i++) {
            modules[order[i][1]][order[i][0]] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
        }
        int bestMask = 0;
        int bestPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < 8; mask++) {
            QRCodeSpec.applyMask(modules, isFunction, mask);
            QRCodeSpec.drawFormatBits(modules, isFunction, size, QRCodeSpec.formatBits(level, mask));
            int penalty = penalty(modules);
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                bestMask = mask;
            }
            QRCodeSpec.applyMask(modules, isFunction, mask);
        }
        QRCodeSpec.applyMask(modules, isFunction, bestMask);
        QRCodeSpec.drawFormatBits(modules, isFunction, size, QRCodeSpec.formatBits(level, bestMask));
        return modules;
    }

    /**
     * The standard's four penalty rules: runs of five or more, 2x2 blocks, finder-like runs in
     * rows and columns, and the imbalance of dark and light.
     */
    private static int penalty(boolean[][] modules) {
        int size = modules.length;
        int result = 0;
        int dark = 0;
        for (int a = 0; a < size; a++) {
            int rowRun = 1;
            int colRun = 1;
            for (int b = 0; b < size; b++) {
                dark += modules[a][b] ? 1 : 0;
                if (b > 0) {
                    rowRun = modules[a][b] == modules[a][b - 1] ? rowRun + 1 : 1;
                    colRun = modules[b][a] == modules[b - 1][a] ? colRun + 1 : 1;
                    result += (rowRun == 5 ? 3 : (rowRun > 5 ? 1 : 0)) + (colRun == 5 ? 3 : (colRun > 5 ? 1 : 0));
                }
                if (a > 0 && b > 0 && modules[a][b] == modules[a - 1][b] && modules[a][b] == modules[a][b - 1]
                        && modules[a][b] == modules[a - 1][b - 1]) {
                    result += 3;
                }
                if (b + 7 <= size && (finderLike(modules, a, b, true) || finderLike(modules, a, b, false))) {
                    result += 40;
                }
            }
        }
        int total = size * size;
        int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
        return result + Math.max(0, k) * 10;
    }

    /**
     * Whether dark-light-dark-dark-dark-light-dark starts at (line, start) with four light modules
     * (or the symbol's edge) on one side.
     */
    private static boolean finderLike(boolean[][] m, int line, int start, boolean row) {
        boolean[] pattern = {true, false, true, true, true, false, true};
        for (int i = 0; i < 7; i++) {
            if (cell(m, line, start + i, row) != pattern[i]) {
                return false;
            }
        }
        return lightRun(m, line, start - 4, row) || lightRun(m, line, start + 7, row);
    }

    private static boolean lightRun(boolean[][] m, int line, int start, boolean row) {
        for (int i = start; i < start + 4; i++) {
            if (i >= 0 && i < m.length && cell(m, line, i, row)) {
                return false;
            }
        }
        return true;
    }

    private static boolean cell(boolean[][] m, int line, int index, boolean row) {
        return row ? m[line][index] : m[index][line];
    }

    private static BitMatrix render(boolean[][] modules, int width, int height) {
        int input = modules.length + 2 * QUIET_ZONE;
        int outWidth = Math.max(width, input);
        int outHeight = Math.max(height, input);
        int scale = Math.min(outWidth / input, outHeight / input);
        int left = (outWidth - modules.length * scale) / 2;
        int top = (outHeight - modules.length * scale) / 2;
        BitMatrix matrix = new BitMatrix(outWidth, outHeight);
        for (int y = 0; y < modules.length; y++) {
            for (int x = 0; x < modules.length; x++) {
                if (modules[y][x]) {
                    matrix.setRegion(left + x * scale, top + y * scale, scale, scale);
                }
            }
        }
        return matrix;
    }

    /**
     * Appends bit fields, most significant bit first, to an array of codewords.
     */
    private static final class BitWriter {
        private final int[] codewords;

        private int length;

        BitWriter(int[] codewords) {
            this.codewords = codewords;
        }

        void append(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--, length++) {
                codewords[length >>> 3] |= ((value >>> i) & 1) << (7 - (length & 7));
            }
        }
    }
}
