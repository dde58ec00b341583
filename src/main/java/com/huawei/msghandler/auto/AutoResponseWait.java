/*
 * Watchdog for one pending response. startWaitTimer arms a single-shot timer for the owner's
 * getWaitTime, and unless cancelWaitTimer runs first, the owner's onWaitTimeout is called on the
 * timer's own thread.
 */
package com.huawei.msghandler.auto;

import com.huawei.ecs.mtk.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

public final class AutoResponseWait
{
    private ResponseWait processWait;
    
    private static final String WAIT_TIMER = "Wait Timer";
    
    private Timer waitResponseTimer;
    
    public AutoResponseWait(ResponseWait wait)
    {
        processWait = wait;
    }
    
    public void cancelWaitTimer()
    {
        if (waitResponseTimer != null)
        {
            waitResponseTimer.cancel();
            waitResponseTimer = null;
        }
    }
    
    public void startWaitTimer()
    {
        // Cancelling first makes a restart replace the previous Timer and its thread rather than
        // add a second watchdog.
        cancelWaitTimer();
        
        waitResponseTimer = new Timer(WAIT_TIMER);
        waitResponseTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Logger.debug("Hw_Auto", "wait timeout");
                processWait.onWaitTimeout();
            }
        }, processWait.getWaitTime());
    }
    
    public interface ResponseWait
    {
        void onWaitTimeout();
        
        long getWaitTime();
    }
}
