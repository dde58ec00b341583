/*
 * Robolectric tests that sign the test account in before each test and then drive the gesture
 * lock, the bulletins, a public account's chat and the personal settings' add-to-phone-contact
 * flow. Screens are reached by clicks from the main screen, built directly with Robolectric, or
 * started through the lock's GestureManager, and follow-on activities come from app.next. Lists
 * are read by drawing each adapter row and searching its flattened texts, with SignedInApp.waitFor
 * polling until the wanted row appears. The contact test reuses EntryScreensTest.AddressBook with
 * a fixed query answer and registers a resolvable picker activity so the pick intent has a target.
 */
package com.huawei.espace.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.lockscreen.LocusPassWordView;
import com.huawei.espace.module.bulletin.ui.BulletinActivity;
import com.huawei.espace.module.bulletin.ui.BulletinContentActivity;
import com.huawei.espace.module.main.EntryScreensTest;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.publicacc.PublicNoChatActivity;
import com.huawei.espace.module.publicacc.PublicNoDetailActivity;
import com.huawei.espace.module.publicacc.PublicNoSearchActivity;
import com.huawei.espace.module.publicacc.PublicRecentActivity;
import com.huawei.espace.module.setting.ui.PersonalSettingsActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gesture lock, the bulletins, a public account's chat and the profile of alice, signed in through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsInUseTest {
    /**
     * Created anew for each test and closed in tearDown.
     */
    private SignedInApp app;

    /**
     * Set by the sign-in in setUp, so every test starts with the main screen open.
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
    public void gestureSetOnceUnlocksTheNextLock() {
        GesturePasswordActivity lock = openLock();
        // The first drawing sets the gesture and the lock stays open; repeating the same points
        // confirms it and closes the lock.
        draw(lock, 0, 1, 2, 5);
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());

        // A freshly opened lock accepts the gesture saved above on the first try. The points 0, 1,
        // 2 and 5 run along the top row and then down to the middle row's right cell.
        lock = openLock();
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void bulletinReadStaysReadWhenTheListOpensAgain() throws Exception {
        BulletinActivity bulletins = openBulletins();
        ListView list = (ListView) bulletins.findViewById(R.id.more_listview);
        SignedInApp.click(welcomeRow(list).findViewById(R.id.more_relativelayout));
        BulletinContentActivity content = (BulletinContentActivity) app.next(bulletins);
        content.finish();
        bulletins.finish();
        // The second list is opened only after the first activity is destroyed, so its read marks
        // come from a new screen.
        SignedInApp.waitFor(() -> bulletins.isDestroyed() ? Boolean.TRUE : null);

        ListView again = (ListView) openBulletins().findViewById(R.id.more_listview);
        View icon = welcomeRow(again).findViewById(R.id.more_options_icon_iamgeview);
        // The row is read by the resource its icon background was created from; the read selector
        // marks the bulletin as read.
        assertEquals(R.drawable.icon_dot_read_selector, Shadows.shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void textTypedToAPublicAccountIsAnswered() throws Exception {
        PublicNoSearchActivity search = Robolectric.buildActivity(PublicNoSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.input_text)).setText("IT");
        SignedInApp.click(search.findViewById(R.id.search));
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.publicList)).getRefreshableView();
        // waitFor returns the Integer position once a drawn row holds the account's name.
        int row = SignedInApp.waitFor(() -> position(found, "IT help"));
        // The row is passed as a drawn view with its position as the id, as a real tap would
        // supply.
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
        PublicNoDetailActivity detail = (PublicNoDetailActivity) app.next(search);
        View follow = detail.findViewById(R.id.public_follow);
        // The follow button becomes visible only once the detail screen has loaded the account.
        SignedInApp.waitFor(() -> follow.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        SignedInApp.click(follow);
        PublicNoChatActivity chat = (PublicNoChatActivity) app.next(detail);

        ((EditText) chat.findViewById(R.id.et_txt_input)).setText("password");
        SignedInApp.click(chat.findViewById(R.id.btn_chat_send));

        // Waits for the account's reply to appear in the chat history before the recent list is
        // built.
        waitForRow(((PullToRefreshListView) chat.findViewById(R.id.lvChatHistory)).getRefreshableView(),
                "Password reset: use the self-service page");
        // Built only after the reply arrived, so the recent list can show it as the account's last
        // message.
        PublicRecentActivity recent = Robolectric.buildActivity(PublicRecentActivity.class).setup().get();
        // the row shows the account's answer, the last message
        String shown = SignedInApp.texts(waitForRow((ListView) recent.findViewById(R.id.public_recent_lv),
                "|Password reset: use the self-service page|"));
        assertTrue(shown, shown.contains("IT help"));
    }

    /**
     * Alice adds her profile to Dora, a phone contact that she picks: Dora opens to edit with Alice's mobile number
     * and mail, which she lacks.
     */
    @Test
    public void profileAddedToAPickedPhoneContactOpensItWithTheNumberAndMail() throws Exception {
        // The contact uri for contact 7, the id that the fixed query below returns.
        Uri dora = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
        // Replaces the provider for the contacts authority with an AddressBook subclass whose
        // query ignores its arguments.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new EntryScreensTest.AddressBook() {
            /** Dora, contact 7, and her one number, whatever is asked. */
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {BaseColumns._ID, ContactsContract.Data.DATA1,
                    ContactsContract.Data.MIMETYPE});
                cursor.addRow(new Object[] {7, "13900000007", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
                return cursor;
            }
        });
        // Describes an activity that handles ACTION_PICK on the contacts uri, so resolving the
        // pick intent through the shadow package manager finds a target.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.applicationInfo = new ApplicationInfo();
        picker.activityInfo.packageName = "com.android.contacts";
        picker.activityInfo.applicationInfo.packageName = "com.android.contacts";
        picker.activityInfo.name = "com.android.contacts.ContactPicker";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), picker);
        // The contacts permission is granted before the settings screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");

        PersonalSettingsActivity personal = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // The right icon opens a popup menu, which is taken as the latest popup window of the
        // shadow application.
        SignedInApp.click(personal.findViewById(R.id.right_iv));
        ListView menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_listview);
        String toLocal = personal.getString(com.huawei.R.string.toLocalContact);
        // The menu item is matched by the localized string; the loop does not stop, so every
        // matching item is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (toLocal.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // the second choice adds to a contact of the phone
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(null, 1, 1);
        ShadowActivity shadow = Shadows.shadowOf(personal);
        // The first activity started after the dialog choice must be the contact pick.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the picked contact back to the settings screen as if the user chose it in the
        // picker.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(dora));

        // The screen's answer to the pick is an edit of that contact, carrying the account's phone
        // number and mail address as extras.
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(dora, edit.getData());
        assertEquals("13800000001", edit.getStringExtra("phone"));
        assertEquals("alice@example.com", edit.getStringExtra("email"));
    }

    /** Shows the gesture lock over the main screen, as the SDK does when the app locks. */
    private GesturePasswordActivity openLock() {
        // The two flags are passed as false; the lock activity it starts is then taken from the
        // main screen with app.next.
        GestureManager.startSetGestureActivity(main, false, false);
        return (GesturePasswordActivity) app.next(main);
    }

    /** Draws a gesture through the points (0 to 8, row by row) of the lock's grid. */
    private static void draw(GesturePasswordActivity lock, int... points) {
        // The grid view is searched for from the window's decor view down; if the lock has none,
        // find returns null and the next line throws.
        LocusPassWordView grid = find(lock.getWindow().getDecorView(), LocusPassWordView.class);
        float cellWidth = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3F;
        float cellHeight = (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3F;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Aims at the centre of each cell: with a 300-pixel square grid and no padding, a cell
            // is 100 pixels, so point 5 maps to x = 100 * 2 + 50 = 250 and y = 100 * 1 + 50 = 150.
            float x = grid.getPaddingLeft() + cellWidth * (points[i] % 3) + cellWidth / 2;
            float y = grid.getPaddingTop() + cellHeight * (points[i] / 3) + cellHeight / 2;
            // The first point presses down, and every later point moves while still pressed; the
            // events are 50 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, action, x, y, 0));
            if (i == points.length - 1) {
                // The lift comes 50 ms after the last point and at the same spot, which ends the
                // gesture.
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50 + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Opens the bulletins from the drawer, as the user does. */
    private BulletinActivity openBulletins() throws InterruptedException {
        SignedInApp.click(main.findViewById(R.id.nav_drawer_area));
        ListView drawer = (ListView) main.findViewById(R.id.self_lv);
        // Only the drawer's NormalItem of the system-notice type opens the bulletins; if there is
        // none, the test fails with an AssertionError.
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            if (item instanceof DrawerAdapter.NormalItem
                    && ((DrawerAdapter.NormalItem) item).getType() == DrawerAdapter.Type.ITEM_SYSTEM_NOTICE) {
                SignedInApp.click(drawer);
                drawer.performItemClick(null, i, 0);
                return (BulletinActivity) app.next(main);
            }
        }
        throw new AssertionError("no bulletins in the drawer");
    }

    private static View welcomeRow(ListView list) {
        return waitForRow(list, "Welcome|");
    }

    /** Waits until a row of the list, as its adapter draws it, holds the text, and gives that row. */
    private static View waitForRow(ListView list, String text) {
        // Polls position until it is non-null and then draws that row once more to return it.
        return list.getAdapter().getView(SignedInApp.waitFor(() -> position(list, text)), null, list);
    }

    /** The position of the first row of the list, as its adapter draws it, that holds the text; null if none. */
    private static Integer position(ListView list, String text) {
        // A missing adapter or an absent text gives null, so a waitFor caller keeps polling; the
        // first matching row wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && SignedInApp.texts(row).contains(text)) {
                return i;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and checks the given view itself first, so the first match in
        // child order is returned; null when none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
