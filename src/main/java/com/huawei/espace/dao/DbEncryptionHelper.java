/*
 * Encrypts sensitive columns of existing rows in the app's SQLite tables in place, and provides
 * the matching string encrypt and decrypt helpers. encryptAllOldData runs the nine per-table
 * methods inside one transaction. Each of them names a table, its key column and the columns to
 * encrypt, and hands these to encryptOldData. encryptOldData reads every row, encrypts each value
 * with encrypt and writes it back by key. encrypt and unEncrypt build AES from the same two class
 * constants and pass the cipher bytes through Base64, so unEncrypt reverses encrypt.
 */
package com.huawei.espace.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.StringUtil;

public class DbEncryptionHelper {

    /**
     * Both helpers derive the AES key and vector from the default-charset bytes of these strings,
     * so changing either leaves values written earlier undecodable by unEncrypt.
     */
    public static final String ENCRYPT_KEY = "aedkfjdiodiejjfk";
    public static final String ENCRYPT_VECTOR = "fhkp8hji01jdjdkf";

    /**
     * db数据加密
     */
    public boolean encryptAllOldData(SQLiteDatabase db) {
        Logger.debug("eSpaceApp", "");
        if (db == null) {
            return false;
        }
        // One transaction covers all tables: an exception from any table skips
        // setTransactionSuccessful, so endTransaction rolls back every update and the method
        // returns false.
        db.beginTransaction();
        try {
            encryptOldMessage(db);

            encryptOldCallRecord(db);

            encryptOldRecentContact(db);

            encryptOldConflist(db);

            encryptOldConfUserInfo(db);

            encryptOldDepartMentRecord(db);

            encryptLocalContactsInfo(db);

            encryptUserCfg(db);

            encryptCallerList(db);

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     *
     * <:encrypt numbers in callerlist>
     */
    private void encryptCallerList(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {"callernumber",
                "remark"};

        encryptOldData(db, "callerlist", "id",
                columns);
    }

    /**
     *
     * <:encrypt numbers in usercfgtb>
     */
    private void encryptUserCfg(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {"callernumber", "password"};

        encryptOldData(db, "usercfgtb", "id", columns);
    }

    /**
     * <本地联系人信息加密>
     */
    private void encryptLocalContactsInfo(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns =
                {"espaceid"};

        // Rows of this table are matched on contactid rather than id when updated.
        encryptOldData(db, "localcontactsinfo",
                "contactid", columns);
    }

    /**
     * <部门组消息加密>
     */
    private void encryptOldDepartMentRecord(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {
                "fromid",
                "content",
                "title",
                "nickname",
                "toid"};

        encryptOldData(db, "deptimrecord",
                "id", columns);
    }

    /**
     * <会议联系人信息加密>
     */
    private void encryptOldConfUserInfo(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {
                "number",
                "espacenum",
                "name",
                "nativename"};
        // Rows of this table are matched on ctcmemberid when updated.
        encryptOldData(db, "confuserinfo",
                "ctcmemberid", columns);
    }

    /**
     * <会议列表加密>
     */
    private void encryptOldConflist(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {"confsbj",
                "confcer",
                "confcaccount",
                "confroom",
                "confagenda",
        };

        // Rows of this table are matched on confid when updated.
        encryptOldData(db, "conflist", "confid", columns);
    }

    /**
     * <最近联系人加密>
     */
    private void encryptOldRecentContact(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {"jid",
                "displayname"};

        encryptOldData(db, "recentcontact",
                "id", columns);
    }

    /**
     * <呼叫记录加密>
     */
    private void encryptOldCallRecord(SQLiteDatabase db) throws Exception {
        // encrypt sensitive information
        final String[] columns = {"callnumber",
                "displayname",
                "contactid"};

        encryptOldData(db, "callrecord",
                "id", columns);
    }

    /**
     * <消息记录加密>
     */
    private void encryptOldMessage(SQLiteDatabase db) throws Exception {
        Logger.debug("eSpaceApp", "encrypt old message");
        // encrypt sensitive information
        final String[] columns = {"content",
                "fromid", "nickname",
                "toid"};

        encryptOldData(db, "imchathistory", "id",
                columns);
    }

    /**
     * <根据表和列加密>
     */
    private void encryptOldData(SQLiteDatabase db, String tableName,
                                String primaryKey, String[] columns) throws Exception {
        Logger.debug("eSpaceApp", tableName);
        // Example: for callerlist the projection becomes {id, callernumber, remark}; index 0 holds
        // the key, and the loop below encrypts indexes 1 and 2.
        int length = columns.length;
        String[] myColumns = new String[length + 1];
        System.arraycopy(columns, 0, myColumns, 1, length);
        myColumns[0] = primaryKey;

        length = myColumns.length;
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, myColumns, null, null, null, null,
                    null);

            // select table
            if (cursor != null && cursor.moveToFirst()) {
                Logger.debug("eSpaceApp", "count: " + cursor.getCount());
                do {
                    ContentValues values = new ContentValues();
                    // The key is read as a string and bound as the single ? argument, so each
                    // update touches only the rows matching this key.
                    String id = cursor.getString(cursor
                            .getColumnIndex(myColumns[0]));

                    for (int i = 1; i < length; i++) {
                        String originalData = cursor.getString(cursor
                                .getColumnIndex(myColumns[i]));

                        // Values that StringUtil.isStringEmpty judges empty are written back
                        // unchanged, because encrypt returns them as given.
                        values.put(myColumns[i], encrypt(originalData));
                    }

                    // update column
                    db.update(tableName,
                            values,
                            (new StringBuilder()).append(primaryKey)
                                    .append("= ?").toString(),
                            (new String[]{id}));

                } while (cursor.moveToNext());
            }
        } finally {
            // Closed in finally so that an exception from query or update does not leave the
            // cursor open; the exception still reaches encryptAllOldData, which rolls back.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * <数据加密函数>
     */
    public static String encrypt(String data) {
        // Input judged empty is returned without touching AES or Base64.
        if (StringUtil.isStringEmpty(data)) {
            return data;
        }

        // Returned unchanged if AES or Base64 throws, so a failure gives an empty string rather
        // than an exception.
        String str = "";
        try {
            byte[] key_bytes = ENCRYPT_KEY
                    .getBytes();
            byte[] vector = ENCRYPT_VECTOR.getBytes();
            AES aes = new AES(key_bytes, vector);
            // The input and the constants are turned into bytes with the platform default charset,
            // and unEncrypt rebuilds the string with that same default.
            byte[] encryptData = aes.encrypt(data.getBytes());
            str = Base64.encode(encryptData);
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }

        return str;
    }

    /**
     *
     * <words decrypt>
     */
    public static String unEncrypt(String data) {
        if (StringUtil.isStringEmpty(data)) {
            return data;
        }
        String rtn = null;
        // Base64.decode runs outside the try, so its exceptions reach the caller, while AES
        // failures are logged and give null.
        byte[] myData = Base64.decode(data);
        try {
            byte[] key_bytes = ENCRYPT_KEY
                    .getBytes();
            byte[] vector = ENCRYPT_VECTOR.getBytes();
            AES myECB = new AES(key_bytes, vector);
            byte[] decryptData = myECB.decrypt(myData);

            // The string is cut to the length that AES.getValidSize reports for the decrypted
            // bytes rather than taking the whole buffer.
            rtn = new String(decryptData, 0,
                    AES.getValidSize(decryptData));
        } catch (Exception e) {
            Logger.error("eSpaceApp", e.toString());
        }

        return rtn;
    }

}
