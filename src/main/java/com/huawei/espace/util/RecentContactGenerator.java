/*
 * Builds a RecentCallContact for a dialled number, filling in key, type and display name from the
 * best match it can find. The number and a default name (localName, or the number when localName
 * is empty) are set first. A People with a key then supplies key and type directly; otherwise the
 * number is looked up in ContactCache and, failing that, in PhoneContactCache. A lookup overwrites
 * the name only when it finds a contact, so the default survives a miss.
 */
package com.huawei.espace.util;

import android.text.TextUtils;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;

public class RecentContactGenerator {
    /**
     * Filled in by the constructor; getCallContact returns this same object.
     */
    private final RecentCallContact callContact = new RecentCallContact();

    public RecentContactGenerator(String number) {
        this(number, null, null);
    }

    public RecentContactGenerator(String number, People people, String localName) {
        this.callContact.setCallNumber(number);
        if (TextUtils.isEmpty(localName)) {
            localName = number;
        }
        this.callContact.setName(localName);
        applyInfoByPeople(people);
    }

    public RecentCallContact getCallContact() {
        return this.callContact;
    }

    private RecentCallContact applyInfoByPeople(People data) {
        if (data == null || TextUtils.isEmpty(data.getKey())) {
            applyInfoByNumber();
        } else {
            // Key and type come straight from the People; only the name is looked up.
            this.callContact.setKeyAndType(data.getKey(), data.getType());
            setNameByPeople(data);
        }
        return this.callContact;
    }

    private void applyInfoByNumber() {
        PersonalContact eContact = ContactCache.getIns().getContactByNumber(this.callContact.getCallNumber());
        if (eContact != null) {
            applyInfoByContact(eContact);
        } else {
            applyInfoByLocalContact();
        }
    }

    private void applyInfoByLocalContact() {
        PhoneContact lContact = PhoneContactCache.getIns().getPhoneContactByNumber(this.callContact.getCallNumber());
        if (lContact != null) {
            // Type 3 marks a local phone contact whose key is its numeric contact id.
            this.callContact.setKeyAndType(String.valueOf(lContact.getContactId()), 3);
            setName(lContact);
        }
    }

    private void applyInfoByContact(PersonalContact contact) {
        // The getEspaceNumber key (type 1) wins over the contact id (type 2). With neither, key
        // and type stay unset, but the name is still applied.
        if (!TextUtils.isEmpty(contact.getEspaceNumber())) {
            this.callContact.setKeyAndType(contact.getEspaceNumber(), 1);
        } else if (!TextUtils.isEmpty(contact.getContactId())) {
            this.callContact.setKeyAndType(contact.getContactId(), 2);
        }
        setName(contact);
    }

    private void setNameByPeople(People data) {
        if (data.getType() == 3) {
            // For type 3 the key goes through Integer.parseInt, so it must be a numeric id or a
            // NumberFormatException is thrown.
            setName(PhoneContactCache.getIns().getContact(Integer.parseInt(this.callContact.getKey())));
            return;
        }
        setName(ContactCache.getIns().getContactByPeople(data));
    }

    private void setName(PersonalContact info) {
        if (info != null) {
            this.callContact.setName(ContactTools.getDisplayName(info));
        }
    }

    private void setName(PhoneContact info) {
        if (info != null) {
            this.callContact.setName(info.getName());
        }
    }
}
