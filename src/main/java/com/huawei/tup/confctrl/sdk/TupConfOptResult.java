/*
 * Carries the outcome of one conference operation: the conference handle, a result code, a call ID
 * and a description. It has setters but no getters, and TupConfAttendeeOptResult extends it
 * without adding fields.
 */
package com.huawei.tup.confctrl.sdk;

/**
 * The outcome of a conference operation.
 */
public class TupConfOptResult {
    private int confHandle;
    private int optResult;
    private int optCallId;
    private String description;

    public void setConfHandle(int confHandle) {
        this.confHandle = confHandle;
    }

    public void setOptResult(int optResult) {
        this.optResult = optResult;
    }

    public void setOptCallId(int optCallId) {
        this.optCallId = optCallId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
