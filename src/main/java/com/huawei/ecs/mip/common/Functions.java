/*
 * Byte-level helpers for message payloads. zip and unzip wrap data in a one-entry ZIP archive and
 * read it back. encryptPrivate and decryptPrivate apply a repeating 8-byte XOR, so one operation
 * both encodes and decodes. The rest convert between bytes, Base64 text and UTF-8 strings. The
 * methods keep no state and can be chained, for example zip then encryptPrivate then base64, and
 * undone in reverse order; I/O and encoding failures are logged and returned as null.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * functions.
 */
public class Functions {

    /**
     * Charset name that fromUtf8 and toUtf8 pass to the String constructor and getBytes.
     */
    public static final String CHARSET = "UTF-8";

    /**
     * Constructor.
     */
    private Functions() {
    }

    /**
     * zip data.
     * @param data input data.
     * @return zipped data.
     */
    public static byte[] zip(byte[] data) {
        // Null or empty input yields null rather than an empty archive, so callers must check the
        // result.
        if (data == null || data.length == 0) {
            return null;
        }
        ZipOutputStream zos = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            // The payload goes into a single entry named "0"; unzip reads only the first entry,
            // which keeps the two methods compatible.
            zos.putNextEntry(new ZipEntry("0"));
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.write(data);
            // finish writes the entry trailer and central directory into bos; without it
            // toByteArray would return an incomplete archive.
            zos.finish();

            return bos.toByteArray();
        } catch (IOException ex) {
            Logger.beginError().p(ex).end();
            return null;
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException ex) {
                Logger.beginError().p(ex).end();
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                Logger.beginError().p(ex).end();
            }
        }
    }

    /**
     * unzip data.
     * @param data zipped data.
     * @return unzipped data.
     */
    public static byte[] unzip(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayInputStream bis = null;
        ZipInputStream zis = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(data);
            zis = new ZipInputStream(bis);

            // Copies in chunks of up to 1024 bytes, e.g. a 3000-byte entry may arrive as 1024,
            // 1024 and 952 bytes before read returns -1.
            byte[] temp = new byte[1024];
            // Positions the stream at the first entry; read then returns -1 at the end of that
            // entry, so any later entries are ignored.
            zis.getNextEntry();
            while (true) {
                int r = zis.read(temp);
                if (r == -1) {
                    break;
                }
                bos.write(temp, 0, r);
            }

            return bos.toByteArray();
        } catch (IOException ex) {
            Logger.beginError().p(ex).end();
            return null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                Logger.beginError().p(ex).end();
            }
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException ex) {
                Logger.beginError().p(ex).end();
            }
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException ex) {
                Logger.beginError().p(ex).end();
            }
        }
    }

    /**
     * encrypt private.
     * @param dec decoded data.
     * @param key key value.
     * @return encoded data.
     */
    public static byte[] encryptPrivate(final byte[] dec, final byte[] key) {
        // Null data, a null key or a key shorter than 8 bytes returns the input array itself,
        // unencrypted; key bytes past index 7 are never used.
        if (dec == null || key == null || key.length < 8) {
            return dec;
        }

        byte[] enc = new byte[dec.length];

        // encrypt
        int enci = 0;
        // Each byte is XORed with key[deci % 8], tracked by enci wrapping to 0 after 7, so for 10
        // bytes the key indices run 0 to 7, then 0 and 1.
        for (int deci = 0; deci < dec.length; deci++) {
            enc[deci] = (byte)(dec[deci] ^ key[enci]);
            if (++enci >= 8) {
                enci = 0;
            }
        }
        return enc;
    }

    /**
     * decrypt private.
     * @param enc encoded data.
     * @param key key value.
     * @return decoded data.
     */
    public static byte[] decryptPrivate(final byte[] enc, final byte[] key) {
        // XOR with the same key applied twice restores the original bytes, so decryption is the
        // same operation.
        return encryptPrivate(enc, key);
    }

    /**
     * base64 encode.
     * @param enc encoded data.
     * @return Base64 data.
     */
    public static String base64(final byte[] enc) {
        return Base64.encode(enc);
    }

    /**
     * base64 decode.
     * @param base64 Base64 data.
     * @return decoded data.
     */
    public static byte[] unbase64(String base64) {
        return Base64.decode(base64);
    }

    /**
     * decode from utf8 bytes.
     * @param utf8 utf8 data.
     * @return UnicodeStr
     */
    public static String fromUtf8(byte[] utf8) {
        try {
            // remove null chars from the end of array.
            int length = utf8.length;
            // Trailing zero bytes are dropped before decoding: {0x41, 0x42, 0, 0} becomes "AB",
            // and an all-zero array gives an empty string; a null argument throws
            // NullPointerException, which the catch does not handle.
            while (length > 0 && utf8[length - 1] == 0) {
                --length;
            }

            return new String(utf8, 0, length, CHARSET);
        } catch (UnsupportedEncodingException ex) {
            Logger.beginError().p(ex).end();
        }
        // Reached only when the charset is unsupported.
        return null;
    }

    /**
     * encode to utf8 bytes.
     * @param unicode Unicode String.
     * @return utf8 bytes.
     */
    public static byte[] toUtf8(String unicode) {
        try {
            // A null string throws NullPointerException here rather than returning null.
            return unicode.getBytes(CHARSET);
        } catch (UnsupportedEncodingException ex) {
            Logger.beginError().p(ex).end();
        }
        return null;
    }
}
