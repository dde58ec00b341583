/*
 * Reads, marks and deletes department notices in deptimrecord through the database that
 * DbVindicate holds; without an open database each method does nothing or returns an empty list.
 * Both readers go through query, which selects eight columns in a fixed order, decrypts sender,
 * name, title and text with DbEncryptionHelper.unEncrypt and maps each row into a
 * DepartmentNotice, newest utctime first. Rows are matched on their id column, which the notice
 * carries as its record id.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The deptimrecord table: the notices of departments. Sender, name, title and text are stored
 * encrypted.
 */
public final class DepartNoticeDao
{
    private static final String TABLE = "deptimrecord";

    private static final String TAG = "eSpaceService";

    private DepartNoticeDao()
    {
    }

    /**
     * Marks the notice read.
     */
    public static void update(DepartmentNotice notice)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", notice.getIsRead());
        // Only the status column is written; when no row has this id, nothing changes.
        db.update(TABLE, values, "id = ?", new String[] {String.valueOf(notice.getRecordId())});
    }

    public static void delete(long recordId)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            db.delete(TABLE, "id = ?", new String[] {String.valueOf(recordId)});
        }
    }

    /**
     * @return the notices, the newest first
     */
    public static List<DepartmentNotice> getDepartmentNotices()
    {
        return query(null, null);
    }

    /**
     * @return the notice of the row id, or null
     */
    public static DepartmentNotice getDepartmentNotice(long recordId)
    {
        List<DepartmentNotice> list = query("id = ?", new String[] {String.valueOf(recordId)});
        // Takes the first row found; no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<DepartmentNotice> query(String where, String[] args)
    {
        List<DepartmentNotice> list = new ArrayList<DepartmentNotice>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return list;
        }
        Cursor c = null;
        try
        {
            // The getters below read by index 0 to 7 in this order, so adding or moving a column
            // here means shifting them.
            c = db.query(TABLE, new String[] {"id", "fromid", "nickname", "title", "content", "utctime", "status",
                "messageid"}, where, args, null, null, "utctime desc");
            while (c.moveToNext())
            {
                DepartmentNotice n = new DepartmentNotice();
                n.setRecordId(c.getLong(0));
                // unEncrypt returns the value unchanged while no strategy is set, so rows are read
                // either way.
                String from = DbEncryptionHelper.unEncrypt(c.getString(1));
                String nickname = DbEncryptionHelper.unEncrypt(c.getString(2));
                n.setEspaceNumber(from);
                // When StringUtil.isStringEmpty reports the name empty, the sender stands in: name
                // "" with sender "12345" shows "12345".
                n.setNickname(StringUtil.isStringEmpty(nickname) ? from : nickname);
                n.setTitle(DbEncryptionHelper.unEncrypt(c.getString(3)));
                n.setContent(DbEncryptionHelper.unEncrypt(c.getString(4)));
                n.setEndTime(c.getLong(5));
                // A null status is taken as READ rather than the 0 that getInt would give.
                n.setIsRead(c.isNull(6) ? DepartmentNotice.READ : c.getInt(6));
                n.setMessageId(c.getString(7));
                list.add(n);
            }
        }
        catch (SQLException e)
        {
            // Notices mapped before the error stay in the returned list.
            Logger.error(TAG, e.toString());
        }
        finally
        {
            if (c != null)
            {
                // Closed on every path, including after an SQLException.
                c.close();
            }
        }
        return list;
    }
}
