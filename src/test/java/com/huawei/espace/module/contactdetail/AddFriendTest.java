package com.huawei.espace.module.contactdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.enterprisecontacts.ui.EnterpriseContactsActivity;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.search.entity.SearchButton;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The company directory from the contacts tab: its search finds an account on the server, and the account's
 * detail screen adds it as a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    private SignedInApp app;

    private long lastPress;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        // The user allowed the app to read the contacts and exempted it from battery optimisation before.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Shadows.shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void directorySearchFindsAnAccountThatItsDetailAddsAsFriend() throws Exception {
        final MainActivity main = app.signIn("bob", "bob123");
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        ListView contacts = SignedInApp.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ListView lv = main.findViewById(R.id.contact_list);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
            }
        });
        press(rowOf(contacts, new Match() {
            @Override
            public boolean matches(Object item) {
                return item instanceof ContactAdapter.SimpleItem
                        && ((ContactAdapter.SimpleItem) item).imgResId == R.drawable.icon_enterprise_contacts;
            }
        }));
        Activity directory = app.next();
        assertTrue(directory instanceof EnterpriseContactsActivity);

        press(directory.findViewById(R.id.right_img));
        final Activity search = app.next();
        assertTrue(search instanceof SearchActiviy);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("Carol");
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        View findMore = SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                return rowOf(results, new Match() {
                    @Override
                    public boolean matches(Object item) {
                        return item instanceof SearchButton;
                    }
                });
            }
        });
        press(findMore.findViewById(R.id.search_txt));
        View carol = SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                return rowOf(results, new Match() {
                    @Override
                    public boolean matches(Object item) {
                        return item instanceof PersonalContact
                                && "carol".equals(((PersonalContact) item).getEspaceNumber());
                    }
                });
            }
        });
        press(carol.findViewById(R.id.contact_item));
        final Activity detail = app.next();
        assertTrue(detail instanceof ContactDetailActivity);

        press(detail.findViewById(R.id.deletecontact));
        // The team to put the friend in: Bob's only team is chosen already.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));
        // The detail screen offers to delete the friend once the server has added it.
        final TextView button = detail.findViewById(R.id.deletecontact);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getString(com.huawei.R.string.deletecontact).equals(button.getText().toString())
                        ? Boolean.TRUE : null;
            }
        });
        assertTrue(ContactCache.getIns().getContactByAccount("carol").isFriend());
    }

    private interface Match {
        boolean matches(Object item);
    }

    /** The row of the first item that matches, as the list's adapter makes it; null when none does. */
    private static View rowOf(ListView list, Match match) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (match.matches(adapter.getItem(i))) {
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    /** Clicks the view a second after the last click at the earliest (DeviceManager.isFastClick). */
    private void press(View view) throws InterruptedException {
        Thread.sleep(Math.max(0, lastPress + 1100 - System.currentTimeMillis()));
        view.performClick();
        lastPress = System.currentTimeMillis();
    }
}
