/*
 * Keeps statistics events in an autoincrement table of the database that DbVindicate supplies. The
 * uploader uses it to count the events, read the newest batch and delete a batch once sent. Each
 * method first gets the database through getDb, which creates the table if needed. When no
 * database is open, each method returns a neutral value: 0, an empty list, -1, or nothing.
 */
package com.huawei.reportstatistics.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbVindicate;
import com.huawei.reportstatistics.data.EventReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the statistics events in the signed-in user's database until they are uploaded.
 */
public class EventReportDao
{
    private static final String TABLE_NAME = "eventreport";

    private static final String ID = "id";

    private static final String TYPE = "type";

    private static final String BODY = "body";

    private static final String CREATE_SQL = "create table if not exists " + TABLE_NAME + " (" + ID
            + " integer primary key autoincrement, " + TYPE + " integer, " + BODY + " text)";

    private SQLiteDatabase getDb()
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            // Runs the if-not-exists create on every access, so any database that DbVindicate
            // returns gets the table before its first query.
            db.execSQL(CREATE_SQL);
        }
        return db;
    }

    public int queryEventCount()
    {
        SQLiteDatabase db = getDb();
        if (db == null)
        {
            return 0;
        }
        Cursor cursor = db.rawQuery("select count(*) from " + TABLE_NAME, null);
        try
        {
            // count(*) always yields one row; if moveToFirst still fails, the count is taken as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Returns the count newest events, newest first.
     */
    public List<EventReport> queryLastestEvent(int count)
    {
        List<EventReport> events = new ArrayList<EventReport>();
        SQLiteDatabase db = getDb();
        if (db == null)
        {
            return events;
        }
        // Ordered by id descending, with count as the limit. Autoincrement ids grow with each
        // insert, so rows 1 to 5 with count 3 give 5, 4 and 3.
        Cursor cursor = db.query(TABLE_NAME, new String[] {ID, TYPE, BODY}, null, null, null, null, ID + " desc",
                String.valueOf(count));
        try
        {
            while (cursor.moveToNext())
            {
                EventReport event = new EventReport();
                event.setId(cursor.getInt(0));
                event.setEventReportType(cursor.getInt(1));
                event.setEventReportBody(cursor.getString(2));
                events.add(event);
            }
        }
        finally
        {
            cursor.close();
        }
        return events;
    }

    /**
     * Returns the new row id, or -1 when nothing was stored.
     */
    public int insert(EventReport event)
    {
        SQLiteDatabase db = getDb();
        if (db == null)
        {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(TYPE, event.getEventReportType());
        values.put(BODY, event.getEventReportBody());
        // SQLiteDatabase.insert returns a long that is -1 on failure; it is narrowed to int here.
        return (int) db.insert(TABLE_NAME, null, values);
    }

    public void delete(List<EventReport> events)
    {
        SQLiteDatabase db = getDb();
        if (db == null)
        {
            return;
        }
        for (EventReport event : events)
        {
            // Runs one delete per event, matched by row id only; an id that is no longer in the
            // table deletes nothing.
            db.delete(TABLE_NAME, ID + " = ?", new String[] {String.valueOf(event.getId())});
        }
    }
}
