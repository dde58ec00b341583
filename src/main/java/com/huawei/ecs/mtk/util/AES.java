package com.huawei.ecs.mtk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with zero padding. The key is cut or zero-filled to 16, 24 or 32 bytes and the
 * initial vector to 16, so any key text can be used; getValidSize finds the data before the
 * padding again.
 */
public class AES implements CryptInterface
{
    private static final int BLOCK = 16;

    private final SecretKeySpec key_;
    private final IvParameterSpec iv_;

    public AES(byte[] key, byte[] initVector)
    {
        int len = key == null ? 0 : key.length;
        // 0 to 23 key bytes give a 16-byte key, 24 to 31 give 24, 32 or more give 32. A 20-byte
        // key uses its first 16 bytes; a 10-byte key gets 6 zero bytes added.
        int keyLen = len >= 32 ? 32 : len >= 24 ? 24 : BLOCK;
        key_ = new SecretKeySpec(fit(key, keyLen), "AES");
        iv_ = new IvParameterSpec(fit(initVector, BLOCK));
    }

    private static byte[] fit(byte[] src, int len)
    {
        byte[] out = new byte[len];
        if (src != null)
            System.arraycopy(src, 0, out, 0, Math.min(len, src.length));
        return out;
    }

    @Override
    public byte[] encrypt(byte[] src) throws Exception
    {
        // Each call gets its own Cipher; no cipher state is kept between calls.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key_, iv_);
        // NoPadding needs whole blocks: 20 bytes become 32, 16 stay 16, and 0 becomes one block of
        // zeros.
        int padded = (src.length + BLOCK - 1) / BLOCK * BLOCK;
        return cipher.doFinal(fit(src, padded == 0 ? BLOCK : padded));
    }

    @Override
    public byte[] decrypt(byte[] src) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key_, iv_);
        // src length must be a multiple of 16, or doFinal throws. The result keeps its zero
        // padding.
        return cipher.doFinal(src);
    }

    /**
     * The length of decrypted data without its trailing zero padding.
     */
    public static int getValidSize(byte[] data)
    {
        int len = data == null ? 0 : data.length;
        // Real trailing zero bytes are cut too: the data {1, 0} comes back with size 1.
        while (len > 0 && data[len - 1] == 0)
            --len;
        return len;
    }
}
