/*
 * Static helpers over contacts and personal teams. Display names are delegated to
 * PersonContactTools, or chosen between the foreign and native name based on
 * DeviceManager.isChinese. Team index and team-name lookups read the team list from ContactLogic.
 * Search scans ContactLogic's in-memory contacts with ContactMatchTools, and call-number lists
 * come from a fresh CallNumberLogic on each call. getContactsWithIndex copies a sorted contact
 * list and inserts a section header string before each run of contacts that share an index letter,
 * recording each header's position in a caller-supplied map.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.PersonalTeam;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.device.DeviceManager;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 称呼规则处理
 */
public class ContactTools {
    /**
     * 分组下标增加
     */
    private static final int IDX_ADD = 1;

    /**
     * 企业联系人数据更新
     */
    public static void updateFriendFromEnterprise(PersonalContact dst, PersonalContact src) {
        // Always merges with clearNull false and needNotify true.
        updateContact(dst, src, false, true);
    }

    public static void updateContact(PersonalContact dst, PersonalContact src,
            boolean clearNull, boolean needNotify) {
        // If either side is null, nothing is merged.
        if (null == dst || null == src) {
            return;
        }
        PersonalContact.updateContact(dst, src, clearNull, needNotify);
    }

    /**
     * 获取联系人显示名称
     * 
     * @return
     */
    public static String getDisplayNameForSearch(PersonalContact person) {
        // Always passes true as the second argument to PersonContactTools.
        return PersonContactTools.getDisplayNameForSearch(person, true);
    }

    /**
     * 获取联系人个性化称呼
     * 
     * @param person 联系人实体
     * @return 显示名称
     */
    public static String getDisplayName(PersonalContact person) {
        // Passes no foreign or native name, so the choice is left entirely to PersonContactTools.
        return getDisplayName(person, null, null);
    }

    /**
     * 获取联系人显示名称
     * 
     * @param person 联系人实体
     * @param fore_name 英文名
     * @param native_name 中文名
     * @return 显示名称
     */
    public static String getDisplayName(PersonalContact person,
            String fore_name, String native_name) {
        return PersonContactTools
                .getDisplayName(person, fore_name, native_name);
    }

    /**
     * A null person gives null. When the language-selected name is empty, it falls back to
     * person.getName().
     */
    public static String getNameByLan(PersonalContact person) {
        if (null == person) {
            return null;
        }
        String fore_name = person.getForeignName();
        String native_name = person.getNativeName();
        String dispName = getNameByLan(fore_name, native_name);
        if (TextUtils.isEmpty(dispName)) {
            dispName = person.getName();
        }
        return dispName;
    }

    /**
     * Returns the native name on a Chinese-language device and the foreign name otherwise. It
     * never falls back to the other name, so it can return null or empty even when the other name
     * is set.
     */
    public static String getNameByLan(String fore_name, String native_name) {
        String dispName = native_name;
        if (!DeviceManager.isChinese()) {
            dispName = fore_name;
        }
        return dispName;
    }

    /**
     * 获取分组列表中index最大的一条分组数据的index值并加上固定值1，
     * 即要添加的新数据在本地的下标；没有分组时返回-1。
     * 
     * @return 要添加的新数据在本地的下标
     */
    public static int getAddContactTeamIdx() {
        // Example: team indexes 0, 2 and 5 give 6. An empty team list gives -1. Indexes below -1
        // never raise maxIndex, so teams whose indexes are all -1 or lower also give -1.
        int maxIndex = -1;
        List<PersonalTeam> arrForGroup = ContactLogic.getIns().getTeams();
        for (PersonalTeam arrData : arrForGroup) {
            if (arrData.getTeamIndex() > maxIndex) {
                maxIndex = arrData.getTeamIndex();
            }
        }
        if (maxIndex != -1) {
            maxIndex += IDX_ADD;
        }
        return maxIndex;
    }

    /**
     * The team with id "-1" (DEFAULT) shows the localized default-group string instead of its
     * stored name. A null team gives null.
     */
    public static String getPersonalTeamName(PersonalTeam personalTeam)
    {
        if(null == personalTeam)
        {
            return null;
        }
        if (DEFAULT.equals(personalTeam.getTeamId()))
        {
            return LocContext.getString(R.string.defaultgroup);
        } else
        {
            return personalTeam.getTeamName();
        }
    }

