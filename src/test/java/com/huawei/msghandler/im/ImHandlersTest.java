/*
 * Feeds server messages and acks straight into the network callbacks and the group requesters,
 * then reads the local broadcast they send and checks its result flag, its check() outcome and the
 * fields of its payload. Before every test, setUp signs in SELF, opens SELF's database and
 * registers the IM handlers. Each test creates its own Broadcasts for the actions it expects
 * before it feeds anything in. tearDown closes it without a null check, so every test must assign
 * broadcasts.
 */
package com.huawei.msghandler.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.DbVindicate;
import com.huawei.data.AddFriendResp;
import com.huawei.data.ChatResp;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.InviteToGroupResp;
import com.huawei.data.LeaveGroupResp;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.ecs.mip.common.ErrorMsg;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.msg.AddFriendAck;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mip.msg.JoinGroupAck;
import com.huawei.ecs.mip.msg.LeaveGroupAck;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.msghandler.Broadcasts;
import com.huawei.msghandler.maabusiness.InviteToGroupRequester;
import com.huawei.msghandler.maabusiness.LeaveGroupRequester;
import com.huawei.network.MsgCallbackEx;
import com.huawei.network.RequestMsgCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The IM handlers as the service registers them: a message of the server goes through the
 * callback that the connection registers for it, to the handler of its command, and comes out as
 * the local broadcast that the screens listen for.
 */
@RunWith(RobolectricTestRunner.class)
public class ImHandlersTest
{
    /**
     * The signed-in account. setUp opens the database under this name, and chat() addresses every
     * message to it, so a Message whose getTo() equals SELF proves that the handler kept the
     * receiver.
     */
    private static final String SELF = "me";

    /** What ServiceProxy sends its requests with: it hands the ack to the handler of its command. */
    private final MsgCallbackEx acks = new MsgCallbackEx("sendRequestCallBack");

    /**
     * This is set by each test rather than in setUp, because each test listens for different
     * actions. next() gives one received broadcast per call, and the invite-and-leave test reads
     * two in the order they were sent.
     */
    private Broadcasts broadcasts;

    /**
     * The account is set before the database is opened under the same name, and the handlers are
     * registered last. JUnit runs this on a fresh instance before every test.
     */
    @Before
    public void setUp()
    {
        CommonVariables.getIns().setUserAccount(SELF);
        CommonVariables.getIns().setFirstLogin(false);
        DbVindicate.getIns().openDatabase(SELF);
        MessageDispatcher.registerImHandlers();
    }

    @After
    public void tearDown()
    {
        broadcasts.close();
    }

    /**
     * Turns any ack into an error reply: type "error", plus an ErrorQuery that carries the code
     * and text. It returns the same ack, so a call such as error(new AddFriendAck(), 4, "too many
     * friends") can be passed straight to onMsg.
     */
    private static <T extends ErrorMsg> T error(T ack, int code, String text)
    {
        ErrorQuery.Error error = new ErrorQuery.Error();
        error.setCode(code);
        error.setText(text);
        ErrorQuery query = new ErrorQuery();
        query.setError(error);
        ack.setType("error");
        ack.setQuery(query);
        return ack;
    }

    /**
     * Builds a chat from "alice" to SELF with the given id, body and send time in milliseconds.
     * The first test checks each of these fields on the Message the handler produces.
     */
    private static ChatMessage chat(String id, String body, long millis)
    {
        ChatMessage m = new ChatMessage();
        m.setType("chat");
        m.setFrom("alice");
        m.setTo(SELF);
        m.setName("Alice");
        m.setBody(body);
        m.setBody_id(id);
        m.setMilltime(millis);
        return m;
    }

    /**
     * The two chained messages must come out as a single broadcast with result 1. Its list keeps
     * the order of the chain: index 0 is "hello", and index 1 is "m2"/"there" with its time
     * 1700000001000 unchanged as the Date's milliseconds.
     */
    @Test
    public void incomingChatsReachTheChatScreens() throws Exception
    {
        CommonVariables.getIns().setProtocolVersion((short) 3);
        broadcasts = new Broadcasts("com.huawei.espace.service.recvmessage");
        // two messages in one body arrive as a chain
        ChatMessage first = chat("m1", "hello", 1700000000000L);
        first.setNext(chat("m2", "there", 1700000001000L));

        new RequestMsgCallback("RequestMsgCallback").onMsg(first);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals(1, rd.result);
        List<Message> got = ((Messages) rd.data).getMsgList();
        assertEquals(2, got.size());
        Message m = got.get(1);
        assertEquals("m2", m.getMessageId());
        assertEquals("there", m.getBody());
        assertEquals("alice", m.getFrom());
        assertEquals(SELF, m.getTo());
        assertEquals("Alice", m.getNickname());
        assertEquals(Message.TYPE_CHAT, m.getType());
        assertEquals(1700000001000L, m.getDateTime().getTime());
        assertEquals("hello", got.get(0).getBody());
    }

