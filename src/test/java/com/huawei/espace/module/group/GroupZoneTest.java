/*
 * Drives the signed-in app under Robolectric to the file search of group 1001 and checks what it
 * lists. setUp has a second account report three files to the server over its own connection, so
 * every test starts with agenda.txt, minutes.txt and song.mp3 in the group. toZoneSearch walks
 * alice from the contact tab through the group list, the group's chat and its settings to the
 * search screen, and fileNames reads the names back out of whatever list a test waits on. The last
 * test uses GroupZoneLogic on its own, with no screen and no server.
 */
package com.huawei.espace.module.group;

import static com.huawei.espace.test.SignedInApp.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.data.ConstGroup;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.group.logic.GroupZoneLogic;
import com.huawei.espace.module.group.ui.GroupFileTypeActivity;
import com.huawei.espace.module.group.ui.GroupZoneActivity;
import com.huawei.espace.module.group.ui.GroupZoneSearchActivity;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espace.widget.search.SearchWidget;
import com.huawei.espacev2.R;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.groupzone.maahandler.FileUrlReportRequester;
import com.huawei.groupzone.maahandler.PrepareUploadFileRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen of a group's files: a word finds the files of that name, a kind lists the files of that kind,
 * as the server searches them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupZoneTest {
    /**
     * A new app with its server for each test: setUp makes it and tearDown closes it, so each test
     * starts from the files that its own setUp reported.
     */
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        // Bob lists three files in group 1001 (the file server is not asked: the lists show the report).
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // Each file takes two round trips in order, because the report has to carry the id
            // that the prepare request's ack returns.
            for (String name : new String[] {"agenda.txt", "minutes.txt", "song.mp3"}) {
                bob.send(PrepareUploadFileRequester.buildRequest("1001", name, 100));
                // The ack's getFileId is the token that the report below names; reading the ack
                // before the next send keeps each request paired with its own answer.
                String token = bob.receive(PrepareUploadFileAck.class).getFileId();
                bob.send(FileUrlReportRequester.buildRequest(true, "1001", token, name, "bob", 100,
                        new FileUrlJsonBody("http://127.0.0.1/" + name, "")));
                // A retval of 0 is required of every report, so a refused report fails setUp
                // before any test runs.
                assertEquals(0, bob.receive(FileUrlReportAck.class).getRetval());
            }
        }
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void wordFindsTheFilesOfThatName() throws Exception {
        // The search is typed in upper case while the file name is lower case, so the single match
        // expected below is one that ignores case.
        Activity search = toZoneSearch(app.signIn("alice", "alice123"));
        SearchWidget widget = search.findViewById(R.id.search_title_widget);
        widget.getSearchInput().setText("AGENDA");
        // The widget takes the text up on a worker thread.
        SignedInApp.waitFor(() -> "AGENDA".equals(widget.getCondition()) ? Boolean.TRUE : null);
        // The editor action is sent only after the condition holds; sent earlier, it would search
        // with whatever condition the widget held before.
        widget.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ViewGroup area = search.findViewById(R.id.search_type_area);
        // The results list sits inside the pull-to-refresh wrapper of the search area;
        // getRefreshableView gives the ListView whose adapter fileNames reads.
        ListView results = ((PullToRefreshListView) area.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The server answers asynchronously, so this polls until any result shows; the assert then
        // requires exactly agenda.txt, so minutes.txt and song.mp3 must not match the word.
        SignedInApp.waitFor(() -> fileNames(results).isEmpty() ? null : Boolean.TRUE);
        assertEquals(Arrays.asList("agenda.txt"), fileNames(results));
    }

    @Test
    public void kindListsTheFilesOfThatKind() throws Exception {
        Activity search = toZoneSearch(app.signIn("alice", "alice123"));
        // The document kind opens a separate screen, GroupFileTypeActivity, instead of filtering
        // the search list in place.
        SignedInApp.click(search.findViewById(R.id.document_tv));
        Activity documents = app.next();
        assertTrue(documents instanceof GroupFileTypeActivity);
        ListView files = documents.findViewById(R.id.space_file_list);
        // Waiting for exactly two rows instead of any row keeps the assert from reading a list
        // that is still filling.
        SignedInApp.waitFor(() -> fileNames(files).size() == 2 ? Boolean.TRUE : null);
        // Only the two .txt files are documents, and they come in the reverse of their order in
        // setUp: minutes.txt was reported after agenda.txt. The count label shows the same 2 in
        // parentheses.
        assertEquals(Arrays.asList("minutes.txt", "agenda.txt"), fileNames(files));
        assertEquals("(2)", ((TextView) documents.findViewById(R.id.space_file_number)).getText().toString());
    }

    @Test
    public void uploadThatEndsBeforeTheFirstPageStaysListed() throws Exception {
        // No screen or server here: two GroupFile objects with the same id 7 stand for one upload
        // before and after it ends.
        GroupZoneLogic zone = new GroupZoneLogic();
        GroupFile sending = new GroupFile();
        sending.setId(7);
        sending.setFileName("report.txt");
        // The upload in progress knows only its id and name, and it is the only entry the logic
        // holds.
        zone.addAllToUploadFiles(new ArrayList<GroupFile>(Arrays.asList(sending)));
        // The success carries the same id 7 and a file UID, arriving before any page of the
        // group's files was loaded.
        GroupFile sent = new GroupFile();
        sent.setId(7);
        sent.setFileUID("f7");
        zone.uploadSuccessUpdate(sent);
        // getTotalData must still be a one-element list equal to [sending]: the success neither
        // removed the pending entry nor added a second one.
        assertEquals(Arrays.<Object>asList(sending), zone.getTotalData());
    }

    /** The file search of group 1001: its chat's settings, the group files, their search button. */
    private Activity toZoneSearch(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        // Page 2 of the main pager holds the contact tab; the groups entry is found as the
        // SimpleItem with the groups icon, not by its text.
        ListView contactTab = main.findViewById(R.id.contact_list);
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(contactTab, item -> item instanceof ContactAdapter.SimpleItem
                && ((ContactAdapter.SimpleItem) item).imgResId == R.drawable.icon_groups)));
        // app.next returns the screen that the last click started; the type checks below make a
        // wrong turn fail at the step where it happens.
        ListView groups = app.next().findViewById(R.id.group_list);
        // The click goes to the row's group_item child, not to the row itself.
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(groups, item -> item instanceof ConstGroup
                && "1001".equals(((ConstGroup) item).getGroupId()))).findViewById(R.id.group_item));
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        // right_img in the chat's title leads to the chat settings, where groupzone_logo opens the
        // group's files.
        SignedInApp.click(chat.findViewById(R.id.right_img));
        SignedInApp.click(app.next().findViewById(R.id.groupzone_logo));
        Activity zone = app.next();
        assertTrue(zone instanceof GroupZoneActivity);
        SignedInApp.click(zone.findViewById(R.id.space_search_img));
        Activity search = app.next();
        assertTrue(search instanceof GroupZoneSearchActivity);
        return search;
    }

    /** The names of the files that the list shows, in its order. */
    private static List<String> fileNames(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter, as before a list is first filled, gives an empty result, which is what
        // the waits above poll past.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Rows of any other type are skipped, so only file names are compared.
            if (adapter.getItem(i) instanceof GroupFile) {
                names.add(((GroupFile) adapter.getItem(i)).getFileName());
            }
        }
        return names;
    }
}
