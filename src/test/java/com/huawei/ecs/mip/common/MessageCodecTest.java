/*
 * Encodes one QueryRecentSessionsAck with two nested records to XML and to JSON, decodes each into
 * a fresh message, and checks it both field by field with assertSample and by encoding it again to
 * the same text. It then puts the message in a BinMsg frame with a packed XML body, parses the
 * frame, and unpacks and decodes the body. The last test feeds malformed XML, JSON and cut frames.
 * Stream constructors and decode throw the codec's exception, fromXml and decodeAll return false,
 * and a short frame throws BufferUnderflowException.
 */
package com.huawei.ecs.mip.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.ecs.mip.msg.QueryRecentSessionsAck;
import com.huawei.ecs.mip.msg.QueryRecentSessionsAck.Record;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A message with a list of nested objects through the XML, JSON and binary (BinMsg frame) codecs
 * and back, and malformed input of each raising the codec's exception.
 */
public class MessageCodecTest
{
    /**
     * Holds the characters XML and JSON must escape, plus non-ASCII text, so a round trip that
     * drops escaping or UTF-8 changes it.
     */
    private static final String BODY = "a < b & \"c\" > d, 你好";

    @BeforeClass
    public static void register()
    {
        MsgAll.registerMessages();
    }

    /**
     * Every field depends on i. Record 1 gets type 1, target "bob1", message id "m1" and time base
     * + 1, so a swapped or repeated record fails assertSample.
     */
    private static QueryRecentSessionsAck sample()
    {
        QueryRecentSessionsAck ack = new QueryRecentSessionsAck();
        ack.setRetval((short) 7);
        ack.setDesc("partial");
        ack.setMilltime(1700000000123L);
        List<Record> records = new ArrayList<Record>();
        for (int i = 1; i <= 2; ++i)
        {
            Record.Message m = new Record.Message();
            m.setId("m" + i);
            m.setFrom("alice");
            m.setTo("bob" + i);
            m.setBody(BODY);
            m.setMilltime(1700000000000L + i);
            m.setReaded((short) 0);
            Record r = new Record();
            r.setType(i);
            r.setName("Bob " + i);
            r.setTargetID("bob" + i);
            r.setMessage(m);
            records.add(r);
        }
        ack.setList(records);
        return ack;
    }

    /**
     * Walks the list in order after checking its size is 2, so a codec that reorders or drops
     * records fails here rather than in next().
     */
    private static void assertSample(QueryRecentSessionsAck ack)
    {
        assertEquals(7, ack.getRetval());
        assertEquals("partial", ack.getDesc());
        assertEquals(1700000000123L, ack.getMilltime());
        assertEquals(2, ack.getList().size());
        Iterator<Record> it = ack.getList().iterator();
        for (int i = 1; i <= 2; ++i)
        {
            Record r = it.next();
            assertEquals(i, r.getType());
            assertEquals("Bob " + i, r.getName());
            assertEquals("bob" + i, r.getTargetID());
            Record.Message m = r.getMessage();
            assertEquals("m" + i, m.getId());
            assertEquals("bob" + i, m.getTo());
            assertEquals(BODY, m.getBody());
            assertEquals(1700000000000L + i, m.getMilltime());
            assertEquals(0, m.getReaded());
        }
    }

    @Test
    public void messageSurvivesXmlJsonAndBinaryFrame() throws Exception
    {
        QueryRecentSessionsAck sent = sample();

        QueryRecentSessionsAck fromXml = new QueryRecentSessionsAck();
        // Comparing the re-encoded text as well catches a field the codec writes but does not read
        // back.
        assertTrue(fromXml.fromXml(sent.toXml()));
        assertSample(fromXml);
        assertEquals(sent.toXml(), fromXml.toXml());

        QueryRecentSessionsAck fromJson = new QueryRecentSessionsAck();
        // JsonInStream parses the whole text when it is built; the malformed-input test fails at
        // the constructor. decodeAll then fills the message.
        assertTrue(fromJson.decodeAll(new JsonInStream(sent.toJson())));
        assertSample(fromJson);
        assertEquals(sent.toJson(), fromJson.toJson());

        // The frame as the Proxy sends it: length, header, zipped and Base64 XML body.
        sent.setSno((short) 0x1234);
        // Sno, session id and zipped are set before the BinMsg is built from the message, so they
        // reach the frame header and can be read back at 118-120.
        sent.setSessionid(0x0badcafe);
        sent.setZipped(true);
        BinMsg out = new BinMsg(sent);
        // The body is the packed UTF-8 XML; Proxy.unpack at 121, given the parsed frame, reverses
        // it.
        out.setBody(Proxy.pack(Functions.toUtf8(sent.toXml()), out, null));
        // The same second flag, true, is passed to the parsing constructor at 113.
        byte[] frame = out.encode(false, true);

        BinMsg in = new BinMsg(frame, true);
        // The length excludes the frame's first four bytes, so for example a 100-byte frame
        // reports 96.
        assertEquals(frame.length - 4, in.getLength());
        // createMsg picks the message class from the frame; the body is unpacked and decoded
        // separately at 121.
        BaseMsg received = in.createMsg();
        assertTrue(received instanceof QueryRecentSessionsAck);
        assertEquals(MsgType.MT_ACK, received.getMsgType());
        // 0x1234 and the session id are both below their type's maximum, so no sign change can
        // hide a wrong value.
        assertEquals(0x1234, received.getSno());
        assertEquals(0x0badcafe, received.getSessionid());
        assertTrue(received.isZipped());
        assertTrue(received.decodeAll(new XmlInputStream(Proxy.unpack(in.getBody(), in, null))));
        assertSample((QueryRecentSessionsAck) received);
    }

