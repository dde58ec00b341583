/*
 * Encrypts and decrypts strings with AES-GCM under a random 128-bit key that each instance makes
 * in its constructor and keeps only in memory, so only the same instance can read back what it
 * encrypted. Each encrypt call draws a fresh 12-byte IV and returns Base64 of the IV followed by
 * the cipher text and its 16-byte tag; decrypt splits the bytes at the same 12-byte offset. If key
 * generation fails, the key stays null and both methods return their input unchanged.
 */
package com.huawei.dao;

import android.util.Base64;

import com.huawei.ecs.mtk.log.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps sensitive values encrypted while they are in memory, with a key made for this process.
 */
public class DbEncryptChecker
{
    private static final String TAG = "DbEncryptChecker";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private static final int KEY_BITS = 128;

    /**
     * One generator seeds the key and draws every IV.
     */
    private final SecureRandom random = new SecureRandom();

    private final SecretKey key;

    public DbEncryptChecker()
    {
        // Set through a local so that the final key is assigned exactly once, even when generation
        // throws.
        SecretKey k = null;
        try
        {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(KEY_BITS, random);
            k = generator.generateKey();
        }
        catch (GeneralSecurityException e)
        {
            Logger.error(TAG, e.toString());
        }
        key = k;
    }

    /**
     * @return the value encrypted, or the value itself when it can't be
     */
    public String encrypt(String value)
    {
        if (value == null || key == null)
        {
            return value;
        }
        try
        {
            // A new IV for each call, so the same value gives different text each time.
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // For a 5-byte UTF-8 value, data holds 5 + 16 = 21 bytes, so all is 12 + 21 = 33 bytes
            // before Base64.
            byte[] all = new byte[IV_LENGTH + data.length];
            System.arraycopy(iv, 0, all, 0, IV_LENGTH);
            System.arraycopy(data, 0, all, IV_LENGTH, data.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        }
        catch (GeneralSecurityException e)
        {
            Logger.error(TAG, e.toString());
            return value;
        }
    }

    /**
     * @return the value that {@link #encrypt(String)} gave text for, null when it can't be read
     */
    public String decrypt(String text)
    {
        if (text == null || key == null)
        {
            return text;
        }
        try
        {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the first 12 bytes; text too short for it throws IllegalArgumentException,
            // which is caught below.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, all, 0, IV_LENGTH));
            // A failed tag check, for changed text or text from another instance, throws a
            // GeneralSecurityException, so null is returned.
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e)
        {
            Logger.error(TAG, e.toString());
            return null;
        }
    }
}
