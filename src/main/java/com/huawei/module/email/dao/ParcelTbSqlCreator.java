package com.huawei.module.email.dao;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.dao.factory.TableStrategy;
import com.huawei.dao.util.DaoUtil;
import com.huawei.utils.sql.SQLTools;

/**
 * Table "parcel": the parcels of mails, a mail's body and attachments as they arrive.
 */
public class ParcelTbSqlCreator implements TableStrategy {
    private static final String TB_NAME = "parcel";

    @Override
    public boolean exist(SQLiteDatabase db) {
        return DaoUtil.getIns().isTableExist(db, TB_NAME);
    }

    @Override
    public boolean create(SQLiteDatabase db) {
        // emailid and parcelid are not unique, so one mail may have several parcel rows.
        return SQLTools.EXECUTOR.execute(db, "create table " + TB_NAME
                + " (id integer primary key autoincrement, emailid varchar(64), account varchar(64), parcelid varchar(64), content text)");
    }

    /**
     * The table has had one form only.
     */
    @Override
    public boolean update(SQLiteDatabase db) {
        // Nothing is altered; true reports an existing table as current.
        return true;
    }
}
