/*
 * Keeps a local table, localcontactsinfo, that records each phone-book contact's id, a change
 * version and an encrypted account id. It also reads the device's own contacts through the Android
 * contacts provider. queryPhoneContacts builds contacts from the Contacts table, fills their
 * numbers in batches from the Phone table, then stamps versions from RawContacts. replace stores
 * the id, version and account id of given contacts so getLastLocalContacts can rebuild them on a
 * later run. Each call fetches the SQLiteDatabase from DbVindicate, and list writes run inside a
 * single transaction.
 */
package com.huawei.dao.impl;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.PhoneContact;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.BookUtil;
import com.huawei.utils.HanYuPinYin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地联系人数据操作接口
 *
 */
public class LocalContactDao {
    /**
     * Column names of localcontactsinfo; LocalContactDaoHelper.getReplaceValue writes with the
     * same constants that the readers here look columns up by.
     */
    public static final String VERSION = "changedversion";
    public static final String ESPACEID = "espaceid";
    public static final String ID = "contactid";

    
    private static final Uri CONTACT_URI = ContactsContract.Contacts.CONTENT_URI;

    /**
     * Projection order matters: queryPhoneContacts reads the lookup key by the fixed position 4
     * rather than by name.
     */
    private static final String[] CONTACT_COLUMN = {ContactsContract.Contacts._ID,// 0
            ContactsContract.Contacts.DISPLAY_NAME,// 1
            ContactsContract.Contacts.PHOTO_ID,// 2
            ContactsContract.Contacts.HAS_PHONE_NUMBER,// 3
            ContactsContract.Contacts.LOOKUP_KEY// 4
    };

    /**
     * Position 0 (CONTACT_ID) builds the IN selection in doLoadNumber and maps each number row
     * back to its contact.
     */
    private static final String[] PHONE_COLUMN = {Phone.CONTACT_ID, // 0
            Phone.NUMBER, // 1
            Phone.TYPE // 2
    };
    
    private final static String DELETE_ALL = "delete from localcontactsinfo";
    /**
     * Bound with one argument, the contact id taken from getDeletedParams.
     */
    private final static String DELETE_SQL = "delete from localcontactsinfo where " + ID + "=?";
    
    
    /**
     * 得到删除参数
     * 
     * @param contact 本地联系人
     */
    private Object[] getDeletedParams(PhoneContact contact) {
        // A null contact yields no argument array.
        if (contact == null) {
            return null;
        }
        // 0 ->联系人ID
        return new Object[] {LocalContactDaoHelper.getContactId(contact)};
    }
    
    /**
     * 删除
     * 
     * @param contactArray 联系人
     */
    public void deleteLocalContact(List<PhoneContact> contactArray) {
        if ((contactArray == null) || (contactArray.isEmpty())) {
            return;
        }
        
        // One argument array per contact, in list order, so all deletes run in a single
        // transaction through transactionOperation.
        List<Object[]> ret = new ArrayList<Object[]>();
        for (PhoneContact contact : contactArray) {
            Object[] o = getDeletedParams(contact);
            ret.add(o);
        }
        
        // If any statement throws, setTransactionSuccessful is skipped, so the batch is not marked
        // successful.
        transactionOperation(DELETE_SQL, "deleteLocalRecordInTransaction", ret);
    }
    
    public void deleteAllData() {
        // Clears every row of localcontactsinfo with no arguments, so executeSql takes its plain
        // execSQL(sql) branch.
        executeSql(DELETE_ALL, "deleteAll", null);
    }
    
