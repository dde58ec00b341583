/*
 * Drives the public-account screens as alice, whom setUp signs in before each test; tearDown
 * closes the app after it. The first test walks from search to detail, then follow, the followed
 * list and a chat menu, taking each screen from the one before it through app.next. Lists fill in
 * asynchronously, so the test waits on them with waitForRow. The second test calls PublicNoLogic
 * directly and reads the outcome back from PublicAccountMsgDao.
 */
package com.huawei.espace.module.publicacc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.espace.module.publicacc.logic.PublicNoLogic;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The public accounts of the stand-in server, found, followed and used by alice, signed in through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountsTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.signIn("alice", "alice123");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void accountFoundBySearchIsFollowedAndItsMenuSendsItsKeyword() throws Exception {
        PublicNoSearchActivity search = Robolectric.buildActivity(PublicNoSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.input_text)).setText("HR");
        SignedInApp.click(search.findViewById(R.id.search));
        // The pull-to-refresh wrapper is not itself a ListView; getRefreshableView gives the list
        // that holds the adapter.
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.publicList)).getRefreshableView();
        int row = waitForRow(found, "HR news");
        // The click uses a freshly drawn row as the view and the row's position as both position
        // and id, which is what the list's item-click listener is handed.
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
        PublicNoDetailActivity detail = (PublicNoDetailActivity) app.next(search);
        // The test waits until the follow button is visible before clicking it, so the click never
        // lands on a hidden view.
        waitForVisible(detail.findViewById(R.id.public_follow));

        SignedInApp.click(detail.findViewById(R.id.public_follow));

        // Following is expected to lead on to the account's chat and to hide the follow button on
        // the detail screen.
        PublicNoChatActivity chat = (PublicNoChatActivity) app.next(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.public_follow).getVisibility());
        // A freshly built list of followed accounts must show the account, so the follow reached
        // that list and not just the detail screen.
        PublicNoListActivity followed = Robolectric.buildActivity(PublicNoListActivity.class).setup().get();
        waitForRow((ListView) followed.findViewById(R.id.group_list), "HR news");
        // The chat's first menu entry must be labelled Holidays; clicking it has to bring the
        // account's answer into the chat history.
        View holidays = chat.findViewById(R.id.menu_1st);
        assertEquals("Holidays", ((TextView) holidays.findViewById(R.id.pubno_menu_label)).getText().toString());
        SignedInApp.click(holidays);
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.lvChatHistory)).getRefreshableView();
        waitForRow(messages, "Holiday schedule for next year is out");
    }

    @Test
    public void pictureWhoseFileIsGoneIsMarkedFailed() throws Exception {
        // The picture path names no file, so the send cannot read it; the last message stored for
        // the account must then be in the FAIL state.
        PublicNoLogic.sendPubNoMsg("hr", "/no/such/dir/holiday.jpg", 0, Constant.ServiceMode.EDIT);

        assertEquals(PublicAccountMsg.SendState.FAIL, PublicAccountMsgDao.queryLast("hr").getSendState());
    }

    private static void waitForVisible(final View view) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The callable answers null while the view is still hidden; the TRUE it gives at
                // the end is not used.
                return view.getVisibility() == View.VISIBLE ? Boolean.TRUE : null;
            }
        });
    }

    /**
     * Waits until a row of the list, as its adapter draws it, holds the text, and gives its position.
     */
    private static int waitForRow(final ListView list, final String text) {
        return SignedInApp.waitFor(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Each pass draws every row anew with a null convertView and returns the first
                // position whose texts contain the text, or null when none does yet. The count is
                // read again on each loop, so rows added meanwhile are seen.
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (row != null && SignedInApp.texts(row).contains(text)) {
                        return i;
                    }
                }
                return null;
            }
        });
    }

}
