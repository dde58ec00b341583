/*
 * Produces the key string for the local database. getDBKey asks getEncryptType for the mode, which
 * comes from the aespasscodemode value in UserCfgDao on first use. The dynamic modes derive a key
 * with CommonFuc.derivekeyEx from one of three salts: the config salt, a plain random salt from
 * AccountShare, or a kmc-encrypted random salt plus IV. The static case falls back to
 * DataEncryption.EKEY_DB. Mode and derived key sit in two static fields shared by every caller,
 * and resetKey or getDBKeyForOnce clears both so the next call reads the mode from the database
 * again.
 */
package com.huawei.dao;

import android.text.TextUtils;

import com.huawei.config.info.ConfigInfo;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.jni.CommonFuc;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.StringUtil;
import com.huawei.utils.security.DataEncryption;

import java.nio.charset.Charset;

/**
 * Supplies the database key: reads the stored aespasscodemode to pick a derivation mode, then
 * caches a derived key in a static field until resetKey clears it; a failed derivation is tried
 * again on the next call.
 */
public class KeyEncryption {

    /**
     * Length of the random IV string created for the encrypted-salt mode.
     */
    private static final int IV_LENGTH = 32;

    /**
     * Length of the random salts; also passed to derivekeyEx as its third argument in both
     * derivation helpers.
     */
    private static final int SALT_LENGTH = 32;

    /**
     * Iteration count passed to both derivekeyEx calls.
     */
    private static final int ITER = 5000;

    /**
     * Cached derived key; null or empty means nothing is cached, so getDBKey derives again for any
     * dynamic mode.
     */
    private static String tupDerivekey;

    /**
     * Mode read from the database; UN_SET makes getEncryptType query it again on the next call.
     */
    private static EncryptType aesPasscodeMode = EncryptType.UN_SET;

    /**
     * Creates a plain random salt only if none is stored, so an existing salt is never replaced.
     */
    public static void initRandomSaltAndSave() {
        if (TextUtils.isEmpty(AccountShare.getIns().getRandomSalt())) {
            AccountShare.getIns().setRandomSalt(StringUtil.getRandomString(SALT_LENGTH));
        }
    }

    /**
     * On first use generates a plain salt, stores only its kmcEpt-encrypted form and returns the
     * plain salt; when a salt is already stored, that stored value is returned as it is.
     * getRandomSaltAndEncryptSave calls this only when nothing is stored, and it decrypts stored
     * values itself.
     */
    public static String initRandomEncryptSaltAndSave() {
        String salt = AccountShare.getIns().getRandomEncryptSalt();
        if (TextUtils.isEmpty(salt)) {
            salt = StringUtil.getRandomString(SALT_LENGTH);
            String encryptRandomSalt = CommonFuc.getIns().kmcEpt(salt);
            AccountShare.getIns().setRandomEncryptSalt(encryptRandomSalt);
        }
        // Turns a null result into an empty string so callers never receive null.
        return TextUtils.isEmpty(salt) ? "" : salt;
    }

    /**
     * Same pattern as the encrypted-salt method, for the IV used by DYNAMIC_ENCRYPT_KEY_AND_SALT.
     */
    public static String initRandomEncryptIvAndSave() {
        String iv = AccountShare.getIns().getRandomEncryptIv();
        if (TextUtils.isEmpty(iv)) {
            iv = StringUtil.getRandomString(IV_LENGTH);
            String encryptRandomIv = CommonFuc.getIns().kmcEpt(iv);
            AccountShare.getIns().setRandomEncryptIv(encryptRandomIv);
        }
        return TextUtils.isEmpty(iv) ? "" : iv;
    }

