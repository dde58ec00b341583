/*
 * Callbacks reporting the outcome of a full contact sync: failure, timeout, or success with the
 * server timestamp.
 */
package com.huawei.msghandler.sync;

/**
 * 完全同步的接口
 * 
 */
public interface CbSynchronizeFull {
    void onFullSynchronizeFail();
    
    void onFullSynchronizeTimeOut();
    
    void onFullSynchronizeSuccess(String timestamp);
}
