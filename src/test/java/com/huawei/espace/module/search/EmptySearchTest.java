package com.huawei.espace.module.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.contacts.ContactCache;
import com.huawei.data.entity.SearchEntity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espace.widget.search.SearchWidget;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search of the main screen: with no text it finds nothing and asks the server nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptySearchTest {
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
    public void searchWithNoTextFindsNothing() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // Alice's friends, once synchronised, are what the search finds without the server.
        SignedInApp.waitFor(() -> ContactCache.getIns().getContactByAccount("bob"));
        SignedInApp.click(main.findViewById(R.id.search_iv));
        Activity search = app.next();
        assertTrue(search instanceof SearchActiviy);
        EditText input = search.findViewById(R.id.et_search);
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();

        // A real text goes in first, so the empty search later has results to clear.
        input.setText("Bob");
        SignedInApp.waitFor(() -> entityOf(results, "bob"));
        // Clearing the text must empty the list before the search key is pressed.
        input.setText("");
        SignedInApp.waitFor(() -> found(results) ? null : Boolean.TRUE);

        // Pressing the search key with no text must start no search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the main looper's pending work, so any search started by the key would show before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(((SearchWidget) search.findViewById(R.id.search_widget)).isSearching());
        assertFalse(found(results));
    }

    /** Whether the list shows a contact, group or other entry that the search found. */
    private static boolean found(ListView list) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Header rows are not SearchEntity, so only found entries count.
            if (adapter.getItem(i) instanceof SearchEntity) {
                return true;
            }
        }
        return false;
    }

    private static SearchEntity entityOf(ListView list, String account) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SearchEntity && account.equals(((SearchEntity) item).getJid())) {
                return (SearchEntity) item;
            }
        }
        return null;
    }
}
