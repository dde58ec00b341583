package com.huawei.service;

import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Beats the heart of the session: each beat asks the callback to send a heartbeat and to tell
 * when the next is due. When the server has not answered for three intervals the session is
 * overdue and the beating stops.
 */
public final class HeartbeatService {
    private static final int OVERDUE_INTERVALS = 3;

    private static final HeartbeatService INS = new HeartbeatService();

    public interface Callback {
        /**
         * Returns the delay in milliseconds before the next heartbeat; 0 stops the beating.
         */
        long sendHeartbeat();

        void onHeartbeatTimeOverdue();
    }

    /**
     * A single thread, so beats never overlap. Daemon, so it does not keep the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Heartbeat");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ScheduledFuture<?> next;

    private Callback callback;

    private long lastRefreshTime;

    private long lastInterval;

    private HeartbeatService() {
    }

    public static HeartbeatService getIns() {
        return INS;
    }

    public synchronized void startHeartbeat(Callback callback, long firstDelay) {
        // Cancels any earlier beating first, so at most one schedule is ever active.
        stopHeartbeat();
        this.callback = callback;
        // Starts the overdue clock now, so a fresh start is not overdue at once.
        lastRefreshTime = System.currentTimeMillis();
        // 0 means no interval is known yet, and the overdue check is skipped until the first beat
        // sets one.
        lastInterval = 0;
        schedule(firstDelay);
    }

    public synchronized void stopHeartbeat() {
        if (next != null) {
            // cancel(false) lets a beat that is already running finish. That beat then finds the
            // callback null or changed and does not reschedule.
            next.cancel(false);
            next = null;
        }
        callback = null;
    }

    /**
     * The server answered a heartbeat.
     */
    public synchronized void refreshHeartbeatTime() {
        lastRefreshTime = System.currentTimeMillis();
    }

    private void schedule(long delay) {
        next = executor.schedule(new Runnable() {
            @Override
            public void run() {
                beat();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void beat() {
        Callback current;
        synchronized (this) {
            current = callback;
            if (current == null) {
                return;
            }
            // Uses the delay the previous beat returned. Example: with 30000 ms, the session is
            // overdue once the last answer is more than 90000 ms old.
            if (lastInterval > 0 && System.currentTimeMillis() - lastRefreshTime > OVERDUE_INTERVALS * lastInterval) {
                Logger.warn("eSpaceService", "heartbeat overdue");
                // Stops before calling the callback, so the callback may start the beating again.
                stopHeartbeat();
                current.onHeartbeatTimeOverdue();
                return;
            }
        }
        // Called outside the lock, so a slow send does not block refreshHeartbeatTime or
        // stopHeartbeat.
        long delay = current.sendHeartbeat();
        synchronized (this) {
            // A stop or restart during the send replaced the callback, so this beat must not
            // schedule for it.
            if (callback != current) {
                return;
            }
            lastInterval = delay;
            // A delay of 0 or less stops the beating, but the callback stays set.
            if (delay > 0) {
                schedule(delay);
            }
        }
    }
}
