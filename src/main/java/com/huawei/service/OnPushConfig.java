package com.huawei.service;

import com.huawei.push.ipc.IPushConfig;

/**
 * Gives the push service its configuration, and stops it.
 */
public interface OnPushConfig {
    /**
     * Returns null when there is no session to push for.
     */
    IPushConfig onConfigBuild();

    /**
     * Stops the push service that the configuration was given to.
     */
    void stopPush();
}
