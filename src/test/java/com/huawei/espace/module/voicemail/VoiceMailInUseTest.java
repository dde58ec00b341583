/*
 * Robolectric tests for voice mails with the microphone shadowed and the handset on Wi-Fi.
 * openVoiceMails signs in and grants audio recording. It waits for VoIP registration and then
 * hands the call stack a message-waiting notice, which makes the app fetch alice's box. Once the
 * box holds two mails and the voice mail screen lists both, the screen is returned. The tests play
 * the first listed mail, forward it to bob, and delete it. waitUntil turns a boolean condition
 * into waitFor's rule of polling until non-null.
 */
package com.huawei.espace.module.voicemail;

import static com.huawei.espace.test.SignedInApp.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.msg.GetVoiceMailList;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;
import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.voicemail.ui.VoiceMessageActivity;
import com.huawei.espace.module.voicemail.ui.VoiceMessageDetailActivity;
import com.huawei.espace.test.Handset;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.service.CallInvoker;

import object.TupMsgWaitInfo;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * The voice mails in use from the app's start, on Wi-Fi (the voice mail plays as a VoIP call to its short code):
 * alice's box on the stand-in server holds a voice mail of Bob (the older) and one of Carol; the voice mail screen
 * (which nothing in this version opens, so the test opens it) lists them newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class VoiceMailInUseTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        // Wi-Fi is set before the app is built, so the app starts on that network.
        Handset.onWifi();
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aVoiceMailPlaysFromTheList() throws Exception {
        ListView rows = (ListView) openVoiceMails().findViewById(R.id.conversation_list);
        // Row 0 is Carol's mail, the newest, and its entity is kept to compare ids.
        VoiceMsgEntity carols = (VoiceMsgEntity) rows.getAdapter().getItem(0);
        // Tapping the row's call area plays the mail.
        SignedInApp.click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.call_layout));

        waitUntil(() -> VoiceMessageFunc.getIns().isVoiceMsgStatusPlay());
        // The mail being played must be the tapped one, and the current call session must be
        // flagged as a voice mail.
        assertEquals(carols.getId(), VoiceMessageFunc.getIns().getCurPlayMessageId());
        assertTrue(VoipFunc.getIns().getCurCallSession().isVoiceMail());
    }

    @Test
    public void aVoiceMailIsForwardedToBob() throws Exception {
        VoiceMessageDetailActivity detail = openCarols();
        // The accept button opens the member picker that the forward is sent from.
        SignedInApp.click(detail.findViewById(R.id.accept_btn));
        Activity members = app.next(detail);
        // The picker's contacts sit inside a pull-to-refresh view, whose inner ListView holds the
        // rows.
        ListView contacts = ((PullToRefreshListView) members.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        View bobsRow = SignedInApp.waitFor(() -> rowOf(contacts, item -> item instanceof PersonalContact
                && "bob".equals(((PersonalContact) item).getEspaceNumber())));
        SignedInApp.click(bobsRow.findViewById(R.id.contact_item));
        View send = members.findViewById(com.huawei.R.id.right_btn);
        // The send button is waited on until it shows, after bob has been picked.
        waitUntil(() -> send.getVisibility() == View.VISIBLE);
        SignedInApp.click(send);
        final String sent = detail.getString(com.huawei.R.string.transf_success_voicemsg);
        // The toast's message view comes from the media library's R class. The poll passes once it
        // shows the forward success text.
        waitUntil(() -> ShadowToast.getLatestToast() != null && sent.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.huawei.media.R.id.dialog_message)).getText().toString()));

        SignedInApp.Client bob = app.client("bob", "bob123");
        bob.send(new GetVoiceMailList());
        GetVoiceMailListAck box = bob.receive(GetVoiceMailListAck.class);
        // Bob's own box, read through his client, must now hold exactly one mail, from the number
        // checked next.
        assertEquals(1, box.getList().size());
        assertEquals("13800000003", box.getList().iterator().next().getFrom());
        bob.close();
    }

    @Test
    public void aVoiceMailIsDeleted() throws Exception {
        VoiceMessageDetailActivity detail = openCarols();
        SignedInApp.click(detail.findViewById(R.id.reject_btn));
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));

        // Both conditions must hold together: the detail screen has finished and the box has
        // dropped from two mails to one.
        waitUntil(() -> detail.isFinishing() && VoiceMsgHandler.getIns().getAllMessage().size() == 1);
        // The mail left is the one from "1002", the other of the two.
        assertEquals("1002", VoiceMsgHandler.getIns().getAllMessage().get(0).getFrom());
    }

    /** Signs in and shows the voice mail screen once the app has fetched the box. */
    private VoiceMessageActivity openVoiceMails() throws Exception {
        app.signIn("alice", "alice123");
        // Recording permission is granted before any mail plays.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // VoIP registration has to succeed before the notice is handed to the call stack.
        waitUntil(() -> VoipFunc.getIns().isRegisteredSuccess());
        // the call server's message-waiting notify, handed to the call stack's callback as the native layer does
        TupMsgWaitInfo waiting = new TupMsgWaitInfo();
        // One new and one old message, two in total, which matches the count waited on below.
        waiting.setNewMsgNum(1);
        waiting.setOldMsgNum(1);
        // The notice is passed as a one-element list straight to the callback of the call stack's
        // helper.
        CallInvoker.instance().obtainManager().getTupHelper().onSipaccountWmi(Collections.singletonList(waiting));
        waitUntil(() -> VoiceMsgHandler.getIns().getAllMessage().size() == 2);
        VoiceMessageActivity screen = Robolectric.buildActivity(VoiceMessageActivity.class).setup().get();
        final ListView rows = (ListView) screen.findViewById(R.id.conversation_list);
        // The screen loads its list asynchronously, so its adapter is polled until both mails are
        // listed.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        return screen;
    }

    /** Opens the detail screen of Carol's voice mail, the newest. */
    private VoiceMessageDetailActivity openCarols() throws Exception {
        VoiceMessageActivity screen = openVoiceMails();
        ListView rows = (ListView) screen.findViewById(R.id.conversation_list);
        // Tapping the conversation area of row 0, rather than its call area, opens the detail
        // screen.
        SignedInApp.click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.conversation_item));
        return (VoiceMessageDetailActivity) app.next(screen);
    }

    private static void waitUntil(final Callable<Boolean> condition) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // condition.call() is unboxed here. A true result becomes TRUE and ends the wait,
                // while false becomes null, so waitFor polls again.
                return condition.call() ? Boolean.TRUE : null;
            }
        });
    }
}
