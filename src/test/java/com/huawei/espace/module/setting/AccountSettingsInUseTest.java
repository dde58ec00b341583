/*
 * Robolectric tests that drive the account settings screens of a signed-in app and check two
 * things: what each screen shows, and what the server kept. Each test gets a fresh SignedInApp
 * from setUp, signs in itself, and opens screens by tapping a row and taking the activity it
 * started (open). Anything asynchronous is awaited through SignedInApp.waitFor, which repeats its
 * callable until it returns non-null. Extra protocol clients from app.client play a second device
 * or another user, and they also read the server's state directly.
 */
package com.huawei.espace.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mip.msg.SetCircleRelationAck;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.setting.ui.AboutActivity;
import com.huawei.espace.module.setting.ui.FeedbackActivity;
import com.huawei.espace.module.setting.ui.SystemSettingActivity;
import com.huawei.espace.module.topic.ui.CircleSettingActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.module.topic.Topics;
import com.huawei.module.topic.WorkCircleFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/**
 * The account's settings that the server serves: push settings, account protection, the mail switch, version
 * history, feedback and the colleague-circle authority over a contact.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsInUseTest {
    /**
     * One app per test, built in setUp and closed in tearDown, so no session or screen carries
     * over from one test to the next.
     */
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        // the app's own mail switch outlives a test (CommonVariables): on, as the app starts
        CommonVariables.getIns().setOpenEmail("1");
        app.close();
    }

    @Test
    public void pushQuietPeriodSavedShowsWhenTheScreenOpensAgain() throws Exception {
        // Each test signs in itself because carol's test needs a different account from the rest.
        app.signIn("alice", "alice123");
        SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The push screen is opened from the system settings row. open fails first if that row is
        // hidden.
        Activity push = open(system, R.id.config_push_layout);
        // Tapping the no-disturb row toggles its selected state. Tapping the right button then
        // submits the changed settings.
        SignedInApp.click(push.findViewById(R.id.no_disturb_view));
        SignedInApp.click(push.findViewById(R.id.right_btn));
        // the screen closes once the server took the settings
        SignedInApp.waitFor(() -> push.isFinishing() ? Boolean.TRUE : null);

        // This is a new push screen, opened again from the same system screen. Its selected state
        // can only come from the saved settings, not from the finished screen.
        assertTrue(open(system, R.id.config_push_layout).findViewById(R.id.no_disturb_view).isSelected());
    }

    @Test
    public void accountProtectionListsRenamesAndDeletesTheDevicesSignedIn() throws Exception {
        // the PC signs in after this phone: the list still puts this phone, the asking device, first
        app.signIn("alice", "alice123");
        // The client is closed by try-with-resources even when an assertion fails. Until then it
        // stays signed in as a second device of alice.
        try (SignedInApp.Client pc = app.client("alice", "alice123", 0)) {
            SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
            Activity protection = open(system, R.id.account_protection);
            // this phone by its model, the PC by its kind (it gave no name)
            String shown = devicesShown(protection, 2);
            // shown joins the texts of every row. The check relies on each device name in that
            // output being followed by "|".
            assertTrue(shown, shown.startsWith(Build.MODEL + "|") && shown.contains("PC|"));

            ListView devices = protection.findViewById(R.id.device_list);
            // performItemClick needs a row view, so the adapter builds one. Row 1 is the second
            // device, the PC, and clicking it opens the rename dialog.
            devices.performItemClick(devices.getAdapter().getView(1, null, devices), 1, 0);
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.dialog_edittext)).setText("Office PC");
            SignedInApp.click(rename.findViewById(R.id.dialog_rightbutton));
            // Each poll rebuilds the row texts and only returns once two rows are listed. The
            // rename counts as shown when the new name appears.
            SignedInApp.waitFor(() -> devicesShown(protection, 2).contains("Office PC|") ? true : null);
            // The screen is finished and opened again, so the name must come back from the server
            // rather than from the edited list.
            protection.finish();
            Activity reopened = open(system, R.id.account_protection);
            assertTrue(devicesShown(reopened, 2).contains("Office PC|"));

            // The right button switches the list into its editing state, which is why the row's
            // delete control is checked as visible next.
            SignedInApp.click(reopened.findViewById(R.id.right_btn));
            ListView list = reopened.findViewById(R.id.device_list);
            View delete = list.getAdapter().getView(1, null, list).findViewById(R.id.delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            SignedInApp.click(delete);
            SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));
            // The PC's own client has to receive a KickOffNotify. This shows the delete reached
            // the server and signed that device out.
            pc.receive(KickOffNotify.class);
            // the screen drops the row once the server took the delete
            devicesShown(reopened, 1);
            reopened.finish();
            // A third, newly opened screen must list one device and no "Office PC", so the delete
            // was kept on the server.
            assertFalse(devicesShown(open(system, R.id.account_protection), 1).contains("Office PC|"));
        }
    }

    @Test
    public void mailSwitchedOffAndOnAgainShowsEachState() throws Exception {
        app.signIn("alice", "alice123");
        // The mail switch lives on the screen behind the only_show_funciton_view row.
        Activity mail = open(Robolectric.buildActivity(SystemSettingActivity.class).setup().get(),
                R.id.only_show_funciton_view);
        // the app starts with the mail on
        SignedInApp.click(mail.findViewById(R.id.email_btn_off));
        // Turning the mail off swaps the buttons, so the on button becoming visible marks the
        // server's answer.
        SignedInApp.waitFor(() -> mail.findViewById(R.id.email_btn_on).getVisibility() == View.VISIBLE ? true : null);
        // the processing dialog is gone once the answer has come
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Turning it back on swaps the buttons again. The extra image checked below shows only in
        // the on state.
        SignedInApp.click(mail.findViewById(R.id.email_btn_on));
        SignedInApp.waitFor(() -> mail.findViewById(R.id.email_btn_off).getVisibility() == View.VISIBLE ? true : null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, mail.findViewById(R.id.email_on_show_image).getVisibility());
    }

    @Test
    public void mailSwitchThatTheServerRefusesIsToastedAsFailed() throws Exception {
        // the data file offers the mail to alice and bob only
        app.signIn("carol", "carol123");
        Activity mail = open(Robolectric.buildActivity(SystemSettingActivity.class).setup().get(),
                R.id.only_show_funciton_view);
        SignedInApp.click(mail.findViewById(R.id.email_btn_off));
        // The failure text comes from the library's R class, not from the app's.
        String failed = mail.getString(com.huawei.R.string.email_function_off_failed);
        // The poll reads the latest toast each time and passes once that toast's view holds the
        // failure text.
        SignedInApp.waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && SignedInApp.texts(toast.getView()).contains(failed) ? true : null;
        });
        // After the refusal the off button is still the one shown, so the switch kept its earlier
        // state.
        assertEquals(View.VISIBLE, mail.findViewById(R.id.email_btn_off).getVisibility());
    }

    @Test
    public void versionHistoryShowsTheServersVersions() throws Exception {
        app.signIn("alice", "alice123");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The history row opens a screen whose content is a WebView filled from the server's
        // answer.
        WebView page = open(about, R.id.aboutversionhistoryLayout).findViewById(R.id.history_version_content);
        // ShadowWebView records the last loadDataWithBaseURL call. It stays null until the page
        // has been filled, which keeps waitFor polling.
        String shown = SignedInApp.waitFor(() -> {
            ShadowWebView.LoadDataWithBaseURL loaded = Shadows.shadowOf(page).getLastLoadDataWithBaseURL();
            return loaded == null ? null : loaded.data;
        });
        // shown is passed as the message so that a failure prints the page that was loaded.
        assertTrue(shown, shown.contains("2.1") && shown.contains("Group files and light apps."));
    }

    @Test
    public void feedbackIsTakenByTheServer() throws Exception {
        app.signIn("alice", "alice123");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.content_text)).setText("Please add a dark theme");
        // The right button sends the typed feedback.
        SignedInApp.click(feedback.findViewById(R.id.right_btn));
        String succeed = feedback.getString(com.huawei.R.string.feedback_send_succeed);
        SignedInApp.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The poll passes only once the latest dialog is showing and its window holds the
            // success text, which only appears after the server took the feedback.
            return d != null && d.isShowing() && SignedInApp.texts(d.getWindow().getDecorView()).contains(succeed)
                    ? true : null;
        });
    }

    @Test
    public void circleAuthorityOverAContactIsSavedOnTheServer() throws Exception {
        // signIn returns the main screen, which bobsDetail needs to reach the contacts tab.
        MainActivity main = app.signIn("alice", "alice123");
        // bob and alice invite each other: they are in each other's circle
        try (SignedInApp.Client bob = app.client("bob", "bob123");
                SignedInApp.Client alice = app.client("alice", "alice123")) {
            // Each invitation's ack is received before the next message is sent, so alice's
            // invitation goes after bob's has been taken. Both clients are closed when the block
            // ends.
            bob.send(invite("alice"));
            bob.receive(SetCircleRelationAck.class);
            alice.send(invite("bob"));
            alice.receive(SetCircleRelationAck.class);
        }
        // The app's circle relation for bob must read 1 before his detail screen can offer the
        // circle authority entry.
        SignedInApp.waitFor(() -> WorkCircleFunc.getIns().getCircleRelationByAccount("bob") == 1 ? true : null);

        ContactDetailActivity detail = bobsDetail(main);
        // The right icon opens a popup menu. Its list is reached through the application shadow's
        // latest popup window.
        SignedInApp.click(detail.findViewById(R.id.right_iv));
        ListView menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_listview);
        // The menu is searched by its label rather than by position. Only the entry whose text
        // equals the authority label is clicked.
        String authority = Topics.getCircleText(detail, com.huawei.R.string.colleague_circle_authority_setting);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (authority.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // The authority entry starts CircleSettingActivity, and app.next returns it.
        CircleSettingActivity setting = (CircleSettingActivity) app.next(detail);
        ImageView notByFollowed = setting.findViewById(R.id.send_purview_switch);
        SignedInApp.click(notByFollowed);

        // The switch counts as saved once its drawable was created from the on image.
        SignedInApp.waitFor(() -> Shadows.shadowOf(notByFollowed.getDrawable()).getCreatedFromResId()
                == R.drawable.setting_switch_on ? true : null);
        // A fresh client for alice reads the server's view of her friends with a full sync.
        try (SignedInApp.Client alice = app.client("alice", "alice123")) {
            alice.send(new FullSync());
            for (FullSyncAck.User friend : alice.receive(FullSyncAck.class).getUsers()) {
                // Bob must have the flag set to 1 and every other friend 0. This proves the switch
                // changed only bob's record.
                assertEquals("bob".equals(friend.getAccount()) ? 1 : 0, friend.getSendCircleMsg());
            }
        }
    }

    /** Taps the row of the screen and returns the screen that it opens. */
    private Activity open(Activity from, int row) throws InterruptedException {
        // The row has to be visible before the tap, so a row the screen hides fails here instead
        // of opening nothing.
        assertEquals(View.VISIBLE, from.findViewById(row).getVisibility());
        SignedInApp.click(from.findViewById(row));
        // app.next returns the activity that the tap started from the given screen.
        return app.next(from);
    }

    /** The texts of the account protection's device rows once it lists that many devices. */
    private static String devicesShown(Activity protection, int count) {
        // The list view is looked up once. Its adapter and rows are read afresh on every poll.
        ListView devices = protection.findViewById(R.id.device_list);
        return SignedInApp.waitFor(() -> {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; devices.getAdapter() != null && i < devices.getAdapter().getCount(); i++) {
                rows.append(SignedInApp.texts(devices.getAdapter().getView(i, null, devices)));
            }
            // The joined text is returned only when the row count equals count. Any other count
            // returns null, so waitFor tries again; with count 2, a list still showing one row
            // keeps polling.
            return devices.getAdapter().getCount() == count ? rows.toString() : null;
        });
    }

    /**
     * Builds a circle-relation request holding a single record, with target account and opt type
     * 0, the form this test sends as an invitation.
     */
    private static SetCircleRelation invite(String account) {
        SetCircleRelation.Record record = new SetCircleRelation.Record();
        record.setTargetId(account);
        record.setOptType(0);
        SetCircleRelation invite = new SetCircleRelation();
        invite.setList(Collections.singletonList(record));
        return invite;
    }

    /** Bob's detail screen, from his row among the friends of the contacts tab. */
    private ContactDetailActivity bobsDetail(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        // Page 2 of the main pager holds the contacts tab, so the pager is moved there before the
        // list is searched.
        ListView contactTab = main.findViewById(R.id.contact_list);
        // The wait lasts until the tab lists a PersonalContact whose number is bob, then that row
        // is clicked.
        SignedInApp.click(SignedInApp.waitFor(() -> SignedInApp.rowOf(contactTab, item -> item instanceof PersonalContact
                && "bob".equals(((PersonalContact) item).getEspaceNumber()))));
        return (ContactDetailActivity) app.next(main);
    }
}
