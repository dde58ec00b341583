/*
 * Robolectric tests that sign the test account in through the shared SignedInApp harness and
 * follow the main screen's calls tab, contacts tab and drawer into the screens they open. Each
 * test checks what those screens list and how clearing or picking changes it. Screens are reached
 * by clicking views, and app.next returns the activity started from the screen passed to it.
 * Asynchronous loading is awaited with SignedInApp.waitFor, whose callables return null until
 * their condition holds. The private helpers flatten list rows to '|'-separated text, find drawer
 * and contacts-tab entries, and wait for a newly shown dialog. AddressBook is an in-memory
 * ContentProvider that the phone-contacts tests register under the contacts authority.
 */
package com.huawei.espace.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.main.ui.CallLogActivity;
import com.huawei.espace.module.main.ui.DepartmentNoticeActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.main.ui.PhoneContactsActivity;
import com.huawei.espace.module.main.ui.TeamSelectActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.setting.ui.ServerCallLogActivity;
import com.huawei.espace.module.setting.ui.ServerDepartmentNoticeActivity;
import com.huawei.espace.test.Handset;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The screens that the main screen opens besides the chats: a call's log from the calls tab, the phone's contacts
 * and the team picker from the contacts tab, a department notice from the drawer's notice list, the server's call
 * log from the drawer; alice signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class EntryScreensTest {

    /**
     * Page index passed to the main screen's ViewPager.setCurrentItem in contactsRow to bring the
     * contacts tab forward before its list is searched.
     */
    private static final int CONTACTS_TAB = 2;

    /**
     * Created in setUp and closed in tearDown, so each test gets its own harness and must call
     * signIn on it itself.
     */
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, because JUnit always calls @After methods.
        app.close();
    }

    @Test
    public void callToBobIsInItsLogUntilTheLogIsCleared() throws Exception {
        // On Wi-Fi the sign-in registers alice's VoIP number (1001); bob's phone (1002) rings.
        Handset.onWifi();
        // Bob's handset exists before the call is placed; the finally block below deregisters it
        // whatever happens during the call.
        Handset bob = new Handset("1002");
        final MainActivity main = app.signIn("alice", "alice123");
        try {
            // The record-audio grant is made on the shadow application before dialing, so it is
            // already in place when the call screen opens.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
            // Dialing waits until the sign-in has finished VoIP registration; the callable answers
            // null while it is pending and TRUE once it succeeds.
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return VoipFunc.getIns().isRegisteredSuccess() ? Boolean.TRUE : null;
                }
            });
            // Presses the keys 1, 0, 0, 2 on the dial pad, giving bob's number.
            DialActivity dial = app.dialPad(main, R.id.callOne, R.id.callZero, R.id.callZero, R.id.callTwo);
            SignedInApp.click(dial.findViewById(R.id.callCall));
            MediaActivity media = (MediaActivity) app.next(dial);
            // The ring comes from bob's side; only after that does the wait below expect alice's
            // side to report a VoIP call in progress.
            bob.take("onCallComing").alertingCall();
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return VoipFunc.getIns().isVoipCalling() ? Boolean.TRUE : null;
                }
            });
            // Rejecting from the call screen ends the call, and bob's handset must then see its
            // call-ended event.
            media.findViewById(R.id.reject_btn).performClick();
            bob.take("onCallEnded");
        } finally {
            // Deregistering in finally means a failure during the call still removes bob's
            // registration before the test goes on or ends.
            bob.manager.callDeregister();
        }

        // the calls tab lists the call; its detail button opens the log of the number
        final ListView calls = (ListView) main.findViewById(R.id.call_lv);
        // Row 0 is drawn fresh on each poll; the adapter can be missing or empty until the calls
        // tab has loaded, hence the null checks before getView.
        View row = SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                View row = calls.getAdapter() == null || calls.getAdapter().getCount() == 0 ? null
                        : calls.getAdapter().getView(0, null, calls);
                return row != null && SignedInApp.texts(row).contains("1002") ? row : null;
            }
        });
        SignedInApp.click(row.findViewById(R.id.to_detail_btn));
        CallLogActivity log = (CallLogActivity) app.next(main);
        assertTrue(SignedInApp.texts(log.findViewById(R.id.user_name)).contains("Bob Lee"));
        ListView records = (ListView) log.findViewById(R.id.callloglv);
        // The flattened rows serve as the failure message, so a wrong count shows what the log
        // actually lists.
        assertEquals(rows(records), 1, records.getAdapter().getCount());
        assertTrue(SignedInApp.texts(records.getAdapter().getView(0, null, records)).contains("1002"));

        // clearing the log, confirmed, closes it and empties the calls tab
        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.click(log.findViewById(R.id.right_btn));
        SignedInApp.click(waitForDialog(before).findViewById(R.id.dialog_rightbutton));
        // Confirming the clear finishes the log screen at once, while the calls tab empties later,
        // so that part is polled.
        assertTrue(log.isFinishing());
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.getAdapter().getCount() == 0 ? Boolean.TRUE : null;
            }
        });
    }

    @Test
    public void logOfANumberWithNoRecordsStillOpens() throws Exception {
        app.signIn("alice", "alice123");
        // Opens the log directly with the extras the calls tab would pass: the number, a contact
        // type and a key. No call to that number has been made in this test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CallLogActivity.class)
                .putExtra("call_number", "1002").putExtra("contact_type", 1).putExtra("KEY", "bob");
        CallLogActivity log = Robolectric.buildActivity(CallLogActivity.class, open).setup().get();
        assertFalse(log.isFinishing());
        ListView records = (ListView) log.findViewById(R.id.callloglv);
        // Even with no records for the number, the adapter reports exactly one row.
        assertEquals(1, records.getAdapter().getCount());
    }

    @Test
    public void phoneContactsListTheAddressBookOnceTheUserAgreesToLoadIt() throws Exception {
        // Uses only the checks inside the helper; the list it returns is not needed here.
        phoneContactsListingDora();
    }

    /**
     * The phone contacts screen keeps listing Dora while the address book is read again twice (as after changes to
     * it), and lists her once when both reads are done.
     */
    @Test
    public void phoneContactsStayListedOnceWhileTheAddressBookIsReadAgain() throws Exception {
        ListView list = phoneContactsListingDora();
        // The cache's contacts are held meanwhile, so both screen reloads are under way at once and wait for them.
        Field held = PhoneContactCache.class.getDeclaredField("contacts");
        held.setAccessible(true);
        // While this monitor is held, any cache code that synchronizes on the same list object
        // blocks, so both reloads stay under way together.
        synchronized (held.get(PhoneContactCache.getIns())) {
            PhoneContactCache.getIns().loadContacts();
            PhoneContactCache.getIns().loadContacts();
            // Half a second gives the background reads time to reach the held lock; the assertion
            // below checks that the interim state still shows Dora exactly once.
            Thread.sleep(500);
            // Runs the main-thread work posted so far, so the adapter reflects any update the
            // reloads have already delivered.
            ShadowLooper.idleMainLooper();
            assertEquals(1, doras(list));
        }
        // The shared fixed pool is cast to ThreadPoolExecutor only to read its active count and
        // queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getInstance().getFixedThreadPool();
        // The pool counts as drained when no task is running and none is queued, meaning both
        // reads have finished.
        SignedInApp.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? Boolean.TRUE : null);
        // Results that the finished reads posted to the main thread are applied only when its
        // looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(1, doras(list));
    }

    /**
     * Puts Dora in the phone's address book, signs alice in, opens the phone contacts screen, agrees to load them and
     * waits until its list shows Dora.
     */
    private ListView phoneContactsListingDora() throws Exception {
        // Registers AddressBook under the contacts authority, so the app's queries on the contacts
        // provider reach its in-memory rows.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ContentValues dora = new ContentValues();
        // One phone row: contact id 7, a display name, a number and the mobile type, as Phone
        // columns name them.
        dora.put(Phone.CONTACT_ID, 7L);
        dora.put(Phone.DISPLAY_NAME, "Dora Fischer");
        dora.put(Phone.NUMBER, "13900000007");
        dora.put(Phone.TYPE, Phone.TYPE_MOBILE);
        // The insert goes to AddressBook.insert, which keeps a copy of these values as its only
        // row.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, dora);
        // The contacts permission is granted before sign-in, so it is in place when the phone
        // contacts screen reads the address book.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        MainActivity main = app.signIn("alice", "alice123");

        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.click(contactsRow(main, R.drawable.icon_phone_contacts));
        PhoneContactsActivity phone = (PhoneContactsActivity) app.next(main);
        // asked once whether to load the phone's contacts
        SignedInApp.click(waitForDialog(before).findViewById(R.id.dialog_rightbutton));
        final ListView list = (ListView) phone.findViewById(R.id.phone_list);
        // The list fills asynchronously after the user agrees, so its flattened text is polled for
        // the contact's name.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).contains("Dora Fischer") ? Boolean.TRUE : null;
            }
        });
        return list;
    }

    @Test
    public void teamChosenInTheTeamScreenBecomesTheContactsTabsTeam() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // The team-filter shortcut is found in the contacts tab by its icon resource, not by its
        // position.
        SignedInApp.click(contactsRow(main, R.drawable.icon_team_filter));
        TeamSelectActivity teams = (TeamSelectActivity) app.next(main);
        ListView list = (ListView) teams.findViewById(R.id.team_list);
        View colleagues = null;
        // Each row is drawn fresh; only row 0, the team currently shown, may have its selection
        // mark visible.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // the team shown now (all contacts) is marked
            assertEquals(i == 0, row.findViewById(R.id.selected_img).getVisibility() == View.VISIBLE);
            if (SignedInApp.texts(row).contains("Colleagues")) {
                colleagues = row;
            }
        }
        // If no row held "Colleagues", colleagues is still null here and the test fails with a
        // NullPointerException.
        SignedInApp.click(colleagues.findViewById(R.id.contact_team_item));
        assertTrue(teams.isFinishing());
        final ListView contacts = (ListView) main.findViewById(R.id.contact_list);
        // Before the result is delivered, the contacts tab must not yet show the team.
        assertFalse(rows(contacts).contains("Colleagues"));
        // the system hands the picked team back to the main screen
        ShadowActivity picker = Shadows.shadowOf(teams);
        // Robolectric does not pass activity results back by itself; receiveResult matches the
        // request by the intent that started the picker and delivers the picker's result code and
        // data.
        Shadows.shadowOf(main).receiveResult(teams.getIntent(), picker.getResultCode(), picker.getResultIntent());
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(contacts).contains("Colleagues") ? Boolean.TRUE : null;
            }
        });
    }

    @Test
    public void noticeFromTheServersNoticeListShowsItsTitleTextAndTime() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        SignedInApp.click(main.findViewById(R.id.nav_drawer_area));
        ListView drawer = (ListView) main.findViewById(R.id.self_lv);
        // The list is clicked before the item click on it, in the same order that
        // openServerCallLog uses.
        SignedInApp.click(drawer);
        // The drawer position is looked up by entry type, so reordering the drawer does not break
        // the test; the clicked view is null and the id 0.
        drawer.performItemClick(null, position(drawer, DrawerAdapter.Type.ITEM_ROAM_NOTICE), 0);
        ServerDepartmentNoticeActivity notices = (ServerDepartmentNoticeActivity) app.next(main);
        final ListView list = (ListView) notices.findViewById(R.id.department_notice_list);
        // newest first: the office move, then the welcome
        View newest = SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                return rows(list).startsWith("Office move|") && rows(list).contains("Welcome|")
                        ? list.getAdapter().getView(0, null, list) : null;
            }
        });
        SignedInApp.click(newest);
        DepartmentNoticeActivity notice = (DepartmentNoticeActivity) app.next(notices);
        assertEquals("Office move", text(notice, R.id.department_name));
        assertEquals("The sales team moves to the third floor next week.", text(notice, R.id.department_content));
        // The expected time is formatted with the same pattern in the JVM's default time zone, so
        // the assertion does not depend on the zone the tests run in.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(1700500000000L)),
                text(notice, R.id.department_time));
    }

    @Test
    public void serverCallLogListsTheServersRecordsNewestFirstUntilCleared() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        ServerCallLogActivity log = openServerCallLog(main);
        final ListView list = (ListView) log.findViewById(R.id.loglist);
        // newest first: the call taken from an outside number, carol's missed call, the call made to bob
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Bob's row is the oldest, so once it appears the other records are assumed to
                // have loaded before it.
                return rows(list).contains("Bob Lee|") ? Boolean.TRUE : null;
            }
        });
        // Each pair gives a row's first text and another of its texts, newest record first; the
        // outside number appears as both name and number.
        String[][] expected = {{"02055501234", "02055501234"}, {"Carol Diaz", "13800000003"}, {"Bob Lee", "1002"}};
        assertEquals(rows(list), expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            String row = SignedInApp.texts(list.getAdapter().getView(i, null, list));
            // The number must be a whole '|'-delimited text: "Bob Lee|1002|" passes, but a text
            // such as "10023" would not match "|1002|".
            assertTrue(row, row.startsWith(expected[i][0] + "|") && row.contains("|" + expected[i][1] + "|"));
        }

        // cleared, confirmed: the list empties, and the server keeps none
        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.click(log.findViewById(R.id.right_img));
        SignedInApp.click(waitForDialog(before).findViewById(R.id.dialog_rightbutton));
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0 ? Boolean.TRUE : null;
            }
        });
        // The screen is closed and reopened so the empty state comes from a new load from the
        // server, not from the cleared adapter.
        log.finish();
        final ServerCallLogActivity again = openServerCallLog(main);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty text must equal the no-sync message, read from the other R class in
                // the current locale.
                return again.getString(com.huawei.R.string.no_sync_calllog).equals(text(again, R.id.empty_text))
                        ? Boolean.TRUE : null;
            }
        });
    }

    /** Opens the server's call log from the drawer, as the user does. */
    private ServerCallLogActivity openServerCallLog(MainActivity main) throws InterruptedException {
        SignedInApp.click(main.findViewById(R.id.nav_drawer_area));
        ListView drawer = (ListView) main.findViewById(R.id.self_lv);
        SignedInApp.click(drawer);
        drawer.performItemClick(null, position(drawer, DrawerAdapter.Type.ITEM_ROAM_CALLLOG), 0);
        return (ServerCallLogActivity) app.next(main);
    }

    /** The texts of the list's rows, each text followed by '|'. */
    private static String rows(ListView list) {
        // A missing adapter yields an empty string, and a null row view adds nothing.
        StringBuilder all = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            all.append(row == null ? "" : SignedInApp.texts(row));
        }
        return all.toString();
    }

    /** How many times the list shows Dora's row. */
    private static int doras(ListView list) {
        int found = 0;
        // Counts adapter items, not drawn rows: every PhoneContact named "Dora Fischer" adds one,
        // so a duplicated entry gives 2.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PhoneContact && "Dora Fischer".equals(((PhoneContact) item).getName())) {
                found++;
            }
        }
        return found;
    }

    private static String text(Activity screen, int id) {
        // The view with that id must be a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Shows the contacts tab and returns the row of the shortcut with that icon, once the tab lists it. */
    private static View contactsRow(MainActivity main, final int icon) {
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(CONTACTS_TAB);
        // The shortcut is matched by the item's imgResId; the callable returns a freshly drawn
        // view of its row, or null so that waitFor polls again.
        final ListView list = (ListView) main.findViewById(R.id.contact_list);
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                Adapter adapter = list.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof ContactAdapter.SimpleItem && ((ContactAdapter.SimpleItem) item).imgResId == icon) {
                        return adapter.getView(i, null, list);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Uses the ListView's own count and item positions, so the returned index can go straight to
     * performItemClick. It does not wait, and throws AssertionError when the type is absent.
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

    /**
     * A dialog qualifies only if it is not the one captured before the click, exists, and is
     * showing; a stale confirmation that is still the latest is skipped until a new one appears.
     */
    private static Dialog waitForDialog(final Dialog before) {
        return SignedInApp.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d != null && d.isShowing() ? d : null;
            }
        });
    }

    /**
     * The phone's address book, as the contacts provider gives its phone numbers (Robolectric has no contacts
     * provider): the rows inserted, each query answers all of them in the columns asked.
     */
    public static class AddressBook extends ContentProvider {
        /**
         * Rows are kept in insertion order; every query returns all of them, whatever uri,
         * selection or sort order it asks for.
         */
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded successfully.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
            // The cursor's columns are exactly the projection, so a query must name its columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column absent from the stored row gets null, because ContentValues.get
                    // returns null for missing keys.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A copy is stored, so later changes to the caller's ContentValues do not alter the
            // row.
            rows.add(new ContentValues(values));
            // The id appended is the new row count: the first insert returns the uri ending in /1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is removed, and zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Nothing changes, and zero rows are reported.
            return 0;
        }
    }
}
