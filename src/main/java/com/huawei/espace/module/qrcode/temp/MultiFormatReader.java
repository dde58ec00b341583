package com.huawei.espace.module.qrcode.temp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a QR code from a black-and-white picture: finds the three finder patterns, samples the
 * modules between them, reads the format, unmasks and de-interleaves the codewords, corrects them
 * and decodes the numeric, alphanumeric and byte segments. decode throws when nothing is read,
 * decodeWithState returns null.
 */
public class MultiFormatReader {

    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    private static final int MAX_CANDIDATES = 8;

    private Map<DecodeHintType, Object> hints;

    /**
     * @throws IllegalStateException when the picture holds no readable QR code
     */
    public Result decode(BinaryBitmap symbol, Map<DecodeHintType, Object> hints) {
        Result result = read(symbol.getBlackMatrix(), hints);
        if (result == null) {
            throw new IllegalStateException("no QR code found");
        }
        return result;
    }

    public void setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
    }

    /**
     * Reads with the hints given to setHints.
     *
     * @return null when the picture holds no readable QR code
     */
    public Result decodeWithState(BinaryBitmap image) {
        return read(image.getBlackMatrix(), hints);
    }

    /**
     * The reader keeps nothing of a picture once it has read it, so there is nothing to reset.
     */
    public void reset() {
    }

    private static Result read(BitMatrix image, Map<DecodeHintType, Object> hints) {
        Object charset = hints == null ? null : hints.get(DecodeHintType.CHARACTER_SET);
        Charset defaultCharset = charset instanceof String ? Charset.forName((String) charset) : StandardCharsets.UTF_8;
        float[][] finders = bestFinders(findFinderPatterns(image));
        if (finders == null) {
            return null;
        }
        float[] topLeft = finders[0];
        float[] topRight = finders[1];
        float[] bottomLeft = finders[2];
        float moduleSize = (topLeft[2] + topRight[2] + bottomLeft[2]) / 3;
        float modules = (distance(topLeft, topRight) + distance(topLeft, bottomLeft)) / 2 / moduleSize + 7;
        int estimated = 17 + 4 * Math.round((modules - 17) / 4);
        for (int dimension : new int[] {estimated, estimated - 4, estimated + 4}) {
            if (dimension < 21 || dimension > 177) {
                continue;
            }
            for (boolean mirrored : new boolean[] {false, true}) {
                boolean[][] bits = mirrored ? sample(image, topLeft, bottomLeft, topRight, dimension)
                        : sample(image, topLeft, topRight, bottomLeft, dimension);
                String text = decodeModules(bits, defaultCharset);
                if (text != null) {
                    return new Result(text);
                }
            }
        }
        return null;
    }

    /**
     * Scans every row for the 1:1:3:1:1 run of a finder pattern, checks it across, and merges the
     * hits of one pattern.
     *
     * @return x, y, module size and number of hits of each pattern found
     */
    private static List<float[]> findFinderPatterns(BitMatrix image) {
        List<float[]> centers = new ArrayList<float[]>();
        int[] state = new int[5];
        for (int y = 0; y < image.getHeight(); y++) {
            java.util.Arrays.fill(state, 0);
            int current = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.get(x, y)) {
                    if ((current & 1) == 1) {
                        current++;
                    }
                    state[current]++;
                } else if ((current & 1) == 1) {
                    state[current]++;
                } else if (current == 4) {
                    if (isFinderRatio(state)) {
                        checkCenter(image, state, x, y, centers);
                    }
                    state[0] = state[2];
                    state[1] = state[3];
                    state[2] = state[4];
                    state[3] = 1;
                    state[4] = 0;
                    current = 3;
                } else if (state[current] > 0) {
                    state[++current]++;
                }
            }
            if (current == 4 && isFinderRatio(state)) {
                checkCenter(image, state, image.getWidth(), y, centers);
            }
        }
        return centers;
    }

    private static boolean isFinderRatio(int[] counts) {
        int total = 0;
        for (int count : counts) {
            if (count == 0) {
                return false;
            }
            total += count;
        }
        if (total < 7) {
            return false;
        }
        float module = total / 7f;
        float variance = module / 2;
        return Math.abs(module - counts[0]) < variance && Math.abs(module - counts[1]) < variance
                && Math.abs(3 * module - counts[2]) < 3 * variance && Math.abs(module - counts[3]) < variance
                && Math.abs(module - counts[4]) < variance;
    }

    private static void checkCenter(BitMatrix image, int[] state, int endX, int y, List<float[]> centers) {
        int total = state[0] + state[1] + state[2] + state[3] + state[4];
        float centerX = endX - state[4] - state[3] - state[2] / 2f;
        float centerY = crossCheck(image, (int) centerX, y, total, false);
        if (Float.isNaN(centerY)) {
            return;
        }
        centerX = crossCheck(image, (int) centerX, (int) centerY, total, true);
        if (Float.isNaN(centerX)) {
            return;
        }
        float moduleSize = total / 7f;
        for (float[] center : centers) {
            if (Math.abs(center[0] - centerX) <= center[2] && Math.abs(center[1] - centerY) <= center[2]
                    && Math.abs(center[2] - moduleSize) <= Math.max(1f, center[2] / 2)) {
                float count = center[3];
                center[0] = (center[0] * count + centerX) / (count + 1);
                center[1] = (center[1] * count + centerY) / (count + 1);
                center[2] = (center[2] * count + moduleSize) / (count + 1);
                center[3] = count + 1;
                return;
            }
        }
        centers.add(new float[] {centerX, centerY, moduleSize, 1});
    }

    /**
     * Counts the five runs through (x, y) along a column (or a row) and checks them against the
     * finder ratio and the run total found the other way.
     *
     * @return the middle of the centre run along that line, NaN when it is no finder pattern
     */
    private static float crossCheck(BitMatrix image, int x, int y, int expectedTotal, boolean horizontal) {
        int limit = horizontal ? image.getWidth() : image.getHeight();
        int start = horizontal ? x : y;
        int[] counts = new int[5];
        int i = start;
        for (int run = 2; run >= 0; run--) {
            boolean dark = run != 1;
            while (i >= 0 && dark(image, horizontal, x, y, i) == dark) {
                counts[run]++;
                i--;
            }
        }
        i = start + 1;
        for (int run = 2; run <= 4; run++) {
            boolean dark = run != 3;
            while (i < limit && dark(image, horizontal, x, y, i) == dark) {
                counts[run]++;
                i++;
            }
        }
        int total = counts[0] + counts[1] + counts[2] + counts[3] + counts[4];
        if (5 * Math.abs(total - expectedTotal) >= 2 * expectedTotal || !isFinderRatio(counts)) {
            return Float.NaN;
        }
        return i - counts[4] - counts[3] - counts[2] / 2f;
    }

    private static boolean dark(BitMatrix image, boolean horizontal, int x, int y, int i) {
        return horizontal ? image.get(i, y) : image.get(x, i);
    }

    /**
     * Of the patterns found most often, the three that best make the corner of a square with
     * patterns of one size.
     *
     * @return top left, top right and bottom left, or null for fewer than three patterns
     */
    private static float[][] bestFinders(List<float[]> centers) {
        if (centers.size() < 3) {
            return null;
        }
        java.util.Collections.sort(centers, new java.util.Comparator<float[]>() {
            @Override
            public int compare(float[] a, float[] b) {
                return Float.compare(b[3], a[3]);
            }
        });
        int n = Math.min(MAX_CANDIDATES, centers.size());
        float[][] best = null;
        float bestScore = Float.MAX_VALUE;
        for (int a = 0; a < n; a++) {
            for (int b = a + 1; b < n; b++) {
                for (int c = b + 1; c < n; c++) {
                    float[][] ordered = order(centers.get(a), centers.get(b), centers.get(c));
                    float score = score(ordered);
                    if (score < bestScore) {
                        bestScore = score;
                        best = ordered;
                    }
                }
            }
        }
        return best;
    }

    /**
     * The point opposite the longest side is the top left; the turn from top right to bottom left
     * runs clockwise on the screen.
     */
    private static float[][] order(float[] a, float[] b, float[] c) {
        float ab = distance(a, b);
        float bc = distance(b, c);
        float ac = distance(a, c);
        float[] topLeft;
        float[] one;
        float[] two;
        if (bc >= ab && bc >= ac) {
            topLeft = a;
            one = b;
            two = c;
        } else if (ac >= ab) {
            topLeft = b;
            one = a;
            two = c;
        } else {
            topLeft = c;
            one = a;
            two = b;
        }
        float cross = (one[0] - topLeft[0]) * (two[1] - topLeft[1]) - (one[1] - topLeft[1]) * (two[0] - topLeft[0]);
        return cross >= 0 ? new float[][] {topLeft, one, two} : new float[][] {topLeft, two, one};
    }

    private static float score(float[][] finders) {
        float[] tl = finders[0];
        float[] tr = finders[1];
        float[] bl = finders[2];
        float legA = distance(tl, tr);
        float legB = distance(tl, bl);
        float cos = ((tr[0] - tl[0]) * (bl[0] - tl[0]) + (tr[1] - tl[1]) * (bl[1] - tl[1])) / (legA * legB);
        float maxSize = Math.max(tl[2], Math.max(tr[2], bl[2]));
        float minSize = Math.min(tl[2], Math.min(tr[2], bl[2]));
        return Math.abs(cos) + Math.abs(1 - legA / legB) + (maxSize - minSize) / maxSize;
    }

    private static float distance(float[] a, float[] b) {
        float dx = a[0] - b[0];
        float dy = a[1] - b[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Samples the middle of each module, placing the finder centres at module 3.5 from the edges.
     *
     * @return modules[y][x], true for dark
     */
    private static boolean[][] sample(BitMatrix image, float[] tl, float[] tr, float[] bl, int dimension) {
        boolean[][] bits = new boolean[dimension][dimension];
        float span = dimension - 7;
        for (int row = 0; row < dimension; row++) {
            for (int col = 0; col < dimension; col++) {
                float u = (col - 3) / span;
                float v = (row - 3) / span;
                int x = (int) (tl[0] + u * (tr[0] - tl[0]) + v * (bl[0] - tl[0]));
                int y = (int) (tl[1] + u * (tr[1] - tl[1]) + v * (bl[1] - tl[1]));
                bits[row][col] = x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight() && image.get(x, y);
            }
        }
        return bits;
    }

    private static String decodeModules(boolean[][] bits, Charset charset) {
        int dimension = bits.length;
        int version = (dimension - 17) / 4;
        int format = readFormat(bits);
        if (format < 0) {
            return null;
        }
        int level = format / 8;
        int mask = format % 8;
        boolean[][] isFunction = new boolean[dimension][dimension];
        QRCodeSpec.drawFunctionPatterns(version, new boolean[dimension][dimension], isFunction);
        int[][] order = QRCodeSpec.dataModuleOrder(isFunction);
        int[] codewords = new int[QRCodeSpec.rawCodewords(version)];
        for (int i = 0; i < codewords.length * 8; i++) {
            int x = order[i][0];
            int y = order[i][1];
            if (bits[y][x] ^ QRCodeSpec.maskBit(mask, x, y)) {
                codewords[i >>> 3] |= 1 << (7 - (i & 7));
            }
        }
        int[] data = QRCodeSpec.deinterleaveAndCorrect(codewords, level, version);
        return data == null ? null : parseSegments(data, version, charset);
    }

    /**
     * @return 8 * level + mask of the valid format nearest to either copy (at most 3 bits off),
     *         -1 when there is none
     */
    private static int readFormat(boolean[][] bits) {
        int best = -1;
        int bestDistance = 4;
        for (int copy = 0; copy < 2; copy++) {
            int read = QRCodeSpec.readFormatBits(bits, copy);
            for (int level = 0; level < 4; level++) {
                for (int mask = 0; mask < 8; mask++) {
                    int distance = Integer.bitCount(read ^ QRCodeSpec.formatBits(level, mask));
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = level * 8 + mask;
                    }
                }
            }
        }
        return best;
    }

    /**
     * @return the text of the numeric, alphanumeric and byte segments (an ECI of UTF-8 or Latin-1
     *         switches the byte charset), null for other modes or a stream that ends too early
     */
    private static String parseSegments(int[] data, int version, Charset charset) {
        BitReader reader = new BitReader(data);
        StringBuilder text = new StringBuilder();
        Charset current = charset;
        while (reader.available() >= 4) {
            int mode = reader.read(4);
            if (mode == 0) {
                break;
            }
            if (mode == 7) {
                int eci = readEci(reader);
                if (eci == 26) {
                    current = StandardCharsets.UTF_8;
                } else if (eci == 1 || eci == 3) {
                    current = StandardCharsets.ISO_8859_1;
                }
                continue;
            }
            if (mode != 1 && mode != 2 && mode != 4) {
                return null;
            }
            int countBits = QRCodeSpec.countBits(mode, version);
            if (reader.available() < countBits) {
                return null;
            }
            int count = reader.read(countBits);
            if (!readSegment(reader, mode, count, current, text)) {
                return null;
            }
        }
        return text.toString();
    }

    private static int readEci(BitReader reader) {
        int first = reader.read(8);
        if ((first & 0x80) == 0) {
            return first;
        }
        if ((first & 0xC0) == 0x80) {
            return (first & 0x3F) << 8 | reader.read(8);
        }
        return (first & 0x1F) << 16 | reader.read(16);
    }

    private static boolean readSegment(BitReader reader, int mode, int count, Charset charset, StringBuilder text) {
        if (mode == 4) {
            if (reader.available() < count * 8) {
                return false;
            }
            byte[] bytes = new byte[count];
            for (int i = 0; i < count; i++) {
                bytes[i] = (byte) reader.read(8);
            }
            text.append(new String(bytes, charset));
            return true;
        }
        if (mode == 2) {
            if (reader.available() < count / 2 * 11 + count % 2 * 6) {
                return false;
            }
            for (int left = count; left > 0; left -= 2) {
                if (left >= 2) {
                    int value = reader.read(11);
                    text.append(ALPHANUMERIC.charAt(value / 45 % 45)).append(ALPHANUMERIC.charAt(value % 45));
                } else {
                    text.append(ALPHANUMERIC.charAt(reader.read(6) % 45));
                }
            }
            return true;
        }
        int[] groupBits = {0, 4, 7, 10};
        if (reader.available() < count / 3 * 10 + groupBits[count % 3]) {
            return false;
        }
        for (int left = count; left > 0; left -= 3) {
            int digits = Math.min(3, left);
            String group = String.valueOf(reader.read(groupBits[digits]));
            for (int i = group.length(); i < digits; i++) {
                text.append('0');
            }
            text.append(group);
        }
        return true;
    }

    /**
     * Reads bit fields, most significant bit first, from an array of codewords.
     */
    private static final class BitReader {
        private final int[] codewords;

        private int position;

        BitReader(int[] codewords) {
            this.codewords = codewords;
        }

        int available() {
            return codewords.length * 8 - position;
        }

        int read(int bits) {
            int value = 0;
            for (int i = 0; i < bits && position < codewords.length * 8; i++, position++) {
                value = value << 1 | ((codewords[position >>> 3] >>> (7 - (position & 7))) & 1);
            }
            return value;
        }
    }
}
