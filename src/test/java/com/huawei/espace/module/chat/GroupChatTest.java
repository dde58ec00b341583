/*
 * Drives the chat of group "1001" from bob's signed-in app, with alice's client receiving what the
 * group sends. setUp signs bob in and connects alice before every test; groupChat opens the chat
 * by the group's id and name and takes the ChatActivity that follows. The tests either send from
 * the input box and read the SendGroupMsg on alice's side, or walk on from the chat to the group's
 * settings and edit screens and read their views.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.AtContactChooseActivity;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.chat.ui.GroupInfoEditActivity;
import com.huawei.espace.module.chat.ui.GroupMemberListActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The chat of the fixed group "Engineering" (bob owns it, alice is a member): bob signed in through the app, alice
 * from a plain client.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private SignedInApp app;

    private MainActivity main;

    private SignedInApp.Client alice;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        // Bob signs in through the app because he owns the group whose settings the later tests
        // edit.
        main = app.signIn("bob", "bob123");
        alice = app.client("alice", "alice123");
    }

    @After
    public void tearDown() throws Exception {
        alice.close();
        app.close();
    }

    private ChatActivity groupChat() {
        ChatJumpUtil.gotoGroupChat(main, "1001", "Engineering");
        return (ChatActivity) app.next(main);
    }

    @Test
    public void groupTextReachesTheMembersAndShowsInTheRecentList() throws Exception {
        ChatActivity chat = groupChat();
        ((EditText) chat.findViewById(R.id.et_txt_input)).setText("Hello team");
        chat.findViewById(R.id.btn_chat_send).performClick();

        // The message reaches alice with the group's id as its from and the sender's account, not
        // the group's, as its jid.
        SendGroupMsg toAlice = alice.receive(SendGroupMsg.class);
        assertEquals("1001", toAlice.getFrom());
        assertEquals("bob", toAlice.getJid());
        assertEquals("Hello team", toAlice.getBody());
        ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "Hello team");
        // The main screen's recent list must show a row that holds both the text and the group's
        // name.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list), "Hello team", "Engineering");
    }

    @Test
    public void memberChosenAfterTheAtSignIsMentioned() throws Exception {
        ChatActivity chat = groupChat();
        EditText input = (EditText) chat.findViewById(R.id.et_txt_input);
        // typed: the cursor stays after the sign
        input.setText("@");
        // The cursor is set at index 1, just after "@"; the member chooser must open from this
        // alone, with no other tap.
        input.setSelection(1);
        AtContactChooseActivity choose = ChatTexts.openedForResult(chat, AtContactChooseActivity.class);
        View row = ChatTexts.waitForRow((ListView) choose.findViewById(R.id.recent_chat_select_layout), "Alice");
        SignedInApp.click(ChatTexts.clickable(row));
        ChatTexts.answer(chat, choose);

        // The chosen member goes in after the sign by display name, as "@Alice", and the whole
        // input is the failure message if it does not.
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("@Alice"));
        input.append("see the notes");
        chat.findViewById(R.id.btn_chat_send).performClick();
        SendGroupMsg toAlice = alice.receive(SendGroupMsg.class);
        // The at-user list must hold alice's account as well as her name appearing in the text;
        // the list itself is the failure message.
        assertTrue(toAlice.getAtUserList(), toAlice.getAtUserList().contains("alice"));
    }

    @Test
    public void settingsListTheMembersAndRenameTheGroup() throws Exception {
        ChatActivity chat = groupChat();
        SignedInApp.click(chat.findViewById(R.id.right_img));
        // The settings screen is final because the callable below reads its group name view after
        // the edit screen is done.
        final GroupDetailSettingActivity settings = (GroupDetailSettingActivity) app.next(chat);

        SignedInApp.click(settings.findViewById(R.id.totalMemberNum_layout));
        GroupMemberListActivity members = (GroupMemberListActivity) app.next(settings);
        ListView list = ChatTexts.find(members.getWindow().getDecorView(), ListView.class);
        // The member list must show both display names, the owner's included.
        ChatTexts.waitForRow(list, "Alice Martin");
        ChatTexts.waitForRow(list, "Bob Lee");

        SignedInApp.click(settings.findViewById(R.id.group_name_layout));
        GroupInfoEditActivity edit = (GroupInfoEditActivity) app.next(settings);
        ((EditText) edit.findViewById(R.id.content_edit)).setText("Engineering team");
        SignedInApp.click(edit.findViewById(com.huawei.R.id.right_btn));
        // The callable returns null until the settings screen shows the new name; the edit screen
        // must also be finishing by then.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) settings.findViewById(R.id.group_name_tv);
                return "Engineering team".equals(name.getText().toString()) ? Boolean.TRUE : null;
            }
        });
        assertTrue(edit.isFinishing());
    }

    @Test
    public void lineBreaksPastedAloneIntoTheIntroductionLeaveItEmpty() throws Exception {
        ChatActivity chat = groupChat();
        SignedInApp.click(chat.findViewById(R.id.right_img));
        GroupDetailSettingActivity settings = (GroupDetailSettingActivity) app.next(chat);
        SignedInApp.click(settings.findViewById(R.id.group_brief_introduction_layout));
        GroupInfoEditActivity edit = (GroupInfoEditActivity) app.next(settings);

        EditText content = (EditText) edit.findViewById(R.id.content_edit);
        // The text is set in one call, the way a paste delivers it, and it must come out empty
        // instead of keeping the two line breaks.
        content.setText("\n\n");
        assertEquals("", content.getText().toString());
    }
}
