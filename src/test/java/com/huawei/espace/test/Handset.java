package com.huawei.espace.test;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.huawei.common.res.LocContext;

import common.TupCallBackBaseNotify;

import mimenia.TupCall;
import mimenia.TupCallManager;

import object.TupCallCfgSIP;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Another account of the call stack, for the tests: a phone of its own number that keeps the calls' events it gets.
 */
public final class Handset extends TupCallBackBaseNotify {
    /**
     * This is set up before the constructor body runs, with this handset as the receiver of the
     * call stack's events.
     */
    public final TupCallManager manager = new TupCallManager(this, LocContext.getContext());

    /**
     * A thread-safe queue, because the callbacks may come on a thread other than the test's.
     */
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();

    public Handset(String number) {
        TupCallCfgSIP sip = new TupCallCfgSIP();
        sip.setServerRegPrimary("localhost", 0);
        manager.setCfgSIP(sip);
        manager.callRegister(number, number, "secret");
    }

    /**
     * Puts the device on Wi-Fi, where the app's sign-in registers the account's VoIP number.
     */
    public static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both the NetworkInfo and the NetworkCapabilities of the active network say Wi-Fi, so
        // whichever one the app checks, it sees Wi-Fi.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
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
    public TupCall take(final String name) {
        return SignedInApp.waitFor(new Callable<TupCall>() {
            @Override
            public TupCall call() {
                // Events of other names are dropped for good, not kept for a later take. Null
                // keeps waitFor waiting, and it fails after a minute.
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
