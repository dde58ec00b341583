/*
 * Shares one java.util.Timer among all OnTimerListener registrations and ticks each listener once
 * a second, first after one second, while any registration remains. startTimer adds a listener and
 * schedules the timer on the first registration; stopTimer removes one registration and cancels
 * the timer when the count returns to zero. The methods and the tick loop lock the same singleton,
 * so registration changes wait for a tick in progress.
 */
package com.huawei.espace.common;

import com.huawei.ecs.mtk.log.Logger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TimerHandler. (SDK内部使用)
 * 
 */
public final class TimerHandler implements ITimeHandler {

    private Timer timer;

    private CopyOnWriteArrayList<OnTimerListener> receiver = new CopyOnWriteArrayList<OnTimerListener>();

    /**
     * Counts registrations, not distinct listeners: a listener registered twice appears twice and
     * needs two stopTimer calls.
     */
    private int timerCount = 0;
    
    private static TimerHandler ins = new TimerHandler();
    
    /**
     * getIns.
     *
     * @return TimerHandler
     */
    public static TimerHandler getIns() {
        return ins;
    }

    @Override
    public synchronized void startTimer(OnTimerListener listener) {
        if (listener == null) {
            return;
        }

        receiver.add(listener);
        Logger.debug("eSpaceApp", "<<  timerCount :" + timerCount + " timer :" + timer);
        // Only the first registration schedules; later ones just join the list that the running
        // task iterates.
        if (timerCount == 0) {
            try {
                if (null == timer) {
                    timer = new Timer();
                }

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (TimerHandler.this) {
                            for (OnTimerListener l : receiver) {
                                if (l != null) {
                                    l.onTimer();
                                }
                            }
                        }
                    }
                }, 1000, 1000);

            } catch (Exception e) {
                Logger.error("eSpaceApp", "error :" + e.toString());
                timer.purge();
                timer.cancel();
                timer = null;
            }

        }
        timerCount++;
    }

    @Override
    public synchronized void stopTimer(OnTimerListener listener) {
        if (listener == null) {
            return;
        }
        // Decrements only when a registration was actually removed, so stopping an unknown
        // listener leaves the count unchanged.
        if (receiver.remove(listener)) {
            --timerCount;
        }

        Logger.debug("eSpaceApp", "<<  timerCount :" + timerCount + " timer :" + timer);
        // A cancelled Timer cannot be scheduled again, so it is dropped and the next first
        // registration builds a new one.
        if (timerCount == 0 && timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * contains
     * <br>
     * @return whether the listener has already been registered
     */
    public synchronized boolean contains(OnTimerListener listener) {
        if (null == listener) {
            return false;
        }

        return receiver.contains(listener);
    }
}
