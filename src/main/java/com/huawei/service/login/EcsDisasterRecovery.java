package com.huawei.service.login;

/**
 * Whether the session is moving to a backup server, because its server went away while a call or
 * conference was running.
 */
public final class EcsDisasterRecovery {
    /**
     * volatile, so a change made on one thread is seen by other threads without locking.
     */
    private static volatile boolean ecsDisasterRecovery = false;

    private EcsDisasterRecovery() {
    }

    public static boolean isEcsDisasterRecovery() {
        return ecsDisasterRecovery;
    }

    public static void setEcsDisasterRecovery(boolean recovery) {
        ecsDisasterRecovery = recovery;
    }
}
