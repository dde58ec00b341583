/*
 * Turns group actions into ServiceProxy calls, looking the proxy up through Services on each call.
 * Every method returns null when no proxy is available, and methods that take a ConstGroup also
 * return null for a null group. Otherwise the proxy's ExecuteResult is returned as is. GroupLogic
 * delegates to this class through GroupServerInterface.
 */
package com.huawei.espace.module.group.logic;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.espace.framework.Services;
import com.huawei.msghandler.maabusiness.InviteToGroupRequester;
import com.huawei.service.ServiceProxy;

import java.util.List;

public class GroupServerImpl implements GroupServerInterface
{

    @Override
    public ExecuteResult deleteGroup(ConstGroup group)
    {
        ServiceProxy service = getServiceProxy();
        if (null == service || null == group)
        {
            return null;
        }

        return service.deleteGroup(group.getGroupId(), group.getGroupType());
    }

    @Override
    public ExecuteResult transformGroup(ConstGroup group)
    {
        ServiceProxy service = getServiceProxy();
        if (null == service || null == group)
        {
            return null;
        }

        return service.transformGroup(group.getGroupId(), group.getGroupType());
    }
    
    @Override
    public ExecuteResult modifyGroup(String content, int type, ConstGroup group)
    {
        ServiceProxy service = getServiceProxy();
        ExecuteResult result = null;
        
        if (null == service || null == group)
        {
            return result;
        }
        
        // Each MODIFY_* code builds a request from the current group with that field's new
        // content, and the request is then passed to manageGroup.
        ConstGroup requestData = new ConstGroup();
        
        switch (type)
        {
            case GroupLogic.MODIFY_GROUPNAME:
                requestData = ConstGroup.modifyNameConstGroup(group, content);
                break;
            
            case GroupLogic.MODIFY_GROUPANNOUNCE:
                requestData = ConstGroup.modifyAnnounceConstGroup(group, content);
                break;
            
            case GroupLogic.MODIFY_GROUPABOUT:
                requestData = ConstGroup.modifyAboutConstGroup(group, content);
                break;

            default:
                break;
        }
        
        result = service.manageGroup(requestData);
        
        
        return result;
    }
    
    @Override
    public ExecuteResult unnotifyGroup(boolean unnotify, String groupId, int groupType)
    {
        ServiceProxy service = getServiceProxy();
        // unnotify and the group's id and type are passed straight to receiveGroupMsg.
        return service != null ? service.receiveGroupMsg(groupId, groupType, unnotify)
                : null;
    }
    
    @Override
    public ExecuteResult fixGroup(boolean isFix, String groupId)
    {
        ServiceProxy service = getServiceProxy();
        // The proxy takes the group id first and the pin flag second, the reverse of this method's
        // parameters.
        return service != null ? service.fixGroup(groupId, isFix) : null;
    }
    
    @Override
    public ExecuteResult leaveGroup(String groupId, int groupType)
    {
        ServiceProxy service = getServiceProxy();
        if (null == service)
        {
            return null;
        }

        return service.leaveGroup(groupId, groupType);
    }
    
    @Override
    public ExecuteResult kickFromGroup(String groupId, int groupType, PersonalContact kickOne)
    {
        ServiceProxy service = getServiceProxy();
        if (null == service)
        {
            return null;
        }
        return service.kickFromGroup(groupId, groupType, kickOne);
    }
    
    @Override
    public ExecuteResult inviteToGroup(List<PersonalContact> invitePersons, ConstGroup group)
    {
        ServiceProxy service = getServiceProxy();
        if (service == null || group == null)
        {
            return null;
        }

        // The request names the inviter by display name and account and lists the invitees'
        // numbers from ContactTools. It copies type, id and name from the group; join flag 0 and
        // remark "Invite" are always set.
        InviteToGroupRequester.Builder supply = new InviteToGroupRequester.Builder();
        supply.setUserName(ContactLogic.getIns().getMyContact().getName());
        supply.setUser(CommonVariables.getIns().getUserAccount());
        supply.setInviteList(ContactTools.getEspaceNumberList(invitePersons));
        supply.setJoinFlag(0);
        supply.setGroupType(group.getGroupType());
        supply.setGroupId(group.getGroupId());
        supply.setGroupName(group.getName());
        supply.setRemark("Invite");

        return service.inviteJoinGroup(supply);
    }
    
    /**
     * Looked up on every call, so a proxy that becomes available or goes away later is seen by the
     * next request.
     */
    private ServiceProxy getServiceProxy() {
        return Services.getService();
    }
}
