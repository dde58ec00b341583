/*
 * Process-wide singleton that lets sync handlers report outcomes without knowing who listens. It
 * holds one full-sync and one partial-sync listener in two independent slots. Each event method
 * forwards to the listener in its slot. When the slot is empty, the event is only logged as an
 * error and then lost, not queued for a later listener. Registering a listener replaces the
 * previous one.
 */
package com.huawei.msghandler.sync;

import com.huawei.ecs.mtk.log.Logger;

/**
 * 同步接口的代理
 * 
 */
public final class CbSynchronizeProxy implements CbSynchronizeFull, CbSynchronizePartial {
    /**
     * Receives full-sync events; null until setFullSynchronizeCb is called.
     */
    private CbSynchronizeFull fullSynchronizeCb;
    
    /**
     * Receives partial-sync events; null until setPartialSynchronizeCb is called.
     */
    private CbSynchronizePartial partialSynchronizeCb;
    
    /**
     * Created eagerly at class load, so instance() never returns null.
     */
    private static final CbSynchronizeProxy INSTANCE = new CbSynchronizeProxy();
    
    private CbSynchronizeProxy() {
    }
    
    public static CbSynchronizeProxy instance() {
        return INSTANCE;
    }
    
    /**
     * Replaces any earlier listener; passing null makes later full-sync events only log.
     */
    public void setFullSynchronizeCb(CbSynchronizeFull cb) {
        this.fullSynchronizeCb = cb;
    }
    
    @Override
    public void onFullSynchronizeFail() {
        if (null != fullSynchronizeCb) {
            fullSynchronizeCb.onFullSynchronizeFail();
        }
        else {
            // Events raised before a listener is set are not delivered later.
            Logger.error("eSpaceService", "Empty callback!");
        }
    }
    
    @Override
    public void onFullSynchronizeTimeOut() {
        if (null != fullSynchronizeCb) {
            fullSynchronizeCb.onFullSynchronizeTimeOut();
        }
        else {
            Logger.error("eSpaceService", "Empty callback!");
        }
    }
    
    @Override
    public void onFullSynchronizeSuccess(String timestamp) {
        if (null != fullSynchronizeCb) {
            fullSynchronizeCb.onFullSynchronizeSuccess(timestamp);
        }
        else {
            Logger.error("eSpaceService", "Empty callback!");
        }
    }
    
    /**
     * Replaces any earlier partial-sync listener; null makes later events only log.
     */
    public void setPartialSynchronizeCb(CbSynchronizePartial cb) {
        this.partialSynchronizeCb = cb;
    }
    
    @Override
    public void onPartialSynchronizeFail() {
        if (null != partialSynchronizeCb) {
            partialSynchronizeCb.onPartialSynchronizeFail();
        }
        else {
            Logger.error("eSpaceService", "Empty callback!");
        }
    }
    
    @Override
    public void onPartialSynchronizeTimeOut() {
        if (null != partialSynchronizeCb) {
            partialSynchronizeCb.onPartialSynchronizeTimeOut();
        }
        else {
            Logger.error("eSpaceService", "Empty callback!");
        }
    }
    
    @Override
    public void onPartialSynchronizeSuccess(String timestamp) {
        if (null != partialSynchronizeCb) {
            partialSynchronizeCb.onPartialSynchronizeSuccess(timestamp);
        }
        else {
            Logger.error("eSpaceService", "Empty callback!");
        }
    }
}
