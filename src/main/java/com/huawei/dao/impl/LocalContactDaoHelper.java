/*
 * Converts between PhoneContact or PhoneNumber objects and the fields LocalContactDao reads and
 * writes. It builds contacts from stored or provider values and builds number entries. It also
 * produces the ContentValues written to localcontactsinfo, encrypting the account id and storing
 * the version as text.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;

import com.huawei.contacts.PhoneContact;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.entity.PhoneNumber;

import java.util.List;

/**
 * 本地联系人数据操作接口Helper
 *
 */
public class LocalContactDaoHelper {
    public static long getContactId(PhoneContact contact) {
        return contact.getContactId();
    }
    
    /**
     * 
     * @param contactId long
     * @param changeVers String
     * @param eSpaceId espaceID
     * @return PhoneContact
     */
    public static PhoneContact getLastLocalContact(long contactId, String changeVers, String eSpaceId) {
        // Integer.parseInt throws on null or non-numeric text, so the stored version must be an
        // integer string such as getReplaceValue writes.
        PhoneContact contact = new PhoneContact();
        contact.setContactId(contactId);
        contact.setChangedVersion(Integer.parseInt(changeVers));
        contact.seteSpaceId(eSpaceId);
        return contact;
    }
    
    public static PhoneContact getPhoneContact(long id,
            String name,
            String photoId,
            String pinyinName,
            List<PhoneNumber> numbers) {
        
        PhoneContact contact = new PhoneContact();
        contact.setContactId(id);
        contact.setName(name);
        contact.setPinyinName(pinyinName);
        contact.setPhotoId(photoId);
        contact.setNumbers(numbers);
        return contact;
    }
    
    public static PhoneNumber getPhoneNumber(String number, int type) {
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setNumber(number);
        phoneNumber.setType(type);
        // Every number built here gets category 2 and the local flag, whatever its type.
        phoneNumber.setCategory(2);
        phoneNumber.setLocalPhone(true);
        return phoneNumber;
    }
    
    public static void changeVersion(int version, PhoneContact contact) {
        contact.setChangedVersion(version);
    }
    
    public static ContentValues getReplaceValue(PhoneContact contact) {
        ContentValues value = new ContentValues();
        value.put(LocalContactDao.ID, contact.getContactId());
        // Stored as text, then read back with getString and parsed in getLastLocalContact; e.g.
        // version 7 is stored as "7".
        value.put(LocalContactDao.VERSION, String.valueOf(contact.getChangedVersion()));
        value.put(LocalContactDao.ESPACEID, DbEncryptionHelper.encrypt(contact.geteSpaceId()));
        return value;
    }
}
