package com.huawei.service.callback;

import com.huawei.callback.ICallback;

/**
 * What the program that hosts the service is told of the session.
 */
public interface IServiceCallback extends ICallback {
    /**
     * The server confirmed the logout; returns true when the host waits for a further ack
     * before the logout completes.
     */
    boolean onLogoutOk();

    void onConfigChange();
}
