/*
 * Static helpers that keep the multi-terminal recent item in step with the PC's online state. They
 * act only when the account allows both clients to be online. isClientsBothOnline additionally
 * requires that requests can be sent and that the PC is online.
 */
package com.huawei.espace.module.main.ui;

import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactLogic;
import com.huawei.espace.function.MultiTerminalManager;

public final class MultiTerminalReceiver {
    private MultiTerminalReceiver() {
    }

    public static void updateMultiTerminalNotify() {
        if (LocService.isRequestAble()) {
            updateMultiTerminalNotify(ContactLogic.getIns().getMyOtherInfo().isPConline());
        }
    }

    public static void updateMultiTerminalNotify(boolean pcOnline) {
        // With the both-online option off, the item is neither built nor deleted, whatever
        // pcOnline is.
        if (!ContactLogic.getIns().getMyOtherInfo().enableClientsBothOnline()) {
            return;
        }
        if (pcOnline) {
            MultiTerminalManager.buildMultiTerminalRecentItem();
        }
        else {
            MultiTerminalManager.delMultiTerminal();
        }
    }

    public static boolean isClientsBothOnline() {
        return LocService.isRequestAble()
                && ContactLogic.getIns().getMyOtherInfo().enableClientsBothOnline()
                && ContactLogic.getIns().getMyOtherInfo().isPConline();
    }
}
