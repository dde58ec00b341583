package com.huawei.espace.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.widget.EditText;

import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.ThirdAppLoginControl;
import com.huawei.espace.module.ThirdAppLogoutControl;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espace.test.Handset;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.service.EspaceService;
import com.huawei.utils.third.ThirdUrlLoginData;

import mimenia.TupCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

/**
 * What other apps send the app, as the system hands it on: the dialer's intents, the eSpace://tel and eSpace://im
 * links signed with the company's key for other apps (accounts.json), the sign-in and sign-out links, and the
 * broadcasts guarded by the app's own permission. The phone is on Wi-Fi, so that the sign-in registers alice's
 * VoIP number (1001); bob's phone (1002) is another account of the call stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class OtherAppsEntryTest {
    /** The key of the data file's "thirdPartyKey", which the company gives the other apps. */
    private static final String KEY = "b7e2c41f9a5d3086";

    private SignedInApp app;

    private Handset bob;

    @Before
    public void setUp() throws Exception {
        Handset.onWifi();
        app = new SignedInApp();
        // bob's handset registers 1002, so calls to it ring there.
        bob = new Handset("1002");
    }

    @After
    public void tearDown() throws InterruptedException {
        // Clears the sign-in link's data, so that no later test sees it.
        ThirdUrlLoginData.clear();
        // bob's registration must not outlive the test.
        bob.manager.callDeregister();
        app.close();
        // the sign-out ends on a thread of its own, then shows the login screen 400 ms later: not in the next test
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("logout thread".equals(thread.getName())) {
                // Each thread is waited for at most 10 s.
                thread.join(10000);
            }
        }
        // 500 ms runs past the 400 ms delay before the login screen shows.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void dialersIntentsOpenTheDialPadWithTheNumber() throws Exception {
        app.signIn("alice", "alice123");
        Intent call = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:1002"));
        // The privileged call and the dial intent must reach the same activity.
        assertEquals(handler(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1002"))).activityInfo.name,
                handler(call).activityInfo.name);

        // The activity the system starts hands on to the dial pad.
        Activity again = app.next(fromOtherApp(call));
        DialActivity dial = (DialActivity) app.next(again);
        // the window of the shown screen gets the focus, as the system gives it
        dial.onWindowFocusChanged(true);
        assertEquals("1002", ((EditText) dial.findViewById(R.id.callNumber)).getText().toString());
    }

    @Test
    public void telLinkSignedWithTheCompanysKeyCallsTheNumber() throws Exception {
        app.signIn("alice", "alice123");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // The link's call needs the VoIP registration, so it waits for it first.
        SignedInApp.waitFor(() -> VoipFunc.getIns().isRegisteredSuccess() ? Boolean.TRUE : null);

        Activity again = app.next(fromOtherApp(signed("eSpace://tel?", "callmode=VoIP&callnum=1002")));
        MediaActivity media = (MediaActivity) app.next(again);
        TupCall ringing = bob.take("onCallComing");
        // bob's phone sees the call coming from 1001, alice's number.
        assertEquals("1001", ringing.getTelNumber());
        // The call is rejected and its end awaited on bob's side, so no call goes on into the next
        // test.
        media.findViewById(R.id.reject_btn).performClick();
        bob.take("onCallEnded");
    }

    @Test
    public void imLinkSignedWithTheCompanysKeyOpensTheChat() throws Exception {
        app.signIn("alice", "alice123");
        Activity again = app.next(fromOtherApp(signed("eSpace://im?", "toUser=bob")));
        ChatActivity chat = (ChatActivity) app.next(again);
        // The link's toUser becomes the chat's eSpaceNumber.
        assertEquals("bob", chat.getIntent().getStringExtra("eSpaceNumber"));
    }

    @Test
    public void signInLinkSignsInOnTheLinksServerWithItsToken() throws Exception {
        Activity screen = fromOtherApp(new Intent(Intent.ACTION_VIEW,
                Uri.parse("eSpace://login?token=T1&serverAddress=127.0.0.1&serverPort=" + app.server().getPort())));
        assertTrue(screen instanceof ThirdAppLoginControl);
        // Follows each screen the last one started until the login screen.
        while (!(screen instanceof LoginActivity)) {
            screen = app.next(screen);
        }
        // the token is for the company's single sign-on, which the stand-in server has not: it refuses
        SignedInApp.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && SignedInApp.texts(d.getWindow().getDecorView()).contains("|Wrong account or password|")
                    ? d : null;
        });
    }

    @Test
    public void signOutLinkSignsOutAndEndsTheApp() throws Exception {
        app.signIn("alice", "alice123");
        assertTrue(fromOtherApp(new Intent(Intent.ACTION_VIEW, Uri.parse("eSpace://logout")))
                instanceof ThirdAppLogoutControl);
        // The sign-out stops the service and kills the process; both are waited for.
        SignedInApp.waitFor(() -> EspaceService.getService() == null && ShadowProcess.wasKilled(Process.myPid())
                ? Boolean.TRUE : null);
    }

    @Test
    public void appsHoldingThePermissionOfTheAppsBroadcastsStartIt() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // declared by the app, of the level that the system grants to any app that asks for it
        PermissionInfo guard = context.getPackageManager().getPermissionInfo("com.huawei.eSpaceMobileApp", 0);
        // Normal protection: any app that asks for the permission holds it.
        assertEquals(PermissionInfo.PROTECTION_NORMAL, guard.getProtection());

        // Granted, so the broadcast gets past the permission that guards it.
        Shadows.shadowOf(context).grantPermissions(guard.name);
        context.sendBroadcast(new Intent(LaunchEspaceReceiver.START_UP));
        // Runs the main looper, so the receiver gets the broadcast.
        ShadowLooper.idleMainLooper();
        assertEquals(StartActivity.class.getName(),
                Shadows.shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    /** The activity that the system picks for another app's intent: one of the app's, open to other apps. */
    private static ResolveInfo handler(Intent intent) {
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("nothing takes " + intent, found);
        // Only an exported activity can be started by other apps.
        assertTrue(found.activityInfo.exported);
        return found;
    }

    /** Another app sends the intent: the system starts the activity that takes it. */
    private static Activity fromOtherApp(Intent intent) throws ClassNotFoundException {
        String name = handler(intent).activityInfo.name;
        // Robolectric does not resolve the intent, so it is given the class the system would pick.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
    }

    /** A link as another app signs it: the SHA-256 of its head, the key and its parameters with the time. */
    private static Intent signed(String head, String parameters) throws Exception {
        // Seconds, not milliseconds: 1234567 ms gives timestamp=1234.
        String elements = parameters + "&timestamp=" + System.currentTimeMillis() / 1000;
        byte[] sign = MessageDigest.getInstance("SHA-256")
                .digest((head + KEY + "&" + elements).getBytes(StandardCharsets.UTF_8));
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(head + elements + "&sign=" + String.format("%064x", new BigInteger(1, sign))));
    }
}
