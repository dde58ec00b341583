/*
 * Searches personal contacts for a query and turns each hit into a SearchEntity with a highlighted
 * title and description. searchGlobalContact gets matching contacts from ContactTools, compiles
 * the query as a case-insensitive literal pattern, and builds one entity per contact. The title is
 * the display name, highlighted when it contains the query. When the name has no match,
 * getMatchedDesc walks a fixed chain of other fields and uses the first that matches as the
 * description.
 */
package com.huawei.contacts.search;

import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.search.GlobalSearchCommonUtil.MatchRool;
import com.huawei.data.entity.SearchEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class GlobalContactSearchLogic
{
    private GlobalSearchCommonUtil globalSearchCommonUtil;
    
    GlobalContactSearchLogic(int color)
    {
        this.globalSearchCommonUtil = new GlobalSearchCommonUtil(color);
    }
    
    public List<SearchEntity> searchGlobalContact(String params)
    {
        // An empty or null query, or no contacts found, yields null rather than an empty list.
        if(TextUtils.isEmpty(params))
        {
            return null;
        }
        List<PersonalContact> contacts = ContactTools.searchContact(params);
        if(contacts != null && !contacts.isEmpty())
        {
            // LITERAL makes regex characters in the query match as plain text.
            Pattern pattern = Pattern.compile(params, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
            List<SearchEntity> result = new LinkedList<SearchEntity>();
            for(PersonalContact contact : contacts)
            {
                result.add(genSearchEntity(contact, pattern));
            }
            return result;
        }
        else
        {
            return null;
        }
    }
    
    private SearchEntity genSearchEntity(PersonalContact contact, Pattern pattern)
    {
        SearchEntity entity = new SearchEntity();
        GlobalSearchManagerEx.genPartSearchEntity(entity, contact);
        // title
        CharSequence title = genTitle(ContactTools.getDisplayNameForSearch(contact), pattern);
        entity.setTitle(title);
        // subTitle
        if(title instanceof SpannableString)
        {
            entity.setDescription(contact.getDepartmentName());
        }
        // matched desc
        else
        {
            entity.setDescription(getMatchedDesc(contact, pattern));
        }
        
        return entity;
    }

    private CharSequence getMatchedDesc(PersonalContact contact, Pattern pattern)
    {
        // The native name takes precedence when present. Names starting with a Chinese character
        // match anywhere; other names match only when the query is at position 0.
        String name = contact.getName();
        if(!TextUtils.isEmpty(contact.getNativeName()))
        {
            name = contact.getNativeName();
        }
        CharSequence ret = null;
        if(StringUtil.startWithChinese(name))
        {
            ret = globalSearchCommonUtil.genSpanString(name, pattern, false, MatchRool.MATCH_COMMON);
        }
        else
        {
            ret = globalSearchCommonUtil.genSpanString(name, pattern, false, MatchRool.MATCH_FIRST);
        }

        // Fallback order: nickname, department and eSpace number match anywhere. Next, the extra
        // fields from contactPartInfo2List match as prefixes. Then mobile and second mobile match
        // only when the whole number equals the query. Last comes the plain department name.
        if(ret == null)
        {
            List<String> list = new ArrayList<String>();
            list.add(contact.getNickname());
            list.add(contact.getDepartmentName());
            list.add(contact.getEspaceNumber());
            ret = genSpanStrings(list, pattern, MatchRool.MATCH_COMMON);
        }

        if(ret == null)
        {
            List<String> list = new ArrayList<String>();
            GlobalSearchManagerEx.contactPartInfo2List(list, contact);
            ret = genSpanStrings(list, pattern, MatchRool.MATCH_FIRST);
        }
        if(ret == null)
        {
            ret = globalSearchCommonUtil.genSpanString(contact.getMobile(), pattern, false, MatchRool.MATCH_FIRST_AND_END);
        }
        if(ret == null)
        {
            ret = globalSearchCommonUtil.genSpanString(contact.getMobile2(), pattern, false, MatchRool.MATCH_FIRST_AND_END);
        }
        if(ret == null)
        {
            ret = contact.getDepartmentName();
        }
        return ret;
    }
    
    /**
     * Returns the first entry, in list order, that matches under rool; null when none match or the
     * list is null or empty.
     */
    private CharSequence genSpanStrings(List<String> list, Pattern pattern, MatchRool rool)
    {
        CharSequence ret = null;
        if(list != null && !list.isEmpty())
        {
            for(String str : list)
            {
                ret = globalSearchCommonUtil.genSpanString(str, pattern, false, rool);
                if(ret != null)
                {
                    break;
                }
            }
        }
        else
        {
            Logger.debug("eSpaceService", "list empty or null.");
            return null;
        }
        return ret;
    }

    private CharSequence genTitle(String src, Pattern pattern)
    {
        return globalSearchCommonUtil.genSpanString(src, pattern, true, MatchRool.MATCH_COMMON);
    }

}
