/*
 * Searches cached public accounts and builds one SearchEntity per hit, typed 6, with the account
 * as jid and the highlighted name as title. genPublicAccountDesc chooses the description. The
 * query is compiled the same way as in the phone contact search.
 */
package com.huawei.contacts.search;

import com.huawei.contacts.search.GlobalSearchCommonUtil.MatchRool;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.module.publicaccount.PublicAccountCache;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GlobalPublicSearchLogic
{
    private GlobalSearchCommonUtil globalSearchCommonUtil;
    
    public GlobalPublicSearchLogic(int color)
    {
        this.globalSearchCommonUtil = new GlobalSearchCommonUtil(color);
    }

    public List<SearchEntity> searchGlobalPublic(String params)
    {
        List<PublicAccount> accounts = PublicAccountCache.getIns().searchPublicAccounts(params);
        // No accounts found gives null rather than an empty list.
        if(accounts.isEmpty())
        {
            return null;
        }
        Pattern pattern = Pattern.compile(params.replaceAll(GlobalSearchCommonUtil.STRING_TO_REPLACE, GlobalSearchCommonUtil.VERTICAL_LINE), 
                Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        List<SearchEntity> entities = new ArrayList<SearchEntity>();
        for(PublicAccount account : accounts)
        {
            SearchEntity se = new SearchEntity();
            se.setObj(account);
            se.setJid(account.getAccount());
            se.setType(6); //6--publicno & notice
            // The title falls back to the plain name when the name lacks the query.
            se.setTitle(globalSearchCommonUtil.genSpanString(account.getName(), pattern, true, MatchRool.MATCH_COMMON));
            se.setDescription(genPublicAccountDesc(account, pattern));
            entities.add(se);
        }
        return entities;
    }

    private CharSequence genPublicAccountDesc(PublicAccount account, Pattern pattern)
    {
        // The summary is tried before the account id, so a match in the summary wins. If neither
        // contains the query, the plain summary is shown without highlighting.
        List<String> list = new ArrayList<String>();
        list.add(account.getSummary());
        list.add(account.getAccount());
        CharSequence ret = globalSearchCommonUtil.genSpanStrings(list, pattern, MatchRool.MATCH_COMMON);
        if(ret == null)
        {
            ret = account.getSummary();
        }
        return ret;
    }
}
