/*
 * Searches all cached fixed groups by name and returns one highlighted SearchEntity per group
 * whose name contains the query, ignoring case.
 */
package com.huawei.contacts.search;

import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.contacts.search.GlobalSearchCommonUtil.MatchRool;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.SearchEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public class GlobalGroupSearchLogic
{
    private GlobalSearchCommonUtil globalSearchCommonUtil;
    
    GlobalGroupSearchLogic(int color)
    {
        this.globalSearchCommonUtil = new GlobalSearchCommonUtil(color);
    }
    
    public List<SearchEntity> searchGlobalGroup(String params)
    {
        Collection<ConstGroup> groups = ConstGroupManager.ins().getAllConstGroups();
        // No cached groups gives null; groups that exist but none of which match give an empty
        // list.
        if(groups.isEmpty())
        {
            return null;
        }
        
        Pattern pattern = Pattern.compile(params, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        List<SearchEntity> result = new ArrayList<SearchEntity>();
        for(ConstGroup group : groups)
        {
            // With nonNull false, a group whose name lacks the query yields null and is left out.
            CharSequence title = globalSearchCommonUtil.genSpanString(group.getName(), pattern, false, MatchRool.MATCH_COMMON);
            if(title != null)
            {
                SearchEntity se = new SearchEntity();
                se.setObj(group);
                se.setJid(group.getGroupId());
                // Group type 1 maps to entity type 4, every other group type to 3.
                se.setType(group.getGroupType() == 1 ? 4 : 3);
                se.setTitle(title);
                result.add(se);
            }
        }
        return result;
    }
}
