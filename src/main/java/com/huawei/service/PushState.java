package com.huawei.service;

/**
 * The push service as the session uses it; the app either has push or has not.
 */
public interface PushState {
    /**
     * When start is false, the service is only bound and not started.
     */
    void startAndBindService(boolean start);

    /**
     * Tells the push service that the session ended, so that it pushes on alone.
     */
    void notifyProcess();

    /**
     * Ends pushing; unbinding is a separate call.
     */
    void stopService();

    void unbindService();
}
