/*
 * Encrypts and decrypts database strings with AES, keyed by the caller's password plus a shared
 * byte array called vector that every encrypt and decrypt call passes to the AES helper. The
 * vector comes from a 16-character random string that is stored in SharedPreferences in
 * kmcEpt-protected form and turned back into plain text with kmcDept. One of the setRandomString
 * or createRandomString methods must run on the single instance before encrypt or decrypt, or the
 * vector is still unset. Ciphertext is carried as Base64 text so it fits in string columns.
 */
package com.huawei.dao.Xml2DbTools;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.jni.CommonFuc;
import com.huawei.utils.StringUtil;

import java.nio.charset.Charset;

public class AESEncryptSaveStrategy implements DbEncryptionHelper.EncryptStrategy
{
    /**
     * Created eagerly, so getIns builds a new instance only if this field has somehow become null.
     */
    private static AESEncryptSaveStrategy ins = new AESEncryptSaveStrategy();

    public static synchronized AESEncryptSaveStrategy getIns()
    {
        if(ins == null)
        {
            ins = new AESEncryptSaveStrategy();
        }
        return ins;
    }

    private AESEncryptSaveStrategy()
    {

    }

    /**
     * Takes the vector text directly, with no kmcDept step, unlike the SharedPreferences
     * overloads.
     */
    public void setRandomString(String runRandomString)
    {
        vector = runRandomString.getBytes(Charset.defaultCharset());
    }

    /**
     * On the first run nothing is stored, so a random string is generated, kept in kmcEpt form,
     * and then decrypted again below. Later runs skip generation and decrypt the stored value, so
     * every start of the app gets the same vector bytes.
     */
    public void createRandomString(SharedPreferences settings)
    {
        String keyDbEncryptRanString = settings.getString(KEY_DB_ENCRYPT_RANDOM_STRING, EMPTY);
        if (TextUtils.isEmpty(keyDbEncryptRanString)) {
            String randomString = StringUtil.getRandomString(STRING_LENGTH);
            keyDbEncryptRanString = CommonFuc.getIns().kmcEpt(randomString);
            settings.edit().putString(KEY_DB_ENCRYPT_RANDOM_STRING, keyDbEncryptRanString).apply();
        }
        String dec_Psw_KmcDpt = CommonFuc.getIns().kmcDept(keyDbEncryptRanString);
        vector = dec_Psw_KmcDpt.getBytes(Charset.defaultCharset());
    }

    /**
     * Restores the vector only when a stored value exists; returns false and leaves the vector as
     * it was when the preference is missing or empty.
     */
    public boolean setRandomString(SharedPreferences settings)
    {
        String keyDbEncryptRanString = settings.getString(KEY_DB_ENCRYPT_RANDOM_STRING, EMPTY);
        if (TextUtils.isEmpty(keyDbEncryptRanString))
        {
            return false;
        }
        else
        {
            String dec_Psw_KmcDpt = CommonFuc.getIns().kmcDept(keyDbEncryptRanString);
            vector = dec_Psw_KmcDpt.getBytes(Charset.defaultCharset());
            return true;
        }
    }

    private byte[] vector;

    public static final String EMPTY = "";
    public static final String KEY_DB_ENCRYPT_RANDOM_STRING = "key_db_encrypt_random_string";
    public static final int STRING_LENGTH = 16;


    @Override
    public String encrypt(String password, String data) {
        // An empty password or empty data is returned unchanged, without encryption.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(data)) {
            return data;
        }
        // If AES or Base64 throws, the error is logged and the empty string is returned instead of
        // the input.
        String value = EMPTY;
        try {
            byte[] keyBytes = password.getBytes(Charset.defaultCharset());
            byte[] dataBytes = data.getBytes(Charset.defaultCharset());
            AES aes = new AES(keyBytes, vector);
            byte[] encryptData = aes.encrypt(dataBytes);
            value = Base64.encode(encryptData);
        } catch (Exception ex) {
            Logger.error("eSpaceService", ex.toString());
        }
        return value;
    }

    @Override
    public String decrypt(String password, String data) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(password)) {
            return data;
        }
        String value = EMPTY;
        try {
            byte[] keyBytes = password.getBytes(Charset.defaultCharset());
            AES aes = new AES(keyBytes, vector);
            byte[] dataBytes = Base64.decode(data);
            byte[] decryptData = aes.decrypt(dataBytes);
            // Only the first getValidSize bytes of the decrypted buffer are turned into the
            // string; the rest of the buffer is dropped.
            int effectiveSize = AES.getValidSize(decryptData);
            value = new String(decryptData, 0, effectiveSize, Charset.defaultCharset());
        } catch (Exception ex) {
            Logger.error("eSpaceService", ex.toString());
        }
        return value;
    }


}
