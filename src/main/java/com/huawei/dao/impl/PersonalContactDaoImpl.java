/*
 * Stores and reads personal contacts in the personalcontact table through one shared instance. On
 * writes, Factory turns a PersonalContact into column values, encrypting most text fields and
 * storing some flags inverted, and machining adds the id and eSpaceNumber key columns. LSQLTools
 * turns each row back into a PersonalContact by fixed column index, undoing that encryption and
 * inversion. Lookups by eSpaceNumber pass the search value through the same encrypt call used on
 * write, because the column holds the encrypted form. The database is fetched from DbVindicate on
 * every call, and several methods return false or null when it is absent.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.contacts.PersonalContact;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.util.IFactory;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.lang.Decoder;
import com.huawei.utils.ObjectUtil;
import com.huawei.utils.sql.SQLTools;

import java.util.ArrayList;
import java.util.List;

public final class PersonalContactDaoImpl {
    /**
     * 表名
     */
    public static final String TB_NAME = "personalcontact";

    /**
     * Shared by every method and by the static helpers below. Its rawQuery results come back as
     * PersonalContact lists, and its parse override hands each row to decode.
     */
    static final LSQLTools tools = new LSQLTools(TB_NAME);
    /**
     * Created eagerly when the class loads; the private constructor leaves getIns as the only way
     * to reach it.
     */
    private static PersonalContactDaoImpl ins = new PersonalContactDaoImpl();

    /**
     * Supplies both halves of a row's values: create for the ordinary columns and machining for
     * the key columns.
     */
    private final IFactory<PersonalContact> factory = new Factory();

    private PersonalContactDaoImpl() {
    }

    /**
     * 获取写入数据库的全部字段值
     */
    private ContentValues getContactValues(PersonalContact pcontact) {
        // Non-key columns come first, then machining adds id and eSpaceNumber. Inserts and updates
        // by id both use this full set, so those writes also replace the key columns.
        ContentValues contentValues = getValuesExceptKeys(pcontact);
        this.factory.machining(pcontact, contentValues);
        return contentValues;
    }

    /**
     * 获取不包含主外建的其他信息
     */
    private ContentValues getValuesExceptKeys(PersonalContact pcontact) {
        // Leaves out id and eSpaceNumber, so an update built from these values cannot change the
        // columns that modifyRecordByEspaceNum matches on.
        return this.factory.create(pcontact);
    }

    /**
     * 添加联系人
     */
    public boolean addRecord(PersonalContact pcontact) {
        // A null contact returns false before any database access.
        if (pcontact == null) {
            return false;
        }
        ContentValues contentValues = getContactValues(pcontact);
        try {
            // Conflicting rows are handled with CONFLICT_IGNORE, and any result above -1 counts as
            // a written row.
            return insertWithOnConflict(contentValues, SQLiteDatabase.CONFLICT_IGNORE) > -1;
        } finally {
            contentValues.clear();
        }
    }

    /**
     * 添加联系人和关联信息
     */
    public boolean addRecordsAndRelation(List<PersonalContact> listContact) {
        // The database is fetched before the list check, so a missing database and a null list
        // both give false.
        SQLiteDatabase db = com.huawei.dao.DbVindicate.getIns().getDb();
        if (listContact == null || db == null) {
            return false;
        }
        try {
            // The relation inserts run in one non-exclusive transaction, so an exception thrown
            // before setTransactionSuccessful leaves the batch uncommitted.
            db.beginTransactionNonExclusive();
            for (PersonalContact contact : listContact) {
                Object[] objects = new Object[2];
                // A null element in the list throws here. The catch logs it and returns false, and
                // the transaction is never marked successful.
                objects[0] = contact.getContactId();
                objects[1] = contact.getTeamId();
                boolean flag = tools.execSQL(db,
                        "insert into personalrelation (contactid, teamid) values (?,?)", objects);
                // 添加联系人
                if (flag) {
                    // The contact row is written only when its relation row went in. addRecord's
                    // own result is ignored, so a contact row skipped on conflict does not fail
                    // the batch.
                    addRecord(contact);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return false;
        } finally {
            // Runs on every path out of the try, including the early return from the catch.
            DbVindicate.endTransaction(db);
        }
        // Returns true when both the list and the db were present and the transaction completed;
        // an exception that rolls the transaction back returns false.
        return true;
    }

    /**
     * Null or empty numbers are ignored. One number goes through the batch path as a fresh
     * one-element array, so the in-place encryption there only overwrites that new array.
     */
    public void delRecordByEspaceNumber(String espaceNumber) {
        if (TextUtils.isEmpty(espaceNumber)) {
            return;
        }
        delRecordByEspaceNumbers(new String[] {espaceNumber});
    }

    private void delRecordByEspaceNumbers(String[] espaceNumbers) {
        if (ObjectUtil.isObjNullOrEmpty(espaceNumbers)) {
            return;
        }
        // The column holds encrypted numbers, so the delete arguments must be encrypted too. This
        // overwrites the elements of the array that was passed in.
        espaceNumbers = encryptEspaceNums(espaceNumbers);
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // 拼接问号?,?,?,?,?
        String whereArgs = new String(new char[espaceNumbers.length - 1]).replace("\0", "?,") + "?";
        tools.delete(db, "eSpaceNumber in (" + whereArgs + ")", espaceNumbers);
    }

    /**
     * Returns the same array it was given, not a copy, with each element replaced by its encrypted
     * form.
     */
    private String[] encryptEspaceNums(String[] espaceNumbers) {
        String[] res = espaceNumbers;
        for (int i = 0; i < res.length; i++) {
            res[i] = encrypt(res[i]);
        }
        return res;
    }

    /**
     * Deletes by primary id only. Ids are written unencrypted by machining, so the id is bound as
     * is. A null id or a missing database returns false; otherwise the result is whatever execSQL
     * reports.
     */
    public boolean delRecord(String id) {
        SQLiteDatabase db = com.huawei.dao.DbVindicate.getIns().getDb();
        if (id == null || db == null) {
            return false;
        }
        String sql = "delete from personalcontact where id = ?";

        String[] arg = {
            id
        };
        return tools.execSQL(db, sql, arg);
    }

    /**
     * The contact id is required because it is the match key. The written values include
     * eSpaceNumber, so this can also change a contact's account. Returns true only when the update
     * count is above zero.
     */
    public boolean modifyRecord(PersonalContact pcontact) {
        if (pcontact == null || pcontact.getContactId() == null) {
            return false;
        }
        ContentValues contentValues = getContactValues(pcontact);

        try {
            return update(contentValues, "id = ?", new String[] {
                pcontact.getContactId()
            }) > 0;
        } finally {
            contentValues.clear();
        }
    }

    /**
     * 根据eSpaceNumber 更新相关的数据库
     */
    public boolean modifyRecordByEspaceNum(PersonalContact pcontact) {
        // Returns false for a null contact or a null contact id. Rows are matched on the encrypted
        // eSpaceNumber, and the id and eSpaceNumber columns are left unchanged.
        if (pcontact == null || pcontact.getContactId() == null) {
            return false;
        }
        ContentValues contentValues = getValuesExceptKeys(pcontact);
        String where = "eSpaceNumber = ?";

        String[] whereArg = new String[] {
            encrypt(pcontact.getEspaceNumber())
        };
        try {
            return update(contentValues, where, whereArg) > 0;
        } finally {
            contentValues.clear();
        }
    }

    /**
     * Strangers are rows whose isFriend column is -1, which is the value bound as the single
     * argument.
     */
    public List<PersonalContact> loadStranger() {
        List<PersonalContact> contacts = new ArrayList<PersonalContact>();
        String where = "isFriend = ?";
        queryRecord(where, "-1", contacts);
        return contacts;
    }

    /**
     * The where text is pasted into the SQL unchanged, and arg is bound as its only parameter, so
     * where must contain exactly one "?". Matching rows are appended to the caller's list without
     * clearing it. Returns false only when no database is available; finding no rows still returns
     * true.
     */
    public boolean queryRecord(String where, String arg, List<PersonalContact> list) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db == null) {
            Logger.info("eSpaceService", "db is null");
            return false;
        }
        StringBuilder sql = new StringBuilder(120);
        sql.append("select * from ");
        sql.append("personalcontact");
        sql.append(" where ");
        sql.append(where);
        String[] args = {
            arg
        };
        list.addAll(tools.rawQuery(db, sql.toString(), args));
        return true;
    }

    /***** 根据传入参数不同获取相应的字段 *****/
    public List<String> queryColumn(String column, String where, String arg, SQLiteDatabase db) {
        // Stays null when the query throws before the list is created, for example when db is
        // null.
        List<String> list = null;
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder(120);
            sql.append("select ");
            sql.append(column);
            sql.append(" from ");
            sql.append("personalcontact");
            if (!TextUtils.isEmpty(where)) {
                sql.append(" where ");
                sql.append(where);
            }
            // arg is always bound as one parameter, so a where clause with a single "?" is
            // expected.
            cursor = db.rawQuery(sql.toString(), new String[] {
                arg
            });
            if (cursor != null) {
                // On an empty result the cursor stays before the first row, and the first read
                // inside the loop throws. The catch logs it, so the method returns the empty list
                // created below.
                cursor.moveToFirst();
                list = new ArrayList<String>();
                do {
                    // Reads the first selected column of each row and skips NULL values.
                    String id = LSQLTools.getContactId(cursor);
                    if (id != null) {
                        list.add(id);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query throws. A missing
     * database also ends in null, because the list stays empty.
     */
    public PersonalContact getContactById(String id) {
        try {
            List<PersonalContact> contactList = new ArrayList<PersonalContact>();
            queryRecord("id=?", id, contactList);
            return contactList.isEmpty() ? null : contactList.get(0);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
            return null;
        }
    }

    /**
     * 根据账号查找联系人
     *
     * @param account 账号
     */
    public final PersonalContact queryByAccount(String account) {
        // The stored eSpaceNumber is encrypted, so the account is encrypted before matching. Only
        // the first matching row is returned.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (db != null && !TextUtils.isEmpty(account)) {
            String[] args = new String[] {
                encrypt(account)
            };
            List<PersonalContact> list = tools.rawQuery(db,
                    "select * from personalcontact where eSpaceNumber=?", args);
            return !list.isEmpty() ? list.get(0) : null;
        }
        // Reached when either the database is missing or the account is empty; both cases return
        // null.
        Logger.info("eSpaceService", "Illegal");
        return null;
    }

    /**
     * True when a row with this id exists. A missing database or a query exception both count as
     * not existing.
     */
    public boolean isContactExist(final String contactId) {
        if (contactId == null) {
            return false;
        }
        List<PersonalContact> list = new ArrayList<PersonalContact>(1);
        try {
            queryRecord("id=?", contactId, list);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }
        boolean exist = !list.isEmpty();
        list.clear();
        return exist;
    }

    public static PersonalContactDaoImpl getIns() {
        return ins;
    }

    /**
     * The only point where this class and Factory encrypt values, so writes and encrypted lookups
     * apply the same transform.
     */
    static String encrypt(String attr) {
        return DbEncryptionHelper.encrypt(attr);
    }

    /**
     * Fetches the database on each call instead of caching it, then hands it to the shared tools.
     */
    static long insertWithOnConflict(ContentValues values, int conflictAlgorithm) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return tools.insertWithOnConflict(db, values, conflictAlgorithm);
    }

    /**
     * Returns the count from tools.update; callers treat a count above zero as success.
     */
    static int update(ContentValues values, String whereClause, String[] args) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return tools.update(db, values, whereClause, args);
    }

    /**
     * Maps personalcontact rows to PersonalContact by fixed column position. The CLM_ values are
     * zero-based indexes into select * results, so they hold only while the table's column order
     * matches. Gaps such as 31, 34 and 70 are columns this decoder never reads.
     */
    static class LSQLTools extends SQLTools<PersonalContact> implements Decoder<PersonalContact> {
        private static final byte CLM_ID = 0;
        private static final byte CLM_NAME = 1;
        private static final byte CLM_E_ACCOUNT = 2;
        private static final byte CLM_SEX = 3;
        private static final byte CLM_PHONE = 4;
        private static final byte CLM_MOBILE = 5;
        private static final byte CLM_FAX = 6;
        private static final byte CLM_EMAIL = 7;
        private static final byte CLM_HEAD = 8;
        private static final byte CLM_SHORT = 9;
        private static final byte CLM_OFFICE = 10;
        private static final byte CLM_BIND = 11;
        private static final byte CLM_IS_FRIEND = 12;
        private static final byte CLM_NICK_NAME = 13;
        private static final byte CLM_SIGNATURE = 14;
        private static final byte CLM_ADDRESS = 15;
        private static final byte CLM_DEPTNAME = 16;
        private static final byte CLM_PINYIN = 17;
        private static final byte CLM_ORIGIN_MOBILE = 18;
        private static final byte CLM_ORIGIN_OFFICE = 19;
        private static final byte CLM_NATIVE_NAME = 20;
        private static final byte CLM_DOMAIN = 21;
        private static final byte CLM_IS_ALLINFO = 22;
        private static final byte CLM_VOIP = 23;
        private static final byte CLM_POSITION = 24;
        private static final byte CLM_POSTALCODE = 25;
        private static final byte CLM_HOMEPAGE = 26;
        private static final byte CLM_VOIP2 = 27;
        private static final byte CLM_DEPTDESC = 28;
        private static final byte CLM_STAFFNO = 29;
        private static final byte CLM_NOTESMAIL = 30;
        private static final byte CLM_OTHERINFO = 32;
        private static final byte CLM_CONTACT = 33;
        private static final byte CLM_DISPLAYNAME = 35;
        private static final byte CLM_FOREIGNNAME = 36;
        private static final byte CLM_ROOM = 40;
        private static final byte CLM_DEPTDESCENGLISH = 42;
        private static final byte CLM_TIMEZONEDISPLAYNAME = 43;
        private static final byte CLM_SIMPLIFIEDPINYIN = 44;
        private static final byte CLM_TIMEZONEVALUE = 47;
        private static final byte CLM_HOMEPHONE = 48;
        private static final byte CLM_MOBILE2 = 49;
        private static final byte CLM_SP2 = 50;
        private static final byte CLM_SPDOMAIN = 51;
        private static final byte CLM_SP2DOMAIN = 52;
        private static final byte CLM_VOIPDOMAIN = 53;
        private static final byte CLM_VOIP2DOMAIN = 54;
        private static final byte CLM_SOFTCLIENTEXTPHONE = 55;
        private static final byte CLM_SOFTCLIENTEXTPHONEDOMAIN = 56;
        private static final byte CLM_SP3 = 57;
        private static final byte CLM_SP3DOMAIN = 58;
        private static final byte CLM_SP4 = 59;
        private static final byte CLM_SP4DOMAIN = 60;
        private static final byte CLM_SP5 = 61;
        private static final byte CLM_SP5DOMAIN = 62;
        private static final byte CLM_SP6 = 63;
        private static final byte CLM_SP6DOMAIN = 64;
        private static final byte CLM_VOIP3 = 65;
        private static final byte CLM_VOIP4 = 66;
        private static final byte CLM_VOIP5 = 67;
        private static final byte CLM_VOIP6 = 68;

        private static final byte CLM_BINDNOHIDEFLAG = 69;
        /**
         * WATCHED, WATCH and LAST_UPDATE_TIME are column indexes like the CLM_ ones, despite their
         * different names.
         */
        private static final byte WATCHED = 71;
        private static final byte WATCH = 72;
        private static final byte LAST_UPDATE_TIME = 73;

        public LSQLTools(String tableName) {
            super(tableName);
        }

        @Override
        public final PersonalContact parse(Cursor cursor) {
            // Delegates to decode, so both entry points build contacts the same way.
            return decode(cursor);
        }

        @Override
        public PersonalContact decode(@NonNull Cursor c) {
            PersonalContact personalContact = new PersonalContact();
            // The id is read raw, which matches the unencrypted id that machining writes.
            personalContact.setContactId(c.getString(CLM_ID));
            personalContact.setHead(DbEncryptionHelper.unEncrypt(c.getString(CLM_HEAD)));
            personalContact.setName(DbEncryptionHelper.unEncrypt(c.getString(CLM_NAME)));
            personalContact.setNickname(DbEncryptionHelper.unEncrypt(c.getString(CLM_NICK_NAME)));
            // Signature and the other fields passed with a true flag are written encrypted by
            // Factory, but here they go to their setters as stored, not through unEncrypt.
            personalContact.setSignature(c.getString(CLM_SIGNATURE), true);
            personalContact.setNamePinyin(DbEncryptionHelper.unEncrypt(c.getString(CLM_PINYIN)));
            personalContact.setBinderNumber(DbEncryptionHelper.unEncrypt(c.getString(CLM_BIND)));
            personalContact.setNativeName(c.getString(CLM_NATIVE_NAME), true);
            personalContact.setEspaceNumber(DbEncryptionHelper.unEncrypt(c.getString(CLM_E_ACCOUNT)));
            personalContact.setSex(c.getString(CLM_SEX));
            // The stored integer is used as is; -1 marks the rows that loadStranger returns.
            personalContact.setFriend(c.getInt(CLM_IS_FRIEND));
            // isallinfo is stored inverted: Factory writes 0 for true, so a stored 0 gives true
            // here and a stored 1 gives false.
            personalContact.setAllInfo(c.getInt(CLM_IS_ALLINFO) == 0);
            personalContact.setShowBindNum(c.getInt(CLM_BINDNOHIDEFLAG));
            // Factory writes 0 when sending is enabled, so a stored 0 maps back to true. The watch
            // column on the next line follows the same rule.
            personalContact.setSendCircleMsgEnable(c.getInt(WATCHED) == 0);// 取反
            personalContact.setReceiveCircleMsgEnable(c.getInt(WATCH) == 0);// 取反
            // Read as a long, matching the raw value Factory writes to lastUpdateTime.
            personalContact.setLastUpdateTime(c.getLong(LAST_UPDATE_TIME));
            personalContact
                    .setOriginMobile(DbEncryptionHelper.unEncrypt(c.getString(CLM_ORIGIN_MOBILE)));
            personalContact
                    .setOriginOffice(DbEncryptionHelper.unEncrypt(c.getString(CLM_ORIGIN_OFFICE)));
            personalContact.setMobile(DbEncryptionHelper.unEncrypt(c.getString(CLM_MOBILE)));
            personalContact.setMobile2(DbEncryptionHelper.unEncrypt(c.getString(CLM_MOBILE2)));
            personalContact.setHomePhone(DbEncryptionHelper.unEncrypt(c.getString(CLM_HOMEPHONE)));
            personalContact.setOtherInfo(DbEncryptionHelper.unEncrypt(c.getString(CLM_OTHERINFO)));
            // The officephone index feeds otherPhone and the phone index feeds otherPhone2, the
            // same pairing Factory uses when writing.
            personalContact.setOtherPhone(DbEncryptionHelper.unEncrypt(c.getString(CLM_OFFICE)));
            personalContact.setOtherPhone2(DbEncryptionHelper.unEncrypt(c.getString(CLM_PHONE)));
            personalContact.setDomain(c.getString(CLM_DOMAIN), true);
            personalContact.setSoftClientExtPhone(
                    DbEncryptionHelper.unEncrypt(c.getString(CLM_SOFTCLIENTEXTPHONE)));
            personalContact.setSoftClientExtPhoneDomain(c.getString(CLM_SOFTCLIENTEXTPHONEDOMAIN),
                    true);
            personalContact.setContact(c.getString(CLM_CONTACT), true);
            personalContact
                    .setDisplayName(DbEncryptionHelper.unEncrypt(c.getString(CLM_DISPLAYNAME)));
            personalContact.setForeignName(c.getString(CLM_FOREIGNNAME), true);
            personalContact
                    .setSimplifiedPinyin(DbEncryptionHelper.unEncrypt(c.getString(CLM_SIMPLIFIEDPINYIN)));
            personalContact.setTimezoneValue(c.getString(CLM_TIMEZONEVALUE), true);
            personalContact.setTimeZoneDisplayName(c.getString(CLM_TIMEZONEDISPLAYNAME), true);
            personalContact.setStaffNo(DbEncryptionHelper.unEncrypt(c.getString(CLM_STAFFNO)));
            personalContact.setDeptDesc(DbEncryptionHelper.unEncrypt(c.getString(CLM_DEPTDESC)));
            personalContact.setPosition(DbEncryptionHelper.unEncrypt(c.getString(CLM_POSITION)));
            personalContact
                    .setDepartmentName(DbEncryptionHelper.unEncrypt(c.getString(CLM_DEPTNAME)));
            personalContact.setDeptDescEnglish(
                    DbEncryptionHelper.unEncrypt(c.getString(CLM_DEPTDESCENGLISH)));
            personalContact.setFax(c.getString(CLM_FAX), true);
            personalContact.setRoom(c.getString(CLM_ROOM), true);
            personalContact.setEmail(c.getString(CLM_EMAIL), true);
            personalContact.setAddress(c.getString(CLM_ADDRESS), true);
            personalContact.setHomepage(c.getString(CLM_HOMEPAGE), true);
            personalContact.setNotesMail(c.getString(CLM_NOTESMAIL), true);
            personalContact.setPostalcode(c.getString(CLM_POSTALCODE), true);
            // sp1 is read from CLM_SHORT; Factory writes sp1 to the shortphone column.
            personalContact.setSp1(DbEncryptionHelper.unEncrypt(c.getString(CLM_SHORT)));
            personalContact.setSpDomain(DbEncryptionHelper.unEncrypt(c.getString(CLM_SPDOMAIN)));
            personalContact.setSp2(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP2)));
            personalContact.setSp2Domain(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP2DOMAIN)));
            personalContact.setSp3(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP3)));
            personalContact.setSp3Domain(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP3DOMAIN)));
            personalContact.setSp4(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP4)));
            personalContact.setSp4Domain(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP4DOMAIN)));
            personalContact.setSp5(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP5)));
            personalContact.setSp5Domain(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP5DOMAIN)));
            personalContact.setSp6(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP6)));
            personalContact.setSp6Domain(DbEncryptionHelper.unEncrypt(c.getString(CLM_SP6DOMAIN)));
            personalContact.setVoipNumber(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP)));
            personalContact.setVoipNumber2(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP2)));
            personalContact.setVoipNumber3(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP3)));
            personalContact.setVoipNumber4(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP4)));
            personalContact.setVoipNumber5(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP5)));
            personalContact.setVoipNumber6(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP6)));
            personalContact.setVoipDomain(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIPDOMAIN)));
            personalContact
                    .setVoip2Domain(DbEncryptionHelper.unEncrypt(c.getString(CLM_VOIP2DOMAIN)));
            return personalContact;
        }

        /**
         * Static helper that reads index 0 of the current row; queryColumn uses it to collect one
         * value per row.
         */
        public static String getContactId(final Cursor c) {
            return c.getString(CLM_ID);
        }
    }

    /**
     * Builds ContentValues for writes. create covers every column except the keys, and machining
     * adds the two key columns, so callers that must leave the keys alone use create by itself.
     */
    private static class Factory implements IFactory<PersonalContact> {
        @Override
        public ContentValues create(PersonalContact pcontact) {
            ContentValues contentValues = new ContentValues();
            // Name, nativeName and foreignName are written from the WithAccount getters but read
            // back in decode through the plain setters.
            contentValues.put("name", encrypt(pcontact.getNameWithAccount()));
            // Sex is stored unencrypted, matching the raw read in decode.
            contentValues.put("sex", pcontact.getSex());
            contentValues.put("phone", encrypt(pcontact.getOtherPhone2()));
            contentValues.put("mobile", encrypt(pcontact.getMobile()));
            contentValues.put("fax", encrypt(pcontact.getFax()));
            contentValues.put("email", encrypt(pcontact.getEmail()));
            contentValues.put("head", encrypt(pcontact.getHead()));
            contentValues.put("shortphone", encrypt(pcontact.getSp1()));
            contentValues.put("officephone", encrypt(pcontact.getOtherPhone()));
            contentValues.put("bindnumber", encrypt(pcontact.getBinderNumber()));
            // Stored as a plain integer so that loadStranger can match it against -1.
            contentValues.put("isFriend", pcontact.getFriend());// 是否为好友
            contentValues.put("nickname", encrypt(pcontact.getNickname()));
            contentValues.put("signature", encrypt(pcontact.getSignature()));
            contentValues.put("address", encrypt(pcontact.getAddress()));
            contentValues.put("departmentname", encrypt(pcontact.getDepartmentName()));
            contentValues.put("namepinyin", encrypt(pcontact.getNamePinyin()));
            contentValues.put("originmobile", encrypt(pcontact.getOriginMobile()));
            contentValues.put("originoffice", encrypt(pcontact.getOriginOffice()));
            contentValues.put("nativeName", encrypt(pcontact.getNativeNameWithAccount()));
            contentValues.put("foreignname",
                    encrypt(pcontact.getForeignNameWithAccount()));
            contentValues.put("domain", encrypt(pcontact.getDomain()));
            // Inverted on write: true is stored as 0 and false as 1, and decode reverses this with
            // its == 0 test.
            contentValues.put("isallinfo", pcontact.isAllInfo() ? 0 : 1);
            contentValues.put("voipnumber", encrypt(pcontact.getVoipNumber()));
            contentValues.put("position", encrypt(pcontact.getPosition()));
            contentValues.put("postalcode", encrypt(pcontact.getPostalcode()));
            contentValues.put("homePage", encrypt(pcontact.getHomepage()));
            contentValues.put("voip2", encrypt(pcontact.getVoipNumber2()));
            contentValues.put("deptdesc", encrypt(pcontact.getDeptDesc()));
            contentValues.put("staffno", encrypt(pcontact.getStaffNo()));
            contentValues.put("notesmail", encrypt(pcontact.getNotesMail()));
            contentValues.put("otherinfo", encrypt(pcontact.getOtherInfo()));
            contentValues.put("contact", encrypt(pcontact.getContact()));
            contentValues.put("displayname", encrypt(pcontact.getDisplayName()));
            contentValues.put("room", encrypt(pcontact.getRoom()));
            contentValues.put("deptdescenglish",
                    encrypt(pcontact.getDeptDescEnglish()));
            contentValues.put("timezonedisplayname",
                    encrypt(pcontact.getTimeZoneDisplayName()));
            contentValues.put("simplifiedpinyin",
                    encrypt(pcontact.getSimplifiedPinyin()));
            contentValues.put("timezonevalue", encrypt(pcontact.getTimezoneValue()));
            contentValues.put("homephone", encrypt(pcontact.getHomePhone()));
            contentValues.put("mobile2", encrypt(pcontact.getMobile2()));
            contentValues.put("sp2", encrypt(pcontact.getSp2()));
            contentValues.put("spdomain", encrypt(pcontact.getSpDomain()));
            // The column for sp2Domain is spdomain2, while sp2's own column is sp2.
            contentValues.put("spdomain2", encrypt(pcontact.getSp2Domain()));

            contentValues.put("voipdomain", encrypt(pcontact.getVoipDomain()));
            contentValues.put("voipdomain2", encrypt(pcontact.getVoip2Domain()));
            contentValues.put("softClientExtPhone",
                    encrypt(pcontact.getSoftClientExtPhone()));
            contentValues.put("softClientExtPhoneDomain",
                    encrypt(pcontact.getSoftClientExtPhoneDomain()));
            contentValues.put("sp3", encrypt(pcontact.getSp3()));
            contentValues.put("sp3domain", encrypt(pcontact.getSp3Domain()));
            contentValues.put("sp4", encrypt(pcontact.getSp4()));
            contentValues.put("sp4domain", encrypt(pcontact.getSp4Domain()));
            contentValues.put("sp5", encrypt(pcontact.getSp5()));
            contentValues.put("sp5domain", encrypt(pcontact.getSp5Domain()));
            contentValues.put("sp6", encrypt(pcontact.getSp6()));
            contentValues.put("sp6domain", encrypt(pcontact.getSp6Domain()));
            contentValues.put("voip3", encrypt(pcontact.getVoipNumber3()));
            contentValues.put("voip4", encrypt(pcontact.getVoipNumber4()));
            contentValues.put("voip5", encrypt(pcontact.getVoipNumber5()));
            contentValues.put("voip6", encrypt(pcontact.getVoipNumber6()));

            // Stored as a raw integer and read back through setShowBindNum.
            contentValues.put("bindnohideflag", pcontact.getShowBindNum());
            // 朋友圈开关取反存储
            contentValues.put("watched", pcontact.isSendCircleMsgEnable() ? 0 : 1);
            // Same inversion as watched: an enabled receive switch is stored as 0.
            contentValues.put("watch", pcontact.isReceiveCircleMsgEnable() ? 0 : 1);
            // Stored raw and read back with getLong at LAST_UPDATE_TIME.
            contentValues.put("lastUpdateTime", pcontact.getLastUpdateTime());
            return contentValues;
        }

        @Override
        public void machining(PersonalContact pcontact, ContentValues contentValues) {
            // The id stays unencrypted, so delRecord and the id lookups bind it as is.
            contentValues.put("id", pcontact.getContactId());
            // Encrypted like the other text fields, which is why every lookup or delete by
            // eSpaceNumber encrypts its search value first.
            contentValues.put("eSpaceNumber", encrypt(pcontact.getEspaceNumber()));
        }
    }
}
