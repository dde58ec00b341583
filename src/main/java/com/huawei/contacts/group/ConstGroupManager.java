/*
 * Keeps an in-memory, process-wide view of groups and their members, backed by a local database
 * and refreshed from the server. Groups live in a concurrent map that is rebuilt from the database
 * on a full or partial sync. Members live in a synchronized map filled either by a server response
 * (handleQueryMembersSuccess) or by a background database load that then broadcasts a local
 * success intent. Two id sets act as once-per-session guards for member and head queries and are
 * reset on sync or clear. Member add and kick events update the database first, then the cached
 * list, member count and derived group name, and then notify GroupMemberProxy.
 */
package com.huawei.contacts.group;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.data.unifiedmessage.GetGroupPicResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.service.EspaceService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConstGroupManager {
    /**
     * Separator for the failed-account list read in removeInviteFail.
     */
    private static final String SEMICOLON = ";";

    private static final int WAITE_TIME = 2 * 60 * 1000;

    /**
     * Member-query mode passed to the DAO when members are loaded from the database.
     */
    private static final int ALL_MEMBERS = 0;

    private static ConstGroupManager instance = new ConstGroupManager();

    /**
     * Guards the member-count updates made on group objects.
     */
    private final Object groupLock = new Object();

    private final Object memberLock = new Object();

    /**
     * Ids whose member query has been started this session; isMembersSyncEnd adds to it, and a
     * partial sync, clearQueryHandle or an incomplete response removes ids again.
     */
    private final HashSet<String> queriedGroupIds = new HashSet<String>();

    /**
     * Ids whose database member load is running, so loadGroupMembersAndNotify skips a second load
     * for the same id.
     */
    private final List<String> daoIds = new ArrayList<String>();

    /**
     * Ids whose head query has started; a failed or unmatched head response and the sync events
     * remove ids so the query can run again.
     */
    private final HashSet<String> groupHeadsQueried = new HashSet<String>();

    private final ConstGroupDaoImpl dao = new ConstGroupDaoImpl();

    /**
     * Names of deleted groups kept for display, filled by saveGroupNameOnDeleted and emptied only
     * by clear.
     */
    private Map<String, String> groupNameCache = new HashMap<String, String>();

    /**
     * Cached member lists per group id; all access goes through synchronized(mGroupContacts), and
     * getContacts hands out the live list, which callers change under the same lock.
     */
    private final Map<String, List<ConstGroupContact>> mGroupContacts = new HashMap<String, List<ConstGroupContact>>();

    /**
     * Group cache by id; the map is concurrent so reads take no lock, and queryAllGroupsFromDb
     * replaces its whole content.
     */
    private ConcurrentHashMap<String, ConstGroup> constGroups = new ConcurrentHashMap<String, ConstGroup>();

    public static ConstGroupManager ins() {
        return instance;
    }

    public ConstGroupManager() {
    }

    /**
     * Builds a member-list request and hands it to the service proxy; nothing is sent when the
     * service is not running.
     */
    private void queryGroupMembers(String groupId, int type, String owner) {
        QueryGroupMembersHandler.Builder builder = new QueryGroupMembersHandler.Builder();
        builder.setGroupId(groupId).setGroupType(type)
                .setOwner(owner);
        EspaceService service = EspaceService.getService();
        if (null != service) {
            service.getServiceProxy().queryGroupMemberList(builder);
        }
    }

    public ExecuteResult sendGroupMessage(String code, String groupSender, String message,
            String messageId, String messageType, int messageFormat, int displayTime, String owner) {
        return sendGroupMessage(code, groupSender, message, messageId, messageType, messageFormat,
                displayTime, owner, null);
    }

    public ExecuteResult sendGroupMessage(String code, String groupSender, String message,
            String messageId, String messageType, int messageFormat, int displayTime,
            String owner, String atList) {
        // Fills in the defaults: send result 0 and empty description, detail and data.
        return sendGroupMessage(code, groupSender, message, messageId, messageType, messageFormat,
                displayTime, owner, atList, 0, "","","");
    }

    public ExecuteResult sendGroupMessage(String code, String groupSender, String message,
            String messageId, String messageType, int messageFormat, int displayTime,
            String owner, String atList, int sendResult, String description, String detail,
            String data) {
        // Sends with a 30000 ms timeout and returns null when the service or its proxy is not
        // available.
        ArgMsg arg = SendGroupMsgHandler.getRequestData(code, groupSender, message, messageId,
                messageType, messageFormat, displayTime, owner, atList, sendResult, description,
                detail, data);
        EspaceService service = EspaceService.getService();
        return (service == null || service.getServiceProxy() == null) ? null
                : service.getServiceProxy().sendRequestAuto(arg, 30000, owner);
    }

    public String getDeletedGroupNameFromMemoryCache(String groupId, int discussionFixed) {
        return groupNameCache.get(groupId);
    }

    /**
     * Skips when a database load for this id is running; otherwise it loads (or keeps the cached
     * list) and broadcasts a success result in the same shape as a server answer.
     */
    private void loadGroupMembersAndNotify(String groupId, final int groupType) {
        synchronized (daoIds) {
            if (daoIds.contains(groupId)) {
                Logger.debug("eSpaceService", "just doing query in dao.");
                return;
            }
        }
        // Load members from the local database and broadcast them as a successful query.
        loadGroupMembersFromDb(groupId);
        // The response carries no member list, only status, id and type; the members are in
        // mGroupContacts after the load above.
        QueryGroupMembersResponseData data = new QueryGroupMembersResponseData(null);
        data.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
        data.setGroupId(groupId);
        data.setGroupType(groupType);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.action.querymember");
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Returns at once when the group already has a cached list, so that list is not reloaded. The
     * id sits in daoIds while the load runs, and the group's member count is set to the loaded
     * size, so 12 rows give 12.
     */
    private void loadGroupMembersFromDb(String groupId) {
        synchronized (mGroupContacts) {
            if (mGroupContacts.containsKey(groupId)) {
                return;
            }
        }

        synchronized (daoIds) {
            daoIds.add(groupId);
        }

        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        dao.queryMembersByGroupId(groupId, members, ConstGroupManager.ALL_MEMBERS);

        ConstGroup group = findConstGroupById(groupId);
        if(null != group){
            // Sorting takes the owner account into account before the list is cached.
            ConstGroupUtil.sortMembers(group.getOwner(), members);
            synchronized (groupLock) {
                group.setTotalMemberNum(members.size());
                Logger.debug("eSpaceService", "countee::" + group.getTotalMemberNum());
            }
        }

        synchronized (mGroupContacts) {
            mGroupContacts.put(groupId, members);
        }

        synchronized (daoIds) {
            daoIds.remove(groupId);
        }

    }



    /**
     * Falls back to the shown name when the member-derived name is empty; either way the result is
     * also stored on the group.
     */
    public String createGroupNameByMembers(ConstGroup group) {
        List<ConstGroupContact> list = getGroupMembers(group.getGroupId());
        String groupName = ConstGroupUtil.createGroupNameByMembers(list, group.getOwner());
        if(TextUtils.isEmpty(groupName)){
            groupName = getUIName(group);
        }
        group.setName(groupName);
        return groupName;
    }

    public String getUIName(ConstGroup group) {
        return ConstGroupManagerEx.getUIName(group);
    }

    /**
     * groupType is only logged; the lookup is by id alone.
     */
    @Deprecated
    public List<ConstGroupContact> getGroupMembers(String groupId, int groupType) {
        Logger.info("eSpaceApp","useless param groupType : " + groupType);
        return getGroupMembers(groupId);
    }

    /**
     * Returns a new list holding the cached entries, so callers can change it without touching the
     * cache; an empty id or a group with no cached list both give an empty list, not null.
     */
    public List<ConstGroupContact> getGroupMembers(String groupId) {
        List<ConstGroupContact> result = new ArrayList<ConstGroupContact>();
        if (TextUtils.isEmpty(groupId)) {
            Logger.debug("eSpaceService", "Id of group is empty!.");
            return result;
        }
        synchronized (mGroupContacts) {
            if (!mGroupContacts.containsKey(groupId)) {
                return result;
            }
            result.addAll(mGroupContacts.get(groupId));
            return result;
        }
    }

    /**
     * Flag 2 stores updateDate as the discussion-fixed value and flag 1 stores it as text for the
     * receive-message setting; any other flag writes the group back unchanged.
     */
    public void modifyGroup(String code, int groupType, short flag, int updateDate) {
        ConstGroup group = findConstGroupById(code);
        if (group != null) {
            if (flag == 2) { // discussion fixed setting
                group.setDiscussionFixed(updateDate);
            } else if (flag == 1) { // receive message setting
                group.setRecvmsg(String.valueOf(updateDate));
            }
            dao.modifyGroup(group);
        }
    }

    /**
     * Only a group known in the cache or database is transformed, and the cached group object
     * itself is not changed here.
     */
    public void transformGroup(String code, int groupType) {
        ConstGroup group = findConstGroupById(code);
        if (group != null) {
            dao.transformGroup(code, groupType);
        }
    }

    /**
     * On failure or for an unknown group the id leaves groupHeadsQueried so a later isHeadsSyncEnd
     * lets the query run again; on success the id stays, marking the heads as done.
     */
    public void modifyGroupHead(GetGroupPicResp mResp, boolean success) {
        if (!success) {
            removeHeadQueryId(mResp.getGroupId());
            return;
        }

        ConstGroup group = findConstGroupById(mResp.getGroupId());

        if (group == null){
            removeHeadQueryId(mResp.getGroupId());
            return;
        }

        group.setHead(mResp.getHeads());
        dao.modifyGroupHeadId(group);
    }

    private void removeHeadQueryId(String groupId) {
        synchronized (groupHeadsQueried) {
            groupHeadsQueried.remove(groupId);
        }
    }

    public boolean deleteGroup(String code) {
        return dao.deleteGroup(code);
    }

    /**
     * Default form: reaches the server only if the id has not been queried yet this session.
     */
    public void queryGroupMembersByGroupId(String groupId, int groupType) {
        queryGroupMembersByGroupId(groupId,groupType, false);
    }

    public void queryGroupMembersByGroupId(final String groupid, final int groupType, boolean reQuery) {
        if (TextUtils.isEmpty(groupid))
            return;
        ConstGroup constGroup = findConstGroupById(groupid);
        if (null == constGroup) {
            return;
        }

        // isMembersSyncEnd runs only when requests are allowed and reQuery is false, and it
        // records the id, so the next call without reQuery takes the database path. When offline,
        // or when the id was already queried, the members load in the background and a broadcast
        // follows.
        if (LocService.isRequestAble() && (reQuery || !isMembersSyncEnd(groupid))) {
            queryGroupMembers(constGroup.getGroupId(), groupType, constGroup.getOwner());
        } else {
            ThreadTools.start(new Runnable() {

                @Override
                public void run() {
                    loadGroupMembersAndNotify(groupid, groupType);
                }
            },"load group members");
        }
    }

    /**
     * Reloads every group from the database into the cache, keeping each group's member count from
     * its previous cache entry, so a group cached with 8 members keeps 8. Groups missing from the
     * database drop out of the cache.
     */
    private List<ConstGroup> queryAllGroupsFromDb() {
        List<ConstGroup> groups = queryGroups();
        Logger.debug("eSpaceService", "Groups size in db = " + groups.size());

        ConcurrentHashMap<String, ConstGroup> oldGroups = new ConcurrentHashMap<String, ConstGroup>();
        oldGroups.putAll(constGroups);
        constGroups.clear();
        for (ConstGroup group : groups) {
            ConstGroup oldGroup = oldGroups.get(group.getGroupId());
            if (null != oldGroup) {
                group.setTotalMemberNum(oldGroup.getTotalMemberNum());
            }
            constGroups.put(group.getGroupId(), group);
        }
        return groups;
    }

    public List<ConstGroup> queryGroups() {
        List<ConstGroup> list = new ArrayList<ConstGroup>();
        dao.queryGroup(null, list);
        return list;
    }

    /**
     * Empty ids or names are ignored.
     */
    public void saveGroupNameOnDeleted(String groupId, String currentGroupName) {
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(currentGroupName)){
            return;
        }
        groupNameCache.put(groupId, currentGroupName);
    }

    /**
     * Clears the member-query guard first so members can be queried again, then reloads the cache
     * from the database and notifies listeners per kind of change. Added and changed groups get
     * their head guard cleared; deleted groups lose their cached member list.
     */
    public void onPartialSync(List<ConstGroup> added, List<ConstGroup> fixed, List<ConstGroup> deled) {
        synchronized (queriedGroupIds) {
            queriedGroupIds.clear();
        }
        queryAllGroupsFromDb();

        if (null != added && !added.isEmpty()) {
            for(ConstGroup group : added){
                removeHeadQueryId(group.getGroupId());
            }
            GroupSyncProxy.onAdd(added);
        }

        if (null != fixed && !fixed.isEmpty()) {

            for(ConstGroup group : fixed){
                removeHeadQueryId(group.getGroupId());
            }

            GroupSyncProxy.onFix(fixed);
        }

        if (null != deled && !deled.isEmpty()) {

            for (ConstGroup group : deled) {
                removeMemberQuery(group.getGroupId());
            }

            GroupSyncProxy.onDel(deled);
        }
    }

    private void removeMemberQuery(String groupId) {
        synchronized (mGroupContacts) {
            mGroupContacts.remove(groupId);
        }
    }

    /**
     * Test-and-set: the first call for an id answers false and records the id, and later calls
     * answer true until the id is removed.
     */
    public boolean isMembersSyncEnd(String id) {
        synchronized (queriedGroupIds) {
            if (queriedGroupIds.contains(id)) {
                return true;
            }
            queriedGroupIds.add(id);
            return false;
        }
    }

    /**
     * Same test-and-set as isMembersSyncEnd, applied to head queries.
     */
    public boolean isHeadsSyncEnd(String id) {
        synchronized (groupHeadsQueried) {
            if (groupHeadsQueried.contains(id)) {
                return true;
            }
            groupHeadsQueried.add(id);
            return false;
        }
    }

    /**
     * Read-only check that does not record the id.
     */
    public boolean containsInSyncHeads(String id) {
        synchronized (groupHeadsQueried) {
            return groupHeadsQueried.contains(id);
        }
    }

    /**
     * Database relations are rewritten only if deleting the old ones succeeded. The list is then
     * sorted, counted, published and cached as the live list, not a copy. An incomplete response
     * removes the id from queriedGroupIds so isMembersSyncEnd answers false again. Last, the name
     * is refreshed and contact listeners are told.
     */
    public void handleQueryMembersSuccess(String groupId, int groupType,
            List<ConstGroupContact> members, boolean complete) {
        if (TextUtils.isEmpty(groupId)) {
            Logger.debug("eSpaceService", "group id is empty, please check!");
            return;
        }
        if (dao.deleteGroupMembersRelation(groupId)) {
            dao.addConstGroupRelation(members, groupId, groupType);
        }
        // Sort the members and update the member count
        sortAndCount(groupId, members);
        GroupMemberProxy.onUpdate(groupId,members);

        synchronized (mGroupContacts) {
            if (null != members){
                mGroupContacts.put(groupId, members);
            }
        }

        synchronized (queriedGroupIds) {
            if (!complete) {
                Logger.info("eSpaceService", "fail and remove");
                queriedGroupIds.remove(groupId);
            }
        }
        changeGroupNameByMembers(groupId);
        ContactLogic.getIns().notifyLoadContactSuccess(true, "");
    }

    /**
     * A null or empty list leaves the count unchanged; otherwise the group's total becomes the
     * list size, so 5 members set 5.
     */
    private void sortAndCount(String groupId, List<ConstGroupContact> members) {
        if (null != members && !members.isEmpty()) {
            ConstGroup group = findConstGroupById(groupId);
            if(null == group){
                Logger.debug("eSpaceService", "group not exists");
                return;
            }
            ConstGroupUtil.sortMembers(group.getOwner(),members);
            synchronized (groupLock){
                group.setTotalMemberNum(members.size());
                Logger.debug("eSpaceService", "count#" + members.size());
            }
        }else{
            Logger.debug("eSpaceService", "members is empty");
        }
    }

    /**
     * Resets both once-per-session guards so member and head queries can run again.
     */
    public void clearQueryHandle() {
        synchronized (queriedGroupIds) {
            queriedGroupIds.clear();
        }
        synchronized (groupHeadsQueried) {
            groupHeadsQueried.clear();
        }
    }

    /**
     * Empties the caches and both guards; the next getAllConstGroups call then reloads groups from
     * the database.
     */
    public void clear() {
        clearQueryHandle();

        synchronized (mGroupContacts) {
            mGroupContacts.clear();
        }
        groupNameCache.clear();
        constGroups.clear();
        Logger.debug("eSpaceService", "groups cleared!!");
    }

    public ConstGroup findConstGroupById(String groupId) {
        return findConstGroupById(groupId, true);
    }

    /**
     * Looks in the cache first; on a miss with queryDb set it reads the database but does not put
     * the result in the cache.
     */
    private ConstGroup findConstGroupById(String groupId, boolean queryDb){
        if(TextUtils.isEmpty(groupId))
            return null;
        ConstGroup group = constGroups.get(groupId);
        if(null == group && queryDb){
            group = dao.getGroupByGroupId(groupId);
            Logger.debug("eSpaceService", "cache can not find group : " + group);
        }
        return group;
    }

    public ConstGroup findConstGroupByIdInCache(String groupId) {
        return findConstGroupById(groupId, false);
    }


    public Collection<ConstGroup> getAllConstGroups() {
        return getAllConstGroups(true);
    }

    /**
     * Copies the groups into an array-backed, fixed-size list, so callers cannot add or remove; an
     * ArrayIndexOutOfBoundsException yields an empty list.
     */
    public List<ConstGroup> getConstGroups() {
        try
        {
            Collection<ConstGroup> variable = getAllConstGroups();
            ConstGroup[] temArray = new ConstGroup[variable.size()];
            return Arrays.asList(variable.toArray(temArray));
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return Collections.emptyList();
        }
    }

    /**
     * With queryOnEmpty set, an empty cache triggers a full database reload and that list is
     * returned; otherwise the live values view of the map is returned.
     */
    public Collection<ConstGroup> getAllConstGroups(boolean queryOnEmpty) {
        if (constGroups.isEmpty() && queryOnEmpty) {
            return queryAllGroupsFromDb();
        }
        return constGroups.values();
    }

    /**
     * Type 1 groups are dropped unless discussionFixed is 1 and the discussion ability is on,
     * while other types always pass. The result is sorted by type, then id.
     */
    public List<ConstGroup> getShowGroups() {
        List<ConstGroup> showGroups = new ArrayList<ConstGroup>();
        for (ConstGroup group : getAllConstGroups()) {
            // Discussion groups are shown only when fixed and the discussion ability is on
            if (1 == group.getGroupType()
                    && (1 != group.getDiscussionFixed() ||
                        !ContactLogic.getIns().getAbility().isDiscussGroupAbility())) {
                continue;
            }
            showGroups.add(group);
        }

        sort(showGroups, new MultipleComparator());

        return showGroups;
    }

    /**
     * Deletes the member row, then updates the cached list if there is one; with no cached or an
     * empty list it asks the server for the full list instead. The removal uses ConstGroupContact
     * equality, and the count drops by one, so 6 becomes 5.
     */
    public void handleMemberKick(String groupId, int groupType, ConstGroupContact member) {
        if (TextUtils.isEmpty(groupId) || null == member){
            return;
        }
        dao.deleteGroupMember(groupId, member.getEspaceNumber());
        List<ConstGroupContact> list = getContacts(groupId);
        if (null == list || list.isEmpty()) {
            queryGroupMembers(groupId);
        } else {
            synchronized (mGroupContacts) {
                list.remove(member);
            }
            changeGroupNameByMembers(groupId);
            GroupMemberProxy.onUpdate(groupId, list);
            ConstGroup group = findConstGroupById(groupId);
            if (null != group) {
                synchronized (groupLock) {
                    group.setTotalMemberNum(group.getTotalMemberNum() - 1);
                }
            }

        }
    }

    /**
     * Uses the group's stored type and owner; an unknown group sends no query.
     */
    private void queryGroupMembers(String groupId) {
        ConstGroup group = findConstGroupById(groupId);
        if(null != group){
            queryGroupMembers(groupId, group.getGroupType(), group.getOwner());
        }
    }

    public void changeGroupNameByMembers(String groupId){
        changeGroupNameByMembers(findConstGroupById(groupId));
    }

    /**
     * Only type 1 groups whose isInitGpName is true are renamed from their members, and the new
     * name is also written to the database.
     */
    public void changeGroupNameByMembers(ConstGroup group){
        if(null != group && group.getGroupType() == 1
                && group.isInitGpName()){
            String groupName = createGroupNameByMembers(group);
            group.setName(groupName);
            dao.modifyGroupName(group.getGroupId(), groupName);
        }
    }

    private List<ConstGroupContact> getContacts(String groupId){
        synchronized (mGroupContacts) {
            return mGroupContacts.get(groupId);
        }
    }

    /**
     * Replaces any existing database row for the member, then works on the cached list under its
     * lock. With no cached list it queries the server for all members instead; otherwise it
     * appends, refreshes the name, re-sorts, raises the count by one (3 to 4) and tells listeners.
     */
    public void handleMemberAdd(String groupId, int groupType, ConstGroupContact member) {
        if(TextUtils.isEmpty(groupId) || null == member){
            return;
        }

        if(dao.isMemberExist(groupId, member.getEspaceNumber())){
            dao.deleteGroupMember(groupId, member.getEspaceNumber());
        }
        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        members.add(member);
        dao.addConstGroupRelation(members, groupId, groupType);

        synchronized (mGroupContacts) {
            List<ConstGroupContact> list = mGroupContacts.get(groupId);
            if (null == list) {
                queryGroupMembers(groupId);
            } else {
                list.addAll(members);
                changeGroupNameByMembers(groupId);
                 //count
                ConstGroup group = findConstGroupById(groupId);
                if (null != group) {
                    ConstGroupUtil.sortMembers(group.getOwner(), list);
                    synchronized (groupLock) {
                        group.setTotalMemberNum(group.getTotalMemberNum() + 1);
                    }
                }
                GroupMemberProxy.onUpdate(groupId, list);
            }
        }
    }

    /**
     * The return value reports only the DAO insert; the group is cached either way unless that
     * same value is already in the map.
     */
    public boolean handleGroupAdd(ConstGroup group) {
        boolean update = dao.addGroup(group);
        if (!constGroups.contains(group)) {
            constGroups.put(group.getGroupId(), group);
        }
        return update;
    }

    /**
     * Returns null when resp or contacts is null. Members are added only when the group insert
     * reports success, and invitees named as failed in the response are left out.
     */
    public ConstGroup saveGroupAndMember(
            ManageGroupResp resp, List<PersonalContact> contacts) {
        if(resp == null || contacts == null){
            Logger.error("eSpaceService", "error .");
            return null;
        }
        ConstGroup group = ConstGroupManagerEx.saveGroupInfo(resp);
        if(ins().handleGroupAdd(group)){
            List<ConstGroupContact> members = getSucceedMembers(contacts,resp.getFailedList());
            for(ConstGroupContact contact : members){
                handleMemberAdd(resp.getGroupId(),resp.getGroupType(),contact);
            }
        }

        return group;
    }

    /**
     * Each new member starts with join status 0 and the contact's display name.
     */
    private List<ConstGroupContact> getSucceedMembers(
            List<PersonalContact> contacts, String failMemberAccount) {
        removeInviteFail(contacts, failMemberAccount);

        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        for (PersonalContact contact : contacts) {
            ConstGroupContact grpContact = new ConstGroupContact();
            grpContact.setEspaceNumber(contact.getEspaceNumber());
            grpContact.setName(contact.getContactName(true));
            grpContact.setJoinStatus(0);
            members.add(grpContact);
        }
        return members;
    }

    /**
     * failMemberAccount is a semicolon-separated account list, so "a;b" removes the contacts a and
     * b from the caller's own list in place.
     */
    private void removeInviteFail(List<PersonalContact> contacts,
            String failMemberAccount) {
        if(TextUtils.isEmpty(failMemberAccount)){
            Logger.debug("eSpaceService", "All success!");
            return;
        }
        List<String> fails = Arrays.asList(failMemberAccount.split(SEMICOLON));
        Iterator<PersonalContact> iterators = contacts.iterator();
        while(iterators.hasNext()){
            PersonalContact contact = iterators.next();
            if(fails.contains(contact.getEspaceNumber())){
                iterators.remove() ;
            }
        }
    }

    /**
     * Reloads groups, clears the head guards and hands the whole cache to listeners; the
     * member-query guard is left as it is.
     */
    public void onFullSync(){
        queryAllGroupsFromDb();
        synchronized (groupHeadsQueried) {
            groupHeadsQueried.clear();
        }
        GroupSyncProxy.onInit(constGroups.values());
    }

    /**
     * A sort that throws IllegalArgumentException is logged, and the list keeps whatever order the
     * sort left.
     */
    public static void sort(List<ConstGroup> groups,Comparator<ConstGroup> cmp){
        try{
            Collections.sort(groups,cmp);
        }catch (IllegalArgumentException e) {
            Logger.warn("eSpaceService", e.toString());
        }
    }

    /**
     * Orders by group type ascending, then by id through SingleComparator.
     */
    public static class MultipleComparator implements Comparator<ConstGroup>, Serializable {
        private static final long serialVersionUID = -8231266385298130173L;

        private static SingleComparator comparator = new SingleComparator();

        @Override
        public int compare(ConstGroup item1, ConstGroup item2) {
            int result = item1.getGroupType() - item2.getGroupType();
            if (0 != result) {
                return result;
            }
            return comparator.compare(item1, item2);

        }

    }

    public static class SingleComparator implements Comparator<ConstGroup>, Serializable {
        private static final long serialVersionUID = 8931792669649563994L;


        @Override
        public int compare(ConstGroup item1, ConstGroup item2) {
            return compareGroupId(item1.getGroupId(), item2.getGroupId());
        }

        /**
         * Shorter ids sort first and equal lengths compare lexically, so "9" comes before "10"; a
         * null id compares as equal to anything.
         */
        private int compareGroupId(String argon1, String argon2) {
            if (argon1 == null || argon2 == null) {
                return 0;
            }
            int result = argon1.length() - argon2.length();
            if (0 == result) {
                return argon1.compareTo(argon2);
            }
            return result;
        }

    }

    /**
     * True when any group with this id has type 1; an empty cache triggers a database reload
     * first.
     */
    public boolean isDiscussion(String account) {
        for(ConstGroup group: getAllConstGroups()){
            if(!ConstGroupManagerEx.isGroupIdEqual(account, group)){
                continue;
            }
            return true;
        }
        return false;
    }
}
