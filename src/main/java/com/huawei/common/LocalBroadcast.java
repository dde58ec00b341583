package com.huawei.common;

import android.content.Intent;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.data.base.BaseResponseData;

import java.io.Serializable;

/**
 * The app's own broadcast: the message handlers' intents come in through
 * {@link #onBroadcastReceive(Intent)}, are read into a {@link ReceiveData} and go to the
 * receivers registered for their action.
 */
public final class LocalBroadcast extends BaseBroadcast
{
    private static final LocalBroadcast INS = new LocalBroadcast();

    /**
     * Reads the intents of some actions into the ReceiveData before the receivers get it; only one
     * processor is held.
     */
    private volatile LocalBroadcastProc proc;

    private LocalBroadcast()
    {
    }

    public static LocalBroadcast getIns()
    {
        return INS;
    }

    /**
     * What a receiver gets: the action, the result of the request (1: answered) and its data.
     */
    public static class ReceiveData extends BaseData
    {
        private static final long serialVersionUID = -1316353209155802540L;

        public String action;

        public int result;

        public BaseResponseData data;

        public boolean isSameAction(String act)
        {
            // A null action never matches.
            return act != null && act.equals(action);
        }

        /**
         * @return whether the request was answered
         */
        public boolean isOk()
        {
            return 1 == result;
        }

        /**
         * @return whether the request was answered with success
         */
        public boolean check()
        {
            // isOk alone is not enough: the request must also have data that reports success.
            return isOk() && data != null && data.isResponseSuccess();
        }

        public boolean isSuccess()
        {
            return check();
        }
    }

    /**
     * Fills the ReceiveData of an intent; returning false drops the broadcast.
     */
    public interface LocalBroadcastProc
    {
        boolean onProc(Intent intent, ReceiveData receiveData);
    }

    public void registerBroadcastProc(LocalBroadcastProc p)
    {
        // Replaces the processor held before; null removes it.
        proc = p;
    }

    /**
     * Reads an intent into a ReceiveData and sends it to the receivers of its action.
     */
    public void onBroadcastReceive(Intent intent)
    {
        ReceiveData rd = new ReceiveData();
        rd.action = intent.getAction();
        // An intent without a result counts as answered (1).
        rd.result = intent.getIntExtra("result", 1);
        Serializable data = intent.getSerializableExtra("data");
        // Data of any other type, or none, leaves data null, so check and isSuccess are false.
        if (data instanceof BaseResponseData)
        {
            rd.data = (BaseResponseData) data;
        }
        // The volatile field is read once, so the null check and the call use the same processor
        // even if another thread swaps it.
        LocalBroadcastProc p = proc;
        if (p != null && !p.onProc(intent, rd))
        {
            return;
        }
        sendBroadcast(rd.action, rd);
    }
}
