package com.huawei.msghandler.json.body;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts that the user picked with @ in each group's unsent message, by group id; stored
 * as JSON in the user's settings.
 */
public class GroupAtList
{
    /**
     * One list per group id; adding again for a group replaces its list, and getAtList gives null
     * for a group that has none.
     */
    private Map<String, List<String>> atLists = new HashMap<String, List<String>>();

    public List<String> getAtList(String groupId)
    {
        return atLists.get(groupId);
    }

    public void addAtList(String groupId, List<String> list)
    {
        atLists.put(groupId, list);
    }

    public void delAtList(String groupId)
    {
        atLists.remove(groupId);
    }
}
