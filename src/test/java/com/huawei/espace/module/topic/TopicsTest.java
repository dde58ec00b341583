/*
 * Drives the work-circle topic screens under Robolectric with a signed-in app, posting topics
 * through the new-topic screen or sending circle messages from a second client. It then polls the
 * topic list or the comment list until the expected row or count shows. setUp builds TopicActivity
 * and keeps it in a field that openNewTopic and postLunchTopic read, so a test that rebuilds it
 * changes what those helpers see. TopicCache and WorkCircleFunc are read as shared singletons for
 * topic ids and new-comment counts. The polling lambdas return null to mean "not yet", because
 * replies and pushes arrive asynchronously.
 */
package com.huawei.espace.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.ecs.mip.msg.DelCircleComment;
import com.huawei.ecs.mip.msg.DelCircleCommentAck;
import com.huawei.ecs.mip.msg.PubCircleComment;
import com.huawei.ecs.mip.msg.PubCircleCommentAck;
import com.huawei.ecs.mip.msg.PubCircleTopic;
import com.huawei.ecs.mip.msg.PubCircleTopicAck;
import com.huawei.espace.module.topic.ui.TopicActivity;
import com.huawei.espace.module.topic.ui.TopicCommentActivity;
import com.huawei.espace.module.topic.ui.TopicNewActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The topics of the colleagues' circle, posted and commented by alice, signed in through the app on the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    /**
     * Created and signed in before each test; tests also open extra clients through it.
     */
    private SignedInApp app;

    /**
     * The list screen built in setUp; openNewTopic clicks its add button and the helpers search
     * its list view.
     */
    private TopicActivity topics;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.signIn("alice", "alice123");
        // setup() runs the activity through create, start and resume, so its views and list
        // adapter exist before any click.
        topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, a failed one too, because JUnit always calls @After.
        app.close();
    }

    @Test
    public void postedTopicShowsInTheListAndTakesAComment() throws Exception {
        TopicNewActivity post = openNewTopic();
        ((EditText) post.findViewById(R.id.content_edit)).setText("Lunch on the roof today");
        SignedInApp.click(post.findViewById(R.id.right_btn));

        // The same list is searched twice: first for the posted topic's row, then for a row that
        // also carries the comment.
        ListView list = (ListView) topics.findViewById(R.id.zoom_lv);
        View row = waitForRow(list, "Lunch on the roof today");
        SignedInApp.click(row.findViewById(R.id.reply_btn));
        ((EditText) topics.findViewById(R.id.et_txt_input)).setText("Count me in");
        SignedInApp.click(topics.findViewById(R.id.btn_chat_send));

        // Waiting on the comment text proves the list was redrawn after the send; the assertion
        // then checks the comment sits in the topic's own row.
        String withComment = SignedInApp.texts(waitForRow(list, "Count me in"));
        assertTrue(withComment, withComment.contains("Lunch on the roof today"));
    }

    @Test
    public void emptyTopicIsNotSentAndTheScreenStaysForTheText() throws Exception {
        TopicNewActivity post = openNewTopic();
        ((EditText) post.findViewById(R.id.content_edit)).setText("   ");
        // A text of blanks only is the case under test: the click must leave the screen open.
        SignedInApp.click(post.findViewById(R.id.right_btn));

        // isFinishing stays false only if the screen did not call finish after the blank send.
        assertFalse(post.isFinishing());
        ((EditText) post.findViewById(R.id.content_edit)).setText("Lunch on the roof today");
        SignedInApp.click(post.findViewById(R.id.right_btn));
        waitForRow((ListView) topics.findViewById(R.id.zoom_lv), "Lunch on the roof today");
        // Exactly one cached topic shows the blank click posted nothing and only the second post
        // counted.
        assertEquals(1, TopicCache.getIns().getTopics("").size());
    }

    @Test
    public void topicOfTwoPicturesShowsThemInTheGrid() throws Exception {
        // try-with-resources closes the second client once its post is acknowledged.
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            PubCircleTopic topic = new PubCircleTopic();
            topic.setContent("Photos of the offsite");
            topic.setContentType(1);
            topic.setUmList(Arrays.asList("/:um_begin{http://127.0.0.1/a.jpg|Img|100|a.jpg|0|}/:um_end",
                    "/:um_begin{http://127.0.0.1/b.jpg|Img|100|b.jpg|0|}/:um_end"));
            bob.send(topic);
            // A retval of 0 is taken as the server accepting the message; the helpers below assert
            // the same.
            assertEquals(0, bob.receive(PubCircleTopicAck.class).getRetval());
        }
        // alice opens the circle again and sees bob's topic
        topics = Robolectric.buildActivity(TopicActivity.class).setup().get();

        // The rebuilt activity loads the list again, which now holds a topic posted by another
        // account.
        View row = waitForRow((ListView) topics.findViewById(R.id.zoom_lv), "Photos of the offsite");
        // Only the grid's visibility is checked, not how many pictures it shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_content_list).getVisibility());
    }

    @Test
    public void commentsOfTheFirstPageStayAfterLoadingMoreWhenATopicDetailArrives() throws Exception {
        String topicId = postLunchTopic();
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            // 41 is one more than a page of 40, so the last comment can only appear after a second
            // page loads.
            for (int i = 1; i <= 41; i++) {
                comment(bob, topicId, "Comment " + i);
            }
            // A counter of 41 means every comment push reached the app before the comment screen
            // opens.
            SignedInApp.waitFor(() -> WorkCircleFunc.getIns().getNewCommentCount() == 41 ? Boolean.TRUE : null);
            // alice's list of the comments on her topics: 40 a page, the 41st comes on scrolling to the end
            TopicCommentActivity screen = Robolectric.buildActivity(TopicCommentActivity.class).setup().get();
            // getRefreshableView gives the inner ListView, where the adapter count and the
            // selection live.
            final ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.comment)).getRefreshableView();
            // Selecting the last row (index 39 of the first 40) scrolls to the end, which starts
            // loading the next page.
            rows.setSelection(rows.getAdapter().getCount() - 1);
            // A count of 41 confirms the second page was appended.
            SignedInApp.waitFor(() -> rows.getAdapter().getCount() == 41 ? Boolean.TRUE : null);

            // bob posts a topic of his own and replies there to alice: the app fetches that topic's detail
            PubCircleTopic topic = new PubCircleTopic();
            topic.setContent("Who joins the offsite?");
            bob.send(topic);
            // The ack is read for the topic id that the reply targets.
            PubCircleTopicAck posted = bob.receive(PubCircleTopicAck.class);
            PubCircleComment reply = new PubCircleComment();
            reply.setToTopicId(posted.getTopicId());
            reply.setTo("alice");
            // Type 0 matches the comment helper below; the like helper uses 1.
            reply.setType(0);
            reply.setContent("Are you coming, Alice?");
            bob.send(reply);
            assertEquals(0, bob.receive(PubCircleCommentAck.class).getRetval());
            // Waits until the app has fetched and cached the replied topic's detail, the event
            // under test.
            SignedInApp.waitFor(() -> TopicCache.getIns().getTopicDetail(posted.getTopicId()));
            // The sleep and the main-looper idle let any list update queued by the detail run
            // before the count is read.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            // 41 rows means the arriving detail did not cut the list back to its first page of 40.
            assertEquals(41, rows.getAdapter().getCount());
        }
    }

    @Test
    public void likeGivenAgainBySomeoneWhoAlsoRepliedShowsAsNew() throws Exception {
        String topicId = postLunchTopic();
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            comment(bob, topicId, "Count me in");
            String like = like(bob, topicId);
            // One comment plus one like from the same account make two new items.
            SignedInApp.waitFor(() -> WorkCircleFunc.getIns().getNewCommentCount() == 2 ? Boolean.TRUE : null);
            // alice reads her new comments
            Robolectric.buildActivity(TopicCommentActivity.class).setup().get();
            // Opening the comment screen clears the counter to 0, so the next rise can only come
            // from the re-given like.
            assertEquals(0, WorkCircleFunc.getIns().getNewCommentCount());

            // bob takes his like back and gives it again
            DelCircleComment unlike = new DelCircleComment();
            unlike.setTopicId(topicId);
            // The comment id returned by like() names the like to delete.
            unlike.setCommentId(like);
            bob.send(unlike);
            assertEquals(0, bob.receive(DelCircleCommentAck.class).getRetval());
            like(bob, topicId);
            // A count of 1 means the second like counts as new although the same account already
            // has a read comment there.
            SignedInApp.waitFor(() -> WorkCircleFunc.getIns().getNewCommentCount() == 1 ? Boolean.TRUE : null);
        }
    }

    /**
     * Sends a type-1 comment with no content, asserts a zero retval and returns the new comment id
     * that an unlike needs.
     */
    private static String like(SignedInApp.Client bob, String topicId) throws Exception {
        PubCircleComment like = new PubCircleComment();
        like.setToTopicId(topicId);
        like.setType(1);
        bob.send(like);
        PubCircleCommentAck ack = bob.receive(PubCircleCommentAck.class);
        assertEquals(0, ack.getRetval());
        return ack.getCommentId();
    }

    /**
     * Sends a type-0 comment with text and asserts only the retval; no id is returned.
     */
    private static void comment(SignedInApp.Client bob, String topicId, String text) throws Exception {
        PubCircleComment comment = new PubCircleComment();
        comment.setToTopicId(topicId);
        comment.setType(0);
        comment.setContent(text);
        bob.send(comment);
        assertEquals(0, bob.receive(PubCircleCommentAck.class).getRetval());
    }

    /** Alice posts "Lunch on the roof today" and waits until the circle lists it; returns its id. */
    private String postLunchTopic() throws InterruptedException {
        TopicNewActivity post = openNewTopic();
        ((EditText) post.findViewById(R.id.content_edit)).setText("Lunch on the roof today");
        SignedInApp.click(post.findViewById(R.id.right_btn));
        waitForRow((ListView) topics.findViewById(R.id.zoom_lv), "Lunch on the roof today");
        // Relies on the just-posted topic being first in the cache.
        return TopicCache.getIns().getTopics("").get(0).getTopicId();
    }

    /**
     * Robolectric records started activities without launching them, so the new-topic screen is
     * built from the intent the click produced.
     */
    private TopicNewActivity openNewTopic() throws InterruptedException {
        SignedInApp.click(topics.findViewById(R.id.right_img));
        Intent intent = Shadows.shadowOf(topics).getNextStartedActivity();
        return Robolectric.buildActivity(TopicNewActivity.class, intent).setup().get();
    }

    /**
     * Waits until a row of the list, as its adapter draws it, holds the text.
     */
    private static View waitForRow(final ListView list, final String text) {
        // Each poll asks the adapter for every position with no view to reuse, so rows are freshly
        // made from current data.
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    // Null rows are skipped; returning null from call() means no row matched yet.
                    if (row != null && SignedInApp.texts(row).contains(text)) {
                        return row;
                    }
                }
                return null;
            }
        });
    }

}
