/*
 * Drives the signed-in app through chat scenarios the way a user would. Alice signs in through
 * SignedInApp in each setUp, while bob connects as a separate client that sends messages to her
 * and receives hers. The voice tests wait on the played queue, which the player receiver fills
 * each time VoipFunc broadcasts its audio stop notice. That is how a test learns a clip ran to its
 * end. Screens open in order through ChatJumpUtil and app.next, rows are awaited through
 * ChatTexts, and taps go through SignedInApp.click. tearDown unregisters the receiver before it
 * closes bob and then the app.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.data.unifiedmessage.AudioUniMessage;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.MapActivity;
import com.huawei.espace.module.main.adapter.DrawerAdapter;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.setting.ui.AboutActivity;
import com.huawei.espace.module.setting.ui.WebViewShowActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.msghandler.json.body.BaseCardJsonBody;
import com.huawei.msghandler.json.body.MapJsonBody;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Chat jobs as a new user meets them: voice messages played, location cards, a group's messages
 * from other members, a light app's settings and the open-source notice. Alice is signed in
 * through the app, bob from a plain client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class ChatInUseTest {
    private SignedInApp app;

    private MainActivity main;

    private SignedInApp.Client bob;

    /** The clips that the app played to their end. */
    private final BlockingQueue<BaseData> played = new LinkedBlockingQueue<BaseData>();

    /**
     * Each stop notice's data goes into played, and waitForPlayed takes one entry out per call.
     * Two plays therefore need two notices.
     */
    private final BaseReceiver player = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            played.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
        bob = app.client("bob", "bob123");
        // The same receiver instance and action list are passed to unRegisterBroadcast in
        // tearDown, so the queue only fills while this test's app runs.
        VoipFunc.getIns().registerBroadcast(player, new String[] {VoipFunc.AUDIO_STOP_NOTIFY});
    }

    @After
    public void tearDown() throws Exception {
        VoipFunc.getIns().unRegisterBroadcast(player, new String[] {VoipFunc.AUDIO_STOP_NOTIFY});
        bob.close();
        app.close();
    }

    /**
     * Each call starts a new chat screen from main and takes the activity main started next. After
     * the first chat is finished, a second call gives a fresh screen that reloads the history.
     */
    private ChatActivity chatWithBob() {
        ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
        return (ChatActivity) app.next(main);
    }

    private static ListView messages(ChatActivity chat) {
        return (ListView) chat.findViewById(R.id.lvChatHistory);
    }

    @Test
    public void receivedVoiceMessageIsFetchedAndPlayedWhenTapped() throws Exception {
        // The file is written into the app's cache directory. ChatTexts.upload sends it through
        // bob's file SDK and returns the address the file server gives it. The message body is
        // built from the local path and that address.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hello.amr");
        Files.write(clip.toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        ChatMessage toAlice = new ChatMessage();
        toAlice.setType("chat");
        toAlice.setTo("alice");
        toAlice.setContentType(1);
        toAlice.setBody(new AudioUniMessage(clip.getPath(), 1).toString(ChatTexts.upload(clip)));
        bob.send(toAlice);
        // The recent list shows the audio type's text only once the message has arrived, so the
        // chat is opened after delivery and not before.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list),
                main.getString(com.huawei.R.string.im_msgtype_audo));
        ChatActivity chat = chatWithBob();
        View row = ChatTexts.waitForRow(messages(chat), ListItem.ItemType.MsgRecvAudio);

        // Tapping the received clip fetches and plays it. After the stop notice, the row's
        // ListItem must point at a local file, which shows the clip was stored and not only
        // streamed.
        SignedInApp.click(row.findViewById(R.id.rl_chat_audio_play));

        waitForPlayed();
        // The tag under itemKey is the ListItem that the adapter bound to this view.
        ListItem item = (ListItem) row.findViewById(R.id.rl_chat_audio_play).getTag(com.huawei.R.id.itemKey);
        assertTrue(new File(item.insMsg.getMediaRes().getLocalPath()).isFile());
    }

    @Test
    public void ownVoiceMessagePlaysWhenTapped() throws Exception {
        ChatActivity chat = chatWithBob();
        View row = sentVoiceMessage(chat);

        SignedInApp.click(row.findViewById(R.id.rl_chat_audio_play));

        // The latest toast may be null or an unrelated text. Either passes, as long as it is not
        // the audio failure text.
        assertNotEquals(chat.getString(com.huawei.R.string.audio_fail), ShadowToast.getTextOfLatestToast());
        waitForPlayed();
    }

    @Test
    public void voiceMessageShowsItsAnimationEachTimeItPlays() throws Exception {
        ChatActivity chat = chatWithBob();
        final ListView list = messages(chat);
        final View row = sentVoiceMessage(chat);

        SignedInApp.click(row.findViewById(R.id.rl_chat_audio_play));
        // The row returned earlier was drawn once, so drawnAgain asks the adapter for a fresh view
        // that reflects the current playing state.
        assertTrue(playing(drawnAgain(list, row)));
        // it ends by itself, and the next tap plays it again
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return playing(drawnAgain(list, row)) ? null : Boolean.TRUE;
            }
        });
        SignedInApp.click(row.findViewById(R.id.rl_chat_audio_play));

        assertTrue(playing(drawnAgain(list, row)));
    }

    /** Whether the row shows the animation of a clip that plays. */
    private static boolean playing(View row) {
        // A static icon or any other drawable gives false. So does an AnimationDrawable that is
        // not running.
        Drawable shown = ((ImageView) row.findViewById(R.id.chat_audio_image)).getDrawable();
        return shown instanceof AnimationDrawable && ((AnimationDrawable) shown).isRunning();
    }

    /**
     * Alice records a voice message to bob; the row of it once it is sent.
     */
    private View sentVoiceMessage(ChatActivity chat) throws Exception {
        // The permission is granted on the application before the record panel is opened.
        Shadows.shadowOf(main.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ChatTexts.record(chat);
        // Bob must receive the message before the row is awaited with status "0102" in
        // waitForSent.
        bob.receive(ChatMessage.class);
        return ChatTexts.waitForSent(messages(chat), ListItem.ItemType.MsgSendAudio);
    }

    /** The row as the list draws it now. */
    private static View drawnAgain(ListView list, View row) {
        // The ListItem is matched by identity, not by equals, against each adapter item. The view
        // is then redrawn with no view to reuse. If the item has left the list, the AssertionError
        // stops the test.
        Object item = row.findViewById(R.id.rl_chat_audio_play).getTag(com.huawei.R.id.itemKey);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == item) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("row gone");
    }

    private void waitForPlayed() {
        SignedInApp.waitFor(new Callable<BaseData>() {
            @Override
            public BaseData call() {
                // poll returns null on an empty queue, so the wait goes on until one stop notice
                // has arrived, and that notice is consumed.
                return played.poll();
            }
        });
    }

    @Test
    public void locationCardsShowAsPlacesAlsoAfterTheChatIsOpenedAgain() throws Exception {
        // The card wraps a place with a name, an address, coordinates and a zoom. It is sent with
        // content type 10, the same value asserted on alice's own location message.
        BaseCardJsonBody card = new BaseCardJsonBody();
        card.cardType = 20;
        MapJsonBody place = new MapJsonBody();
        place.name = "Head office";
        place.address = "1 Main Street";
        place.lat = 22.5;
        place.lng = 114.1;
        place.zoom = 16;
        card.cardContext = place;
        ChatMessage toAlice = new ChatMessage();
        toAlice.setType("chat");
        toAlice.setTo("alice");
        toAlice.setContentType(10);
        toAlice.setBody(card.encodeJson());
        bob.send(toAlice);
        // The recent list shows the map_format text once the card has arrived.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list),
                main.getString(com.huawei.R.string.map_format));
        ChatActivity chat = chatWithBob();
        ChatTexts.waitForRow(messages(chat), ListItem.ItemType.MsgRecvMap);

        // alice sends her own place from the map
        SignedInApp.click(chat.findViewById(R.id.btn_more));
        GridView options = (GridView) chat.findViewById(R.id.grid_more_opts);
        // The last option whose item equals 8 wins, and the position stays -1 if none does. For
        // items 1, 8, 3 the loop ends with map set to 1.
        int map = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            map = Integer.valueOf(8).equals(options.getAdapter().getItem(i)) ? i : map;
        }
        // tapItem clicks the grid itself first, so the item click comes a guarded tap's interval
        // after the earlier click on btn_more.
        ChatTexts.tapItem(options, map);
        // Waits until the chat starts MapActivity for a result, then builds that screen from the
        // same intent.
        MapActivity picker = ChatTexts.openedForResult(chat, MapActivity.class);
        // The send button is tapped only once it is enabled.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picker.findViewById(R.id.send_map).isEnabled() ? Boolean.TRUE : null;
            }
        });
        SignedInApp.click(picker.findViewById(R.id.send_map));
        // Waits for the picker to finish and passes its result code and intent to the chat, which
        // then sends alice's place to bob.
        ChatTexts.answer(chat, picker);
        assertEquals(10, bob.receive(ChatMessage.class).getContentType());
        // Finishing this screen and opening another checks that both map rows come back from the
        // stored history, not only from the live screen.
        chat.finish();

        ChatActivity again = chatWithBob();
        ChatTexts.waitForRow(messages(again), ListItem.ItemType.MsgSendMap);
        ChatTexts.waitForRow(messages(again), ListItem.ItemType.MsgRecvMap);
    }

    @Test
    public void groupMessageOfAnotherMemberShowsInTheGroupChat() throws Exception {
        // Bob posts to group 1001, which alice is expected to belong to under the name
        // Engineering.
        SendGroupMsg toTeam = new SendGroupMsg();
        toTeam.setTo("1001");
        toTeam.setType("groupchat");
        toTeam.setBody("Standup moved to ten");
        bob.send(toTeam);

        // The row must hold both the text and the group name, because a recent row's name can
        // appear after its message.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list), "Standup moved to ten",
                "Engineering");
        ChatJumpUtil.gotoGroupChat(main, "1001", "Engineering");
        ChatActivity chat = (ChatActivity) app.next(main);
        ChatTexts.waitForRow(messages(chat), "Standup moved to ten");
    }

    @Test
    public void openSourceNoticeOfTheAboutScreenListsTheLibraries() throws Exception {
        // Opens the drawer and scans it for the last NormalItem of type ITEM_ABOUT. If there is
        // none, about stays -1.
        SignedInApp.click(main.findViewById(R.id.nav_drawer_area));
        ListView drawer = (ListView) main.findViewById(R.id.self_lv);
        int about = -1;
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            if (item instanceof DrawerAdapter.NormalItem
                    && ((DrawerAdapter.NormalItem) item).getType() == DrawerAdapter.Type.ITEM_ABOUT) {
                about = i;
            }
        }
        // Clicking the drawer list first gives the item click the same spacing after the earlier
        // guarded tap that ChatTexts.tapItem gives.
        SignedInApp.click(drawer);
        drawer.performItemClick(null, about, 0);
        AboutActivity aboutScreen = (AboutActivity) app.next(main);
        SignedInApp.click(aboutScreen.findViewById(R.id.aboutopensourcelinkLayout));
        WebViewShowActivity notice = (WebViewShowActivity) app.next(aboutScreen);

        // Finds the first WebView of the notice screen and reads the last URL its shadow loaded.
        String url = Shadows.shadowOf(ChatTexts.find(notice.getWindow().getDecorView(), WebView.class))
                .getLastLoadedUrl();
        assertEquals("file:///android_asset/opensoftware.html", url);
        // Removing the asset prefix leaves the asset's name. With the delimiter \A, the scanner
        // returns the whole stream as one token, and an empty file makes next throw.
        try (InputStream page = notice.getAssets().open(url.substring("file:///android_asset/".length()));
                Scanner all = new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            String html = all.next();
            // The page itself is the assertion message, so a failure shows what the page held.
            assertTrue(html, html.contains("Gson") && html.contains("Glide") && html.contains("Apache License"));
        }
    }
}
