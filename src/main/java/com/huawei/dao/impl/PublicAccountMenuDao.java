/*
 * Stores the menus of public accounts in the publicaccountmenu table, one row for each menu item.
 * createTable makes the table. add and query are package-private and take the database from their
 * caller, while delMenuByAccountNum fetches it from DbVindicate itself. query returns one
 * account's items sorted by menuorder, and the account number is what both queries and deletes
 * match on.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.DbVindicate;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The publicaccountmenu table: the menus of the subscribed public accounts.
 */
public final class PublicAccountMenuDao
{
    /**
     * Package-private, so other classes of this package can refer to the table by this name.
     */
    static final String TABLE = "publicaccountmenu";

    private static final String TAG = "eSpaceService";

    private PublicAccountMenuDao()
    {
    }

    public static boolean createTable(SQLiteDatabase db)
    {
        try
        {
            // The columns here, the values in add and the column array in query must stay in step,
            // since query reads the columns back by position.
            db.execSQL("create table " + TABLE + " (id integer primary key autoincrement, publicaccountnum varchar(64),"
                    + " menuname varchar(64), level integer, parentid varchar(64), currentid varchar(64),"
                    + " menuorder integer, commandtype integer, commandcontent text, materialID long,"
                    + " materialType integer)");
            return true;
        }
        catch (SQLException e)
        {
            // Errors are logged and returned as false rather than thrown.
            Logger.error(TAG, e.toString());
            return false;
        }
    }

    static void add(SQLiteDatabase db, PublicAccountMenu menu)
    {
        // Level, command type and material type are objects on the entity; their value() numbers
        // are what is stored, and query hands those numbers back through the int setters.
        ContentValues v = new ContentValues();
        v.put("publicaccountnum", menu.getPublicAccountNum());
        v.put("menuname", menu.getMenuName());
        v.put("level", menu.getLevel().value());
        v.put("parentid", menu.getParentId());
        v.put("currentid", menu.getCurrentId());
        v.put("menuorder", menu.getMenuOrder());
        v.put("commandtype", menu.getCommandType().value());
        v.put("commandcontent", menu.getCommandContent());
        v.put("materialID", menu.getMaterialID());
        v.put("materialType", menu.getMaterialType().value());
        db.insert(TABLE, null, v);
    }

    /**
     * @return the menus of the account, in their order
     */
    static List<PublicAccountMenu> query(SQLiteDatabase db, String account)
    {
        List<PublicAccountMenu> list = new ArrayList<PublicAccountMenu>();
        // The account is bound as a parameter, and rows come back sorted by menuorder ascending,
        // so the list is in menu order. A query failure is not caught here and reaches the caller.
        Cursor c = db.query(TABLE, new String[] {"id", "publicaccountnum", "menuname", "level", "parentid",
            "currentid", "menuorder", "commandtype", "commandcontent", "materialID", "materialType"},
                "publicaccountnum = ?", new String[] {account}, null, null, "menuorder");
        try
        {
            // Columns are read by index, matching the order of the column array passed to
            // db.query.
            while (c.moveToNext())
            {
                PublicAccountMenu m = new PublicAccountMenu();
                m.setId(c.getInt(0));
                m.setPublicAccountNum(c.getString(1));
                m.setMenuName(c.getString(2));
                m.setLevel(c.getInt(3));
                m.setParentId(c.getString(4));
                m.setCurrentId(c.getString(5));
                m.setMenuOrder(c.getInt(6));
                m.setCommandType(c.getInt(7));
                m.setCommandContent(c.getString(8));
                // getLong keeps the full range of the material id.
                m.setMaterialID(c.getLong(9));
                m.setMaterialType(c.getInt(10));
                list.add(m);
            }
        }
        finally
        {
            // The cursor is closed even when reading a row throws.
            c.close();
        }
        return list;
    }

    public static void delMenuByAccountNum(String account)
    {
        // Takes the database from DbVindicate; when there is none, nothing is deleted and no error
        // is given.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null)
        {
            // Removes every menu item of the account in one statement, whatever its level.
            db.delete(TABLE, "publicaccountnum = ?", new String[] {account});
        }
    }
}
