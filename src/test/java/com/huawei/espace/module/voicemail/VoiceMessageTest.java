package com.huawei.espace.module.voicemail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.module.voicemail.ui.VoiceMessageActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;
import com.huawei.service.CallInvoker;

import object.TupMsgWaitInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The voice mail list from the app's start: the call server tells the signed-in VoIP account
 * that messages wait (its message-waiting notify, handed to the call stack's callback as the
 * native layer does), the app fetches the box from the stand-in server, and the voice mail
 * screen (which nothing in this version opens, so the test opens it) lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theListShowsTheVoiceMailsOfTheServerNewestFirst() throws Exception {
        app.signIn("alice", "alice123");
        // One new plus one old, as the two mails of the box.
        TupMsgWaitInfo waiting = new TupMsgWaitInfo();
        waiting.setNewMsgNum(1);
        waiting.setOldMsgNum(1);
        CallInvoker.instance().obtainManager().getTupHelper().onSipaccountWmi(Collections.singletonList(waiting));
        // The box is fetched after the notify; the screen is built only once both mails are held,
        // so it lists both.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VoiceMsgHandler.getIns().getAllMessage().size() == 2 ? Boolean.TRUE : null;
            }
        });

        VoiceMessageActivity screen = Robolectric.buildActivity(VoiceMessageActivity.class).setup().get();
        final ListView rows = (ListView) screen.findViewById(R.id.conversation_list);
        // The list's adapter fills after the screen is built.
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 2 ? Boolean.TRUE : null;
            }
        });
        // Newest first, Carol's before Bob's; each row gives the name, then the number.
        assertEquals("[Carol Diaz 13800000003, Bob Lee 1002]", texts(rows).toString());
        // One of the two mails is unread.
        assertEquals(1, VoiceMsgHandler.getIns().getUnreadSize());
    }

    private static List<String> texts(ListView rows) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view to reuse, so each call draws a fresh row.
            View row = adapter.getView(i, null, rows);
            texts.add(((TextView) row.findViewById(R.id.recent_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.recent_content)).getText());
        }
        return texts;
    }
}
