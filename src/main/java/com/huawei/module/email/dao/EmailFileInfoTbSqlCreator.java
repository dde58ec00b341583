/*
 * Creates and checks the SQLite table of mail attachments for the table factory. exist asks
 * whether the table is there, create runs its single create statement and returns whether that
 * succeeded, and update leaves the table as it is.
 */
package com.huawei.module.email.dao;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.factory.TableStrategy;
import com.huawei.dao.util.DaoUtil;
import com.huawei.utils.sql.SQLTools;

/**
 * Table "emailfileinfo": the attachments of the mails.
 */
public class EmailFileInfoTbSqlCreator implements TableStrategy {
    private static final String TB_NAME = "emailfileinfo";

    @Override
    public boolean exist(SQLiteDatabase db) {
        return DaoUtil.getIns().isTableExist(db, TB_NAME);
    }

    @Override
    public boolean create(SQLiteDatabase db) {
        // Each row ties one file to a mail through emailid; no key constraint links it to the mail
        // table.
        return SQLTools.EXECUTOR.execute(db, "create table " + TB_NAME
                + " (id integer primary key autoincrement, emailid varchar(64), filename varchar(256), filepath varchar(512), filesize long)");
    }

    /**
     * The table has had one form only.
     */
    @Override
    public boolean update(SQLiteDatabase db) {
        return true;
    }
}
