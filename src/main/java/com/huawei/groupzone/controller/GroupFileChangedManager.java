/*
 * Keeps the current account's list of group IDs marked as changed and persists it, together with
 * other accounts' lists, as one JSON list in CommonVariables. The constructor loads the stored
 * list. Add and remove update the in-memory list and rewrite the stored JSON only when membership
 * actually changes. All public methods lock on the account's list.
 */
package com.huawei.groupzone.controller;

import com.google.gson.reflect.TypeToken;
import com.huawei.common.CommonVariables;
import com.huawei.utils.JsonResolveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupFileChangedManager
 */
public class GroupFileChangedManager {
    /**
     * Working copy for the current account; it is a clone, so edits do not touch the loaded
     * records until they are saved.
     */
    private ArrayList<String> changedGroupList;
    /**
     * Records of every account, kept so that saving one account preserves the others.
     */
    private List<ChangedGroup> changedGroups;

    public GroupFileChangedManager() {
        changedGroupList = getPreferChangedGroup();
    }

    private ArrayList<String> getPreferChangedGroup() {
        String preference = CommonVariables.getIns().getGroupFileChangedGroups();
        changedGroups = (List<ChangedGroup>) JsonResolveUtil.jsonToBeanByGson(new TypeTokenClass().getType(), preference);
        // A null parse result, as with no stored preference, leaves an empty record list and an
        // empty working list.
        if (changedGroups == null) {
            changedGroups = new ArrayList<>();
            return new ArrayList<>();
        }

        for (ChangedGroup record : changedGroups) {
            if (CommonVariables.getIns().isSelf(record.selfAccount)) {
                return (ArrayList<String>) record.changedGroupList.clone();
            }
        }
        return new ArrayList<>();
    }

    private void savePreferChangedGroup(ArrayList<String> changedGroupList) {
        // The saved record holds a clone, so later edits to the working list stay out of
        // changedGroups until the next save.
        ChangedGroup changedGroup = new ChangedGroup(CommonVariables.getIns().getUserAccount(),
                (ArrayList<String>) changedGroupList.clone());

        // ChangedGroup equality is by account only, so remove then add replaces this account's
        // record and moves it to the end.
        changedGroups.remove(changedGroup);
        changedGroups.add(changedGroup);

        String changedGroupString = JsonResolveUtil.beanToJsonByGson(changedGroups);
        CommonVariables.getIns().setGroupFileChangedGroups(changedGroupString);
    }

    public void addChangedGroup(String groupId) {
        synchronized (changedGroupList) {
            if (!changedGroupList.contains(groupId)) {
                changedGroupList.add(groupId);
                savePreferChangedGroup(changedGroupList);
            }
        }
    }

    public void removeChangedGroup(String groupId) {
        synchronized (changedGroupList) {
            if (changedGroupList.contains(groupId)) {
                changedGroupList.remove(groupId);
                savePreferChangedGroup(changedGroupList);
            }
        }
    }

    public boolean containChangedGroup(String groupId) {
        synchronized (changedGroupList) {
            return changedGroupList.contains(groupId);
        }
    }

    private static class TypeTokenClass extends TypeToken<List<ChangedGroup>> {
    }

    private static class ChangedGroup {
        private String selfAccount;
        private ArrayList<String> changedGroupList;

        public ChangedGroup(String selfAccount, ArrayList<String> changedGroupList) {
            this.selfAccount = selfAccount;
            this.changedGroupList = changedGroupList;
        }

        /**
         * Compares accounts only and ignores the group lists, which is what lets
         * savePreferChangedGroup replace a record.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ChangedGroup) {
                ChangedGroup other = (ChangedGroup) obj;
                return this.selfAccount.equals(other.selfAccount);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return selfAccount.hashCode();
        }
    }
}
