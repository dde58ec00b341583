/*
 * Checks under Robolectric what the app keeps from one sign-in to the next, against a local server
 * reached through SignedInApp. One test saves a port where nothing listens and corrects it in the
 * login settings; another ticks the proxy beside SVN with no proxy address; a third signs out
 * through the drawer and the system settings; the last ends the app without signing out and starts
 * it again. In the last two a second account's own connection reads the server's presence
 * notifications, which show when alice goes offline or comes back online.
 */
package com.huawei.espace.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.data.login.NetworkInfoData;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.login.ui.LoginSettingActivity;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.setting.ui.SettingActivity;
import com.huawei.espace.module.setting.ui.SystemSettingActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espace.module.welcome.ui.NetSettingActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * What the app keeps between sign-ins: the server that the login settings screen saves, the account after a
 * sign-out, the whole sign-in when the app ended without one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {
    /** The presence states that the server tells the friends of. */
    private static final String ONLINE = "0";

    /**
     * OFFLINE is what the server sends when the account leaves; both values are compared as
     * strings with getShow.
     */
    private static final String OFFLINE = "4";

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
    public void serverSavedInTheLoginSettingsIsTheOneSignedInOn() throws Exception {
        // the settings of an earlier start name a port where no server listens
        int deadPort;
        // Port 0 lets the system pick a free port; closing the socket at once leaves a port that
        // nothing listens on at that moment, so a sign-in there fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Saved before toLogin, so the login screen starts from the dead port as it would after an
        // earlier run.
        NetworkInfoManager.getIns().saveNetworkInfoData("aut_server_info", new NetworkInfoData("127.0.0.1", deadPort));
        LoginActivity login = app.toLogin();

        SignedInApp.click(login.findViewById(R.id.login_menu_layout));
        LoginSettingActivity settings = (LoginSettingActivity) app.next(login);
        SignedInApp.click(settings.findViewById(R.id.server_settings));
        NetSettingActivity net = (NetSettingActivity) app.next(settings);
        // The network screen must load the saved port into its field, which ties it to the same
        // record that is checked at the end.
        assertEquals(String.valueOf(deadPort), ((EditText) net.findViewById(R.id.port_edit)).getText().toString());
        ((EditText) net.findViewById(R.id.ip_edit)).setText("127.0.0.1");
        ((EditText) net.findViewById(R.id.port_edit)).setText(String.valueOf(app.server().getPort()));
        // right_btn is the title bar's confirm button; its id comes from the library's R, not the
        // app's, and the screen finishing shows the entry was accepted.
        SignedInApp.click(net.findViewById(com.huawei.R.id.right_btn));
        assertTrue(net.isFinishing());
        // Leaving the login settings returns to the login screen the test started with.
        SignedInApp.click(settings.findViewById(R.id.back_iv));
        assertTrue(settings.isFinishing());

        // Had the edits not been kept, this sign-in would go to the dead port and no MainActivity
        // would follow.
        SignedInApp.typeAndLogin(login, "alice", "alice123");
        assertTrue(app.next(login) instanceof MainActivity);
        // The saved record now names the live server's port instead of the dead one.
        assertEquals(app.server().getPort(), NetworkInfoManager.getIns().getNetworkInfoData("aut_server_info")
                .getPort());
    }

    @Test
    public void proxySwitchedOnBesideSvnWithoutAnAddressIsRefused() throws Exception {
        LoginActivity login = app.toLogin();
        SignedInApp.click(login.findViewById(R.id.login_menu_layout));
        LoginSettingActivity settings = (LoginSettingActivity) app.next(login);
        SignedInApp.click(settings.findViewById(R.id.server_settings));
        NetSettingActivity net = (NetSettingActivity) app.next(settings);
        // SVN is switched on with all its fields filled, so the only gap left is the proxy's
        // address.
        SignedInApp.click(net.findViewById(R.id.svn_check_box));
        ((EditText) net.findViewById(R.id.svn_gate_edit)).setText("127.0.0.1");
        ((EditText) net.findViewById(R.id.svn_port_edit)).setText("443");
        ((EditText) net.findViewById(R.id.account_edit)).setText("alice");
        ((EditText) net.findViewById(R.id.pass_edit)).setText("alice123");
        // The proxy box is ticked, but its address is never entered.
        SignedInApp.click(net.findViewById(R.id.proxy_set_box));
        SignedInApp.click(net.findViewById(com.huawei.R.id.right_btn));

        // The screen stays open and shows the proxy_blank text in a dialog instead of saving.
        assertFalse(net.isFinishing());
        assertEquals(net.getString(com.huawei.R.string.proxy_blank), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.huawei.R.id.dialog_message)).getText().toString());
        // The proxy is not saved as switched on.
        assertFalse(NetworkInfoManager.getIns().isNetworkOpen("proxy_info"));
    }

    @Test
    public void accountStaysAfterSignOutAndTheServerSeesAliceLeave() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // The watching client connects before the sign-out so it is there when the server
        // announces alice leaving.
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // the drawer's settings, the system settings, "exit", "sign out", confirmed
            SignedInApp.click(main.findViewById(R.id.nav_drawer_area));
            ListView drawer = (ListView) main.findViewById(R.id.self_lv);
            // The list is clicked first, then the system settings row is picked by its type
            // through position, so a change in the drawer's order does not break the test.
            SignedInApp.click(drawer);
            drawer.performItemClick(null, position(drawer, DrawerAdapter.Type.ITEM_SYSTEM_SETTING), 0);
            SettingActivity settings = (SettingActivity) app.next(main);
            // The system settings entry is reached through down and up touch events, not through
            // click.
            touch(settings.findViewById(R.id.system_setting));
            SystemSettingActivity system = (SystemSettingActivity) app.next(settings);
            // The dialog shown before the exit is kept so waitForDialog can tell the new one from
            // it.
            Dialog before = ShadowDialog.getLatestDialog();
            SignedInApp.click(system.findViewById(R.id.exit));
            ListView options = (ListView) waitForDialog(before).findViewById(R.id.dialog_listview);
            SignedInApp.click(options);
            before = ShadowDialog.getLatestDialog();
            // Option 0 of the exit dialog is the sign-out, which asks for confirmation in a second
            // dialog.
            options.performItemClick(null, 0, 0);
            SignedInApp.click(waitForDialog(before).findViewById(R.id.dialog_rightbutton));

            LoginActivity login = (LoginActivity) app.next(system);
            assertEquals("alice", ((EditText) login.findViewById(R.id.username)).getText().toString());
            // The account name stays filled in while the password is cleared.
            assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
            // OFFLINE shows the app told the server it signed out, not only that it changed
            // screens.
            waitUntilBobSeesAlice(bob, OFFLINE);
        }

        // the next start asks for the password again, with the account filled in
        LoginActivity login = app.toLogin();
        assertEquals("alice", ((EditText) login.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void nextStartAfterTheAppEndedWithoutSignOutSignsInByItself() throws Exception {
        app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // the system ends the app: its service and its screens go, the saved sign-in stays
            SelfServiceInvoker.stopImService();
            // popupAllExcept(null) finishes every screen on the app's stack and keeps none.
            ActivityStack.getIns().popupAllExcept(null);
            // The server sees alice leave once the service stops, before the new start.
            waitUntilBobSeesAlice(bob, OFFLINE);

            // StartActivity is the first screen of a start; the loop follows each screen it leads
            // to until MainActivity and fails at once on LoginActivity, which would mean the saved
            // sign-in was not used.
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            while (!(screen instanceof MainActivity)) {
                assertFalse("no login screen expected", screen instanceof LoginActivity);
                screen = app.next(screen);
            }
            // ONLINE shows the automatic sign-in reached the server, not only the main screen.
            waitUntilBobSeesAlice(bob, ONLINE);
        }
    }

    /** Waits until the server tells bob that alice has the state. */
    private static void waitUntilBobSeesAlice(SignedInApp.Client bob, String show) {
        // Notifications about other accounts or other states are read and dropped, so the loop
        // ends only on the one asked for.
        FriendStateChangedNotify state;
        do {
            state = bob.receive(FriendStateChangedNotify.class);
        } while (!"alice".equals(state.getFrom()) || !show.equals(state.getShow()));
    }

    /**
     * The index of the drawer row of the given type; an AssertionError fails the test if no
     * NormalItem has it.
     */
    private static int position(ListView list, DrawerAdapter.Type type) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof DrawerAdapter.NormalItem && ((DrawerAdapter.NormalItem) item).getType() == type) {
                return i;
            }
        }
        throw new AssertionError(type + " not in the drawer");
    }

    /** A finger's tap: down and up on the view. */
    private static void touch(View view) {
        // Both events share one down time; the up comes 50 ms after the down, at point (1, 1)
        // inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Waits for a dialog other than the one given (shown before) and returns it. */
    private static Dialog waitForDialog(final Dialog before) {
        // Returning null keeps waitFor polling; a dialog counts only if it is a different object
        // from before, and showing.
        return SignedInApp.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d != null && d.isShowing() ? d : null;
            }
        });
    }
}
