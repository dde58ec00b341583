package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of one table as entities; a subclass names the table and converts
 * between rows and entities.
 *
 * @param <T> the entity of a row
 */
public abstract class BaseDao<T>
{
    private static final String TAG = "eSpaceService";

    public abstract String getTableName();

    protected abstract ContentValues transToValues(T entity);

    protected abstract T transToEntity(Cursor cursor);

    /**
     * @return the entities of the rows that the query finds, empty without a database
     */
    protected List<T> queryEntity(String[] columns, String selection, String[] args, String groupBy,
            String having, String orderBy, String limit)
    {
        List<T> list = new ArrayList<T>();
        // Each method fetches the database anew. Without one, queries give an empty list or 0, and
        // inserts give -1.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return list;
        }
        Cursor c = null;
        try
        {
            c = db.query(getTableName(), columns, selection, args, groupBy, having, orderBy, limit);
            while (c.moveToNext())
            {
                // transToEntity gets the cursor on the current row; it must read the row without
                // moving the cursor.
                list.add(transToEntity(c));
            }
        }
        catch (SQLException e)
        {
            // SQL errors are logged, and the rows read before the error are returned.
            Logger.error(TAG, e.toString());
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    /**
     * @return the row id of the new row, -1 when it was not written
     */
    protected long insertEntity(T entity)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // A null from transToValues means the entity is not written.
        ContentValues values = transToValues(entity);
        if (db == null || values == null)
        {
            return -1;
        }
        // SQLiteDatabase.insert also returns -1 when the insert fails, instead of throwing.
        return db.insert(getTableName(), null, values);
    }

    /**
     * Writes all the entities in one transaction.
     */
    protected void insertEntities(List<T> entities)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || entities == null)
        {
            return;
        }
        // If anything throws, endTransaction runs without setTransactionSuccessful and every
        // insert is rolled back. A row whose insert returns -1 is simply missing while the others
        // commit.
        db.beginTransaction();
        try
        {
            for (T e : entities)
            {
                ContentValues values = transToValues(e);
                if (values != null)
                {
                    db.insert(getTableName(), null, values);
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * @return how many rows were changed
     */
    protected int updateEntity(ContentValues values, String where, String[] args)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return db == null ? 0 : db.update(getTableName(), values, where, args);
    }

    /**
     * @return how many rows were deleted
     */
    protected int deleteEntity(String where, String[] args)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return db == null ? 0 : db.delete(getTableName(), where, args);
    }

    /**
     * Runs a statement of the table with its values as parameters.
     */
    protected void execSql(String sql, Object[] args)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            // execSQL runs statements that return no rows.
            db.execSQL(sql, args);
        }
    }

    /**
     * @return the number that a "select count(*)" query gives, 0 without a database
     */
    protected int getCounts(String sql, String[] args)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return 0;
        }
        Cursor c = null;
        try
        {
            c = db.rawQuery(sql, args);
            // An empty result gives 0; only the first column of the first row is read.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
    }
}
