/*
 * Maps ConstGroup and ConstGroupContact objects to ContentValues for writing, and maps cursor rows
 * back to ConstGroup. The name, announce, intro and owner values are encrypted on the way in, as
 * is every text field of a contact. The group builders add optional text keys only when the value
 * is non-null, but always write the numeric fields. The two cursor readers depend on fixed column
 * positions 0 to 15, so any query they are given must return the columns in that order.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;

public class ConstGroupDaoHelper
{
    /**
     * Unlike the modify builder, this one includes groupid, so it suits a new row. When groupid,
     * name or another optional value is null, its key is left out instead of storing NULL. recvmsg
     * is read without the getter's check and stored unencrypted.
     */
    public static ContentValues getAddGroupValues(ConstGroup cGroup)
    {
        ContentValues cv = new ContentValues();
        if (cGroup.getGroupId() != null)
        {
            cv.put("groupid", cGroup.getGroupId());
        }
        if (cGroup.getName() != null)
        {
            cv.put("name", DbEncryptionHelper.encrypt(cGroup.getName()));
        }
        
        String recvmsg = cGroup.getRecvmsgWithoutCheck();
        if (recvmsg != null)
        {
            cv.put("recvmsg", recvmsg);
        }
        if (cGroup.getAnnounce() != null)
        {
            cv.put("announce", DbEncryptionHelper.encrypt(cGroup.getAnnounce()));
        }
        if (cGroup.getIntro() != null)
        {
            cv.put("intro", DbEncryptionHelper.encrypt(cGroup.getIntro()));
        }
        if (cGroup.getOwner() != null)
        {
            cv.put("owner", DbEncryptionHelper.encrypt(cGroup.getOwner()));
        }
        if (cGroup.getJoinFlag() != null)
        {
            cv.put("joinflag", cGroup.getJoinFlag());
        }
        if (cGroup.getHeads() != null)
        {
            cv.put("heads", cGroup.getHeads());
        }
        
        cv.put("grouptype", cGroup.getGroupType());
        cv.put("fixed", cGroup.getDiscussionFixed());
        cv.put("capacity", cGroup.getCapacity());
        cv.put("filemaxsize", cGroup.getFileMaxSize());
        cv.put("timestamp", cGroup.getTimestamp());
        // The boolean is stored as 1 or 0, and the readers turn only 1 back into true.
        cv.put("isinitgpname", cGroup.isInitGpName() ? 1 : 0);
        if(cGroup.getAppID() != null)
        {
            cv.put("appid", cGroup.getAppID());
        }
        if(cGroup.getAppName() != null)
        {
            cv.put("appname", cGroup.getAppName());
        }
        return cv;
    }

    /**
     * Reads by column index: 0 groupid, 1 name, 2 recvmsg, 3 announce, 4 intro, 5 owner, 6
     * joinflag, 7 grouptype, 8 fixed, 9 capacity, 10 heads, 11 filemaxsize, 12 timestamp, 13
     * appid, 14 appname, 15 isinitgpname. Name and owner are decrypted here, while announce and
     * intro are passed to their setters as stored, with a true flag.
     */
    public static ConstGroup getConstGroupById(Cursor cursor)
    {
        ConstGroup group = new ConstGroup();
        group.setGroupId(cursor.getString(0));
        group.setName(DbEncryptionHelper.unEncrypt(cursor.getString(1)));
        group.setRecvmsg(cursor.getString(2));
        group.setAnnounce(cursor.getString(3), true);
        group.setIntro(cursor.getString(4), true);
        group.setOwner(DbEncryptionHelper.unEncrypt(cursor.getString(5)));
        group.setJoinFlag(cursor.getString(6));
        group.setGroupType(cursor.getInt(7));
        group.setDiscussionFixed(cursor.getInt(8));
        group.setHeads(cursor.getString(10));
        group.setCapacity(cursor.getInt(9));
        group.setFileMaxSize(cursor.getLong(11));
        group.setTimestamp(cursor.getLong(12));
        group.setAppID(cursor.getString(13));
        group.setAppName(cursor.getString(14));
        // Any stored value other than 1, including 0 or NULL (which getInt reads as 0), gives
        // false.
        group.setInitGpName(cursor.getInt(15)==1?true:false);
        return group;
    }

    /**
     * Builds the same set of keys as getAddGroupValues, except groupid, so an update with these
     * values leaves the row's id as it is. The caller must choose the row itself. Null optional
     * fields are left out, so they keep their stored values, while fixed, capacity, grouptype,
     * filemaxsize, timestamp and isinitgpname are always written.
     */
    public static ContentValues getModifyGroupValues(ConstGroup cGroup)
    {
        ContentValues cv = new ContentValues();
        if (cGroup.getName() != null)
        {
            cv.put("name", DbEncryptionHelper.encrypt(cGroup.getName()));
        }
        
        String recvmsg = cGroup.getRecvmsgWithoutCheck();
        if (recvmsg != null)
        {
            cv.put("recvmsg", recvmsg);
        }
        if (cGroup.getAnnounce() != null)
        {
            cv.put("announce", DbEncryptionHelper.encrypt(cGroup.getAnnounce()));
        }
        if (cGroup.getIntro() != null)
        {
            cv.put("intro", DbEncryptionHelper.encrypt(cGroup.getIntro()));
        }
        if (cGroup.getOwner() != null)
        {
            cv.put("owner", DbEncryptionHelper.encrypt(cGroup.getOwner()));
        }
        if (cGroup.getJoinFlag() != null)
        {
            cv.put("joinflag", cGroup.getJoinFlag());
        }
        cv.put("fixed", cGroup.getDiscussionFixed());
        cv.put("capacity", cGroup.getCapacity());
        cv.put("grouptype", cGroup.getGroupType());
        cv.put("filemaxsize", cGroup.getFileMaxSize());
        cv.put("timestamp", cGroup.getTimestamp());
        cv.put("isinitgpname", cGroup.isInitGpName() ? 1 : 0);
        if (cGroup.getHeads() != null)
        {
            cv.put("heads", cGroup.getHeads());
        }
        if(cGroup.getAppID() != null)
        {
            cv.put("appid", cGroup.getAppID());
        }
        if(cGroup.getAppName() != null)
        {
            cv.put("appname", cGroup.getAppName());
        }
        return cv;
    }
    
    /**
     * Holds only the heads key; when heads is null the returned ContentValues is empty.
     */
    public static ContentValues getModifyGroupHeadValues(ConstGroup cGroup)
    {
        ContentValues cv = new ContentValues();
        
        if (cGroup.getHeads() != null)
        {
            cv.put("heads", cGroup.getHeads());
        }
        
        return cv;
    }

    /**
     * No new id is created here: it returns the group's existing id, which may be null.
     */
    public static String generateGroupId(ConstGroup cGroup)
    {
        return cGroup.getGroupId();
    }

    /**
     * Reads the same column layout as getConstGroupById; the order of the setter calls differs,
     * but each one uses the same index.
     */
    public static ConstGroup getQueryConstGroup(Cursor cursor)
    {
        ConstGroup constGroup = new ConstGroup();
        constGroup.setGroupId(cursor.getString(0));
        constGroup.setName(DbEncryptionHelper.unEncrypt(cursor.getString(1)));
        constGroup.setRecvmsg(cursor.getString(2));
        constGroup.setIntro(cursor.getString(4), true);
        constGroup.setAnnounce(cursor.getString(3), true);
        constGroup.setOwner(DbEncryptionHelper.unEncrypt(cursor.getString(5)));
        constGroup.setJoinFlag(cursor.getString(6));
        constGroup.setGroupType(cursor.getInt(7));
        constGroup.setDiscussionFixed(cursor.getInt(8));
        constGroup.setCapacity(cursor.getInt(9));
        constGroup.setFileMaxSize(cursor.getLong(11));
        constGroup.setTimestamp(cursor.getLong(12));
        constGroup.setHeads(cursor.getString(10));
        constGroup.setAppID(cursor.getString(13));
        constGroup.setAppName(cursor.getString(14));
        constGroup.setInitGpName(cursor.getInt(15)==1?true:false);
        return constGroup;
    }

    /**
     * Unlike the group builders, this one puts every key even when the value is null, so those
     * columns are written as NULL. Every text field is encrypted; headid and bindnohideflag are
     * stored as they are. Columns are filled from the getters shown, not from matching names:
     * phone takes getOtherPhone2 and shortphone takes getSp1, so code reading the row must map
     * them back the same way.
     */
    static ContentValues toValues(ConstGroupContact contact)
    {
        ContentValues values = new ContentValues();

        values.put("name", DbEncryptionHelper.encrypt(contact.getNameWithAccount()));
        values.put("nativename", DbEncryptionHelper.encrypt(contact.getNativeNameWithAccount()));
        values.put("espacenumber", DbEncryptionHelper.encrypt(contact.getEspaceNumber()));
        values.put("bindno", DbEncryptionHelper.encrypt(contact.getBinderNumber()));
        values.put("domain", DbEncryptionHelper.encrypt(contact.getDomain()));
        values.put("phone", DbEncryptionHelper.encrypt(contact.getOtherPhone2()));
        values.put("mobile", DbEncryptionHelper.encrypt(contact.getMobile()));
        values.put("shortphone", DbEncryptionHelper.encrypt(contact.getSp1()));
        values.put("otherphone", DbEncryptionHelper.encrypt(contact.getOtherPhone()));
        values.put("originmobile", DbEncryptionHelper.encrypt(contact.getOriginMobile()));
        values.put("originoffice", DbEncryptionHelper.encrypt(contact.getOriginOffice()));
        values.put("voip", DbEncryptionHelper.encrypt(contact.getVoipNumber()));
        values.put("voip2", DbEncryptionHelper.encrypt(contact.getVoipNumber2()));
        values.put("mobile2", DbEncryptionHelper.encrypt(contact.getMobile2()));
        values.put("voipdomain", DbEncryptionHelper.encrypt(contact.getVoipDomain()));
        values.put("voipdomain2", DbEncryptionHelper.encrypt(contact.getVoip2Domain()));
        values.put("sp2", DbEncryptionHelper.encrypt(contact.getSp2()));
        values.put("spdomain2", DbEncryptionHelper.encrypt(contact.getSp2Domain()));
        values.put("spdomain", DbEncryptionHelper.encrypt(contact.getSpDomain()));
        values.put("softClientExtPhoneDomain", DbEncryptionHelper.encrypt(contact.getSoftClientExtPhoneDomain()));
        values.put("softClientExtPhone", DbEncryptionHelper.encrypt(contact.getSoftClientExtPhone()));
        values.put("sp3domain", DbEncryptionHelper.encrypt(contact.getSp3Domain()));
        values.put("sp3", DbEncryptionHelper.encrypt(contact.getSp3()));
        values.put("sp4domain", DbEncryptionHelper.encrypt(contact.getSp4Domain()));
        values.put("sp5", DbEncryptionHelper.encrypt(contact.getSp5()));
        values.put("sp4", DbEncryptionHelper.encrypt(contact.getSp4()));
        values.put("sp5domain", DbEncryptionHelper.encrypt(contact.getSp5Domain()));
        values.put("sp6domain", DbEncryptionHelper.encrypt(contact.getSp6Domain()));
        values.put("sp6", DbEncryptionHelper.encrypt(contact.getSp6()));
        values.put("voip4", DbEncryptionHelper.encrypt(contact.getVoipNumber4()));
        values.put("voip3", DbEncryptionHelper.encrypt(contact.getVoipNumber3()));
        values.put("voip6", DbEncryptionHelper.encrypt(contact.getVoipNumber6()));
        values.put("voip5", DbEncryptionHelper.encrypt(contact.getVoipNumber5()));
        values.put("headid", contact.getHead());
        values.put("bindnohideflag", contact.getShowBindNum());

        return values;
    }
}
