package com.huawei.dao;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;

import java.nio.charset.Charset;

/**
 * The older column encryption: AES with the caller's password as key and the install's random
 * string, stored as plain text by earlier versions, as IV.
 */
public class AESStrategy implements DbEncryptionHelper.EncryptStrategy
{
    private static final String KEY_RANDOM_STRING = "db_encrypt_random_string";

    private static final AESStrategy INS = new AESStrategy();

    /**
     * Null until setRandomString returns true.
     */
    private byte[] vector;

    public static AESStrategy getIns()
    {
        return INS;
    }

    /**
     * Loads the random string that an earlier version stored.
     *
     * @return false when nothing is stored, leaving the strategy unusable
     */
    public boolean setRandomString(SharedPreferences settings)
    {
        String randomString = settings.getString(KEY_RANDOM_STRING, "");
        if (TextUtils.isEmpty(randomString))
        {
            return false;
        }
        // The IV is the stored string's bytes in the default charset, so writing and reading must
        // use the same charset.
        vector = randomString.getBytes(Charset.defaultCharset());
        return true;
    }

    @Override
    public String encrypt(String password, String data)
    {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(data))
        {
            // An empty password or empty data passes the data through unchanged.
            return data;
        }
        try
        {
            AES aes = new AES(password.getBytes(Charset.defaultCharset()), vector);
            return Base64.encode(aes.encrypt(data.getBytes(Charset.defaultCharset())));
        }
        catch (Exception ex)
        {
            Logger.error("eSpaceService", ex.toString());
            // Any failure gives an empty string, not the input.
            return "";
        }
    }

    @Override
    public String decrypt(String password, String data)
    {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(data))
        {
            return data;
        }
        try
        {
            AES aes = new AES(password.getBytes(Charset.defaultCharset()), vector);
            byte[] plain = aes.decrypt(Base64.decode(data));
            // Only the first AES.getValidSize(plain) bytes become the text.
            return new String(plain, 0, AES.getValidSize(plain), Charset.defaultCharset());
        }
        catch (Exception ex)
        {
            Logger.error("eSpaceService", ex.toString());
            return "";
        }
    }
}
