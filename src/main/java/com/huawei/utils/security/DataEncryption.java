/*
 * Provides symmetric data scrambling in two forms: a repeating-key XOR over bytes, and AES over
 * bytes or strings with Base64 text encoding for the string forms. The XOR pair and the AES pairs
 * are each other's inverses when given the same key and vector. The string AES methods fall back
 * to returning their input unchanged when the byte-level call fails. setEncryptType derives a key
 * and hands it to Proxy, and getSerialNumberKey builds a key from the device serial number.
 */
package com.huawei.utils.security;

import android.text.TextUtils;

import com.huawei.config.PackageConfiguration;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.Md5Util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class DataEncryption {
    public static final String EKEY_DB = PackageConfiguration.getOldKeyDB();

    public static final String ECSKEY_DB = PackageConfiguration.getOldECSKyeDB();

    public static final String OLD_ENCRYPT_VECTOR = "7B6D6A04";

    /**
     * Type codes recognised by setEncryptType; any other value is passed to Proxy unchanged.
     */
    private static final int OLD_TYPE = 1;

    private static final int RANDOM_TYPE = 2;

    private static final String ENC = "UTF-8";

    private DataEncryption() {
        super();
    }

    /**
     * Each source byte is XORed with the key byte at the same position modulo the key length. For
     * example, key "ab" and a 3-byte source use key bytes a, b, a. The source is encoded as UTF-8
     * but the key uses the platform default charset, so unEncrypt must receive the same key
     * string.
     */
    @Deprecated
    public static byte[] encrypt(String source, String key) {
        byte[] srcBytes;
        try {
            byte[] keyBytes = key.getBytes(Charset.defaultCharset());
            srcBytes = source.getBytes(ENC);
            byte[] desBytes = new byte[srcBytes.length];

            int keyIndex = 0;
            for (int index = 0; index < srcBytes.length; ++index) {
                desBytes[index] = (byte) (srcBytes[index] ^ keyBytes[keyIndex++]);
                keyIndex %= keyBytes.length;
            }
            return desBytes;
        } catch (UnsupportedEncodingException err) {
            Logger.error("eSpaceService", err);
        }
        return null;
    }

    /**
     * Applies the same repeating-key XOR as encrypt, which undoes it, then decodes the bytes as
     * UTF-8. If decoding throws, the error is logged and null is returned.
     */
    public static String unEncrypt(byte[] srcBytes, String key) {
        String des = null;
        byte[] keyBytes = key.getBytes(Charset.defaultCharset());
        byte[] desBytes = new byte[srcBytes.length];

        int keyIndex = 0;
        for (int index = 0; index < srcBytes.length; ++index) {
            desBytes[index] = (byte) (srcBytes[index] ^ keyBytes[keyIndex++]);
            keyIndex %= keyBytes.length;
        }
        try {
            des = new String(desBytes, ENC);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return des;
    }

    /**
     * Returns null when the data is null, the key is null or empty, or AES throws. Key and vector
     * strings are turned into bytes with the default charset.
     */
    public static byte[] aesEncrypt(String key, String vector, byte[] srcData) {
        if (srcData == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] keyBytes = key.getBytes(Charset.defaultCharset());
            byte[] vectorBytes = vector.getBytes(Charset.defaultCharset());
            return new AES(keyBytes, vectorBytes).encrypt(srcData);
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return null;
    }

    /**
     * Returns null on any null argument, on a null decrypt result, or when AES throws.
     */
    public static String aesUnEncrypt(String key, String vector, byte[] srcData) {
        if (key == null || vector == null || srcData == null) {
            return null;
        }
        try {
            byte[] keyBytes = key.getBytes(Charset.defaultCharset());
            byte[] vectorBytes = vector.getBytes(Charset.defaultCharset());

            byte[] deData = new AES(keyBytes, vectorBytes).decrypt(srcData);
            if (deData != null) {
                // Only the first AES.getValidSize(deData) bytes of the decrypted buffer are turned
                // into the string.
                return new String(deData, 0, AES.getValidSize(deData), Charset.defaultCharset());
            }
        } catch (Exception err) {
            Logger.error("eSpaceService", err);
        }
        return null;
    }

    /**
     * A null or empty input is returned as is. If encryption fails, the plain input is returned
     * rather than null, so callers cannot tell the two outcomes apart by type.
     */
    public static String aesEncrypt(String key, String vector, String src) {
        if (src == null || src.isEmpty()) {
            return src;
        }
        byte[] desData = aesEncrypt(key, vector, src.getBytes(Charset.defaultCharset()));
        return desData != null ? Base64.encode(desData) : src;
    }

    /**
     * Base64-decodes, then decrypts. If the result is null, the original text is returned. This
     * lets values that were never encrypted pass through unchanged.
     */
    public static String aesUnEncrypt(String key, String vector, String src) {
        if (src != null) {
            String des = aesUnEncrypt(key, vector, Base64.decode(src));
            if (des != null) {
                return des;
            }
        }
        return src;
    }

    /**
     * Type 1 appends ECSKEY_DB to the key. Type 2 appends iv and is then sent to Proxy as type 1.
     * A null key makes this a no-op.
     */
    public static void setEncryptType(int type, String key, String iv) {
        if (key == null) {
            return;
        }

        int entType = type;
        String entKey = key;
        if (type == OLD_TYPE) {
            entKey = entKey + ECSKEY_DB;
        } else if (type == RANDOM_TYPE) {
            entKey = entKey + iv;
            entType = OLD_TYPE;
        }
        try {
            // The third argument is always the unmodified key, whatever the type. Failures from
            // Proxy are logged and not rethrown.
            Proxy.setCryptType(entType, entKey.getBytes(Charset.defaultCharset()), key.getBytes(Charset.defaultCharset()));
        } catch (Exception err) {
            Logger.beginError().p(err).end();
        }
    }

    /**
     * The device serial number is concatenated with EKEY_DB and passed through Md5Util.get16Md5.
     */
    public static String getSerialNumberKey() {
        String token = DeviceManager.getSerialNum() + EKEY_DB;
        return Md5Util.get16Md5(token);
    }

}
