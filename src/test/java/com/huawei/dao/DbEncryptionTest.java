package com.huawei.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import com.huawei.common.CommonVariables;
import com.huawei.dao.impl.EncryptCheckDao;
import com.huawei.jni.CommonFuc;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.DataEncryption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The encryption of the database as the app sets it up at its start (EspaceApp) and opens the
 * signed-in user's database (DbVindicate): what is written encrypted reads back, and is not kept in
 * clear.
 */
@RunWith(RobolectricTestRunner.class)
public class DbEncryptionTest
{
    private static final String ACCOUNT = "alice";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void openDatabase()
    {
        CommonVariables.getIns().setUserAccount(ACCOUNT);
        DbVindicate.getIns().openDatabase(ACCOUNT);
    }

    @After
    public void closeDatabase()
    {
        DbVindicate.getIns().closeDb();
    }

    /**
     * The check that the main screen runs: the first run stores the check text encrypted, and a
     * later run, after the database was closed and its key made again, reads it back.
     */
    @Test
    public void checkTextReadsBackAfterReopen()
    {
        assertFalse(new EncryptCheckHelper().execute());
        String stored = EncryptCheckDao.query(DbVindicate.getIns().getDb());
        assertNotNull(stored);
        assertFalse(stored.contains("encrypt_check"));

        DbVindicate.getIns().closeDb();
        assertFalse(new EncryptCheckHelper().execute());
    }

    /**
     * When the saved salt of the key is lost, the key made anew no longer reads the data, and the
     * check says so.
     */
    @Test
    public void checkFailsWhenKeySaltIsLost()
    {
        assertFalse(new EncryptCheckHelper().execute());
        DbVindicate.getIns().closeDb();
        AccountShare.getIns().setRandomEncryptSalt("");

        assertTrue(new EncryptCheckHelper().execute());
    }

    /**
     * The older strategy, chosen for a user whose data an earlier version wrote: it reads back what
     * it encrypted with the same key, once the random string that that version stored is found.
     */
    @Test
    public void olderAesStrategyRoundTrip()
    {
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences("$_eSpaceCfg_encrypt", Context.MODE_PRIVATE);
        AESStrategy strategy = AESStrategy.getIns();
        assertFalse(strategy.setRandomString(sp));

        sp.edit().putString("db_encrypt_random_string", "0123456789abcdef").commit();
        assertTrue(strategy.setRandomString(sp));
        String key = KeyEncryption.getDBKey();
        String text = "13800000000 alice@example.com";
        String encrypted = strategy.encrypt(key, text);
        assertNotEquals(text, encrypted);
        assertEquals(text, strategy.decrypt(key, encrypted));
    }

    /**
     * A password shorter than half the key length is padded by repeating it, so data encrypted with
     * that key reads back with the short password.
     */
    @Test
    public void shortPasswordDecryptsWithItsPaddedKey()
    {
        byte[] encrypted = DataEncryption.encrypt("13800000000", "abcabcab");
        assertEquals("13800000000", DataEncryption.unEncryption(encrypted, "abc"));
    }

    /**
     * A key that could not be derived, while the key store of the native library can't be read, is
     * not kept: once the store reads again, the database gets its real key.
     */
    @Test
    public void failedKeyDerivationIsNotKept() throws Exception
    {
        String key = KeyEncryption.getDBKey();
        Field rootKey = CommonFuc.class.getDeclaredField("rootKey");
        rootKey.setAccessible(true);
        String tmp = System.getProperty("java.io.tmpdir");
        folder.newFolder("tup-kmc-root.key");
        System.setProperty("java.io.tmpdir", folder.getRoot().getPath());
        rootKey.set(CommonFuc.getIns(), null);
        KeyEncryption.resetKey();
        try
        {
            assertEquals("", KeyEncryption.getDBKey());
        }
        finally
        {
            System.setProperty("java.io.tmpdir", tmp);
            rootKey.set(CommonFuc.getIns(), null);
        }
        assertEquals(key, KeyEncryption.getDBKey());
    }
}
