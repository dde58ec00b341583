package com.huawei.espace.module.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.huawei.common.res.LocContext;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import common.TupCallBackBaseNotify;

import mimenia.TupCall;
import mimenia.TupCallManager;

import object.TupCallCfgSIP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A call from the dial pad, from the app's start: the phone is on Wi-Fi, the sign-in registers
 * the VoIP account (1001) with the call SDK's stand-in, and Bob's phone (1002) is another account
 * of that stand-in in this process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class DialTest {
    /** The tab of the main screen whose button opens the dial pad. */
    private static final int CALLS_TAB = 1;

    private SignedInApp app;

    private Phone bob;

    @Before
    public void setUp() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        app = new SignedInApp();
        bob = new Phone("1002");
    }

    @After
    public void tearDown() {
        bob.manager.callDeregister();
        app.close();
    }

    @Test
    public void aDialledNumberRingsAndIsHungUp() throws Exception {
        final MainActivity main = app.signIn("alice", "alice123");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VoipFunc.getIns().isRegisteredSuccess() ? Boolean.TRUE : null;
            }
        });

        // On the calls tab the main screen's button becomes the dial pad's, once it has shown again.
        final View fab = main.findViewById(R.id.add_fab);
        final View.OnClickListener opensTheActions = Shadows.shadowOf(fab).getOnClickListener();
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(CALLS_TAB);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View.OnClickListener now = Shadows.shadowOf(fab).getOnClickListener();
                return now != null && now != opensTheActions ? Boolean.TRUE : null;
            }
        });
        SignedInApp.click(fab);
        DialActivity dial = (DialActivity) app.next(main);
        for (int key : new int[] {R.id.callOne, R.id.callZero, R.id.callZero, R.id.callTwo}) {
            dial.findViewById(key).performClick();
        }
        assertEquals("1002", ((EditText) dial.findViewById(R.id.callNumber)).getText().toString());
        SignedInApp.click(dial.findViewById(R.id.callCall));
        MediaActivity media = (MediaActivity) app.next(dial);

        TupCall ringing = bob.take("onCallComing");
        assertEquals("1001", ringing.getTelNumber());
        ringing.alertingCall();
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VoipFunc.getIns().getCurCallSession() != null && VoipFunc.getIns().isVoipCalling()
                        ? Boolean.TRUE : null;
            }
        });

        media.findViewById(R.id.reject_btn).performClick();
        assertEquals(ringing.getCallId(), bob.take("onCallEnded").getCallId());
        assertTrue(media.isFinishing());
        assertEquals(VoipFunc.STATUS_INIT, VoipFunc.getIns().getVoipStatus());
    }

    /**
     * Another account of the call stack; it keeps the calls' events it gets.
     */
    private static final class Phone extends TupCallBackBaseNotify {
        final TupCallManager manager = new TupCallManager(this, LocContext.getContext());

        private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();

        Phone(String number) {
            TupCallCfgSIP sip = new TupCallCfgSIP();
            sip.setServerRegPrimary("localhost", 0);
            manager.setCfgSIP(sip);
            manager.callRegister(number, number, "secret");
        }

        @Override
        public void onCallComing(TupCall call) {
            events.add(new Object[] {"onCallComing", call});
        }

        @Override
        public void onCallEnded(TupCall call) {
            events.add(new Object[] {"onCallEnded", call});
        }

        /** The next event of that name, running the app meanwhile; events of other names are passed over. */
        TupCall take(final String name) {
            return SignedInApp.waitFor(new Callable<TupCall>() {
                @Override
                public TupCall call() {
                    for (Object[] e = events.poll(); e != null; e = events.poll()) {
                        if (name.equals(e[0])) {
                            return (TupCall) e[1];
                        }
                    }
                    return null;
                }
            });
        }
    }
}