    /**
     * An error ack still broadcasts result 1; the failure shows only in check() being false. The
     * ChatResp links the error back to the request through the ack's own id, exposes code 7
     * through getMsg().errid(), and carries the error text as its description.
     */
    @Test
    public void chatErrorAckTellsTheSenderWhy() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.service.sendmessage");
        ChatMessageAck ack = error(new ChatMessageAck(), 7, "no UC permission");

        acks.onMsg(ack);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals(1, rd.result);
        assertFalse(rd.check());
        ChatResp resp = (ChatResp) rd.data;
        assertEquals(ack.id(), resp.getBaseId());
        assertEquals(7, resp.getMsg().errid());
        assertEquals("no UC permission", resp.getDesc());
    }

    /**
     * Error code 4 from the server is not passed through as the status: the response reports
     * TERMINAL_REQUEST_ERROR, and only the text "too many friends" survives, as the description.
     */
    @Test
    public void addFriendErrorAckGivesTheServersError() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.service.addfriend");

        acks.onMsg(error(new AddFriendAck(), 4, "too many friends"));

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals(1, rd.result);
        AddFriendResp resp = (AddFriendResp) rd.data;
        assertEquals(ResponseCode.TERMINAL_REQUEST_ERROR, resp.getStatus());
        assertEquals("too many friends", resp.getDesc());
        assertFalse(rd.check());
    }

    /**
     * The group id comes from the ack's from field, "g1". Of the two items, only alice is stored,
     * with her name. bob, whose type is 1, is left out, so getGroupMembers("g1") returns one
     * contact.
     */
    @Test
    public void groupMembersAckFillsTheGroup() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.action.querymember");
        QueryGroupMembersAck.Query.Item member = new QueryGroupMembersAck.Query.Item();
        member.setJid("alice");
        member.setName("Alice");
        // an invited user who has not joined yet
        QueryGroupMembersAck.Query.Item invited = new QueryGroupMembersAck.Query.Item();
        invited.setJid("bob");
        invited.setType(1);
        QueryGroupMembersAck.Query query = new QueryGroupMembersAck.Query();
        query.setItems(Arrays.asList(member, invited));
        QueryGroupMembersAck ack = new QueryGroupMembersAck();
        ack.setFrom("g1");
        ack.setType("success");
        ack.setQuery(query);

        acks.onMsg(ack);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertTrue(rd.check());
        assertEquals("g1", ((QueryGroupMembersResponseData) rd.data).getGroupId());
        List<ConstGroupContact> members = ConstGroupManager.ins().getGroupMembers("g1");
        assertEquals(1, members.size());
        assertEquals("alice", members.get(0).getEspaceNumber());
        assertEquals("Alice", members.get(0).getName());
    }

    /**
     * The group screens take an invitation or a leave as done only when the ack's status says so.
     */
    @Test
    public void groupInviteAndLeaveAcksGiveTheServersStatus() throws Exception
    {
        // One Broadcasts listens to both actions, so the two acks below are read back in the order
        // they were handled.
        broadcasts = new Broadcasts("com.huawei.espace.service.inviteto_join_group",
                "com.huawei.espace.service.leave_group");
        // The ack sets no return value; the invitation is still reported as done, with check()
        // true and the group id carried over.
        JoinGroupAck invited = new JoinGroupAck();
        invited.setGroupID("g1");

        new InviteToGroupRequester().onAck(invited);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals("g1", ((InviteToGroupResp) rd.data).getGroupId());
        assertTrue(rd.check());

        // A return value of 5 makes the status SERVER_INTERFACE_ERROR, and the ack's description
        // is passed through unchanged.
        LeaveGroupAck refused = new LeaveGroupAck();
        refused.setRetval((short) 5);
        refused.setDesc("Only the owner may do this");

        new LeaveGroupRequester().onAck(refused);

        rd = broadcasts.next();
        LeaveGroupResp left = (LeaveGroupResp) rd.data;
        assertEquals(ResponseCode.SERVER_INTERFACE_ERROR, left.getStatus());
        assertEquals("Only the owner may do this", left.getDesc());
    }

    /**
     * An invitation that gets no answer in time is reported to the group screens as failed.
     */
    @Test
    public void groupInviteWithoutAnswerIsReportedFailed() throws Exception
    {
        broadcasts = new Broadcasts("com.huawei.espace.service.inviteto_join_group");
        // The requester gets back the request it would have sent, with its group and invite list,
        // together with error code -1. No ack is involved, and the broadcast's result is 0.
        InviteToGroupRequester.Builder invite = new InviteToGroupRequester.Builder();
        invite.setGroupId("g1");
        invite.setInviteList(Arrays.asList("alice"));

        new InviteToGroupRequester().onNetWorkError(invite.build(), -1);

        assertEquals(0, broadcasts.next().result);
    }
}
