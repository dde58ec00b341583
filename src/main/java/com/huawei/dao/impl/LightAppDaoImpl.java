/*
 * Stores light-application records in the lightappinfo SQLite table, one row per public account
 * id, with text columns encrypted through DbEncryptionHelper and four integer flags. Each read or
 * write gets the database from DbVindicate and returns an empty result or INVALID when it is null.
 * addLightAppsToDB drives writing: for each entry it checks existence by encrypted account id,
 * then updates or inserts. Both paths build their values with convertToDbValues and set the row id
 * on the entity. queryAllLapps reads the whole table back, decrypting each row through
 * convertToLightApp.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightAppDaoImpl {
    public static final String TABLE_NAME = "lightappinfo";

    public static final String ID = "id";

    public static final String PUBLIC_ACCOUNT_ID = "publicAccountId";

    public static final String LOGO_ID = "logoID";

    public static final String E_NAME = "EName";

    public static final String C_NAME = "CName";

    public static final String URL = "url";

    public static final String IS_FIRST_USE = "isFirstUse";

    public static final String IS_DISCOVERY_SHOW = "isDiscoveryShow";

    public static final String IS_SESSION_SHOW = "isSessionShow";

    public static final String IS_DISCOVERY_DELETED = "isDiscoveryDeleted";

    /**
     * Result for a missing database, bad arguments or a failed write; it equals the -1 that
     * SQLiteDatabase.insert returns on error.
     */
    public static final int INVALID = -1;

    /**
     * Returns false for a null database or when execSQL throws, which includes the case where the
     * table already exists, since the statement has no if-not-exists clause. publicAccountId is
     * unique, so one account can have only one row.
     */
    public static boolean createTable(SQLiteDatabase db) {
        if (db == null) {
            return false;
        }

        StringBuilder sb = new StringBuilder("create table ");
        sb.append(TABLE_NAME).append(" (").append(ID).append(" integer primary key autoincrement,")
                .append(PUBLIC_ACCOUNT_ID).append(" varchar(128) unique,").append(LOGO_ID).append(" varchar(128),")
                .append(E_NAME).append(" varchar(256),").append(C_NAME).append(" varchar(256),").append(URL)
                .append(" varchar(256),").append(IS_FIRST_USE).append(" integer default 0,")
                .append(IS_DISCOVERY_SHOW).append(" integer default 0,").append(IS_SESSION_SHOW)
                .append(" integer default 0,").append(IS_DISCOVERY_DELETED).append(" integer default 0)");
        try {
            db.execSQL(sb.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * query all light application list
     *
     * @return map
     */
	public static Map<String, LightAppEntity> queryAllLapps() {
		// Results are keyed by the decrypted account id. An empty table gives an empty map, and on
		// any exception the rows read so far are returned, with the cursor still closed in
		// finally.
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		Map<String, LightAppEntity> lappDbResults = new HashMap<String, LightAppEntity>();
		if (null == db) {
			return lappDbResults;
		}

		Cursor c = null;
		try {
            final String sql = "select * from " + TABLE_NAME;
            c = db.rawQuery(sql, null);

			if (null == c || !c.moveToFirst()) {
				return lappDbResults;
			}

            LightAppEntity lappFromDb = null;
			do {
                lappFromDb = convertToLightApp(c);
				lappDbResults.put(lappFromDb.getAccount(), lappFromDb);
            } while (c.moveToNext());
		} catch (Exception e) {
            Logger.error("eSpaceService", " e : " + e.toString());
		} finally {
            if (c != null) {
                c.close();
            }
		}
		return lappDbResults;
	}

    /**
     * Reads one row by column name; the five text columns are decrypted, while the four flags pass
     * to the entity setters as raw integers.
     */
    private static LightAppEntity convertToLightApp(Cursor c) {
        LightAppEntity lappDb = new LightAppEntity();

        lappDb.setId(c.getInt(c.getColumnIndex(ID)));
        lappDb.setAccount(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(PUBLIC_ACCOUNT_ID))));

        lappDb.setLogoId(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(LOGO_ID))));

        lappDb.setNameEn(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(E_NAME))));

        lappDb.setNameCh(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(C_NAME))));

        lappDb.setUrl(DbEncryptionHelper.unEncrypt(c.getString(c.getColumnIndex(URL))));

        lappDb.setFirstUse(c.getInt(c.getColumnIndex(IS_FIRST_USE)));

        lappDb.setShowInDiscover(c.getInt(c.getColumnIndex(IS_DISCOVERY_SHOW)));

        lappDb.setShowInRecent(c.getInt(c.getColumnIndex(IS_SESSION_SHOW)));

        lappDb.setDDeleted(c.getInt(c.getColumnIndex(IS_DISCOVERY_DELETED)));

        return lappDb;
    }

    /**
     * Returns the keys whose write gave a negative result, so an empty list means nothing failed.
     * An update that matches zero rows returns 0 and is not listed. The map key decides which row
     * is checked and updated, while inserted rows take their account from the entity.
     */
    public static List<String> addLightAppsToDB(Map<String, LightAppEntity> light) {
        List<String> ret = new ArrayList<String>();

        for (Map.Entry<String, LightAppEntity> entry : light.entrySet()) {
            String key = entry.getKey();
            LightAppEntity value = entry.getValue();
            if (isLightAppExist(key)) {
                if (updateLightApp(key, value) < 0) {
                    ret.add(key);
                }
            } else {
                if (addLightAppToDB(key, value) < 0) {
                    ret.add(key);
                }
            }
        }
        return ret;
    }

    /**
     * determine whether light application exists or not
     */
    public static boolean isLightAppExist(String lapp) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(lapp)) {
            return false;
        }
        // The argument is encrypted first because the column holds the encrypted form written by
        // convertToDbValues.
        String sql = "select count(*) from " + TABLE_NAME + " where " + PUBLIC_ACCOUNT_ID + " = ?";
        String[] args = {DbEncryptionHelper.encrypt(lapp)};

        int count = ifLightAppExist(db, sql, args);
        return count > 0;
    }

    /**
     * Returns the integer in the first column of the first row, or 0 for a null database, empty
     * sql, no rows or an IllegalStateException. It serves both the count(*) check and the id
     * lookup in updateLightApp.
     */
    private static int ifLightAppExist(final SQLiteDatabase db, String sql, String[] args) {
        int count = 0;
        if (db == null || TextUtils.isEmpty(sql)) {
            return count;
        }
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
            if (c != null && c.moveToFirst()) {
                count = c.getInt(0);
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", " Database error : " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

	/**
	 * On success the new row id is narrowed to int and set on value; on an exception INVALID is
	 * returned and value keeps its old id.
	 */
	public static long addLightAppToDB(String lapp, LightAppEntity value) {
		SQLiteDatabase db = DbVindicate.getIns().getDb();
		if (null == db || TextUtils.isEmpty(lapp) || null == value) {
			return INVALID;
		}

		long rowId = INVALID;
		ContentValues iv = convertToDbValues(value);
		try {
			rowId = db.insert(TABLE_NAME, null, iv);

			if ((INVALID != rowId) && null != value) {
				value.setId((int) rowId);
			}
		} catch (Exception e) {
            Logger.error("eSpaceService", " Database error : " + e.toString());
            return INVALID;
		} finally {
			// The values are cleared after the insert whether it succeeded or threw.
			iv.clear();
		}
		return rowId;
	}

	/**
	 * getFirstUse, getShowInDiscover and getShowInRecent are stored through their value() call,
	 * while getDDeleted is stored as returned.
	 */
	private static ContentValues convertToDbValues(LightAppEntity value) {
		if (null == value) {
			return null;
		}

		ContentValues iv = new ContentValues();
		iv.put(PUBLIC_ACCOUNT_ID, DbEncryptionHelper.encrypt(value.getAccount()));
        iv.put(LOGO_ID, DbEncryptionHelper.encrypt(value.getLogoId()));
        iv.put(E_NAME, DbEncryptionHelper.encrypt(value.getNameEn()));
        iv.put(C_NAME, DbEncryptionHelper.encrypt(value.getNameCh()));
        iv.put(URL, DbEncryptionHelper.encrypt(value.getUrl()));
        iv.put(IS_FIRST_USE, value.getFirstUse().value());
        iv.put(IS_DISCOVERY_SHOW, value.getShowInDiscover().value());
        iv.put(IS_SESSION_SHOW, value.getShowInRecent().value());
        iv.put(IS_DISCOVERY_DELETED, value.getDDeleted());
        return iv;
    }

    /**
     * Updates the row matched by the encrypted account id and returns the number of rows changed,
     * or INVALID for bad input or an exception. A result of 0 means no row matched, and the entity
     * id is then left as it was.
     */
    public static long updateLightApp(String lapp, LightAppEntity lappEntity) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db || TextUtils.isEmpty(lapp) || null == lappEntity) {
            return INVALID;
        }

        long rowId = INVALID;
        ContentValues iv = convertToDbValues(lappEntity);
        String where = "publicAccountId = ?";
        String[] args = {DbEncryptionHelper.encrypt(lapp)};

        try {
            rowId = db.update(TABLE_NAME, iv, where, args);

            // update returns the number of affected rows, so the real row id is read back.
            if (rowId > 0 && null != lappEntity) {
                lappEntity.setId(ifLightAppExist(db, "select " + ID + " from " + TABLE_NAME + " where " + where, args));
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", " Database error : " + e.toString());
            return INVALID;
        } finally {
            iv.clear();
        }
        return rowId;
    }
}
