package com.huawei.anyoffice.sdk.lockscreen;

/**
 * Told when the gesture lock was opened or set.
 */
public interface UnLcokFinishedListener
{
    /**
     * Takes no argument, so it does not tell whether the lock was opened or set.
     */
    void unLcokFinished();
}
