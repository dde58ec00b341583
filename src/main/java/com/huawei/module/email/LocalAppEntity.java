package com.huawei.module.email;

/**
 * Whether the user switched the mail app on (1) or off, as the server's local app list tells.
 */
public final class LocalAppEntity {
    /**
     * volatile makes a value set on one thread seen by the others. It is 0 until the list is read.
     */
    private static volatile int localAppUsed = 0;

    private LocalAppEntity() {
    }

    public static int getLocalAppUsed() {
        return localAppUsed;
    }

    public static void setLocalAppUsed(int used) {
        localAppUsed = used;
    }
}
