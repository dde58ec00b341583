/*
 * Keeps one group's cached record in step with the server and reports each change to a UI Handler
 * as message codes. The constructor registers a local-broadcast receiver for thirteen actions. It
 * then loads the cached group and asks ConstGroupManager for the members; the answer comes back as
 * a broadcast that the inner receiver checks against this group's id and type before posting
 * LOAD_MEMBER_END or LOAD_MEMBER_FAILED. Public actions such as modify, leave, kick or invite go
 * through a GroupServerInterface, and the receiver handles the response broadcasts that match
 * them. Failures reach the Handler with what 0 (request) or 1 (response) and the payload as obj.
 * clear() unregisters the receiver.
 */
package com.huawei.espace.module.group.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.LocalBroadcast.ReceiveData;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.data.LeaveGroupResp;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.Services;
import com.huawei.espace.function.ImFunc;

import java.util.List;

/**
 * Codes 1001 to 1017 are Handler what values sent with no payload; ERROR_REQUEST and
 * ERROR_RESPONSE equal the what values used by showErrorRequest and showErrorResponse; the
 * MODIFY_* codes select which field modifyGroup changes.
 */
public final class GroupLogic
{

    /** 更新群成员 */
    public static final int LOAD_MEMBER_START = 1001;
    
    /** 群信息已更新 */
    public static final int GROUP_UPDATED = 1002;
    
    /** 更新群成员完成 */
    public static final int LOAD_MEMBER_END = 1003;
    
    /** 更新状态 */
    public static final int UPDATE_STATUS = 1004;
    
    /** 获取群成员失败 */
    public static final int LOAD_MEMBER_FAILED = 1005;
    
    /** 关联群被解散 */
    public static final int GROUP_DELETED = 1006;
    
    /** 被踢出群 */
    public static final int GROUP_KICKED = 1007;
    
    /** 群成员变更 */
    public static final int GROUP_MEMBER_CHANGED = 1008;
    
    /** 群成员被删除或自己离开群 */
    public static final int GROUP_MEMBER_DELETED = 1009;
    
    /** 群被解散或退出 */
    public static final int GROUP_LEFT = 1010;
    
    /** 群主修改群名称 */
    public static final int GROUPNAME_UPDATED = 1011;
    
    /** 群管理员变更 */
    public static final int GROUPADMIN_UPDATED = 1012;
    
    /** 群被解散 */
    public static final int GROUP_DELETE = 1013;
    
    /** 群转换 */
    public static final int GROUP_TRANSFORMED = 1014;
    
    /** 群修改 */
    public static final int GROUP_MODIFIED = 1015;
    
    /** 群成员变化 */
    public static final int GROUP_MEMBER_DECREASE = 1016;
    
    /** 加群成功 */
    public static final int GROUP_VISIBLE_SETTING = 1017;
    
    /** 请求失败 */
    public static final int ERROR_REQUEST = 0;
    
    /** 响应失败 */
    public static final int ERROR_RESPONSE = 1;
    
    /** 修改群名称 */
    public static final int MODIFY_GROUPNAME = 0;
    
    /** 修改群公告 */
    public static final int MODIFY_GROUPANNOUNCE = 1;
    
    /** 修改群介绍 */
    public static final int MODIFY_GROUPABOUT = 2;
    
    /** 邀请人入群成功 */
    public static final int SUCCESS_INVITED = 2;
    
    /** 邀请自己入群成功 */
    public static final int SUCCESS_ADDED = 3;
    
    /**
     * Package-private, so code in the same package can put another GroupServerInterface here;
     * every server request of this class goes through it.
     */
    GroupServerInterface groupServer = new GroupServerImpl();
    
    /**
     * Target of every status message sent by this class and its receiver; it is stored even when
     * the constructor has only logged that it is null.
     */
    private Handler handler;
    
    /**
     * Id this instance follows; the receiver ignores group broadcasts that carry any other id.
     */
    private String groupId;
    
