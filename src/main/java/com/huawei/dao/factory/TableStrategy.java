package com.huawei.dao.factory;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table that keeps itself: the database checks that it exists, makes it, and updates it to the
 * current layout.
 */
public interface TableStrategy
{
    /**
     * True when the table is already in the database.
     */
    boolean exist(SQLiteDatabase db);

    /**
     * False when the table could not be made.
     */
    boolean create(SQLiteDatabase db);

    /**
     * Brings an existing table to the current layout; false on failure.
     */
    boolean update(SQLiteDatabase db);
}
