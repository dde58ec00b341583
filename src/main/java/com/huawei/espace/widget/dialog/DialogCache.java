package com.huawei.espace.widget.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs that can be closed all at once, for example when a request they wait for ends.
 */
public final class DialogCache {

    private static final DialogCache INS = new DialogCache();

    private final List<Dialog> dialogs = new ArrayList<Dialog>();

    private DialogCache() {
    }

    public static DialogCache getIns() {
        return INS;
    }

    /**
     * Dialogs stay held until close(); one dismissed elsewhere is not removed before then.
     */
    public synchronized void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    /**
     * Dismisses every cached dialog that is still showing and empties the cache.
     */
    public synchronized void close() {
        // Synchronized with add, so the list does not change while it is walked.
        for (Dialog dialog : dialogs) {
            // Dialogs already dismissed are skipped here but still dropped by the clear below.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
