package com.huawei.espace.module.qrcode.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after it has stood unused for five minutes, so the camera is not left on.
 */
public final class InactivityTimer {
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Bound to the main looper, so finish() runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void onResume() {
        // Removing first restarts the count rather than queueing a second finish.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        // A paused scanner is not closed; the count starts over on the next resume.
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
