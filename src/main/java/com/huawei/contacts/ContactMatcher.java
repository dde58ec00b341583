/*
 * Resolves a phone number to a contact. matchPersonByNumber compares one number against a fixed
 * list of number fields on a PersonalContact. matchNumber uses that comparison in two steps: it
 * first tries the user's own contact, then the ContactCache lookup. If neither matches, it falls
 * back to the device address book through PhoneContactCache and wraps the result in a People.
 * isSelfNumber applies the same field comparison to the user's own contact only.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.data.entity.People;
import com.huawei.utils.StringUtil;

/**
 * 根据号码匹配联系人
 * 
 */
public class ContactMatcher
{

    /**
     * A null contact never matches. Because the conditions are joined with ||, evaluation stops at
     * the first matching field, so later fields are not read once one matches.
     */
    public static boolean matchPersonByNumber(PersonalContact recentCall, String number) {
        if (null == recentCall)
        {
            return false;
        }
        // The boolean passed with each field differs from field to field. Keep each field paired
        // with its own flag when reordering or adding entries. Each later block starts with
        // isMathced || so that it is skipped after an earlier match.
        boolean isMathced = StringUtil.matches(number, recentCall.getBinderNumber(), true)
                || StringUtil.matches(number, recentCall.getOtherPhone2(), false)
                || StringUtil.matches(number, recentCall.getMobile(), false)
                || StringUtil.matches(number, recentCall.getOtherPhone(), false)
                || StringUtil.matches(number, recentCall.getSp1(), true)
                || StringUtil.matches(number, recentCall.getOriginMobile(), false)
                || StringUtil.matches(number, recentCall.getOriginOffice(), false);
        isMathced = isMathced || StringUtil.matches(number, recentCall.getVoipNumber(), true)
                || StringUtil.matches(number, recentCall.getVoipNumber2(), true)
                || StringUtil.matches(number, recentCall.getHomePhone(), false)
                || StringUtil.matches(number, recentCall.getMobile2(), false)
                || StringUtil.matches(number, recentCall.getSp2(), true)
                || StringUtil.matches(number, recentCall.getSoftClientExtPhone(), false)
                || StringUtil.matches(number, recentCall.getSp3(), true)
                || StringUtil.matches(number, recentCall.getSp4(), true)
                || StringUtil.matches(number, recentCall.getSp5(), true)
                || StringUtil.matches(number, recentCall.getSp6(), true);
        isMathced = isMathced || StringUtil.matches(number, recentCall.getVoipNumber3(), true)
                || StringUtil.matches(number, recentCall.getVoipNumber4(), true)
                || StringUtil.matches(number, recentCall.getVoipNumber5(), true)
                || StringUtil.matches(number, recentCall.getVoipNumber6(), true)
                || StringUtil.matches(number, recentCall.getIpPhone(), true)
                || StringUtil.matches(number, recentCall.getUcServiceNumber(), true);
        return isMathced;
    }

    /**
     * 从联系人、本地通讯录中匹配号码
     * 
     * @param number
     * @return
     */
    public static People matchNumber(String number) {
        // Never returns null. A cached contact yields a People built from its espace number and
        // contact id. Otherwise matchLocal yields either a local-address-book People or an empty
        // People.
        People people = null;
        PersonalContact contact = getMatchedContact(number);
         if(contact != null)
         {
             people = new People(contact.getEspaceNumber(),
             contact.getContactId(), null);
             String name = ContactTools.getDisplayName(contact);
             people.setName(name);
         }
        // 如果超企不存在，则从本地通讯录匹配
        else
        {
            // Reached only when neither the user's own contact nor ContactCache matched the
            // number.
            people = matchLocal(number);
        }
        return people;
    }

    /**
     * An empty number returns false before ContactLogic is touched.
     */
    public static boolean isSelfNumber(String number) {
        if (TextUtils.isEmpty(number))
        {
            return false;
        }
        return matchPersonByNumber(ContactLogic.getIns().getMyContact(),
                number);
    }

    /**
     * The user's own contact is checked first, so a number the user owns resolves to their own
     * entry even when ContactCache also holds a match.
     */
    private static PersonalContact getMatchedContact(String number) {
        PersonalContact contact = null;
        if (matchPersonByNumber(ContactLogic.getIns().getMyContact(), number))
        {
            contact = ContactLogic.getIns().getMyContact();
        }
        if (null == contact)
        {
            contact = ContactCache.getIns().getContactByNumber(number);
        }
        return contact;
    }

    /**
     * 从通讯录匹配联系人
     * 
     * @param number
     * @return
     */
    private static People matchLocal(String number)
    {
        People people = null;
        PhoneContact contact = PhoneContactCache.getIns().getPhoneContactByNumber(number);
        if(contact != null)
        {
            // Type 3 marks a local address book entry. ContactToolsEx.getDisplayName later parses
            // this key back with Integer.parseInt, so the key must stay the numeric contact id.
            people = new People(String.valueOf(contact.getContactId()), 3);
            String name = contact.getName();
            people.setName(name);
        }
        else
        {
            // An empty People stands for "no match", so callers of matchNumber get a non-null
            // result in every case.
            people = new People();
        }
        return people;
    }
}
