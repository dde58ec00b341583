/*
 * Applies an incremental sync reply to the local database and the ContactLogic cache.
 * processContact runs teams, then users, then relations, then fixed groups. It finally sets load
 * state 2 and notifies with the group-change flag and the accounts of modified users. Each record
 * carries an opt code: 0 adds, 1 deletes and 2 modifies, and any other value is skipped. No
 * transaction wraps these writes; each DAO call stands alone.
 */
package com.huawei.msghandler.sync;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.PersonalRelationDaoImpl;
import com.huawei.dao.impl.PersonalTeamDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.PersonalRelation;
import com.huawei.data.PersonalTeam;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.controller.GroupZoneFunc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 增量同步数据处理类
 * 
 */
public class SyncContactDataHandler {
    public void processContact(PartialSyncAck content) {
        processTeams(content.getGroups());
        // The returned string lists accounts of opt-2 users only, comma-separated, or is empty.
        String userIds = processUsers(content.getUsers(), !content.isSimplifyMode());
        // Relations are applied after users, so a contact added in processUsers can be found by id
        // when its relation arrives.
        processRelations(content.getRelations());
        
        boolean hasChangeGroup = processGroups(content.getGrplist(), content.getTimestamp());
        
        ContactLogic.getIns().setLoadContactState(2);
        // Notification happens even when every collection in the reply was empty.
        ContactLogic.getIns().notifyLoadContactSuccess(hasChangeGroup, userIds);
    }
    
    /**
     * Returns false only for a null or empty list; otherwise true, even if every record had an
     * unknown opt.
     */
    private boolean processGroups(Collection<PartialSyncAck.Team> grplist, String timestamp) {
        if (null == grplist || grplist.isEmpty()) {
            return false;
        }
        
        Logger.debug("eSpaceService", "ConstGroup:processPartialSync:" + grplist.size());
        
        // Collected for the single onPartialSync call after the loop.
        List<ConstGroup> addGroups = new ArrayList<ConstGroup>();
        List<ConstGroup> delGroups = new ArrayList<ConstGroup>();
        List<ConstGroup> updateGroups = new ArrayList<ConstGroup>();
        
        ConstGroupDaoImpl constGroupDao = new ConstGroupDaoImpl();
        
        for (PartialSyncAck.Team aTeam : grplist) {
            ConstGroup group = parsePartialSyncTeam(aTeam);
            int opt = aTeam.getOpt();
            // opt: 0-新增 1-删除 2-修改
            if (0 == opt) {
                // 本地DB中已有该群则更新，否则新增
                if (constGroupDao.isGroupExist(aTeam.getId())) {
                    // A group that already exists locally is updated in place but still reported
                    // as added; file-read status is saved only for new groups.
                    constGroupDao.modifyGroup(group);
                    addGroups.add(group);
                }
                else {
                    constGroupDao.addGroup(group);
                    addGroups.add(group);
                    GroupZoneFunc.ins().saveGroupFileReadStatus(null, group);
                }
            }
            else if (1 == opt) {
                // Read before the delete below, so its display name is still available.
                ConstGroup delCacheGroup = constGroupDao.getGroupByGroupId(aTeam.getId());
                // 预先删除群
                constGroupDao.deleteGroup(aTeam.getId());
                String deleteGroupName = null;
                if (null != delCacheGroup) {
                    deleteGroupName = ConstGroupManager.ins().getUIName(delCacheGroup);
                    // The name is kept so the deleted group can still be shown by name afterwards.
                    ConstGroupManager.ins().saveGroupNameOnDeleted(aTeam.getId(), deleteGroupName);
                }
                // The group reported as deleted is the one parsed from the reply, not the DB copy.
                delGroups.add(group);
                
                GroupChangeNotifyData request = new GroupChangeNotifyData(null);
                request.setTimestamp(timestamp);
                request.setGroupId(aTeam.getId());
                request.setGroupType(aTeam.getGroupType());
                // Falls back to the name in the reply when the group was not in the local DB.
                String name = null == deleteGroupName ? aTeam.getName() : deleteGroupName;
                request.setName(name);
                request.setGroupSync(true);
                
                // 发送删除群广播
                Intent intent = new Intent("com.huawei.espace.action.groupdelete");
                intent.putExtra("data", request);
                // The delete broadcast is sent for every opt-1 record, whether or not the group
                // existed locally.
                Dispatcher.postLocBroadcast(intent);
            }
            else if (2 == opt) {
                ConstGroup oldGroup = constGroupDao.getGroupByGroupId(aTeam.getId());
                if (null != oldGroup) {
                    // Member heads are kept from the DB copy because the reply does not carry
                    // them.
                    group.setHeads(oldGroup.getHeads());
                }
                Intent intent = new Intent("com.huawei.espace.action.groupupdate");
                // When the group type changed, the manager converts the group first and the
                // broadcast switches to the transform action; the payload is the same either way.
                if (null != oldGroup && oldGroup.getGroupType() != group.getGroupType()) {
                    // 先将msg中改变的群组类型改变
                    ConstGroupManager.ins().transformGroup(aTeam.getId(), group.getGroupType());
                    // 如果类型数据不一致，要发送类型转换的通知
                    intent = new Intent("com.huawei.espace.service.transform_group");
                    
                    constGroupDao.modifyGroup(group);
                    updateGroups.add(group);
                }
                else if (null == oldGroup) {
                    // A group missing locally is inserted but still reported as updated.
                    constGroupDao.addGroup(group);
                    updateGroups.add(group);
                }
                else {
                    constGroupDao.modifyGroup(group);
                    updateGroups.add(group);
                }
                
                // Runs after the DB write, so the name is derived from the stored group.
                ConstGroupManager.ins().changeGroupNameByMembers(group);
                
                GroupZoneFunc.ins().saveGroupFileReadStatus(oldGroup, group);
                
                // 发送增量同步改变通知
                GroupChangeNotifyData notifyData = new GroupChangeNotifyData(null);
                notifyData.setGroupId(group.getGroupId());
                notifyData.setGroupType(group.getGroupType());
                notifyData.setGroup(group);
                notifyData.setGroupSync(true);
                intent.putExtra("data", notifyData);
                Dispatcher.postLocBroadcast(intent);
            }
        }
        
        // Called once per reply with all three lists, any of which may be empty.
        ConstGroupManager.ins().onPartialSync(addGroups, delGroups, updateGroups);
        
        return true;
    }
    
