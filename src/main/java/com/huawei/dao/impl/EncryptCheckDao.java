/*
 * Keeps the encryptcheck table through the TableStrategy calls: exist looks the table up through
 * DaoUtil, create makes it and update changes nothing. Beside them, the static insert adds a row
 * with a value and query reads back the value of the first row the cursor returns, so the table is
 * read as holding one value.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.factory.TableStrategy;
import com.huawei.dao.util.DaoUtil;
import com.huawei.ecs.mtk.log.Logger;

/**
 * The encryptcheck table: one known text, stored encrypted, that tells whether the database's
 * encryption still reads back what it wrote.
 */
public class EncryptCheckDao implements TableStrategy
{
    private static final String TABLE = "encryptcheck";

    private static final String VALUE = "value";

    private static final String TAG = "eSpaceService";

    @Override
    public boolean exist(SQLiteDatabase db)
    {
        return DaoUtil.getIns().isTableExist(db, TABLE);
    }

    @Override
    public boolean create(SQLiteDatabase db)
    {
        try
        {
            // The id column is only a key; the value column is the one that carries data.
            db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, " + VALUE + " text)");
            return true;
        }
        catch (SQLException e)
        {
            // A failed create is logged and reported as false instead of being thrown, so the
            // caller decides what follows.
            Logger.error(TAG, e.toString());
            return false;
        }
    }

    @Override
    public boolean update(SQLiteDatabase db)
    {
        // The table has a single layout, so there is nothing to upgrade and this step always
        // reports success.
        return true;
    }

    /**
     * @return the stored text, or null when there is none
     */
    public static String query(SQLiteDatabase db)
    {
        Cursor c = null;
        try
        {
            c = db.query(TABLE, new String[] {VALUE}, null, null, null, null, null);
            // With no order given, moveToFirst takes whichever row SQLite returns first; an empty
            // table gives null, the same as a failed query.
            return c.moveToFirst() ? c.getString(0) : null;
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e.toString());
            return null;
        }
        finally
        {
            // The cursor stays null when db.query throws, so it is closed only when it was opened.
            if (c != null)
            {
                c.close();
            }
        }
    }

    public static void insert(SQLiteDatabase db, String value)
    {
        ContentValues values = new ContentValues();
        values.put(VALUE, value);
        // Each call adds another row and leaves the existing ones in place, so what query returns
        // depends on which row comes first.
        db.insert(TABLE, null, values);
    }
}
