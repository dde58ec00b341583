package com.huawei.factory;

import android.text.TextUtils;

import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.SearchEntity;

/**
 * Makes the search results of contacts.
 */
public final class SearchEntityFactory
{
    private SearchEntityFactory()
    {
    }

    /**
     * @return the result of a contact: by its account, or by its id when it has no account
     */
    public static SearchEntity create(PersonalContact contact)
    {
        SearchEntity entity = new SearchEntity();
        // A null or empty account counts as none.
        boolean account = !TextUtils.isEmpty(contact.getEspaceNumber());
        // Type 1 goes with the account as jid, type 2 with the contact id.
        entity.setType(account ? 1 : 2);
        entity.setJid(account ? contact.getEspaceNumber() : contact.getContactId());
        entity.setTitle(ContactTools.getDisplayNameForSearch(contact));
        entity.setDepartment(contact.getDepartmentName());
        // The contact is kept so that a picked result leads back to it.
        entity.setObj(contact);
        return entity;
    }
}
