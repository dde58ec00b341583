package com.huawei.dao.factory;

import android.database.sqlite.SQLiteDatabase;

/**
 * Encrypts the plain columns of a table.
 */
public interface UpgradeEncrypt
{
    /**
     * primaryKey names the column that tells the rows apart while their columns change.
     */
    void upgradeEncrypt(SQLiteDatabase db, String table, String primaryKey, String[] columns);
}
