/*
 * Stores and reads fixed groups, their member contacts and the links between them in three SQLite
 * tables: constgroup, constgroupmember and constgrouprelation. Most text fields go through
 * DbEncryption.encrypt before writing and DbEncryption.unEncrypt after reading. Group id, recvmsg,
 * joinflag, member id and join status are stored as given. Member lookups and joins by
 * espacenumber therefore compare the stored encrypted values. A member row is shared across
 * groups, and relation rows tie it to each group. The delete methods remove relations first and
 * then sweep member rows that no relation references any more. Failures inside the database calls
 * are caught and logged to the eSpaceService channel rather than thrown.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state beyond constants. Each method works on the SQLiteDatabase handle it is
 * given, except the one-argument isGroupExist, which fetches the shared handle from DbVindicate.
 */
public class ConstGroupDaoImpl
{
    /**
     * Log tag used only by the verbose messages in queryGroupMemberByEsapceNumber and
     * queryMembersByGroupId; all other logging goes to the eSpaceService channel.
     */
    private static final String TAG="ConstGroupDaoImpl";

    /**
     * Zero-based column positions for a select * over constgroup. They are correct only while the
     * table keeps its columns in this order: groupid, name, recvmsg, announce, intro, owner,
     * joinflag.
     */
    private static final byte CLM_GROUPID = 0;
    private static final byte CLM_NAME = 1;
    private static final byte CLM_RECVMSG = 2;
    private static final byte CLM_ANNOUNCE = 3;
    private static final byte CLM_INTRO = 4;
    private static final byte CLM_OWNER = 5;
    private static final byte CLM_JOINFLAG = 6;
    
    /**
     * Zero-based column positions for a select * over constgroupmember, with id first.
     * queryMembersByGroupId does not use them, because its explicit column list puts id at 4 and
     * joinstatus at 5.
     */
    private static final byte CLM_ID = 0;
    private static final byte CLM_MEMBERNAME = 1;
    private static final byte CLM_ESPACENUMBER = 2;
    private static final byte CLM_BINDNO = 3;
    private static final byte CLM_DOMAIN = 4;
    private static final byte CLM_NATIVENAME = 5;
    private static final byte CLM_PHONE = 6;
    private static final byte CLM_VOIP = 7;
    private static final byte CLM_VOIP2 = 8;
    private static final byte CLM_MOBILE = 9;
    private static final byte CLM_SHORTPHONE = 10;
    private static final byte CLM_OTHERPHONE = 11;
    private static final byte CLM_ORIGINMOBILE = 12;
    private static final byte CLM_ORIGINOFFICE = 13;
    
