/*
 * Handles group-changed push notifications by copying the notify into GroupChangeNotifyData and
 * branching on its type string. Removal and update post local broadcasts carrying that data, while
 * auto-join builds a JoinConstantGroupResp for the accept-join action instead. These three
 * branches post a TokenBook through Observers, removal only when the group is found locally. Admin
 * and space changes, and unknown types, are only logged.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.observer.TokenBook;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GroupRemovedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.observer.Observers;

public class GroupChangedNotifyHandler extends IpMessageHandler {

    /** 
     * 群组更新消息
     */
    public static final String GROUP_UPDATE = "groupupdate";
    
    /**
     * 群组删除
     */
    public static final String GROUP_REMOVE = "groupremove";
    
    /**
     * 自动加入
     */
    public static final String GROUP_AUTO_JOIN = "groupautojoin";
    
    /**
     * 管理员修改
     */
    public static final String GROUP_ADMIN_CHANGE = "groupadminChange";
    
    /**
     * 讨论组所属Space修改
     */
    public static final String GROUP_SPACE_CHANGE = "groupSpaceChange";

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public int cmdID() {
        return CmdCode.CC_GroupChangedNotify.value();
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Messages of any other class are dropped without logging.
        if(!(msg instanceof GroupRemovedNotify)){
            return;
        }
        
        GroupRemovedNotify resp = (GroupRemovedNotify) msg;
        Intent intent = new Intent();
        GroupChangeNotifyData data = new GroupChangeNotifyData(msg);
        data.setType(resp.getType());
        data.setId(resp.getId());
        data.setGroupType(resp.getGroupType());
        
        String type = resp.getType();
        String gpId = resp.getFrom();
        data.setGroupId(gpId);
        // This name is kept for updates and auto-joins; the removal branch below overwrites it.
        data.setName(resp.getName());
        // Only the exact string "1" counts as the initial group name; null or any other value
        // gives false.
        data.setInitGpName("1".equals(resp.getInitGpName()));
        Logger.debug("eSpaceService", "[Group Manager] " + type);
        
        // Removal and update match the type case-insensitively, while the auto-join, admin and
        // space constants need an exact match.
        if (GROUP_REMOVE.equalsIgnoreCase(type)) {
            intent.setAction("com.huawei.espace.action.groupremove");
            // Looked up by the from field, which carries the group id.
            ConstGroup gp = ConstGroupManager.ins().findConstGroupById(gpId);
            // Only a locally known group triggers the TokenBook post and takes its display name
            // from the cache; otherwise the name from the notify is kept.
            if(null != gp){
                Observers.instance().post(new TokenBook());
                data.setName(ConstGroupManager.ins().getUIName(gp));
            }else{
                Logger.warn("eSpaceService", "[Group Manager] remove group is null");
                data.setName(resp.getName());
            }
            intent.putExtra("data", data);
            Dispatcher.postLocBroadcast(intent);
            return;
        }else if(GROUP_UPDATE.equalsIgnoreCase(type)){
            // An admin value of 0 takes the operator from the notify; any other value shows the
            // localized system administrator label.
            if (0 == resp.getAdmin()) {
                Logger.warn("eSpaceService", "[Group Manager] is admin");
                data.setOpUser(resp.getOpUser());
            } else {
                data.setOpUser(LocContext.getString(R.string.group_sys_admin));
            }
            intent.setAction("com.huawei.espace.service.groupchange");
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
            Dispatcher.postLocBroadcast(intent);
            // Posted after the broadcast has been sent.
            Observers.instance().post(new TokenBook());
        }else if (GROUP_AUTO_JOIN.equals(type)) {
            // 自动加入到讨论组刷新本地缓存数据
            intent.setAction("com.huawei.espace.action.acceptjoiningroup");
            intent.putExtra("result", 1);
            
            // 构建返回消息体
            JoinConstantGroupResp resv = new JoinConstantGroupResp(null);
            // 判断是不是自己自动加入讨论组
            if (CommonVariables.getIns().getUserAccount().equals(resp.getTo())) {
                // 是自动加入
                resv.setSelf(true);
            } else {
               // Self is true only when the notify's recipient equals the signed-in account.
               resv.setSelf(false);
            }
            // Marked as an auto-join with success status, with group id, name, message id and type
            // copied from the notify.
            resv.setAutoJoin(true);
            resv.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
            resv.setGroupId(resp.getFrom());
            resv.setGroupName(resp.getName());
            resv.setMessageId(resp.getId());
            resv.setGroupType(resp.getGroupType());
            
            intent.putExtra("data", resv);
            Dispatcher.postLocBroadcast(intent);
            // 数据加载
            Observers.instance().post(new TokenBook());
        }else if (GROUP_ADMIN_CHANGE.equals(type)) {
            // 目前暂不处理管理员修改
            Logger.warn("eSpaceService", "Group admin changes. Not support, now");
        }else if (GROUP_SPACE_CHANGE.equals(type)) {
            // 目前暂不处理Space修改
            Logger.warn("eSpaceService", "Group space changes. Not support, now");
        }else {
            // Unrecognised types end here with no broadcast.
            Logger.warn("eSpaceService", "Not Support for#" + type);
        }
    }
    
}
