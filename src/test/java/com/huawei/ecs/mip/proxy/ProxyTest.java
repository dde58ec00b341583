/*
 * Checks the Proxy's static packing of message bodies and its exchange over a socket. The first
 * test packs one ack's XML under six mixes of zipping, cipher type and base64, carries it through
 * an encoded BinMsg frame and back, and expects unpacking to give the same XML. The second test
 * binds a ServerSocket to loopback, connects the Proxy to it, reads two requests as
 * length-prefixed frames and answers them in reverse order, checking that each ack reaches the
 * callback sent with its request. The Proxy is used through static calls, so closeProxy runs after
 * every test.
 */
package com.huawei.ecs.mip.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.CryptInfo;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.common.MsgAll;
import com.huawei.ecs.mip.common.TcpClosed;
import com.huawei.ecs.mip.common.TcpConnected;
import com.huawei.ecs.mip.msg.QueryRecentSessions;
import com.huawei.ecs.mip.msg.QueryRecentSessionsAck;
import com.huawei.ecs.mtk.util.CryptInterface;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import org.junit.After;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The frame body packing of the Proxy, and its requests and acks through a socket on 127.0.0.1.
 */
public class ProxyTest
{
    /**
     * Sixteen ASCII bytes, passed as both key arguments of CryptInfo in every crypted case.
     */
    private static final byte[] KEY = Functions.toUtf8("0123456789abcdef");

    @After
    public void closeProxy()
    {
        // Closing after each test keeps a connection opened by one test from carrying into the
        // next, since the Proxy holds it statically.
        Proxy.close();
    }

    /** Collects what the proxy hands it. */
    private static final class Collector extends MsgCallback
    {
        /**
         * Unbounded, so add in onMsg never fails for lack of room; next takes messages out in
         * arrival order.
         */
        final BlockingQueue<BaseMsg> got_ = new LinkedBlockingQueue<BaseMsg>();

        Collector(String name)
        {
            super(name);
        }

        @Override
        public void onMsg(BaseMsg msg)
        {
            got_.add(msg);
        }

