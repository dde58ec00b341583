/*
 * Sends each broadcast and then runs the main looper, so its receivers have run before the test
 * checks what they did. The checks cover the activity started, the toast shown, the response
 * broadcast, the values kept in the preferences and CommonVariables, and whether the process was
 * killed. The steps of one test share state in order: the login user that one chat broadcast
 * stores decides how the next one is handled.
 */
package com.huawei.espace.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.fcm.MyFirebaseInstanceIDService;
import com.huawei.espace.module.fcm.MyFirebaseMessagingService;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.sharedprefer.AccountShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The broadcasts that the app registers its receivers for at its start, sent as another app
 * (or the secure gateway) sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the permission that the app asks of the apps that start it or ask it for a chat
        shadowOf(app).grantPermissions("com.huawei.eSpaceMobileApp");
        CommonVariables.getIns().setUserAccount("me");
    }

    @Test
    public void launchStartsTheAppOrTheAskedChat() {
        send(new Intent(LaunchEspaceReceiver.START_UP));
        assertStarted(StartActivity.class);

        // With no stored login user, a chat broadcast for an empty account gets only the
        // empty-account toast.
        AccountShare.getIns().setLoginUser("");
        send(chatIntent(""));
        assertToast(R.string.account_empty_hint);

        // An account with a password is stored as the login user, and its password is kept, before
        // StartActivity opens.
        send(chatIntent("alice").putExtra("espace_password", "secret"));
        assertEquals("alice", AccountShare.getIns().getLoginUser());
        assertEquals("secret", CommonVariables.getIns().getPassword());
        assertStarted(StartActivity.class);

        // alice is now the stored login user, so a chat for bob gets the other-account toast and
        // no screen starts.
        send(chatIntent("bob"));
        assertToast(R.string.another_account_hint);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the first login is over, chat_id opens ChatActivity directly, with the id as its
        // eSpaceNumber.
        CommonVariables.getIns().setFirstLogin(false);
        send(chatIntent("alice").putExtra("chat_id", "carol"));
        assertEquals("carol", assertStarted(ChatActivity.class).getStringExtra("eSpaceNumber"));

        // chat_type 2 asks for a group chat, and for g1 it gets the no-group toast with no screen
        // started.
        send(chatIntent("alice").putExtra("chat_id", "g1").putExtra("chat_type", 2));
        assertToast(R.string.no_group);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thirdPartyRequestsOpenTheAppOrAnswerAtOnce() {
        // A presence query with no number list is answered at once, with result 0.
        send(new Intent("com.huawei.eSpaceMobile.presence"));
        Intent answer = lastBroadcast("com.huawei.eSpaceMobile.presence.response");
        assertNotNull(answer);
        assertEquals(0, answer.getIntExtra("result", -1));

        // The first number's spaces are trimmed for the eSpaceNumber that StartActivity gets, but
        // the list that the receiver keeps is still equal to the one sent.
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList(" alice ", "bob"));
        send(new Intent("com.huawei.eSpaceMobile.im").putStringArrayListExtra("eSpaceNumberList", numbers));
        assertEquals("alice", assertStarted(StartActivity.class).getStringExtra("eSpaceNumber"));

        // A presence query with numbers opens the app instead of answering, and the receiver keeps
        // its list.
        send(new Intent("com.huawei.eSpaceMobile.presence").putStringArrayListExtra("eSpaceNumberList", numbers));
        assertStarted(StartActivity.class);
        assertEquals(numbers, ThirdPartyInvokeReceiver.ThirdPartyInvokeUtil.getIns().geteSpaceNumList());
    }

    @Test
    public void gatewayQuitEndsTheAppOnlyForSsoLogin() throws InterruptedException {
        // Without SSO the quit broadcast leaves the process alive, and with SSO it kills it.
        // Joining the logout threads lets the kill happen before the check.
        SelfDataHandler.getIns().getSelfData().setUseSso(false);
        send(new Intent(AnyOfficeQuitReceiver.QUIT_ACTION));
        joinLogoutThreads();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        SelfDataHandler.getIns().getSelfData().setUseSso(true);
        send(new Intent(AnyOfficeQuitReceiver.QUIT_ACTION));
        joinLogoutThreads();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pushServicesHandTheirTokensAndMessagesToTheApp() {
        // the phone maker's push: its token; a call's push starts the app in the background, its cancel does not
        send(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("token", "hw-token"));
        assertEquals("hw-token", CommonVariables.getIns().getHwDeviceToken());
        // State 0 starts StartActivity in the background, but state 1 starts nothing.
        send(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("message", bytes("{\"state\":0}")));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(),
                app.getPackageManager().resolveActivity(call, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertTrue(call.getBooleanExtra("background_launch", false));
        send(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("message", bytes("{\"state\":1}")));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Firebase: its token; chat messages: the first one's sender and text, then the count
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")
                .putExtra("token", "fcm-token")).create().startCommand(0, 1);
        assertEquals("fcm-token", CommonVariables.getIns().getFcmDeviceToken());
        // The count is reset, so the first push shows "sender:text" and the second shows
        // message_hint with the count 2.
        MyFirebaseMessagingService.count = 0;
        assertEquals("Bob:Hi", pushedChat());
        assertEquals(app.getString(com.huawei.media.R.string.message_hint, 2), pushedChat());
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Bob's chat message through Firebase: the text of the notification that it shows. */
    private String pushedChat() {
        // Each call runs one start of the messaging service, then reads the last notification,
        // which is the newest one.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "push").putExtra("pushContentType", "0").putExtra("title", "Bob")
                .putExtra("content", "Hi")).create().startCommand(0, 1);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return shadowOf(shown.get(shown.size() - 1)).getContentText().toString();
    }

    private static Intent chatIntent(String account) {
        return new Intent(LaunchEspaceReceiver.ACTION_CHAT).putExtra("espace_login_account", account);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Robolectric delivers the broadcast on the main looper, and idling it runs the receivers
        // before the caller's checks.
        ShadowLooper.idleMainLooper();
    }

    private Intent assertStarted(Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call checks a new start
        // and null means none happened.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private void assertToast(int resId) {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The toast has the app's own view, so its text is read from dialog_message. The reset
        // stops a later call from seeing this toast.
        TextView text = toast.getView().findViewById(com.huawei.media.R.id.dialog_message);
        assertEquals(app.getString(resId), text.getText().toString());
        ShadowToast.reset();
    }

    private Intent lastBroadcast(String action) {
        // All broadcasts are scanned and the last match wins, so a repeated query yields its
        // newest answer. The result is null when none matches.
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    /**
     * The sign-out runs on a thread of its own.
     */
    private static void joinLogoutThreads() throws InterruptedException {
        // Each logout thread is joined for at most ten seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("logout thread".equals(thread.getName())) {
                thread.join(10000);
            }
        }
    }
}
