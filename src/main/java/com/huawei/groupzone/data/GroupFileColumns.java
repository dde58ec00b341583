/*
 * Maps GroupFile records to and from rows of the groupfile table for BaseDao. mColumnMap gives the
 * table's column definitions, while the download flag, delete flag and download time columns sit
 * in mColumnUpdateMap, returned through getTableUpdateMap. transToValues turns a record into
 * ContentValues, skipping empty fields and encrypting the name, URL, access code and both owner
 * fields with DbEncryptionHelper. transToEntity reads a row back and decrypts the same five
 * columns. A new column therefore has to go into one of the maps and into both conversion methods,
 * with matching encryption on each side.
 */
package com.huawei.groupzone.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.BaseDao;
import com.huawei.dao.ColumnsInterface;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.utils.ObjectUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupFileColumns extends BaseDao<GroupFile> implements ColumnsInterface{
    public static final String TABLE_NAME = "groupfile";

    public static final String ID = "id";

    public static final String GROUPID = "groupid";

    public static final String FILEUID = "fileuid";

    public static final String PREPAREUPLOADID = "prepareuploadid";

    public static final String FILENAME = "filename";

    public static final String FILETYPE = "filetype";

    public static final String FILEURL = "fileurl";

    public static final String ACCESSCODE = "accesscode";

    public static final String FILESIZE = "filesize";

    public static final String UPLOADTIME = "uploadtime";

    public static final String OWNERACCOUNT = "owneraccount";

    public static final String OWNERNAME = "ownername";

    public static final String STOREPATH = "storepath";

    public static final String STATUS = "status";

    public static final String ISDOWNLOADED = "isdownloaded";

    public static final String ISDELETED = "isdeleted";

    public static final String DOWNLOADTIME = "downloadtime";

    /**
     * Column name to SQL type text; the id column is an autoincrementing primary key, so the
     * database assigns it and transToValues never writes it.
     */
    public static final Map<String, String> mColumnMap = new HashMap<String, String>() {
        {
            this.put(ID, "integer primary key autoincrement");
            this.put(GROUPID, "varchar(128)");
            this.put(FILEUID, "varchar(128)");
            this.put(PREPAREUPLOADID, "varchar(128)");
            this.put(FILENAME, "varchar(128)");
            this.put(FILETYPE, "integer");
            this.put(FILEURL, "varchar(256)");
            this.put(ACCESSCODE, "varchar(256)");
            this.put(FILESIZE, "integer");
            this.put(UPLOADTIME, "long");
            this.put(OWNERACCOUNT, "varchar(128)");
            this.put(OWNERNAME, "varchar(128)");
            this.put(STOREPATH, "varchar(256)");
            this.put(STATUS, "integer");
        }
    };

    /**
     * These three columns are defined apart from mColumnMap, yet transToValues and transToEntity
     * handle them like the others.
     */
    public static final Map<String, String> mColumnUpdateMap = new HashMap<String, String>() {
        {
            this.put(ISDOWNLOADED, "integer");
            this.put(ISDELETED, "integer");
            this.put(DOWNLOADTIME, "long");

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
     * Returns null for a null record. A field is written only when ObjectUtil reports it non-null
     * and non-empty, so an update built from these values leaves such a column unchanged instead
     * of clearing it; for example a record with an empty store path keeps the path already stored.
     */
    @Override
    protected ContentValues transToValues(GroupFile entity) {
        ContentValues values = null;
        if (null == entity) {
            return null;
        } else {
            values = new ContentValues();
        }

        // Group id and file UID are stored as plain text, unlike the encrypted columns below, so a
        // query can match them by value.
        if (!ObjectUtil.isObjNullOrEmpty(entity.getGroupId())) {
            values.put(GROUPID, entity.getGroupId());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getFileUID())) {
            values.put(FILEUID, entity.getFileUID());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getPrepareUploadId())) {
            values.put(PREPAREUPLOADID, entity.getPrepareUploadId());
        }

        // File name, URL, access code, owner account and owner name are encrypted before storing,
        // and transToEntity must decrypt exactly these five.
        if (!ObjectUtil.isObjNullOrEmpty(entity.getFileName())) {
            values.put(FILENAME, DbEncryptionHelper.encrypt(entity.getFileName()));
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getFileType())) {
            values.put(FILETYPE, entity.getFileType());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getFileUrl())) {
            values.put(FILEURL, DbEncryptionHelper.encrypt(entity.getFileUrl()));
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getAccessCode())) {
            values.put(ACCESSCODE, DbEncryptionHelper.encrypt(entity.getAccessCode()));
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getFileSize())) {
            values.put(FILESIZE, entity.getFileSize());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getUploadTime())) {
            values.put(UPLOADTIME, entity.getUploadTime());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getOwnerAccount())) {
            values.put(OWNERACCOUNT, DbEncryptionHelper.encrypt(entity.getOwnerAccount()));
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getOwnerName())) {
            values.put(OWNERNAME, DbEncryptionHelper.encrypt(entity.getOwnerName()));
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getStorePath())) {
            values.put(STOREPATH, entity.getStorePath());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getStatus())) {
            values.put(STATUS, entity.getStatus());
        }

        // 更新状态
        if (!ObjectUtil.isObjNullOrEmpty(entity.getIsDownloaded())) {
            // Written under the same empty check as the base columns, even though the columns come
            // from mColumnUpdateMap.
            values.put(ISDOWNLOADED, entity.getIsDownloaded());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getIsDeleted())) {
            values.put(ISDELETED, entity.getIsDeleted());
        }

        if (!ObjectUtil.isObjNullOrEmpty(entity.getDownloadTime())) {
            values.put(DOWNLOADTIME, entity.getDownloadTime());
        }

        return values;
    }

    /**
     * Builds a record from the cursor's current row, decrypting the five encrypted columns with
     * unEncrypt. Only base fields are filled: instantMessageId, pendingStatus and
     * headPendingStatus keep their defaults, localStatus stays LOCAL_STATUS_NOT_DOWNLOADED and
     * isThumbnailImg stays true.
     */
    @Override
    protected GroupFile transToEntity(Cursor cursor) {
        GroupFile entity = new GroupFile();
        // Columns are looked up by name, so the cursor must include every column read here, the
        // three from mColumnUpdateMap among them.
        entity.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        entity.setGroupId(cursor.getString(cursor.getColumnIndex(GROUPID)));
        entity.setFileUID(cursor.getString(cursor.getColumnIndex(FILEUID)));
        entity.setPrepareUploadId(cursor.getString(cursor.getColumnIndex(PREPAREUPLOADID)));
        entity.setFileName(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                .getColumnIndex(FILENAME))));
        entity.setFileType(cursor.getInt(cursor.getColumnIndex(FILETYPE)));
        entity.setFileUrl(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                .getColumnIndex(FILEURL))));
        entity.setAccessCode(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                .getColumnIndex(ACCESSCODE))));
        entity.setFileSize(cursor.getInt(cursor.getColumnIndex(FILESIZE)));
        entity.setUploadTime(cursor.getLong(cursor.getColumnIndex(UPLOADTIME)));
        entity.setOwnerAccount(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                .getColumnIndex(OWNERACCOUNT))));
        entity.setOwnerName(DbEncryptionHelper.unEncrypt(cursor.getString(cursor
                .getColumnIndex(OWNERNAME))));
        entity.setStorePath(cursor.getString(cursor.getColumnIndex(STOREPATH)));
        entity.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
        entity.setIsDownloaded(cursor.getInt(cursor.getColumnIndex(ISDOWNLOADED)));
        entity.setIsDeleted(cursor.getInt(cursor.getColumnIndex(ISDELETED)));
        entity.setDownloadTime(cursor.getLong(cursor.getColumnIndex(DOWNLOADTIME)));
        return entity;
    }
}
