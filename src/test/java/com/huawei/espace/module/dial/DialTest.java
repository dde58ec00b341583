/*
 * Places a VoIP call from the dial pad and hangs it up from the caller's side. setUp puts the
 * phone on Wi-Fi before the app is built and registers a handset for 1002; tearDown deregisters
 * that handset before closing the app. The test waits for registration, dials 1002, and has that
 * handset alert. It then waits until the app holds a live call session, rejects on the media
 * screen, and checks that both ends ended the same call.
 */
package com.huawei.espace.module.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.test.Handset;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import mimenia.TupCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * A call from the dial pad, from the app's start: the phone is on Wi-Fi, the sign-in registers
 * the VoIP account (1001) with the call SDK's stand-in, and Bob's phone (1002) is another account
 * of that stand-in in this process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class DialTest {

    private SignedInApp app;

    private Handset bob;

    @Before
    public void setUp() throws Exception {
        // Wi-Fi is set before SignedInApp is built, so the app starts already on Wi-Fi.
        Handset.onWifi();
        app = new SignedInApp();
        bob = new Handset("1002");
    }

    @After
    public void tearDown() {
        // Bob's handset is deregistered before the app closes, whether the test passed or not.
        bob.manager.callDeregister();
        app.close();
    }

    @Test
    public void aDialledNumberRingsAndIsHungUp() throws Exception {
        final MainActivity main = app.signIn("alice", "alice123");
        // RECORD_AUDIO is granted before the call is placed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // The test dials only after VoipFunc reports that registration succeeded; the lambda
        // yields null until then.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VoipFunc.getIns().isRegisteredSuccess() ? Boolean.TRUE : null;
            }
        });

        // Pressing 1, 0, 0, 2 enters 1002, which the next line reads back from the number field.
        DialActivity dial = app.dialPad(main, R.id.callOne, R.id.callZero, R.id.callZero, R.id.callTwo);
        assertEquals("1002", ((EditText) dial.findViewById(R.id.callNumber)).getText().toString());
        SignedInApp.click(dial.findViewById(R.id.callCall));
        // next(dial) takes the activity started from the dial screen, here the media screen.
        MediaActivity media = (MediaActivity) app.next(dial);

        TupCall ringing = bob.take("onCallComing");
        // Bob sees the caller as alice's registered account, 1001.
        assertEquals("1001", ringing.getTelNumber());
        // After bob's side alerts, the wait needs both a current call session and the VoIP-calling
        // flag.
        ringing.alertingCall();
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VoipFunc.getIns().getCurCallSession() != null && VoipFunc.getIns().isVoipCalling()
                        ? Boolean.TRUE : null;
            }
        });

        // Rejecting on the caller's media screen ends the call. Bob gets onCallEnded with the same
        // call id, the screen finishes, and VoipFunc is back at STATUS_INIT.
        media.findViewById(R.id.reject_btn).performClick();
        assertEquals(ringing.getCallId(), bob.take("onCallEnded").getCallId());
        assertTrue(media.isFinishing());
        assertEquals(VoipFunc.STATUS_INIT, VoipFunc.getIns().getVoipStatus());
    }
}
