/*
 * Writes and clears the address book configuration rows through the database that DbVindicate
 * holds; without an open database both methods do nothing. add copies five fields of each item
 * into a row, and delete removes all the rows.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.AddressBookItem;

import java.util.List;

/**
 * The addressbookcfg table: which fields of a contact the server lets the address book show and
 * change.
 */
public final class AddressBookCfgDao
{
    private static final String TABLE = DbVindicate.ADDRESSBOOK_CFG;

    private AddressBookCfgDao()
    {
    }

    /**
     * Stores the items in one transaction.
     */
    public static void add(List<AddressBookItem> items)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || items == null)
        {
            return;
        }
        // If an insert throws, endTransaction runs without setTransactionSuccessful and rolls back
        // the rows already written.
        db.beginTransaction();
        try
        {
            for (AddressBookItem item : items)
            {
                ContentValues values = new ContentValues();
                values.put("name", item.getName());
                values.put("label", item.getLabel());
                values.put("canmodify", item.getCanModify());
                values.put("candisplay", item.getCanDisplay());
                values.put("usertype", item.getUserType());
                // insert returns -1 on most SQL failures instead of throwing, so such a row is
                // skipped while the others commit.
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Removes all the items.
     */
    public static void delete()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            // A null where clause matches every row.
            db.delete(TABLE, null, null);
        }
    }
}
