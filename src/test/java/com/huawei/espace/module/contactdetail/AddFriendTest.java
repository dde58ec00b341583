/*
 * Drives the signed-in app through its screens under Robolectric to add a friend and to remove
 * one. The first test signs in as bob, opens the directory from the contacts tab, asks the server
 * for carol, and adds her from her detail screen. It passes once the detail's button shows the
 * delete text and the contact cache marks carol a friend. The second test signs in as alice and
 * removes bob from his detail screen. It then checks three things: the screen finishes, his row
 * leaves the tab, and a separate client's full sync no longer lists him.
 */
package com.huawei.espace.module.contactdetail;

import static com.huawei.espace.test.SignedInApp.rowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/**
 * The company directory from the contacts tab: its search finds an account on the server, and the account's
 * detail screen adds it as a friend; a friend's detail screen removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    /**
     * A new app is built before each test and closed after it, so no sign-in or open screen
     * carries over between tests.
     */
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
    public void directorySearchFindsAnAccountThatItsDetailAddsAsFriend() throws Exception {
        // The next line selects page 2 of the main screen's pager, the page that holds
        // contact_list.
        MainActivity main = app.signIn("bob", "bob123");
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        ListView contactTab = main.findViewById(R.id.contact_list);
        // The lookup is handed to waitFor because the directory entry appears only once the list
        // is filled. The entry is told apart from the other plain items by its enterprise-contacts
        // icon.
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(contactTab, item -> item instanceof ContactAdapter.SimpleItem
                && ((ContactAdapter.SimpleItem) item).imgResId == R.drawable.icon_enterprise_contacts)));
        // app.next() gives the activity that the click started, and the check fails the test if
        // the row led anywhere else.
        Activity directory = app.next();
        assertTrue(directory instanceof EnterpriseContactsActivity);

        // right_img on the directory screen opens its search.
        SignedInApp.click(directory.findViewById(R.id.right_img));
        Activity search = app.next();
        assertTrue(search instanceof SearchActiviy);
        ((EditText) search.findViewById(R.id.et_search)).setText("Carol");
        // Results are read from the list inside the pull-to-refresh wrapper.
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The directory search asks the server once the user presses "find more".
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(results, item -> item instanceof SearchButton))
                .findViewById(R.id.search_txt));
        // Carol is matched by account, not by shown name, so the row found is the server's entry
        // for that account.
        View carol = SignedInApp.waitFor(() -> rowOf(results, item -> item instanceof PersonalContact
                && "carol".equals(((PersonalContact) item).getEspaceNumber())));
        // The click goes to the contact_item view inside the row.
        SignedInApp.click(carol.findViewById(R.id.contact_item));
        Activity detail = app.next();
        assertTrue(detail instanceof ContactDetailActivity);

        // On a contact who is not yet a friend, this same deletecontact button adds. The wait
        // below watches its text switch to the delete string.
        SignedInApp.click(detail.findViewById(R.id.deletecontact));
        // The team to put the friend in: Bob's only team is chosen already.
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));
        // The detail screen offers to delete the friend once the server has added it.
        TextView button = detail.findViewById(R.id.deletecontact);
        // The string comes from com.huawei.R, not from the app's own R class.
        String delete = detail.getString(com.huawei.R.string.deletecontact);
        // The wait ends only when the shown text equals the delete string. After that the cache
        // must report carol as a friend; a missing carol would throw.
        SignedInApp.waitFor(() -> delete.equals(button.getText().toString()) ? Boolean.TRUE : null);
        assertTrue(ContactCache.getIns().getContactByAccount("carol").isFriend());
    }

    @Test
    public void friendRemovedFromItsDetailLeavesTheFriends() throws Exception {
        // Bob is already among alice's friends, so his row is on her contacts tab after sign-in.
        MainActivity main = app.signIn("alice", "alice123");
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        ListView contactTab = main.findViewById(R.id.contact_list);
        // The predicate is kept because it is used twice: once to find the row to click, and once
        // to confirm the row is gone.
        Predicate<Object> bob = item -> item instanceof PersonalContact
                && "bob".equals(((PersonalContact) item).getEspaceNumber());
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(contactTab, bob)));
        Activity detail = app.next();
        assertTrue(detail instanceof ContactDetailActivity);

        // Bob is a friend here, so the same button removes him, and the dialog's right button
        // confirms.
        SignedInApp.click(detail.findViewById(R.id.deletecontact));
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));
        // The app cancels the work-circle relation first and deletes the friend once the synced relation reads none.
        SignedInApp.waitFor(() -> detail.isFinishing() ? Boolean.TRUE : null);
        // The detail screen finishing is awaited first, then the tab's row separately; rowOf gives
        // null once no item matches.
        SignedInApp.waitFor(() -> rowOf(contactTab, bob) == null ? Boolean.TRUE : null);
        // A fresh client signed in as alice asks the server directly, so the check does not rest
        // on the app's own cache. Try-with-resources closes the client even when an assertion
        // fails.
        try (SignedInApp.Client alice = app.client("alice", "alice123")) {
            alice.send(new FullSync());
            // Every user in the reply is checked, and an empty list also passes.
            for (FullSyncAck.User friend : alice.receive(FullSyncAck.class).getUsers()) {
                assertFalse("bob".equals(friend.getAccount()));
            }
        }
    }
}
