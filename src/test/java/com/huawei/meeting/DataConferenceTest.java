/*
 * Drives DataConference through engine notifies and records what it tells the app. join opens a
 * listening socket on loopback as the server address, joins as host and waits for the join
 * response. Every call on ConferenceDataNotification goes through a proxy into the told queue as
 * its method name and first argument. Tests feed notifies through Conference.multicallback with
 * this conference's handle, then read the queue in order with take, which drops events of other
 * names, and with none, which drains it. release clears the conference and waits for it to let go
 * before the socket closes.
 */
package com.huawei.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.NewConfMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A data conference as its notifies arrive from the conference engine: who is in it, with which
 * rights, and how the conference ends. The app joins as the host, with its data conference server
 * on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DataConferenceTest
{
    /**
     * This user's own id, used in the join message and expected back in the notifies about this
     * user.
     */
    private static final long ME = 11L;

    private static final String MY_URI = "sip:1001@example.test";

    private static final int ROLE_HOST = 1;

    private static final int ROLE_PRESENTER = 2;

    /**
     * A member whose capability has this value is not expected to be told as entering.
     */
    private static final int MCU = DataConference.IMCC_USERDEVICE_H323_MCU;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerSocket server;

    private DataConference conference;

    /**
     * Filled by the proxy on whatever thread DataConference calls it from, and drained by the test
     * thread; it is unbounded, so no notify is dropped.
     */
    private final BlockingQueue<Object[]> told = new LinkedBlockingQueue<Object[]>();

    /**
     * Joins as DataConfNewFunc does and waits for the engine's join result.
     */
    @Before
    public void join() throws Exception
    {
        // Port 0 takes a free port, with a backlog of 5; the address and port it gets go into the
        // join message below.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        NewConfMsg msg = new NewConfMsg();
        msg.setComponentFlag(555);
        msg.setOption(4 | 0x40 | 0x400 | 0x1000 | 1);
        msg.setConfLog(folder.newFolder("log").getPath());
        msg.setConfTempDir(folder.newFolder("temp").getPath());
        msg.setAnnoPath(folder.newFolder("anno").getPath() + "/");
        msg.setUserType(ROLE_HOST);
        msg.setConfId("8001");
        msg.setUserId(ME);
        msg.setDeviceType(3);
        msg.setSiteId("site");
        msg.setUserName("Me");
        msg.setConfTitle("Weekly");
        msg.setServerIp(server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
        msg.setEncrytionKey("token");
        msg.setUserLogUri(MY_URI);

        // The handler records the method name and first argument (null when the call has none) and
        // returns the result of add, which is true.
        conference = new DataConference((ConferenceDataNotification)Proxy.newProxyInstance(
            ConferenceDataNotification.class.getClassLoader(), new Class<?>[] {ConferenceDataNotification.class},
            (proxy, method, args) -> told.add(new Object[] {method.getName(), args == null ? null : args[0]})));
        conference.joinConf(msg);
        // The join result must be 0 before any test runs; take fails after 5 quiet seconds.
        assertEquals(0, take("onJoinConfResponse"));
    }

    @After
    public void release() throws InterruptedException, IOException
    {
        conference.clear();
        // Waits up to 100 x 50 ms, 5 seconds in all, for the conference to drop its conf after
        // clear, before the socket closes.
        for (int i = 0; i < 100 && conference.getConf() != null; i++)
        {
            Thread.sleep(50);
        }
        server.close();
    }

    @Test
    public void theUserEntersWithTheHostRightAndTakesThePresenterRole() throws InterruptedException
    {
        CommonMemberInfoMsg me = (CommonMemberInfoMsg)take("onMemberEnter");
        assertEquals(ME, me.getUserId());
        assertEquals(MY_URI, me.getUserUri());
        assertEquals(ROLE_HOST, me.getRole());
        // Joining as host also yields onHosterChanged for this user.
        assertEquals(ME, take("onHosterChanged"));

        // The role is a bit set: 1 | 2 = 3 asks for host and presenter at once. The host change
        // must be told before the presenter change, because take discards what it passes over.
        assertTrue(conference.setMemberRole(ME, ROLE_HOST | ROLE_PRESENTER));
        assertEquals(ME, take("onHosterChanged"));
        assertEquals(ME, take("onPresenterChanged"));
        // Kicking out an id that is not in the conference must answer false.
        assertFalse("no such member", conference.kickoutMember(99L));
    }

    @Test
    public void attendeesAreToldAsTheyComeAndGoButAnMcuIsNot() throws InterruptedException
    {
        // Drops this user's own entry, so the next take sees only the members told below.
        take("onMemberEnter");
        notify(1109, 1, 8, member(12L, "sip:2002@example.test", 0));
        notify(1109, 1, 8, member(13L, "sip:mcu@example.test", MCU));
        // Of the two members, only the one without the MCU capability must be told, with its role
        // taken from the notify's second value, 8.
        CommonMemberInfoMsg ann = (CommonMemberInfoMsg)take("onMemberEnter");
        assertEquals(12L, ann.getUserId());
        assertEquals(8, ann.getRole());
        // none waits until no notify comes for 300 ms, so a late entry for the MCU still fails the
        // test.
        none("onMemberEnter");

        notify(1110, 0, 8, member(12L, "sip:2002@example.test", 0));
        assertEquals(12L, ((CommonMemberInfoMsg)take("onMemberLeave")).getUserId());

        // Expected to bring onMuteAllConfPhone with true; the lock asked for afterwards must
        // return 0 and be told with 1.
        notify(1041, 1, 0L, "");
        assertEquals(true, take("onMuteAllConfPhone"));
        assertEquals(0, conference.getConf().confLock());
        assertEquals(1, take("onConfLock"));
    }

    @Test
    public void phoneAttendeesAreKeptUntilTheyLeave() throws InterruptedException
    {
        take("onMemberEnter");
        notify(1201, 1, 0L, phone(77L, 5L, "sip:2002@example.test", 1));
        notify(2003, 1, 0L, "<MSG><userid>20</userid><deviceid>77</deviceid></MSG>");
        // The phone becomes a member only after both notifies, its record and the user with its
        // device id 77; it is then told with the gateway device type.
        CommonMemberInfoMsg phone = (CommonMemberInfoMsg)take("onMemberEnter");
        assertEquals("sip:2002@example.test", phone.getUserUri());
        assertEquals(DataConference.CONF_DEV_GATEWAY, phone.getDeviceType());

        // A videodevcapable of 3 must start the phone's sharing and 1 must end it, told as
        // onBfcpBegin and onBfcpEnd.
        notify(1215, 1, 0L, phone(77L, 5L, "sip:2002@example.test", 3));
        take("onBfcpBegin");
        notify(1215, 1, 0L, phone(77L, 5L, "sip:2002@example.test", 1));
        take("onBfcpEnd");

        notify(1202, 0, 0L, phone(77L, 5L, "sip:2002@example.test", 1));
        assertEquals("sip:2002@example.test", ((CommonMemberInfoMsg)take("onMemberLeave")).getUserUri());
        // Once the phone has left, the same user-and-device notify must only change the video
        // device info, not bring the phone back as a member.
        notify(2003, 1, 0L, "<MSG><userid>20</userid><deviceid>77</deviceid></MSG>");
        take("onVideoDeviceInfoChange");
        none("onMemberEnter");
    }

    @Test
    public void aSharingPhoneToldTwiceStillEndsItsSharing() throws InterruptedException
    {
        notify(1215, 1, 0L, phone(77L, 5L, "sip:2002@example.test", 3));
        take("onBfcpBegin");
        // A second begin for the same phone is told again, and one end still closes its sharing.
        notify(1215, 1, 0L, phone(77L, 5L, "sip:2002@example.test", 3));
        take("onBfcpBegin");
        notify(1215, 1, 0L, phone(77L, 5L, "sip:2002@example.test", 1));
        take("onBfcpEnd");
    }

    @Test
    public void theHostEndsTheConference() throws InterruptedException
    {
        assertTrue(conference.terminateConf());
        // The terminate notify carries no argument, so the proxy records null.
        assertNull(take("onConfTerminate"));
    }

    @Test
    public void aKickoutIsToldAfterItsDelayAndHoldsOffTheRelease() throws InterruptedException
    {
        assertTrue(conference.kickoutMember(ME));
        assertEquals(ME, ((CommonMemberInfoMsg)take("onMemberLeave")).getUserId());
        // Clearing while the kickout is pending must keep the conference: getConf stays non-null,
        // and no onKickout comes within 300 ms.
        conference.clear();
        none("onKickout");
        assertNotNull("released before the kickout was told", conference.getConf());

        // Advances the main looper's clock by 2 seconds, which runs the delayed kickout notify
        // with DATA_CONF_KICKOFF.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DataConference.DATA_CONF_KICKOFF, take("onKickout"));
    }

    /**
     * A notify of the engine for this conference, as the native layer hands it over.
     */
    private void notify(int type, int value1, long value2, String xml)
    {
        // The notify goes in under this conference's handle, with null as its last argument.
        Conference.getInstance().multicallback(conference.getConf().getConfHandle(), type, value1, value2, xml,
            null);
    }

    private static String member(long id, String uri, int capability)
    {
        // Values are joined without XML escaping, so ids and URIs must hold no markup characters.
        return "<MSG><userid>" + id + "</userid><username>Ann</username><useruri>" + uri
            + "</useruri><usercapability>" + capability + "</usercapability><devicetype>4</devicetype></MSG>";
    }

    private static String phone(long deviceId, long recordId, String uri, int videoCapable)
    {
        return "<MSG><phonedeviceid>" + deviceId + "</phonedeviceid><phonerecordid>" + recordId
            + "</phonerecordid><phoneuri>" + uri + "</phoneuri><videodevcapable>" + videoCapable
            + "</videodevcapable></MSG>";
    }

    /**
     * The first argument of the next notify of that name; the notifies of other names before it
     * are passed over.
     */
    private Object take(String name) throws InterruptedException
    {
        // Each poll waits up to 5 seconds; events of other names are removed for good, so tests
        // must take notifies in the order they are told.
        for (Object[] event; (event = told.poll(5, TimeUnit.SECONDS)) != null;)
        {
            if (name.equals(event[0]))
            {
                return event[1];
            }
        }
        // fail throws, so the return after it is never reached; it is there for the compiler.
        fail("no " + name);
        return null;
    }

    private void none(String name) throws InterruptedException
    {
        // Ends only after 300 ms with no event, and removes every event it sees along the way.
        for (Object[] event; (event = told.poll(300, TimeUnit.MILLISECONDS)) != null;)
        {
            assertFalse("unexpected " + name, name.equals(event[0]));
        }
    }
}
