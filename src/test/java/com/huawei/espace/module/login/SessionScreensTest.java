/*
 * Tests under Robolectric the screens that come with or around a signed-in session, against a
 * local server reached through SignedInApp. Besides app clients of other accounts, the Pc class
 * opens a raw desktop sign-in over its own socket so the server sees the account on two terminals
 * at once. Helpers find rows of the main screen's recent list, the app's last notification, new
 * dialogs and the presence notifications that tell a second account when alice goes offline.
 * Sign-in and sign-out links are fed to the control activities as ACTION_VIEW intents, and
 * notification taps are replayed from the intent saved in the notification. tearDown resets the
 * link data and the fragment switch, both held for the whole process, before closing the app.
 */
package com.huawei.espace.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.xml.XmlOutputStream;
import com.huawei.espace.module.ThirdAppLoginControl;
import com.huawei.espace.module.ThirdAppLogoutControl;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.ui.FirstLoginMsgActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.main.ui.MultiTerminalActivity;
import com.huawei.espace.module.main.ui.TempActivity;
import com.huawei.espace.module.setting.ui.FeedbackActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.service.EspaceService;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.third.ThirdUrlLoginData;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The screens around the signed-in session: the welcome note of a first sign-in, the account's PC signed in at
 * the same time, the taps on the app's notifications (TempActivity), and the links through which other apps sign
 * the app in and out (ThirdAppLoginControl, ThirdAppLogoutControl).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {
    /** The presence state that the server tells the friends of when an account leaves. */
    private static final String OFFLINE = "4";

    /**
     * A new app with its server for each test, made in setUp and closed last in tearDown.
     */
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        // the third-party link's state is the app's own, for the whole process
        ThirdUrlLoginData.clear();
        // One test switches fragment mode on through the chat input; switching it off here keeps
        // the other tests on the normal path.
        SelfDataHandler.getIns().getSelfData().setSupportFragment(false);
        // Closed after the resets above, so nothing left by the link or the fragment switch
        // reaches the next test's app.
        app.close();
    }

    @Test
    public void firstSignInShowsTheWelcomeNoteWithItsFeedbackLink() throws Exception {
        // an account that no other test of the class signs in: the note comes once an account
        MainActivity main = app.signIn("carol", "carol123");
        // The welcome note shows up as a row of the recent list whose text is the
        // firstlogin_message_head string.
        View row = recentRow(main, main.getString(com.huawei.R.string.firstlogin_message_head));

        // clickable walks the row for the view that has a click listener, since the row built by
        // getView need not take the tap itself.
        SignedInApp.click(clickable(row));
        FirstLoginMsgActivity note = (FirstLoginMsgActivity) app.next(main);
        SignedInApp.click(note.findViewById(R.id.feedbackBtn));
        assertTrue(app.next(note) instanceof FeedbackActivity);
    }

    @Test
    public void pcSignedInToo_itsScreenQuietsTheMobileAndSignsThePcOut() throws Exception {
        // The desktop signs in before the mobile, so the mobile's sign-in finds the PC already on
        // and the PC's row appears in the recent list.
        try (Pc pc = new Pc(app.server().getPort(), "alice", "alice123")) {
            MainActivity main = app.signIn("alice", "alice123");
            View row = recentRow(main, main.getString(com.huawei.R.string.multi_terminal_pc_login));
            SignedInApp.click(clickable(row));
            final MultiTerminalActivity screen = (MultiTerminalActivity) app.next(main);

            // the server's state: not quiet; a tap makes the mobile quiet once the server took it
            final ImageView quiet = (ImageView) screen.findViewById(R.id.adapter_mute_image);
            // Selected means not quiet here, the state the server starts from.
            assertTrue(quiet.isSelected());
            // The image flips only after the server took the change, so the wait below polls until
            // it is no longer selected.
            SignedInApp.click(quiet);
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return quiet.isSelected() ? null : true;
                }
            });
            // The quiet setting is also kept in AccountShare, where the notification path can read
            // it.
            assertTrue(AccountShare.getIns().isMultiTerminalMobileMute());
            // a quiet mobile shows no notification of a message while the PC is on
            try (SignedInApp.Client bob = app.client("bob", "bob123")) {
                sayHi(bob);
                // Waiting for the message's row proves the message arrived, so the null below
                // means no notification was shown, not that the message was still on its way.
                recentRow(main, "Hi Alice");
                assertNull(lastNotification());
            }

            // The PC is signed out in two steps: exit_pc_layout opens a confirmation dialog, and
            // its right button confirms.
            Dialog before = ShadowDialog.getLatestDialog();
            SignedInApp.click(screen.findViewById(R.id.exit_pc_layout));
            SignedInApp.click(waitForDialog(before).findViewById(R.id.dialog_rightbutton));
            assertTrue(screen.isFinishing());
            // The PC's reader thread sets closed when its connection ends, so this waits for the
            // server to drop the desktop session.
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pc.closed.get() ? true : null;
                }
            });
            // Signing the PC out leaves the mobile signed in.
            assertFalse(main.isFinishing());
            // the answer takes the PC's row off the recent list
            final String pcRow = main.getString(com.huawei.R.string.multi_terminal_pc_login);
            final ListView recent = (ListView) main.findViewById(R.id.conversation_list);
            // Each poll builds every row afresh and returns null while any row still shows the PC
            // string, so the wait ends once the row is gone.
            SignedInApp.waitFor(() -> {
                for (int i = 0; i < recent.getAdapter().getCount(); i++) {
                    if (SignedInApp.texts(recent.getAdapter().getView(i, null, recent)).contains(pcRow)) {
                        return null;
                    }
                }
                return true;
            });
        }
    }

    @Test
    public void otherAppSignsOut_theAppSignsOutAndEnds() throws Exception {
        app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // The sign-out link arrives as another app would send it: an ACTION_VIEW intent with
            // the espace logout URI.
            ThirdAppLogoutControl control = Robolectric.buildActivity(ThirdAppLogoutControl.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("espace://logout"))).setup().get();
            // The control finishes as soon as it has handled the link.
            assertTrue(control.isFinishing());
            // The server sees alice leave, so the sign-out reached it.
            waitUntilBobSeesAlice(bob, OFFLINE);
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Both must hold at the same poll: no service left and the process killed, as
                    // ShadowProcess records it.
                    return EspaceService.getService() == null && ShadowProcess.wasKilled(Process.myPid()) ? true
                            : null;
                }
            });
        }
    }

    @Test
    public void notificationTapInFragmentMode_goesThroughTempActivityToTheChat() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // the chat's hidden switch: its name typed into the input
            ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
            ChatActivity chat = (ChatActivity) app.next(main);
            EditText input = (EditText) chat.findViewById(R.id.et_txt_input);
            // The switch text is only set in the input, never sent; that alone closes the chat and
            // turns fragment mode on.
            input.setText(chat.getString(com.huawei.R.string.switch_fragment));
            assertTrue(chat.isFinishing());
            assertTrue(SelfDataHandler.getIns().getSelfData().isSupportFragment());

            sayHi(bob);
            // Polls until bob's message has produced a notification.
            Notification shown = SignedInApp.waitFor(new Callable<Notification>() {
                @Override
                public Notification call() {
                    return lastNotification();
                }
            });

            // getSavedIntent gives the intent that the notification's PendingIntent would start;
            // building TempActivity with it replays the tap.
            Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(TempActivity.class.getName(), tap.getComponent().getClassName());
            TempActivity temp = Robolectric.buildActivity(TempActivity.class, tap).setup().get();
            // TempActivity finishes at once; a new MainActivity follows it, and that one opens the
            // chat with bob, named by the eSpaceNumber extra.
            assertTrue(temp.isFinishing());
            MainActivity again = (MainActivity) app.next(main);
            ChatActivity toBob = (ChatActivity) app.next(again);
            assertEquals("bob", toBob.getIntent().getStringExtra("eSpaceNumber"));
        }
    }

    @Test
    public void tapOnTheNotificationOfSeveralChats_goesThroughTempActivityToTheRecentTab() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        final ViewPager pages = (ViewPager) main.findViewById(R.id.slidingGroupView);
        // The pager starts on page 2 so that the tap's move to page 0, the recent tab, can be
        // seen.
        pages.setCurrentItem(2);
        assertEquals(2, pages.getCurrentItem());
        try (SignedInApp.Client bob = app.client("bob", "bob123");
                SignedInApp.Client carol = app.client("carol", "carol123")) {
            sayHi(bob);
            sayHi(carol);
            // Only a notification whose intent carries msgtype instantmessage counts; any other
            // notification is passed over while polling.
            Intent tap = SignedInApp.waitFor(new Callable<Intent>() {
                @Override
                public Intent call() {
                    Notification shown = lastNotification();
                    Intent intent = shown == null ? null : Shadows.shadowOf(shown.contentIntent).getSavedIntent();
                    return intent != null && "instantmessage".equals(intent.getStringExtra("msgtype")) ? intent : null;
                }
            });

            // The intent is resolved through the package manager, as the system would on a tap,
            // instead of reading a component off it.
            assertEquals(TempActivity.class.getName(), main.getPackageManager()
                    .resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

            // the system pauses the main screen for the tapped one, and resumes it once that one finished
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            // The main screen is paused before TempActivity runs and resumed only after the delay,
            // as the system would do around the tapped screen.
            system.callActivityOnPause(main);
            TempActivity temp = Robolectric.buildActivity(TempActivity.class, tap).setup().get();
            assertTrue(temp.isFinishing());
            // the app hands the tap on after 400 ms (NotificationFunc)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            system.callActivityOnResume(main);
            // Page 0 is the recent tab the tap leads to.
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pages.getCurrentItem() == 0 ? true : null;
                }
            });
        }
    }

    @Test
    public void otherAppsSignInLink_signsInOnTheLinksServer() throws Exception {
        // the saved settings name a port where no server listens; the link names the server
        int deadPort;
        // Binding port 0 and closing at once leaves a port nothing listens on, for the saved
        // settings.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        NetworkInfoManager.getIns().saveNetworkInfoData("aut_server_info", new NetworkInfoData("127.0.0.1", deadPort));
        // The link names the live server's address and port, while the saved settings still name
        // the dead port.
        Activity screen = link("espace://login?token=T1&serverAddress=127.0.0.1&serverPort=" + app.server().getPort());
        assertTrue(screen.isFinishing());
        // The control finishes and hands on through one or more screens; the loop follows them to
        // the login screen.
        while (!(screen instanceof LoginActivity)) {
            screen = app.next(screen);
        }

        // the link's server is the one signed in on; the token is for the company's single sign-on, which the
        // stand-in server has not, so its answer to the sign-in is a refusal
        waitForDialogSaying("Wrong account or password");
        // The refusal came from the live server, and the link's port is the one now saved.
        assertEquals(app.server().getPort(), NetworkInfoManager.getIns().getNetworkInfoData("aut_server_info")
                .getPort());
    }

    @Test
    public void aSignInLinkWithoutAPortSignsInOnTheLinksServerAtTheSavedPort() throws Exception {
        // the saved settings name another address (nothing listens there); the link names the server but no port
        NetworkInfoManager.getIns().saveNetworkInfoData("aut_server_info",
                new NetworkInfoData("127.0.0.2", app.server().getPort()));
        Activity screen = link("espace://login?token=T1&serverAddress=127.0.0.1");
        assertTrue(screen.isFinishing());
        while (!(screen instanceof LoginActivity)) {
            screen = app.next(screen);
        }

        waitForDialogSaying("Wrong account or password");
        // The link's address replaced the saved one.
        assertEquals("127.0.0.1", NetworkInfoManager.getIns().getNetworkInfoData("aut_server_info").getAddress());
    }

    @Test
    public void otherAppsSignInLinkWhileSignedIn_endsTheSessionFirst() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // A sign-in link while signed in: the main screen finishes and the login screen
            // follows the control.
            Activity control = link("espace://login?token=T2");
            assertTrue(main.isFinishing());
            assertTrue(app.next(control) instanceof LoginActivity);
            // Alice goes offline before the link's sign-in is tried.
            waitUntilBobSeesAlice(bob, OFFLINE);
            // then the sign-in by the link's token, which the stand-in server refuses (see above)
            waitForDialogSaying("Wrong account or password");
        }
    }

    @Test
    public void linksWithoutATokenOrWithABadServerAreRefused() {
        // Each row pairs a link with the toast it must raise: no token, port 70000, which is above
        // the largest TCP port 65535, and an address with a space in it.
        String[][] refused = {
            {"espace://login?serverAddress=127.0.0.1", text(com.huawei.R.string.third_part_login_message_error)},
            {"espace://login?token=T3&serverAddress=127.0.0.1&serverPort=70000",
                text(com.huawei.R.string.svn_port_error)},
            {"espace://login?token=T3&serverAddress=no%20host", text(com.huawei.R.string.svn_address_format_error)}};
        for (String[] link : refused) {
            Activity control = link(link[0]);
            assertTrue(control.isFinishing());
            // Each bad link shows its own toast and starts no other screen.
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(control).getNextStartedActivity());
        }
    }

    /** Another app opens the link. */
    private static Activity link(String uri) {
        // setup takes the control through create, start and resume before returning it, so the
        // link has been handled by then.
        return Robolectric.buildActivity(ThirdAppLoginControl.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                .setup().get();
    }

    /**
     * Strings read from the Robolectric application, so the refused-link table can be built
     * without any activity.
     */
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The client sends alice a chat message. */
    private static void sayHi(SignedInApp.Client from) throws Exception {
        // Type chat makes it a one-to-one message; the body is the text recentRow waits for.
        ChatMessage toAlice = new ChatMessage();
        toAlice.setType("chat");
        toAlice.setTo("alice");
        toAlice.setBody("Hi Alice");
        from.send(toAlice);
    }

    /** The notification that the app showed last, or null. */
    private static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // getAllNotifications lists what was posted to the manager; the last entry is taken as the
        // newest.
        List<Notification> all = Shadows.shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Waits until the server tells bob that alice has the state. */
    private static void waitUntilBobSeesAlice(SignedInApp.Client bob, String show) {
        FriendStateChangedNotify state;
        do {
            // Notifications about other accounts or other states are read and dropped until one
            // matches.
            state = bob.receive(FriendStateChangedNotify.class);
        } while (!"alice".equals(state.getFrom()) || !show.equals(state.getShow()));
    }

    /** Waits for the row of the main screen's recent list that shows the text, and returns it. */
    private static View recentRow(MainActivity main, final String text) {
        final ListView recent = (ListView) main.findViewById(R.id.conversation_list);
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                Adapter adapter = recent.getAdapter();
                // A list with no adapter yet counts as no match; getView is called with no row to
                // reuse, so each row is built fresh from the adapter's current data.
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    View row = adapter.getView(i, null, recent);
                    if (row != null && SignedInApp.texts(row).contains(text)) {
                        return row;
                    }
                }
                return null;
            }
        });
    }

    /** The first view of the row (the row itself first) that takes a tap. */
    private static View clickable(View view) {
        // Depth-first: the view itself, then each child in order; null if nothing in the tree has
        // a click listener.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a dialog other than the one given (shown before) and returns it. */
    private static Dialog waitForDialog(final Dialog before) {
        return SignedInApp.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Returning null keeps waitFor polling; a dialog counts only if it is a different
                // object from before, and showing.
                return d != before && d != null && d.isShowing() ? d : null;
            }
        });
    }

    /** Waits for a dialog that shows the text. */
    private static void waitForDialogSaying(final String text) {
        SignedInApp.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Wrapping the text in bars makes contains match only where the rendered texts
                // have a bar on both sides of it, so a longer text that merely includes the words
                // does not count.
                return d != null && d.isShowing() && SignedInApp.texts(d.getWindow().getDecorView())
                        .contains("|" + text + "|") ? d : null;
            }
        });
    }

    /**
     * The account's desktop client: signs in with client type 0 (the desktop, as the status icons read it) and
     * notes when the server ends its connection.
     */
    private static final class Pc implements AutoCloseable {
        /**
         * The connection the desktop signs in on; closing it is how close ends the session from
         * this side.
         */
        private final Socket socket;

        /**
         * Set once the reader thread's read fails, that is when the connection ends; tests poll it
         * from another thread, hence the atomic.
         */
        final AtomicBoolean closed = new AtomicBoolean();

        Pc(int port, String account, String password) throws Exception {
            // A plain socket to the app's server port, using none of the app's own client code.
            socket = new Socket("127.0.0.1", port);
            Login login = new Login();
            login.setUser(account);
            login.setPwd(password);
            login.setCt(0);
            login.setSno((short) 1);
            // The Login is encoded to XML first, then packed as UTF-8 into the body of a BinMsg.
            XmlOutputStream os = new XmlOutputStream();
            login.encode(os);
            BinMsg bin = new BinMsg(login);
            // Neither encrypted nor compressed, so the body goes out as the plain packed XML.
            bin.setCrypted(false);
            bin.setZipped(false);
            bin.setBody(Proxy.pack(Functions.toUtf8(os.toXml()), bin, null));
            // The whole framed message is written in one call.
            socket.getOutputStream().write(bin.encode(false, true));
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            // the sign-in's answer comes first
            in.readFully(new byte[in.readInt()]);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            // Frames after the sign-in are read and thrown away; only the end of
                            // the stream matters.
                            in.readFully(new byte[in.readInt()]);
                        }
                    } catch (IOException e) {
                        // An end of stream surfaces as an IOException too, so a server that drops
                        // the connection and a socket error both mark the PC closed.
                        closed.set(true);
                    }
                }
            }, "pc-client");
            // Daemon, so a reader still blocked when the tests end does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        @Override
        public void close() throws IOException {
            // Closing the socket also makes the reader's blocked read fail, which sets closed.
            socket.close();
        }
    }
}
