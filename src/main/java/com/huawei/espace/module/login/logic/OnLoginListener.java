/*
 * Forwards a local broadcast to its callback. Only the authentication-error action is handled,
 * passing its payload to onSvnAuthentication. Empty actions return early, and other actions are
 * only logged.
 */
package com.huawei.espace.module.login.logic;

import android.text.TextUtils;

import com.huawei.common.LocalBroadcast;
import com.huawei.ecs.mtk.log.Logger;

public class OnLoginListener {
    private OnLoginCallback listener;
    
    public OnLoginListener(OnLoginCallback listener) {
        this.listener = listener;
    }
    
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        // The data argument must be non-null, because its action is read before any check.
        String action = data.action;
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.debug("eSpaceApp", "Broadcast : " + action + " received");
        // SVN鉴权
        if ("com.huawei.espace.SvnAuthenticationError".equals(action)) {
            listener.onSvnAuthentication(data.data);
        }
    }
}