    /**
     * Record from ConstGroupManager, or null when the id was not found at the last load. loadGroup
     * replaces it, and the receiver updates its fields in place, so callers holding getGroup() see
     * those updates.
     */
    private ConstGroup group;
    
    private BaseReceiver receiver;
    
    /**
     * Kept so clear() unregisters exactly the actions that register() subscribed.
     */
    private String[] broadcasts;

    /**
     * Fallback type, read by getGroupType only while group is null; the receiver sets it whenever
     * a transform or manage response names this group.
     */
    private int groupType;
    
    public String getGroupId()
    {
        return groupId;
    }
    
    /**
     * The receiver is registered before init() issues the member query, so a response broadcast
     * for that query already has a listener.
     */
    public GroupLogic(String id, Handler handler)
    {
        if (null == handler)
        {
            Logger.error("eSpaceApp", "Handler is null.");
        }
        
        this.handler = handler;
        groupId = id;
        register();
        init();
    }
    
    private void init()
    {
        loadGroup();
        loadMember();
    }
    
    /**
     * Re-reads the group from the manager and posts GROUP_UPDATED. When the id is not found, group
     * becomes null, which turns loadMember into a no-op and makes getGroupType fall back to
     * groupType.
     */
    private void loadGroup()
    {
        group = ConstGroupManager.ins().findConstGroupById(groupId);
        if (null != group)
        {
            sendMsg(GROUP_UPDATED);
        }
        else
        {
            Logger.error("eSpaceService", "group not exist!");
        }
    }
    
    /**
     * Posts LOAD_MEMBER_START, then sends the query; the matching end or failure code is posted
     * later by handleQueryMembersResponse. Does nothing while no group is cached.
     */
    public void loadMember()
    {
        if (null == group)
        {
            return;
        }
        
        sendMsg(LOAD_MEMBER_START);
        ConstGroupManager.ins().queryGroupMembersByGroupId(groupId, getGroupType());
    }
    
    private void sendMsg(int what)
    {
        handler.sendEmptyMessage(what);
    }
    
    /**
     * The actions cover member queries and changes, contact sync, group update and delete,
     * pinning, message settings, leave, modify, delete, transfer, transform and join acceptance;
     * each one is dispatched in GroupReceiver.onReceive.
     */
    private void register()
    {
        broadcasts = new String[] {"com.huawei.espace.action.querymember",
            "com.huawei.espace.action.memberadd",
            "com.huawei.espace.module.update_contact_view",
            "com.huawei.espace.action.groupupdate",
            "com.huawei.espace.service.fixGroup",
            "com.huawei.espace.action.groupdelete",
            "com.huawei.espace.service.receiveMsg",
            "com.huawei.espace.service.leave_group",
            "com.huawei.espace.service.modify_group",
            "com.huawei.espace.service.delete_group",
            "com.huawei.espace.service.transfer_group", 
            "com.huawei.espace.service.transform_group",
            "com.huawei.espace.action.acceptjoiningroup"};

        receiver = new GroupReceiver();
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }
    
    /**
     * Reads the member list from ConstGroupManager by id, not from the cached group.
     */
    public List<ConstGroupContact> getMembers()
    {
        return ConstGroupManager.ins().getGroupMembers(groupId);
    }
    
    /**
     * The cached group is passed as is; GroupServerImpl returns null when it is null or no service
     * proxy exists.
     */
    public ExecuteResult deleteGroup()
    {
        return groupServer.deleteGroup(group);
    }
    
    public ExecuteResult transformGroup()
    {
        return groupServer.transformGroup(group);
    }
    
    /**
     * type is MODIFY_GROUPNAME, MODIFY_GROUPANNOUNCE or MODIFY_GROUPABOUT, and content is the new
     * text for that field.
     */
    public ExecuteResult modifyGroup(String content, int type)
    {
        return groupServer.modifyGroup(content, type, group);
    }
    
