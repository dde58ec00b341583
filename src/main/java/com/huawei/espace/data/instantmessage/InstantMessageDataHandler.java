/*
 * Process-wide singleton that owns a lazily created InstantMessageData. clear drops it and deletes
 * TempSensitive's file, so the next getData builds a fresh instance that reads from TempSensitive
 * again.
 */
package com.huawei.espace.data.instantmessage;

import com.huawei.espace.sharedprefer.TempSensitive;

public class InstantMessageDataHandler {

    private static InstantMessageDataHandler ins = new InstantMessageDataHandler();

    private InstantMessageData data;

    public static InstantMessageDataHandler getIns() {
        return ins;
    }

    public InstantMessageData getData() {
        if (data == null) {
            data = new InstantMessageData();
        }
        return data;
    }

    public void clear() {
        this.data = null;
        TempSensitive.getIns().delFile();
    }
}
