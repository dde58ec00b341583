/*
 * Reads and writes subscribed public accounts in an SQLite table, one row per account, together
 * with their menus kept through PublicAccountMenuDao. Each call fetches the database from
 * DbVindicate and, when none is open, does nothing, returns false or returns an empty list.
 * Writing an account and its menus happens in one transaction, so either both are stored or
 * neither is. Name and summary pass through DbEncryptionHelper on write and back on read, and
 * flags are stored as 1 or 0.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The publicaccount table: the public accounts that the user subscribed to, with their menus in
 * the publicaccountmenu table. Names and summaries are stored encrypted.
 */
public final class PublicAccountDao
{
    private static final String TABLE = "publicaccount";

    private static final String TAG = "eSpaceService";

    /**
     * The order matters: queryAll reads each column by its index in this array.
     */
    private static final String[] COLUMNS = {"account", "name", "auth", "push", "summary", "type", "entity",
        "subscribe", "logoid", "displayposition"};

    private PublicAccountDao()
    {
    }

    public static boolean createTable(SQLiteDatabase db)
    {
        try
        {
            // account is unique, and that is the conflict CONFLICT_REPLACE in addPublicAccount
            // resolves. When the statement throws, for example because the table already exists,
            // the error is logged and false is returned.
            db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, account varchar(64) unique,"
                    + " name varchar(64), auth integer, push integer, summary text, type integer, entity integer,"
                    + " subscribe integer, logoid varchar(32), displayposition integer default 0)");
            return true;
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
    }

    /**
     * Builds the full row of an account. getType and getEntity must not return null, since value()
     * is called on their results.
     */
    private static ContentValues values(PublicAccount pa)
    {
        ContentValues v = new ContentValues();
        v.put("account", pa.getAccount());
        v.put("name", DbEncryptionHelper.encrypt(pa.getName()));
        v.put("auth", pa.isAuth() ? 1 : 0);
        v.put("push", pa.isPush() ? 1 : 0);
        v.put("summary", DbEncryptionHelper.encrypt(pa.getSummary()));
        v.put("type", pa.getType().value());
        v.put("entity", pa.getEntity().value());
        v.put("subscribe", pa.isSubscribe() ? 1 : 0);
        v.put("logoid", pa.getLogoId());
        v.put("displayposition", pa.getDisplayPosition());
        return v;
    }

    /**
     * Stores the account and its menus.
     */
    public static boolean addPublicAccount(PublicAccount pa)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || pa == null)
        {
            return false;
        }
        db.beginTransaction();
        try
        {
            // Because account is unique, an existing row for the account is deleted and a new one
            // inserted, so that row's id changes.
            db.insertWithOnConflict(TABLE, null, values(pa), SQLiteDatabase.CONFLICT_REPLACE);
            saveMenus(db, pa);
            // The transaction is marked successful only after both the row and the menus are
            // written. If either step throws, endTransaction in finally rolls both back, and the
            // returned value still leaves only after finally has run.
            db.setTransactionSuccessful();
            return true;
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
        finally
        {
            db.endTransaction();
        }
    }

    private static void saveMenus(SQLiteDatabase db, PublicAccount pa)
    {
        // Old menus are removed first so the new list replaces them entirely; a null list
        // therefore leaves the account with no menus.
        db.delete(PublicAccountMenuDao.TABLE, "publicaccountnum = ?", new String[] {pa.getAccount()});
        if (pa.getMenuList() == null)
        {
            return;
        }
        for (PublicAccountMenu m : pa.getMenuList())
        {
            PublicAccountMenuDao.add(db, m);
        }
    }

    /**
     * Replaces the stored account and menus of the account.
     */
    public static boolean updateAllByAccount(PublicAccount pa)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || pa == null)
        {
            return false;
        }
        db.beginTransaction();
        try
        {
            // Rows are matched by account. When no row has that account, nothing changes here, yet
            // the menus are still replaced and true is returned.
            db.update(TABLE, values(pa), "account = ?", new String[] {pa.getAccount()});
            saveMenus(db, pa);
            db.setTransactionSuccessful();
            return true;
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void updatePushState(String account, boolean push)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("push", push ? 1 : 0);
        // Only the push flag changes; the menus and the other columns stay as they are.
        db.update(TABLE, v, "account = ?", new String[] {account});
    }

    public static void delPublicAccount(String account)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            db.delete(TABLE, "account = ?", new String[] {account});
        }
    }

    public static boolean isExistPublicAccount(PublicAccount pa)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return db != null && pa != null
                && queryCount(db, "select count(*) from " + TABLE + " where account = ?", new String[] {pa.getAccount()}) > 0;
    }

    /**
     * @return the count that a "select count(*)" query gives
     */
    public static int queryCount(SQLiteDatabase db, String sql, String[] args)
    {
        Cursor c = db.rawQuery(sql, args);
        try
        {
            // A query that yields no row gives 0. The cursor is closed in finally whether or not
            // reading throws.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
        finally
        {
            c.close();
        }
    }

    /**
     * @return the stored accounts with their menus, in their display order
     */
    public static List<PublicAccount> queryAll()
    {
        List<PublicAccount> list = new ArrayList<PublicAccount>();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null)
        {
            return list;
        }
        Cursor c = null;
        try
        {
            // Rows come back sorted by displayposition, ascending; rows with equal positions come
            // back in no set order.
            c = db.query(TABLE, COLUMNS, null, null, null, null, "displayposition");
            while (c.moveToNext())
            {
                PublicAccount pa = new PublicAccount();
                pa.setAccount(c.getString(0));
                pa.setName(DbEncryptionHelper.unEncrypt(c.getString(1)));
                pa.setAuth(c.getInt(2) == 1);
                pa.setPush(c.getInt(3) == 1);
                pa.setSummary(DbEncryptionHelper.unEncrypt(c.getString(4)));
                pa.setType(c.getInt(5));
                pa.setEntity(c.getInt(6));
                pa.setSubscribe(c.getInt(7) == 1);
                pa.setLogoId(c.getString(8));
                pa.setDisplayPosition(c.getInt(9));
                // Menus are read from the same database, with one query per account.
                pa.setMenuList(PublicAccountMenuDao.query(db, pa.getAccount()));
                list.add(pa);
            }
        }
        catch (SQLException e)
        {
            // On an SQLException, the accounts read so far are still returned.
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
}
