/*
 * Callbacks reporting the outcome of a partial contact sync: failure, timeout, or success with the
 * new timestamp.
 */
package com.huawei.msghandler.sync;

public interface CbSynchronizePartial {
    void onPartialSynchronizeFail();
    
    void onPartialSynchronizeTimeOut();
    
    void onPartialSynchronizeSuccess(String timestamp);
}