    /**
     * When the account may receive group messages, the server call's result is returned. Otherwise
     * the setting goes to ConstGroupManager.modifyGroup with the arguments (short) 1 and 0 when
     * unnotify is true, or 1 when false, and null is returned.
     */
    public ExecuteResult unnotifyGroup(boolean unnotify)
    {
        ExecuteResult res = null;
        if (ContactLogic.getIns().getAbility().isReceiveGroupMsgEnable())
        {
            res = groupServer.unnotifyGroup(unnotify, groupId, getGroupType());
        }
        else
        {
            // This path uses getGroupType(), so a loaded group's type takes precedence.
            ConstGroupManager.ins().modifyGroup(groupId,
                    getGroupType(),
                    (short) 1,
                    (unnotify ? 0 : 1));
        }
        return res;
    }
    
    /**
     * The outcome arrives as the fixGroup broadcast, which reloads the group on success.
     */
    public ExecuteResult fixGroup(boolean fix)
    {
        return groupServer.fixGroup(fix, groupId);
    }
    
    /**
     * The leave_group broadcast handles the outcome: leave flag 0 removes the group locally and
     * posts GROUP_LEFT, and any other flag posts GROUP_MEMBER_DELETED.
     */
    public ExecuteResult leaveGroup()
    {
        return groupServer.leaveGroup(groupId, getGroupType());
    }
    
    /**
     * Without a service proxy, null is returned before anything is saved. For a cached group of
     * type 1, the removal is first recorded through ImFunc and the kick request is sent after
     * that.
     */
    public ExecuteResult kickFromGroup(PersonalContact kickOne)
    {
        if (null == Services.getService())
        {
            return null;
        }
        
        if (null != group && 1 == group.getGroupType())
        {
            ImFunc.getIns().saveMemberDelBySelf(groupId, kickOne);
        }
        
        return groupServer.kickFromGroup(groupId, getGroupType(), kickOne);
    }
    
    /**
     * Both a service proxy and a cached group are required, so ImFunc never records additions for
     * a request that cannot be sent.
     */
    public ExecuteResult inviteToGroup(List<PersonalContact> invitePersons)
    {
        if (null == Services.getService())
        {
            return null;
        }
        
        if (null == group)
        {
            return null;
        }
        
        if (1 == group.getGroupType())
        {
            ImFunc.getIns().saveMemberAddBySelf(groupId, invitePersons);
        }
        
        return groupServer.inviteToGroup(invitePersons, group);
    }
    
    public ConstGroup getGroup()
    {
        return group;
    }
    
    /**
     * A cached capacity above zero wins; e.g. capacity 200 returns 200, while capacity 0 or no
     * group returns the account's group capacity from getMyOtherInfo.
     */
    public int getGroupCapacity()
    {
        if (null != group && group.getCapacity() > 0)
        {
            return group.getCapacity();
        }
        else
        {
            return ContactLogic.getIns().getMyOtherInfo().getGroupCapacity();
        }
    }
    
    public String getOwner()
    {
        if (null == group)
        {
            return null;
        }
        else
        {
            return group.getOwner();
        }
    }
    
