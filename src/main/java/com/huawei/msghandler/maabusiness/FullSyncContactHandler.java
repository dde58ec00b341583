/*
 * Builds the request for a full contact sync and, when the reply arrives, rebuilds the in-memory
 * contacts and their database copy from scratch on a background thread. onResponse passes the
 * reply to processContact while holding the shared SYN_LOCK. On a missing reply or an error it
 * reloads the contacts already stored in the database and reports the failure. Otherwise it clears
 * the contacts, stores each returned group and user, saves the server timestamp and notifies
 * listeners. processTeamInfo is called only when the fixed-group ability is on, and it hands any
 * fixed-group list to the group manager.
 */
package com.huawei.msghandler.maabusiness;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.PersonalContactDaoImpl;
import com.huawei.dao.PersonalTeamDaoImpl;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

public class FullSyncContactHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_FullSync.value();
    
    @Override
    public int CmdID()
    {
        return cmdId;
    }
    
    @Override
    public String getAction()
    {
        // The partial sync handler returns the same action string, so both kinds of sync share one
        // contact-view update action.
        return "com.huawei.espace.module.update_contact_view";
    }
    
    public static ArgMsg getRequestData(String number, String fields)
    {
        FullSync fullSync = new FullSync();
        // "GetAllUser" with no timestamp asks for the whole list; the partial request sends
        // "GetPartialUser" with a timestamp instead.
        fullSync.setActionType("GetAllUser");
        fullSync.setUser(number);
        fullSync.setFields(fields);
        return fullSync;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // Processing runs off the calling thread. The partial sync handler takes the same lock, so
        // a full clear-and-rebuild never interleaves with its incremental writes.
        Runnable conRun = new Runnable()
        {
            public void run()
            {
                synchronized (eSpaceService.SYN_LOCK)
                {                
                    processContact(msg);
                }
            }
        };
        Thread conThread = new Thread(conRun, "full contacts sync");
        conThread.start();        
    }

    private void processContact(BaseMsg msg)
    {
        // A null reply or a nonzero errid takes the fallback path. ret stays -1 when there is no
        // reply; otherwise it carries the server's error id into the failure notification.
        if (msg == null || (msg != null && msg.errid() != 0))
        {
            int ret = -1;
            if (msg != null)
            {
                ret = msg.errid();
            }
            Logger.beginError("eSpaceService")
                    .p("FullSync Contact failed, load contact from db").end();
            ContactLogic.getIns().loadContacts();
            ContactLogic.getIns().contactUpdateNofity(false, ret);
        }else{
            Logger.beginDebug("eSpaceService").p("FullSync Contact").end();
            // Clearing first is what makes this a full replace: every group and user below is
            // added again from the reply.
            ContactLogic.getIns().cleanContacts();
            FullSyncAck ack = (FullSyncAck)msg;
            // In simplify mode, contacts are built with isAllInfo set to false.
            boolean isAllInfo = ack.isSimplifyMode() ? false : true;
            ArrayList<FullSyncAck.Group> groups = (ArrayList<FullSyncAck.Group>)ack.getGroups();
            if (groups != null)
            {
                for (FullSyncAck.Group group : groups)
                {
                    PersonalTeam team = new PersonalTeam();
                    team.setTeamId(group.getId());
                    team.setTeamIndex(group.getIdx());
                    team.setTeamName(group.getName());
                    // A team joins the in-memory list only if its database insert succeeded, which
                    // keeps memory and database in step.
                    boolean isOk = PersonalTeamDaoImpl.getIns().addRecord(team, DbVindicate.getIns().getDb());
                    if (isOk)
                    {
                        ContactLogic.getIns().addTeam(team);                    
                    }
                }
            }
            

            ArrayList<FullSyncAck.User> users = (ArrayList<FullSyncAck.User>)ack.getUsers();        
            ArrayList<PersonalContact> contacts = new ArrayList<PersonalContact>();  
            if(users != null)           
            {
                for (FullSyncAck.User user : users)
                {            
                    // Each contact goes into memory one at a time, but into the database in a
                    // single batch call with its relations; that call is skipped when the list is
                    // empty.
                    PersonalContact contact = new PersonalContact(user, isAllInfo);         
                    contacts.add(contact);
                    ContactLogic.getIns().addContact(contact);
                }
            }
            if(contacts.size() > 0){
                PersonalContactDaoImpl.getIns().addRecordsAndRelation(contacts, DbVindicate.getIns().getDb()); 
                contacts.clear();
            }
            // A null timestamp leaves the stored value unchanged.
            String timestamp = ack.getTimestamp();
            if (timestamp != null)
            {
                CommonVariables.getIns().setTimeStamp(timestamp);
            }
            // Teams are sorted once, after all of them have been added.
            ContactLogic.getIns().sortTeams();
            
            boolean isRefreshGroup = true;
            if(CommonVariables.getIns().isFixGroupAbility()){
                processTeamInfo(ack);
            }
            
            ContactLogic.getIns().contactUpdateNofity(isRefreshGroup);
        }
    
    }

    private void processTeamInfo(FullSyncAck ack)
    {
        Collection<FullSyncAck.Team> grppalist = ack.getGrplist();
        // A null or empty list means the group manager is not called at all.
        if (grppalist != null && grppalist.size()>0)
        {
           if (Log.isLoggable("eSpaceService", Log.DEBUG))
           {
               Logger.beginDebug("eSpaceService").p("ConstGrou:processFullSync:"+grppalist.size()).end();
           }
           ConstGroupManager fixGroupManager = EspaceService.getService().getGroupManager();
           fixGroupManager.processFullSyncGroups(grppalist);
        }
    }    
}
