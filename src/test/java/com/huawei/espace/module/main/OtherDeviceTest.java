package com.huawei.espace.module.main;

import android.widget.Adapter;
import android.widget.ListView;

import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Another device of the signed-in account: the account's PC signs in after the app (the server tells the app).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDeviceTest {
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
    public void pcSigningInAfterTheAppShowsThePcRowUntilItSignsOut() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        ListView recent = main.findViewById(R.id.conversation_list);
        // The PC row is found by its shown text, which is the app's own string for a PC sign-in.
        String pcRow = main.getString(com.huawei.R.string.multi_terminal_pc_login);

        // The PC stays signed in only for this block; leaving the block closes the client.
        try (SignedInApp.Client pc = app.client("alice", "alice123", 0)) {
            SignedInApp.waitFor(() -> showsRow(recent, pcRow) ? Boolean.TRUE : null);
        }
        // After the close, waits until no row shows the PC text any more.
        SignedInApp.waitFor(() -> showsRow(recent, pcRow) ? null : Boolean.TRUE);
    }

    private static boolean showsRow(ListView recent, String text) {
        Adapter adapter = recent.getAdapter();
        // The adapter may not be set yet while the screen starts; that counts as no row.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (SignedInApp.texts(adapter.getView(i, null, recent)).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
