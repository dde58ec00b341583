/*
 * Registers a CallManager for the signed-in account before each test, then places and takes calls
 * against Peer accounts made in the same process, checking what the manager hands its listener.
 * The listener is a dynamic proxy that records each callback name with its first argument in a
 * Recorder queue. Recorder.take skips and discards other events until the named one arrives, so a
 * test asserts order only among the names it takes, and an event skipped once cannot be taken
 * later. Peers record callbacks of their own TupCallManager the same way and drive the far side
 * through its TupCall.
 */
package com.huawei.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mip.msg.LoginAck;

import common.TupCallBackBaseNotify;

import mimenia.TupCall;
import mimenia.TupCallManager;

import object.TupCallCfgSIP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A call's life as the call notifies of the call stack arrive: the stack's events go through
 * TupHelper into CallManager, which hands the app's call session to its listener. The other side of
 * each call is a second account of the call stack in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class CallManagerTest
{
    /**
     * The registrar every Peer registers at, and the domain the login answer carries.
     */
    private static final String DOMAIN = "example.test";

    /**
     * The account's own number, which peers dial to reach the manager under test.
     */
    private static final String ME = "1001";

    /**
     * Positions of the VoIP rights in the function id of the login answer.
     */
    private static final int VOIP = 4;

    /**
     * 38 is the last index used, so the rights string needs 39 characters.
     */
    private static final int VOIP_ON_MOBILE_DATA = 38;

    private CallManager manager;

    private Recorder app;

    /**
     * Signs in with VoIP rights as the login answer gives them, starts the call manager as the
     * service does and registers its account.
     */
    @Before
    public void registerAccount() throws InterruptedException
    {
        // The login answer is saved first, so its number, PIN, domain and rights are stored before
        // register is called.
        LoginAck ack = new LoginAck();
        ack.setVoipunm(ME);
        ack.setVoippin("secret");
        ack.setServerdomain(DOMAIN);
        // 39 characters, all '0' except the two VoIP positions.
        char[] rights = new char[39];
        Arrays.fill(rights, '0');
        rights[VOIP] = '1';
        rights[VOIP_ON_MOBILE_DATA] = '1';
        ack.setFuncid(new String(rights));
        ContactLogic.getIns().saveLoginAck(ack);

        manager = new CallManager();
        app = new Recorder();
        // Every IpCallNotification method goes to app.add, whose null is returned; args[0] is
        // recorded, or null for callbacks without arguments.
        manager.registerNotification((IpCallNotification)Proxy.newProxyInstance(
            IpCallNotification.class.getClassLoader(), new Class<?>[] {IpCallNotification.class},
            (proxy, method, args) -> app.add(method.getName(), args == null ? null : args[0])));
        // Registration is asked for only when not yet registered; either way the assertion below
        // requires REGISTED.
        if (manager.getStatus() != CallManager.State.REGISTED)
        {
            assertTrue(manager.register(true, false));
            app.take("onRegisterSuccess");
        }
        assertEquals(CallManager.State.REGISTED, manager.getStatus());
    }

    @Test
    public void outgoingCallRingsConnectsAndEndsOneAtATime() throws InterruptedException
    {
        Peer peer = new Peer("2002");
        // makeCall returns the session at once; the peer's ring and the manager's callbacks come
        // later on the event thread.
        CallSession session = manager.makeCall("2002", null, false);
        assertNotNull(session);
        assertEquals("2002", session.getTellNumber());

        // The peer's TupCall is how the test plays the called side.
        TupCall theirs = (TupCall)peer.events.take("onCallComing");
        theirs.alertingCall();
        assertSame(session, app.take("onRingBack"));

        theirs.acceptCall(false);
        assertSame(session, app.take("onCallConnect"));
        // A null session is the refusal of a second call while one is connected.
        assertNull("a second call while one is up", manager.makeCall("2003", null, false));

        theirs.endCall();
        assertSame(session, app.take("onCallEnd"));
        // The far side ended it, so the session is not marked as a user hangup.
        assertFalse(session.isUserHangup());

        // Succeeding after onCallEnd shows the ended session no longer counts as active.
        CallSession next = manager.makeCall("2002", null, false);
        assertNotNull("the ended call no longer blocks a new one", next);
        peer.events.take("onCallComing");
        next.hangUp(true);
        assertSame(next, app.take("onCallEnd"));
    }

    @Test
    public void callToUnknownNumberEndsWithItsReason() throws InterruptedException
    {
        // No peer registered 2999, so the call ends by itself with reason 404.
        CallSession session = manager.makeCall("2999", null, false);
        assertNotNull(session);

        assertSame(session, app.take("onCallEnd"));
        assertEquals(404, session.getReasonCode());
        // A second call to the same number is accepted: a failed call leaves the manager free.
        assertNotNull(manager.makeCall("2999", null, false));
        app.take("onCallEnd");
    }

    @Test
    public void incomingCallIsAnsweredHeldAndHungUpWhileOthersAreTurnedAway() throws InterruptedException
    {
        Peer caller = new Peer("2002");
        Peer other = new Peer("2003");
        // The peer dials ME; its TupCall id is later compared with the id in the peer's connect
        // event.
        TupCall ours = caller.manager.makeCall(ME);

        CallSession session = (CallSession)app.take("onCallComing");
        assertEquals("2002", session.getCallerNumber());
        session.answer(false);
        assertSame(session, app.take("onCallConnect"));
        assertEquals(ours.getCallId(), ((TupCall)caller.events.take("onCallConnected")).getCallId());

        // A second caller while the first call is up is ended, and the manager must raise no
        // second onCallComing.
        other.manager.makeCall(ME);
        other.events.take("onCallEnded");
        app.none("onCallComing");

        // holding and resume return true for accepted requests; their success comes as separate
        // callbacks.
        assertTrue(session.holding());
        assertSame(session, app.take("onCallHoldSuccess"));
        assertTrue(session.resume());
        assertSame(session, app.take("onCallUnHoldSuccess"));

        session.hangUp(true);
        assertSame(session, app.take("onCallEnd"));
        // This side hung up, so isUserHangup is true, unlike in the outgoing test.
        assertTrue(session.isUserHangup());
        caller.events.take("onCallEnded");
    }

    @Test
    public void ringingCallForwardedBeforeAnswerRingsTheOtherNumber() throws InterruptedException
    {
        Peer caller = new Peer("2002");
        Peer other = new Peer("2003");
        caller.manager.makeCall(ME);

        CallSession session = (CallSession)app.take("onCallComing");
        // Forwarding an unanswered call ends the session here and makes the caller's call ring
        // 2003.
        session.transferTo("2003");
        assertSame(session, app.take("onCallEnd"));

        TupCall forwarded = (TupCall)other.events.take("onCallComing");
        // The forwarded call shows the original caller's number, not this account's.
        assertEquals("2002", forwarded.getTelNumber());
        forwarded.acceptCall(false);
        caller.events.take("onCallConnected");
        forwarded.endCall();
        caller.events.take("onCallEnded");
    }

    @Test
    public void acceptedVideoUpgradeMakesTheSessionAVideoCallUntilItIsRemoved() throws InterruptedException
    {
        Peer peer = new Peer("2002");
        CallSession session = manager.makeCall("2002", null, false);
        TupCall theirs = (TupCall)peer.events.take("onCallComing");
        theirs.acceptCall(false);
        app.take("onCallConnect");
        assertFalse(session.isVideoCall());

        // addVideo only asks; the session becomes a video call after the peer accepts.
        assertTrue(session.addVideo());
        ((TupCall)peer.events.take("onCallAddVideo")).replyAddVideo(true);
        assertSame(session, app.take("onCallVideoAddResult"));
        assertTrue(session.isVideoCall());

        // No peer reply is awaited; the result callback alone turns isVideoCall back to false.
        session.removeVideo();
        assertSame(session, app.take("onCallVideoRemoveResult"));
        assertFalse(session.isVideoCall());

        session.hangUp(true);
        app.take("onCallEnd");
    }

    /**
     * Another account of the call stack; it records the calls' events it gets.
     */
    private static final class Peer extends TupCallBackBaseNotify
    {
        final Recorder events = new Recorder();

        /**
         * Field initialisers run before the constructor body, so the manager exists when the
         * constructor configures and registers it.
         */
        final TupCallManager manager = new TupCallManager(this, LocContext.getContext());

        Peer(String number)
        {
            TupCallCfgSIP sip = new TupCallCfgSIP();
            sip.setServerRegPrimary(DOMAIN, 0);
            manager.setCfgSIP(sip);
            // The number serves as user and auth name; registering it makes it reachable by
            // makeCall.
            manager.callRegister(number, number, "secret");
        }

        /**
         * Only these four callbacks are recorded; the peer's other events go to the base class.
         */
        @Override
        public void onCallComing(TupCall call)
        {
            events.add("onCallComing", call);
        }

        @Override
        public void onCallConnected(TupCall call)
        {
            events.add("onCallConnected", call);
        }

        @Override
        public void onCallEnded(TupCall call)
        {
            events.add("onCallEnded", call);
        }

        @Override
        public void onCallAddVideo(TupCall call)
        {
            events.add("onCallAddVideo", call);
        }
    }

    /**
     * Events by name, with their first argument, in the order they came.
     */
    private static final class Recorder
    {
        /**
         * Unbounded and thread-safe: callbacks add from event threads while the test thread takes.
         */
        private final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();

        Object add(String name, Object arg)
        {
            queue.add(new Object[] {name, arg});
            return null;
        }

        /**
         * The next event of that name; the events of other names before it are passed over.
         */
        Object take(String name) throws InterruptedException
        {
            // Each poll waits up to 5 seconds, so the limit restarts per event; events of other
            // names are consumed and lost.
            for (Object[] event; (event = queue.poll(5, TimeUnit.SECONDS)) != null;)
            {
                if (name.equals(event[0]))
                {
                    return event[1];
                }
            }
            // fail throws AssertionError, so the return below is never reached.
            fail("no " + name);
            return null;
        }

        /**
         * Drains the queue until 300 ms pass with nothing new, failing on any event of that name;
         * other events drained here are dropped too.
         */
        void none(String name) throws InterruptedException
        {
            for (Object[] event; (event = queue.poll(300, TimeUnit.MILLISECONDS)) != null;)
            {
                assertFalse("unexpected " + name, name.equals(event[0]));
            }
        }
    }
}
