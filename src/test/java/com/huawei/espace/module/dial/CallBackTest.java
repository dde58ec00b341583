package com.huawei.espace.module.dial;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.common.CustomBroadcastConst;
import com.huawei.data.CtdStatusEntity;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.ui.CallOutActivity;
import com.huawei.espace.test.Handset;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import common.TupCallParam.CALL_E_CALL_STATE;

import mimenia.TupCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A call back (click-to-dial) from the dial pad, from the app's start: the phone is not on Wi-Fi, so the dial pad
 * offers to call back. The company server has the call server ring alice's callback number, her mobile (13800000001), and
 * once she answers there, the number she dialled, Bob's phone (1002); both are accounts of the call SDK's stand-in in
 * this process.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {

    private SignedInApp app;

    private Handset mobile;

    private Handset bob;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        // Both handsets are made per test, so tearDown can deregister each one.
        mobile = new Handset("13800000001");
        bob = new Handset("1002");
    }

    @After
    public void tearDown() {
        mobile.manager.callDeregister();
        bob.manager.callDeregister();
        app.close();
    }

    @Test
    public void aCallBackRingsTheMobileThenTheNumberDialled() throws Exception {
        final MainActivity main = app.signIn("alice", "alice123");
        // Every pushed call-back status, in order of arrival. The wait below compares the whole
        // list, so an extra, missing or repeated status keeps it from matching.
        final List<Short> states = new ArrayList<Short>();
        // Registered before dialling, so the first status is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(((CtdStatusEntity) intent.getSerializableExtra("data")).getStatus());
            }
        }, new IntentFilter(CustomBroadcastConst.CTD_STATUS_PUSH));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");

        // The keys 1, 0, 0, 2 dial 1002.
        DialActivity dial = app.dialPad(main, R.id.callOne, R.id.callZero, R.id.callZero, R.id.callTwo);
        SignedInApp.click(dial.findViewById(R.id.callCall));
        // off Wi-Fi the app offers to call back instead of a VoIP call
        SignedInApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbutton));
        // The call-back path opens CallOutActivity, not the VoIP call screen.
        assertEquals(CallOutActivity.class, app.next(dial).getClass());

        // The mobile rings first, and it shows the dialled number 1002.
        TupCall ringing = mobile.take("onCallComing");
        assertEquals("1002", ringing.getTelNumber());
        ringing.acceptCall(false);
        // Bob's phone rings only after the mobile answered, and it shows the mobile's number.
        TupCall bobs = bob.take("onCallComing");
        assertEquals("13800000001", bobs.getTelNumber());
        bobs.acceptCall(false);
        final List<Short> expected = Arrays.asList((short) CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN,
                (short) CALL_E_CALL_STATE.CALL_E_CALL_STATE_OUT, (short) CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.equals(expected) ? Boolean.TRUE : null;
            }
        });
    }
}
