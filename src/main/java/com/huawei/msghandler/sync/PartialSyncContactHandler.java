/*
 * Handles the partial (incremental) sync reply. A static flag records whether a request is
 * awaiting its answer. Callers set the flag, and processContact clears it on failure, on an
 * unchanged timestamp and after success. Replies with a new timestamp are applied by
 * SyncContactDataHandler, then success is reported through CbSynchronizeProxy with that timestamp.
 */
package com.huawei.msghandler.sync;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.PartialSync;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mtk.log.Logger;

/**
 * 增量同步联系人的命令处理类
 * 
 */
public class PartialSyncContactHandler extends AbsSyncContactHandler implements
        CbSynchronizePartial {
    /** 是否已经给服务器发了增量同步报文，正在等待应答 */
    private static boolean isWaitingAck;
    
    /**
     * Each handler instance owns one data handler; SyncContactDataHandler keeps no fields, so the
     * sharing carries no state.
     */
    private SyncContactDataHandler dataHandler = new SyncContactDataHandler();
    
    @Override
    public int cmdID() {
        return CmdCode.CC_PartialSync.value();
    }
    
    /**
     * The flag is static, so it is shared by every instance; the timeout path does not change it.
     */
    public static boolean isWaitingAck() {
        return isWaitingAck;
    }
    
    public static void setWaitingAck(boolean isWaitingAck) {
        PartialSyncContactHandler.isWaitingAck = isWaitingAck;
    }
    
    /**
     * 构造发送的消息的参数的实体对象
     * 
     * @param account 当前用户账号
     * @param timestamp 上次同步联系人的时间戳
     * @param fields 要同步的数据的字段
     * @return 消息包
     */
    public static ArgMsg getRequestData(String account, String timestamp, String fields) {
        PartialSync ps = new PartialSync();
        // The "GetPartialUser" action with the last sync timestamp asks only for changes since
        // then.
        ps.setActionType("GetPartialUser");
        ps.setUser(account);
        ps.setTimestamp(timestamp);
        ps.setFields(fields);
        return ps;
    }
    
    @Override
    public void onSynchronizeTimeOut() {
        onPartialSynchronizeTimeOut();
    }
    
    @Override
    public void processContact(final BaseMsg msg) {
        if (null == msg || msg.errid() != 0) {
            Logger.error("eSpaceService", "PartialSync Contact failed, show contact from db");
            onPartialSynchronizeFail();
            // The flag is cleared after the listener has been told of the failure.
            setWaitingAck(false);
            return;
        }
        
        Logger.debug("eSpaceService", "Partial sync Contact");
        
        PartialSyncAck content = (PartialSyncAck)msg;
        String timestamp = content.getTimestamp();
        
        // Compared case-insensitively with the stored timestamp; a match means nothing new, so the
        // reply is ignored without a success callback. A null timestamp skips this check, and the
        // reply is applied.
        if (null != timestamp
                && timestamp.equalsIgnoreCase(CommonVariables.getIns().getTimestamp())) {
            setWaitingAck(false);
            Logger.debug("eSpaceService", "loadAck timeStamp is the same or error ");
            return;
        }
        
        // If this throws, the base class logs the exception, and neither the success callback nor
        // the flag reset below runs.
        dataHandler.processContact(content);
        
        onPartialSynchronizeSuccess(timestamp);
        setWaitingAck(false);
    }
    
    @Override
    public void onPartialSynchronizeSuccess(String timestamp) {
        CbSynchronizeProxy.instance().onPartialSynchronizeSuccess(timestamp);
    }
    
    @Override
    public void onPartialSynchronizeTimeOut() {
        CbSynchronizeProxy.instance().onPartialSynchronizeTimeOut();
    }
    
    @Override
    public void onPartialSynchronizeFail() {
        CbSynchronizeProxy.instance().onPartialSynchronizeFail();
    }
}
