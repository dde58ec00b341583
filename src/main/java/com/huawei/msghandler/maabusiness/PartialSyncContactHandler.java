/*
 * Builds the request for an incremental contact sync from a timestamp and applies the server's
 * changes on a background thread. onResponse runs processContact while holding the shared SYN_LOCK
 * and logs any exception rather than letting it escape the thread. Changes are applied in order:
 * groups, then users, then team-membership relations. Each entry is switched on its opt code (0
 * add, 1 delete, 2 modify, others ignored) and written to the database, and for most cases also to
 * ContactLogic. Finally it stores the new timestamp, sorts the teams, passes fixed groups to the
 * group manager when that ability is on, and notifies listeners.
 */
package com.huawei.msghandler.maabusiness;

import android.database.DatabaseUtils;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.StatusManager;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.PersonalContactDaoImpl;
import com.huawei.dao.PersonalRelationDaoImpl;
import com.huawei.dao.PersonalTeamDaoImpl;
import com.huawei.data.PersonalRelation;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.PartialSync;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

public class PartialSyncContactHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_PartialSync.value();
    
    @Override
    public int CmdID()
    {
        return cmdId;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.update_contact_view";
    }
    
    public static ArgMsg getRequestData(String number, String timestamp, String fields)
    {
        PartialSync partialSync = new PartialSync();
        // The timestamp limits the reply to changes; the full sync request sends "GetAllUser"
        // without one.
        partialSync.setActionType("GetPartialUser");
        partialSync.setUser(number);
        partialSync.setTimestamp(timestamp);
        partialSync.setFields(fields);
        return partialSync;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Runnable conRun = new Runnable()
        {
            public void run()
            {
                synchronized (eSpaceService.SYN_LOCK)
                {
                    // The catch keeps a bad reply, such as a failed cast, from ending the thread
                    // with an uncaught exception; the lock is released when the synchronized block
                    // exits either way.
                    try
                    {
                        processContact(msg);
                    }
                    catch (Exception e)
                    {
                        Logger.beginError("eSpaceService").p(e).end();
                    }
                }
            }
        };
        Thread conThread = new Thread(conRun, "Partial contacts sync");
        conThread.start();        
    }

    private void processContact(BaseMsg baseMsg) throws Exception
    {
        // A null reply or a nonzero errid does nothing, not even a notification; unlike full sync,
        // nothing is reloaded from the database.
        if(baseMsg!=null && baseMsg.errid() == 0){
            Logger.beginDebug("eSpaceService").p("Partial sync Contact").end();
            PartialSyncAck msg = (PartialSyncAck)baseMsg;
            
            boolean isAllInfo = msg.isSimplifyMode() ? false : true;
            ArrayList<PartialSyncAck.Group> groups = (ArrayList<PartialSyncAck.Group>)msg.getGroups();
            if (groups != null)
            {
                for (PartialSyncAck.Group group : groups)
                {
                    PersonalTeam team = new PersonalTeam();
                    team.setTeamId(group.getId());
                    team.setTeamIndex(group.getIdx());
                    team.setTeamName(group.getName());
                    boolean isOk ;
                    switch (group.getOpt())
                    {
                        
                        // As in full sync, the team reaches memory only if its database insert
                        // succeeded.
                        case 0: //add
                            isOk = PersonalTeamDaoImpl.getIns().addRecord(team, DbVindicate.getIns().getDb());
                            if (isOk)
                            {
                                ContactLogic.getIns().addTeam(team);                    
                            }
                            break;
                            
                        case 1: //delete
                            // Delete removes the team by id from both the database and memory
                            // without first checking that it exists.
                            PersonalTeamDaoImpl.getIns().delRecord("teamid = "+quote(team.getTeamId()), DbVindicate.getIns().getDb());
                            ContactLogic.getIns().delTeam(team);
                            break;
                            
                        case 2: //modify                            
                            // Modify acts as an upsert: an unknown team id is added instead, with
                            // the same insert-success check as case 0.
                            if (ContactLogic.getIns().isTeamExist(team.getTeamId()))
                            {                                
                                PersonalTeamDaoImpl.getIns().modifyRecord("teamid ="+quote(team.getTeamId()), team, DbVindicate.getIns().getDb());
                                ContactLogic.getIns().modifyTeam(team);
                            }
                            else
                            {                    
                                isOk = PersonalTeamDaoImpl.getIns().addRecord(team, DbVindicate.getIns().getDb());
                                if (isOk)
                                {
                                    ContactLogic.getIns().addTeam(team);                        
                                }
                            }
                            break;
                            
                        default:
                            break;
                    }
                }
            }

            ArrayList<PartialSyncAck.User> users = (ArrayList<PartialSyncAck.User>)msg.getUsers();
            if (users != null)
            {
                for (PartialSyncAck.User user : users)
                {
                    PersonalContact contact = new PersonalContact(user, isAllInfo);
                    switch (user.getOpt())
                    {
                        // An added user goes only into the database here; it reaches memory when
                        // an add relation loads it and assigns its team.
                        case 0: //add
                            PersonalContactDaoImpl.getIns().addRecord(contact, DbVindicate.getIns().getDb());
                            break;
                            
                        case 1: //delete
                            // The stored contact, when found, replaces the one built from the
                            // reply, so the in-memory removal and the status cleanup both use the
                            // stored record's data.
                            PersonalContact tempContact = PersonalContactDaoImpl.getIns().getContact(contact.getContactId());
                            if(tempContact != null){
                                contact = tempContact;
                            }
                            PersonalContactDaoImpl.getIns().delRecord("id = "+quote(contact.getContactId()), DbVindicate.getIns().getDb());
                            ContactLogic.getIns().delContactById(contact);
                            StatusManager.getInstance().removeStatusByAccount(contact.geteSpaceNumber());
                            break;
                            
                        case 2: //modify
                            // Existence is checked in the database, not in memory. A missing user
                            // is inserted but, as in case 0, not added to memory.
                            if (PersonalContactDaoImpl.getIns().isContactExist("id = "+quote(contact.getContactId())))
                            {
                                PersonalContactDaoImpl.getIns().modifyRecord(contact, "id = "+quote(contact.getContactId()), DbVindicate.getIns().getDb());
                                ContactLogic.getIns().modifyContact(contact);
                            }
                            else
                            {
                                PersonalContactDaoImpl.getIns().addRecord(contact, DbVindicate.getIns().getDb());
                            }                   
                            break;
                            
                        default:
                            break;
                    }
                }
            }            
            // Relations come after users, so an add relation can load a contact that was inserted
            // earlier in the same reply.
            ArrayList<PartialSyncAck.Relation> relations = (ArrayList<PartialSyncAck.Relation>)msg.getRelations();
            if(relations != null){
                for (PartialSyncAck.Relation relation : relations)
                {
                    PersonalRelation r = new PersonalRelation(relation);
                    switch (relation.getOpt())
                    {
                        case 0: //add
                            PersonalRelationDaoImpl.getIns().addRecord(r, DbVindicate.getIns().getDb());
                            // After the relation row is written, the contact is read back and put
                            // into memory under the relation's team; it is skipped if no stored
                            // contact is found.
                            PersonalContact c = PersonalContactDaoImpl.getIns().getContact(r.getContactId());
                            if (Log.isLoggable("eSpaceService", Log.DEBUG))
                            {
                                Logger.beginDebug("eSpaceService").p("handSyncRelatio get contact:" +c).end();
                            }
                            if(c != null){
                                c.setTeamId(r.getTeamId());
                                ContactLogic.getIns().addContact(c);
                            }
                            
                            break;
                            
                        case 1: //delete
                            // The contact is read before its relation row is deleted; it is null
                            // if no stored contact exists, and it is still passed for removal from
                            // the in-memory team.
                            PersonalContact contact = PersonalContactDaoImpl.getIns().getContact(r.getContactId());
                            PersonalRelationDaoImpl.getIns().delRecord("teamid = "+quote(r.getTeamId())+" and contactid = "+quote(r.getContactId()), DbVindicate.getIns().getDb());
                            ContactLogic.getIns().delContact(r.getTeamId(), contact);
                            break;
                            
                        case 2: //modify
                            // Modify updates only the database rows matching the contact id;
                            // memory is left as it is.
                            PersonalRelationDaoImpl.getIns().modifyRecord(r, DbVindicate.getIns().getDb(), "contactid = "+quote(r.getContactId()));
                            break;
                            
                        default:
                            break;
                    }
                }
            }

            String timestamp = msg.getTimestamp();
            if (timestamp != null)
            {
                CommonVariables.getIns().setTimeStamp(timestamp);
            }    
            ContactLogic.getIns().sortTeams();
            // Partial sync notifies without a group refresh, whereas full sync passes true.
            boolean isRefreshGroup = false;
            if(CommonVariables.getIns().isFixGroupAbility()){
                processTeamInfo(msg);
            }
            
            ContactLogic.getIns().contactUpdateNofity(isRefreshGroup);
        }
    }

    /**
     * Every value placed in a where clause goes through sqlEscapeString, which wraps the text in
     * single quotes and doubles any embedded quote: 12 becomes '12' and a'b becomes 'a''b'.
     * String.valueOf turns null into the text null, which becomes 'null'.
     */
    private static String quote(Object value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void processTeamInfo(PartialSyncAck msg)
    {
        Collection<PartialSyncAck.Team> grppalist = msg.getGrplist();
        ConstGroupManager fixGroupManager = EspaceService.getService().getGroupManager();
        if (grppalist != null && grppalist.size()>0)
        {
           if (Log.isLoggable("eSpaceService", Log.DEBUG))
           {
               Logger.beginDebug("eSpaceService").p("ConstGroup:processPartialSync:"+grppalist.size()).end();
           }
           fixGroupManager.processPartialSyncGroups(grppalist);
        }
        // onSyncEnd runs even when the list is null or empty; the full sync handler calls nothing
        // on the manager in that case.
        fixGroupManager.onSyncEnd();
        
    }    
}
