package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espace.module.main.ui.LightAppItemView;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.widget.EmotionImageSpan;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.um.UmUtil;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What a user does with the messages of a chat: resends one that failed, deletes and copies one from its long-tap
 * menu, sends an emotion and a voice message; and a light app of the server opened from the discover tab. Alice is
 * signed in through the app, bob from a plain client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class ChatActionsTest {
    private SignedInApp app;

    private MainActivity main;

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

    private ChatActivity chatWithBob() {
        ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
        return (ChatActivity) app.next(main);
    }

    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_txt_input)).append(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    private static ListView messages(ChatActivity chat) {
        return (ListView) chat.findViewById(R.id.lvChatHistory);
    }

    @Test
    public void messageThatFailedIsResentFromItsRowAndReachesBob() throws Exception {
        // the server goes down: the message waits to be sent, and the app is closed meanwhile
        app.server().stop();
        ChatActivity chat = chatWithBob();
        type(chat, "Are you there?");
        ChatTexts.waitForRow(messages(chat), "Are you there?");
        bob.close();
        app.close();
        // the screens that the closing app started went with its process
        ShadowLooper.idleMainLooper();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }

        // at the next start the message shows as not sent
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
        bob = app.client("bob", "bob123");
        chat = chatWithBob();
        View row = ChatTexts.waitForRow(messages(chat), "Are you there?");
        View failed = row.findViewById(R.id.fail_tip_head);
        assertEquals(View.VISIBLE, failed.getVisibility());
        SignedInApp.click(failed);
        ChatTexts.confirm();

        ChatMessage toBob = bob.receive(ChatMessage.class);
        assertEquals("alice", toBob.getFrom());
        assertEquals("Are you there?", toBob.getBody());
    }

    @Test
    public void deletedMessageLeavesTheChatAndTheStore() throws Exception {
        ChatTexts.fromBob(bob, main, "Delete me");
        ChatActivity chat = chatWithBob();
        final ListView list = messages(chat);
        View row = ChatTexts.waitForRow(list, "Delete me");
        final ListItem item = (ListItem) list.getAdapter().getItem(indexOf(list, "Delete me"));

        ChatTexts.longClickable(row).performLongClick();
        ChatTexts.choose(chat.getString(com.huawei.R.string.delete));

        assertEquals(-1, indexOf(list, "Delete me"));
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InstantMessageDao.getImById(item.insMsg.getId()) == null ? Boolean.TRUE : null;
            }
        });
    }

    private static int indexOf(ListView list, String text) {
        List<String> rows = ChatTexts.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void copiedMessageIsOnTheClipboard() throws Exception {
        ChatTexts.fromBob(bob, main, "Copy me");
        ChatActivity chat = chatWithBob();
        View row = ChatTexts.waitForRow(messages(chat), "Copy me");

        ChatTexts.longClickable(row).performLongClick();
        ChatTexts.choose(chat.getString(com.huawei.R.string.copy));

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Copy me", clipboard.getText().toString());
    }

    @Test
    public void emotionChosenFromTheStripGoesOutAndShowsAsTheEmotion() throws Exception {
        ChatActivity chat = chatWithBob();
        SignedInApp.click(chat.findViewById(R.id.emotion_button));
        final ViewPager pages = (ViewPager) chat.findViewById(R.id.vp_complate_emotion_layout);
        GridView firstPage = SignedInApp.waitFor(new Callable<GridView>() {
            @Override
            public GridView call() {
                return ChatTexts.find(pages, GridView.class);
            }
        });
        ChatTexts.tapItem(firstPage, 1);
        type(chat, " hi");

        ChatMessage toBob = bob.receive(ChatMessage.class);
        assertEquals(EmotionDrawable.getEmotionStr(1) + " hi", toBob.getBody());
        View row = ChatTexts.waitForRow(messages(chat), " hi");
        TextView text = (TextView) row.findViewById(R.id.tvContent);
        EmotionImageSpan[] emotions = ((Spanned) text.getText()).getSpans(0, text.length(), EmotionImageSpan.class);
        assertEquals(1, emotions.length);
    }

    @Test
    public void recordedVoiceMessageReachesBob() throws Exception {
        // the user let the app use the microphone
        Shadows.shadowOf(main.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        final ChatActivity chat = chatWithBob();
        ChatTexts.record(chat);

        ChatMessage toBob = bob.receive(ChatMessage.class);
        assertEquals("alice", toBob.getFrom());
        assertTrue(toBob.getBody(), toBob.getBody().contains("|Audio|"));
        ChatTexts.waitForRow(messages(chat), ListItem.ItemType.MsgSendAudio);
    }

    @Test
    public void recordingTooShortOrSlidOutOfIsDropped() throws Exception {
        Shadows.shadowOf(main.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ChatActivity chat = chatWithBob();
        SignedInApp.click(chat.findViewById(R.id.btn_audio_start));
        View record = chat.findViewById(R.id.btn_say_pressed);
        List<String> before = recordings();
        record.performLongClick();
        ChatTexts.release(chat, 0);
        assertEquals(chat.getString(com.huawei.R.string.record_time_tooshort),
                ((TextView) chat.findViewById(R.id.prompt_cancel_send)).getText().toString());
        assertEquals(before, recordings());

        record.performLongClick();
        ChatTexts.holdOverASecond(chat);
        // the finger slides far off the button before it lets go
        ChatTexts.release(chat, 10000);
        assertEquals(before, recordings());
    }

    /**
     * The recordings that the app keeps in its folder of files to send.
     */
    private static List<String> recordings() {
        List<String> names = new ArrayList<String>();
        String[] files = new File(UmUtil.TEMP_PATH).list();
        for (String name : files == null ? new String[0] : files) {
            if (name.endsWith(".wav") || name.endsWith(".amr")) {
                names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void lightAppOfTheDiscoverTabOpensAndAnswersItsPage() throws Exception {
        ConferenceLAPPActivity lightApp = openRoomsApp();
        final WebView web = ChatTexts.find(lightApp.getWindow().getDecorView(), WebView.class);
        // the page has loaded: the app runs its bridge there, the page's script calls the app through it (the
        // page stands in Rhino, with the interface that the app gave it) and the app's answers run in the page
        Scriptable window = bridgeIn(web);
        // it asks for the user and the calls it will make, then for bob's messages
        runInPage(window, "var got = {};"
                + " ESpaceJSBridge.call('config', {jsApiList: ['onReceiveMessage', 'closeWindow']},"
                + " function (answer) { got.user = answer.data.userName; });"
                + " ESpaceJSBridge.call('onReceiveMessage', {chatId: 'bob'},"
                + " function (answer) { got.message = answer.data.messageList[0].content; });");
        runInPage(window, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("Alice Martin", runInPage(window, "got.user"));
        ChatTexts.fromBob(bob, main, "Room 2 is free");
        String told = lastLoadedStartingWith(web, "javascript:ESpaceJSBridge.handler('onReceiveMessage', ");
        runInPage(window, told);
        assertEquals("Room 2 is free", runInPage(window, "got.message"));
        runInPage(window, "ESpaceJSBridge.call('closeWindow', {});");
        org.mozilla.javascript.Context.exit();
        assertTrue(lightApp.isFinishing());
    }

    @Test
    public void lightAppPageThatOpensAChatIsToldItWorked() throws Exception {
        ConferenceLAPPActivity lightApp = openRoomsApp();
        final WebView web = ChatTexts.find(lightApp.getWindow().getDecorView(), WebView.class);
        Scriptable window = bridgeIn(web);

        // the page opens the chat with bob (its second call) and hears how that went
        runInPage(window, "var got = {};"
                + " ESpaceJSBridge.call('config', {jsApiList: ['openChatWindow']}, function () {});"
                + " ESpaceJSBridge.call('openChatWindow', {chatId: 'bob', type: '1'},"
                + " function (answer) { got.status = answer.status; });");
        assertTrue(app.next(lightApp) instanceof ChatActivity);
        String told = lastLoadedStartingWith(web, "javascript:ESpaceJSBridge.callback('2', ");
        runInPage(window, told);
        assertEquals("ok", runInPage(window, "got.status"));
        org.mozilla.javascript.Context.exit();
    }

    @Test
    public void lightAppPageLeftThroughALinkIsNotToldBobsMessages() throws Exception {
        ConferenceLAPPActivity lightApp = openRoomsApp();
        WebView web = ChatTexts.find(lightApp.getWindow().getDecorView(), WebView.class);
        Scriptable window = bridgeIn(web);
        runInPage(window, "ESpaceJSBridge.call('config', {jsApiList: ['onReceiveMessage']}, function () {});"
                + " ESpaceJSBridge.call('onReceiveMessage', {chatId: 'bob'}, function () {});");
        org.mozilla.javascript.Context.exit();

        // a link on the page leads to another site, which the app's web view then loads
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://news.example.org/");
        client.onPageStarted(web, "https://news.example.org/", null);
        ChatTexts.fromBob(bob, main, "Room 2 is free");
        ShadowLooper.idleMainLooper();
        assertEquals("https://news.example.org/", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Opens the meeting-rooms light app from the discover tab, once the server's light apps have come, and waits
     * until its page is loaded (at once: this package has no VPN to connect first).
     */
    private ConferenceLAPPActivity openRoomsApp() throws InterruptedException {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LightAppCache.getIns().findLightAppById("rooms") != null ? Boolean.TRUE : null;
            }
        });
        ChatTexts.touch(main.findViewById(R.id.discover_tab_area));
        final View page = main.findViewById(R.id.slidingGroupView);
        SignedInApp.waitFor(new Callable<TextView>() {
            @Override
            public TextView call() {
                return ChatTexts.withText(page, "Meeting rooms");
            }
        });
        SignedInApp.click(ChatTexts.find(page, LightAppItemView.class));
        final ConferenceLAPPActivity lightApp = (ConferenceLAPPActivity) app.next(main);
        final WebView web = ChatTexts.find(lightApp.getWindow().getDecorView(), WebView.class);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "https://apps.example.com/rooms/".equals(Shadows.shadowOf(web).getLastLoadedUrl()) ? Boolean.TRUE
                        : null;
            }
        });
        return lightApp;
    }

    /**
     * Waits until the app loads into its page a script that starts with the given text, and gives that script.
     */
    private static String lastLoadedStartingWith(final WebView web, final String start) {
        return SignedInApp.waitFor(new Callable<String>() {
            @Override
            public String call() {
                String url = Shadows.shadowOf(web).getLastLoadedUrl();
                return url.startsWith(start) ? url : null;
            }
        });
    }

    /**
     * Tells the app that its page has loaded, so that it runs its bridge there, and gives the page: it stands in
     * Rhino, with the interface that the app gave it, and the app's answers run in it.
     */
    private static Scriptable bridgeIn(WebView web) {
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://apps.example.com/rooms/");
        Scriptable window = org.mozilla.javascript.Context.enter().initStandardObjects();
        ScriptableObject.putProperty(window, "LightAppInstance",
                Shadows.shadowOf(web).getJavascriptInterface("LightAppInstance"));
        runInPage(window, Shadows.shadowOf(web).getLastLoadedUrl());
        return window;
    }

    /** Runs a script (or a javascript: address that the app loads) in the page, and gives its value as text. */
    private static String runInPage(Scriptable window, String script) {
        return org.mozilla.javascript.Context.toString(org.mozilla.javascript.Context.getCurrentContext()
                .evaluateString(window, script.replaceFirst("^javascript:", ""), "page", 1, null));
    }
}