        BaseMsg next() throws InterruptedException
        {
            // Gives null after ten seconds with nothing queued, so an instanceof check then fails
            // and a cast-and-read throws, instead of the test hanging.
            return got_.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void packedBodiesUnpackToTheMessage() throws Exception
    {
        MsgAll.registerMessages();
        QueryRecentSessionsAck ack = new QueryRecentSessionsAck();
        // The XML-special characters and the non-ASCII letters make every packing path carry
        // escaping and multi-byte UTF-8.
        ack.setDesc("<é & 你好>");
        String xml = ack.toXml();
        // zipped, crypted (0 private cipher, 1 AES), base64 disabled
        Object[][] cases = {
            {false, -1, false}, {true, -1, false}, {false, 0, false}, {true, 1, false}, {false, 1, false},
            {true, 0, true}};
        // Each row is {zipped, cipher type, base64 disabled}, with type -1 meaning not crypted and
        // no cipher; for example {true, 1, false} zips and encrypts with type 1 and must come out
        // as base64 text.
        for (Object[] c : cases)
        {
            int cryptType = (Integer) c[1];
            BinMsg bin = new BinMsg(ack);
            bin.setZipped((Boolean) c[0]);
            bin.setCrypted(cryptType >= 0);
            bin.setBase64Disabled((Boolean) c[2]);
            // The same cipher object, or null, is later handed to unpack, so both sides use the
            // same type and key.
            CryptInterface crypt = cryptType >= 0 ? new CryptInfo(cryptType, KEY, KEY) : null;
            byte[] packed = Proxy.pack(Functions.toUtf8(xml), bin, crypt);
            // The packed bytes become the frame body, so encode carries them.
            bin.setBody(packed);

            boolean plain = !bin.isZipped() && !bin.isCrypted();
            // Both ways: an uncrypted, unzipped body must equal the XML bytes exactly, and any
            // zipped or crypted body must differ from them.
            assertEquals(plain, xml.equals(Functions.fromUtf8(packed)));
            if (!plain && !bin.isBase64Disabled())
            {
                // Base64 alphabet plus padding and whitespace, checked only when the body was
                // transformed and base64 was left on.
                assertTrue(Functions.fromUtf8(packed).matches("[A-Za-z0-9+/=\\s]+"));
            }
            // Unpack reads its flags from this re-read frame, not from bin, so the zip, crypt and
            // base64 flags must survive encoding.
            BinMsg received = new BinMsg(bin.encode(false, true), true);
            QueryRecentSessionsAck back = new QueryRecentSessionsAck();
            assertTrue(back.decodeAll(new XmlInputStream(Proxy.unpack(received.getBody(), received, crypt))));
            assertEquals(xml, back.toXml());
        }
    }

    @Test
    public void acksReachTheCallbackOfTheirRequest() throws Exception
    {
        // Port 0 takes a free port; a backlog of one and the loopback address keep the listener
        // local to this test.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            // Makes accept throw after ten seconds if the Proxy never connects, rather than
            // blocking.
            server.setSoTimeout(10000);
            Collector events = new Collector("events");
            // The events callback gets the connection notices, first TcpConnected and, after the
            // peer closes, TcpClosed.
            Proxy.connect("127.0.0.1", server.getLocalPort(), events, null, BinMsg.MIP_MSG_VERSION_CURRENT, 5000);
            try (Socket peer = server.accept())
            {
                assertTrue(events.next() instanceof TcpConnected);

                Collector forAlice = new Collector("alice");
                Collector forBob = new Collector("bob");
                QueryRecentSessions alice = new QueryRecentSessions();
                alice.setUser("alice");
                QueryRecentSessions bob = new QueryRecentSessions();
                bob.setUser("bob");
                assertTrue(Proxy.sendMsg(alice, forAlice));
                assertTrue(Proxy.sendMsg(bob, forBob));
                // Distinct sequence numbers are what let the two acks below be told apart.
                assertNotEquals(alice.getSno(), bob.getSno());

                DataInputStream in = new DataInputStream(peer.getInputStream());
                // Requests arrive in the order they were sent, so alice's comes first.
                QueryRecentSessions first = (QueryRecentSessions) readFrame(in);
                QueryRecentSessions second = (QueryRecentSessions) readFrame(in);
                assertEquals("alice", first.getUser());
                assertEquals(alice.getSno(), first.getSno());
                assertEquals("bob", second.getUser());

                // Answered in the other order, each under its request's sequence number.
                OutputStream out = peer.getOutputStream();
                // Bob's ack goes out first, so forBob receiving before forAlice shows routing by
                // sequence number rather than by arrival order.
                writeAck(out, second, 0x4d);
                writeAck(out, first, 0x4d);
                assertEquals("for bob", ((QueryRecentSessionsAck) forBob.next()).getDesc());
                assertEquals("for alice", ((QueryRecentSessionsAck) forAlice.next()).getDesc());
                // The session id carried by the acks, 0x4d, is what the Proxy now reports.
                assertEquals(BinMsg.getKeyString(0x4d), Proxy.sessionidString());
            }
            // Leaving the inner try closes the peer socket, which the Proxy must report as
            // TcpClosed and as no longer connected.
            assertTrue(events.next() instanceof TcpClosed);
            assertFalse(Proxy.connected());
        }
    }

    private static BaseMsg readFrame(DataInputStream in) throws Exception
    {
        // Frame layout read here: a four-byte big-endian length, then that many bytes.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        BinMsg bin = new BinMsg(data, false);
        BaseMsg msg = bin.createMsg();
        // Unpacks with no cipher, so only uncrypted frames can be read this way.
        assertTrue(msg.decodeAll(new XmlInputStream(Proxy.unpack(bin.getBody(), bin, null))));
        return msg;
    }

    private static void writeAck(OutputStream out, QueryRecentSessions request, int sessionid) throws Exception
    {
        QueryRecentSessionsAck ack = new QueryRecentSessionsAck();
        ack.setDesc("for " + request.getUser());
        // Copying the request's sequence number is what ties this ack to the request's callback.
        ack.setSno(request.getSno());
        ack.setSessionid(sessionid);
        // The zip flag is set on the message before wrapping it, so BinMsg and pack both see it.
        ack.setZipped(true);
        BinMsg bin = new BinMsg(ack);
        bin.setBody(Proxy.pack(Functions.toUtf8(ack.toXml()), bin, null));
        // Same encode(false, true) form that the first test reads back.
        out.write(bin.encode(false, true));
        out.flush();
    }
}
