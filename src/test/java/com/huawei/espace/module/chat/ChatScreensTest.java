/*
 * Drives alice's signed-in app through the screens that a chat opens. Each result is checked in
 * one of two places: on bob's client, which must receive the ChatMessage the app sent, or in the
 * views and screens the app shows next. setUp builds a fresh app, signs alice in and connects bob
 * before every test. chatWithBob is the usual way into the chat, so bob's messages are sent before
 * it and their rows are then waited for in the chat history list.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.module.browser.BrowserActivity;
import com.huawei.espace.module.chat.adapter.MoreOptsAdapter;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.MapActivity;
import com.huawei.espace.module.chat.ui.MapInfoActivity;
import com.huawei.espace.module.chat.ui.MergeMessageActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.factory.ResourceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The screens that a chat opens: forwarding messages to another chat (one, or several as one card), a location picked
 * on the map and shown again, a link in the app's browser. Alice is signed in through the app, bob from a plain client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private SignedInApp app;

    private MainActivity main;

    /**
     * bob's client both sends messages into alice's chat and receives what alice's app sends;
     * tearDown closes it before the app.
     */
    private SignedInApp.Client bob;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
        bob = app.client("bob", "bob123");
    }

    @After
    public void tearDown() throws Exception {
        bob.close();
        app.close();
    }

    /**
     * Opens the one-to-one chat by bob's account and display name; the cast throws
     * ClassCastException if the next screen started from main is not a ChatActivity.
     */
    private ChatActivity chatWithBob() {
        ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
        return (ChatActivity) app.next(main);
    }

    @Test
    public void forwardedMessageReachesTheChosenChat() throws Exception {
        // Bob writes first, so the chat has a row to long-click once it opens.
        ChatTexts.fromBob(bob, main, "Forward me");
        ChatActivity chat = chatWithBob();
        View row = ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "Forward me");

        // The long-click opens the message menu, and the forward option is picked by its own
        // string resource rather than by position.
        ChatTexts.longClickable(row).performLongClick();
        ChatTexts.choose(chat.getString(com.huawei.R.string.msg_transf));
        ShareMessageStartActivity share = (ShareMessageStartActivity) app.next(chat);
        // Forwarding to bob's own chat makes the result visible on his client: he must receive a
        // message from alice whose body is unchanged.
        View bobRow = ChatTexts.waitForRow((ListView) share.findViewById(R.id.recent_chat_select_layout), "Bob Lee");
        bobRow.performClick();
        ChatTexts.confirm();

        ChatMessage forwarded = bob.receive(ChatMessage.class);
        assertEquals("alice", forwarded.getFrom());
        assertEquals("Forward me", forwarded.getBody());
    }

    @Test
    public void fileSharedToAChatStaysWhereItWas() throws Exception {
        // Bob's message gives a chat with bob, whose row the share screen's recent list has to
        // show.
        ChatTexts.fromBob(bob, main, "Send me the report");
        // The file is written as UTF-8 to the app's external files dir and closed before the share
        // screen gets its path.
        File report = new File(main.getExternalFilesDir(null), "report.txt");
        FileOutputStream out = new FileOutputStream(report);
        out.write("Quarterly report".getBytes("UTF-8"));
        out.close();
        // The share screen is started directly with a "mediaResource" extra built from the file's
        // path, the way another screen would hand it a file.
        Intent intent = new Intent(main, ShareMessageStartActivity.class);
        intent.putExtra("mediaResource", new ResourceGenerator(report.getPath(), 4).parseMediaResource());
        main.startActivity(intent);
        ShareMessageStartActivity share = (ShareMessageStartActivity) app.next(main);
        ChatTexts.waitForRow((ListView) share.findViewById(R.id.recent_chat_select_layout), "Bob Lee").performClick();
        ChatTexts.confirm();

        ChatMessage toBob = bob.receive(ChatMessage.class);
        // The body must carry the file name between pipe characters; the whole body is the failure
        // message if it does not.
        assertTrue(toBob.getBody(), toBob.getBody().contains("|report.txt|"));
        // Sharing must leave the file in place, still a regular file at its path.
        assertTrue(report.isFile());
    }

    @Test
    public void messagesForwardedTogetherGoAsOneCardThatOpensTheirList() throws Exception {
        ChatTexts.fromBob(bob, main, "One", "Two");
        ChatActivity chat = chatWithBob();
        ListView list = (ListView) chat.findViewById(R.id.lvChatHistory);
        // The first row is long-clicked and the history_more option chosen; "Two" is then touched
        // so that both rows are chosen before the transform button.
        ChatTexts.longClickable(ChatTexts.waitForRow(list, "One")).performLongClick();
        ChatTexts.choose(chat.getString(com.huawei.R.string.history_more));
        ChatTexts.touch(ChatTexts.waitForRow(list, "Two"));
        SignedInApp.click(chat.findViewById(R.id.more_op_transform_btn));
        // im_send_merge sends the chosen messages together, so bob receives a single ChatMessage
        // from alice for both.
        ChatTexts.choose(chat.getString(com.huawei.R.string.im_send_merge));
        ShareMessageStartActivity share = (ShareMessageStartActivity) app.next(chat);
        ChatTexts.waitForRow((ListView) share.findViewById(R.id.recent_chat_select_layout), "Bob Lee").performClick();
        ChatTexts.confirm();

        ChatMessage card = bob.receive(ChatMessage.class);
        assertEquals("alice", card.getFrom());
        // The card also shows in alice's own chat as a row of type MsgMergeSendCard; tapping its
        // body area must open a list that holds both texts.
        View row = ChatTexts.waitForRow(list, ListItem.ItemType.MsgMergeSendCard);
        SignedInApp.click(ChatTexts.clickable(row.findViewById(R.id.merge_body_area)));
        MergeMessageActivity merged = (MergeMessageActivity) app.next(chat);
        ListView messages = (ListView) merged.findViewById(R.id.merge_msg_list);
        ChatTexts.waitForRow(messages, "One");
        ChatTexts.waitForRow(messages, "Two");
    }

    @Test
    public void locationPickedOnTheMapReachesBobAndOpensOnTheMapAgain() throws Exception {
        // the account's right to send locations, as a server that offers them grants it
        ContactLogic.getIns().getAbility().setLBSAbility(true);
        ChatActivity chat = chatWithBob();
        SignedInApp.click(chat.findViewById(R.id.btn_more));
        GridView options = (GridView) chat.findViewById(R.id.grid_more_opts);
        // The options are read from the adapter as ints, and the loop stops at the first entry
        // equal to 8; with no such entry the index runs past the array and the access throws.
        int[] buttons = ((MoreOptsAdapter) options.getAdapter()).getMoreBtnArray();
        int location = 0;
        while (buttons[location] != 8) {
            location++;
        }
        ChatTexts.tapItem(options, location);
        final MapActivity map = ChatTexts.openedForResult(chat, MapActivity.class);
        // The send button is tapped only once it is enabled; the callable returns null while it is
        // disabled, and waitFor keeps polling until it is not.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.findViewById(R.id.send_map).isEnabled() ? Boolean.TRUE : null;
            }
        });
        map.findViewById(R.id.send_map).performClick();
        ChatTexts.answer(chat, map);

        ChatMessage toBob = bob.receive(ChatMessage.class);
        assertEquals("alice", toBob.getFrom());
        // Only the fragment "cardType":20 is looked for in the body rather than comparing it
        // whole.
        assertTrue(toBob.getBody(), toBob.getBody().contains("\"cardType\":20"));
        // The sent location shows as a MsgSendMap row in alice's chat, and tapping its body area
        // must open the info screen with a non-empty title.
        View row = ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), ListItem.ItemType.MsgSendMap);
        SignedInApp.click(ChatTexts.clickable(row.findViewById(R.id.trans_body_area)));
        MapInfoActivity info = (MapInfoActivity) app.next(chat);
        assertTrue(((TextView) info.findViewById(R.id.title_info)).getText().length() > 0);
    }

    @Test
    public void linkInAMessageOpensInTheAppsBrowser() throws Exception {
        ChatTexts.fromBob(bob, main, "Read www.example.com please");
        ChatActivity chat = chatWithBob();
        // The text has no scheme, so the row is found by the bare host name.
        View row = ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "www.example.com");

        TextView text = (TextView) row.findViewById(R.id.tvContent);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // The first link span's onClick is called directly, as a tap on it would be.
        links[0].onClick(text);
        BrowserActivity browser = (BrowserActivity) app.next(chat);
        final WebView page = ChatTexts.find(browser.getWindow().getDecorView(), WebView.class);
        SignedInApp.waitFor(new Callable<String>() {
            @Override
            public String call() {
                return "http://www.example.com".equals(Shadows.shadowOf(page).getLastLoadedUrl()) ? "loaded" : null;
            }
        });
    }

    @Test
    public void digitsInsideALinkOpenTheLinkOnly() throws Exception {
        ChatTexts.fromBob(bob, main, "Read www.example.com/news/123456 please");
        ChatActivity chat = chatWithBob();
        View row = ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "123456");

        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tvContent)).getText();
        // The span lookup covers only the first digit, so it finds whatever clickable spans lie
        // over the digit run.
        int digits = text.toString().indexOf("123456");
        ClickableSpan[] taps = text.getSpans(digits, digits + 1, ClickableSpan.class);
        // Exactly one clickable span may cover the digits, and it must be the link's URLSpan, so
        // no separate span of their own sits on top of it.
        assertEquals(1, taps.length);
        assertTrue(taps[0] instanceof URLSpan);
    }
}
