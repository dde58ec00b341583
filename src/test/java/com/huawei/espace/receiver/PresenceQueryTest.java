/*
 * Signs alice in before the test and closes the app after it. The test grants the permission
 * com.huawei.eSpaceMobileApp, keeps bob signed in from a plain client, and broadcasts a presence
 * query for bob and carol. It then waits for the response broadcast and compares the show state of
 * each account in its status map.
 */
package com.huawei.espace.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.huawei.contacts.ContactClientStatus;
import com.huawei.data.StatusData;
import com.huawei.espace.test.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Another app asks the signed-in app for the presence of colleagues, as it broadcasts to ThirdPartyInvokeReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceQueryTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.signIn("alice", "alice123");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void anotherAppGetsTheStatesOfTheColleaguesItAsksFor() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The query receiver asks this permission of the apps that send to it, so the test app
        // must hold it first.
        Shadows.shadowOf(context).grantPermissions("com.huawei.eSpaceMobileApp");
        // bob stays signed in until the try block closes his socket, so the server has a session
        // for him and none for carol.
        try (SignedInApp.Client bob = app.client("bob", "bob123")) {
            context.sendBroadcast(new Intent("com.huawei.eSpaceMobile.presence")
                    .putStringArrayListExtra("eSpaceNumberList", new ArrayList<>(Arrays.asList("bob", "carol"))));
            // waitFor keeps running the main looper until a broadcast with the response action has
            // been sent, and fails after a minute.
            Intent answer = SignedInApp.waitFor(() -> {
                for (Intent sent : Shadows.shadowOf(context).getBroadcastIntents()) {
                    if ("com.huawei.eSpaceMobile.presence.response".equals(sent.getAction())) {
                        return sent;
                    }
                }
                return null;
            });
            // A query that carries a number list answers with result 1.
            assertEquals(1, answer.getIntExtra("result", -1));
            // The TreeMap sorts by account, so the string is always "{bob=…, carol=…}", whatever
            // order the answer's map has.
            Map<String, Integer> shows = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) answer.getSerializableExtra("eSpaceUserStatusMap")).entrySet()) {
                shows.put((String) e.getKey(), ((StatusData) e.getValue()).getShow());
            }
            // bob, who is signed in, is expected to show code "0", and carol, who is not, code
            // "4", each converted as the app converts it.
            assertEquals("{bob=" + ContactClientStatus.convertState("0") + ", carol="
                    + ContactClientStatus.convertState("4") + "}", shows.toString());
        }
    }
}
