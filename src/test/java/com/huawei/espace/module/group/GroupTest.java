/*
 * Drives the app's group features under Robolectric and checks each result both on screen and
 * through separate protocol clients. One test builds a discussion with bob and carol, keeps it
 * among the contacts, and finds it in the member and group lists. The other tests work in group
 * 1001's file zone, which they reach through toGroups and then toGroupFiles. The upload helper
 * puts a file on the file server, reads the download URL from the server's callback, and reports
 * that URL to the group's list as a given member. As a result, the file is already listed when
 * alice opens the zone.
 */
package com.huawei.espace.module.group;

import static com.huawei.espace.test.SignedInApp.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.ecs.mip.msg.GetGroupFile;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.chat.ui.GroupMemberListActivity;
import com.huawei.espace.module.chat.ui.PictureMainActivity;
import com.huawei.espace.module.group.ui.GroupMemberAddActivity;
import com.huawei.espace.module.group.ui.GroupZoneActivity;
import com.huawei.espace.module.group.ui.GroupsActivity;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.groupzone.maahandler.FileUrlReportRequester;
import com.huawei.groupzone.maahandler.PrepareUploadFileRequester;
import com.huawei.module.um.MediaRetriever;

import imssdk.HttpOfflineFile;
import imssdk.HttpOfflineFileCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

