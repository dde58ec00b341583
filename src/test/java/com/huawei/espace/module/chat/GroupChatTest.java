/*
 * Runs the chat of group "1001" with its owner signed into the app and a member connected as a
 * client. Tests send group texts and mentions from the chat screen and read what the client
 * receives. They also walk the group settings screens and change membership from clients. swap
 * polls the app's group manager until a change arrives. It is called twice, so the group is back
 * to its starting members before the test ends.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mip.msg.JoinGroup;
import com.huawei.ecs.mip.msg.LeaveGroup;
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
    /**
     * The app harness, with the group's owner signed in.
     */
    private SignedInApp app;

    /**
     * The owner's main screen, from which the group chat is started.
     */
    private MainActivity main;

    /**
     * The member on the client side, which receives the group messages that the app sends.
     */
    private SignedInApp.Client alice;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("bob", "bob123");
        alice = app.client("alice", "alice123");
    }

    /**
     * Closes the member's client before the app.
     */
    @After
    public void tearDown() throws Exception {
        alice.close();
        app.close();
    }

    /**
     * Opens the chat of group "1001", titled "Engineering", and returns the screen that the main
     * screen started.
     */
    private ChatActivity groupChat() {
        ChatJumpUtil.gotoGroupChat(main, "1001", "Engineering");
        return (ChatActivity) app.next(main);
    }

    @Test
    public void groupTextReachesTheMembersAndShowsInTheRecentList() throws Exception {
        ChatActivity chat = groupChat();
        ((EditText) chat.findViewById(R.id.et_txt_input)).setText("Hello team");
        chat.findViewById(R.id.btn_chat_send).performClick();

        SendGroupMsg toAlice = alice.receive(SendGroupMsg.class);
        // The group message carries the group id as its sender and the sending account in its jid
        // field.
        assertEquals("1001", toAlice.getFrom());
        assertEquals("bob", toAlice.getJid());
        assertEquals("Hello team", toAlice.getBody());
        ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "Hello team");
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list), "Hello team", "Engineering");
    }

    @Test
    public void memberChosenAfterTheAtSignIsMentioned() throws Exception {
        ChatActivity chat = groupChat();
        EditText input = (EditText) chat.findViewById(R.id.et_txt_input);
        // The chooser opens only for an at sign with the cursor after it, which the helper sets
        // up.
        AtContactChooseActivity choose = chooserAfterTheAtSign(chat, input);
        View row = ChatTexts.waitForRow((ListView) choose.findViewById(R.id.recent_chat_select_layout), "Alice");
        SignedInApp.click(ChatTexts.clickable(row));
        // Hands the choice back to the chat, which puts the mention into the input.
        ChatTexts.answer(chat, choose);

        // The input shows the display name after the at sign, while the sent message must list the
        // member's account among its mentioned users.
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("@Alice"));
        input.append("see the notes");
        chat.findViewById(R.id.btn_chat_send).performClick();
        SendGroupMsg toAlice = alice.receive(SendGroupMsg.class);
        assertTrue(toAlice.getAtUserList(), toAlice.getAtUserList().contains("alice"));
    }

    @Test
    public void memberWhoJoinedAsAnotherLeftIsOfferedForMention() throws Exception {
        ChatActivity chat = groupChat();
        AtContactChooseActivity choose = chooserAfterTheAtSign(chat, (EditText) chat.findViewById(R.id.et_txt_input));
        ListView members = (ListView) choose.findViewById(R.id.recent_chat_select_layout);
        // Alice must be listed before the membership changes, so the later check sees a real
        // change.
        ChatTexts.waitForRow(members, "Alice");

        // carol joins (the group lets anyone in) and alice leaves: the group still has two members
        SignedInApp.Client carol = app.client("carol", "carol123");
        swap(carol, "carol", alice, "alice");
        // the chat behind loads the members again, as it does after a contact sync
        ConstGroupManager.ins().queryGroupMembersByGroupId("1001", 0);
        ChatTexts.waitForRow(members, "Carol");
        // the same members come again, as a second answer of the query brings them
        choose.loadGroupMember();
        // The rows are read right after the second load, without waiting, so Carol must still be
        // listed after it.
        assertTrue(ChatTexts.rows(members).toString(), ChatTexts.rows(members).toString().contains("Carol"));
        // the group as the other cases know it, in the app too
        swap(alice, "alice", carol, "carol");
        // Carol's client is closed only after it has left the group again.
        carol.close();
    }

    /**
     * Types the at sign, the cursor staying after it, and returns the member chooser that it opens.
     */
    private static AtContactChooseActivity chooserAfterTheAtSign(ChatActivity chat, EditText input) {
        // The selection sits at 1, just after the single at sign.
        input.setText("@");
        input.setSelection(1);
        return ChatTexts.openedForResult(chat, AtContactChooseActivity.class);
    }

    /**
     * One client joins the group and the other leaves it; returns once the app has both changes.
     */
    private static void swap(SignedInApp.Client joining, final String joiner, SignedInApp.Client leaving,
            final String leaver) throws Exception {
        // The join goes from the joining client and the leave from the leaving one, both for group
        // "1001".
        JoinGroup join = new JoinGroup();
        join.setGroupID("1001");
        joining.send(join);
        LeaveGroup leave = new LeaveGroup();
        leave.setGroupID("1001");
        // The leave message carries an empty leaved list.
        leave.setLeavedList("");
        leaving.send(leave);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Builds the member accounts as one string bordered by semicolons, e.g.
                // ";bob;carol;", so ";carol;" matches a whole account and never part of a longer
                // one. The poll yields TRUE once the joiner is in and the leaver is gone, and null
                // before.
                String accounts = ";";
                for (ConstGroupContact member : ConstGroupManager.ins().getGroupMembers("1001")) {
                    accounts += member.getEspaceNumber() + ";";
                }
                return accounts.contains(";" + joiner + ";") && !accounts.contains(";" + leaver + ";") ? Boolean.TRUE
                        : null;
            }
        });
    }

    @Test
    public void settingsListTheMembersAndRenameTheGroup() throws Exception {
        ChatActivity chat = groupChat();
        // The top-right image of the chat opens the group's settings.
        SignedInApp.click(chat.findViewById(R.id.right_img));
        final GroupDetailSettingActivity settings = (GroupDetailSettingActivity) app.next(chat);

        // The member count row opens the full member list, which must show both display names.
        SignedInApp.click(settings.findViewById(R.id.totalMemberNum_layout));
        GroupMemberListActivity members = (GroupMemberListActivity) app.next(settings);
        ListView list = ChatTexts.find(members.getWindow().getDecorView(), ListView.class);
        ChatTexts.waitForRow(list, "Alice Martin");
        ChatTexts.waitForRow(list, "Bob Lee");

        SignedInApp.click(settings.findViewById(R.id.group_name_layout));
        GroupInfoEditActivity edit = (GroupInfoEditActivity) app.next(settings);
        ((EditText) edit.findViewById(R.id.content_edit)).setText("Engineering team");
        // The right button saves the new name; the settings screen shows it only once the change
        // comes back, so the test polls that text view.
        SignedInApp.click(edit.findViewById(com.huawei.R.id.right_btn));
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) settings.findViewById(R.id.group_name_tv);
                return "Engineering team".equals(name.getText().toString()) ? Boolean.TRUE : null;
            }
        });
        // The edit screen must be closing after the save.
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
        // Line breaks alone must be dropped from the introduction, leaving the field empty.
        content.setText("\n\n");
        assertEquals("", content.getText().toString());
    }
}
