package com.huawei.espace.module.contactdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.msg.SetSelfState;
import com.huawei.ecs.mip.msg.SetSelfStateAck;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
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

/**
 * A friend's detail screen, opened from the contacts tab: its chat button opens the chat with that account, and a
 * tap on one of its numbers calls it (the phone is on Wi-Fi, the sign-in registers Alice's VoIP account 1001, and
 * Bob's phone, 1002, is another account of the call stack's stand-in in this process). The friends' presence shows
 * on the contacts tab, the detail and the chat's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class ContactDetailTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        // Called before SignedInApp is built, so the app is on Wi-Fi from its start.
        Handset.onWifi();
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void chatButtonOpensTheChatWithThatAccount() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // Bob sets do-not-disturb (2): the chat's title names it.
            SetSelfState state = new SetSelfState();
            state.setQuery(new SetSelfState.Query());
            state.getQuery().setShow("2");
            bob.send(state);
            // Waiting for the ack makes sure the server holds Bob's state before Alice opens his
            // detail.
            bob.receive(SetSelfStateAck.class);
            ContactDetailActivity detail = bobsDetail(main);
            SignedInApp.click(detail.findViewById(R.id.enter_chat));
            Activity chat = app.next();
            assertTrue(chat instanceof ChatActivity);
            assertEquals("bob", chat.getIntent().getStringExtra("eSpaceNumber"));
            // The title shows the state in brackets, e.g. "[" + text + "]".
            String dnd = "[" + chat.getString(com.huawei.R.string.not_disturb) + "]";
            SignedInApp.waitFor(() -> dnd.equals(((TextView) chat.findViewById(R.id.status_tv)).getText().toString())
                    ? Boolean.TRUE : null);
        }
    }

    /** Bob, signed in before Alice, shows online on her contacts tab and his detail; Carol, signed out, offline. */
    @Test
    public void friendsShowTheStatesTheyHadBeforeTheSignIn() throws Exception {
        // Bob signs in before Alice does. This order is what the test is about.
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            MainActivity main = app.signIn("alice", "alice123");
            ListView contactTab = contactTab(main);
            SignedInApp.waitFor(() -> icon(friendRow(contactTab, "bob"), R.id.state_iv) == R.mipmap.state_online
                    ? Boolean.TRUE : null);
            // Carol's row is read once, after Bob's shows online, with no wait of its own.
            assertEquals(R.mipmap.state_offline, icon(friendRow(contactTab, "carol"), R.id.state_iv));
            assertEquals(R.mipmap.state_online, icon(bobsDetail(main).getWindow().getDecorView(), R.id.blog_state_iv));
        }
    }

    @Test
    public void tapOnANumberCallsIt() throws Exception {
        // Made before the try, so the finally deregisters only a handset that was actually built.
        Handset bob = new Handset("1002");
        try {
            ContactDetailActivity detail = bobsDetail(app.signIn("alice", "alice123"));
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
            // The tap must come after the VoIP account is registered, so registration is awaited
            // first.
            SignedInApp.waitFor(() -> VoipFunc.getIns().isRegisteredSuccess() ? Boolean.TRUE : null);
            ViewGroup numbers = detail.findViewById(R.id.numbers_area);
            View office = null;
            for (int i = 0; i < numbers.getChildCount(); i++) {
                // With the texts bar-separated, the added leading bar lets a first text match too.
                // The bars on both sides keep a longer number such as 10021 from matching. If
                // several rows match, the last is kept; if none match, office stays null.
                if (("|" + SignedInApp.texts(numbers.getChildAt(i))).contains("|1002|")) {
                    office = numbers.getChildAt(i);
                }
            }
            SignedInApp.click(office);
            MediaActivity media = (MediaActivity) app.next();

            TupCall ringing = bob.take("onCallComing");
            assertEquals("1001", ringing.getTelNumber());
            media.findViewById(R.id.reject_btn).performClick();
            // Matching call ids ties the end to the same call that rang.
            assertEquals(ringing.getCallId(), bob.take("onCallEnded").getCallId());
        } finally {
            // Account 1002 lives in this process. Deregistering in finally keeps it from outliving
            // a failed test.
            bob.manager.callDeregister();
        }
    }

    /** Bob's detail screen, from his row among the friends of the contacts tab. */
    private ContactDetailActivity bobsDetail(MainActivity main) throws InterruptedException {
        ListView contactTab = contactTab(main);
        SignedInApp.click(SignedInApp.waitFor(() -> friendRow(contactTab, "bob")));
        Activity detail = app.next();
        assertTrue(detail instanceof ContactDetailActivity);
        return (ContactDetailActivity) detail;
    }

    /** The contacts tab, once Bob is among the contacts. */
    private static ListView contactTab(MainActivity main) {
        // Bob must be in the contact cache before the tab is shown, or his row may not be there
        // yet.
        SignedInApp.waitFor(() -> ContactCache.getIns().getContactByAccount("bob"));
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        return main.findViewById(R.id.contact_list);
    }

    /**
     * Null when no row of the list holds that account.
     */
    private static View friendRow(ListView contactTab, String account) {
        return SignedInApp.rowOf(contactTab,
                item -> item instanceof PersonalContact && account.equals(((PersonalContact) item).getEspaceNumber()));
    }

    /** The presence icon that the view with the id inside the view shows; 0 for none. */
    private static int icon(View in, int id) {
        // A missing or hidden icon gives 0, which equals no resource id.
        View state = in == null ? null : in.findViewById(id);
        return state == null || state.getVisibility() != View.VISIBLE ? 0
                : Shadows.shadowOf(((ImageView) state).getDrawable()).getCreatedFromResId();
    }
}
