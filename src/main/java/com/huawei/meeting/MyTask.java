package com.huawei.meeting;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer task of initSDK2: asks the heartbeat handler for one conference heartbeat.
 */
public class MyTask extends TimerTask
{
    @Override
    public void run()
    {
        // Read once into a local, so the handler cannot turn null between the check and the send.
        Handler handler = Conference.mConferenceheartBeatHandler;
        if (handler != null)
        {
            handler.sendEmptyMessage(0);
        }
    }
}
