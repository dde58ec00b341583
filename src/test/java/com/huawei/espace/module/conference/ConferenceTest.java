/*
 * Walks the conference screens of an app that is signed in. These are the list screen, built
 * directly through Robolectric, the create screen with its member picker and date picker, and the
 * manage screen, where a second account joins through a client. Screens opened by taps are taken
 * with app.next, and results between screens are handed back with receiveResult. Conference data
 * is read through ConferenceDataHandler and polled with SignedInApp.waitFor until the server's
 * answers arrive. Some tests feed ConferenceDataHandler directly to check how it merges
 * conferences and counts members. The helpers find views, rows and member states by walking view
 * trees and lists.
 */
package com.huawei.espace.module.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.conference.entity.CtcEntity;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mip.msg.JoinMediaX;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.module.conference.ui.ConferenceAddMemberActivity;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.conference.ui.ConferenceCreateDateActivity;
import com.huawei.espace.module.conference.ui.ConferenceListActivity;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.conference.ui.MoreAddMemberActivity;
import com.huawei.espace.module.conference.util.SkipUtil;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.calendar.WheelView;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Conferences from the app's start: the list screen (which nothing in this version opens, so the
 * test opens it), the create screen with members picked from the contacts, and the manage
 * screen, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class ConferenceTest {
    /** The app takes one tap a second (DeviceManager.isFastClick). */
    private static final long TAP_INTERVAL_MS = 1100;

    /**
     * The app harness, signed in as "alice" before each test.
     */
    private SignedInApp app;

    /**
     * Controller of the list screen, kept so that tests can pause and resume it to refresh its
     * rows.
     */
    private ActivityController<ConferenceListActivity> list;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.signIn("alice", "alice123");
        // The audio permission is granted before any screen starts, so no screen stops to ask for
        // it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // setup creates, starts and resumes the list screen, so its views exist when the tests tap
        // them.
        list = Robolectric.buildActivity(ConferenceListActivity.class).setup();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void createdWithTwoMembersItShowsInTheListAndItsManageScreenMutesOne() throws Exception {
        ConferenceCreateActivity create = open(list.get(), list.get().findViewById(R.id.right_img),
                ConferenceCreateActivity.class);
        ConferenceAddMemberActivity add = open(create, create.findViewById(R.id.conference_members_tag),
                ConferenceAddMemberActivity.class);
        pickContacts(add, "bob", "carol");
        // Confirms the picked members; the add screen's result is then handed to the create
        // screen, because Robolectric does not deliver results between screens by itself.
        SignedInApp.click(add.findViewById(com.huawei.R.id.right_btn));
        Shadows.shadowOf(create).receiveResult(add.getIntent(), Shadows.shadowOf(add).getResultCode(),
                Shadows.shadowOf(add).getResultIntent());
        ((EditText) create.findViewById(R.id.edittext1)).setText("Weekly sync");
        open(create, create.findViewById(com.huawei.R.id.right_btn), ConferenceManageActivity.class);
        ConferenceEntity conference = waitForConference("Weekly sync");
        // The accounts come back sorted from a TreeSet; the host "alice" is a member next to the
        // two picked accounts.
        assertEquals("[alice, bob, carol]", accounts(conference).toString());

        // The list opens the manage screen once the app has subscribed to the conference and holds its full info.
        SignedInApp.waitFor(() -> conference.getState() == 0 || ConferenceFunc.getIns().isConfSubscribed(
                conference.getConfId()) && conference.isFullInfo() ? Boolean.TRUE : null);
        // Pausing and resuming the list gives it the chance to load the new conference before its
        // rows are read.
        list.pause().resume();
        ListView rows = find(list.get().getWindow().getDecorView(), ListView.class);
        int row = rowOf(rows, conference);
        // The pause keeps this row tap from falling within a second of the earlier taps.
        Thread.sleep(TAP_INTERVAL_MS);
        rows.performItemClick(null, row, 0);
        ConferenceManageActivity manage = (ConferenceManageActivity) app.next(list.get());

        // Bob connects only now, after the manage screen is open, and joins the conference's media
        // by its id.
        SignedInApp.Client bob = app.client("bob", "bob123");
        JoinMediaX join = new JoinMediaX();
        join.setConfid(conference.getConfId());
        bob.send(join);
        // Bob must show as joined before the option is chosen for him.
        waitForStatus(conference, "bob", ConferenceMemberEntity.STATUS_SUCCESS);
        chooseForBob(manage, conference, manage.getString(com.huawei.R.string.forbid));

        waitForStatus(conference, "bob", ConferenceMemberEntity.STATUS_MUTE);
        ConfUserInfoNotify told;
        // Bob may get several notifications, for example from his own join. Reading stops at the
        // first one that lists him muted; stateOf gives -1 when he is not listed, so such a
        // notification is skipped too.
        do {
            told = bob.receive(ConfUserInfoNotify.class);
        } while (stateOf(told, "bob") != ConferenceMemberEntity.STATUS_MUTE);
        // Carol never joined, so in that same notification her state must still be the left state.
        assertEquals("the others keep their state", ConferenceMemberEntity.STATUS_LEAVE_CONF, stateOf(told, "carol"));
        bob.close();
    }

    @Test
    public void aBlankSubjectIsRefusedAndAConferenceWithoutMembersHoldsItsHost() throws Exception {
        ConferenceCreateActivity create = open(list.get(), list.get().findViewById(R.id.right_img),
                ConferenceCreateActivity.class);
        EditText subject = (EditText) create.findViewById(R.id.edittext1);

        // A subject of spaces only counts as blank.
        subject.setText("   ");
        SignedInApp.click(create.findViewById(com.huawei.R.id.right_btn));
        // The refusal is a toast with its own view, so its text is read from the toast's message
        // view.
        assertEquals(create.getString(com.huawei.R.string.conf_name_empty), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.huawei.media.R.id.dialog_message)).getText().toString());
        // No screen of the app may have started, and no conference may have been stored.
        assertNull(nextScreenOfTheApp(create));
        assertTrue(ConferenceDataHandler.getIns().getAllConf().isEmpty());

        subject.setText("Stand-up");
        open(create, create.findViewById(com.huawei.R.id.right_btn), ConferenceManageActivity.class);
        // With no members picked, the conference holds the signed-in account alone.
        assertEquals("[alice]", accounts(waitForConference("Stand-up")).toString());
    }

    @Test
    public void aBookedConferencePushedBeforeItsCreateAnswerShowsOnce() throws Exception {
        // The server's push (ConferenceDataHandler.saveCtc) may come before the create answer (ConferenceFunc):
        // each adds the conference.
        CtcEntity push = new CtcEntity(0);
        push.setConfId("budget");
        push.setSubject("Budget plan");
        push.setCtcStatus(ConferenceEntity.STATUS_TO_ATTEND);
        // The push stores the conference as one to attend, before the create answer for the same
        // id is added below.
        ConferenceDataHandler.getIns().updateConference(push);
        ConferenceEntity answered = new ConferenceEntity();
        answered.setConfId("budget");
        answered.setSubject("Budget plan");
        ConferenceDataHandler.getIns().addConfToAttend(answered);

        list.pause().resume();
        ListView rows = find(list.get().getWindow().getDecorView(), ListView.class);
        int shown = 0;
        // Counts the rows whose item is a conference with this subject; rows holding other items
        // add 0.
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            shown += item instanceof ConferenceEntity && "Budget plan".equals(((ConferenceEntity) item).getSubject())
                    ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aBookedConferenceThatStartsIsInProgress() {
        CtcEntity push = new CtcEntity(0);
        push.setConfId("review");
        push.setSubject("Design review");
        push.setCtcStatus(ConferenceEntity.STATUS_TO_ATTEND);
        ConferenceDataHandler.getIns().updateConference(push);

        // The same entity is pushed again, with its status changed to in progress.
        push.setCtcStatus(ConferenceEntity.STATUS_IN_PROGRESS);
        ConferenceDataHandler.getIns().updateConference(push);
        ConferenceEntity started = ConferenceDataHandler.getIns().getConfData().getConfInPro("review");
        // A missing conference gives null here, so the assertion fails with a value and not a
        // NullPointerException.
        assertEquals("Design review", started == null ? null : started.getSubject());
    }

    @Test
    public void aGroupMemberWithOnlyAMobileIsAMemberOfTheConferenceFromTheGroup() {
        // The contact has an account, a name and a mobile number; the mobile number is expected
        // among the members' numbers.
        ConstGroupContact dave = new ConstGroupContact();
        dave.setEspaceNumber("dave");
        dave.setName("Dave");
        dave.setMobile("13800000004");
        SkipUtil.showCreateConf(new ArrayList<ConstGroupContact>(Collections.singletonList(dave)), list.get(),
                ConferenceCreateActivity.class);
        // SkipUtil starts the create screen, whose intent carries the conference in a bundle under
        // "intent_transfer_key".
        Intent create = nextScreenOfTheApp(list.get());
        ConferenceEntity conference = (ConferenceEntity) create.getBundleExtra("intent_transfer_key")
                .getSerializable("conference_entity");
        // The numbers go into a TreeSet, so the failure message lists them sorted.
        Set<String> numbers = new TreeSet<String>();
        for (ConferenceMemberEntity m : conference.getConfMemberList()) {
            numbers.add(m.getNumber());
        }
        assertTrue(numbers.toString(), numbers.contains("13800000004"));
    }

    @Test
    public void theMembersOfARunningConferenceStayCountedWhenItsNewMembersAreAllRemoved() {
        ConferenceEntity running = new ConferenceEntity();
        running.setConfId("running");
        running.setSubject("Running");
        List<ConferenceMemberEntity> members = new ArrayList<ConferenceMemberEntity>();
        // Two members already in the conference, each with success status; the conference is
        // stored as in progress before the add screen opens.
        for (String number : new String[] {"1002", "1003"}) {
            ConferenceMemberEntity member = new ConferenceMemberEntity(number);
            member.setStatus(ConferenceMemberEntity.STATUS_SUCCESS);
            members.add(member);
        }
        running.setConfMemberList(members);
        ConferenceDataHandler.getIns().addConfInPro(running);
        Bundle extras = new Bundle();
        extras.putString("conference_id", "running");
        // The add screen finds the conference by the id in its extras bundle.
        ActivityController<ConferenceAddMemberActivity> add = Robolectric.buildActivity(
                ConferenceAddMemberActivity.class, new Intent().putExtra("intent_transfer_key", extras)).setup();

        // The full list of the new members comes back empty.
        Intent full = new Intent(add.get(), MoreAddMemberActivity.class);
        // Started for a result with request code 1, then answered at once with an OK result
        // holding an empty member list.
        add.get().startActivityForResult(full, 1);
        Shadows.shadowOf(add.get()).receiveResult(full, Activity.RESULT_OK,
                new Intent().putExtra("intent_transfer_key", new ArrayList<ConferenceMemberEntity>()));
        // Pausing and resuming lets the add screen refresh its button after the result.
        add.pause().resume();
        String done = ((TextView) add.get().findViewById(com.huawei.R.id.right_btn)).getText().toString();
        // The button text must still count the two existing members, as in "(2/".
        assertTrue(done, done.contains("(2/"));
    }

    /** The wheels measure their items by the font, which the legacy graphics give no size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBeginTimeDoneWhileTheHourWheelStillTurnsShowsWhereTheWheelStops() throws Exception {
        ConferenceCreateActivity create = open(list.get(), list.get().findViewById(R.id.right_img),
                ConferenceCreateActivity.class);
        ConferenceCreateDateActivity date = open(create, create.findViewById(R.id.conference_time_view),
                ConferenceCreateDateActivity.class);
        SignedInApp.click(date.findViewById(R.id.conference_time_view));
        TextView begin = (TextView) date.findViewById(R.id.conf_date_set_textview2);
        // Keeps the text after its first two characters, e.g. "09:30" gives ":30", as the part the
        // hour wheel must not change.
        String minutes = begin.getText().toString().substring(2);
        SignedInApp.click(begin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView hours = find(dialog.findViewById(R.id.timeview), WheelView.class);
        // Runs the pending main looper work, so the dialog lays out its wheels before the hour
        // wheel is read.
        ShadowLooper.idleMainLooper();

        int from = hours.getCurrentItem();
        // Starts an animated scroll twelve items ahead; the loop shows up to ten frames of 16 ms
        // each until the current item moves.
        hours.setCurrentItem(from + 12, true);
        for (int i = 0; i < 10 && hours.getCurrentItem() == from; i++) {
            showFrames(dialog, 16);
        }
        // The wheel must still be scrolling, and already past its first item, when done is tapped.
        assertTrue("the wheel turns on", hours.isScrolling() && hours.getCurrentItem() != from);
        dialog.findViewById(R.id.dialog_rightbutton).performClick();
        // A second of frames lets the scroll settle, so the begin text must match where the wheel
        // stopped: item 21 with ":30" gives "21:30", and item 5 gives "05:30".
        showFrames(dialog, 1000);
        assertEquals(String.format("%02d", hours.getCurrentItem()) + minutes, begin.getText().toString());
        assertFalse(dialog.isShowing());
    }

    /** Runs the main looper for the time given, drawing the dialog every 16 ms as the screen would. */
    private static void showFrames(Dialog dialog, long ms) {
        View window = dialog.getWindow().getDecorView();
        // The canvas bitmap has the window's size, so the whole dialog is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // One frame for each started 16 ms step: 16 ms gives one frame, and 1000 ms gives 63, the
        // last one starting at 992.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.draw(canvas);
        }
    }

    /** Taps a view of the screen and shows the screen that it opens. */
    private <T extends Activity> T open(Activity from, View view, Class<T> opened) throws InterruptedException {
        SignedInApp.click(view);
        // The cast throws ClassCastException when a screen of another class was started.
        return opened.cast(app.next(from));
    }

    /** The next screen of the app that the screen started, passing over the system's screens. */
    private static Intent nextScreenOfTheApp(Activity from) {
        // Skips intents without a component, such as implicit ones the system resolves; null means
        // the screen started no screen of the app.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps the rows of the contacts with the accounts, once the add-member screen lists them. */
    private static void pickContacts(final ConferenceAddMemberActivity add, String... accounts) {
        // Polls until the list exists and has an adapter with at least one row.
        ListView rows = SignedInApp.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ListView rows = find(add.getWindow().getDecorView(), ListView.class);
                return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0 ? rows : null;
            }
        });
        ListAdapter adapter = rows.getAdapter();
        for (String account : accounts) {
            boolean found = false;
            for (int i = 0; i < adapter.getCount() && !found; i++) {
                // getView builds a fresh row for each position, so rows off the screen are reached
                // too; the contact is read from the tag on the row's contact item.
                View contact = adapter.getView(i, null, rows).findViewById(R.id.contact_item);
                Object tag = contact == null ? null : contact.getTag(com.huawei.R.id.objKey);
                // Stops at the first contact with this account and taps it; each account must be
                // found, or the assertion fails with its name.
                found = tag instanceof PersonalContact && account.equals(((PersonalContact) tag).getEspaceNumber());
                if (found) {
                    contact.performClick();
                }
            }
            assertTrue(account, found);
        }
    }

    /**
     * Taps Bob's row on the manage screen (the row of his place in the conference's members) and
     * chooses the option in the menu that it opens.
     */
    private static void chooseForBob(ConferenceManageActivity manage, ConferenceEntity conference, String option) {
        // Bob's row index is his index in the conference's member list; the loop stops at the
        // first match.
        List<ConferenceMemberEntity> list = conference.getConfMemberList();
        int bob = -1;
        for (int i = 0; i < list.size() && bob < 0; i++) {
            bob = "bob".equals(list.get(i).getAccount()) ? i : -1;
        }
        ListView members = (ListView) manage.findViewById(R.id.member_list);
        // The adapter builds Bob's row and its item view is clicked, which is expected to open the
        // option menu.
        members.getAdapter().getView(bob, null, members).findViewById(R.id.main_item_view).performClick();
        // Polls until the latest dialog is a SimpleListDialog that is showing.
        Dialog menu = SignedInApp.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof SimpleListDialog && d.isShowing() ? d : null;
            }
        });
        ListView options = (ListView) menu.findViewById(R.id.dialog_listview);
        // Taps the first option whose item equals the text; if none matches, the test fails naming
        // the option.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + option);
    }

    /**
     * Polls the stored conferences for the first one with this subject that also has an id, so
     * later lookups by id work.
     */
    private static ConferenceEntity waitForConference(final String subject) {
        return SignedInApp.waitFor(new Callable<ConferenceEntity>() {
            @Override
            public ConferenceEntity call() {
                for (ConferenceEntity c : ConferenceDataHandler.getIns().getAllConf()) {
                    if (subject.equals(c.getSubject()) && c.getConfId() != null) {
                        return c;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Polls until the account has the given status in this conference's member list. The same
     * entity is read on each poll, so the check sees changes made to it in place.
     */
    private static void waitForStatus(final ConferenceEntity conference, final String account, final int status) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ConferenceMemberEntity m : conference.getConfMemberList()) {
                    if (account.equals(m.getAccount()) && m.getStatus() == status) {
                        return Boolean.TRUE;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Gathers the accounts into a TreeSet, so duplicates fold together and toString lists them
     * alphabetically.
     */
    private static Set<String> accounts(ConferenceEntity conference) {
        Set<String> accounts = new TreeSet<String>();
        for (ConferenceMemberEntity m : conference.getConfMemberList()) {
            accounts.add(m.getAccount());
        }
        return accounts;
    }

    /**
     * Finds the list position of the conference by its id and also checks the subject there; fails
     * when the conference is absent.
     */
    private static int rowOf(ListView rows, ConferenceEntity conference) {
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof ConferenceEntity
                    && conference.getConfId().equals(((ConferenceEntity) item).getConfId())) {
                assertEquals(conference.getSubject(), ((ConferenceEntity) item).getSubject());
                return i;
            }
        }
        throw new AssertionError("not in the list: " + conference.getSubject());
    }

    /**
     * Returns the account's state in the notification, or -1 when the account is not listed.
     */
    private static int stateOf(ConfUserInfoNotify notify, String account) {
        for (ConfUserInfoNotify.UserInfo u : notify.getUsers()) {
            if (account.equals(u.getEspaceAccount())) {
                return u.getState();
            }
        }
        return -1;
    }

    /**
     * Depth-first search that starts at the view itself and goes through child groups in order;
     * returns the first view of the type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
