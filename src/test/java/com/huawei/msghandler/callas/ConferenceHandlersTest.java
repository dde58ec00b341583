/*
 * Feeds conference acks straight into the request callbacks and checks the local broadcast each
 * one produces. setUp registers the message handlers through MessageDispatcher. Each test opens
 * Broadcasts on one action before calling onMsg, then takes the next broadcast and reads its data.
 * tearDown closes broadcasts, so every test must set it or tearDown fails.
 */
package com.huawei.msghandler.callas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.conference.entity.ConfURLData;
import com.huawei.conference.entity.CreateConferenceMsgAck;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.conference.entity.GetConfListMsgAck;
import com.huawei.ecs.mip.msg.CreateConferenceAck;
import com.huawei.ecs.mip.msg.GetConfListAck;
import com.huawei.ecs.mip.msg.ReportTypeAck;
import com.huawei.ecs.mip.msg.ViewMediaX;
import com.huawei.msghandler.Broadcasts;
import com.huawei.network.MsgCallbackEx;
import com.huawei.network.MsgTimeoutCallbackEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The acks of the conference requests, through the callback of ServiceProxy.sendRequest and the
 * handler that the service registers, to the broadcast that ConferenceFunc listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceHandlersTest
{
    /**
     * Acks given to its onMsg take the path of an answer to a request sent through sendRequest.
     */
    private final MsgCallbackEx acks = new MsgCallbackEx("sendRequestCallBack");

    private Broadcasts broadcasts;

    @Before
    public void setUp()
    {
        MessageDispatcher.registerOtherHandlers();
    }

    @After
    public void tearDown()
    {
        broadcasts.close();
    }

    @Test
    public void conferenceListAckGivesTheConferences() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.module.ctc.get_conflist");
        GetConfListAck.ConfInfo info = new GetConfListAck.ConfInfo();
        info.setConfID("c1");
        info.setSbj("Weekly");
        info.setCer("alice");
        info.setStatus(2);
        // the server gives the times in seconds
        info.setTime("1700000000");
        info.setEndtime("1700003600");
        GetConfListAck ack = new GetConfListAck();
        ack.setTotal(1);
        ack.setConflist(Collections.singletonList(info));

        // The ack goes through the registered handler as if the server had answered; the broadcast
        // is read after.
        acks.onMsg(ack);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        // check() must pass for an ack without an error.
        assertTrue(rd.check());
        GetConfListMsgAck list = (GetConfListMsgAck) rd.data;
        assertEquals(1, list.getTotal());
        CtcEntity conf = list.getConfList().get(0);
        assertEquals("c1", conf.getConfId());
        assertEquals("Weekly", conf.getSubject());
        assertEquals("alice", conf.getEmcee());
        assertEquals(2, conf.getCtcStatus());
        // ConferenceDataHandler reads them as milliseconds
        assertEquals("1700000000000", conf.getBeginTime());
        assertEquals("1700003600000", conf.getEndTime());
    }

    @Test
    public void createConferenceErrorAckGivesTheServersError() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.module.ctc.create_conference");
        CreateConferenceAck ack = new CreateConferenceAck();
        // A nonzero retval marks the ack as an error, which must give result 1 and a failing
        // check.
        ack.setRetval((short) 31);
        ack.setDesc("invite failed");

        acks.onMsg(ack);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals(1, rd.result);
        assertFalse(rd.check());
        CreateConferenceMsgAck resp = (CreateConferenceMsgAck) rd.data;
        // The response keeps the ack's id as its base id, so it can be matched to its request.
        assertEquals(ack.id(), resp.getBaseId());
        // The retval must come out as the INVITE_ATTENDEE_FAILED status, with the server's desc
        // passed on unchanged.
        assertEquals(ResponseCode.INVITE_ATTENDEE_FAILED, resp.getStatus());
        assertEquals("invite failed", resp.getDesc());
    }

    /**
     * The server gives the data conference's details wrapped in a CDATA section.
     */
    @Test
    public void reportTypeAckInCdataGivesTheDataConference() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.service.conf_url");
        ReportTypeAck ack = new ReportTypeAck();
        // The CDATA wrapper has to be stripped before the dataconf element is read; its id and
        // siteid are checked.
        ack.setDataConfInfo("<![CDATA[<dataconf><id>c1</id><token>t1</token><siteid>s1</siteid></dataconf>]]>");

        acks.onMsg(ack);

        ConfURLData data = (ConfURLData) broadcasts.next().data;
        assertEquals("c1", data.getConfId());
        assertEquals("s1", data.getSiteId());
    }

    /**
     * ConferenceFunc finds the request of a failed answer by its id, as it does for a real one.
     */
    @Test
    public void unansweredConferenceInfoRequestFailsWithItsId() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.module.ctc.get_conf_info");
        ViewMediaX request = new ViewMediaX();

        // A timeout callback built around the request and handed that same request takes the path
        // of an answer that never came.
        new MsgTimeoutCallbackEx("sendRequestCallBack", null, 0, request).onMsg(request);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        // The timeout must give result -1 and carry the request's own id as base id.
        assertEquals(-1, rd.result);
        assertEquals(request.id(), rd.data.getBaseId());
        assertFalse(rd.check());
    }
}
