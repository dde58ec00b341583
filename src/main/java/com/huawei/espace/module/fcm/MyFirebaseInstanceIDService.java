/*
 * Handles a refreshed Firebase registration token. The new token is stored in the shared
 * CommonVariables, then a push-config sync request is sent on a fixed thread pool so the network
 * call stays off the callback thread. The result only matters for logging, and a false return is
 * recorded as an error.
 */
package com.huawei.espace.module.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.huawei.common.CommonVariables;
import com.huawei.concurrent.ThreadManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.push.UportalPushConfigService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Logger.debug("fcm", "Refreshed token");

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        CommonVariables.getIns().setFcmDeviceToken(token);
        Logger.info("fcm", "token refresh,sendRegistrationToServer");
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                if (!UportalPushConfigService.getInstance().sendUportalPushConfigSynRequest(true)) {
                    Logger.error("fcm", "send uportal push config request failed");
                }
            }
        });
    }
}
