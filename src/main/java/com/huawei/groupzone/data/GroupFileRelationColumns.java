/*
 * Maps GroupFileRelation pairs to and from the groupfilerelation table for BaseDao, storing both
 * ids as plain integers with no extra columns in the update map.
 */
package com.huawei.groupzone.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.BaseDao;
import com.huawei.dao.ColumnsInterface;
import com.huawei.utils.ObjectUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupFileRelationColumns extends BaseDao<GroupFileRelation> implements ColumnsInterface {
    public static final String TABLE_NAME = "groupfilerelation";

    public static final String GROUPFILEID = "groupfileid";

    public static final String INSTANTMESSAGEID = "instantmessageid";

    public static final Map<String, String> mColumnMap = new HashMap<String, String>() {
        {
            this.put(GROUPFILEID, "integer not null");
            // The composite primary key clause rides in this column's type text, so each file id
            // and message id pair can appear once while either id alone may repeat; for example
            // file 3 may link to messages 10 and 11.
            this.put(INSTANTMESSAGEID, "integer not null,  primary key(groupFileId, instantMessageId)");
        }
    };

    public static final Map<String, String> mColumnUpdateMap = new HashMap<String, String>() {
        {
        }
    };

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Map<String, String> getTableMap() {
        return mColumnMap;
    }

    @Override
    public Map<String, String> getTableUpdateMap() {
        return mColumnUpdateMap;
    }

    /**
     * Returns null for a null relation, and otherwise writes each id that ObjectUtil reports
     * non-empty.
     */
    @Override
    protected ContentValues transToValues(GroupFileRelation entity) {
        ContentValues values = null;
        if (null == entity) {
            return null;
        } else {
            values = new ContentValues();
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getGroupFileId())) {
            values.put(GROUPFILEID, entity.getGroupFileId());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getInstantMessageId())) {
            values.put(INSTANTMESSAGEID, entity.getInstantMessageId());
        }

        return values;
    }

    /**
     * Reads both ids by column name from the cursor's current row.
     */
    @Override
    protected GroupFileRelation transToEntity(Cursor cursor) {
        GroupFileRelation entity = new GroupFileRelation();

        entity.setGroupFileId(cursor.getInt(cursor.getColumnIndex(GROUPFILEID)));
        entity.setInstantMessageId(cursor.getInt(cursor.getColumnIndex(INSTANTMESSAGEID)));
        return entity;
    }
}
