/*
 * Runs the app from StartActivity in three ways: a full sign-in, a launch with a sign-on link, and
 * a start with the phone-state permission denied. Each test gets a fresh SignedInApp and closes it
 * afterwards. The screens StartActivity starts are picked up through app.next or through the
 * shadow's started intents.
 */
package com.huawei.espace.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocService;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.dialog.PermissionWarningDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The app's start: StartActivity, the screens it opens up to the login screen, the sign-in on the stand-in
 * server and the main screen. The README's command to start the app runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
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
    public void startsSignsInAndShowsTheMainScreen() throws Exception {
        // signIn goes through the start screens and returns the main screen; that screen must
        // still be open, and the account set must be alice.
        MainActivity main = app.signIn("alice", "alice123");

        assertFalse(main.isFinishing());
        // Once signed in, LocService must allow requests.
        assertTrue(LocService.isRequestAble());
        assertEquals("alice", CommonVariables.getIns().getUserAccount());
    }

    @Test
    public void signOnLinkHandsItsTokenToTheNextScreen() {
        // The sign-on link comes in through the URL extra, with the token as its query parameter.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("URL", "eSpace://sso?token=abc");
        final StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Intent next = SignedInApp.waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity gives null until StartActivity starts something, so the
                // wait ends with the first intent it starts; that intent's UrlToken extra must
                // hold the token from the link.
                return Shadows.shadowOf(start).getNextStartedActivity();
            }
        });
        assertEquals("abc", next.getStringExtra("UrlToken"));
    }

    @Test
    public void aPermissionDialogThatTheSystemCancelsCountsAsDenied() {
        // With the phone-state permission denied, the screen after StartActivity is expected to
        // ask for it through the fragment tagged permission_request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final Activity startToLogin = app.next(start);
        Fragment asking = SignedInApp.waitFor(new Callable<Fragment>() {
            @Override
            public Fragment call() {
                return startToLogin.getFragmentManager().findFragmentByTag("permission_request");
            }
        });

        // the system cancels the permission dialog: no permissions, no results
        asking.onRequestPermissionsResult(0x5e, new String[0], new int[0]);

        // Empty permission and result arrays must count as a denial: the latest dialog has to be a
        // showing PermissionWarningDialog, and the message names whatever dialog was found
        // instead.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no-permission dialog expected, got " + shown,
                shown instanceof PermissionWarningDialog && shown.isShowing());
    }
}