    /**
     * Until this runs, the receiver stays registered and keeps posting to the handler.
     */
    public void clear()
    {
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    /**
     * Inner class, so it reads and updates the outer groupId, group, groupType and handler
     * directly.
     */
    private class GroupReceiver implements BaseReceiver
    {
        @Override
        public void onReceive(String action, BaseData data)
        {

            // Broadcasts whose payload is not ReceiveData are ignored.
            if (!(data instanceof LocalBroadcast.ReceiveData))
            {
                return;
            }

            ReceiveData receiver = (ReceiveData) data;

            // 请求处理
            if (1 != receiver.result)
            {
                // Any result other than 1 is posted as ERROR_REQUEST with the result value as obj,
                // and the action is not examined, so none of the branches below run.
                showErrorRequest(receiver.result);
                return;
            }

            // 成功或失败的响应处理
            if ("com.huawei.espace.action.querymember".equals(receiver.action))
            {
                // result is always 1 here, because other values returned above.
                handleQueryMembersResponse(receiver.data, receiver.result);
            }
            else if ("com.huawei.espace.action.memberadd".equals(receiver.action))
            {

                GroupMemberChangedNotifyData notify = null;
                // A payload of another type stays null, which handleMemberChange ignores.
                if (receiver.data instanceof GroupMemberChangedNotifyData)
                {
                    notify = (GroupMemberChangedNotifyData) receiver.data;
                }
                handleMemberChange(notify);
            }
            else if ("com.huawei.espace.module.update_contact_view".equals(receiver.action))
            {
                handleGroupSync(receiver);
            }
            else if ("com.huawei.espace.action.groupdelete".equals(receiver.action))
            {
                handleGroupDelete(receiver);
            }
            else if ("com.huawei.espace.action.groupupdate".equals(action))
            {
                if (!(receiver.data instanceof GroupChangeNotifyData))
                {
                    return;
                }
             
                GroupChangeNotifyData groupChangeNotifyData = (GroupChangeNotifyData) receiver.data;
                if (groupChangeNotifyData.getGroupId().equals(groupId))
                {
                    ConstGroup group = groupChangeNotifyData.getGroup();
                    // Only capacity, owner, name, type and receive-message setting are copied into
                    // the cached object. While no group is cached, nothing is posted.
                    if (GroupLogic.this.group != null)
                    {
                        GroupLogic.this.group.setCapacity(group.getCapacity());
                        GroupLogic.this.group.setOwner(group.getOwner());
                        GroupLogic.this.group.setName(group.getName());
                        GroupLogic.this.group.setGroupType(group.getGroupType());
                        GroupLogic.this.group.setRecvmsg(group.getRecvmsg());
                        handler.sendEmptyMessage(GROUP_UPDATED);
                    }
                }
            }
            else if ("com.huawei.espace.service.fixGroup".equals(action))
            {
                // A null payload would throw here.
                BaseResponseData baseResData = receiver.data;
                // Reloading posts GROUP_UPDATED, which is how the new pinned state reaches the UI.
                if (baseResData.getStatus() == ResponseCode.REQUEST_SUCCESS)
                {
                    // 刷新界面置顶状态
                    loadGroup();
                }
                else
                {
                    // 显示错误提示
                    showErrorResponse(baseResData);
                }
            }
            else if ("com.huawei.espace.service.receiveMsg".equals(action))
            {
                BaseResponseData baseResData = receiver.data;
                // As with pinning, a successful reload posts GROUP_UPDATED with the new setting.
                if (baseResData.getStatus() == ResponseCode.REQUEST_SUCCESS)
                {
                    // 刷新界面消息免打扰的状态
                    loadGroup();
                }
                else
                {
                    // 显示错误提示
                    showErrorResponse(baseResData);
                }
            }
            else if ("com.huawei.espace.service.modify_group".equals(action)
                    || "com.huawei.espace.service.delete_group".equals(action)
                    || "com.huawei.espace.service.transfer_group".equals(action))
            {
                
                BaseResponseData baseResData = receiver.data;
                
                if (null == baseResData)
                {
                    return;
                }
                
                ResponseCode status = baseResData.getStatus();
                
                // A failed status goes to the handler as ERROR_RESPONSE with the response object.
                if (!ResponseCode.REQUEST_SUCCESS.equals(status))
                {
                    showErrorResponse(baseResData);
                    return;
                }

                // Only a ManageGroupResp carries a type. It updates both groupType and the cached
                // group, so getGroupType agrees whether or not a group is cached.
                // GROUP_TRANSFORMED follows any ManageGroupResp, and GROUP_MODIFIED follows every
                // successful response to these three actions.
                if (baseResData instanceof ManageGroupResp)
                {
                    ManageGroupResp manageResp = (ManageGroupResp) baseResData;
                    if (manageResp.getGroupId().equals(groupId))
                    {
                        setGroupType(manageResp.getGroupType());
                        if (group != null)
                        {
                            group.setGroupType(manageResp.getGroupType());
                        }
                    }
                    handler.sendEmptyMessage(GROUP_TRANSFORMED);
                }

                handler.sendEmptyMessage(GROUP_MODIFIED);
            }
            else if ("com.huawei.espace.service.transform_group".equals(action))
            {
                if (!ResponseCode.REQUEST_SUCCESS.equals(receiver.data.getStatus()))
                {
                    showErrorResponse(receiver.data);
                }
                else
                {
                    // Same type update as the branch above, but read from a GroupChangeNotifyData
                    // payload.
                    if (!(receiver.data instanceof GroupChangeNotifyData))
                    {
                        return;
                    }
                    GroupChangeNotifyData notifyData = 
                        (GroupChangeNotifyData) receiver.data;
                    if(notifyData.getGroupId().equals(groupId))
                    {
                        setGroupType(notifyData.getGroupType());
                        if (group != null)
                        {
                            group.setGroupType(notifyData.getGroupType());
                            
                        }
                    }
                    handler.sendEmptyMessage(GROUP_TRANSFORMED);
                }
            }
            else if ("com.huawei.espace.service.leave_group".equals(action))
            {
                if (!ResponseCode.REQUEST_SUCCESS.equals(receiver.data.getStatus()))
                {
                    showErrorResponse(receiver.data);
                }
                else
                {
                    if(!(receiver.data instanceof LeaveGroupResp))
                    {
                        return;
                    }
                    LeaveGroupResp leaveResp = 
                            (LeaveGroupResp) receiver.data;
                    String recGroupId = leaveResp.getGroupId();
                    
                    // With leave flag 0 for this group, the manager record and chat are removed
                    // and GROUP_LEFT is posted; getGroupType still uses the cached group, because
                    // the field is not cleared. Any other flag only posts GROUP_MEMBER_DELETED.
                    if (!TextUtils.isEmpty(recGroupId) && recGroupId.equals(groupId))
                    {
                        if (leaveResp.getLeaveFlag() == 0)
                        {
                            ConstGroupManager.ins().deleteGroup(groupId);
                            ImFunc.getIns().handleGroupExit(groupId);
                            ImFunc.getIns().deleteGroupChat(groupId, getGroupType());
                            handler.sendEmptyMessage(GROUP_LEFT);
                        }
                        else
                        {
                            handler.sendEmptyMessage(GROUP_MEMBER_DELETED);
                        }
                    }
                }
            }
            else if ("com.huawei.espace.action.acceptjoiningroup".equals(action))
            {
                if (!(receiver.data instanceof JoinConstantGroupResp))
                {
                    return;
                }

                JoinConstantGroupResp res = (JoinConstantGroupResp) receiver.data;
                // Only an automatic join of the signed-in user into this group posts
                // GROUP_VISIBLE_SETTING; other acceptances are ignored.
                if (!TextUtils.isEmpty(res.getGroupId())
                        && res.getGroupId().equals(groupId))
                {
                    // 自己自动入群成功时通知界面
                    if (res.isAutoJoin() && res.isSelf())
                    {
                        handler.sendEmptyMessage(GROUP_VISIBLE_SETTING);
                    }
                }
            }

        }
        
        /**
         * A missing or wrongly typed payload posts LOAD_MEMBER_FAILED. A response for another id
         * or type is ignored. Otherwise the response status alone decides between end and failure.
         */
        private void handleQueryMembersResponse(BaseResponseData response, int result)
        {
            if (null == response || !(response instanceof QueryGroupMembersResponseData))
            {
                sendMsg(LOAD_MEMBER_FAILED);
                return;
            }
            QueryGroupMembersResponseData qmRes =
                (QueryGroupMembersResponseData) response;

            // Type is compared through getGroupType, so after a transform changes the type, a
            // response to a query sent under the old type no longer matches.
            if (!groupId.equals(qmRes.getGroupId())
                || getGroupType() != qmRes.getGroupType())
            {
                return;
            }
            
            if (result == 1 && response.getStatus() == ResponseCode.REQUEST_SUCCESS)
            {
                sendMsg(LOAD_MEMBER_END);
            }
            else
            {
                sendMsg(LOAD_MEMBER_FAILED);
            }
        }
        
        /**
         * A synced value of 0 reloads the group and queries members again without posting
         * LOAD_MEMBER_START; any other value posts UPDATE_STATUS.
         */
        private void handleGroupSync(ReceiveData receiver)
        {
            if (!(receiver.data instanceof UpdateContactResp))
            {
                return;
            }
            
            UpdateContactResp data = (UpdateContactResp) receiver.data;
            if (data.getContactSynced() == 0)
            {
                // 刷新群
                loadGroup();
                // 刷新群成员
                ConstGroupManager.ins().queryGroupMembersByGroupId(groupId, getGroupType());
            }
            else
            {
                sendMsg(UPDATE_STATUS);
            }
        }
        
        /**
         * Posts GROUP_DELETE only for this group's id; the cached group and the manager record are
         * left as they are.
         */
        private void handleGroupDelete(ReceiveData receiver)
        {
            GroupChangeNotifyData data = null;
            if (receiver.data instanceof GroupChangeNotifyData)
            {
                data = (GroupChangeNotifyData) receiver.data;
            }
            if (null == data)
            {
                return;
            }
            
            String joinId = data.getGroupId();
            if (groupId.equals(joinId))
            {
                sendMsg(GROUP_DELETE);
            }
        }
        
        /**
         * Returns true only for a change to another member of this group. When the changed member
         * is the signed-in account, it posts GROUP_KICKED for kick or GROUP_VISIBLE_SETTING for
         * add and returns false, so no member-list code follows.
         */
        private boolean preMemberChange(
            GroupMemberChangedNotifyData data, ConstGroupContact group)
        {
            if (null == data.getGroupId() || null == group)
            {
                return false;
            }
            
            if (!data.getGroupId().equals(groupId))
            {
                return false;
            }
            
            // 变更的成员是自己
            if (CommonVariables.getIns().getUserAccount().equals(group.getEspaceNumber()))
            {
                if ("kick".equalsIgnoreCase(data.getType()))
                {
                    handler.sendEmptyMessage(GROUP_KICKED);
                }
                if ("add".equalsIgnoreCase(data.getType()))
                {
                    handler.sendEmptyMessage(GROUP_VISIBLE_SETTING);
                }
                return false;
            }
            
            return true;
        }
        
        /**
         * For another member, kick, add or reject (compared case-insensitively) posts
         * LOAD_MEMBER_END without a new query; other types post nothing.
         */
        private void handleMemberChange(GroupMemberChangedNotifyData data)
        {
            if (null == data)
            {
                return;
            }
            
            Logger.debug("eSpaceApp", "type=" + data.getType() + ";name=" + data.getName());
            if (preMemberChange(data, data.getContact()))
            {
                if ("kick".equalsIgnoreCase(data.getType())
                    || "add".equalsIgnoreCase(data.getType())
                    || "reject".equalsIgnoreCase(data.getType()))
                {
                    sendMsg(LOAD_MEMBER_END);
                }
            }
        }
    }
    
    public void showErrorRequest(Object reason)
    {
        // what 0 equals ERROR_REQUEST; reason is the result value other than 1 that onReceive
        // rejected.
        handler.sendMessage(handler.obtainMessage(0, reason));
    }

    /**
     * 错误提示,提示服务器失败响应
     * 
     * @param response 错误信息
     */
    public void showErrorResponse(Object response)
    {
        // what 1 equals ERROR_RESPONSE; obj is the failed response.
        handler.sendMessage(handler.obtainMessage(1, response));
    }
    
    /**
     * A cached group's type wins. For example, setGroupType(2) with no group gives 2, and once a
     * group of type 1 is cached, the result is 1.
     */
    public int getGroupType() {
        return group != null ? group.getGroupType() : groupType;
    }
    
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
    
}
