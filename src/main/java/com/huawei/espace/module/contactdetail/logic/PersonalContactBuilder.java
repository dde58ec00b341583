package com.huawei.espace.module.contactdetail.logic;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;

/**
 * Finds the contact that the detail page shows for what its caller hands in: a contact, or who a
 * call or conversation was with.
 */
final class PersonalContactBuilder {

    /**
     * A friend keeps its cached entry (friend state, teams); any other contact is shown as given.
     */
    PersonalContact getContact(PersonalContact contact) {
        if (null == contact) {
            return null;
        }
        PersonalContact friend = ContactCache.getIns().getFriends().getContactByAccount(contact.getEspaceNumber());
        return null == friend ? contact : friend;
    }

    /**
     * The cached contact of the account or own-contact id; an unknown account gives a new contact
     * of that account, which the page then looks up on the server.
     */
    PersonalContact getContact(People people) {
        if (null == people) {
            return null;
        }
        PersonalContact contact = ContactCache.getIns().getContactByPeople(people);
        if (null == contact && people.isEspaceNumber()) {
            contact = new PersonalContact();
            contact.setEspaceNumber(people.getKey());
            contact.setName(people.getName());
        }
        return contact;
    }

    PersonalContact getContact(Object contact) {
        if (contact instanceof PersonalContact) {
            return getContact((PersonalContact) contact);
        }
        if (contact instanceof People) {
            return getContact((People) contact);
        }
        return null;
    }
}
