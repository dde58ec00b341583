/*
 * Keeps search results in ordered groups keyed by an int resource id: groupList holds each id once
 * in the order added, and groupMap holds each group's items. A group created through
 * buildGroupList with a positive id starts with its header string from LocContext.getString, so
 * getAll flattens to e.g. [headerA, a1, a2, headerB, b1]. Item matching differs by method:
 * dataInGroup(int, Object) compares identity, dataInGroupByFri and get(int, PersonalContact)
 * compare non-empty espace numbers, and the private remove uses equals or the espace number.
 */
package com.huawei.espace.module.search.entity;

import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.PersonalContact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupDataList {
    
    /**
     * Ids at or below this value get no header string when their group is created.
     */
    private static final int NOT_GROUP = 0;
    
    private final Map<Integer, List<Object>> groupMap;
    
    private final List<Integer> groupList;
    
    public GroupDataList() {
        groupMap = new HashMap<Integer, List<Object>>();
        groupList = new ArrayList<Integer>();
    }
    
    /**
     * if this data in group 
     */
    public boolean dataInGroup(int groupRes, Object target) {
        
        List<Object> data = getGroupList(groupRes);
        boolean ret = false;
        if (data != null && !data.isEmpty()) {
            
            for (Object object : data) {
                if (object == target) {
                    ret = true;
                    break;
                }
            }
            
        }
        return ret;
    }
    
    /**
     * Header strings are skipped because only PersonalContact items are compared; a match needs a
     * non-empty espace number equal to the target's.
     */
    public boolean dataInGroupByFri(int groupRes, PersonalContact target) {
        
        List<Object> data = getGroupList(groupRes);
        boolean ret = false;
        if (data != null && !data.isEmpty()) {

            for (Object object : data) {
                if (object instanceof PersonalContact) {
                    PersonalContact pc = (PersonalContact) object;
                    if (!TextUtils.isEmpty(pc.getEspaceNumber())
                            && pc.getEspaceNumber().equals(
                                    target.getEspaceNumber())) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * @return int -1 is error
     */
    public int dataInGroup(PersonalContact target) {
        int ret = -1;
        for (int resPos : groupList) {
            if (dataInGroup(resPos, target)) {
                ret = resPos;
                break;
            }
        }
        return ret;
    }
    
    /**
     * A group counts as empty when it is missing, has no items, or holds only its own header; e.g.
     * ["Contacts"] where getString(groupRes) gives "Contacts" is empty.
     */
    public boolean isEmptyByGroup(int groupRes) {
        List<Object> data = getGroupList(groupRes);
        boolean ret = false;
        // result null or is group Str
        if (data == null || data.isEmpty()) {
            ret = true;
        } else if (data.size() <= 1 && data.get(0) instanceof String) {
            String dataStr = LocContext.getString(groupRes);
            if (dataStr.equals(String.valueOf(data.get(0)))) {
                ret = true;
            }
        }
        return ret;
    }
    
    /**
     * A missing group is created here, header first, before the item is added.
     */
    public void addGroupData(int group, Object data) {
        if (!dataInGroup(group, data)) {
            add(buildGroupList(group), data);
        }
    }
    
    public void addGroup(int group) {
        if (!groupList.contains(group)) {
            groupList.add(group);
        }
    }
    
    /**
     * No duplicate check; an empty or null collection still creates the group with only its
     * header, which isEmptyByGroup reports as empty.
     */
    public <E> void addGroupDataAll(int group, Collection<E> c) {
        addAll(buildGroupList(group), c);
    }
    
    /**
     * Replaces the first item equal to e with e at the same position; nothing happens if none is
     * equal, but the group is still created.
     */
    public <E> void updateSingleItem(int groupRes, E e) {
        List<Object> data = buildGroupList(groupRes);
        updateItem(data, e);
    }
    
    private <E> void updateItem(List<Object> data, E e) {
        int index = data.indexOf(e);
        if (index >= 0) {
            data.remove(index);
            data.add(index, (Object) e);
        }
    }
    
    private void add(List<Object> data, Object e) {
        data.add(e);
    }
    
    private <E> void addAll(List<Object> data, Collection<E> c) {
        if (c != null && !c.isEmpty()) {
            data.addAll(c);
        }
    }
    /**
     * The id stays in groupList, so getAll skips it until buildGroupList makes a fresh list with
     * header; the list is cleared, so anyone holding it sees it empty.
     */
    public void remove(Integer groupRes) {
        List<Object> data = groupMap.remove(groupRes);
        if (data != null && !data.isEmpty()) {
            data.clear();
        }
    }
    
    /**
     * Rebuilds the whole flattened list on each call; an index outside 0 to size minus 1 gives
     * null.
     */
    public Object get(int index) {
        List<Object> data = getAll();
        Object ret = null;
        if (!data.isEmpty() && index < data.size() && index >= 0) {
            ret = data.get(index);
        }
        return ret;
    }
    
    /**
     * get by pc
     */
    public PersonalContact get(int groupRes, PersonalContact pc) {
        List<Object> data = getAll();

        PersonalContact ret = null;
        if (!data.isEmpty()) {
            for (Object object : data) {
                if (object instanceof PersonalContact) {
                    PersonalContact temp = (PersonalContact) object;
                    if (!TextUtils.isEmpty(temp.getEspaceNumber())
                            && temp.getEspaceNumber().equals(
                                    pc.getEspaceNumber())) {
                        ret = temp;
                        break;
                    }
                }
            }
        }

        return ret;
    }
    
    public List<Object> getAll() {
        // A new list each call, in group order, with header strings included.
        List<Object> ret = new ArrayList<Object>();
        for (int resPos : groupList) {
            List<Object> data = groupMap.get(resPos);
            if (data != null && !data.isEmpty()) {
                ret.addAll(data);
            }
        }
        return ret;
    }
    
    public void remove(int groupRes, Object target) {
        remove(getGroupList(groupRes), target);
    }
    
    /**
     * The count includes header strings.
     */
    public int size() {
        return getAll().size();
    }
    
    public void clear() {
        groupMap.clear();
        groupList.clear();
    }
    
    /**
     * Removes every match, not only the first: items equal to target, or contacts sharing its
     * non-empty espace number.
     */
    private void remove(List<Object> data, Object target) {
        if (data == null || data.isEmpty()) {
            return;
        }
        Iterator<Object> it = data.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj.equals(target)) {
                it.remove();
            } else if (obj instanceof PersonalContact
                    && target instanceof PersonalContact) {
                PersonalContact objPC = (PersonalContact) obj;
                PersonalContact targetPC = (PersonalContact) target;
                String objPCTemp = objPC.getEspaceNumber();
                String targetPCTemp = targetPC.getEspaceNumber();
                if (!TextUtils.isEmpty(objPCTemp)
                        && objPCTemp.equals(targetPCTemp)) {
                    it.remove();
                }
            }
        }
    }
    
    /**
     * Returns the existing list, or else registers the id and creates a list, with a header if the
     * id is positive; this also rebuilds a group whose map entry was removed.
     */
    private List<Object> buildGroupList(int group) {
        List<Object> ret = null;
        if (groupList.contains(group)) {
            ret = getGroupList(group);
        } else {
            addGroup(group);
        }
        
        if (ret == null) {
            ret = new ArrayList<Object>();
            if (NOT_GROUP < group) {
                add(ret, LocContext.getString(group));
            }
            groupMap.put(group, ret);
        }
        
        return ret;
    }
    
    public List<Object> getGroupList(int groupRes) {
        return groupMap.containsKey(groupRes) ? groupMap.get(groupRes) : null;
    }
    
}
