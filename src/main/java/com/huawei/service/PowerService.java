package com.huawei.service;

import com.huawei.common.os.EventHandler;

/**
 * Saves power by the user's presence subscription: the presence of the contacts is subscribed
 * while the app is in front, and unsubscribed a while after it went to the background.
 */
public final class PowerService {
    private static final long UNSUBSCRIBE_DELAY_MILLIS = 60000L;

    private static final PowerService INS = new PowerService();

    /**
     * The same Runnable is used for both posting and removing, so removeCallbacks finds the
     * pending timer.
     */
    private final Runnable unsubscribeTimer = new Runnable() {
        @Override
        public void run() {
            ServiceProxy.instance().unsubscribeStatus();
        }
    };

    private PowerService() {
    }

    public static PowerService getIns() {
        return INS;
    }

    public void subscribe() {
        // Cancels a pending unsubscribe so that it cannot undo this subscription.
        removeUnsubTimer();
        ServiceProxy.instance().subscribeStatus();
    }

    public void unsubscribe() {
        // Removing first leaves at most one timer pending; going to the background again restarts
        // the 60 s wait.
        removeUnsubTimer();
        EventHandler.getIns().postDelayed(unsubscribeTimer, UNSUBSCRIBE_DELAY_MILLIS);
    }

    public void removeUnsubTimer() {
        EventHandler.getIns().removeCallbacks(unsubscribeTimer);
    }
}