    /**
     * Static synchronized, so calls serialise on the class monitor; returns silently when sql or
     * the database is null, and errors are only logged with the tag prefixed.
     */
    private static synchronized void executeSql(String sql, String tag, Object[] obj) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == sql) || (db == null)) {
            return;
        }
        
        try {
            if (null != obj) {
                db.execSQL(sql, obj);
            } else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", tag + "exp->" + e.toString());
        }
    }
    
    /**
     * Instance synchronized, so it locks this DAO object, not the class monitor used by
     * executeSql; runs the same statement once per argument array inside one transaction.
     */
    private synchronized void transactionOperation(String sql, String tag, List<Object[]> values) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == sql) || (db == null)) {
            return;
        }
        
        try {
            db.beginTransaction();
            for (Object[] value : values) {
                db.execSQL(sql, value);
            }
            // Reached only when every statement ran without throwing; this mark is what lets the
            // transaction commit when it is ended.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceService", tag + "exp->" + e.toString());
        } finally {
            // In finally so the transaction is ended whether the loop succeeded or threw.
            DbVindicate.endTransaction(db);
        }
    }
    
    /**
     * Inserts or overwrites one row per contact in one transaction; getReplaceValue supplies the
     * id, the version as text and the encrypted account id. Does nothing on a null or empty list.
     */
    public void replace(List<PhoneContact> contacts) {
        if ((contacts == null) || (contacts.isEmpty())) {
            return;
        }
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        try {
            db.beginTransaction();
            for (PhoneContact contact : contacts) {
                db.replace("localcontactsinfo", null, LocalContactDaoHelper.getReplaceValue(contact));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceService", "replace exp->" + e.toString());
        } finally {
            DbVindicate.endTransaction(db);
        }
    }
    
    // 把之前从数据库取出来的本地联系人重新放进map
    public Map<Long, PhoneContact> getLastLocalContacts() {
        // Null, not an empty map, when no database is available, so callers must tell the two
        // apart.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            return null;
        }

        Map<Long, PhoneContact> phoneContacts = new HashMap<Long, PhoneContact>();
        Cursor cursor = null;
        try {
            // Each row becomes a bare PhoneContact holding only id, change version and decrypted
            // account id; a later row with the same contact id replaces the earlier map entry.
            String sql = "select * from localcontactsinfo";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    long contactId = cursor.getLong(cursor.getColumnIndex(ID));
                    String changeVersion = cursor.getString(cursor.getColumnIndex(VERSION));
                    String eSpaceId = DbEncryptionHelper.unEncrypt(cursor.getString(cursor.getColumnIndex(ESPACEID)));
                    // getLastLocalContact parses the stored version with Integer.parseInt; a
                    // non-numeric value throws, the catch below ends the loop and the rows read so
                    // far are returned.
                    PhoneContact phoneContact = LocalContactDaoHelper.getLastLocalContact(contactId,
                            changeVersion,
                            eSpaceId);
                    phoneContacts.put(Long.valueOf(contactId), phoneContact);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", "getLastLocalContacts + exp->" + e.toString());
        } finally {
            close(cursor);
        }

        return phoneContacts;
    }

    /**
     * Finds the local contact id for an account id; returns null on an empty id, a missing
     * database or no match.
     */
    public static String getLocalIdByEspaceId(String espaceId) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((db == null) || (TextUtils.isEmpty(espaceId))) {
            return null;
        }
        // The id is encrypted first because replace stores it encrypted, so the match is made on
        // the stored form; only the first matching row is used.
        String sql = "select * from localcontactsinfo where " + ESPACEID + " = '"
                + DbEncryptionHelper.encrypt(espaceId) + '\'';
        Cursor cursor = null;
        // No catch here: a query error propagates to the caller after finally closes the cursor.
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(ID));
            }

        } finally {
            close(cursor);
        }

        return null;
    }
    
    /**
     * Loads in three steps: every contact with an empty number list, then numbers for those
     * flagged as having any, then change versions.
     */
    public final Map<Long, PhoneContact> queryPhoneContacts() {
        Logger.info("eSpaceService", "Load phone book begin...");
        Map<Long, PhoneContact> old = new HashMap<Long, PhoneContact>();
        List<String> withPhone = new ArrayList<String>();

        Cursor cursor = null;
        try {
            cursor = LocContext.getContext().getContentResolver().query(CONTACT_URI, CONTACT_COLUMN, null, null, null);
            // A missing or empty cursor returns the empty map without loading numbers or versions.
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.error("eSpaceService", "cursor is null or move error");
                return old;
            }
            
            do {
                long id = cursor.getLong(cursor.getColumnIndex(CONTACT_COLUMN[0]));
                String name = cursor.getString(cursor.getColumnIndex(CONTACT_COLUMN[1]));
                String photoId = cursor.getString(cursor.getColumnIndex(CONTACT_COLUMN[2]));
                // HAS_PHONE_NUMBER is read as text and parsed; only ids with a positive count are
                // queued for the number query.
                String phoneCount = cursor.getString(cursor.getColumnIndex(CONTACT_COLUMN[3]));
                // Read by fixed position because LOOKUP_KEY is index 4 in CONTACT_COLUMN.
                String lookUp = cursor.getString(4);

                // 是否有电话号码
                if (!TextUtils.isEmpty(phoneCount) && Integer.parseInt(phoneCount) > 0) {
                    withPhone.add(String.valueOf(id));
                }

                // The number list starts empty and is filled in place by doLoadNumber through
                // getNumbers.
                PhoneContact contact = LocalContactDaoHelper.getPhoneContact(id,
                        name,
                        photoId,
                        HanYuPinYin.getPinyin(name),
                        new ArrayList<PhoneNumber>());
                contact.setLookupKey(lookUp);
                old.put(Long.valueOf(id), contact);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // A failure mid-cursor keeps the contacts already put in the map, and numbers are
            // still loaded for the ids queued so far.
            Logger.error("eSpaceService", "load contact book#" + e);
        } finally {
            close(cursor);
        }
        
        // 按每批500个联系人分批加载号码
        try {
            int withSize = withPhone.size();
            final int batchSize = 500;
            Logger.info("eSpaceService", "With Size#" + withSize);
            Logger.info("eSpaceService", "All Size#" + old.size());
            
            // Splits the ids into slices of at most 500 so each provider query has a bounded
            // number of bound arguments; e.g. 1203 ids give slices 0–500, 500–1000 and 1000–1203.
            for (int i = 0; i < withSize; i = i + batchSize) {
                int end = Math.min(i + batchSize, withSize);
                doLoadNumber(withPhone.subList(i, end), old);
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }

        // Versions are read only when at least one contact was loaded.
        if (!old.isEmpty()) {
            loadVersions(old);
        }
        Logger.info("eSpaceService", "Load phone book end...");
        return old;
    }

    /**
     * Accepts null; errors from close are logged, not thrown.
     */
    private static void close(Cursor cursor) {
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.error("eSpaceService", e);
            }
        }
    }
    
    /**
     * Builds one placeholder per id, e.g. three ids give "CONTACT_ID IN (?,?,?)" with the ids as
     * arguments, and appends each usable number to its contact. Exceptions other than from close
     * propagate to the batch loop in queryPhoneContacts.
     */
    void doLoadNumber(List<String> contactId, Map<Long, PhoneContact> localContact) {
        int len = contactId.size();
        // Capacity len*2 fits "?," for each id.
        StringBuilder sb = new StringBuilder(len << 1);
        String[] params = new String[len];
        for (int i = 0; i < len; i++) {
            params[i] = contactId.get(i);
            sb.append(i < len - 1 ? "?," : "?");
        }
        String selection = PHONE_COLUMN[0] + " IN (" + sb.toString() + ')';
        Cursor cursor = null;
        try {
            ContentResolver cr = LocContext.getContext().getContentResolver();
            cursor = cr.query(Phone.CONTENT_URI, PHONE_COLUMN, selection, params, null);
            
            if ((null == cursor) || (!cursor.moveToFirst())) {
                return;
            }

            do {
                String number = cursor.getString(cursor.getColumnIndex(PHONE_COLUMN[1]));
                // Numbers pass through BookUtil.filterNumber before the empty check, so one that
                // filters to empty is skipped.
                number = BookUtil.filterNumber(number);
                if (!TextUtils.isEmpty(number)) {
                    
                    // 除类型4外一律按类型8处理
                    int type = cursor.getInt(cursor.getColumnIndex(PHONE_COLUMN[2]));
                    // Any type other than 4 is stored as 8; e.g. type 2 becomes 8, type 4 stays 4.
                    if (type != 4) {
                        type = 8;
                    }
                    
                    long id = cursor.getLong(cursor.getColumnIndex(PHONE_COLUMN[0]));
                    PhoneContact contact = localContact.get(Long.valueOf(id));
                    contact.getNumbers().add(LocalContactDaoHelper.getPhoneNumber(number, type));
                }
                
            } while (cursor.moveToNext());
            
        } finally {
            close(cursor);
        }
    }
    
    /**
     * Reads CONTACT_ID and VERSION for every raw contact; a contact made of several raw contacts
     * is updated once per row, so the last row's version wins.
     */
    private void loadVersions(Map<Long, PhoneContact> contacts) {
        Cursor cursor = null;
        
        Uri uri = ContactsContract.RawContacts.CONTENT_URI;
        String[] project = new String[] {RawContacts.CONTACT_ID, RawContacts.VERSION};
        
        try {
            cursor = LocContext.getContext().getContentResolver().query(uri, project, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.debug("eSpaceService", "readChangedVersion  cursor is null");
                return;
            }
            
            do {
                long contactId = cursor.getLong(0);
                // Rows for contacts not in the map are skipped; continue in a do-while still runs
                // the moveToNext condition.
                PhoneContact contact = contacts.get(contactId);
                if (null == contact) {
                    continue;
                }
                
                int version = cursor.getInt(1);
                LocalContactDaoHelper.changeVersion(version, contact);
                
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Logger.error("eSpaceService", "exp->" + e.toString());
        } finally {
            close(cursor);
        }
    }
    
    // 特别关心
    public static MyLocalContact getSpecialLocalInfo(String localContactId) {
        // Collects phone numbers, emails and the postal address of one contact from the Data
        // table; returns null when the query gives no rows, otherwise a MyLocalContact with the id
        // set.
        Cursor cursor = null;
        MyLocalContact contact = null;
        
        Uri uri = ContactsContract.Data.CONTENT_URI;
        
        String[] columns = new String[] {ContactsContract.Data.DATA1, // 0
                ContactsContract.Data.MIMETYPE // 1
        };
        
        final String selection = ContactsContract.Data.CONTACT_ID + "=?";
        final String[] selectionArgs = new String[] {localContactId};
        
        try {
            cursor = LocContext.getContext().getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return contact;
            }
            
            contact = new MyLocalContact();
            contact.setId(localContactId);
            do {
                String data = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                String mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                // Rows missing DATA1 or MIMETYPE are skipped; continue still advances through
                // moveToNext.
                if (null == data) {
                    continue;
                }
                if (null == mimetype) {
                    continue;
                }
                // Spaces are removed from phone numbers, e.g. "12 34" becomes "1234"; emails are
                // appended as-is, and only one address is kept, so a later postal row overwrites
                // an earlier one.
                if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // 号码
                    String number = data.replace(" ", "");
                    contact.getNumbers().add(number);
                } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // 邮件
                    contact.getEmails().add(data);
                } else if (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // 地址
                    contact.setAddress(data);
                }
                
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // On error the partly filled contact is returned, not null.
            Logger.error("eSpaceService", "getSpecialLocalInfo + exp->" + e.toString());
        } finally {
            close(cursor);
        }
        
        return contact;
    }
    
    /**
     * Holder filled by getSpecialLocalInfo; the lists start empty and the getters return them
     * directly, so entries are added through getNumbers and getEmails.
     */
    public static class MyLocalContact {
        // id
        private String id;
        private List<String> numbers = new ArrayList<String>();
        private List<String> emails = new ArrayList<String>();
        private String address;
        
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
