/*
 * Persists bulletin records in the bulletin table, with the id, time and state columns named by
 * the constants. Every method gets the shared database from DbVindicate and does nothing, or
 * returns null, when none is available. The list update runs the single-row update inside one
 * transaction.
 */
package com.huawei.espace.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.BulletinUnits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BulletinDao {
	public static final String STATE = "state";
	public static final String ID = "id";
	public static final String TIME = "time";
	
	private BulletinDao() {}
	
	public static void add(BulletinUnits bulletin) {
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null || bulletin == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ID, bulletin.getId());
		values.put(TIME, bulletin.getTime());
		values.put(STATE, bulletin.getStatus());
		db.insert("bulletin", null, values);
	}
	
	public static void update(BulletinUnits bulletin) {
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null || bulletin == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(TIME, bulletin.getTime());
		values.put(STATE, bulletin.getStatus());
		// Only time and state change, and the row is matched on id, so an unknown id updates
		// nothing.
		db.update("bulletin", values, ID + "=?", new String[]{bulletin.getId()});
	}
	
	public static void update(List<BulletinUnits> bulletins) {
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null || bulletins == null || bulletins.isEmpty()) {
			return;
		}
		// If any nested update throws, setTransactionSuccessful is never reached and
		// endTransaction rolls back every row.
		db.beginTransaction();
		try {
            for (BulletinUnits bulletin : bulletins)
            {
                update(bulletin);
            }

            db.setTransactionSuccessful();
        }
        finally
        {
            if (db.isOpen())
            {
                db.endTransaction();
            }
        }
	}
	
	public static void updateAllStatus(int status) {
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (db == null) {
			return;
		}
		// The where 1=1 clause matches every row, so all bulletins get the given state; SQL errors
		// are logged, not rethrown.
		String sql = "update bulletin set " + STATE + " = ? where 1=1";
		try {
			db.execSQL(sql, new Object[]{status});
		} catch(SQLException se) {
			Logger.error("eSpaceApp", se.toString());
		}
	}
	
	public static List<BulletinUnits> query(List<BulletinUnits> bulletinUnits) {
		SQLiteDatabase db = DbVindicate.getIns().getDb();
	    if (db == null || bulletinUnits == null || bulletinUnits.isEmpty()) {
			return null;
		}
	    long[] ids = new long[bulletinUnits.size()];
	    int idx = 0;
	    for (BulletinUnits bulletinUnit : bulletinUnits) {
			// Each id must parse as a long, or NumberFormatException leaves this method.
			ids[idx++] = Long.parseLong(bulletinUnit.getId());
		}
	    String idString = Arrays.toString(ids);
	    // Strips the brackets from Arrays.toString: ids 4 and 7 give "[4, 7]", then "4, 7" for the
	    // in clause.
	    idString = idString.substring(1, idString.length()-1);
	    String sql = "select * from bulletin where id in (" + idString + ")";
	    Cursor cur = null;
	    List<BulletinUnits> units = null;
	    try {
            cur = db.rawQuery(sql, null);
            if (cur != null && cur.moveToFirst()) {
                // The list is created only when a row matches, so no match returns null, as empty
                // input does.
                units = new ArrayList<BulletinUnits>();
                do {
                    String id = cur.getString(cur.getColumnIndex(ID));
                    long time = cur.getLong(cur.getColumnIndex(TIME));
                    // Units are rebuilt from id and time; the state column is not read here.
                    BulletinUnits unit = new BulletinUnits(id, time);
                    
                    units.add(unit);
                } while (cur.moveToNext());
            }
        } finally {
        	if (cur != null) {
        		cur.close();
        	}
        }
		return units;
	}
}
