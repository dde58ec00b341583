package com.huawei.dispatcher;

import android.content.Intent;

import com.huawei.common.LocalBroadcast;

/**
 * The processor of the local broadcasts of the IM SDK: its broadcasts carry their data as they
 * are, so each goes to its receivers as LocalBroadcast read it.
 */
public final class TupProc
{
    /**
     * One processor serves the whole app.
     */
    private static final TupProc INS = new TupProc();

    private final LocalBroadcast.LocalBroadcastProc proc = new LocalBroadcast.LocalBroadcastProc()
    {
        @Override
        public boolean onProc(Intent intent, LocalBroadcast.ReceiveData receiveData)
        {
            // Returns true for every intent and leaves receiveData untouched, whatever the action.
            return true;
        }
    };

    private TupProc()
    {
    }

    public static TupProc getIns()
    {
        return INS;
    }

    public LocalBroadcast.LocalBroadcastProc getProc()
    {
        return proc;
    }
}
