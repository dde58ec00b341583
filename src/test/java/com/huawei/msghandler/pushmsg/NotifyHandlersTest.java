/*
 * Feeds a friend-adding notify into a callback and checks that a friend-invite broadcast follows,
 * carrying a PresenceNotifyData with the sender, nickname and type. Before each test, setup
 * records "me" as the signed-in account in ContactLogic and CommonVariables and registers the IM
 * handlers. The test opens its Broadcasts before calling onMsg, so the broadcast cannot be missed.
 */
package com.huawei.msghandler.pushmsg;

import static org.junit.Assert.assertEquals;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.LoginResp;
import com.huawei.data.PresenceNotifyData;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.msghandler.Broadcasts;
import com.huawei.network.MsgCallbackEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notifications of the server, through the callback that the connection registers for them and
 * the handler that the service registers for their command, to the broadcast of the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyHandlersTest
{
    /**
     * The test calls onMsg on this callback directly, in place of a server connection.
     */
    private final MsgCallbackEx notifies = new MsgCallbackEx("NotifyCallback");

    private Broadcasts broadcasts;

    @Before
    public void setUp()
    {
        // signed in, as the server sends these only then
        LoginAck login = new LoginAck();
        login.setESpaceNumber("me");
        ContactLogic.getIns().setLoginAccountData(new LoginResp(login));
        CommonVariables.getIns().setUserAccount("me");
        MessageDispatcher.registerImHandlers();
    }

    @After
    public void tearDown()
    {
        // Each test must assign broadcasts, or this close throws NullPointerException.
        broadcasts.close();
    }

    @Test
    public void friendRequestReachesTheInvitationScreen() throws Exception
    {
        // Registering before onMsg matters because a broadcast sent before registration would
        // never reach the queue.
        broadcasts = new Broadcasts("com.huawei.espace.action.friendinvite");
        FriendAddingNotify notify = new FriendAddingNotify();
        notify.setFrom("alice");
        notify.setTo("me");
        notify.setType("subscribe");
        notify.setNickname("Alice");

        notifies.onMsg(notify);

        LocalBroadcast.ReceiveData rd = broadcasts.next();
        assertEquals(1, rd.result);
        PresenceNotifyData data = (PresenceNotifyData) rd.data;
        assertEquals("alice", data.getFrom());
        assertEquals("Alice", data.getNickname());
        assertEquals("subscribe", data.getType());
    }
}
