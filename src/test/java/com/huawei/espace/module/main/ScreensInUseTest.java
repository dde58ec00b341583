package com.huawei.espace.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.data.entity.ConferenceEntity;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.conference.ui.ConferenceListActivity;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.conference.ui.ConferenceShareActivity;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.main.ui.PhoneContactsActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.setting.ui.CountryCodeActivity;
import com.huawei.espace.module.setting.ui.SystemSettingActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * What the login, main, conference share, country code and phone contacts screens show in use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class ScreensInUseTest {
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
    public void loginSettingsIconShowsBeforeAnySignIn() {
        ImageView icon = (ImageView) app.toLogin().findViewById(R.id.login_menu_image);
        assertNotNull(icon.getBackground());
    }

    @Test
    public void plusButtonHasItsIconAndItsMenuOpensOnlyWhenTapped() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        int[] entries = {R.id.add_topic_fab, R.id.add_topic_fabtv, R.id.add_contact_fab, R.id.add_contact_fabtv,
            R.id.add_meeting_fab, R.id.add_meeting_fabtv, R.id.add_chat_fab, R.id.add_chat_fabtv};
        for (int entry : entries) {
            // The entry name is the failure message, naming which entry showed too early.
            assertFalse(main.getResources().getResourceEntryName(entry), main.findViewById(entry).isShown());
        }
        ImageView fab = (ImageView) main.findViewById(R.id.add_fab);
        assertNotNull(fab.getDrawable());

        SignedInApp.click(fab);
        // Two entries shown after one tap are taken as the menu being open.
        assertTrue(main.findViewById(R.id.add_contact_fab).isShown());
        assertTrue(main.findViewById(R.id.add_contact_fabtv).isShown());
    }

    @Test
    public void recentListStartsBelowTheTopBar() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        int[] bar = new int[2];
        View navigation = main.findViewById(R.id.navigation_area);
        navigation.getLocationOnScreen(bar);
        int[] list = new int[2];
        main.findViewById(R.id.conversation_list).getLocationOnScreen(list);
        // The list's top must not be above the bar's bottom edge on screen. The message gives both
        // values.
        assertTrue(list[1] + " < " + (bar[1] + navigation.getHeight()), list[1] >= bar[1] + navigation.getHeight());
    }

    @Test
    public void conferenceShareScreenOpensWithItsSmallVideoWindow() throws Exception {
        app.signIn("alice", "alice123");
        // Granted before any conference screen starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class).setup().get();
        SignedInApp.click(list.findViewById(R.id.right_img));
        ConferenceCreateActivity create = (ConferenceCreateActivity) app.next(list);
        ((EditText) create.findViewById(R.id.edittext1)).setText("Design review");
        SignedInApp.click(create.findViewById(com.huawei.R.id.right_btn));
        ConferenceManageActivity manage = (ConferenceManageActivity) app.next(create);
        // Waits until some conference with an id is subscribed before the video entrance is
        // tapped.
        SignedInApp.waitFor(() -> {
            for (ConferenceEntity c : ConferenceDataHandler.getIns().getAllConf()) {
                if (c.getConfId() != null && ConferenceFunc.getIns().isConfSubscribed(c.getConfId())) {
                    return Boolean.TRUE;
                }
            }
            return null;
        });

        // The video entrance shows for conferences with video, which the stand-in does not hold; its tap opens
        // the share screen on its video page.
        SignedInApp.click(manage.findViewById(R.id.video_view));
        ConferenceShareActivity share = (ConferenceShareActivity) app.next(manage);
        View small = share.findViewById(R.id.conf_video_smail_logo);
        // Sizes are compared in pixels, through the app's own dp conversion at the test density.
        assertEquals(DisplayUtils.dp2Px(134), small.getLayoutParams().width);
        assertEquals(DisplayUtils.dp2Px(101), small.getLayoutParams().height);
    }

    @Test
    public void countryChosenInSystemSettingsStaysAfterSigningInAgain() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        SystemSettingActivity system = systemSettings();
        SignedInApp.click(system.findViewById(R.id.countrycode_view));
        CountryCodeActivity codes = (CountryCodeActivity) app.next(system);
        ListView list = (ListView) codes.findViewById(R.id.countrycode_list);
        int germany = 0;
        // Row texts are joined with "|", so the prefix matches both the name and the dialling code
        // exactly.
        while (!SignedInApp.texts(list.getAdapter().getView(germany, null, list)).startsWith("Germany|+49|")) {
            germany++;
        }
        // Picks the row by position; no row view is passed.
        list.performItemClick(null, germany, 0);
        SignedInApp.click(codes.findViewById(R.id.right_btn));
        // The dialog shown while saving is caught right after the tap, so the wait can see it
        // close.
        Dialog saving = ShadowDialog.getLatestDialog();
        // The country counts as saved only once the screen is finishing and its dialog is gone.
        // Reading the settings earlier could show the old country.
        SignedInApp.waitFor(() -> codes.isFinishing() && !saving.isShowing() ? Boolean.TRUE : null);
        // Name and code are separated by two spaces, as the settings row shows them.
        assertEquals("Germany  +49", country(systemSettings()));

        // signed out, the app is back at its login screen: signed in again there
        ExitServices.exitOrLogout(ExitServices.TYPE_LOGOUT);
        // After the logout, the next screen after main is the login screen. Signing in again there
        // must keep the country.
        SignedInApp.typeAndLogin((LoginActivity) app.next(main), "alice", "alice123");
        assertTrue(app.next() instanceof MainActivity);
        assertEquals("Germany  +49", country(systemSettings()));
    }

    /** The system settings screen, once it shows its country row. */
    private static SystemSettingActivity systemSettings() {
        // A new settings screen each time, so the row reads what was stored, not what an older
        // screen held.
        SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertTrue(system.findViewById(R.id.countrycode_view).isShown());
        return system;
    }

    private static String country(SystemSettingActivity system) {
        return ((TextView) system.findViewById(R.id.current_country_tv)).getText().toString();
    }

    @Test
    public void phoneContactsStayHiddenWhenTheUserDeclinesToLoadThem() throws Exception {
        // The address book provider from EntryScreensTest serves the contacts authority, so the
        // insert below has a provider to reach.
        Robolectric.setupContentProvider(EntryScreensTest.AddressBook.class, ContactsContract.AUTHORITY);
        ContentValues dora = new ContentValues();
        dora.put(Phone.CONTACT_ID, 7L);
        dora.put(Phone.DISPLAY_NAME, "Dora Fischer");
        dora.put(Phone.NUMBER, "13900000007");
        dora.put(Phone.TYPE, Phone.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, dora);
        // The permission is granted up front, so the contact staying hidden comes from the refusal
        // and not from a missing permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        MainActivity main = app.signIn("alice", "alice123");

        // Any dialog already open is noted, so the wait below takes only a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        SignedInApp.click(phoneContactsRow(main));
        PhoneContactsActivity phone = (PhoneContactsActivity) app.next(main);
        Dialog ask = SignedInApp.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d != null && d.isShowing() ? d : null;
        });
        ListView list = (ListView) phone.findViewById(R.id.phone_list);
        // The contact is not listed even before the answer.
        assertFalse(rows(list).contains("Dora Fischer"));
        // declined
        SignedInApp.click(ask.findViewById(R.id.dialog_leftbutton));
        // The contact is still hidden after the dialog closes.
        SignedInApp.waitFor(() -> ask.isShowing() ? null : Boolean.TRUE);
        assertFalse(rows(list).contains("Dora Fischer"));
    }

    /** Shows the contacts tab and returns the row of its phone contacts shortcut, once the tab lists it. */
    private static View phoneContactsRow(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        ListView list = (ListView) main.findViewById(R.id.contact_list);
        // The shortcut row is known by its icon, not its text.
        return SignedInApp.waitFor(() -> SignedInApp.rowOf(list, item -> item instanceof ContactAdapter.SimpleItem
                && ((ContactAdapter.SimpleItem) item).imgResId == R.drawable.icon_phone_contacts));
    }

    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A null row adds nothing.
            all.append(row == null ? "" : SignedInApp.texts(row));
        }
        return all.toString();
    }
}
