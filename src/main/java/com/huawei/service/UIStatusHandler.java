package com.huawei.service;

/**
 * Lets the service ask the screens' logic whether a call or a conference is going on.
 */
public final class UIStatusHandler {
    private static final UIStatusHandler INS = new UIStatusHandler();

    private ICallStatus callStatus;

    private IConferenceStatus confStatus;

    private UIStatusHandler() {
    }

    public static UIStatusHandler getIns() {
        return INS;
    }

    /**
     * A later registration replaces the earlier one.
     */
    public void registerCallStatus(ICallStatus status) {
        this.callStatus = status;
    }

    public void registerConfStatus(IConferenceStatus status) {
        this.confStatus = status;
    }

    /**
     * Returns false until a status is registered.
     */
    public boolean isCallExist() {
        return callStatus != null && callStatus.isCallExist();
    }

    public boolean isInConference() {
        return confStatus != null && confStatus.isInConference();
    }
}
