package com.huawei.msghandler.auto.cancel;

/**
 * A running auto process (resend, upload) that can be stopped by its key in {@link AutoCancelStack}.
 */
public interface AutoCancel
{
    /**
     * The stack calls this after it has removed the entry, outside its lock.
     */
    void cancel();
}
