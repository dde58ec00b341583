package com.huawei.service;

/**
 * Tells whether a call is going on.
 */
public interface ICallStatus {
    /**
     * Only says whether a call exists, not which call or how many.
     */
    boolean isCallExist();
}
