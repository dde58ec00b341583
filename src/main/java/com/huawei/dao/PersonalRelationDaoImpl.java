/*
 * Stores and reads personalrelation rows, which pair a team id with a contact id, through one
 * shared instance from getIns. Every method takes a raw SQL where-fragment or a PersonalRelation
 * and turns failures into a false return, logging or printing the error. queryRecord reads teamid
 * from column 0 and contactid from column 1; PersonalContactDaoImpl uses it to find a contact's
 * team and writes these rows itself when adding contacts in bulk.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.data.PersonalRelation;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonalRelationDaoImpl {
    /**
     * Column positions read by queryRecord from select *, so the table must keep teamid first and
     * contactid second.
     */
    private static final byte CLM_CONTACT_ID = 1;
    private static final byte CLM_TEAM_ID = 0;
    private static PersonalRelationDaoImpl ins = new PersonalRelationDaoImpl();

    private PersonalRelationDaoImpl() {
    }

    /**
     * Returns false for a null relation or database; otherwise true unless insert threw. A null
     * team or contact id is left out of the insert.
     */
    public boolean addRecord(PersonalRelation info, SQLiteDatabase db) {
        boolean ret = false;
        if (info != null && db != null) {
            ContentValues cv = new ContentValues();
            if (info.getTeamId() != null) {
                cv.put("teamid", info.getTeamId());
            }
            if (info.getContactId() != null) {
                cv.put("contactid", info.getContactId());
            }
            try {
                db.insert("personalrelation", null, cv);
                ret = true;
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
            cv.clear();
            return ret;
        }
        return false;
    }

    public boolean delRecord(String condition, SQLiteDatabase db) {
        boolean ret = false;
        if (condition != null && db != null) {
            // Level 3 is Log.DEBUG, so the statement text is built and logged only when debug
            // logging is enabled for the tag.
            if (Log.isLoggable("eSpaceService", 3)) {
                Logger.beginDebug("eSpaceService").p("delete from personalrelation where " + condition).end();
            }
            try {
                db.execSQL("delete from personalrelation where " + condition);
                ret = true;
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        return ret;
    }

    /**
     * Only non-null ids are set. If both are null the values are empty, SQLiteDatabase.update
     * rejects that with an IllegalArgumentException, and the method logs it and returns false.
     */
    public boolean modifyRecord(PersonalRelation info, SQLiteDatabase db, String condition) {
        boolean ret = false;
        if (info != null && db != null && condition != null) {
            ContentValues cv = new ContentValues();
            if (info.getTeamId() != null) {
                cv.put("teamid", info.getTeamId());
            }
            if (info.getContactId() != null) {
                cv.put("contactid", info.getContactId());
            }
            try {
                db.update("personalrelation", cv, condition, null);
                ret = true;
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
            cv.clear();
            return ret;
        }
        return false;
    }

    /**
     * Appends matching rows to the given list and returns true whenever the condition and database
     * and list are non-null, even if the query threw; such errors are only printed.
     */
    public boolean queryRecord(String condition, SQLiteDatabase db, List<PersonalRelation> info) throws Exception {
        boolean ret = false;
        if (condition != null && db != null && info != null) {
            Cursor cursor = null;
            try {
                try {
                    cursor = db.rawQuery("select * from personalrelation where " + condition, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        if (info == null) {
                            info = new ArrayList<>(cursor.getCount());
                        }
                        do {
                            PersonalRelation tmp = new PersonalRelation();
                            tmp.setTeamId(cursor.getString(0));
                            tmp.setContactId(cursor.getString(1));
                            info.add(tmp);
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Errors here go to printStackTrace instead of the eSpaceService logger, and
                    // the cursor is still closed.
                    e.printStackTrace();
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            ret = true;
        }
        return ret;
    }

    public static PersonalRelationDaoImpl getIns() {
        return ins;
    }
}
