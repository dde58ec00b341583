/*
 * Keeps the localcontactsinfo table, which pairs a device contact id with a change version and an
 * encrypted id string, and reads phone, email and postal data for one device contact from the
 * Android contacts provider. Single-record writes go through executeSql. List writes build one
 * bind array per record and run them all in one transaction in transactionOperation. replace
 * upserts rows through SQLiteDatabase.replace. The espace id is encrypted with DbEncryptionHelper
 * before every write or lookup and decrypted on read. Each table operation gets its database from
 * DbVindicate and returns early when it is null.
 */
package com.huawei.espace.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbEncryptionHelper;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalContactDao {

    /**
     * Column names of localcontactsinfo. replace and getLastLocalContacts address columns through
     * these, while the SQL strings below spell the names out literally, so a rename must change
     * both.
     */
    public static final String ID = "contactid";

    public static final String VERSION = "changedversion";

    public static final String ESPACEID = "espaceid";

    /**
     * Placeholders bind contactid, changedversion, espaceid in that order, which is the order
     * getAddParams builds.
     */
    private static final String ADD_SQL = "insert into localcontactsinfo(contactid,changedversion,espaceid) values(?,?,?)";

    /**
     * The contactid being updated is the last placeholder, so getUpdatedParams puts it after the
     * new values.
     */
    private static final String UPDATE_SQL = "update localcontactsinfo set changedversion = ?,espaceid=? where contactid =?";

    private static final String DELETE_SQL = "delete from localcontactsinfo where contactid=?";

    private static final String DELETE_ALL = "delete from localcontactsinfo";

    /**
     * Encrypts the espace id before binding. A null record yields null, so executeSql takes its
     * no-argument branch.
     */
    private Object[] getAddParams(LocalContact localRecord) {
        return localRecord == null ? null
                : new Object[] {localRecord.getContactId(),
                        localRecord.getChangedVersion(),
                        DbEncryptionHelper.encrypt(localRecord.geteSpaceId())};
    }

    /**
     * Order is new version, encrypted espace id, then the contact id that the WHERE clause
     * matches.
     */
    private Object[] getUpdatedParams(LocalContact localRecord) {
        return localRecord == null ? null
                : new Object[] {localRecord.getChangedVersion(),
                        DbEncryptionHelper.encrypt(localRecord.geteSpaceId()),
                        localRecord.getContactId()};
    }

    /**
     * Only the contact id is needed because DELETE_SQL keys on that column alone.
     */
    private Object[] getDeletedParams(LocalContact localRecord) {
        return localRecord == null ? null :
            new Object [] {localRecord.getContactId()};
    }

    public void addLocalContact(LocalContact localRecord) {
        executeSql(ADD_SQL, "addLocalRecord", getAddParams(localRecord));
    }

    public void deleteLocalContact(LocalContact localRecord) {
        executeSql(DELETE_SQL, "deleteLocalRecord", getDeletedParams(localRecord));
    }

    public void updateLocalContact(LocalContact localRecord) {
        executeSql(UPDATE_SQL, "modifyLocalRecord", getUpdatedParams(localRecord));
    }

    /**
     * Builds one bind array per record in list order. A null list does nothing, while an empty
     * list still opens and commits an empty transaction.
     */
    public void addLocalContact(List<LocalContact> localRecords) {
        if (localRecords == null) {
            return;
        }
        List<Object[]> params = new ArrayList<Object[]>();
        for (LocalContact record : localRecords) {
            params.add(getAddParams(record));
        }
        transactionOperation(ADD_SQL, "addLocalRecordInTrasaction", params);
    }

    public void updateLocalContact(List<LocalContact> localRecords) {
        if (localRecords == null) {
            return;
        }
        List<Object[]> params = new ArrayList<Object[]>();
        for (LocalContact record : localRecords) {
            params.add(getUpdatedParams(record));
        }
        transactionOperation(UPDATE_SQL, "modifyLocalRecordInTrasaction", params);
    }

    public void deleteLocalContact(List<LocalContact> localRecords) {
        if (localRecords == null) {
            return;
        }
        List<Object[]> params = new ArrayList<Object[]>();
        for (LocalContact record : localRecords) {
            params.add(getDeletedParams(record));
        }
        transactionOperation(DELETE_SQL, "deleteLocalRecordInTransaction", params);
    }

    /**
     * Passes null bind arguments so executeSql uses the plain execSQL form.
     */
    public void deleteAllData() {
        executeSql(DELETE_ALL, "deleteAll", null);
    }

    /**
     * Locks on the class object, whereas transactionOperation locks on the DAO instance, so the
     * two do not exclude each other. Exceptions are logged under the given tag and never rethrown.
     */
    private static synchronized void executeSql(String sqlclaus, String logtag, Object[] objects) {
        SQLiteDatabase conn = DbVindicate.getIns().getDb();
        // A null statement or an unavailable database returns without logging anything.
        if (sqlclaus == null || conn == null) {
            return;
        }

        try {
            if (objects != null) {
                conn.execSQL(sqlclaus, objects);
            } else {
                conn.execSQL(sqlclaus);
            }
        } catch (Exception exp) {
            Logger.error("eSpaceApp", logtag + "exp->" + exp.toString());
        }
    }

    /**
     * Runs one statement once per bind array inside a single transaction. If any execution throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. For
     * example, with three records where the second fails, none are stored, and the error is only
     * logged.
     */
    private synchronized void transactionOperation(String sqlclaus, String logtag,
                                                   List<Object[]> objects) {
        SQLiteDatabase conn = DbVindicate.getIns().getDb();
        if (sqlclaus == null || conn == null) {
            return;
        }

        try {
            conn.beginTransaction();
            for (Object[] param : objects) {
                conn.execSQL(sqlclaus, param);
            }
            conn.setTransactionSuccessful();
        } catch (Exception exp) {
            Logger.error("eSpaceApp", logtag + "exp->" + exp.toString());
        } finally {
            // Runs whether or not an exception occurred, so the transaction is always closed: it
            // commits only if marked successful and otherwise rolls back.
            conn.endTransaction();
        }
    }

    /**
     * For each record, inserts a row or replaces one that conflicts with it, all in one
     * transaction, so a single failure rolls back every record. A null or empty list returns
     * before the database is touched.
     */
    public void replace(List<LocalContact> localRecords) {
        if (localRecords == null || localRecords.isEmpty()) {
            return;
        }

        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return;
        }
        try {
            db.beginTransaction();
            ContentValues values;
            for (LocalContact localRecord : localRecords) {
                values = new ContentValues();
                values.put(ID, localRecord.getContactId());
                // The version is stored as decimal text. getLastLocalContacts parses it back, so 7
                // becomes "7" and then 7 again.
                values.put(VERSION, String.valueOf(localRecord.getChangedVersion()));
                values.put(ESPACEID, DbEncryptionHelper.encrypt(localRecord.geteSpaceId()));
                // The null-column argument only matters when the values are empty, which never
                // happens here because all three columns are put.
                db.replace("localcontactsinfo", ESPACEID, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception exp) {
            Logger.error("eSpaceApp", "replace exp->" + exp.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads the whole table into a map keyed by contact id, so a duplicate id keeps the later row.
     * Returns null without a database and an empty map for an empty table. If a row fails, for
     * example a version that is not an integer, the error is logged and the map keeps only the
     * rows read before it.
     */
    public Map<Integer, LocalContact> getLastLocalContacts() {
        String sqlcalues = "select * from localcontactsinfo";
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        Cursor cursor = null;
        if (db == null) {
            return null;
        }

        Map<Integer, LocalContact> localRecords = new HashMap<Integer, LocalContact>();
        try {
            cursor = db.rawQuery(sqlcalues, null);
            LocalContact localRecord;
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(ID));
                    String version = cursor.getString(cursor.getColumnIndex(VERSION));
                    String espaceid = cursor.getString(cursor.getColumnIndex(ESPACEID));
                    // Stored ids are encrypted, so each value is decrypted before it goes into the
                    // entity.
                    espaceid = DbEncryptionHelper.unEncrypt(espaceid);
                    localRecord = new LocalContact();
                    localRecord.setContactId(id);
                    localRecord.setChangedVersion(Integer.parseInt(version));
                    localRecord.seteSpaceId(espaceid);
                    localRecords.put(localRecord.getContactId(), localRecord);
                } while (cursor.moveToNext());
            }
        } catch (Exception exp) {
            Logger.error("eSpaceApp", "getLastLocalContacts + exp->" + exp.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return localRecords;
    }

    /**
     * Matches by encrypting the argument the same way rows were written. Returns the contact id of
     * the first matching row as text. Returns null when there is no database, the argument is
     * empty, or no row matches. Query exceptions are not caught here and reach the caller.
     */
    public static String getLocalIdByEspaceId(String eSpaceId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null || StringUtil.isStringEmpty(eSpaceId)) {
            return null;
        }

        String localID = null;
        String sql = "select * from localcontactsinfo where espaceid = ?";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[] {DbEncryptionHelper.encrypt(eSpaceId)});
            if (c != null && c.moveToFirst()) {
                localID = c.getString(c.getColumnIndex(ID));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return localID;
    }

    /**
     * Reads every data row of one device contact. It collects phone numbers, emails, and a postal
     * address into a MyLocalContact, and ignores other mime types. Returns null when the query
     * yields no rows. An error mid-read is logged and the partly filled contact is returned.
     */
    public static MyLocalContact getSpeciaLocalInfo(String localContactId) {
        Uri dataUri = Data.CONTENT_URI;
        String[] columns = new String[] {Data.DATA1, Data.MIMETYPE};
        String where = ContactsContract.CommonDataKinds.Organization.CONTACT_ID + "=?";
        Cursor cursor = null;
        MyLocalContact contact = null;
        try {
            cursor = EspaceApp.getIns().getContentResolver()
                    .query(dataUri, columns, where, new String[] {localContactId}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            contact = new MyLocalContact();
            contact.setId(localContactId);
            do {
                String data = cursor.getString(cursor.getColumnIndex(Data.DATA1));
                String minetype = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
                // In a do-while loop, continue jumps to the moveToNext condition, so a skipped row
                // still advances the cursor.
                if (data == null || minetype == null) {
                    continue;
                }
                
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(minetype)) {
                    // Only spaces are removed, so "+1 555 0100" is stored as "+15550100" while
                    // dashes or brackets stay.
                    data = data.replace(" ", "");
                    contact.getNumbers().add(data);
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(minetype)) {
                    contact.getEmails().add(data);
                } else if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(minetype)) {
                    // Each later postal row overwrites the earlier one, so only the last address
                    // read is kept.
                    contact.setAddress(data);
                }
            } while (cursor.moveToNext());
        } catch (Exception exp) {
            Logger.error("eSpaceApp", "getSpeciaLocalInfo + exp->" + exp.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contact;
    }
    
    /**
     * Value holder filled by getSpeciaLocalInfo. The getters return the live lists, which the
     * reader appends to directly.
     */
    public static class MyLocalContact {
        private List<String> emails = new ArrayList<String>();
        private List<String> numbers = new ArrayList<String>();
        private String address;
        private String id;
        
        public List<String> getNumbers() {
            return numbers;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getEmails() {
            return emails;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
