/*
 * Runs under Robolectric with alice signed in through SignedInApp and bob as a separate client of
 * it, checking one chat message each way. The outgoing one goes through ImFunc and is read from
 * bob's connection; the incoming one is sent by bob and looked for in the app's message store.
 */
package com.huawei.espace.function;

import static org.junit.Assert.assertEquals;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.espace.test.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Chat between alice, signed in through the app, and bob, signed in on the stand-in server from a plain client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        // A fresh app per test, closed in tearDown.
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void messagesReachTheOtherAccount() throws Exception {
        app.signIn("alice", "alice123");
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            ImFunc.getIns().sendMessage("bob", "Hello Bob", false);
            // Reads the next ChatMessage that reaches bob's connection.
            ChatMessage toBob = bob.receive(ChatMessage.class);
            assertEquals("alice", toBob.getFrom());
            assertEquals("Hello Bob", toBob.getBody());

            ChatMessage toAlice = new ChatMessage();
            toAlice.setType("chat");
            toAlice.setTo("alice");
            toAlice.setBody("Hello Alice");
            bob.send(toAlice);
            // The callable gives null while no stored message from bob is found and the message
            // itself once one is.
            InstantMessage got = SignedInApp.waitFor(new Callable<InstantMessage>() {
                @Override
                public InstantMessage call() {
                    List<InstantMessage> chat = InstantMessageDao.queryRecord("bob", -1, 1, 0);
                    // A null result from the store counts as an empty list.
                    for (InstantMessage im : chat == null ? new ArrayList<InstantMessage>() : chat) {
                        if ("bob".equals(im.getFromId())) {
                            return im;
                        }
                    }
                    return null;
                }
            });
            assertEquals("Hello Alice", got.getContent());
        }
    }
}
