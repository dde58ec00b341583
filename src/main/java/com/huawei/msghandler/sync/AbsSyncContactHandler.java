/*
 * Base for contact-sync reply handlers. onResponse hands each reply to the SDK background
 * executor, where the subclass's processContact runs. Any exception it throws is logged and
 * dropped rather than propagated. onError first runs the parent handling, then calls the
 * subclass's onSynchronizeTimeOut for error id -1. parseTeam is the converter that both full and
 * partial sync use to turn a server team record into a ConstGroup.
 */
package com.huawei.msghandler.sync;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ConstGroup;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

/**
 * 同步联系人处理类抽象接口
 * 
 */
public abstract class AbsSyncContactHandler extends IpMessageHandler {
    @Override
    public void onResponse(final BaseMsg msg) {
        // The reply is processed off the calling thread, so subclasses must not assume they run on
        // the thread that received the message.
        AsynProcess.getSdkprocess().execute(new SimpleESpaceProcess() {
            @Override
            public boolean doInBackground() {
                // The flag returned to the executor stays false whatever processContact does.
                boolean reExecute = false;
                try {
                    processContact(msg);
                }
                catch (Exception e) {
                    // A thrown exception ends here, so no fail or success callback fires for it
                    // and the subclass's own cleanup after the throw point is skipped.
                    Logger.error("eSpaceService", e);
                }
                return reExecute;
            }
        });
    }
    
    @Override
    public void onError(BaseMsg msg, int errid) {
        super.onError(msg, errid);
        // -1 表示请求超时
        if (errid == -1) {
            onSynchronizeTimeOut();
        }
    }
    
    /**
     * 同步超时的处理方法
     */
    public abstract void onSynchronizeTimeOut();
    
    /**
     * Receives the raw reply on the background thread; it may be null or carry a non-zero errid,
     * so implementations check both before casting.
     */
    public abstract void processContact(BaseMsg msg);
    
    @Override
    public String getAction() {
        return "com.huawei.espace.module.update_contact_view";
    }
    
    /**
     * 解析固定群信息
     * 
     * @param team 群对象
     * @return 固定群数据对象
     */
    public static ConstGroup parseTeam(FullSyncAck.Team team) {
        ConstGroup constGroup = new ConstGroup();
        constGroup.setGroupId(team.getId());
        constGroup.setName(team.getName());
        // recvmsg is copied only when the receive-group-message ability is on; otherwise the
        // ConstGroup keeps its own default.
        if (ContactLogic.getIns().getAbility().isReceiveGroupMsgEnable()) {
            constGroup.setRecvmsg(String.valueOf(team.getRecvmsg()));
        }
        constGroup.setAnnounce(team.getAnnounce());
        constGroup.setIntro(team.getIntro());
        constGroup.setOwner(team.getOwner());
        constGroup.setJoinFlag(String.valueOf(team.getJoinFlag()));
        constGroup.setGroupType(team.getGroupType());
        // 1表示固定群组 0表示多方通话
        constGroup.setDiscussionFixed(team.isFixed() ? 1 : 0);
        // 固定群的成员数限制
        constGroup.setCapacity(team.getCapacity());
        
        constGroup.setFileMaxSize(team.getFileMaxSize());
        // The server sends the timestamp as a string; StringUtil converts it to the long the group
        // stores.
        constGroup.setTimestamp(StringUtil.stringToLong(team.getTimestamp()));
        constGroup.setAppID(team.getAppID());
        constGroup.setAppName(team.getAppName());
        
        // 0代表默认群名，而1代表自定义群名
        constGroup.setInitGpName("1".equals(team.getInitGpName()));
        return constGroup;
    }
}
