// Stand-in for the secure-gateway SDK's digest helper: hex digests of a string's UTF-8 bytes.
package com.huawei.anyoffice.sdk.sandbox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptTool
{
    private EncryptTool()
    {
    }

    public static String digestSHA256(String text)
    {
        return digest("SHA-256", text);
    }

    public static String digestMD5(String text)
    {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text)
    {
        try
        {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash)
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
