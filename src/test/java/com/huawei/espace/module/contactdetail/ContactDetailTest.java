package com.huawei.espace.module.contactdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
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
 * Bob's phone, 1002, is another account of the call stack's stand-in in this process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class ContactDetailTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        Handset.onWifi();
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void chatButtonOpensTheChatWithThatAccount() throws Exception {
        ContactDetailActivity detail = bobsDetail(app.signIn("alice", "alice123"));
        SignedInApp.click(detail.findViewById(R.id.enter_chat));
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        assertEquals("bob", chat.getIntent().getStringExtra("eSpaceNumber"));
    }

    @Test
    public void tapOnANumberCallsIt() throws Exception {
        Handset bob = new Handset("1002");
        try {
            ContactDetailActivity detail = bobsDetail(app.signIn("alice", "alice123"));
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
            SignedInApp.waitFor(() -> VoipFunc.getIns().isRegisteredSuccess() ? Boolean.TRUE : null);
            ViewGroup numbers = detail.findViewById(R.id.numbers_area);
            View office = null;
            for (int i = 0; i < numbers.getChildCount(); i++) {
                if (("|" + SignedInApp.texts(numbers.getChildAt(i))).contains("|1002|")) {
                    office = numbers.getChildAt(i);
                }
            }
            SignedInApp.click(office);
            MediaActivity media = (MediaActivity) app.next();

            TupCall ringing = bob.take("onCallComing");
            assertEquals("1001", ringing.getTelNumber());
            media.findViewById(R.id.reject_btn).performClick();
            assertEquals(ringing.getCallId(), bob.take("onCallEnded").getCallId());
        } finally {
            bob.manager.callDeregister();
        }
    }

    /** Bob's detail screen, from his row among the friends of the contacts tab. */
    private ContactDetailActivity bobsDetail(MainActivity main) throws InterruptedException {
        SignedInApp.waitFor(() -> ContactCache.getIns().getContactByAccount("bob"));
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        ListView contactTab = main.findViewById(R.id.contact_list);
        SignedInApp.click(SignedInApp.waitFor(() -> {
            ListAdapter adapter = contactTab.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof PersonalContact && "bob".equals(((PersonalContact) item).getEspaceNumber())) {
                    return adapter.getView(i, null, contactTab);
                }
            }
            return null;
        }));
        Activity detail = app.next();
        assertTrue(detail instanceof ContactDetailActivity);
        return (ContactDetailActivity) detail;
    }
}
