/*
 * Under Robolectric, setUp signs alice in, connects bob, and has bob send two chat messages, then
 * waits until the second appears in alice's conversation list, so each test starts with that chat
 * in place. One test opens the chat's settings and then the server history screen, and waits for
 * both messages there. The other clears the history from the settings, confirms the dialog, waits
 * until no chat row mentions bob's messages, and then checks that the local store holds none. The
 * helpers chain screens through app.next, each taking the activity started from the one given.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.ChatHistoryActivity;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.dialog.BaseDialog;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The earlier messages of a chat: the history that the server keeps, and clearing the chat, both from the chat's
 * settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
    private SignedInApp app;

    private MainActivity main;

    private SignedInApp.Client bob;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
        bob = app.client("bob", "bob123");
        // Sent in order, so seeing the second one below means both have been sent.
        for (String text : new String[] {"First from Bob", "Second from Bob"}) {
            ChatMessage toAlice = new ChatMessage();
            toAlice.setType("chat");
            toAlice.setTo("alice");
            toAlice.setBody(text);
            bob.send(toAlice);
        }
        // Waiting for the last of the two keeps the tests from opening the chat before the
        // messages have arrived.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list), "Second from Bob");
    }

    @After
    public void tearDown() throws Exception {
        // bob is closed before the app that serves it.
        bob.close();
        app.close();
    }

    private ChatActivity chatWithBob() {
        ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
        // app.next gives the activity started from main, here the chat.
        return (ChatActivity) app.next(main);
    }

    private GroupDetailSettingActivity settings(ChatActivity chat) throws InterruptedException {
        // The chat's top-right image opens its settings screen.
        SignedInApp.click(chat.findViewById(R.id.right_img));
        return (GroupDetailSettingActivity) app.next(chat);
    }

    @Test
    public void serverHistoryShowsTheEarlierMessages() throws Exception {
        GroupDetailSettingActivity settings = settings(chatWithBob());
        SignedInApp.click(settings.findViewById(R.id.im_setting_server_history));
        ChatHistoryActivity history = (ChatHistoryActivity) app.next(settings);

        // The history list sits inside a pull-to-refresh wrapper, so rows are read from its inner
        // ListView.
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.lvChatHistory)).getRefreshableView();
        ChatTexts.waitForRow(list, "First from Bob");
        ChatTexts.waitForRow(list, "Second from Bob");
    }

    @Test
    public void clearingTheHistoryEmptiesTheChat() throws Exception {
        final ChatActivity chat = chatWithBob();
        final ListView list = (ListView) chat.findViewById(R.id.lvChatHistory);
        // The rows must be showing before clearing, or the empty check below would pass without
        // anything having been cleared.
        ChatTexts.waitForRow(list, "Second from Bob");
        GroupDetailSettingActivity settings = settings(chat);
        SignedInApp.click(settings.findViewById(R.id.im_setting_clear_history));
        ((BaseDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();

        // Returns null while any row still contains "from Bob", which matches both messages, and
        // TRUE once none does.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String row : ChatTexts.rows(list)) {
                    if (row.contains("from Bob")) {
                        return null;
                    }
                }
                return Boolean.TRUE;
            }
        });
        // the messages are gone from the phone too
        List<InstantMessage> left = InstantMessageDao.queryRecord("bob", 20, 1, -1);
        // Both no list and an empty list count as cleared; the failure message shows what was
        // left.
        assertTrue(String.valueOf(left), left == null || left.isEmpty());
    }
}
