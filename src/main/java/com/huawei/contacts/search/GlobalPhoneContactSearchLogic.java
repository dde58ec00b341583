/*
 * Searches cached phone contacts and builds one SearchEntity per hit, typed 5, with the contact id
 * as its jid. The title is the highlighted name, and the description is the first phone number
 * that equals the query.
 */
package com.huawei.contacts.search;

import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.search.GlobalSearchCommonUtil.MatchRool;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.data.entity.SearchEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GlobalPhoneContactSearchLogic
{
    private GlobalSearchCommonUtil globalSearchCommonUtil;
    
    public GlobalPhoneContactSearchLogic(int color)
    {
        this.globalSearchCommonUtil = new GlobalSearchCommonUtil(color);
    }
    
    public List<SearchEntity> searchGlobalPhoneContact(String params)
    {
        List<PhoneContact> contacts = PhoneContactCache.getIns().searchContact(params);
        if(contacts != null && !contacts.isEmpty())
        {
            // Whitespace runs in the query become a vertical line before compiling; the LITERAL
            // flag then matches the resulting text as written, ignoring case.
            Pattern pattern = Pattern.compile(params.replaceAll(GlobalSearchCommonUtil.STRING_TO_REPLACE, GlobalSearchCommonUtil.VERTICAL_LINE),
                    Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
            List<SearchEntity> result = new ArrayList<SearchEntity>();
            for(PhoneContact contact : contacts)
            {
                SearchEntity se = new SearchEntity();
                se.setObj(contact);
                se.setJid(""+ contact.getContactId());
                se.setType(5); //5--phone_contact
                // nonNull true keeps the plain name as title even when it does not contain the
                // query.
                se.setTitle(globalSearchCommonUtil.genSpanString(contact.getName(), pattern, true, MatchRool.MATCH_COMMON));
                se.setDescription(genPhoneDesc(contact.getPhoneNumbers(), pattern));
                result.add(se);
            }
            return result;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Only a number matched in full counts: for query 12345, number 12345 is highlighted but
     * 0123456 is not. Null when no number qualifies or the list is null or empty.
     */
    private CharSequence genPhoneDesc(List<PhoneNumber> list, Pattern pattern)
    {
        CharSequence ret = null;
        if(list != null && !list.isEmpty())
        {
            for(PhoneNumber num : list)
            {
                ret = globalSearchCommonUtil.genSpanString(num.getNumber(), pattern, false, MatchRool.MATCH_FIRST_AND_END);
                if(ret != null)
                {
                    break;
                }
            }
        }
        return ret;
    }
}
