/*
 * Builds group-management requests (create, delete, modify, switch type, hand over admin) and
 * turns their replies into local broadcasts. Each send method records the operation in optType,
 * plus the request or member data it needs later, before calling sendRequest. onResponse reads
 * those fields back to pick the broadcast action and, on a zero errid, to fill in the reply or
 * update ConstGroupManager. The fields are overwritten by every call, so a reply is handled with
 * the values of the most recent call on this instance.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.data.ManageGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ManageGroup;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * 群组管理委托者，包括创建，转让，删除，修改群组
 * 
 */
public class ManageGroupRequester extends EcsRequester
{
    /** 创建群组 */
    public static final int OPT_CREATE = 0;
    
    /** 删除群组 */
    public static final int OPT_DELETE = 1;
    
    /** 修改群组 */
    public static final int OPT_MODIFY = 2;
    
    /** 转让群管理员 */
    public static final int OPT_TRANSFER = 3;
    
    /** 转让群组 */
    public static final int OPT_TRANSFORM = 4;
    
    /**
     * Set only by modifyGroup and transformGroup; onResponse reads its id, type and name. Create,
     * delete and transfer leave it at whatever the last modify or transform set.
     */
    private ManageGroup manageGroup;
    
    /**
     * Set only by the createGroup overloads; on a successful create reply these members go into
     * the broadcast data and into ConstGroupManager.
     */
    private List<PersonalContact> members;
    
    /**
     * Name sent with the last create request, copied into the reply on success.
     */
    private String groupName;
    
    /**
     * Starts at 0 (OPT_CREATE), so a reply handled before any send method runs takes the create
     * path.
     */
    private int optType;
    
