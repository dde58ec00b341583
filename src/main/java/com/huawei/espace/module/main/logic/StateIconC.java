/*
 * Sets the self-presence icon from the ability check and the current own status, switching the
 * view between gone and visible on every call.
 */
package com.huawei.espace.module.main.logic;

import android.view.View;
import android.widget.ImageView;

import com.huawei.contacts.ContactLogic;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.util.StatusUtil;

/**
 * Shows the user's own presence as an icon; hidden when presence is not supported.
 */
public class StateIconC {
    private final ImageView stateIv;

    public StateIconC(ImageView stateIv) {
        this.stateIv = stateIv;
    }

    public void updateSelfState() {
        if (!ContactLogic.getIns().getAbility().isPresenceAbility()) {
            stateIv.setVisibility(View.GONE);
            return;
        }
        stateIv.setVisibility(View.VISIBLE);
        // Visibility is set again here because an earlier call, made while presence was off, may
        // have left the view gone.
        stateIv.setImageResource(StatusUtil.getStatusResource(SelfInfoFunc.getIns().getStatus(), 1));
    }
}
