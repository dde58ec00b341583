/*
 * Sends the user's current push preferences to the service. It reads the enabled flag, the
 * quiet-time flag, and the quiet-time start and end from the local profile, then passes them as a
 * ConfigPush. The token only decides whether the call happens: an empty or null token returns
 * early and is never put into the request.
 */
package com.huawei.espace.module.fcm;

import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.espace.framework.Services;
import com.huawei.service.ServiceProxy;

public final class RefreshFcmToken {
    private RefreshFcmToken() {

    }

    public static void refreshFcmToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String endTime = ContactLogic.getIns().getMyOtherInfo().getNoPushEndTime();
        String startTime = ContactLogic.getIns().getMyOtherInfo().getNoPushStartTime();
        boolean isPush = ContactLogic.getIns().getMyOtherInfo().isPushEnable();
        boolean isPushTimeEnable = ContactLogic.getIns().getMyOtherInfo().isPushTimeEnable();

        ServiceProxy proxy = Services.getService();
        ConfigPush configPush = new ConfigPush();
        configPush.setEnable(isPush);
        configPush.setTimeEnable(isPushTimeEnable);
        configPush.setNoPushStart(startTime);
        configPush.setNoPushEnd(endTime);

        // If no service proxy is available, the built config is dropped without being sent.
        if (proxy != null) {
            proxy.configPush(configPush);
        }
    }

}
