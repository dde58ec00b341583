/*
 * Runs a callback on its own thread at intervals: each loop waits in one-second slices for up to
 * the step time and then calls IWatched.doWatch. wakeUp ends the wait at once, delayWakeUp ends it
 * and adds a three-second pause first, and a gap between slices longer than the step time also
 * ends it early.
 */
package com.huawei.service.login;

import android.os.Process;
import android.os.SystemClock;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.SimpleThread;

public class WatchThread extends SimpleThread
{
    
    /**
     * default step time 
     */
    public static final int DEFAULT_STEP_TIME = 60 * 1000;
    
    /**
     * default delay time
     */
    public static final int DEFAULT_DELAY_TIME = 3000;
    
    /**
     * one second
     */
    private static final long ONE_SECOND = 1 * 1000;
    
    /**
     * step time 
     */
    private int stepTime = DEFAULT_STEP_TIME;
    
    /**
     * wait second count
     */
    private final long count;
    
    /**
     * if delay, wake after delay time
     */
    private boolean delay = false;
    
    /**
     * if stop safe waiting
     */
    private boolean stopWait = false;
    
    /**
     * callback run on each loop
     */
    private IWatched iWatched;
    
    public interface IWatched {
        /**
         * do any thing.
         */
        void doWatch();
    }
    
    /**
     * count is worked out after stepTime is set: 60000 ms gives 60 one-second slices, while a step
     * under 1000 ms gives 0 and the wait still runs one slice before stopping.
     */
    public WatchThread(int stepTime, IWatched iWatched) {
        super("Watch Thread");
        this.stepTime = stepTime;
        this.iWatched = iWatched;
        count = this.stepTime / ONE_SECOND;
    }
    
    public void shutdown() {
        Logger.debug("eSpaceService", "watch thread shutdown.");
        close();
    }
    
    @Override
    protected boolean onBirth() {
        // Raises this thread's priority before the base start-up logic runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        return super.onBirth();
    }
    
    /**
     * Counts down one slice per second; a jump in elapsed real time larger than stepTime between
     * two slices ends the wait at once, and stopWait is cleared afterwards so the next wait is not
     * cut short.
     */
    private void waitFor()
    {
        long mCount = count;
        long last = SystemClock.elapsedRealtime();
        while (true) {
            waitWithLock(ONE_SECOND);
            long now = SystemClock.elapsedRealtime();
            if (!running() || stopWait || now - last > stepTime) {
                Logger.debug("eSpaceService", "sleep too much time or wake by event, break now. stopWait = " + stopWait);
                break;
            }
            mCount--;
            if (mCount <= 0) {
                break;
            }
            last = now;
        }
        stopWait = false;
    }
    
    @Override
    protected boolean onLoop() {
        waitFor();
        // Set only by delayWakeUp; the extra wait and reset come before the callback, so it runs
        // about three seconds after that call.
        if (delay)
        {
            Logger.info("eSpaceService", "watch delay to start");
            waitWithLock(DEFAULT_DELAY_TIME);
            delay = false;
        }
        Logger.info("eSpaceService", "watch thread onLoop... ");
        // doWatch is skipped once the thread is no longer running, and false is returned instead.
        if(running()){
            Logger.info("eSpaceService", "watch thread onLoop...--> iWatched.doWatch() ");
            iWatched.doWatch();
            return true;
        }
        return false;
    }
    
    /**
     * Clears delay so the callback runs straight after the wait ends.
     */
    public void wakeUp() {
        Logger.debug("eSpaceService", "wake.");
        delay = false;
        stopWait = true;
        notifyWithLock();
    }
    
    public void delayWakeUp() {
        delay = true;
        stopWait = true;
        notifyWithLock();
    }
    
    @Override
    protected void onStop() {
        Logger.debug("eSpaceService", "watch thread onStop.");
    }
}
