package com.huawei.dao.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks at the layout of the database's tables.
 */
public final class DaoUtil
{
    private static final DaoUtil INS = new DaoUtil();

    private DaoUtil()
    {
    }

    public static DaoUtil getIns()
    {
        return INS;
    }

    public boolean isTableExist(SQLiteDatabase db, String table)
    {
        // The name is compared exactly, so the same name in other letter case reads as missing.
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?",
                new String[] {table});
        try
        {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * @return the names of the table's columns, empty for a table that isn't there
     */
    public List<String> getColumnNames(SQLiteDatabase db, String table)
    {
        List<String> names = new ArrayList<String>();
        Cursor cursor = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
        try
        {
            int nameIndex = cursor.getColumnIndex("name");
            // A table that isn't there gives no rows, so the list stays empty.
            while (cursor.moveToNext())
            {
                names.add(cursor.getString(nameIndex));
            }
        }
        finally
        {
            cursor.close();
        }
        return names;
    }

    /**
     * Quotes a table name for a pragma, which takes no parameters.
     */
    private static String quote(String name)
    {
        // Inner quotes are doubled: a"b becomes "a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
