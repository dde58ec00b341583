/*
 * Keeps one process-wide list of GroupItem entries in an instance created when the class loads;
 * addItem skips null, and getGroups returns the list itself, so callers see and can change the
 * shared contents.
 */
package com.huawei.data;

import java.util.ArrayList;
import java.util.List;

public class GroupManager
{
    private static GroupManager instance = new GroupManager();
    
    private List<GroupItem> groups = new ArrayList<GroupItem>();
    
    public static GroupManager getInstance()
    {
        return instance;
    }
    
    public void addItem(GroupItem item)
    {
        if (null != item)
        {
            groups.add(item);
        }
    }
    
    public void delItem(String groupID)
    {
        
    }
    
    public List<GroupItem> getGroups()
    {
        return groups;
    }
}
