/*
 * Turns Firebase data messages into local notifications. Messages without pushContentType are
 * ignored. A type of "1" is treated as a VoIP push and goes to the call path, and any other type
 * goes to the message path. A static counter keeps the running count shown in message
 * notifications.
 */
package com.huawei.espace.module.fcm;

import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.media.R;
import com.huawei.push.util.Tool;
import com.huawei.service.EspaceService;
import com.huawei.sharedprefer.AccountShare;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String PUSHCONTENTTYPE = "pushContentType";
    public static final String VOIP_PUSH = "1";

    public static final String PUSHSTATE = "state";
    // 1 - cancel call
    public static final String VOIPCALL_CANCEL = "1";

    public static final String TITLE = "title";
    private static final String CONTENT = "content";

    /**
     * Running count of unread messages shown in notifications; while it is zero, the next message
     * reseeds it from the stored unread count.
     */
    public static int count;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debug("fcm", "message received From: " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            if (!data.containsKey(PUSHCONTENTTYPE)) {
                // This early return also skips the notification-payload log below.
                return;
            }
            if (VOIP_PUSH.equals(data.get(PUSHCONTENTTYPE))) {
                showVoipNotify(data);
            } else {
                showMessageNotify(data);
            }
        }

        if (remoteMessage.getNotification() != null) {
            Logger.info("fcm", "message contains a notification payload.");
        }
    }

    private void showVoipNotify(Map<String, String> data) {
        Logger.info("fcm", "fcm message contains " + PUSHCONTENTTYPE + " = 1");
        // State "1" cancels the call: instead of showing anything, it stops the foreground service
        // if the service instance exists.
        if (data.containsKey(PUSHSTATE)
                && VOIPCALL_CANCEL.equals(data.get(PUSHSTATE))) {//cancelcall
            Logger.info("fcm", "cancel voip call,return!");
            EspaceService service = EspaceService.getService();
            if (service != null) {
                Logger.info("fcm", "stop forgoundService");
                service.closeForegoundService(false, true);
            }
        } else {
            // From Android O on, a flag is set first so the service knows to run in the foreground
            // for the incoming call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                EspaceService.setNeedForegoundService(true);
            }
            Tool.showVoipNotify();
        }
    }

    private void showMessageNotify(Map<String, String> data) {
        if (data.get(CONTENT) == null) {
            return;
        }
        // For example, with a stored unread count of 3, count becomes 4 and the text is the
        // localized hint formatted with 4.
        if (count == 0) {
            count = AccountShare.getIns().getUnreadCount();
        }
        count++;
        String text = null;
        // Only the first message with a title shows "title:content"; every later one shows the
        // count hint instead.
        if (count == 1 && data.get(TITLE) != null) {
            text = data.get(TITLE) + ":" + data.get(CONTENT);
        } else {
            text = getString(R.string.message_hint, count);
        }
        Tool.showMessageNotify(count, text);
    }
}
