/*
 * Singleton wrapper for reading and writing the current user's presence status and signature. It
 * forwards each call to the shared self-data handler or the user's own contact record.
 */
package com.huawei.opentup;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;

public class TupImSelfData {
    private static final TupImSelfData INSTANCE = new TupImSelfData();

    public static TupImSelfData instance() {
        return INSTANCE;
    }

    private TupImSelfData() {
    }

    /**
     * Passes isSentToServer through unchanged, so the handler decides whether the new status is
     * also sent to the server.
     */
    public void setStatus(int state, boolean isSentToServer) {
        SelfDataHandler.getIns().getSelfData().setStatus(state, isSentToServer);
    }

    public int getStatus() {
        return SelfDataHandler.getIns().getSelfData().getStatus();
    }

    public void setSignature(String signature) {
        ContactLogic.getIns().getMyContact().setSignature(signature);
    }

    public String getSignature() {
        return ContactLogic.getIns().getMyContact().getSignature();
    }

}
