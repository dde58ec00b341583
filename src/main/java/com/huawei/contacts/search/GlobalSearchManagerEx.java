/*
 * Helpers for personal contact search entities: one lists a contact's secondary fields for
 * matching, and the other fills the fields every contact entity shares.
 */
package com.huawei.contacts.search;

import android.text.TextUtils;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.SearchEntity;

import java.util.List;

public class GlobalSearchManagerEx
{
    /**
     * Appends 19 fields in a fixed order. Callers take the first matching entry, so earlier fields
     * win when several contain the query.
     */
    public static void contactPartInfo2List(List<String> list, PersonalContact contact)
    {
        list.add(contact.getEmail());
        list.add(contact.getOtherPhone());
        list.add(contact.getBinderNumber());
        list.add(contact.getOtherPhone2());
        list.add(contact.getSp1());
        list.add(contact.getSp2());
        list.add(contact.getSp3());
        list.add(contact.getSp4());
        list.add(contact.getSp5());
        list.add(contact.getSp6());
        list.add(contact.getVoipNumber());
        list.add(contact.getVoipNumber2());
        list.add(contact.getVoipNumber3());
        list.add(contact.getVoipNumber4());
        list.add(contact.getVoipNumber5());
        list.add(contact.getVoipNumber6());
        list.add(contact.getSoftClientExtPhone());
        list.add(contact.getHomePhone());
        list.add(contact.getOriginOffice());
    }
    
    /**
     * 封装基础数据
     * 
     * @param entity
     * @param contact
     */
    public static void genPartSearchEntity(SearchEntity entity, PersonalContact contact)
    {
        entity.setObj(contact);
        // Contacts with an eSpace number get it as jid and type 1; others use the contact id as
        // jid and type 2.
        if(TextUtils.isEmpty(contact.getEspaceNumber()))
        {
            entity.setJid(contact.getContactId());
            entity.setType(2);
        }
        else
        {
            entity.setJid(contact.getEspaceNumber());
            entity.setType(1);
        }
        entity.setDepartment(contact.getDepartmentName());
    }

}
