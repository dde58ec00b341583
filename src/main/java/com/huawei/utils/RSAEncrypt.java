package com.huawei.utils;

import com.huawei.common.res.LocContext;

/**
 * Encrypts the session's AES key with the server's RSA public key.
 */
public final class RSAEncrypt
{
    private RSAEncrypt()
    {
    }

    public static byte[] genEncryptedAESKey(byte[] pubKey, String aesKey)
    {
        // Delegates to the class of the same simple name, passing the context held by LocContext.
        return com.huawei.encrypt.RSAEncrypt.genEncryptedAESKey(LocContext.getContext(), pubKey, aesKey);
    }
}