/**
 * Groups from the main screen: a discussion made with two members, kept among the contacts, shows in the group
 * list and its members screen; a file uploaded to a group shows in its file list; a file that another member
 * uploaded downloads; its uploader deletes a file.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * A new app is built before each test and closed after it.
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
    public void groupMadeWithTwoMembersShowsInGroupListAndMembersScreen() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // The test waits for carol to reach the contact cache before opening the add screen.
        SignedInApp.waitFor(() -> ContactCache.getIns().getContactByAccount("carol"));
        // The add button opens the floating menu, and add_chat_fab in that menu opens the member
        // picker.
        SignedInApp.click(main.findViewById(R.id.add_fab));
        SignedInApp.click(main.findViewById(R.id.add_chat_fab));
        Activity add = app.next();
        assertTrue(add instanceof GroupMemberAddActivity);
        ListView contacts = ((PullToRefreshListView) add.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Each account's row is awaited by its own lookup, and the click on its line layout picks
        // the contact.
        for (String account : new String[] {"bob", "carol"}) {
            View row = SignedInApp.waitFor(() -> rowOf(contacts, item -> item instanceof PersonalContact
                    && account.equals(((PersonalContact) item).getEspaceNumber())));
            SignedInApp.click(row.findViewById(R.id.contact_item_line_layout));
        }
        // right_btn confirms the picked members and leads to the new group's chat.
        SignedInApp.click(add.findViewById(R.id.right_btn));
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        // The chat's intent carries the new group's id, which is kept to find that group in the
        // group list at the end.
        String groupId = chat.getIntent().getStringExtra("group_id");
        assertNotNull(groupId);

        // right_img in the chat opens the group's settings.
        SignedInApp.click(chat.findViewById(R.id.right_img));
        Activity settings = app.next();
        assertTrue(settings instanceof GroupDetailSettingActivity);
        // Kept among the contacts, the discussion shows in the group list.
        SignedInApp.click(settings.findViewById(R.id.save_img));
        // The wait ends once save_img shows as selected, and only then does the test open the
        // member list.
        SignedInApp.waitFor(() -> settings.findViewById(R.id.save_img).isSelected() ? Boolean.TRUE : null);
        SignedInApp.click(settings.findViewById(R.id.totalMemberNum_layout));
        Activity members = app.next();
        assertTrue(members instanceof GroupMemberListActivity);
        ListView memberList = members.findViewById(R.id.group_member_list);
        // The set from accountsIn must include alice, bob and carol; any other entries do not fail
        // the check.
        SignedInApp.waitFor(() -> accountsIn(memberList).containsAll(Arrays.asList("alice", "bob", "carol"))
                ? Boolean.TRUE : null);

        // toGroups works on the main activity, which is still held from sign-in.
        ListView groupList = toGroups(main).findViewById(R.id.group_list);
        SignedInApp.waitFor(() -> rowOf(groupList, item -> item instanceof ConstGroup
                && groupId.equals(((ConstGroup) item).getGroupId())));
    }

    @Test
    public void fileUploadedToGroupShowsInItsFileList() throws Exception {
        Activity zone = toGroupFiles(app.signIn("alice", "alice123"));

        // The picture picker hands back the file that the user chose.
        File file = new File(zone.getCacheDir(), "minutes.txt");
        // The file is written before the upload starts, so it exists when the picker result is
        // delivered.
        Files.write(file.toPath(), "Minutes of the weekly sync".getBytes(StandardCharsets.UTF_8));
        SignedInApp.click(zone.findViewById(R.id.space_upload_img));
        // The upload button opens a choice dialog, and its left button leads to the picture
        // picker.
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbutton));
        // Started activities are polled until one targets PictureMainActivity. Any other intent
        // taken from the queue along the way is dropped.
        ShadowActivity.IntentForResult picker = SignedInApp.waitFor(() -> {
            ShadowActivity.IntentForResult started = Shadows.shadowOf(zone).getNextStartedActivityForResult();
            boolean isPicker = started != null && started.intent.getComponent() != null
                    && PictureMainActivity.class.getName().equals(started.intent.getComponent().getClassName());
            return isPicker ? started : null;
        });
        ArrayList<MediaRetriever.Item> chosen = new ArrayList<MediaRetriever.Item>();
        // Only the MIME type, path and length come from the file; the other values are passed as 1
        // and 0.
        chosen.add(new MediaRetriever.Item(1, "text/plain", 0, file.getPath(), file.length(), 0));
        // receiveResult hands the chosen items back under selectpaths with RESULT_OK.
        Shadows.shadowOf(zone).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectpaths", chosen));

        ListView files = zone.findViewById(R.id.space_file_list);
        // The row must be present and in STATUS_SEND_SUCCESS, so a row still sending keeps the
        // wait going.
        SignedInApp.waitFor(() -> rowOf(files, item -> item instanceof GroupFile
                && "minutes.txt".equals(((GroupFile) item).getFileName())
                && ((GroupFile) item).getStatus() == GroupFile.STATUS_SEND_SUCCESS));
        // Bob, the other member, finds it in the group's list on the server.
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            GetGroupFile request = new GetGroupFile();
            // 1001 is the group that toGroupFiles opened.
            request.setGroupId("1001");
            bob.send(request);
            GetGroupFileAck ack = bob.receive(GetGroupFileAck.class);
            // Only the first entry of the server's list is compared.
            assertEquals("minutes.txt", ack.getLogList().iterator().next().getFileName());
        }
    }

    @Test
    public void fileThatAnotherMemberUploadedDownloads() throws Exception {
        // Bob uploads before alice signs in, so the file is already on the group's list when her
        // zone loads.
        upload("bob", "bob123", "agenda.txt", "Agenda of the weekly sync");
        Activity zone = toGroupFiles(app.signIn("alice", "alice123"));
        ListView files = zone.findViewById(R.id.space_file_list);
        // The operate layout opens the row's actions. The row is looked up again for the download
        // button.
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(files, named("agenda.txt")))
                .findViewById(R.id.groupzone_operate_layout));
        SignedInApp.click(rowOf(files, named("agenda.txt")).findViewById(R.id.groupzone_download_btn));

        // The download counts as done only when the item's status reaches STATUS_DOWNLOAD_SUCCESS.
        View row = SignedInApp.waitFor(() -> rowOf(files, item -> named("agenda.txt").test(item)
                && ((GroupFile) item).getStatus() == GroupFile.STATUS_DOWNLOAD_SUCCESS));
        assertEquals(View.VISIBLE, row.findViewById(R.id.groupzone_status).getVisibility());
        // Alice neither owns the group nor uploaded the file: she may not delete it.
        assertEquals(View.GONE, row.findViewById(R.id.groupzone_delete_btn).getVisibility());
        // The item is taken from the adapter by position. The file at its store path must hold
        // bob's text exactly.
        GroupFile file = (GroupFile) files.getAdapter().getItem(indexOf(files, named("agenda.txt")));
        assertEquals("Agenda of the weekly sync",
                new String(Files.readAllBytes(new File(file.getStorePath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void uploaderDeletesHerFileFromTheListAndTheServers() throws Exception {
        // Alice put the file there from another device.
        String url = upload("alice", "alice123", "draft.txt", "First draft");
        Activity zone = toGroupFiles(app.signIn("alice", "alice123"));
        ListView files = zone.findViewById(R.id.space_file_list);
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(files, named("draft.txt")))
                .findViewById(R.id.groupzone_operate_layout));
        View delete = rowOf(files, named("draft.txt")).findViewById(R.id.groupzone_delete_btn);
        // Alice uploaded this file, so the delete button is shown here, unlike in the download
        // test.
        assertEquals(View.VISIBLE, delete.getVisibility());
        SignedInApp.click(delete);
        // The dialog's right button confirms the delete.
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));

        // indexOf gives -1 once the file has left the adapter.
        SignedInApp.waitFor(() -> indexOf(files, named("draft.txt")) < 0 ? Boolean.TRUE : null);
        // The URL is a file URI, so File maps it to a path on disk, and that stored copy must no
        // longer exist.
        assertFalse(new File(URI.create(url)).exists());
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            GetGroupFile request = new GetGroupFile();
            request.setGroupId("1001");
            // The request asks for up to 20 entries, and a total of 0 means group 1001's list on
            // the server is empty.
            request.setCount(20);
            bob.send(request);
            assertEquals(0, bob.receive(GetGroupFileAck.class).getTotal());
        }
    }

    /** The files of group 1001, from its chat's settings. */
    private Activity toGroupFiles(MainActivity main) throws InterruptedException {
        // Group 1001 is matched by id, and the click goes to its group_item view.
        ListView groupList = toGroups(main).findViewById(R.id.group_list);
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(groupList, item -> item instanceof ConstGroup
                && "1001".equals(((ConstGroup) item).getGroupId()))).findViewById(R.id.group_item));
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        SignedInApp.click(chat.findViewById(R.id.right_img));
        Activity settings = app.next();
        // groupzone_logo in the settings opens the group's file zone.
        SignedInApp.click(settings.findViewById(R.id.groupzone_logo));
        Activity zone = app.next();
        assertTrue(zone instanceof GroupZoneActivity);
        return zone;
    }

    /**
     * A member, from a plain client, puts a file on the file server and reports its address to the list of group
     * 1001; the address.
     */
    private String upload(String account, String password, String name, String text) throws Exception {
        // The file goes in the application's cache dir, since no activity is open yet.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The callback only queues each answer, and the wait below drains the queue.
        BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        // notifyCallback queues each data string. State notifications are acknowledged with 0 and
        // otherwise ignored.
        HttpOfflineFile fileServer = HttpOfflineFile.registerCallback(new HttpOfflineFileCallBack() {
            @Override
            public int notifyCallback(int handle, String data, byte[] content) {
                answers.add(data);
                return 0;
            }

            @Override
            public int stateNotifyCallback(int handle, int state) {
                return 0;
            }
        });
        fileServer.tupofflinefileinit("");
        // After init, the upload request names the file by wrapping its path in a filepath
        // element.
        fileServer.tupofflinefileuploadfile("<filepath>" + file.getPath() + "</filepath>");
        String url = SignedInApp.waitFor(() -> {
            // Each pass drains every queued answer, and the first answer with a filerspdownloadurl
            // element yields the text between its tags. For example, an answer holding
            // <filerspdownloadurl>u</filerspdownloadurl> yields u. Answers without that element
            // are dropped.
            for (String answer = answers.poll(); answer != null; answer = answers.poll()) {
                int start = answer.indexOf("<filerspdownloadurl>");
                if (start >= 0) {
                    return answer.substring(start + "<filerspdownloadurl>".length(),
                            answer.indexOf("</filerspdownloadurl>"));
                }
            }
            return null;
        });
        // The member signs in as a plain client. PrepareUploadFileAck supplies a file id, which is
        // sent as the token of the URL report.
        try (SignedInApp.Client client = app.client(account, password)) {
            client.send(PrepareUploadFileRequester.buildRequest("1001", name, (int) file.length()));
            String token = client.receive(PrepareUploadFileAck.class).getFileId();
            client.send(FileUrlReportRequester.buildRequest(true, "1001", token, name, account, (int) file.length(),
                    new FileUrlJsonBody(url, "")));
            // A retval of 0 from the report is required, or the helper fails the calling test.
            assertEquals(0, client.receive(FileUrlReportAck.class).getRetval());
        }
        return url;
    }

    /** The group list, from the contacts tab of the main screen. */
    private Activity toGroups(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(2);
        // Page 2 of the pager holds contact_list. The groups entry is the plain item with the
        // groups icon.
        ListView contactTab = main.findViewById(R.id.contact_list);
        SignedInApp.click(SignedInApp.waitFor(() -> rowOf(contactTab, item -> item instanceof ContactAdapter.SimpleItem
                && ((ContactAdapter.SimpleItem) item).imgResId == R.drawable.icon_groups)));
        Activity groups = app.next();
        assertTrue(groups instanceof GroupsActivity);
        return groups;
    }

    /** The accounts of the contacts that the list shows. */
    private static Set<String> accountsIn(ListView list) {
        // Items that are not contacts, and contacts without an account, are skipped; the set also
        // drops duplicates.
        Set<String> accounts = new HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PersonalContact && ((PersonalContact) item).getEspaceNumber() != null) {
                accounts.add(((PersonalContact) item).getEspaceNumber());
            }
        }
        return accounts;
    }

    /**
     * Matches group files by exact name; any other item type never matches.
     */
    private static Predicate<Object> named(String fileName) {
        return item -> item instanceof GroupFile && fileName.equals(((GroupFile) item).getFileName());
    }

    /** The position of the first item that matches; -1 when none does. */
    private static int indexOf(ListView list, Predicate<Object> match) {
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives -1, just like an empty one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (match.test(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
