/*
 * Handles group member change push notifications. A notice type of 1 only asks ConstGroupManager
 * to refetch the group's members. Otherwise the changed member is parsed into a ConstGroupContact,
 * local group state is updated by change type (kick, add or reject), the group picture is
 * requested when allowed, and a member-change broadcast carries the data. A kick whose group name
 * cannot be resolved, or an add without a jid, ends the call before any broadcast.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.observer.TokenBook;
import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.maabusiness.GetGroupPicRequester;
import com.huawei.observer.Observers;

/**
 * Group member change notify handler
 *
 *  
 */
public class GroupMemberChangedNotifyHandler extends IpMessageHandler {

    @Override
    public String getAction() {
        // Same action that onResponse broadcasts.
        return "com.huawei.espace.action.memberadd";
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_GroupMemberChangedNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Also returns when LocService reports null, even for a valid notify.
        if(!(msg instanceof GroupMemberChangedNotify) || LocService.isNull()){
            Logger.warn("eSpaceService", "ConstGroup:parserMessage() BaseMsg is null.");
            return;
        }
        
        GroupMemberChangedNotify resp = (GroupMemberChangedNotify) msg;
        int noticeType = resp.getNoticeType();
        // Refresh path: no contact parsing and no broadcast happen for notice type 1.
        if(noticeType == 1){
            // 获取最新群成员数据
            ConstGroupManager.ins().queryGroupMembersByGroupId(resp.getFrom(), resp.getGroupType(), true);
            return;
        }
        
        Intent intent = new Intent("com.huawei.espace.action.memberadd");
        GroupMemberChangedNotifyData data = new GroupMemberChangedNotifyData(msg);
        data.setGroupId(resp.getFrom());
        data.setType(resp.getType());
        data.setId(resp.getId());
        data.setGroupType(resp.getGroupType());

        GroupMemberChangedNotify.Item memberChanged = resp.getItem();
        // The member's jid serves as its account number for parsing and for the self checks below.
        String espaceNumber = memberChanged.getJid();
        ConstGroupContact gpContact = parseContact(resp, memberChanged, espaceNumber);
        data.setContact(gpContact);
        
        // Process DB operation
        if("kick".equalsIgnoreCase(resp.getType())){
            // processKick updates local state before resolving the name, so that update has
            // already run even when null comes back.
            String undo = processKick(resp.getFrom(), resp.getGroupType(), gpContact);
            if(undo == null){
                Logger.warn("eSpaceService", "groupName is null");
                return;
            }
            data.setName(undo);
        }else if("add".equalsIgnoreCase(resp.getType())){
            // An add without a jid is dropped before any local change.
            if(TextUtils.isEmpty(espaceNumber)){
                Logger.warn("eSpaceService", "jid is null");
                return;
            }
            
            processAdd(resp.getFrom(), resp.getGroupType(), gpContact);
        }else if("reject".equalsIgnoreCase(resp.getType())){
            // A reject removes the member locally like a kick, but without the self check or the
            // name lookup.
            ConstGroupManager cgMgr = ConstGroupManager.ins();
            cgMgr.handleMemberKick(resp.getFrom(), resp.getGroupType(), gpContact);
        }
        
        // Reached for kick, add, reject and any other type; other types change nothing locally but
        // are still broadcast.
        getGroupHead(resp.getFrom(), resp.getGroupType()); 
            
        // send broadcast
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
    
    private void getGroupHead(final String gpId, final int groupType) {
        // Both the discussion-group ability and LocService's request state must allow it, or no
        // picture request is sent.
        if (!ContactLogic.getIns().getAbility().isDiscussGroupAbility()) {
            return;
        }
        
        if (!LocService.isRequestAble()) {
            return;
        }
            
        Logger.debug("eSpaceService", "get group head for groupId#" + gpId);
        GetGroupPicRequester req = new GetGroupPicRequester(gpId, groupType);
        req.sendRequest();
    }
    
    /**
     * add user method
     *
     * @param gpId String
     * @param groupType int
     * @param gpContact ConstGroupContact
     */
    private void processAdd(String gpId, int groupType, ConstGroupContact gpContact) {
        // 判断是不是自己主动加入讨论组
        ConstGroupManager cgMgr = ConstGroupManager.ins();
        // When the added member is the signed-in account, a TokenBook post replaces the per-member
        // update.
        if (CommonVariables.getIns().getUserAccount().equals(gpContact.getEspaceNumber())) {
            // 是自动加入
            Observers.instance().post(new TokenBook());
        } else {
            cgMgr.handleMemberAdd(gpId, groupType, gpContact);
        }
    }
    
    /**
     * kick user method, returns the group name
     *
     * @param gpId String
     * @param groupType int
     * @param gpContact ConstGroupContact
     * @return String
     */
    private String processKick(String gpId, int groupType, ConstGroupContact gpContact) {
        ConstGroupManager cgMgr = ConstGroupManager.ins();
        
        // Kicking the signed-in account posts a TokenBook instead of calling handleMemberKick.
        if (CommonVariables.getIns().getUserAccount().equals(gpContact.getEspaceNumber())) {
            // 是自己
            Observers.instance().post(new TokenBook());
        } else {
            cgMgr.handleMemberKick(gpId, groupType, gpContact);
        }
        
        // The name comes from the database copy of the group after the local update; if no group
        // is found, the memory cache of deleted group names is asked instead.
        ConstGroupDaoImpl impl = new ConstGroupDaoImpl();
        ConstGroup gp = impl.getGroupByGroupId(gpId);
        
        String name = null;
        if(null != gp){
            // 根据获取到的 ConstGroup 获取名字
            name = cgMgr.getUIName(gp);
        }else{
            // 没找到群组，取内存中的删除的群名
            name = cgMgr.getDeletedGroupNameFromMemoryCache(gpId, groupType);
        }
        
        return name;
    }
    
    /**
     * convertType
     *
     * @param type String
     * @return int
     */
    public int converGroupMemberChangeType(String type) {
        // Case-insensitive mapping: add gives 0, invite 1, apply 2, and every other type,
        // including kick and reject, also gives 0.
        if ("add".equalsIgnoreCase(type)) {
            return 0;
        } else if ("invite".equalsIgnoreCase(type)) {
            return 1;
        } else if ("apply".equalsIgnoreCase(type)) {
            return 2;
        } else {
            return 0;
        }
    }
    
    /**
     * 解析Contact
     *
     * @param resp GroupMemberChangedNotify
     * @param memberChanged Item
     * @param espaceNumber String
     * @return ConstGroupContact
     */
    private ConstGroupContact parseContact(GroupMemberChangedNotify resp,
            GroupMemberChangedNotify.Item memberChanged, String espaceNumber) {
        
        // The change code from converGroupMemberChangeType is passed along with the item and its
        // jid.
        return ConstGroupContact.parseContact(memberChanged, espaceNumber, converGroupMemberChangeType(resp.getType()));
    }
}