    private ConstGroup parsePartialSyncTeam(PartialSyncAck.Team team) {
        Logger.debug("eSpaceService", "team ID:" + team.getId());
        
        // Uses the same parser as full sync, so both paths fill ConstGroup identically.
        ConstGroup constGroup = AbsSyncContactHandler.parseTeam(team);
        
        return constGroup;
    }
    
    private void processRelations(Collection<PartialSyncAck.Relation> relations) {
        // Only null is skipped; an empty collection simply runs no iterations.
        if (null == relations) {
            return;
        }
        
        for (PartialSyncAck.Relation relation : relations) {
            PersonalRelation relationDB = new PersonalRelation(relation);
            int opt = relation.getOpt();
            switch (opt) {
                case 0: {
                    PersonalRelationDaoImpl.getIns().addRecord(relationDB);
                    
                    PersonalContactDaoImpl dao = PersonalContactDaoImpl.getIns();
                    // The contact is looked up in the DB; if it is absent, only the relation row
                    // is stored and the cache is untouched.
                    PersonalContact contact = dao.getContactById(relationDB.getContactId());
                    // The contact is concatenated into the log text only when debug logging is
                    // enabled.
                    if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                        Logger.debug("eSpaceService",
                                "handSyncRelatio get contact:" + contact);
                    }
                    if (null != contact) {
                        contact.setTeamId(relationDB.getTeamId());
                        ContactLogic.getIns().addContact(contact);
                    }
                    break;
                }
                case 1: {
                    PersonalRelationDaoImpl.getIns().delRecord(relationDB.getTeamId(),
                            relationDB.getContactId());
                    // The looked-up contact may be null and is passed to delContact as is.
                    PersonalContact contact = PersonalContactDaoImpl.getIns().getContactById(
                            relationDB.getContactId());
                    ContactLogic.getIns().delContact(relationDB.getTeamId(), contact);
                    break;
                }
                case 2: {
                    // Modification updates only the relation row; the cache is left unchanged.
                    PersonalRelationDaoImpl.getIns().modifyRecord(relationDB);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
    
    private String processUsers(Collection<PartialSyncAck.User> users, boolean needDetail) {
        if (null == users) {
            // Null users yield an empty id list; nothing is written.
            return "";
        }
        
        StringBuilder userIds = new StringBuilder();
        PersonalContactDaoImpl dao = PersonalContactDaoImpl.getIns();
        for (PartialSyncAck.User user : users) {
            final PersonalContact contact = new PersonalContact(user, needDetail);
            int opt = user.getOpt();
            switch (opt) {
                case 0: {
                    // Any existing row for the same account is removed first, so the add never
                    // leaves two rows for one account.
                    dao.delRecordByEspaceNumber(user.getAccount());
                    dao.addRecord(contact);
                    break;
                }
                case 1: {
                    String contactId = contact.getContactId();
                    // The stored copy is preferred over the reply's copy, because it holds the
                    // fuller local data to keep.
                    PersonalContact c = dao.getContactById(contactId);
                    if (null == c) {
                        c = contact;
                    }
                    ContactLogic.getIns().delContactById(c);
                    dao.delRecord(contactId);
                    // The contact stays in the DB as a stranger instead of disappearing entirely.
                    dao.addRecord(toStranger(c));
                    break;
                }
                case 2: {
                    // The account is appended before the self-check, so the user's own account is
                    // also listed. For example, accounts a then b give ",a,b", which is trimmed
                    // below to "a,b".
                    userIds.append(",");
                    userIds.append(contact.getEspaceNumber());
                    if (CommonVariables.getIns().getUserAccount()
                            .equals(contact.getEspaceNumber())) {
                        // The user's own record is marked friend 0 with full info and goes only to
                        // updateMyAccount, not through the DAO here.
                        contact.setFriend(0);
                        contact.setAllInfo(true);
                        ContactLogic.getIns().updateMyAccount(contact);
                        Logger.info("eSpaceService",
                                "Update Contact , My Contact info changed");
                    }
                    else {
                        // For an existing contact, both the DB and the cache are updated; a new
                        // one is only inserted into the DB.
                        if (dao.isContactExist(contact.getContactId())) {
                            dao.modifyRecord(contact);
                            ContactLogic.getIns().modifyContact(contact);
                        }
                        else {
                            dao.addRecord(contact);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        String us = userIds.toString();
        // Only the single leading comma from the first append is removed.
        if (us.startsWith(",")) {
            us = us.substring(1);
        }
        return us;
    }
    
    /**
     * Mutates the given contact in place, stamping the current time, emptying the contact id and
     * setting friend to -1, and returns the same object.
     */
    PersonalContact toStranger(PersonalContact contact) {
        contact.setLastUpdateTime(System.currentTimeMillis());
        contact.setContactId("");
        contact.setFriend(-1);
        return contact;
    }
    
    private void processTeams(Collection<PartialSyncAck.Group> teams) {
        // A null or empty list returns before the final sort.
        if (null == teams || teams.isEmpty()) {
            return;
        }
        
        for (PartialSyncAck.Group aTeam : teams) {
            PersonalTeam team = new PersonalTeam();
            team.setTeamId(aTeam.getId());
            team.setTeamIndex(aTeam.getIdx());
            team.setTeamName(aTeam.getName());
            
            switch (aTeam.getOpt()) {
                case 0: {
                    // The team reaches the cache only if the DB insert reports success.
                    if (PersonalTeamDaoImpl.getIns().addRecord(team)) {
                        ContactLogic.getIns().addTeam(team);
                    }
                    break;
                }
                case 1: {
                    // Deletion is applied to both DB and cache without checking that the team
                    // exists.
                    PersonalTeamDaoImpl.getIns().delRecord(team.getTeamId());
                    ContactLogic.getIns().delTeam(team);
                    break;
                }
                case 2: {
                    // Existence is checked in the cache, not the DB, so a team missing from the
                    // cache is inserted instead.
                    if (ContactLogic.getIns().isTeamExist(team.getTeamId())) {
                        PersonalTeamDaoImpl.getIns().modifyTeam(team);
                        ContactLogic.getIns().modifyTeam(team);
                    }
                    else {
                        if (PersonalTeamDaoImpl.getIns().addRecord(team)) {
                            ContactLogic.getIns().addTeam(team);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        
        // Sorted once after all changes rather than after each one.
        ContactLogic.getIns().sortTeams();
    }
}
