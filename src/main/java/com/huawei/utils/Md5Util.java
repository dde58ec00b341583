package com.huawei.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests (MD5 and the ones named) as hexadecimal text.
 */
public final class Md5Util
{
    /**
     * HALF_START and HALF_END pick hex characters 8 to 23 of the 32-character MD5, which are
     * digest bytes 4 to 11.
     */
    private static final int HALF_START = 8;

    private static final int HALF_END = 24;

    private Md5Util()
    {
    }

    private static String hex(byte[] digest)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest)
        {
            // & 0xff maps negative bytes to 0..255, so -1 prints "ff". %02x keeps the leading
            // zero, so 5 prints "05".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * @return the digest of the algorithm (e.g. "SHA-256") of source's UTF-8 text
     */
    public static String encrypt(String source, String algorithm)
            throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        // source must not be null. An unknown algorithm name throws NoSuchAlgorithmException.
        return hex(md.digest(source.getBytes("UTF-8")));
    }

    /**
     * @return the middle 16 characters of the MD5 of str, "" on failure
     */
    public static String get16Md5(String str)
    {
        if (str == null)
        {
            return "";
        }
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return hex(md.digest(str.getBytes(StandardCharsets.UTF_8))).substring(HALF_START, HALF_END);
        }
        catch (NoSuchAlgorithmException e)
        {
            return "";
        }
    }
}
