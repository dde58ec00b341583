package com.huawei.common.library.async;

/**
 * A piece of work that an {@link AsynProcess} runs on its worker thread.
 */
public abstract class SimpleESpaceProcess
{
    /**
     * Does the work.
     *
     * @return true when the work is to run once more
     */
    public abstract boolean doInBackground();
}
