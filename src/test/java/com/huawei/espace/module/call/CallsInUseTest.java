/*
 * Signs the app in as alice, dials 1002 from the dial pad, and plays bob's side through a Handset
 * registered in the same process. bob.take returns the next event of the given name, whose TupCall
 * answers, alerts or reports the end. The tests wait on VoipFunc's state through waitUntil, which
 * polls SignedInApp.waitFor. Two tests force a thread order. One holds SelfInfoFunc's class
 * monitor so the SDK's end event comes before the hang-up finishes; the other replaces MediaUtil's
 * executor with PacedExecutor. tearDown deregisters bob and closes the app after each test.
 */
package com.huawei.espace.module.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.media.ui.VideoActivity;
import com.huawei.espace.test.Handset;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.service.EspaceService;

import mimenia.TupCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Calls in use from the app's start: alice (1001, on Wi-Fi) calls Bob's phone (1002, another account of the call
 * SDK's stand-in in this process) from the dial pad and works the call screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class CallsInUseTest {
    private SignedInApp app;

    private Handset bob;

    /**
     * Set by dialBob and later read for the call history list at 577.
     */
    private MainActivity main;

    /** Bob's side of the call that he answered. */
    private TupCall bobsCall;

    @Before
    public void setUp() throws Exception {
        // The network state is set before the app is built.
        Handset.onWifi();
        app = new SignedInApp();
        bob = new Handset("1002");
    }

    @After
    public void tearDown() {
        // bob is deregistered before the app closes.
        bob.manager.callDeregister();
        app.close();
    }

    @Test
    public void aHeldCallResumesWithItsLoudspeaker() throws Exception {
        MediaActivity media = talkToBob();
        // The button is looked up by its label each time it is needed rather than kept, and waits
        // until the grid shows it.
        int speaker = com.huawei.R.string.video_loud_hailer;
        SignedInApp.click(button(media, speaker));
        // Route 1 after the loudspeaker tap; 549 checks that the resumed call keeps it.
        assertEquals(1, VoipFunc.getIns().getAudioRoute());

        SignedInApp.click(button(media, com.huawei.R.string.history_more));
        SignedInApp.click(button(media, com.huawei.R.string.call_hold));
        // While held, the loudspeaker button is disabled; the wait needs both the hold flag and
        // the disabled button.
        waitUntil(() -> VoipFunc.getIns().isHoldOnInit() && !button(media, speaker).isEnabled());
        SignedInApp.click(button(media, com.huawei.R.string.call_hold));
        waitUntil(() -> VoipFunc.getIns().isHoldOff() && button(media, speaker).isEnabled());
        assertEquals(1, VoipFunc.getIns().getAudioRoute());
    }

    @Test
    public void aVoiceCallTurnsIntoAVideoCall() throws Exception {
        // The camera permission is granted before the call, so the switch to video is not stopped
        // by a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MediaActivity media = talkToBob();
        SignedInApp.click(button(media, com.huawei.R.string.history_more));
        SignedInApp.click(button(media, com.huawei.R.string.voip_to_video));
        // Confirms the switch in the dialog; bob then accepts the added video.
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));
        bobsCall.replyAddVideo(true);

        assertTrue(app.next(media) instanceof VideoActivity);
        assertTrue(VoipFunc.getIns().isVideoTalking());
    }

    @Test
    public void anUnansweredCallIsLoggedAlsoWhenTheCallSdkTellsItsEndAtOnce() throws Exception {
        MediaActivity media = dialBob();
        // bob's side rings without answering, so the call stays unanswered.
        bob.take("onCallComing").alertingCall();
        waitUntil(() -> VoipFunc.getIns().isVoipCalling());

        // The call SDK tells the call's end before the hang-up has done its own work, as a quick SDK does: the
        // sign-in status that the hang-up puts back is held until the app has had the SDK's end event.
        Thread endEventFirst = holdUntilTheCallEnds(SelfInfoFunc.class);
        media.findViewById(R.id.reject_btn).performClick();
        // Joining the holder means the end event has been handled before the history list is
        // checked.
        endEventFirst.join();

        ListView calls = (ListView) main.findViewById(R.id.call_lv);
        // The history must show exactly one entry, whose texts include 1002.
        waitUntil(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 1
            && SignedInApp.texts(calls.getAdapter().getView(0, null, calls)).contains("1002"));
    }

    @Test
    public void theSessionLastsThroughAHeldAndResumedCall() throws Exception {
        MediaActivity media = dialBob();
        TupCall ringing = bob.take("onCallComing");
        // The app's media executor is paced so that the player stop of the resume meets it while the stop of the
        // call's audio start is shutting it down: an order that otherwise comes only by chance.
        Field executor = MediaUtil.class.getDeclaredField("executorService");
        executor.setAccessible(true);
        executor.set(MediaUtil.getInstance(), new PacedExecutor());
        ringing.acceptCall(false);
        waitUntil(() -> VoipFunc.getIns().getVoipStatus() == VoipFunc.STATUS_TALKING);

        SignedInApp.click(button(media, com.huawei.R.string.history_more));
        SignedInApp.click(button(media, com.huawei.R.string.call_hold));
        waitUntil(() -> VoipFunc.getIns().isHoldOnInit());
        SignedInApp.click(button(media, com.huawei.R.string.call_hold));
        waitUntil(() -> VoipFunc.getIns().isHoldOff() && button(media, com.huawei.R.string.video_loud_hailer).isEnabled());

        // The service is still running after the hold and resume, before the hang-up.
        assertNotNull(EspaceService.getService());
        media.findViewById(R.id.reject_btn).performClick();
        // bob's end event carries the id of the call that rang, so the same session lasted to the
        // end.
        assertEquals(ringing.getCallId(), bob.take("onCallEnded").getCallId());
    }

    /**
     * A single-thread executor whose shutdown lasts until the next task is handed to it (ten seconds at most).
     */
    private static final class PacedExecutor extends ThreadPoolExecutor {
        /**
         * Gets a permit for each task handed to execute; shutdownNow waits on it.
         */
        private final Semaphore handedOver = new Semaphore(0);

        PacedExecutor() {
            // One core thread, one maximum, and an unbounded queue, so tasks run one at a time in
            // order.
            super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            // The permit is released before super.execute, so a waiting shutdownNow is freed even
            // when the pool rejects the task after shutdown.
            handedOver.release();
            super.execute(task);
        }

        @Override
        public List<Runnable> shutdownNow() {
            List<Runnable> dropped = super.shutdownNow();
            // Drops the permits of earlier tasks, so only a task handed over after this point ends
            // the wait.
            handedOver.drainPermits();
            // the shutdown interrupts the executor's thread, which may be this one
            boolean interrupted = Thread.interrupted();
            try {
                // A timeout just returns false, and the shutdown then completes.
                handedOver.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return dropped;
        }
    }

    /**
     * Holds the lock from another thread until the app has had the call SDK's end event of its call (it has no
     * current call session then), for at most ten seconds.
     */
    private static Thread holdUntilTheCallEnds(final Object lock) throws InterruptedException {
        // The caller goes on only once the holder owns the monitor, so the hang-up cannot take the
        // lock first.
        final CountDownLatch held = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (lock) {
                held.countDown();
                long end = System.currentTimeMillis() + 10000;
                // Spins with yield rather than sleeping, and ends after ten seconds even if the
                // session never clears.
                while (VoipFunc.getIns().getCurCallSession() != null && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
            }
        }, "holds " + lock);
        holder.start();
        held.await();
        return holder;
    }

    /** Signs in, calls Bob from the dial pad and returns the call screen once Bob has answered. */
    private MediaActivity talkToBob() throws Exception {
        MediaActivity media = dialBob();
        bobsCall = bob.take("onCallComing");
        bobsCall.acceptCall(false);
        // The call counts as answered once VoipFunc reports talking.
        waitUntil(() -> VoipFunc.getIns().getVoipStatus() == VoipFunc.STATUS_TALKING);
        return media;
    }

    /** Signs in and dials Bob's number on the dial pad; returns the call screen. */
    private MediaActivity dialBob() throws Exception {
        main = app.signIn("alice", "alice123");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // Waits until registration has succeeded before dialing.
        waitUntil(() -> VoipFunc.getIns().isRegisteredSuccess());
        // The keys 1, 0, 0, 2 dial 1002.
        DialActivity pad = app.dialPad(main, R.id.callOne, R.id.callZero, R.id.callZero, R.id.callTwo);
        SignedInApp.click(pad.findViewById(R.id.callCall));
        return (MediaActivity) app.next(pad);
    }

    /** The icon of the call screen's button of that label, once the screen shows it. */
    private static View button(MediaActivity media, int label) {
        // The label text comes from resources and is compared with each cell's text view; the icon
        // of the matching cell is returned.
        final String text = media.getString(label);
        final GridView grid = (GridView) media.findViewById(R.id.control_gv);
        // waitFor retries while the callable returns null, so a null here means the button is not
        // shown yet.
        return SignedInApp.waitFor(new Callable<View>() {
            @Override
            public View call() {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View cell = grid.getChildAt(i);
                    if (text.equals(((TextView) cell.findViewById(com.huawei.R.id.text)).getText().toString())) {
                        return cell.findViewById(com.huawei.R.id.icon);
                    }
                }
                return null;
            }
        });
    }

    private static void waitUntil(final Callable<Boolean> condition) {
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Maps false to null so that waitFor keeps polling until the condition holds.
                return condition.call() ? Boolean.TRUE : null;
            }
        });
    }
}