    /**
     * 获取数据库key
     */
    public static String getDBKey() {
        // May query the database on the first call or after resetKey.
        EncryptType mode = getEncryptType();

        // Any dynamic mode with a non-empty cached key returns it without deriving; an empty
        // string counts as missing.
        if (isDynamicKey(mode) && !TextUtils.isEmpty(tupDerivekey)) {
            return tupDerivekey;
        }

        //动态获取key，静态盐
        if (mode == EncryptType.DYNAMIC_KEY_AND_STATIC_SALT && TextUtils.isEmpty(tupDerivekey)) {
            // If derivation fails, an empty array comes back and the key is an empty string, which
            // is not taken from the cache: the next call derives the key again.
            byte[] temp = deriveKeyEx(ConfigInfo.getTupEncryptSalt());
            tupDerivekey = new String(temp, Charset.defaultCharset());
            return tupDerivekey;
        }

        //动态获取key，动态盐
        if (mode == EncryptType.DYNAMIC_KEY_AND_SALT && TextUtils.isEmpty(tupDerivekey)) {
            // Reuses the plain salt stored in AccountShare, creating and saving one only when none
            // exists.
            String randomSalt = getRandomSaltAndSave();
            byte[] temp = deriveKeyEx(randomSalt);
            tupDerivekey = new String(temp, Charset.defaultCharset());
            Logger.info("eSpaceService", "salt and key derived");
            return tupDerivekey;
        }

        // Salt and IV are stored kmc-encrypted and are decrypted before being passed to the
        // two-argument derivation.
        if (mode == EncryptType.DYNAMIC_ENCRYPT_KEY_AND_SALT && TextUtils.isEmpty(tupDerivekey)) {
            String randomSalt = getRandomSaltAndEncryptSave();
            String randomIv = getRandomIvAndEncryptSave();

            byte[] temp = deriveKeyEx(randomSalt, randomIv);
            tupDerivekey = new String(temp, Charset.defaultCharset());
            return tupDerivekey;
        }

        // STATIC_KEY, and UN_SET when the mode could not be read, both use the fixed key from
        // DataEncryption.
        return DataEncryption.EKEY_DB;
    }

    /**
     * 获取一次性的KEY，下次调用会重新计算。
     */
    public static String getDBKeyForOnce(EncryptType mode) {
        Logger.warn("eSpaceService", "single time key new");
        // Forces the given mode and clears the cache so getDBKey derives with that mode instead of
        // the stored one.
        aesPasscodeMode = mode;
        tupDerivekey = null;
        String key = getDBKey();
        // Clears mode and cache again, so later getDBKey calls go back to the database's mode
        // instead of reusing this one-time key.
        resetKey();
        return key;
    }

    /**
     * 重新获取key
     */
    public static void resetKey() {
        aesPasscodeMode = EncryptType.UN_SET;
        tupDerivekey = null;
    }

    /**
     * 是一个动态key
     *
     * @param mode 枚举的模式
     * @return 是否是动态的
     */
    private static boolean isDynamicKey(EncryptType mode) {
        // STATIC_KEY and UN_SET are the non-dynamic cases.
        return mode == EncryptType.DYNAMIC_KEY_AND_STATIC_SALT
            || mode == EncryptType.DYNAMIC_KEY_AND_SALT
            || mode == EncryptType.DYNAMIC_ENCRYPT_KEY_AND_SALT;
    }

    private static byte[] deriveKeyEx(String randomSalt, String iv) {
        // With count 3 and a post-increment test the loop runs at most four times: the condition
        // passes for i = 0, 1 and 2 and fails at 3.
        int count = 3;
        int i = 0;
        byte[] tupDerivekeyArray = null;
        do {
            try {
                tupDerivekeyArray = CommonFuc.getIns()
                    .derivekeyEx(randomSalt, ITER, SALT_LENGTH, iv);
            } catch (UnsatisfiedLinkError e) {
                // A missing native library is logged and counts as a failed attempt, so the loop
                // tries again.
                Logger.error("eSpaceService", "tupDerivekey: load tup_commonlib.so error " + e.toString());
            }
        }
        while ((tupDerivekeyArray == null || tupDerivekeyArray.length == 0) && i++ < count);

        if (tupDerivekeyArray != null && tupDerivekeyArray.length != 0) {
            return tupDerivekeyArray;
        }
        Logger.error("eSpaceService", "tupDerivekey: tup derive key error");
        // Returned instead of null so the caller can build a String from it without a null check.
        return new byte[0];
    }