    /**
     * Compares against displayed names, so the localized default-group name counts as existing.
     * newTeamName must be non-null whenever there is at least one team, because equals is called
     * on it.
     */
    public static boolean isPersonalTeamNameExist(String newTeamName) {
        boolean isExist = false;
        List<PersonalTeam> teams = ContactLogic.getIns().getTeams();
        for (PersonalTeam personalTeam : teams)
        {
            String name = getPersonalTeamName(personalTeam);
            if(newTeamName.equals(name))
            {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * 联系人搜索
     * 
     * @param condition 搜索条件
     * @return
     */
    public static List<PersonalContact> searchContact(String condition) {
        // An empty condition returns an immutable empty list.
        if (TextUtils.isEmpty(condition)) {
            return Collections.emptyList();
        }
        // 搜索已有的联系人
        LinkedList<PersonalContact> searchList = new LinkedList<PersonalContact>();
        for (PersonalContact person : ContactLogic.getIns().getAllContactsInMemory()) {
            // A contact already collected is skipped, going by PersonalContact equality. This
            // check is a linear scan of the result list.
            if (searchList.contains(person)) {
                continue;
            }
            if (ContactMatchTools.matchCondition(person, condition)) {
                searchList.add(person);
            }
        }
        return searchList;
    }

    public static List<PhoneNumber> getCallNumbers(Object data)
    {
        // Each call creates a new CallNumberLogic, so no state carries over between calls.
        return new CallNumberLogic().getCallNumbers(data);
    }

    /**
     * 获得转发号码列表
     *
     * @param person 联系人实体
     * @return 返回可转的号码
     */
    public static List<PhoneNumber> getCallNumbersByPerson(
            PersonalContact person) {
        return new CallNumberLogic().getCallNumbersOnlyUseEspace(person);
    }

    /**
     * 获取自己可转发的号码
     *
     * @return 返回可转的号码
     */
    public static List<PhoneNumber> getSelfNumberList() {
        return new CallNumberLogic().getSelfNumberList();
    }

    /**
     * Entries before firstIndex get no header. indexmap receives each header mapped to its
     * position in the returned list. Example: [x, a1(A), a2(A), b1(B)] with firstIndex 1 becomes
     * [x, "A", a1, a2, "B", b1], with A→1 and B→4. A firstIndex at or past the end returns a plain
     * copy.
     */
    public static List<Object> getContactsWithIndex(List<?> list,
            Map<String, Integer> indexmap, int firstIndex) {
        List<Object> listWithIndex = new ArrayList<Object>(list);
        // 如果没有非特殊字符的联系人，直接返回list
        if (firstIndex >= listWithIndex.size()) {
            return listWithIndex;
        }
        String preIndex = StringUtil.getIndex(getContactIndexString(listWithIndex.get(firstIndex)));
        // The header now sits at firstIndex and the first contact moves to firstIndex + 1, so
        // scanning resumes at firstIndex + 2. The map stores firstIndex for this header.
        listWithIndex.add(firstIndex, preIndex);
        indexmap.put(preIndex, firstIndex);

        for (int i = firstIndex + 2; i < listWithIndex.size(); i++) {
            String index = StringUtil.getIndex(getContactIndexString(listWithIndex.get(i)));
            // An empty index starts no section, so that contact stays under the previous header.
            if (!TextUtils.isEmpty(index) && !index.equals(preIndex)) {
                listWithIndex.add(i, index);
                indexmap.put(index, i);
                preIndex = index;
                // After the insert, the header is at i and the contact just checked is at i + 1.
                // This increment, together with the loop's own, resumes at the next unchecked
                // contact.
                i++;
            }
        }
        return listWithIndex;
    }

    /**
     * Phone contacts sort by pinyin name and personal contacts by their stored index. Any other
     * type gives null.
     */
    private static String getContactIndexString(Object o) {
        if (o instanceof PhoneContact) {
            return ((PhoneContact) o).getPinyinName();
        } else if (o instanceof PersonalContact) {
            return ((PersonalContact) o).getIndex();
        }
        return null;
    }

    /**
     * Null or empty input gives a new mutable empty list. Otherwise there is one entry per
     * contact, in input order, possibly null.
     */
    public static List<String> getEspaceNumberList(List<PersonalContact> plist) {
        if (null == plist || plist.isEmpty()) {
            return  new ArrayList<String>();
        }
        List<String> list = new ArrayList<String>();
        for (PersonalContact p : plist) {
            list.add(p.getEspaceNumber());
        }
        return list;
    }

    /**
     * 值-1; 默认分组
     */
    private static final String DEFAULT = "-1";
}
