package com.huawei.common.library.async;

import android.os.HandlerThread;

/**
 * A thread with a message loop, started when it is made.
 */
public class LooperThread extends HandlerThread
{
    public LooperThread(String name)
    {
        super(name);
        // Started here, so getLooper can be called at once on a new instance.
        start();
    }
}