    /**
     * The timeout turns a parser that never gets past a comment into a failure after ten seconds
     * instead of a hung run.
     */
    @Test(timeout = 10000)
    public void xmlCommentsInsideAnElementAreSkipped() throws Exception
    {
        QueryRecentSessionsAck ack = new QueryRecentSessionsAck();
        // The text on either side of the comment is joined: "par" + "tial" gives "partial". The
        // element named "return" fills retval.
        assertTrue(ack.fromXml("<root><desc>par<!-- cut -->tial</desc><return>7</return></root>"));
        assertEquals("partial", ack.getDesc());
        assertEquals(7, ack.getRetval());

        ack = new QueryRecentSessionsAck();
        // An element that holds only a comment decodes as the empty string, and the element after
        // it is still read.
        assertTrue(ack.fromXml("<root><desc><!-- none --></desc><return>7</return></root>"));
        assertEquals("", ack.getDesc());
        assertEquals(7, ack.getRetval());
    }

    @Test
    public void malformedInputRaisesTheCodecException() throws Exception
    {
        // Missing opening bracket, unclosed root, unclosed element, unterminated attribute quote:
        // each is rejected while the stream is being built.
        for (String xml : Arrays.asList("root>", "<root>", "<root><desc>x", "<root a=\"1></root>"))
        {
            try
            {
                new XmlInputStream(xml);
                fail("parsed " + xml);
            }
            catch (XmlCodecException expected)
            {
            }
        }
        try
        {
            // decode throws on a text where a number belongs. fromXml reports the same kind of
            // error in milltime by returning false.
            new QueryRecentSessionsAck().decode(new XmlInputStream("<root><return>many</return></root>"));
            fail("decoded a text as a number");
        }
        catch (XmlCodecException expected)
        {
        }
        assertFalse(new QueryRecentSessionsAck().fromXml("<root><milltime>12x</milltime></root>"));

        // Incomplete object, missing colon, unclosed array.
        for (String json : Arrays.asList("{\"retval\" : 1, ", "{\"retval\" 1}", "[1, 2"))
        {
            try
            {
                new JsonInStream(json);
                fail("parsed " + json);
            }
            catch (JsonCodecException expected)
            {
            }
        }
        try
        {
            new QueryRecentSessionsAck().decode(new JsonInStream("{\"retval\" : \"many\"}"));
            fail("decoded a text as a number");
        }
        catch (JsonCodecException expected)
        {
        }
        // A number where the list's array belongs makes decodeAll return false rather than throw.
        assertFalse(new QueryRecentSessionsAck().decodeAll(new JsonInStream("{\"list\" : 5}")));

        QueryRecentSessionsAck msg = sample();
        BinMsg bin = new BinMsg(msg);
        // A plain unpacked body is enough here, since only the framing is under test.
        bin.setBody(Functions.toUtf8(msg.toXml()));
        byte[] frame = bin.encode(false, true);
        // Both lengths are shorter than the frame: one byte short, and cut to 10 bytes.
        for (int len : new int[] {frame.length - 1, 10})
        {
            try
            {
                new BinMsg(Arrays.copyOf(frame, len), true);
                fail("decoded a frame cut to " + len + " bytes");
            }
            catch (BufferUnderflowException expected)
            {
            }
        }
        // The uncut frame still parses, so the failures above come from the cut alone.
        assertNotNull(new BinMsg(frame, true).createMsg());
    }
}
