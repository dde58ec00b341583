package com.huawei.espace.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * The main screen of alice, signed in through the app: its tabs, the "+" menu's round buttons, and the unread
 * counts of the recent list until the chat is read.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** The tabs in the order of the pages: recent, calls, contacts, discover. */
    private static final int[] TABS = {R.id.recent_tab_area, R.id.call_tab_area, R.id.contact_tab_area,
        R.id.discover_tab_area};

    private SignedInApp app;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        main = app.signIn("alice", "alice123");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void eachTabShowsItsPage() {
        ViewPager pages = (ViewPager) main.findViewById(R.id.slidingGroupView);
        // A ViewPager starts on page 0, so the recent tab goes last; checked first, it would pass
        // without any tab switching the page.
        for (int tab : new int[] {1, 2, 3, 0}) {
            touch(main.findViewById(TABS[tab]));

            assertEquals(tab, pages.getCurrentItem());
            // Exactly one tab is selected at a time: the one just tapped.
            for (int other = 0; other < TABS.length; other++) {
                assertEquals(other == tab, main.findViewById(TABS[other]).isSelected());
            }
        }
    }

    @Test
    public void plusMenuShowsEachButtonWithItsOwnPicture() {
        final int[] fabs = {R.id.add_topic_fab, R.id.add_contact_fab, R.id.add_meeting_fab, R.id.add_chat_fab};
        int[] pictures = {R.mipmap.fab_add_topic_normal, R.mipmap.fab_add_contact_normal,
            R.mipmap.fab_add_meeting_normal, R.mipmap.fab_add_chat_normal};
        touch(main.findViewById(R.id.add_fab));

        // The buttons are not shown and sized at once after the tap. Returning null keeps waitFor
        // polling until all four are shown with a non-zero width and height.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int fab : fabs) {
                    View button = main.findViewById(fab);
                    if (!button.isShown() || button.getWidth() == 0 || button.getHeight() == 0) {
                        return null;
                    }
                }
                return true;
            }
        });
        for (int i = 0; i < fabs.length; i++) {
            ImageView button = (ImageView) main.findViewById(fabs[i]);
            // Each button's picture is matched by resource id at the same index in pictures, so
            // the two arrays must stay in the same order.
            assertEquals(pictures[i], Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void receivedMessageCountsAsUnreadUntilItsChatIsOpened() throws Exception {
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            ChatMessage toAlice = new ChatMessage();
            toAlice.setType("chat");
            toAlice.setTo("alice");
            toAlice.setBody("Hi Alice");
            bob.send(toAlice);

            final ListView recent = (ListView) main.findViewById(R.id.conversation_list);
            // Rows are drawn fresh from the adapter rather than taken from the list's children, so
            // a row that is not laid out still counts.
            View row = SignedInApp.waitFor(new Callable<View>() {
                @Override
                public View call() {
                    Adapter adapter = recent.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        View row = adapter.getView(i, null, recent);
                        // getView may give null. Such a row, or one without the text field, is
                        // skipped.
                        TextView text = row == null ? null : (TextView) row.findViewById(R.id.recent_info);
                        if (text != null && text.getText().toString().contains("Hi Alice")) {
                            return row;
                        }
                    }
                    return null;
                }
            });
            TextView count = (TextView) row.findViewById(R.id.recent_count);
            assertEquals(View.VISIBLE, count.getVisibility());
            // One message was sent, so the row's count reads "1".
            assertEquals("1", count.getText().toString());
            final TextView total = (TextView) main.findViewById(R.id.home_im_unread_count);
            // The tab total is polled rather than read once, since it may change after the row
            // does.
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return total.getVisibility() == View.VISIBLE && "1".equals(total.getText().toString()) ? true
                            : null;
                }
            });

            // The tap goes to the first view in the row that has a click listener, not to the
            // drawn row itself.
            SignedInApp.click(clickable(row));
            assertTrue(app.next(main) instanceof ChatActivity);
            SignedInApp.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Once the chat is open the total must hide (GONE), not show "0".
                    return total.getVisibility() == View.GONE ? true : null;
                }
            });
        }
    }

    /** The first view of the row (the row itself first) that takes a tap. */
    private static View clickable(View view) {
        // Searches depth-first, the parent before its children. Returns null when no view in the
        // tree has a click listener.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap: down and up on the view. */
    private static void touch(View view) {
        // Both events share one down time, as one gesture must.
        long now = SystemClock.uptimeMillis();
        // (1, 1) is relative to the view, so the tap lands inside it whatever its size. UP comes
        // 50 ms after DOWN, well under a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
