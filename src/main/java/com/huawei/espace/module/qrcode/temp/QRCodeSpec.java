package com.huawei.espace.module.qrcode.temp;

/**
 * What the QR code standard fixes and both the writer and the reader need: the block table, where
 * the function patterns lie, the order of the data modules, the masks, the format and version bits
 * and Reed-Solomon coding over GF(256).
 */
final class QRCodeSpec {
    /**
     * Error correction levels in the order of the tables below; FORMAT_BITS gives each one's two
     * bits in the format information.
     */
    static final int LEVEL_L = 0;

    static final int LEVEL_M = 1;

    private static final int[] FORMAT_BITS = {1, 0, 3, 2};

    private static final int[][] ECC_PER_BLOCK = {
        {7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28,
            28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26,
            26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
        {13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30,
            28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28,
            30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}};

    private static final int[][] BLOCKS = {
        {1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8,
            8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
        {1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
            17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
        {1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20,
            23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
        {1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25,
            25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81}};

    private static final int[] EXP = new int[512];

    private static final int[] LOG = new int[256];

    static {
        int x = 1;
        for (int i = 0; i < 255; i++) {
            EXP[i] = x;
            LOG[x] = i;
            x <<= 1;
            if (x > 255) {
                x ^= 0x11D;
            }
        }
        for (int i = 255; i < EXP.length; i++) {
            EXP[i] = EXP[i - 255];
        }
    }

    private QRCodeSpec() {
    }

    static int size(int version) {
        return version * 4 + 17;
    }

    static int rawCodewords(int version) {
        int modules = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int numAlign = version / 7 + 2;
            modules -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                modules -= 36;
            }
        }
        return modules / 8;
    }

    static int eccPerBlock(int level, int version) {
        return ECC_PER_BLOCK[level][version - 1];
    }

    static int blocks(int level, int version) {
        return BLOCKS[level][version - 1];
    }

    static int dataCodewords(int level, int version) {
        return rawCodewords(version) - eccPerBlock(level, version) * blocks(level, version);
    }

    /**
     * Bits of the character count of a segment in the given mode (1 numeric, 2 alphanumeric, 4
     * byte, 8 kanji).
     */
    static int countBits(int mode, int version) {
        int range = version <= 9 ? 0 : (version <= 26 ? 1 : 2);
        switch (mode) {
            case 1:
                return new int[] {10, 12, 14}[range];
            case 2:
                return new int[] {9, 11, 13}[range];
            case 8:
                return new int[] {8, 10, 12}[range];
            default:
                return new int[] {8, 16, 16}[range];
        }
    }

    private static int[] alignmentPositions(int version) {
        if (version == 1) {
            return new int[0];
        }
        int numAlign = version / 7 + 2;
        int step = version == 32 ? 26 : (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
        int[] result = new int[numAlign];
        result[0] = 6;
        for (int i = numAlign - 1, pos = size(version) - 7; i >= 1; i--, pos -= step) {
            result[i] = pos;
        }
        return result;
    }

    /**
     * Draws the function patterns of the version (finders, timing, alignment, dark module) into
     * modules[y][x], and marks them and the areas of the format and version bits in isFunction.
     */
    static void drawFunctionPatterns(int version, boolean[][] modules, boolean[][] isFunction) {
        int size = size(version);
        for (int i = 0; i < size; i++) {
            setFunction(modules, isFunction, 6, i, i % 2 == 0);
            setFunction(modules, isFunction, i, 6, i % 2 == 0);
        }
        drawFinder(modules, isFunction, 3, 3);
        drawFinder(modules, isFunction, size - 4, 3);
        drawFinder(modules, isFunction, 3, size - 4);
        int[] align = alignmentPositions(version);
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean onFinder = (i == 0 && j == 0) || (i == 0 && j == align.length - 1)
                        || (i == align.length - 1 && j == 0);
                if (!onFinder) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            setFunction(modules, isFunction, align[i] + dx, align[j] + dy,
                                    Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        drawFormatBits(modules, isFunction, size, 0);
        if (version >= 7) {
            drawVersionBits(modules, isFunction, version);
        }
    }

    private static void drawFinder(boolean[][] modules, boolean[][] isFunction, int cx, int cy) {
        int size = modules.length;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int x = cx + dx;
                int y = cy + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) {
                    setFunction(modules, isFunction, x, y, dist != 2 && dist != 4);
                }
            }
        }
    }

    private static void setFunction(boolean[][] modules, boolean[][] isFunction, int x, int y, boolean dark) {
        modules[y][x] = dark;
        isFunction[y][x] = true;
    }

    /**
     * The 15 format bits (level and mask, with their BCH code and XOR pattern).
     */
    static int formatBits(int level, int mask) {
        int data = FORMAT_BITS[level] << 3 | mask;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        return (data << 10 | rem) ^ 0x5412;
    }

    /**
     * @return the level (index into the tables) of the format bits' two level bits
     */
    static int levelOfFormatBits(int bits) {
        for (int level = 0; level < FORMAT_BITS.length; level++) {
            if (FORMAT_BITS[level] == bits) {
                return level;
            }
        }
        return -1;
    }

    /**
     * Writes the format bits in both copies; {@link #readFormatBits} reads them back in the same
     * order.
     */
    static void drawFormatBits(boolean[][] modules, boolean[][] isFunction, int size, int bits) {
        for (int i = 0; i < 15; i++) {
            boolean dark = ((bits >>> i) & 1) != 0;
            int[] first = formatPosition1(i);
            int[] second = formatPosition2(i, size);
            setFunction(modules, isFunction, first[0], first[1], dark);
            setFunction(modules, isFunction, second[0], second[1], dark);
        }
        setFunction(modules, isFunction, 8, size - 8, true);
    }

    /**
     * @param copy 0 for the copy around the top-left finder, 1 for the one split between the
     *            other two
     */
    static int readFormatBits(boolean[][] modules, int copy) {
        int bits = 0;
        for (int i = 0; i < 15; i++) {
            int[] p = copy == 0 ? formatPosition1(i) : formatPosition2(i, modules.length);
            if (modules[p[1]][p[0]]) {
                bits |= 1 << i;
            }
        }
        return bits;
    }

    /**
     * @return x and y of format bit i in the copy around the top-left finder
     */
    private static int[] formatPosition1(int i) {
        if (i <= 5) {
            return new int[] {8, i};
        }
        if (i <= 7) {
            return new int[] {8, i + 1};
        }
        if (i == 8) {
            return new int[] {7, 8};
        }
        return new int[] {14 - i, 8};
    }

    private static int[] formatPosition2(int i, int size) {
        if (i < 8) {
            return new int[] {size - 1 - i, 8};
        }
        return new int[] {8, size - 15 + i};
    }

    private static void drawVersionBits(boolean[][] modules, boolean[][] isFunction, int version) {
        int rem = version;
        for (int i = 0; i < 12; i++) {
            rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
        }
        int bits = version << 12 | rem;
        int size = size(version);
        for (int i = 0; i < 18; i++) {
            boolean dark = ((bits >>> i) & 1) != 0;
            int a = size - 11 + i % 3;
            int b = i / 3;
            setFunction(modules, isFunction, a, b, dark);
            setFunction(modules, isFunction, b, a, dark);
        }
    }

    /**
     * @return the x and y of each data module, in the order the codeword bits fill them
     */
    static int[][] dataModuleOrder(boolean[][] isFunction) {
        int size = isFunction.length;
        int count = 0;
        int[][] order = new int[size * size][];
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!isFunction[y][x]) {
                        order[count++] = new int[] {x, y};
                    }
                }
            }
        }
        int[][] result = new int[count][];
        System.arraycopy(order, 0, result, 0, count);
        return result;
    }

    static boolean maskBit(int mask, int x, int y) {
        switch (mask) {
            case 0:
                return (x + y) % 2 == 0;
            case 1:
                return y % 2 == 0;
            case 2:
                return x % 3 == 0;
            case 3:
                return (x + y) % 3 == 0;
            case 4:
                return (x / 3 + y / 2) % 2 == 0;
            case 5:
                return x * y % 2 + x * y % 3 == 0;
            case 6:
                return (x * y % 2 + x * y % 3) % 2 == 0;
            default:
                return ((x + y) % 2 + x * y % 3) % 2 == 0;
        }
    }

    static void applyMask(boolean[][] modules, boolean[][] isFunction, int mask) {
        for (int y = 0; y < modules.length; y++) {
            for (int x = 0; x < modules.length; x++) {
                if (!isFunction[y][x] && maskBit(mask, x, y)) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
    }

    /**
     * Splits the data codewords into the level's blocks, adds each block's error correction and
     * interleaves the blocks as the symbol stores them.
     */
    static int[] addEccAndInterleave(int[] data, int level, int version) {
        int numBlocks = blocks(level, version);
        int eccLen = eccPerBlock(level, version);
        int raw = rawCodewords(version);
        int numShort = numBlocks - raw % numBlocks;
        int shortLen = raw / numBlocks;
        int[] generator = generator(eccLen);
        int[][] blockList = new int[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int dataLen = shortLen - eccLen + (i < numShort ? 0 : 1);
            int[] block = new int[shortLen + 1];
            System.arraycopy(data, k, block, 0, dataLen);
            k += dataLen;
            int[] ecc = remainder(block, dataLen, generator);
            System.arraycopy(ecc, 0, block, shortLen + 1 - eccLen, eccLen);
            blockList[i] = block;
        }
        int[] result = new int[raw];
        int n = 0;
        for (int i = 0; i <= shortLen; i++) {
            for (int j = 0; j < numBlocks; j++) {
                if (i != shortLen - eccLen || j >= numShort) {
                    result[n++] = blockList[j][i];
                }
            }
        }
        return result;
    }

    /**
     * Undoes {@link #addEccAndInterleave}: corrects each block and returns the data codewords, or
     * null where a block has more errors than its error correction can mend.
     */
    static int[] deinterleaveAndCorrect(int[] codewords, int level, int version) {
        int numBlocks = blocks(level, version);
        int eccLen = eccPerBlock(level, version);
        int raw = rawCodewords(version);
        int numShort = numBlocks - raw % numBlocks;
        int shortLen = raw / numBlocks;
        int[][] blockList = new int[numBlocks][shortLen + 1];
        int n = 0;
        for (int i = 0; i <= shortLen; i++) {
            for (int j = 0; j < numBlocks; j++) {
                if (i != shortLen - eccLen || j >= numShort) {
                    blockList[j][i] = codewords[n++];
                }
            }
        }
        int[] result = new int[dataCodewords(level, version)];
        int k = 0;
        for (int j = 0; j < numBlocks; j++) {
            int dataLen = shortLen - eccLen + (j < numShort ? 0 : 1);
            int[] block = new int[dataLen + eccLen];
            System.arraycopy(blockList[j], 0, block, 0, dataLen);
            System.arraycopy(blockList[j], shortLen + 1 - eccLen, block, dataLen, eccLen);
            if (!correct(block, eccLen)) {
                return null;
            }
            System.arraycopy(block, 0, result, k, dataLen);
            k += dataLen;
        }
        return result;
    }

    static int multiply(int a, int b) {
        return a == 0 || b == 0 ? 0 : EXP[LOG[a] + LOG[b]];
    }

    private static int inverse(int a) {
        return EXP[255 - LOG[a]];
    }

    /**
     * @return the generator polynomial of the given degree, highest coefficient (1) left out
     */
    private static int[] generator(int degree) {
        int[] result = new int[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = multiply(result[j], root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 2);
        }
        return result;
    }

    private static int[] remainder(int[] data, int length, int[] generator) {
        int[] result = new int[generator.length];
        for (int i = 0; i < length; i++) {
            int factor = data[i] ^ result[0];
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int j = 0; j < result.length; j++) {
                result[j] ^= multiply(generator[j], factor);
            }
        }
        return result;
    }

    /**
     * Reed-Solomon decoding of one block in place (Berlekamp-Massey, Chien search, Forney); the
     * block's codewords are the coefficients of its polynomial, highest degree first.
     *
     * @return false when the errors are more than the block can mend
     */
    private static boolean correct(int[] block, int eccLen) {
        int n = block.length;
        int[] syndromes = new int[eccLen];
        boolean noError = true;
        for (int i = 0; i < eccLen; i++) {
            int value = 0;
            for (int c : block) {
                value = multiply(value, EXP[i]) ^ c;
            }
            syndromes[i] = value;
            noError &= value == 0;
        }
        if (noError) {
            return true;
        }
        // error locator sigma, lowest degree first
        int[] sigma = new int[eccLen + 1];
        int[] previous = new int[eccLen + 1];
        sigma[0] = 1;
        previous[0] = 1;
        int errors = 0;
        int shift = 1;
        int lastDiscrepancy = 1;
        for (int k = 0; k < eccLen; k++) {
            int discrepancy = syndromes[k];
            for (int i = 1; i <= errors; i++) {
                discrepancy ^= multiply(sigma[i], syndromes[k - i]);
            }
            if (discrepancy == 0) {
                shift++;
                continue;
            }
            int[] saved = sigma.clone();
            int coefficient = multiply(discrepancy, inverse(lastDiscrepancy));
            for (int i = 0; i + shift <= eccLen; i++) {
                sigma[i + shift] ^= multiply(coefficient, previous[i]);
            }
            if (2 * errors <= k) {
                errors = k + 1 - errors;
                previous = saved;
                lastDiscrepancy = discrepancy;
                shift = 1;
            } else {
                shift++;
            }
        }
        if (2 * errors > eccLen) {
            return false;
        }
        // omega = syndromes * sigma mod x^eccLen, lowest degree first
        int[] omega = new int[eccLen];
        for (int i = 0; i < eccLen; i++) {
            for (int j = 0; j <= Math.min(i, errors); j++) {
                omega[i] ^= multiply(sigma[j], syndromes[i - j]);
            }
        }
        int found = 0;
        for (int position = 0; position < n; position++) {
            // the codeword at index n-1-position is the coefficient of x^position
            int xInverse = EXP[(255 - position) % 255];
            int value = 0;
            for (int i = errors; i >= 0; i--) {
                value = multiply(value, xInverse) ^ sigma[i];
            }
            if (value != 0) {
                continue;
            }
            int numerator = 0;
            for (int i = eccLen - 1; i >= 0; i--) {
                numerator = multiply(numerator, xInverse) ^ omega[i];
            }
            int derivative = 0;
            for (int i = 1; i <= errors; i += 2) {
                derivative ^= multiply(sigma[i], EXP[(LOG[xInverse] * (i - 1)) % 255]);
            }
            if (derivative == 0) {
                return false;
            }
            // Forney for a code whose first root is alpha^0: e = X * omega(1/X) / sigma'(1/X)
            block[n - 1 - position] ^= multiply(multiply(numerator, EXP[position % 255]), inverse(derivative));
            found++;
        }
        return found == errors;
    }
}
