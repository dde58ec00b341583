/*
 * Collects local broadcasts for tests. The constructor registers the instance for the given
 * actions. onReceive queues each payload that is delivered. next() runs the Robolectric main
 * looper until a payload arrives or ten seconds pass. close() unregisters with the same actions,
 * so each user must call it when finished.
 */
package com.huawei.msghandler;

import static org.junit.Assert.assertNotNull;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Listens on the app's local broadcast as the screens do, and hands out what it got.
 */
public final class Broadcasts implements BaseReceiver
{
    private final String[] actions;

    /**
     * A blocking queue lets onReceive add from whatever thread delivers while next() polls it with
     * a timeout.
     */
    private final BlockingQueue<LocalBroadcast.ReceiveData> got = new LinkedBlockingQueue<LocalBroadcast.ReceiveData>();

    public Broadcasts(String... actions)
    {
        this.actions = actions;
        LocalBroadcast.getIns().registerBroadcast(this, actions);
    }

    @Override
    public void onReceive(String action, BaseData data)
    {
        // The cast expects every payload on these actions to be a ReceiveData; any other BaseData
        // throws ClassCastException here.
        got.add((LocalBroadcast.ReceiveData) data);
    }

    /**
     * @return the next broadcast, running the main looper while waiting (at most 10 s)
     */
    public LocalBroadcast.ReceiveData next() throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        LocalBroadcast.ReceiveData rd = null;
        while (rd == null && System.currentTimeMillis() < end)
        {
            // Idling first runs main-thread work, such as a delivery posted to the main looper,
            // before each 20 ms poll. The wait is therefore at most about 500 rounds.
            ShadowLooper.idleMainLooper();
            rd = got.poll(20, TimeUnit.MILLISECONDS);
        }
        // Once the deadline passes with nothing queued, the test fails and the message names the
        // actions it listened on.
        assertNotNull("no broadcast on " + String.join(", ", actions), rd);
        return rd;
    }

    public void close()
    {
        LocalBroadcast.getIns().unRegisterBroadcast(this, actions);
    }
}
