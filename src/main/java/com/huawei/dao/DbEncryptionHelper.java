package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.factory.UpgradeEncrypt;
import com.huawei.dao.factory.UpgradeObject;
import com.huawei.dao.util.DaoUtil;
import com.huawei.ecs.mtk.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Encrypts the sensitive columns of the database with the database key (see {@link KeyEncryption})
 * through the configured {@link EncryptStrategy}, and encrypts the data of databases written before
 * encryption came in.
 */
public class DbEncryptionHelper implements UpgradeEncrypt
{
    private static final String TAG = "eSpaceService";

    /**
     * The tables and columns that databases before encryption held in plain text, keyed by their
     * first column. The tables of other parts register as {@link UpgradeObject}s.
     */
    private static final String[][] OLD_TABLES = {
        {"imchathistory", "id", "content", "fromid", "nickname", "toid"},
        {"callrecord", "id", "callnumber", "displayname", "contactid"},
        {"recentcontact", "id", "jid", "displayname"},
        {"deptimrecord", "id", "fromid", "content", "title", "nickname", "toid"},
        {"localcontactsinfo", "contactid", "espaceid"},
        {"usercfgtb", "id", "callernumber", "password"},
        {"callerlist", "id", "callernumber", "remark"}
    };

    /**
     * A copy-on-write list lets objects register while encryptAllOldData iterates.
     */
    private static final List<UpgradeObject> UPGRADE_OBJECTS = new CopyOnWriteArrayList<UpgradeObject>();

    /**
     * Each method reads this once into a local, so a single call uses a single strategy.
     */
    private static volatile EncryptStrategy strategy;

    /**
     * How values are encrypted with a key.
     */
    public interface EncryptStrategy
    {
        String encrypt(String password, String data);

        String decrypt(String password, String data);
    }

    public static void setStrategy(EncryptStrategy encryptStrategy)
    {
        strategy = encryptStrategy;
    }

    /**
     * Registers a table whose old plain data is encrypted with the others.
     */
    public static void addUpgradeObject(UpgradeObject object)
    {
        if (object != null && !UPGRADE_OBJECTS.contains(object))
        {
            UPGRADE_OBJECTS.add(object);
        }
    }

    /**
     * @return data encrypted with the database key; data itself while no strategy is set
     */
    public static String encrypt(String data)
    {
        EncryptStrategy s = strategy;
        // With no strategy set, data passes through unchanged.
        return s == null ? data : s.encrypt(KeyEncryption.getDBKey(), data);
    }

    public static String unEncrypt(String data)
    {
        EncryptStrategy s = strategy;
        return s == null ? data : s.decrypt(KeyEncryption.getDBKey(), data);
    }

    /**
     * @return the account encrypted with the key of the given mode: stored with the data, it tells
     *         which key the data was written with
     */
    public static String getEncryptedNewGuarder(KeyEncryption.EncryptType mode, String account)
    {
        EncryptStrategy s = strategy;
        String key = KeyEncryption.getDBKeyForOnce(mode);
        // With no strategy the account comes back plain, though the key was still fetched.
        return s == null ? account : s.encrypt(key, account);
    }

    /**
     * Encrypts the plain data of a database from before encryption, in one transaction.
     *
     * @return whether all of it was encrypted
     */
    public boolean encryptAllOldData(SQLiteDatabase db)
    {
        if (db == null)
        {
            return false;
        }
        // One transaction covers all tables: a RuntimeException anywhere rolls back every table.
        // Other exceptions are not caught here.
        db.beginTransaction();
        try
        {
            for (String[] t : OLD_TABLES)
            {
                String[] columns = new String[t.length - 2];
                System.arraycopy(t, 2, columns, 0, columns.length);
                upgradeEncrypt(db, t[0], t[1], columns);
            }
            for (UpgradeObject object : UPGRADE_OBJECTS)
            {
                // Registered objects run after the built-in tables, in registration order, and
                // call back upgradeEncrypt through this helper.
                object.upgradeEncrypt(db, this);
            }
            db.setTransactionSuccessful();
            return true;
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Encrypts the given columns of each row of the table.
     */
    @Override
    public void upgradeEncrypt(SQLiteDatabase db, String table, String primaryKey, String[] columns)
    {
        // A table that doesn't exist is skipped and is not an error.
        if (!DaoUtil.getIns().isTableExist(db, table))
        {
            return;
        }
        // The key goes first, so cursor column i is all[i], and the loop from 1 skips the key.
        String[] all = new String[columns.length + 1];
        all[0] = primaryKey;
        System.arraycopy(columns, 0, all, 1, columns.length);
        Cursor cursor = db.query(table, all, null, null, null, null, null);
        try
        {
            while (cursor.moveToNext())
            {
                ContentValues values = new ContentValues();
                for (int i = 1; i < all.length; i++)
                {
                    values.put(all[i], encrypt(cursor.getString(i)));
                }
                // Whatever is stored gets encrypted, so running this again on a table encrypts its
                // values a second time.
                db.update(table, values, primaryKey + " = ?", new String[] {cursor.getString(0)});
            }
        }
        finally
        {
            cursor.close();
        }
    }
}
