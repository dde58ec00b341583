/*
 * Stores and reads contact rows in the personalcontact table through one shared instance from
 * getIns. The writers map each PersonalContact getter to a column and pass most text fields
 * through DbEncryption.encrypt; the reader reverses this with DbEncryption.unEncrypt, while id,
 * sex, head and isFriend are stored as given. Callers supply raw SQL where-fragments, and the
 * lookup helpers build them with DatabaseUtils.sqlEscapeString and fetch the database from
 * DbVindicate. addRecordsAndRelation also writes the matching personalrelation row, and
 * getTeamIdByContactId reads that row back through PersonalRelationDaoImpl. Failures are logged
 * under the eSpaceService tag and turned into false, null or empty results rather than thrown.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.common.PersonalContact;
import com.huawei.data.PersonalRelation;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonalContactDaoImpl {
    /**
     * Column positions in personalcontact, from id at 0 to deptdesc at 28; they match the column
     * order of the insert statement in addRecordsAndRelation and the fixed indexes that
     * queryRecord reads from select *, so the table must keep this order.
     */
    private static final byte CLM_ADDRESS = 15;
    private static final byte CLM_BIND = 11;
    private static final byte CLM_DEPTDESC = 28;
    private static final byte CLM_DEPTNAME = 16;
    private static final byte CLM_DOMAIN = 21;
    private static final byte CLM_EMAIL = 7;
    private static final byte CLM_E_ACCOUNT = 2;
    private static final byte CLM_FAX = 6;
    private static final byte CLM_HEAD = 8;
    private static final byte CLM_HOMEPAGE = 26;
    private static final byte CLM_ID = 0;
    private static final byte CLM_IS_ALLINFO = 22;
    private static final byte CLM_IS_FRIEND = 12;
    private static final byte CLM_MOBILE = 5;
    private static final byte CLM_NAME = 1;
    private static final byte CLM_NATIVE_NAME = 20;
    private static final byte CLM_NICK_NAME = 13;
    private static final byte CLM_OFFICE = 10;
    private static final byte CLM_ORIGIN_MOBILE = 18;
    private static final byte CLM_ORIGIN_OFFICE = 19;
    private static final byte CLM_PHONE = 4;
    private static final byte CLM_PINYIN = 17;
    private static final byte CLM_POSITION = 24;
    private static final byte CLM_POSTALCODE = 25;
    private static final byte CLM_SEX = 3;
    private static final byte CLM_SHORT = 9;
    private static final byte CLM_SIGNATURE = 14;
    private static final byte CLM_VOIP = 23;
    private static final byte CLM_VOIP2 = 27;
    /**
     * Eagerly created single instance; with the private constructor, getIns is the only way to get
     * one.
     */
    private static PersonalContactDaoImpl ins = new PersonalContactDaoImpl();

    private PersonalContactDaoImpl() {
    }

    /**
     * Returns false when info or db is null; otherwise true whenever db.insert did not throw, so
     * true means no exception, not a confirmed row. Only non-null fields are put, so omitted
     * columns get whatever the table gives them.
     */
    public boolean addRecord(PersonalContact info, SQLiteDatabase db) {
        boolean ret = false;
        if (info != null && db != null) {
            ContentValues cv = new ContentValues();
            if (info.getContactId() != null) {
                cv.put("id", info.getContactId());
            }
            if (info.getName() != null) {
                cv.put("name", DbEncryption.encrypt(info.getName()));
            }
            if (info.geteSpaceNumber() != null) {
                cv.put("eSpaceNumber", DbEncryption.encrypt(info.geteSpaceNumber()));
            }
            if (info.getSex() != null) {
                cv.put("sex", info.getSex());
            }
            if (info.getPhone() != null) {
                cv.put("phone", DbEncryption.encrypt(info.getPhone()));
            }
            if (info.getMobile() != null) {
                cv.put("mobile", DbEncryption.encrypt(info.getMobile()));
            }
            if (info.getFax() != null) {
                cv.put("fax", DbEncryption.encrypt(info.getFax()));
            }
            if (info.getEmail() != null) {
                cv.put("email", DbEncryption.encrypt(info.getEmail()));
            }
            if (info.getHead() != null) {
                cv.put("head", info.getHead());
            }
            if (info.getShortPhone() != null) {
                cv.put("shortphone", DbEncryption.encrypt(info.getShortPhone()));
            }
            if (info.getOfficePhone() != null) {
                cv.put("officephone", DbEncryption.encrypt(info.getOfficePhone()));
            }
            if (info.getBinderNumber() != null) {
                cv.put("bindnumber", DbEncryption.encrypt(info.getBinderNumber()));
            }
            // isFriend is forced to 0 when absent on insert, unlike modifyRecord, which leaves the
            // column untouched in that case.
            if (info.getIsFriend() != null) {
                cv.put("isFriend", info.getIsFriend());
            } else {
                cv.put("isFriend", 0);
            }
            if (info.getNickName() != null) {
                cv.put("nickname", DbEncryption.encrypt(info.getNickName()));
            }
            if (info.getSignature() != null) {
                cv.put("signature", DbEncryption.encrypt(info.getSignature()));
            }
            if (info.getAddress() != null) {
                cv.put("address", DbEncryption.encrypt(info.getAddress()));
            }
            if (info.getDepartmentName() != null) {
                cv.put("departmentname", DbEncryption.encrypt(info.getDepartmentName()));
            }
            if (info.getNamePinyin() != null) {
                cv.put("namepinyin", DbEncryption.encrypt(info.getNamePinyin()));
            }
            if (info.getOriginMobile() != null) {
                cv.put("originmobile", DbEncryption.encrypt(info.getOriginMobile()));
            }
            if (info.getOriginOffice() != null) {
                cv.put("originoffice", DbEncryption.encrypt(info.getOriginOffice()));
            }
            if (info.getNativeName() != null) {
                cv.put("nativeName", DbEncryption.encrypt(info.getNativeName()));
            }
            if (info.getDomain() != null) {
                cv.put("domain", DbEncryption.encrypt(info.getDomain()));
            }
            // Stored inverted: 0 means the contact has all info
            cv.put("isallinfo", Integer.valueOf(info.isAllInfo() ? 0 : 1));
            if (info.getVoipNumber() != null) {
                cv.put("voipnumber", DbEncryption.encrypt(info.getVoipNumber()));
            }
            if (info.getPosition() != null) {
                cv.put("position", DbEncryption.encrypt(info.getPosition()));
            }
            if (info.getPostalcode() != null) {
                cv.put("postalcode", DbEncryption.encrypt(info.getPostalcode()));
            }
            if (info.getHomePage() != null) {
                cv.put("homePage", DbEncryption.encrypt(info.getHomePage()));
            }
            if (info.getVoipNumber2() != null) {
                cv.put("voip2", DbEncryption.encrypt(info.getVoipNumber2()));
            }
            if (info.getDeptDesc() != null) {
                cv.put("deptdesc", DbEncryption.encrypt(info.getDeptDesc()));
            }
            // Errors are logged and reported through the false return value instead of being
            // propagated.
            try {
                db.insert("personalcontact", null, cv);
                ret = true;
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
            cv.clear();
            return ret;
        }
        return false;
    }

    /**
     * Inserts one personalrelation row and one personalcontact row per list element inside a
     * single transaction and returns true even for an empty list. Unlike addRecord, every column
     * is bound, nulls included, so a null isFriend stays null here instead of becoming 0.
     */
    public boolean addRecordsAndRelation(List<PersonalContact> infoList, SQLiteDatabase db) {
        if (infoList == null || db == null) {
            return false;
        }
        // The transaction batches all inserts into one commit; endTransaction in the finally block
        // rolls back only if setTransactionSuccessful was not reached.
        db.beginTransaction();
        try {
            for (PersonalContact info : infoList) {
                // Each element has its own try, so a failing element is logged and skipped while
                // the rest still commit. For example, with three contacts where the second contact
                // insert throws, rows for the first and third are kept along with the second one's
                // relation row, which ran first. A null element throws on getContactId and is
                // skipped the same way.
                try {
                    // The relation row is written before the contact row, so the two tables can
                    // disagree for an element whose contact insert fails.
                    db.execSQL("insert into personalrelation (contactid, teamid) values (?,?)", new Object[]{info.getContactId(), info.getTeamId()});
                    // The 29 values are bound in the same order as the CLM_ positions; isallinfo
                    // uses the same 0-means-all-info encoding as addRecord.
                    db.execSQL("insert into personalcontact (id, name, eSpaceNumber, sex, phone, mobile, fax, email, head, shortphone, officephone, bindnumber, isFriend, nickname, signature, address, departmentname, namepinyin,originmobile,originoffice,nativeName,domain,isallinfo,voipnumber,position,postalcode,homePage,voip2,deptdesc) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.getContactId(), DbEncryption.encrypt(info.getName()), DbEncryption.encrypt(info.geteSpaceNumber()), info.getSex(), DbEncryption.encrypt(info.getPhone()), DbEncryption.encrypt(info.getMobile()), DbEncryption.encrypt(info.getFax()), DbEncryption.encrypt(info.getEmail()), info.getHead(), DbEncryption.encrypt(info.getShortPhone()), DbEncryption.encrypt(info.getOfficePhone()), DbEncryption.encrypt(info.getBinderNumber()), info.getIsFriend(), DbEncryption.encrypt(info.getNickName()), DbEncryption.encrypt(info.getSignature()), DbEncryption.encrypt(info.getAddress()), DbEncryption.encrypt(info.getDepartmentName()), DbEncryption.encrypt(info.getNamePinyin()), DbEncryption.encrypt(info.getOriginMobile()), DbEncryption.encrypt(info.getOriginOffice()), DbEncryption.encrypt(info.getNativeName()), DbEncryption.encrypt(info.getDomain()), Integer.valueOf(info.isAllInfo() ? 0 : 1), DbEncryption.encrypt(info.getVoipNumber()), DbEncryption.encrypt(info.getPosition()), DbEncryption.encrypt(info.getPostalcode()), DbEncryption.encrypt(info.getHomePage()), DbEncryption.encrypt(info.getVoipNumber2()), DbEncryption.encrypt(info.getDeptDesc())});
                } catch (Exception e) {
                    Logger.beginError("eSpaceService").p(e).end();
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The condition is appended after where as raw SQL, so the caller must pass a complete,
     * already escaped fragment. The full statement is logged at debug level before it runs, and
     * the method returns true unless execSQL threw.
     */
    public boolean delRecord(String condition, SQLiteDatabase db) {
        boolean ret = false;
        if (condition != null && db != null) {
            Logger.beginDebug("eSpaceService").p("delete from personalcontact where " + condition).end();
            try {
                db.execSQL("delete from personalcontact where " + condition);
                ret = true;
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        return ret;
    }

    /**
     * Updates every row matching the raw where-fragment with only the non-null fields of info, so
     * a null getter keeps the stored value. isallinfo is always written, which means a contact
     * whose isAllInfo is false resets the column to 1 even when no other field is set. Because
     * that value is always present, the ContentValues is never empty.
     */
    public boolean modifyRecord(PersonalContact info, String condition, SQLiteDatabase db) {
        boolean ret = false;
        if (info != null && condition != null && db != null) {
            ContentValues cv = new ContentValues();
            if (info.getContactId() != null) {
                cv.put("id", info.getContactId());
            }
            if (info.getName() != null) {
                cv.put("name", DbEncryption.encrypt(info.getName()));
            }
            if (info.geteSpaceNumber() != null) {
                cv.put("eSpaceNumber", DbEncryption.encrypt(info.geteSpaceNumber()));
            }
            if (info.getSex() != null) {
                cv.put("sex", info.getSex());
            }
            if (info.getPhone() != null) {
                cv.put("phone", DbEncryption.encrypt(info.getPhone()));
            }
            if (info.getMobile() != null) {
                cv.put("mobile", DbEncryption.encrypt(info.getMobile()));
            }
            if (info.getFax() != null) {
                cv.put("fax", DbEncryption.encrypt(info.getFax()));
            }
            if (info.getEmail() != null) {
                cv.put("email", DbEncryption.encrypt(info.getEmail()));
            }
            if (info.getHead() != null) {
                cv.put("head", info.getHead());
            }
            if (info.getShortPhone() != null) {
                cv.put("shortphone", DbEncryption.encrypt(info.getShortPhone()));
            }
            if (info.getOfficePhone() != null) {
                cv.put("officephone", DbEncryption.encrypt(info.getOfficePhone()));
            }
            if (info.getBinderNumber() != null) {
                cv.put("bindnumber", DbEncryption.encrypt(info.getBinderNumber()));
            }
            if (info.getIsFriend() != null) {
                cv.put("isFriend", info.getIsFriend());
            }
            if (info.getNickName() != null) {
                cv.put("nickname", DbEncryption.encrypt(info.getNickName()));
            }
            if (info.getSignature() != null) {
                cv.put("signature", DbEncryption.encrypt(info.getSignature()));
            }
            if (info.getAddress() != null) {
                cv.put("address", DbEncryption.encrypt(info.getAddress()));
            }
            if (info.getDepartmentName() != null) {
                cv.put("departmentname", DbEncryption.encrypt(info.getDepartmentName()));
            }
            if (info.getNamePinyin() != null) {
                cv.put("namepinyin", DbEncryption.encrypt(info.getNamePinyin()));
            }
            if (info.getOriginMobile() != null) {
                cv.put("originmobile", DbEncryption.encrypt(info.getOriginMobile()));
            }
            if (info.getOriginOffice() != null) {
                cv.put("originoffice", DbEncryption.encrypt(info.getOriginOffice()));
            }
            if (info.getNativeName() != null) {
                cv.put("nativeName", DbEncryption.encrypt(info.getNativeName()));
            }
            if (info.getDomain() != null) {
                cv.put("domain", DbEncryption.encrypt(info.getDomain()));
            }
            cv.put("isallinfo", Integer.valueOf(info.isAllInfo() ? 0 : 1));
            if (info.getVoipNumber() != null) {
                cv.put("voipnumber", DbEncryption.encrypt(info.getVoipNumber()));
            }
            if (info.getPosition() != null) {
                cv.put("position", DbEncryption.encrypt(info.getPosition()));
            }
            if (info.getPostalcode() != null) {
                cv.put("postalcode", DbEncryption.encrypt(info.getPostalcode()));
            }
            if (info.getHomePage() != null) {
                cv.put("homePage", DbEncryption.encrypt(info.getHomePage()));
            }
            if (info.getVoipNumber2() != null) {
                cv.put("voip2", DbEncryption.encrypt(info.getVoipNumber2()));
            }
            if (info.getDeptDesc() != null) {
                cv.put("deptdesc", DbEncryption.encrypt(info.getDeptDesc()));
            }
            try {
                // The where-fragment carries its values inline, so no selection arguments are
                // passed.
                db.update("personalcontact", cv, condition, null);
                ret = true;
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            }
            cv.clear();
            return ret;
        }
        return false;
    }

    /**
     * Appends matching contacts to info without clearing it first and returns true whenever
     * condition and info are non-null, even if the query failed part-way and only some rows were
     * added. It returns false for a null condition or list.
     */
    public boolean queryRecord(String condition, SQLiteDatabase db, List<PersonalContact> info) throws Exception {
        boolean ret = false;
        if (condition != null && info != null) {
            Cursor cursor = null;
            try {
                try {
                    // select * is read by position, so each index below depends on the table's
                    // column order matching the CLM_ constants.
                    cursor = db.rawQuery("select * from personalcontact where " + condition, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            PersonalContact contanct = new PersonalContact();
                            contanct.setContactId(cursor.getString(0));
                            contanct.setName(DbEncryption.unEncrypt(cursor.getString(1)));
                            contanct.seteSpaceNumber(DbEncryption.unEncrypt(cursor.getString(2)));
                            contanct.setSex(cursor.getString(3));
                            contanct.setPhone(DbEncryption.unEncrypt(cursor.getString(4)));
                            // The fields are filled by column index, so setting the origin fields
                            // before mobile does not change the result.
                            contanct.setOriginMobile(DbEncryption.unEncrypt(cursor.getString(18)));
                            contanct.setOriginOffice(DbEncryption.unEncrypt(cursor.getString(19)));
                            contanct.setMobile(DbEncryption.unEncrypt(cursor.getString(5)));
                            contanct.setFax(DbEncryption.unEncrypt(cursor.getString(6)));
                            contanct.setEmail(DbEncryption.unEncrypt(cursor.getString(7)));
                            contanct.setHead(cursor.getString(8));
                            contanct.setShortPhone(DbEncryption.unEncrypt(cursor.getString(9)));
                            contanct.setOfficePhone(DbEncryption.unEncrypt(cursor.getString(10)));
                            contanct.setBinderNumber(DbEncryption.unEncrypt(cursor.getString(11)));
                            // isFriend is read as an int; a null column comes back from getInt as
                            // 0.
                            contanct.setIsFriend(cursor.getInt(12));
                            contanct.setNickName(DbEncryption.unEncrypt(cursor.getString(13)));
                            contanct.setSignature(DbEncryption.unEncrypt(cursor.getString(14)));
                            contanct.setAddress(DbEncryption.unEncrypt(cursor.getString(15)));
                            contanct.setDepartmentName(DbEncryption.unEncrypt(cursor.getString(16)));
                            contanct.setNamePinyin(DbEncryption.unEncrypt(cursor.getString(17)));
                            contanct.setNativeName(DbEncryption.unEncrypt(cursor.getString(20)));
                            contanct.setDomain(DbEncryption.unEncrypt(cursor.getString(21)));
                            // Undoes the inverted storage: a stored 0 becomes true and any other
                            // value becomes false.
                            contanct.setAllInfo(cursor.getInt(22) == 0);
                            contanct.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(23)));
                            contanct.setPosition(DbEncryption.unEncrypt(cursor.getString(24)));
                            contanct.setPostalcode(DbEncryption.unEncrypt(cursor.getString(25)));
                            contanct.setHomePage(DbEncryption.unEncrypt(cursor.getString(26)));
                            contanct.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(27)));
                            contanct.setDeptDesc(DbEncryption.unEncrypt(cursor.getString(28)));
                            info.add(contanct);
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger.beginError("eSpaceService").p(e).end();
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the non-null values of one column as plain strings, with no unEncrypt step. The
     * column name and condition are both spliced into the SQL. The result is null when condition
     * is null, when the cursor is null, or when the query itself throws, for example because db is
     * null. Null cells are skipped, so the list can be shorter than the row count.
     */
    public List<String> queryColumn(String column, String condition, SQLiteDatabase db) {
        List<String> queryResult = null;
        Cursor cursor = null;
        if (condition != null) {
            try {
                cursor = db.rawQuery("select  " + column + "  from  personalcontact where " + condition, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    queryResult = new ArrayList<>();
                    // An empty cursor throws on getString and ends up with an empty list
                    do {
                        String queryColumn = cursor.getString(0);
                        if (queryColumn != null) {
                            queryResult.add(cursor.getString(0));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Logger.beginError("eSpaceService").p(e).end();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return queryResult;
    }

    /**
     * Looks up one contact by exact id. String.valueOf turns a null id into the text null, so the
     * condition becomes id = 'null' rather than failing; an id of 123 gives id = '123'. The first
     * row found is returned, or null if none matches or the query threw.
     */
    public PersonalContact getContact(String id) {
        List<PersonalContact> contacts = new ArrayList<>();
        PersonalContact contact = null;
        try {
            getIns().queryRecord("id = " + DatabaseUtils.sqlEscapeString(String.valueOf(id)), DbVindicate.getIns().getDb(), contacts);
            Iterator<PersonalContact> it = contacts.iterator();
            if (it.hasNext()) {
                contact = it.next();
            }
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return contact;
    }

    /**
     * The condition is passed through unchanged, so the caller must escape it. A null condition
     * makes queryRecord return false without adding rows, so the answer is false. An error after
     * some rows were added still counts those rows.
     */
    public boolean isContactExist(String condition) {
        List<PersonalContact> contacts = new ArrayList<>(1);
        try {
            getIns().queryRecord(condition, DbVindicate.getIns().getDb(), contacts);
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        boolean res = !contacts.isEmpty();
        contacts.clear();
        return res;
    }

    /**
     * Finds the team for a contact from the personalrelation table. A null contactId gives a null
     * condition, which that query rejects, so the result is null. When several relation rows
     * match, the first one's team id wins; a contactId of abc gives the condition contactid =
     * 'abc'.
     */
    public String getTeamIdByContactId(String contactId) {
        String res = null;
        List<PersonalRelation> relation = new ArrayList<>(1);
        try {
            String condition = contactId == null ? null : "contactid = " + DatabaseUtils.sqlEscapeString(contactId);
            PersonalRelationDaoImpl.getIns().queryRecord(condition, DbVindicate.getIns().getDb(), relation);
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        if (!relation.isEmpty()) {
            res = relation.get(0).getTeamId();
        }
        relation.clear();
        return res;
    }

    /**
     * Always returns the same eagerly built instance.
     */
    public static PersonalContactDaoImpl getIns() {
        return ins;
    }
}
