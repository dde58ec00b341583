package com.huawei.espace.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * A sign-in that can't succeed shows its message and stays on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void emptyAccountAndWrongPasswordShowTheirMessages() throws Exception {
        LoginActivity login = app.toLogin();

        // The dialog shown before the sign-in is noted, so that one still open is not taken for
        // the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.typeAndLogin(login, "", "alice123");
        // An empty account is refused with the app's own string resource.
        assertEquals(login.getString(R.string.userorpasswrong), waitForDialog(before));

        before = ShadowDialog.getLatestDialog();
        SignedInApp.typeAndLogin(login, "alice", "wrong");
        // The wrong password's message is compared as literal text, not as a resource.
        assertEquals("Wrong account or password", waitForDialog(before));
        // No screen was started: the app stays on the login screen.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInToAServerThatIsDownShowsTheConnectError() throws Exception {
        LoginActivity login = app.toLogin();
        // Stopped only after the login screen is up, so the sign-in itself finds no server.
        app.server().stop();

        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.typeAndLogin(login, "alice", "alice123");
        assertEquals(login.getString(com.huawei.R.string.connect_error), waitForDialog(before));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** Waits for a dialog other than the one given (shown before) and returns its message. */
    private static String waitForDialog(final Dialog before) {
        Dialog dialog = SignedInApp.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A dialog that is no longer showing does not count.
                return d != before && d != null && d.isShowing() ? d : null;
            }
        });
        return ((TextView) dialog.findViewById(com.huawei.R.id.dialog_message)).getText().toString();
    }
}
