package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;

/**
 * The rotation angle information
 */
public class ExifHelper {
    /** Byte format */
    static final int BYTE_ORDER_INTEL = 0;
    /** Byte format mark */
    static final int BYTE_ORDER_INTEL_FLAG = 'I';

    /** Byte format */
    static final int BYTE_ORDER_MOTOROLA = 1;
    /** Byte format mark */
    static final byte BYTE_ORDER_MOTOROLA_FLAG = 'M';
    /** Tag*/
    static final int EXIF_TAG_ORIENTATION = 0x0112;

    /**
     * ExifHeader
     */
    private final byte[] EXIF_HEADER = { 'E', 'x', 'i', 'f' };

    private int byteOrder = BYTE_ORDER_INTEL;

    private int tagCount = 0;

    private int orientation = 0;

    /**
     * The rotation angle information
     *
     * @return  Rotation angle information
     */
    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Data resolution
     *
     * @param exifBytes Resolution
     * @return Data resolution
     */
    public boolean parseExif(byte[] exifBytes) {
        try {
            // Truncated or malformed data that indexes past the array is reported as a failure
            // instead of throwing.
            return doParseExif(exifBytes);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return false;
    }

    /**
     * Specific resolution operations
     *
     * @param exifBytes Resolution data
     * @return Data resolution
     */
    public boolean doParseExif(byte[] exifBytes) {
        if (null == exifBytes || 0 == exifBytes.length) {
            return false;
        }

        int size = exifBytes.length;
        boolean isFound = false;
        int startIndex = 0;
        // Finds the first match of the 4-byte header; the bound of size - 4 keeps i + 3 in range.
        for (int i = 0; i < size - 4; ++i) {
            if (exifBytes[i] == EXIF_HEADER[0]
                    && exifBytes[i + 1] == EXIF_HEADER[1]
                    && exifBytes[i + 2] == EXIF_HEADER[2]
                    && exifBytes[i + 3] == EXIF_HEADER[3]) {
                isFound = true;
                startIndex = i;
                break;
            }
        }
        if (!isFound) {
            return false;
        }

        // The start position of TIFF header
        startIndex += 6;

        if (exifBytes[startIndex] == BYTE_ORDER_INTEL_FLAG
                && exifBytes[startIndex + 1] == BYTE_ORDER_INTEL_FLAG) {
            byteOrder = BYTE_ORDER_INTEL;
        } else if (exifBytes[startIndex] == BYTE_ORDER_MOTOROLA_FLAG
                && exifBytes[startIndex + 1] == BYTE_ORDER_MOTOROLA_FLAG) {
            byteOrder = BYTE_ORDER_MOTOROLA;
        } else {
            return false;
        }
        startIndex += 2; // II XX
        // Jump about Tiff 0x002AH, ByteOrder II or MM depends on littleEndian
        // of TIFF
        startIndex += 4; // Tiff 0x002A
        startIndex += 2; // endianness
        // The tag count is read before any tag, and parseTag depends on it.
        tagCount = getShort(exifBytes, startIndex);

        // Here is starts to parse tags.
        return parseTag(exifBytes, startIndex + 2);

    }

    /**
     * TAG which reads rotating
     * @param exifBytes   Resolution data
     * @param startIndex Start position
     * @return Have been a success
     */
    private boolean parseTag(byte[] exifBytes, int startIndex) {
        for (int i = 0; i < tagCount; ++i) {

            // Each IFD entry is 12 bytes: a 2-byte tag, a 2-byte type, a 4-byte count and a 4-byte
            // value, with the value at +8.
            int tag = getShort(exifBytes, startIndex + 12 * i);

            if (tag == EXIF_TAG_ORIENTATION) {
                // Actually the value is an integer, which is 4 byte big.
                // But the short among four is the valid one.
                // type 3 : short
                int pos = 8;
                orientation = getShort(exifBytes, startIndex + 12 * i + pos);
            }
        }
        // Returns true even when no orientation tag is present, leaving orientation at 0.
        return true;
    }

    private short getShort(byte[] exifBytes, int startIndex) {
        short value;

        if (byteOrder == BYTE_ORDER_MOTOROLA) {
            // Big Endian
            value = (short) ((exifBytes[startIndex] << 8) | (exifBytes[startIndex + 1] & 0xff));
        } else {
            // Little Endian
            value = (short) ((exifBytes[startIndex + 1] << 8) | (exifBytes[startIndex] & 0xff));
        }
        return value;
    }

    /**
     * MDB reading
     *
     * @param exifBytes Resolution data
     * @param startIndex Start position
     * @return MBD value
     */
    public int getInt(byte[] exifBytes, int startIndex) {
        int value;

        if (byteOrder == BYTE_ORDER_MOTOROLA) {
            // Big Endian
            value = (exifBytes[startIndex] << 24)
                    | (exifBytes[startIndex + 1] << 16)
                    | (exifBytes[startIndex + 2] << 8)
                    | exifBytes[startIndex + 3];
        } else {
            // Little Endian
            value = (exifBytes[startIndex + 3] << 24)
                    | (exifBytes[startIndex + 2] << 16)
                    | (exifBytes[startIndex + 1] << 8) | exifBytes[startIndex];
        }
        return value;
    }
}