    @Override
    public String getAction()
    {
        // OPT_MODIFY and OPT_TRANSFORM share one action, so receivers of the modify action get
        // both kinds of reply. Any other value yields a null action.
        switch (optType)
        {
            case OPT_CREATE:
                return "com.huawei.espace.service.create_group";
            case OPT_DELETE:
                return "com.huawei.espace.service.delete_group";
            case OPT_MODIFY:
            case OPT_TRANSFORM:
                return "com.huawei.espace.service.modify_group";
            case OPT_TRANSFER:
                return "com.huawei.espace.service.transfer_group";
            default:
                return null;
        }
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        // A null message is broadcast with result 0 and no data. An ack is broadcast for both
        // success and failure, always with result 1; only a zero errid fills in the local fields
        // below.
        if (response == null)
        {
            Intent intent = new Intent(getAction());
            intent.putExtra("result", 0);
            Dispatcher.postLocBroadcast(intent);
            return;
        }
        // Built for both success and failure, so failure replies still carry the server's fields
        // to receivers.
        ManageGroupResp data = new ManageGroupResp(response);
        if (response.errid() == 0)
        {
            // The create request always uses type 1, so the local copy is set to match; name and
            // members come from the local fields.
            if (optType == OPT_CREATE)
            {
                data.setMembers(members);
                data.setGroupName(groupName);
                data.setGroupType(1);
                // 1、保存数据库，用于群列表显示
                // 2、保存内存，更新Ui显示
                ConstGroupManager.ins().saveGroupAndMember(data, members);
                
            }
            else if (OPT_TRANSFORM == optType)
            {
                // Guards against a reply arriving on an instance where transformGroup was never
                // called.
                if (manageGroup != null)
                {
                    // The type taken here is the already-toggled value that transformGroup sent,
                    // not the caller's original type.
                    data.setGroupId(manageGroup.getGroupID());
                    data.setGroupType(manageGroup.getGroupType());
                    // 修改内存
                    ConstGroupManager.ins().transformGroup(manageGroup.getGroupID(), manageGroup.getGroupType());
                }
            }
            else if (OPT_MODIFY == optType)
            {
                if (manageGroup != null)
                {
                    // The name may be null when the group's name was empty, because modifyGroup
                    // then leaves it unset in the request.
                    data.setGroupType(manageGroup.getGroupType());
                    data.setGroupName(manageGroup.getGroupName());
                }
            }
        }
        
        // Shared by success and failure; receivers must check the reply inside "data" to tell them
        // apart.
        Intent intent = new Intent(getAction());
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    /**
     * 
     * @param user
     * @param groupName
     * @param inviteList 成员ID,分号分割
     * @return ExecuteResult
     */
    private ExecuteResult createGroup(String user, String groupName, String inviteList)
    {
        // The creator is both requesting user and admin, the type is fixed at 1 and the join
        // condition at 0. optType is set before sending so the reply follows the create path.
        ManageGroup req = new ManageGroup();
        req.setUser(user);
        req.setGroupAdmin(user);
        req.setGroupName(groupName);
        req.setGroupType(1);
        optType = OPT_CREATE;
        req.setOpt(OPT_CREATE);
        req.setJoinCondition(0);
        req.setInviteList(inviteList);
        return sendRequest(req);
    }
    
    /**
     * The group name is always generated from the members. Their numbers are joined with ";" into
     * the invite list, e.g. two members "a" and "b" give "a;b".
     */
    public ExecuteResult createGroup(List<PersonalContact> members)
    {
        this.members = members;
        groupName = generateGroupName(members);
        String user = CommonVariables.getIns().getUserAccount();
        
        List<String> list = ContactTools.getEspaceNumberList(members);
        String num = StringUtil.build(list, ";");
        
        return createGroup(user, groupName, num);
    }
    
    /**
     * A null or empty name falls back to the generated one; anything else is used exactly as
     * given.
     */
    public ExecuteResult createGroup(List<PersonalContact> members, String groupName)
    {
        this.members = members;
        if (!TextUtils.isEmpty(groupName))
        {
            this.groupName = groupName;
        }
        else
        {
            this.groupName = generateGroupName(members);
        }
        
        String user = CommonVariables.getIns().getUserAccount();
        List<String> list = ContactTools.getEspaceNumberList(members);
        String num = StringUtil.build(list, ";");
        
        return createGroup(user, this.groupName, num);
    }
    
    /**
     * 
     * @Title: modifyGroup
     * @Description: 修改群组
     * @param group
     * @return ExecuteResult
     */
    public ExecuteResult modifyGroup(ConstGroup group)
    {
        // Stored in the field rather than a local so onResponse can copy its type and name into
        // the reply.
        manageGroup = new ManageGroup();
        manageGroup.setUser(CommonVariables.getIns().getUserAccount());
        manageGroup.setGroupID(group.getGroupId());
        optType = OPT_MODIFY;
        manageGroup.setOpt(OPT_MODIFY);
        manageGroup.setGroupType(group.getGroupType());
        // The join flag must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException for anything else. An empty or null flag becomes 0.
        if (!TextUtils.isEmpty(group.getJoinFlag()))
        {
            manageGroup.setJoinCondition(Integer.parseInt(group.getJoinFlag()));
        }
        else
        {
            manageGroup.setJoinCondition(0);
        }
        // An empty name is left unset in the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(group.getName()))
        {
            manageGroup.setGroupName(group.getName());
        }
        manageGroup.setAnnounce(group.getAnnounce());
        manageGroup.setIntro(group.getIntro());
        return sendRequest(manageGroup);
    }
    
    /**
     * 
     * @title deleteGroup
     * @description 删除群
     * @param groupId
     * @param groupType
     * @return
     */
    public ExecuteResult deleteGroup(String groupId, int groupType)
    {
        // Admin is the current user. manageGroup is not touched, so a delete reply only broadcasts
        // with no local update.
        ManageGroup req = new ManageGroup();
        req.setUser(CommonVariables.getIns().getUserAccount());
        req.setGroupID(groupId);
        req.setGroupAdmin(CommonVariables.getIns().getUserAccount());
        optType = OPT_DELETE;
        req.setOpt(OPT_DELETE);
        req.setGroupType(groupType);
        
        return sendRequest(req);
    }
    
    /**
     * 
     * @title transformGroup
     * @description 设置群参数
     * @param groupId 群id
     * @param groupType
     * @return
     */
    public ExecuteResult transformGroup(String groupId, int groupType)
    {
        // Stored in the field so a successful reply can apply the same id and toggled type to
        // ConstGroupManager.
        manageGroup = new ManageGroup();
        manageGroup.setUser(CommonVariables.getIns().getUserAccount());
        manageGroup.setGroupID(groupId);
        manageGroup.setGroupAdmin(CommonVariables.getIns().getUserAccount());
        optType = OPT_TRANSFORM;
        manageGroup.setOpt(OPT_TRANSFORM);
        // 群类型在两种类型之间切换
        int type = 0;
        // Only 0 maps to 1; every other input maps to 0. For example 0 gives 1, while 1 or 2 give
        // 0.
        if (groupType == 0)
        {
            type = 1;
        }
        
        manageGroup.setGroupType(type);
        return sendRequest(manageGroup);
    }
    
    /**
     * Starts with the user's own name and appends ",name" for each member in order while the total
     * stays at most 50 characters. It stops at the first member that does not fit, even if a later
     * shorter name would.
     */
    private String generateGroupName(List<PersonalContact> members)
    {
        int allLength = 0;
        StringBuilder sb = new StringBuilder();
        String name = ContactLogic.getIns().getMyContact().getServerName(false);
        sb.append(name);
        allLength = sb.length();
        // The extra 1 reserves room for the comma before the next name, so allLength stays one
        // more than the builder's length.
        allLength++;
        
        int length;
        for (PersonalContact contact : members)
        {
            String serverName = contact.getServerName(false);
            length = serverName.length();
            // With own name 10 chars, allLength is 11. A 20-char member gives 31 < 50, is
            // appended, and allLength becomes 32. An 18-char member then gives exactly 50, is
            // appended and ends the loop, leaving a 50-char name.
            if (allLength + length < 50)
            {
                allLength += length;
                allLength++;
                sb.append(",").append(serverName);
            }
            else if (allLength + length == 50)
            {
                allLength += length;
                sb.append(",").append(serverName);
                break;
            }
            else if (allLength + length > 50)
            {
                // Own name alone is never trimmed, so the result can exceed 50 if that name does.
                break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 
     * @title transferGroupAdmin
     * @description 转让群管理员
     * @param groupId
     * @param userAccount 被转让用户
     * @return
     */
    public ExecuteResult transferGroupAdmin(String groupId, String userAccount)
    {
        // The admin field carries the new admin's account, not the current user. The type is fixed
        // at 1 and the join condition at 0.
        ManageGroup req = new ManageGroup();
        req.setUser(CommonVariables.getIns().getUserAccount());
        req.setGroupID(groupId);
        req.setGroupAdmin(userAccount);
        optType = OPT_TRANSFER;
        req.setOpt(OPT_TRANSFER);
        // 转让群组管理员时 类型固定为常量组
        req.setGroupType(1);
        req.setJoinCondition(0);
        return sendRequest(req);
    }
}
