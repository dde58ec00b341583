package com.huawei.espace.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocService;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: StartActivity, the screens it opens up to the login screen, the sign-in on the stand-in
 * server and the main screen. The README's command to start the app runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        // A new SignedInApp for each test, closed in tearDown, so no test starts with another's
        // sign-in.
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void startsSignsInAndShowsTheMainScreen() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");

        // The sign-in must leave the main screen open, location requests enabled and the typed
        // account, "alice", as the current one.
        assertFalse(main.isFinishing());
        assertTrue(LocService.isRequestAble());
        assertEquals("alice", CommonVariables.getIns().getUserAccount());
    }
}
