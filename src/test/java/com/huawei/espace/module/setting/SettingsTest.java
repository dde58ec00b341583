/*
 * Robolectric tests for alice's personal setting (signature) and system settings (font size, call
 * forwarding). Each test signs in from setUp and keeps the main screen so its drawer can be
 * checked too. Robolectric does not run activities started by another, so each test builds the
 * started screen from the intent the shadow recorded. When that screen was started for a result,
 * the test then hands its result back with receiveResult. Server state is read back through a
 * second client, or through the same screen opened again with the same intent.
 */
package com.huawei.espace.module.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.setting.ui.FontSizeSelectActivity;
import com.huawei.espace.module.setting.ui.IncommingCallForwardActivity;
import com.huawei.espace.module.setting.ui.SettingMoreActivity;
import com.huawei.espace.module.setting.ui.SignatureEditActivity;
import com.huawei.espace.module.setting.ui.SystemSettingActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The personal and system settings of alice, signed in through the app on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SignedInApp app;

    /**
     * The main screen's drawer shows the signature too, so the tests keep it to check that view as
     * well.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void editedSignatureIsSavedOnTheServerAndShown() throws Exception {
        SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        // editSignature hands the result back at once. The saved text then arrives asynchronously,
        // which is why the views are waited on.
        editSignature(more, "Out on Fridays");

        TextView shown = (TextView) more.findViewById(R.id.signature_txt);
        waitForText(shown, "Out on Fridays");
        assertEquals(View.VISIBLE, shown.getVisibility());
        TextView drawer = (TextView) main.findViewById(R.id.blog_signature_tv);
        waitForText(drawer, "Out on Fridays");
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // The app's own contact must hold the new signature as well as the views.
        assertEquals("Out on Fridays", ContactLogic.getIns().getMyContact().getSignature());
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // Bob searches the corporate contacts for alice. The first record found must carry her
            // saved signature, which shows it reached the server.
            QueryCorpContacts query = new QueryCorpContacts();
            query.setUser("bob");
            query.setCondition("alice");
            query.setDepartment("-1");
            bob.send(query);
            QueryCorpContactsAck found = bob.receive(QueryCorpContactsAck.class);
            assertEquals("Out on Fridays", found.getEntAddrRecord().iterator().next().getSignature());
        }
    }

    @Test
    public void emptySignatureIsSavedAndHidesTheLine() throws Exception {
        SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        editSignature(more, "Out on Fridays");
        TextView shown = (TextView) more.findViewById(R.id.signature_txt);
        waitForText(shown, "Out on Fridays");

        // Saving an empty text clears the signature rather than keeping the old one.
        editSignature(more, "");

        waitForText(shown, "");
        // The two views hide an empty signature differently: the settings row is INVISIBLE while
        // the drawer line is GONE.
        assertEquals(View.INVISIBLE, shown.getVisibility());
        TextView drawer = (TextView) main.findViewById(R.id.blog_signature_tv);
        waitForText(drawer, "");
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void chosenFontSizeIsSavedAndSizesTheChatTexts() throws Exception {
        SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        SignedInApp.click(system.findViewById(R.id.font_size_layout));
        ShadowActivity shadow = Shadows.shadowOf(system);
        // The font size screen is started for a result, and its intent is used to build it.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        FontSizeSelectActivity fonts = Robolectric.buildActivity(FontSizeSelectActivity.class, started).setup().get();
        ListView list = (ListView) fonts.findViewById(R.id.font_list);
        // The item view at position 2 is clicked. The tests expect that choice to be named "Large"
        // and saved as 2 under "imfont".
        SignedInApp.click(list.getAdapter().getView(2, null, list).findViewById(R.id.contact_team_item));
        ShadowActivity fontsShadow = Shadows.shadowOf(fonts);
        // The font screen's result code and intent are passed back to the system screen, which
        // updates the font name from them.
        shadow.receiveResult(started, fontsShadow.getResultCode(), fontsShadow.getResultIntent());

        assertEquals("Large", ((TextView) system.findViewById(R.id.font_name)).getText().toString());
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Integer.valueOf(2).equals is false for null, so polling continues until the
                // setting has been written.
                return Integer.valueOf(2).equals(UserCfgDao.query("imfont")) ? Boolean.TRUE : null;
            }
        });
        // Bob's client only sends the chat and is closed when the block ends. The message then
        // reaches alice's app through the server.
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            ChatMessage toAlice = new ChatMessage();
            toAlice.setType("chat");
            toAlice.setTo("alice");
            toAlice.setBody("Hello Alice");
            bob.send(toAlice);
        }
        // goToChat starts the chat screen from main. The shadow's next started intent is then used
        // to build it.
        ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView history = (ListView) chat.findViewById(R.id.lvChatHistory);
        // Each poll builds every history row and returns the content view whose text is bob's
        // message. null keeps waiting.
        TextView row = SignedInApp.waitFor(new Callable<TextView>() {
            @Override
            public TextView call() {
                for (int i = 0; i < history.getAdapter().getCount(); i++) {
                    View view = history.getAdapter().getView(i, null, history);
                    TextView content = view == null ? null : (TextView) view.findViewById(R.id.tvContent);
                    if (content != null && "Hello Alice".equals(content.getText().toString())) {
                        return content;
                    }
                }
                return null;
            }
        });
        // The chosen size should render chat text at 18 sp. It is converted to pixels with the
        // chat's display metrics and compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                chat.getResources().getDisplayMetrics()), row.getTextSize(), 0.01f);
    }

    @Test
    public void callForwardingSetToANumberIsReadBackFromTheServer() throws Exception {
        SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        SignedInApp.click(system.findViewById(R.id.incomming_call_forward_view));
        // Call forwarding is started without a result, so the recorded intent can build the screen
        // twice.
        Intent started = Shadows.shadowOf(system).getNextStartedActivity();
        IncommingCallForwardActivity forward = openForward(started);
        View busy = forward.findViewById(R.id.busy_incomming_forward_view);
        // The busy row is driven by a raw down and up touch pair rather than a click.
        busy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        busy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((EditText) forward.findViewById(R.id.busy_forward_et)).setText("13800000009");
        SignedInApp.click(forward.findViewById(R.id.right_btn));
        // The screen finishes only after the server has taken the save, so reopening next reads
        // the stored values.
        waitForFinish(forward);

        // A second screen built from the same intent queries the server again, so the number it
        // shows was read back.
        IncommingCallForwardActivity again = openForward(started);
        assertEquals("13800000009", ((EditText) again.findViewById(R.id.busy_forward_et)).getText().toString());
        // Only the busy entry area is shown; the no-reply area stays gone.
        assertEquals(View.VISIBLE, again.findViewById(R.id.busy_forward_et_area).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.no_reply_forward_et_area).getVisibility());
    }

    /**
     * Opens the call forwarding screen and waits until the server's answer to its query closed the progress dialog.
     */
    private static IncommingCallForwardActivity openForward(Intent intent) {
        IncommingCallForwardActivity forward = Robolectric.buildActivity(IncommingCallForwardActivity.class, intent)
                .setup().get();
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // An absent dialog also passes, so if no progress dialog was ever shown the wait
                // ends immediately.
                return dialog == null || !dialog.isShowing() ? Boolean.TRUE : null;
            }
        });
        return forward;
    }

    private static void waitForFinish(final Activity activity) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing() ? Boolean.TRUE : null;
            }
        });
    }

    /**
     * Opens the signature editor from the signature row, types the text, saves and hands the editor's result back.
     */
    private static void editSignature(Activity more, String text) throws InterruptedException {
        SignedInApp.click(more.findViewById(R.id.signature_layout));
        ShadowActivity shadow = Shadows.shadowOf(more);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        SignatureEditActivity edit = Robolectric.buildActivity(SignatureEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.content_text)).setText(text);
        SignedInApp.click(edit.findViewById(R.id.right_btn));
        ShadowActivity editShadow = Shadows.shadowOf(edit);
        // Robolectric does not deliver the editor's result itself, so the editor's result code and
        // intent are passed to the settings screen.
        shadow.receiveResult(started, editShadow.getResultCode(), editShadow.getResultIntent());
    }

    private static void waitForText(final TextView view, final String text) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The comparison runs on the shown text, so an empty string matches a cleared
                // view.
                return text.equals(view.getText().toString()) ? Boolean.TRUE : null;
            }
        });
    }
}
