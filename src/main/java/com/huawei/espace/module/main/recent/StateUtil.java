/*
 * Chooses the presence icon resource for a contact, returning 0 or the offline icon when a real
 * status cannot be shown.
 */
package com.huawei.espace.module.main.recent;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.util.StatusUtil;
import com.huawei.espacev2.R;

public final class StateUtil {
    private StateUtil() {

    }

    public static int getContactStatus(PersonalContact p) {
        if (!ContactLogic.getIns().getAbility().isPresenceAbility()) {
            return 0;
        }

        if (null == p) {
            return R.mipmap.state_offline;
        }

        // A contact with no eSpace number or no presence ability yields 0. The signed-in user's
        // own entry uses SelfInfoFunc's status with client type 1.
        if (TextUtils.isEmpty(p.getEspaceNumber()) || !p.isPresenceAbility()) {
            return 0;
        } else if (p.getEspaceNumber().equals(
                CommonVariables.getIns().getUserAccount())) {
            return StatusUtil.getStatusResource(
                    SelfInfoFunc.getIns().getStatus(), 1);
        }

        return StatusUtil.getStatusResource(p.getStatus(false), p.getClientType());
    }
}