    /**
     * Same retry scheme as the two-argument form, without an IV.
     */
    private static byte[] deriveKeyEx(String randomSalt) {
        int count = 3;
        int i = 0;
        byte[] tupDerivekeyArray = null;
        do {
            try {
                tupDerivekeyArray = CommonFuc.getIns().derivekeyEx(randomSalt, ITER, SALT_LENGTH);
            } catch (UnsatisfiedLinkError e) {
                Logger.error("eSpaceService", "tupDerivekey: load tup_commonlib.so error " + e.toString());
            }
        }
        while ((tupDerivekeyArray == null || tupDerivekeyArray.length == 0) && i++ < count);

        if (tupDerivekeyArray != null && tupDerivekeyArray.length != 0) {
            return tupDerivekeyArray;
        }
        Logger.error("eSpaceService", "tupDerivekey: tup derive key error");
        return new byte[0];
    }

    private static String getRandomSaltAndSave() {
        String randomSalt = AccountShare.getIns().getRandomSalt();
        if (!TextUtils.isEmpty(randomSalt)) {
            return randomSalt;
        }
        String newRandomSalt = StringUtil.getRandomString(SALT_LENGTH);
        AccountShare.getIns().setRandomSalt(newRandomSalt);
        return newRandomSalt;
    }

    private static String getRandomSaltAndEncryptSave() {
        String encryptRandomSalt = AccountShare.getIns().getRandomEncryptSalt();
        if (!TextUtils.isEmpty(encryptRandomSalt)) {
            // The stored value is kmc-encrypted, so it is decrypted before use.
            return CommonFuc.getIns().kmcDept(encryptRandomSalt);
        }
        // Nothing stored yet: generate, store encrypted, and use the plain value.
        return initRandomEncryptSaltAndSave();
    }

    private static String getRandomIvAndEncryptSave() {
        String encryptRandomIv = AccountShare.getIns().getRandomEncryptIv();
        if (!TextUtils.isEmpty(encryptRandomIv)) {
            return CommonFuc.getIns().kmcDept(encryptRandomIv);
        }
        return initRandomEncryptIvAndSave();
    }

    private static EncryptType getEncryptType() {
        if (EncryptType.UN_SET == aesPasscodeMode) {
            // The database handle is requested before UserCfgDao is queried.
            DbVindicate.getIns().getDb();
            // A result of 1 means the aespasscodemode column exists, 0 means it does not, and any
            // other result leaves the mode unset.
            switch (UserCfgDao.isKeyColumnExit()) {
                case 1:
                    Object object = UserCfgDao.query("aespasscodemode");
                    if (object == null) {
                        // An unreadable value leaves the mode UN_SET, so getDBKey returns the
                        // static key and the next call tries the database again.
                        resetKey();
                        Logger.warn("eSpaceService", "key not found : canot read keycolumn");
                        break;
                    }
                    // Stored integers map 0 to static key, 1 to config salt, 2 to plain random
                    // salt and 3 to encrypted salt and IV; any other value leaves the mode UN_SET.
                    if (Integer.valueOf(1).equals(object)) {
                        aesPasscodeMode = EncryptType.DYNAMIC_KEY_AND_STATIC_SALT;
                        Logger.warn("eSpaceService", "dynamic key & static salt");
                    } else if (Integer.valueOf(2).equals(object)) {
                        aesPasscodeMode = EncryptType.DYNAMIC_KEY_AND_SALT;
                        Logger.warn("eSpaceService", "dynamic key & dynamic salt");
                    } else if (Integer.valueOf(3).equals(object)) {
                        aesPasscodeMode = EncryptType.DYNAMIC_ENCRYPT_KEY_AND_SALT;
                        Logger.warn("eSpaceService", "dynamic key & dynamic salt");
                    } else if (Integer.valueOf(0).equals(object)) {
                        aesPasscodeMode = EncryptType.STATIC_KEY;
                        Logger.warn("eSpaceService", "static key");
                    }
                    break;
                case 0:
                    // Without the column the static key is chosen, and this mode stays cached
                    // until resetKey.
                    aesPasscodeMode = EncryptType.STATIC_KEY;
                    Logger.warn("eSpaceService", "static key : column not exit");
                    break;
                default:
                    resetKey();
                    Logger.warn("eSpaceService", "key not found : canot read keycolumn");
                    break;
            }
        }

        return aesPasscodeMode;
    }

    public enum EncryptType {
        UN_SET, STATIC_KEY, DYNAMIC_KEY_AND_STATIC_SALT, DYNAMIC_KEY_AND_SALT, DYNAMIC_ENCRYPT_KEY_AND_SALT
    }
}
