/*
 * Drives the one-to-one chat screens of an app that is signed in. setUp signs one account into the
 * app and connects a second account as a bare client. Each test then either acts on the screens
 * and reads what the client receives, or sends from the client and waits for the screens to show
 * it. Screens are reached by starting them from the main screen and taking the next started
 * activity through app.next. A screen opened for a result hands its result back through
 * ChatTexts.answer. The picture test also registers a media store provider, so the picture chooser
 * finds a file the test wrote.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.chat.ui.FilePreviewActivity;
import com.huawei.espace.module.chat.ui.PictureMainActivity;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.util.WaterMarkUtil;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * A chat between alice, signed in through the app, and bob, signed in on the stand-in server from a plain client:
 * texts both ways and a picture, in the chat and in the recent list; a file from bob, opened in another app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {
    /**
     * The app harness; it is created and signed in before each test and closed after it.
     */
    private SignedInApp app;

    /**
     * The main screen that the sign-in returns; chats are started from it and its recent list is
     * checked.
     */
    private MainActivity main;

    /**
     * The other side of the chat, connected as a client that can send messages and receive what
     * the app sends to it.
     */
    private SignedInApp.Client bob;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
        bob = app.client("bob", "bob123");
    }

    /**
     * Closes the client before the app it was created from.
     */
    @After
    public void tearDown() throws Exception {
        bob.close();
        app.close();
    }

    /**
     * Starts the chat with the account "bob" under the display name "Bob Lee" and returns the chat
     * screen that the main screen started.
     */
    private ChatActivity chatWithBob() {
        ChatJumpUtil.goToChat(main, "bob", "Bob Lee");
        return (ChatActivity) app.next(main);
    }

    /**
     * Puts the text in the input field and taps send, the two steps a user takes; the caller
     * checks what follows.
     */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_txt_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    @Test
    public void sentTextReachesBobAndShowsInTheChatAndTheRecentList() throws Exception {
        ChatActivity chat = chatWithBob();
        type(chat, "Hello Bob");

        // The client reads the message as the server delivered it, so both the sender and the body
        // are checked on the receiving side.
        ChatMessage toBob = bob.receive(ChatMessage.class);
        assertEquals("alice", toBob.getFrom());
        assertEquals("Hello Bob", toBob.getBody());
        ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "Hello Bob");
        // The input field must be emptied once the text is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_txt_input)).getText().toString());
        // The recent list row is expected to carry both the last text and the contact's display
        // name.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list), "Hello Bob", "Bob Lee");
    }

    @Test
    public void receivedTextShowsInTheRecentListAndOpensInTheChat() throws Exception {
        ChatMessage toAlice = new ChatMessage();
        toAlice.setType("chat");
        toAlice.setTo("alice");
        toAlice.setBody("Hi Alice");
        // The message reaches the app only through its connection, so the checks below wait for
        // rows instead of reading them at once.
        bob.send(toAlice);

        View row = ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list), "Hi Alice", "Bob Lee");
        // Opening the chat from the recent list row, not through chatWithBob, checks that the row
        // leads to this chat.
        SignedInApp.click(ChatTexts.clickable(row));
        ChatActivity chat = (ChatActivity) app.next(main);
        ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory), "Hi Alice");
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        ChatActivity chat = chatWithBob();
        type(chat, "   ");
        // A text of only spaces stays in the field, which shows that the send tap did nothing with
        // it.
        assertEquals("   ", ((EditText) chat.findViewById(R.id.et_txt_input)).getText().toString());
        type(chat, "after");

        // the first message that bob gets is the second one
        assertEquals("after", bob.receive(ChatMessage.class).getBody());
    }

    /**
     * Native graphics mode makes the bitmap hold real pixels, so the colour under the watermark
     * can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkOfTheChatListKeepsItsBackground() throws Exception {
        ChatActivity chat = chatWithBob();
        ListView list = (ListView) chat.findViewById(R.id.lvChatHistory);
        // a background as the list has it before its first draw: a colour without bounds
        Drawable marked = WaterMarkUtil.getWaterMarkBackground(new ColorDrawable(Color.BLUE), list.getWidth(),
                list.getHeight(), "");

        // Reads the centre pixel; with a blue background under the watermark its blue channel must
        // stay above its red one, and the pixel in hex is the failure message.
        int pixel = ((BitmapDrawable) marked).getBitmap().getPixel(list.getWidth() / 2, list.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > Color.red(pixel));
    }

    @Test
    public void chosenPictureReachesBobAndShowsInTheChatAndTheRecentList() throws Exception {
        // The picture is written and the media store provider registered before the chat opens, so
        // the chooser finds the picture when it queries.
        final File picture = picture("beach.png");
        ChatActivity chat = chatWithBob();

        SignedInApp.click(chat.findViewById(R.id.btn_more));
        // The first option of the more-options grid opens the picture chooser for a result.
        ChatTexts.tapItem((GridView) chat.findViewById(R.id.grid_more_opts), 0);
        PictureMainActivity chooser = ChatTexts.openedForResult(chat, PictureMainActivity.class);
        // The first cell of the chooser's grid selects the picture, then the chooser's send button
        // confirms it.
        ChatTexts.tapItem(ChatTexts.find(chooser.getWindow().getDecorView(), GridView.class), 0);
        ChatTexts.withText(chooser.getWindow().getDecorView(), chooser.getString(com.huawei.R.string.btn_send))
                .performClick();
        // Hands the chooser's result back to the chat, as the framework would when the chooser
        // closes.
        ChatTexts.answer(chat, chooser);
        // its row shows while the picture goes up
        final ListView list = (ListView) chat.findViewById(R.id.lvChatHistory);
        ChatTexts.waitForRow(list, ListItem.ItemType.MsgSendImage);

        ChatMessage toBob = bob.receive(ChatMessage.class);
        // The body sent to the client must contain both substrings, naming the picture as an image
        // with a png file name.
        assertTrue(toBob.getBody(), toBob.getBody().contains("|Img|") && toBob.getBody().contains(".png|"));
        // Sending must neither delete nor move the source file.
        assertTrue("the picture of the device stays", picture.isFile());
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list),
                main.getString(com.huawei.R.string.im_msgtype_picture), "Bob Lee");
        // shown once it is sent
        View row = ChatTexts.waitForSent(list, ListItem.ItemType.MsgSendImage);

        // a tap on it shows it on the whole screen
        SignedInApp.click(row.findViewById(R.id.framelayout));
        // The full-screen viewer loads its image after it opens, so the test polls until the image
        // view has a drawable.
        PictureScanActivity viewer = (PictureScanActivity) app.next(chat);
        final ImageView shown = ChatTexts.find(viewer.getWindow().getDecorView(), ImageView.class);
        SignedInApp.waitFor(new Callable<Drawable>() {
            @Override
            public Drawable call() {
                return shown.getDrawable();
            }
        });
        // 64 is the width of the bitmap that picture writes, so the viewer shows that picture at
        // its own size.
        assertEquals(64, shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void receivedFileDownloadsInThePreviewAndOpensInAnotherApp() throws Exception {
        // The file lives in the app's cache directory; its length is compared at the end with the
        // file that was handed on.
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        Files.write(report.toPath(), "Quarterly numbers".getBytes(StandardCharsets.UTF_8));
        ChatMessage toAlice = new ChatMessage();
        toAlice.setType("chat");
        toAlice.setTo("alice");
        toAlice.setContentType(4);
        // The body is built from a file message for this path together with what ChatTexts.upload
        // returns for the file.
        toAlice.setBody(new FileUniMessage(report.getPath(), 0).toString(ChatTexts.upload(report)));
        bob.send(toAlice);
        // The recent list shows the file type text, not the body.
        ChatTexts.waitForRow((ListView) main.findViewById(R.id.conversation_list),
                main.getString(com.huawei.R.string.im_msgtype_file));
        ChatActivity chat = chatWithBob();
        View row = ChatTexts.waitForRow((ListView) chat.findViewById(R.id.lvChatHistory),
                ListItem.ItemType.MsgRecvFile);

        SignedInApp.click(ChatTexts.clickable(row.findViewById(R.id.file_show_area)));
        final FilePreviewActivity preview = (FilePreviewActivity) app.next(chat);
        // The preview may start other activities before the one that opens the file. The poll
        // drops each started intent whose action is not VIEW and yields null while none is left,
        // so it is called again.
        Intent open = SignedInApp.waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent next = Shadows.shadowOf(preview).getNextStartedActivity();
                while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
                    next = Shadows.shadowOf(preview).getNextStartedActivity();
                }
                return next;
            }
        });
        // The view intent must carry the plain-text MIME type; its data Uri is then queried
        // through the app's content resolver for the name and size another app would see.
        assertEquals("text/plain", open.getType());
        // the file as it was downloaded, handed to the other app
        try (Cursor file = preview.getContentResolver().query(open.getData(),
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("report.txt", file.getString(0));
            // The size must equal that of the file bob sent, so the downloaded copy has the same
            // byte count as the source.
            assertEquals(report.length(), file.getLong(1));
        }
    }

    /**
     * A picture of the device's media store, as the picture chooser reads it.
     */
    private static File picture(String name) throws Exception {
        // The bitmap is 64 by 48 pixels, written as a PNG at full quality; the viewer check relies
        // on the 64.
        final File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering the provider under the media store authority sends this test's media store
        // queries to it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    cursor.addRow(new Object[] {1, "image/png", file.lastModified() / 1000, file.getPath(),
                        file.length(), 0});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return file;
    }
}
