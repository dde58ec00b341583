/*
 * Keeps the local database copy of fixed groups and their members in step with the server. Full
 * and partial sync acks are mapped to `ConstGroup` records, which are added, updated or deleted
 * through the DAO on the database from `DbVindicate`. A deletion also stores the group's name in
 * `ConstGroupCache` and broadcasts a group-delete intent. Member lists are fetched on demand:
 * `queryGroupMembersByGroupId` sends a server query while `membersStatus` lacks the group id, and
 * `onQueryGroupMembersResponse` marks the id synced and replaces the stored members. `onSyncEnd`
 * clears that set, so every group is queried again afterwards.
 */
package com.huawei.group;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.dao.ConstGroupDaoImpl;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.service.EspaceService;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ConstGroupManager implements GroupInterface {

    private static final String TAG = "ConstGroupManager";

    /**
     * Holds ids of groups whose member list got a successful server response since the last
     * `onSyncEnd`. It is always accessed inside a block synchronized on the set itself.
     */
    private final HashSet<String> membersStatus = new HashSet<String>();

    private final ConstGroupDaoImpl dao = new ConstGroupDaoImpl();

    /**
     * Filled only by `onGroupDeleted`, and read back through `getDeletedGroupNameFromMemoryCache`.
     */
    private ConstGroupCache cache = new ConstGroupCache();

    /**
     * when full sync, save all received groups to database
     */
    public void processFullSyncGroups(Collection<FullSyncAck.Team> groups) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Each team is passed to `addGroup` without checking whether it already exists, and the
        // save result is not collected.
        for (FullSyncAck.Team team : groups) {
            ConstGroup group = parseFullSyncTeam(team);
            saveNewSyncGroup(group, db);
        }
    }

    /**
     * save group info of group which added to new group list to database
     * 
     * @param group
     * @param db
     * @return true if save success, otherwise return false
     */
    private boolean saveNewSyncGroup(ConstGroup group, SQLiteDatabase db) {
        // Returns the DAO result unchanged.
        if (!saveGroup(group, db)) {
            return false;
        }
        return true;
    }

    private void queryGroupMembers(String to, String from, String type,
            String owner) {
        // The request result is dropped here; only `sendGroupMessage` hands it back to the caller.
        ArgMsg msg = QueryGroupMembersHandler.getRequestData(to, from, type,
                owner);
        ServiceProxy serviceProxy = EspaceService.getService()
                .getServiceProxy();
        serviceProxy.sendGroupMsgRequest(msg);
    }

    private boolean saveGroup(ConstGroup group, SQLiteDatabase db) {
        return dao.addGroup(group, db);
    }

    @Override
    public ExecuteResult sendGroupMessage(String to, String from, String type,
            String groupid, String message) {

        ArgMsg msg = SendGroupMsgHandler.getRequestData(to, from, type,
                groupid, message);
        ServiceProxy serviceProxy = EspaceService.getService()
                .getServiceProxy();
        return serviceProxy.sendGroupMsgRequest(msg);
    }

    @Override
    public void queryGroupMembers(String to, String from, String type) {
        // `to` is used as the group id. No request is sent for a group with no local row, because
        // the owner is read from that row.
        ConstGroup group = dao.getGroupByGroupId(to, DbVindicate.getIns()
                .getDb());
        if (group != null) {
            String owner = group.getOwner();
            queryGroupMembers(to, from, type, owner);
        }
    }

    @Override
    public void acceptJoinInGroup(String to, String from, String type,
            String groupid) {
        ArgMsg msg = AcceptJoinInGroupHandler.getRequestData(to, from, type,
                groupid);
        ServiceProxy serviceProxy = EspaceService.getService()
                .getServiceProxy();
        serviceProxy.sendGroupMsgRequest(msg);
    }

    @Override
    public void rejectJoinInGroup(String to, String from, String type,
            String groupid, String reason) {
        ArgMsg msg = RejectJoinInGroupHandler.getRequestData(to, from, type,
                groupid, reason);
        ServiceProxy serviceProxy = EspaceService.getService()
                .getServiceProxy();
        serviceProxy.sendGroupMsgRequest(msg);
    }

    /**
     * Parse Full Sync Team.
     * 
     * @param team
     * @return group on Full Sync
     */
    private ConstGroup parseFullSyncTeam(FullSyncAck.Team team) {
        ConstGroup record = new ConstGroup();
        record.setGroupid(team.getId());
        record.setName(team.getName());
        // Numeric receive and join flags are stored as decimal strings, so 1 becomes "1".
        record.setRecvmsg(String.valueOf(team.getRecvmsg()));
        record.setAnnounce(team.getAnnounce());
        record.setIntro(team.getIntro());
        record.setOwner(team.getOwner());
        record.setJoinFlag(String.valueOf(team.getJoinFlag()));
        return record;
    }

    public boolean saveGroupMemberRelations(List<ConstGroupContact> members,
            String groupId) {
        return dao.addConstGroupRelation(members, groupId, DbVindicate.getIns()
                .getDb());
    }

    public boolean deleteGroupMemberRelations(String groupId) {
        return dao.deleteGroupMembersRelation(groupId, DbVindicate.getIns()
                .getDb());
    }

    public boolean deleteGroup(String groupId) {
        return dao.deleteGroup(groupId, DbVindicate.getIns().getDb());
    }

    public boolean isGroupExist(String groupId) {
        // The id is quoted after doubling single quotes, so `a'b` gives the clause `groupid =
        // 'a''b'`.
        return dao.isGroupExist(" groupid = '" + escapeSqlValue(groupId) + "'",
                DbVindicate.getIns().getDb());
    }

    public void deleteGroupMemberRelation(String groupId, String eSpaceNumber) {
        dao.deleteGroupMember(groupId, eSpaceNumber, DbVindicate.getIns()
                .getDb());
    }

    /**
     * when partial sync, select group info according to item's grouoId and
     * type, add/modify/delete
     * 
     * @param teams
     */
    public void processPartialSyncGroups(Collection<PartialSyncAck.Team> teams) {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        for (PartialSyncAck.Team team : teams) {
            int opt = team.getOpt();
            // Opt 0 and opt 2 both end as an insert-or-update on the group id; only the order of
            // the existence test differs. Opt 1 deletes, and any other value is skipped.
            if (opt == ConstGroupType.PARTICIALSYNC_ADD) {
                ConstGroup group = parsePartialSyncTeam(team);
                if (isGroupExist(team.getId())) {
                    updateGroupInfo(db, group);
                }
                else {
                    saveNewSyncGroup(group, db);
                }
            }
            else if (opt == ConstGroupType.PARTICIALSYNC_DELETE) {
                // The broadcast below is sent even when `onGroupDeleted` found no stored row and
                // returned null.
                onGroupDeleted(team.getId());
                Intent intent = new Intent(
                        "com.huawei.espace.action.groupdelete");
                // The broadcast payload carries only the group id.
                GroupChangeNotifyData response = new GroupChangeNotifyData(null);
                response.setGroupId(team.getId());
                intent.putExtra("data", response);
                sendBroadCast(intent);
            }
            else if (opt == ConstGroupType.PARTICIALSYNC_MODIFY) {
                ConstGroup group = parsePartialSyncTeam(team);
                if (!isGroupExist(team.getId())) {
                    saveNewSyncGroup(group, db);
                }
                else {
                    updateGroupInfo(db, group);
                }
            }
        }
    }

    /**
     * Returns null unless `onGroupDeleted` removed this group earlier on this manager instance.
     */
    public String getDeletedGroupNameFromMemoryCache(String groupId) {
        return cache.getGroupName(groupId);
    }

    /**
     * Update the stored group info with the given group.
     */
    private boolean updateGroupInfo(SQLiteDatabase db, ConstGroup tempGroup) {
        return dao.modifyGroup(tempGroup,
                " groupid = '" + escapeSqlValue(tempGroup.getGroupid()) + "'", db);
    }

    /**
     * Doubles single quotes so the value can be placed in a quoted SQL literal.
     */
    private static String escapeSqlValue(String value) {
        // Null is passed through unchanged; any other value has each `'` turned into `''`.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Parse Partial Sync Team.
     * 
     * @param team
     * @return Team of Partial Sync
     */
    private ConstGroup parsePartialSyncTeam(PartialSyncAck.Team team) {
        ConstGroup group = new ConstGroup();
        group.setGroupid(team.getId());
        group.setName(team.getName());
        group.setRecvmsg(String.valueOf(team.getRecvmsg()));
        group.setAnnounce(team.getAnnounce());
        group.setIntro(team.getIntro());
        group.setOwner(team.getOwner());
        group.setJoinFlag(String.valueOf(team.getJoinFlag()));
        return group;
    }

    /**
     * return group members from database; if members of this group are not
     * synced yet, also query them from server
     * 
     * @param groupId
     * @return
     */
    public List<ConstGroupContact> queryGroupMembersByGroupId(String groupId) {
        // Returns null for an empty id or for a group with no local row. Otherwise it returns a
        // list, which may be empty.
        if (StringUtil.isStringEmpty(groupId)) {
            return null;
        }
        ConstGroup group = queryGroupByGroupId(groupId);
        if (group == null) {
            return null;
        }
        // query members from server if not synced yet
        if (!isMembersSyncEnd(groupId)) {
            // This method does not wait for or read the reply. It returns the rows already stored,
            // and the reply replaces them later through `onQueryGroupMembersResponse`.
            queryGroupMembers(group.getGroupid(), CommonVariables.getIns()
                    .getUserAccount(), "get", group.getOwner());
        }
        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        if (!StringUtil.isStringEmpty(groupId)) {
            dao.queryMembersByGroupId(groupId, DbVindicate.getIns().getDb(),
                    members);
        }
        // The check avoids building the member string when debug logging is off for that tag.
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.verbose(TAG, "ConstGroup:queryGroupMembersByGroupId:groupid:"
                    + groupId + ",members:" + members);
        }
        // Members are sorted in place, with the group owner first and the rest by pinyin or name.
        ConstGroupUtil.sortMembers(group.getOwner(), CommonVariables.getIns()
                .getUserAccount(), members);
        return members;
    }

    public ConstGroup queryGroupByGroupId(String groupId) {
        return dao.getGroupByGroupId(groupId, DbVindicate.getIns().getDb());
    }

    /**
     * return group information to group ui
     * 
     * @return
     */
    public List<ConstGroup> queryAllSimpleGroups() {
        List<ConstGroup> groups = new ArrayList<ConstGroup>();
        // The always-true clause selects every stored group.
        dao.queryGroup("1=1", DbVindicate.getIns().getDb(), groups);
        return groups;
    }

    /**
     * after query group members from server, parse it and save to database
     * 
     * @return true if the members were saved, otherwise false
     */
    public synchronized boolean onQueryGroupMembersResponse(
            QueryGroupMembersAck ack) {
        // The ack's `from` field holds the group id. The method is synchronized, so two responses
        // cannot interleave their delete and insert.
        String groupId = ack.getFrom();
        String type = ack.getType();
        if ("success".equalsIgnoreCase(type)) {
            // The group is marked synced before the members are saved. If the delete or save then
            // fails, no new query is sent until `onSyncEnd`.
            onMembersSyncEnd(groupId);

            ArrayList<ConstGroupContact> members = parseMembers(ack);
            // Stored members are replaced by deleting and then inserting. If the delete reports
            // false, nothing is saved and false is returned.
            boolean isDeleted = deleteGroupMemberRelations(groupId);
            if (isDeleted) {
                return saveGroupMemberRelations(members, groupId);
            }
        }
        return false;
    }

    /**
     * retrieve group by group id, remember its name and delete it if it
     * exists in database
     * 
     * @param groupid
     * @return group, if not exist, return null
     */
    public ConstGroup onGroupDeleted(String groupid) {
        ConstGroup tempGroup = dao.getGroupByGroupId(groupid, DbVindicate
                .getIns().getDb());
        if (tempGroup == null) {
            return null;
        }
        else {
            // The name is cached before the row is deleted, so it stays available from the memory
            // cache. Member relations are not deleted here.
            cache.add(tempGroup);
            deleteGroup(groupid);
            return tempGroup;
        }
    }

    public void onGroupMemberKicked(String groupId, String eSpaceNumber) {
        deleteGroupMemberRelation(groupId, eSpaceNumber);
    }

    /**
     * when member add notification message is recevied, add it to database
     * 
     * @param groupId
     * @param newMember
     * @return if add success, return true, other return false
     */
    public boolean onGoupMemberAdded(String groupId, ConstGroupContact newMember) {

        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // An existing row for this member is removed first, so a repeated add notification
        // replaces the row instead of adding a second one.
        if (dao.isMemberExist(groupId, newMember.geteSpaceNumber(), db)) {
            dao.deleteGroupMember(groupId, newMember.geteSpaceNumber(), db);
        }
        List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
        members.add(newMember);
        return saveGroupMemberRelations(members, groupId);
    }

    /**
     * send broadcast when event is received
     * 
     * @param intent
     */
    private void sendBroadCast(Intent intent) {
        EspaceService.postBroadcast(intent);
    }

    /**
     * clear group members query status
     */
    public void onSyncEnd() {
        synchronized (membersStatus) {
            // Clearing the set makes the next `queryGroupMembersByGroupId` call for each group ask
            // the server again.
            membersStatus.clear();
        }
    }

    public boolean isMembersSyncEnd(String groupId) {
        synchronized (membersStatus) {
            return membersStatus.contains(groupId);
        }

    }

    public void onMembersSyncEnd(String groupId) {
        synchronized (membersStatus) {
            membersStatus.add(groupId);
        }
    }

    public ConstGroupContact queryGroupContactByeSpaceNumber(String eSpaceNumber) {
        return dao.queryGroupMemberByEsapceNumber(eSpaceNumber, DbVindicate
                .getIns().getDb());
    }

    private static ArrayList<ConstGroupContact> parseMembers(
            QueryGroupMembersAck ack) {
        ArrayList<ConstGroupContact> membersList = new ArrayList<ConstGroupContact>();
        Collection<QueryGroupMembersAck.Query.Item> items = ack.getQuery().getItems();
        // A null or empty item collection gives an empty list. The caller then stores no members
        // after deleting the old ones.
        if (items == null || items.size() <= 0) {
            return membersList;
        }
        Iterator<QueryGroupMembersAck.Query.Item> itemIt = items.iterator();
        while (itemIt.hasNext()) {
            QueryGroupMembersAck.Query.Item item = itemIt.next();
            String eSpaceNumber = item.getJid();
            // Items without a jid are skipped, because the jid becomes the member's `eSpaceNumber`
            // key.
            if (StringUtil.isStringEmpty(eSpaceNumber)) {
                continue;
            }
            ConstGroupContact m = new ConstGroupContact();
            m.seteSpaceNumber(eSpaceNumber);
            m.setName(item.getName());
            m.setBinderNumber(item.getBd());
            m.setDomain(item.getDomain());
            m.setJoinStatus(item.getType());
            m.setNativeName(item.getNativeName());
            m.setPhone(item.getPhone());
            m.setVoipNumber(item.getVoip());
            m.setVoipNumber2(item.getVoip2());
            m.setMobile(item.getMobile());
            m.setShortPhone(item.getShortnumber());
            m.setOfficePhone(item.getOfficephone());
            m.setOriginMobile(item.getOriginMobile());
            m.setOriginOffice(item.getOriginOffice());
            // The pinyin form of the name is stored so `ESpaceComparator` can sort by it.
            m.setNamePinyin(HanYuPinYin.toHanYuPinyin(m.getName()));
            membersList.add(m);
        }
        return membersList;
    }
}
