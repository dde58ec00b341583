package com.huawei.ecs.mtk.util;

/**
 * Told when a SimpleThread it owns has left its loop.
 */
public interface ThreadOwner
{
    /**
     * Called on the SimpleThread's own thread, after onDeath.
     */
    void onThreadExit(SimpleThread thread);
}
