package com.huawei.espace.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.entity.SearchEntity;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.enterprisecontacts.ui.EnterpriseContactsActivity;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's search with a text, and the company directory browsed by department.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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
    public void searchFindsAGroupByNameThatOpensItsSettings() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // The group must be synchronised before it can be found.
        SignedInApp.waitFor(() -> ConstGroupManager.ins().findConstGroupById("1001"));
        SignedInApp.click(main.findViewById(R.id.search_iv));
        Activity search = app.next();
        assertTrue(search instanceof SearchActiviy);
        ((EditText) search.findViewById(R.id.et_search)).setText("engin");
        // Part of the name in lower case must still find the group.
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();

        // Group 1001 "Engineering" is listed under the groups' header, as a fixed group (type 3).
        View group = SignedInApp.waitFor(() -> {
            ListAdapter adapter = results.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof SearchEntity && "1001".equals(((SearchEntity) item).getJid())) {
                    assertEquals(3, ((SearchEntity) item).getType());
                    // The row just above the group is the groups' header string.
                    assertEquals(search.getString(com.huawei.R.string.constant_group), adapter.getItem(i - 1));
                    return adapter.getView(i, null, results);
                }
            }
            return null;
        });
        // The tap goes to the row's message area.
        SignedInApp.click(group.findViewById(R.id.conversation_message));
        Activity settings = app.next();
        assertTrue(settings instanceof GroupDetailSettingActivity);
        // The settings screen gets the group id as chat_id.
        assertEquals("1001", settings.getIntent().getStringExtra("chat_id"));
    }

    @Test
    public void directoryOpensADepartmentThatListsItsPeople() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        // The contacts tab is page 2.
        ListView contactTab = main.findViewById(R.id.contact_list);
        SignedInApp.click(SignedInApp.waitFor(() -> {
            ListAdapter adapter = contactTab.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                // The directory shortcut is known by its icon.
                if (item instanceof ContactAdapter.SimpleItem
                        && ((ContactAdapter.SimpleItem) item).imgResId == R.drawable.icon_enterprise_contacts) {
                    return adapter.getView(i, null, contactTab);
                }
            }
            return null;
        }));
        Activity directory = app.next();
        assertTrue(directory instanceof EnterpriseContactsActivity);
        ExpandableListView list = directory.findViewById(R.id.lv_department_member);

        // The head office (the top) holds Engineering and Sales, and everyone below it.
        SignedInApp.waitFor(() -> names(list, 0).equals(Arrays.asList("Engineering", "Sales")) ? Boolean.TRUE : null);
        // Group 1 lists the head office's members together with everyone in the departments below
        // it.
        assertEquals(Arrays.asList("alice", "bob", "carol"), names(list, 1));
        // Child 1 of group 0 is Sales.
        clickChild(list, 0, 1);
        SignedInApp.waitFor(() -> names(list, 1).equals(Arrays.asList("carol")) ? Boolean.TRUE : null);
        // Sales has no departments below it.
        assertTrue(names(list, 0).isEmpty());
        // The breadcrumb shows the department now open.
        assertTrue(SignedInApp.texts(directory.findViewById(R.id.crumb_view)).contains("Sales"));

        // Opens Sales' only member.
        clickChild(list, 1, 0);
        Activity detail = app.next();
        assertTrue(detail instanceof ContactDetailActivity);
        assertEquals("carol", ((PersonalContact) detail.getIntent().getSerializableExtra("person_contact_detail"))
                .getEspaceNumber());
    }

    /** The department names (group 0) or member accounts (group 1) that the directory lists. */
    private static List<String> names(ExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            Object child = adapter.getChild(group, i);
            // The cast depends on the group: departments are in 0, contacts in 1. Any other group
            // index fails the cast.
            names.add(group == 0 ? ((DepartmentEntity) child).getName() : ((PersonalContact) child).getEspaceNumber());
        }
        return names;
    }

    /** Taps a row of the directory, as the list hands a tap on a child row on. */
    private static void clickChild(ExpandableListView list, int group, int child) {
        // Child rows sit after group headers in the flat list, so the flat position differs from
        // the child index.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // Passing the flat position lets the list turn it back into group and child, as it does
        // for a real tap.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
