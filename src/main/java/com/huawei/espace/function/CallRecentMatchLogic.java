/*
 * Brings a recent-call record in line with current contact data. Records with a key are checked
 * against the contact that key names for its type. Records without a key are looked up by number,
 * first among personal contacts and then among phone contacts. A match rewrites the record's name,
 * key and type in memory at once, while the database writes are queued on the fixed thread pool,
 * so storage lags memory until those tasks run.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.RecentCallContactDao;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;

public class CallRecentMatchLogic {

    /**
     * Null records are ignored; whether the key is empty picks the strategy.
     */
    void matchWithContact(RecentCallContact rcc) {
        if (rcc == null) {
            return;
        }
        if (!TextUtils.isEmpty(rcc.getKey())) {
            matchByKey(rcc);
        } else {
            matchByNumber(rcc);
        }
    }

    private PersonalContact getFromDb(String account) {

        return PersonalContactDaoImpl.getIns().queryByAccount(account);

    }

    /**
     * Handles three key types; a record of any other type is left unchanged.
     */
    private void matchByKey(RecentCallContact rcc) {
        ContactCache cache = ContactCache.getIns();
        if (rcc.getType() == People.TYPE_ESPACE) {
            PersonalContact contact = cache
                    .getContactByAccount(rcc.getKey());
            // Falls back to the database when the contact cache doesn't know the account.
            if (contact == null) {
                contact = getFromDb(rcc.getKey());
            }
            // An unknown account is added to the cache as a stranger under the record's name; the
            // record itself is neither changed nor written.
            if (null == contact) {
                PersonalContact stranger = PersonalContact.create(
                        rcc.getKey(), rcc.getName());
                cache.addStranger(stranger);
            } else {
                updateCallName(rcc, contact, true);
            }
        } else if (rcc.getType() == People.TYPE_SELF_CONTACT) {
            PersonalContact contact = cache.getContactById(rcc.getKey());
            if (contact != null) {
                updateCallName(rcc, contact, true);
            }
        } else if (rcc.getType() == People.TYPE_PHONE_CONTACT) {
            PhoneContactCache phoneCache = PhoneContactCache.getIns();
            // The key of a phone-contact record is parsed as an integer id, so a non-numeric key
            // throws NumberFormatException.
            PhoneContact phone = phoneCache.getContact(Integer.parseInt(rcc
                    .getKey()));
            // The link holds only while the contact still has a number matching the call number;
            // match is also false when the contact is gone.
            if (CallRecentManager.match(phone, rcc.getCallNumber())) {
                String name = phone.getName();
                // The stored name is compared with the address book name before it is replaced.
                boolean changed = !TextUtils.isEmpty(name)
                        && !name.equals(rcc.getName());
                rcc.setName(name);
                if (changed) {
                    updateName(rcc);
                }
            } else {
                // The old key and type are captured before they are cleared, then passed with the
                // unlinked record, renamed to its call number, to the key update.
                People people = new People(rcc.getKey(), rcc.getType());
                rcc.setKey("");
                rcc.setType(0);
                rcc.setName(rcc.getCallNumber());
                updateKeyAndType(rcc, people);
                updateName(rcc);
            }
        }
    }

    /**
     * Personal contacts win over phone contacts; if neither matches the number, the record stays
     * as it is.
     */
    private void matchByNumber(RecentCallContact rcc) {
        String number = rcc.getCallNumber();
        PersonalContact contact = ContactCache.getIns().getContactByNumber(
                number);
        if (contact != null) {
            updateCallName(rcc, contact, false);
        } else {
            PhoneContactCache phoneCache = PhoneContactCache.getIns();
            PhoneContact phone = phoneCache.getPhoneContactByNumber(number);
            if (phone != null) {
                // Captures the old key and type before handle overwrites them.
                People people = CallRecentManager.make(rcc);
                handle(rcc, phone);
                updateKeyAndType(rcc, people);
            }
        }
    }

    private void handle(RecentCallContact rcc, PhoneContact phone) {
        rcc.setKey(String.valueOf(phone.getContactId()));
        rcc.setType(People.TYPE_PHONE_CONTACT);
        rcc.setName(phone.getName());
    }

    /**
     * Names the record with the contact's display name and keys it by the getEspaceNumber value if
     * present, else by contact id. With onlyName true, only the name write is queued even though
     * key and type changed in memory; otherwise the key update is queued with the old identity.
     */
    private void updateCallName(RecentCallContact rcc,
            PersonalContact contact, boolean onlyName) {
        rcc.setName(ContactTools.getDisplayName(contact, null, null));
        People people = new People(rcc.getKey(), rcc.getType());
        String espaceNumber = contact.getEspaceNumber();
        if (!TextUtils.isEmpty(espaceNumber)) {
            rcc.setType(People.TYPE_ESPACE);
            rcc.setKey(espaceNumber);
        } else {
            rcc.setKey(contact.getContactId());
            rcc.setType(People.TYPE_SELF_CONTACT);
        }
        if (onlyName) {
            updateName(rcc);
        } else {
            updateKeyAndType(rcc, people);
        }
    }

    /**
     * The record object is shared with the task, so any in-memory change made before it runs is
     * what gets written.
     */
    private void updateKeyAndType(RecentCallContact rcc, People people) {
        UpdateKeyRunnable uk = new UpdateKeyRunnable(rcc, people);
        ThreadManager.getInstance().addToFixedThreadPool(uk);
    }

    private void updateName(RecentCallContact rcc) {
        UpdateNameRunnable runnable = new UpdateNameRunnable(rcc);
        ThreadManager.getInstance().addToFixedThreadPool(runnable);
    }

    private static class UpdateNameRunnable implements Runnable {

        private RecentCallContact rcc;

        public UpdateNameRunnable(RecentCallContact rcc) {
            this.rcc = rcc;
        }

        @Override
        public void run() {
            RecentCallContactDao.updateName(rcc);
        }
    }

    private static class UpdateKeyRunnable implements Runnable {
        private RecentCallContact rcc;

        private People people;

        public UpdateKeyRunnable(RecentCallContact rcc, People people) {
            this.rcc = rcc;
            this.people = people;
        }

        @Override
        public void run() {
            RecentCallContactDao.updateKeyAndType(people, rcc);
        }
    }
}
