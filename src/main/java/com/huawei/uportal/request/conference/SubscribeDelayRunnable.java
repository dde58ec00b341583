/*
 * Delays a conference subscription by five seconds on the EventHandler and keeps at most one
 * pending subscription per conference id in a static map. Adding one cancels and replaces the
 * pending one, removing one cancels it, and run sends only while it is still the entry in the map.
 */
package com.huawei.uportal.request.conference;

import com.huawei.common.os.EventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * A conference subscription sent a while later, unless its conference is released before.
 */
public final class SubscribeDelayRunnable implements Runnable {
    private static final long DELAY_MILLIS = 5000L;

    private static final Map<String, SubscribeDelayRunnable> RUNNABLES = new HashMap<>();

    private final String confId;

    private final UportalSubscribeConfRequester requester;

    private SubscribeDelayRunnable(String confId, UportalSubscribeConfRequester requester) {
        this.confId = confId;
        this.requester = requester;
    }

    /**
     * A later subscription of the same conference replaces the waiting one.
     */
    public static void addSubscribeRunnable(String confId, UportalSubscribeConfRequester requester) {
        // For example, if one is added at 0 s and another at 3 s, only the second runs, at 8 s.
        removeSubscribeRunnable(confId);
        SubscribeDelayRunnable runnable = new SubscribeDelayRunnable(confId, requester);
        synchronized (RUNNABLES) {
            RUNNABLES.put(confId, runnable);
        }
        EventHandler.getIns().postDelayed(runnable, DELAY_MILLIS);
    }

    public static void removeSubscribeRunnable(String confId) {
        SubscribeDelayRunnable runnable;
        synchronized (RUNNABLES) {
            runnable = RUNNABLES.remove(confId);
        }
        if (runnable != null) {
            // If the runnable has already been taken off the queue, removeCallbacks cannot stop
            // it, but run then finds itself gone from the map and returns.
            EventHandler.getIns().removeCallbacks(runnable);
        }
    }

    @Override
    public void run() {
        synchronized (RUNNABLES) {
            // The identity check stops a replaced or removed runnable from sending.
            if (RUNNABLES.get(confId) != this) {
                return;
            }
            RUNNABLES.remove(confId);
        }
        requester.sendDelayedRequest();
    }
}