    /**
     * Inserts one constgroup row built from the record's non-null fields; null fields are left out
     * for the table to fill. Returns false for a null record or db. SQLiteDatabase.insert reports
     * a failed row by returning -1, which is not inspected here, so true only means that no
     * exception escaped.
     */
    public boolean addGroup(ConstGroup record, SQLiteDatabase db)
    {
        boolean bRet = false;
        
        if(null == record || null == db)
        {
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        if(null != record.getGroupid())
        {
            values.put("groupid", record.getGroupid());
        }
        if(null != record.getName())
        {
            // Name, announce, intro and owner are stored encrypted, while groupid stays plain.
            // That is why getGroupByGroupId and the relation queries can bind a group id directly.
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        if(null != record.getRecvmsg())
        {
            values.put("recvmsg", record.getRecvmsg());
        }
        if(null != record.getAnnounce())
        {
            values.put("announce", DbEncryption.encrypt(record.getAnnounce()));
        }
        if(null != record.getIntro())
        {
            values.put("intro", DbEncryption.encrypt(record.getIntro()));
        }
        if(null != record.getOwner())
        {
            values.put("owner", DbEncryption.encrypt(record.getOwner()));
        }
        if(null != record.getJoinFlag())
        {
            values.put("joinflag", record.getJoinFlag());
        }
        
        try
        {
        	db.insert("constgroup", null, values);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Links the given contacts to groupId inside one transaction. Only contacts whose join status
     * is 0 are written; any other status skips the contact entirely. Each such contact gets a
     * constgroupmember row unless one with the same encrypted espacenumber already exists, and
     * always gets a constgrouprelation row. Example: statuses 0, 1, 0 where the first contact
     * already has a member row give one member insert and two relation inserts.
     */
    public boolean addConstGroupRelation(List<ConstGroupContact> consts, String groupId, SQLiteDatabase db)
    {
        if(null == consts || null == db || StringUtil.isStringEmpty(groupId))
        {
            return false;
        }
        
        // All statements share this transaction on one handle, so the member lookup sees rows
        // inserted for earlier items in the same list. A number repeated in the list therefore
        // gets one member row but one relation row per occurrence.
        db.beginTransaction();
        try
        {
            String eSpaceNumber;
            ConstGroupContact contact;
            for (ConstGroupContact item : consts)
            {
                if (item.getJoinStatus() == 0)
                {
                    // 成员表中还没有该成员时，先插入成员表
                    eSpaceNumber = DbEncryption.encrypt(item.geteSpaceNumber());
                    // The plain number is passed here because the helper encrypts its argument
                    // itself; passing the value already encrypted above would encrypt it twice and
                    // never match.
                    contact = queryGroupMemberByEsapceNumber(item.geteSpaceNumber(), db);
                    if (null == contact)
                    {
                        // The column list is the member table without id. The argument array must
                        // stay in exactly this column order, since binding is purely positional.
                        db.execSQL("insert into constgroupmember (name," +
                                "espacenumber, bindno, domain, nativename, phone, " +
                                "voip, voip2, mobile, shortphone, otherphone, originmobile, originoffice" +
                                ")  values (?,?,?,?,?,?,?,?,?,?,?,?,?)",

                                new Object[] { DbEncryption.encrypt(item.getName()), eSpaceNumber,
                                        DbEncryption.encrypt(item.getBinderNumber()), DbEncryption.encrypt(item.getDomain()),
                                        DbEncryption.encrypt(item.getNativeName()), DbEncryption.encrypt(item.getPhone()),
                                        DbEncryption.encrypt(item.getVoipNumber()), DbEncryption.encrypt(item.getVoipNumber2()),
                                        DbEncryption.encrypt(item.getMobile()), DbEncryption.encrypt(item.getShortPhone()),
                                        DbEncryption.encrypt(item.getOfficePhone()), DbEncryption.encrypt(item.getOriginMobile()),
                                        DbEncryption.encrypt(item.getOriginOffice())
                                });
                    }

                    // joinstatus is written as the text form of the int, which
                    // queryMembersByGroupId later parses back with Integer.valueOf.
                    db.execSQL("insert into constgrouprelation" + " (groupid, espacenumber, joinstatus) values (?,?,?)",
                            new Object[] { groupId, DbEncryption.encrypt(item.geteSpaceNumber()), String.valueOf(item.getJoinStatus()) });
                }
            }

            // Marking success commits at endTransaction. Any exception skips this call, so every
            // row written for this list is rolled back and the method returns false.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
            return false;
        }
        finally
        {
            db.endTransaction();
        }
        
        return true;
    }
    
    /**
     * condition is appended verbatim after where, so it must be a complete SQL expression with its
     * own quoting. Only constgroup rows are removed; relations and members stay in place, unlike
     * deleteGroup.
     */
    public boolean delGroup(java.lang.String condition, SQLiteDatabase db)
    {
        boolean bRet = false;
        
        if(null == condition || null == db)
        {
            return bRet;
        }
        
        try
        {
        	db.execSQL("delete from constgroup where " + condition);
            bRet = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:group:DELETE"+condition).end();
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Updates the constgroup rows matched by condition, a raw where clause with no bound
     * arguments, setting only the record's non-null fields. If every field is null, the
     * ContentValues is empty and SQLiteDatabase.update throws. That exception is caught and the
     * method returns false.
     */
    public boolean modifyGroup(ConstGroup record, java.lang.String condition, SQLiteDatabase db)
    {
        boolean bRet = false;
        
        if(null == record || null == condition || null == db)
        {
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        
        // A non-null groupid is written too, so it rekeys every matched row, and existing relation
        // rows keep the old id.
        if(null != record.getGroupid())
        {
            values.put("groupid", record.getGroupid());
        }
        
        if(null != record.getName())
        {
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        
        if(null != record.getRecvmsg())
        {
            values.put("recvmsg", record.getRecvmsg());
        }
        
        if(null != record.getAnnounce())
        {
            values.put("announce", DbEncryption.encrypt(record.getAnnounce()));
        }
        
        if(null != record.getIntro())
        {
            values.put("intro", DbEncryption.encrypt(record.getIntro()));
        }
        
        if(null != record.getOwner())
        {
            values.put("owner", DbEncryption.encrypt(record.getOwner()));
        }

        if(null != record.getJoinFlag())
        {
            values.put("joinflag", record.getJoinFlag());
        }

        try
        {
            // The affected-row count is not checked, so a condition that matches nothing still
            // returns true.
            db.update("constgroup", values, condition, null);
            bRet = true;
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Appends every constgroup row matching the raw condition to the caller's list, decoding the
     * encrypted fields. Returns false only when condition or list is null. After that check it
     * returns true even if the query threw, leaving whatever rows were added before the failure.
     * db is not checked up front, so a null handle ends in a caught exception and an unchanged
     * list.
     */
    public boolean queryGroup(java.lang.String condition, SQLiteDatabase db, List<ConstGroup> list)
    {
        boolean bRet = false;
        
        if(null == condition || null == list)
        {
            return bRet;
        }
        
        Cursor cursor = null;
        
        try
        {
            cursor = db.rawQuery("select * from constgroup where " + condition, null);

            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    ConstGroup item = new ConstGroup();
                    
                    item.setGroupid(cursor.getString(ConstGroupDaoImpl.CLM_GROUPID));
                    item.setName(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_NAME)));
                    item.setRecvmsg(cursor.getString(ConstGroupDaoImpl.CLM_RECVMSG));
                    item.setAnnounce(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ANNOUNCE)));
                    item.setIntro(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_INTRO)));
                    item.setOwner(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_OWNER)));
                    item.setJoinFlag(cursor.getString(ConstGroupDaoImpl.CLM_JOINFLAG));
                    
                    list.add(item);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        // Reached on both the normal and the error path, so the result does not reflect whether
        // the query succeeded.
        bRet = true;
        return bRet;
    }
    
    /**
     * Binds groupid as a query argument and builds a ConstGroup from the first matching row only.
     * Returns null for an empty id, no match, or a caught error such as a null db.
     */
    public ConstGroup getGroupByGroupId(java.lang.String groupid, SQLiteDatabase db)
    {
        if(StringUtil.isStringEmpty(groupid))
        {
            return null;
        }
        
        ConstGroup item = null;
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("select * from constgroup where groupid = ?", new String[] { groupid });

            // Any further rows with the same groupid are ignored.
            if (cursor != null && cursor.moveToFirst())
            {
                item = new ConstGroup();
                item.setGroupid(cursor.getString(ConstGroupDaoImpl.CLM_GROUPID));
                item.setName(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_NAME)));
                item.setRecvmsg(cursor.getString(ConstGroupDaoImpl.CLM_RECVMSG));
                item.setAnnounce(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ANNOUNCE)));
                item.setIntro(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_INTRO)));
                item.setOwner(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_OWNER)));
                item.setJoinFlag(cursor.getString(ConstGroupDaoImpl.CLM_JOINFLAG));
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return item;
    }
    
    /**
     * Uses the shared handle from DbVindicate and loads and decodes all matching rows through
     * queryGroup just to test for one. The initial capacity of 1 does not cap the list. A null
     * condition makes queryGroup return without adding anything, so the result is false.
     */
    public boolean isGroupExist(java.lang.String condition)
    {
        List<ConstGroup> list = new ArrayList<ConstGroup>(1);
        
        try
        {
            queryGroup(condition, DbVindicate.getIns().getDb(), list);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
        return !list.isEmpty();
    }
    
    /**
     * Inserts one constgroupmember row from the record's non-null fields, every one encrypted, and
     * never sets id. Unlike addConstGroupRelation, it does not check for an existing row with the
     * same espacenumber. The -1 failure result of insert is ignored, as in addGroup.
     */
    public boolean addGroupMember(ConstGroupContact record, SQLiteDatabase db)
    {
        boolean bRet = false;
        
        if(null == record || null == db)
        {
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        
        if(null != record.getName())
        {
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        
        if(null != record.geteSpaceNumber())
        {
            values.put("espacenumber", DbEncryption.encrypt(record.geteSpaceNumber()));
        }
        
        if(null != record.getBinderNumber())
        {
            values.put("bindno", DbEncryption.encrypt(record.getBinderNumber()));
        }
        
        if(null != record.getDomain())
        {
            values.put("domain", DbEncryption.encrypt(record.getDomain()));
        }
        
        if(null != record.getNativeName())
        {
            values.put("nativename", DbEncryption.encrypt(record.getNativeName()));
        }
        
        if(null != record.getPhone())
        {
            values.put("phone", DbEncryption.encrypt(record.getPhone()));
        }
        
        if(null != record.getMobile())
        {
            values.put("mobile", DbEncryption.encrypt(record.getMobile()));
        }
        
        if(null != record.getShortPhone())
        {
            values.put("shortphone", DbEncryption.encrypt(record.getShortPhone()));
        }
        
        if(null != record.getOfficePhone())
        {
            // The record's office phone goes into the otherphone column and is read back from
            // CLM_OTHERPHONE into setOfficePhone.
            values.put("otherphone", DbEncryption.encrypt(record.getOfficePhone()));
        }
        
        if(null != record.getOriginMobile())
        {
            values.put("originmobile", DbEncryption.encrypt(record.getOriginMobile()));
        }
        
        if(null != record.getOriginOffice())
        {
            values.put("originoffice", DbEncryption.encrypt(record.getOriginOffice()));
        }
        
        if(null != record.getVoipNumber())
        {
            values.put("voip", DbEncryption.encrypt(record.getVoipNumber()));
        }
        
        if(null != record.getVoipNumber2())
        {
            values.put("voip2", DbEncryption.encrypt(record.getVoipNumber2()));
        }
        
        try
        {
        	db.insert("constgroupmember", null, values);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:group:INSERT"+values).end();
            bRet = true;
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Removes constgroupmember rows matched by the raw condition without touching
     * constgrouprelation. Relations to those numbers can remain, and queryMembersByGroupId then
     * drops them, because its inner join needs a member row.
     */
    public boolean delGroupMember(java.lang.String condition, SQLiteDatabase db)
    {
        boolean bRet = false;
        
        if(null == condition || null == db)
        {
            return bRet;
        }
        
        try
        {
        	db.execSQL("delete from constgroupmember where " + condition);
            bRet = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:group:DELETE"+condition).end();
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }
    
    /**
     * Follows the same pattern as modifyGroup for the member table; a record with every field null
     * also fails on the empty update. Changing espacenumber here does not update
     * constgrouprelation, whose rows join to members by that value.
     */
    public boolean modifyGroupMember(java.lang.String condition, ConstGroupContact record, SQLiteDatabase db)
    {
        boolean bRet = false;
        
        if(null == condition || null == record || null == db)
        {
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        
        // Unlike addGroupMember, a non-null id is written here, so the update can reassign the
        // row's id.
        if(null != record.getId())
        {
            values.put("id", record.getId());
        }
        
        if(null != record.getName())
        {
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        
        if(null != record.geteSpaceNumber())
        {
            values.put("espacenumber", DbEncryption.encrypt(record.geteSpaceNumber()));
        }
        
        if(null != record.getBinderNumber())
        {
            values.put("bindno", DbEncryption.encrypt(record.getBinderNumber()));
        }
        
        if(null != record.getDomain())
        {
            values.put("domain", DbEncryption.encrypt(record.getDomain()));
        }
        
        if(null != record.getNativeName())
        {
            values.put("nativename", DbEncryption.encrypt(record.getNativeName()));
        }
        
        if(null != record.getPhone())
        {
            values.put("phone", DbEncryption.encrypt(record.getPhone()));
        }
        
        if(null != record.getMobile())
        {
            values.put("mobile", DbEncryption.encrypt(record.getMobile()));
        }
        
        if(null != record.getShortPhone())
        {
            values.put("shortphone", DbEncryption.encrypt(record.getShortPhone()));
        }
        
        if(null != record.getOfficePhone())
        {
            values.put("otherphone", DbEncryption.encrypt(record.getOfficePhone()));
        }
        
        if(null != record.getOriginMobile())
        {
            values.put("originmobile", DbEncryption.encrypt(record.getOriginMobile()));
        }
        
        if(null != record.getOriginOffice())
        {
            values.put("originoffice", DbEncryption.encrypt(record.getOriginOffice()));
        }
        
        if(null != record.getVoipNumber())
        {
            values.put("voip", DbEncryption.encrypt(record.getVoipNumber()));
        }
        
        if(null != record.getVoipNumber2())
        {
            values.put("voip2", DbEncryption.encrypt(record.getVoipNumber2()));
        }
        
        try
        {
            db.update("constgroupmember", values, condition, null);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:group:MODIFY"+condition).end();
            bRet = true;
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return bRet;
    }

    /**
     * Encrypts the plain number before binding it, so the match is made against the stored form
     * written by the insert paths. Builds a contact from the first matching row. Returns null for
     * an empty number, a null db, no match, or any caught error. Join status is not part of this
     * table, so it is not filled in.
     */
    public ConstGroupContact queryGroupMemberByEsapceNumber(String eSpaceNumber, SQLiteDatabase db)
    {

        if (StringUtil.isStringEmpty(eSpaceNumber) || (db == null))
        {
            return null;
        }

        ConstGroupContact contact = null;

        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("select * from constgroupmember where espacenumber=?",
                    new String[] { DbEncryption.encrypt(eSpaceNumber) });

            if (cursor != null && cursor.moveToFirst())
            {
                contact = new ConstGroupContact();

                contact.setId(cursor.getString(ConstGroupDaoImpl.CLM_ID));
                contact.setName(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_MEMBERNAME)));
                contact.seteSpaceNumber(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ESPACENUMBER)));
                contact.setBinderNumber(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_BINDNO)));
                contact.setDomain(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_DOMAIN)));
                contact.setNativeName(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_NATIVENAME)));
                contact.setPhone(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_PHONE)));
                contact.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_VOIP)));
                contact.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_VOIP2)));
                contact.setMobile(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_MOBILE)));
                contact.setShortPhone(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_SHORTPHONE)));
                contact.setOfficePhone(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_OTHERPHONE)));
                contact.setOriginMobile(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ORIGINMOBILE)));
                contact.setOriginOffice(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ORIGINOFFICE)));
            }
        }
        catch (Exception e)
        {
            // Reset to null so that a contact half-filled before the failure is never returned.
            contact = null;
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        // The verbose line is only built when the eSpaceService tag is loggable at DEBUG, and it
        // prints the plain number and the decoded contact.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        	Logger.verbose(TAG, "ConstGroup:QUERYMEMBER:eSpaceNumber---->" + eSpaceNumber + ",member:" + contact);
        return contact;
    }
    
    /**
     * Counterpart of queryGroup for constgroupmember. Each row matching the raw condition is
     * decoded into a ConstGroupContact, without join status or pinyin, and appended to the
     * caller's list. Returns true for any non-null arguments, even when the query fails partway.
     */
    public boolean queryMembers(java.lang.String condition, SQLiteDatabase db, List<ConstGroupContact> list)
    {
        boolean bRet = false;

        if (null == condition || null == db || null == list)
        {
            return bRet;
        }

        Cursor cursor = null;
        
        try
        {
            cursor = db.rawQuery("select * from constgroupmember where " + condition, null);

            if (cursor != null && cursor.moveToFirst())
            {
                if (null == list)
                {
                    list = new ArrayList<ConstGroupContact>(cursor.getCount());
                }
                do
                {
                    ConstGroupContact item = new ConstGroupContact();
                    
                    item.setId(cursor.getString(ConstGroupDaoImpl.CLM_ID));
                    item.setName(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_MEMBERNAME)));
                    item.seteSpaceNumber(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ESPACENUMBER)));
                    item.setBinderNumber(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_BINDNO)));
                    item.setDomain(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_DOMAIN)));
                    item.setNativeName(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_NATIVENAME)));
                    item.setPhone(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_PHONE)));
                    item.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_VOIP)));
                    item.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_VOIP2)));
                    item.setMobile(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_MOBILE)));
                    item.setShortPhone(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_SHORTPHONE)));
                    item.setOfficePhone(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_OTHERPHONE)));
                    item.setOriginMobile(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ORIGINMOBILE)));
                    item.setOriginOffice(DbEncryption.unEncrypt(cursor.getString(ConstGroupDaoImpl.CLM_ORIGINOFFICE)));
                    list.add(item);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        bRet = true;
        return bRet;
    }

    /**
     * Inner-joins group, relation and member rows on groupid and on the encrypted espacenumber. A
     * member appears only if the group row, a relation and the member row all exist, and a
     * relation inserted twice yields the member twice. Each result also carries its join status
     * and a pinyin form of the decoded name. Returns false only for null arguments.
     */
    public boolean queryMembersByGroupId(String groupid, SQLiteDatabase db, List<ConstGroupContact> list)
    {
        if (groupid == null || db == null || list == null)
        {
            return false;
        }
        Cursor cursor = null;
        
        try
        {
          // The explicit column list fixes the indices read below: 0 name, 1 espacenumber, 2
          // bindno, 3 domain, 4 id, 5 joinstatus, 6 to 14 the phone fields. Ordering applies to
          // the stored name column, which holds the encrypted form, not the readable name.
          cursor =  db.rawQuery("" 
                + " select m.name,m.espacenumber,m.bindno,m.domain,m.id, r.joinstatus,"
                + "m.nativename, m.phone, m.voip, m.voip2, m.mobile, m.shortphone, m.otherphone, m.originmobile, m.originoffice "
                + "from constgroup g,constgroupmember m,constgrouprelation r where g.groupid = r.groupid "
                + "and m.espacenumber = r.espacenumber "
                + "and g.groupid = ? order by m.name", new String[] { groupid });


            if (cursor != null && cursor.moveToFirst())
            {
                String eSpaceNumber = null;
                do
                {
                    eSpaceNumber = DbEncryption.unEncrypt(cursor.getString(1));
                    ConstGroupContact item = new ConstGroupContact();
                    item.setName(DbEncryption.unEncrypt(cursor.getString(0)));
                    // Pinyin is computed from the decoded name, so it has to come after setName.
                    item.setNamePinyin(HanYuPinYin.toHanYuPinyin(item.getName()));
                    item.seteSpaceNumber(eSpaceNumber);
                    item.setBinderNumber(DbEncryption.unEncrypt(cursor.getString(2)));
                    item.setDomain(DbEncryption.unEncrypt(cursor.getString(3)));
                    item.setId(cursor.getString(4));

                    // joinstatus is stored as text. A null or non-numeric value makes
                    // Integer.valueOf throw, which ends the loop in the catch while keeping the
                    // rows already added.
                    item.setJoinStatus(Integer.valueOf(cursor.getString(5)));
                    
                    item.setNativeName(DbEncryption.unEncrypt(cursor.getString(6)));
                    item.setPhone(DbEncryption.unEncrypt(cursor.getString(7)));
                    item.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(8)));
                    item.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(9)));
                    item.setMobile(DbEncryption.unEncrypt(cursor.getString(10)));
                    item.setShortPhone(DbEncryption.unEncrypt(cursor.getString(11)));
                    item.setOfficePhone(DbEncryption.unEncrypt(cursor.getString(12)));
                    item.setOriginMobile(DbEncryption.unEncrypt(cursor.getString(13)));
                    item.setOriginOffice(DbEncryption.unEncrypt(cursor.getString(14)));
                    list.add(item);
                    
                    if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    	Logger.verbose(TAG, "ConstGroup:GroupMember:" + item);

                } while (cursor.moveToNext());
            }
            // Returning here still runs the finally block that closes the cursor; the error path
            // falls through to the same true result.
            return true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return true;
    }
    
    /**
     * Removes every relation of groupId, then deletes member rows no longer referenced by any
     * relation of any group; the group row itself stays. Example: if member A is in groups g1 and
     * g2 and member B only in g1, clearing g1 removes B's row and keeps A's. The two statements
     * are not wrapped in a transaction here, so a failure in the second leaves the relations gone
     * and the orphans in place.
     */
    public boolean deleteGroupMembersRelation(String groupId, SQLiteDatabase db)
    {
        boolean isDelete = false;
        
        // Built only for the debug message; the deletes bind groupId as an argument instead.
        StringBuilder sb = new StringBuilder("groupid = '" + groupId + "'");
        
        try
        {
            db.execSQL("delete from constgrouprelation where groupid = ?", new Object[] { groupId });
            // The sweep must run after the relation delete, otherwise the relations being removed
            // would still protect their members.
            db.execSQL("delete from constgroupmember where not exists( select '' from constgrouprelation r " +
            		"where constgroupmember.espacenumber = r.espacenumber)");
            isDelete = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:DELETE:deleteGroupMembersRelation--->"+sb).end();
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return isDelete;
    }
    
    /**
     * Works like deleteGroupMembersRelation but also removes the constgroup row first. A null db
     * or failing statement is caught and gives false, possibly after some of the three deletes
     * have already run.
     */
    public boolean deleteGroup(String groupId, SQLiteDatabase db)
    {
        boolean isDelete = false;
        
        StringBuilder sb = new StringBuilder("groupid = '" + groupId + "'");
        
        try
        {
            // The group row is removed before its relations; the orphan sweep only depends on the
            // relation delete coming first.
            db.execSQL("delete from constgroup where groupid = ?", new Object[] { groupId });
            db.execSQL("delete from constgrouprelation where groupid = ?", new Object[] { groupId });
            db.execSQL("delete from constgroupmember where not exists( select '' from constgrouprelation r " +
                  "where constgroupmember.espacenumber = r.espacenumber)");
            isDelete = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:DELETE:deleteGroup---->"+sb).end();
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return isDelete;
    }
    /**
     * Unlinks one member from one group and removes the member row only when no other group still
     * references it. The number is encrypted once, and that value is used in both statements.
     */
    public boolean deleteGroupMember(String groupId, String eSpaceNumber, SQLiteDatabase db)
    {
        boolean isDelete = false;
        String eSpace = DbEncryption.encrypt(eSpaceNumber);
        StringBuilder sb = new StringBuilder("groupid = '" + groupId + "' and espacenumber = '" + eSpace + "'");
        
        try
        {
            db.execSQL("delete from constgrouprelation where groupid = ? and espacenumber = ?",
                    new Object[] { groupId, eSpace });
            // Example: if the member is also linked to another group, the not exists subquery
            // finds that relation and the member row is kept; otherwise it is deleted.
            db.execSQL("delete from constgroupmember where espacenumber = ? and not exists (select '' from constgrouprelation where espacenumber=?)",
                    new Object[] { eSpace, eSpace });
            
            isDelete = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                Logger.beginDebug("eSpaceService").p("ConstGroup:DELETE:deleteGroupMember---->"+sb).end();
        }
        catch (Exception e)
        {
             Logger.beginError("eSpaceService").p(e).end();
        }
        
        return isDelete;
    }
    
    /**
     * 判断满足条件的群组是否存在
     * @param condition 查询条件
     * @return 至少有一条记录时为true
     */
    public boolean isGroupExist(String condition, SQLiteDatabase db)
    {
        // Unlike the one-argument overload, takes the handle from the caller and selects the
        // constant 1, counting rows instead of decoding them.
        if (condition == null || db == null)
        {
            return false;
        }
        
        Cursor cursor = null;
        
        try
        {
            cursor = db.rawQuery("select 1 from constgroup where " + condition, null);

            if (cursor != null)
            {
                int cursorCount = cursor.getCount();
                if (cursorCount > 0)
                {
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on every path.
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return false;
    }
    /**
     * 判断成员是否属于指定群组
     * @param groupId 群组ID
     * @param eSpaceNumber 成员账号
     * @return 至少有一条关系记录时为true
     */
    public boolean isMemberExist(String groupId, String eSpaceNumber, SQLiteDatabase db)
    {
        // groupId is bound as given and eSpaceNumber is encrypted first, matching how
        // addConstGroupRelation writes relation rows. A null groupId makes the argument binding
        // throw, which is caught, so the result is false.
        if (db == null)
        {
            return false;
        }
        
        Cursor cursor = null;
        
        try
        {
            cursor = db.rawQuery("select 1 from constgrouprelation where "
                    + "groupid = ? and espacenumber = ?",
                    new String[] { groupId, DbEncryption.encrypt(eSpaceNumber) });

            // Only the relation table is consulted, so this can be true even if the member row or
            // the group row itself is gone.
            if (cursor != null)
            {
                int cursorCount = cursor.getCount();
                if (cursorCount > 0)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return false;
    }
}
