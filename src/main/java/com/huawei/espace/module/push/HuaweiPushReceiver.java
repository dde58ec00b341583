/*
 * Receives HMS push tokens and messages. A token is stored in CommonVariables. A message is read
 * as UTF-8 JSON: state 1 cancels a VoIP call by stopping a running EspaceService's foreground
 * service. Any other message, including one that fails to parse, leads to the VoIP notification.
 * Push callbacks are kept in a static list that is guarded by CALLBACK_LOCK.
 */
package com.huawei.espace.module.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.push.util.Tool;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {
    public static final String ACTION_TOKEN = "action.updateToken";

    public static final String ACTION_UPDATEUI = "action.updateUI";

    public static final String TAG = "HuaweiPushReceiver";

    public static final int VOIPCALL_CANCEL = 1;

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    /**
     * The list is static, so registrations are shared by every receiver instance; add and remove
     * both hold CALLBACK_LOCK.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<>();

    private static final Object CALLBACK_LOCK = new Object();

    public static void registerPushCallback(IPushCallback pushCallback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(pushCallback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback pushCallback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(pushCallback);
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        CommonVariables.getIns().setHwDeviceToken(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String hwPushMsg = new String(msg, "UTF-8");
            Logger.info("fcm", "get push Msg:" + hwPushMsg);
            JSONObject nspData = new JSONObject(hwPushMsg);
            // optInt gives 0 when state is missing or not a number, so {"state":1} cancels while
            // {} or {"state":0} goes on to the notification.
            int state = nspData.optInt("state");
            // 如果是取消VOIP来电的推送，如果前台服务如果在启动中，则停止前台服务
            if (state == VOIPCALL_CANCEL) {
                Logger.info("fcm", "cancel voip call,return!");
                EspaceService service = EspaceService.getService();
                if (service != null) {
                    Logger.info("fcm", "stop forgoundService");
                    service.closeForegoundService(false, true);
                }

                return false;
            }

        } catch (Exception e) {
            // A decode or parse failure is only logged, and control falls through to the
            // notification path below.
            Logger.error("fcm", e.toString());
        }

        // 8.0以上告诉espaceservice调用startForgound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            EspaceService.setNeedForegoundService(true);
        }

        Tool.showVoipNotify();

        // Every path through this method returns false.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle msg) {
        super.onEvent(context, event, msg);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
    }
}
