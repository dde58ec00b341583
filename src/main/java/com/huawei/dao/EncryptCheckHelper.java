package com.huawei.dao;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.impl.EncryptCheckDao;

/**
 * Checks that the database's encryption reads back what it wrote before: the first check stores a
 * known text encrypted, each later check decrypts it again.
 */
public class EncryptCheckHelper
{
    private static final String CHECK_TEXT = "encrypt_check";

    /**
     * @return true when the stored text no longer decrypts to what was written, that is when the
     *         encrypted data can't be read
     */
    public boolean execute()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            // Without a database no mismatch is reported.
            return false;
        }
        String stored = EncryptCheckDao.query(db);
        if (stored == null)
        {
            // The first check only stores the encrypted text and reports it readable.
            EncryptCheckDao.insert(db, DbEncryptionHelper.encrypt(CHECK_TEXT));
            return false;
        }
        // Any result other than the exact text, including "" or null, counts as unreadable.
        return !CHECK_TEXT.equals(DbEncryptionHelper.unEncrypt(stored));
    }
}
