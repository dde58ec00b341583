package com.huawei.espace.module.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.espace.widget.dialog.BaseDialog;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import imssdk.HttpOfflineFile;
import imssdk.HttpOfflineFileCallBack;

/**
 * What the chat tests do on the screens as a user does, besides SignedInApp's: read the rows of a list as its
 * adapter draws them, find the views to tap, and follow a screen that another starts for an answer (and hand the
 * answer back).
 */
final class ChatTexts {
    /**
     * Only static helpers; nothing creates this class.
     */
    private ChatTexts() {
    }

    /**
     * The texts of each row of the list, one string a row.
     */
    static List<String> rows(AdapterView<?> list) {
        // Each row is drawn fresh (no view to reuse), so the texts follow the adapter's data as it
        // is now.
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // A row the adapter gives no view for still takes a place, so an index in the result
            // is the adapter's position.
            rows.add(row == null ? "" : texts(row));
        }
        return rows;
    }

    /**
     * Waits until a row of the list holds all the texts (a recent row's name can come after its message), and
     * returns that row's view as the adapter draws it.
     */
    static View waitForRow(final AdapterView<?> list, final String... texts) {
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                Adapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    View row = adapter.getView(i, null, list);
                    // Each text only has to appear somewhere in the row's joined text, in any
                    // order; with no texts the first drawn row matches.
                    if (row != null && Arrays.stream(texts).allMatch(texts(row)::contains)) {
                        return row;
                    }
                }
                // Null means not yet, as in every waiter here; the adapter is read again on the
                // next try.
                return null;
            }
        });
    }

    /**
     * Waits until the chat's list holds a message row of the kind, and returns that row as the list draws it.
     */
    static View waitForRow(final ListView chat, final ListItem.ItemType type) {
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                Adapter adapter = chat.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    // Only the item's kind decides, so the first row of that kind wins, even an
                    // older one than the test means.
                    if (item instanceof ListItem && ((ListItem) item).itemType == type) {
                        return adapter.getView(i, null, chat);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Every shown text view's text followed by '|', the view itself before its children, e.g. a
     * row with "Alice" and "Hi" gives "Alice|Hi|". Only a text view's own visibility counts: the
     * children of a hidden group are still read.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Touches the view (down and up), as a tap that a list row takes before its children do.
     */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events carry the same down time, so the view takes them as one gesture; the point
        // (1, 1) lies inside any view larger than a pixel.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Taps the item of the list, a second after the last guarded tap at the earliest: the list's own click, which
     * does nothing, takes that second of SignedInApp.click.
     */
    static void tapItem(AdapterView<?> list, int position) throws InterruptedException {
        // This click on the list itself only spends the guarded wait; the item is then tapped
        // directly with no row view and the position as its id.
        SignedInApp.click(list);
        list.performItemClick(null, position, position);
    }

    /**
     * The first view of the tree (the tree itself first) that has a tap listener.
     */
    static View clickable(View view) {
        // The view itself comes first, then the children depth-first in their order, so an outer
        // listener hides any inner one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view of the tree (the tree itself first) that a long tap opens the options of a message on.
     */
    static View longClickable(View view) {
        // A long-clickable view without the item key tag is passed over.
        if (view.isLongClickable() && view.getTag(com.huawei.R.id.itemKey) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view of the tree of the given class.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first text view of the tree that shows the text.
     */
    static TextView withText(View view, CharSequence text) {
        // The whole text must be equal, compared as strings, so a longer text holding it does not
        // match.
        if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the screen (or its fragment) starts another one for an answer, then creates and shows that one.
     */
    static <T extends Activity> T openedForResult(final Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = SignedInApp.waitFor(
                new Callable<ShadowActivity.IntentForResult>() {
                    @Override
                    public ShadowActivity.IntentForResult call() {
                        // Peeking leaves the started screen in the queue, so trying again sees it
                        // again.
                        return Shadows.shadowOf(from).peekNextStartedActivityForResult();
                    }
                });
        if (!type.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError(type.getName() + " expected, got " + started.intent);
        }
        // The new screen gets the very intent it was started with, extras included.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * Hands the answer of a screen that has finished to the screen that started it.
     */
    static void answer(final Activity to, final Activity finished) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The result code and intent are read only after finish, so the screen must set
                // them before it finishes.
                return finished.isFinishing() ? Boolean.TRUE : null;
            }
        });
        // The finished screen's own intent is the one it was started with, which ties the answer
        // to that request.
        Shadows.shadowOf(to).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    /**
     * Taps the entry of the list dialog that shows now (the options of a message, a choice of the chat).
     */
    static void choose(String entry) {
        // No waiting here: the list dialog must already be the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Adding the '|' makes the entry match a one-text row whole, so "Delete" does not match a
        // row "Delete all|".
        int position = rows(list).indexOf(entry + "|");
        if (position < 0) {
            throw new AssertionError(entry + " in " + rows(list));
        }
        list.performItemClick(null, position, position);
    }

    /**
     * Confirms the dialog that asks for it.
     */
    static void confirm() {
        BaseDialog dialog = SignedInApp.waitFor(new Callable<BaseDialog>() {
            @Override
            public BaseDialog call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof BaseDialog && latest.isShowing() ? (BaseDialog) latest : null;
            }
        });
        dialog.getRightButton().performClick();
    }

    /**
     * Bob sends the texts to alice; they have all come once the last one shows in her recent list.
     */
    static void fromBob(SignedInApp.Client bob, MainActivity main, String... texts) throws Exception {
        for (String text : texts) {
            ChatMessage toAlice = new ChatMessage();
            toAlice.setType("chat");
            toAlice.setTo("alice");
            toAlice.setBody(text);
            bob.send(toAlice);
        }
        // Needs at least one text. Only the last one is waited for, as the recent row shows the
        // newest message.
        waitForRow((ListView) main.findViewById(R.id.conversation_list), texts[texts.length - 1]);
    }

    /**
     * Records a voice message in the chat as the user does: opens the record panel, puts the finger on the record
     * button once it shows, holds it over a second and lets go over it.
     */
    static void record(ChatActivity chat) throws InterruptedException {
        SignedInApp.click(chat.findViewById(R.id.btn_audio_start));
        final View button = chat.findViewById(R.id.btn_say_pressed);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A width above zero means the panel has been laid out and the button shows.
                return button.getWidth() > 0 ? Boolean.TRUE : null;
            }
        });
        // The long click starts the recording; no touch-down is sent to the recording area.
        button.performLongClick();
        holdOverASecond(chat);
        // Distance 0 lifts the finger over the middle of the button.
        release(chat, 0);
    }

    /**
     * Waits while the record button is held until the recording is longer than the shortest one sent.
     */
    static void holdOverASecond(ChatActivity chat) {
        final TextView time = (TextView) chat.findViewById(R.id.prompt_time);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any "1" in the shown time ends the wait.
                return time.getText().toString().contains("1") ? Boolean.TRUE : null;
            }
        });
    }

    /**
     * Lifts the finger off the recording area, moved by the distance from the middle of the record button.
     */
    static void release(ChatActivity chat, float distance) {
        View area = chat.findViewById(R.id.record_audio);
        View button = chat.findViewById(R.id.btn_say_pressed);
        int[] areaAt = new int[2];
        int[] buttonAt = new int[2];
        area.getLocationInWindow(areaAt);
        button.getLocationInWindow(buttonAt);
        // The point is relative to the area, and the distance is added to both axes, so a move
        // goes diagonally. E.g. area at (0, 1000), button at (100, 1200) of 80 by 80, distance 0:
        // x = 140, y = 240.
        float x = buttonAt[0] - areaAt[0] + button.getWidth() / 2f + distance;
        float y = buttonAt[1] - areaAt[1] + button.getHeight() / 2f + distance;
        long now = SystemClock.uptimeMillis();
        // A move to the point comes before the lift so the area sees the finger there when it lets
        // go.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits until the chat's list holds a sent message row of the kind (status "0102"), and returns that row as the
     * list draws it.
     */
    static View waitForSent(final ListView list, final ListItem.ItemType type) {
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof ListItem && ((ListItem) item).itemType == type
                            && "0102".equals(((ListItem) item).insMsg.getStatus())) {
                        // The row is drawn fresh at the moment the sent status shows.
                        return list.getAdapter().getView(i, null, list);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Bob's upload of a file with the file SDK of his client: the address that the file server gives it.
     */
    static String upload(File file) throws InterruptedException {
        final BlockingQueue<String> address = new LinkedBlockingQueue<String>();
        HttpOfflineFile fileServer = HttpOfflineFile.registerCallback(new HttpOfflineFileCallBack() {
            @Override
            public int notifyCallback(int handle, String data, byte[] content) {
                // Only answers with the download address tag count; every other notification is
                // passed over.
                int begin = data.indexOf("<filerspdownloadurl>");
                if (begin >= 0) {
                    address.add(data.substring(begin + "<filerspdownloadurl>".length(),
                            data.indexOf("</filerspdownloadurl>")));
                }
                // Every notification is answered with 0.
                return 0;
            }

            @Override
            public int stateNotifyCallback(int handle, int state) {
                return 0;
            }
        });
        fileServer.tupofflinefileinit("");
        fileServer.tupofflinefileuploadfile("<filepath>" + file.getPath() + "</filepath>");
        // At most 20 seconds; null if no address came by then.
        return address.poll(20, TimeUnit.SECONDS);
    }
}
