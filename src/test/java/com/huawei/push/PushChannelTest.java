package com.huawei.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.huawei.application.BaseApp;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.setting.ui.SettingActivity;
import com.huawei.espace.module.setting.ui.SystemSettingActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.push.ipc.Ipush;
import com.huawei.push.util.Tool;
import com.huawei.service.EspaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

/**
 * The app's own push channel: the sign-in hands the push service (a process of its own) the push server that the
 * check-version answer names and the token of the sign-in answer; once the app is closed, the push service keeps
 * its push sign-in and shows the messages that the server tells it of.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    /** The presence state that the server tells the friends of when an account leaves. */
    private static final String OFFLINE = "4";

    private SignedInApp app;

    private PushService push;

    private Thread.UncaughtExceptionHandler crashes;

    @Before
    public void setUp() throws Exception {
        // Kept so tearDown can restore it if the app under test sets its own.
        crashes = Thread.getDefaultUncaughtExceptionHandler();
        app = new SignedInApp();
    }

    @After
    public void tearDown() throws Exception {
        try {
            // push is set only if the test got as far as starting the push process.
            if (push != null) {
                // the push service's end, as the app asks it
                Ipush.Stub.asInterface(push.onBind(null)).end();
            }
        } finally {
            // In finally, so the handler and the app are restored even when ending the push
            // service throws.
            Thread.setDefaultUncaughtExceptionHandler(crashes);
            app.close();
        }
    }

    @Test
    public void aMessageWhileTheAppIsClosedShowsThroughThePushChannel() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            closeTheApp(main);
            FriendStateChangedNotify state;
            // Bob may be told of other state changes first; only alice offline shows the server
            // has seen the app leave.
            do {
                state = bob.receive(FriendStateChangedNotify.class);
            } while (!"alice".equals(state.getFrom()) || !OFFLINE.equals(state.getShow()));

            // Started only after the app's process has ended, as the system would.
            startThePushProcess();
            ChatMessage toAlice = new ChatMessage();
            toAlice.setType("chat");
            toAlice.setTo("alice");
            toAlice.setBody("Hi Alice");
            bob.send(toAlice);

            // the push notification: the sender's name
            Application context = RuntimeEnvironment.getApplication();
            NotificationManager notifications = context.getSystemService(NotificationManager.class);
            Notification shown = SignedInApp.waitFor(() -> {
                Notification n = Shadows.shadowOf(notifications).getNotification(Tool.MSG_NOTICE_ID);
                // waitFor polls until the lambda returns non-null; the notification counts only
                // once its text is the sender's name.
                return n != null && "Bob Lee".contentEquals(Shadows.shadowOf(n).getContentText()) ? n : null;
            });
            assertEquals(context.getString(com.huawei.R.string.pushNotifyTitle),
                    Shadows.shadowOf(shown).getContentTitle().toString());
        }
    }

    /** The drawer's settings, the system settings, "exit", "close eSpace", confirmed: the app's process ends. */
    private void closeTheApp(MainActivity main) throws Exception {
        SignedInApp.click(main.findViewById(R.id.nav_drawer_area));
        ListView drawer = (ListView) main.findViewById(R.id.self_lv);
        // The entry is found by its type, so the test does not depend on the drawer's order.
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            if (item instanceof DrawerAdapter.NormalItem
                    && ((DrawerAdapter.NormalItem) item).getType() == DrawerAdapter.Type.ITEM_SYSTEM_SETTING) {
                SignedInApp.click(drawer);
                drawer.performItemClick(null, i, 0);
                break;
            }
        }
        SettingActivity settings = (SettingActivity) app.next(main);
        View system = settings.findViewById(R.id.system_setting);
        // A down then an up at (1, 1), 50 ms apart, make a tap on the entry.
        long now = SystemClock.uptimeMillis();
        system.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        system.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        SystemSettingActivity systemSettings = (SystemSettingActivity) app.next(settings);
        // Kept so dialogAfter waits for a new dialog, not the one already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.click(systemSettings.findViewById(R.id.exit));
        ListView options = (ListView) dialogAfter(before).findViewById(R.id.dialog_listview);
        SignedInApp.click(options);
        before = ShadowDialog.getLatestDialog();
        // Position 1 of the exit options is "close eSpace".
        options.performItemClick(null, 1, 0);
        SignedInApp.click(dialogAfter(before).findViewById(R.id.dialog_rightbutton));
        // Closed means both: the service instance is gone and the process was killed.
        SignedInApp.waitFor(() -> EspaceService.getService() == null && ShadowProcess.wasKilled(Process.myPid())
                ? Boolean.TRUE : null);
    }

    /**
     * The push service's own process, which this JVM plays from now on: the system starts the process that the
     * manifest names for the service (the app's Application first, which tells that process from the app's by its
     * name), and starts the sticky service in it again, without an intent.
     */
    private void startThePushProcess() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The process name is the one the manifest gives PushService.
        String name = context.getPackageManager().getServiceInfo(new ComponentName(context, PushService.class), 0)
                .processName;
        // Report this JVM's pid as that process, so the Application's onCreate takes it for the
        // push process and not the app's.
        Shadows.shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null)));
        context.onCreate();
        assertFalse(BaseApp.instance().isFrontProcess());
        push = Robolectric.buildService(PushService.class).create().get();
        // A null intent and start id 1, as the system restarts a sticky service.
        push.onStartCommand(null, 0, 1);
    }

    private static Dialog dialogAfter(Dialog before) {
        return SignedInApp.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a different dialog that is showing counts.
            return d != before && d != null && d.isShowing() ? d : null;
        });
    }
}
