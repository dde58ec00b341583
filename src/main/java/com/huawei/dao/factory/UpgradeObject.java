package com.huawei.dao.factory;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table whose plain data from before encryption is encrypted when the database is upgraded.
 */
public interface UpgradeObject
{
    /**
     * Called on upgrade; encrypt does the encrypting of this table's plain columns.
     */
    void upgradeEncrypt(SQLiteDatabase db, UpgradeEncrypt encrypt);
}
