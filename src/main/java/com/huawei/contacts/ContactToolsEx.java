/*
 * Resolves a display name for a People reference. Type 1 keys are looked up in ContactCache as
 * accounts and type 2 keys as contact ids. Type 3 keys are parsed as local address-book ids for
 * PhoneContactCache. The foreign or native name chosen by device language is the fallback. Also
 * copies a cached nickname onto a contact.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.data.entity.People;
import com.huawei.device.DeviceManager;

public class ContactToolsEx
{
    public static String getDisplayName(People people,String fore_name,
            String native_name)
    {
        // Computed first so a null people can return it at once, and reused later as a fallback.
        String dispName = getNameByLan(fore_name,native_name);
        // people为空时直接返回按语言选择的名称
        if(people == null)
            return dispName;
        PersonalContact contact = null;
        if(people.getType() == 1)
        {
            contact = ContactCache.getIns().getContactByAccount(people.getKey());
        }
        else if(people.getType() == 2)
        {
            contact = ContactCache.getIns().getContactById(people.getKey());
        }
        if (null == contact)
        {
            if(people.getType() == 3)
            {
                // A type 3 key must parse as an int, which matches how ContactMatcher.matchLocal
                // builds it. A non-numeric key throws NumberFormatException.
                PhoneContact phoneContact = PhoneContactCache.getIns().getContact(Integer.parseInt(people.getKey()));
                if(phoneContact != null)
                {
                    dispName = phoneContact.getName();
                }
            }
        }
        else
        {
            dispName = ContactTools.getDisplayName(contact,fore_name, native_name);
        }
        // Used when the resolved contact or phone contact has no name.
        if(TextUtils.isEmpty(dispName))
        {
            dispName = getNameByLan(fore_name, native_name);
        }
        // As a last resort for account-type references, the account key itself is shown rather
        // than an empty name.
        if (TextUtils.isEmpty(dispName)
                && (people.getType() == 1))
        {
            return people.getKey();
        }
        return dispName;
    }

    /**
     * 用缓存中联系人的昵称更新昵称
     */
    public static void updateNickName(PersonalContact myContact) {
    	// myContact must be non-null. The nickname is only overwritten when the cached one is
    	// non-empty, so an empty cached nickname never clears an existing one.
    	PersonalContact personalContact = ContactCache.getIns().getContactByAccount(myContact.getEspaceNumber());
        if(null == personalContact)
        {
            return;
        }
        String nickname = personalContact.getNickname();
        if(!TextUtils.isEmpty(nickname)) {
        	myContact.setNickname(nickname);
        }
    }
    
    /**
     * Applies the same native-versus-foreign rule as ContactTools.getNameByLan, with no fallback
     * between the two names.
     */
    private static String getNameByLan(String fore_name, String native_name) {
        String dispName = native_name;
        if (!DeviceManager.isChinese()) {
            dispName = fore_name;
        }
        return dispName;
    }
}
