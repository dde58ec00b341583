package com.huawei.utils.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the secrets that the app stores in its settings (passwords, tokens) with a key that is
 * derived (PBKDF2) from a random secret and salt of this installation.
 */
public final class PWapper
{
    /**
     * One tag is shared by every log line of this class.
     */
    private static final String TAG = "eSpaceService";

    private static final String PREF = "$_eSpaceCfg_pw";

    private static final String KEY_SECRET = "pw_secret";

    private static final String KEY_SALT = "pw_salt";

    private static final int SECRET_LENGTH = 16;

    private static final int ITERATIONS = 10000;

    private static final int KEY_BITS = 128;

    private static final int IV_LENGTH = 16;

    private static final PWapper INS = new PWapper();

    private final SecureRandom random = new SecureRandom();

    private String secret;

    private String salt;

    private SecretKey key;

    private PWapper()
    {
    }

    public static PWapper getIns()
    {
        return INS;
    }

    /**
     * Reads the installation's secret and salt, making them the first time.
     */
    public synchronized void init(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        secret = sp.getString(KEY_SECRET, null);
        salt = sp.getString(KEY_SALT, null);
        // A missing secret or salt replaces both. Values stored under the old pair can then no
        // longer be decrypted.
        if (secret == null || salt == null)
        {
            secret = StringUtil.getRandomString(SECRET_LENGTH);
            salt = StringUtil.getRandomString(SECRET_LENGTH);
            // apply() writes in the background. The fields already hold the new pair, so this
            // process uses it at once.
            sp.edit().putString(KEY_SECRET, secret).putString(KEY_SALT, salt).apply();
        }
    }

    /**
     * Derives the key, so that the first secret that is read or stored does not wait for it.
     */
    public void encrypt()
    {
        derive();
    }

    /**
     * Derives the key in the push process, which reads the push settings.
     */
    public void encryptForPushProcess()
    {
        derive();
    }

    /**
     * @return the installation's secret, the key of the values that older versions stored
     */
    public synchronized String getEncryptKey()
    {
        return secret;
    }

    private synchronized SecretKey derive()
    {
        // The key is derived once and then kept. Before init the secret is null, nothing is
        // derived and null is returned, so encrypt and decrypt give "".
        if (key == null && secret != null)
        {
            try
            {
                SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt.getBytes(StandardCharsets.UTF_8),
                        ITERATIONS, KEY_BITS);
                // 128 bits of PBKDF2 output make a 16-byte AES-128 key.
                key = new SecretKeySpec(f.generateSecret(spec).getEncoded(), "AES");
            }
            catch (GeneralSecurityException e)
            {
                Logger.error(TAG, e.toString());
            }
        }
        return key;
    }

    /**
     * @return the value encrypted (as Base64), "" when it can't be
     */
    public String encryptWithPbkdf2Key(String value)
    {
        SecretKey k = derive();
        if (value == null || k == null)
        {
            return "";
        }
        try
        {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV for each value makes the same value encrypt to a different text
            // every time.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is the 16-byte IV, then the ciphertext. A 5-byte value pads to one 16-byte
            // block, so 32 bytes become 44 Base64 characters.
            byte[] all = new byte[IV_LENGTH + data.length];
            System.arraycopy(iv, 0, all, 0, IV_LENGTH);
            System.arraycopy(data, 0, all, IV_LENGTH, data.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        }
        catch (GeneralSecurityException e)
        {
            Logger.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * @return the value that {@link #encryptWithPbkdf2Key(String)} gave text for, "" when it can't
     *         be read
     */
    public String decryptWithPbkdf2Key(String text)
    {
        SecretKey k = derive();
        if (text == null || text.isEmpty() || k == null)
        {
            return "";
        }
        try
        {
            // Malformed Base64 throws IllegalArgumentException. A wrong key usually fails on
            // padding, which is a GeneralSecurityException. Both are caught below.
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            // The IV must be followed by at least one ciphertext byte.
            if (all.length <= IV_LENGTH)
            {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e)
        {
            Logger.error(TAG, e.toString());
            return "";
        }
    }
}
