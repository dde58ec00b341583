package com.huawei.utils;

import android.app.Activity;

import com.huawei.os.ActivityStack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers of the chat and file screens.
 */
public final class Tools
{
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private Tools()
    {
    }

    /**
     * @return a new id for a message that account sends, unique within this device
     */
    public static String generateSendMessageId(String account)
    {
        // A process-wide counter follows the millis, so two ids made in the same millisecond still
        // differ, e.g. "acc_<millis>_5".
        return account + "_" + System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet();
    }

    /**
     * @return whether the file preview screen is on top
     */
    public static boolean isFilePreviewActivityForeground()
    {
        Activity cur = ActivityStack.getIns().getCurActivity();
        // Compared by simple name, so a class of that name in any package matches.
        return cur != null && "FilePreviewActivity".equals(cur.getClass().getSimpleName());
    }
}
