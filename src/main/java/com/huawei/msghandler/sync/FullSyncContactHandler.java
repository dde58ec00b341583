/*
 * Handles the full-sync reply by replacing local contact data with the server's snapshot. On a
 * null or error reply, processContact only reports failure. Otherwise it deletes existing contacts
 * and clears the fixed-group table when that ability is on. It then stores teams and users, hands
 * both to ContactLogic and sends a first load notification. After that it rebuilds fixed groups,
 * reports success with the server timestamp, sets load state 2 and notifies again with the
 * group-change flag. Every outcome reaches listeners through CbSynchronizeProxy; getRequestData
 * builds the outgoing request.
 */
package com.huawei.msghandler.sync;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.PersonalTeamDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.controller.GroupZoneFunc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完全同步联系人的命令处理类
 * 
 */
public class FullSyncContactHandler extends AbsSyncContactHandler implements CbSynchronizeFull {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_FullSync.value();
    }
    
    /**
     * 构造发送的消息的参数的实体对象
     * 
     * @param userAccount 用户账号
     * @param fields 需要同步的字段
     * @return 消息包
     */
    public static ArgMsg getRequestData(String userAccount, String fields) {
        FullSync fullSync = new FullSync();
        // The "GetAllUser" action asks for the whole user set, unlike the partial request, which
        // carries a timestamp.
        fullSync.setActionType("GetAllUser");
        fullSync.setUser(userAccount);
        fullSync.setFields(fields);
        return fullSync;
    }
    
    /**
     * Carries the results of processTeamInfo and processUserInfo into ContactLogic.add. Each
     * method assigns its field on every path, including the empty ones, so both are non-null once
     * both have run; teams is keyed by team id.
     */
    private static class ContactInvoker {
        List<PersonalContact> contacts;
        
        Map<String, PersonalTeam> teams;
    }
    
    @Override
    public void onSynchronizeTimeOut() {
        // Reached from onError when the request timed out (error id -1); the proxy forwards it to
        // the full-sync listener.
        onFullSynchronizeTimeOut();
    }
    
    @Override
    public void processContact(BaseMsg msg) {
        // This check comes before any deletion, so a failed reply leaves existing local contacts
        // untouched.
        if (null == msg || msg.errid() != 0) {
            onFullSynchronizeFail();
            return;
        }
        Logger.debug("eSpaceService", "FullSync Contact");
        FullSyncAck content = (FullSyncAck)msg;
        
        // Everything from here on rebuilds local data from the reply alone.
        ContactLogic.getIns().deletContacts();
        
        ContactInvoker contacts = new ContactInvoker();
        // Without the const-group ability, the table is left as is and processGroupInfo only
        // clears the in-memory manager.
        if (ContactLogic.getIns().getAbility().isConstGroupAbility()) {
            DbVindicate.getIns().clearFixGroupInfoTable();
        }
        
        processTeamInfo(content.getGroups(), contacts);
        // Full details are requested per user only when the reply is not in simplify mode.
        processUserInfo(content.getUsers(), !content.isSimplifyMode(), contacts);
        ContactLogic.getIns().add(contacts.contacts, contacts.teams);
        // 先通知联系人数据加载完成，固定群信息随后处理
        ContactLogic.getIns().notifyLoadContactSuccess(false, null);
        
        // Fixed groups are written only after contacts are published, so the second notification
        // below carries the real change flag.
        boolean hasChangeGroup = processGroupInfo(content.getGrplist());
        
        // Success is reported before the load state changes and the final notification is sent.
        onFullSynchronizeSuccess(content.getTimestamp());
        
        // The load state is set to 2 only on this success path; the failure path returns before
        // it.
        ContactLogic.getIns().setLoadContactState(2);
        ContactLogic.getIns().notifyLoadContactSuccess(hasChangeGroup, null);
    }
    
    private void processUserInfo(Collection<FullSyncAck.User> userList, boolean needDetail,
            ContactInvoker contacts) {
        // A null or empty user list still yields an empty, non-null list for ContactLogic.add, and
        // the DAO is not called.
        if (null == userList || userList.isEmpty()) {
            Logger.warn("eSpaceService", "no user");
            contacts.contacts = new ArrayList<PersonalContact>();
            return;
        }
        
        int size = userList.size();
        // Presized to the reply count; one PersonalContact is created per user, including
        // duplicates.
        contacts.contacts = new ArrayList<PersonalContact>(size);
        Logger.debug("eSpaceService", "user size#" + size);
        for (FullSyncAck.User user : userList) {
            final PersonalContact contact = new PersonalContact(user, needDetail);
            contacts.contacts.add(contact);
        }
        
        // The whole batch is persisted in a single DAO call after all contacts are built.
        PersonalContactDaoImpl.getIns().addRecordsAndRelation(contacts.contacts);
    }
    
    private void processTeamInfo(Collection<FullSyncAck.Group> teams, ContactInvoker contactInvoker) {
        // Only null counts as no teams; an empty collection still runs the loop and opens and
        // commits an empty transaction.
        if (null == teams) {
            Logger.warn("eSpaceService", "no team");
            contactInvoker.teams = new HashMap<String, PersonalTeam>();
            return;
        }
        
        int size = teams.size();
        contactInvoker.teams = new HashMap<String, PersonalTeam>(size);
        Logger.debug("eSpaceService", "team size#" + size);
        
        PersonalTeamDaoImpl teamDao = PersonalTeamDaoImpl.getIns();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Wrapping the inserts in one transaction lets them commit together at endTransaction.
        db.beginTransaction();
        for (FullSyncAck.Group aTeam : teams) {
            PersonalTeam team = new PersonalTeam();
            team.setTeamId(aTeam.getId());
            team.setTeamIndex(aTeam.getIdx());
            team.setTeamName(aTeam.getName());
            // Only teams whose insert reports success enter the map, so a rejected insert leaves
            // that team out of ContactLogic.
            if (teamDao.addRecord(team)) {
                contactInvoker.teams.put(aTeam.getId(), team);
            }
        }
        try {
            db.setTransactionSuccessful();
        }
        finally {
            DbVindicate.endTransaction(db);
        }
    }
    
    /**
     * 同步固定群信息，在处理完人员数据之后进行
     * 
     * @param grplist 所有消息
     * @return true-固定群信息有改变， false-固定群信息没变
     */
    private boolean processGroupInfo(Collection<FullSyncAck.Team> grplist) {
        // Without the ability, or with an empty list, the in-memory groups are cleared and false
        // is returned; no DB write or onFullSync occurs.
        if (!ContactLogic.getIns().getAbility().isConstGroupAbility()) {
            ConstGroupManager.ins().clear();
            return false;
        }
        
        if (null == grplist || grplist.isEmpty()) {
            ConstGroupManager.ins().clear();
            return false;
        }
        
        Logger.debug("eSpaceService", "Size of all groups#" + grplist.size());
        
        ConstGroupDaoImpl constGroupDao = new ConstGroupDaoImpl();
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        ConstGroupManager constGroupManager = ConstGroupManager.ins();
        
        db.beginTransaction();
        
        for (FullSyncAck.Team aTeam : grplist) {
            ConstGroup group = parseFullSyncTeam(aTeam);
            // The previous group comes from the in-memory manager, not the DB; the table may
            // already have been cleared above.
            ConstGroup oldGroup = constGroupManager.findConstGroupById(group.getGroupId());
            // 同步不用同步群成员信息
            if (null != oldGroup) {
                // Member heads are carried over from the previous copy because the reply does not
                // supply them.
                group.setHeads(oldGroup.getHeads());
            }
            
            constGroupDao.addGroup(group);
            
            // oldGroup is null for groups not known before, so file-read status is built from the
            // new group alone.
            GroupZoneFunc.ins().saveGroupFileReadStatus(oldGroup, group);
        }
        
        try {
            db.setTransactionSuccessful();
        }
        finally {
            DbVindicate.endTransaction(db);
        }
        
        // 给出完整群列表更新通知
        ConstGroupManager.ins().onFullSync();
        
        // Returns true whenever at least one group was processed, even if nothing actually differs
        // from before.
        return true;
    }
    
    private ConstGroup parseFullSyncTeam(FullSyncAck.Team team) {
        // Delegates to the shared parser in the base class.
        return parseTeam(team);
    }
    
    @Override
    public void onFullSynchronizeSuccess(String timestamp) {
        // Logs the timestamp, then forwards it to the proxy's full-sync listener.
        Logger.info("eSpaceService", "FullSync timestamp#" + timestamp);
        CbSynchronizeProxy.instance().onFullSynchronizeSuccess(timestamp);
    }
    
    @Override
    public void onFullSynchronizeTimeOut() {
        CbSynchronizeProxy.instance().onFullSynchronizeTimeOut();
    }
    
    @Override
    public void onFullSynchronizeFail() {
        // Logs and forwards; whether contacts are then loaded from the DB is up to the listener.
        Logger.error("eSpaceService", "FullSync Contact failed, load contact from db");
        CbSynchronizeProxy.instance().onFullSynchronizeFail();
    }
}
